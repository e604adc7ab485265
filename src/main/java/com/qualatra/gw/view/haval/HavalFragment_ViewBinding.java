/*
 * Assigns and clears the four @BindView fields of HavalFragment. The constructor finds each id in
 * the inflated view, casts it to the field's type, and throws if it is missing.
 */
package com.qualatra.gw.view.haval;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.ControlScrollViewPager;
import com.qualatra.gw.view.widget.CustomHavalFloatView;
import com.qualatra.gw.view.widget.CustomHavalTabView;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class HavalFragment_ViewBinding implements Unbinder {
    private HavalFragment target;


    public HavalFragment_ViewBinding(HavalFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ControlScrollViewPager.class);
        target.customHavalTabView = Utils.findRequiredViewAsType(source, R.id.custom_haval_tab_view, "field 'customHavalTabView'", CustomHavalTabView.class);
        target.customHavalFloatView = Utils.findRequiredViewAsType(source, R.id.custom_float_view, "field 'customHavalFloatView'", CustomHavalFloatView.class);
        target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);

    }

    @Override
    public void unbind() {
        HavalFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind throw instead of nulling the fields
        // again.
        this.target = null;

        // After this the fragment's bound views are null, which its delayed-load handler checks
        // before using viewPager.
        target.viewPager = null;
        target.customHavalTabView = null;
        target.customHavalFloatView = null;
        target.noNetworkHintView = null;

    }
}
