/*
 * Single callback that hands back the favorite-sync response together with the progress dialog
 * that was shown.
 */
package com.qualatra.gw.listener.map;

import com.qualatra.gw.model.map.SyncFavoritePOIResponse;
import com.qualatra.gw.view.dialog.NetProgressDialog;

public interface SyncFavoritesListener {
    void onSyncFavoritesResult(SyncFavoritePOIResponse data, NetProgressDialog netProgressDialog);
}
