package unnamed;

public final class Card {
	int index; // 牌的值

	/**
	 *
	 * Card object constructor: creates Card object
	 *
	 * @param pIndex Card object index
	 */
	public Card(int pIndex) {
		// The shown methods expect 1 to 52 for normal cards, 53 and 54 for the jokers.
		index = pIndex;
	}

	/**
	 *
	 * Gets Card object index
	 *
	 * @return card index
	 */
	public final int getIndex() {
		return index;
	}

	/**
	 *
	 * Gets the suit of the card; the jokers give 5 and 6.
	 *
	 * @return card suit
	 */
	public final int getSuit() {
		if (index == 53) {
			return 5;
		}
		else if (index == 54) {
			return 6;
		}
		else {
			// Index 1 gives 1, 4 gives 4, 5 gives 1, so suits run 1 to 4 in turn.
			return (index - 1) % 4 + 1;
		}
	}

	/**
	 *
	 * Gets the comparison value of the card
	 *
	 * @return card real value
	 */
	public final int getValue() {
		// Multiples of 4 end a group of four, so their group is index/4 - 1 and the value is
		// index/4 + 2; e.g. 4 gives 3.
		if (index % 4 == 0) {

			// The top group gives 16 rather than 15, which keeps it above the ace at 14.
			if ( (index / 4 + 2) == 15) {
				return 16;
			}
			else if ( (index / 4 + 2) == 14) {
				return 14;
			}
			else {
				return index / 4 + 2;
			}
		}
		// Other indexes use the group below plus 3; e.g. 5 gives 4 and 49 gives 15, raised to 16.
		if ( (index - index % 4) / 4 + 3 == 14) {
			return 14;
		}
		if ( (index - index % 4) / 4 + 3 == 15) {
			return 16;
		}
		else if (index == 53) {
			return 18;
		}
		else if (index == 54) {
			return 19;
		}
		else {
			return (index - index % 4) / 4 + 3;
		}
	}
}
