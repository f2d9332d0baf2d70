/*
 * Runs a background loop that reads bytes from the client's serial input stream, buffers them in
 * the client's DataTransfer, and splits them into frames made of a 7-byte header plus a body whose
 * length comes from header bytes 5 and 6. Frames whose first five bytes match packetHeader go to
 * handlePacket. Frames matching replyHeader clear the client's busy flag, go to handleResponse or
 * handleDataWithDM according to header byte 4, and then release the client's latch. Parsing state
 * (expectedLength, frameHeader, transfer) lives in client fields, so write and the loop share it.
 * write resets that state before each command, so leftovers from an earlier exchange are dropped.
 */
package com.cyrelio.sdk.serial;

import com.cyrelio.sdk.DataTransfer;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.LogUtils;

import java.io.IOException;
import java.util.Arrays;

class ReadThread extends Thread {
    final SerialReadClient client;
    /**
     * Counts bytes received since the last write and is only used in the debug log.
     */
    private int readCount;

    public ReadThread(SerialReadClient client) {
        this.client = client;
        resetState();
    }

    /**
     * An expectedLength of -1 means the next step is to read a header, and replacing the
     * DataTransfer discards any bytes still buffered.
     */
    private void resetState() {
        client.expectedLength = -1;
        client.transfer = new DataTransfer(3096);
    }

    public void write(byte[] bytes) {
        // The reset comes before sending so that a partial or stale frame cannot be joined to the
        // reply to this command.
        resetState();
        try {
            LogUtils.info("write " + ByteUtils.toHexLog(bytes));
            readCount = 0;
            client.outputStream.write(bytes, 0, bytes.length);
        } catch (Exception e) {
            LogUtils.error("write:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        super.run();
        // closeSerialPort interrupts this thread; either this check or the InterruptedException
        // thrown by the sleep below ends the loop.
        while (!isInterrupted()) {
            try {
                byte[] buffer = new byte[256];
                if (client.inputStream != null) {
                    int currentRead = client.inputStream.read(buffer, 0, buffer.length);
                    if (currentRead < 0) {
                        LogUtils.warn("ReadThread  run end of stream");
                        break;
                    }
                    readCount += currentRead;
                    LogUtils.debug(currentRead + "，currentRead" + readCount + "," + Thread.currentThread().getName() + ",data:" + ByteUtils.toHexLog(Arrays.copyOf(buffer, currentRead)));
                    if (currentRead > 0) {
                        client.transfer.pushAll(buffer, currentRead);
                        // Parses as many complete frames as the buffer holds, and each break waits
                        // for more bytes from the next read.
                        while (client.transfer.size() > 0) {
                            if (client.expectedLength == -1) {//头未获取到
                                if (client.transfer.size() >= 7) {
                                    client.frameHeader = new byte[7];
                                    client.transfer.popBytes(client.frameHeader, client.frameHeader.length);
                                    if (Arrays.equals(client.packetHeader, Arrays.copyOf(client.frameHeader, 5))) {
                                        // The length is big-endian over 16 bits; for example,
                                        // bytes 0x00 0x10 give 16.
                                        int dataLength = ((client.frameHeader[5] & 0xFF) << 8) | (client.frameHeader[6] & 0xFF);
                                        // A length outside 3..84 drops the 7 header bytes while
                                        // expectedLength stays -1, so the loop tries the next 7
                                        // bytes as a header.
                                        if (dataLength < 3 || dataLength > 84) {
                                            continue;
                                        }
                                        client.expectedLength = dataLength;
                                        continue;
                                    } else if (Arrays.equals(client.replyHeader, Arrays.copyOf(client.frameHeader, client.replyHeader.length))) {
                                        // Reply lengths are taken without a range check, and a
                                        // zero length is handled further down.
                                        client.expectedLength = ((client.frameHeader[5] & 0xFF) << 8) | (client.frameHeader[6] & 0xFF);
                                        LogUtils.info("数据长度:" + client.expectedLength);
                                        int flag = client.frameHeader[4];
                                        continue;
                                    } else {
                                        // An unknown header discards everything buffered, not just
                                        // these 7 bytes.
                                        resetState();
                                        LogUtils.warn("不支持的数据头" + client.expectedLength + " " + ByteUtils.toHexLog(client.frameHeader));
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            if (client.transfer.size() >= client.expectedLength) {
                                // A zero-length reply has no body, so parsing goes back to header
                                // mode and waits for more input.
                                if (client.expectedLength <= 0) {
                                    client.expectedLength = -1;
                                    break;
                                }
                                byte[] data = new byte[client.expectedLength];
                                client.transfer.popBytes(data, client.expectedLength);
                                if (Arrays.equals(client.packetHeader, Arrays.copyOf(client.frameHeader, 5))) {
                                    client.handlePacket(client.frameHeader, data);//处理数据
                                    // After a packet the loop continues, so several packets that
                                    // arrive in one read are all delivered.
                                    client.expectedLength = -1;
                                } else if (Arrays.equals(client.replyHeader, Arrays.copyOf(client.frameHeader, client.replyHeader.length))) {
                                    LogUtils.debug("串口回复数据 " + ByteUtils.toHexLog(data));
                                    // Clearing busy and releasing the latch after the handler lets
                                    // a waiting caller read the fields the handler filled in. The
                                    // reset afterwards drops any bytes that arrived after the
                                    // reply.
                                    client.busy = false;
                                    // Header byte 4 picks the handler. Any other value still
                                    // clears busy and releases the latch, without calling a
                                    // handler.
                                    switch (client.frameHeader[4]) {
                                        case 105:
                                            client.handleResponse(data, client.expectedLength);
                                            break;
                                        case 64:
                                            client.handleDataWithDM(Arrays.copyOf(data, client.expectedLength), client.expectedLength);
                                            break;
                                    }
                                    client.releaseLatch();
                                    resetState();
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    Thread.sleep(10);
                } else {
                    LogUtils.warn("ReadThread  run mFileInputStream == null");
                    break;
                }
            } catch (IOException e) {
                LogUtils.error("SerialReadClient IOEXception e " + e.getMessage());
                client.closeSerialPort();
                break;
            } catch (InterruptedException e) {
                break;
            } catch (Exception e) {
                LogUtils.error("SerialReadClient InterruptedException e " + e.getLocalizedMessage());
            }
        }
    }
}
