/*
 * Drives a card reader and a remote card-reading server together: the reader side builds binary
 * command frames, hands them to the subclass's writeBytes, and blocks the caller on a one-shot
 * latch until the reply is parsed by handleResponse into a per-command result field or the wait
 * times out. The server side keeps a WebSocket session opened by initReader and answers JSON
 * commands in handleServerMessage. A card read runs GetSamvServer, then BindSamv, then a numbered
 * step sequence in which reader replies (handlePacket) are stored and forwarded to the server and
 * server-relayed frames (handleFrame) are written back to the reader. It ends when either a data
 * frame or a server-parsed result reaches returnResult, which cancels pending timeouts and
 * releases the waiting caller. Shared state (readStep, readPhase, busy, commandFlag, the latch and
 * the handler thread's timeout runnables) ties the two sides together, so initReader must run
 * before any read flow.
 */
package com.cyrelio.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.cyrelio.sdk.nfc.NfcReadClient;
import com.cyrelio.sdk.otg.OtgReadClient;
import com.cyrelio.sdk.serial.SerialReadClient;
import com.cyrelio.sdk.serial.update.UpdateArmHelper;
import com.cyrelio.sdk.union.BtReadClient;
import com.cyrelio.sdk.utils.AESSecurity;
import com.cyrelio.sdk.utils.Base64;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.CardCode;
import com.cyrelio.sdk.utils.CommonUtil;
import com.cyrelio.sdk.utils.IDCardUtils;
import com.cyrelio.sdk.utils.ImageBase64;
import com.cyrelio.sdk.utils.LogUtils;
import com.cyrelio.websockets.WebSocketClient;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class KaerReadClient {
	
	/*************************************************************
	 ***		 READRESULT
	 *************************************************************/
	private static final String CMD_LOGIN = "SEND_LOGIN";
	private static final String RESP_LOGIN = "RESP_LOGIN";
	
	/**
	 * Names used in the "cmd" field of JSON sent over the socket; each SEND_ name has a RESP_
	 * reply that handleServerMessage dispatches on.
	 */
	private static final String CMD_MESSAGE = "SEND_MESSAGE";
	private static final String RESP_MESSAGE = "RESP_MESSAGE";

	private static final String CMD_READRESULT = "SEND_READRESULT";
	private static final String RESP_READRESULT = "RESP_READRESULT";
	
	/**
	 * Values of the "type" field inside a message's "msg" object: PREREAD carries the collected
	 * step frames, MSG_TYPE_DATA carries one Base64 reader frame or, when a "parsed" object is
	 * present, the finished result.
	 */
	private static final String MSG_TYPE_PREREAD = "PREREAD";
	private static final String MSG_TYPE_DATA = "";
	
	/*************************************************************
	 ***		 GETSAMVSERVER
	 *************************************************************/

	private static final String CMD_GETSAMVSERVER = "SEND_GETSAMVSERVER";
	private static final String RESP_GETSAMVSERVER = "RESP_GETSAMVSERVER";
	
	/**
	 * Message types for attaching to and releasing a server-side device; the BINDSAMV reply
	 * supplies samvId and the UNBINDSAMV reply resets it to 0.
	 */
	private static final String MSG_BINDSAMV = "BINDSAMV";
	private static final String RESP_UNBINDSAMV = "UNBINDSAMV";

	/**
	 * Server heartbeat pair: a received PING is answered at once with PONG by sendPong.
	 */
	static final String CMD_PING = "PING";
	static final String CMD_PONG = "PONG";

	/**
	 * Transaction number sent with GetSamvServer and both read-result messages; the login message
	 * uses 4626 instead.
	 */
	private final static int TRANSNUM = 1212;

	static final HostnameVerifier trustAllHostnames = HttpsURLConnection.getDefaultHostnameVerifier();

	/*************************************************************
	 ***		 CONTROL command
	 *************************************************************/

	protected final byte[] endResponse = { };
	/**
	 * dataHeader and commandHeader are compared with the first five bytes of frames in
	 * handleFrame, sendResult and parseCardInfo, and prefix the frames built by buildUpdatePacket
	 * and buildHeaderFrame.
	 */
	public final byte[] dataHeader = { };
	public final byte[] commandHeader = { };
	public final byte[] emptyPayload = { };
	public final byte[] reservedA = { };
	protected final byte[] reservedB = { };
	public final byte[] paddingBytes = { 0x55, 0x55, 0x55, 0x55, 0x55, 0x55, 0x55, 0x55 };
	public final byte[] packetHeader = { };
	protected final byte[] reservedC = { 0x11, 0x00 };
	protected final byte[] reservedD = { 0x12, 0x00 };
	
	/**
	 * emptyMsg is sent as the data message after step 4 and on a cached restart; startCmd opens
	 * the OTG flow, searchCmd the card search, and readStartCmd the step sequence when nothing is
	 * cached.
	 */
	private byte[] emptyMsg = { };
	private byte[] startCmd = { };
	private byte[] searchCmd = { };
	protected byte[] readStartCmd = { };
	/**
	 * handleFrame writes a relayed command to the reader only when its second byte equals
	 * frameTypeA or frameTypeC.
	 */
	private byte frameTypeA = (byte) 0x88;
	private byte frameTypeB = (byte) 0x84;
	private byte frameTypeC = (byte) 0x82;
	
	protected final byte[] reservedN0 = { };

	protected final int bufferSize = 1000;

	/**
	 * Two-byte command codes: wrapCommand sends each with its arguments appended, and
	 * handleResponse matches the first two bytes of every reply against them to pick which result
	 * field to fill.
	 */
	protected byte[] cardStatusCmd = { 0x30, 0x10 };
	protected byte[] readCardInfoCmd = { 0x30, 0x33 };
	protected byte[] updateDataCmd = { 0x05, 0x01 };
	protected byte[] statusCmd = { 0x06, 0x01 };
	protected byte[] statusFlagCmd = { 0x06, 0x05 };
	protected byte[] cardNumberReportCmd = { 0x06, 0x06 };
	protected byte[] reservedV0 = { 0x06, 0x07 };
	protected byte[] m1WriteCmd = { 0x06, 0x10 };
	protected byte[] authM1Cmd = { 0x06, 0x11 };
	protected byte[] reservedY0 = { 0x07, 0x06 };
	protected byte[] reservedZ0 = { 0x07, 0x10 };
	protected byte[] reservedA0 = { 0x07, 0x11 };
	protected byte[] reservedB0 = { 0x07, 0x22 };
	protected byte[] readerMacCmd = { 0x08, 0x01 };
	protected byte[] powerOnCmd = { 0x08, 0x02 };
	protected byte[] powerOffCmd = { 0x08, 0x04 };
	protected byte[] apduCmd = { 0x08, 0x10 };
	protected byte[] largeApduCmd = { 0x08, 0x11 };
	protected byte[] reservedH0 = { 0x08, 0x20 };
	protected byte[] readCardBlockCmd = { 0x08, 0x61 };
	protected byte[] encryptCardCmd = { 0x08, 0x62 };
	protected byte[] packCardCmd = { 0x08, 0x63 };
	protected byte[] smscCmd = { 0x08, 0x64 };
	
	protected byte[] deviceInfoCmd = { 0x09, 0x01 };
	protected byte[] imsiCmd = { 0x09, 0x02 };
	protected byte[] reservedO0 = { 0x09, 0x05 };
	protected byte[] reservedP0 = { 0x09, 0x06 };
	protected byte[] reservedQ0 = { 0x09, 0x07 };
	protected byte[] btFirmwareCmd = { 0x09, 0x09 };
	protected byte[] reservedS0 = { 0x09, 0x0a };
	protected byte[] mcuSerialCmd = { 0x09, 0x0C };
	protected byte[] deviceControlCmd = { 0x09, 0x0E };
	protected byte[] deviceAuthorityCmd = { 0x09, 0x0F };
	protected byte[] configCmd = { 0x09, 0x10 };
	protected byte[] tempReportCmd = { 0x09, 0x11 };
	protected byte[] reservedCmd0912 = { 0x09, 0x12 };
	protected byte[] qrReportCmd = { 0x09, 0x13 };
	protected byte[] correctDataCmd = { 0x09, 0x14 };
	protected byte[] tempQrReportCmd = { 0x09, 0x15 };
	protected byte[] requestOfflineDataCmd = { 0x09, 0x16 };
	protected byte[] tempCardReportCmd = { 0x09, 0x17 };
	protected byte[] clearOfflineDataCmd = { 0x09, 0x18 };
	protected byte[] updateMcuSecretCmd = { 0x0A, 0x05 };
	protected byte[] photoCmd = { 0x0A, 0x10 };

	/**
	 * Replies to these SAM commands are not matched by code; the caller sets commandFlag to 4, 5
	 * or 6 beforehand so handleResponse knows where to store the result.
	 */
	protected byte[] resetSamCmd = { 0x10, (byte) 0xFF };
	protected byte[] samStatusCmd = { 0x11, (byte) 0xFF };
	protected byte[] samIdCmd = { 0x12, (byte) 0xFF };
	
	protected byte[] reservedK1 = { 0x12, (byte) 0xFF };
	SimpleDateFormat dateFormat = new SimpleDateFormat ("", Locale.CHINA);
	/**
	 * Replies to these two are likewise routed through commandFlag values 1 and 2 rather than by
	 * their code.
	 */
	private final byte[] powerStateCmd = { 0x20, 0x01 };
	private final byte[] cardStateCmd = { 0x20, 0x02 };

	/*************************************************************
	 ***		SDK Client Version 
	 *************************************************************/
	public static VersionInfo getVersionInfo() {
		// Returns fixed values built here; neither the reader nor the server is contacted.
		VersionInfo versionInfo = new VersionInfo();
		versionInfo.setVersionName("5.8.8");
		versionInfo.setVersionCode(55);
		versionInfo.setFullVersion("android_5.8.8_20200329");
		return versionInfo;
	}

	/**
	 * readStep is the index handlePacket stores frames under and advances after each reader reply.
	 */
	protected int getReadStep() {
		return readStep;
	}

	/**
	 * Compared with the literal 2 (stateConnected) in getReaderStatus, notifyResult and
	 * notifyKtResult; subclasses set it.
	 */
	protected int connectState;
	public final int stateIdle = 0;
	public final int stateBusy = 1;
	public final int stateConnected = 2;

	protected Context context = null;

	/*************************************************************
	 ***		身份证信息内容
	 *************************************************************/
	public IDCardItem cardItem = null;

	/**
	 * Holds the last successful item, set both when a data frame succeeds in onReadResult and when
	 * the server returns a parsed result.
	 */
	protected IDCardItem resultItem = null;

	/**
	 * <p>Step names of the read flow</p>
	 */
	public String[] stepNames = new String[] { "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "",
			"", "", "", "", "", "" };
	/** Key for encrypting messages sent to port 6891 */
	String aesKey = "AES_KEY_16_BYTES";
	/**
	 * Set when handleFrame writes a server-relayed command to the reader and cleared when a step
	 * sequence ends or restarts; while set, a failed read only marks readerRestarting instead of
	 * restarting at once.
	 */
	protected boolean dataStarted;
	/**
	 * A deferred restart request, carried out by handlePacket when the current sequence ends or by
	 * a PREREAD message that arrives while no relayed command is in flight.
	 */
	protected boolean readerRestarting;
	protected int readMode;
	/** Read the current step**/
	private int readStep;
	/** Current step data collected for the server **/
	private JSONObject readStepData;
	/**
	 * Snapshot of the step data collected up to step 4; when set, startReadFlow replays it and
	 * jumps to step 5 instead of starting the reader sequence over. resetState clears it.
	 */
	private JSONObject cachedReadData;
	/** Is the automatic resumption of reading */
	protected boolean autoRead = true;
	/**
	 * Set at step 4 to 10 when the first 16 reply bytes differ from the previous cardKey and to 5
	 * when they match.
	 */
	protected int cardChangedFlag;
	/**
	 * Hex of the first 16 reply bytes at step 4; it goes into the read results sent to the server
	 * and into cardItem.dn on RESP_READRESULT.
	 */
	private String cardKey;
	private long lastDataTime;
	/**
	 * 1 while the OTG start command is pending, 2 while searching for a card, 3 once the step
	 * sequence runs; handlePacket branches on it first.
	 */
	private int readPhase;

	/*************************************************************
	 ***		KT 推送服务器信息
	 *************************************************************/
	/** Host address TCP connection  */
	private String host;
	/** TCP connection port  */
	int port;
	protected WebSocketClient socket;

	/*************************************************************
	 ***		各种上运行交易参数
	 *************************************************************/
	private int powerOnResult;
	/**
	 * Each result field below is preset, usually to 2, before its command is written, and
	 * handleResponse overwrites it on a reply, so an unchanged preset after the wait means the
	 * reader did not answer in time.
	 */
	private int powerOffResult;
	private boolean otgFlow;
	/**
	 * Block index reported by the reader when it refuses an update packet; sendUpdateData resets
	 * it to -1 before each attempt.
	 */
	int updateDataIndex = -1;
	private int updateResult;
	private int controlValue;
	private int deviceControlResult;
	/**
	 * Routes replies whose code matches no known command: 1 power state, 2 card state, 3 card
	 * read, 4 SAM reset, 5 SAM status, 6 SAM id; 0 means none pending.
	 */
	private int commandFlag;
	private int requestOfflineResult;
	private int clearOfflineResult;
	private int deviceAuthorityResult;
	private byte[] correctDataBytes;
	private byte[] cardBlockBytes = null;
	/**
	 * 65535 is the starting value of these three results, kept until the matching command or its
	 * caller presets another.
	 */
	private int cardBlockResult = 65535;
	private int encryptResult = 65535;
	private int packCardResult = 65535;
	private int configResult;
	private byte[] powerStateBytes;
	private byte[] cardStateBytes;
	private byte[] photoBytes;
	private int resetSamResult;
	private int samStatusResult;
	private byte[] samIdBytes;
	protected byte[] btFirmwareBytes = null;
	int resultCode;
	private byte[] mcuSerialBytes;
	private int authM1Result;
	private int commandResult;
	private byte[] m1ReadBytes;
	protected byte[] deviceInfoBytes = null;
	private byte[] smscBytes;
	private String deviceMac;
	private String deviceToken;
	/**
	 * Issued by the server in RESP_LOGIN and sent as "from" in every message envelope.
	 */
	protected String sessionToken;
	private String readerMacValue = null;
	private String imsiValue = null;
	private byte[] apduResult;
	private byte[] statusBytes;

	/**
	 * Body of the last relayed frame; handleFrame drops an identical body so a repeated server
	 * message is not handled twice, and restartRead clears it.
	 */
	private byte[] lastFrame;

	/**
	 * Set when the server returns an already parsed result; notifyResult then skips sending its
	 * own card result.
	 */
	private boolean parsedFlag;
	/**
	 * Failed data frames seen in the current read; while above 0, restartRead goes straight to
	 * startReadFlow.
	 */
	private int retryCounter;
	/**
	 * Bytes received during the current read, turned into a percentage by handlePacket and
	 * addProgress.
	 */
	private int progressCount;
	/**
	 * Last percentage reported to the callback; setProgress only moves it forward and resetState
	 * sets it back to 0.
	 */
	private int progressValue;
	
	/*************************************************************
	 ***		初始化外设参数，回调函数 
	 *************************************************************/
	
	HandlerThread handlerThread;
	/**
	 * Runs on handlerThread's looper; the WebSocket client delivers its events here and every
	 * timeout runnable is posted to it, so it exists only after initReader.
	 */
	private Handler handler;
	/**
	 * Receives firmware check and update messages set by checkUpdate and updateFirmware.
	 */
	Handler uiHandler;
	protected OnClientCallback callback;
	/**
	 * The concrete client; the instanceof checks on it choose timeouts, framing and progress
	 * behaviour for each transport.
	 */
	private KaerReadClient reader;
	private OnDataReceivedListener listener;
	protected DeviceInfo deviceInfo;

	/*************************************************************
	 ***		用户参数  
	 *************************************************************/
	protected String userName;
	protected String userSecret;

	protected long samvId;
	protected int samvRandom;
	protected boolean useSamvServer;
	public boolean busy;

	/**
	 * Replaced by every launchLatch call; releaseLatch counts down whichever latch is current at
	 * that moment.
	 */
	private CountDownLatch latch;
	
	/** Frame sequence number **/
	protected int sequence;

	/**
	 * Given to the WebSocket client in connectSocket.
	 */
	private TrustManager[] trustManagers = defaultTrustManagers();

	/**
	 * Initialising the factory with a null key store makes it use the platform's default trusted
	 * certificates; any failure is rethrown unchecked, which aborts construction of the client.
	 */
	private static TrustManager[] defaultTrustManagers() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			return factory.getTrustManagers();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * <p>Stops the request when the SAMV binding does not answer in time</p>
	 */
	private Runnable samvTimeoutTask = new SamvTimeoutTask(this);

	/**
	 * <p>Reports a failed card search</p>
	 */
	Runnable findCardTask;

	/**
	 * <p>The target device does not respond to the data</p>
	 */
	private Runnable tagLostTask = new TagLostTask(this);

	/**
	 * Passed to UpdateArmHelper in checkUpdate to receive its progress.
	 */
	private Handler updateMessageHandler = new UpdateHandler(this);
	
	/**
	 * Synchronous call method logic in the processing business
	 */
	protected void launchLatch(int timeout, TimeUnit timeUnit) {
		// Blocks the calling thread until releaseLatch counts the new latch down or the timeout
		// passes; the await result is ignored, so callers tell a reply from a timeout only by
		// whether their preset result field changed. An interrupt is logged and ends the wait
		// early.
		latch = new CountDownLatch(1);
		try {
			LogUtils.debug("launchLatch start " + timeout);
			latch.await(timeout, timeUnit);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	protected void waitSeconds(int timeout) {
		launchLatch(timeout, TimeUnit.SECONDS);
	}

	protected void waitDefaultTimeout() {
		// Ten-second wait used where no transport-specific timeout applies.
		waitSeconds(10);
	}

	public void releaseLatch() {
		// Does nothing before the first launchLatch, and counting down a latch already at zero has
		// no effect.
		LogUtils.debug("cancelLatch " + (latch == null));
		try {
			if (latch != null) {
				latch.countDown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**************************************************************************/
	/**************** methods ********************************************************/
	/**************************************************************************/

	protected abstract String getReaderId();

	protected abstract String getSoftwareVersion();

	protected abstract String getReaderMac();

	protected abstract String getReaderVersion();

	protected abstract int getReaderType();

	/**
	 * <p>Called before each command</p> 
	 * @return 0 when the reader is ready, otherwise an error code
	 */
	protected abstract int checkState();

	/**
	 * <p>Sends an instruction set to the reader</p>
	 * @param initCommand
	 */
	protected abstract void writeBytes(final byte[] initCommand);

	/**
	 * <p>Called after the reader data acquisition</p>
	 * @param receive
	 * @param receiveLength
	 * @return whether the response was handled
	 */
	public boolean handleResponse(byte[] receive, int receiveLength) {
		// A reply is read as bytes 0-1 echoing the command code, byte 2 a status where 0x90 means
		// success, and, for most commands, a payload of receiveLength-4 bytes from index 3, which
		// leaves out the final byte; a 10-byte reply gives the 6 payload bytes at indices 3 to 8.
		byte[] cmdNo = Arrays.copyOf(receive, 2);
		String message;
		// A refused update packet keeps the unsigned status and takes the reader's index
		// big-endian from bytes 3-4, e.g. 0x01 0x2C gives 300; sendUpdateData retries only while
		// updateResult still holds its preset 2.
		if (Arrays.equals(updateDataCmd, Arrays.copyOf(receive, 2))) {
			updateResult = receive[2] & 0xFF;
			if(receive[2] == (byte) 0x90) {
				updateResult = 0;
			} else {
				LogUtils.warn("updateDataIndex " + updateDataIndex);
				updateDataIndex = ((receive[3] & 0xFF) << 8) + (receive[4] & 0xFF);
			}
			return true;
		} else if (Arrays.equals(cardNumberReportCmd, cmdNo)) {
			if(receive[2] == (byte) 0x90) {
				byte[] bytes = new byte[receiveLength-4];
				System.arraycopy(receive, 3, bytes, 0, bytes.length);
				if(null != listener) {
					listener.onCardNumberReceived(bytes);
				}
				return true;
			}
			message = "\u5361\u53f7\u4e0a\u62a5\u5931\u8d25" + (receive[2] & 0xFF);
		} else if (Arrays.equals(tempReportCmd, cmdNo)) {
			if(receive[2] == (byte) 0x90) {
				byte[] bytes = new byte[receiveLength-4];
				System.arraycopy(receive, 3, bytes, 0, bytes.length);
				if(null != listener) {
					listener.onTemperatureReceived(bytes);
				}
				return true;
			}
			message = "\u6e29\u5ea6\u4e0a\u62a5\u5931\u8d25" + (receive[2] & 0xFF);
		} else if (Arrays.equals(qrReportCmd, cmdNo)) {
			if(receive[2] == (byte) 0x90) {
				byte[] bytes = new byte[receiveLength-4];
				System.arraycopy(receive, 3, bytes, 0, bytes.length);
				if(null != listener) {
					listener.onQrCodeReceived(bytes);
				}
				return true;
			}
			message = "\u4e8c\u7ef4\u7801\u4e0a\u62a5\u5931\u8d25" + (receive[2] & 0xFF);
		} else if (Arrays.equals(tempQrReportCmd, cmdNo)) {
			if(receive[2] == (byte) 0x90) {
				byte[] bytes = new byte[receiveLength-4];
				System.arraycopy(receive, 3, bytes, 0, bytes.length);
				if(null != listener) {
					listener.onTemperatureQrCodeReceived(bytes);
				}
				return true;
			}
			message = "\u6e29\u5ea6\u548c\u4e8c\u7ef4\u7801\u4e0a\u62a5\u5931\u8d25" + (receive[2] & 0xFF);
		} else if (Arrays.equals(requestOfflineDataCmd, cmdNo)) {
			if(receive[2] == (byte) 0x90) {
				requestOfflineResult = 0;
			} else {
				requestOfflineResult = receive[2];
			}
			message = "requestOfflineDataRet " + requestOfflineResult;
		} else if (Arrays.equals(tempCardReportCmd, cmdNo)) {
			if(receive[2] == (byte) 0x90) {
				byte[] bytes = new byte[receiveLength-4];
				System.arraycopy(receive, 3, bytes, 0, bytes.length);
				if(null != listener) {
					listener.onTemperatureCardReceived(bytes);
				}
				return true;
			}
			message = "\u6e29\u5ea6\u548c\u5361\u53f7\u4e0a\u62a5\u5931\u8d25" + (receive[2] & 0xFF);
		} else if (Arrays.equals(clearOfflineDataCmd, cmdNo)) {
			if(receive[2] == (byte) 0x90) {
				clearOfflineResult = 0;
			} else {
				clearOfflineResult = receive[2];
			}
			message = "clearOfflineDataRet " + clearOfflineResult;
		} else if (Arrays.equals(readerMacCmd, cmdNo)) {
			// On failure the status number is stored as text, which is how readReaderMac tells an
			// error from an address by length.
			if (receive[2] != (byte) 0x90) {
				readerMacValue = "" + (int) receive[2];
				return true;
			}
			try {
				readerMacValue = new String(receive, 3, receiveLength - 4, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return true;
		} else if (Arrays.equals(readCardBlockCmd, cmdNo)) {
			if(receive[2] == (byte) 0x90) {
				cardBlockBytes = new byte[receiveLength - 4];
				System.arraycopy(receive, 3, cardBlockBytes, 0, cardBlockBytes.length);
			} else {
				cardBlockResult = receive[2];
			}
			return true;
		} else if (Arrays.equals(encryptCardCmd, cmdNo)) {
			if(receive[2] == (byte) 0x90) {
				encryptResult = 1;
			} else {
				encryptResult = receive[2];
			}
			return true;
		} else if (Arrays.equals(packCardCmd, cmdNo)) {
			if(receive[2] == (byte) 0x90) {
				packCardResult = 1;
			} else {
				packCardResult = receive[2];
			}
			return true;
		} else if (Arrays.equals(smscCmd, cmdNo)) {
			smscBytes = receive;
			return true;
		} else if (Arrays.equals(deviceInfoCmd, cmdNo)) {
			if (receive[2] == (byte) 0x90) {
				deviceInfoBytes = new byte[receiveLength - 4];
				System.arraycopy(receive, 3, deviceInfoBytes, 0, deviceInfoBytes.length);
			} else {
				deviceInfoBytes = null;
			}
			return true;
		} else if (Arrays.equals(imsiCmd, cmdNo)) {
			if (receive[2] != (byte) 0x90) {
				imsiValue = "" + (int) receive[2];
				return true;
			}
			try {
				imsiValue = new String(receive, 3, receiveLength - 4, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return true;
		} else if (Arrays.equals(apduCmd, cmdNo)) {
			LogUtils.debug("" + ByteUtils.toSpacedHex(receive, 100));
			if(receive[2] == (byte) 0x90) {
				apduResult = new byte[receiveLength - 4];
				System.arraycopy(receive, 3, apduResult, 0, apduResult.length);
			} else {
				apduResult = new byte[]{ receive[2] };
			}
			return true;
		} else if (Arrays.equals(powerOnCmd, cmdNo)) {
			LogUtils.debug("cmd_power_on " + ByteUtils.toSpacedHex(receive, 100));
			if(receive[2] == (byte) 0x90) {
				powerOnResult = 0;
			} else {
				powerOnResult = receive[2];
			}
			return true;
		} else if (Arrays.equals(powerOffCmd, cmdNo)) {
			LogUtils.debug("cmd_power_off " + ByteUtils.toSpacedHex(receive, 100));
			if(receive[2] == (byte) 0x90) {
				powerOffResult = 0;
			} else {
				powerOffResult = receive[2];
			}
			return true;
		} else if (Arrays.equals(cardStatusCmd, cmdNo)) {
			if(receive[2] == (byte) 0x90) {
				cardItem = new IDCardItem(Arrays.copyOf(receive, receive.length - 1));
			} else {
				cardItem = new IDCardItem(receive[2]);
			}
			return true;
		} else if (Arrays.equals(readCardInfoCmd, cmdNo)) {
			// Only the success status is kept here; the item carries retCode 1 without card data.
			if(receive[2] == (byte) 0x90) {
				cardItem = new IDCardItem(1);
			} else {
				cardItem = new IDCardItem(receive[2]);
			}
			return true;
		} else if (Arrays.equals(statusCmd, cmdNo)
				|| Arrays.equals(statusFlagCmd, cmdNo)) {
			// On success the copy starts at index 4, skipping byte 3 as well as the trailing byte.
			if(receive[2] == (byte) 0x90) {
				statusBytes = Arrays.copyOfRange(receive, 4, receive.length-1);
			} else {
				statusBytes = new byte[]{ receive[2] };
			}
			return true;
		} else if (Arrays.equals(mcuSerialCmd, cmdNo)) {
			if(receive[2] == (byte) 0x90) {
				mcuSerialBytes = new byte[receiveLength - 4];
				System.arraycopy(receive, 3, mcuSerialBytes, 0, mcuSerialBytes.length);
			} else {
				mcuSerialBytes = new byte[]{ receive[2] };
			}
			message = "MCUSerial " + ByteUtils.bytesToHex(mcuSerialBytes);
		} else if (Arrays.equals(updateMcuSecretCmd, cmdNo)) {
			if(receive[2] == (byte) 0x90) {
				commandResult = 0;
			} else {
				commandResult = receive[2];
			}
			message = "update MCU secret  updateMCUSecretRet:" + commandResult;
		} else if (Arrays.equals(photoCmd, cmdNo)) {
			if(receive[2] == (byte) 0x90) {
				photoBytes = new byte[receiveLength - 4];
				System.arraycopy(receive, 3, photoBytes, 0, photoBytes.length);
			} else {
				photoBytes = new byte[]{ receive[2] };
			}
			message = "encryptCardInfo " + ByteUtils.bytesToHex(photoBytes);
		} else if (Arrays.equals(deviceAuthorityCmd, cmdNo)
				|| Arrays.equals(new byte[]{}, cmdNo)) {
			if(receive[2] == (byte) 0x90) {
				deviceAuthorityResult = 0;
			} else {
				deviceAuthorityResult = receive[2];
			}
			message = "deviceAuthorityRet " + deviceAuthorityResult;
		} else if (Arrays.equals(m1WriteCmd, cmdNo)) {
			if(receive[2] == (byte) 0x90) {
				m1ReadBytes = new byte[receiveLength - 4];
				System.arraycopy(receive, 3, m1ReadBytes, 0, m1ReadBytes.length);
			} else {
				m1ReadBytes = new byte[]{ receive[2] };
			}
			message = "readM1Card return " + ByteUtils.bytesToHex(m1ReadBytes);
		} else if (Arrays.equals(authM1Cmd, cmdNo)) {
			if(receive[2] == (byte) 0x90) {
				authM1Result = 0;
			} else {
				authM1Result = receive[2];
			}
			message = "" + authM1Result;
		} else if (Arrays.equals(deviceControlCmd, cmdNo)) {
			if(receive[2] == (byte) 0x90) {
				deviceControlResult = 0;
			} else {
				deviceControlResult = receive[2];
			}
			message = "deviceControlTick ret " + deviceControlResult;
		} else if (Arrays.equals(configCmd, cmdNo)) {
			if (receive[2] == (byte) 0x90) {
				configResult = 0;
			} else {
				configResult = receive[2];
			}
			message = "configrationParameter ret " + configResult;
		} else if (Arrays.equals(correctDataCmd, cmdNo)) {
			if(receive[2] == (byte) 0x90) {
				correctDataBytes = Arrays.copyOfRange(receive, 4, receive.length-1);
			} else {
				correctDataBytes = new byte[]{ receive[2] };
			}
			message = "cmd_read_correct_data ret " + ByteUtils.bytesToHex(correctDataBytes);
		} else if (Arrays.equals(btFirmwareCmd, cmdNo)) {
			if(receive[2] == (byte) 0x90) {
				btFirmwareBytes = Arrays.copyOfRange(receive, 4, receive.length-1);
			} else {
				btFirmwareBytes = new byte[]{ receive[2] };
			}
			message = "cmd_read_btfw_version ret " + ByteUtils.bytesToHex(btFirmwareBytes);
		} else if (commandFlag == 1) {
			LogUtils.debug(" commandFlag 1 " + receiveLength);
			powerStateBytes = Arrays.copyOf(receive, 3);
			commandFlag = 0;
			return true;
		} else if (commandFlag == 2) {
			LogUtils.debug(" commandFlag 2 " + receiveLength);
			cardStateBytes = Arrays.copyOf(receive, 3);
			commandFlag = 0;
			return true;
		} else if (commandFlag == 3) {
			LogUtils.debug(" commandFlag 3 " + receiveLength);
			LogUtils.info("result:" + ByteUtils.bytesToHex(receive));
			// A reply longer than 1000 bytes is taken as full card data; a shorter one becomes an
			// error item whose code is the status byte.
			if (receiveLength > 1000) {
				cardItem = new IDCardItem(receive);
			} else {
				cardItem = new IDCardItem(receive[2]);
			}
			commandFlag = 0;
			return true;
		} else if (commandFlag == 4) {
			LogUtils.debug("cmd_reset_sam " + ByteUtils.toSpacedHex(receive, 100));
			if(receive[2] == (byte) 0x90) {
				resetSamResult = 0;
			} else {
				resetSamResult = receive[2];
			}
			return true;
		} else if (commandFlag == 5) {
			LogUtils.debug("cmd_get_sam_status " + ByteUtils.toSpacedHex(receive, 100));
			if(receive[2] == (byte) 0x90) {
				samStatusResult = 0;
			} else {
				samStatusResult = receive[2];
			}
			return true;
		} else if (commandFlag == 6) {
			LogUtils.debug("cmd_get_sam_id " + ByteUtils.toSpacedHex(receive, 100));
			if(receive[2] == (byte) 0x90) {
				samIdBytes = new byte[receiveLength - 4];
				System.arraycopy(receive, 3, samIdBytes, 0, samIdBytes.length);
			} else {
				samIdBytes = new byte[]{ receive[2] };
			}
			return true;
		} else if (cmdNo[0] != (byte) 0x00 || cmdNo[1] != (byte) 0x00
				|| receive[2] != (byte) 0x21) {
			return false;
		} else {
			message = "";
		}
		// Branches that set message without returning end here; all of them report the reply as
		// handled.
		LogUtils.debug(message);
		return true;
	}

	/**
	 * Back call processing after reading card
	 * @param item  Data returned
	 */
	protected void returnResult(IDCardItem item) {
		// Cancels all three pending timeouts so none fires after the result is in, stores the
		// item, and wakes the thread waiting for the read; handler must already exist, which
		// initReader ensures.
		LogUtils.debug("return Data");
		Runnable findTask = findCardTask;
		if(null != findTask) {
			handler.removeCallbacks(findTask);
		}
		Runnable lostTask = tagLostTask;
		if(null != lostTask) {
			handler.removeCallbacks(lostTask);
		}
		Runnable timeoutTask = samvTimeoutTask;
		if(null != timeoutTask) {
			handler.removeCallbacks(timeoutTask);
		}
		cardItem = item;
		releaseLatch();
	}

	/**
	 * <p>Handling terminal transmission SDK is the instructions</p>
	 * @param kr
	 * @param response
	 * @return current step
	 */
	public synchronized int sendResult(byte[] kr, byte[] response) {
		// kr must hold at least five bytes. When they match commandHeader, kr and response are
		// joined as the frame stored for the server and response minus its last byte is passed as
		// the reply; otherwise nothing happens and 0 is returned.
		byte[] first = new byte[5];
		System.arraycopy(kr, 0, first, 0, 5);
		LogUtils.debug("" + ByteUtils.toHexLog(kr) + " " + ByteUtils.toHexLog(response));
		if (Arrays.equals(commandHeader, first)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			baos.write(kr, 0, kr.length);
			baos.write(response, 0, response.length);
			byte[] kr2 = baos.toByteArray();
			byte[] kr3 = Arrays.copyOf(response, response.length - 1);
			return handlePacket(kr2, kr3);
		}
		return 0;
	}
	
	/**
	 * <p>Forwards device data to the server</p>
	 * @param receive
	 */
	protected synchronized void onDeviceData(final byte[] receive) {
		// Adds the chunk's length to the progress count on the 2115-byte scale, then forwards it
		// Base64-encoded to the server.
		if (receive == null) {
			LogUtils.warn("");
			return;
		}
		addProgress(receive);
		sendReadData(receive);
	}
	
	/**
	 * <p>Parses the device information string</p>
	 * @param receive
	 */
	protected void parseDeviceInfo(byte[] receive) {
		// The text is split on underscores: the first part becomes deviceName and serialNumber and
		// the second firmwareVersion. The part after the last underscore is appended to sixteen
		// '0' characters only when it has at least 12 characters, and macBytes comes from the last
		// 12 characters, so "ABC_V1_112233445566" yields "112233445566" while a shorter tail
		// yields twelve zeros. Any exception is logged and fields already set stay set; deviceInfo
		// must exist, as getDeviceInfo ensures.
		if (receive != null) {
			try {
				LogUtils.debug("" + new String(receive));
				String version = new String(receive);
				deviceInfo.versionText = version;
				String[] splitItems = version.split("_");
				deviceInfo.deviceName = splitItems[0];
				deviceInfo.serialNumber = splitItems[0];
				if (splitItems.length > 1) {
					deviceInfo.firmwareVersion = splitItems[1];
				}
				deviceInfo.retCode = 0;
				StringBuilder builder = new StringBuilder("0000000000000000");
				int lastUnderLineIndex = version.lastIndexOf("_");
				if (lastUnderLineIndex != version.length() - 1) {
					String mac = version.substring(lastUnderLineIndex + 1);
					if (mac.length() >= 12) {
						LogUtils.debug("" + mac);
						builder.append(mac);
					} else {
						LogUtils.debug("" + mac);
					}
				}
				deviceInfo.macBytes = ByteUtils.stringToBytes(builder.substring(builder.length() - 12,
						builder.length()), "UTF-8");
				int deviceVersionFlagIndex = version.indexOf("");
				if (deviceVersionFlagIndex != -1) {
					if (version.indexOf("_", deviceVersionFlagIndex) != -1) {
						deviceInfo.firmwareVersion = version.substring(deviceVersionFlagIndex, version.indexOf("_", deviceVersionFlagIndex));
					} else {
						deviceInfo.firmwareVersion = version.substring(deviceVersionFlagIndex);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * <p>Implement callback interface data</p>
	 * @param listener
	 */
	public void setDataListener(OnDataReceivedListener listener) {
		this.listener = listener;
	}
	
	/**
	 * <p>Implement methods of various readers are invoked to return the value</p>
	 * @param callback
	 */
	public void setCallback(OnClientCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * @param client
	 */
	protected void setReader(KaerReadClient client) {
		reader = client;
	}
	
	/**
	 * @param falg
	 */
	protected void setReading(boolean falg) {
		// otgFlow makes restartRead start with startOtgRead and stops startSearchCard from arming
		// the find-card timeout.
		this.otgFlow = falg;
	}
	
	/**
	 * <p>Bond Samv data server to start the read card</p>
	 */
	private void startReadFlow() {
		// Without cached step data the reader sequence starts at step 3 with readStartCmd; with
		// it, the cached frames are resent as PREREAD plus an empty data message and the sequence
		// resumes at step 5, skipping the steps already collected.
		readPhase = 3;
		readStepData = new JSONObject();
		lastDataTime = System.currentTimeMillis();
		JSONObject cached = cachedReadData;
		if (null == cached) {
			readStep = 3;
			sendFrame(readStartCmd);
		} else {
			readStep = 5;
			sendPreread(cached);
			sendReadData(emptyMsg);
		}
	}
	
	/**
	 * <p>Send the server to the data</p>
	 * @param cacheData
	 */
	private void sendDataMessage(String cacheData) {
		// Wraps one Base64 reader frame in a message envelope together with the current samvId.
		try {
			JSONObject message = newMessageEnvelope();
			JSONObject content = new JSONObject();
			content.put("type", MSG_TYPE_DATA);
			content.put("", samvId);
			content.put("data", cacheData);
			message.put("msg", content);
			send(message);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Asks the server for a device; its RESP_GETSAMVSERVER reply either ends the read with an
	 * error or continues with BindSamv. A JSON error still sends whatever was built.
	 */
	private void sendGetSamvServer() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("cmd", CMD_GETSAMVSERVER);
			jsonObject.put("transNum", TRANSNUM);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send(jsonObject);
	}
	
	/**
	 * <p>init</p>
	 * @param reader
	 * @param context
	 * @param tcpServer
	 * @param username
	 * @param userkey
	 * @return
	 */
	protected int initReader(KaerReadClient reader, Context context, String tcpServer,
			String username, String userkey) {
		// Returns 8 when any argument is empty. Otherwise it starts the handler thread, connects
		// on a separate thread, presets resultCode to 7 and blocks up to 10 seconds; RESP_LOGIN
		// overwrites resultCode and releases the wait, so 7 is returned when no login reply
		// arrives.
		if (TextUtils.isEmpty(tcpServer) || TextUtils.isEmpty(username)
				|| TextUtils.isEmpty(userkey)) {
			return 8;
		}
		handlerThread = new HandlerThread("read_card");
		handlerThread.start();
		handler = new WebSocketHandler(this, handlerThread.getLooper());
		this.reader = reader;
		this.context = context;
		userName = username;
		userSecret = userkey;
		parseUrl(tcpServer);
		connectTask task = new connectTask(this, tcpServer);
		new Thread(task).start();
		resultCode = 7;
		waitSeconds(10);
		LogUtils.debug("" + resultCode);
		return resultCode;
	}

	final void connectSocket(String tcpServer) {
		// The client is given handler, so socket events are delivered on handlerThread rather than
		// the caller's thread.
		socket = new WebSocketClient(URI.create(tcpServer), handler, null);
		socket.setTrustManagers(trustManagers);
		socket.connect();
		LogUtils.debug("clientSocket.connect()");
	}
	
	/**
	 * <p>controller</p>
	 * @return
	 */
	protected int getReaderStatus() {
		// 7 when not connected, 208 while a command or read is running, 0 when ready.
		if (connectState != 2) {
			return 7;
		}
		return busy ? 208 : 0;
	}

	/**
	 * <p>Answers the server heartbeat</p>
	 */
	private void sendPong() {
		JSONObject data = new JSONObject();
		try {
			data.put("cmd", CMD_PONG);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		send(data);
	}
	
	/**
	 * <p>Hardware device authentication</p>
	 * @param samvIDText
	 */
	private void sendBindSamv(String samvIDText) {
		// Sent after a successful RESP_GETSAMVSERVER; handleServerMessage has already posted
		// samvTimeoutTask with a 2-second delay, which fires if the BINDSAMV reply does not arrive
		// in time.
		try {
			JSONObject message = newMessageEnvelope();
			JSONObject content = new JSONObject();
			content.put("type", MSG_BINDSAMV);
			content.put("userName", userName);
			message.put("msg", content);
			send(message);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * <p>TCP server connection verification</p>
	 * @param loginName
	 * @param loginKey
	 */
	final void sendLogin(String loginName, String loginKey) {
		// controlValue, set by setRetryCount, is sent as "catch", so a new value only takes effect
		// at the next login. A JSON error still sends the partial object.
		JSONObject dataJSON = new JSONObject();
		try {
			dataJSON.put("cmd", CMD_LOGIN);
			dataJSON.put("transNum", 4626);
			dataJSON.put("role", "client");
			dataJSON.put("name", loginName);
			dataJSON.put("", loginKey);
			dataJSON.put("readerType", getReaderType());
			dataJSON.put("readerMac", getReaderMac());
			dataJSON.put("readerVersion", getReaderVersion());
			dataJSON.put("softwareVersion", getSoftwareVersion());
			JSONObject control = new JSONObject();
			control.put("parse", 3);
			control.put("catch", controlValue);
			dataJSON.put("control", control);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		
		send(dataJSON);
	}
	
	/**
	 * The type and id keys are added to the caller's object itself, so readStepData or
	 * cachedReadData passed in keeps them afterwards.
	 */
	protected void sendPreread(JSONObject parsed) {
		try {
			JSONObject message = newMessageEnvelope();
			parsed.put("type", MSG_TYPE_PREREAD);
			parsed.put("", samvId);
			message.put("msg", parsed);
			send(message);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Incremental display callback message
	 * */
	private synchronized void setProgress(int value) {
		// NFC reads report no progress. Values are ignored unless they move forward and stay at or
		// below 100; each skipped percent is reported singly, so going from 40 to 43 calls
		// onProgress with 41, 42 and 43. progressValue advances even when no callback is set.
		if (reader != null) {
			if (reader instanceof NfcReadClient) {
				return;
			}
		}
		if (progressValue >= value || value > 100) {
			return;
		}
		int i = progressValue;
		int index = i;
		while (i < value) {
			if (null != callback) {
				index += 1;
				callback.onProgress(index);
			}
			i += 1;
		}
		progressValue = value;
	}	
	
	private void sendFrame(byte [] frame) {
		// NFC and union Bluetooth readers get the raw frame with no tag-lost timer; every other
		// reader gets it wrapped by buildHeaderFrame, and tagLostTask is rearmed to fire 3 seconds
		// later unless handlePacket cancels it on a reply.
		if (reader instanceof NfcReadClient || reader instanceof BtReadClient) {
			writeBytes(frame);
			return;
		}
		handler.removeCallbacks(tagLostTask);
		handler.postDelayed(tagLostTask, 3000);
		writeBytes(buildHeaderFrame(frame));
	}
	
	private void startSearchCard() {
		// The find-card timeout waits 1500 ms, or 2500 ms for OTG and serial readers, and is
		// skipped for NFC readers and the OTG flow; handlePacket cancels it once a card answers.
		readPhase = 2;
		readStep = 2;
		if (!(reader instanceof NfcReadClient) && !otgFlow) {
			findCardTask = new FindCardErrorTask(this);
			handler.postDelayed(findCardTask,
					!(reader instanceof OtgReadClient) && !(reader instanceof SerialReadClient) ? 1500 : 2500);
		}
		sendFrame(searchCmd);
	}

	/**
	 * <p>Handles a message from the server</p>
	 * @param serverMessage
	 */
	final void handleServerMessage(String serverMessage) throws IOException {
		try {
			JSONObject payload = new JSONObject(serverMessage);
			String cmd = payload.getString("cmd");
			// A message without a "cmd" string throws JSONException, which is logged and the
			// message ignored.
			if (CMD_PING.equals(cmd)) {
				sendPong();
			} else if (RESP_LOGIN.equals(cmd)) {
				// resultCode falls back to 178 when the reply lacks it; releasing the latch ends
				// initReader's wait.
				sessionToken = CommonUtil.getString(payload, "sessionToken");
				resultCode = CommonUtil.getInt(payload, "resultCode", 178);
				releaseLatch();
			} else if (RESP_GETSAMVSERVER.equals(cmd)) {
				deviceToken = CommonUtil.getString(payload, "deviceToken");
				deviceMac = CommonUtil.getString(payload, "deviceMac");
				// An empty device token ends the read with the server's resultCode, or 105 by
				// default; otherwise the bind timeout is armed before BindSamv is sent.
				if (TextUtils.isEmpty(deviceToken)) {
					LogUtils.debug("GetSamvServerError ");
					IDCardItem item = new IDCardItem(CommonUtil.getInt(payload, "resultCode", 105));
					returnResult(item);
				} else {
					samvRandom = (int)(Math.random() * 100.0);
					handler.removeCallbacks(samvTimeoutTask);
					handler.postDelayed(samvTimeoutTask, 2000);
					sendBindSamv(sessionToken);
				}
			} else if (RESP_READRESULT.equals(cmd)) {
				LogUtils.debug(RESP_READRESULT);
				// The tokens are cleared because this reply closes the server transaction; the
				// returned identifiers are copied only into a successful item (retCode 1), and the
				// latch release ends the 5-second wait in notifyResult or notifyKtResult.
				deviceToken = null;
				deviceMac = null;
				String uuid = CommonUtil.getString(payload, "uuid");
				String nfcSignature = CommonUtil.getString(payload, "nfcSignature");
				String timeTag = CommonUtil.getString(payload, "timeTag");
				if (cardItem != null && cardItem.retCode == 1) {
					LogUtils.debug("");
					cardItem.dn = cardKey;
					cardItem.uuid = uuid;
					cardItem.nfcSignature = nfcSignature;
					cardItem.timeTag = timeTag;
				}
				LogUtils.debug("resp_readresult");
				releaseLatch();
			} else if (RESP_MESSAGE.equals(cmd)) {
				// the server only acknowledges a sent message
			} else if (CMD_MESSAGE.equals(cmd)) {
				JSONObject content = payload.getJSONObject("msg");
				String type = CommonUtil.getString(content, "type");
				// The bind reply cancels the bind timeout; a samvId of 0 means binding failed and
				// the error code is taken from the outer payload, not from "msg". Otherwise the
				// frame sequence number starts at a random 0 to 22 and the step sequence begins.
				if (MSG_BINDSAMV.equals(type)) {
					handler.removeCallbacks(samvTimeoutTask);
					samvId = CommonUtil.getLong(content, "", 0L);
					if (samvId == 0) {
						LogUtils.debug("BindSamv error");
						IDCardItem item = new IDCardItem(CommonUtil.getInt(payload, "resultCode", 105));
						returnResult(item);
					} else {
						sequence = (int)(Math.random() * 23.0);
						startReadFlow();
					}
				} else if (RESP_UNBINDSAMV.equals(type)) {
					LogUtils.debug("resp_unbind");
					samvId = 0;
				} else if (MSG_TYPE_DATA.equals(type)) {
					String data = CommonUtil.getString(content, "data");
					// A "parsed" object means the server decoded the card itself: the item is
					// filled from its fields, progress is completed and the read ends; without it,
					// a non-empty "data" is a reader frame to handle.
					if (content.has("parsed")) {
						parsedFlag = true;
						IDCardItem item = new IDCardItem(1);
						parseCardInfo(item, content, data);
						if (progressValue != 100) {
							setProgress(100);
						}
						LogUtils.debug("");
						resultItem = item;

						if (reader instanceof NfcReadClient) {
							((NfcReadClient) reader).finishRead();
						}
						returnResult(item);
					} else if (!TextUtils.isEmpty(data)) {
						handleFrame(Base64.decode(data));
					}
				} else if (MSG_TYPE_PREREAD.equals(type) && !dataStarted && readerRestarting) {
					restartRead();
				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * <p>Handles a device frame relayed by the server</p>
	 * @param frame
	 */
	private synchronized void handleFrame(byte[] frame) {
		// The header is seven bytes, with bytes 5-6 a big-endian body length; header bytes 0x01
		// 0x02 give a 258-byte body at indices 7 to 264. A data-header frame goes to onReadResult;
		// a command-header frame, minus its last byte, is written to the reader only when no
		// command is in flight and its second byte is frame type A or C.
		int frameLength = 7;
		byte[] header = Arrays.copyOf(frame, frameLength);
		byte[] receive = Arrays.copyOfRange(frame, frameLength,
				(header[5] & 0xff) * 256 + frameLength + (header[6] & 0xff));
		LogUtils.debug(ByteUtils.toHexLog(receive));
		if (Arrays.equals(lastFrame, receive)) {
			return;
		}
		lastFrame = receive;
		byte[] typeBytes = Arrays.copyOfRange(frame, 0, 5);
		if (Arrays.equals(typeBytes, dataHeader)) {
			onReadResult(0, receive);
		} else if (Arrays.equals(typeBytes, commandHeader)) {
			int length = receive.length - 1;
			byte[] command = new byte[length];
			System.arraycopy(receive, 0, command, 0, length);
			try {
				if (!dataStarted) {
					byte cmdType = command[1];
					if (frameTypeA == cmdType || frameTypeC == cmdType) {
						lastDataTime = System.currentTimeMillis();
						dataStarted = true;
						sendFrame(command);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * <p>Handles the result of a read</p>
	 * @param result 0 when the frame holds the card data, otherwise an error code
	 * @param frame
	 */
	public void onReadResult(int result, byte[] frame) {
		// NFC reads are finished before any outcome is examined. A non-zero result ends the read
		// with that code, and a null frame is ignored.
		if (reader instanceof NfcReadClient) {
			((NfcReadClient) reader).finishRead();
		}

		if (result != 0) {
			LogUtils.debug("readResult code:" + result);
			IDCardItem item = new IDCardItem(result);
			returnResult(item);
			return;
		}
		if (frame == null) {
			return;
		}
		// A failed status retries up to 3 times, or 2 for union Bluetooth readers: at once when no
		// relayed command is in flight, otherwise deferred through readerRestarting. Because
		// retryCounter is then above 0, the retry resumes through startReadFlow. After the limit
		// the status byte becomes the error code.
		if (frame[2] != (byte) 0x90) {
			LogUtils.warn(ByteUtils.toHexLog(frame));
			int MAX_RETRY = 3;
			if (reader instanceof BtReadClient) {
				MAX_RETRY = 2;
			}
			if (retryCounter < MAX_RETRY) {
				retryCounter += 1;
				if (!dataStarted) {
					restartRead();
				} else {
					readerRestarting = true;
				}
			} else {
				IDCardItem item = new IDCardItem(frame[2]);
				returnResult(item);
			}
			return;
		}

		IDCardItem item = new IDCardItem(frame);
		if (progressValue != 100) {
			setProgress(100);
		}
		LogUtils.debug("");
		resultItem = item;
		returnResult(item);
	}

	protected void restartFlow() {
		// resetState sets retryCounter to 0 first, so this restart begins from GetSamvServer, the
		// OTG start or the card search rather than the step sequence.
		resetState();
		restartRead();
	}

	private void restartRead() {
		LogUtils.debug("begin read card");
		readerRestarting = false;
		dataStarted = false;
		parsedFlag = false;
		clearData();
		progressCount = 0;
		// The first attempt picks the entry point: the server path when useSamvServer is set, then
		// the OTG flow, else the card search; later attempts go straight to the step sequence.
		if (retryCounter == 0) {
			if (useSamvServer) {
				sendGetSamvServer();
			} else if (otgFlow) {
				startOtgRead();
			} else {
				startSearchCard();
			}
		} else {
			startReadFlow();
		}
	}

	/**
	 * <p>Builds the envelope of a message to the SAMV server</p>
	 * @return
	 * @throws JSONException
	 */
	private JSONObject newMessageEnvelope() throws JSONException {
		// Carries deviceToken from RESP_GETSAMVSERVER and sessionToken from login, so it is only
		// meaningful after both.
		JSONObject msg = new JSONObject();
		msg.put("cmd", CMD_MESSAGE);
		msg.put("", deviceToken);
		msg.put("from", sessionToken);
		return msg;
	}

	/**
	 * <p>Handles a response of the reader during the read flow</p>
	 * @param frame
	 * @param response
	 * @return the step just handled
	 */
	public int handlePacket(byte[] frame, byte[] response) {
		// A null frame means the reader finished a relayed command, so dataStarted is cleared and
		// -1 returned.
		if (frame == null) {
			dataStarted = false;
			if (readPhase < 3 && reader instanceof SerialReadClient) {
				onReadResult(0, new byte[]{});
			}
			return -1;
		}
		// No reply, or a two-byte reply starting with 0xFF, ends the read with code 128 and
		// returns stepNames.length + 7, which is 44 for the 37 step names.
		if (response == null || (response.length == 2 && response[0] == -1)) {
			LogUtils.warn("handleDataWithCB findCard Error");
			onReadResult(128, null);
			return stepNames.length + 7;
		}
		// Phases 1 and 2 are handshakes: the OTG start reply triggers the card search, and the
		// search reply cancels the find-card timeout and asks the server for a device.
		if (readPhase == 1) {
			LogUtils.debug("search card " + ByteUtils.toHexLog(frame));
			startSearchCard();
			return readStep - 1;
		}
		if (readPhase == 2 || readStep == 2) {
			LogUtils.debug("select card " + ByteUtils.toHexLog(frame));
			Runnable findTask = findCardTask;
			if (findTask != null) {
				handler.removeCallbacks(findTask);
				findCardTask = null;
			}
			sendGetSamvServer();
			return readStep - 1;
		}
		try {
			// The reader answered, so the tag-lost timer is cancelled before the step is handled.
			handler.removeCallbacks(tagLostTask);
			if (!autoRead && readStep == 11 && response.length >= 5 && reader instanceof NfcReadClient
					&& Arrays.equals(new byte[]{}, Arrays.copyOfRange(response, response.length - 5, response.length - 3))) {
				response[response.length - 5] = 0;
				frame = buildHeaderFrame(response);
			}
			// Each step's frame is collected Base64-encoded under its step number.
			readStepData.put(String.valueOf(readStep), Base64.encode(frame));
			// Steps 4, 6, 9, 16, 30 and 44 flush the collected frames to the server as PREREAD and
			// start a new collection. Step 4 also records the card key, sends an empty data
			// message and keeps its collection in cachedReadData for retries.
			if (readStep == 4 || readStep == 6 || readStep == 9 || readStep == 16 || readStep == 30 || readStep == 44) {
				sendPreread(readStepData);
				if (readStep == 4) {
					if (response.length > 16) {
						String key = ByteUtils.bytesToHex(Arrays.copyOf(response, 16));
						cardChangedFlag = !key.equals(cardKey) ? 10 : 5;
						cardKey = key;
					}
					sendReadData(emptyMsg);
					cachedReadData = readStepData;
				}
				readStepData = new JSONObject();
			} else if (readStep == 5) {
				readStepData = new JSONObject();
				sendReadData(frame);
			} else if (readStep == 7) {
				if (!Arrays.equals(endResponse, response)) {
					sendReadData(frame);
				}
			} else if (readStep == 31) {
				if (Arrays.equals(!autoRead && reader instanceof NfcReadClient ? new byte[4] : frame,
						new byte[]{})) {
					readStep = stepNames.length + 7;
				}
			} else if (readStep == 32) {
				if (!autoRead && reader instanceof NfcReadClient) {
					response = new byte[83];
				}
				if (response.length == 83 && Arrays.equals(new byte[]{}, Arrays.copyOf(response, 5))) {
					readStep = stepNames.length + 7;
				}
			}
			// The step advances after every reply handled here; a JSON error skips the advance.
			readStep++;
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		// Every third step reports progress on a 2200-byte scale: 1100 bytes received gives 50
		// percent.
		if (response != null) {
			progressCount += response.length;
		}
		if (readStep % 3 == 0) {
			setProgress(progressCount * 100 / 2200);
		}
		int step = readStep;
		// The tag-lost timer is rearmed while the sequence continues; it ends at step 7, past step
		// 44, or at step 8 when the reply differs from endResponse, and then any deferred restart
		// is carried out. The step just handled is returned.
		if (step != 7 && step <= stepNames.length + 7 && (step != 8 || Arrays.equals(endResponse, response))) {
			handler.postDelayed(tagLostTask, 3000);
		} else {
			dataStarted = false;
			if (readerRestarting) {
				restartRead();
			}
		}
		return readStep - 1;
	}

	protected byte[] wrapCommand(byte[] command) {
		// Reader commands outside the read flow all use frame number 0x69.
		return buildPacket(command, (byte) 0x69);
	}

	public boolean isAutoRead() {
		return autoRead;
	}

	public void setAutoRead(boolean autoRead) {
		this.autoRead = autoRead;
	}

	private void resetState() {
		// Marks the client busy and clears progress, retries and cached step data before a new
		// read.
		if (callback != null) {
			callback.onReadStart(System.currentTimeMillis());
		}
		progressValue = 0;
		busy = true;
		retryCounter = 0;
		cachedReadData = null;
	}
	
	private void startOtgRead() {
		// Phase 1 makes handlePacket answer the start reply by starting the card search.
		readPhase = 1;
		readStep = 1;
		sendFrame(startCmd);
	}

	protected void notifyResult(IDCardItem cardInfo) {
		// busy is always cleared. Only when connected and bound is samvId zeroed first, so a
		// repeated call cannot unbind twice, then unbind is sent and, unless the server already
		// parsed the card, the card result too, waiting up to 5 seconds for RESP_READRESULT.
		busy = false;
		if (connectState != 2) {
			LogUtils.debug("notifyResult STATE Disconnected ");
		} else if (samvId == 0) {
			LogUtils.debug("notifyResult samvID client= 0 ");
		} else {
			LogUtils.debug("notifyResult ");
			long id = samvId;
			samvId = 0;
			sendUnbind(id);
			if (!parsedFlag) {
				sendCardResult(cardInfo, id);
				waitSeconds(5);
			}
		}
	}

	/**
	 * A successful item (retCode 1) is reported as 144, any other as its own code; with no item
	 * the result is left out.
	 */
	private void sendUnbind(long samvId) {
		try {
			JSONObject message = newMessageEnvelope();
			JSONObject content = new JSONObject();
			content.put("type", RESP_UNBINDSAMV);
			content.put("", samvId);
			if (cardItem != null) {
				int value = cardItem.retCode;
				content.put("readResult", value == 1 ? 144 : value);
			}
			message.put("msg", content);
			send(message);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Success is reported as 144 with the card key, reader id and card fields; which field set and
	 * whether the photo is sent depends on userName. A failure sends only its code.
	 */
	protected void sendCardResult(IDCardItem cardInfo, long samvId) {
		JSONObject dataJSON = new JSONObject();
		try {
			dataJSON.put("cmd", CMD_READRESULT);
			dataJSON.put("transNum", TRANSNUM);
			dataJSON.put("deviceToken", deviceToken);
			dataJSON.put("deviceMac", deviceMac);
			dataJSON.put("", samvId);
			LogUtils.debug("clientSendReadResult retCode " + cardInfo.retCode);

			if (cardInfo.retCode == 1) {
				dataJSON.put("result", 144);
				if (cardKey == null) {
					cardKey = "";
				}
				dataJSON.put("", cardKey);
				dataJSON.put("readerId", getReaderId());
				if ("".equals(userName)) {
					dataJSON.put("address", cardInfo.address);
					dataJSON.put("birthday", cardInfo.birthday);
					dataJSON.put("effectDate", cardInfo.effectDate);
					dataJSON.put("englishName", cardInfo.englishName);
					dataJSON.put("expireDate", cardInfo.expireDate);
					dataJSON.put("gender", cardInfo.gender);
					dataJSON.put("genderCode", cardInfo.genderCode);
					dataJSON.put("idNum", cardInfo.cardNumber);
					dataJSON.put("idType", cardInfo.cardType);
					dataJSON.put("issueOrg", cardInfo.authority);
					dataJSON.put("name", cardInfo.name);
					dataJSON.put("nation", cardInfo.nation);
					dataJSON.put("nationCode", cardInfo.nationCode);
					dataJSON.put("passNum", cardInfo.passNum);
					dataJSON.put("signCount", cardInfo.signCount);
					String imageBase64 = ImageBase64.stripHeader(ImageBase64.encodeImage(cardInfo.photo));
					dataJSON.put("imageBase64", imageBase64);
				} else {
					dataJSON.put("cardName", cardInfo.name);
					dataJSON.put("cardNum", cardInfo.cardNumber);
					dataJSON.put("cardAddress", cardInfo.address);
					dataJSON.put("", cardInfo.gender);
					dataJSON.put("period", cardInfo.effectDate + "-" + cardInfo.expireDate.trim());
					dataJSON.put("authority", cardInfo.authority);
					dataJSON.put("birth", cardInfo.birthday);
					dataJSON.put("ethnicity", cardInfo.nation);
					if ("".equals(userName)) {
						String imageBase64 = ImageBase64.stripHeader(ImageBase64.encodeImage(cardInfo.photo));
						dataJSON.put("imageBase64", imageBase64);
					}
				}
			} else {
				dataJSON.put("result", cardInfo.retCode);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		send(dataJSON);
	}

	protected void notifyKtResult(IDCardItem cardItem, String encryptSign,
			String contentInfo) {
		if (connectState != 2) {
			LogUtils.warn("notifyKTIDCardResult STATE Disconnected ");
		} else {
			LogUtils.debug("notifyKTIDCardResult ");
			sendReadResult(cardItem, encryptSign, contentInfo);
			waitSeconds(5);
		}
	}

	/**
	 * Sends the caller's signature and content text along with the card fields and picture bytes
	 * in Base64.
	 */
	private void sendReadResult(IDCardItem item, String encryptSign, String contentInfo) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("cmd", CMD_READRESULT);
			jsonObject.put("transNum", TRANSNUM);
			jsonObject.put("deviceToken", deviceToken);
			jsonObject.put("deviceMac", deviceMac);
			jsonObject.put("", samvId);
			LogUtils.debug("clientSendReadResult retCode " + item.retCode);
			if (item.retCode == 1) {
				jsonObject.put("result", 144);
				if (cardKey == null) {
					cardKey = "";
				}
				jsonObject.put("", cardKey);
				jsonObject.put("readerId", getReaderId());
				jsonObject.put("cardName", item.name);
				jsonObject.put("cardNum", item.cardNumber);
				jsonObject.put("cardAddress", item.address);
				jsonObject.put("", item.gender);
				jsonObject.put("period", item.effectDate + "-" + item.expireDate.trim());
				jsonObject.put("authority", item.authority);
				jsonObject.put("birth", item.birthday);
				jsonObject.put("ethnicity", item.nation);
				jsonObject.put("encryptSign", encryptSign);
				jsonObject.put("contentInfo", contentInfo);
				jsonObject.put("pictureInfo", Base64.encode(item.pictureBytes));
				jsonObject.put("passNum", item.passNum);
				jsonObject.put("signCount", item.signCount);
			} else {
				jsonObject.put("result", item.retCode);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		send(jsonObject);
	}

	/**
	 * Splits the file into frameSize chunks, trimming a short final read, so 2500 bytes at 1024
	 * give chunks of 1024, 1024 and 452. A missing or unreadable file is logged and whatever was
	 * read so far is returned, possibly an empty list.
	 */
	final List readUpdateFile(final String updateFile, final int frameSize) {
		LogUtils.debug("readUpdateFile path = " + updateFile);
		List updateList = new ArrayList();
		BufferedInputStream reader;
		try {
			reader = new BufferedInputStream(new FileInputStream(updateFile));
			for (;;) {
				byte[] buffer = new byte[frameSize];
				int length = reader.read(buffer, 0, buffer.length);
				if (length <= 0)
					break;
				if (length != frameSize) {
					buffer = Arrays.copyOfRange(buffer, 0, length);
				}
				updateList.add(buffer);
			}
			reader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException ioex) {
			ioex.printStackTrace();
		}
		return updateList;
	}

	/**
	 * Up to three attempts, each presetting updateResult to 2 and waiting 5 seconds; returns 0
	 * when accepted, the reader's status when refused, or 2 after three unanswered attempts.
	 */
	final int sendUpdateData(int index, int total, byte[] data) {
		int retCode = 2;
		byte [] builder = buildUpdatePacket(index, total, data);
		for(int i = 0; i < 3; i++) {
			updateResult = 2;
			updateDataIndex = -1;
			writeBytes(builder);
			waitSeconds(5);
			retCode = updateResult;
			if(retCode != 2) {
				break;
			}
		}
		LogUtils.debug("sendUpdateData" + total + ", result " + retCode);
		return retCode;
	}

	/**
	 * Layout: dataHeader, a two-byte length of 8 plus the data length, the command code, index,
	 * total, data, then a sum byte and a check byte. A 100-byte chunk gives length 108, 0x00 0x6C.
	 */
	private byte[] buildUpdatePacket(int index, int total, byte[] data) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		stream.write(dataHeader, 0, dataHeader.length);
		byte[] lengthByte = toTwoBytes(2 + 2 + 2 + 1 + 1 + data.length);
		stream.write(lengthByte, 0, lengthByte.length);
		stream.write(updateDataCmd, 0, updateDataCmd.length);
		try {
			stream.write(toTwoBytes(index));
			stream.write(toTwoBytes(total));
		} catch (Exception e) {
			e.printStackTrace();
		}
		stream.write(data, 0, data.length);
		byte[] kr = stream.toByteArray();
		byte receive = 0;
		int sum = 0;
		// The XOR runs over every byte from index 5 and the signed sum over those from index 9;
		// the sum byte is its low 8 bits and the last byte is that sum byte XORed with the running
		// XOR.
		for(int i = 5; i < kr.length; i++) {
			if(i > 8) {
				sum += kr[i];
			}

			receive ^= kr[i];
		}

		byte[] builder = new byte[kr.length + 2];
		System.arraycopy(kr, 0, builder, 0, kr.length);
		builder[builder.length - 2] = (byte)(sum % 256);
		builder[builder.length - 1] = (byte)(builder[builder.length - 2] ^ receive);
		return builder;
	}

	/**
	 * 1000 bytes received so far give 1000 * 100 / 2115 = 47 percent.
	 */
	private synchronized void addProgress(byte[] receive) {
		if (receive == null) {
			return;
		}
		progressCount += receive.length;
		notifyProgress(progressCount * 100 / 2115);
	}

	private void notifyProgress(int value) {
		setProgress(value);
	}

	private void clearData() {
		lastFrame = null;
	}

	/**
	 * Each byte becomes two values, low nibble first, so 0x21 gives 1 then 2; the output holds 12
	 * values, enough for 6 input bytes.
	 */
	private static byte[] splitNibbles(byte[] bytes) {
		byte[] buffer = new byte[12];
		for (int i = 0; i < bytes.length; i++) {
			buffer[i * 2] = (byte) (bytes[i] & 0xF);
			buffer[i * 2 + 1] = (byte) ((bytes[i] & 0xF0) >> 4);
		}
		return buffer;
	}

	/**
	 * <p>Turns nibble-swapped digits into ASCII, 0xFF bytes become "FF"</p>
	 */
	private byte[] unpackDigits(byte[] bytes) {
		// Low nibble first in ASCII, so 0x31 becomes "13" and 0xFF becomes "FF"; 9 input bytes
		// fill all 18 output bytes.
		byte[] digits = new byte[18];
		for (int i = 0; i < bytes.length; i++) {
			if (bytes[i] == -1) {
				digits[i * 2] = 70;
				digits[i * 2 + 1] = 70;
			} else {
				digits[i * 2 + 1] = (byte) ((bytes[i] + 256) % 256 / 16 + 0x30);
				digits[i * 2] = (byte) ((bytes[i] + 256) % 256 % 16 + 0x30);
			}
		}
		return digits;
	}

	/**
	 * Turns at least 15 ASCII digits into values, prefixes 8, 0, 9 and packs each pair low value
	 * first: the first byte is 0x08 and the second is the first digit times 16 plus 9. readImsi
	 * reverses this with unpackDigits and drops the three prefix digits.
	 */
	private byte[] packCardNumber(byte[] cardNumBytes) {
		byte[] cardNoBytes = asciiDigitsToBytes(cardNumBytes);
		byte[] cardBuff = new byte[18];
		cardBuff[0] = 8;
		cardBuff[1] = 0;
		cardBuff[2] = 9;
		System.arraycopy(cardNoBytes, 0, cardBuff, 3, 15);
		byte[] bytes = new byte[9];
		for (int i = 0; i < 9; i++) {
			bytes[i] = (byte) (cardBuff[i * 2 + 1] * 16 + cardBuff[i * 2]);
		}
		return bytes;
	}

	private byte[] asciiDigitsToBytes(byte[] cardNumBytes) {
		byte[] bytes = new byte[cardNumBytes.length];
		for (int i = 0; i < cardNumBytes.length; i++) {
			bytes[i] = (byte) (cardNumBytes[i] - 0x30);
		}
		return bytes;
	}

	/**
	 * Needs at least 12 ASCII digits: the first five bytes pack digit pairs high first, so "12"
	 * gives 0x12, and the last byte holds the digit at index 11 under a high nibble of 0xF.
	 */
	private static byte[] packNumericBcd(byte[] cardNumBytes) {
		byte[] bytes = new byte[6];
		for (int i = 0; i < 6; i++) {
			if (i != 5) {
				bytes[i] = (byte) ((cardNumBytes[i * 2] - 0x30) * 16 + cardNumBytes[i * 2 + 1] - 0x30);
			} else {
				bytes[i] = (byte) (cardNumBytes[i * 2 + 1] + 0xF0 - 0x30);
			}
		}
		return bytes;
	}

	/**
	 * Fields come from the server's "parsed" object; when "data" holds a data-header frame with
	 * status 0x90, IDCardUtils then parses its body over them. Any exception is logged and fields
	 * already set stay set.
	 */
	private void parseCardInfo(IDCardItem cardInfo, JSONObject content,
			String data) {
		try {
			JSONObject parsed = content.getJSONObject("parsed");
			cardInfo.name = CommonUtil.getString(parsed, "name");
			cardInfo.cardNumber = CommonUtil.getString(parsed, "cardNum");
			cardInfo.address = CommonUtil.getString(parsed, "address");
			cardInfo.authority = CommonUtil.getString(parsed, "authority");
			cardInfo.cardType = CommonUtil.getString(parsed, "cardType");
			cardInfo.nationCode = CommonUtil.getString(parsed, "nationCode");
			cardInfo.nation = CommonUtil.getString(parsed, "nation");
			cardInfo.genderCode = CommonUtil.getString(parsed, "");
			cardInfo.gender = CommonUtil.getString(parsed, "");
			cardInfo.birthday = CommonUtil.getString(parsed, "birthday");
			cardInfo.effectDate = CommonUtil.getString(parsed, "effectDate");
			cardInfo.expireDate = CommonUtil.getString(parsed, "expireDate");
			cardInfo.timestamp = CommonUtil.getString(parsed, "timestamp");
			cardInfo.readUuid = CommonUtil.getString(parsed, "readUUID");
			cardInfo.uuid = CommonUtil.getString(parsed, "uuid");
			cardInfo.procId = CommonUtil.getString(parsed, "procId");
			cardInfo.contentSign = CommonUtil.getString(parsed, "contentSign");
			cardInfo.photoSign = CommonUtil.getString(parsed, "photoSign");
			cardInfo.contentSignFields = CommonUtil.getString(parsed, "contentSignFields");
			cardInfo.photoSignFields = CommonUtil.getString(parsed, "photoSignFields");
			cardInfo.nfcSignature = CommonUtil.getString(parsed, "nfcSignature");
			cardInfo.timeTag = CommonUtil.getString(parsed, "timeTag");
			String imageBase64 = CommonUtil.getString(parsed, "imageBase64");
			if (!TextUtils.isEmpty(imageBase64)) {
				cardInfo.photo = ImageBase64.decodeImage(imageBase64);
				cardInfo.imageBase64 = imageBase64;
			}
			cardInfo.passNum = CommonUtil.getString(parsed, "passNum");
			cardInfo.englishName = CommonUtil.getString(parsed, "englishName");
			cardInfo.signCount = CommonUtil.getString(parsed, "signCount");
			cardInfo.extraInfo = CommonUtil.getString(parsed,"");
			cardInfo.deviceId = CommonUtil.getString(parsed, "Device_id");
			cardInfo.factoryId = CommonUtil.getString(parsed,"factory_id");

			cardInfo.remark = "";
			cardInfo.dn = CommonUtil.getString(parsed, "");

			LogUtils.debug("item.dn :"+cardInfo.dn);
			LogUtils.debug(""+cardKey);
			if (!TextUtils.isEmpty(data)) {
				byte[] frame = Base64.decode(data);

				int frameLength = 7;
				byte[] header = Arrays.copyOf(frame, frameLength);
				byte[] bytes = Arrays.copyOfRange(frame, frameLength, (header[5] & 0xff) * 256 + frameLength + (header[6] & 0xff));
				if (Arrays.equals(Arrays.copyOf(header, 5), dataHeader) && bytes[2] == (byte) 0x90) {
					IDCardUtils.parseCardData(cardInfo, bytes);
				}
			}
		} catch (Exception ex) {
			LogUtils.error("analyseData Exception " + ex.getMessage());
		}
	}

	/**
	 * Layout is packetHeader, frame number, a two-byte length of the command plus one, the command
	 * and an XOR byte over everything from index 5; a two-byte command gives length 0x00 0x03.
	 */
	protected synchronized byte[] buildPacket(byte[] command, byte frameNo) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(packetHeader, 0, packetHeader.length);
		baos.write(frameNo);
		byte[] sizeBytes = toTwoBytes(command.length + 1);
		baos.write(sizeBytes, 0, sizeBytes.length);
		baos.write(command, 0, command.length);
		byte[] cmdData = baos.toByteArray();
		byte checkResult = 0;
		for(int i = 5; i < cmdData.length; i++) {
			checkResult = (byte) (checkResult ^ cmdData[i]);
		}
		baos.write(checkResult);
		return baos.toByteArray();
	}

	/**
	 * Same layout as buildPacket with commandHeader and no frame number.
	 */
	protected synchronized byte[] buildHeaderFrame(byte[] command) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(commandHeader, 0, commandHeader.length);
		byte[] sizeBytes = toTwoBytes(command.length + 1);
		baos.write(sizeBytes, 0, sizeBytes.length);
		baos.write(command, 0, command.length);
		byte[] cmdData = baos.toByteArray();
		byte checkResult = 0;
		for(int i = 5; i < cmdData.length; i++) {
			checkResult = (byte) (checkResult ^ cmdData[i]);
		}
		baos.write(checkResult);
		return baos.toByteArray();
	}

	/**
	 * Layout is 0xA5 0xA5, the sequence byte, the type, a two-byte length, the payload and an XOR
	 * over everything from index 2. The length is the whole frame size: a 3-byte payload gives
	 * 2+1+1+2+3+1 = 10. The sequence post-increments and only its low 8 bits are written; a null
	 * command sends no payload.
	 */
	protected synchronized byte[] buildFrame(byte typeNum, byte[] command) {
		int i = 0;
		if(command != null) {
			i = command.length;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(0xA5);
		baos.write(0xA5);
		baos.write((byte)(sequence++));
		baos.write(typeNum);
		byte[] sizeBytes = toTwoBytes(i + 7);
		baos.write(sizeBytes, 0, sizeBytes.length);
		if(i > 0) {
			baos.write(command, 0, command.length);
		}
		byte[] sendData = baos.toByteArray();
		byte dataCheck = 0;
		for(int index = 2; index < sendData.length; index++) {
			dataCheck ^= sendData[index];
		}
		baos.write(dataCheck);
		return baos.toByteArray();
	}

	/**
	 * Big-endian low 16 bits, so 300 gives 0x01 0x2C and bits above 16 are dropped.
	 */
	protected byte[] toTwoBytes(int length) {
		return new byte[] { (byte) (length >> 8 & 0xFF),
				(byte) (length & 0xFF) };
	}

	/**
	 * URI.getPort returns -1 when the URL names no port, so encryption in sendRaw applies only to
	 * an explicit 6891.
	 */
	private void parseUrl(String url) {
		try {
			URI create = URI.create(url);
			host = create.getHost();
			port = create.getPort();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void send(JSONObject request) {
		sendRaw(request.toString());
	}
	
	/**
	 * Messages to port 6891 are AES-encrypted with aesKey first. With no socket or a closed one
	 * the message is dropped after a warning, and send errors are only logged.
	 */
	private void sendRaw(String data) {
		try {
			if (null != socket) {
				if (port == 6891 && data != null) {
					data = AESSecurity.encrypt(data, aesKey);
				}
				LogUtils.debug("send data ");
				if (!socket.isOpen()) {
					LogUtils.warn("clientSendMsg androidClient.isOpen() false ");
					return;
				}
				socket.send(data);
			} else {
				LogUtils.warn("androidClient==null");
			}
		} catch (Exception ex) {
			LogUtils.error("clientSendMsg " + ex.getMessage());
		}
	}

	public void disconnect() {
		// samvId is zeroed so a later notifyResult sends no unbind.
		samvId = 0;
		WebSocketClient client = socket;
		if (null != client) {
			client.close();
			socket = null;
		}
	}

	/**
	 * 获取连接状态
	 * @return
	 */
	public int getMode() {
		return connectState;
	}

	/**
	 * Shared pattern of these reads: a non-ready state returns its code as one byte, the result
	 * field is cleared, the command is written, and after a 5-second wait for OTG or 2 seconds
	 * otherwise a missing reply returns {2}.
	 */
	public byte[] readIdBytes() {
		int value = checkState();
		if(value != 0) {
			return new byte[]{(byte) value};
		}
		statusBytes = null;
		writeBytes(wrapCommand(statusCmd));
		waitSeconds(reader instanceof OtgReadClient ? 5 : 2);
		byte[] bytes = statusBytes;
		if (bytes != null) {
			return bytes;
		}
		return new byte[]{(byte) 2};
	}

	public byte[] getEncryptCardInfo() {
		int value = checkState();
		if(value != 0) {
			return new byte[]{(byte) value};
		}
		photoBytes = null;
		writeBytes(wrapCommand(photoCmd));
		waitSeconds(reader instanceof OtgReadClient ? 5 : 2);
		byte[] bytes = photoBytes;
		if (bytes != null) {
			return bytes;
		}
		return new byte[]{(byte) 2};
	}

	public Handler getHandler() {
		return handler;
	}

	public byte[] readBtFirmwareVersion() {
		int value = checkState();
		if(value != 0) {
			return new byte[]{(byte) value};
		}
		btFirmwareBytes = null;
		writeBytes(wrapCommand(btFirmwareCmd));
		waitSeconds(5);
		byte[] bytes = btFirmwareBytes;
		if (bytes != null) {
			return bytes;
		}
		return new byte[]{(byte) 2};
	}

	public byte[] readCorrectData() {
		int value = checkState();
		if(value != 0) {
			return new byte[]{(byte) value};
		}
		correctDataBytes = null;
		writeBytes(wrapCommand(correctDataCmd));
		waitSeconds(5);
		byte[] bytes = correctDataBytes;
		if (bytes != null) {
			return bytes;
		}
		return new byte[]{(byte) 2};
	}

	/**
	 * <p>获取设备的ID</p>
	 * @param id receives the formatted device id
	 * @return 0 on success, otherwise an error code
	 */
	public int getDeviceId(char[] id) {
		// Returns 8 for a null array. A one-byte reply is the reader's error code and longer ones
		// are formatted into id; no reply returns 2.
		if (id == null) {
			return 8;
		}
		int successCode = checkState();
		if (successCode == 0) {
			commandFlag = 6;
			samIdBytes = null;
			byte[] command = wrapCommand(samIdCmd);
			busy = true;
			writeBytes(command);
			waitSeconds(2);
			busy = false;
			byte[] bytes = samIdBytes;
			if (bytes != null) {
				if (bytes.length == 1) {
					successCode = bytes[0];
				} else {
					formatDeviceId(bytes, id);
					successCode = 0;
				}
			} else {
				successCode = 2;
			}
		}
		commandFlag = 0;
		return successCode;
	}

	/**
	 * 格式化设备ID
	 *
	 * @param resource 设备ID
	 * @param id receives the formatted id
	 */
	private void formatDeviceId(byte[] resource, char[] id) {
		// The text is copied into the front of id; entries past its length keep their old values,
		// and an id shorter than the text throws.
		String result = "";
		result += String.format("",
				(resource[0] + resource[1] * 256));
		result += String.format("",
				(resource[2] + resource[3] * 256));
		for (int i = 0; i < 3; i++) {
			long tmp = Long.valueOf(String.format("",
					resource[4 + i * 4]), 16)
					+ Long.valueOf(String.format("",
					resource[5 + i * 4]), 16)
					* 256L
					+ Long.valueOf(String.format("",
					resource[6 + i * 4]), 16)
					* 256L * 256L
					+ Long.valueOf(String.format("",
					resource[7 + i * 4]), 16)
					* 256L * 256L * 256L;
			if (i == 1)
				result += "-" + String.format("", tmp);
			else
				result += "-" + tmp;
		}
		char[] temp = result.toCharArray();

		for (int i = 0; i < temp.length; i++) {
			id[i] = temp[i];
		}
	}

	/**
	 * 设置设备控制权限
	 *
	 * @param control 设备控制状态, values above 2 are sent as 2
	 * @return
	 */
	public int setDeviceControl(int control) {
		int controlStatus = checkState();
		if (controlStatus != 0) {
			return controlStatus;
		}
		// Values above 2 are sent as 2, and the reply is awaited only 500 ms; the preset 2 is
		// returned when none comes.
		int n = control > 2 ? 2 : control;
		deviceControlResult = 2;
		byte[] cmd = new byte[3];
		System.arraycopy(deviceControlCmd, 0, cmd, 0, deviceControlCmd.length);
		cmd[2] = (byte) n;
		writeBytes(wrapCommand(cmd));
		launchLatch(500, TimeUnit.MILLISECONDS);
		return deviceControlResult;
	}

	/**
	 * A reply over 24 bytes returns its last 24; any shorter reply, error byte included, returns
	 * 63, and no reply returns 2.
	 */
	public synchronized byte[] getCardSerial() {
		int result = checkState();
		if(result != 0) {
			return new byte[]{(byte) result};
		}
		mcuSerialBytes = null;
		writeBytes(wrapCommand(this.mcuSerialCmd));
		waitSeconds(reader instanceof OtgReadClient ? 5 : 2);
		if(mcuSerialBytes != null) {
			if(mcuSerialBytes.length > 24) {
				return Arrays.copyOfRange(mcuSerialBytes, mcuSerialBytes.length - 24, mcuSerialBytes.length);
			}
			return new byte[]{(byte)63};
		}
		return new byte[]{(byte)2};
	}

	/**
	 * Stored until the next login, where sendLogin sends it as the "catch" control value.
	 */
	public void setRetryCount(int count) {
		controlValue = count;
	}

	/**
	 * The type code is 1 for the bt package BtReadClient, 2 NFC, 3 OTG, 4 serial and 5 otherwise.
	 * retCode is preset to 2, set to 208 when busy, and only parseDeviceInfo sets it to 0; the
	 * wait is 500 ms for OTG and 2000 ms otherwise.
	 */
	public DeviceInfo getDeviceInfo() {
		KaerReadClient client = reader;
		deviceInfo = new DeviceInfo(client instanceof com.cyrelio.sdk.bt.BtReadClient ? (byte) 1
				: client instanceof NfcReadClient ? (byte) 2
				: client instanceof OtgReadClient ? (byte) 3
				: client instanceof SerialReadClient ? (byte) 4 : (byte) 5);
		int value = checkState();
		if(value != 0) {
			deviceInfo.retCode = value;
			return deviceInfo;
		}
		deviceInfo.retCode = 2;
		if (busy) {
			deviceInfo.retCode = 208;
			return deviceInfo;
		}
		busy = true;
		deviceInfoBytes = null;
		writeBytes(wrapCommand(deviceInfoCmd));
		boolean isBt = reader instanceof BtReadClient;
		launchLatch(reader instanceof OtgReadClient ? 500 : 2000, TimeUnit.MILLISECONDS);
		if(deviceInfoBytes != null) {
			LogUtils.debug("bt receive 0x11 " + ByteUtils.toHexLog(deviceInfoBytes));
			parseDeviceInfo(deviceInfoBytes);
		}
		busy = false;
		return deviceInfo;
	}

	/**
	 * Returns -1 when any array is null. The APDU is sent behind apduCmd with a 10-second wait;
	 * recvBytes must be large enough for the reply, and recvSize[0] receives its length.
	 */
	public int sendApdu(byte[] sendBytes, byte[] recvBytes, short[] recvSize) {
		LogUtils.debug("sendApduCommand begin");
		int result = checkState();
		if(result != 0) {
			return result;
		} else if(sendBytes != null && recvBytes != null && recvSize != null) {
			busy = true;
			byte retValue = 2;
			byte [] command = new byte[sendBytes.length + apduCmd.length];
			System.arraycopy(this.apduCmd, 0, command, 0, this.apduCmd.length);
			System.arraycopy(sendBytes, 0, command, this.apduCmd.length, sendBytes.length);
			apduResult = null;
			writeBytes(wrapCommand(command));
			waitSeconds(10);
			busy = false;
			byte[] bytes = apduResult;
			if(bytes != null) {
				if(bytes.length == 1) {
					retValue = bytes[0];
				} else {
					System.arraycopy(bytes, 0, recvBytes, 0, bytes.length);
					System.arraycopy(new short[]{(short) apduResult.length}, 0, recvSize, 0, 1);
					retValue = 0;
				}
			}
			LogUtils.debug("sendApduCommand end " + (int) retValue);
			return retValue;
		} else {
			return -1;
		}
	}

	/**
	 * Same contract as sendApdu, sent under largeApduCmd; the reply lands in the same apduResult
	 * field.
	 */
	public int sendLargeApdu(byte[] sendBytes, byte[] recvBytes, short[] recvSize) {
		LogUtils.debug("sendLargeApduCommand begin");
		int result = checkState();
		if(result != 0) {
			return result;
		} else if(sendBytes != null && recvBytes != null && recvSize != null) {
			busy = true;
			byte retValue = 2;
			byte [] command = new byte[sendBytes.length + largeApduCmd.length];
			System.arraycopy(this.largeApduCmd, 0, command, 0, this.largeApduCmd.length);
			System.arraycopy(sendBytes, 0, command, this.largeApduCmd.length, sendBytes.length);
			apduResult = null;
			writeBytes(wrapCommand(command));
			waitSeconds(10);
			busy = false;
			byte[] bytes = apduResult;
			if(bytes != null) {
				if(bytes.length == 1) {
					retValue = bytes[0];
				} else {
					System.arraycopy(bytes, 0, recvBytes, 0, bytes.length);
					System.arraycopy(new short[]{(short) apduResult.length}, 0, recvSize, 0, 1);
					retValue = 0;
				}
			}
			LogUtils.debug("sendLargeApduCommand end " + (int) retValue);
			return retValue;
		} else {
			return -1;
		}
	}

	/**
	 * A one-byte reply returns that status, a longer one 0, and no reply 2.
	 */
	public int getCardType() {
		int result = checkState();
		if (result != 0) {
			return result;
		}
		statusBytes = null;
		writeBytes(wrapCommand(this.statusFlagCmd));
		waitSeconds(reader instanceof OtgReadClient ? 5 : 2);
		byte[] bytes = statusBytes;
		return bytes != null ? bytes.length == 1 ? (int) bytes[0] : 0 : 2;
	}

	protected int checkPowerState() {
		// The OTG wait is 1200 ms, otherwise 3 seconds; the result is the unsigned third byte of
		// the reply, or 2 when none arrives.
		commandFlag = 1;
		powerStateBytes = null;
		writeBytes(wrapCommand(powerStateCmd));
		if (reader instanceof OtgReadClient) {
			launchLatch(1200, TimeUnit.MILLISECONDS);
		} else {
			waitSeconds(3);
		}
		commandFlag = 0;
		if (Arrays.equals(new byte[]{}, powerStateBytes)) {
			return 0;
		}
		byte[] bytes = powerStateBytes;
		return bytes != null ? bytes[2] & 0xFF : 2;
	}

	protected int checkCardState() {
		// The OTG wait is 1 second, otherwise 3; the result is the unsigned third byte of the
		// reply, or 2 when none arrives.
		commandFlag = 2;
		cardStateBytes = null;
		writeBytes(wrapCommand(cardStateCmd));
		if (reader instanceof OtgReadClient) {
			waitSeconds(1);
		} else {
			waitSeconds(3);
		}
		commandFlag = 0;
		if (Arrays.equals(new byte[]{}, cardStateBytes)) {
			return 0;
		}
		byte[] bytes = cardStateBytes;
		return bytes != null ? bytes[2] & 0xFF : 2;
	}

	protected int readCard() {
		// The preset item with code 2 is what is returned when the reader does not answer within 2
		// seconds for OTG or 5 otherwise.
		commandFlag = 3;
		cardItem = new IDCardItem(2);
		writeBytes(wrapCommand(cardStatusCmd));
		if (reader instanceof OtgReadClient) {
			waitSeconds(2);
		} else {
			waitSeconds(5);
		}
		commandFlag = 0;
		return cardItem.retCode;
	}

	public int powerOn() {
		// 208 is returned while another command holds busy; without a reply within 10 seconds for
		// OTG or 5 otherwise, the preset 2 is returned.
		int result = checkState();
		if (result != 0) {
			return result;
		} else if (this.busy) {
			return 208;
		}
		this.busy = true;
		this.powerOnResult = 2;
		byte[] command = wrapCommand(powerOnCmd);
		LogUtils.debug(ByteUtils.toSpacedHex(command, 100));
		writeBytes(command);
		waitSeconds(reader instanceof OtgReadClient ? 10 : 5);
		this.busy = false;
		LogUtils.debug("" + result);
		return powerOnResult;
	}

	public int powerOff() {
		int result = checkState();
		if (result != 0) {
			return result;
		} else if (this.busy) {
			return 208;
		}
		this.busy = true;
		this.powerOffResult = 2;
		byte[] command = wrapCommand(powerOffCmd);
		LogUtils.debug(ByteUtils.toSpacedHex(command, 100));
		writeBytes(command);
		waitSeconds(reader instanceof OtgReadClient ? 10 : 5);
		this.busy = false;
		return powerOffResult;
	}

	public int clearOfflineData() {
		// Returns 0 on success, the reader's signed status on failure, or the preset 2 after a
		// 2-second wait.
		int result = checkState();
		if (result != 0) {
			return result;
		}
		clearOfflineResult = 2;
		writeBytes(wrapCommand(clearOfflineDataCmd));
		waitSeconds(2);
		return clearOfflineResult;
	}

	public int requestOfflineData() {
		int result = checkState();
		if (result != 0) {
			return result;
		}
		requestOfflineResult = 2;
		writeBytes(wrapCommand(requestOfflineDataCmd));
		waitSeconds(2);
		return requestOfflineResult;
	}

	/**
	 * A null parameter returns 8 without writing; otherwise the parameter follows the code and the
	 * reply is awaited 500 ms.
	 */
	public int setConfigParameter(byte[] parameter) {
		int result = checkState();
		if (result != 0) {
			return result;
		}
		if (parameter == null) {
			configResult = 8;
		} else {
			try {
				byte[] cmd = new byte[configCmd.length + parameter.length];
				System.arraycopy(configCmd, 0, cmd, 0, configCmd.length);
				System.arraycopy(parameter, 0, cmd, configCmd.length, parameter.length);
				configResult = 2;
				byte[] command = wrapCommand(cmd);
				LogUtils.debug("configrationParameter:" + ByteUtils.bytesToHex(command));
				writeBytes(command);
				launchLatch(500, TimeUnit.MILLISECONDS);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return configResult;
	}

	/**
	 * Returns the state code as text when not ready, "208" when busy, "2" when no reply comes, or
	 * the status text on failure; a reply longer than five characters is followed by a 500 ms
	 * pause before returning.
	 */
	public String readReaderMac() {
		int result = checkState();
		if (result != 0) {
			return String.valueOf(result);
		}
		readerMacValue = "2";
		if (busy) {
			readerMacValue = "208";
			return "208";
		}
		busy = true;
		writeBytes(wrapCommand(readerMacCmd));
		waitSeconds(reader instanceof OtgReadClient ? 10 : 5);
		busy = false;
		String mac = readerMacValue;
		if (mac != null && mac.length() > 5) {
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return readerMacValue;
	}

	/**
	 * <p>Reads the IMSI blocks of the card</p>
	 * @param blockType 3 reads a second block as well
	 * @param existFlag set to 1 when a block holds data, 0 when all bytes are 0xFF
	 * @param firstNumber
	 * @param firstLength
	 * @param secondNumber
	 * @param secondLength
	 * @return 1 on success, otherwise an error code
	 */
	public int readImsi(byte blockType, byte[] existFlag, byte[] firstNumber, byte[] firstLength,
			byte[] secondNumber, byte[] secondLength) {
		// Bytes that are all 0xFF mean no number: existFlag[0] is set to 0 and 1 returned.
		// Otherwise the first 9 bytes are unpacked to 18 digits, the three prefix digits skipped
		// and firstNumber.length digits copied, so it must hold at most 15. Block type 3 does the
		// same for bytes 9 to 17.
		int result = checkState();
		if (result != 0) {
			return result;
		}
		cardBlockResult = 2;
		cardBlockBytes = null;
		if (busy) {
			cardBlockResult = 208;
			return 208;
		}
		busy = true;
		byte[] cmd = new byte[3];
		System.arraycopy(readCardBlockCmd, 0, cmd, 0, readCardBlockCmd.length);
		cmd[2] = blockType;
		writeBytes(wrapCommand(cmd));
		waitSeconds(reader instanceof OtgReadClient ? 10 : 5);
		busy = false;
		if (cardBlockBytes != null) {
			for (int i = 0; i < cardBlockBytes.length; i++) {
				if (cardBlockBytes[i] != -1) {
					existFlag[0] = 1;
					break;
				}
				if (i == cardBlockBytes.length - 1) {
					existFlag[0] = 0;
					return 1;
				}
			}
			byte[] block = new byte[9];
			System.arraycopy(cardBlockBytes, 0, block, 0, 9);
			byte[] digits = unpackDigits(block);
			firstLength[0] = 15;
			System.arraycopy(digits, 3, firstNumber, 0, firstNumber.length);
			if (blockType == 3) {
				System.arraycopy(cardBlockBytes, 9, block, 0, 9);
				byte[] secondDigits = unpackDigits(block);
				secondLength[0] = 15;
				System.arraycopy(secondDigits, 3, secondNumber, 0, secondNumber.length);
			}
			return 1;
		}
		return cardBlockResult;
	}

	/**
	 * Returns 8 unless block is 0 to 63, key has 6 bytes and data 16. The command is the code,
	 * block, key type and key; a longer reply is copied into data, a one-byte reply is returned as
	 * the error, and no reply returns 2.
	 */
	public int readM1Card(byte block, byte keyType, byte[] key, byte[] data) {
		int result = checkState();
		if (result != 0) {
			return result;
		}
		m1ReadBytes = null;
		if (block >= 0 && block <= 63 && key != null && key.length == 6 && data != null && data.length == 16) {
			byte[] cmd = new byte[10];
			byte retValue = 0;
			System.arraycopy(m1WriteCmd, 0, cmd, 0, m1WriteCmd.length);
			cmd[2] = block;
			cmd[3] = keyType;
			System.arraycopy(key, 0, cmd, 4, key.length);
			writeBytes(wrapCommand(cmd));
			waitSeconds(2);
			byte[] bytes = m1ReadBytes;
			if (bytes != null) {
				if (bytes.length == 1) {
					retValue = bytes[0];
				} else {
					System.arraycopy(bytes, 0, data, 0, bytes.length);
				}
			} else {
				retValue = 2;
			}
			return retValue;
		}
		return 8;
	}

	/**
	 * Same checks as readM1Card; the command is the code, block, 16 data bytes, key type and 6 key
	 * bytes, and the reply is awaited 2 seconds.
	 */
	public int writeM1Card(byte block, byte keyType, byte[] key, byte[] data) {
		int result = checkState();
		if (result != 0) {
			return result;
		}
		authM1Result = 2;
		if (block >= 0 && block <= 63 && key != null && key.length == 6 && data != null && data.length == 16) {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			stream.write(authM1Cmd, 0, authM1Cmd.length);
			stream.write(block);
			stream.write(data, 0, data.length);
			stream.write(keyType);
			stream.write(key, 0, key.length);
			writeBytes(wrapCommand(stream.toByteArray()));
			waitSeconds(2);
			return authM1Result;
		}
		return 8;
	}

	public int getSamStatus() {
		// When the state check fails, its code is returned and the flag is cleared without
		// writing.
		commandFlag = 5;
		if ((samStatusResult = checkState()) == 0) {
			samStatusResult = 2;
			byte[] command = wrapCommand(samStatusCmd);
			busy = true;
			writeBytes(command);
			waitSeconds(2);
			busy = false;
		}
		commandFlag = 0;
		return samStatusResult;
	}

	public int resetSam() {
		commandFlag = 4;
		if ((resetSamResult = checkState()) == 0) {
			resetSamResult = 2;
			byte[] command = wrapCommand(resetSamCmd);
			busy = true;
			writeBytes(command);
			waitSeconds(2);
			busy = false;
		}
		commandFlag = 0;
		return resetSamResult;
	}

	/**
	 * From a successful reply, bytes 6 to 11 are split into 12 nibbles low first and the first 11
	 * appended as decimal numbers, so a byte 0x21 contributes "12". A failed status is returned as
	 * text and no reply gives "2".
	 */
	public String readSmsc() {
		int result = checkState();
		if (result != 0) {
			return "" + result;
		}
		if (busy) {
			return "208";
		}
		busy = true;
		smscBytes = null;
		writeBytes(wrapCommand(smscCmd));
		waitSeconds(reader instanceof OtgReadClient ? 10 : 5);
		busy = false;
		LogUtils.debug("readSMSC readSMSCResult" + ByteUtils.toSpacedHex(smscBytes, 100));
		byte[] bytes = smscBytes;
		if (bytes != null) {
			if (bytes[2] != (byte) 0x90) {
				return "" + (int) smscBytes[2];
			}
			try {
				byte[] number = new byte[6];
				System.arraycopy(bytes, 6, number, 0, 6);
				byte[] digits = splitNibbles(number);
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < digits.length - 1; i++) {
					builder.append(digits[i]);
				}
				return builder.toString();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return "2";
	}

	/**
	 * Each number needs at least 15 ASCII digits and packs to 9 bytes, giving a 9- or 18-byte
	 * payload behind the code; busy returns 208.
	 */
	public int writeImsi(byte[] firstNumber, byte[] secondNumber) {
		int result = checkState();
		if (result != 0) {
			return result;
		}
		encryptResult = 2;
		if (busy) {
			encryptResult = 208;
			return 208;
		}
		busy = true;
		byte[] first = packCardNumber(firstNumber);
		byte[] payload;
		if (secondNumber != null) {
			byte[] second = packCardNumber(secondNumber);
			payload = new byte[first.length + second.length];
			System.arraycopy(first, 0, payload, 0, first.length);
			System.arraycopy(second, 0, payload, first.length, second.length);
		} else {
			payload = new byte[first.length];
			System.arraycopy(first, 0, payload, 0, first.length);
		}
		byte[] cmd = new byte[payload.length + 2];
		System.arraycopy(encryptCardCmd, 0, cmd, 0, 2);
		System.arraycopy(payload, 0, cmd, 2, payload.length);
		writeBytes(wrapCommand(cmd));
		waitSeconds(reader instanceof OtgReadClient ? 10 : 5);
		busy = false;
		return encryptResult;
	}

	/**
	 * The text must have an even length: each character pair is swapped and then packed high
	 * first, so "1234" becomes 0x21 0x43. The six packed bytes replace payload bytes 4 to 9 of the
	 * fixed template, and the method pauses 500 ms before returning.
	 */
	public int writeSmsc(String number, byte index) {
		int result = checkState();
		if (result != 0) {
			return result;
		}
		packCardResult = 2;
		if (busy) {
			packCardResult = 208;
			return 208;
		}
		busy = true;
		String text = number + "";
		try {
			byte[] bytes = text.getBytes("UTF-8");
			byte[] swapped = new byte[bytes.length];
			for (int i = 0; i < bytes.length; i += 2) {
				swapped[i] = bytes[i + 1];
				swapped[i + 1] = bytes[i];
			}
			byte[] bcd = packNumericBcd(swapped);
			byte[] payload = new byte[13];
			payload[0] = index;
			payload[1] = 8;
			payload[2] = -111;
			payload[3] = 104;
			payload[4] = 16;
			payload[5] = 50;
			payload[6] = 84;
			payload[7] = 118;
			payload[8] = -104;
			payload[9] = -8;
			payload[10] = -1;
			payload[11] = -1;
			payload[12] = -1;
			System.arraycopy(bcd, 0, payload, 4, 6);
			byte[] cmd = new byte[15];
			System.arraycopy(packCardCmd, 0, cmd, 0, 2);
			System.arraycopy(payload, 0, cmd, 2, 13);
			writeBytes(wrapCommand(cmd));
			waitSeconds(reader instanceof OtgReadClient ? 10 : 5);
			busy = false;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			Thread.sleep(500L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return packCardResult;
	}

	public void setDebug(boolean debug) {
		LogUtils.setDebugMode(debug);
	}

	/**
	 * Every relayed reader frame goes out Base64-encoded as a data message tagged with the current
	 * samvId.
	 */
	protected synchronized void sendReadData(byte[] data) {
		sendDataMessage(Base64.encode(data));
	}

	/**
	 * The secret follows the command code; returns 0, the reader's status, or the preset 2 after 5
	 * seconds for OTG or 2 otherwise.
	 */
	public int updateMcuSecret(byte[] secret) {
		int result = checkState();
		if (result != 0) {
			return result;
		}
		commandResult = 2;
		byte[] cmd = new byte[updateMcuSecretCmd.length + secret.length];
		System.arraycopy(updateMcuSecretCmd, 0, cmd, 0, updateMcuSecretCmd.length);
		System.arraycopy(secret, 0, cmd, updateMcuSecretCmd.length, secret.length);
		writeBytes(wrapCommand(cmd));
		waitSeconds(reader instanceof OtgReadClient ? 5 : 2);
		return commandResult;
	}

	public int deviceAuthority() {
		// Returns the state code when not ready; otherwise 0, the reader's status, or 2 after a
		// 2-second wait.
		if ((deviceAuthorityResult = checkState()) == 0) {
			deviceAuthorityResult = 2;
			byte[] command = wrapCommand(deviceAuthorityCmd);
			busy = true;
			writeBytes(command);
			waitSeconds(2);
			busy = false;
		}
		return deviceAuthorityResult;
	}

	/**
	 * Sends three APDUs in turn and stops at the first failure; on success the first 10 bytes of
	 * the last reply go to number and 10 to length[0]. Null arrays return -1.
	 */
	public int readCardNumber(byte[] number, short[] length) {
		int result = checkState();
		if (result != 0) {
			return result;
		}
		if (number != null && length != null) {
			byte[] firstApdu = {};
			byte[] secondApdu = {};
			byte[] thirdApdu = {};
			byte[] recvBytes = new byte[100];
			short[] recvSize = new short[1];
			int ret = sendApdu(firstApdu, recvBytes, recvSize);
			if (ret == 0) {
				ret = sendApdu(secondApdu, recvBytes, recvSize);
			}
			if (ret == 0) {
				ret = sendApdu(thirdApdu, recvBytes, recvSize);
			}
			if (ret == 0) {
				System.arraycopy(apduResult, 0, number, 0, 10);
				System.arraycopy(new short[]{10}, 0, length, 0, 1);
			}
			return ret;
		}
		return -1;
	}

	/**
	 * Same sequence and output rules as readCardNumber.
	 */
	public int readCardCode(byte[] number, short[] length) {
		int result = checkState();
		if (result != 0) {
			return result;
		}
		if (number != null && length != null) {
			byte[] firstApdu = {};
			byte[] secondApdu = {};
			byte[] thirdApdu = {};
			byte[] recvBytes = new byte[100];
			short[] recvSize = new short[1];
			int ret = sendApdu(firstApdu, recvBytes, recvSize);
			if (ret == 0) {
				ret = sendApdu(secondApdu, recvBytes, recvSize);
			}
			if (ret == 0) {
				ret = sendApdu(thirdApdu, recvBytes, recvSize);
			}
			if (ret == 0) {
				System.arraycopy(apduResult, 0, number, 0, 10);
				System.arraycopy(new short[]{10}, 0, length, 0, 1);
			}
			return ret;
		}
		return -1;
	}

	/**
	 * A device info failure sends message 4100 with a fixed text and stops. The firmware text
	 * after the marker is parsed as a float and scaled by 100, so a non-numeric version makes
	 * Float.parseFloat throw.
	 */
	public void checkUpdate(Context context, Handler resultHandler, String path) {
		uiHandler = resultHandler;
		DeviceInfo info = getDeviceInfo();
		if (info.retCode != 0) {
			uiHandler.obtainMessage(4100, "\u672c\u5730\u7248\u672c\u83b7\u53d6\u8d85\u65f6").sendToTarget();
			return;
		}
		String version = info.firmwareVersion;
		if (!TextUtils.isEmpty(version)) {
			version = version.substring(version.indexOf("") + 1);
		}
		LogUtils.debug("checkUpdate DeviceInfo " + info.toString() + "" + version);
		new UpdateArmHelper(context, Float.parseFloat(version) * 100.0F, updateMessageHandler).start(true, path);
	}

	/**
	 * An empty path sends message 4100 with 8 as both arguments; otherwise UpdateTask runs with
	 * the path and the mode as text.
	 */
	public void updateFirmware(Context context, Handler resultHandler, String path, int updateMode) {
		uiHandler = resultHandler;
		if (TextUtils.isEmpty(path)) {
			uiHandler.obtainMessage(4100, 8, 8, CardCode.getMessage(8)).sendToTarget();
		} else {
			new UpdateTask(this).execute(new String[]{path, String.valueOf(updateMode)});
		}
	}
}
