/*
 * Binds TypeViewHolder's showVin text view by id and type when the holder is built; unbind clears
 * it and throws if called a second time.
 */
package com.qualatra.gw.view.serve.elecfence;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.gw.R;

public class ElecfenceAdapter$TypeViewHolder_ViewBinding implements Unbinder {
    private ElecfenceAdapter.TypeViewHolder target;

    public ElecfenceAdapter$TypeViewHolder_ViewBinding(ElecfenceAdapter.TypeViewHolder target,
                                                       View source) {
        this.target = target;

        // The adapter writes the header label into this view, and only while the user is logged
        // in.
        target.showVin = Utils.findRequiredViewAsType(source, R.id.showvin_elecfence, "field 'showVin'", TextView.class);
    }

    @Override
    public void unbind() {
        ElecfenceAdapter.TypeViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.showVin = null;
    }
}
