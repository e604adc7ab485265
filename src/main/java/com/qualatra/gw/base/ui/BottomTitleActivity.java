/*
 * Builds a bottom-tab screen: a subclass supplies its tabs through addTabList, and onCreate
 * inflates the layout given to setTabView, finds a bottom bar and a content container, and lets
 * initTabHost turn each MyTab into a TabView in the bar plus its content view wrapped in a
 * FrameLayout inside the container. Both are stored under the same 1-based string tag ("1", "2",
 * ...) in tabViewMap and contentViewMap, and setCurrentTab walks those tags to restyle every tab
 * and to show, load or close content. The container is paged through ViewFlipper when it is one,
 * and through view visibility otherwise. setTabView has to run before onCreate, which reads the
 * layout and drawables it stores. A receiver for the close-system-dialogs broadcast is registered
 * in onCreate and unregistered in onDestroy, and the back key closes every tab's content.
 */
package com.qualatra.gw.base.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.qualatra.gw.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 底部tab页
 */
public abstract class BottomTitleActivity extends BaseActivity {
    /**
     * Taken from the optional top title bar in onCreate; both stay null when the layout has no
     * common_toptitle_title_layout.
     */
    protected Button leftButton;
    protected Button rightButton;
    /**
     * 数据集合
     */
    private Map<String, TabView> tabViewMap;
    /**
     * Content views keyed by the same 1-based tag as tabViewMap; setCurrentTab and tabCloseView
     * look keys up as "1" to size(), so the tags must stay contiguous.
     */
    private Map<String, BaseView> contentViewMap;
    /**
     * Bar that receives each TabView, in addTabList order.
     */
    private LinearLayout bottomTitleLayout;
    /**
     * Holds one FrameLayout per tab; it may be a ViewFlipper, which onCreate checks and records in
     * isClassCastException.
     */
    private FrameLayout contentLayout;

    /**
     * Orientation values for MyTab, passed on to LinearLayout.setOrientation, where 1 is vertical
     * and 0 horizontal.
     */
    public static int VERTICAL = 1;
    public static int HORIZONTAL = 0;
    /**
     * Starting background of every tab: selectDrawable when it is set, otherwise bgDrawable if
     * positive, else null.
     */
    private Drawable selectBackground;
    private HomeKeyEventBroadCastReceiver receiver;

    /**
     * 1-based index of the selected tab; it is 0 until initTabHost selects the first tab, and
     * stays 0 when the tab list is empty.
     */
    public int getCurTabIndex() {
        return curTabIndex;
    }

    private int curTabIndex;

    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    public Map<String, BaseView> getContentViewMap() {
        return contentViewMap;
    }

    /**
     * These getters hand out the maps the class itself iterates, so changes made through them
     * affect setCurrentTab.
     */
    public Map<String, TabView> getTabViewMap() {
        return tabViewMap;
    }

    protected LinearLayout topTitleLayout;
    /**
     * Layout resource passed to setContentView; its only source is setTabView.
     */
    private int tabLayout;
    /**
     * Selected background given to the first tab when no selectDrawable is set.
     */
    private Drawable selectedBackground;
    /**
     * selectedDrawable is the selected-tab resource and bgDrawable the unselected one for the
     * three- to six-argument setTabView forms; 0 for either means not set.
     */
    private int selectedDrawable;
    private int bgDrawable;
    /**
     * When isCustomTab is true, setCurrentTab does not touch tab backgrounds, icons or text
     * colours; when isClassCastException is true, contentLayout is not a ViewFlipper and tabs are
     * shown by visibility.
     */
    private Boolean isCustomTab = false;
    private Boolean isClassCastException = false;

    public Boolean getIsCustomTab() {
        return isCustomTab;
    }

    /**
     * 默认tab和非默认tab页 字体颜色
     */
    private int textColor = Color.GRAY;
    /**
     * Unselected text is gray and selected text white unless a setTabView overload with colours
     * replaces them; TabView reads textColor when it is built.
     */
    private int selectTextColor = Color.WHITE;
    /**
     * Single resource that the two-argument setTabView uses both as every tab's initial background
     * and as the selected background; when positive it takes priority over selectedDrawable.
     */
    private int selectDrawable;

    /**
     * The maps are created here so that they exist before onCreate fills them.
     */
    public BottomTitleActivity() {
        this.tabViewMap = new HashMap<String, TabView>();
        this.contentViewMap = new HashMap<String, BaseView>();
        curTabIndex = 0;
    }

    /**
     * Each overload only stores values, and must be called before this class's onCreate, since
     * onCreate inflates tabLayout and initTabHost loads the drawables. An overload that leaves a
     * field out keeps its earlier value.
     */
    public void setTabView(int tabLayout, int selectDrawable) {
        this.tabLayout = tabLayout;
        this.selectDrawable = selectDrawable;
    }

    public void setTabView(int tabLayout, int selectedDrawable, int bgDrawable) {
        this.tabLayout = tabLayout;
        this.selectedDrawable = selectedDrawable;
        this.bgDrawable = bgDrawable;
    }

    public void setTabView(int tabLayout, int selectedDrawable, int bgDrawable,
                           int selectedTextColor, int textColor) {
        this.tabLayout = tabLayout;
        this.selectedDrawable = selectedDrawable;
        this.bgDrawable = bgDrawable;
        this.textColor = textColor;
        this.selectTextColor = selectedTextColor;

    }

    /**
     * Passing true for isCustomTab leaves tab styling on a switch to the subclass.
     */
    public void setTabView(int tabLayout, int selectedDrawable, int bgDrawable, Boolean isCustomTab) {
        this.tabLayout = tabLayout;
        this.selectedDrawable = selectedDrawable;
        this.bgDrawable = bgDrawable;
        this.isCustomTab = isCustomTab;
    }

    public void setTabView(int tabLayout, int selectedDrawable, int bgDrawable, int selectedTextColor,
                           int textColor, Boolean isCustomTab) {
        this.tabLayout = tabLayout;
        this.selectedDrawable = selectedDrawable;
        this.bgDrawable = bgDrawable;
        this.textColor = textColor;
        this.selectTextColor = selectedTextColor;
        this.isCustomTab = isCustomTab;
    }

    /**
     * 返回配置tab的列表
     */
    public abstract List<MyTab> addTabList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain common_bottomtitle_bottomtitle_layout and
        // common_bottomtitle_subcontent_layout, because both are used below without null checks.
        setContentView(tabLayout);
        topTitleLayout = (LinearLayout) findViewById(R.id.common_toptitle_title_layout);
        if (topTitleLayout != null) {
            leftButton = topTitleLayout
                    .findViewById(R.id.common_toptitle_title_left_button);
            rightButton = topTitleLayout
                    .findViewById(R.id.common_toptitle_title_right_button);
        }

        bottomTitleLayout = (LinearLayout) findViewById(R.id.common_bottomtitle_bottomtitle_layout);
        contentLayout = (FrameLayout) findViewById(R.id.common_bottomtitle_subcontent_layout);

        // The cast throws ClassCastException when the container is a plain FrameLayout; catching
        // it switches every later method to visibility paging instead of ViewFlipper calls.
        try {
            ViewFlipper vf = (ViewFlipper) contentLayout;
            vf.toString();
        } catch (ClassCastException exception) {
            this.isClassCastException = true;
        }

        // Runs only after both layouts are found and the container type is known, since it adds
        // views to both and may call ViewFlipper.
        initTabHost();

        //注册广播接收者
        receiver = new HomeKeyEventBroadCastReceiver();
        // Must stay paired with the unregisterReceiver in onDestroy.
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }


    @Override
    protected void onDestroy() {
        //注销广播
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates one tab per MyTab and selects the first. With two tabs, the loop tags them "1" and
     * "2" and adds two TabViews and two FrameLayouts; curTabIndex then becomes 1, and
     * setCurrentTab(1) styles tab 1 as selected and tab 2 as unselected.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void initTabHost() {
        // The two-argument setTabView path uses one drawable for all tabs; otherwise bgDrawable
        // starts every tab and selectedDrawable is kept for the default tab.
        if (selectDrawable > 0) {
            selectBackground = getResources().getDrawable(selectDrawable);
        } else {
            if (bgDrawable > 0) {
                selectBackground = getResources().getDrawable(bgDrawable);
            }

            selectedBackground = getResources().getDrawable(selectedDrawable);
        }

        String defaultTag = null;
        TabView defaultTabView = null;
        BaseView defaultContentView = null;
        int index = 0;
        // addTabList is called once, here, during onCreate; an empty list leaves no tab selected.
        List<MyTab> myTabList = addTabList();
        for (MyTab myTab : myTabList) {
            // Incremented before use, so tags start at "1", matching the 1-based index of
            // setCurrentTab.
            index++;
            final String tag = Integer.toString(index);
            FrameLayout fl = new FrameLayout(this);
            TabView view;

            // The constructor is chosen by which of icon2 and textAttr are present. The two
            // int-icon forms unbox getIcon(), so those tabs need a non-null icon, with 0 meaning
            // no image.
            if (myTab.getTextAttr() != null && myTab.getIcon2() == null) {
                view = new TabView(this, myTab.getIcon(), myTab.getText(), myTab.orientation, myTab.getTextAttr());
            } else if (myTab.getIcon2() != null && myTab.getTextAttr() == null) {
                view = new TabView(this, myTab.getIcon(), myTab.getIcon2(), myTab.getText(), myTab.orientation);
            } else if (myTab.getTextAttr() != null && myTab.getIcon2() != null) {
                view = new TabView(this, myTab.getIcon(), myTab.getIcon2(), myTab.getText(), myTab.orientation, myTab.getTextAttr());
            } else {
                view = new TabView(this, myTab.getIcon(), myTab.getText(), myTab.orientation);
            }
            view.setBackgroundDrawable(selectBackground);
            // Added before the content, so the bar order matches the tag order.
            bottomTitleLayout.addView(view.getView());

            // The content ViewGroup goes into its own FrameLayout below; in visibility mode
            // setCurrentTab shows or hides that wrapper through getParent().
            ViewGroup subContent = myTab.getView().getView(this);
            tabViewMap.put(tag, view);

            final BaseView tabView = myTab.getView();
            view.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click switches tabs only while the tab's BaseView reports isLoadView();
                    // otherwise it is ignored.
                    if (tabView.isLoadView()) {
                        setCurrentTab(Integer.valueOf(tag));
                    }
                }
            });

            fl.addView(subContent);
            // Added in list order, so ViewFlipper child n-1 belongs to tag n.
            contentLayout.addView(fl);
            contentViewMap.put(tag, myTab.getView());

            // Only the first tab becomes the default.
            if (defaultTag == null) {
                defaultTag = tag;
                if (!isClassCastException) {
                    ((ViewFlipper) contentLayout).setDisplayedChild(Integer
                            .valueOf(defaultTag));
                }
                defaultTabView = view;
                defaultContentView = myTab.getView();
            }
        }

        if (defaultTag != null) {
            // 设置默认值
            if (selectDrawable > 0) {
                defaultTabView.setBackgroundDrawable(selectBackground);
            } else {
                defaultTabView.setBackgroundDrawable(selectedBackground);
            }

            // Tabs built without text have no textView.
            if (defaultTabView.textView != null) {
                defaultTabView.textView.setTextColor(selectTextColor);
            }

            defaultContentView.getView(this).setVisibility(View.VISIBLE);
            // Setting curTabIndex to the default tag first means no tab gets closeView: the
            // unselected branch closes only i equal to curTabIndex, and here that i is the tab
            // being selected.
            curTabIndex = Integer.valueOf(defaultTag);
            setCurrentTab(curTabIndex);
        }
    }

    /**
     * 页面切换相应的State changed
     *
     * @param index 需要切换到的tab序号（从1开始）
     */
    public final void setCurrentTab(int index) {
        // ViewFlipper children are 0-based, so tab index n shows child n-1.
        if (!isClassCastException) {
            ((ViewFlipper) contentLayout).setDisplayedChild(index - 1);
        }
        // Every tab is visited: the one equal to index is styled as selected and loaded, all
        // others as unselected. With three tabs, current 2, calling 3 gives tab 1 unselected
        // styling, tab 2 a closeView plus unselected styling, and loads tab 3. Calling with the
        // current index loads it again and closes nothing.
        for (int i = 1; i <= contentViewMap.size(); i++) {
            if (index == i) {
                //状态选中设置
                if (isClassCastException) {
                    // Visibility mode shows both the content and the FrameLayout wrapper added in
                    // initTabHost.
                    contentViewMap.get(String.valueOf(i)).getView(this).setVisibility(View.VISIBLE);
                    ((FrameLayout) contentViewMap.get(String.valueOf(i)).getView(this).getParent()).setVisibility(View.VISIBLE);
                }
                // The content is loaded with contentLayout's parent as its container.
                contentViewMap.get(String.valueOf(i)).loadView(this, (ViewGroup)
                        contentLayout.getParent());
                if (!isCustomTab) {
                    // A positive selectDrawable wins over selectedDrawable.
                    tabViewMap.get(String.valueOf(i)).setBackgroundResource(
                            selectDrawable > 0 ? selectDrawable : selectedDrawable);
                    // Child 1 is an ImageView only for tabs built with both icon and icon2 (icon,
                    // icon2, then text); the selected state shows icon2 and hides icon.
                    // Single-icon tabs have a TextView or nothing there, so they are not swapped.
                    if (tabViewMap.get(String.valueOf(i)).getChildAt(1) instanceof ImageView) {
                        tabViewMap.get(String.valueOf(i)).getChildAt(1).setVisibility(View.VISIBLE);
                        tabViewMap.get(String.valueOf(i)).getChildAt(0).setVisibility(View.GONE);
                    }

                    if (tabViewMap.get(String.valueOf(i)).textView != null) {
                        TextView tv = tabViewMap.get(String.valueOf(i)).textView;
                        tv.setTextColor(selectTextColor);
                    }
                }
            } else {
                //状态非选中设置
                if (curTabIndex == i) {
                    // Only the tab being left gets closeView, before its visibility is hidden.
                    contentViewMap.get(String.valueOf(curTabIndex)).closeView();
                }
                if (isClassCastException) {
                    contentViewMap.get(String.valueOf(i)).getView(this).setVisibility(View.GONE);
                    ((FrameLayout) contentViewMap.get(String.valueOf(i)).getView(this).getParent()).setVisibility(View.GONE);
                }

                if (!isCustomTab) {
                    // Without a bgDrawable, the background resource is cleared with 0.
                    if (bgDrawable > 0) {
                        tabViewMap.get(String.valueOf(i)).setBackgroundResource(
                                bgDrawable);
                    } else {
                        tabViewMap.get(String.valueOf(i)).setBackgroundResource(0);
                    }

                    // The reverse swap: icon is shown and icon2 is hidden.
                    if (tabViewMap.get(String.valueOf(i)).getChildAt(1) instanceof ImageView) {
                        tabViewMap.get(String.valueOf(i)).getChildAt(0).setVisibility(View.VISIBLE);
                        tabViewMap.get(String.valueOf(i)).getChildAt(1).setVisibility(View.GONE);
                    }

                    if (tabViewMap.get(String.valueOf(i)).textView != null) {
                        TextView tv = tabViewMap.get(String.valueOf(i)).textView;
                        tv.setTextColor(textColor);
                    }
                }
            }
        }

        // Updated last, so that the loop above can still find the tab being left.
        curTabIndex = index;
    }

    /**
     * 切换动画
     */
    public void setAnimation(Animation animation) {
        // In visibility mode there is no ViewFlipper, so animations are dropped.
        if (!isClassCastException) {
            ((ViewFlipper) contentLayout).setAnimation(animation);
        }
    }

    /**
     * 切入动画
     */

    public void setInAnimation(Animation animation) {
        // Dropped in visibility mode, as in setAnimation.
        if (!isClassCastException) {
            ((ViewFlipper) contentLayout).setInAnimation(animation);
        }
    }

    /**
     * 切出动画
     */

    public void setOutAnimation(Animation animation) {
        // Dropped in visibility mode, as in setAnimation.
        if (!isClassCastException) {
            ((ViewFlipper) contentLayout).setOutAnimation(animation);
        }
    }


    /**
     * tab跳转对应页面
     */
    public final void setTabJumpView(int tabIndex, int viewIndex) {
        contentViewMap.get(String.valueOf(tabIndex));
    }

    /**
     * Reads the "reason" extra of ACTION_CLOSE_SYSTEM_DIALOGS to tell a home-key press from the
     * recent-apps screen; neither case changes any state here.
     */
    class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
        static final String SYSTEM_REASON = "reason";
        static final String SYSTEM_HOME_KEY = "homekey";
        static final String SYSTEM_RECENT_APPS = "recentapps";

        @SuppressLint("ShowToast")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                // The extra may be absent, so null is checked before comparing.
                if (reason != null) {
                    if (reason.equals(SYSTEM_HOME_KEY)) {
                        // 表示按了home键,程序到了后台
                    } else if (reason.equals(SYSTEM_RECENT_APPS)) {
                        // 表示运行了Recent
                    }
                }
            }
        }
    }

    /**
     * Tab description returned from addTabList; as an inner class it is created from the activity
     * instance. icon2 is the image shown while the tab is selected, text and textAttr style the
     * label, orientation lays out icon and text, and view is the tab's content.
     */
    public class MyTab {
        /**
         * Null means no value; initTabHost picks the TabView constructor from whether icon2 and
         * textAttr are null.
         */
        private Integer icon;
        private Integer icon2;
        private String text;
        private MyTabTextAttr textAttr;
        private int orientation;
        private BaseView view;

        public BaseView getView() {
            return view;
        }

        public Integer getIcon() {
            return icon;
        }

        public Integer getIcon2() {
            return icon2;
        }

        public String getText() {
            return text;
        }

        public MyTabTextAttr getTextAttr() {
            return textAttr;
        }

        public MyTab(Integer icon, String text, BaseView view, int orientation) {
            this.icon = icon;
            this.text = text;
            this.view = view;
            this.orientation = orientation;
        }

        public MyTab(Integer icon, Integer icon2, String text, BaseView view, int orientation) {
            this.icon = icon;
            this.icon2 = icon2;
            this.text = text;
            this.view = view;
            this.orientation = orientation;
        }

        public MyTab(Integer icon, String text, BaseView view, int orientation, MyTabTextAttr textAttr) {
            this.icon = icon;
            this.text = text;
            this.view = view;
            this.orientation = orientation;
            this.textAttr = textAttr;
        }

        public MyTab(Integer icon, Integer icon2, String text, BaseView view, int orientation, MyTabTextAttr textAttr) {
            this.icon = icon;
            this.icon2 = icon2;
            this.text = text;
            this.view = view;
            this.orientation = orientation;
            this.textAttr = textAttr;
        }

    }

    /**
     * Optional label styling applied after a TabView is built. A textSize of 0 is ignored, but
     * padding is always applied, so sides that were never set become 0.
     */
    public class MyTabTextAttr {
        private int paddingLeft;
        private int paddingTop;
        private int paddingRight;
        private int paddingBottom;
        /**
         * Applied only when negative, which holds for colours with alpha 0x80 or more:
         * Color.WHITE, 0xFFFFFFFF, is -1 and applies, while the default 0 is skipped.
         */
        private int textColor;
        private int textSize;

        public int getTextSize() {
            return textSize;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public int getPaddingLeft() {
            return paddingLeft;
        }

        public void setPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
        }

        public int getPaddingTop() {
            return paddingTop;
        }

        public void setPaddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
        }

        public int getPaddingRight() {
            return paddingRight;
        }

        public void setPaddingRight(int paddingRight) {
            this.paddingRight = paddingRight;
        }

        public int getPaddingBottom() {
            return paddingBottom;
        }

        public void setPaddingBottom(int paddingBottom) {
            this.paddingBottom = paddingBottom;
        }

        public int getTextColor() {
            return textColor;
        }

        /**
         * The argument is stored as the label colour.
         */
        public void setTextColor(int textAppearance) {
            this.textColor = textAppearance;
        }

    }

    /**
     * One tab cell: a LinearLayout holding optional icons and a label. Child order is icon, icon2,
     * then text, which setCurrentTab relies on when it reads children 0 and 1.
     */
    public class TabView extends LinearLayout {
        private ImageView imageView;
        /**
         * Null when the tab has no text; the outer class reads this field directly.
         */
        private TextView textView;
        private MyTabTextAttr textAttr;

        public ImageView getImageView() {
            return imageView;
        }

        public TextView getTextView() {
            return textView;
        }

        public MyTabTextAttr getTextAttr() {
            return textAttr;
        }


        public TabView(Context context, int icon, String text,
                       int orientation) {
            super(context);
            setOrientation(orientation);
            setGravity(Gravity.CENTER);
            setBackgroundColor(Color.TRANSPARENT);

            // FILL_PARENT with weight 1 gives every tab an equal share of the bar.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            lp.weight = 1;
            setLayoutParams(lp);

            // An icon of 0 means no image, so an int-icon tab can be text only.
            if (icon != 0) {
                imageView = new ImageView(context);
                Drawable drawable = this.getResources().getDrawable(icon);
                imageView.setImageDrawable(drawable);
                imageView.setBackgroundColor(Color.TRANSPARENT);
                imageView.setAdjustViewBounds(true);
                addView(imageView);
            }

            // Null or empty text adds no TextView, so textView stays null.
            if (!TextUtils.isEmpty(text)) {
                textView = new TextView(context);
                textView.setText(text);
                textView.setTextSize(18);
                textView.setPadding(20, 0, 0, 0);
                // Uses the activity's unselected colour as it stands when the tab is built.
                textView.setTextColor(textColor);
                textView.setGravity(Gravity.CENTER);
                addView(textView);
            }
        }

        /**
         * Variant with a second icon for the selected state; both icons are capped by the
         * common_tab_image dimensions, and the text is size 14 with no padding instead of 18 with
         * a left padding of 20.
         */
        public TabView(Context context, Integer icon, Integer icon2, String text,
                       int orientation) {
            super(context);
            setOrientation(orientation);
            setGravity(Gravity.CENTER);
            setBackgroundColor(Color.TRANSPARENT);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            lp.weight = 1;
            setLayoutParams(lp);

            if (icon != null) {
                imageView = new ImageView(context);
                Drawable drawable = this.getResources().getDrawable(icon);
                imageView.setImageDrawable(drawable);
                imageView.setBackgroundColor(Color.TRANSPARENT);
                imageView.setAdjustViewBounds(true);
                imageView.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.common_tab_image_height));
                imageView.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.common_tab_image_width));
                addView(imageView);
            }

            // When both icons exist, imageView ends up holding the icon2 view.
            if (icon2 != null) {
                imageView = new ImageView(context);
                Drawable drawable = this.getResources().getDrawable(icon2);
                imageView.setImageDrawable(drawable);
                imageView.setBackgroundColor(Color.TRANSPARENT);
                // Starts hidden; setCurrentTab swaps it in when the tab is selected.
                imageView.setVisibility(GONE);
                imageView.setAdjustViewBounds(true);
                imageView.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.common_tab_image_height));
                imageView.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.common_tab_image_width));
                addView(imageView);
            }

            if (!TextUtils.isEmpty(text)) {
                textView = new TextView(context);
                textView.setText(text);
                textView.setTextSize(14);
                textView.setTextColor(textColor);
                textView.setGravity(Gravity.CENTER);
                addView(textView);
            }
        }

        /**
         * Builds the tab, then overrides size, colour and padding from textAttr, but only when
         * both textAttr and a label exist.
         */
        public TabView(Context context, Integer icon, Integer icon2, String text,
                       int orientation, MyTabTextAttr textAttr) {
            this(context, icon, icon2, text, orientation);
            if (textAttr != null && textView != null) {
                this.textAttr = textAttr;
                if (textAttr.getTextSize() > 0) {
                    textView.setTextSize(textAttr.getTextSize());
                }
                if (textAttr.getTextColor() < 0) {
                    textView.setTextColor(textAttr.getTextColor());
                }
                textView.setPadding(textAttr.getPaddingLeft(), textAttr.getPaddingTop(),
                        textAttr.getPaddingRight(), textAttr.getPaddingBottom());
            }
        }

        /**
         * Same overrides on top of the int-icon form; their padding replaces the default left
         * padding of 20.
         */
        public TabView(Context context, int icon, String text,
                       int orientation, MyTabTextAttr textAttr) {
            this(context, icon, text, orientation);
            if (textAttr != null && textView != null) {
                this.textAttr = textAttr;
                if (textAttr.getTextSize() > 0) {
                    textView.setTextSize(textAttr.getTextSize());
                }
                if (textAttr.getTextColor() < 0) {
                    textView.setTextColor(textAttr.getTextColor());
                }
                textView.setPadding(textAttr.getPaddingLeft(), textAttr.getPaddingTop(),
                        textAttr.getPaddingRight(), textAttr.getPaddingBottom());
            }
        }

        /**
         * Returns the tab itself, so callers add it to a layout directly.
         */
        public View getView() {
            return this;
        }
    }

    /**
     * Back closes every tab's content before the default key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_HOME == keyCode) {
        } else if (KeyEvent.KEYCODE_BACK == keyCode) {
            tabCloseView();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Calls closeView on each tab under tags "1" to size(), relying on the contiguous keys made by
     * initTabHost.
     */
    private void tabCloseView() {
        if (contentViewMap != null) {
            for (int i = 1; contentViewMap.size() >= i; i++) {
                contentViewMap.get(String.valueOf(i)).closeView();
            }
        }
    }

}
