/*
 * Builds a screen with tabs along the bottom and a content area that shows one page per tab. A
 * subclass sets the layout and tab styles through setTabView before onCreate, and supplies the
 * tabs from addTabList. onCreate inflates the layout, builds one TabView and one empty FrameLayout
 * slot per tab, then selects tab 1. Tabs and their pages are keyed by 1-based position strings,
 * and each page is fetched on its first selection. A ViewFlipper container flips between pages,
 * and any other container shows and hides them. Pages are closed on leaving their tab, on Back or
 * Home, and when the system closes its dialogs for the Home key.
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
 * 基于底部分栏结构的UI组件
 * 子类通过setTabView设置布局与选中样式，并重写addTabList返回底部所需内容集合，
 * 集合每个实体中定义名字、图标与相应视图容器。
 */
public abstract class BottomTitlesActivity extends BaseActivity {
	/**
	 * Orientation values a subclass can pass to MyTab to lay a tab's icon and label out side by
	 * side or stacked.
	 */
	public int VERTICAL = LinearLayout.VERTICAL;
	public int HORIZONTAL = LinearLayout.HORIZONTAL;
	
	/**
	 * When true, setCurrentTab leaves each tab's background, icons and label color unchanged, so
	 * the subclass styles selection itself.
	 */
	private Boolean isCustomTab = false;
	/**
	 * Set in onCreate when the content container is not a ViewFlipper; pages are then switched by
	 * visibility and the animation setters do nothing.
	 */
	private Boolean isClassCastException = false;

	
	/**
	 * Label color for unselected tabs, and also each label's color when the tab is built, so it
	 * must be set before onCreate to take effect on first display.
	 */
	private int textColor = Color.GRAY;
	private int selectTextColor = Color.WHITE;
	
	protected Button leftButton,rightButton ;

	protected LinearLayout topTitleLayout;
	
	/**底部Tabs集合*/
	private List<MyTab> tabs;
	
	/**
	 * Both maps use the tab's 1-based position as a string key, "1" for the first tab. The page
	 * map fills only as tabs are first selected, so a tab never chosen has no entry.
	 */
	private Map<String,TabView> tabViewMap = new HashMap<String, TabView>();
	private Map<String,BaseView> contentViewMap = new HashMap<String, BaseView>();
	
	/**
	 * Resource ids where 0 means unset. A positive selectDrawable is the initial background of all
	 * tabs; otherwise bgDrawable serves as the initial and unselected background, and
	 * selectedDrawable marks the chosen tab.
	 */
	private int selectDrawable;
	private int selectedDrawable;
	private int bgDrawable;
	private Drawable selectBackground;
	private Drawable selectedBackground;

	/**页面布局文件*/
	private int tabLayout;
	
	private LinearLayout bottomTitleLayout;
	private FrameLayout contentLayout;
	
	/**
	 * Position of the shown tab, 1-based; it is 0 until the first setCurrentTab call, so that call
	 * closes no page.
	 */
	private int curTabIndex = 0;
	
	public int getCurTabIndex() {
		return curTabIndex;
	}

	public FrameLayout getContentLayout() {
		return contentLayout;
	}

	public Map<String, BaseView> getContentViewMap() {
		return contentViewMap;
	}

	public Map<String, TabView> getTabViewMap() {
		return tabViewMap;
	}

	public Boolean getIsCustomTab() {
		return isCustomTab;
	}

	/**适用于View内元素与当前View相同：不需要特别的自定义tab选中样式
	 * @param tabLayout
	 * @param selectDrawable
	 */
	public void setTabView(int tabLayout,int selectDrawable){
		// Every overload must run before this class's onCreate, which inflates tabLayout. Here
		// selectedDrawable stays 0, so selecting a tab clears its background instead of replacing
		// it, unless isCustomTab is set.
		this.tabLayout = tabLayout;
		this.selectDrawable = selectDrawable;
	}
	
	/**适用于View内元素与当前View相同：不需要特别的自定义tab选中样式
	 * @param tabLayout
	 * @param selectedDrawable
	 * @param bgDrawable
	 */
	public void setTabView(int tabLayout,int selectedDrawable,int bgDrawable){
		this.tabLayout = tabLayout;
		this.selectedDrawable = selectedDrawable;
		this.bgDrawable = bgDrawable;
	}
	
	/**适用于View内元素与当前View相同：不需要特别的自定义tab选中样式
	 * @param tabLayout
	 * @param selectedDrawable
	 * @param bgDrawable
	 * @param selectedTextColor
	 * @param textColor
	 */
	public void setTabView(int tabLayout,int selectedDrawable,int bgDrawable,int selectedTextColor,int textColor){
		// These colors replace the gray and white defaults for unselected and selected labels.
		this.tabLayout = tabLayout;
		this.selectedDrawable = selectedDrawable;
		this.bgDrawable = bgDrawable;
		this.textColor = textColor;
		this.selectTextColor = selectedTextColor;
	}
	
	/**适用于View内元素与当前View相同：不需要特别的自定义tab选中样式
	 * @param tabLayout
	 * @param selectedDrawable
	 * @param bgDrawable
	 * @param isCustomTab
	 */
	public void setTabView(int tabLayout,int selectedDrawable,int bgDrawable,Boolean isCustomTab){
		this.tabLayout = tabLayout;
		this.selectedDrawable = selectedDrawable;
		this.bgDrawable = bgDrawable;
		this.isCustomTab = isCustomTab;
	}
	
	/**适用于View内元素与当前View相同：不需要特别的自定义tab选中样式
	 * @param tabLayout
	 * @param selectedDrawable
	 * @param bgDrawable
	 * @param selectedTextColor
	 * @param textColor
	 * @param isCustomTab
	 */
	public void setTabView(int tabLayout,int selectedDrawable,int bgDrawable,int selectedTextColor,int textColor,Boolean isCustomTab){
		this.tabLayout = tabLayout;
		this.selectedDrawable = selectedDrawable;
		this.bgDrawable = bgDrawable;
		this.textColor = textColor;
		this.selectTextColor = selectedTextColor;
		this.isCustomTab = isCustomTab;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// tabLayout must already be set through setTabView. The layout needs the bottom bar and
		// content container ids looked up below, while the top title bar is optional.
		this.setContentView(tabLayout);
		
		topTitleLayout = (LinearLayout) this.findViewById(R.id.common_toptitle_title_layout);
		if (topTitleLayout != null) {
			leftButton = (Button) topTitleLayout
					.findViewById(R.id.common_toptitle_title_left_button);
			rightButton = (Button) topTitleLayout
					.findViewById(R.id.common_toptitle_title_right_button);
		}

		bottomTitleLayout = (LinearLayout) findViewById(R.id.common_bottomtitle_bottomtitle_layout);
		contentLayout = (FrameLayout)findViewById(R.id.common_bottomtitle_subcontent_layout);
		// 判断内容容器是否为ViewFlipper
		try {
			// The cast alone decides the mode: a ViewFlipper passes, and any other FrameLayout
			// throws and sets the flag. The toString call only uses the variable.
			ViewFlipper vf = (ViewFlipper) contentLayout;
			vf.toString();
		}catch(ClassCastException e){
			isClassCastException = true;
		}
		
		initTabHost();
		// Tab positions start at 1, so this shows the first tab returned by addTabList.
		setCurrentTab(1);
		

		receiver = new HomeKeyEventBroadCastReceiver();
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(receiver ,new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)); 
	}
	
	/**
	 * 底部自定义Tab宫格内容
	 */
	public abstract  List<MyTab> addTabList();
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	
	
	
	/**
	 * 底面板显示
	 */
	private void initTabHost() {
		// A positive selectDrawable wins. Otherwise bgDrawable, if set, becomes the initial
		// background of each tab.
		if(this.selectDrawable>0)
			this.selectBackground = this.getResources().getDrawable(selectDrawable);
		else{
			if(bgDrawable>0)
				this.selectBackground = this.getResources().getDrawable(bgDrawable);
			this.selectedBackground = this.getResources().getDrawable(selectedDrawable);
		}
		
		// addTabList is called once here, and its order fixes each tab's position key and its slot
		// index in the content container.
		tabs = this.addTabList();
		int index = 0;
		for (final MyTab myTab : tabs) {
			index++;
			// Tags run "1", "2" and so on, so tab n's tag equals the index that setCurrentTab
			// takes for it.
			final String tag = Integer.toString(index);
			FrameLayout fl = new FrameLayout(this);

			
			TabView view = null;
			// With textAttr alone, the single-icon form with attributes is used; icon2 alone gives
			// the two-icon form, both give the two-icon form with attributes, and neither gives
			// the plain form. The single-icon forms unbox icon, so it must not be null there.
			if(myTab.textAttr != null && myTab.icon2 == null){
				view = new TabView(this, myTab.icon, myTab.text,myTab.orientation, myTab.textAttr);
			}else if(myTab.icon2 != null && myTab.textAttr == null){
				view = new TabView(this, myTab.icon,myTab.icon2, myTab.text,myTab.orientation);
			}else if(myTab.textAttr != null && myTab.icon2 != null){
				view = new TabView(this, myTab.icon,myTab.icon2, myTab.text,myTab.orientation, myTab.textAttr);
			}else{
				view = new TabView(this, myTab.icon, myTab.text,myTab.orientation);
			}
			view.setBackgroundDrawable(selectBackground);
			bottomTitleLayout.addView(view.getView());
			tabViewMap.put(tag, view);
			view.getView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap switches tabs only if the tab's page reports isLoadView() true;
					// otherwise it is ignored.
					if(myTab.getView().isLoadView()){
						setCurrentTab(Integer.valueOf(tag));
					}
				}
			});
			
			// One empty slot per tab, in tab order. In ViewFlipper mode, setCurrentTab fills slot
			// index-1 with the page view on first selection.
			contentLayout.addView(fl);
		}
	}

	/**
	 * 基于底部标题栏目的项目之间的跳转实现（第一层跳转）
	 *
	 */
	public final void  setCurrentTab(int index) {
		// index is 1-based and must lie between 1 and the tab count, or tabs.get fails. The page
		// is cached on first use, inserted into its slot and flipped to in ViewFlipper mode, then
		// loaded with the container's parent on every call.
		BaseView baseView = null;
		baseView = contentViewMap.get(String.valueOf(index));
		if (baseView == null) {
			baseView = tabs.get(index-1).view;
			contentViewMap.put(String.valueOf(index), baseView);
		}
		if(!isClassCastException){
			ViewFlipper vf = (ViewFlipper) contentLayout;
			FrameLayout fm = (FrameLayout) vf.getChildAt(index-1);
			// Adds the page view only once; later selections reuse the slot's existing child.
			if (fm.getChildCount() <= 0) {
				fm.addView(baseView.getView(this));
			}
			vf.setDisplayedChild(index-1);
		}
			// Runs on each selection, including reselecting the tab already shown.
			baseView.loadView(this,(ViewGroup)contentLayout.getParent());
			
		
		// Example: with three tabs, tab 1 current, setCurrentTab(3) styles tab 3 as selected and
		// closes page 1. It restyles tabs 1 and 2 as unselected, and in visibility mode hides
		// pages 1 and 2 if cached.
		for(int i=1;i<=tabViewMap.size();i++){
			if(index == i){
				if(isClassCastException){
					// Visibility mode shows both the page view and its parent, which must be a
					// FrameLayout for the cast to hold.
					contentViewMap.get(String.valueOf(i)).getView(this).setVisibility(View.VISIBLE);
					((FrameLayout) contentViewMap.get(String.valueOf(i)).getView(this).getParent()).setVisibility(View.VISIBLE);
				}
				if(!isCustomTab){
					tabViewMap.get(String.valueOf(i)).setBackgroundResource(selectedDrawable);
					// Child 1 is an ImageView only for tabs built with both icons, whose children
					// are then icon, selected icon and label. The swap shows the selected icon;
					// other tabs only get the background change.
					if(tabViewMap.get(String.valueOf(i)).getChildAt(1) instanceof ImageView){
						tabViewMap.get(String.valueOf(i)).getChildAt(1).setVisibility(View.VISIBLE);
						tabViewMap.get(String.valueOf(i)).getChildAt(0).setVisibility(View.GONE);
						TextView tv = (TextView) tabViewMap.get(String.valueOf(i)).getChildAt(2);
						tv.setTextColor(selectTextColor);
					}
				}
			}else{
				// Only the tab being left has its page closed; other unselected pages are not
				// closed again.
				if(curTabIndex == i){
					contentViewMap.get(String.valueOf(i)).closeView();
				}
				if(isClassCastException && contentViewMap.get(String.valueOf(i)) != null){
					contentViewMap.get(String.valueOf(i)).getView(this).setVisibility(View.GONE);
					((FrameLayout) contentViewMap.get(String.valueOf(i)).getView(this).getParent()).setVisibility(View.GONE);
				}
				if(!isCustomTab){
					// With no bgDrawable this passes 0, which removes the tab's background.
					tabViewMap.get(String.valueOf(i)).setBackgroundResource(bgDrawable>0?bgDrawable:0);
					if(tabViewMap.get(String.valueOf(i)).getChildAt(1) instanceof ImageView){
						tabViewMap.get(String.valueOf(i)).getChildAt(0).setVisibility(View.VISIBLE);
						tabViewMap.get(String.valueOf(i)).getChildAt(1).setVisibility(View.GONE);
						TextView tv = (TextView) tabViewMap.get(String.valueOf(i)).getChildAt(2);
						tv.setTextColor(textColor);
					}
				}
			}
		}
		curTabIndex = index;
	}
	
	/**
	 * @Title: setAnimation 
	 * @Description: 底部选卡，添加动画效果 
	 * @param animation 
	 */
	public void setAnimation(Animation animation){
		// Animations apply only in ViewFlipper mode and are dropped otherwise.
		if(!isClassCastException){
			ViewFlipper vf = (ViewFlipper) contentLayout;
			vf.setAnimation(animation);
		}
	}
	
	/**
	 * @Title: setInAnimation 
	 * @Description: 底部选卡，添加动画效果 
	 * @param animation 
	 */
	public void setInAnimation(Animation animation){
		if(!isClassCastException){
			((ViewFlipper) contentLayout).setInAnimation(animation);
		}
	}
	
	/***
	 * @Title: setOutAnimation 
	 * @Description: 底部选卡，添加动画效果 
	 * @param animation 
	 */
	public void  setOutAnimation(Animation animation){
		if(!isClassCastException){
			((ViewFlipper) contentLayout).setOutAnimation(animation);
		}
	}
	
	/**
	 * @param tabIndex
	 * @param viewIndex 
	 */
	public final void setTabJumpView(int tabIndex,int viewIndex) {
		contentViewMap.get(String.valueOf(tabIndex));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both Home and Back close every cached page, and then the key goes on to the default
		// handling.
		if (KeyEvent.KEYCODE_HOME == keyCode) {
			//处理HOME按键
			tabCloseView();
		} else if(KeyEvent.KEYCODE_BACK==keyCode){
			tabCloseView();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Visits keys "1" up to the number of tabs and closes each cached page found.
	 */
	private void tabCloseView(){
		int i = 1;
		if(contentViewMap!=null){
			while (tabViewMap.size() >= i) {
				BaseView v = contentViewMap.get(String.valueOf(i));
				if(v != null)
					v.closeView();
				i++;
			}
		}
	}
	
	/**
	 * Describes one tab: an icon resource, an optional second icon shown while selected, a label,
	 * a page, an orientation and optional label attributes. Being a non-static inner class, it
	 * needs an activity instance, so a subclass creates it from an instance method such as
	 * addTabList.
	 */
	public class MyTab {
		private Integer icon;
		private Integer icon2;
		private String text;
		private BaseView view;
		private int orientation;
		private MyTabTextAttr textAttr;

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
		
		public MyTab(Integer icon, String text, BaseView view, int orientation,
				MyTabTextAttr textAttr) {
			this.icon = icon;
			this.text = text;
			this.view = view;
			this.orientation = orientation;
			this.textAttr = textAttr;
		}
		public MyTab(Integer icon, Integer icon2, String text, BaseView view, int orientation,
				MyTabTextAttr textAttr) {
			this.icon = icon;
			this.icon2 = icon2;
			this.text = text;
			this.view = view;
			this.orientation = orientation;
			this.textAttr = textAttr;
		}
	}
	
	/**
	 * Optional label overrides read by TabView. A size is applied only when positive, and a color
	 * only when negative as an int, which holds for ARGB colors with the top alpha bit set, such
	 * as fully opaque ones. All four paddings are always applied, zeros included.
	 */
	public class MyTabTextAttr {
		private int textSize;
		private int paddingLeft;
		private int paddingTop;
		private int paddingRight;
		private int paddingBottom;
		private int textColor;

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

		public void setTextColor(int textAppearance) {
			this.textColor = textAppearance;
		}

	}
	
	/**
	 * One tab in the bottom bar, given weight 1 so that tabs share the bar equally. Children are
	 * added in the order icon, second icon, label, each only when present, and the label starts in
	 * the activity's current textColor.
	 */
	public class TabView extends LinearLayout {
		private ImageView imageView;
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



		@SuppressWarnings("deprecation")
		public TabView(Context context, int icon, String text, int orientation) {
			super(context);
			this.setOrientation(orientation);
			this.setGravity(Gravity.CENTER);
			this.setBackgroundColor(0);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
			lp.weight = 1;
			this.setLayoutParams(lp);
			// An icon of 0 means the tab has no image.
			if(icon!=0){
				imageView = new ImageView(context);
				imageView.setImageDrawable(getResources().getDrawable(icon));
				imageView.setBackgroundColor(0);
				imageView.setAdjustViewBounds(true);
				addView(imageView);
				
			}
			if(!TextUtils.isEmpty(text)){
				textView = new TextView(context);
				textView.setText(text);
				textView.setTextSize(18);
				// This padding of 20 separates the label from the icon; a MyTabTextAttr replaces
				// it.
				textView.setPadding(20,0,0, 0);
				textView.setTextColor(textColor);
				textView.setGravity(Gravity.CENTER);
				addView(textView);
			}
		}
		
		@SuppressWarnings("deprecation")
		public TabView(Context context, Integer icon,Integer icon2, String text, int orientation) {
			super(context);
			this.setOrientation(orientation);
			this.setGravity(Gravity.CENTER);
			this.setBackgroundColor(0);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
			lp.weight = 1;
			this.setLayoutParams(lp);
			if(icon!=null){
				imageView = new ImageView(context);
				imageView.setImageDrawable(getResources().getDrawable(icon));
				imageView.setBackgroundColor(0);
				imageView.setAdjustViewBounds(true);
				// Both icons are capped by the common tab image dimensions, and
				// setAdjustViewBounds keeps their aspect ratio within those caps.
				imageView.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.common_tab_image_height));
				imageView.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.common_tab_image_width));
				addView(imageView);
			}
			// The second icon starts hidden; setCurrentTab swaps it with the first while the tab
			// is selected.
			if(icon2!=null){
				imageView = new ImageView(context);
				imageView.setImageDrawable(getResources().getDrawable(icon2));
				imageView.setBackgroundColor(0);
				imageView.setVisibility(View.GONE);
				imageView.setAdjustViewBounds(true);
				imageView.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.common_tab_image_height));
				imageView.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.common_tab_image_width));
				addView(imageView);
			}
			if(!TextUtils.isEmpty(text)){
				textView = new TextView(context);
				textView.setText(text);
				textView.setTextSize(14);
				textView.setTextColor(textColor);
				textView.setGravity(Gravity.CENTER);
				addView(textView);
			}
		}
		
		public  TabView(Context context, Integer icon,Integer icon2, String text, int orientation, MyTabTextAttr textAttr) {
			this(context, icon,icon2, text, orientation);
			// The attributes are kept and applied only when a label exists, since textView is null
			// otherwise.
			if(textAttr!=null && textView!=null){
				this.textAttr = textAttr;
				if(textAttr.getTextSize()>0)
					textView.setTextSize(textAttr.getTextSize());
				if(textAttr.getTextColor()<0)
					textView.setTextColor(textAttr.getTextColor());
				textView.setPadding(textAttr.getPaddingLeft(), textAttr.getPaddingTop(), textAttr.getPaddingRight(), textAttr.getPaddingBottom());
			}
		}
		
		public  TabView(Context context, int icon, String text, int orientation, MyTabTextAttr textAttr) {
			this(context, icon, text, orientation);
			if(textAttr!=null && textView!=null){
				this.textAttr = textAttr;
				if(textAttr.getTextSize()>0)
					textView.setTextSize(textAttr.getTextSize());
				if(textAttr.getTextColor()<0)
					textView.setTextColor(textAttr.getTextColor());
				textView.setPadding(textAttr.getPaddingLeft(), textAttr.getPaddingTop(), textAttr.getPaddingRight(), textAttr.getPaddingBottom());
			}
		}

		public View getView() {
			return this;
		}

	}
	
	private HomeKeyEventBroadCastReceiver receiver;

    /**
     * Closes every cached page when the close-system-dialogs broadcast gives the Home key as its
     * reason; the recent-apps reason is matched but does nothing.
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
                if (reason != null) {
                    if (reason.equals(SYSTEM_HOME_KEY)) {
                    	tabCloseView();                        
                    }
                    else if (reason.equals(SYSTEM_RECENT_APPS)) {
                    	
                    }
                }
            }
        }
    }
	
	
}
