/*
 * Caches a diagnosis group row's name, icon and fault-count views.
 */
package com.qualatra.gw.business.car.widget;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
	TextView groupName;
	ImageView img;
	TextView errorNums;
}
