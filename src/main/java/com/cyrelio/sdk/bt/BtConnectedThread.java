/*
 * Runs a read loop on a connected Bluetooth socket that splits the incoming bytes into packets and
 * hands each complete body to the owning BtReadClient. Each packet is a 7-byte header followed by
 * a body whose length the header gives. Bytes pile up in a DataTransfer queue, and pendingLength
 * switches the parser between header mode and body mode. The header's leading bytes decide which
 * client callback runs and whether the client's latch is released. send() clears the parser before
 * each write, and an I/O failure ends the loop and reports the disconnect.
 */
package com.cyrelio.sdk.bt;

import android.bluetooth.BluetoothSocket;

import com.cyrelio.sdk.DataTransfer;
import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

class BtConnectedThread extends Thread {
    private DataInputStream mIn;
    private DataOutputStream mOut;
    private byte[] readBuffer = new byte[256];
    private DataTransfer buffer;
    private byte[] header;
    private int pendingLength;                              //当前包体的长度，为-1时表示正在等待新的包头
    private BluetoothSocket mSocket;
    /**
     * Set to 7 in the constructor; each header is popped as exactly this many bytes, with the body
     * length in bytes 5 and 6.
     */
    int headerLength;
    final BtReadClient client;

    public BtConnectedThread(BtReadClient client, BluetoothSocket socket) {
        this.client = client;
        mSocket = socket;

        try {
            mIn = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            mOut = new DataOutputStream(socket.getOutputStream());
            headerLength = 7;

            // Starts in header mode with an empty queue; if a stream getter throws, this is
            // skipped and only an error is logged.
            reset();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.error("");
        }
    }

    public void reset() {
        pendingLength = -1;

        // A new DataTransfer (sized 3096) replaces the old one, so any unparsed bytes are dropped
        // along with the pending length.
        buffer = new DataTransfer(3096);
    }

    public void send(byte[] buf) {
        try {
            // Leftover bytes and any half-read packet are discarded before writing, so the reply
            // to this command is parsed from a header boundary.
            reset();
            mOut.write(buf);
            LogUtils.debug("蓝牙发送数据:" + ByteUtils.toLimitedHexString(buf, 128));

        } catch (IOException e) {
            e.printStackTrace();
            // Closing the socket makes a blocked read in run() fail, which sends that loop down
            // its disconnect path.
            closeSocket();
        }
    }

    public void reportError() {
        LogUtils.error("");
    }

    public void closeSocket() {
        try {
            if (mSocket != null)
                mSocket.close();
            // Clearing the field is what ends run()'s loop condition; it is reached only if
            // close() did not throw.
            mSocket = null;
        } catch (IOException e) {
            LogUtils.error("");
        }
    }

    @Override
    public void run() {
        while(mSocket != null) {
            try {
                // Blocks until bytes arrive or the stream ends; -1 is turned into an IOException
                // so end of stream takes the same disconnect path as a read error.
                int bytes = mIn.read(readBuffer, 0, readBuffer.length);
                if (bytes < 0) throw new IOException("stream closed");
                LogUtils.debug("蓝牙收到数据 " + bytes+"///" + ByteUtils.toLimitedHexString(Arrays.copyOf(readBuffer,bytes),100));
                if(bytes > 0) {
                    buffer.pushAll(readBuffer, bytes);

                    // Consumes as many whole headers and bodies as the queue holds; each break
                    // leaves the rest queued until the next read adds more.
                    while(buffer.size() > 0) {
                        if(pendingLength == -1) {
                            //正在读取包头
                            if(buffer.size() >= headerLength) {
                                header = new byte[headerLength];
                                buffer.popBytes(header, header.length);
                                LogUtils.debug(""+ ByteUtils.toHexString(header));
                                // Headers starting 0xA5 0xA5 take the big-endian length from bytes
                                // 5 and 6, e.g. 0x01 0x02 gives 258.
                                if(Arrays.equals(new byte[]{(byte) 0xA5,(byte)0xA5}, Arrays.copyOf(header, 2))) {
                                    pendingLength = ((header[5] & 0xff) << 8) | (header[6] & 0xff);
                                }else if(Arrays.equals(client.ackHeader, Arrays.copyOf(header, 5))) {
                                    // An ack header with a length from 3 to 84 marks the client
                                    // aborted and waits for its body; any other length leaves
                                    // pendingLength at -1, so these 7 bytes are dropped and the
                                    // next 7 are read as a header.
                                    int length = ((header[5] & 0xff) << 8) | (header[6] & 0xff);
                                    if(length >= 3 && length <= 84) {
                                        pendingLength = length;
                                        client.aborted = true;
                                    }

                                    continue;
                                } else if(Arrays.equals(client.dataHeader, Arrays.copyOf(header, 5))) {
                                    pendingLength = ((header[5] & 0xff) << 8) | (header[6] & 0xff);
                                } else if(header.length == 11 && Arrays.equals(client.extHeader, Arrays.copyOf(header, 8))) {
                                    pendingLength = ((header[10] & 0xff) << 8) | (header[9] & 0xff);
                                } else {
                                    // An unknown header is reported to handleReadStep with nulls,
                                    // and consuming stops for this read, still in header mode,
                                    // with later bytes left queued.
                                    client.handleReadStep(null, null);
                                    LogUtils.warn("不支持的数据头" + pendingLength + " " + ByteUtils.toHexString(header));
                                    break;
                                }
                            }else{
                                //数据还没传输完整
                                break;
                            }
                        }else {
                            if (buffer.size() >= pendingLength) {
                                // A zero body length returns to header mode without popping
                                // anything.
                                if (pendingLength <= 0) {
                                    pendingLength = -1;
                                    break;
                                }
                                byte[] data = new byte[pendingLength];
                                buffer.popBytes(data, pendingLength);

                                //根据数据头，处理具体消息
                                if (Arrays.equals(new byte[]{(byte) 0xA5,(byte)0xA5}, Arrays.copyOf(header, 2))) {
                                    if( pendingLength >= 2) {
                                        // The second-to-last body byte becomes the result code; a
                                        // body shorter than 2 bytes is consumed without releasing
                                        // the latch.
                                        client.resultCode2 = data[pendingLength - 2];
                                        client.releaseLatch();
                                    }
                                } else if (Arrays.equals(client.ackHeader, Arrays.copyOf(header, 5))) {
                                    // Ack bodies clear aborted and go to handlePacket, then return
                                    // to header mode without reset(), so bytes after the body stay
                                    // queued and are parsed in this same loop.
                                    client.aborted = false;
                                    LogUtils.debug("" + ByteUtils.toHexString(data));
                                    client.handlePacket(header, data);
                                    pendingLength = -1;
                                    continue;
                                } else if (Arrays.equals(client.dataHeader, Arrays.copyOf(header, 5))) {
                                    LogUtils.debug("" + ByteUtils.toHexString(data));
                                    client.handleResponse(data, pendingLength);
                                    client.releaseLatch();
                                } else if (header.length == 11 && Arrays.equals(client.extHeader, Arrays.copyOf(header, 8))) {
                                    LogUtils.debug("" + ByteUtils.bytesToString(data));
                                    client.handleUnicomData(header, data, pendingLength);
                                    client.releaseLatch();
                                } else {
                                    continue;
                                }
                                // For the other handled kinds, reset() drops any bytes queued
                                // after the body and returns to header mode.
                                reset();
                            } else {
                                //数据不完整
                                break;
                            }
                        }
                    }   //消费数据的循环体
                }else{
                    //没有数据，等待
                    try {
                        // A read of zero bytes pauses briefly so the loop does not spin.
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                LogUtils.warn("btConnectedThread IOException " + e.getMessage());
                // On a read failure the listener is told first. If the client still counts as
                // connected (state 2 with a connection thread), its state returns to 0, its result
                // becomes code 187 and its thread and device are cleared. The break then ends this
                // thread.
                if (client.bluetoothListener != null) {
                    client.bluetoothListener.onDisconnected();
                }
                if (mSocket != null) {
                    if (client.connectionThread != null && BtReadClient.connectState == 2) {
                        BtReadClient.connectState = 0;
                        client.result = new IDCardItem(187);
                        client.connectionThread = null;
                        client.device = null;
                    }
                }
                break;
            }
        }
    }
}
