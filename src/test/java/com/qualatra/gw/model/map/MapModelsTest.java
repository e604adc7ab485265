/*
 * Signs in, searches for dealers around a point, and uses the first dealer for two follow-up
 * calls: sending it to the car and adding it to the favourites. The search model reports through a
 * PoiSearchListener. Only the dealer callback forwards its response to done, so the test relies on
 * the dealer search answering. The favourites sync is expected to return the added entry with a
 * server-assigned id.
 */
package com.qualatra.gw.model.map;

import com.qualatra.gw.listener.map.PoiSearchListener;
import com.qualatra.gw.model.TspSession;
import com.qualatra.gw.model.TspStandIn;
import com.qualatra.gw.model.TspSession.Host;
import com.qualatra.gw.view.dialog.NetProgressDialog;
import com.qualatra.stubs.server.TspService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.qualatra.gw.model.TspSession.call;
import static com.qualatra.gw.model.TspSession.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MapModelsTest {
    @After
    public void signOut() {
        TspSession.signOut();
    }

    @Test
    public void dealersNearestFirstThenSendToCarAndFavourite() throws Exception {
        TspService service = TspStandIn.start();
        Host host = TspSession.host();
        TspSession.trustStandIn(host);
        String vin = TspSession.signIn(service, host, "secret").getVehicleList().get(0).getVin();

        // The first dealer returned for this point is expected to be the Beijing example dealer
        // named in the assertion.
        PoiSearch4SRequest near = new PoiSearch4SRequest();
        near.setLon(116.40);
        near.setLat(39.98);
        near.setPage(1);
        near.setSize(10);
        PoiSearch4SResponse dealers = call(done -> new PoiSearchModel(host).searchDealers(near, host, new PoiSearchListener() {
            public void onPoiSearchResult(PoiSearchResponse data, NetProgressDialog dialog, String keyword) {
            }

            public void onPoiSearchFailed(PoiSearchResponse data, NetProgressDialog dialog, String keyword) {
            }

            // Only this callback completes the call; plain POI results and failures are ignored
            // here.
            public void onPoiSearch4SResult(PoiSearch4SResponse data, NetProgressDialog dialog, String keyword) {
                done.accept(data);
            }
        }, true));
        ok(dealers);
        SearchPoiBean nearest = dealers.getDealerList().get(0);
        assertEquals("北京示例4S店", nearest.getPoiName());

        SendToCarRequest send = new SendToCarRequest();
        send.setVin(vin);
        // The destination copies id, name and coordinates straight from the search result, so the
        // car receives exactly what the search returned.
        send.setPoiId(nearest.getPoiId());
        send.setPoiName(nearest.getPoiName());
        send.setLon(nearest.getLon());
        send.setLat(nearest.getLat());
        ok(call(done -> new SendToCarModel(host).sendToCar(send, host, (r, d) -> done.accept(r))));

        FavoritePOIBean favourite = new FavoritePOIBean();
        favourite.setPoiId(nearest.getPoiId());
        favourite.setPoiName(nearest.getPoiName());
        SyncFavoritePOIRequest sync = new SyncFavoritePOIRequest();
        // Only an add list is set, and the response is expected to hold just this one entry.
        sync.setAddList(Collections.singletonList(favourite));
        SyncFavoritePOIResponse synced = call(done -> new SyncFavoritesModel(host).syncFavorites(sync, host, (r, d) -> done.accept(r)));
        assertEquals(1, synced.getFavoriteList().size());
        // The request carried no id, so a non-null id shows that the server assigned one.
        assertNotNull(synced.getFavoriteList().get(0).getId());
    }
}
