/*
 * Binds NullViewHolder's imageView to its layout view by id and type, failing if the view is
 * absent, and clears it again in unbind, which may run only once.
 */
package com.qualatra.gw.view.serve.elecfence;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.gw.R;

public class ElecfenceAdapter$NullViewHolder_ViewBinding implements Unbinder {
    private ElecfenceAdapter.NullViewHolder target;

    public ElecfenceAdapter$NullViewHolder_ViewBinding(ElecfenceAdapter.NullViewHolder target,
                                                       View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_null_data_elecfence, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        ElecfenceAdapter.NullViewHolder target = this.target;
        // A null target means unbind already ran, so repeating it throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imageView = null;
    }
}
