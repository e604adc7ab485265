package com.qualatra.gw.base.ui;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

/**
 * Content of one tab of a BottomTitleActivity/BottomTitlesActivity. The activity asks for its
 * view once, calls loadView whenever the tab is shown and closeView when it is left.
 */
public abstract class BaseView {

	/** 返回该tab的内容视图 */
	public abstract ViewGroup getView(Context context);

	/** tab显示时调用，viewGroup为含标题栏的页面 */
	public abstract void loadView(Context context, ViewGroup viewGroup);

	/** false时点击tab不切换 */
	public Boolean isLoadView() {
		return true;
	}

	public void createView() {
	}

	public void resumeView() {
	}

	public void pauseView() {
	}

	public void stopView() {
	}

	public void closeView() {
	}

	public void destroyView() {
	}

	public void setJumpView(int requestCode) {
	}

	public void setJumpView(int requestCode, Map<String, Object> params) {
	}
}
