package com.cyrelio.sdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.text.TextUtils;

import com.cyrelio.sdk.DataTransfer;
import com.cyrelio.sdk.OnDataReceivedListener;
import com.cyrelio.sdk.bt.BLESTATE;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Singleton BLE reader client (蓝牙测温读卡器). It speaks the frames of the other readers:
 * commands go out as packetHeader | 0x69 | length | command | xor, replies and reports come back as
 * dataHeader | length | cmd(2) status payload checksum. Card and temperature reports are pushed by
 * the reader and handed to the {@link OnDataReceivedListener}; link changes go to the
 * {@link KEBleCallback}. connect and the commands block the caller while waiting for the reader.
 */
public class BleReadClient {

    /** Client Characteristic Configuration descriptor, which switches notifications on */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Frame prefixes, hidden in this copy of the SDK like those of KaerReadClient */
    public final byte[] packetHeader = { };
    /**
     * Every incoming frame must start with exactly these bytes, followed by a two-byte big-endian
     * body length.
     */
    public final byte[] dataHeader = { };

    /**
     * The first two bytes of a body are matched against these pairs. A pair not listed here is
     * logged and dropped by handleResponse.
     */
    protected byte[] cardNumberReportCmd = { 0x06, 0x06 };
    protected byte[] tempReportCmd = { 0x09, 0x11 };
    protected byte[] qrReportCmd = { 0x09, 0x13 };
    protected byte[] tempQrReportCmd = { 0x09, 0x15 };
    /**
     * This pair is sent as the command and is also matched as the first two bytes of its reply.
     */
    protected byte[] requestOfflineDataCmd = { 0x09, 0x16 };
    protected byte[] tempCardReportCmd = { 0x09, 0x17 };

    private static BleReadClient instance;

    /**
     * Written on the GATT callback thread and read by the caller after the latch wait, hence
     * volatile.
     */
    private volatile int connectState = BLESTATE.STATE_IDLE;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private OnDataReceivedListener listener;
    private KEBleCallback bleCallback;
    /**
     * Holds notified bytes until a whole frame is present. It is cleared whenever the link closes
     * or a frame prefix does not match.
     */
    private final DataTransfer buffer = new DataTransfer(3096);
    /** Length of the frame body being read, -1 while waiting for a frame header */
    private int pendingLength = -1;
    /**
     * One latch is shared by connect and requestOfflineData. Each replaces it before sending, so a
     * release only wakes the most recent waiter.
     */
    private CountDownLatch latch;
    /**
     * Preset to 2 before each request, so a reply that never arrives reads as a timeout.
     */
    private int requestOfflineResult;

    private BleReadClient() {
    }

    /**
     * Lazy and unsynchronized; first use should come from one thread.
     */
    public static BleReadClient getInstance() {
        if (instance == null) {
            instance = new BleReadClient();
        }
        return instance;
    }

    public void setDataListener(OnDataReceivedListener listener) {
        this.listener = listener;
    }

    public void setBleCallback(KEBleCallback callback) {
        this.bleCallback = callback;
    }

    public void setDebug(boolean debug) {
        LogUtils.setDebugMode(debug);
    }

    public boolean isConnected() {
        return connectState == BLESTATE.STATE_CONNECTED;
    }

    /**
     * Opens a GATT link to the reader with this MAC and waits up to 10 seconds until its services
     * are found and notifications are on.
     *
     * @return 0 connected, 8 bad argument, 186 Bluetooth off, 187 no usable characteristic,
     * 2 no answer in time
     */
    public int connect(Context context, String mac) {
        // checkBluetoothAddress accepts only "AA:BB:CC:DD:EE:FF" with upper-case hex, so a
        // lower-case MAC returns 8.
        if (context == null || TextUtils.isEmpty(mac) || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            LogUtils.warn("connect bad mac " + mac);
            return 8;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            LogUtils.warn("bluetooth is off");
            return 186;
        }
        // Drops any earlier link and its buffered bytes first. If that link was connected, the
        // callback hears IDLE before the new attempt.
        disconnect();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        // The latch must exist before connectGatt, because the GATT callbacks may count it down
        // before waitSeconds is reached.
        latch = new CountDownLatch(1);
        connectState = BLESTATE.STATE_CONNECTING;
        // The application context keeps the link from holding an Activity. autoConnect false makes
        // one direct attempt, which the wait below bounds.
        gatt = device.connectGatt(context.getApplicationContext(), false, gattCallback);
        // Blocks the calling thread for up to 10 seconds. onReady, a failed setup or a dropped
        // link ends the wait early.
        waitSeconds(10);
        if (connectState == BLESTATE.STATE_CONNECTED) {
            return 0;
        }
        // Still connecting means the reader never answered; idle means the link or its setup failed.
        int result = connectState == BLESTATE.STATE_CONNECTING ? 2 : 187;
        LogUtils.warn("connect failed " + result);
        closeGatt();
        return result;
    }

    /**
     * Drops the link; the state callback hears of it only if the reader was connected.
     */
    public boolean disconnect() {
        LogUtils.info("BleReadClient disconnect");
        // Read before closeGatt, which always resets the state to idle.
        boolean connected = connectState == BLESTATE.STATE_CONNECTED;
        if (!closeGatt()) {
            return false;
        }
        if (connected && bleCallback != null) {
            bleCallback.onConnectStateChanged(BLESTATE.STATE_IDLE);
        }
        return true;
    }

    /**
     * Asks the reader to send the records it stored while unconnected; they come back as reports.
     *
     * @return 0 on success, the reader's status otherwise, 2 when it does not answer
     */
    public int requestOfflineData() {
        int result = checkState();
        if (result != 0) {
            return result;
        }
        requestOfflineResult = 2;
        latch = new CountDownLatch(1);
        // checkState above guarantees that gatt and writeCharacteristic are set for this write.
        writeBytes(wrapCommand(requestOfflineDataCmd));
        waitSeconds(2);
        return requestOfflineResult;
    }

    protected int checkState() {
        if (connectState != BLESTATE.STATE_CONNECTED) {
            return 186;
        } else if (gatt == null || writeCharacteristic == null) {
            return 187;
        } else {
            return 0;
        }
    }

    public void releaseLatch() {
        if (latch != null) {
            latch.countDown();
        }
    }

    /**
     * Returns the same way on release, timeout or interrupt. Callers tell them apart only by the
     * state they read afterwards.
     */
    protected void waitSeconds(int timeout) {
        try {
            latch.await(timeout, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized with writeBytes and onDataReceived, so a link is not torn down mid-write or
     * mid-parse. State is reset even when there was no link, in which case it returns false.
     */
    private synchronized boolean closeGatt() {
        BluetoothGatt link = gatt;
        gatt = null;
        writeCharacteristic = null;
        connectState = BLESTATE.STATE_IDLE;
        pendingLength = -1;
        buffer.clear();
        if (link == null) {
            return false;
        }
        link.disconnect();
        link.close();
        return true;
    }

    protected synchronized void writeBytes(byte[] data) {
        LogUtils.debug("蓝牙发送数据:" + ByteUtils.toSpacedHex(data, 100));
        writeCharacteristic.setValue(data);
        gatt.writeCharacteristic(writeCharacteristic);
    }

    protected byte[] wrapCommand(byte[] command) {
        return buildPacket(command, (byte) 0x69);
    }

    /**
     * Example: command {0x09, 0x16} gives header, 69, 00 03, 09 16, and then 1C, which is 0x00 ^
     * 0x03 ^ 0x09 ^ 0x16.
     */
    protected byte[] buildPacket(byte[] command, byte frameNo) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(packetHeader, 0, packetHeader.length);
        baos.write(frameNo);
        // The +1 counts the check byte appended below. The length is written big-endian in two
        // bytes, so it wraps above 0xFFFF.
        int length = command.length + 1;
        baos.write((byte) (length >> 8 & 0xFF));
        baos.write((byte) (length & 0xFF));
        baos.write(command, 0, command.length);
        byte[] cmdData = baos.toByteArray();
        // The check byte covers everything after the prefix and the frame type.
        byte checkResult = 0;
        for (int i = packetHeader.length + 1; i < cmdData.length; i++) {
            checkResult = (byte) (checkResult ^ cmdData[i]);
        }
        baos.write(checkResult);
        return baos.toByteArray();
    }

    /**
     * Collects notified bytes and cuts them into frames; each body goes to handleResponse.
     */
    protected synchronized void onDataReceived(byte[] value) {
        if (value == null || value.length == 0) {
            return;
        }
        LogUtils.debug("蓝牙收到数据 " + ByteUtils.toSpacedHex(value, 100));
        buffer.pushAll(value, value.length);
        // The prefix plus the two length bytes.
        int headerLength = dataHeader.length + 2;
        while (buffer.size() > 0) {
            // pendingLength is kept across notifications, so a frame split over several
            // notifications is put back together.
            if (pendingLength == -1) {
                if (buffer.size() < headerLength) {
                    break;
                }
                byte[] header = new byte[headerLength];
                buffer.popBytes(header, headerLength);
                if (!Arrays.equals(dataHeader, Arrays.copyOf(header, dataHeader.length))) {
                    LogUtils.warn("不支持的数据头 " + ByteUtils.bytesToHex(header));
                    // A wrong prefix discards everything buffered, including any frames behind it.
                    // No search is made for the next prefix.
                    buffer.clear();
                    break;
                }
                // Example: length bytes 00 0A mean a 10-byte body of cmd(2), status, payload and
                // check byte.
                pendingLength = ((header[headerLength - 2] & 0xff) << 8) | (header[headerLength - 1] & 0xff);
            } else {
                if (buffer.size() < pendingLength) {
                    break;
                }
                byte[] data = new byte[pendingLength];
                buffer.popBytes(data, pendingLength);
                pendingLength = -1;
                // A body holds at least the command pair, the status and the check byte.
                if (data.length >= 4) {
                    handleResponse(data, data.length);
                }
            }
        }
    }

    /**
     * Called with a reply or report body: cmd(2), status (0x90 = OK), payload, check byte.
     *
     * @return whether the frame was known
     */
    public boolean handleResponse(byte[] receive, int receiveLength) {
        // The caller has already ensured that receive holds at least 4 bytes, so indexes 0 to 2
        // exist.
        byte[] cmdNo = Arrays.copyOf(receive, 2);
        if (Arrays.equals(requestOfflineDataCmd, cmdNo)) {
            requestOfflineResult = receive[2] == (byte) 0x90 ? 0 : receive[2];
            LogUtils.debug("requestOfflineDataRet " + requestOfflineResult);
            releaseLatch();
            return true;
        }
        if (!Arrays.equals(cardNumberReportCmd, cmdNo) && !Arrays.equals(tempReportCmd, cmdNo)
                && !Arrays.equals(qrReportCmd, cmdNo) && !Arrays.equals(tempQrReportCmd, cmdNo)
                && !Arrays.equals(tempCardReportCmd, cmdNo)) {
            LogUtils.warn("unknown frame " + ByteUtils.bytesToHex(cmdNo));
            return false;
        }
        // A report with a non-OK status goes to onResponseError and never reaches the listener.
        if (receive[2] != (byte) 0x90) {
            LogUtils.warn("上报失败 " + ByteUtils.bytesToHex(cmdNo) + " " + (receive[2] & 0xFF));
            if (bleCallback != null) {
                bleCallback.onResponseError(receive[2] & 0xFF);
            }
            return true;
        }
        // Drops cmd(2) and status at the front and the check byte at the end. A 10-byte body
        // yields the 6 bytes at indexes 3 to 8.
        byte[] bytes = new byte[receiveLength - 4];
        System.arraycopy(receive, 3, bytes, 0, bytes.length);
        // Reports that arrive while no listener is set are dropped.
        if (listener == null) {
            return true;
        }
        if (Arrays.equals(cardNumberReportCmd, cmdNo)) {
            listener.onCardNumberReceived(bytes);
        } else if (Arrays.equals(tempReportCmd, cmdNo)) {
            listener.onTemperatureReceived(bytes);
        } else if (Arrays.equals(qrReportCmd, cmdNo)) {
            listener.onQrCodeReceived(bytes);
        } else if (Arrays.equals(tempQrReportCmd, cmdNo)) {
            listener.onTemperatureQrCodeReceived(bytes);
        } else {
            listener.onTemperatureCardReceived(bytes);
        }
        return true;
    }

    /**
     * The reader is ready once notifications are on: state, waiting connect and callback follow.
     */
    private void onReady() {
        // The state is set before the release, so a connect that wakes up reads CONNECTED.
        connectState = BLESTATE.STATE_CONNECTED;
        releaseLatch();
        if (bleCallback != null) {
            bleCallback.onConnectStateChanged(BLESTATE.STATE_CONNECTED);
        }
    }

    /**
     * Whether the service is one of the Bluetooth-assigned standard services (0x18xx on the base UUID).
     */
    private static boolean isStandardService(UUID uuid) {
        // Example: 0000180a-0000-1000-8000-00805f9b34fb is skipped, while a vendor UUID outside
        // 0x18xx is searched.
        String text = uuid.toString().toLowerCase();
        return text.startsWith("000018") && text.endsWith("-0000-1000-8000-00805f9b34fb");
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt link, int status, int newState) {
            LogUtils.info("onConnectionStateChange " + status + " " + newState);
            // A CONNECTED with a failed status starts nothing, so connect waits out its 10 seconds
            // and returns 2.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                link.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A link that drops by itself: the reader went away or out of range.
                boolean connected = connectState == BLESTATE.STATE_CONNECTED;
                // closeGatt resets the state to idle, so a connect that is still waiting returns
                // 187 as soon as it is released below.
                closeGatt();
                releaseLatch();
                if (connected && bleCallback != null) {
                    bleCallback.onConnectStateChanged(BLESTATE.STATE_IDLE);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt link, int status) {
            // The reader has one channel each way: outside the standard Bluetooth services, the first
            // characteristic that notifies carries its frames, the first one that takes writes its commands.
            BluetoothGattCharacteristic notifyCharacteristic = null;
            BluetoothGattCharacteristic commandCharacteristic = null;
            for (BluetoothGattService service : link.getServices()) {
                if (isStandardService(service.getUuid())) {
                    continue;
                }
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    int properties = characteristic.getProperties();
                    if (notifyCharacteristic == null && (properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                            | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                        notifyCharacteristic = characteristic;
                    }
                    if (commandCharacteristic == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        commandCharacteristic = characteristic;
                    }
                }
            }
            // On any of these failures, connect wakes up to an idle state and returns 187.
            if (status != BluetoothGatt.GATT_SUCCESS || notifyCharacteristic == null || commandCharacteristic == null) {
                LogUtils.warn("no reader characteristic " + status);
                connectState = BLESTATE.STATE_IDLE;
                releaseLatch();
                return;
            }
            writeCharacteristic = commandCharacteristic;
            // Enabling locally only routes notifications to this callback. The descriptor write
            // below is what makes the reader start sending.
            link.setCharacteristicNotification(notifyCharacteristic, true);
            BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(CLIENT_CONFIG);
            // Without the configuration descriptor there is nothing to write, so the link counts
            // as ready at once.
            if (descriptor == null) {
                onReady();
                return;
            }
            // Notify is chosen over indicate when the characteristic supports both.
            descriptor.setValue((notifyCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                    ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            link.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt link, BluetoothGattDescriptor descriptor, int status) {
            // Writes to other descriptors are ignored here.
            if (CLIENT_CONFIG.equals(descriptor.getUuid())) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    onReady();
                } else {
                    LogUtils.warn("notification not enabled " + status);
                    connectState = BLESTATE.STATE_IDLE;
                    releaseLatch();
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt link, BluetoothGattCharacteristic characteristic) {
            onDataReceived(characteristic.getValue());
        }
    };
}
