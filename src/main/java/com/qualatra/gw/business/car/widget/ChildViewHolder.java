/*
 * Plain holder of two TextViews, an ImageView and a View for one child row, with package-private
 * fields and no behavior.
 */
package com.qualatra.gw.business.car.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder {
	TextView childName;
	TextView errorValue;
	ImageView img;
	View lineView;
}
