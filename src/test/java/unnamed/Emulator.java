package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
 *   Emulator.restart();                                       // phone off and on, stores kept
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
    private static String platform;
    /** First values of the suite's static fields (what a new JVM on the phone starts with). */
    private static final Map<Field, Object> STATICS = new HashMap<Field, Object>();
    private static final Set<String> SUITE = new HashSet<String>();
    private static final Set<Thread> ENDED = new HashSet<Thread>();
    private static final List<MIDlet> MIDLETS = new ArrayList<MIDlet>();

    private Emulator() {
    }

    /**
     * A fresh phone: empty record stores, the JAD attributes, the phone's microedition.platform,
     * {@link #restart}; call it before each test.
     */
    public static synchronized void reset() throws Exception {
        init();
        restart();
        // This restores the value read at first init, so a test that changes it does not carry it
        // into the next test.
        System.setProperty("microedition.platform", platform);
        ((MemoryRecordStoreManager) phone.getRecordStoreManager()).deleteStores();
        // Clearing before the read drops attributes an earlier test added with setAppProperty.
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
            // emulator and jad are private fields.
            phone = (Common) field(Headless.class, "emulator").get(headless);
            phone.initParams(new ArrayList(Arrays.asList(new String[] {"--rms", "memory"})),
                    new DeviceEntry("Phone 240x320", null, DEVICE, true, false), J2SEDevice.class);
            jad = (JadProperties) field(Common.class, "jad").get(phone);
            platform = System.getProperty("microedition.platform");
            // This must be set before snapshot loads classes, since their static code may load
            // images.
            MIDletBridge.setCurrentMIDlet(phone.getLauncher()); // images load via the current MIDlet
            // Class.forName runs the static initializers, so the snapshot holds the values they
            // leave.
            snapshot(new File("src/main/java"), "");
            // reset calls init again, but phone is already set, so the recursion stops there.
            reset();
        }
    }

    /**
     * Switching the phone off and on: the old program ends (the threads started from the suite's
     * classes are interrupted, what its displays had queued is done) and the suite's static
     * fields get back the values they had when their classes were first loaded, as in a new JVM;
     * the record stores are kept. Start the game again with {@link #start} afterwards.
     */
    public static synchronized void restart() throws Exception {
        init();
        // A thread's bottom frames below java.lang.Thread are its entry point. If that class
        // belongs to the suite, the thread was started by game code. An empty stack gives i = -1
        // and is skipped.
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] s = e.getValue();
            int i = s.length - 1;
            while (i > 0 && s[i].getClassName().equals("java.lang.Thread")) {
                i--;
            }
            // Stripping "$..." maps inner and anonymous classes to their file's class. ENDED
            // interrupts each thread once only, and join waits just 50 ms, so a thread that
            // ignores interrupts keeps running.
            if (i >= 0 && SUITE.contains(s[i].getClassName().replaceAll("\\$.*", ""))
                    && ENDED.add(e.getKey())) {
                e.getKey().interrupt();
                e.getKey().join(50);
            }
        }
        // Queued setCurrent and paint calls finish before the statics are reset under them.
        for (MIDlet m : MIDLETS) {
            try {
                flush(m);
            } catch (Throwable destroyed) {
                // a destroyed MIDlet has no display left
            }
        }
        MIDLETS.clear();
        for (Map.Entry<Field, Object> e : STATICS.entrySet()) {
            // Arrays are copied each time, so a test writing into one never changes the snapshot.
            // The copy is shallow: the elements are shared.
            e.getKey().set(null, copy(e.getValue()));
        }
    }

    /** Notes the suite's classes (src/main/java) and the first values of their static fields. */
    private static void snapshot(File dir, String pkg) throws Exception {
        for (File f : dir.listFiles()) {
            // The file name is taken as the class name, which holds for top-level classes only.
            String name = pkg + f.getName().replace(".java", "");
            if (f.isDirectory()) {
                snapshot(f, name + ".");
            } else {
                SUITE.add(name);
                try {
                    snapshot(Class.forName(name));
                } catch (Throwable notLoadable) {
                    // a class left out of the build or unable to load never runs in the tests
                }
            }
        }
    }

    private static void snapshot(Class c) throws Exception {
        for (Field f : c.getDeclaredFields()) {
            int m = f.getModifiers();
            // Final fields are left out, since reflection cannot set them back.
            if (Modifier.isStatic(m) && !Modifier.isFinal(m)) {
                f.setAccessible(true);
                STATICS.put(f, copy(f.get(null)));
            }
        }
        for (Class inner : c.getDeclaredClasses()) {
            snapshot(inner);
        }
    }

    private static Object copy(Object value) {
        if (value == null || !value.getClass().isArray()) {
            return value;
        }
        int n = Array.getLength(value);
        Object copy = Array.newInstance(value.getClass().getComponentType(), n);
        System.arraycopy(value, 0, copy, 0, n);
        return copy;
    }

    /** Constructs a MIDlet as the phone does and makes it the current one (not yet started). */
    public static MIDlet create(Class midletClass) throws Exception {
        init();
        // The context is in place before the MIDlet constructor runs.
        MIDletBridge.setThreadMIDletContext(new MIDletContext());
        MIDlet midlet = (MIDlet) midletClass.newInstance();
        // The MIDlet is kept so restart can flush its display.
        MIDLETS.add(midlet);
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
        // callSerially runs after everything queued before it, so the latch opens only once those
        // events are done.
        Display.getDisplay(midlet).callSerially(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        // The 5-second bound turns a hung event thread into a failure rather than a hang.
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
