/*
 * Drives the school bus screens for staff, for a parent, and with an expired session. The marker
 * and route checks read the map through ShadowMapView, which is taken from the map view of each
 * screen. The staff test opens the location and track screens with open(), which keeps their
 * ActivityController, so the test can run them down to destroy at the end. The parent test only
 * needs the location screen, so it uses next().
 */
package com.solbevel.pajx_sc_android.ui.activity.schoolbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.OaTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import standin.shadow.ShadowMapView;

/**
 * The school bus from the home grid (F35): the bus list, where the bus is now with its
 * driver, and (for staff) the route of the day.
 */
public class SchoolBusActivityTest extends OaTestBase {

    private static ShadowMapView map(android.app.Activity activity) {
        // Shadow.extract gives the shadow behind the real map view, which records the markers and
        // lines the screen adds.
        return Shadow.extract((MapView) activity.findViewById(R.id.map_view));
    }

    @Test
    public void staffTrackTheBus() {
        signIn("13800000003", 0);
        SchoolBusActivity buses = Robolectric.buildActivity(SchoolBusActivity.class).setup().get();
        waitFor(() -> shows(buses, "2号校车"));
        tap(buses, "1号校车");
        ActivityController<BusLocationActivity> locationScreen = open(buses, BusLocationActivity.class);
        BusLocationActivity location = locationScreen.get();
        assertEquals("赵师傅", text(location.findViewById(R.id.tv_driver_name)));
        waitFor(() -> map(location).getMarkers().size() == 1);
        double lat = map(location).getMarkers().get(0).getPosition().latitude;
        // The bus's latitude is checked within a narrow band rather than as an exact value.
        assertTrue(lat > 34.75 && lat < 34.77);

        assertEquals("13800000009", text(location.findViewById(R.id.tv_driver_phone)));
        click(location.findViewById(R.id.ll_driver_info));
        Intent call = shadowOf(location).getNextStartedActivity();
        // Tapping the driver area starts a call intent with a tel: URI to the phone number shown.
        assertEquals("tel:13800000009", call.getDataString());

        assertEquals(View.VISIBLE, location.findViewById(R.id.ll_track).getVisibility());
        click(location.findViewById(R.id.ll_track));
        ActivityController<BusTrackActivity> trackScreen = open(location, BusTrackActivity.class);
        BusTrackActivity track = trackScreen.get();
        waitFor(() -> !map(track).getPolylines().isEmpty());
        // The day's route is drawn as one line of 8 points.
        assertEquals(8, map(track).getPolylines().get(0).getOptions().getPoints().size());

        // back from both maps closes them cleanly
        track.onBackPressed();
        // The screens are driven through pause, stop and destroy, so the map's teardown runs after
        // leaving by back.
        trackScreen.pause().stop().destroy();
        location.onBackPressed();
        locationScreen.pause().stop().destroy();
    }

    private static <T extends android.app.Activity> ActivityController<T> open(android.app.Activity from, Class<T> type) {
        // Builds the screen from the intent the given screen started last and sets it up,
        // returning the controller so the caller can move it through the rest of its lifecycle.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
    }

    /** A parent sees only the child's bus with the child's last swipe, and no route. */
    @Test
    public void parentSeesTheChildsBus() {
        signIn("13800000001", 0);
        SchoolBusActivity buses = Robolectric.buildActivity(SchoolBusActivity.class).setup().get();
        waitFor(() -> shows(buses, "1号校车"));
        // The parent's list holds only the bus their child rides.
        assertFalse(shows(buses, "2号校车"));
        tap(buses, "1号校车");
        BusLocationActivity location = next(buses, BusLocationActivity.class);
        waitFor(() -> map(location).getMarkers().size() == 1);
        // The route entry is hidden for a parent.
        assertEquals(View.GONE, location.findViewById(R.id.ll_track).getVisibility());
    }

    @Test
    public void expiredSessionGoesToLogin() {
        JsonObject role = signIn("13800000001", 0);
        server.closeSession(role.get("token").getAsString());
        SchoolBusActivity buses = Robolectric.buildActivity(SchoolBusActivity.class).setup().get();
        waitFor(() -> {
            // peekNextStartedActivity leaves the intent in place, so each poll sees the same
            // latest start until the login one arrives.
            Intent intent = shadowOf(buses).peekNextStartedActivity();
            return intent != null && LoginActivity.class.getName().equals(intent.getComponent().getClassName());
        });
    }
}
