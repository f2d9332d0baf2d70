/*
 * Exercises the temperature check-in screen with ThermometerStandIn installed; its measure and
 * swipeCard calls feed readings and card serials to the screen. The first test saves a device MAC
 * and name, so the screen connects at start, and a temperature followed by a card posts a record
 * on its own. The second test clears the MAC and turns AUTO off. It picks the device through
 * BleDeviceActivity by handing the result back, checks that a card only fills the field until the
 * post button is pressed, and checks that the server refuses an unbound card.
 */
package com.solbevel.pajx_sc_android.ui.activity.att.temperature;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.cyrelio.sdk.ble.BleReadClient;
import com.google.gson.JsonObject;
import com.solbevel.pajx_sc_android.AppTestBase;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.ThermometerStandIn;

/**
 * With the thermometer saved from an earlier pick, the screen connects at start; a temperature
 * and then a card make a record for the card's student. A thermometer picked from the device list
 * connects too; in manual mode the record goes with the post button, and an unknown card is
 * refused by the server.
 */
public class AttTemperatureActivityTest extends AppTestBase {

    @After
    public void dropThermometerLink() {
        // The reader client is a singleton and outlives the test's Bluetooth state.
        BleReadClient.getInstance().disconnect();
    }

    @Test
    public void cardAfterTemperatureRecordsTheStudent() {
        // The success sound is played through MediaPlayer, which needs media info under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ThermometerStandIn thermometer = ThermometerStandIn.install();
        signIn("13800000003", 0);
        // Stored under the keys the screen reads at start; with a MAC present it connects without
        // going through the device list.
        SharePreferencesUtil.getInstance().putString2("MAC", ThermometerStandIn.MAC);
        SharePreferencesUtil.getInstance().putString2("BLE_NAME", ThermometerStandIn.NAME);
        int before = server.list("stu_att").size();

        AttTemperatureActivity activity = Robolectric.buildActivity(AttTemperatureActivity.class,
                new Intent().putExtra("from_flag", "HOME")).setup().get();
        // Waiting for the connected device's name keeps the measure call below from running before
        // the link is up.
        waitFor(() -> ThermometerStandIn.NAME.equals(text(activity.findViewById(R.id.tv_ble_device))));

        thermometer.measure(36.92);
        // The reading 36.92 is shown with one decimal, as 36.9.
        waitFor(() -> "36.9℃".equals(text(activity.findViewById(R.id.tv_temperature))));
        // Student 5001's card_no 1000000001 is serial 3B9ACA01.
        thermometer.swipeCard("3B9ACA01");
        // No button is pressed here, so the test waits on the server count for the automatic post.
        waitFor(() -> server.list("stu_att").size() == before + 1);

        JsonObject record = server.list("stu_att").get(before).getAsJsonObject();
        assertEquals("5001", record.get("stu_id").getAsString());
        assertEquals("36.9", record.get("temperature").getAsString());
        // No direction button is pressed in this test and the record carries 1; the second test
        // presses rb_out and gets 2.
        assertEquals("1", record.get("inout_type").getAsString());
        // The equipment number sent is the thermometer's name, not its MAC.
        assertEquals(ThermometerStandIn.NAME, record.get("equ_no").getAsString());
        assertEquals("3B9ACA01", text(activity.findViewById(R.id.tv_card_sn)));
    }

    @Test
    public void pickedThermometerAndManualPost() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ThermometerStandIn thermometer = ThermometerStandIn.install();
        // Location and Bluetooth permissions are granted so the device list can scan without
        // asking.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        signIn("13800000003", 0);
        // An empty saved MAC leaves nothing to connect to at start, so the device has to be picked
        // from the list.
        SharePreferencesUtil.getInstance().putString2("MAC", "");
        SharePreferencesUtil.getInstance().putBoolean2("AUTO", false);
        int before = server.list("stu_att").size();

        AttTemperatureActivity activity = Robolectric.buildActivity(AttTemperatureActivity.class).setup().get();
        activity.findViewById(R.id.rl_ble_device).performClick();
        // The device list is started for a result, and its intent is reused to build that activity
        // here.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        BleDeviceActivity devices = Robolectric.buildActivity(BleDeviceActivity.class, pick.intent).setup().get();
        tapText(devices, ThermometerStandIn.NAME);
        assertEquals(300, shadowOf(devices).getResultCode());
        // The two activities are built separately, so the device list's result intent is delivered
        // to the screen by hand.
        shadowOf(activity).receiveResult(pick.intent, 300, shadowOf(devices).getResultIntent());
        waitFor(() -> ThermometerStandIn.NAME.equals(text(activity.findViewById(R.id.tv_ble_device))));

        activity.findViewById(R.id.rb_out).performClick();
        thermometer.measure(37.45);
        // Student 5003: card_no 1000000003 = 3B9ACA03. Manual mode waits for the post button.
        thermometer.swipeCard("3B9ACA03");
        waitFor(() -> "3B9ACA03".equals(text(activity.findViewById(R.id.tv_card_sn))));
        // In manual mode the swipe only fills the card field; no record has been sent yet.
        assertEquals(before, server.list("stu_att").size());
        activity.findViewById(R.id.tv_post).performClick();
        waitFor(() -> server.list("stu_att").size() == before + 1);
        JsonObject record = server.list("stu_att").get(before).getAsJsonObject();
        assertEquals("5003", record.get("stu_id").getAsString());
        // 37.45 is recorded as 37.4, keeping one decimal like 36.9 in the first test.
        assertEquals("37.4", record.get("temperature").getAsString());
        assertEquals("2", record.get("inout_type").getAsString());

        // A serial that belongs to no student's card.
        thermometer.swipeCard("0A0B0C0D");
        waitFor(() -> "0A0B0C0D".equals(text(activity.findViewById(R.id.tv_card_sn))));
        activity.findViewById(R.id.tv_post).performClick();
        waitForToast("卡号未绑定学生");
        // The refused post leaves the count where the first post put it.
        assertEquals(before + 1, server.list("stu_att").size());
    }
}
