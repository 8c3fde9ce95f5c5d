package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cybevan.hotdogbundled.core.BundledMIDlet;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The game's jobs, each played the way the phone runs the game: CardGame.startApp builds the
 * LandlordCanvas, keys go to its keyPressed, frames come from its paint. The canvas's own repaint
 * thread is stopped (see open), so every frame here is one the test paints.
 */
public class CardGameTest {
    private static final int LS = -6, RS = -7;
    private static final File OUTBOX = new File("target/sms-outbox-test.txt");
    private CardGame game;
    private LandlordCanvas c;
    private Graphics g;

    @Before
    public void setUp() throws Exception {
        // This gives empty stores and first static values, so trialUses, sound and the ranking
        // start fresh in every test.
        Emulator.reset();
        System.setProperty("sms.outbox", OUTBOX.getPath());
        // Deleting the file first means the payment test reads only its own message.
        OUTBOX.delete();
        g = Emulator.graphics();
    }

    @After
    public void tearDown() {
        // Clearing the property keeps it from leaking into other test classes in the same JVM.
        System.clearProperty("sms.outbox");
    }

    @Test
    public void startShowsTheSplashThenTheMainMenu() throws Exception {
        game = (CardGame) Emulator.start(CardGame.class);
        Emulator.flush(game);
        c = game.gameCanvas;
        assertSame(c, Display.getDisplay(game).getCurrent());
        // Until the ticker stops it paints on its own thread, so the state may already have moved
        // past 110.
        stopTicker();
        assertTrue(c.state == 110 || c.state == 111); // loading, then the splash
        paintUntil(111);
        paintUntil(113); // splash done, images loaded: the menu draws
        frame();
        // There are four items and the selection wraps: the fourth DOWN returns to 0.
        for (int i = 1; i <= 4; i++) { // start, sound, settings, exit, round again
            key(c.getKeyCode(Canvas.DOWN));
            assertEquals(i % 4, LandlordCanvas.menuSelection);
            frame();
        }
        assertEquals(113, c.state);
    }

    @Test
    public void aHandFromDealToGameOver() throws Exception {
        open();
        choose(0);
        assertEquals(128, c.state);
        paintUntil(124); // the deal: 17 cards each, 3 left for the landlord, no card twice
        // Card indexes run 1..54, so slot 0 stays unused. There are 51 dealt plus 3 left, and all
        // 54 marked means no index came twice.
        boolean[] seen = new boolean[55];
        for (int s = 0; s < 3; s++) {
            assertEquals(17, c.hands[s].size());
            for (int i = 0; i < 17; i++) {
                seen[((Card) c.hands[s].elementAt(i)).getIndex()] = true;
            }
        }
        for (int i = 0; i < 3; i++) {
            seen[((Card) c.deckCards.elementAt(i)).getIndex()] = true;
        }
        for (int i = 1; i <= 54; i++) {
            assertTrue(seen[i]);
        }
        // Nobody bids (computer hands weak enough to pass): the cards are dealt again.
        deal(new int[] {1, 2, 4, 6, 11, 17, 18, 24, 25, 27, 33, 38, 44, 47, 50, 52, 54},
                new int[] {3, 8, 9, 19, 22, 26, 28, 29, 31, 32, 34, 36, 39, 45, 48, 51, 53}, 5, 7, 10);
        key(LS);
        paintUntil(129);
        paintUntil(124);
        // The player holds 3, 4, Q..2 and the rocket; the computers only 3..J, no bomb.
        int[] left = {2, 3, 6, 9, 10, 13, 14, 17, 18, 21, 22, 25, 26, 29, 30, 33, 34};
        int[] right = {4, 7, 8, 11, 12, 15, 16, 19, 20, 23, 24, 27, 28, 31, 32, 35, 36};
        deal(left, right, 52, 53, 54);
        key('6', '6', '6', LS); // bid 3: bidding ends, the player is landlord and takes the 3 cards
        paintUntil(114);
        assertEquals(20, c.hands[0].size());
        assertTrue(holds(52) && holds(53) && holds(54));

        select(1, 5); // 3 + 4 is no hand: refused, the next key only clears the marks
        key(LS);
        assertTrue(c.showingWrong);
        assertEquals(20, c.hands[0].size());
        key('8');
        assertFalse(c.showingWrong);

        play(1); // the 3; a computer answers with a higher single, then the player passes
        Vector table = c.playedThisTurn;
        assertEquals(1, TileHandAnalyzer.getHandType(table));
        assertTrue(((Card) table.elementAt(0)).getValue() > 3);
        // 34 is the two computers' 17 each; fewer means one of them played.
        assertTrue(c.hands[1].size() + c.hands[2].size() < 34);
        key(LS);
        assertEquals(1, c.passCounts[0]);
        paintUntil(114);
        assertTrue(TileHandAnalyzer.getHandType(c.playedThisTurn) != 0);
        // It is still false here, so the x2 screen below can only come from the bomb.
        assertFalse(sawDouble);
        play(37, 38, 39, 40); // a bomb beats it and doubles: the x2 screen
        assertTrue(sawDouble);
        play(41, 42); // pairs no computer can beat, then the rest
        play(43, 44);
        play(45, 46);
        play(47, 48);
        play(49, 50);
        play(51, 52);
        play(53);
        play(54);
        play(5);
        // Chips start at 100. The bid of 3 doubled by the bomb is 6 per farmer, so the landlord
        // gets 2 x 6 = 12: 112 against 94 each.
        paintUntil(116); // landlord won, bid 3 x 2: +12, farmers -6
        assertEquals(112, c.chips[0]);
        assertEquals(94, c.chips[1]);
        assertEquals(94, c.chips[2]);
        assertEquals(-6, c.chipDelta[1]);

        key(LS); // next round: chips kept, a new deal; the player again bids 3
        assertEquals(121, c.state);
        paintUntil(124);
        assertEquals(112, c.chips[0]);
        // Each dealt round counts one trial use.
        assertEquals(2, LandlordCanvas.trialUses); // the start and this round
        deal(left, right, 52, 53, 54);
        key('6', '6', '6', LS);
        paintUntil(114);
        // 3 x 2^5 (four bombs and the rocket) is 96 per farmer, and 2 x 96 = 192 for the landlord.
        // Each farmer holds only 94, yet the landlord still gains the full 192 while the farmers
        // stop at 0.
        play(1); // then four bombs and the rocket: x32, farmers pay 96 of their 94
        play(37, 38, 39, 40);
        play(41, 42, 43, 44);
        play(45, 46, 47, 48);
        play(49, 50, 51, 52);
        play(53, 54);
        play(5);
        paintUntil(116);
        assertEquals(112 + 192, c.chips[0]);
        assertEquals(0, c.chips[1]);
        // A farmer at 0 ends the game at the next key.
        assertTrue(c.someoneOut);
        key(LS);
        assertEquals(117, c.state); // game over
        frame();
        key('5');
        assertEquals(888, c.state); // a winning total: the name box follows
    }

    @Test
    public void aWinningTotalGoesIntoTheRankingAndSurvivesARestart() throws Exception {
        open();
        choose(0);
        // Setting the state directly skips playing a whole game.
        c.chips[0] = 250; // a game just won (the hand test plays one to its end)
        c.state = 117;
        key(LS);
        assertEquals(888, c.state);
        frame();
        // setCurrent is queued, so the flush must happen before the display is checked.
        Emulator.flush(game);
        assertSame(game.nameBox, Display.getDisplay(game).getCurrent());
        game.nameBox.setString("Ann");
        game.commandAction(game.submitCommand, game.nameBox);
        Emulator.flush(game);
        assertSame(game.rankForm, Display.getDisplay(game).getCurrent());
        assertTrue(text(game.rankForm).contains("No 1: Ann"));
        assertTrue(text(game.rankForm).contains("250"));
        game.commandAction(game.backCommand, game.rankForm);
        Emulator.flush(game);
        assertEquals(134, c.state);
        // RS returns to the main menu, which exitAndRestart requires.
        key(RS);
        exitAndRestart();
        assertEquals("Ann", c.rankNames[0]);
        assertEquals(250, c.rankScores[0]);
        // The name that held first place moves down one.
        assertEquals("mBounce", c.rankNames[1]);
    }

    @Test
    public void soundOnOffFromBothMenusSurvivesRestarts() throws Exception {
        open();
        assertTrue(SoundPlayer.enabled);
        choose(1);
        assertEquals(133, c.state);
        key(c.getKeyCode(Canvas.RIGHT), LS); // off
        assertEquals(113, c.state);
        assertFalse(SoundPlayer.enabled);
        exitAndRestart();
        assertFalse(SoundPlayer.enabled);
        choose(0);
        key(RS); // pause menu, sound: on; back to the pause menu
        assertEquals(132, c.state);
        pauseMenu(2);
        assertEquals(133, c.state);
        key(c.getKeyCode(Canvas.LEFT), LS);
        assertTrue(SoundPlayer.enabled);
        assertEquals(132, c.state);
        pauseMenu(3);
        exitAndRestart();
        assertTrue(SoundPlayer.enabled);
    }

    @Test
    public void pauseMenuResumesRestartsAndLeaves() throws Exception {
        open();
        choose(0);
        paintUntil(124);
        key('6', RS);
        assertEquals(132, c.state);
        assertTrue(c.paused);
        pauseMenu(0); // resume: the bid as it was
        assertEquals(124, c.state);
        assertEquals("Y", c.bidFlags[1]);
        key(RS);
        pauseMenu(1); // restart: a new deal
        assertEquals(128, c.state);
        assertEquals("Y", c.bidFlags[0]);
        key(RS);
        pauseMenu(2); // sound, back: the pause menu again
        key(RS);
        assertEquals(132, c.state);
        pauseMenu(3); // main menu: the game is left for good
        assertEquals(113, c.state);
        assertFalse(c.paused);
        // The sound screen leads back to the main menu on both soft keys, because it was opened
        // from there.
        choose(1); // its sound screen goes back to the main menu, not the pause menu
        key(RS);
        assertEquals(113, c.state);
        choose(1);
        key(LS);
        assertEquals(113, c.state);
    }

    @Test
    public void settingsScreensAndTheirBackKeys() throws Exception {
        open();
        choose(2);
        assertEquals(134, c.state);
        for (int i = 0; i < 4; i++) { // help, about, ranking, credits
            while (LandlordCanvas.settingCursor != i) {
                key(c.getKeyCode(Canvas.DOWN));
            }
            key(LS);
            Emulator.flush(game);
            Displayable shown = Display.getDisplay(game).getCurrent();
            assertNotSame(c, shown);
            if (i == 0) { // help: intro, rules, operations, about; each back leads to the settings
                for (int item = 0; item < 4; item++) {
                    ((List) shown).setSelectedIndex(item, true);
                    game.commandAction(game.okCommand, shown);
                    Emulator.flush(game);
                    Displayable page = Display.getDisplay(game).getCurrent();
                    assertTrue(page instanceof Form);
                    game.commandAction(game.backCommand, page);
                    Emulator.flush(game);
                    assertEquals(134, c.state);
                    key(LS);
                    Emulator.flush(game);
                    shown = Display.getDisplay(game).getCurrent();
                }
            } else if (i == 1) {
                assertTrue(text((Form) shown).contains("1.0.0"));
            }
            game.commandAction(game.backCommand, shown); // for help: its list's own back
            Emulator.flush(game);
            assertSame(c, Display.getDisplay(game).getCurrent());
            assertEquals(134, c.state);
            frame();
        }
        key(RS);
        assertEquals(113, c.state);
    }

    @Test
    public void theTrialAllowsThreeUsesThenOnlyOffersTheUnpaidSmsPayment() throws Exception {
        open();
        // destroyApp is called directly, without the menu's exit path, and the count must still
        // survive it.
        choose(0); // use 1, then the phone's end key: the phone calls destroyApp
        assertEquals(128, c.state);
        MIDletBridge.getMIDletAccess(game).destroyApp(true);
        Emulator.restart();
        open();
        assertEquals(1, LandlordCanvas.trialUses); // counted across the restart
        choose(0); // use 2
        key(RS);
        // Each restart from the pause menu counts as a use, so the next one finds the trial over.
        pauseMenu(1); // use 3
        assertEquals(128, c.state);
        key(RS);
        pauseMenu(1);
        assertEquals(140, c.state); // trial over
        // No key but the soft keys may leave states 140–142.
        int[] keys = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '*', '#',
                c.getKeyCode(Canvas.UP), c.getKeyCode(Canvas.FIRE), c.getKeyCode(Canvas.RIGHT)};
        key(keys);
        key(LS);
        assertEquals(140, c.state);
        paintUntil(141); // the pay prompt
        key(keys);
        assertEquals(141, c.state);
        key(LS); // pay by SMS: the stand-in records it and answers "not delivered"
        assertEquals(142, c.state);
        key(keys);
        key(LS, RS);
        assertEquals(142, c.state);
        // The send runs on another thread. Frames keep being painted while waiting, and the wait
        // is capped at 5 seconds.
        long end = System.currentTimeMillis() + 5000;
        while (BundledMIDlet.k() != BundledMIDlet.t && System.currentTimeMillis() < end) {
            frame();
            Thread.yield();
        }
        assertEquals(BundledMIDlet.t, BundledMIDlet.k());
        String sent = new String(Files.readAllBytes(OUTBOX.toPath()), "UTF-8");
        // The file text is the assert message, so a failure shows what was written.
        assertTrue(sent, sent.startsWith("sms://") && sent.contains("5043"));
        paintUntil(113);
        assertTrue(BundledMIDlet.a(0));
        choose(0);
        assertEquals(140, c.state); // still not paid
        paintUntil(141);
        // The unpaid state is read back after the restart.
        key(RS);
        exitAndRestart();
        choose(0);
        assertEquals(140, c.state);
    }

    @Test
    public void exitSavesAndEndsTheMidlet() throws Exception {
        open();
        choose(0);
        key(RS);
        pauseMenu(3);
        choose(3);
        assertEquals(122, c.state);
        // Each frame advances exit one step: 122, then 123, then destroyApp.
        frame(); // "please wait"
        assertEquals(123, c.state);
        frame();
        assertNull(MIDletBridge.getMIDletContext(game)); // destroyed
        // false: the store must already exist, since exit wrote it.
        RecordStore store = RecordStore.openRecordStore("Big2RMS2", false);
        assertEquals("1", new DataInputStream(new ByteArrayInputStream(store.getRecord(12))).readUTF()); // trial uses
        store.closeRecordStore();
    }

    // --- driving the game

    /** Starts the game, stops its repaint thread (only the test paints), paints to the main menu. */
    private void open() throws Exception {
        game = (CardGame) Emulator.start(CardGame.class);
        c = game.gameCanvas;
        stopTicker();
        paintUntil(113);
    }

    private void stopTicker() throws Exception {
        Field f = LandlordCanvas.class.getDeclaredField("tickThread");
        // tickThread is private.
        f.setAccessible(true);
        // The thread must end when interrupted, or join blocks the test.
        Thread ticker = (Thread) f.get(c);
        ticker.interrupt();
        ticker.join();
        // The flush waits for paints the phone requested before the stop.
        Emulator.flush(game); // the phone's paints asked for so far are done
    }

    private void exitAndRestart() throws Exception {
        // choose(3) leads to 122, paintUntil reaches 123, and the next frame destroys the MIDlet.
        choose(3);
        paintUntil(123);
        frame();
        Emulator.restart();
        open();
    }

    private boolean sawDouble;

    private void frame() {
        c.paint(g);
        // sawDouble only ever gets set, so it records whether any painted frame showed state 130.
        sawDouble |= c.state == 130;
    }

    private void paintUntil(int state) {
        // The 500-frame cap turns a state that never comes into a failed assert instead of an
        // endless loop.
        for (int i = 0; i < 500 && c.state != state; i++) {
            frame();
        }
        assertEquals(state, c.state);
    }

    private void key(int... codes) {
        for (int code : codes) {
            c.keyPressed(code);
        }
    }

    private void choose(int item) {
        assertEquals(113, c.state);
        // menuSelection is static and wraps, so item must be 0..3 or this never ends.
        while (LandlordCanvas.menuSelection != item) {
            key(c.getKeyCode(Canvas.DOWN));
        }
        key(LS);
    }

    private void pauseMenu(int item) {
        assertEquals(132, c.state);
        while (LandlordCanvas.menuCursor != item) {
            key(c.getKeyCode(Canvas.DOWN));
        }
        key(LS);
    }

    /** Replaces the deal (state 124): the computers' cards, the 3 landlord cards, the player the rest. */
    private void deal(int[] left, int[] right, int... extra) {
        // An owner of 0 means the player. A later list overrides an earlier one for the same
        // index.
        int[] owner = new int[55];
        for (int i : left) owner[i] = 1;
        for (int i : right) owner[i] = 2;
        for (int i : extra) owner[i] = 3;
        c.deckCards.removeAllElements();
        for (int s = 0; s < 3; s++) c.hands[s].removeAllElements();
        // Cards are added from 54 down to 1, so every hand is in descending index order.
        for (int i = 54; i > 0; i--) {
            (owner[i] == 3 ? c.deckCards : c.hands[owner[i]]).addElement(new Card(i));
        }
    }

    private boolean holds(int index) {
        for (int i = 0; i < c.hands[0].size(); i++) {
            if (((Card) c.hands[0].elementAt(i)).getIndex() == index) return true;
        }
        return false;
    }

    /** Marks the given cards with the cursor keys ('6' moves right, '2' marks). */
    private void select(int... indices) {
        for (int index : indices) {
            // An index the player does not hold would otherwise loop forever.
            assertTrue(holds(index));
            while (((Card) c.hands[0].elementAt(c.cardSelect)).getIndex() != index) {
                key('6');
            }
            key('2');
        }
    }

    /** Plays the cards, then paints until it is the player's turn again or the hand is over. */
    private void play(int... indices) {
        assertEquals(114, c.state);
        select(indices);
        key(LS);
        // 119 means the play was accepted. A refused play stays in 114 and fails here.
        assertEquals(119, c.state);
        // The loop stops at the player's turn (114) or at the end of the hand (116).
        for (int i = 0; i < 500 && c.state != 114 && c.state != 116; i++) {
            frame();
        }
    }

    private static String text(Form f) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < f.size(); i++) {
            // Each item must be a StringItem, or the cast throws.
            b.append(((javax.microedition.lcdui.StringItem) f.get(i)).getText());
        }
        return b.toString();
    }
}
