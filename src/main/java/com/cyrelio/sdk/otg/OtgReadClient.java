/*
 * Drives a card reader attached over USB OTG, on top of KaerReadClient, which also serves the
 * WebSocket route of connectToServer. connectDevice finds the device by vendor and product id,
 * picks endpoints, claims the interface and starts UsbReadThread plus a detach receiver;
 * connectionState 2 then lets commands pass checkState. A command is written through writeBytes,
 * then the caller waits in awaitSeconds while the read thread fills shared fields such as
 * responseStatus, status, readData, response or cardData and calls releaseLatch.
 * readCardWithRecovery re-requests up to four lost card packets.
 */
package com.cyrelio.sdk.otg;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;

import com.cyrelio.sdk.DataTransfer;
import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.KaerReadClient;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.CardCode;
import com.cyrelio.sdk.utils.FileUtils;
import com.cyrelio.sdk.utils.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class OtgReadClient extends KaerReadClient {


    /**
     * Created lazily by getInstance with no locking.
     */
    private static OtgReadClient sInstance;

    private OtgReadClient() {
    }


    public static OtgReadClient getInstance() {
        if (sInstance == null) {
            sInstance = new OtgReadClient();
        }
        return sInstance;
    }


    /**
     * OTG广播
     */
    private boolean receiverRegistered = false;

    /**
     * Registered only inside connectDevice; receiverRegistered tracks this so disconnect and
     * disconnect2 unregister it once, since unregistering an unregistered receiver throws
     * IllegalArgumentException.
     */
    private BroadcastReceiver detachReceiver = new UsbDetachReceiver(this);

    private UsbDevice usbDevice = null;
    /**
     * Filled in connectDevice; usbInterface ends up as the last interface scanned.
     */
    UsbInterface[] interfaces = null;
    /* 默认接口 */
    UsbInterface usbInterface = null;

    /* 用于各类数据 */
    UsbDeviceConnection connection = null;

    /**
     * Defaults that setVendorProduct replaces; they must be set before connectDevice to take
     * effect.
     */
    private int vendorId = 20480;// 默认的厂商id
    private int productId = 1280;// 默认的产品id

    /* 发送数据 */
    UsbEndpoint outEndpoint;
    /* 接收数据 */
    UsbEndpoint inEndpoint;
    UsbManager usbManager;

    /**
     * cancelKeepAlive removes this from the base class handler.
     */
    Runnable keepAliveTask = new KeepAliveTask(this);


    /* 获取设备信息 */
    private final byte[] infoCommand = {0x12, 0x00};
    /* 接收数据 */
    byte[] response;
    /* 设备状态 */
    private final byte[] statusCommand = {0x01, 0x00};


    /**
     * Only 0 (not connected) and 2 (connected) are assigned here.
     */
    private int connectionState = 0;
    /**
     * Read once, when connectDevice opens a new connection.
     */
    private boolean keepAlive;


    /**
     * 解析命令包
     */
    DataTransfer receiveBuffer = new DataTransfer(3072);
    /**
     * Last 7-byte header parsed by UsbReadThread; bytes 5 and 6 hold a body length or, for card
     * packets, total count and index.
     */
    byte[] headBuffer = new byte[7];
    /**
     * First five header bytes, compared against the protocol keys to route a body.
     */
    byte[] headKey = new byte[5];


    /**
     * One bulk read of at most 64 bytes.
     */
    byte[] readBuffer = new byte[64];

    /**
     * Null when disconnected; writeBytes sends through it.
     */
    private static UsbReadThread readThread;

    /* 身份证分包数据 */
    byte[] cardData;
    /**
     * Packet indexes seen in the current attempt; checkPackets compares its size with
     * totalPackets.
     */
    ArrayList<Integer> receivedPackets;
    private ArrayList<Integer> missingPackets;
    int totalPackets;
    int packetIndex;
    /**
     * True only around readCardStatus, which lets KeepAliveTask write.
     */
    boolean selecting;

    /**
     * Result of sendCommandWithArg: preset 2, set by handleResponse when a select reply arrives.
     */
    private int responseStatus;
    /* DM指令返回状态及数据 */
    private int status;
    private byte[] readData;
    /* 补包结果 */
    int lastResult;


    @Override
    protected String getReaderMac() {
        // The mac bytes are decoded with the platform default charset; empty string without
        // deviceInfo.
        return deviceInfo != null ? new String(deviceInfo.mac) : "";
    }

    @Override
    protected String getReaderId() {
        return deviceInfo != null ? deviceInfo.deviceId : "";
    }


    @Override
    protected String getReaderVersion() {
        return deviceInfo != null ? deviceInfo.deviceId : "";

    }


    @Override
    protected int getReaderType() {
        return 31;
    }

    @Override
    protected String getSoftwareVersion() {
        return "android_5.8.8_20200329";
    }


    /**
     * 连接后发送指令
     */
    public int sendCommandWithArg(final int arg) {
        responseStatus = checkState();
        if (responseStatus == 0) {
            responseStatus = 2;
            // The 3-byte buffer takes selectCommand plus one argument byte, so selectCommand must
            // be 2 bytes or put throws BufferOverflowException.
            ByteBuffer byteBuffer = ByteBuffer.allocate(3);
            byteBuffer.put(selectCommand);
            byteBuffer.put((byte) arg);
            writeBytes(wrapCommand(byteBuffer.array()));
            // If no select reply arrives during the wait, the preset 2 is returned.
            awaitSeconds(5);
        }
        return responseStatus;


    }


    /**
     * 检查state
     */
    @Override
    protected int checkState() {
        // Returns 217 for any state but 2.
        if (connectionState != 2) {
            return 217;
        }
        return 0;
    }

    /**
     * 解析校验和拆包得到的包
     */
    @Override
    protected boolean handleResponse(byte[] packet, int realLen) {
        // Select replies are matched by their first two bytes; 0x90 maps to 0, any other status
        // byte is returned as its signed value.
        if (Arrays.equals(Arrays.copyOf(packet, 2), selectCommand)) {
            responseStatus = packet[2] == (byte) 0x90 ? 0 : packet[2];
            return true;
        }
        return super.handleResponse(packet, realLen);
    }

    protected void handleDmData(byte[] packet, int realLen) {
        LogUtils.info(realLen + " handleDataWithDM "
                + ByteUtils.toSpacedHex(packet, 64));
        try {
            // Example: realLen 10 copies bytes 3 to 8, dropping the final byte; with realLen 4 or
            // less readData keeps its old value.
            if (packet[2] == (byte) 0x90) {
                status = 0x0;
                if (realLen > 4) {
                    readData = Arrays.copyOfRange(packet, 3, realLen - 1);
                }
            } else {
                status = packet[2];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 开启OTG
     */
    public int connectDevice(Context context) {
        this.context = context;
        // Cleared so a failed search cannot reuse a device from an earlier call.
        usbDevice = null;

        LogUtils.info("搜寻设备");
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        // An empty device list returns 217 before the connected check.
        if (deviceList.size() <= 0) {
            return 217;
        }

        LogUtils.info("get device  list  = " + deviceList.size());
        /* 多个连接时 */
        if (connectionState == 2) {
            // Already connected: returns 0 without reopening anything.
            LogUtils.info("设备已连接，不用重新连接");

            return 0;
        }

        Iterator<UsbDevice> iterator = deviceList.values().iterator();

        /* 循环遍历列表中的每个设备 */
        while (iterator.hasNext()) {
            /* 循环获取设备 */
            usbDevice = iterator.next();
            if (usbDevice == null) {
                continue;
            }
            int devVID = usbDevice.getVendorId();
            int devPID = usbDevice.getProductId();
            LogUtils.info("get device  list  = " + devVID + "，" + devPID + ", " + usbDevice.getInterfaceCount());

            // On a match the loop stops; with no match usbDevice holds the last device listed and
            // the id recheck below returns 219.
            if (devVID == vendorId
                    && devPID == productId) {
                break;
            }
        }

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 0,
                new Intent("com.android.example.USB_PERMISSION"), 0);


        if (usbDevice != null) {
            if (usbDevice.getVendorId() == vendorId
                    && usbDevice.getProductId() == productId) {
                // 获取USB设备接口
                int count = usbDevice.getInterfaceCount();
                LogUtils.info("interfaceCount:" + count);
                interfaces = new UsbInterface[count];
                // Each interface overwrites usbInterface and the endpoints, so the last interface
                // and its last IN and non-IN endpoints are kept.
                for (int i = 0; i < count; i++) {
                    try {
                        interfaces[i] = usbDevice.getInterface(i);
                        usbInterface = interfaces[i];
                        LogUtils.info("usbinterface[" + i + "].getEndpointCount() = " + usbInterface.getEndpointCount());
                        for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                            UsbEndpoint point = usbInterface.getEndpoint(j);
                            LogUtils.info("endpoint[" + i + "][" + j + "].getDirection() = "
                                    + point.getDirection() + ",point.getType =" + point.getType());
                            if (point.getDirection() == UsbConstants.USB_DIR_IN) {
                                inEndpoint = point;

                            } else {
                                outEndpoint = point;

                            }
                        }
                    } catch (Exception e) {
                        LogUtils.error("getInterface " + e.getMessage());
                        // An exception stops scanning the remaining interfaces.
                        break;
                    }
                }
                // requestPermission returns at once and the grant arrives later, so the recheck
                // below can still fail and give 218; connectDevice then has to be called again.
                if (!usbManager.hasPermission(usbDevice)) {
                    LogUtils.info("manager has not Permission,request2");
                    usbManager.requestPermission(usbDevice, pendingIntent);
                }
                if (usbManager.hasPermission(usbDevice)) {
                    connection = usbManager.openDevice(usbDevice);
                    // 221 when the device could not be opened or no interface was found.
                    if (connection == null || usbInterface == null) {
                        return 221;
                    }
                    // force true lets the interface be claimed even if a kernel driver holds it.
                    if (connection.claimInterface(usbInterface, true)) {
                        // State becomes 2 before the read thread starts, so commands pass
                        // checkState as soon as this returns 0.
                        if (connectionState == 0) {
                            connectionState = 2;
                            readThread = new UsbReadThread(this);
                            readThread.start();
                            receiverRegistered = true;
                            IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED);
                            this.context.registerReceiver(detachReceiver, filter);
                            // setKeepAlive must be called before connectDevice for the maintenance
                            // thread to start.
                            if (keepAlive) {
                                LogUtils.info("需要开启维护线程");
                                new KeepAliveThread(this).start();
                            }
                        }
                        return 0;
                    } else {
                        return 221;
                    }
                } else {
                    return 218;
                }
            } else {
                return 219;
            }
        } else {
            return 219;
        }
    }

    /**
     * 开启wifi连接
     *
     * @param isTls    是否选择Wss加密通信
     */
    public int connectToServer(Context context, String ip, int port, String userName, String password, boolean isTls) {
        this.userName = userName;
        this.password = password;
        return this.connectWithUrl(context, (isTls ? "wss" : "ws") + "://" + ip + ":" + port, userName, password);
    }

    /**
     * 使用自定义url连接设备
     */
    public int connectWithUrl(Context context, String url, String userName, String password) {
        // TextUtils.isEmpty covers null as well as "", both giving 8.
        if (TextUtils.isEmpty(url)) {
            return 8;
        }
        return super.initReader(sInstance, context, url, userName, password);
    }


    @Override
    public void disconnect() {
        // Base teardown first, then the detach receiver is unregistered once.
        super.disconnect();
        if (receiverRegistered) {
            receiverRegistered = false;
            context.unregisterReceiver(detachReceiver);

        }
    }


    /**
     * Called by UsbDetachReceiver and by the read thread when a transfer throws.
     */
    public boolean disconnect2() {
        deviceInfo = null;
        if (receiverRegistered) {
            receiverRegistered = false;
            context.unregisterReceiver(detachReceiver);
        }
        if (connectionState == 2) {
            if (readThread != null) {
                // Interrupting ends the read loop; release then closes the connection and nulls
                // the endpoints.
                readThread.interrupt();
                readThread.release();
                readThread = null;
            }
            connectionState = 0;
            // True only when a USB connection was actually torn down.
            return true;
        }
        return false;

    }

    public int getConnectionState() {
        return connectionState;
    }


    /**
     * 连接设备后查询读卡器状态并等待结果
     *
     * @return 返回状态码
     */
    private int initAfterConnect() {

        if (connectionState != 2) {
            return 217;
        }

        LogUtils.info("连接设备成功");


        int result = getReaderStatus();
        if (result == 0) {

            // Device info is fetched only when missing or without a firmware version.
            if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.firmwareVersion)) {
                getDeviceInfo();
            }
            restartFlow();
            // Preset item with code 2 stays as the result if nothing replaces cardResult during
            // the 15-second wait.
            cardResult = new IDCardItem(2);
            awaitSeconds(15);
        }

        return result;
    }

    /**
     * 寻卡、选卡的流程代码
     */
    private IDCardItem searchAndSelectCard() {
        cardResult = null;
        int checkResult = checkState();
        if (checkResult != 0) {
            cardResult = new IDCardItem(checkResult);
        } else {
            // busy makes KeepAliveThread skip its writes during the read; it is cleared again on
            // every path below.
            busy = true;

            checkResult = checkPowerState();
            LogUtils.info("searchIDCardWithoutNet " + checkResult);
            // Power check accepts 0, 128 or 2; the card check below accepts 0, 129 or 2.
            if (checkResult == 0 || checkResult == 128 || checkResult == 2) {
                checkResult = checkCardState();
                LogUtils.info("selectIDCardWithoutNet " + checkResult);
                if (checkResult == 0 || checkResult == 129 || checkResult == 2) {
                    selecting = true;
                    checkResult = readCardStatus();
                    selecting = false;
                } else {
                    LogUtils.warn("selectIDCardWithoutNet " + checkResult + ", 描述:" + CardCode.getDescription(checkResult));
                }
            } else {
                LogUtils.warn("searchIDCardWithoutNet " + checkResult + ", 描述:" + CardCode.getDescription(checkResult));
            }
        }

        // cardResult may already be set during readCardStatus; otherwise the last check code is
        // wrapped.
        if (cardResult == null) {
            cardResult = new IDCardItem(checkResult);

        }
        busy = false;
        return cardResult;
    }


    /**
     * 连接后是否开启维护线程
     */
    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    /**
     * 停止选卡期间的保活任务
     */
    final void cancelKeepAlive() {
        try {
            // Clearing selecting as well makes a task that still runs call back here instead of
            // writing.
            getHandler().removeCallbacks(keepAliveTask);
            selecting = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public IDCardItem readCard() {
        return connectAndReadCard();
    }

    /**
     * 检查分包是否收齐，并记录缺失的包序号
     */
    private boolean checkPackets() {
        // Rebuilt on every call; with totalPackets 0 it stays empty, so readCardWithRecovery skips
        // recovery.
        missingPackets = new ArrayList<>();
        if (totalPackets == 0) {
            return false;
        }
        if (receivedPackets.size() == totalPackets) {
            LogUtils.info("checkPack success ");
            return true;
        }
        // Example: totalPackets 5 and received {1, 2, 4, 5} gives missingPackets [3].
        for (int i = 1; i <= totalPackets; i++) {
            if (!receivedPackets.contains(i)) {
                missingPackets.add(i);
                LogUtils.warn("checkPack missedPack " + i);
            }
        }
        return false;
    }

    /**
     * 请求重发丢失的包
     */
    private int requestLostPacket(int index) {
        if (checkState() == 0) {
            // Preset 2; UsbReadThread sets 0 when a lastCardKey reply arrives within the
            // one-second wait.
            lastResult = 2;
            ByteBuffer byteBuffer = ByteBuffer.allocate(3);
            byteBuffer.put(lostPacketCommand);
            // lostPacketCommand must be 2 bytes to fit the 3-byte buffer; the index is narrowed to
            // one byte.
            byteBuffer.put((byte) index);
            byte[] command = wrapCommand(byteBuffer.array());
            LogUtils.info("getLostPackets " + index);
            writeBytes(command);
            LogUtils.info("getLostPackets doInBackground ");
            awaitSeconds(1);
        }
        return lastResult;
    }

    /**
     * 丢包时的处理流程
     */
    public IDCardItem readCardWithRecovery() {
        setReader(this);
        IDCardItem result = null;
        for (int i = 0; i <= 2; i++) {
            // Packet state is reset per attempt so packets from an earlier attempt are not
            // counted.
            totalPackets = 0;
            packetIndex = 0;
            cardData = null;
            receivedPackets = new ArrayList<>();
            missingPackets = null;
            result = searchAndSelectCard();
            // Codes 128 and 129 from searchAndSelectCard end all attempts.
            if (result.retCode == 128 || result.retCode == 129) {
                break;
            } else if (checkPackets()) {
                /* 读卡成功 */
                result = new IDCardItem(Arrays.copyOfRange(cardData, 7, cardData.length));
                break;

            } else {
                /* 丢包处理 */
                if (result.retCode != 1 && missingPackets.size() > 0 && missingPackets.size() <= 4) {
                    for (int count = 0; count <= 2; count++) {
                        for (int m = 0; m < missingPackets.size(); m++) {
                            int lostPacketResult = requestLostPacket(missingPackets.get(m));
                            LogUtils.warn("lostPackets ret " + lostPacketResult);
                            // The first failed request ends the current round early.
                            if (lostPacketResult != 0) {
                                break;
                            }
                        }

                        if (checkPackets()) {
                            return new IDCardItem(Arrays.copyOfRange(cardData, 7, cardData.length));
                        } else {
                            // Each failed round leaves 220 as the result.
                            result = new IDCardItem(220);
                        }
                    }

                }
            }

        }
        return result;
    }

    /* 连接设备 + 读卡 */
    public IDCardItem connectAndReadCard() {
        cardResult = null;
        int result = initAfterConnect();

        // On failure the init code replaces whatever cardResult holds; on success the flow's item
        // is returned.
        if (result != 0) {
            cardResult = new IDCardItem(result);
        }
        notifyResult(cardResult);
        return cardResult;
    }

    /**
     * 仅选卡读卡
     */
    public IDCardItem readCertWithRetry() {
        setReader(this);
        IDCardItem result = null;
        for (int i = 0; i <= 2; i++) {
            result = searchAndSelectCard();
            if (result == null) {
                result = new IDCardItem(65);
            }
            // Code 1 stops retrying; every other code is logged to file and log before the next of
            // three tries.
            if (result.retCode == 1) break;
            FileUtils.writeLog("readCertWithoutNet 第 " + (i + 1) + "次 ret " + result.retCode + ", 描述:" + CardCode.getDescription(result.retCode));
            LogUtils.error("readCertWithoutNet 第 " + (i + 1) + "次 ret " + result.retCode);

        }

        return result;
    }


    /**
     * 读取接口返回的数据
     */
    public byte[] readResponseData() {
        if (checkState() == 0) {
            byte[] command = buildPacket(statusCommand, (byte) 0x60);
            // Cleared first, so null after the wait means no 0x60 reply arrived.
            response = null;
            writeBytes(command);
            awaitSeconds(5);
        }
        return response;
    }

    /**
     * 查询设备信息
     */
    public void sendInfoCommand() {
        if (checkState() == 0) {
            byte[] command = wrapCommand(infoCommand);
            // Byte 4 is the header position UsbReadThread switches on.
            command[4] = 0x50;

            writeBytes(command);
            awaitSeconds(5);
        }

    }

    /**
     * 发送固定的A5协议指令
     */
    public int sendPresetCommand() {
        if (connectionState != 2) {
            return 217;
        }
        // Returns 0 right after writing, without waiting for a reply.
        writeBytes(new byte[]{(byte) 0xa5, (byte) 0xa5, 0x00, 0x5f, 0x00, 0x01, 0x01, 0x2d});
        return 0;
    }

    public void setVendorProduct(int vid, int pid) {
        vendorId = vid;
        productId = pid;
    }


    public int readDataFromDevice(byte[] data, int type) {
        int result = checkState();

        if (result == 0) {
            // Stays 2 unless handleDmData supplies readData within the wait.
            result = 2;

            readData = null;
            ByteBuffer byteBuffer = ByteBuffer.allocate(3);
            byteBuffer.put(readCommand);
            byteBuffer.put((byte) type);

            writeBytes(buildPacket(byteBuffer.array(), (byte) 0x40));

            awaitSeconds(5);
            if (readData != null) {
                // data must be at least readData.length long or arraycopy throws.
                System.arraycopy(readData, 0, data, 0, readData.length);
                result = 0;
            }
        }
        return result;

    }

    /**
     * 使用A5协议写入
     *
     * @param data   要写入的数据
     * @param length 要写入的数据长度
     * @return 状态码
     */
    public int writeData(byte[] data, int length) {
        int result = checkState();
        if (result == 0) {
            // Preset 2; handleDmData overwrites status when a DM reply arrives.
            status = 2;
            ByteBuffer byteBuffer = ByteBuffer.allocate(writeCommand.length + length);
            byteBuffer.put(writeCommand);
            // If length exceeds data.length, copyOf pads the payload with zeros.
            byteBuffer.put(Arrays.copyOf(data, length));


            writeBytes(buildPacket(byteBuffer.array(), (byte) 0x40));
            awaitSeconds(5);
        } else status = result;
        return status;
    }


    /**
     * 同步发送数据
     */
    @Override
    protected synchronized void writeBytes(byte[] bytes) {
        // synchronized keeps concurrent writers, such as KeepAliveTask, from interleaving; with no
        // read thread the NullPointerException is caught and logged.
        try {
            readThread.send(bytes);
        } catch (Exception e) {
            LogUtils.error("doInBackground " + e.getMessage());
        }
    }


    @Override
    protected void returnResult(IDCardItem result) {
        super.returnResult(result);
    }


}
