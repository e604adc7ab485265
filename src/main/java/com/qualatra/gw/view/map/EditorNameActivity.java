/*
 * Lets the user edit one name and hand it back to the screen that opened this one. onCreate binds
 * the views, fills the field from the incoming "detailName" extra and shows the soft keyboard
 * after a 200 ms delay. A click then does one of three things: it hides the keyboard, it leaves
 * with no result, or it writes the edited text back under "detailName" with result code 200 before
 * finishing. The no-network banner is refreshed on resume and whenever a base event of type 264
 * arrives.
 */
package com.qualatra.gw.view.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tools.CommonUtils;
import com.qualatra.gw.event.service.BaseEvent;
import com.qualatra.gw.view.base.BaseActivity;
import com.qualatra.gw.view.widget.CustomEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

import org.greenrobot.eventbus.Subscribe;

public class EditorNameActivity extends BaseActivity {
    private InputMethodManager inputMethodManager;
    private Unbinder unbinder;
    /**
     * Holds the extra as received and is used only to prefill the field; it is null when the
     * caller passed no "detailName".
     */
    private String initialName;
    @BindView(R.id.rll_editor_name)
    RelativeLayout rllEditorName;
    @BindView(R.id.custom_no_network)
    NoNetworkHintView noNetworkHintView;
    @BindView(R.id.et_activity_editor_name)
    CustomEditText customEditText;
    @BindView(R.id.btn_activity_editor_name_finish)
    Button butSaveName;
    @BindView(R.id.btn_activity_editor_name_back)
    ImageButton butBack;

    @Override
    public int getContentViewId() {
        return R.layout.activity_editor_name;
    }

    /**
     * Reads AppConfig's connection flag. It is only called from onResume and the event handler,
     * both after binding, so noNetworkHintView is already set.
     */
    public void updateNetworkHint() {
        if (AppConfig.getInstance().isNetworkConnected()) {
            noNetworkHintView.setVisibility(View.GONE);
        } else {
            noNetworkHintView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.rll_editor_name, R.id.btn_activity_editor_name_back, R.id.btn_activity_editor_name_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rll_editor_name:
                // Tapping the background only dismisses the keyboard and keeps the screen open.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.btn_activity_editor_name_back:
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                finish();
                break;
            case R.id.btn_activity_editor_name_finish:
                // Reuses the launching intent, so any extras it carried travel back with the
                // result while "detailName" is overwritten by the edited text. The back branch
                // sets no result, so the caller gets no name from it.
                Intent intent = getIntent();
                intent.putExtra("detailName", customEditText.getText().toString());
                setResult(200, intent);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every bound field is null until this call, so it must come before the field accesses
        // below.
        unbinder = ButterKnife.bind(this);
        initialName = getIntent().getStringExtra("detailName");
        customEditText.setText(initialName);
        CommonUtils.setEdittextSelection(customEditText);
        ClickUtil.bindButtonToText(customEditText, butSaveName);
        // Fetched during onCreate because every onClick branch and the delayed runnable
        // dereference it.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        noNetworkHintView.bringToFront();
        // Show the keyboard once the layout has settled
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(customEditText, 0);
            }
        }, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields and click listeners; unbinding a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Subscribe
    @Override
    public void onEventMainThread(BaseEvent baseEvent) {
        // The base handling runs first; this screen adds only the type 264 case.
        super.onEventMainThread(baseEvent);
        switch (baseEvent.getEventType()) {
            case 264:
                updateNetworkHint();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Connectivity may have changed while the screen was paused, so the banner is recomputed
        // here.
        updateNetworkHint();
    }
}
