/*
 * Tests that sharing pushes the game's JAR over Bluetooth OBEX to a receiving phone, first through
 * ObexPusher alone and then through the bundled example's menu. setUpHost runs once and writes a
 * generated JAR under META-INF in the test classes directory. Before each test, startPhone starts
 * a ReceivingPhone that saves into a temporary folder and keeps its address. The Screen subclass
 * collects ObexPusher's progress and result calls so a test can wait on them. The menu tests drive
 * BundledExample through the Emulator and read private screen fields by reflection.
 */
package com.cybevan.hotdogbundled.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.jar.JarOutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import phone.ReceivingPhone;
import unnamed.BundledExample;
import unnamed.Emulator;

/**
 * Share by Bluetooth on BlueCove's emulated stack: ObexPusher pushes the game's JAR to the
 * receiving phone stand-in, found by LoadingScreen's search.
 */
public class ShareByBluetoothTest {

    /**
     * Set as the jar name through GameConfig before each test; the pushed object must arrive under
     * this name.
     */
    private static final String JAR = "bardizhun7370scnk.jar";
    /**
     * Key codes the tests press for the left command (Search, Share) and the right command (Back,
     * Stop).
     */
    private static final int LS = -6, RS = -7;
    /**
     * Bytes of the generated JAR, built once and compared against what the phone receives.
     */
    private static byte[] jar;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ReceivingPhone phone;
    /**
     * Address returned by phone.start, passed to ObexPusher directly or found by the menu's
     * search.
     */
    private String phoneAddress;
    private MIDlet midlet;
    private GameScreen screen;
    /**
     * Platform property saved before each test, because openShare overwrites it; stopPhone puts it
     * back.
     */
    private String platform;

    /** The screen ObexPusher reports to; it records the reports instead of leaving for the menu. */
    static class Screen extends LoadingScreen {
        /**
         * Raw percentages in call order, repeats included; steps removes the repeats before
         * comparing.
         */
        final List progress = new ArrayList();
        final List results = new ArrayList();

        Screen() {
            super(new Controller(null, null, new LocaleStrings((byte) 0), 0));
        }

        /**
         * notifyAll wakes awaitResult, which waits on this same monitor.
         */
        synchronized void setProgress(int percentage) {
            progress.add(Integer.valueOf(percentage));
            notifyAll();
        }

        synchronized void setResult(int result) {
            results.add(Integer.valueOf(result));
            notifyAll();
        }

        /** The last result once progress reached 100 or a result 1 came; null after 30 s. */
        synchronized Integer awaitResult() throws InterruptedException {
            // Deadline is 30 seconds from the first call.
            long end = System.currentTimeMillis() + 30000;
            // Keeps waiting while no result has come, or while no result equals 1 and progress has
            // not reached 100; a result of 1 ends the wait at once, while any other result waits
            // for 100.
            while ((results.isEmpty() || (!results.contains(Integer.valueOf(1)) && !progress.contains(Integer.valueOf(100))))
                    && System.currentTimeMillis() < end) {
                wait(100);
            }
            // Gives late calls time to land, so the last entry read is the final result.
            Thread.sleep(200);
            // Null only when the deadline passed with no result at all.
            return results.isEmpty() ? null : (Integer) results.get(results.size() - 1);
        }
    }

    @BeforeClass
    public static void setUpHost() throws Exception {
        // The game's JAR as the suite holds it, /META-INF/<jar name>: here a small JAR of 3000 bytes.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // One entry of 3000 random bytes; seed 5 gives the same bytes on every run.
        JarOutputStream out = new JarOutputStream(bytes);
        out.putNextEntry(new ZipEntry("unnamed/Data.bin"));
        byte[] data = new byte[3000];
        new Random(5).nextBytes(data);
        out.write(data);
        out.close();
        jar = bytes.toByteArray();
        // Directory of the compiled test classes, so the JAR is found on the classpath at
        // /META-INF/<jar name>.
        File classes = new File(ShareByBluetoothTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        File file = new File(classes, "META-INF/" + JAR);
        file.getParentFile().mkdirs();
        FileOutputStream fileOut = new FileOutputStream(file);
        fileOut.write(jar);
        fileOut.close();
    }

    @Before
    public void startPhone() throws Exception {
        // Clears emulator state left by the previous test.
        Emulator.reset();
        platform = System.getProperty("microedition.platform");
        GameConfig.setJarName(JAR);
        phone = new ReceivingPhone(tmp.getRoot());
        // The push tests send to this address; the menu tests find the phone by searching.
        phoneAddress = phone.start();
    }

    @After
    public void stopPhone() {
        // shareFromTheMenuWithNoPhoneFails has already stopped the phone, so stop is called a
        // second time there.
        phone.stop();
        System.setProperty("microedition.platform", platform);
    }

    @Test
    public void pushSavesTheGameJarOnTheReceivingPhone() throws Exception {
        Screen screen = new Screen();
        new ObexPusher(screen, phoneAddress).startThread();

        // The tests expect 2 for a finished push and 1 for a failed one.
        assertEquals(Integer.valueOf(2), screen.awaitResult());
        assertEquals(Arrays.asList(new Integer[] {0, 5, 10, 45, 60, 75, 90, 100}), steps(screen.progress));
        byte[] body = phone.body;
        String entry = "META-INF/" + JAR;
        assertEquals(JAR, phone.name);
        assertEquals("application/java-archive", phone.type);
        // A 30-byte ZIP local header, then the entry name, then the JAR; with the 30-character
        // entry this is 60 + jar.length.
        assertEquals(Long.valueOf(30 + entry.length() + jar.length), phone.length);
        assertEquals(30 + entry.length() + jar.length, body.length);
        assertArrayEquals(body, Files.readAllBytes(new File(tmp.getRoot(), JAR).toPath()));
        // ZIP local header: PK\3\4, stored, CRC-32 of the JAR, sizes, name; then the JAR itself.
        assertArrayEquals(new byte[] {'P', 'K', 3, 4}, Arrays.copyOfRange(body, 0, 4));
        CRC32 crc = new CRC32();
        crc.update(jar);
        // Little-endian header fields: CRC at offset 14, compressed size at 18, uncompressed size
        // at 22, name length at 26. The two sizes are equal because the entry is stored.
        assertEquals(crc.getValue(), le(body, 14, 4));
        assertEquals(jar.length, le(body, 18, 4));
        assertEquals(jar.length, le(body, 22, 4));
        assertEquals(entry.length(), le(body, 26, 2));
        assertEquals(entry, new String(body, 30, entry.length(), "US-ASCII"));
        assertArrayEquals(jar, Arrays.copyOfRange(body, 30 + entry.length(), body.length));
        // A ZIP reader takes it as one stored entry and finds the CRC right.
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(body));
        assertEquals(entry, zip.getNextEntry().getName());
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        for (int n; (n = zip.read(buffer)) != -1;) {
            read.write(buffer, 0, n);
        }
        assertArrayEquals(jar, read.toByteArray());
    }

    @Test
    public void pushWithNoPhoneAtTheAddressFails() throws Exception {
        Screen screen = new Screen();
        // No phone answers at this address, so the push must fail.
        new ObexPusher(screen, "0B10000000EE").startThread();

        assertEquals(Integer.valueOf(1), screen.awaitResult());
        // Static field holding the error code from the last failed share.
        assertEquals("5", LocaleStrings.shareErrorCode);
        assertNull(phone.body);
    }

    @Test
    public void shareFromTheMenuPushesToTheFoundPhone() throws Exception {
        AbstractMenuScreen menu = openShare();
        loading().keyPressed(LS);                  // Search

        awaitResultPage(menu);
        assertEquals(JAR, phone.name);
        assertEquals(30 + ("META-INF/" + JAR).length() + jar.length, phone.body.length);
        assertTrue("Sharing completed.", menu.shareSucceeded);
        // Paints the result page before Back is pressed on it.
        screen.paint(Emulator.graphics());
        screen.keyPressed(RS);                     // Back
        // Back from the result page returns the menu to state 0.
        assertEquals(0, menu.state);
    }

    @Test
    public void shareFromTheMenuWithNoPhoneFails() throws Exception {
        // With the phone stopped, the search finds nothing; stopPhone stops it again afterwards.
        phone.stop();
        AbstractMenuScreen menu = openShare();
        loading().keyPressed(LS);                  // Search: nothing found

        awaitResultPage(menu);
        assertFalse("Sharing failed.", menu.shareSucceeded);
    }

    @Test
    public void stopDuringSearchFails() throws Exception {
        AbstractMenuScreen menu = openShare();
        LoadingScreen loading = loading();
        loading.keyPressed(LS);                    // Search
        // Stop is pressed straight after Search, before any phone can be found.
        loading.keyPressed(RS);                    // Stop

        awaitResultPage(menu);
        assertFalse("Sharing failed.", menu.shareSucceeded);
        assertNull(phone.body);
    }

    /** The example (game type 128) on a Nokia phone, its menu's Share row selected. */
    private AbstractMenuScreen openShare() throws Exception {
        // Overwritten here and restored in stopPhone.
        System.setProperty("microedition.platform", "Nokia6680/2.0");
        Emulator.setAppProperty("Hotdog-Game-Type", "128");
        midlet = Emulator.start(BundledExample.class);
        Emulator.flush(midlet);
        Object current = Display.getDisplay(midlet).getCurrent();
        // When an Alert is shown first, the GameScreen is the Alert's nextDisplayable, read by
        // reflection.
        screen = (GameScreen) (current instanceof Alert ? get(Alert.class, current, "nextDisplayable") : current);
        AbstractMenuScreen menu = (AbstractMenuScreen) get(GameScreen.class, screen, "currentScreen");
        // State 22 is the disclaimer; the left key passes it, and the loop below then waits up to
        // 100 × 50 ms = 5 s for state 0.
        if (menu.state == 22) {
            screen.keyPressed(LS);                 // the disclaimer, then the splash
        }
        for (int i = 0; i < 100 && menu.state != 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, menu.state);
        // Two moves down and then the left key select the third row, Share.
        screen.keyPressed(screen.getKeyCode(Canvas.DOWN));
        screen.keyPressed(screen.getKeyCode(Canvas.DOWN));
        screen.keyPressed(LS);                     // Share
        return menu;
    }

    private LoadingScreen loading() throws Exception {
        // Flushes pending display changes so getCurrent returns the loading screen.
        Emulator.flush(midlet);
        return (LoadingScreen) Display.getDisplay(midlet).getCurrent();
    }

    /** Waits for the share's result page (state 12) on the menu, shown again. */
    private void awaitResultPage(AbstractMenuScreen menu) throws Exception {
        // Polls up to 300 × 100 ms = 30 s for the GameScreen to be shown again, flushing display
        // changes on each pass.
        for (int i = 0; i < 300 && Display.getDisplay(midlet).getCurrent() != screen; i++) {
            Thread.sleep(100);
            Emulator.flush(midlet);
        }
        // Gives the menu time to settle in state 12 before it is checked.
        Thread.sleep(300);
        assertSame(screen, Display.getDisplay(midlet).getCurrent());
        assertEquals(12, menu.state);
    }

    /**
     * Reads a private field declared on c, not on a superclass.
     */
    private static Object get(Class c, Object o, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The progress values in order, each once. */
    private static List steps(List progress) {
        // Keeps the first occurrence in order: [0, 0, 5, 10, 10] gives [0, 5, 10].
        List steps = new ArrayList();
        for (int i = 0; i < progress.size(); i++) {
            if (!steps.contains(progress.get(i))) {
                steps.add(progress.get(i));
            }
        }
        return steps;
    }

    /**
     * Little-endian read of length bytes from offset: bytes 0x1E, 0x00 give 30.
     */
    private static long le(byte[] b, int offset, int length) {
        long value = 0;
        for (int i = length - 1; i >= 0; i--) {
            value = (value << 8) | (b[offset + i] & 0xFF);
        }
        return value;
    }
}
