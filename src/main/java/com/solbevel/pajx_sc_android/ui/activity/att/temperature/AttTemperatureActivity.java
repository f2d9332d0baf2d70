/*
 * Runs a temperature-and-card attendance screen. A BLE reader client sends temperature readings,
 * card numbers and connection changes through callbacks, which are turned into handler messages so
 * that fields and text views change in handleMessage. The reader is either picked on
 * BleDeviceActivity or restored from the MAC and name saved in SharePreferencesUtil, and a
 * successful connect sets equipmentNo. submitRecord sends device, card, in/out flag, temperature
 * and unit to the presenter, either from the post button or, in AUTO mode, each time a card number
 * arrives. A screen wake lock is taken in onStart and released in onStop.
 */
package com.solbevel.pajx_sc_android.ui.activity.att.temperature;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrelio.sdk.OnDataReceivedListener;
import com.cyrelio.sdk.ble.BleReadClient;
import com.cyrelio.sdk.ble.KEBleCallback;
import com.cyrelio.sdk.utils.ByteUtils;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.EventMessage;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class AttTemperatureActivity extends BaseMvpActivity<GetDataPresenterImpl> implements KEBleCallback, OnDataReceivedListener {
    @BindView(R.id.tv_ble_device)
    TextView tvBleDevice;
    @BindView(R.id.tv_card_sn)
    TextView tvCardSn;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.rg_inout)
    RadioGroup rgInout;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.tv_auto_tips)
    TextView tvAutoTips;
    @BindView(R.id.tv_post)
    TextView tvPost;

    private BluetoothDevice bluetoothDevice;
    private BleReadClient bleReadClient;
    /**
     * Reader name, set only after connect returns 0; submitRecord will not send while it is empty.
     */
    private String equipmentNo;
    /**
     * cardSn, temperature and temperatureType are written only in handleMessage and keep their
     * last values between submissions, because nothing here clears them.
     */
    private String cardSn;
    /**
     * Sent as inout_flag: "1" when rb_in is checked, "2" when rb_out is checked, and "1" until the
     * radio group changes.
     */
    private String inoutFlag = "1";
    private String temperature;
    private String temperatureType;
    /**
     * Read from the "from_flag" intent extra in initPresenter; initData compares it with "HOME".
     */
    private String fromFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_att_temperature;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * Created by initBluetooth, acquired in onStart, then released and set to null in onStop, so
     * after a stop it is acquired again only once initBluetooth has built a new lock.
     */
    private PowerManager.WakeLock wakeLock;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        fromFlag = getIntent().getStringExtra("from_flag");
    }

    @Override
    protected void initData() {
        setTitleText("测温考勤");
        initBluetooth();
        initInOutListener();

        // AUTO defaults to true when unset, and onViewClicked and handleMessage use the same
        // default; auto mode hides the post button with INVISIBLE, which keeps its space, and
        // shows the tips.
        if (SharePreferencesUtil.getInstance().getBoolean("AUTO", true)){
            ivSwitch.setImageResource(R.mipmap.ic_switch_on);
            tvPost.setVisibility(View.INVISIBLE);
            tvAutoTips.setVisibility(View.VISIBLE);
        }else {
            ivSwitch.setImageResource(R.mipmap.ic_switch_off);
            tvPost.setVisibility(View.VISIBLE);
            tvAutoTips.setVisibility(View.GONE);
        }

        // "HOME" posts event 101; any other value, null included, posts 100.
        if (TextUtils.equals("HOME", fromFlag)){
            EventBus.getDefault().post(new EventMessage(101));
        }else {
            EventBus.getDefault().post(new EventMessage(100));
        }
    }

    /**
     * Holds the player started by playSuccessSound and is cleared when that playback completes.
     */
    public MediaPlayer mediaPlayer;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case cardSnMessage:
                    //卡号
                    cardSn = msg.obj.toString();
                    tvCardSn.setText(cardSn);

                    if (SharePreferencesUtil.getInstance().getBoolean("AUTO", true)){
                        submitRecord();
                    }

                    break;
                case temperatureMessage:
                    //温度
                    temperature = msg.obj.toString();
                    // arg1 is bytes[0] from onTemperatureReceived. 0 shows ℃, any other value shows ℉, and it is sent
                    // as temperature_type.
                    temperatureType = String.valueOf(msg.arg1);
                    tvTemperature.setText(temperature + (msg.arg1 == 0 ? "℃" : "℉"));
                    break;
                case 100:
                    // obj is the boxed result of connect, and only 0 counts as connected.
                    int response = Integer.parseInt(msg.obj.toString());
                    if (response == 0) {
                        UIUtil.showToast("蓝牙连接成功");

                        LogUtils.log("equ_no-->" + equipmentNo);
                        // The reader name set before message 100 was posted is shown as the
                        // connected device.
                        tvBleDevice.setText(equipmentNo);

                    } else {
                        UIUtil.showToast("蓝牙连接失败");
                        tvBleDevice.setText("");
                    }
                    break;
                case 101:
                    //蓝牙未连接
                    UIUtil.showToast("蓝牙连接已断开");
                    tvBleDevice.setText("");
                    break;
                case 700:
                    //蓝牙服务状态码
                    int code = Integer.parseInt(msg.obj.toString());
                    if (code == 0) {
                        UIUtil.showToast("蓝牙已断开");
                    } else {
                        UIUtil.showToast("蓝牙连接成功");
                        ByteBuffer.allocate(10).put((byte) 0x01);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 蓝牙配置
     */
    private void initBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {//如果蓝牙未开启
            // Asks the adapter to switch on directly, without prompting the user.
            bluetoothAdapter.enable();//开启蓝牙
            UIUtil.showToast("蓝牙已开启");
        }
        // The client is a shared instance; this activity registers itself as both the data
        // listener and the connection callback.
        bleReadClient = BleReadClient.getInstance();// 获取bleReadClient，蓝牙读卡client
        bleReadClient.setDataListener(this);
        bleReadClient.setDebug(false);// 设置是否打印Log日志
        bleReadClient.setBleCallback(this);// 设置读卡器连接状态监听

        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Each call of initBluetooth replaces wakeLock with a new dim-screen lock.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "KaerReadDemoDevelop:bt");

        // A device chosen on BleDeviceActivity connects on a new thread when not connected.
        // Otherwise the client disconnects, the saved MAC and name are cleared, and the screen reports a
        // disconnect.
        if (bluetoothDevice != null) {
            if (!bleReadClient.isConnected()) {
                // Connects off the calling thread; the result comes back through handler message
                // 100.
                new Thread(this::connectDevice).start();
            } else {
                bleReadClient.disconnect();
                SharePreferencesUtil.getInstance().putString2("MAC", "");
                SharePreferencesUtil.getInstance().putString2("BLE_NAME", "");
                handler.obtainMessage(101).sendToTarget();
            }
        } else {
            // No device chosen: reconnect to the saved MAC on the calling thread. An empty MAC
            // returns here without any connect attempt.
            String address = SharePreferencesUtil.getInstance().getString("MAC");
            String ble_name = SharePreferencesUtil.getInstance().getString("BLE_NAME");
            if (TextUtils.isEmpty(address)) {
                return;
            }
            try {
                // 0 means connected. The saved pair is rewritten on success and cleared on
                // failure, so a failing address is not tried again on the next start.
                int res = bleReadClient.connect(activityContext, address);
                if (res == 0) {
                    equipmentNo = ble_name;

                    SharePreferencesUtil.getInstance().putString2("MAC", address);
                    SharePreferencesUtil.getInstance().putString2("BLE_NAME", ble_name);

                    // Offline data is requested right after connecting; its return code is only
                    // logged.
                    int rst = bleReadClient.requestOfflineData();
                    LogUtils.log("请求离线数据返回" + (rst == 0 ? "成功" : rst));
                } else {
                    SharePreferencesUtil.getInstance().putString2("MAC", "");
                    SharePreferencesUtil.getInstance().putString2("BLE_NAME", "");
                }
                // Posted whether the connect succeeded or not; handleMessage picks the toast and
                // device label from res.
                handler.obtainMessage(100, res).sendToTarget();
            } catch (Exception e) {
                LogUtils.log("--" + e.getMessage());
                e.printStackTrace();
            }
        }

    }


    /**
     * Same steps as the saved-address branch of initBluetooth, but uses the chosen device's
     * address and name and runs on its own thread.
     */
    private void connectDevice() {
        LogUtils.log("开始连接设备...");
        try {
            int res = bleReadClient.connect(activityContext, bluetoothDevice.getAddress());
            LogUtils.log("蓝牙连接状态-->" + res);
            if (res == 0) {
                equipmentNo = bluetoothDevice.getName();
                SharePreferencesUtil.getInstance().putString2("MAC", bluetoothDevice.getAddress());
                SharePreferencesUtil.getInstance().putString2("BLE_NAME", bluetoothDevice.getName());

                int rst = bleReadClient.requestOfflineData();
                LogUtils.log("请求离线数据返回" + (rst == 0 ? "成功" : rst));
            } else {
                SharePreferencesUtil.getInstance().putString2("MAC", "");
                SharePreferencesUtil.getInstance().putString2("BLE_NAME", "");
            }
            handler.obtainMessage(100, res).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectStateChanged(int key) {
        // Passes key to the handler as message 700.
        handler.obtainMessage(700, key).sendToTarget();
    }

    @Override
    public void onResponseError(int responseErr) {

    }

    @Override
    public void onTemperatureCardReceived(byte[] bytes) {

    }

    @Override
    public void onTemperatureQrCodeReceived(byte[] bytes) {

    }

    /**
     * Distinct from the codes 100, 101 and 700 handled by the same handler.
     */
    private final int temperatureMessage = 0x10002, cardSnMessage = 0x10001;

    @Override
    public void onQrCodeReceived(byte[] bytes) {
    }

    @Override
    public void onTemperatureReceived(byte[] bytes) {
        // Layout: bytes[0] is the unit flag (0 = ℃), bytes[1] goes out as arg2 and is not read by
        // the handler, and bytes[2..3] are a big-endian value in hundredths, so at least 4 bytes
        // are needed. Example: 0x0E, 0x2E gives 3630, which becomes 36.30 and is formatted as
        // "36.3".
        byte[] temp = Arrays.copyOfRange(bytes, 2, bytes.length);
        double t = ((temp[0] & 0xff) << 8) + (temp[1] & 0xff);
        t = t / 100.0;
        handler.obtainMessage(temperatureMessage, bytes[0], bytes[1], formatTemperature(t)).sendToTarget();
    }

    @Override
    public void onCardNumberReceived(byte[] bytes) {
        // If the hex string is longer than 8 characters, its first two characters (one byte) are
        // dropped. Example: 5 bytes give 10 characters and the last 8 are kept, while 4 bytes stay
        // unchanged.
        String memCase = ByteUtils.bytesToHex(bytes);
        if (memCase.length() > 8) {
            memCase = memCase.substring(2);
        }

        handler.obtainMessage(cardSnMessage, memCase).sendToTarget();
    }

    /**
     * "#.0" with RoundingMode.DOWN cuts to one decimal without rounding: 36.37 gives "36.3", 37.99
     * gives "37.9", and 0.5 gives ".5" because the integer digit is optional.
     */
    private String formatTemperature(Double t) {
        DecimalFormat f = new DecimalFormat("#.0");
        f.setRoundingMode(RoundingMode.DOWN);
        return f.format(t);
    }


    /**
     * 选择考勤类型监听
     */
    private void initInOutListener() {
        RadioGroup rg = findViewById(R.id.rg_inout);
        rg.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_in:
                    inoutFlag = "1";
                    break;
                case R.id.rb_out:
                    inoutFlag = "2";
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 matches the picker launch in onViewClicked; BleDeviceActivity must
        // return 300 with EXTRA_DEVICE. With bluetoothDevice now set, initBluetooth connects if
        // the client is idle, otherwise it disconnects and clears the saved reader.
        if (requestCode == 200 && resultCode == 300) {
            if (data != null) {
                bluetoothDevice = data.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                initBluetooth();
                LogUtils.log("initBluetooth " + bluetoothDevice.getAddress() + ",device.getName() " + bluetoothDevice.getName());
            }
        }
    }

    @OnClick({R.id.tv_post, R.id.rl_ble_device, R.id.iv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_ble_device:
                startActivityForResult(new Intent(activityContext, BleDeviceActivity.class), 200);
                break;
            case R.id.tv_post:
                submitRecord();
                break;
            case R.id.iv_switch:
                // Flips AUTO and sets the switch image, post button and tips to the same states
                // initData uses.
                if (SharePreferencesUtil.getInstance().getBoolean("AUTO", true)){//自动-->手动
                    ivSwitch.setImageResource(R.mipmap.ic_switch_off);
                    SharePreferencesUtil.getInstance().putBoolean2("AUTO", false);
                    tvPost.setVisibility(View.VISIBLE);
                    tvAutoTips.setVisibility(View.GONE);
                }else {//手动-->自动
                    ivSwitch.setImageResource(R.mipmap.ic_switch_on);
                    SharePreferencesUtil.getInstance().putBoolean2("AUTO", true);
                    tvPost.setVisibility(View.INVISIBLE);
                    tvAutoTips.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交数据
     */
    private void submitRecord() {
        // Checked in order device, temperature, card; the first one missing shows its toast and
        // stops the submission.
        if (TextUtils.isEmpty(equipmentNo)) {
            UIUtil.showToast("请选择设备");
            return;
        }
        if (TextUtils.isEmpty(temperature)) {
            UIUtil.showToast("请先测体温");
            return;
        }
        if (TextUtils.isEmpty(cardSn)) {
            UIUtil.showToast("请刷卡");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("equ_no", equipmentNo);
        params.put("card_sn", cardSn);
        params.put("inout_flag", inoutFlag);
        params.put("temperature", temperature);
        params.put("temperature_type", temperatureType);
        // pos_time is the time of sending, not of measuring; the presenter handles the request
        // under the tag "ATT_TEMPERATURE".
        params.put("pos_time", DateUtil.getCurrentTime());
        presenter.loadRemoteData("api/app/att/returns/gun", params, "ATT_TEMPERATURE", "正在加载");
    }

    @SuppressLint("WakelockTimeout")
    @Override
    protected void onStart() {
        super.onStart();
        // Acquired with no timeout, so it stays held until onStop releases it.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    @Override
    public void handleResponseError(String result, String requestCode, int statusCode, String jsonStr) {
        super.handleResponseError(result, requestCode, statusCode, jsonStr);
        // Plays the sound after the base class has handled the response.
        playSuccessSound();
    }

    /**
     * 提交数据成功
     */
    private void playSuccessSound() {
        // Any previous player is released before a new one is made, so repeated submissions do not
        // pile up players.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(activityContext, R.raw.temperature_success);
        // The finished player is always released, but the field is cleared only if it still points
        // to that player, so a newer player started in the meantime is kept.
        mediaPlayer.setOnCompletionListener(mp -> {
            mp.release();
            if (mediaPlayer == mp) {
                mediaPlayer = null;
            }
        });
        //设置音量大小
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.start();
        // Volume is set to full on both channels once playback has started.
        mediaPlayer.setVolume(1, 1);
    }

    private void releaseWakeLock() {
        // Releases only a lock that is held, then drops it so that onStart cannot acquire it
        // again.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        releaseWakeLock();
    }

}
