/*
 * Classifies, ranks and chooses plays for hands of tiles. getHandType maps a hand to a numeric
 * shape code through size-specific tests. getMainValue and isBetterThan derive and compare the
 * rank that decides between hands. findResponse and selectTiles search a player's tiles for an
 * answer or an opening play. Every rule compares getValue, while getIndex is both the sort key and
 * the tile identity excludeTiles uses to filter a chosen play out of a hand. stripMelds regroups
 * tiles into quads, triples, pairs and singles, findBestPlay may move one straight to the front of
 * that grouping, and evaluatePower scores the leftover so the searches can prefer plays whose
 * remaining tiles score lower.
 */
package unnamed;

import java.util.Vector;

/**
 * Static rules for tile hands. Hands are Vectors of Card, ranks rise with strength, and ranks 19
 * and 18 together form the special double. Many helpers sort their argument in place through
 * sortDescending.
 */
public final class TileHandAnalyzer {
    //returns the hand type code, 0 when the tiles don't form a playable hand
    public static int getHandType(Vector hand) {
        // The size picks which shape tests run, and within one size they run in a fixed order, so
        // a hand that fits two shapes gets the code of the first test that passes. Codes do not
        // follow size order, and 23 and 38 are never returned; sixteen tiles, for example, give 33
        // for consecutive pairs but 32 for triples with kickers. Sizes above twenty match no case
        // and keep 0. Every size that calls a test sorts the argument, except a four-tile quad,
        // which isQuad reads without sorting.
        int handType = 0;
        int size = hand.size();
        switch (size) {
            case 0:
                handType = 0;
                break;

            case 1: {
                // isSingle only checks the size, so any one tile is code 1.
                if (isSingle(hand))
                    handType = 1;
                else
                    handType = 0;
            }
            break;

            case 2: {
                // Two equal tiles pass isConsecutivePairs as a single pair, because with one pair
                // the rank-adjacency step is skipped. This test runs first, so a plain pair is
                // code 2 and only a 19 with an 18 reaches code 3.
                if (isConsecutivePairs(hand)) {
                    handType = 2;
                } else {
                    if (isSpecialPair(hand)) {
                        handType = 3;
                    } else {
                        handType = 0;
                    }
                }
            }
            break;


            case 3: {
                // Three equal ranks make one triple, code 4. Three different ranks give 0, since
                // no straight is shorter than five tiles.
                if (isConsecutiveTriples(hand)) {
                    handType = 4;
                } else {
                    handType = 0;
                }
            }
            break;

            case 4:
                // Four equal ranks give the quad code 6 before isMixedTriplesAndQuads is tried, so
                // a quad is never reported as a triple with a kicker. A triple plus any fourth
                // tile, such as 9,9,9,5, gives 5, while two pairs such as 9,9,5,5 give 0.
                if (isQuad(hand)) {
                    handType = 6;
                } else if (isMixedTriplesAndQuads(hand)) {
                    handType = 5;
                } else {
                    handType = 0;
                }
                break;

            case 5:
                // A triple with a pair, such as 9,9,9,4,4, is tested before a straight and gives
                // 7. Five consecutive ranks such as 7,6,5,4,3 fail the triple check at index 0 and
                // then give 8.
                if (isRunOfFiveSets(hand)) {
                    handType = 7;
                } else if (isStraight(hand)) {
                    handType = 8;
                } else {
                    handType = 0;
                }
                break;

            case 6:
                // Six tiles are tried as three consecutive pairs (9), then two consecutive triples
                // (10), then a quad with two other tiles (11), then a six-tile straight (12).
                if (isConsecutivePairs(hand)) {
                    handType = 9;
                } else if (isConsecutiveTriples(hand)) {
                    handType = 10;
                } else if (isSixTileSet(hand)) {
                    handType = 11;
                } else if (isStraight(hand)) {
                    handType = 12;
                } else {
                    handType = 0;
                }
                break;

            case 7:
                // Seven tiles have no grouped shape, so only a straight counts.
                if (isStraight(hand)) {
                    handType = 13;
                } else {
                    handType = 0;
                }
                break;

            case 8:
                // Eight tiles are tried as four consecutive pairs (14), two consecutive triples
                // each with one kicker (15), a quad with two pairs (16), then an eight-tile
                // straight (17).
                if (isConsecutivePairs(hand)) {
                    handType = 14;
                } else if (isMixedTriplesAndQuads(hand)) {
                    handType = 15;
                } else if (isEightTileSet(hand)) {
                    handType = 16;
                } else if (isStraight(hand)) {
                    handType = 17;
                } else {
                    handType = 0;
                }
                break;


            case 9:

                // Nine tiles are three consecutive triples (18) or a nine-tile straight (19).
                if (isConsecutiveTriples(hand)) {
                    handType = 18;
                } else if (isStraight(hand)) {
                    handType = 19;
                } else {
                    handType = 0;

                }
                break;

            case 10:
                // Ten tiles are five consecutive pairs (20), two consecutive triples each with a
                // pair (21), or a ten-tile straight (22).
                if (isConsecutivePairs(hand)) {
                    handType = 20;
                } else if (isRunOfFiveSets(hand)) {
                    handType = 21;
                } else if (isStraight(hand)) {
                    handType = 22;
                } else {
                    handType = 0;
                }
                break;

            case 11:
                // Eleven tiles can only be a straight, code 24.
                if (isStraight(hand)) {
                    handType = 24;
                } else {
                    handType = 0;
                }
                break;


            case 12:

                // Twelve tiles are six consecutive pairs (25), three consecutive triples with
                // three kickers (26), four consecutive triples (27), or a straight (28). The
                // kicker test runs before the pure triple test, but isMixedTriplesAndQuads refuses
                // a regrouping that is one run of triples, so 10,10,10 down to 7,7,7 still reaches
                // 27.
                if (isConsecutivePairs(hand)) {
                    handType = 25;
                } else {

                    if (isMixedTriplesAndQuads(hand)) {
                        handType = 26;
                    } else if (isConsecutiveTriples(hand)) {
                        handType = 27;
                    } else {
                        if (isStraight(hand)) {
                            handType = 28;
                        } else {
                            handType = 0;
                        }
                    }
                }
                break;

            // Thirteen, seventeen and nineteen tiles match no shape and keep 0.
            case 13:
                break;

            case 14:
                // Fourteen tiles are valid only as seven consecutive pairs.
                if (isConsecutivePairs(hand)) {
                    handType = 29;
                } else {
                    handType = 0;
                }
                break;

            case 15:
                // Fifteen tiles try three triples with three pairs (30) before five consecutive
                // triples (31).
                if (isRunOfFiveSets(hand)) {
                    handType = 30;
                } else {
                    if (isConsecutiveTriples(hand)) {
                        handType = 31;
                    } else {
                        handType = 0;
                    }
                }
                break;

            case 16:
                // Sixteen tiles try eight consecutive pairs (33) before four consecutive triples
                // with four kickers (32).
                if (isConsecutivePairs(hand)) {
                    handType = 33;
                } else if (isMixedTriplesAndQuads(hand)) {
                    handType = 32;
                } else {
                    handType = 0;
                }
                break;

            case 17:
                break;

            case 18:
                // Eighteen tiles are nine consecutive pairs (34) or six consecutive triples (37).
                if (isConsecutivePairs(hand)) {
                    handType = 34;
                } else if (isConsecutiveTriples(hand)) {
                    handType = 37;
                } else {
                    handType = 0;

                }
                break;

            case 19:
                break;
            case 20:
                // Twenty tiles are ten consecutive pairs (36), five triples with five kickers
                // (39), or four triples with four pairs (35). As the last case it needs no break.
                if (isConsecutivePairs(hand)) {
                    handType = 36;
                } else if (isMixedTriplesAndQuads(hand)) {
                    handType = 39;
                } else if (isRunOfFiveSets(hand)) {
                    handType = 35;
                } else {
                    handType = 0;
                }
        }
        return handType;
    }


    private static boolean isSingle(Vector hand) {
        // Only the size decides, so the tile's rank plays no part.
        boolean result = false;
        if (hand.size() == 1) {
            result = true;
        }
        return result;
    }


    private static boolean isConsecutivePairs(Vector hand) {
        Vector temp;
        int x = 0;
        boolean result = false;

        // The sort reorders the caller's Vector. The value checks below assume that descending
        // index order leaves equal values adjacent and values falling, which the pair and rank
        // tests both depend on.
        temp = sortDescending(hand);
        if (temp.size() % 2 == 0) {
            x = temp.size() / 2;
            int k;
            // k steps one pair at a time: the body's k++ moves to the second tile of a pair and
            // the loop's k++ to the next pair, so k reaches the size only when every pair matched.
            // For 8,8,6,5 the first pair passes, then 6 against 5 breaks with k at 2, short of 4.
            for (k = 0; k < temp.size(); k++) {
                if (((Card) temp.elementAt(k)).getValue() == ((Card) temp.elementAt(k + 1)).getValue()) {
                    k++;
                } else {
                    break;
                }
            }
            if (k == temp.size()) {
                result = true;
            }

            // Pair i starts at index 2i, and each pair's rank must be exactly one above the next
            // pair's. For 7,7,6,6,5,5 this checks 7 against 6 plus 1 and 6 against 5 plus 1, so it
            // passes; 7,7,5,5,4,4 fails at the first step.
            if ((result == true) && (x > 1)) {
                for (int i = 0; i < x - 1; i++) {
                    if (((Card) temp.elementAt(i * 2)).getValue() != ((Card) temp.elementAt((i * 2) + 2)).getValue() + 1) {
                        result = false;
                        break;
                    }
                }
            }
            // Exactly two pairs are refused even when consecutive, so four tiles such as 8,8,7,7
            // get no type, while one pair or three or more consecutive pairs pass.
            if (x == 2) {
                result = false;
            }
        }
        return result;
    }

    public static boolean isSpecialPair(Vector hand) {
        boolean result = false;
        Vector temp;

        // The sort reorders the argument, so the pair only needs to be read in one order: 19 at
        // index 0 and 18 at index 1. Any other two tiles, including two 19s, fail.
        temp = sortDescending(hand);

        if (temp.size() == 2) {
            if (((Card) temp.elementAt(0)).getValue() == 19 && ((Card) temp.elementAt(1)).getValue() == 18) {
                result = true;
            }
        }

        return result;
    }


    private static boolean isConsecutiveTriples(Vector hand) {
        Vector temp;
        int x = 0;
        boolean result = false;
        temp = sortDescending(hand);

        // The size must be a positive multiple of three, and x is the number of triples. Each
        // group of three from the start must share one rank, and each group must be one rank above
        // the next, so 9,9,9,8,8,8 passes while 9,9,9,7,7,7 fails the rank step and 9,9,8,8,8,7
        // fails the first group.
        if (temp.size() % 3 == 0 && temp.size() > 2) {
            x = temp.size() / 3;
            int i;
            for (i = 0; i < x; i++) {
                if (((Card) temp.elementAt(i * 3)).getValue() == ((Card) temp.elementAt(i * 3 + 1)).getValue() &&
                        ((Card) temp.elementAt(i * 3 + 1)).getValue() == ((Card) temp.elementAt(i * 3 + 2)).getValue()) {
                    continue;
                } else {
                    break;
                }

            }
            if (i == x) {
                result = true;
            }
            if (x > 1 && result == true) {
                for (i = 0; i < x - 1; i++) {
                    // This loop doesn't stop early, but once result is false no later group can
                    // set it back, so one gap anywhere fails the hand.
                    if (((Card) temp.elementAt(i * 3)).getValue() != ((Card) temp.elementAt(i * 3 + 3)).getValue() + 1) {
                        result = false;
                    }
                }
            }
        }
        return result;
    }

    public static boolean isQuad(Vector hand) {
        boolean result = false;
        // Every tile is compared with the first, so the order of the hand doesn't matter and it is
        // left unsorted.
        if (hand.size() == 4) {
            if (((Card) hand.elementAt(0)).getValue() == ((Card) hand.elementAt(1)).getValue() &&
                    ((Card) hand.elementAt(0)).getValue() == ((Card) hand.elementAt(2)).getValue() &&
                    ((Card) hand.elementAt(0)).getValue() == ((Card) hand.elementAt(3)).getValue()) {
                result = true;
            }
        }
        return result;
    }

    private static boolean isStraight(Vector hand) {
        Vector temp;
        boolean result = false;
        // At least five tiles are needed, each exactly one below the tile before it after sorting,
        // so any repeated rank or gap ends the scan. i reaches size-1 only if nothing broke:
        // 8,7,6,5,4 runs to 4 and passes, while 8,7,6,6,5 stops at i of 2.
        temp = sortDescending(hand);
        if (temp.size() >= 5) {
            int i = 0;
            for (i = 0; i < temp.size() - 1; i++) {
                if (((Card) temp.elementAt(i)).getValue() - 1 == ((Card) temp.elementAt(i + 1)).getValue()) {
                    continue;
                } else {
                    break;
                }
            }
            if (i == temp.size() - 1) {
                result = true;
            }
        }
        return result;
    }

    private static boolean isMixedTriplesAndQuads(Vector hand) {
        boolean result = false;
        int x = 0;
        // The size must be a positive multiple of four; x is the number of triples, each carrying
        // one kicker. The test reads the stripMelds regrouping, where quads come first, then
        // triples, pairs and singles, so when no quad leads, the triples start at index 0 and sit
        // at multiples of three.
        if (hand.size() % 4 == 0 && hand.size() > 3) {
            x = hand.size() / 4;
            Vector temp = stripMelds(hand);
            int i;
            // For 9,9,9,8,8,8,4,3 the regrouping is unchanged, x is 2, the groups at 0 and 3 are
            // triples and 9 equals 8 plus 1, so the hand passes. For 9,9,9,5 x is 1, the triple at
            // 0 passes and no rank step is checked.
            for (i = 0; i < x; i++) {
                if (((Card) temp.elementAt(i * 3)).getValue() == ((Card) temp.elementAt(i * 3 + 1)).getValue() &&
                        ((Card) temp.elementAt(i * 3)).getValue() == ((Card) temp.elementAt(i * 3 + 2)).getValue()) {
                    continue;
                } else {
                    break;
                }

            }
            if (i == x) {
                result = true;
            }
            //check for consecutive
            if (x > 1 && result == true) {
                for (i = 0; i < x - 1; i++) {
                    if (((Card) temp.elementAt(i * 3)).getValue() != ((Card) temp.elementAt(i * 3 + 3)).getValue() + 1) {
                        result = false;
                    }
                }
            }
            //check again, skipping a leading quad or triple
            if (result == false && x > 2) {
                // With three or more triples a leading quad or an unrelated triple may be serving
                // as kickers; testX skips it and the same checks rerun from that offset. For
                // 13,13,13,9,9,9,8,8,8,7,7,7 the first pass fails on 13 against 9 plus 1, then
                // testX is 3 and the triples 9, 8 and 7 pass.
                int testX = 0;
                if (((Card) temp.elementAt(0)).getValue() == ((Card) temp.elementAt(1)).getValue() &&
                        ((Card) temp.elementAt(0)).getValue() == ((Card) temp.elementAt(2)).getValue() &&
                        ((Card) temp.elementAt(0)).getValue() == ((Card) temp.elementAt(3)).getValue()) {
                    testX = 4;


                } else if (((Card) temp.elementAt(0)).getValue() == ((Card) temp.elementAt(1)).getValue() &&
                        ((Card) temp.elementAt(0)).getValue() == ((Card) temp.elementAt(2)).getValue()) {
                    testX = 3;
                }
                if (testX != 0) {
                    // The second bound stops the scan at the last whole triple that fits after the
                    // skipped group, so indices never run past the end.
                    for (i = 0; i < x && i < (temp.size() - testX) / 3; i++) {
                        if (((Card) temp.elementAt(i * 3 + testX)).getValue() == ((Card) temp.elementAt(i * 3 + 1 + testX)).getValue() &&
                                ((Card) temp.elementAt(i * 3 + testX)).getValue() == ((Card) temp.elementAt(i * 3 + 2 + testX)).getValue()) {
                            continue;
                        } else {
                            break;
                        }

                    }
                    if (i == x) {
                        result = true;
                    }
                    //check for consecutive
                    if (x > 1 && result == true) {
                        for (i = 0; i < x - 1; i++) {
                            if (((Card) temp.elementAt(i * 3 + testX)).getValue() != ((Card) temp.elementAt(i * 3 + 3 + testX)).getValue() + 1) {
                                result = false;
                            }
                        }
                    }
                }
            }
            // A regrouping that is itself one run of consecutive triples is refused, leaving it
            // for the pure triple codes; twelve tiles from 10,10,10 down to 7,7,7 pass the first
            // check but end false here. This call sorts temp, a Vector built by stripMelds, so the
            // caller's order is not touched again.
            if (isConsecutiveTriples(temp)) {
                result = false;
            }
        }
        return result;
    }

    private static boolean isRunOfFiveSets(Vector hand) {
        boolean result = false;
        // Each group of five is a triple plus a pair, and x counts the groups. After stripMelds,
        // with no quad present, the x triples fill indices 0 to 3x-1 and the x pairs follow from
        // 3x, which is why each pair is read at x*3 plus y*2.
        Vector temp = stripMelds(hand);
        int x;
        if (temp.size() % 5 == 0 && temp.size() > 4) {
            x = temp.size() / 5;
            int i = 0;
            // 9,9,9,4,4 has x of 1, a triple at 0 and a pair at 3 and 4, so it passes.
            // 9,9,9,8,8,8,5,5,4,4 passes with 9 equal to 8 plus 1 and pairs at indices 6 and 8.
            for (i = 0; i < x; i++) {
                if (((Card) temp.elementAt(i * 3)).getValue() == ((Card) temp.elementAt(i * 3 + 1)).getValue() &&
                        ((Card) temp.elementAt(i * 3)).getValue() == ((Card) temp.elementAt(i * 3 + 2)).getValue()) {
                    continue;
                } else {
                    break;
                }
            }
            if (i == x) {
                result = true;
            }
            //check for consecutive
            if (result == true && x > 1) {
                for (i = 0; i < x - 1; i++) {
                    if (((Card) temp.elementAt(i * 3)).getValue() != ((Card) temp.elementAt((i + 1) * 3)).getValue() + 1) {
                        result = false;
                    }
                }
            }
            if (result == true) {
                for (int y = 0; y < x; y++) {
                    if (((Card) temp.elementAt(x * 3 + y * 2)).getValue() != ((Card) temp.elementAt(x * 3 + y * 2 + 1)).getValue()) {
                        result = false;
                    }

                }
            }
            //check again, skipping a leading quad
            if ((result == false) && x > 1) {
                if ((((Card) temp.elementAt(0)).getValue() == ((Card) temp.elementAt(1)).getValue()) &&
                        (((Card) temp.elementAt(0)).getValue() == ((Card) temp.elementAt(2)).getValue()) &&
                        (((Card) temp.elementAt(0)).getValue() == ((Card) temp.elementAt(3)).getValue())) {
                    for (i = 0; i < x; i++) {
                        if ((((Card) temp.elementAt(i * 3 + 4)).getValue() == ((Card) temp.elementAt((i * 3 + 1) + 4)).getValue()) &&
                                (((Card) temp.elementAt(i * 3 + 4)).getValue() == ((Card) temp.elementAt((i * 3 + 2) + 4)).getValue())) {
                            continue;
                        } else {
                            break;
                        }
                    }
                    if (i == x) {
                        result = true;
                    }
                    if (result == true && x > 1) {
                        for (i = 0; i < x - 1; i++) {
                            if (((Card) temp.elementAt(i * 3 + 4)).getValue() != ((Card) temp.elementAt((i + 1) * 3 + 4)).getValue() + 1) {
                                result = false;
                            }
                        }
                    }
                    if (result == true) {
                        for (i = 0; i < x - 2; i++) {
                            if (((Card) temp.elementAt(x * 3 + i * 2 + 4)).getValue() != ((Card) temp.elementAt(x * 3 + i * 2 + 1 + 4)).getValue()) {
                                result = false;
                            }
                            System.out.println("sdgfsss  " + result);
                        }
                    }

                }
            }
        }
        return result;
    }

    private static boolean isSixTileSet(Vector hand) {
        boolean result = false;
        // Because stripMelds puts quads first, six tiles whose first four regrouped values match
        // hold a quad, and the other two tiles may be anything, as in 7,7,7,7,12,3.
        Vector temp = stripMelds(hand);
        if (temp.size() == 6 &&
                ((Card) temp.elementAt(0)).getValue() == ((Card) temp.elementAt(1)).getValue() &&
                ((Card) temp.elementAt(1)).getValue() == ((Card) temp.elementAt(2)).getValue() &&
                ((Card) temp.elementAt(2)).getValue() == ((Card) temp.elementAt(3)).getValue()) {
            result = true;
        }
        return result;
    }

    private static boolean isEightTileSet(Vector hand) {
        boolean result = false;
        // Eight tiles pass when the regrouping holds a quad at indices 0 to 3 and pairs at 4 and 5
        // and at 6 and 7, as in 7,7,7,7,10,10,3,3. Since quads are grouped first, two quads also
        // pass, the second being read as two pairs.
        Vector temp = stripMelds(hand);
        if (temp.size() == 8 &&
                ((Card) temp.elementAt(0)).getValue() == ((Card) temp.elementAt(1)).getValue() &&
                ((Card) temp.elementAt(0)).getValue() == ((Card) temp.elementAt(2)).getValue() &&
                ((Card) temp.elementAt(0)).getValue() == ((Card) temp.elementAt(3)).getValue() &&
                ((Card) temp.elementAt(4)).getValue() == ((Card) temp.elementAt(5)).getValue() &&
                ((Card) temp.elementAt(6)).getValue() == ((Card) temp.elementAt(7)).getValue()) {
            result = true;
        }
        return result;
    }

    public static Vector sortDescending(Vector hand) {
        // temp is the same Vector as hand, so the argument itself is sorted and returned; no copy
        // is made.
        Vector temp = hand;
        int i = 0;
        boolean after = true;
        // A bubble sort by getIndex, largest first. Each pass carries the smallest remaining index
        // to the end of the unsorted range, so i shortens the range by one per pass, and the loop
        // stops after a pass with no swap. Equal indices are never swapped. An empty or one-tile
        // hand runs one pass with no comparisons.
        while (after == true) {
            after = false;
            for (int j = 0; j < temp.size() - i - 1; j++) {

                Card thisTile = (Card) temp.elementAt(j);
                Card nextTile = (Card) temp.elementAt(j + 1);
                if (thisTile.getIndex() < nextTile.getIndex()) {
                    temp.setElementAt(nextTile, j);
                    temp.setElementAt(thisTile, j + 1);
                    after = true;
                }
            }
            i++;
        }
        return temp;
    }

    public static Vector stripMelds(Vector hand) {
        // Returns a new Vector holding the same tiles regrouped as quads, then triples, then
        // pairs, then singles, each section in descending order. The argument is sorted in place
        // first, and the four passes each scan that sorted order from the start, skipping groups
        // an earlier pass claimed. For 12,9,9,9,5,5,5,5 the result is 5,5,5,5,9,9,9,12.
        Vector noMeld = new Vector();
        Vector temp = sortDescending(hand);
        int size = temp.size();
        int i;
        // The first pass collects quads. After a quad, i jumps past its four tiles, and when the
        // quad ends the hand the loop breaks.
        for (i = 0; i < size - 3; i++) {
            if (i < size - 3) {
                if (((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 1)).getValue() &&
                        ((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 2)).getValue() &&
                        ((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 3)).getValue()) {
                    noMeld.addElement((Card) temp.elementAt(i));
                    noMeld.addElement((Card) temp.elementAt(i + 1));
                    noMeld.addElement((Card) temp.elementAt(i + 2));
                    noMeld.addElement((Card) temp.elementAt(i + 3));
                    if (i + 4 != size) {
                        i += 3;
                    } else
                        break;
                }
            }
        }
        // The second pass collects triples, but tests for a quad at i first and skips it, so three
        // tiles of a quad are never reported as a triple.
        for (i = 0; i < size - 2; i++) {
            if (i < size - 3 &&
                    ((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 1)).getValue() &&
                    ((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 2)).getValue() &&
                    ((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 3)).getValue()) {
                if (i + 4 != size) {
                    i += 3;
                } else
                    break;
            } else if (((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 1)).getValue() &&
                    ((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 2)).getValue()) {
                noMeld.addElement((Card) temp.elementAt(i));
                noMeld.addElement((Card) temp.elementAt(i + 1));
                noMeld.addElement((Card) temp.elementAt(i + 2));
                if (i + 3 != size) {
                    i += 2;
                } else
                    break;
            }
        }

        // The third pass collects pairs, skipping quads and triples found at i so that their tiles
        // are not split into pairs.
        for (i = 0; i < size - 1; i++) {
            if (i < size - 3 &&
                    ((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 1)).getValue() &&
                    ((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 2)).getValue() &&
                    ((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 3)).getValue()) {
                if (i + 4 != size) {
                    i += 3;
                } else
                    break;
            } else if (i < size - 2 &&
                    ((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 1)).getValue() &&
                    ((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 2)).getValue()) {
                if (i + 3 != size) {
                    i += 2;
                } else
                    break;
            } else if (((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 1)).getValue()) {
                noMeld.addElement((Card) temp.elementAt(i));
                noMeld.addElement((Card) temp.elementAt(i + 1));
                if (i + 2 != size) {
                    i += 1;
                } else
                    break;
            }
        }
        // The last pass keeps each tile that starts no group as a single. The bounds in every
        // condition keep the look-ahead inside the Vector, so the last few tiles are compared only
        // with tiles that exist.
        for (i = 0; i < size; i++) {
            if (i < size - 3 &&
                    ((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 1)).getValue() &&
                    ((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 2)).getValue() &&
                    ((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 3)).getValue()) {
                if (i + 4 != size) {
                    i += 3;
                } else
                    break;
            } else if (i < size - 2 &&
                    ((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 1)).getValue() &&
                    ((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 2)).getValue()) {
                if (i + 3 != size) {
                    i += 2;
                } else
                    break;
            } else if (i < size - 1 &&
                    ((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 1)).getValue()) {
                if (i + 2 != size) {
                    i += 1;
                } else
                    break;
            } else {
                noMeld.addElement((Card) temp.elementAt(i));
            }
        }
        return noMeld;
    }

    public static Vector findBestPlay(Vector hand) {
        // Looks for one straight of five or more tiles whose removal lowers the evaluatePower
        // score of the rest, and returns it, lowest rank first, followed by the regrouped rest; if
        // no straight helps, the stripMelds regrouping is returned. Either way the returned Vector
        // has the regrouping's size, and the argument is sorted in place by stripMelds.
        Vector bestCombination = new Vector();
        Vector bestHand = new Vector();
        Vector handToCheck = new Vector();
        int bestScore = 0;

        Vector noMeld = stripMelds(hand);
        // The regrouping's own score is the baseline; a straight is kept only if what it leaves
        // scores strictly lower.
        bestScore = evaluatePower(noMeld);
        int tempScore;
        // i is the lowest rank of a candidate straight, from 3 to 10, and j extends it upward one
        // rank at a time while i+j stays below 15, so no straight reaches rank 15. bestHand is
        // rebuilt for each start rank.
        for (int i = 3; i < 11; i++) {
            if (bestHand.size() > 0) {
                bestHand.removeAllElements();
            }
            if (handToCheck.size() > 0) {
                handToCheck.removeAllElements();
            }
            boolean nextRank = false;
            for (int j = 0; j < 15 - i && !nextRank; j++) {
                boolean nextCard = false;
                // Takes the first tile of rank i+j. nextRank ends true only when no tile of that
                // rank exists, which stops this start rank; a match after earlier misses resets it
                // to false.
                for (int k = 0; k < noMeld.size() && !nextCard; k++) {
                    if (((Card) noMeld.elementAt(k)).getValue() == i + j) {
                        bestHand.addElement((Card) noMeld.elementAt(k));
                        nextCard = true;
                        nextRank = false;

                    } else {
                        nextRank = true;
                    }
                }
                // From the fifth rank on, every longer run is scored, so runs of five, six and
                // more from one start are all compared. Example: 12,7,6,5,4,3 scores 6 as six
                // singles; the run 3 to 7 leaves only 12, which scores 1, so the result is
                // 3,4,5,6,7,12.
                if (j > 3 && nextCard == true) {
                    //a run of at least five: compare the power of the remaining tiles
                    handToCheck = stripMelds(excludeTiles(bestHand, noMeld));
                    tempScore = evaluatePower(handToCheck);
                    if (tempScore < bestScore) {
                        if (bestCombination.size() > 0)
                            bestCombination.removeAllElements();
                        // The run is copied tile by tile because bestHand keeps growing for longer
                        // runs and is cleared for the next start rank.
                        for (int w = 0; w < bestHand.size(); w++) {
                            bestCombination.addElement((Card) bestHand.elementAt(w));
                        }
                        for (int w = 0; w < handToCheck.size(); w++) {
                            bestCombination.addElement((Card) handToCheck.elementAt(w));
                        }
                        bestScore = tempScore;
                        System.out.println("best: tempPower  " + tempScore);
                    }
                }
            }
        }
        // bestCombination stays empty when no run improved the score, and that size mismatch
        // selects the plain regrouping.
        if (bestCombination.size() != noMeld.size()) {

            bestCombination = noMeld;
        }
        return bestCombination;
    }

    public static boolean isBetterThan(Vector hand1, Vector hand2) {
        int hand1Type;
        int hand2Type;
        // Returns true when hand2 beats hand1. A special double as hand1 ends the check with
        // false, a special double as hand2 wins next, then a hand2 quad against any other hand1.
        // getHandType sorts both hands in place.
        boolean flag = false;
        //a special double can't be beaten
        hand1Type = getHandType(hand1);
        if (hand1Type == 3) {
            return flag;
        }
        hand2Type = getHandType(hand2);
        if (hand2Type == 3) {
            return true;
        }
        //a quad beats any other type
        if (hand1Type != 6 && hand2Type == 6) {
            return true;
        }

        // Different types, and two type 0 hands, skip the block below and return false, so only
        // equal nonzero types reach a rank comparison.
        Vector handStrip1 = stripMelds(hand1);
        Vector handStrip2 = stripMelds(hand2);

        //same type: hands of different size don't compare, else the higher rank in the main set wins
        if (hand1Type == hand2Type && hand1Type != 0 && hand2Type != 0) {
            if (handStrip1.size() != handStrip2.size()) {
                return flag;
            } else {
                // Only hand1 is tested for kicker shapes, since equal types give hand2 the same
                // shape. For these the deciding triple may not be first: x1 and x2 move to index 3
                // or 4 when the regrouping starts with a triple or quad that is not one rank above
                // the tile at index 3.
                if (isMixedTriplesAndQuads(hand1) || isRunOfFiveSets(hand1)) {
                    handStrip1 = stripMelds(handStrip1);
                    int x1 = 0;
                    int x2 = 0;
                    // The second test overrides the first when the leading group is a full quad,
                    // so x1 ends as 0, 3 or 4; the same two steps then run for hand2. For
                    // 13,13,13,9,9,9,8,8,8,7,7,7 x1 is 3 and the deciding rank is 9.
                    if (handStrip1.size() > 7 && ((Card) handStrip1.elementAt(0)).getValue() != ((Card) handStrip1.elementAt(3)).getValue() + 1) {
                        if ((((Card) handStrip1.elementAt(0)).getValue() == ((Card) handStrip1.elementAt(1)).getValue()) &&
                                (((Card) handStrip1.elementAt(0)).getValue() == ((Card) handStrip1.elementAt(2)).getValue())) {
                            x1 = 3;
                        }
                    }
                    if (handStrip1.size() > 7 && ((Card) handStrip1.elementAt(0)).getValue() != ((Card) handStrip1.elementAt(3)).getValue() + 1) {
                        if ((((Card) handStrip1.elementAt(0)).getValue() == ((Card) handStrip1.elementAt(1)).getValue()) &&
                                (((Card) handStrip1.elementAt(0)).getValue() == ((Card) handStrip1.elementAt(2)).getValue()) &&
                                (((Card) handStrip1.elementAt(0)).getValue() == ((Card) handStrip1.elementAt(3)).getValue())) {
                            x1 = 4;
                        }
                    }
                    if (handStrip2.size() > 7 && ((Card) handStrip2.elementAt(0)).getValue() != ((Card) handStrip2.elementAt(3)).getValue() + 1) {
                        if ((((Card) handStrip2.elementAt(0)).getValue() == ((Card) handStrip2.elementAt(1)).getValue()) &&
                                (((Card) handStrip2.elementAt(0)).getValue() == ((Card) handStrip2.elementAt(2)).getValue())) {
                            x2 = 3;
                        }
                    }
                    if (handStrip2.size() > 7 && ((Card) handStrip2.elementAt(0)).getValue() != ((Card) handStrip2.elementAt(3)).getValue() + 1) {
                        if ((((Card) handStrip2.elementAt(0)).getValue() == ((Card) handStrip2.elementAt(1)).getValue()) &&
                                (((Card) handStrip2.elementAt(0)).getValue() == ((Card) handStrip2.elementAt(2)).getValue()) &&
                                (((Card) handStrip2.elementAt(0)).getValue() == ((Card) handStrip2.elementAt(3)).getValue())) {
                            x2 = 4;
                        }
                    }
                    // A strictly lower deciding rank in hand1 means hand2 wins; equal ranks give
                    // false.
                    if (((Card) handStrip1.elementAt(x1)).getValue() < ((Card) handStrip2.elementAt(x2)).getValue()) {
                        flag = true;
                    }
                } else {
                    // For the other shapes index 0 of the regrouping is the deciding rank: the
                    // single, the pair, the top triple or group of a run, or the highest tile of a
                    // straight.
                    if (((Card) handStrip1.elementAt(0)).getValue() < ((Card) handStrip2.elementAt(0)).getValue()) {
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }


    public static int getMainValue(Vector baseHand) {
        // Returns the rank a response must beat: the value at index x of the stripMelds
        // regrouping. An empty hand gives 0. 9,9,9,8,8,8,4,3 gives 9, the straight 7,6,5,4,3 gives
        // 7, and a pair of 11s gives 11.
        int mainvalue = 0;
        int x = 0;
        //find x
        if (baseHand.size() > 0) {
            if (isMixedTriplesAndQuads(baseHand) || isRunOfFiveSets(baseHand)) {
                Vector temp = stripMelds(baseHand);

                // x skips a leading group that only serves as kickers, using the same test as
                // isBetterThan. For 9,9,9,8,8,8,4,4,4,4 the regrouping starts with the four 4s, so
                // x becomes 4 and the rank is 9; for 9,9,9,8,8,8,4,4 the 9 is one above the 8 at
                // index 3 and x stays 0.
                if (temp.size() > 7 && ((Card) temp.elementAt(0)).getValue() != ((Card) temp.elementAt(3)).getValue() + 1) {
                    if ((((Card) temp.elementAt(0)).getValue() == ((Card) temp.elementAt(1)).getValue()) &&
                            (((Card) temp.elementAt(0)).getValue() == ((Card) temp.elementAt(2)).getValue())) {
                        x = 3;
                    }
                }
                if (temp.size() > 7 && ((Card) temp.elementAt(0)).getValue() != ((Card) temp.elementAt(3)).getValue() + 1) {
                    if ((((Card) temp.elementAt(0)).getValue() == ((Card) temp.elementAt(1)).getValue()) &&
                            (((Card) temp.elementAt(0)).getValue() == ((Card) temp.elementAt(2)).getValue()) &&
                            (((Card) temp.elementAt(0)).getValue() == ((Card) temp.elementAt(3)).getValue())) {
                        x = 4;
                    }
                }
            }
            Vector temp = stripMelds(baseHand);
            // Index x exists for any non-empty hand, because x is only raised when the regrouping
            // has more than seven tiles.
            mainvalue = ((Card) temp.elementAt(x)).getValue();
        }
        return mainvalue;
    }

    public static Vector findResponse(Vector baseHand, Vector playerHand) {
        // Returns tiles from playerHand that beat baseHand, or an empty Vector. The search goes by
        // the base's type code, a failed search falls back to a quad or the special double, and
        // any unfinished result is cleared. playerHand is reordered in place, and many branches
        // replace the local reference with the findBestPlay result, whose size equals the hand's,
        // so playerHandSize stays valid for indexing.
        Vector tempResponse = new Vector();
        boolean flag = false;
        if (tempResponse.size() > 0) {
            tempResponse.removeAllElements();
        }

        int baseSize = baseHand.size();
        int playerHandSize = playerHand.size();
        //need to find the type of the hand
        int baseHandType = getHandType(baseHand);
        // mainValue is the rank to exceed: the top tile of a straight, the highest group of a run
        // of pairs or triples, or the highest triple that isn't serving as kickers.
        int mainValue = getMainValue(baseHand);
        int tempPower = 0;
        Vector tempSolution = new Vector();
        Vector tempBestHand = new Vector();
        // A player holding only the special double plays it at once, whatever the base, and the
        // type search is skipped.
        if (playerHand.size() == 2) {
            playerHand = sortDescending(playerHand);
            if (((Card) playerHand.elementAt(0)).getValue() == 19 &&
                    ((Card) playerHand.elementAt(1)).getValue() == 18) {
                if (tempResponse.size() > 0)
                    tempResponse.removeAllElements();
                tempResponse.addElement((Card) playerHand.elementAt(0));
                tempResponse.addElement((Card) playerHand.elementAt(1));
                flag = true;
            }
        }
        // Type-matching answers need at least as many tiles as the base; otherwise only the
        // fallback below can answer.
        if (playerHandSize >= baseSize && flag == false) {
            switch (baseHandType) {

                case 1: {
                    playerHand = findBestPlay(playerHand);
                    // Scans the findBestPlay order from its last tile toward the first and takes
                    // the first tile ranked above mainValue. When that tile is an 18 right after a
                    // 19, flag stays false, so the scan goes on and the next qualifying tile
                    // replaces it; if none does, the fallback below clears the 18.
                    for (int i = playerHandSize; i > 0 && !flag; i--) {
                        if (((Card) playerHand.elementAt(i - 1)).getValue() > mainValue) {
                            if (tempResponse.size() > 0)
                                tempResponse.removeAllElements();
                            tempResponse.addElement((Card) playerHand.elementAt(i - 1));
                            if (((Card) playerHand.elementAt(i - 1)).getValue() == 18 && i > 1) {
                                if (((Card) playerHand.elementAt(i - 2)).getValue() == 19) {
                                    flag = false;
                                } else {
                                    flag = true;
                                }
                            } else {
                                flag = true;
                            }
                            System.out.println("asdgasdg " + tempResponse.size());
                        }

                    }
                }
                break;

                // Nothing answers a special double; the fallback switch leaves the response empty
                // as well.
                case 3:
                    break;

                case 2:
                    playerHand = findBestPlay(playerHand);
                    // A pair ranked 16 or above gets no matching pair, leaving only the fallback.
                    // The scan runs from the last tile toward the first and takes the first two
                    // adjacent equal tiles ranked above mainValue.
                    if (mainValue < 16) {
                        for (int i = playerHandSize - 1; i > 0 && flag == false; i--) {
                            if (((Card) playerHand.elementAt(i)).getValue() > mainValue &&
                                    ((Card) playerHand.elementAt(i)).getValue() == ((Card) playerHand.elementAt(i - 1)).getValue()) {
                                //found
                                tempResponse.addElement((Card) playerHand.elementAt(i));
                                tempResponse.addElement((Card) playerHand.elementAt(i - 1));
                                flag = true;
                            }
                        }
                    } else {
                        flag = false;
                    }
                    break;

                case 4:
                    playerHand = sortDescending(playerHand);
                    // The plain descending sort puts the lowest ranks last, so scanning from the
                    // end finds the lowest triple above mainValue first; a base triple of 16 or
                    // above is left to the fallback.
                    if (mainValue < 16) {
                        for (int i = playerHandSize - 1; i > 1 && flag == false; i--) {
                            if (((Card) playerHand.elementAt(i)).getValue() > mainValue &&
                                    ((Card) playerHand.elementAt(i)).getValue() == ((Card) playerHand.elementAt(i - 1)).getValue() &&
                                    ((Card) playerHand.elementAt(i)).getValue() == ((Card) playerHand.elementAt(i - 2)).getValue()) {
                                //found
                                tempResponse.addElement((Card) playerHand.elementAt(i));
                                tempResponse.addElement((Card) playerHand.elementAt(i - 1));
                                tempResponse.addElement((Card) playerHand.elementAt(i - 2));
                                flag = true;
                            }
                        }
                    } else {
                        flag = false;
                    }
                    break;

                case 5:
                    playerHand = findBestPlay(playerHand);
                    if (mainValue < 16) {
                        // The same triple search as for a lone triple, but over the findBestPlay
                        // order, so the kicker below is drawn from that regrouping.
                        for (int i = playerHandSize - 1; i > 1 && flag == false; i--) {
                            if (((Card) playerHand.elementAt(i)).getValue() > mainValue &&
                                    ((Card) playerHand.elementAt(i)).getValue() == ((Card) playerHand.elementAt(i - 1)).getValue() &&
                                    ((Card) playerHand.elementAt(i)).getValue() == ((Card) playerHand.elementAt(i - 2)).getValue()) {
                                //found
                                tempResponse.addElement((Card) playerHand.elementAt(i));
                                tempResponse.addElement((Card) playerHand.elementAt(i - 1));
                                tempResponse.addElement((Card) playerHand.elementAt(i - 2));
                                flag = true;
                            }
                        }
                    } else {
                        flag = false;
                    }

                    // The kicker is the last tile left after removing the triple, in findBestPlay
                    // order; if the triple used every tile, the answer fails.
                    if (flag == true) {
                        Vector remainingTiles = excludeTiles(tempResponse, playerHand);
                        if (remainingTiles.size() > 0) {
                            tempResponse.addElement((Card) remainingTiles.elementAt(remainingTiles.size() - 1));
                            flag = true;
                        } else {
                            flag = false;
                        }
                    }
                    break;

                case 7:
                    playerHand = findBestPlay(playerHand);
                    // As for the triple with one kicker, a base ranked 16 or above can't be topped
                    // by a triple here.
                    if (mainValue < 16) {
                        for (int i = playerHandSize - 1; i > 1 && flag == false; i--) {
                            if (((Card) playerHand.elementAt(i)).getValue() > mainValue &&
                                    ((Card) playerHand.elementAt(i)).getValue() == ((Card) playerHand.elementAt(i - 1)).getValue() &&
                                    ((Card) playerHand.elementAt(i)).getValue() == ((Card) playerHand.elementAt(i - 2)).getValue()) {
                                //found
                                tempResponse.addElement((Card) playerHand.elementAt(i));
                                tempResponse.addElement((Card) playerHand.elementAt(i - 1));
                                tempResponse.addElement((Card) playerHand.elementAt(i - 2));
                                flag = true;
                            }
                        }
                    } else {
                        flag = false;
                    }

                    // A pair for the triple is searched among the remaining tiles from the end; if
                    // none exists, the collected triple is discarded.
                    if (flag == true) {
                        Vector remainingTiles = excludeTiles(tempResponse, playerHand);
                        if (remainingTiles.size() > 1) {
                            boolean pairFound = false;
                            for (int i = remainingTiles.size() - 1; i > 0 && pairFound == false; i--) {
                                if (((Card) remainingTiles.elementAt(i)).getValue() ==
                                        ((Card) remainingTiles.elementAt(i - 1)).getValue()) {
                                    tempResponse.addElement((Card) remainingTiles.elementAt(i));
                                    tempResponse.addElement((Card) remainingTiles.elementAt(i - 1));
                                    pairFound = true;
                                }
                            }
                            if (pairFound == false) {
                                flag = false;
                                tempResponse.removeAllElements();
                            }
                        } else {
                            flag = false;
                        }
                    }
                    break;

                case 6:
                    playerHand = sortDescending(playerHand);
                    // Finds the lowest quad above mainValue in the descending sort. Unlike the
                    // pair and triple cases there is no rank cap.
                    for (int i = playerHandSize - 1; i > 2 && flag == false; i--) {
                        if (((Card) playerHand.elementAt(i)).getValue() > mainValue &&
                                ((Card) playerHand.elementAt(i)).getValue() == ((Card) playerHand.elementAt(i - 1)).getValue() &&
                                ((Card) playerHand.elementAt(i)).getValue() == ((Card) playerHand.elementAt(i - 2)).getValue() &&
                                ((Card) playerHand.elementAt(i)).getValue() == ((Card) playerHand.elementAt(i - 3)).getValue()) {
                            //found
                            tempResponse.addElement((Card) playerHand.elementAt(i));
                            tempResponse.addElement((Card) playerHand.elementAt(i - 1));
                            tempResponse.addElement((Card) playerHand.elementAt(i - 2));
                            tempResponse.addElement((Card) playerHand.elementAt(i - 3));
                            flag = true;
                        }
                    }
                    break;

                case 15:
                case 26:
                case 32:
                case 39: {
                    // baseSize/4 triples are needed, each with one kicker. topRank tries each
                    // possible highest triple from just above mainValue up to 14, and offset walks
                    // down one rank per triple, so the first topRank that works gives the lowest
                    // answer. Against 9,9,9,8,8,8,4,3, mainValue is 9 and two triples are needed,
                    // so 10 with 9 is tried first, then 11 with 10.
                    playerHand = findBestPlay(playerHand);
                    //consecutive triples, the highest one above the main value
                    for (int topRank = mainValue + 1; topRank < 15 && flag == false; topRank++) {
                        boolean next = false;
                        for (int offset = 0; offset < baseSize / 4 && next == false; offset++) {
                            boolean tripleFound = false;
                            // next turns true when no triple of rank topRank-offset exists, ending
                            // the offsets for this topRank; a match found after earlier misses
                            // resets it.
                            for (int j = 0; j < playerHandSize - 2 && tripleFound == false; j++) {
                                if (((Card) playerHand.elementAt(j)).getValue() == topRank - offset &&
                                        ((Card) playerHand.elementAt(j + 1)).getValue() == topRank - offset &&
                                        ((Card) playerHand.elementAt(j + 2)).getValue() == topRank - offset) {
                                    tempResponse.addElement((Card) playerHand.elementAt(j));
                                    tempResponse.addElement((Card) playerHand.elementAt(j + 1));
                                    tempResponse.addElement((Card) playerHand.elementAt(j + 2));
                                    tripleFound = true;
                                    next = false;
                                } else {
                                    next = true;
                                }
                            }
                        }
                        // Partial sets are dropped before the next topRank, so tiles from a failed
                        // attempt never mix into the next one.
                        if (tempResponse.size() == baseSize / 4 * 3) {
                            flag = true;
                        } else {
                            tempResponse.removeAllElements();
                        }
                    }
                    if (flag == true) {
                        Vector remainingTiles = new Vector();
                        remainingTiles = excludeTiles(tempResponse, playerHand);
                        // The kickers are the last baseSize/4 remaining tiles in findBestPlay
                        // order; their ranks are not checked.
                        if (remainingTiles.size() > baseHand.size() / 4 - 1) {
                            for (int i = 0; i < baseHand.size() / 4; i++) {
                                flag = true;
                                tempResponse.addElement((Card) remainingTiles.elementAt(remainingTiles.size() - 1 - i));
                            }
                        } else {
                            flag = false;
                        }
                    }
                }
                break;

                case 16:
                    playerHand = findBestPlay(playerHand);
                    // Takes the first quad above mainValue met when scanning the findBestPlay
                    // order from the end, then looks for two pairs from the end of the remaining
                    // tiles.
                    for (int i = playerHandSize - 1; i > 2 && flag == false; i--) {
                        if (((Card) playerHand.elementAt(i)).getValue() > mainValue &&
                                ((Card) playerHand.elementAt(i)).getValue() == ((Card) playerHand.elementAt(i - 1)).getValue() &&
                                ((Card) playerHand.elementAt(i)).getValue() == ((Card) playerHand.elementAt(i - 2)).getValue() &&
                                ((Card) playerHand.elementAt(i)).getValue() == ((Card) playerHand.elementAt(i - 3)).getValue()) {
                            //found
                            tempResponse.addElement((Card) playerHand.elementAt(i));
                            tempResponse.addElement((Card) playerHand.elementAt(i - 1));
                            tempResponse.addElement((Card) playerHand.elementAt(i - 2));
                            tempResponse.addElement((Card) playerHand.elementAt(i - 3));
                            flag = true;
                        }
                    }
                    if (flag == true) {
                        Vector remainingTiles = new Vector();
                        remainingTiles = excludeTiles(tempResponse, playerHand);
                        // More than three remaining tiles are required. The extra i-- after each
                        // pair stops a tile being reused, and finding fewer than two pairs
                        // discards the quad as well.
                        if (remainingTiles.size() > 3) {
                            int y = 0;
                            for (int i = remainingTiles.size() - 1; i > 0 && y < 2; i--) {
                                if (((Card) remainingTiles.elementAt(i)).getValue() ==
                                        ((Card) remainingTiles.elementAt(i - 1)).getValue()) {
                                    tempResponse.addElement((Card) remainingTiles.elementAt(i));
                                    tempResponse.addElement((Card) remainingTiles.elementAt(i - 1));
                                    y++;
                                    i--;
                                }
                            }
                            if (y == 2) {
                                flag = true;
                            } else {
                                flag = false;
                                tempResponse.removeAllElements();
                            }
                        } else {
                            flag = false;
                        }
                    }

                    break;

                case 11:
                    playerHand = findBestPlay(playerHand);
                    // The first quad above mainValue found from the end of the findBestPlay order,
                    // then the last two remaining tiles as kickers, whatever their ranks.
                    for (int i = playerHandSize - 1; i > 2 && flag == false; i--) {
                        if (((Card) playerHand.elementAt(i)).getValue() > mainValue &&
                                ((Card) playerHand.elementAt(i)).getValue() == ((Card) playerHand.elementAt(i - 1)).getValue() &&
                                ((Card) playerHand.elementAt(i)).getValue() == ((Card) playerHand.elementAt(i - 2)).getValue() &&
                                ((Card) playerHand.elementAt(i)).getValue() == ((Card) playerHand.elementAt(i - 3)).getValue()) {
                            //found
                            tempResponse.addElement((Card) playerHand.elementAt(i));
                            tempResponse.addElement((Card) playerHand.elementAt(i - 1));
                            tempResponse.addElement((Card) playerHand.elementAt(i - 2));
                            tempResponse.addElement((Card) playerHand.elementAt(i - 3));
                            flag = true;
                        }
                    }

                    if (flag == true) {
                        Vector remainingTiles = excludeTiles(tempResponse, playerHand);
                        // At least two tiles must remain for the two kickers, or the whole answer
                        // fails.
                        if (remainingTiles.size() > 1) {
                            tempResponse.addElement((Card) remainingTiles.elementAt(remainingTiles.size() - 1));
                            tempResponse.addElement((Card) remainingTiles.elementAt(remainingTiles.size() - 2));
                            flag = true;
                        } else {
                            flag = false;
                        }
                    }
                    break;

                case 21:
                case 30:
                case 35: {
                    // Works like the triple-with-kicker search but with baseSize/5 triples, each
                    // needing a pair instead of a single. Against 9,9,9,4,4 of ten tiles' half
                    // size, mainValue is 9; against a ten-tile base two triples from topRank down
                    // are needed.
                    playerHand = findBestPlay(playerHand);
                    //consecutive triples, the highest one above the main value
                    for (int topRank = mainValue + 1; topRank < 15 && flag == false; topRank++) {
                        boolean next = false;
                        for (int offset = 0; offset < baseSize / 5 && next == false; offset++) {
                            boolean tripleFound = false;
                            for (int j = 0; j < playerHandSize - 2 && tripleFound == false; j++) {
                                if (((Card) playerHand.elementAt(j)).getValue() == topRank - offset &&
                                        ((Card) playerHand.elementAt(j + 1)).getValue() == topRank - offset &&
                                        ((Card) playerHand.elementAt(j + 2)).getValue() == topRank - offset) {
                                    tempResponse.addElement((Card) playerHand.elementAt(j));
                                    tempResponse.addElement((Card) playerHand.elementAt(j + 1));
                                    tempResponse.addElement((Card) playerHand.elementAt(j + 2));
                                    tripleFound = true;
                                    next = false;
                                } else {
                                    next = true;
                                }
                            }
                        }
                        if (tempResponse.size() == baseSize / 5 * 3) {
                            flag = true;
                        } else {
                            flag = false;
                            tempResponse.removeAllElements();
                        }
                    }
                    if (flag == true) {
                        Vector remainingTiles = excludeTiles(tempResponse, playerHand);
                        // Pairs are gathered from the end of the remaining tiles, skipping both
                        // tiles of each pair found; unless exactly baseSize/5 pairs turn up, the
                        // triples are discarded too.
                        if (remainingTiles.size() > baseSize / 5 - 1) {
                            int y = 0;
                            for (int i = remainingTiles.size() - 1; i > 0 && y < baseSize / 5; i--) {
                                if (((Card) remainingTiles.elementAt(i)).getValue() ==
                                        ((Card) remainingTiles.elementAt(i - 1)).getValue()) {
                                    tempResponse.addElement((Card) remainingTiles.elementAt(i));
                                    tempResponse.addElement((Card) remainingTiles.elementAt(i - 1));
                                    y++;
                                    i--;
                                }
                            }
                            if (y == baseSize / 5) {
                                flag = true;
                            } else {
                                flag = false;
                                tempResponse.removeAllElements();
                            }
                        } else {
                            flag = false;
                        }
                    }
                }
                break;

                case 8:
                case 12:
                case 13:
                case 17:
                case 19:
                case 22:
                case 24: {
                    // A straight is answered by a straight of the same length whose top rank is
                    // above mainValue. basePower scores the whole hand as it stands, and each
                    // candidate is judged by how the tiles left after removing it score.
                    playerHand = findBestPlay(playerHand);
                    int basePower = 0;
                    basePower = evaluatePower(playerHand);

                    int i = mainValue + 1;
                    tempBestHand = new Vector();
                    tempSolution = new Vector();
                    if (tempBestHand.size() > 0)
                        tempBestHand.removeAllElements();
                    if (tempSolution.size() > 0)
                        tempSolution.removeAllElements();
                    flag = false;
                    // smallerHandsAllowance stays 1 until a first straight is accepted. That first
                    // one may leave a score up to two worse than the whole hand's; every later
                    // candidate must strictly beat the best accepted score. Example: basePower 3,
                    // a first candidate leaving 5 is accepted, one leaving 4 replaces it, and
                    // another leaving 4 does not.
                    int smallerHandsAllowance = 1;
                    while (i < 15) {
                        boolean next = false;
                        int c = 0;
                        System.out.println("get longg " + baseSize);

                        // c walks down from rank i, taking one tile of each rank i, i-1 and so on
                        // until baseSize tiles are collected or a rank is missing.
                        while (c < baseSize && next == false) {
                            //compare the ranks
                            System.out.println("get longggggggggggggg " + playerHand.size());
                            boolean tileFound = false;
                            for (int j = 0; j < playerHandSize && tileFound == false; j++) {
                                if (((Card) playerHand.elementAt(j)).getValue() == i - c) {
                                    tempBestHand.addElement((Card) playerHand.elementAt(j));
                                    tileFound = true;
                                    next = false;
                                } else {
                                    next = true;
                                }
                            }
                            c++;
                        }
                        // Only a full-length straight is scored. The leftover is regrouped by
                        // findBestPlay before scoring, so another straight among the leftover can
                        // lower its score.
                        if (tempBestHand.size() == baseSize) {
                            System.out.println("get long1         " + playerHand.size());
                            tempSolution = excludeTiles(tempBestHand, playerHand);
                            tempSolution = findBestPlay(tempSolution);
                            tempPower = evaluatePower(tempSolution);
                            System.out.println("get long1  tempPower " + tempPower + "  Power " + basePower);
                            if (smallerHandsAllowance == 1) {
                                if (tempPower <= basePower + 2) {
                                    flag = true;
                                    basePower = tempPower;


                                    if (tempResponse.size() > 0) {
                                        tempResponse.removeAllElements();
                                    }
                                    for (int f = 0; f < tempBestHand.size(); f++) {
                                        tempResponse.addElement((Card) tempBestHand.elementAt(f));
                                    }

                                    for (int f = 0; f < tempResponse.size(); f++) {
                                        System.out.println("get long1111  " + ((Card) tempResponse.elementAt(f)).getValue());
                                    }
                                    smallerHandsAllowance++;
                                    //the collected tiles are cleared for the next rank
                                    tempBestHand.removeAllElements();
                                    i++;
                                    continue;
                                }
                            } else {
                                // After the first acceptance basePower holds the accepted leftover
                                // score, so each replacement lowers it further.
                                if (tempPower < basePower) {
                                    flag = true;
                                    basePower = tempPower;


                                    if (tempResponse.size() > 0) {
                                        tempResponse.removeAllElements();
                                    }
                                    for (int f = 0; f < tempBestHand.size(); f++) {
                                        tempResponse.addElement((Card) tempBestHand.elementAt(f));
                                    }

                                    for (int f = 0; f < tempResponse.size(); f++) {
                                        System.out.println("get long22222  " + ((Card) tempResponse.elementAt(f)).getValue());
                                    }
                                    //the collected tiles are cleared for the next rank
                                    tempBestHand.removeAllElements();
                                    i++;
                                    continue;
                                }
                            }


                        }
                        // A candidate that was short or not accepted is cleared before the next
                        // top rank so its tiles don't carry over.
                        tempBestHand.removeAllElements();
                        i++;
                    }
                    // An answer that is not exactly baseSize tiles long is dropped.
                    if (tempResponse.size() != baseSize) {

                        tempResponse.removeAllElements();
                    }
                }
                break;

                case 9:
                case 14:
                case 20:
                case 25:
                case 29:
                case 33:
                case 34:
                case 36: {
                    System.out.println(baseHandType);
                    // baseSize/2 adjacent pairs with ranks falling by one from topRank are
                    // searched in the plain descending sort, and the lowest topRank above
                    // mainValue that yields them all is kept. Against 7,7,6,6,5,5 mainValue is 7,
                    // so 8,8,7,7,6,6 is tried first.
                    playerHand = sortDescending(playerHand);
                    //consecutive pairs, the highest one above the main value
                    for (int topRank = mainValue + 1; topRank < 15 && flag == false; topRank++) {
                        boolean next = false;
                        for (int offset = 0; offset < baseSize / 2 && next == false; offset++) {
                            boolean pairFound = false;
                            for (int j = 0; j < playerHandSize - 1 && pairFound == false; j++) {
                                if (((Card) playerHand.elementAt(j)).getValue() == topRank - offset &&
                                        ((Card) playerHand.elementAt(j + 1)).getValue() == topRank - offset) {
                                    tempResponse.addElement((Card) playerHand.elementAt(j));
                                    tempResponse.addElement((Card) playerHand.elementAt(j + 1));
                                    pairFound = true;
                                    next = false;
                                } else {
                                    next = true;
                                }
                            }
                        }
                        // Only a complete set of pairs is accepted; a partial one is cleared
                        // before the next topRank.
                        if (tempResponse.size() == baseSize) {
                            flag = true;
                        } else {
                            tempResponse.removeAllElements();
                        }
                    }
                }
                break;

                case 10:
                case 18:
                case 27:
                case 31:
                case 37: {
                    // baseSize/3 triples falling by one rank from topRank, in the plain descending
                    // sort. Against 9,9,9,8,8,8 the first attempt is 10,10,10 with 9,9,9; topRank
                    // stays below 15, so no run can start at rank 15.
                    playerHand = sortDescending(playerHand);
                    //consecutive triples, the highest one above the main value
                    for (int topRank = mainValue + 1; topRank < 15 && flag == false; topRank++) {
                        boolean next = false;
                        for (int offset = 0; offset < baseSize / 3 && next == false; offset++) {
                            boolean tripleFound = false;
                            for (int j = 0; j < playerHandSize - 2 && tripleFound == false; j++) {
                                if (((Card) playerHand.elementAt(j)).getValue() == topRank - offset &&
                                        ((Card) playerHand.elementAt(j + 1)).getValue() == topRank - offset &&
                                        ((Card) playerHand.elementAt(j + 2)).getValue() == topRank - offset) {
                                    tempResponse.addElement((Card) playerHand.elementAt(j));
                                    tempResponse.addElement((Card) playerHand.elementAt(j + 1));
                                    tempResponse.addElement((Card) playerHand.elementAt(j + 2));
                                    tripleFound = true;
                                    next = false;
                                } else {
                                    next = true;
                                }
                            }
                        }
                        if (tempResponse.size() == baseSize) {
                            flag = true;
                        } else {
                            tempResponse.removeAllElements();
                        }
                    }
                }
                break;
            }
        }
        if (flag == false) {
            // Fallback when no matching shape was found. A quad can only be answered by the
            // special double, read from the first two tiles of the descending sort.
            tempResponse.removeAllElements();
            switch (baseHandType) {
                case 6: {
                    if (playerHandSize > 1) {
                        Vector handToCheckOn = sortDescending(playerHand);

                        if (((Card) handToCheckOn.elementAt(0)).getValue() == 19
                                &&
                                ((Card) handToCheckOn.elementAt(1)).getValue() == 18) {
                            tempResponse.addElement((Card) handToCheckOn.elementAt(0));
                            tempResponse.addElement((Card) handToCheckOn.elementAt(1));
                            flag = true;
                        }
                    }
                }
                break;

                case 3:
                    break;
                default:
                    // Any other base, including codes with no case above, can be answered by the
                    // lowest quad, found scanning the descending sort from the end. This quad has
                    // no rank requirement.
                    if (playerHandSize > 3) {
                        playerHand = sortDescending(playerHand);
                        for (int i = playerHandSize - 1; i > 2 && flag == false; i--) {
                            if ((((Card) playerHand.elementAt(i)).getValue() == ((Card) playerHand.elementAt(i - 1)).getValue()) &&
                                    (((Card) playerHand.elementAt(i)).getValue() == ((Card) playerHand.elementAt(i - 2)).getValue()) &&
                                    (((Card) playerHand.elementAt(i)).getValue() == ((Card) playerHand.elementAt(i - 3)).getValue())) {
                                //found
                                tempResponse.addElement((Card) playerHand.elementAt(i));
                                tempResponse.addElement((Card) playerHand.elementAt(i - 1));
                                tempResponse.addElement((Card) playerHand.elementAt(i - 2));
                                tempResponse.addElement((Card) playerHand.elementAt(i - 3));
                                flag = true;
                            }
                        }
                    }
                    // Without a quad, the special double at the front of the sort is the last
                    // option.
                    if (playerHandSize > 1 && flag == false) {
                        Vector handToCheckOn = sortDescending(playerHand);

                        if (((Card) handToCheckOn.elementAt(0)).getValue() == 19
                                &&

                                ((Card) handToCheckOn.elementAt(1)).getValue() == 18) {
                            tempResponse.addElement((Card) handToCheckOn.elementAt(0));
                            tempResponse.addElement((Card) handToCheckOn.elementAt(1));
                            flag = true;
                        }
                    }
            }
        }
        // Clears tiles left by any search that ended without success, so callers see either a
        // complete answer or nothing.
        if (flag == false) {
            tempResponse.removeAllElements();
        }
        return tempResponse;
    }


    public static Vector selectTiles(Vector tempBestHand, int baseHandType) {

        // Picks tiles to lead with, trying in turn a straight, a run of pairs, a run of triples
        // with optional kickers, a single triple with a kicker, a pair and a single, then a quad,
        // the special double or the last tile. Each step runs only while found is false.
        // baseHandType matters only when it is 7, which reruns the quad search and replaces the
        // choice made so far.
        Vector best = new Vector();
        Vector current = new Vector();
        Vector tempBest = new Vector();
        Vector tempBestHand2 = new Vector();
        Vector kickers = new Vector();
        Vector pairs = new Vector();
        // After findBestPlay a straight that improves the score sits at the front in rising order,
        // and power is the whole regrouped hand's score that later steps measure against.
        tempBestHand = findBestPlay(tempBestHand);
        int power = evaluatePower(tempBestHand);
        int tempPower = 0;
        int tempSize = 0;

        int tempBaseHandSize = tempBestHand.size();
        boolean found = false;
        //----------------------------------------------------------

        if (tempBaseHandSize > 1) {

            // The first two ranks tell the shape at the front: rising means a straight, equal
            // means a group.
            int rank1 = ((Card) tempBestHand.elementAt(0)).getValue();
            int rank2 = ((Card) tempBestHand.elementAt(1)).getValue();
            // The straight is copied while each tile is one above the previous and differs from
            // the tile after it; the last tile only needs the rise. For 3,4,5,6,7,12 this yields
            // 3,4,5,6,7, then 12 ends the copy.
            if (rank1 == rank2 - 1 && tempBaseHandSize > 4) {
                if (best.size() > 0) {
                    best.removeAllElements();
                }
                int r = 0;
                boolean m = false;
                best.addElement((Card) tempBestHand.elementAt(0));
                for (r = 1; r < tempBaseHandSize && m == false; r++) {
                    if (r == tempBaseHandSize - 1) {
                        if (((Card) tempBestHand.elementAt(r)).getValue() == ((Card) tempBestHand.elementAt(r - 1)).getValue() + 1) {
                            best.addElement((Card) tempBestHand.elementAt(r));
                        } else {
                            m = true;
                        }
                    } else {
                        if (((Card) tempBestHand.elementAt(r)).getValue() == ((Card) tempBestHand.elementAt(r - 1)).getValue() + 1 &&
                                ((Card) tempBestHand.elementAt(r)).getValue() != ((Card) tempBestHand.elementAt(r + 1)).getValue()) {
                            best.addElement((Card) tempBestHand.elementAt(r));
                        } else {
                            m = true;
                        }
                    }
                }
                // getHandType sorts best descending; a rise shorter than five, such as 3,4,5,6,
                // falls through to the later steps.
                if (getHandType(best) != 0 && best.size() > 4) {
                    found = true;
                } else {
                    found = false;
                }

            }
            System.out.println("okState long " + found);
            //--------------------------------------------------------------------------
            //pairs
            if (rank1 == rank2 && found == false) {
                found = false;
                if (tempBaseHandSize > 5) {

                    if (best.size() > 0) {
                        best.removeAllElements();
                    }
                    tempPower = 0;
                    tempSize = 0;
                    int iii;

                    for (iii = 3; iii < 11; iii++) {
                        int count = 0;
                        if (current.size() > 0) {
                            current.removeAllElements();
                        }
                        if (tempBest.size() > 0) {
                            tempBest.removeAllElements();
                        }
                        int kk = 0;
                        // count becomes 1 when no pair of rank kk+iii exists, ending this start
                        // rank. current keeps growing across kk, so each scored run includes all
                        // lower pairs from iii.
                        for (kk = 0; kk < 15 - iii && count == 0; kk++) {
                            int pp = 0;
                            boolean gg = false;
                            for (pp = 0; pp < tempBaseHandSize - 1 && gg == false; pp++) {
                                if (((Card) tempBestHand.elementAt(pp)).getValue() == kk + iii &&
                                        ((Card) tempBestHand.elementAt(pp + 1)).getValue() == kk + iii) {
                                    current.addElement((Card) tempBestHand.elementAt(pp));
                                    current.addElement((Card) tempBestHand.elementAt(pp + 1));
                                    gg = true;
                                    count = 0;
                                } else {
                                    count = 1;
                                }
                            }
                            if (kk > 1 && gg == true) {
                                tempBestHand2 = excludeTiles(current, tempBestHand);
                                tempBest = findBestPlay(tempBestHand2);
                                tempPower = evaluatePower(tempBest);

                                // For six to eight tiles size/10 is 0, so the leftover must score
                                // at most power + 1; from ten tiles the limit rises by one.
                                if (tempPower < power + 2 + current.size() / 10 &&
                                        current.size() > tempSize) {
                                    if (best.size() > 0) {
                                        best.removeAllElements();
                                    }
                                    for (int c = 0; c < current.size(); c++) {
                                        best.addElement((Card) current.elementAt(c));
                                    }
                                    tempSize = current.size();
                                }
                            }
                        }
                    }
                    // A run must exceed five tiles, three pairs or more, and have a valid type to
                    // end the search.
                    if (getHandType(best) != 0 && best.size() > 5) {
                        found = true;
                    } else {
                        found = false;
                    }
                    //--------------------------------------------------------------------------
                }
                // Runs of two or more consecutive triples start at ranks 3 to 13. A longer run
                // replaces the kept one when its leftover scores below power + size/3 + 1, so six
                // tiles need a leftover below power + 3 and nine below power + 4.
                if (found == false && tempBaseHandSize > 5) {
                    //triples
                    //---------------------------------------------
                    boolean trip0 = false;
                    tempPower = 0;
                    int max0 = 0;

                    if (best.size() > 0) {
                        best.removeAllElements();
                    }
                    for (int iii = 3; iii < 14; iii++) {

                        int count2 = 0;
                        if (current.size() > 0) {
                            current.removeAllElements();
                        }
                        if (tempBest.size() > 0) {
                            tempBest.removeAllElements();
                        }
                        // count2 becomes 1 when rank kk+iii has no triple, stopping growth from
                        // this start rank.
                        for (int kk = 0; kk < 15 - iii && count2 == 0; kk++) {

                            int pp = 0;
                            boolean gg = false;
                            for (pp = 0; pp < tempBaseHandSize - 2 && gg == false; pp++) {
                                if (((Card) tempBestHand.elementAt(pp)).getValue() == kk + iii &&
                                        ((Card) tempBestHand.elementAt(pp + 1)).getValue() == kk + iii &&
                                        ((Card) tempBestHand.elementAt(pp + 2)).getValue() == kk + iii
                                        ) {
                                    current.addElement((Card) tempBestHand.elementAt(pp));
                                    current.addElement((Card) tempBestHand.elementAt(pp + 1));
                                    current.addElement((Card) tempBestHand.elementAt(pp + 2));
                                    gg = true;
                                    count2 = 0;
                                } else {
                                    count2 = 1;
                                }
                            }
                            if (kk > 0 && gg == true) {
                                int tempPower2 = 0;
                                tempBestHand2 = excludeTiles(current, tempBestHand);
                                tempBest = findBestPlay(tempBestHand2);
                                tempPower2 = evaluatePower(tempBest);

                                if (max0 < current.size() &&
                                        tempPower2 < power + current.size() / 3 + 1) {
                                    if (best.size() > 0) {
                                        best.removeAllElements();
                                    }
                                    for (int c = 0; c < current.size(); c++) {
                                        best.addElement((Card) current.elementAt(c));
                                    }
                                    max0 = current.size();
                                    trip0 = true;
                                }
                            }
                        }
                    }

                    //consecutive triples: attach one single per triple, else one pair per triple
                    if (trip0 && isConsecutiveTriples(best)) {
                        // power is reset to the score of the tiles left after the triples. The
                        // kickers are the last tripleCount of those tiles, taken from the end of
                        // their findBestPlay order.
                        int tripleCount = best.size() / 3;
                        tempBest = findBestPlay(excludeTiles(best, tempBestHand));
                        power = evaluatePower(tempBest);
                        boolean skipKickers = false;
                        // Fewer leftover tiles than triples means the triples go out without
                        // kickers.
                        if (tempBest.size() > tripleCount - 1) {
                            if (kickers.size() > 0) {
                                kickers.removeAllElements();
                            }
                            if (pairs.size() > 0) {
                                pairs.removeAllElements();
                            }
                            for (int z = 0; z < tripleCount; z++) {
                                kickers.addElement((Card) tempBest.elementAt(tempBest.size() - 1 - z));
                                if (((Card) kickers.elementAt(z)).getValue() > 15) {

                                    skipKickers = true;
                                }
                            }
                            // Single kickers are dropped when any is ranked above 15 or when
                            // removing them leaves a worse score than power; the assignment stores
                            // that regrouped leftover in pairs before it is cleared below.
                            if (skipKickers == false && evaluatePower(pairs = findBestPlay(excludeTiles(kickers, tempBest)))
                                    > power) {
                                skipKickers = true;
                            }

                            // When the leftover is exactly one tile per triple, those tiles are
                            // attached regardless of rank or score.
                            if (tempBest.size() == tripleCount) {
                                skipKickers = false;
                            }

                            if (skipKickers == false) {
                                for (int z = 0; z < kickers.size(); z++) {
                                    best.addElement((Card) kickers.elementAt(z));
                                }
                            }
                            // Pairs replace dropped singles only when at least two tiles per
                            // triple remain. The scan from the end skips both tiles of each pair
                            // found.
                            if (skipKickers == true && tempBest.size() > tripleCount * 2 - 1) {
                                if (kickers.size() > 0) {
                                    kickers.removeAllElements();
                                }
                                if (pairs.size() > 0) {
                                    pairs.removeAllElements();
                                }
                                int pairsNeeded = tripleCount;
                                for (int z = tempBest.size() - 1; z > 0 && pairsNeeded > 0; z--) {
                                    if (((Card) tempBest.elementAt(z)).getValue() ==
                                            ((Card) tempBest.elementAt(z - 1)).getValue()) {
                                        pairs.addElement(tempBest.elementAt(z));
                                        pairs.addElement(tempBest.elementAt(z - 1));
                                        pairsNeeded--;
                                        z--;
                                    }
                                }

                                // The pairs are attached only when one was found for every triple
                                // and the rest scores below power + tripleCount + 1; otherwise the
                                // triples go out alone.
                                if (pairsNeeded == 0 &&
                                        evaluatePower(findBestPlay(excludeTiles(pairs, tempBest))) < power + tripleCount + 1) {
                                    for (int z = 0; z < pairs.size(); z++) {
                                        best.addElement((Card) pairs.elementAt(z));
                                    }
                                }
                            }
                        }
                    }
                    System.out.println("okState2 " + trip0);
                    // Any valid type ends the search, including triples left without kickers.
                    if (getHandType(best) != 0) {
                        found = true;

                    } else {
                        found = false;
                    }
                    System.out.println("okState3 " + found);
                    //end of triple
                    //---------------------------------------------
                }
            }
            if (found == false) {

                // Looks from the end for a triple whose neighbouring tiles differ from it, so
                // quads are not split. The index branches keep each neighbour test inside the
                // Vector.
                if (tempBaseHandSize > 2) {
                    if (best.size() > 0) {
                        best.removeAllElements();
                    }
                    if (tempBest.size() > 0) {
                        tempBest.removeAllElements();
                    }
                    int count3 = 0;
                    for (int kk = tempBaseHandSize - 1; kk > 1 && count3 == 0; kk--) {
                        if (kk == 2) {
                            if (tempBaseHandSize == 3) {
                                if (((Card) tempBestHand.elementAt(kk)).getValue() == ((Card) tempBestHand.elementAt(kk - 1)).getValue() &&
                                        (((Card) tempBestHand.elementAt(kk)).getValue() == ((Card) tempBestHand.elementAt(kk - 2)).getValue())) {
                                    // A triple of rank 15 or more is taken only when the hand has
                                    // fewer than ten tiles and power is at most 0.
                                    if ((tempBestHand.size() < 10 && power <= 0) || ((Card) tempBestHand.elementAt(kk)).getValue() < 15) {
                                        best.addElement((Card) tempBestHand.elementAt(kk));
                                        best.addElement((Card) tempBestHand.elementAt(kk - 1));
                                        best.addElement((Card) tempBestHand.elementAt(kk - 2));

                                        count3 = 1;
                                    }
                                }
                            } else {
                                if (((Card) tempBestHand.elementAt(kk)).getValue() == ((Card) tempBestHand.elementAt(kk - 1)).getValue() &&
                                        (((Card) tempBestHand.elementAt(kk)).getValue() == ((Card) tempBestHand.elementAt(kk - 2)).getValue()) &&
                                        (((Card) tempBestHand.elementAt(kk)).getValue() != ((Card) tempBestHand.elementAt(kk + 1)).getValue())) {
                                    if ((tempBestHand.size() < 10 && power <= 0) || ((Card) tempBestHand.elementAt(kk)).getValue() < 15) {
                                        best.addElement((Card) tempBestHand.elementAt(kk));
                                        best.addElement((Card) tempBestHand.elementAt(kk - 1));
                                        best.addElement((Card) tempBestHand.elementAt(kk - 2));

                                        count3 = 1;
                                    }


                                }
                            }
                        } else if (kk == tempBaseHandSize - 1) {
                            if (((Card) tempBestHand.elementAt(kk)).getValue() == ((Card) tempBestHand.elementAt(kk - 1)).getValue() &&
                                    (((Card) tempBestHand.elementAt(kk)).getValue() == ((Card) tempBestHand.elementAt(kk - 2)).getValue()) &&
                                    (((Card) tempBestHand.elementAt(kk)).getValue() != ((Card) tempBestHand.elementAt(kk - 3)).getValue())) {
                                if ((tempBestHand.size() < 10 && power <= 0) || ((Card) tempBestHand.elementAt(kk)).getValue() < 15) {
                                    best.addElement((Card) tempBestHand.elementAt(kk));
                                    best.addElement((Card) tempBestHand.elementAt(kk - 1));
                                    best.addElement((Card) tempBestHand.elementAt(kk - 2));

                                    count3 = 1;
                                }
                            }
                        } else {
                            if (((Card) tempBestHand.elementAt(kk)).getValue() == ((Card) tempBestHand.elementAt(kk - 1)).getValue() &&
                                    (((Card) tempBestHand.elementAt(kk)).getValue() == ((Card) tempBestHand.elementAt(kk - 2)).getValue()) &&
                                    (((Card) tempBestHand.elementAt(kk)).getValue() != ((Card) tempBestHand.elementAt(kk - 3)).getValue()) &&
                                    (((Card) tempBestHand.elementAt(kk)).getValue() != ((Card) tempBestHand.elementAt(kk + 1)).getValue())) {
                                if ((tempBestHand.size() < 10 && power <= 0) || ((Card) tempBestHand.elementAt(kk)).getValue() < 15) {
                                    best.addElement((Card) tempBestHand.elementAt(kk));
                                    best.addElement((Card) tempBestHand.elementAt(kk - 1));
                                    best.addElement((Card) tempBestHand.elementAt(kk - 2));

                                    count3 = 1;
                                }
                            }
                        }

                    }
                    if (count3 == 1) {
                        // The kicker is chosen from the findBestPlay regrouping of the rest, and
                        // power now scores that rest.
                        tempBest = findBestPlay(excludeTiles(best, tempBestHand));
                        power = evaluatePower(tempBest);
                        if (current.size() > 0) {
                            current.removeAllElements();
                        }
                        count3 = 0;

                        if (tempBest.size() > 0) {
                            // One leftover tile is always attached. Two are attached as a pair, or
                            // else only the second, lower one, unless they form the special
                            // double.
                            if (tempBest.size() == 1) {
                                best.addElement((Card) tempBest.elementAt(0));
                            }
                            if (tempBest.size() == 2) {
                                if (((Card) tempBest.elementAt(0)).getValue() == ((Card) tempBest.elementAt(1)).getValue()) {
                                    best.addElement((Card) tempBest.elementAt(0));
                                    best.addElement((Card) tempBest.elementAt(1));
                                } else {
                                    if (!(((Card) tempBest.elementAt(0)).getValue() == 19 && ((Card) tempBest.elementAt(1)).getValue() == 18)) {
                                        best.addElement((Card) tempBest.elementAt(1));
                                    }
                                }
                            }
                            // With more tiles, a trailing single below 15 is attached. A trailing
                            // single of 15 or more makes the scan look for a pair below 15 that is
                            // not part of a triple. When none fits, the triple goes out alone.
                            if (tempBest.size() > 2) {
                                if (((Card) tempBest.elementAt(tempBest.size() - 1)).getValue() != ((Card) tempBest.elementAt(tempBest.size() - 2)).getValue()) {
                                    if (((Card) tempBest.elementAt(tempBest.size() - 1)).getValue() < 15) {
                                        best.addElement((Card) tempBest.elementAt(tempBest.size() - 1));
                                    } else {
                                        // The index branches keep the neighbour tests inside the
                                        // Vector at its two ends; count3 stops the scan at the
                                        // first fitting pair.
                                        for (int z = tempBest.size() - 1; z > 0 && count3 == 0; z--) {
                                            if (z == tempBest.size() - 1) {
                                                if ((((Card) tempBest.elementAt(z)).getValue() == ((Card) tempBest.elementAt(z - 1)).getValue()) &&
                                                        (((Card) tempBest.elementAt(z)).getValue() != ((Card) tempBest.elementAt(z - 2)).getValue()) && (((Card) tempBest.elementAt(z)).getValue() < 15)) {
                                                    best.addElement((Card) tempBest.elementAt(z));
                                                    best.addElement((Card) tempBest.elementAt(z - 1));
                                                    count3 = 1;
                                                }
                                            } else {
                                                if (z == 1) {
                                                    if ((((Card) tempBest.elementAt(z)).getValue() == ((Card) tempBest.elementAt(z - 1)).getValue()) &&
                                                            (((Card) tempBest.elementAt(z)).getValue() != ((Card) tempBest.elementAt(z + 1)).getValue()) && (((Card) tempBest.elementAt(z)).getValue() < 15)) {
                                                        best.addElement((Card) tempBest.elementAt(z));
                                                        best.addElement((Card) tempBest.elementAt(z - 1));
                                                        count3 = 1;
                                                    }
                                                } else {
                                                    if ((((Card) tempBest.elementAt(z)).getValue() == ((Card) tempBest.elementAt(z - 1)).getValue()) &&
                                                            (((Card) tempBest.elementAt(z)).getValue() != ((Card) tempBest.elementAt(z + 1)).getValue()) &&
                                                            (((Card) tempBest.elementAt(z)).getValue() != ((Card) tempBest.elementAt(z - 2)).getValue()) && (((Card) tempBest.elementAt(z)).getValue() < 15))

                                                    {
                                                        best.addElement((Card) tempBest.elementAt(z));
                                                        best.addElement((Card) tempBest.elementAt(z - 1));
                                                        count3 = 1;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // A trailing pair below 15 that is not the end of a triple is
                                    // attached directly; a trailing triple gets nothing.
                                    if (((Card) tempBest.elementAt(tempBest.size() - 1)).getValue() == ((Card) tempBest.elementAt(tempBest.size() - 2)).getValue()) {
                                        if (((Card) tempBest.elementAt(tempBest.size() - 1)).getValue() != ((Card) tempBest.elementAt(tempBest.size() - 3)).getValue()) {
                                            if (((Card) tempBest.elementAt(tempBest.size() - 1)).getValue() < 15)

                                            {
                                                best.addElement((Card) tempBest.elementAt(tempBest.size() - 1));
                                                best.addElement((Card) tempBest.elementAt(tempBest.size() - 2));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // A triple alone has type 4, so any triple found here ends the search; an
                    // empty best has type 0 and leaves found false.
                    if (getHandType(best) != 0 && best.size() > 2) {
                        found = true;
                    } else {
                        found = false;
                    }
                }
            }


            // Takes the lowest pair from the end that is not part of a triple. A two-tile hand is
            // played only if both ranks match.
            if (found == false && tempBaseHandSize > 1) {
                int count4 = 0;
                if (tempBaseHandSize == 2) {
                    if (((Card) tempBestHand.elementAt(0)).getValue() == ((Card) tempBestHand.elementAt(1)).getValue()) {
                        best.addElement((Card) tempBestHand.elementAt(0));
                        best.addElement((Card) tempBestHand.elementAt(1));
                        count4 = 1;
                    }
                } else {
                    for (int kk = tempBaseHandSize - 1; kk > 0 && count4 == 0; kk--) {
                        if (kk == tempBaseHandSize - 1) {
                            if ((((Card) tempBestHand.elementAt(kk)).getValue() == ((Card) tempBestHand.elementAt(kk - 1)).getValue()) &&
                                    (((Card) tempBestHand.elementAt(kk)).getValue() != ((Card) tempBestHand.elementAt(kk - 2)).getValue())

                                    ) {
                                // A pair of 15 or more is taken only when power is at most 0 or
                                // the hand has fewer than four tiles.
                                if (power <= 0 || tempBestHand.size() < 4 || ((Card) tempBestHand.elementAt(kk)).getValue() < 15) {
                                    best.addElement((Card) tempBestHand.elementAt(kk));
                                    best.addElement((Card) tempBestHand.elementAt(kk - 1));

                                    count4 = 1;
                                }


                            }
                        } else {
                            if (kk == 1) {
                                if (((Card) tempBestHand.elementAt(kk)).getValue() == ((Card) tempBestHand.elementAt(kk - 1)).getValue() &&
                                        (((Card) tempBestHand.elementAt(kk)).getValue() != ((Card) tempBestHand.elementAt(kk + 1)).getValue())) {
                                    if (power <= 0 || tempBestHand.size() < 4 || ((Card) tempBestHand.elementAt(kk)).getValue() < 15) {
                                        best.addElement((Card) tempBestHand.elementAt(kk));
                                        best.addElement((Card) tempBestHand.elementAt(kk - 1));

                                        count4 = 1;
                                    }


                                }
                            } else {
                                if (((Card) tempBestHand.elementAt(kk)).getValue() == ((Card) tempBestHand.elementAt(kk - 1)).getValue() &&
                                        (((Card) tempBestHand.elementAt(kk)).getValue() != ((Card) tempBestHand.elementAt(kk + 1)).getValue()) &&
                                        (((Card) tempBestHand.elementAt(kk)).getValue() != ((Card) tempBestHand.elementAt(kk - 2)).getValue())) {
                                    if (power <= 0 || tempBestHand.size() < 4 || ((Card) tempBestHand.elementAt(kk)).getValue() < 15) {
                                        best.addElement((Card) tempBestHand.elementAt(kk));
                                        best.addElement((Card) tempBestHand.elementAt(kk - 1));

                                        count4 = 1;

                                    }
                                }
                            }
                        }
                    }
                }
                if (getHandType(best) != 0 && best.size() > 1) {
                    found = true;

                } else {
                    found = false;
                }
            }
        }
        System.out.println("end okState " + found);
        // best is cleared here because earlier steps can leave tiles in it without finding a valid
        // play. A lone tile is always played.
        if (found == false && tempBaseHandSize > 0) {
            if (best.size() > 0) {
                best.removeAllElements();
            }

            found = false;
            if (tempBaseHandSize == 1) {
                best.addElement((Card) tempBestHand.elementAt(tempBaseHandSize - 1));
                found = true;
            } else {
                //a single that isn't part of the special double or a pair
                if ((((Card) tempBestHand.elementAt(tempBaseHandSize - 1)).getValue() != 18 ||
                        ((Card) tempBestHand.elementAt(tempBaseHandSize - 2)).getValue() != 19) &&
                        ((Card) tempBestHand.elementAt(tempBaseHandSize - 1)).getValue() != ((Card) tempBestHand.elementAt(tempBaseHandSize - 2)).getValue()) {
                    best.addElement((Card) tempBestHand.elementAt(tempBaseHandSize - 1));
                    found = true;
                }

                System.out.println("test1\t" + found);
            }
        }
        System.out.println("test2\t" + found);
        // With baseHandType 7 this replaces any choice made above by the lowest quad, found from
        // the end; if the hand holds no quad, found becomes false and the later steps choose
        // again.
        if ((found == false || baseHandType == 7) && tempBaseHandSize > 3) {
            if (best.size() > 0) {
                best.removeAllElements();
            }
            found = false;
            for (int count2 = tempBaseHandSize - 1; count2 > 2 && found == false; count2--) {
                if (((Card) tempBestHand.elementAt(count2)).getValue() == ((Card) tempBestHand.elementAt(count2 - 1)).getValue() &&
                        ((Card) tempBestHand.elementAt(count2)).getValue() == ((Card) tempBestHand.elementAt(count2 - 2)).getValue() &&
                        ((Card) tempBestHand.elementAt(count2)).getValue() == ((Card) tempBestHand.elementAt(count2 - 3)).getValue()) {
                    best.addElement((Card) tempBestHand.elementAt(count2));
                    best.addElement((Card) tempBestHand.elementAt(count2 - 1));
                    best.addElement((Card) tempBestHand.elementAt(count2 - 2));
                    best.addElement((Card) tempBestHand.elementAt(count2 - 3));
                    found = true;
                }
            }
        }

        // The special double is looked for as an 18 directly after a 19 anywhere in the
        // regrouping, scanning from the end.
        if (found == false && tempBaseHandSize > 1) {
            if (best.size() > 0) {
                best.removeAllElements();
            }
            found = false;
            for (int count2 = tempBaseHandSize - 1; count2 > 0 && found == false; count2--) {
                if (((Card) tempBestHand.elementAt(count2)).getValue() == 18 &&
                        ((Card) tempBestHand.elementAt(count2 - 1)).getValue() == 19) {
                    best.addElement((Card) tempBestHand.elementAt(count2));
                    best.addElement((Card) tempBestHand.elementAt(count2 - 1));
                    found = true;
                }
            }
        }

        // If nothing qualified, the last tile is played alone even if it breaks a group, so a
        // non-empty hand always yields a non-empty play.
        if (found == false && tempBaseHandSize > 0) {
            if (best.size() > 0) {
                best.removeAllElements();
            }
            best.addElement((Card) tempBestHand.elementAt(tempBaseHandSize - 1));
        }


        return best;
    }

    public static Vector excludeTiles(Vector play, Vector initialHand) {
        // Returns a new Vector of the tiles of initialHand whose index matches no tile in play, in
        // initialHand's order, leaving both arguments as they were. Matching by getIndex keeps
        // tiles of equal value distinct: removing one triple of 9s from 9,9,9,5,3 leaves 5,3.
        Vector tempPlay = new Vector();
        for (int k = 0; k < initialHand.size(); k++) {
            boolean found = false;
            int j;
            for (j = 0; j < play.size() && !found; j++) {
                // A tile in play that is not in initialHand simply matches nothing and has no
                // effect.
                if (((Card) initialHand.elementAt(k)).getIndex() == ((Card) play.elementAt(j)).getIndex()) {
                    found = true;
                }
            }
            if (found == false) {
                tempPlay.addElement((Card) initialHand.elementAt(k));
            }
        }
        return tempPlay;
    }

    public static int evaluatePower(Vector temp) {
        // Scores a hand, lower meaning fewer loose tiles: singles minus triples minus twice the
        // quads, the special double counting as one extra quad. The tiles should be grouped as
        // stripMelds or findBestPlay leaves them. Example: 9,9,9,9,7,7,7,5,3 has one quad, one
        // triple and two trailing singles, scoring 2 - 1 - 2 = -1.
        int fours = 0;
        int power = 0;
        int singles = 0;
        int specialDouble = 0;
        int triples = 0;
        int count = temp.size();
        if (count > 3) {
            // Every window of four equal values counts, so a group of four counts once.
            for (int i = 0; i < count - 3; i++) {
                if (((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 1)).getValue() &&
                        ((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 2)).getValue() &&
                        ((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 3)).getValue()) {
                    fours++;
                }
            }
        }
        if (count > 2) {
            // A window of three counts as a triple only when the tiles just outside it differ, so
            // the three-tile windows inside a quad are not counted.
            for (int i = 0; i < count - 2; i++) {
                if (((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 1)).getValue() &&
                        ((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 2)).getValue()) {
                    if (i == 0) {
                        if (count > 3) {
                            if (((Card) temp.elementAt(i)).getValue() != ((Card) temp.elementAt(i + 3)).getValue()) {
                                triples++;
                            }
                        } else {
                            triples++;
                        }
                    } else {
                        if (i == count - 3) {
                            if (((Card) temp.elementAt(i)).getValue() != ((Card) temp.elementAt(i - 1)).getValue()) {
                                triples++;
                            }
                        } else {


                            if (((Card) temp.elementAt(i)).getValue() != ((Card) temp.elementAt(i - 1)).getValue() &&
                                    ((Card) temp.elementAt(i)).getValue() != ((Card) temp.elementAt(i + 3)).getValue()) {
                                triples++;
                            }
                        }
                    }
                }
            }
        }


        // Singles are counted from the end toward the front, stopping at the first tile equal to
        // the one before it, so in a grouped hand only the trailing singles count. For 9,9,5,3 the
        // count takes 3 and 5, then stops at the second 9.
        if (count > 0) {
            if (count == 1) {
                singles++;
            } else {
                boolean goOut = false;
                for (int i = count - 1; i >= 0 && goOut == false; i--) {
                    if (i == 0) {
                        if (((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i + 1)).getValue()) {
                            continue;
                        }
                    } else {
                        if (((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i - 1)).getValue()) { //stop at the first duplicate
                            goOut = true;
                            continue;
                        } else {
                            // A tile that tops five values rising by one, as in the straight
                            // findBestPlay puts first, also stops the count, so its tiles don't
                            // count as singles. For 3,4,5,6,7,12 only 12 is counted.
                            if (i >= 4) {
                                if (((Card) temp.elementAt(i)).getValue() == ((Card) temp.elementAt(i - 1)).getValue() + 1 &&
                                        ((Card) temp.elementAt(i - 1)).getValue() == ((Card) temp.elementAt(i - 2)).getValue() + 1 &&
                                        ((Card) temp.elementAt(i - 2)).getValue() == ((Card) temp.elementAt(i - 3)).getValue() + 1 &&
                                        ((Card) temp.elementAt(i - 3)).getValue() == ((Card) temp.elementAt(i - 4)).getValue() + 1) {
                                    goOut = true;
                                    continue;
                                }
                            }
                            singles++;
                            continue;
                        }
                    }
                    singles++;
                }
            }
        }
        // The first two tiles whose value is 18 or 19, in any combination, add one quad to the
        // score.
        if (count > 1) {
            int index = 0;

            while (index < count && specialDouble < 2) {
                if (((Card) temp.elementAt(index)).getValue() == 18 ||
                        ((Card) temp.elementAt(index)).getValue() == 19) {
                    specialDouble++;
                }
                index++;


            }

            if (specialDouble == 2) {
                fours++;
            }
        }
        // With no groups, every tile counted as a single raises the score by one, so 8,6,4 scores
        // 3 and a hand with a quad and nothing left over scores -2.
        power = singles - triples - 2 * fours;
        return power;


    }
}
