/*
 * Reads an identity card from an NFC-B tag through one shared instance of this read client.
 * Foreground dispatch routes tag intents to the activity, and readCardWithIntent connects the tag
 * and starts the inherited read flow. writeBytes then relays each outgoing frame to the tag and
 * feeds the reply to handleReadStep. The status that handleReadStep returns picks the follow-up:
 * an empty command to fetch more data, a keep-alive loop run by TagReconnectTask on the client's
 * handler, or a run of Base64-decoded commands checked against their expected reply lengths. An
 * exception during an exchange ends the read with code 209, and returnResult closes the tag before
 * passing the result on.
 */
package com.cyrelio.sdk.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.NfcB;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.KaerReadClient;
import com.cyrelio.sdk.utils.Base64;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.LogUtils;

import java.io.IOException;
import java.util.Arrays;

public class NfcReadClient extends KaerReadClient {

    private static NfcReadClient instance;
    private NfcAdapter nfcAdapter;
    NfcB tag;

    private PendingIntent pendingIntent;    // 用于捕捉NFC Intent
    private IntentFilter techFilter = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
    private IntentFilter[] intentFilters = new IntentFilter[]{techFilter};
    private String[][] techLists = new String[][]{new String[]{NfcB.class.getName()}};

    private boolean autoReconnect;
    private boolean needsExtraByte;//需要在收到的结果末尾补一个字节
    boolean pollingActive; //为true时由重连任务继续检测卡片

    Runnable reconnectTask;

    private NfcReadClient(){
        // The task keeps this instance so it can read the tag and polling flag and repost itself.
        reconnectTask = new TagReconnectTask(this);

        setAutoRead(false);
        autoReconnect = true;
    }


    public static NfcReadClient getInstance() {
        // Created on first use; connectUrl passes this same instance to initReader.
        if (instance == null) instance = new NfcReadClient();
        return instance;
    }

    public boolean isNfcEnabled(Context context) {
        // Caches the default adapter, which startForeground and stopForeground use right after
        // calling this.
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        if (this.nfcAdapter != null && this.nfcAdapter.isEnabled()) {
            return true;
        }

        return false;
    }

    public int connect(Context context, String ipAddress, int port, String userName, String password, boolean isHttp) {
        String protocol = isHttp ?
                "" :
                "";
        String url = protocol + "://" + ipAddress + ":" + port;
        // The user name and password are stored as the session id and key before connecting.
        sessionId = userName;
        sessionKey = password;
        return connectUrl(context, url, userName, password);
    }

    public int connectUrl(Context context, String url, String userName, String password) {
        if (TextUtils.isEmpty(url)) {
            // A null or empty URL returns code 8 without initialising the reader.
            return 8;
        } else {
            return super.initReader(instance, context, url, userName, password);
        }
    }

    private int connectTag() {
        int ret = 0;

        // checkState() must return 0 before the tag is touched; any other status is returned and
        // the tag is dropped.
        int status = checkState();
        if (status == 0) {  //初始化成功
            if (this.tag != null) {
                try {
                    this.tag.connect();
                    if (this.tag.isConnected()) {
                        // After a successful connect the inherited flow restarts, the result is
                        // preset to code 2, startRead() begins the exchange, and 0 is returned.
                        restartFlow();
                        this.result = new IDCardItem(2);
                        startRead();
                        return ret;
                    }
                } catch (Exception e) {
                    LogUtils.logException("readCert connect tag exception", e);
                    e.printStackTrace();
                }
            }

            // Reached when there is no tag, connect() throws, or the tag reports it is not
            // connected.
            ret = 213;
        } else {
            LogUtils.debug("checkReadClientStatus " + status);
            ret = status;
            this.tag = null;
        }

        return ret;
    }

    @Override
    protected String getSoftwareVersion() {
        return "android_5.8.8_20200329";
    }

    @Override
    protected int getReaderType() {
        return 6;
    }

    @Override
    protected String getReaderId() {
        return Build.MODEL;
    }

    @Override
    protected String getReaderMac() {
        // The telephony device id serves as the reader MAC value; context must already be set.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    @Override
    protected String getReaderVersion() {
        return context != null ? context.getPackageName() : "";
    }

    @Override
    protected int getMaxPacketLength() {
        return 240;
    }

    @Override
    protected void writeBytes(byte[] bytes) {
        try {
            // Clearing the flag first makes any queued reconnect run stop itself rather than close
            // the tag during this exchange; only status 5 turns it back on.
            this.pollingActive = false;
            byte[] ret = transceive(bytes);

            if (ret != null) {
                // The reply goes to handleReadStep with a header from buildHeaderFrame, and the
                // status it returns picks the follow-up below.
                int status = this.handleReadStep(buildHeaderFrame(ret), ret);

                if (status == 3) {
                    byte[] data = transceive(new byte[]{}); //空指令读取数据
                    handleReadStep(buildHeaderFrame(data), data);
                } else if (status == 5) {
                    byte[] data = transceive(new byte[]{});//空指令读取数据
                    handleReadStep(buildHeaderFrame(data), data);

                    // Status 5 fetches with an empty command, re-enables polling and, if auto
                    // reconnect is on, schedules the reconnect task 60 ms later.
                    this.pollingActive = true;
                    if (autoReconnect)
                        this.getHandler().postDelayed(reconnectTask, 60);
                } else if (status == 7) {
                    // Status 7 cancels polling, and the command run goes ahead only if the reply
                    // equals expectedResponse; otherwise the method returns without reporting a
                    // result.
                    stopReading();

                    if (!Arrays.equals(expectedResponse, ret))
                        return;
                    for (int i = 0; i < commands.length; i++) {
                        ret = transceive(Base64.decode(commands[i]));
                        byte[] sendBytes = Base64.decode(commands[i]);
                        //读取命令的返回长度不符时重发一次
                        if (sendBytes[0] == -128 && sendBytes[1] == -80) {
                            // For commands starting 0x80 0xB0, the last byte is the requested
                            // length, and a good reply is 3 bytes longer, e.g. a request for 0x20
                            // expects 35 bytes.
                            byte readLength = sendBytes[sendBytes.length - 1];
                            if (readLength + 3 != ret.length) {
                                ret = transceive(Base64.decode(commands[i]));
                                LogUtils.warn("重复一次命令");
                                if (readLength + 3 != ret.length) {
                                    LogUtils.error("第二次数据不正确");
                                    // A second wrong length ends the read with code 209.
                                    onReadResult(209, null);
                                    return;
                                }
                            }
                        }

                        status = this.handleReadStep(buildHeaderFrame(ret), ret);
                        // A status of 7 plus the command count ends the run early, e.g. status 12
                        // with 5 commands.
                        if (status == 7 + commands.length) {
                            return;
                        }
                    }
                }
            }
            // Normal completion returns here; only a thrown exception reaches the 209 report
            // below.
            return;
        } catch (TagLostException e) {
            e.printStackTrace();
            LogUtils.error("lost tag");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        onReadResult(209, null);
    }


    public boolean startForeground(Context context) {
        boolean ret = isNfcEnabled(context);
        // The PendingIntent relaunches the same activity class with SINGLE_TOP, so tag intents go
        // to the running activity. Dispatch is enabled only when NFC is on, filtered to NFC-B tech
        // discovery, and context must be an Activity.
        pendingIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, context.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        if (ret) {
            nfcAdapter.enableForegroundDispatch((Activity) context, pendingIntent,
                    intentFilters, techLists
            );
        }
        return ret;
    }

    public boolean stopForeground(Context context) {
        boolean ret = isNfcEnabled(context);
        if (ret) {
            nfcAdapter.disableForegroundDispatch((Activity) context);
        }
        // busy is cleared even when NFC is off.
        busy = false;
        return ret;
    }

    public void stopReading() {
        try {
            // Removing queued reconnect runs and clearing the flag ends the keep-alive loop; any
            // exception is only printed.
            this.getHandler().removeCallbacks(reconnectTask);
            this.pollingActive = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    public IDCardItem readCardWithIntent(Intent intent) {

        String manufacture = Build.MANUFACTURER;
        String version = Build.DISPLAY;
        // These options are reset on each read from the manufacturer name: two listed
        // manufacturers get an extra byte appended to every reply, and three have auto reconnect
        // turned off.
        needsExtraByte = "Centerm".equals(manufacture) || "basewin".equals(manufacture);
        autoReconnect = !"Centerm".equals(manufacture) && !"weipass".equals(manufacture) && !"basewin".equals(manufacture);

        this.result = null;
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())
                || NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            String[] tagType = tag.getTechList();
            if (!Arrays.asList(tagType).contains(NfcB.class.getName())) {
                // Without NFC-B tech, result 211 is set but the read still proceeds, and a
                // non-zero code from connectTag replaces it.
                this.result = new IDCardItem(211);
            }

            this.tag = NfcB.get(tag);
            int ret = this.connectTag();

            if (ret != 0) {
                this.result = new IDCardItem(ret);
            }

            // notifyResult runs for every tag intent with whatever result is stored; intents with
            // other actions get code 210 without a notification.
            notifyResult(result);
            LogUtils.debug("readCardWithIntent notifyResult end");
        } else {
            this.result = new IDCardItem(210);
        }

        return this.result;
    }

    private byte[] transceive(byte[] bytes) throws IOException {
        LogUtils.debug("cmd " + ByteUtils.toHexString(bytes));
        byte[] ret = this.tag.transceive(bytes);
        LogUtils.debug("result " + ByteUtils.toHexString(ret));
        if (ret != null && needsExtraByte) {
            // The copy is one byte longer, so the appended byte is zero.
            byte[] bs = new byte[ret.length + 1];
            System.arraycopy(ret, 0, bs, 0, ret.length);
            return bs;
        } else {
            return ret;
        }
    }

    @Override
    protected void returnResult(final IDCardItem result) {
        // The tag is closed only if still connected, and a close failure is printed before the
        // base class delivers the result.
        if (this.tag != null && this.tag.isConnected()) {
            try {
                LogUtils.warn("mTag.close()");
                this.tag.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.returnResult(result);
    }
}
