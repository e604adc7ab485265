/*
 * Binds a fence row holder's toggle area, icon and three text views by id and type, failing on any
 * missing view, and clears all of them in unbind, which throws if run twice.
 */
package com.qualatra.gw.view.serve.elecfence;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.gw.R;

public class ElecfenceAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ElecfenceAdapter.ViewHolder target;

    public ElecfenceAdapter$ViewHolder_ViewBinding(ElecfenceAdapter.ViewHolder target,
                                                   View source) {
        this.target = target;

        target.checkedRll = Utils.findRequiredViewAsType(source, R.id.checked_rll_item_elecfence, "field 'checkedRll'", RelativeLayout.class);
        target.iv_elecfence = Utils.findRequiredViewAsType(source, R.id.iv_item_elecfence, "field 'iv_elecfence'", ImageView.class);
        // The list order fixes the indices the adapter writes to: 0 name, 1 radius, 2 location
        // text.
        target.textViews = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.tv_name_titem_elecfence, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_radius_item_elecfence, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_location_item_elecfence, "field 'textViews'", TextView.class));
    }

    @Override
    public void unbind() {
        ElecfenceAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind fail at the null check.
        this.target = null;

        target.checkedRll = null;
        target.iv_elecfence = null;
        target.textViews = null;
    }
}
