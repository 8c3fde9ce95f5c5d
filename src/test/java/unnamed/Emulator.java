package unnamed;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.util.JadProperties;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * Test helper: MicroEmulator's headless phone in the test JVM, so MIDP classes work in tests.
 * The device is stubs/.../phone240x320 (canvas 240x300, full screen 240x320, soft keys -6/-7);
 * record stores live in memory; MIDlet.getAppProperty answers from the suite's JAD attributes
 * (target/jad/, written at process-resources). Typical use:
 * <pre>
 *   &#64;Before public void setUp() throws Exception { Emulator.reset(); }
 *   CardGame game = (CardGame) Emulator.start(CardGame.class); // constructed + startApp
 *   Graphics g = Emulator.graphics();                         // 240x320 off-screen
 *   canvas.keyPressed(-6); canvas.paint(g);
 * </pre>
 * The phone's event thread also paints the current Displayable on repaint(), as a phone does.
 * MIDlet code here calls the JVM's own System.getProperty (set microedition.platform if needed).
 */
public final class Emulator {
    public static final int WIDTH = 240, HEIGHT = 320;
    private static final String DEVICE = "org/microemu/device/phone240x320/device.xml";
    private static final String JAD = "target/jad/bardizhun7370scnk.jad";
    private static Common phone;
    private static JadProperties jad;

    private Emulator() {
    }

    /** Empties the record stores and restores the JAD attributes; call it before each test. */
    public static synchronized void reset() throws Exception {
        init();
        ((MemoryRecordStoreManager) phone.getRecordStoreManager()).deleteStores();
        jad.clear();
        InputStream in = new FileInputStream(JAD);
        try {
            jad.read(in);
        } finally {
            in.close();
        }
    }

    private static synchronized void init() throws Exception {
        if (phone == null) {
            Headless headless = new Headless();
            phone = (Common) field(Headless.class, "emulator").get(headless);
            phone.initParams(new ArrayList(Arrays.asList(new String[] {"--rms", "memory"})),
                    new DeviceEntry("Phone 240x320", null, DEVICE, true, false), J2SEDevice.class);
            jad = (JadProperties) field(Common.class, "jad").get(phone);
            MIDletBridge.setCurrentMIDlet(phone.getLauncher()); // images load via the current MIDlet
            reset();
        }
    }

    /** Constructs a MIDlet as the phone does and makes it the current one (not yet started). */
    public static MIDlet create(Class midletClass) throws Exception {
        init();
        MIDletBridge.setThreadMIDletContext(new MIDletContext());
        MIDlet midlet = (MIDlet) midletClass.newInstance();
        MIDletBridge.setCurrentMIDlet(midlet);
        return midlet;
    }

    /** {@link #create} then startApp, as the phone does when the player opens the game. */
    public static MIDlet start(Class midletClass) throws Exception {
        MIDlet midlet = create(midletClass);
        MIDletBridge.getMIDletAccess(midlet).startApp();
        return midlet;
    }

    /** Waits until the phone's event thread has handled what was queued (setCurrent is queued). */
    public static void flush(MIDlet midlet) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        if (!done.await(5, TimeUnit.SECONDS)) {
            throw new AssertionError("the phone's event thread is stuck");
        }
    }

    /** An off-screen 240x320 Graphics to hand to a canvas's paint. */
    public static Graphics graphics() throws Exception {
        init();
        return Image.createImage(WIDTH, HEIGHT).getGraphics();
    }

    /** Sets (or with null removes) an attribute that getAppProperty answers, as a JAD would. */
    public static void setAppProperty(String key, String value) throws Exception {
        init();
        if (value == null) {
            jad.getMainAttributes().remove(new java.util.jar.Attributes.Name(key));
        } else {
            jad.getMainAttributes().putValue(key, value);
        }
    }

    private static Field field(Class c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
