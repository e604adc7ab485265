/*
 * Assigns each view that the electronic-fence alarm activity declares for binding, looked up by id
 * under a source view, and nulls all of them on unbind. The assignments write the activity's
 * fields directly, so those fields are package-visible rather than private, and unbind may run at
 * most once per binding.
 */
package com.qualatra.gw.view.message.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.CustomTitleView;
import com.qualatra.gw.view.widget.NoNetworkHintView;
import com.qualatra.nimapsdk.view.MainMapView;

public class ElecfenceAlarmActivity_ViewBinding implements Unbinder {
  private ElecfenceAlarmActivity target;

  /**
   * Each lookup finds the view by id and casts it to the named class. A missing id or a mismatched
   * type fails here, with the quoted field name in the failure message, so no bound field is left
   * null once construction finishes.
   */
  public ElecfenceAlarmActivity_ViewBinding(ElecfenceAlarmActivity target, View source) {
    this.target = target;

    target.mainMapView =
        Utils.findRequiredViewAsType(source, R.id.mainmapview_elecfencealarm, "field 'mainMapView'", MainMapView.class);
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_elecfencealarm_message,
        "field 'customTitleView'", CustomTitleView.class);
    target.vechileNameTv =
        Utils.findRequiredViewAsType(source, R.id.vechile_name_elecfencealarm, "field 'vechileNameTv'", TextView.class);
    target.vechileTime =
        Utils.findRequiredViewAsType(source, R.id.vechile_time_elecfencealarm, "field 'vechileTime'", TextView.class);
    target.vechileLocation = Utils.findRequiredViewAsType(source, R.id.vechile_location_elecfencealarm,
        "field 'vechileLocation'", TextView.class);
    target.elefenceLocationIv = Utils.findRequiredViewAsType(source, R.id.elecfence_alarm_detail_elefencelocation_iv,
        "field 'elefenceLocationIv'", ImageView.class);
    target.alarmLocationIv = Utils.findRequiredViewAsType(source, R.id.elecfence_alarm_detail_alarmlocation_iv,
        "field 'alarmLocationIv'", ImageView.class);
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'",
        NoNetworkHintView.class);
    // DragLayout is resolved from the activity's own package, since it is not imported.
    target.dragLayout =
        Utils.findRequiredViewAsType(source, R.id.draglayout_elecfencealarm_message, "field 'dragLayout'", DragLayout.class);
  }

  @Override
  public void unbind() {
    ElecfenceAlarmActivity target = this.target;
    // The target is nulled before the fields, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainMapView = null;
    target.customTitleView = null;
    target.vechileNameTv = null;
    target.vechileTime = null;
    target.vechileLocation = null;
    target.elefenceLocationIv = null;
    target.alarmLocationIv = null;
    target.noNetworkHintView = null;
    target.dragLayout = null;
  }
}
