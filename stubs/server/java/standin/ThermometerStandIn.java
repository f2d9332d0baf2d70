package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the BLE thermometer / card reader of the temperature screen (hardware; there is no
 * radio here). Under Robolectric it makes one "KT…" device known to the Bluetooth adapter as
 * bonded, answers the GATT link the SDK's BleReadClient opens (one service with a notify and a
 * write characteristic), replies to the offline-data request (09 16) and pushes the reports a
 * reader sends when it takes a temperature (09 11) or reads a card (06 06). Readings taken while
 * nothing is connected are kept and sent after the offline-data request.
 * Frames: requests come as prefix | type | length(2) | command | check byte, replies and reports go
 * out as length(2) | cmd(2) 0x90 payload check byte; the frame prefixes are hidden in the SDK copy
 * (blank there), so none is sent here either.
 * The device answers from its own thread, as over the air.
 */
public class ThermometerStandIn {

    public static final String NAME = "KT8016-0001";
    public static final String MAC = "C8:FD:19:00:00:01";

    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final ExecutorService air = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "thermometer");
        thread.setDaemon(true);
        return thread;
    });
    private final Deque<byte[]> offline = new ArrayDeque<>();
    private volatile BluetoothGatt link;
    private BluetoothGattCharacteristic notifyCharacteristic;

    /** Switches Bluetooth on and puts the device among the bonded ones. */
    public static ThermometerStandIn install() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        ShadowBluetoothDevice shadow = shadowOf(device);
        shadow.setName(NAME);
        shadow.setBondState(BluetoothDevice.BOND_BONDED);
        Set<BluetoothDevice> bonded = new HashSet<>();
        if (adapter.getBondedDevices() != null) {
            bonded.addAll(adapter.getBondedDevices());
        }
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        ThermometerStandIn thermometer = new ThermometerStandIn();
        shadow.setGattConnectionInterceptor(thermometer::accept);
        return thermometer;
    }

    public boolean isConnected() {
        return link != null;
    }

    /** Takes a temperature in ℃ (unit byte 0, value in hundredths, big-endian). */
    public void measure(double celsius) {
        int value = (int) Math.round(celsius * 100);
        report(new byte[]{0x09, 0x11}, new byte[]{0x00, 0x00, (byte) (value >> 8), (byte) value});
    }

    /** Reads a card whose serial is given in hex, e.g. "3B9ACA01". */
    public void swipeCard(String serialHex) {
        byte[] serial = new byte[serialHex.length() / 2];
        for (int i = 0; i < serial.length; i++) {
            serial[i] = (byte) Integer.parseInt(serialHex.substring(i * 2, i * 2 + 2), 16);
        }
        report(new byte[]{0x06, 0x06}, serial);
    }

    private void report(byte[] cmd, byte[] payload) {
        byte[] frame = frame(cmd, payload);
        try {
            air.submit(() -> {
                if (link == null) {
                    offline.add(frame);
                } else {
                    send(frame);
                }
            }).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new GATT link from the phone: offer the service, then accept the connection. */
    private void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        shadow.setGattCallback(new Relay(shadow.getGattCallback(), gatt));
        air.execute(() -> {
            notifyCharacteristic = notify;
            link = gatt;
            shadow.notifyConnection(MAC);
        });
    }

    /** Passes the phone's GATT events on and listens to what the phone writes. */
    private class Relay extends BluetoothGattCallback {
        private final BluetoothGattCallback app;
        private final BluetoothGatt gatt;

        Relay(BluetoothGattCallback app, BluetoothGatt gatt) {
            this.app = app;
            this.gatt = gatt;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothGatt.STATE_DISCONNECTED && link == gatt) {
                link = null;
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            app.onCharacteristicChanged(g, characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(g, characteristic, status);
            byte[] request = shadowOf(gatt).getLatestWrittenBytes();
            air.execute(() -> answer(request));
        }
    }

    /** Answers a command frame; only the offline-data request is known to this reader. */
    private void answer(byte[] request) {
        if (request == null) {
            return;
        }
        // The prefix has no known length here: the length field is the one that reaches exactly
        // to the end of the frame.
        for (int at = 1; at + 2 <= request.length; at++) {
            int length = ((request[at] & 0xff) << 8) | (request[at + 1] & 0xff);
            if (length >= 3 && at + 2 + length == request.length) {
                byte[] cmd = Arrays.copyOfRange(request, at + 2, at + 4);
                if (Arrays.equals(cmd, new byte[]{0x09, 0x16})) {
                    send(frame(cmd, new byte[0]));
                    while (!offline.isEmpty() && link != null) {
                        send(offline.poll());
                    }
                }
                return;
            }
        }
    }

    private void send(byte[] frame) {
        BluetoothGatt gatt = link;
        if (gatt == null) {
            return;
        }
        notifyCharacteristic.setValue(frame);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notifyCharacteristic);
    }

    /** length(2) | cmd(2) 0x90 payload | check byte (xor of the body). */
    private static byte[] frame(byte[] cmd, byte[] payload) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(cmd, 0, 2);
        body.write(0x90);
        body.write(payload, 0, payload.length);
        byte check = 0;
        for (byte b : body.toByteArray()) {
            check ^= b;
        }
        body.write(check);
        int length = body.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(length >> 8);
        out.write(length);
        out.write(body.toByteArray(), 0, length);
        return out.toByteArray();
    }
}
