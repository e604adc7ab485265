/*
 * Walks an electronic fence through its whole life. A new owner signs in over the trusted https
 * link, and the car's last point is fetched. A fence with radius 500 is added at that point,
 * renamed and deleted, and the fence list is read again after each change. Every call goes through
 * a model hosted by Host, with TspSession.call waiting for its listener.
 */
package com.qualatra.gw.model.elecfence;

import com.qualatra.gw.bean.TSPElecfenceBean;
import com.qualatra.gw.model.TspSession;
import com.qualatra.gw.model.TspStandIn;
import com.qualatra.gw.model.TspSession.Host;
import com.qualatra.gw.model.elecfence.addelec.AddElecfenceModel;
import com.qualatra.gw.model.elecfence.addelec.AddElecfenceRequest;
import com.qualatra.gw.model.elecfence.addelec.AddElecfenceResponse;
import com.qualatra.gw.model.elecfence.deleteelec.DeleteElecfenceModel;
import com.qualatra.gw.model.elecfence.deleteelec.DeleteElecfenceRequest;
import com.qualatra.gw.model.elecfence.geteleclist.GetElecfenceListModel;
import com.qualatra.gw.model.elecfence.geteleclist.GetElecfenceListRequest;
import com.qualatra.gw.model.elecfence.geteleclist.GetElecfenceListResponse;
import com.qualatra.gw.model.elecfence.modifyelec.ModifyElecfenceModel;
import com.qualatra.gw.model.elecfence.modifyelec.ModifyElecfenceRequest;
import com.qualatra.gw.model.elecfencemap.getlastpoint.GetLastPointModel;
import com.qualatra.gw.model.elecfencemap.getlastpoint.GetLastPointRequest;
import com.qualatra.gw.model.elecfencemap.getlastpoint.GetLastPointResponse;
import com.qualatra.stubs.server.TspService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.qualatra.gw.model.TspSession.call;
import static com.qualatra.gw.model.TspSession.ok;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ElecfenceModelsTest {
    @After
    public void signOut() {
        // Clears the stored session so the next test signs in afresh.
        TspSession.signOut();
    }

    /**
     * Fetches the fence list of one vehicle and returns the response its listener received.
     */
    private GetElecfenceListResponse list(Host host, String vin) throws InterruptedException {
        GetElecfenceListRequest request = new GetElecfenceListRequest();
        request.setVin(vin);
        return call(done -> new GetElecfenceListModel(host).getElecfenceList(request, (r, d) -> done.accept(r)));
    }

    @Test
    public void fenceIsCreatedRenamedAndDeletedAroundTheCar() throws Exception {
        TspService service = TspStandIn.start();
        Host host = TspSession.host();
        // The server's certificate is trusted before signIn, as signInWithScyPwd also does, so the
        // requests below use it.
        TspSession.trustStandIn(host);
        // signIn registers the account with a single vehicle, so entry 0 is that car's VIN.
        String vin = TspSession.signIn(service, host, "secret").getVehicleList().get(0).getVin();
        GetLastPointRequest point = new GetLastPointRequest();
        point.setVin(vin);
        // ok() fails the test with the server's error message when the last point did not come
        // back.
        GetLastPointResponse last = call(done -> new GetLastPointModel(host).fetchLastPoint(point, true, host, (r, d) -> done.accept(r)));
        ok(last);

        TSPElecfenceBean fence = new TSPElecfenceBean();
        fence.setName("家");
        fence.setLat(last.getLat());
        fence.setLon(last.getLon());
        // Latitude and longitude are the car's last point, so the 500-radius fence surrounds the
        // car.
        fence.setRadius(500);
        AddElecfenceRequest add = new AddElecfenceRequest();
        add.setVin(vin);
        add.setElecFence(fence);
        AddElecfenceResponse added = call(done -> new AddElecfenceModel(host).addElecfence(add, (r, d) -> done.accept(r)));
        // The server assigns the id, which is read from the returned fence because the delete
        // below needs it.
        String id = added.getElecFence().getId();
        assertEquals(1, list(host, vin).getElecFenceList().size());

        // Reusing the returned bean keeps its id, so the modify request targets the same fence.
        TSPElecfenceBean renamed = added.getElecFence();
        renamed.setName("公司");
        ModifyElecfenceRequest modify = new ModifyElecfenceRequest();
        // The modify request carries no VIN; the fence's own id selects which fence changes.
        modify.setElecFence(renamed);
        ok(call(done -> new ModifyElecfenceModel(host).updateElecFence(modify, (r, d) -> done.accept(r))));
        assertEquals("公司", list(host, vin).getElecFenceList().get(0).getName());

        DeleteElecfenceRequest delete = new DeleteElecfenceRequest();
        // Delete takes a list of ids, here holding just the one.
        delete.setIdList(Collections.singletonList(id));
        ok(call(done -> new DeleteElecfenceModel(host).deleteElecfence(delete, (r, d) -> done.accept(r))));
        // An empty list shows the delete removed the only fence.
        assertEquals(0, list(host, vin).getElecFenceList().size());
    }
}
