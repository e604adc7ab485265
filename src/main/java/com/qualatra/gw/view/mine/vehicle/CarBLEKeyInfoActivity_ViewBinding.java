/*
 * Connects CarBLEKeyInfoActivity's annotated fields to views in its layout and routes taps back to
 * its onClick. ButterKnife.bind(activity) finds this class by name and calls the constructor with
 * the window's decor view as source. The constructor looks up each id, checks the view's type and
 * stores it in the matching activity field. For the five clickable ids (back, setting, share,
 * refresh, change), it also keeps the view privately and attaches a debouncing listener that calls
 * target.onClick. unbind clears the activity fields, detaches those five listeners and may run
 * only once.
 */
package com.qualatra.gw.view.mine.vehicle;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class CarBLEKeyInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind reads a null value here as a sign that it
     * was already called.
     */
    private CarBLEKeyInfoActivity target;
    /**
     * The five clickable views are kept here, apart from the activity's fields, so unbind can
     * still detach their listeners after clearing those fields.
     */
    private View viewBack;
    private View viewSetting;
    private View viewShare;
    private View viewRefresh;
    private View viewChange;

    public CarBLEKeyInfoActivity_ViewBinding(final CarBLEKeyInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is not found under source,
        // using this description in the message; binding stops at the first missing id.
        view = Utils.findRequiredView(source, R.id.btn_activity_modify_car_blekey_back, "field 'btnActivityModifyCarBlekeyBack' and method 'onClick'");
        // castView checks the found view against ImageButton and throws if the layout uses another
        // type for this id.
        target.btnActivityModifyCarBlekeyBack = Utils.castView(view, R.id.btn_activity_modify_car_blekey_back, "field 'btnActivityModifyCarBlekeyBack'", ImageButton.class);
        this.viewBack = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier click is still
        // being debounced, so a rapid double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Forwards the tapped view itself; the activity's switch on its id picks the
                // action.
                target.onClick(v);
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one step, for fields that
        // get no click handler.
        target.customNoNetwork = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'customNoNetwork'", NoNetworkHintView.class);
        target.tvActivityModifyCarBlekeyUnhasTimelimit = Utils.findRequiredViewAsType(source, R.id.tv_activity_modify_car_blekey_unhas_timelimit, "field 'tvActivityModifyCarBlekeyUnhasTimelimit'", TextView.class);
        target.tvActivityModifyCarBlekeyUnhasPermissions = Utils.findRequiredViewAsType(source, R.id.tv_activity_modify_car_blekey_unhas_permissions, "field 'tvActivityModifyCarBlekeyUnhasPermissions'", TextView.class);
        target.btnActivityModifyCarBlekeyUnhasGetkey = Utils.findRequiredViewAsType(source, R.id.btn_activity_modify_car_blekey_unhas_getkey, "field 'btnActivityModifyCarBlekeyUnhasGetkey'", Button.class);
        target.llyActivityModifyCarBlekeyUnhas = Utils.findRequiredViewAsType(source, R.id.lly_activity_modify_car_blekey_unhas, "field 'llyActivityModifyCarBlekeyUnhas'", LinearLayout.class);
        target.ivActivityModifyCarBlekeyHasKeyicon = Utils.findRequiredViewAsType(source, R.id.iv_activity_modify_car_blekey_has_keyicon, "field 'ivActivityModifyCarBlekeyHasKeyicon'", ImageView.class);
        target.tvActivityModifyCarBlekeyHasTimelimit = Utils.findRequiredViewAsType(source, R.id.tv_activity_modify_car_blekey_has_timelimit, "field 'tvActivityModifyCarBlekeyHasTimelimit'", TextView.class);
        target.tvActivityModifyCarBlekeyHasPermissions = Utils.findRequiredViewAsType(source, R.id.tv_activity_modify_car_blekey_has_permissions, "field 'tvActivityModifyCarBlekeyHasPermissions'", TextView.class);
        target.tvActivityModifyCarBlekeyHasUsetype = Utils.findRequiredViewAsType(source, R.id.tv_activity_modify_car_blekey_has_usetype, "field 'tvActivityModifyCarBlekeyHasUsetype'", TextView.class);
        target.tvActivityModifyCarBlekeyHasGetkeytime = Utils.findRequiredViewAsType(source, R.id.tv_activity_modify_car_blekey_has_getkeytime, "field 'tvActivityModifyCarBlekeyHasGetkeytime'", TextView.class);
        // The back button's lookup, cast, store and listener steps repeat here for the setting,
        // share, refresh and change rows, in that order.
        view = Utils.findRequiredView(source, R.id.lly_activity_modify_car_blekey_has_settingbtn, "field 'llyActivityModifyCarBlekeyHasSettingbtn' and method 'onClick'");
        target.llyActivityModifyCarBlekeyHasSettingbtn = Utils.castView(view, R.id.lly_activity_modify_car_blekey_has_settingbtn, "field 'llyActivityModifyCarBlekeyHasSettingbtn'", LinearLayout.class);
        this.viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_activity_modify_car_blekey_has_sharebtn, "field 'llyActivityModifyCarBlekeyHasSharebtn' and method 'onClick'");
        target.llyActivityModifyCarBlekeyHasSharebtn = Utils.castView(view, R.id.lly_activity_modify_car_blekey_has_sharebtn, "field 'llyActivityModifyCarBlekeyHasSharebtn'", LinearLayout.class);
        this.viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_activity_modify_car_blekey_has_refreshbtn, "field 'llyActivityModifyCarBlekeyHasRefreshbtn' and method 'onClick'");
        target.llyActivityModifyCarBlekeyHasRefreshbtn = Utils.castView(view, R.id.lly_activity_modify_car_blekey_has_refreshbtn, "field 'llyActivityModifyCarBlekeyHasRefreshbtn'", LinearLayout.class);
        this.viewRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_activity_modify_car_blekey_has_changebtn, "field 'llyActivityModifyCarBlekeyHasChangebtn' and method 'onClick'");
        target.llyActivityModifyCarBlekeyHasChangebtn = Utils.castView(view, R.id.lly_activity_modify_car_blekey_has_changebtn, "field 'llyActivityModifyCarBlekeyHasChangebtn'", LinearLayout.class);
        this.viewChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The has-key panel is bound last. Order only matters when an id is missing: fields bound
        // before the failing lookup stay set, and later ones stay null.
        target.llyActivityModifyCarBlekeyHas = Utils.findRequiredViewAsType(source, R.id.lly_activity_modify_car_blekey_has, "field 'llyActivityModifyCarBlekeyHas'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so this.target can be cleared first while the activity's fields stay
        // reachable through the copy.
        CarBLEKeyInfoActivity target = this.target;
        // A second call to unbind fails here rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references to the layout, so activity code
        // must not read them after unbind.
        target.btnActivityModifyCarBlekeyBack = null;
        target.customNoNetwork = null;
        target.tvActivityModifyCarBlekeyUnhasTimelimit = null;
        target.tvActivityModifyCarBlekeyUnhasPermissions = null;
        target.btnActivityModifyCarBlekeyUnhasGetkey = null;
        target.llyActivityModifyCarBlekeyUnhas = null;
        target.ivActivityModifyCarBlekeyHasKeyicon = null;
        target.tvActivityModifyCarBlekeyHasTimelimit = null;
        target.tvActivityModifyCarBlekeyHasPermissions = null;
        target.tvActivityModifyCarBlekeyHasUsetype = null;
        target.tvActivityModifyCarBlekeyHasGetkeytime = null;
        target.llyActivityModifyCarBlekeyHasSettingbtn = null;
        target.llyActivityModifyCarBlekeyHasSharebtn = null;
        target.llyActivityModifyCarBlekeyHasRefreshbtn = null;
        target.llyActivityModifyCarBlekeyHasChangebtn = null;
        target.llyActivityModifyCarBlekeyHas = null;

        // Each listener captures target, so removing it from its view stops that view from keeping
        // the activity reachable.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewRefresh.setOnClickListener(null);
        viewRefresh = null;
        viewChange.setOnClickListener(null);
        viewChange = null;
    }
}
