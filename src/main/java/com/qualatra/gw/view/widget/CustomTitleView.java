/*
 * Title bar whose child views are bound by ButterKnife and set up once in the constructor from
 * CustomTitle XML attributes read by index. These attributes give the title, the right text, the
 * left and right images, three visibility flags and a transparent-background flag. After
 * construction, setters change the title text, the settings visibility and the click listeners.
 * setIbRightIcon switches the right button's icon based on unread state from AppCache.
 */
package com.qualatra.gw.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.tools.StringUtils;

/**
 * 自定义标题栏
 */
public class CustomTitleView extends RelativeLayout {

    /**
     * Filled by ButterKnife.bind in the constructor and null until then.
     */
    @BindView(R.id.toolbar_center_title)
    TextView tvTitle;
    @BindView(R.id.toolbar_right_tv)
    TextView tvRight;
    @BindView(R.id.toolbar_left_ib)
    ImageButton ibLeft;
    @BindView(R.id.toolbar_right_ib)
    ImageButton ibRight;
    @BindView(R.id.toolbar_setting_ib)
    ImageButton ibSetting;
    @BindView(R.id.toolbar_rl_background)
    RelativeLayout rllBg;
    private Context context;

    public CustomTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.custom_title_vlayout, this, true);
        // Must follow inflate, because binding looks up the ids among the children just added to
        // this view.
        ButterKnife.bind(this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomTitle);

        // Index 0 is the title. A missing or empty value falls back to the app name.
        String title = array.getString(0);
        if (StringUtils.isEmpty(title)) {
            tvTitle.setText(getResources().getString(R.string.app_name));
        } else {
            tvTitle.setText(title);
        }

        // Index 2 is the right text. When it is empty, the OK string is still set but the view is
        // hidden. Otherwise the text is shown at 14 sp.
        String rightText = array.getString(2);
        if (StringUtils.isEmpty(rightText)) {
            tvRight.setText(getResources().getString(R.string.common_dialog_ok_string));
            tvRight.setVisibility(GONE);
        } else {
            tvRight.setText(rightText);
            tvRight.setTextSize(14.0f);
        }

        // Indexes 3 and 4 replace the button images only when given. Otherwise the layout's own
        // images stay.
        Drawable drawableLeft = array.getDrawable(3);
        if (drawableLeft != null) {
            ibLeft.setImageDrawable(drawableLeft);
        }

        Drawable drawableRight = array.getDrawable(4);
        if (drawableRight != null) {
            ibRight.setImageDrawable(drawableRight);
        }

        // Indexes 5, 6 and 7 default to false, so the right, left and settings buttons stay hidden
        // unless the XML turns them on.
        boolean showRightImage = array.getBoolean(5, false);
        if (showRightImage) {
            ibRight.setVisibility(VISIBLE);
        } else {
            ibRight.setVisibility(GONE);
        }

        boolean showLeftImage = array.getBoolean(6, false);
        if (showLeftImage) {
            ibLeft.setVisibility(VISIBLE);
        } else {
            ibLeft.setVisibility(GONE);
        }

        boolean showSetting = array.getBoolean(7, false);
        if (showSetting) {
            ibSetting.setVisibility(VISIBLE);
        } else {
            ibSetting.setVisibility(GONE);
        }

        // When index 8 is true the background becomes transparent. When false, the layout's
        // background stays.
        boolean transparentBg = array.getBoolean(8, false);
        if (transparentBg) {
            rllBg.setBackgroundColor(Color.TRANSPARENT);
        }
        array.recycle();
    }

    /**
     * Uses the passed context, not the stored one, for both the unread check and the drawable. It
     * shows the sel image when AppCache reports unread messages and the nor image otherwise.
     */
    public void setIbRightIcon(Context context) {
        if (AppCache.getInstance().hasUnreadMessage(context)) {
            ibRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.key_1_btn_news_sel));
        } else {
            ibRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.key_1_btn_news_nor));
        }

    }

    /**
     * set the left image button's Click Listener
     *
     * @param listener
     */
    public void setLeftClickListener(OnClickListener listener) {
        ibLeft.setOnClickListener(listener);
    }

    /**
     * set the right image button's Click Listener
     *
     * @param listener
     */
    public void setRightClickListener(OnClickListener listener) {
        // The right image and the right text get the same listener, so one handler covers
        // whichever of them is visible.
        ibRight.setOnClickListener(listener);
        tvRight.setOnClickListener(listener);
    }

    public void setSettingClickListener(OnClickListener listener) {
        ibSetting.setOnClickListener(listener);
    }

    public void setShowSetting(boolean setShow) {
        if (setShow) {
            ibSetting.setVisibility(VISIBLE);
        } else {
            ibSetting.setVisibility(GONE);
        }
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

}
