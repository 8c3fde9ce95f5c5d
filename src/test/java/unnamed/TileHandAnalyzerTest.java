/*
 * Tests how TileHandAnalyzer sorts card combinations into numbered hand types, with 0 for an
 * invalid combination, how it decides whether a play beats the hand on the table, and how
 * findResponse picks an answer from the cards held. Every hand is built from rank values by
 * hand(), which turns them into card numbers, so each test reads as a list of ranks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class TileHandAnalyzerTest {

    /** A hand of Cards by value (3..14, 16 = the 2, 18/19 = jokers), each repeat in the next suit. */
    private static Vector hand(int... values) {
        Vector v = new Vector();
        // Counts how often each rank value has been used so far, so that each repeat gets the next
        // suit; index 19 is the highest value used.
        int[] seen = new int[20];
        for (int i = 0; i < values.length; i++) {
            int value = values[i];
            int suit = ++seen[value];
            // Jokers 18 and 19 become 53 and 54, the 2s become 49 to 52, and any other rank takes
            // four numbers from 1 upwards: the two 7s of type(7, 7) become 17 and 18. A value
            // repeated more than four times would run into the next rank's numbers.
            v.addElement(new Card(value >= 18 ? value + 35 : value == 16 ? 48 + suit : (value - 3) * 4 + suit));
        }
        return v;
    }

    private static int type(int... values) {
        return TileHandAnalyzer.getHandType(hand(values));
    }

    /**
     * True when play beats table; swapping the two arrays asks the opposite question.
     */
    private static boolean beats(int[] table, int[] play) {
        return TileHandAnalyzer.isBetterThan(hand(table), hand(play));
    }

    @Test
    public void classifiesPlayableHands() {
        assertEquals(1, type(5));
        assertEquals(2, type(7, 7));
        assertEquals(3, type(18, 19));
        assertEquals(4, type(9, 9, 9));
        assertEquals(5, type(9, 9, 9, 4));
        assertEquals(6, type(6, 6, 6, 6));
        assertEquals(7, type(5, 5, 5, 3, 3));
        assertEquals(8, type(7, 3, 5, 4, 6));
        assertEquals(9, type(3, 3, 4, 4, 5, 5));
        assertEquals(11, type(11, 11, 11, 11, 5, 3));
        assertEquals(15, type(8, 8, 8, 9, 9, 9, 3, 4));
        assertEquals(21, type(8, 8, 8, 9, 9, 9, 3, 3, 4, 4));
    }

    @Test
    public void rejectsInvalidHands() {
        assertEquals("straight through the 2", 0, type(11, 12, 13, 14, 16));
        assertEquals("2 as low end of a straight", 0, type(16, 3, 4, 5, 6));
        assertEquals("two unrelated pairs", 0, type(5, 5, 9, 9));
        assertEquals("two unrelated singles", 0, type(5, 6));
        assertEquals("triples not in a run", 0, type(5, 5, 5, 9, 9, 9));
    }

    @Test
    public void bombsAndRocketBeatOtherHands() {
        int[] straight = {3, 4, 5, 6, 7}, bomb = {6, 6, 6, 6}, bigBomb = {16, 16, 16, 16}, rocket = {18, 19};
        assertTrue(beats(straight, bomb));
        assertFalse(beats(bomb, straight));
        assertTrue(beats(bomb, rocket));
        assertFalse(beats(rocket, bigBomb));
        assertTrue(beats(bomb, bigBomb));
        assertFalse(beats(bigBomb, bomb));
    }

    @Test
    public void sameTypeComparesMainRankAndOtherTypesAreRefused() {
        // Rank value 16, the 2, sits above the aces (14), so a pair of 2s beats a pair of 8s.
        assertTrue(beats(new int[] {8, 8}, new int[] {16, 16}));
        assertFalse(beats(new int[] {9, 9}, new int[] {8, 8}));
        assertTrue(beats(new int[] {7, 7, 7, 14, 14}, new int[] {8, 8, 8, 3, 3}));
        assertTrue(beats(new int[] {3, 4, 5, 6, 7}, new int[] {4, 5, 6, 7, 8}));
        assertFalse("pair on a single", beats(new int[] {5}, new int[] {9, 9}));
        assertFalse("longer straight", beats(new int[] {3, 4, 5, 6, 7}, new int[] {4, 5, 6, 7, 8, 9}));
    }

    /** A 12-card quad + two triples + pair must not overrun the list. */
    @Test
    public void twelveTilesWithLeadingQuadIsInvalidNotACrash() {
        // The four 9s lead the sorted cards, yet these twelve cards form no valid hand, so the
        // type is 0.
        assertEquals(0, type(9, 9, 9, 9, 16, 16, 16, 6, 6, 6, 3, 3));
    }

    /** Four-with-two is ranked by its quad, not by its kickers. */
    @Test
    public void fourWithKickersRankedByQuad() {
        int[] low = {10, 10, 10, 10, 14, 14}, high = {11, 11, 11, 11, 5, 3};
        assertTrue(beats(low, high));
        assertFalse(beats(high, low));
        assertTrue(beats(new int[] {10, 10, 10, 10, 14, 14, 13, 13}, new int[] {11, 11, 11, 11, 5, 5, 3, 3}));
    }

    /** A triple without a pair must still fall back to the rocket. */
    @Test
    public void threeWithPairFallsBackToRocket() {
        // Table hand first, cards held second: the held 8s have no pair beside them, so only the
        // two jokers can answer.
        Vector answer = TileHandAnalyzer.findResponse(hand(5, 5, 5, 3, 3), hand(8, 8, 8, 10, 12, 18, 19));
        assertEquals(2, answer.size());
        assertEquals(3, TileHandAnalyzer.getHandType(answer));
    }
}
