/*
 * Runs the bundled example's purchase flows end to end in the emulator, against a local HTTP
 * server fed from a price-list file. Sent SMS are captured in an outbox file and platform requests
 * through a proxy. The tests then check the resulting states, record fields and message texts. The
 * later tests call the parsing, verification and credit rules directly, without the menus. Flow
 * tests depend on the order of keys, and screens that background threads change are awaited by
 * polling.
 */
package com.cybevan.hotdogbundled.core;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.cldc.sms.Connection;
import unnamed.ActivationCodeGenerator;
import unnamed.BundledExample;
import unnamed.Emulator;
import vendor.VendorServer;

/**
 * Purchase jobs of PurchaseFlowScreen as the framework example joins them (SMS by region,
 * activation code, web/WAP payment, subscription licence and region list, credits) on the
 * stand-ins: the SMS service answers "not delivered", the vendor's server refuses licences.
 * No valid activation code is computed anywhere.
 */
public class PurchaseTest {
    /**
     * Raw key codes of the left and right soft keys.
     */
    private static final int LS = -6, RS = -7;
    private static final File OUTBOX = new File("target/purchase-outbox.txt");
    private static HttpServer server;
    private MIDlet midlet;
    private GameScreen screen;
    private AbstractMenuScreen pfs;
    private Graphics g;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; setUp reads it back into the Hotdog-Server
        // property.
        server = VendorServer.start(0, "stubs/vendor/pricelist.txt");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        // Cleared so an SMS centre set by a test does not reach other test classes.
        System.clearProperty("wireless.messaging.sms.smsc");
    }

    @Before
    public void setUp() throws Exception {
        Emulator.reset();
        Emulator.setAppProperty("Hotdog-Server", "http://localhost:" + server.getAddress().getPort());
        System.setProperty("sms.outbox", OUTBOX.getPath());
        // Only tests that set an SMS centre get one, since regionTable leaves it set.
        System.clearProperty("wireless.messaging.sms.smsc");
        // Deleted so sent() reads only this test's message.
        OUTBOX.delete();
    }

    /** Starts the example with a game type; the first start shows the disclaimer, then the splash. */
    private void start(String type) throws Exception {
        Emulator.setAppProperty("Hotdog-Game-Type", type);
        g = Emulator.graphics();
        midlet = Emulator.start(BundledExample.class);
        Emulator.flush(midlet);
        Object current = Display.getDisplay(midlet).getCurrent();
        // On a first start an Alert may be current; the GameScreen is then its next displayable,
        // read by reflection.
        screen = (GameScreen) (current instanceof Alert ? get(Alert.class, null, "nextDisplayable") : current);
        pfs = (AbstractMenuScreen) get(GameScreen.class, screen, "currentScreen");
    }

    private void toMainPage() throws Exception {
        // The disclaimer, state 22, appears only while the record is new; restarted launches begin
        // at the splash.
        if (pfs.state == 22) {
            key(LS);               // the disclaimer, then the splash
        }
        waitFor(0);
        Thread.sleep(300); // each splash paint starts a timer that sets state 0: let them all run
    }

    private void key(int key) {
        screen.keyPressed(key);
        screen.paint(g);
    }

    private void keys(int game, int times) {
        for (int i = 0; i < times; i++) {
            // Game actions are turned into this phone's key codes before each press.
            key(screen.getKeyCode(game));
        }
    }

    private void waitFor(int state) throws Exception {
        // Polls for up to about 5 s, for screens that a background thread changes, then paints the
        // result.
        for (int i = 0; i < 100 && pfs.state != state; i++) {
            Thread.sleep(50);
        }
        assertEquals(state, pfs.state);
        screen.paint(g);
    }

    private Object pfs(String name) throws Exception {
        return get(PurchaseFlowScreen.class, pfs, name);
    }

    private static Object get(Class c, Object o, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static String text(String[] lines) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            b.append(lines[i]).append(' ');
        }
        return b.toString();
    }

    private String alert() throws Exception {
        Emulator.flush(midlet);
        // Throws ClassCastException unless an Alert is current after the flush.
        return ((Alert) Display.getDisplay(midlet).getCurrent()).getString();
    }

    private static String sent() throws Exception {
        // MODE_RESERVED (3) is the failed mode SmsSender sets, expected here because the SMS
        // service reports no delivery. The outbox is read only after it, as address, tab and text
        // per message.
        for (int i = 0; i < 100 && BundledMIDlet.getDeviceType() != BundledMIDlet.MODE_RESERVED; i++) {
            Thread.sleep(50);
        }
        assertEquals("unpaid", BundledMIDlet.MODE_RESERVED, BundledMIDlet.getDeviceType());
        return new String(Files.readAllBytes(OUTBOX.toPath()), "UTF-8");
    }

    @Test
    public void smsPaymentByRegion() throws Exception {
        // This SMS centre makes the region found China.
        System.setProperty("wireless.messaging.sms.smsc", "+8613800100500");
        start("3");
        toMainPage();
        key(LS);                       // Purchase: "do you have your activation code?"
        assertEquals(17, pfs.state);
        key(RS);                       // No: payment options, SMS first
        key(LS);                       // the region found from the SMS centre
        assertEquals(6, pfs.state);
        assertEquals("China", pfs("countryName"));
        key(LS);
        assertEquals(11, pfs.state);
        // State 11 lists prices, and its text must name the China price.
        assertTrue(text((String[]) pfs("priceArray")).indexOf("2 RMB") >= 0);
        key(RS);
        key(LS);
        keys(Canvas.DOWN, 1);          // "Others": the region list
        key(LS);
        assertEquals(7, pfs.state);
        // Presses Down as many times as the index of Others in the region list, then FIRE opens
        // its sub-regions, state 9.
        keys(Canvas.DOWN, Arrays.asList(GameConfig.uniqueRegions).indexOf("Others"));
        key(screen.getKeyCode(Canvas.FIRE));
        assertEquals(9, pfs.state);    // its sub-regions
        keys(Canvas.DOWN, Arrays.asList((String[]) pfs("list")).indexOf("Macau"));
        key(LS);
        assertEquals(11, pfs.state);
        assertTrue(text((String[]) pfs("priceArray")).indexOf("10 MOP") >= 0);
        key(LS);                       // Send: confirmation
        assertEquals(18, pfs.state);
        key(LS);                       // Yes
        assertEquals(21, pfs.state);
        // The text is key plus game id, then the device id, 5, GameConfig.reserved and the source
        // number, sent to the Macau row's short code.
        assertEquals("sms://53043\tMODDZ5043," + GameConfig.deviceId + ",5,0," + GameConfig.getSourceDisInteger() + "\n", sent());
        key(LS);
        assertEquals(0, pfs.state);
    }

    @Test
    public void activationCode() throws Exception {
        start("3");
        toMainPage();
        keys(Canvas.DOWN, 1);          // Activate
        key(LS);
        assertEquals(16, pfs.state);
        key(RS);
        assertEquals(0, pfs.state);
        keys(Canvas.UP, 1);            // Purchase: "do you have your activation code?" Yes
        key(LS);
        key(LS);
        assertEquals(16, pfs.state);
        // An empty code gets alert message 25 and stays on the entry page.
        key(LS);                       // empty
        assertEquals(pfs.texts.getMessage((byte) 25), alert());
        assertEquals(16, pfs.state);
        key('1');
        key('2');
        // LEFT deletes the last digit: "12" becomes "1".
        keys(Canvas.LEFT, 1);
        assertEquals("1", pfs("inputBuffer2").toString());
        for (int i = 0; i < 5; i++) {
            key('0');
        }
        key(LS);                       // a wrong code
        // A wrong code gives alert 20, returns to the menu and leaves index 2 as the string
        // "null".
        assertEquals(pfs.texts.getMessage((byte) 20), alert());
        assertEquals(0, pfs.state);
        assertEquals("null", Controller.getRecordStore().getIndex2());

        // a stored code is checked again on the next start: a wrong one is dropped
        Controller.getRecordStore().setIndex2("100000");
        Controller.getRecordStore().saveToRecordStore();
        Emulator.restart();
        start("3");
        // The stored "100000" fails verification on start and is reset to "null"; the launch
        // begins at the splash, state 24.
        assertEquals("null", Controller.getRecordStore().getIndex2());
        assertEquals(24, pfs.state);
    }

    @Test
    public void webAndWapPayment() throws Exception {
        final String[] url = new String[1];
        Common phone = (Common) get(Emulator.class, null, "phone");
        Field context = Common.class.getDeclaredField("emulatorContext");
        context.setAccessible(true);
        final EmulatorContext real = (EmulatorContext) context.get(phone);
        // A proxy in place of the emulator context records the address of each platformRequest and
        // passes every call on.
        context.set(phone, Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {EmulatorContext.class},
                new InvocationHandler() {
                    public Object invoke(Object p, Method m, Object[] args) throws Throwable {
                        if (m.getName().equals("platformRequest")) {
                            url[0] = (String) args[0];
                        }
                        return m.invoke(real, args);
                    }
                }));
        try {
            start("3");
            toMainPage();
            key(LS);
            key(RS);
            keys(Canvas.DOWN, 1);      // Web payment
            key(LS);
            assertEquals(8, pfs.state);
            String code = HotdogFunc.encodeCode(Controller.calculator);
            // The web payment page shows the 12-character purchase code as two groups of six
            // joined by " - ".
            assertTrue(text((String[]) pfs("code")).indexOf(code.substring(0, 6) + " - " + code.substring(6, 12)) >= 0);
            key(RS);
            keys(Canvas.DOWN, 1);      // WAP payment
            key(LS);
            assertEquals(23, pfs.state);
            key(LS);                   // Buy now
            assertEquals("http://www.vendorsite.example/wap/payment?purchasecode=" + code, url[0]);
        } finally {
            // Restored in finally so later tests see the emulator's own context.
            context.set(phone, real);
        }
    }

    @Test
    public void subscriptionLicenceRefused() throws Exception {
        start("2");
        toMainPage();
        // Type 2 is the subscription menu: slot 2, Start, without a licence shows message 64
        // (state 27).
        keys(Canvas.DOWN, 2);          // Start: no licence yet (msg 64, paged with the help keys)
        key(LS);
        assertEquals(27, pfs.state);
        assertEquals(pfs.texts.getMessage((byte) 64), text(pfs.helpItems).trim());
        keys(Canvas.DOWN, 1);
        key(LS);                       // ask the server: refused, the error page
        // The licence request runs on Controller's thread; the server refuses it, so the error
        // page, state 29, shows message 67.
        waitFor(29);
        assertEquals(pfs.texts.getMessage((byte) 67), text(pfs.optionItems).trim());
        key(RS);
        assertEquals(0, pfs.state);
        keys(Canvas.DOWN, 1);          // Subscribe: the information page, then the payment options
        key(LS);
        assertEquals(26, pfs.state);
        assertTrue(text(pfs.helpItems).indexOf("30 days") >= 0);
        key(LS);
        assertEquals(1, pfs.state);
        key(RS);
        key(RS);
        assertEquals(0, pfs.state);
    }

    @Test
    public void regionListUpdate() throws Exception {
        start("3");
        toMainPage();
        key(LS);
        key(RS);
        key(LS);                       // no SMS centre: the region list of the table
        assertEquals(7, pfs.state);
        // Without an SMS centre, the region list comes from the country table: two regions.
        assertEquals(2, GameConfig.uniqueRegions.length);
        keys(Canvas.DOWN, 2);          // "Update region list"
        key(screen.getKeyCode(Canvas.FIRE));
        // Update fetches the price list from the server on a thread, and the region list is
        // rebuilt from it.
        waitFor(7);
        assertEquals(Arrays.asList("China", "Singapore"), Arrays.asList(GameConfig.uniqueRegions));
        keys(Canvas.DOWN, 1);
        key(screen.getKeyCode(Canvas.FIRE));
        assertEquals(11, pfs.state);
        assertTrue(text((String[]) pfs("priceArray")).indexOf("3 SGD") >= 0);
    }

    @Test
    public void credits() throws Exception {
        start("32");                   // a type of the China group (feature 252) with no credits:
        // Type 32 matches feature 252 (32 & 252 = 32); with no credits, the purchase screen comes
        // first.
        assertTrue(pfs instanceof PurchaseFlowScreen); // the purchase screen
        toMainPage();
        key(LS);                       // Purchase: confirm, then the SMS for the table's China row
        assertEquals(18, pfs.state);
        key(LS);
        // The SMS fails, so the payment-failed page, state 25, follows.
        assertEquals("sms://10665043\tDDZ5043," + GameConfig.deviceId + ",5,0," + GameConfig.getSourceDisInteger() + "\n", sent());
        waitFor(25);                   // "Your payment was failed"
        key(LS);
        assertEquals(0, pfs.state);

        Emulator.restart();            // still none: the purchase screen again
        start("32");
        assertTrue(pfs instanceof PurchaseFlowScreen);
    }

    // ---- rules

    @Test
    public void codeVerificationRefusesWrongCodes() {
        Controller.calculator = new ActivationCodeGenerator();
        // One digit per byte: a 15-byte id maps to 15 digits.
        assertTrue(PaymentCodeVerifier.mapBytesToString("0B1000000000BAD".getBytes()).matches("[0-9]{15}"));
        String[] wrong = {"", "12345", "1234567", "abcdef", "100000"};
        for (int i = 0; i < wrong.length; i++) {
            // Wrong lengths, letters and a wrong six-digit code all give the empty string.
            assertEquals(wrong[i], "", PaymentCodeVerifier.verifyCode(wrong[i], "0B1000000000BAD"));
        }
    }

    @Test
    public void smsText() {
        GameConfig.setGameId("5043");
        // reserved and the key list are static, so the values set here fill the key and the fourth
        // field: "DDZ5043,<id>,5,2,<source>".
        GameConfig.reserved = 2;
        GameConfig.smsKeys = new String[] {"DDZ"};
        String text = "DDZ5043,0B1000000000BAD,5,2," + GameConfig.getSourceDisInteger();
        assertEquals(text, HotdogFunc.buildSmsByIndex("0B1000000000BAD", 0));
        assertEquals(text, HotdogFunc.constructSMS("0B1000000000BAD", "DDZ"));
    }

    @Test
    public void regionTable() throws Exception {
        // A Controller with no MIDlet is enough for the table lookups; constructing it also sets
        // the static calculator to null.
        Controller controller = new Controller(null, null, null, 3);
        assertEquals(3, controller.getCountryTable().size());
        assertTrue(GameConfig.loadCountryCodes((byte) 0)[0].indexOf("<country>China</country>") > 0);
        // No SMS centre means no matching region, so the result is null.
        assertNull(controller.getCountry());
        System.setProperty("wireless.messaging.sms.smsc", "+85361234567");
        assertTrue(controller.getCountry().indexOf("<subRegion>Macau</subRegion>") > 0);
    }

    @Test
    public void priceList() throws Exception {
        // The file's rows plus one tab-separated row for Others, with sub-region Macau.
        String list = new String(Files.readAllBytes(new File("stubs/vendor/pricelist.txt").toPath()), "UTF-8")
                + "853\t455\tOthers;[zh-cn]\u5176\u4ed6;\t10 MOP\t53043\tMODDZ\t\tMacau\n";
        // The parse returns -1 here. Each row fills the same index of the parallel arrays, so row
        // 1 gives the short code and key at index 1, and row 2 gives the extra field at index 2.
        assertEquals(-1, GameConfig.parsePriceList(list, null));
        assertEquals(Arrays.asList("China", "Singapore", "Others"), Arrays.asList(GameConfig.uniqueRegions));
        assertEquals("75043", GameConfig.shortCodes[1]);
        assertEquals("SGDDZ", GameConfig.smsKeys[1]);
        assertEquals("Macau", GameConfig.extraTwo[2]);
        GameConfig.locale = "zh-cn";
        // The field picks the part tagged with the current locale, here the Chinese text.
        assertEquals("\u5176\u4ed6", GameConfig.parsePriceField("Others;[zh-cn]\u5176\u4ed6;"));
        GameConfig.locale = "en";
        assertEquals(-4, GameConfig.handleSubscriptionResponse("404 No license found\n"));
    }

    @Test
    public void creditRules() throws Exception {
        // Type 252 on a store named credits: loadRecord loads record 1 or, if that fails, adds a
        // fresh one.
        new Controller(null, null, null, 252).loadRecord(RecordStore.openRecordStore("credits", true), 1);
        assertTrue(BundledMIDlet.a(0));      // no credits: limited
        assertTrue(BundledMIDlet.a(1));      // a start spends nothing below zero
        // Spending 1 with no credits keeps the count at 0 rather than letting it go negative.
        assertEquals(0, Controller.getRecordStore().getIndex13());
        assertTrue(BundledMIDlet.a(0));
    }

    @Test
    public void textRules() throws Exception {
        // At 170 pixels each single letter fits, so only the newline splits the text.
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(GameConfig.wrapText("a\nb", 170, 2)));
        for (int i = 0; i < 100; i++) {
            // Checked 100 times since the number is random: each one must have 15 digits.
            assertEquals(15, Long.toString(HotdogFunc.getRandomNumber2(15)).length());
        }
    }
}
