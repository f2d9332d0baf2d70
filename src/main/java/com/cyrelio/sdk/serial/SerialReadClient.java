/*
 * Drives a card reader over a local serial port through a single shared instance: openPort gets
 * device access if needed, opens the port and starts a ReadThread, and from then on commands go
 * out through writeBytes. Each request follows the same pattern: preset a status field to 2, write
 * the command, wait, then read the status or data that the reader thread's handleResponse or
 * handleDataWithDM callbacks stored. connectionState is 2 while the port is open and 0 after
 * closeSerialPort, and checkState gates most operations on it. connectByHost and connectByUrl
 * instead pass a ws or wss URL to the inherited initReader.
 */
package com.cyrelio.sdk.serial;

import android.content.Context;
import android.serialport.SerialPort;
import android.text.TextUtils;

import com.cyrelio.sdk.DataTransfer;
import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.KaerReadClient;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.CardCode;
import com.cyrelio.sdk.utils.LogUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class SerialReadClient extends KaerReadClient {
    private static SerialReadClient instance = new SerialReadClient();
    /**
     * Two-byte prefix that identifies status replies in handleResponse and starts the power
     * command built in setPower.
     */
    private final byte[] statusHeader = {10, 3};
    /**
     * Length of a power command: the two-byte prefix plus one operation byte.
     */
    private final int headerLength = 3;
    private SerialPort serialPort;
    private String devicePath;
    private int baudRate;
    private int connectionState = 0;
    private int responseStatus;
    private boolean searching;//是否寻卡
    InputStream inputStream;
    OutputStream outputStream;
    private ReadThread readThread;
    byte[] frameHeader;
    DataTransfer transfer;
    int expectedLength;
    private int lastStatus;
    private byte[] responseData;

    private SerialReadClient() {
    }

    public static SerialReadClient getInstance() {
        return instance;
    }

    /**
     * Returns 225 unless the port is open. On a zero status it sends five poll commands, fetches
     * device info only if no model is known yet, restarts the flow and waits; currentCard is
     * preset to code 2 so that code remains if handleResponse stores no card during the wait.
     */
    private int connectReader() {
        if (connectionState != 2) {
            return 225;
        }
        LogUtils.info("连接设备成功");
        int ret = getReaderStatus();
        if (ret == 0) {
            //增加轮询
            for (int i = 0; i < 5; i++)
                readThread.write(pollCommand);
            //最后在获取固件信息
            if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.model)) {
                getDeviceInfo();
            }
            restartFlow();
            currentCard = new IDCardItem(2);
            waitShort();
        }
        return ret;
    }

    @Override
    protected String getReaderMac() {
        String mac = "";
        if (deviceInfo != null) {
            // Converts the serialNumber bytes using the platform default charset.
            mac = new String(deviceInfo.serialNumber);
        }
        return mac;
    }

    @Override
    protected String getReaderId() {
        String id = "";
        if (deviceInfo != null) {
            id = deviceInfo.remark;
        }
        return id;
    }

    @Override
    protected int getReaderType() {
        return 33;
    }

    @Override
    protected String getReaderVersion() {
        String version = "";
        if (deviceInfo != null) {
            // Uses the same remark field as getReaderId, so both methods return the same value.
            version = deviceInfo.remark;
        }
        return version;
    }

    @Override
    protected String getSoftwareVersion() {
        return "android_5.8.8_20200329";
    }

    public boolean closeSerialPort() {
        if (readThread != null) {
            // Interrupting ends ReadThread's loop, and the method always returns true.
            readThread.interrupt();
        }
        if (serialPort != null) {
            serialPort.close();
            serialPort = null;
        }
        busy = false;
        connectionState = 0;
        LogUtils.info("closeSerialPort");
        return true;
    }

    public int connectByHost(Context context, String ipAddress, int port, String userName, String password, boolean secure) {
        this.username = userName;
        this.password = password;
        String url = secure ? "wss" : "ws";
        url += "://" + ipAddress + ":" + port;
        return connectByUrl(context, url, userName, password);
    }

    public int connectByUrl(Context context, String url, String userName, String password) {
        // A null or empty URL returns 8 without contacting anything.
        if (TextUtils.isEmpty(url)) {
            return 8;
        }
        return super.initReader(instance, context, url, userName, password);
    }

    @Override
    public boolean handleResponse(byte[] buffer, int size) {
        if (super.handleResponse(buffer, size)) {
            return true;
        }
        // Compares the first two bytes (headerLength - 1) with statusHeader. A status byte of -112
        // (0x90 as a signed byte) counts as success and is stored as 0.
        if (Arrays.equals(statusHeader, Arrays.copyOf(buffer, headerLength - 1))) {
            responseStatus = buffer[2];
            if (buffer[2] == -112) {
                responseStatus = 0;
            }
        } else if (size >= 3) {
            // Replies over 1000 bytes are taken as a full card record. Shorter ones become an item
            // whose code is the unsigned third byte, so a byte of -1 gives 255.
            if (size > 1000) {
                currentCard = new IDCardItem(buffer);
            } else {
                currentCard = new IDCardItem(0xFF & buffer[2]);//获取到结果
            }
        }
        return true;
    }

    public int setPower(int opNum) {
        int ret = checkState();
        if (ret == 0) {
            for (int i = 0; i < 5; i++)
                readThread.write(pollCommand);
            byte[] tmpData = new byte[headerLength];
            //复制固定头
            System.arraycopy(statusHeader, 0, tmpData, 0, statusHeader.length);
            // Only 1 and 0 are valid operations; any other value returns 240 after the polls have
            // already been sent.
            if (opNum == 1) {
                tmpData[2] = (byte) 0x01;
            } else if (opNum == 0) {
                tmpData[2] = (byte) 0x00;
            } else {
                return 240;
            }
            // Preset to 2 so that 2 is returned if handleResponse stores no status during the
            // wait.
            responseStatus = 2;
            writeBytes(wrapCommand(tmpData));
            waitShort();
            // Only a confirmed power-on delays the return by a further 500 ms.
            if (opNum == 1 && responseStatus == 0) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return responseStatus;
        } else {
            return ret;
        }
    }

    @Override
    protected int checkState() {
        // Returns 225 when the port is not open, 9 when there is no input stream, and 0 otherwise.
        if (connectionState != 2) {
            return 225;
        } else {
            if (inputStream == null) {
                return 9;
            }
        }
        return 0;
    }

    public int getConnectionState() {
        return connectionState;
    }


    protected void handleDataWithDM(byte[] rawData, int dataLen) {
        LogUtils.info(dataLen + " handleDataWithDM " + ByteUtils.toSpacedHex(rawData, 64));
        try {
            // Byte 2 holds the status, and -112 means success. The payload runs from byte 3 up to
            // but not including the last byte; for example, dataLen 10 gives bytes 3 to 8. A
            // dataLen of 4 or less leaves responseData unchanged.
            if (rawData[2] == -112) {
                lastStatus = 0;
                if (dataLen > 4) {
                    responseData = Arrays.copyOfRange(rawData, 3, dataLen - 1);
                }
            } else {
                // Any other status byte is stored as it is, so values above 127 become negative.
                lastStatus = rawData[2];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //打开串口
    public int openDefaultPort() {
        return openPort("/dev/ttyS3", 115200);
    }

    //打开串口
    public int openPort(String devicePath, int baudRate) {
        // Reopening with the same path and baud rate while connected does nothing; a null path
        // throws here.
        if (devicePath.equals(this.devicePath) && this.baudRate == baudRate && connectionState == 2) {
            return 0;
        }
        if (serialPort != null) {
            closeSerialPort();
        }
        this.devicePath = devicePath;
        this.baudRate = baudRate;
        int flag = 0;
        File device = new File(devicePath);
        // Without read and write access, the device mode is changed to 666 through su. A non-zero
        // exit or still-missing access sets 5, but the open below is still attempted and a later
        // success does not clear the 5.
        if (!device.canRead() || !device.canWrite()) {
            try {
                Process suProcess = Runtime.getRuntime().exec("/system/bin/su");
                // quote the path so the shell treats it as one literal argument
                String cmd = "chmod 666 '" + device.getAbsolutePath().replace("'", "'\\''") + "'\n" + "exit\n";
                suProcess.getOutputStream().write(cmd.getBytes());
                if ((suProcess.waitFor() != 0) || !device.canRead()
                        || !device.canWrite()) {
                    flag = 5;
                }
            } catch (Exception e) {
                LogUtils.error("su.waitFor " + e.getMessage());
                flag = 5;
            }
        }
        try {
            LogUtils.info("device:" + device.getAbsolutePath() + ", baudrate:" + baudRate);
            // If the SerialPort constructor throws, flag is set to 1 (unless su already gave 5)
            // and connectionState is not updated.
            serialPort = new SerialPort(device.getAbsolutePath(), baudRate);
            if (serialPort == null) {
                flag = 1;
            } else {
                // The reader thread is started before connectionState becomes 2, and device info
                // is only requested when none is cached.
                inputStream = serialPort.a();
                outputStream = serialPort.b();
                readThread = new ReadThread(this);
                readThread.start();
                connectionState = 2;
                if (deviceInfo == null) {
                    getDeviceInfo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (connectionState != 2 && flag == 0) {
                flag = 1;
            }
        }
        return flag;
    }

    public IDCardItem readIDCard() {
        return readIDCardConnected();
    }

    public IDCardItem readIDCardConnected() {//用于已连接
        // Cleared first so that any card item comes from this call. A nonzero connectReader result
        // replaces it with an error item, and the result goes to notifyResult before returning.
        currentCard = null;
        int state = connectReader();
        if (state != 0) {
            currentCard = new IDCardItem(state);
        }
        notifyResult(currentCard);
        return currentCard;
    }

    public IDCardItem searchIDCardWithoutNet() {
        searching = true;
        currentCard = null;
        setReader(this);
        int state = checkState();
        if (state != 0) {
            currentCard = new IDCardItem(state);
        } else {
            // busy stays true across the power, card and status checks, and each step proceeds
            // only on 0 or 2.
            busy = true;
            state = checkPowerState();
            LogUtils.info("searchIDCardWithoutNet " + state);
            if (state == 0 || state == 2) {
                state = checkCardState();
                LogUtils.info("selectIDCardWithoutNet " + state);
                if (state == 0 || state == 2) {
                    state = readCardStatus();
                } else {
                    LogUtils.warn("selectIDCardWithoutNet " + state + ", 描述:" + CardCode.getDescription(state));
                }
            } else {
                String msg = "searchIDCardWithoutNet " + state + ", 描述:" + CardCode.getDescription(state);
                LogUtils.warn(msg);
            }
        }
        // If no reply produced a card item, the code from the last step becomes the result.
        if (currentCard == null) {
            currentCard = new IDCardItem(state);
        }
        busy = false;
        searching = false;
        return currentCard;
    }

    @Override
    protected void writeBytes(byte[] packet) {
        if (readThread != null) {
            // Without a reader thread the packet is not sent, and handleReadStep is called with
            // null arguments instead.
            readThread.write(packet);
        } else {
            handleReadStep(null, null);
        }
    }

    @Override
    public int checkPowerState() {
        return super.checkPowerState();
    }

    public int readData(byte[] readData, int size) {
        int ret = checkState();
        if (ret != 0) {
            return ret;
        }
        // Returns 2 if no data arrives within the 5-second wait.
        ret = 2;
        responseData = null;
        // Holds readPrefix plus one size byte, so readPrefix must be 2 bytes long. The size is
        // cast to a byte, so 300 is sent as 44. ReadThread routes type 64 replies to
        // handleDataWithDM, which fills responseData.
        ByteBuffer byteBuffer = ByteBuffer.allocate(3);
        byteBuffer.put(readPrefix);
        byteBuffer.put((byte) size);
        writeBytes(buildPacket(byteBuffer.array(), (byte) 64));
        awaitSeconds(5);
        if (responseData != null) {
            // readData must have room for the whole payload, or arraycopy throws.
            System.arraycopy(responseData, 0, readData, 0, responseData.length);
            ret = 0;
        }
        return ret;
    }

    public int writeData(byte[] writeData, int size) {
        int ret = checkState();
        if (ret == 0) {
            // Preset to 2 so that 2 is returned if handleDataWithDM stores no status during the
            // wait.
            lastStatus = 2;
            ByteBuffer byteBuffer = ByteBuffer.allocate(writePrefix.length + size);
            byteBuffer.put(writePrefix);
            // Only the first size bytes are sent, and if writeData is shorter, copyOf pads it with
            // zeros.
            byteBuffer.put(Arrays.copyOf(writeData, size));
            writeBytes(buildPacket(byteBuffer.array(), (byte) 64));
            awaitSeconds(5);
        } else {
            lastStatus = ret;
        }
        return lastStatus;
    }

}
