/*
 * Callback through which GeneralizeActiveModel delivers each result, whether parsed data or an
 * error.
 */
package com.qualatra.gw.model.generalize;

public interface GeneralizeActiveListener {
	public void onResponse(GeneralizeActiveResponse response);
}
