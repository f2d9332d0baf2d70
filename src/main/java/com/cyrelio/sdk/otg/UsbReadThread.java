/*
 * Runs the USB receive loop for OtgReadClient: each bulk read is appended to the client's
 * receiveBuffer, a 7-byte header is parsed, and once the announced body has arrived it is routed
 * by the header's first five bytes. Card-data bodies are copied into client.cardData at a slot
 * given by their index, and the waiting caller is woken only by the final index or a lost-packet
 * reply. Prefixed replies go to the client's query, select and DM handlers. Outgoing writes also
 * pass through send, which clears the receive state first.
 */
package com.cyrelio.sdk.otg;

import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.LogUtils;

import java.util.Arrays;

class UsbReadThread extends Thread {

    /**
     * Bytes currently buffered, refreshed before each check.
     */
    private int expectedLength;
    /**
     * -1 while a header is still expected; otherwise the body length being awaited.
     */
    private int packetLength;
    final OtgReadClient client;

    public UsbReadThread(OtgReadClient client) {
        super();
        this.client = client;
        reset();

    }


    /**
     * 遍历buffer，找出并校验head
     */
    private void handleBuffer() {
        boolean isHead = true;
        // A header parsed on an earlier read means the body is still arriving, so only
        // processPacket runs.
        if (packetLength == -1) {
            isHead = checkHeader();
        }
        if (isHead) processPacket();
    }

    /**
     * 检查包头
     */
    private boolean checkHeader() {
        expectedLength = client.receiveBuffer.size();

        // Fewer than 7 bytes: returns false and the bytes wait for the next read.
        if (expectedLength >= 7) {
            client.receiveBuffer.popBytes(client.headBuffer, client.headBuffer.length);
            // Big-endian length from bytes 5 and 6, for example 0x01 and 0x20 give 288.
            packetLength = ((client.headBuffer[5] & 0xff) << 8) | (client.headBuffer[6] & 0xff);
            LogUtils.info(" head array " + ByteUtils.toHexLog(client.headBuffer));


            System.arraycopy(client.headBuffer, 0, client.headKey, 0, client.headKey.length);

            // Card headers use bytes 5 and 6 as total and index, so the body length is fixed at
            // 57.
            if (Arrays.equals(client.cardKey, client.headKey) || Arrays.equals(client.lastCardKey, client.headKey)) {
                packetLength = 57;

            } else if (Arrays.equals(client.commandKey, client.headKey)) {
                return true;

            } else if (Arrays.equals(client.headerPrefix, Arrays.copyOf(client.headBuffer, client.headerPrefix.length))) {
                String result = "";
                switch (client.headBuffer[4]) {
                    case 0x69:
                        result = "A类头 ";
                        break;
                    case 0x40:
                        result = "DM ";
                        break;
                    case 0x60:
                        result = "健康卡 ";
                        break;
                    // Unknown reply types skip the log; processPacket later still wakes the caller
                    // for them.
                    default:
                        return true;
                }
                LogUtils.info(result);
            } else {
                /* 重置 */
                LogUtils.warn("不符合协议格式" + ByteUtils.toHexLog(client.headBuffer));
                // reset sets packetLength to -1 and clears the buffer, so the following
                // processPacket call does nothing.
                reset();
            }
            return true;

        }
        return false;
    }


    /**
     * 检查包体
     */
    private void processPacket() {
        expectedLength = client.receiveBuffer.size();

        int tailLen = 64 - (7 + packetLength) % 64;


        // An incomplete body leaves packetLength set, so the next read resumes here.
        if (packetLength > 0 && expectedLength >= packetLength) {

            byte[] data = new byte[packetLength];
            client.receiveBuffer.popBytes(data, data.length);

            int packetLen = packetLength;
            // Reset clears any bytes read past this body and readies header parsing; headBuffer
            // and headKey keep this header for the routing below.
            reset();
            LogUtils.info("data=" + ByteUtils.toHexLog(data));


            if (Arrays.equals(client.commandKey, client.headKey)) {
                client.handlePacket(client.headBuffer, Arrays.copyOf(data, data.length));


            } else if (Arrays.equals(client.cardKey, client.headKey)) {

                // Example: total 3 with 57-byte bodies gives a 171-byte cardData, and packet 2
                // lands at offset 57.
                client.totalPackets = client.headBuffer[5] & 0xff;
                client.packetIndex = client.headBuffer[6] & 0xff;
                if (client.cardData == null) {

                    client.cardData = new byte[client.totalPackets * packetLen];// 初始化总包体长度

                    LogUtils.info("idcardPack.length = " + client.cardData.length);
                }
                // Slots with index 0 or past the buffer end are skipped.
                if (fitsCardData(client.packetIndex, packetLen)) {
                    client.receivedPackets.add(client.packetIndex);
                    System.arraycopy(data, 0, client.cardData, (client.packetIndex - 1) * packetLen, packetLen);
                } else {
                    LogUtils.warn("packet index out of range " + client.packetIndex + "/" + client.totalPackets);
                }
                /* 判断是否为最后一包 */
                if (client.packetIndex == client.totalPackets) {
                    client.releaseLatch();
                }
            } else if (Arrays.equals(client.lastCardKey, client.headKey)) {
                // Marks the lost-packet request made by requestLostPacket as answered.
                client.lastResult = 0;
                client.totalPackets = client.headBuffer[5] & 0xff;
                client.packetIndex = client.headBuffer[6] & 0xff;
                if (fitsCardData(client.packetIndex, packetLen)) {
                    System.arraycopy(data, 0, client.cardData, (client.packetIndex - 1) * packetLen, packetLen);
                }
                client.receivedPackets.add(client.packetIndex);
                client.releaseLatch();

            } else if (Arrays.equals(client.headerPrefix, Arrays.copyOf(client.headBuffer, client.headerPrefix.length))) {
                /* 找对应的包 */
                switch (client.headBuffer[4]) {
                    /* 查询接口返回 */
                    case 0x60:
                        // Query replies keep the body minus its last byte for readResponseData.
                        client.response = Arrays.copyOf(data, data.length - 1);
                        break;
                    case 0x69:
                        client.handleResponse(Arrays.copyOf(data, data.length), packetLen);
                        break;
                    case 0x40:
                        client.handleDmData(Arrays.copyOf(data, packetLen), packetLen);
                        break;
                    default:
                        break;
                }
                client.releaseLatch();
            }
        }
    }


    /**
     * Long multiplication avoids int overflow; with a 171-byte buffer and len 57, index 3 ends at
     * 171 and fits, index 4 needs 228 and is rejected.
     */
    private boolean fitsCardData(int index, int len) {
        return client.cardData != null && index >= 1
                && (long) index * len <= client.cardData.length;
    }


    /**
     * Nulling connection also ends this thread's loop and KeepAliveThread's.
     */
    public void release() {
        if (client.connection != null) {
            try {
                client.connection.releaseInterface(client.usbInterface);
                client.connection.close();
            } catch (Exception e) {
                LogUtils.severe("cancel " + e.getMessage());
            }

            client.inEndpoint = null;
            client.outEndpoint = null;
            client.connection = null;
        }

    }


    public void send(byte[] data) {
        // Clearing first discards leftovers so only the reply to this write is parsed; a null
        // connection throws here.
        reset();
        LogUtils.info(client.connection.bulkTransfer(client.outEndpoint, data, data.length, 5000)
                + " Otg send: " + ByteUtils.toHexLog(data));
    }

    public void reset() {
        packetLength = -1;
        client.receiveBuffer.clear();
    }


    @Override
    public void run() {
        // Ends when release nulls the connection or disconnect2 interrupts the thread.
        while (client.connection != null && !isInterrupted()) {
            try {
                // Waits up to 3000 ms; a timeout or error gives a count that is not positive, and
                // such reads are skipped.
                int dataLen = client.connection.bulkTransfer(
                        client.inEndpoint, client.readBuffer, client.readBuffer.length, 3000);


                LogUtils.info("dataLen " + dataLen + "///"
                        + ByteUtils.toSpacedHex(Arrays.copyOf(client.readBuffer, Math.max(dataLen, 0)), 100));
                if (dataLen > 0) {
                    client.receiveBuffer.pushAll(client.readBuffer, dataLen);
                    handleBuffer();

                }
            } catch (Exception e) {
                LogUtils.severe("run " + e.getMessage());
                // Any exception tears the whole connection down.
                client.disconnect2();
            }
        }
    }
}
