// Stand-in for the receiving phone of a Bluetooth share (the nearby phone that ObexPusher pushes the
// game's JAR to), which cannot be had here. It is a device on BlueCove's emulated stack
// (-Dbluecove.stack=emulator, bluecove-emu on the classpath) that can be discovered and listens for
// OBEX PUT on btgoep channel 9, the channel ObexPusher dials. Each object it receives is saved as
// <folder>/<NAME header>; its NAME, TYPE and LENGTH headers and body are kept for tests.
// Start it from a test (new ReceivingPhone(folder).start()) or by hand, after the game has
// started in the emulator (whose emulated stack holds the registry, localhost:8090):
//   java -Dbluecove.stack=emulator -cp bluecove.jar:bluecove-emu.jar:target/classes phone.ReceivingPhone [folder]
// Not part of the suite JAR.
package phone;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.microedition.io.Connector;
import javax.obex.HeaderSet;
import javax.obex.Operation;
import javax.obex.ResponseCodes;
import javax.obex.ServerRequestHandler;
import javax.obex.SessionNotifier;
import com.intel.bluetooth.BlueCoveImpl;

public class ReceivingPhone extends ServerRequestHandler implements Runnable {
    /** The RFCOMM channel ObexPusher dials. */
    public static final int CHANNEL = 9;

    private final File folder;
    private String address;
    private SessionNotifier notifier;
    private Throwable failure;

    /** Headers and body of the last object received; null until one arrives. */
    public volatile String name;
    public volatile String type;
    public volatile Long length;
    public volatile byte[] body;

    /** folder: where received objects are saved. */
    public ReceivingPhone(File folder) {
        this.folder = folder;
    }

    public static void main(String[] args) throws Exception {
        ReceivingPhone phone = new ReceivingPhone(new File(args.length > 0 ? args[0] : "received"));
        System.out.println("Receiving phone " + phone.listen() + " listening on btgoep channel " + CHANNEL
                + ", saving to " + phone.folder.getAbsolutePath());
        Thread.sleep(Long.MAX_VALUE);
    }

    /**
     * Starts listening on its own emulated device; returns that device's Bluetooth address. In a
     * JVM that also holds the sending phone (a test), the sender keeps the device of the thread
     * that calls this the first time, and every thread without a device of its own uses that one.
     */
    public synchronized String start() throws Exception {
        synchronized (ReceivingPhone.class) {
            if (BlueCoveImpl.getCurrentThreadBluetoothStackID() == null) {
                BlueCoveImpl.useThreadLocalBluetoothStack();
                BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
            }
        }
        return listen();
    }

    private synchronized String listen() throws Exception {
        Thread thread = new Thread(this, "ReceivingPhone");
        thread.setDaemon(true);
        thread.start();
        while (address == null && failure == null) {
            wait();
        }
        if (failure != null) {
            throw new IOException("receiving phone failed to start: " + failure);
        }
        return address;
    }

    /** Stops listening; its emulated device leaves the emulation. */
    public void stop() {
        try {
            notifier.close();
        } catch (IOException e) {
            // already closed
        }
    }

    public void run() {
        BlueCoveImpl.useThreadLocalBluetoothStack();
        try {
            LocalDevice device = LocalDevice.getLocalDevice();
            device.setDiscoverable(DiscoveryAgent.GIAC);
            // The emulator hands out channels 1, 2, 3...: open notifiers until one has channel 9.
            while (true) {
                SessionNotifier next = (SessionNotifier) Connector.open("btgoep://localhost:1105");
                String url = device.getRecord(next).getConnectionURL(0, false);
                if (url.indexOf(":" + CHANNEL + ";") > 0 || url.endsWith(":" + CHANNEL)) {
                    notifier = next;
                    break;
                }
            }
            folder.mkdirs();
            synchronized (this) {
                address = device.getBluetoothAddress();
                notifyAll();
            }
            while (true) {
                notifier.acceptAndOpen(this);
            }
        } catch (Throwable e) {
            synchronized (this) {
                failure = e;
                notifyAll();
            }
        } finally {
            try {
                BlueCoveImpl.shutdownThreadBluetoothStack();
            } catch (RuntimeException e) {
                // the JVM's own shutdown got there first
            }
        }
    }

    public int onConnect(HeaderSet request, HeaderSet reply) {
        return ResponseCodes.OBEX_HTTP_OK;
    }

    public int onPut(Operation op) {
        try {
            HeaderSet headers = op.getReceivedHeaders();
            String objectName = (String) headers.getHeader(HeaderSet.NAME);
            InputStream in = op.openInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            op.close();
            FileOutputStream out = new FileOutputStream(new File(folder, new File(objectName).getName()));
            out.write(bytes.toByteArray());
            out.close();
            type = (String) headers.getHeader(HeaderSet.TYPE);
            length = (Long) headers.getHeader(HeaderSet.LENGTH);
            body = bytes.toByteArray();
            name = objectName;
            System.out.println("Receiving phone saved " + objectName + " (" + body.length + " bytes)");
            return ResponseCodes.OBEX_HTTP_OK;
        } catch (IOException e) {
            return ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
        }
    }
}
