/*
 * Drives a Bluetooth RFCOMM card reader through one shared client. connectDevice or connectByMac
 * bonds with the device, opens the socket and starts a BtConnectedThread. onSocketChanged can
 * later swap in a new socket or mark the link as down. Each request method checks checkState,
 * resets a reply field, writes a framed command through writeBytes and then waits in awaitSeconds.
 * Meanwhile handleResponse routes each reply frame into the field matching its first two bytes.
 * Because replies land in shared fields, overlapping requests would overwrite each other's
 * results. readIdCard chooses the server-assisted KT8003 flow, the offline flow or the unicom
 * packet flow from the device type and firmware version.
 */
package com.cyrelio.sdk.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.cyrelio.sdk.DeviceInfo;
import com.cyrelio.sdk.HealthCardItem;
import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.KaerReadClient;
import com.cyrelio.sdk.nativepackage.KTIDCard;
import com.cyrelio.sdk.utils.CardCode;
import com.cyrelio.sdk.utils.CommonUtil;
import com.cyrelio.sdk.utils.FileUtils;
import com.cyrelio.sdk.utils.HttpURLConnectionUtil;
import com.cyrelio.sdk.utils.LogUtils;
import com.cyrelio.sdk.utils.SHA1Security;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BtReadClient extends KaerReadClient implements IBtConnectListener {

    /**
     * Link state shared by all instances: 0 means disconnected and 2 means connected. checkState,
     * sendHandshake and measureLatency refuse to send unless it is 2.
     */
    static int connectState = 0;
    BluetoothDevice device;
    private BluetoothSocket socket;
    BtConnectedThread connectionThread;
    OnBluetoothListener bluetoothListener;
    private DeviceType.Device deviceType;
    private static BtReadClient instance;
    private int port = 6888;
    private boolean secure;
    private String host;
    private String serverUrl;
    /**
     * Cleared before each server-assisted read. If it is true once a 15 s or 10 s wait ends with
     * the preset code 2 still in place, the read reports 188.
     */
    boolean aborted;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    /**
     * Reply slots filled by handleResponse. Each request method first resets its slot to a
     * sentinel (-1, null or a code-2 item), so a different value after the wait means the reader
     * answered.
     */
    private int responseStatus;
    private byte[] responseK1;
    private byte[] responseY0;
    private byte[] responseZ0;
    private byte[] responseA0;
    private byte[] responseB0;
    private int responseO0;
    private int responseQ0;
    private HealthCardItem healthCardItem;
    /**
     * Preset to 100 by measureLatency and returned after waitShort, so it stays 100 unless
     * something updates it during that wait.
     */
    int resultCode2;


    /**
     * Only getInstance constructs the client, and construction resets the static link state to
     * disconnected.
     */
    private BtReadClient() {
        connectState = 0;
    }

    /**
     * Verifies the checksum of a unicom packet and turns its payload into the card result.
     */
    final void handleDataWithUnicom(byte[] header, byte[] payload, int length) {
        // The checksum covers header and payload together, so both are joined into one buffer
        // before BtUnicomProto.isChecksumOk checks it. A failed check yields code 16.
        byte[] packet = new byte[header.length + payload.length];
        System.arraycopy(header, 0, packet, 0, header.length);
        System.arraycopy(payload, 0, packet, header.length, payload.length);
        boolean checksumOk = BtUnicomProto.isChecksumOk(packet);
        LogUtils.info("handleDataWithUnicom is_checksum_ok " + checksumOk);
        if (!checksumOk) {
            result = new IDCardItem(16);
            return;
        }
        // A reply counts as an answer to the card command only when payload bytes 1..2 echo 0x0a
        // 0x04, the pair readUnicomCard sends, and the payload is longer than 13 bytes. Byte 3
        // must be zero, otherwise the code is 65. A byte 13 of 0x90 passes the payload from offset
        // 11 onward to IDCardItem; for example, a 20-byte payload gives bytes 11..19. Any other
        // byte 13 becomes the error code.
        if (payload.length > 13 && Arrays.equals(Arrays.copyOfRange(payload, 1, 3), new byte[]{10, 4})) {
            if (payload[3] == 0) {
                result = payload[13] == (byte) 0x90
                        ? new IDCardItem(Arrays.copyOfRange(payload, 11, payload.length))
                        : new IDCardItem(payload[13]);
            } else {
                result = new IDCardItem(65);
            }
        } else {
            // Any other short or unrelated packet yields its byte 13 as the code if that byte
            // exists, else 65.
            result = payload.length > 13 ? new IDCardItem(payload[13]) : new IDCardItem(65);
        }
    }

    /**
     * Lazily creates the single shared client. startServerConnection hands this same instance to
     * initReader.
     */
    public static BtReadClient getInstance() {
        if (instance == null) {
            instance = new BtReadClient();
        }
        return instance;
    }


    @Override
    protected String getReaderMac() {
        if (device != null) {
            // Strips colons from the address, so "00:11:22:33:44:55" becomes "001122334455";
            // without a device the result is an empty string.
            return device.getAddress().replaceAll(":", "");
        }
        return "";
    }

    @Override
    protected String getReaderId() {
        if (device != null) {
            return device.getName();
        }
        return "";
    }

    @Override
    protected int getReaderType() {
        return 0x20;
    }

    @Override
    protected String getReaderVersion() {
        if (deviceInfo != null) {
            return deviceInfo.remark;
        }
        return "";
    }

    @Override
    protected String getSoftwareVersion() {
        return "android_5.8.8_20200329";
    }

    public int verifyPin(String pin) {
        // Anything other than exactly four digits is rejected with 8 before the link is touched.
        // The length check also rules out the empty string that isNumeric would accept.
        if (TextUtils.isEmpty(pin) || pin.length() != 4 || !isNumeric(pin)) return 8;
        byte[] reqDatas = pin.getBytes();
        responseStatus = -1;
        int resultCode = checkState();
        if (resultCode == 0) {
            // The frame is the two-byte pinPrefix followed by the PIN's ASCII bytes, so "1234"
            // gives a 6-byte frame.
            byte[] data = new byte[reqDatas.length + 2];
            System.arraycopy(pinPrefix, 0, data, 0, 2);
            System.arraycopy(reqDatas, 0, data, 2, reqDatas.length);
            writeBytes(wrapCommand(data));
            awaitSeconds(5);
            // A status still at -1 means no reply came and gives 2. The stored status is a
            // sign-extended byte, so 0x90 arrives as -112 and is compared against (byte) 0x90; it
            // maps to success 0, and any other status is returned unchanged.
            if (responseStatus != -1) {
                resultCode = responseStatus == (byte) 0x90 ? 0 : responseStatus;
            } else {
                resultCode = 2;
            }
        }
        return resultCode;
    }

    @Override
    protected boolean handleResponse(byte[] data, int length) {
        // The base class's answer is only logged; this method always returns true.
        LogUtils.info("handleDataWithCA match " + super.handleResponse(data, length));
        // A frame needs at least two command bytes plus one status byte, so anything shorter is
        // dropped.
        if (data == null || data.length < 3 || length < 3) {
            return true;
        }
        // The first two bytes name the command this frame answers and byte 2 is its status. On
        // 0x90 the payload is extracted; any other status is stored alone as a one-byte array,
        // which callers treat as an error code.
        byte[] relatedCommand = Arrays.copyOf(data, 2);
        if (Arrays.equals(pinPrefix, relatedCommand)) {
            responseStatus = data[2];
        } else if (Arrays.equals(channelKCommand, relatedCommand)) {
            if (data[2] == (byte) 0x90) {
                responseK1 = extractPayload(data, length);
            } else {
                responseK1 = new byte[]{data[2]};
            }
        } else if (Arrays.equals(statusCommand, relatedCommand)) {
            if (data[2] == (byte) 0x90) {
                responseY0 = extractPayload(data, length);
            } else {
                responseY0 = new byte[]{data[2]};
            }
        } else if (Arrays.equals(channelZCommand, relatedCommand)) {
            if (data[2] == (byte) 0x90) {
                responseZ0 = extractPayload(data, length);
            } else {
                responseZ0 = new byte[]{data[2]};
            }
        } else if (Arrays.equals(channelACommand, relatedCommand)) {
            if (data[2] == (byte) 0x90) {
                responseA0 = extractPayload(data, length);
            } else {
                responseA0 = new byte[]{data[2]};
            }
        } else if (Arrays.equals(channelBCommand, relatedCommand)) {
            if (data[2] == (byte) 0x90) {
                responseB0 = extractPayload(data, length);
            } else {
                responseB0 = new byte[]{data[2]};
            }
        } else if (Arrays.equals(statusFlagCommand, relatedCommand)) {
            // The status-flag and result commands keep only their sign-extended status byte, with
            // no payload.
            responseO0 = data[2];
        } else if (Arrays.equals(resultCommand, relatedCommand)) {
            responseQ0 = data[2];
        } else if (Arrays.equals(healthCardCommand, relatedCommand)) {
            if (data[2] == (byte) 0x90) {
                byte[] adata = extractPayload(data, length);
                healthCardItem = new HealthCardItem(adata);
            } else {
                healthCardItem = new HealthCardItem(data[2]);
            }
        }
        return true;
    }

    private static byte[] extractPayload(byte[] data, int length) {
        // Copies from offset 3 up to length - 1, so the last byte of the reported length is left
        // out. The end is capped at the array size and never drops below 3, so a short frame
        // yields an empty array. Example: a 10-byte array with length 8 gives bytes 3..6.
        int end = Math.max(3, Math.min(length - 1, data.length));
        return Arrays.copyOfRange(data, 3, end);
    }

    public int sendHandshake() {
        byte[] handshake = new byte[]{(byte) 0xA5, (byte) 0xA5, (byte) 0x0, (byte) 0x5f, (byte) 0x0, (byte) 0x01, (byte) 0x01, (byte) 0x2d};

        // The fixed frame is written only when connected with a socket. The method returns 0 once
        // it is written and -1 otherwise; no reply is awaited.
        if (socket != null && connectState == 2) {
            writeBytes(handshake);
            return 0;
        } else {
            return -1;
        }
    }

    private long lastTimestamp;
    private StringBuilder logBuilder;

    public int measureLatency() {
        // Returns 102 while another read holds busy, and 101 below when the link is down.
        if (busy) {
            return 102;
        } else {
            if (logBuilder == null) {
                logBuilder = new StringBuilder();
            } else {
                // The log buffer is reused and cleared on each call, so it only ever holds one
                // measurement.
                logBuilder.setLength(0);
            }
            resultCode2 = 100;
            byte[] heartBeatMsg = new byte[]{(byte) 0xa5, (byte) 0xa5, (byte) 0x7f, (byte) 0x10,
                    (byte) 0x0, (byte) 0x0e, (byte) 0x32, (byte) 0x30, (byte) 0x31, (byte) 0x35, (byte) 0x31,
                    (byte) 0x30, (byte) 0x32, (byte) 0x37, (byte) 0x30, (byte) 0x39, (byte) 0x34, (byte) 0x38,
                    (byte) 0x30, (byte) 0x30, (byte) 0x66};

            if (socket != null && connectState == 2) {
                // The elapsed time brackets only the writeBytes call and is appended to logBuilder
                // in milliseconds.
                lastTimestamp = System.currentTimeMillis();
                writeBytes(heartBeatMsg);

                long now = System.currentTimeMillis();

                long t2 = now;
                logBuilder.append((t2 - lastTimestamp) + "毫秒,");
                lastTimestamp = t2;
                waitShort();
                return resultCode2;
            } else {
                return 101;
            }
        }
    }

    public int readStatusFlag() {
        int resultCode = checkState();
        if (resultCode == 0) {
            // The -1 preset makes an unanswered request return -1.
            responseO0 = -1;
            byte[] reqCommand = new byte[]{statusFlagCommand[0], statusFlagCommand[1], (byte) 0x2};
            writeBytes(wrapCommand(reqCommand));
            awaitSeconds(5);
        }
        return responseO0;
    }

    @Override
    protected int checkState() {
        // Link state is checked before the socket, so a disconnected client reports 186 even when
        // a stale socket remains; 187 means connected but without a socket.
        if (connectState != 2) {
            return 186;
        } else if (socket == null) {
            return 187;
        } else {
            return 0;
        }
    }

    public boolean connectDevice(BluetoothDevice device) {
        if (device == null) {
            LogUtils.warn("BluetoothDevice is null");
            return false;
        }
        // The model is decided from the device name before bonding and is kept even if the
        // connection later fails.
        deviceType = DeviceType.getDeviceType(device.getName());
        // Bonding is started through reflection on createBond. A reflection failure returns false.
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            try {
                LogUtils.logWithLevel("设备未绑定", 100);
                Method creMethod = BluetoothDevice.class.getMethod("createBond");
                creMethod.invoke(device);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error("createBond " + e.getMessage());
                return false;
            }
        }
        // createBond only starts pairing, so a device still unbonded right after it returns false.
        // The caller must try again once pairing completes.
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            return false;
        }
        // Switching to a different reader drops the current link so the branch below reconnects.
        // The same address while connected falls through to the already-connected branch.
        if (connectState == 2 && this.device != null && !this.device.getAddress().equals(device.getAddress())) {
            disconnectBt();
        }
        if (connectState == 0) {
            this.device = device;
            BluetoothSocket socket = null;
            // Build.VERSION.SDK is parsed as the API level. Level 10 or lower uses a secure RFCOMM
            // socket, newer levels use an insecure one, and both target the Serial Port Profile
            // UUID.
            int osVersion = Integer.valueOf(Build.VERSION.SDK).intValue();
            try {
                if (osVersion <= 10) {
                    LogUtils.info("osVersion<=10  " + osVersion);
                    socket = device.createRfcommSocketToServiceRecord(UUID
                            .fromString("00001101-0000-1000-8000-00805f9b34fb"));
                } else {
                    LogUtils.info("osVersion>10 " + osVersion);
                    socket = device.createInsecureRfcommSocketToServiceRecord(UUID
                            .fromString("00001101-0000-1000-8000-00805f9b34fb"));
                }
                this.socket = socket;
                // connect blocks until linked or failed. Any exception clears the socket and
                // returns false, leaving connectState at 0.
                this.socket.connect();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.logWithLevel("exception " + e.getMessage(), 100);
                this.socket = null;
                LogUtils.errorWithLevel("bt socket 连接失败!", 100);
                return false;
            }
            // State becomes 2 only after connect succeeds. Any earlier reader thread is closed
            // before a new one starts, so a single thread serves the socket.
            connectState = 2;
            if (connectionThread != null) {
                connectionThread.closeSocket();
                connectionThread = null;
            }
            connectionThread = new BtConnectedThread(this, this.socket);
            connectionThread.start();
            try {
                // Pauses 200 ms after starting the thread, before getDeviceInfo sends its request.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (deviceInfo == null) {
                getDeviceInfo();
            }
            if (bluetoothListener != null) {
                bluetoothListener.onConnectStateChanged(true);
            }
            return true;
        } else {
            // connectState is already nonzero here, so the existing link is kept and true is
            // returned.
            LogUtils.info("蓝牙已连接，不需要再次操作");
            return true;
        }
    }

    public boolean connectByMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            LogUtils.warn("mac is null");
            return false;
        }
        // Returns false when Bluetooth is missing or switched off. A malformed address makes
        // getRemoteDevice throw IllegalArgumentException, which is not caught here.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            LogUtils.info("adapter ＝ null ");
            return false;
        }
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        return connectDevice(device);
    }

    public int connectWebSocket(Context context, String host, int port, String appId, String appKey, boolean secure) {
        this.host = host;
        this.port = port;
        this.appId = appId;
        this.appKey = appKey;
        this.secure = secure;
        String url;
        if (secure) {
            url = "wss://";
        } else {
            url = "ws://";
        }
        url += host + ":" + port;
        return startServerConnection(context, url, appId, appKey);
    }

    public int startServerConnection(Context context, String url, String appId, String appKey) {
        // An empty URL is rejected with 8 before anything is stored.
        if (TextUtils.isEmpty(url)) {
            return 8;
        } else {
            serverUrl = url;
            int resultCode = super.initReader(instance, context, serverUrl, appId, appKey);
            return resultCode;
        }
    }

    public boolean disconnectBt() {
        LogUtils.info("BtReadClient disconnectBt");
        // Device info is cleared even when no link exists, so the next connection fetches it
        // again.
        deviceInfo = null;
        if (connectState != 2 || connectionThread == null) {
            return false;
        } else {
            // The state is reset and the listener told before the socket closes, so a callback
            // already sees the client as disconnected.
            connectState = 0;
            if (bluetoothListener != null) {
                bluetoothListener.onConnectStateChanged(false);
            }
            connectionThread.closeSocket();
            connectionThread = null;
            device = null;
            return true;
        }
    }

    public int getConnectState() {
        return connectState;
    }

    public byte[] readChannelB() {
        int resultCode = checkState();
        if (resultCode == 0) {
            // null after the 3 s wait means no reply, and a one-byte array holds the reader's
            // error status. When checkState fails nothing is sent and the previous value is
            // returned.
            responseB0 = null;
            writeBytes(wrapCommand(channelBCommand));
            awaitSeconds(3);
        }
        return responseB0;
    }

    public byte[] readChannelA() {
        int resultCode = checkState();
        if (resultCode == 0) {
            responseA0 = null;
            writeBytes(wrapCommand(channelACommand));
            awaitSeconds(3);
        }
        return responseA0;
    }

    @Override
    public void onSocketChanged(BluetoothSocket socket) {
        // A null socket only marks the link down and notifies the listener; the reader thread is
        // not closed here.
        if (socket == null) {
            connectState = 0;
            if (bluetoothListener != null)
                bluetoothListener.onConnectStateChanged(false);
        } else {
            // A new socket replaces the old one and restarts the reader thread as connectDevice
            // does, but without the 200 ms pause or a device-info request.
            connectState = 2;
            this.socket = socket;
            if (connectionThread != null) {
                connectionThread.closeSocket();
                connectionThread = null;
            }
            connectionThread = new BtConnectedThread(this, this.socket);
            connectionThread.start();
            if (bluetoothListener != null)
                bluetoothListener.onConnectStateChanged(true);
        }
    }

    public HealthCardItem readHealthCard() {
        int resultCode = checkState();
        if (resultCode == 0) {
            // The preset code-2 item is what the method returns if no reply arrives within 5 s.
            healthCardItem = new HealthCardItem(2);
            writeBytes(wrapCommand(healthCardCommand));
            awaitSeconds(5);
        }
        return healthCardItem;
    }

    @Override
    protected synchronized void writeBytes(byte[] data) {
        if (connectionThread != null) {
            connectionThread.send(data);
        }
    }

    public byte[] readChannelZ() {
        int resultCode = checkState();
        if (resultCode == 0) {
            // Channel Z is requested only after readStatusCode reports 0. Otherwise the method
            // returns null, or the previous value when the link was down.
            int state = readStatusCode();
            if (state == 0) {
                responseZ0 = null;
                writeBytes(wrapCommand(channelZCommand));
                awaitSeconds(3);
            }
        }
        return responseZ0;
    }

    private int readStatusCode() {
        if (checkState() == 0) {
            responseY0 = null;
            writeBytes(wrapCommand(statusCommand));
            awaitSeconds(3);
        }
        // A missing reply gives 2 and a one-byte reply gives that error byte. Any longer or empty
        // payload, meaning a 0x90 status, gives 0.
        if (responseY0 == null) {
            return 2;
        } else if (responseY0.length == 1) {
            return responseY0[0];
        } else {
            return 0;
        }
    }

    public byte[] readChannelK() {
        int resultCode = checkState();
        if (resultCode == 0) {
            responseK1 = null;
            writeBytes(wrapCommand(channelKCommand));
            awaitSeconds(5);
        }
        return responseK1;
    }


    /**
     * 判断字符串是不是全部是数字
     */
    public boolean isNumeric(String str) {
        // The pattern also matches the empty string.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }


    public IDCardItem readIdCard() {
        if (deviceType == DeviceType.Device.KT8003) {
            LogUtils.info("readCard KT8003");
            return readIdCardKt8003();
        }
        // deviceInfo is filled in asynchronously; if it is still null after getDeviceInfo, the
        // unicom path is used.
        if (deviceInfo == null) getDeviceInfo();
        boolean flag = false;
        // The firmware number is the text after the first "V", read as major * 100 + minor.
        // "V1.49" gives 149, which is above 148 and selects the offline flow. "V1.48" gives 148
        // and selects the unicom flow, as do a missing dot, a single part or non-numeric parts,
        // since these leave 0.
        if (deviceInfo != null && deviceInfo.softwareVersion.contains("V")) {
            String version = deviceInfo.softwareVersion.substring(deviceInfo.softwareVersion.indexOf("V") + 1);
            if (version.contains(".")) {
                String[] arr = version.split("\\.");
                int d = 0;
                if (arr.length > 1) {
                    try {
                        d = Integer.parseInt(arr[0]) * 100 + Integer.parseInt(arr[1]);
                    } catch (NumberFormatException e) {
                        d = 0;
                    }
                }
                LogUtils.info("readCert KT8000 " + d);
                if (d > 148) {
                    flag = true;
                }
            }
        }
        if (flag) {
            return readIdCardByType(0);
        } else {
            return readIdCardByType(1);
        }
    }

    public IDCardItem readIdCardByType(int type) {
        if (deviceType == DeviceType.Device.KT8003) {
            LogUtils.info("readCard KT8003");
            return readIdCardKt8003();
        }
        if (deviceType == DeviceType.Device.KT8000) {
            LogUtils.info("readCard KT8000");
            if (type == 0) {
                return readIdCardWithoutNet();
            } else {
                return readUnicomCard();
            }
        }
        // deviceType is null until a device has been connected or read, which gives 163.
        return result = new IDCardItem(163);
    }

    public IDCardItem readIdCardDefault() {
        return readIdCard();
    }


    public IDCardItem readIdCardKt8003() {
        resultText = null;
        result = null;
        int resultCode = getReaderStatus();
        // Status 7 triggers a fresh server connection with the stored URL and credentials before
        // reading.
        if (resultCode == 7) {
            resultCode = startServerConnection(context, serverUrl, appId, appKey);
        }
        if (resultCode == 0) {
            resultCode = checkState();
            if (resultCode == 0) {
                if (deviceInfo == null) {
                    getDeviceInfo();
                }
                aborted = false;
                // restartFlow starts the exchange, and result is filled in asynchronously. The
                // code-2 preset survives the 15 s wait only on timeout, which is then reported to
                // the reader thread and becomes 188 if the read was aborted.
                restartFlow();
                result = new IDCardItem(2);
                this.awaitSeconds(15);
                if (result.retCode == 2) {
                    if (connectState == 2) {
                        connectionThread.reportError();
                    }
                    if (aborted) {
                        result = new IDCardItem(188);
                    }
                }
            }
        }
        // result is still null when the server or link check failed, so that failing code becomes
        // the item. notifyResult runs for every outcome.
        if (result == null) result = new IDCardItem(resultCode);
        notifyResult(result);
        return result;
    }

    public IDCardItem readIdCardWithAuth(String jsonString) {
        String appId = null, baseUrl = null, restPath = null;
        try {
            JSONObject jo = new JSONObject(jsonString);
            appId = CommonUtil.getJsonString(jo, "appId");
            baseUrl = CommonUtil.getJsonString(jo, "baseUrl");
            restPath = CommonUtil.getJsonString(jo, "restPath");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON must supply appId, baseUrl and restPath; malformed JSON leaves them null and
        // also gives 8.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(restPath)) {
            return new IDCardItem(8);
        }
        String url = baseUrl + restPath;
        Map<String, String> map = new HashMap();
        map.put("appId", appId);
        map.put("secretKey", appId);
        String resultStr = HttpURLConnectionUtil.request(url, map);
        String id = null;
        // An empty response or one without secretKey gives 51 before the card is read.
        if (TextUtils.isEmpty(resultStr)) return new IDCardItem(51);
        try {
            JSONObject jo = new JSONObject(resultStr);
            id = CommonUtil.getJsonString(jo, "secretKey");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(id)) {
            return new IDCardItem(51);
        }
        LogUtils.info("result received");
        IDCardItem cardItem = readIdCard();
        // Only for retCode 1 is the signature set, as SHA-1 of the four signed fields concatenated
        // with the key returned by the server.
        if (cardItem.retCode == 1) {
            cardItem.signature = SHA1Security.digest(cardItem.firstSignedField + cardItem.secondSignedField
                    + cardItem.thirdSignedField + cardItem.fourthSignedField + id);
        }
        return cardItem;
    }

    public IDCardItem readIdCardByDevice(BluetoothDevice mdevice) {
        if (mdevice == null) {
            LogUtils.warn("BluetoothDevice is null");
            return new IDCardItem(8);
        }
        result = null;
        DeviceType.Device type = DeviceType.getDeviceType(mdevice.getName());
        deviceType = type;
        if (type == DeviceType.Device.KT8003) {
            return readIdCardKt8003();
        } else if (type == DeviceType.Device.KT8000) {
            // The KT8000 path talks to the reader through the KTIDCard native calls instead of the
            // socket, so any socket link is dropped first.
            disconnectBt();
            int ret = KTIDCard.openIDCard(2, mdevice.getAddress(), "");//连接设备
            if (ret != 0) {
                return new IDCardItem(ret);
            }
            byte[] v = new byte[64];
            KTIDCard.getIDCardVersion(v);
            // The version text runs up to the first zero byte. If all 64 bytes are nonzero,
            // deviceInfo is left unchanged.
            for (int i = 0; i < 64; i++) {
                if (v[i] == 0) {
                    deviceInfo = new DeviceInfo((byte) 0x1);
                    parseDeviceInfo(Arrays.copyOf(v, i));
                    break;
                }
            }
            device = mdevice;
            int resultCode = getReaderStatus();
            if (resultCode == 7) {
                resultCode = startServerConnection(context, serverUrl, appId, appKey);
            }
            // Every failure after a successful openIDCard closes the device before returning.
            if (resultCode != 0) {
                KTIDCard.closeIDCard();
                return new IDCardItem(resultCode);
            }
            // The native read needs the session token from the server, so it fails with 181 if
            // that token is missing.
            if (TextUtils.isEmpty(sessionToken)) {
                KTIDCard.closeIDCard();
                return new IDCardItem(181);
            }
            KTIDCard.setRandomKey(sessionToken);
            byte[] baseInfo = new byte[256];
            byte[] photo = new byte[1024];
            byte[] random = new byte[16];
            ret = KTIDCard.getIdCardInfo(baseInfo, photo, random);//读卡

            KTIDCard.closeIDCard();
            if (ret != 0) {
                return new IDCardItem(ret);
            }
            byte[] hearder = {0, 0, (byte) 0x90, 0x01, 0, 0x04, 0, 0, 0};
            // The buffer is 1290 bytes: a 9-byte header, 256 bytes of base info at offset 9 and
            // 1024 photo bytes at offset 265, leaving one zero byte at the end.
            byte[] fpData = new byte[1290];
            System.arraycopy(hearder, 0, fpData, 0, 9);
            System.arraycopy(baseInfo, 0, fpData, 9, 256);
            System.arraycopy(photo, 0, fpData, 265, 1024);
            result = new IDCardItem(fpData);
            String randomStr = android.util.Base64.encodeToString(random, android.util.Base64.DEFAULT);
            String idcardStr = android.util.Base64.encodeToString(baseInfo, android.util.Base64.DEFAULT);
            notifyKtResult(result, randomStr, idcardStr);
            // No link stays open after this path, so the device reference is cleared.
            device = null;
            return result;
        } else {
            return new IDCardItem(163);
        }
    }

    public IDCardItem readIdCardByMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            LogUtils.error("mac is null");
            return new IDCardItem(8);
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Missing or disabled Bluetooth is reported as 8, the same code as an empty MAC.
        if (adapter == null || !adapter.isEnabled()) {
            LogUtils.error("adapter ＝ null ");
            return new IDCardItem(8);
        }
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        return readIdCardByDevice(device);
    }


    public IDCardItem readUnicomCard() {
        result = null;
        int resultCode = this.checkState();
        if (resultCode == 0) {
            resultCode = 2;
            byte[] msg;
            msg = BtUnicomProto.buildPacket((byte) 0x0a, (byte) 0x04, null);
            // headerLength is switched to 11 for this request and restored to 7 after the wait. If
            // result is still null then, the preset 2 marks a timeout.
            connectionThread.headerLength = 11;
            writeBytes(msg);
            awaitSeconds(5);
            connectionThread.headerLength = 7;
        }
        if (result == null) {
            result = new IDCardItem(resultCode);
        }
        return result;
    }

    /**
     * 卡片不联网读取
     */
    public IDCardItem readIdCardWithoutNet() {
        resultText = null;
        result = null;
        int resultCode = checkState();
        if (resultCode != 0) {
            result = new IDCardItem(resultCode);
        } else {
            // busy stays set for the whole offline read so measureLatency returns 102 meanwhile;
            // it is cleared at the end on every path.
            busy = true;
            resultCode = checkPowerState();
            LogUtils.info("searchIDCardWithoutNet " + resultCode);
            // A first power check that times out with 2 is retried once if the link is still up.
            // Any other failure skips the card steps.
            if (resultCode == 2) {
                LogUtils.warn("searchIDCardWithoutNet Timeout ");
                FileUtils.appendLog("searchIDCardWithoutNet first Timeout " + resultCode + ", 描述:" + CardCode.getDescription(resultCode));
                resultCode = checkState();
                if (resultCode == 0) {
                    resultCode = checkPowerState();
                    if (resultCode != 0) {
                        LogUtils.error("searchIDCardWithoutNet " + resultCode);
                        FileUtils.appendLog("searchIDCardWithoutNet second ret " + resultCode + ", 描述:" + CardCode.getDescription(resultCode));
                    }
                }
            }
            // The card check must pass before readCardStatus runs. A failing code becomes the
            // result only when result is still null.
            if (resultCode == 0) {
                resultCode = checkCardState();
                LogUtils.info("selectIDCardWithoutNet " + resultCode);
                if (resultCode == 0) {
                    resultCode = readCardStatus();
                } else {
                    LogUtils.warn("selectIDCardWithoutNet " + resultCode);
                    FileUtils.appendLog("selectIDCardWithoutNet ret " + resultCode + ",    描述:" + CardCode.getDescription(resultCode));
                }
            }
        }

        if (result == null) {
            result = new IDCardItem(resultCode);
        }
        busy = false;
        return result;
    }

    public IDCardItem readIdCardOnline() {
        result = null;
        int resultCode = getReaderStatus();
        if (resultCode == 7) {
            resultCode = startServerConnection(context, serverUrl, appId, appKey);
        }
        if (resultCode == 0) {
            resultCode = checkState();
            if (resultCode == 0) {
                if (deviceInfo == null) {
                    getDeviceInfo();
                }
                aborted = false;
                // Same flow as readIdCardKt8003, but with quickRead set and a 10 s wait. busy and
                // quickRead are cleared after the result is reported.
                quickRead = true;
                restartFlow();
                result = new IDCardItem(2);
                this.awaitSeconds(10);
                if (result.retCode == 2) {
                    if (connectState == 2) {
                        connectionThread.reportError();
                    }
                    if (aborted) {
                        result = new IDCardItem(188);
                    }
                }
            }
        }
        if (result == null) result = new IDCardItem(resultCode);
        notifyResult(result);
        busy = false;
        quickRead = false;
        return result;
    }

    public void setBluetoothListener(OnBluetoothListener bluetoothListener) {
        this.bluetoothListener = bluetoothListener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void connectServer(String host, int port, String appId, String appKey) {
        // Ports 7443 and 443 select the secure wss scheme; every other port uses ws.
        setServerConfig(host, port, appId, appKey, (port == 7443 || port == 443));
    }

    public void setServerConfig(String host, int port, String appId, String appKey, boolean secure) {
        this.host = host;
        this.port = port;
        this.appId = appId;
        this.appKey = appKey;
        this.secure = secure;
        String url;
        if (secure) {
            url = "wss://";
        } else {
            url = "ws://";
        }
        url += host + ":" + port;
        // Only stores the URL. The server connection is made later by startServerConnection when a
        // read finds reader status 7.
        serverUrl = url;
    }

    public void setRemoteConfig(String remoteServer, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        // The URL is used exactly as given, and host, port and secure keep their old values.
        serverUrl = remoteServer;
    }

    public int readResultW() {
        int resultCode = checkState();
        if (resultCode == 0) {
            // The -1 preset makes an unanswered request return -1.
            responseQ0 = -1;
            writeBytes(wrapCommand(resultCommand));
            awaitSeconds(5);
        }
        return responseQ0;
    }
}
