/*
 * Performs the ButterKnife binding for ElecfenceFragment. The constructor looks up each required
 * view in the inflated layout, assigns it to the matching field, and gives the create row a
 * debounced click listener that calls toElecfence. unbind undoes this exactly once: it nulls every
 * field, removes that listener, and throws if it is called again.
 */
package com.qualatra.gw.view.serve.elecfence;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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

/**
 * 电子围栏
 */

public class ElecfenceFragment_ViewBinding implements Unbinder {

    private ElecfenceFragment target;

    /**
     * Keeps the create row so that unbind can remove its click listener.
     */
    private View createButton;

    public ElecfenceFragment_ViewBinding(final ElecfenceFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing from the layout.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_elecfence, "field 'mRecyclerView'", RecyclerView.class);
        target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_title_elecfence, "field 'customTitleView'", CustomTitleView.class);
        target.ultimateRefreshView = Utils.findRequiredViewAsType(source, R.id.ultimateRefreshView, "field 'ultimateRefreshView'", MyUltimateRefreshView.class);

        // A single lookup serves both the newcreate field and the toElecfence click handler, which
        // is why the description names both.
        View view = Utils.findRequiredView(source, R.id.create_elecfence, "field 'newcreate' and method 'toElecfence'");
        target.newcreate = Utils.castView(view, R.id.create_elecfence, "field 'newcreate'", LinearLayout.class);
        createButton = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // cannot open the edit page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toElecfence();
            }
        });

        target.numberTv = Utils.findRequiredViewAsType(source, R.id.tv_number_elcfence, "field 'numberTv'", TextView.class);
        target.ivNull = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'ivNull'", ImageView.class);
        target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
        target.btnJumptomapElecfence = Utils.findRequiredViewAsType(source, R.id.btn_jumptomap_elecfence, "field 'btnJumptomapElecfence'", Button.class);
    }

    @Override
    public void unbind() {
        ElecfenceFragment localTarget = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // anything again.
        if (localTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            localTarget.mRecyclerView = null;
            localTarget.customTitleView = null;
            localTarget.ultimateRefreshView = null;
            localTarget.newcreate = null;
            localTarget.numberTv = null;
            localTarget.ivNull = null;
            localTarget.noNetworkHintView = null;
            localTarget.btnJumptomapElecfence = null;
            // Removing the listener stops a late click from calling toElecfence on a fragment
            // whose views are gone.
            this.createButton.setOnClickListener(null);
            this.createButton = null;
        }
    }
}
