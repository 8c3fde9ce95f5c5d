package unnamed;

/**
 * Example of the bundled framework: the card game started with the game type of the JAD property
 * Hotdog-Game-Type (128, 3 or 252), so the framework shows its own menu before the game.
 */
public class BundledExample extends CardGame {

	public void startApp() {
		if (game == null) {
			try {
				// game is assigned before init, so a later startApp does not run init again even
				// after a failure.
				game = new SaveStore();
				init(game.getStore(), new ActivationCodeGenerator(), "bardizhun7370scnk.jar",
						game.getRecordCount(), 5043, (byte) 0,
						Integer.parseInt(getAppProperty("Hotdog-Game-Type")));
			} catch (Exception e) {
				// A failure is only printed, for instance a missing or non-numeric
				// Hotdog-Game-Type.
				System.out.println("Error for ......" + e);
			}
		}
	}
}
