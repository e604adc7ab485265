/*
 * View contract for the fence list: restore state from a Bundle, show the list, or show the empty
 * state.
 */
package com.qualatra.gw.listener.elecfence;

import android.os.Bundle;

import com.qualatra.gw.bean.TSPElecfenceBean;

import java.util.List;

public interface ElecfenceView {

    void restoreViewState(Bundle save);

    void showElecfenceList(List<TSPElecfenceBean> elecfenceList);

    void showEmptyState();
}
