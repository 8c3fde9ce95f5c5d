package unnamed;

import com.cybevan.hotdogbundled.core.BundledMIDlet;
import com.cybevan.hotdogbundled.exception.MenuException;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class CardGame extends BundledMIDlet implements CommandListener {
	Display display;
	LandlordCanvas gameCanvas;
	Command backCommand;
	Command okCommand;
	Command submitCommand;

	Form methodForm;
	Form introForm;
	Form rulesForm;
	Form aboutForm;
	Form creditsForm;
	Form rankForm;
	TextBox nameBox;
	List menuList;
	List helpList;

	boolean initialized = false;
	public  SaveStore game = null;
	private static boolean started = false;

	/**
	 * Runs setup only on the first start; started is static, so later resumes after pauseApp skip
	 * it and keep the existing store.
	 */
	public void startApp() {

		if(!started) {
			try {
				game= new SaveStore();
			}catch(Exception e) {
				System.out.println("Error for ......"+e);
			}
			started =true;
			// If SaveStore failed above, game is null here and the init call throws, which only
			// the generic catch logs.
			try {
				init(game.getStore(),new ActivationCodeGenerator(),"bardizhun7370scnk.jar",
						game.getRecordCount(),5043,(byte) 2,256);
				BundledMIDlet.setSmsPayment((byte) 1, new Object[]{new Integer(15),new Integer(10)});
	}catch (MenuException e) {
				e.printStackTrace();
				System.out.println("Error for ......"+e);
	}catch(Exception e) {
				System.out.println("Error for ......"+e);
	}
}

}
	/**
	 *
	 * Initializes and shows the canvas.
	 */
	public final void runApplication() {
		// Display, canvas and commands are built once; later calls only switch back to the canvas.
		if (!initialized) {
			display = Display.getDisplay(this);
			gameCanvas = new LandlordCanvas(this);
			submitCommand = new Command("提交", Command.OK, 1);
			backCommand = new Command("返回", Command.BACK, 1);
			okCommand = new Command("确定", Command.OK, 1);

			initialized = true;
		}
		gameCanvas.setFullScreenMode(true);
		display.setCurrent(gameCanvas);
	}

	/**
	 *
	 * Shows the name input box.
	 */
	public final void showNameEntry() {

		// The name may be at most 6 characters, any input type.
		nameBox = new TextBox("请输入名字", "", 6, TextField.ANY);
		nameBox.addCommand(submitCommand);
		nameBox.setCommandListener(this);
		display.setCurrent(nameBox);
	}

public final void showRanking() {
		buildRanking();
		display.setCurrent(rankForm);
	}

	/**
	 *
	 * Builds ranking form.
	 */
	private void buildRanking() {
		// A new form is built on every call, so the ranking always shows the canvas's current
		// names and scores.
		rankForm = new Form("排名榜");
		// Reads indexes 0 to 2, so rankNames and rankScores must each hold at least 3 entries.
		for (int i = 0; i < 3; i++) {
			rankForm.append(
					 "No "+(i+1)+": "+gameCanvas.rankNames[i]);
			rankForm.append("\n");
			rankForm.append("总分: "+gameCanvas.rankScores[i]
					        +"\n");
			rankForm.append(
					"----------------------" + "\n");
		}
		rankForm.addCommand(backCommand);
		rankForm.setCommandListener(this);
	}

	/**
	 *
	 * Shows information about operation methods.
	 */
	public final void showOperations() {
		methodForm = new Form("操作方法");
		methodForm.append(
			"游戏开始时，您可以选择心仪的巴萨球员。您将与2位巴萨球员进行斗地主游戏。游戏开始时，按导航键左、右或数字键4或6移动指标到你要出牌的下方，按导航键上或数字键2选择出牌；按导航键或数字键5选择或取消选择要出的牌，按导航键下或数字键8取消选择。选择牌后，可按确定出牌。如果已经没有牌可出，则按不出牌。");
		methodForm.addCommand(backCommand);
		methodForm.setCommandListener(this);
		display.setCurrent(methodForm);
	}

	/**
	 *
	 * Shows the game introduction.
	 */
	public final void showIntro() {
		introForm = new Form("游戏简介");
		introForm.append("让我们一起来玩玩斗地主，轻松及舒缓一下心情吧！");
		introForm.addCommand(backCommand);
		introForm.setCommandListener(this);
		display.setCurrent(introForm);
	}

	/**
	 *
	 * Shows information about game rules.
	 */
	public final void showRules() {
		rulesForm = new Form("游戏规则");
		rulesForm.append("当任何一方输掉所有分数时，游戏便结束。每局开始时都由玩家先叫分，可选择叫1分、2分、3分或不叫，然后轮流叫分。每次叫分最高者先出牌。若各方都不叫分，则自动重新发牌。");
    rulesForm.addCommand(backCommand);
		rulesForm.setCommandListener(this);
		display.setCurrent(rulesForm);
	}

	/**
	 *
	 * Shows information about the software.
	 */
	public final void showAbout() {
		aboutForm = new Form("关于");
		String version = getAppProperty("MIDlet-Version");
    aboutForm.append(
			"游戏名称:\n巴萨斗地主\n\n游戏开发商:\n示例工坊\n\n版本:\n" + version +
			"\n\n版权:\nc2007 ExampleSoft");
		aboutForm.addCommand(backCommand);
		aboutForm.setCommandListener(this);
		display.setCurrent(aboutForm);
	}

	/**
	 *
	 * Shows the credits.
	 */
	public final void showCredits() {
		creditsForm = new Form("制作群");
		creditsForm.append("游戏开发商:\n示例工坊\n\n版权:\nc2007 ExampleSoft");
		creditsForm.addCommand(backCommand);
		creditsForm.setCommandListener(this);
		display.setCurrent(creditsForm);
	}

	/**
	 *
	 * Shows the help list.
	 */
	public final void showHelp() {
		// The list order fixes the case numbers in commandAction: 0 intro, 1 rules, 2 operations,
		// 3 about.
		helpList = new List("游戏帮助", Choice.IMPLICIT,
				                new String[] {
				"游戏简介", "游戏规则",
				"操作方法", "关于"}, null);
		helpList.setSelectCommand(okCommand);
		helpList.addCommand(backCommand);
		helpList.setCommandListener(this);
		display.setCurrent(helpList);
	}

	/**
	 *
	 * Shows menu items.
	 * @param inGame true while a game is running
	 * @param soundOn true while sound is on
	 */
	public final void showMenu(boolean inGame, boolean soundOn) { // 根据返回菜单和音效状态的变化显示菜单

		// The in-game menu has an extra "继续" entry first, so every later index is shifted by one
		// against the out-of-game menu.
		if (inGame) { // 如果处于游戏中

			// The sound entry shows the action a press would take: "音效:关" while sound is on,
			// "音效:开" while off.
			if (soundOn) { // 音效值为true

				menuList = new List("菜单", Choice.IMPLICIT,
					                new String[] {
					"继续", "新游戏",
					"游戏帮助", "音效:关",
					"排行榜", "退出游戏"}, null);
			}
			else { // 音效值为false
				menuList = new List("菜单", Choice.IMPLICIT,
					                new String[] {
					"继续", "新游戏",
					"游戏帮助", "音效:开",
					"排行榜", "退出游戏"}, null);
			}
		}
		else { // 如果不在游戏中
			if (soundOn) { // 音效值为true
				menuList = new List("菜单", Choice.IMPLICIT,
					                new String[] {
					"新游戏", "游戏帮助", "音效:关", "排行榜",
					"退出游戏"}, null);
			}
			else { // 音效值为false
				menuList = new List("菜单", Choice.IMPLICIT,
					                new String[] {
					"新游戏", "游戏帮助", "音效:开", "排行榜",
					"退出游戏"}, null);
			}
		}

		// okCommand is the select command, so choosing an item reaches commandAction as okCommand.
		menuList.setSelectCommand(okCommand);
		menuList.setCommandListener(this);
		display.setCurrent(menuList);
	}

/**
	 *
	 * Event handler.
	 * @param cmd Command
	 * @param disp Displayable
	 */
	public void commandAction(Command cmd, Displayable disp) {

		// Screens are told apart by identity, so each field must still point to the screen on
		// display.
		if (disp == helpList) {
			if (cmd == okCommand) {
				switch (helpList.getSelectedIndex()) {
				case 0:
					showIntro();
					break;
				case 1:
					showRules();
					break;
				case 2:
					showOperations();
					break;
				case 3:
					showAbout();
					break;
				}
			}
			    else if (cmd == backCommand) {
				// Back to the settings menu (134), as from the help pages; it drops the help
				// screens so they are rebuilt on the next visit. (The old LCDUI menu it showed had
				// no back and its "new game" skipped the trial count.)
				gameCanvas.state = 134;
				display.setCurrent(gameCanvas);
				helpList.removeCommand(backCommand);
				helpList.removeCommand(okCommand);
				helpList = null;
				methodForm = null;
				introForm = null;
				rulesForm = null;
				aboutForm = null;
			}
		}
		else if (disp == menuList) { // if menuList instance is shown
			// The index meaning depends on gameCanvas.paused matching the menu shown; if it
			// changed in between, a choice maps to the wrong action.
			if (cmd == okCommand) {
				if (gameCanvas.paused) {
					switch (menuList.getSelectedIndex()) {
					case 0: // 继续
						// Resume goes back to the state the canvas saved before the menu opened.
						gameCanvas.state = gameCanvas.
							      savedState;

						display.setCurrent(gameCanvas);
						menuList = null;
						break;
					case 1: // 游戏开始
						gameCanvas.resetGame();
						gameCanvas.startNewGame();
						display.setCurrent(gameCanvas);
						menuList = null;
						break;
					case 2: // 帮助
						showHelp();
						break;
					case 3: // 音效
						if (SoundPlayer.enabled) {
							gameCanvas.disableSound();
						}
						else {
							gameCanvas.enableSound();
						}

						// Rebuilt so the sound entry's label follows the new setting.
						showMenu(gameCanvas.paused,
							SoundPlayer.enabled);
						break;
					case 4: // 排名

						showRanking();
						break;
					case 5: // 退出
						menuList = null;
						// Exit is handed to the canvas through a state code rather than destroyApp
						// here.
						gameCanvas.state =
							122;
						display.setCurrent(gameCanvas);
						break;
					}
				}
				else {
					switch (menuList.getSelectedIndex()) {
					case 0: // 游戏开始
						gameCanvas.resetGame();
						gameCanvas.startNewGame();
						display.setCurrent(gameCanvas);
						menuList = null;
						break;
					case 1: // 帮助
						showHelp();
						break;
					case 2: // 音效
						if (SoundPlayer.enabled) {
							gameCanvas.disableSound();
						}
						else {
							gameCanvas.enableSound();
						}
						showMenu(gameCanvas.paused,
							SoundPlayer.enabled);
						break;
					case 3: // 排名
						showRanking();
						break;
					case 4: // 退出
						menuList = null;
						gameCanvas.state =
							122;
						display.setCurrent(gameCanvas);
						break;
					}
				}
			}
		}
		else { // 提交名字
			// Any other screen ends here, including the name box and the ranking and help forms,
			// whose back command reaches the branch below.
			if (cmd == submitCommand) {
				// Submitting always leads to the ranking, which then shows the new entry.
				gameCanvas.addHighScore(nameBox.getString());
				showRanking();
			}
			else if (cmd == backCommand) {
				gameCanvas.state = 134;

				display.setCurrent(gameCanvas);

				helpList = null;
				methodForm = null;
				introForm = null;
				rulesForm = null;
				aboutForm = null;
			}
		}

	}
	public void destroyApp(boolean unconditional) {
		// display exists only after runApplication, so it is cleared only then. Scores, sound
		// and the trial count are saved here, also when the phone ends the game (end key), once
		// they are loaded (state 110 loads them).
		if (initialized) {
			if (gameCanvas.state != 110) gameCanvas.saveScores();
			display.setCurrent(null);
		}
		notifyDestroyed();
	}

	protected void pauseApp() {
	}
}
