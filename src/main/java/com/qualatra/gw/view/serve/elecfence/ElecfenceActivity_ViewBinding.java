/*
 * Connects ElecfenceActivity's annotated view fields to the views in its layout and wires the
 * create button to toElecfence. The constructor looks each view up by id and type, failing if one
 * is missing; unbind clears the same fields, detaches the click listener and may run only once.
 */
package com.qualatra.gw.view.serve.elecfence;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.serve.elecfence.wieget.MyUltimateRefreshView;
import com.qualatra.gw.view.widget.CustomTitleView;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class ElecfenceActivity_ViewBinding implements Unbinder {
    private ElecfenceActivity target;

    /**
     * Kept so unbind can remove the click listener after the activity's field is cleared.
     */
    private View newCreateView;

    public ElecfenceActivity_ViewBinding(final ElecfenceActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_elecfence, "field 'mRecyclerView'", RecyclerView.class);
        target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_title_elecfence, "field 'customTitleView'", CustomTitleView.class);
        target.ultimateRefreshView = Utils.findRequiredViewAsType(source, R.id.ultimateRefreshView, "field 'ultimateRefreshView'", MyUltimateRefreshView.class);
        View view;
        // One lookup serves both the newcreate field and the click binding.
        view = Utils.findRequiredView(source, R.id.create_elecfence, "field 'newcreate' and method 'toElecfence'");
        target.newcreate = Utils.castView(view, R.id.create_elecfence, "field 'newcreate'", LinearLayout.class);
        newCreateView = view;
        // The debouncing listener drops a click that follows another too closely, so a double tap
        // calls toElecfence once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toElecfence();
            }
        });
        target.numberTv = Utils.findRequiredViewAsType(source, R.id.tv_number_elcfence, "field 'numberTv'", TextView.class);
        target.ivNull = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'ivNull'", ImageView.class);
        target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
    }

    @Override
    public void unbind() {
        ElecfenceActivity target = this.target;
        // A null target marks a completed unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.customTitleView = null;
        target.ultimateRefreshView = null;
        target.newcreate = null;
        target.numberTv = null;
        target.ivNull = null;
        target.noNetworkHintView = null;

        // Detaching the listener stops a late click from reaching the released activity.
        newCreateView.setOnClickListener(null);
        newCreateView = null;
    }
}
