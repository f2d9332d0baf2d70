/*
 * Runs a background reader over a Bluetooth socket that rebuilds framed messages from the byte
 * stream and hands each complete frame to the owning BtReadClient. Received bytes collect in a
 * DataTransfer buffer, and a small state machine alternates between taking a header, which picks
 * the frame kind and body length, and waiting until that many body bytes are buffered. One frame
 * kind drives a stepwise exchange in which the client returns a step number and this thread writes
 * the next command itself. send() resets the same buffer and pending length that the read loop
 * uses.
 */
package com.cyrelio.sdk.union;

import android.bluetooth.BluetoothSocket;

import com.cyrelio.sdk.DataTransfer;
import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.utils.Base64;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

class BtReceiveThread extends Thread {

    /**
     * Kept after parsing so that the body branch can tell which frame kind the body belongs to.
     */
    private byte[] header;
    // -1 while a header is expected, otherwise the length of the pending body
    private int pendingLength;
    /**
     * Holds the bytes of a single socket read; only the first bytesRead bytes are copied into
     * transfer.
     */
    private byte[] readBuffer = new byte[2048];
    /**
     * Bytes received but not yet consumed as a header or body; each reset replaces it, so any
     * partial frame is dropped.
     */
    private DataTransfer transfer;
    private DataInputStream input;
    private DataOutputStream output;
    private BluetoothSocket socket;
    int headerLength = 3;
    /**
     * Owner whose headers, flags, step counter and callbacks this thread reads and updates while
     * parsing.
     */
    final BtReadClient client;

    /**
     * If a stream cannot be obtained, the error is only logged and the remaining setup, including
     * reset(), is skipped.
     */
    public BtReceiveThread(BtReadClient client, BluetoothSocket socket) {
        this.client = client;
        this.socket = socket;

        try {
            this.input = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            this.output = new DataOutputStream(socket.getOutputStream());
            this.reset();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.error("输入输出流获取失败!");
        }

    }

    /**
     * Called before each send so that a reply is parsed from a clean start, and again after each
     * fully handled frame.
     */
    public void reset() {
        this.pendingLength = -1;
        this.transfer = new DataTransfer(2048);
    }


    /**
     * Data shorter than five bytes is zero-padded for the header comparison. For reply or APDU
     * headers, the log shows a rebuilt empty type-1 frame instead of the data. A write failure
     * closes the socket.
     */
    public void send(byte[] data) {
        try {
            this.reset();
            if (Arrays.equals(this.client.replyHeader, Arrays.copyOf(data, 5))
                    || Arrays.equals(this.client.apduHeader, Arrays.copyOf(data, 5))) {
                LogUtils.info("bt send data :" + ByteUtils.toHexLog(this.client.buildFrame2((byte) 1, new byte[0])));
            } else {
                LogUtils.info("bt send data :" + ByteUtils.toSpacedHex(data, '\u0064'));
            }

            this.output.write(data, 0, data.length);
            this.output.flush();
        } catch (IOException e) {
            e.printStackTrace();
            this.closeSocket();
        }

    }

    public void resetInput() {
        LogUtils.error("输入流重新赋值");
    }

    /**
     * If close() throws, the field keeps its value and only a log line is written; otherwise the
     * cleared field ends the run loop.
     */
    public void closeSocket() {
        try {
            if (this.socket != null) {
                this.socket.close();
            }
            this.socket = null;
        } catch (IOException e) {
            LogUtils.error("socket 关闭失败!");
        }

    }


    @Override
    public void run() {

        while (this.socket != null) {

            try {
                int bytesRead = this.input.read(this.readBuffer, 0, this.readBuffer.length);
                // End of stream is turned into an IOException so that it goes through the same
                // disconnect handling as a read error.
                if (bytesRead < 0) {
                    throw new IOException("stream closed");
                }
                if (bytesRead > 0) {
                    this.transfer.pushAll(this.readBuffer, bytesRead);

                    // Drains as many headers and bodies as the buffer holds; each break leaves the
                    // remaining bytes for the next read.
                    while (this.transfer.size() > 0) {
                        byte[] body;

                        if (this.pendingLength == -1) {
                            if (this.transfer.size() < this.headerLength) {
                                break;
                            }
                            this.header = new byte[this.headerLength];
                            this.transfer.popBytes(this.header, this.header.length);

                            if (Arrays.equals(new byte[]{-91, -91}, Arrays.copyOf(this.header, 2))) {
                                this.pendingLength = ((this.header[4] & 255) << 8 | this.header[5] & 255);
                            } else if (this.header[0] == -69) {
                                // A stored length byte of 4 gives a 5-byte body; only a stored 0
                                // gives 1, which is rejected and drops the header.
                                int dataLength = (this.header[2] & 255) + 1;
                                if (dataLength <= 1) {
                                    LogUtils.info("数据部分长度不能为0");
                                    // The header is already consumed and the state is still -1, so
                                    // parsing resumes with the following bytes.
                                    continue;
                                }
                                this.pendingLength = dataLength;
                                // Marks a body as in progress; the flag is cleared when the body
                                // is handled.
                                this.client.cancelled = true;
                            } else if (Arrays.equals(this.client.apduHeader, Arrays.copyOf(this.header, 5))) {
                                int frameLength = (this.header[5] & 255) << 8 | this.header[6] & 255;
                                // Lengths outside 3 to 84 drop the header, and the search
                                // continues with the next bytes.
                                if (frameLength < 3 || frameLength > 84) {
                                    continue;
                                }
                                this.pendingLength = frameLength;
                                this.client.cancelled = true;
                            } else if (Arrays.equals(this.client.replyHeader, Arrays.copyOf(this.header, 5))) {
                                this.pendingLength = (this.header[5] & 255) << 8 | this.header[6] & 255;
                            } else {
                                if (this.header.length != 11
                                        || !Arrays.equals(this.client.unicomHeader, Arrays.copyOf(this.header, 8))) {
                                    // An unrecognised header notifies the client with nulls and
                                    // stops parsing this read, with the state still waiting for a
                                    // header.
                                    this.client.handleReadStep(null,null);
                                    LogUtils.error("不支持的数据头"
                                            + this.pendingLength
                                            + " "
                                            + ByteUtils.toHexLog(this.header));
                                    break;
                                }

                                // This length is stored low byte first, so 0x10 followed by 0x00
                                // gives 16.
                                this.pendingLength = (this.header[10] & 255) << 8 | this.header[9] & 255;
                            }
                        } else {
                            if (this.transfer.size() < this.pendingLength) {
                                break;
                            }

                            // A zero length has no body to deliver, so the state returns to
                            // waiting for a header.
                            if (this.pendingLength <= 0) {
                                this.pendingLength = -1;
                                break;
                            }

                            body = new byte[this.pendingLength];
                            this.transfer.popBytes(body, body.length);
                            // handlePacket returns the next step number, and certain steps are
                            // answered here without a full reset, so bytes already buffered
                            // survive.
                            if (Arrays.equals(this.client.apduHeader, Arrays.copyOf(this.header, 5))) {
                                this.client.cancelled = false;
                                LogUtils.info("bt receive 0x13 " + (this.client.retryCount2 + 1) + " " + ByteUtils.toHexLog(body));
                                this.client.retryCount2 = this.client.handlePacket(this.header, body);
                                this.pendingLength = -1;
                                byte[] command = null;
                                // Steps 3 and 5 send fixed commands. Step 7 sends apduCommands[0],
                                // and step 6+n sends the n-th stored command. Any other step sends
                                // nothing.
                                if (this.client.retryCount2 == 3) {
                                    command = new byte[]{-128, -80, 0, 0, 32};
                                } else if (this.client.retryCount2 == 5) {
                                    command = new byte[]{-128, -124, 0, 0, 8};
                                } else if (this.client.retryCount2 >= 7
                                        && this.client.retryCount2 < this.client.apduCommands.length + 7) {
                                    command = Base64.decode(this.client.apduCommands[this.client.retryCount2 - 7]);
                                }

                                if (command == null) {
                                    continue;
                                }

                                // Written directly instead of through send(), which would reset
                                // the buffer and lose bytes already received.
                                byte[] frame = this.client.buildFrame2((byte) 3, command);
                                LogUtils.info("bt send data :" + ByteUtils.toHexLog(frame));
                                this.output.write(frame, 0, frame.length);
                                this.output.flush();
                                continue;
                            }

                            if (Arrays.equals(this.client.replyHeader, Arrays.copyOf(this.header, 5))) {
                                LogUtils.info("蓝牙回复数据 " + ByteUtils.toHexLog(body));
                                this.client.handleResponse(body, this.pendingLength);
                                // Called only after the response has been passed to the client.
                                this.client.releaseLatch();
                            } else if (this.header[0] == -69) {
                                this.client.cancelled = false;
                                this.client.handlePacket2(this.header, body);
                            } else {
                                if (this.header.length != 11
                                        || !Arrays.equals(this.client.unicomHeader, Arrays.copyOf(this.header, 8))) {
                                    continue;
                                }
                                LogUtils.info("蓝牙回复数据  " + ByteUtils.toSpacedHex(body, 256));
                                this.client.handleUnicomResponse(this.header, body, this.pendingLength);
                                this.client.releaseLatch();
                            }
                            // Also discards any bytes that arrived after this frame.
                            this.reset();
                        }
                    }
                }
                continue;
            } catch (IOException e) {
                LogUtils.error("IOException " + e.getMessage());
                // The disconnect is reported only while the socket thread is set and connectState
                // is 2. Clearing socketThread and the state keeps a later failure from reporting
                // it again.
                if (this.socket != null && this.client.socketThread != null && BtReadClient.connectState == 2) {
                    BtReadClient.connectState = 0;
                    if (this.client.bluetoothListener != null) {
                        this.client.bluetoothListener.onConnectChanged(false);
                    }

                    this.client.cardItem = new IDCardItem(187);
                    this.client.socketThread = null;
                }
            }
            // Reached only after an IOException; the thread stops instead of retrying the read.
            break;
        }
    }
}
