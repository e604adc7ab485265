/*
 * Supplies only a layout resource id through getContentViewId and adds no behaviour of its own
 * beyond BaseActivity.
 */
package com.qualatra.gw.view.mine.vehicle.accredit;

import com.qualatra.gw.R;
import com.qualatra.gw.view.base.BaseActivity;

public class AccreditInfoActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_accredit_info;
    }
}
