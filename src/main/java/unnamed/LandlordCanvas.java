/*
 * Runs a three-seat landlord card game as a full-screen canvas state machine: each call to paint
 * performs one step of the current state, drawing a screen and often moving the game on, while
 * keyPressed handles input for the same state. Seat 0 is the human and seats 1 and 2 are computer
 * players; currentTurn holds the seat index plus one. A game runs from the splash and main menu
 * through dealCards and bidding (states 124 to 127), then alternates the human's turn (114) and
 * the computer step (115). Each turn passes through state 119, which applies doubling and moves
 * the turn, until settleRound scores the hand and states 120 and 116 show the result. Hand checks
 * and computer choices come from TileHandAnalyzer, scores and settings are kept through SaveStore,
 * and every image is cut from a sprite sheet by setting a clip and offsetting the sheet.
 */
package unnamed;

import com.cybevan.hotdogbundled.core.BundledMIDlet;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class LandlordCanvas extends Canvas {

   /**
    * paint and keyPressed both switch on state. Values used are 110 (first paint, loads data), 111
    * (splash), 113 (main menu), 124 to 129 (deal animation, bidding, redeal), 114, 115, 119 and
    * 130 (play), 120 and 116 (hand end and result), 117 (game over), 131 to 134 (avatar, pause,
    * sound and settings screens), 140 to 142 (trial and pay screens), 122 and 123 (exit) and 888
    * (name entry).
    */
   int state = 110; //当前状态
   /**
    * Set when the pause menu opens from play. The sound screen reads it to return to the pause
    * menu (132) instead of the main menu, and the pause menu's last item clears it.
    */
   boolean paused;  //是否暂停
   /**
    * Set by settleRound and cleared by startNewGame and resetGame; drawTable hides the human's
    * turn prompt while it is true.
    */
   boolean roundOver; //是否已经打完
   /**
    * Holds the last result of nextBidder; state 126 reads it straight after assigning it.
    */
   boolean biddingDone;  //叫分是否已轮完

   /**
    * With trialUses, this decides whether starting a game goes to play, to the trial-over screen
    * (140) or to the avatar screen (131). It is reassigned in the constructor and before each
    * start or next hand.
    */
   public static boolean registered = true; //是否注册过游戏
   /**
    * Loaded from entry 11 by loadScores and saved by saveScores. It is raised only while below 3,
    * so it stops at 3; once there, the start paths lead to state 140.
    */
   public static int trialUses = 0; //试玩次数
   /**
    * Counts paint calls in states 140 and 142. State 140 moves on when the count reaches 11 and
    * state 142 when it reaches 9, and both set it back to 0.
    */
   public static int timer  = 0; //试用和算费画面计时

   /**
    * Index 0 is the human, 1 and 2 the computer seats. Each value is 0 to 3, with 0 meaning no
    * bid. The array is static, so resetGame and the next-hand path in keyPressed clear it entry by
    * entry.
    */
   private static int[] bids={0,0,0}; //三个玩家的叫分
   /**
    * Exactly one entry is "Y", and its index becomes the human's bid when the soft key confirms.
    * The left and right keys move that single "Y". The tests use == against the same string
    * literals; Java interns literals, so reference equality matches them.
    */
   String[] bidFlags= {"Y","N","N","N"}; //显示"不叫","1分","2分","3分"的标志

   /**
    * Counts splash frames in state 111. It is set to -1 on leaving, so the increment at the end of
    * that case leaves it at 0.
    */
   private int frameTick = 0; //启动画面计时
   /**
    * Written each time the pause menu (132) opens and restored by the menu's resume item.
    */
   public int savedState = 113; //进入暂停菜单前的状态
   /**
    * drawTable advances it on the human's turn to time the prompt blink, and state 120 advances it
    * to time the winner bubble. Each screen that uses it sets it to 0 first.
    */
   int stateTick = 0; //状态变换计时
   /**
    * Filled with new Card objects by shuffleDeck on every deal.
    */
   Card[] deck; //堆放54张牌
   /**
    * After dealCards this holds the 3 undealt cards at positions 0 to 2. giveLandlordCards copies
    * them and drawTable keeps showing them, so they are never removed here.
    */
   Vector deckCards; //洗好的牌

   /**
    * hands[0] is the human's hand; the hand of the seat to move is hands[currentTurn - 1].
    */
   Vector[] hands;//3个玩家的手上的牌

   private RepaintThread ticker;
   private Thread tickThread;
   /**
    * 1 to 3 during play (seat index plus one) and -1 before any game. advanceTurn leaves -1
    * unchanged.
    */
   int currentTurn = -1; //当前出牌的玩家
   /**
    * Counts completed turns since resetGame, so it is not zeroed between hands. The human's first
    * play is checked only for a nonzero hand type while this is 0, and dealCards reads it to pick
    * a starting seat.
    */
   int roundCount = 0;  //回合计数

   /**
    * Seat index 0 to 2 of the hand that emptied, set just before settleRound runs.
    */
   int winner = 0; //赢方
   SoundPlayer soundPlayer;
   private MIDlet midlet;

   /**
    * Drives the two-on, two-off blink of the selected bid bar and of the quit text on the
    * game-over screen.
    */
   int blinkTick = 0; //闪动状态计时
   /**
    * State 128 shows one more dealt card per tick, up to 17, and moves on at tick 18. State 129
    * uses the same counter to hold the redeal notice.
    */
   int dealTick = 0; //发牌动画计时
   /**
    * Delay counter for the bid result (state 126) and the 2x screen (state 130); both move on once
    * it exceeds 3, that is after four frames.
    */
   int waitTicks = 0;

   /**
    * Each seat starts at 100. settleRound adds or subtracts the payout and raises any negative
    * total to 0.
    */
   int[] chips; //用于显示三个玩家分数
   /**
    * Signed change from the last settleRound; the result screen draws it with a sign.
    */
   int[] chipDelta; //用于显示玩家对应的得分
   /**
    * Raised in state 119 each time a seat plays. A landlord count of 1 when a farmer empties the
    * hand doubles the multiplier.
    */
   int[] playCounts; //每局出牌次数

   /**
    * Number of bids made since the deal; nextBidder ends bidding once it passes 2.
    */
   private static int bidCount=0; //叫分轮数计数
   /**
    * Seat index 0 to 2. settleRound, drawTable and the computer rules in state 115 all read it.
    */
   private static int landlordIndex=0; //保存地主ID
   /**
    * Copied from the landlord's entry in bids in state 127; settleRound scales every payment by
    * it.
    */
   private static int bidValue=0; //叫地主分数
   /**
    * Starts at 1 each hand, and each doubling in state 119 multiplies it by 2, so two doublings
    * give 4.
    */
   private static int multiplier=1; //倍数，炸弹和春天翻倍
   /**
    * paint adds 5 each frame and wraps 10 to 0, so this alternates between 5 and 0 and the card
    * pointer, drawn at y 223 - animOffset, bobs by 5 px.
    */
   private static int animOffset=0;//指针跳动偏移
   /**
    * keyPressed state 113 reads 0 as start, 1 as sound, 2 as settings and 3 as exit.
    */
   public static int menuSelection = 0; //主菜单选项
   /**
    * skinNext stays equal to skinCurrent + 1 modulo 6, because both start at 1 and 0 and always
    * step together. drawCardSelectImage shows three figures starting at skinCurrent, so skinNext
    * is the middle one under the box, and startNewGame copies it into seatAvatar.
    */
   public static int skinNext=1;//选择人物形象时的称号下标
   public static int skinCurrent=0;//选择人物形象时的图像下标
   public static int seatAvatar=0;//玩家人物形象
   /**
    * Figures 0 to 5 for seat 1 (drawn on the left) and seat 2 (on the right). startNewGame draws
    * new distinct ones only when called from the avatar screen, and resetGame sets them back to 2
    * and 3.
    */
   public static int avatarA=2,avatarB=3; //对手的人物形象

   /**
    * Wraps over four items: resume, restart, sound and main menu.
    */
   public static int menuCursor = 0; //暂停菜单指针
   /**
    * 0 selects the choice that enableSound applies, 1 the choice that disableSound applies.
    */
   public static int soundCursor = 0;//声音菜单指针
   /**
    * Wraps over four items, which call the midlet's help, about, ranking and credits screens.
    */
   public static int settingCursor = 0; //设置菜单指针

   /**
    * Used only by startNewGame to pick opponent figures; shuffleDeck makes its own Random.
    */
   private Random random;

   /**
    * Position in hands[0] under the pointer. It wraps at both ends and is set back to 0 after
    * every play in state 119, since the hand may then be shorter.
    */
   int cardSelect;
   /**
    * One entry per position in hands[0]: "77" for a marked card and "82" otherwise. drawHandCard
    * adds the number to the card's y, so a marked card sits 5 px higher. An entry is removed
    * together with its card when the card is played, which keeps positions aligned.
    */
   Vector cardLabels;
   /**
    * Twenty entries, enough for 17 dealt cards plus the 3 landlord cards.
    */
   String[] defaultLabels;
   Vector discards;
   /**
    * canPlay0, canPlay1 and canPlay2 belong to seats 0, 1 and 2. A seat's flag goes false when it
    * plays and true when it passes. State 115 leads instead of following when both other seats'
    * flags are true, and drawTable shows a pass bubble from the flag.
    */
   private boolean canPlay0;
   private boolean canPlay1;
   private boolean canPlay2;
   /**
    * The computer's chosen lead in state 115, built before its cards move into played and
    * playedThisTurn.
    */
   Vector lastPlayed;
   Vector selectedCards;
   Vector cardPool1;
   Vector cardPool2;
   Vector cardPool3;
   Vector cardPool4;
   /**
    * Per seat, the cards of that seat's last play. drawTable shows them face up unless the seat's
    * pass bubble is due.
    */
   Vector[] played;
   /**
    * The play on the table that the next seat must answer. A pass leaves it unchanged, so after
    * one pass the following seat still answers the same cards.
    */
   Vector playedThisTurn;
   /**
    * Per-seat pass totals. drawTable shows a pass bubble only when the seat's flag is true and its
    * total is above 0, so a seat that has never passed shows no bubble at the start.
    */
   int[] passCounts;
   /**
    * Set when the human's selection is rejected. The next key press only clears it and unmarks
    * every card.
    */
   boolean showingWrong;
   /**
    * Set by settleRound when a seat's chips reach 0; the result screen then leads to game over
    * (117) instead of a new hand.
    */
   boolean someoneOut;
   /**
    * Set by any doubling in state 119 so that state goes through the 2x screen (130), which clears
    * it again.
    */
   boolean doubled;
   /**
    * 1 when any card in hands[0] is marked; recomputed at the end of every drawTable call.
    */
   int hasSelected;
   /**
    * 0 orders the hand with sortHand and 1 replaces it with TileHandAnalyzer.stripMelds each
    * frame; key 0 toggles it.
    */
   int sortMode;
   /**
    * A 240 by 320 off-screen image, made only when the canvas height is not 300. paint then draws
    * into it and copies it to the screen shifted 10 px down.
    */
   Image backBuffer;
   /**
    * Set at the start of every paint to either the back buffer's graphics or the screen's own.
    */
   Graphics screenGraphics;
   /**
    * Read once in the constructor. Only a height of exactly 300 draws straight to the screen.
    */
   int screenHeight;

   /**
    * Builds empty hands and played piles, sets every seat to 100 chips, fills the 20 card labels
    * and opens the score store. The back buffer is created only when the height is not 300, and
    * paint checks the same height before using it.
    */
   public LandlordCanvas(MIDlet m)
   {
      this.deck = new Card[54];
      this.deckCards = new Vector();
      this.hands = new Vector[3];
      this.chips = new int[] { 100, 100, 100 };
      this.chipDelta = new int[] { 0, 0, 0 };
      this.playCounts = new int[] { 0, 0, 0 };
      this.cardSelect = 0;
      this.cardLabels = new Vector();
      this.defaultLabels = new String[] { 
   		  "82","82","82","82",
   		  "82","82","82","82",
   		  "82","82","82","82",
   		  "82","82","82","82",
   		  "82","82","82","82",
   		 };
      this.discards = new Vector(4);
      this.canPlay0 = true;
      this.canPlay1 = true;
      this.canPlay2 = true;
      this.lastPlayed = new Vector();
      this.selectedCards = new Vector();
      this.cardPool1 = new Vector();
      this.cardPool2 = new Vector();
      this.cardPool3 = new Vector();
      this.cardPool4 = new Vector();
      this.played = new Vector[3];
      this.playedThisTurn = new Vector();
      this.passCounts = new int[3];
      this.showingWrong = false;
      this.someoneOut = false;
      this.doubled = false;
      this.hasSelected = 0;
      this.sortMode = 0;
      this.store = new SaveStore();
      this.rankNames = new String[3];
      this.rankScores = new int[] { 0, 0, 0 };
      this.cardFaces = new Image[6];
      registered = BundledMIDlet.a(0);
      setFullScreenMode(true);
      this.midlet = m;
      this.random = new Random();
      this.soundPlayer = new SoundPlayer();
      this.ticker = new RepaintThread(this);
      this.tickThread = new Thread(this.ticker);
      this.tickThread.start();
      for (int i = 0; i < 3; i++) {
         this.hands[i] = new Vector();
         this.played[i] = new Vector();
         this.passCounts[i] = 0;
      }
      // Twenty "82" labels, all unmarked, one for each position a hand can reach.
      for (int i = 0; i < 20; i++) {
         this.cardLabels.addElement(this.defaultLabels[i]);
      }
      
      this.screenHeight = getHeight();
      if (this.screenHeight != 300) {
         this.backBuffer = Image.createImage(240, 320);
      }
   }

   public final void enableSound()
   {
      SoundPlayer.enabled = true;
   }
   /**
    * Clears the shared sound flag and then closes the current player.
    */
   public final void disableSound()
   {
      SoundPlayer.enabled = false;
      this.soundPlayer.closePlayer();
   }
   /**
    * True when the human's chips beat at least one of the three stored scores. Example: stored 90,
    * 60 and 30 with 40 chips gives true at the third entry.
    */
   private boolean isHighScore()
   {
      for (int t = 0; t < 3; t++) {
         if (this.chips[0] > this.rankScores[t]) {
            return true;
         }
      }
      return false;
   }

   /**
    * Expects readAll to give at least 12 entries: names at 0 to 2, scores at 3 to 5, the sound
    * flag at 10 and trialUses at 11. A score entry that is not a number makes Integer.parseInt
    * throw NumberFormatException, which is not caught here.
    */
   private void loadScores()
   {
      String[] scores = this.store.readAll();
      for (int i = 0; i < 3; i++) {
         this.rankNames[i] = scores[i];
         this.rankScores[i] = Integer.parseInt(scores[(i + 3)] + "");
      }
      trialUses=Integer.parseInt(scores[11] + "");
      int soundData = 0;
      soundData = Integer.parseInt(scores[10] + "");
      // Any stored sound value other than 1 turns sound off.
      if(soundData==1){
    	  SoundPlayer.enabled = true;
      }else{
    	  SoundPlayer.enabled = false;
      }
   }
   /**
    * updateRecord ids are one above loadScores' indices: names 1 to 3, scores 4 to 6, sound 11,
    * trialUses 12. The store is closed at the end, so this runs only on exit (CardGame.destroyApp).
    */
   final void saveScores()
   {
      for (int i = 0; i < 3; i++) {
         this.store.updateRecord(this.rankNames[i], i + 1);
         this.store.updateRecord(this.rankScores[i] + "", i + 4);
      }
      if(SoundPlayer.enabled){
          this.store.updateRecord("1", 11);
	  }else{
	      this.store.updateRecord("0", 11);
	  }
      this.store.updateRecord(trialUses + "", 12);
      this.store.close();
   }
   /**
    * Inserts the human's chips at the first entry whose score is lower. Setting i to 1000 ends the
    * loop, so only one entry is taken. Example: stored 90, 60 and 30 with 70 chips inserts at
    * position 1.
    */
   public final void addHighScore(String name)
   {
      for (int i=0; i < 3; i++) {
         if (this.chips[0] > this.rankScores[i]) {
         insertScoreAt(this.chips[0], name, i);
         i = 1000;
        }
      }
   }
   /**
    * Shifts the entries below position down by one, dropping the third, then writes the new pair.
    * Example: 90, 60, 30 with 70 at position 1 becomes 90, 70, 60.
    */
   private void insertScoreAt(int score, String name, int position)
   {
      for (int i= 2; i > position; i--) {
         this.rankNames[i] = this.rankNames[(i - 1)];
         this.rankScores[i] = this.rankScores[(i - 1)];
      }
      this.rankNames[position] = name;
      this.rankScores[position] = score;
   }

   /**
    * Loads every sprite used after the splash. All loads share one try, so a missing file stops
    * the remaining loads and leaves their fields null; the error is only printed.
    */
   private void loadImages()
   {
      try
      {
         this.bgImage = Image.createImage("/bgImg.png");
         this.pointerImage = Image.createImage("/pt.png");
         this.yourTurnImage = Image.createImage("/yourTurn.png");
         Image.createImage("/icon.png");
         this.cardBackImage = Image.createImage("/cards/card.png");
         this.gameOverImage = Image.createImage("/gameOver.png");
         // Six sheets, card1 to card6. drawHandCard and the row methods pick one by getSuit() - 1,
         // so suits must lie in 1 to 6.
         for (int t = 0; t < 6; t++) {
            this.cardFaces[t] = Image.createImage("/cards/card" + (t + 1) + ".png");
         }
         Image.createImage("/nextRound.png");

         this.buttonImage = Image.createImage("/button.png");
         this.wrongCardImage = Image.createImage("/wrongcard.png");
         this.sortCardImage = Image.createImage("/sortcard.png");
         this.selectImage = Image.createImage("/select.png");
         this.barImage = Image.createImage("/bar01.png");
         this.bg01Image = Image.createImage("/bg01.png");
         this.computerBgImage = Image.createImage("/bg_computer.png");
         this.barBgImage = Image.createImage("/bg_bar.png");
         this.nameImage = Image.createImage("/name.png");
         this.playerBgImage = Image.createImage("/bg_player.png");
         this.bg02Image = Image.createImage("/bg02.png");
         this.barButtonImage = Image.createImage("/bar_button.png");
         this.bubbleImage = Image.createImage("/airbubbles.png");
         this.word01Image = Image.createImage("/word01.png");
         this.numberImage = Image.createImage("/number.png");
         this.multiplierImage = Image.createImage("/x2.png");
         this.bg03Image = Image.createImage("/bg03.png");
         this.resultImage = Image.createImage("/result.png");
         this.word02Image = Image.createImage("/word02.png");
         this.quitImage = Image.createImage("/quit.png");
         this.number01Image = Image.createImage("/number01.png");
         this.bar02Image = Image.createImage("/bar02.png");
         this.selectCentImage = Image.createImage("/selectcent.png");
         this.silverCoinImage = Image.createImage("/silvercoin.png");
         this.dealAgainImage = Image.createImage("/dealagain.png");
         this.menuBgImage =  Image.createImage("/bg_menu.png");
         this.logoImage =  Image.createImage("/fcblogo.png");
         
         this.bg04Image =  Image.createImage("/bg04.png");
         
         this.menuImage =  Image.createImage("/menu.png");
         this.menu01Image =  Image.createImage("/menu01.png");
         this.settingImage =  Image.createImage("/setting.png");
         this.setting01Image =  Image.createImage("/setting01.png");
         this.playerSelectImage =  Image.createImage("/player_select.png");
         this.playerIngameImage =  Image.createImage("/player_ingame.png");
         this.namePlayerImage =  Image.createImage("/name_player.png");
         this.boxImage =  Image.createImage("/box.png");
         this.arrowImage =  Image.createImage("/arr01.png");
         this.soundImage =  Image.createImage("/sound01.png");
         this.turnValueImage =  Image.createImage("/TurnVal.png");
        
         this.roundScoreImage =  Image.createImage("/roundscore.png");
         this.buttonTextureImage =  Image.createImage("/tex_but02.png");
         //试用相关
         this.trialOverImage =  Image.createImage("/trialover.png");
         this.payPromptImage =  Image.createImage("/payprompt.png");
         this.paySuccessImage =  Image.createImage("/pay_suc_fai.png");
         this.waitImage =  Image.createImage("/wait.png");
         //遮罩
         this.maskImage =  Image.createImage("/mask.png");
      } catch (Exception e) {
         System.out.println("load pic error");
      }
   }
   /**
    * The splash images exist only from state 110 until the end of the splash. releaseLogoImages
    * drops them just before loadImages fills the main set.
    */
   private static Image frontImage, bounceImage, logo1Image, logo2Image;
   private Image pointerImage;
   private Image bgImage;
   private Image sortCardImage;
   private Image yourTurnImage;
   private Image cardBackImage;
   private Image buttonImage;
   private Image wrongCardImage;
   private Image gameOverImage;
   private Image[] cardFaces;
   private Image selectImage;
   private Image barImage;
   private Image bg01Image;
   private Image computerBgImage;
   private Image barBgImage;
   private Image nameImage;
   private Image playerBgImage;
   private Image bg02Image;
   private Image barButtonImage;//桌面下方按钮栏
   private Image bubbleImage;
   private Image word01Image;
   private Image word02Image;
   private Image numberImage;
   private Image multiplierImage;
   private Image bg03Image;
   private Image resultImage;
   private Image quitImage;
   private Image number01Image;
   private Image bar02Image;
   private Image selectCentImage;
   private Image silverCoinImage;
   private Image dealAgainImage;
   private Image menuBgImage;
   private Image logoImage;
   
   private Image bg04Image;
   
   private Image menuImage;//菜单显示图片
   private Image menu01Image;//菜单已选
   private Image settingImage;//设置图片
   private Image setting01Image;//设置已选
   
   private Image playerSelectImage;//选择玩家图片
   private Image playerIngameImage;//玩家游戏时选择图片
   private Image namePlayerImage;//玩家称号
   private Image boxImage;//选择框
   private Image arrowImage;//左右箭头
   private Image soundImage;//音效开关
   private Image turnValueImage;//开关文字
   
   private Image roundScoreImage;//回合得分显示
   private Image buttonTextureImage;//按钮盒子
    
   //试用相关
   private Image trialOverImage;//试用结束界面图片
   private Image payPromptImage;//算费提示界面
   private Image paySuccessImage;//算费成功，失败
   private Image waitImage;//等待提示
   
   //遮罩图片
   private Image maskImage;

   /**
    * Opened in the constructor and closed by saveScores, so nothing may be saved after that.
    */
   SaveStore store;
   /**
    * The three-entry high-score table, kept in descending score order by insertScoreAt.
    */
   String[] rankNames;
   int[] rankScores;

   /**
    * Each call picks the target graphics, steps animOffset, then runs one step of the current
    * state, which may draw, change state or both. When a back buffer is used, the finished frame
    * is copied to the screen at the end.
    */
   public final void paint(Graphics g)
   {
	  if (this.screenHeight != 300) {
         this.screenGraphics = this.backBuffer.getGraphics();
      } else {
         this.screenGraphics = g;
     }
     
	  // animOffset runs 0, 5, 10; 10 is turned back to 0 in the same call, so the drawn values
	  // alternate between 5 and 0.
	  if (animOffset >= 0) {
         animOffset += 5;
      }
      if (animOffset == 10) {
         animOffset = 0;
      }
      
      switch (this.state) {
         // Runs once: the first paint loads scores and splash images, then the splash starts.
         case 110:
            this.frameTick = 0;
            loadScores();
            loadLogoImages();
            this.state = 111;
            break;
         case 111: //启动画面显示
            this.screenGraphics.setColor(255, 255, 255);
            this.screenGraphics.fillRect(0, 0, 240, 300);
            this.screenGraphics.setColor(0, 0, 0);
            // Ticks 0 to 4 show the bounce image, 5 to 14 logo 1, 15 to 24 logo 2 and 25 to 34 the
            // front page. The effect plays on the first front-page tick.
            if (this.frameTick == 25) {
               this.soundPlayer.playEffect(0);
            }
            if (this.frameTick < 5) {
               drawBounceLogo(this.screenGraphics);
            } else if (this.frameTick < 15) {
               drawLogo1(this.screenGraphics);
            } else if (this.frameTick < 25) {
               drawLogo2(this.screenGraphics);
            } else if (this.frameTick < 35) {
               drawFrontPage(this.screenGraphics);
               // On the last splash tick the splash images are swapped for the main set. frameTick
               // -1 becomes 0 after the increment below.
               if (this.frameTick == 34) {
                  releaseLogoImages();
                  loadImages();
                  this.state = 113;
                  this.frameTick = -1;
               }
            }
            this.frameTick += 1;
            break;
         case 113: //主界面元素
        	 //画背景主场景背景
             this.screenGraphics.drawImage(this.bgImage, 0, 0, 20);
    	     //画背景主场景按钮背景-菜单背景                                       
    	     this.screenGraphics.drawImage(this.bg02Image, 0, 320-46, 20);
    	     this.screenGraphics.drawImage(this.menuBgImage, 0, 0, 20);
    	     this.screenGraphics.drawImage(this.logoImage, 240-75, 0, 20);
    	     // bg03Image is centred on (120, 150), the same anchor drawMenu uses to lay out its
    	     // rows.
    	     this.screenGraphics.drawImage(this.bg03Image, 120-(this.bg03Image.getWidth()/2), 150-(this.bg03Image.getHeight()/2), 20);
            //画焦点状态按钮-一级菜单                                         
        	 drawHighlightBar(this.screenGraphics , 0, 0, 320-45, 56, 25);
    	   //画软键
        	 drawSoftButton(3 , this.screenGraphics);
        	 //画一级菜单
        	 drawMenu(this.screenGraphics);
            break;
         case 114: //玩家回合
            drawTable(this.screenGraphics);
            // The order is redone every frame. In sortMode 1 hands[0] is replaced by stripMelds'
            // result; otherwise it is sorted in place.
            if (this.sortMode == 1) {
               this.hands[0] = TileHandAnalyzer.stripMelds(this.hands[0]);
            } else {
               sortHand(this.hands[0]);
            }
            for (int t = 0; t < this.hands[0].size(); t++) {
               drawHandCard(this.screenGraphics, t);
            }
            // The pointer x is cardSelect * 11 + 4, one px right of that card's left edge at 3 +
            // 11 * cardSelect.
            this.screenGraphics.drawImage(this.pointerImage, this.cardSelect * 11 + 6 - 2, 223 - animOffset, 20);
            drawSoftButton(0, this.screenGraphics);
            // hasSelected was set by drawTable above. With marked cards the left soft key shows
            // button 5, or 3 while the wrong-card notice is up; with none marked it shows 6.
            if (this.hasSelected == 1) {
               if (!this.showingWrong) {
                  drawSoftButton(5, this.screenGraphics);
               } else {
                  drawSoftButton(3, this.screenGraphics);
               }
            }
            else {
               drawSoftButton(6, this.screenGraphics);
            }
            break;
         case 115:  //电脑出牌
            // The moving seat's own flag is cleared first, so the lead test below looks only at
            // the other two seats.
            if (this.currentTurn == 2) {
               this.canPlay1 = false;
            }
            if (this.currentTurn == 3) {
               this.canPlay2 = false;
            }
            
            // The computer leads when both other seats' flags are true: seats 0 and 2 for
            // currentTurn 2, seats 0 and 1 for currentTurn 3. This holds on the first turn, when
            // all flags start true, and after both others passed.
            if (((this.currentTurn == 2 && this.canPlay0) && this.canPlay2) || (
               (this.currentTurn == 3) && (this.canPlay0) && (this.canPlay1))) {
               //电脑先出牌
               int okState = 0;
               // The seat after the mover has index currentTurn, because the mover's index is
               // currentTurn - 1; 3 wraps to 0. Example: currentTurn 2 (seat 1) gives 2,
               // currentTurn 3 gives 0.
               int nextTurnIndex;
               if (((nextTurnIndex = this.currentTurn) == 3)) {
                  nextTurnIndex = 0;
               }

               Vector playerCards = new Vector(); //玩家牌
               Vector landholderCards = new Vector();
               Vector temp_c = new Vector();
               
	               if (playerCards.size() > 0) {
	                  playerCards.removeAllElements();
	               }
	               if (landholderCards.size() > 0) {
	                  playerCards.removeAllElements();
	               }
	               if (temp_c.size() > 0) {
	                     playerCards.removeAllElements();
	               }
	               if (this.lastPlayed.size() > 0) {
	                  this.lastPlayed.removeAllElements();
	               }
	               // The default lead is selectTiles in mode 0 over the mover's whole hand.
	               this.lastPlayed = TileHandAnalyzer.selectTiles(this.hands[(this.currentTurn - 1)], 0);
	               
	               // This seat's played pile and playedThisTurn are emptied so that the copy loop
	               // at the end rebuilds both from lastPlayed with matching positions.
	               if (this.played[(this.currentTurn - 1)].size() > 0) {
	                  this.played[(this.currentTurn - 1)].removeAllElements();
	               }
	               if (this.playedThisTurn.size() > 0) {
	                  this.playedThisTurn.removeAllElements();
	               }
	
	               // If the default lead uses the whole hand, okState 1 skips both search loops
	               // and the hand is played out.
	               if (this.lastPlayed.size() == this.hands[(this.currentTurn - 1)].size()) {
	                  okState = 1;
	               }
	               
	               //电脑做为地主
	               if (this.currentTurn - 1 == landlordIndex &&
	                  TileHandAnalyzer.getHandType(this.hands[nextTurnIndex]) != 0 &&
	                  TileHandAnalyzer.isBetterThan(this.lastPlayed, this.hands[nextTurnIndex]) && okState == 0) {
	                  if (playerCards.size() > 0) {
	                     playerCards.removeAllElements();
	                  }
	                  if (temp_c.size() > 0) {
	                     temp_c.removeAllElements();
	                  }
	
	                  // Landlord lead, run when the next seat's hand has a nonzero type and
	                  // isBetterThan(lead, that hand) holds. While a candidate has a nonzero type
	                  // and passes the same test, its cards are removed from the working pool
	                  // (reassigned from excludeTiles) and selectTiles picks a new candidate from
	                  // the rest. The first candidate that fails, if not empty, becomes the lead.
	                  playerCards = this.hands[(this.currentTurn - 1)];
	                  temp_c = this.lastPlayed;
	                  while (okState == 0) {
	                     if ((temp_c.size() > 0) && 
	                        (TileHandAnalyzer.getHandType(temp_c) != 0) && 
	                        (TileHandAnalyzer.isBetterThan(temp_c, this.hands[nextTurnIndex]))) {
	                        playerCards = TileHandAnalyzer.excludeTiles(temp_c, playerCards);
	                        temp_c = TileHandAnalyzer.selectTiles(playerCards, 0);
	                     } else {
	                        okState = 1;
	                     }
	                  }
	                  if (temp_c.size() > 0) {
	                     this.lastPlayed = temp_c;
	                  }
	                  System.out.println("电脑 出牌 张数121 !" + this.lastPlayed.size());
	                  // A lead of hand type 6 or 3 is dropped while evaluatePower of the whole
	                  // hand is above -1, and the mode-0 selection is used instead.
	                  if (((TileHandAnalyzer.getHandType(this.lastPlayed) == 6) || 
	                     (TileHandAnalyzer.getHandType(this.lastPlayed) == 3)) && 
	                     (TileHandAnalyzer.evaluatePower(this.hands[(this.currentTurn - 1)]) > -1)) {
	                     if (this.lastPlayed.size() > 0) {
	                        this.lastPlayed.removeAllElements();
	                     }
	                  }
	                  if (this.lastPlayed.size() == 0) {
	                     this.lastPlayed = TileHandAnalyzer.selectTiles(this.hands[(this.currentTurn - 1)], 0);
	                  }
	               }
	               // Farmer lead: the same candidate search as the landlord's, but each candidate
	               // is tested against the landlord's hand instead of the next seat's.
	               if ((this.currentTurn - 1 != landlordIndex) && 
	                  (TileHandAnalyzer.getHandType(this.hands[landlordIndex]) != 0) && 
	                  (TileHandAnalyzer.isBetterThan(this.lastPlayed, this.hands[landlordIndex])) && okState == 0) {
	                  if (playerCards.size() > 0) {
	                     playerCards.removeAllElements();
	                  }
	                  if (temp_c.size() > 0) {
	                     temp_c.removeAllElements();
	                  }
	
	                  playerCards = this.hands[(this.currentTurn - 1)];
	                  temp_c = this.lastPlayed;
	                  
	                  while (okState == 0) {
	                     if ((temp_c.size() > 0) && 
	                        (TileHandAnalyzer.getHandType(temp_c) != 0) && 
	                        (TileHandAnalyzer.isBetterThan(temp_c, this.hands[landlordIndex]))) {
	                        playerCards = TileHandAnalyzer.excludeTiles(temp_c, playerCards);
	                        if (temp_c.size() > 0) {
	                           temp_c.removeAllElements();
	                        }
	                        temp_c = TileHandAnalyzer.selectTiles(playerCards, 0);
	                     } else {
	                        okState = 1;
	                     }
	                  }
	                  if (temp_c.size() > 0) {
	                     this.lastPlayed = temp_c;
	                  }
	                  System.out.println("电脑 出牌 张数 ! " + this.lastPlayed.size());
	                  if (((TileHandAnalyzer.getHandType(this.lastPlayed) == 6) || 
	                     (TileHandAnalyzer.getHandType(this.lastPlayed) == 3)) && 
	                     (TileHandAnalyzer.evaluatePower(this.hands[(this.currentTurn - 1)]) > -1)) {
	                     if (this.lastPlayed.size() > 0) {
	                        this.lastPlayed.removeAllElements();
	                     }
	                  }
	                  if (this.lastPlayed.size() == 0) {
	                     this.lastPlayed = TileHandAnalyzer.selectTiles(this.hands[(this.currentTurn - 1)], 0);
	                  }
	               }
	               
	               //地主下家留一张牌时，电脑作为上家
	               if ((this.currentTurn - 1 != landlordIndex) && (nextTurnIndex != landlordIndex) && 
	                     (this.hands[nextTurnIndex].size() == 1) && 
	                     (this.lastPlayed.size() > 0)) {
	                  // Runs when the mover and the next seat are both farmers, the next seat
	                  // holds one card and a lead exists. The mover's lowest card is the last one
	                  // after sortDescending. If isBetterThan(that single, the partner's hand)
	                  // holds, the lead becomes selectTiles mode 7 over the hand without the
	                  // current lead when that gives more than one card, or else the single card.
	                  // Otherwise the mode-0 selection is used.
	                  Vector playerCards1 = this.hands[(this.currentTurn - 1)];
	                  Vector playerCards2 = TileHandAnalyzer.sortDescending(playerCards1);
	                  if (playerCards.size() > 0) {
	                     playerCards.removeAllElements();
	                  }
	                  if (temp_c.size() > 0) {
	                     temp_c.removeAllElements();
	                  }
	                  playerCards.addElement(((Card)playerCards2.elementAt(playerCards2.size() - 1)));
	
	                  if (TileHandAnalyzer.isBetterThan(playerCards, this.hands[nextTurnIndex])) {
	                     Vector playerCards3 = TileHandAnalyzer.excludeTiles(this.lastPlayed, playerCards2);
	                     Vector playerCardsA3 = TileHandAnalyzer.selectTiles(playerCards3, 7);
	                     if (playerCardsA3.size() > 1) {
	                        if (this.lastPlayed.size() > 0) {
	                           if (((TileHandAnalyzer.getHandType(playerCardsA3) == 6) || 
	                              (TileHandAnalyzer.getHandType(playerCardsA3) == 3))) {
	                              this.lastPlayed.removeAllElements();
	                           }
	                        }
	                        this.lastPlayed = playerCardsA3;
	                     }
	                     else {
	                        if (this.lastPlayed.size() > 0) {
	                           this.lastPlayed.removeAllElements();
	                        }
	                        this.lastPlayed.addElement((playerCards.elementAt(0)));
	                     }
	                  } else {
	                     if (this.lastPlayed.size() > 0) {
	                        this.lastPlayed.removeAllElements();
	                     }
	                     this.lastPlayed = TileHandAnalyzer.selectTiles(this.hands[(this.currentTurn - 1)], 0);
	                  }
	               }
	               // An empty result from the rules above falls back to the mode-0 selection.
	               if (this.lastPlayed.size() == 0) {
	                  this.lastPlayed = TileHandAnalyzer.selectTiles(this.hands[(this.currentTurn - 1)], 0);
	               }
	               
	               // playedThisTurn was emptied above, so its element t is lastPlayed's element t,
	               // and that same card is removed from the hand.
	               for (int t = 0; t < this.lastPlayed.size(); t++) {
	                  this.played[(this.currentTurn - 1)].addElement((this.lastPlayed.elementAt(t)));
	                  this.playedThisTurn.addElement((this.lastPlayed.elementAt(t)));
	                  this.hands[(this.currentTurn - 1)].removeElement((this.playedThisTurn.elementAt(t)));
	               }
	               if (this.currentTurn == 2) {
	                  this.canPlay1 = false;
	               } else if (this.currentTurn == 3) {
	                  this.canPlay2 = false;
	               }
            } else {
               //电脑跟牌
	           int nextTurnIndex, prevTurnIndex;
	           // Following: nextTurnIndex is the seat after the mover and prevTurnIndex the seat
	           // before it. Example: currentTurn 3 (seat 2) gives next 0 and previous 1;
	           // currentTurn 2 gives next 2 and previous 0.
	           if ((nextTurnIndex = this.currentTurn) == 3) {
	              nextTurnIndex = 0;
	           }
	           if ((prevTurnIndex = this.currentTurn - 2) == -1) {
		          prevTurnIndex = 2;
		       }
	           
	           Vector cardsToSend = new Vector();
	           Vector spareCards = new Vector();
	           Vector remainCards = new Vector();
	           Vector temp_c = new Vector();
	           Vector lastTry = new Vector();
	           if (cardsToSend.size() > 0) {
                  cardsToSend.removeAllElements();
               }
               if (spareCards.size() > 0) {
                  cardsToSend.removeAllElements();
               }
               if (remainCards.size() > 0) {
                  cardsToSend.removeAllElements();
               }
               if (temp_c.size() > 0) {
                  cardsToSend.removeAllElements();
               }
               if (lastTry.size() > 0) {
                  cardsToSend.removeAllElements();
               }
               
               // The hand is replaced by findBestPlay's arrangement and power is measured on it.
               // The hold-back rules below compare this power with the power of what would remain
               // after answering.
               this.hands[(this.currentTurn - 1)] = TileHandAnalyzer.findBestPlay(this.hands[(this.currentTurn - 1)]);
               int power = TileHandAnalyzer.evaluatePower(this.hands[(this.currentTurn - 1)]);
               
               if (cardsToSend.size() > 0) {
                  cardsToSend.removeAllElements();
               }
               if (spareCards.size() > 0) {
                  cardsToSend.removeAllElements();
               }
               
               // playerCards is the candidate answer to playedThisTurn. If it ends up empty after
               // all the rules, the seat passes.
               Vector playerCards = TileHandAnalyzer.findResponse(this.playedThisTurn, this.hands[(this.currentTurn - 1)]);
               Vector restCards = TileHandAnalyzer.excludeTiles(playerCards, this.hands[(this.currentTurn - 1)]);
               // The hold-back rules run only when an answer exists and leaves more than one card.
               // An answer that empties the hand or leaves one card is played as it is.
               if ((restCards.size() > 1) && (playerCards.size() > 0)) {
                  Vector bestRest = TileHandAnalyzer.findBestPlay(restCards);
                  int restPower = TileHandAnalyzer.evaluatePower(bestRest);
                  // The mover is a farmer in this branch.
                  if (landlordIndex != this.currentTurn - 1) {
                     boolean okState = false;
                     // When the landlord's hand has a nonzero type and isBetterThan(answer,
                     // landlord's hand) holds, the seat searches further. Each passing answer is
                     // replaced by findResponse to that answer from the full hand, until one is
                     // empty, has type 0 or fails the test. The last answer found, if not empty,
                     // replaces playerCards.
                     if ((playerCards.size() > 0) && 
                        (TileHandAnalyzer.getHandType(this.hands[landlordIndex]) != 0) && 
                        (TileHandAnalyzer.isBetterThan(playerCards, this.hands[landlordIndex]))) {
                        for (int t = 0; t < playerCards.size(); t++) {
                           System.out.println("temp_c   " + ((Card)playerCards.elementAt(t)).getValue());
                        }
                        for (int t = 0; t < this.hands[(this.currentTurn - 1)].size(); t++) {
                           System.out.println("playerCards  " + ((Card)this.hands[(this.currentTurn - 1)].elementAt(t)).getValue());
                        }
                        for (int t = 0; t < this.hands[landlordIndex].size(); t++) {
                           System.out.println("landholderCards  " + ((Card)this.hands[landlordIndex].elementAt(t)).getValue());
                        }

                        if (remainCards.size() > 0) {
                           remainCards.removeAllElements();
                        }
                        if (temp_c.size() > 0) {
                           temp_c.removeAllElements();
                        }
                        if (lastTry.size() > 0) {
                           temp_c.removeAllElements();
                        }
                        remainCards = this.hands[(this.currentTurn - 1)];
                        temp_c = playerCards;
                        while (!okState) {
                           if ((temp_c.size() <= 0) || 
                              (TileHandAnalyzer.getHandType(temp_c) == 0) || 
                              (!TileHandAnalyzer.isBetterThan(temp_c, this.hands[landlordIndex]))) {
                              System.out.println("123okState");
                              okState = true;
                           } else {
                              System.out.println("123 " + temp_c.size());
                              remainCards = TileHandAnalyzer.excludeTiles(temp_c, remainCards);
                              System.out.println("1234 " + remainCards.size());
                              lastTry = temp_c;
                              System.out.println("12345 " + lastTry.size());
                              temp_c = TileHandAnalyzer.findResponse(lastTry, this.hands[(this.currentTurn - 1)]);
                              System.out.println("123456   " + temp_c.size());
                              if (lastTry.size() > 0) {
                                 lastTry.removeAllElements();
                              }
                           }
                        }
                        for (int t = 0; t < temp_c.size(); t++) {
                           System.out.println("sendCardTest  " + ((Card)temp_c.elementAt(t)).getValue());
                        }
                        if (temp_c.size() > 0) {
                           playerCards = temp_c;
                        }
                        // An answer of type 6 or 3 is withheld when bestRest has more than 4 cards
                        // and restPower exceeds 1, and either the next seat is the other farmer
                        // with evaluatePower above -1 or the previous seat is the other farmer
                        // with power above 0.
                        if ((TileHandAnalyzer.getHandType(playerCards) == 6) || 
                           (TileHandAnalyzer.getHandType(playerCards) == 3)) {
                           if ((bestRest.size() > 4) && (restPower > 1)) {
                              if ((nextTurnIndex != landlordIndex) && (TileHandAnalyzer.evaluatePower(this.hands[nextTurnIndex]) > -1)) {
                                 if (playerCards.size() > 0) {
                                    playerCards.removeAllElements();
                                 }
                              }
                              if ((prevTurnIndex != landlordIndex) && (TileHandAnalyzer.evaluatePower(this.hands[(prevTurnIndex)]) > 0)) {
                                 if (playerCards.size() > 0) {
                                    playerCards.removeAllElements();
                                 }
                              }
                           }
                        }
                        // If the search left nothing, the plain answer to playedThisTurn is tried
                        // again. The same type 6 or 3 rule applies; any other type is withheld
                        // when bestRest has more than 4 cards and restPower exceeds power.
                        if (playerCards.size() == 0) {
                           if (temp_c.size() > 0) {
                              temp_c.removeAllElements();
                           }
                           temp_c = TileHandAnalyzer.findResponse(this.playedThisTurn, this.hands[(this.currentTurn - 1)]);
                           if (temp_c.size() > 0) {
                              playerCards = temp_c;
                           } else if (playerCards.size() > 0) {
                              playerCards.removeAllElements();
                           }
                           if ((TileHandAnalyzer.getHandType(playerCards) == 6) || 
                              (TileHandAnalyzer.getHandType(playerCards) == 3)) {
                              if ((bestRest.size() > 4) && (restPower > 1)) {
                                 if ((nextTurnIndex != landlordIndex) && (TileHandAnalyzer.evaluatePower(this.hands[nextTurnIndex]) > -1)) {
                                    if (playerCards.size() > 0) {
                                       playerCards.removeAllElements();
                                    }
                                 }
                                 if ((prevTurnIndex != landlordIndex) && (TileHandAnalyzer.evaluatePower(this.hands[(prevTurnIndex)]) > 0)) {
                                    if (playerCards.size() > 0) {
                                       playerCards.removeAllElements();
                                    }
                                 }
                              }
                           } else if ((bestRest.size() > 4) && (restPower > power) && 
                              (playerCards.size() > 0)) {
                              playerCards.removeAllElements();
                           }
                        }
                     }
	                 // Yield step, run when the search above did not run (okState still false), an
	                 // answer exists, and the next seat is the other farmer with a hand of nonzero
	                 // type. temp_c becomes the mover's lowest card, and nextTurnIndexCardss the
	                 // mode-7 selection from the hand without that card.
	                 if (!okState && (playerCards.size() > 0)) {
	                    okState = false;
		                if ((nextTurnIndex != landlordIndex) && (TileHandAnalyzer.getHandType(this.hands[nextTurnIndex]) != 0)) {
		                     if (remainCards.size() > 0) {
		                        remainCards.removeAllElements();
		                     }
		                     if (temp_c.size() > 0) {
		                        temp_c.removeAllElements();
		                     }
		                     
		                     Vector playerCardsB = TileHandAnalyzer.sortDescending(this.hands[(this.currentTurn - 1)]);
		                     temp_c.addElement(((Card)playerCardsB.elementAt(playerCardsB.size() - 1)));
	
		                     Vector playerCards1 = TileHandAnalyzer.excludeTiles(temp_c, this.hands[(this.currentTurn - 1)]);
		                     if (lastTry.size() > 0) {
		                        lastTry.removeAllElements();
		                     }
		                     Vector nextTurnIndexCardss = TileHandAnalyzer.selectTiles(playerCards1, 7);
		                     if (playerCards1.size() > 0) {
		                        playerCards1.removeAllElements();
		                     }
		                     for (int t = 0; t < this.hands[(this.currentTurn - 1)].size(); t++) {
		                        System.out.println("让牌  1 " + ((Card)this.hands[(this.currentTurn - 1)].elementAt(t)).getValue());
		                     }
		                     // If isBetterThan(playedThisTurn, next hand) and isBetterThan(lowest
		                     // card, next hand) both hold: a mode-7 set of more than one card that
		                     // passes isBetterThan(playedThisTurn, set) becomes the answer, and
		                     // one card or fewer means a pass. If only the first holds, the seat
		                     // passes. If only the second holds with a set of more than one card,
		                     // the same swap test applies.
		                     if (TileHandAnalyzer.isBetterThan(this.playedThisTurn, this.hands[nextTurnIndex])) {
		                        if (TileHandAnalyzer.isBetterThan(temp_c, this.hands[nextTurnIndex])) {
		                           if (nextTurnIndexCardss.size() > 1) {
		                              if (TileHandAnalyzer.isBetterThan(temp_c, this.hands[nextTurnIndex])) {
		                                 if (TileHandAnalyzer.isBetterThan(this.playedThisTurn, nextTurnIndexCardss)) {
		                                    if (playerCards.size() > 0) {
		                                       playerCards.removeAllElements();
		                                    }
		                                    playerCards = nextTurnIndexCardss;
		                                 }
		                                 for (int t = 0; t < playerCards.size(); t++) {
		                                    System.out.println("让牌  21 " + ((Card)playerCards.elementAt(t)).getValue());
		                                 }
		                              }
		                           } else {
		                              for (int t = 0; t < playerCards.size(); t++) {
		                                 System.out.println("让牌  22 " + ((Card)playerCards.elementAt(t)).getValue());
		                              }
		                              if (playerCards.size() > 0) {
		                                 playerCards.removeAllElements();
		                              }
		                           }
		                        } else if (playerCards.size() > 0) {
		                           playerCards.removeAllElements();
		                        }
		                     } else if (TileHandAnalyzer.isBetterThan(temp_c, this.hands[nextTurnIndex]) && 
		                        (nextTurnIndexCardss.size() > 1)) {
		                        for (int t = 0; t < playerCards.size(); t++) {
		                           System.out.println("让牌  3 " + ((Card)playerCards.elementAt(t)).getValue());
		                        }
		                        if (TileHandAnalyzer.isBetterThan(this.playedThisTurn, nextTurnIndexCardss)) {
		                           if (playerCards.size() > 0) {
		                              playerCards.removeAllElements();
		                           }
		                           playerCards = nextTurnIndexCardss;
		                        }
		                     }
		                     for (int t = 0; t < playerCards.size(); t++) {
		                        System.out.println("让牌  4 " + ((Card)playerCards.elementAt(t)).getValue());
		                     }

		                     // okState true marks the yield step as done, so the hold-back rules
		                     // below are skipped.
		                     okState = true;
		                  }
	                  }

	                  System.out.println("okState电脑让牌 " + okState + playerCards.size());
	                  // Farmer hold-back rules, reached when neither the search nor the yield step
	                  // ran. If the landlord's flag is true, the answer is withheld when bestRest
	                  // has more than 4 cards and either getMainValue of the table play exceeds 9
	                  // or restPower exceeds power.
	                  if (!okState && (playerCards.size() > 0)) {
	                     if (((landlordIndex == 0) && (this.canPlay0)) || (
	                        (landlordIndex == 1) && (this.canPlay1)) || (
	                        (landlordIndex == 2) && (this.canPlay2))) {
	                        if ((bestRest.size() > 4) && 
	                           ((TileHandAnalyzer.getMainValue(this.playedThisTurn) > 9) || (restPower > power)) && 
	                           (playerCards.size() > 0)) {
	                           playerCards.removeAllElements();
	                        }
	                     } else {
	                        System.out.println("tempPower " + restPower + " power" + power);
	                        // The previous seat is the other farmer. If its flag is false, the
	                        // table-value rule above applies. If true, a type 6 or 3 answer is
	                        // withheld at restPower above 1 and any other at restPower above power
	                        // + 1. When the previous seat is the landlord, the limits are
	                        // restPower above 1 and above power. Every case also needs bestRest
	                        // over 4 cards.
	                        if ((prevTurnIndex != landlordIndex) && (playerCards.size() > 0)) {
	                           if (((prevTurnIndex == 0) && (!this.canPlay0)) || (
	                              (prevTurnIndex == 1) && (!this.canPlay1)) || (
	                              (prevTurnIndex == 2) && (!this.canPlay2))) {
	                              if ((bestRest.size() > 4) && 
	                                 ((TileHandAnalyzer.getMainValue(this.playedThisTurn) > 9) || (restPower > power)) && 
	                                 (playerCards.size() > 0)) {
	                                 playerCards.removeAllElements();
	                              }
	                           } else if (playerCards.size() > 0) {
	                              if ((TileHandAnalyzer.getHandType(playerCards) == 6) || 
	                                 (TileHandAnalyzer.getHandType(playerCards) == 3)) {
	                                 if ((bestRest.size() > 4) && (restPower > 1) && 
	                                    (playerCards.size() > 0)) {
	                                    playerCards.removeAllElements();
	                                 }
	                              }
	                              else if ((bestRest.size() > 4) && (restPower > power + 1) && 
	                                 (playerCards.size() > 0)) {
	                                 playerCards.removeAllElements();
	                              }
	                           }
	                        }
	                        else if (playerCards.size() > 0) {
	                           if ((TileHandAnalyzer.getHandType(playerCards) == 6) || 
	                              (TileHandAnalyzer.getHandType(playerCards) == 3)) {
	                              if ((bestRest.size() > 4) && (restPower > 1) && 
	                                 (playerCards.size() > 0)) {
	                                 playerCards.removeAllElements();
	                              }
	                           }
	                           else if ((bestRest.size() > 4) && (restPower > power) && 
	                              (playerCards.size() > 0)) {
	                              playerCards.removeAllElements();
	                           }
	                        }
	                     }
	                  }

	               } else {
	                  //电脑作为地主
	                  int okState = 0;
	                  // Landlord follows: when the next seat's hand has a nonzero type and
	                  // isBetterThan(answer, that hand) holds, the same further search runs
	                  // against that hand. Afterwards a type 6 or 3 answer is withheld when the
	                  // rest after it, rearranged by findBestPlay, has more than 4 cards and power
	                  // above 1.
	                  if ((playerCards.size() > 0) && 
	                     (TileHandAnalyzer.getHandType(this.hands[nextTurnIndex]) != 0) && 
	                     (TileHandAnalyzer.isBetterThan(playerCards, this.hands[nextTurnIndex]))) {
	                     System.out.println("di zhu she pai ");
	                     for (int t = 0; t < playerCards.size(); t++) {
	                        System.out.println("di zhu temp_c   " + ((Card)playerCards.elementAt(t)).getValue());
	                     }
	                     for (int t = 0; t < this.hands[(this.currentTurn - 1)].size(); t++) {
	                        System.out.println("playerCards  " + ((Card)this.hands[(this.currentTurn - 1)].elementAt(t)).getValue());
	                     }
	                     for (int t = 0; t < this.hands[nextTurnIndex].size(); t++) {
	                        System.out.println("nextTurnIndexCards  " + ((Card)this.hands[nextTurnIndex].elementAt(t)).getValue());
	                     }

	                     if (remainCards.size() > 0) {
	                        remainCards.removeAllElements();
	                     }
	                     if (temp_c.size() > 0) {
	                        temp_c.removeAllElements();
	                     }
	                     if (lastTry.size() > 0) {
	                        temp_c.removeAllElements();
	                     }
	                     Vector leftCards = this.hands[(this.currentTurn - 1)];
	                     Vector tryCards = playerCards;
	                     while (okState == 0) {
	                        if ((tryCards.size() <= 0) || 
	                           (TileHandAnalyzer.getHandType(tryCards) == 0) || 
	                           (!TileHandAnalyzer.isBetterThan(tryCards, this.hands[nextTurnIndex]))) {
	                           System.out.println("1234567   " + tryCards.size());
	                           okState = 1;
	                        } else {
	                           System.out.println("123 " + tryCards.size());
	                           leftCards = TileHandAnalyzer.excludeTiles(tryCards, leftCards);
	                           System.out.println("1234 " + leftCards.size());
	                           Vector previousTry = tryCards;
	                           System.out.println("12345 " + previousTry.size());
	                           tryCards = TileHandAnalyzer.findResponse(previousTry, this.hands[(this.currentTurn - 1)]);
	                           System.out.println("123456   " + tryCards.size());
	                           if (previousTry.size() > 0) {
	                              previousTry.removeAllElements();
	                           }
	                        }
	                     }
	                     
	                     for (int t = 0; t < tryCards.size(); t++) {
	                        System.out.println("sendCardTest  " + ((Card)tryCards.elementAt(t)).getValue());
	                     }
	                     if (tryCards.size() > 0) {
	                        playerCards = tryCards;
	                     }
	                     if ((TileHandAnalyzer.getHandType(playerCards) == 6) || 
	                        (TileHandAnalyzer.getHandType(playerCards) == 3)) {
	                        Vector restAfterPlay = TileHandAnalyzer.excludeTiles(playerCards, this.hands[(this.currentTurn - 1)]);
	                        bestRest = TileHandAnalyzer.findBestPlay(restAfterPlay);
	                        restPower = TileHandAnalyzer.evaluatePower(bestRest);
	                        if ((bestRest.size() > 4) && (restPower > 1) && 
	                           (playerCards.size() > 0)) {
	                           playerCards.removeAllElements();
	                        }
	                     }
	                     // If the search ended with nothing, the plain answer to playedThisTurn is
	                     // used, or the seat passes when there is none.
	                     if ((okState == 1) && (playerCards.size() == 0)) {
	                        if (tryCards.size() > 0) {
	                           tryCards.removeAllElements();
	                        }
	                        Vector response = TileHandAnalyzer.findResponse(this.playedThisTurn, this.hands[(this.currentTurn - 1)]);
	                        if (response.size() > 0) {
	                           playerCards = response;
	                        } else if (playerCards.size() > 0) {
	                           playerCards.removeAllElements();
	                        }
	                     }
	                  }
	                  
	                  // okState 0 means the search did not run. An answer of another type is
	                  // withheld when bestRest has more than 4 cards and restPower exceeds power.
	                  // A type 6 or 3 answer is withheld when the rest after it has more than 4
	                  // cards and power above 1.
	                  if (okState == 0) {
		                  if ((TileHandAnalyzer.getHandType(playerCards) != 6) && 
		                     (TileHandAnalyzer.getHandType(playerCards) != 3)) {
		                     if ((bestRest.size() > 4) && (restPower > power) && 
		                        (playerCards.size() > 0)) {
		                        playerCards.removeAllElements();
		                     }
		                  }
		                  else {
		                     Vector restAfterPlay = TileHandAnalyzer.excludeTiles(playerCards, this.hands[(this.currentTurn - 1)]);
		                     Vector bestAfterPlay = TileHandAnalyzer.findBestPlay(restAfterPlay);
		                     int powerAfterPlay = TileHandAnalyzer.evaluatePower(bestAfterPlay);
		                     if ((bestAfterPlay.size() > 4) && (powerAfterPlay > 1) && 
		                        (playerCards.size() > 0)) {
		                        playerCards.removeAllElements();
		                     }
		                  }
	                  }
	               }
	               }

	               // A non-empty answer replaces this seat's played pile and the table play, and
	               // its cards leave the hand. An empty one is a pass: the seat's flag goes true
	               // and its pass is counted, leaving playedThisTurn for the next seat to answer.
	               if (playerCards.size() > 0) {
	                  this.played[(this.currentTurn - 1)].removeAllElements();
	                  this.playedThisTurn.removeAllElements();
	                  for (int t = 0; t < playerCards.size(); t++) {
	                     this.played[(this.currentTurn - 1)].addElement((playerCards.elementAt(t)));
	                     this.playedThisTurn.addElement((playerCards.elementAt(t)));
	                     this.hands[(this.currentTurn - 1)].removeElement((this.playedThisTurn.elementAt(t)));
	                  }

	                  if (this.currentTurn == 2) {
	                     this.canPlay1 = false;
	                  } else if (this.currentTurn == 3) {
	                     this.canPlay2 = false;
	                  }
	               } else if (playerCards.size() == 0) {
	                  // currentTurn 2 and 3 are the only computer turns, so passes are counted in
	                  // entries 1 and 2.
	                  if (this.currentTurn == 2) {
	                     this.canPlay1 = true;
	                     this.passCounts[1] += 1;
	                  } else if (this.currentTurn == 3) {
	                     this.canPlay2 = true;
	                     this.passCounts[2] += 1;
	                  }
	               }
            }
            // Every computer step, whether a lead, an answer or a pass, goes through state 119 to
            // apply doubling and move the turn.
            this.state = 119;
            break;
         // The result screen is redrawn each frame until the soft left key starts the next hand or
         // game over.
         case 116: //回合结算
            this.screenGraphics.drawImage(this.bgImage, 0, 0, 20);
            this.screenGraphics.drawImage(this.bg03Image, 120-(this.bg03Image.getWidth()/2), 150-(this.bg03Image.getHeight()/2), 20);
            this.screenGraphics.drawImage(this.menuBgImage, 0, 0, 20);
            this.screenGraphics.drawImage(this.logoImage, 240-75, 0, 20);
            this.screenGraphics.drawImage(this.roundScoreImage, 2, 4, 20);
            
            // Banner slot 0 is drawn when the human's side won, either as the winning landlord or
            // as a farmer against a computer landlord, and slot 1 otherwise.
            if (this.winner == landlordIndex){
            	if (this.winner == 0){
            		drawResultBanner(this.screenGraphics , 0, 120-(resultImage.getWidth()/2)/2, 44, 120, 56);
             }else if (this.winner != 0){
            	   drawResultBanner(this.screenGraphics , 1, 120-(resultImage.getWidth()/2)/2, 44, 120, 56);
               }
            }else{
            	if (landlordIndex == 0){
            		drawResultBanner(this.screenGraphics , 1, 120-(resultImage.getWidth()/2)/2, 44, 120, 56);
                }else if(landlordIndex == 1){
                   drawResultBanner(this.screenGraphics , 0, 120-(resultImage.getWidth()/2)/2, 44, 120, 56);
                }else if(landlordIndex == 2){
                   drawResultBanner(this.screenGraphics , 0, 120-(resultImage.getWidth()/2)/2, 44, 120, 56);
                }
              }
            //明细面板
            int h1 = (bg04Image.getHeight()/3)+2;
            // h1 is one third of bg04Image's height plus 2 px, the step between the four rows:
            // three seats and the bid-times-multiplier row.
            drawPanel(this.screenGraphics, 0, 44, 101, 152, 26);
            drawPanel(this.screenGraphics, 0, 44, 101+h1, 152, 26);
            drawPanel(this.screenGraphics, 0, 44, 101+2*h1, 152, 26);
            drawPanel(this.screenGraphics, 1, 44, 101+3*h1, 152, 26);
            //头像
            drawNameTag(this.screenGraphics, seatAvatar, 46, 106);
            // Rows follow seat order: human, seat 1 with avatarA, seat 2 with avatarB.
            drawNameTag(this.screenGraphics, avatarA, 46, 106+h1);
            drawNameTag(this.screenGraphics, avatarB, 46, 106+2*h1);
            //标签
            drawWord02Label(this.screenGraphics, 3, 46, 106+3*h1, 70, 16);
            drawWord02Label(this.screenGraphics, 4, 132, 106+3*h1, 70, 16);
            // Each row shows chips after payment at x 145 and the signed change at x 101.
            drawChipCount(this.chips[0], 145, 109, 10, 12, this.screenGraphics, this.numberImage,1);
            drawChipCount(this.chips[1], 145, 106+h1+3, 10, 12, this.screenGraphics, this.numberImage,1);
            drawChipCount(this.chips[2], 145, 106+2*h1+3, 10, 12, this.screenGraphics, this.numberImage,1);
            drawBidDigits(bidValue, multiplier, 2, 121, 106+3*h1+3, 10, 12, this.screenGraphics);
            drawScoreDigits(this.chipDelta[0], 101, 109, 10, 12, this.screenGraphics);
            drawScoreDigits(this.chipDelta[1], 101, 106+h1+3, 10, 12, this.screenGraphics);
            drawScoreDigits(this.chipDelta[2], 101, 106+2*h1+3, 10, 12, this.screenGraphics);
            //画背景主场景按钮背景-菜单背景                                       
            this.screenGraphics.drawImage(this.bg02Image, 0, 320-46, 20);
            //画焦点状态按钮-返回按钮                                         
            drawHighlightBar(this.screenGraphics , 0, 0, 320-45, 56, 25);
            //画焦点状态按钮-下一局
            drawHighlightBar(this.screenGraphics , 1, 184, 320-45, 56, 25);
            
            //画软键
            drawSoftButton(0, this.screenGraphics);
            if (!this.someoneOut) {
        	   drawSoftButton(2, this.screenGraphics);
            } else { //某方输光退出按钮
               drawSoftButton(3, this.screenGraphics);
            }
            
            break;
         case 117: //游戏结束
            // blinkTick % 4 < 2 shows the quit text on two of every four frames.
            this.blinkTick += 1;
            this.screenGraphics.drawImage(this.bgImage, 0, 0, 20);
            //画背景主场景按钮背景-菜单背景                                       
            this.screenGraphics.drawImage(this.bg02Image, 0, 320-46, 20);
            this.screenGraphics.drawImage(this.gameOverImage, 120 - this.gameOverImage.getWidth() / 2, 140 - this.gameOverImage.getHeight() / 2, 20);
            if (this.blinkTick % 4 < 2) {
               this.screenGraphics.drawImage(this.quitImage, 120 - this.quitImage.getWidth() / 2, 280, 20);
            }
            break;
         case 119: //出牌后结算画面
        	// cardSelect goes back to 0 after every play, since the hand may now be shorter.
        	this.cardSelect = 0;
            // drawTable runs first, so the new play is on the table before doubling is checked.
            drawTable(this.screenGraphics);
            if (this.sortMode == 1) {
               this.hands[0] = TileHandAnalyzer.stripMelds(this.hands[0]);
            }else {
               sortHand(this.hands[0]);
            }
            
            // A play for which isSpecialPair or isQuad is true doubles the multiplier. The seat's
            // turn must still be current and its canPlay false, which holds only on the repaint
            // straight after it played. The seat's playCounts entry is raised here so the blocks
            // below do not raise it again.
            if ((TileHandAnalyzer.isSpecialPair(this.played[0])) || (TileHandAnalyzer.isQuad(this.played[0]))) {
               if ((this.currentTurn == 1) && (!this.canPlay0)) {
                  multiplier *= 2;
                  this.doubled = true;
                  this.soundPlayer.playEffect(4);
                  this.playCounts[0] += 1;
               }
            }
            if ((TileHandAnalyzer.isSpecialPair(this.played[1])) || (TileHandAnalyzer.isQuad(this.played[1]))) {
               if ((this.currentTurn == 2) && (!this.canPlay1)) {
                  multiplier *= 2;
                  this.doubled = true;
                  this.soundPlayer.playEffect(4);
                  this.playCounts[1] += 1;
               }
            }
            if ((TileHandAnalyzer.isSpecialPair(this.played[2])) || (TileHandAnalyzer.isQuad(this.played[2]))) {
               if ((this.currentTurn == 3) && (!this.canPlay2)) {
                  multiplier *= 2;
                  this.doubled = true;
                  this.soundPlayer.playEffect(4);
                  this.playCounts[2] += 1;
               }
            }
            
            // Spring: the landlord empties the hand while both farmers still hold all 17 dealt
            // cards. The multiplier doubles once more. playCounts is raised only if the block above
            // has not already counted this play.
            if (landlordIndex == 0) {
               if ((this.hands[0].size() == 0) && (this.hands[1].size() == 17) && 
                  (this.hands[2].size() == 17)) {
                  multiplier *= 2;
                  if (!this.doubled) {
                     this.playCounts[0] += 1;
                     this.soundPlayer.playEffect(1);
                  }
                  this.doubled = true;
               }
            } else if (landlordIndex == 1) {
               if ((this.hands[1].size() == 0) && (this.hands[0].size() == 17) && 
                  (this.hands[2].size() == 17)) {
                  multiplier *= 2;
                  if (!this.doubled) {
                     this.playCounts[1] += 1;
                     this.soundPlayer.playEffect(1);
                  }
                  this.doubled = true;
               }
            } else if (landlordIndex == 2) {
               if ((this.hands[2].size() == 0) && (this.hands[0].size() == 17) && 
                  (this.hands[1].size() == 17)) {
                  multiplier *= 2;
                  if (!this.doubled) {
                     this.playCounts[2] += 1;
                     this.soundPlayer.playEffect(1);
                  }
                  this.doubled = true;
               }
            }
            
            // An ordinary play adds one to the seat's playCounts entry, so playCounts counts plays
            // per seat in this hand.
            if (this.doubled == false) {
               if ((this.currentTurn == 1) && (!this.canPlay0)) {
                  this.soundPlayer.playEffect(1);
                  this.playCounts[0] += 1;
               }
               if ((this.currentTurn == 2) && (!this.canPlay1)) {
                  this.soundPlayer.playEffect(1);
                  this.playCounts[1] += 1;
               }
               if ((this.currentTurn == 3) && (!this.canPlay2)) {
                  this.soundPlayer.playEffect(1);
                  this.playCounts[2] += 1;
               }
            }
            
            // The landlord's playCounts equal to 1 with a farmer's hand empty means the landlord
            // played only once; this also doubles the multiplier. Example: one bonus play plus this
            // case takes the multiplier from 1 to 4.
            if (landlordIndex == 0) {
               if ((this.playCounts[0] == 1) && 
                  ((this.hands[1].size() == 0) || (this.hands[2].size() == 0))) {
                  multiplier *= 2;
                  this.doubled = true;
               }
            } else if (landlordIndex == 1) {
               if ((this.playCounts[1] == 1) && 
                  ((this.hands[0].size() == 0) || (this.hands[2].size() == 0))) {
                  multiplier *= 2;
                  this.doubled = true;
               }
            } else if ((landlordIndex == 2) && 
               (this.playCounts[2] == 1)) {
               if ((this.hands[0].size() == 0) || (this.hands[1].size() == 0)) {
                  multiplier *= 2;
                  this.doubled = true;
               } 
            }
            
            // Any doubling first shows the 2x screen (state 130). That state repeats the win check
            // and turn advance below after four ticks and clears doubled.
            if (this.doubled) {
               this.state = 130;
               this.waitTicks = 0;
            } else {
               // Without doubling, the same frame checks for an empty hand. Seats are checked in
               // order 0, 1, 2 and the first empty one wins; otherwise the turn moves on and
               // roundCount counts the completed turn.
               for (int t = 0; t < this.hands[0].size(); t++) {
                  drawHandCard(this.screenGraphics, t);
               }
               
               this.screenGraphics.drawImage(this.pointerImage, this.cardSelect * 11 + 6 - 2, 223 - animOffset, 20);
               
               if (this.hands[0].size() == 0) {
                  this.winner = 0;
                  settleRound();
               } else if (this.hands[1].size() == 0) {
                  this.winner = 1;
                  settleRound();
               } else if (this.hands[2].size() == 0) {
                  this.winner = 2;
                  settleRound();
               } else {
                  advanceTurn();
                  this.roundCount += 1;
                  // The new turn goes to the human's input state 114 or to the computer step 115.
                  if (this.currentTurn == 1) {
                     this.state = 114;
                     this.stateTick = 0;
                     RepaintThread.delayMillis = 200;
                  } else {
                     this.state = 115;
                     RepaintThread.delayMillis = 400;
                  }
               }
            }
            
            drawSoftButton(0, this.screenGraphics);
            break;
         case 120: //本局结束
            // Shows the final table. The winner's bubble is drawn on even ticks, so it blinks, and
            // after 12 ticks the result screen (116) follows.
            this.stateTick += 1;
            drawTable(this.screenGraphics);
            sortHand(this.hands[0]);
            for (int t = 0; t < this.hands[0].size(); t++) {
               drawHandCard(this.screenGraphics, t);
            }
            // The pointer is drawn without animOffset here, so it holds still.
            this.screenGraphics.drawImage(this.pointerImage, this.cardSelect * 11 + 6 - 2, 223, 20);
            drawSoftButton(0, this.screenGraphics);
            if (this.stateTick % 2 == 0) {
               switch (this.winner) {
               case 0:
                  drawBubbleSlot(this.screenGraphics, 1, 120 - this.bubbleImage.getWidth() / 2, 180, 63, 30);
                  drawWordLabel(this.screenGraphics, 5, 120 - this.bubbleImage.getWidth() / 2 + 7, 184, 48, 16);
                  break;
               case 1:
                  drawBubbleSlot(this.screenGraphics, 0, 4, 117, 63, 30);
                  drawWordLabel(this.screenGraphics, 5, 12, 126, 48, 16);
                  break;
               case 2:
                  drawBubbleSlot(this.screenGraphics, 0, 114, 115, 63, 30);
                  drawWordLabel(this.screenGraphics, 5, 122, 124, 48, 16);
                  break;
               default:
                  break;
               }
            }
            if (this.stateTick > 11) {
               this.state = 116;
            }
            break;
         case 121: //开始新一局
            // startNewGame deals and sets state 128 in the same call.
            startNewGame();
            break;
         case 122: //游戏退出状态等待
            // One frame of the wait notice is drawn before state 123 calls destroyApp.
            this.screenGraphics.setColor(255, 255, 255);
            this.screenGraphics.fillRect(0, 0, 240, 300);
            this.screenGraphics.setColor(0, 0, 0);
            this.screenGraphics.drawString("请稍候...", 120, 150, 17);
            this.state = 123;
            break;
         case 123: //游戏退出状态保存游戏数据 (destroyApp saves)
            ((CardGame)this.midlet).destroyApp(true);
            break;
         case 124: //叫分状态
            // The bidding input screen. keyPressed moves the flags and confirms. waitTicks is
            // zeroed every frame so state 126 counts from 0.
            drawPlayScene(this.screenGraphics);
            drawSoftButton(3, this.screenGraphics);
            this.waitTicks = 0;
            break;
         case 125: //电脑叫分
             // The computer bids from evaluatePower of findBestPlay of its hand: 0 or less bids 3,
             // 1 to 3 bids 2, 4 to 6 bids 1, 7 or more bids 0. A bid not above the human's is cut
             // to 0. Example: power 2 gives 2, and with bids[0] at 2 it becomes 0.
             if (this.currentTurn == 2) {
                int power = 0;
                if ((power = TileHandAnalyzer.evaluatePower(TileHandAnalyzer.findBestPlay(this.hands[1]))) <= 0) {
                   bids[1] = 3;
                } else if ((power > 0) && (power <= 3)) {
                   bids[1] = 2;
                } else if ((power > 3) && (power < 7)) {
                   bids[1] = 1;
                } else if (power >= 7) {
                   bids[1] = 0;
                }
                if (bids[1] <= bids[0]) {
                   bids[1] = 0;
                }
             }
             
             if (this.currentTurn == 3) {
                int power = 0;
                if ((power = TileHandAnalyzer.evaluatePower(TileHandAnalyzer.findBestPlay(this.hands[2]))) <= 0) {
                   bids[2] = 3;
                } else if ((power > 0) && (power <= 3)) {
                   bids[2] = 2;
                } else if ((power > 3) && (power < 7)) {
                   bids[2] = 1;
                } else if (power >= 7) {
                   bids[2] = 0;
                }
                // Seat 2 must beat the highest earlier bid: the human's when seat 1 did not bid,
                // otherwise seat 1's. With the human bidding first, this keeps nonzero bids
                // strictly rising.
                if (bids[1] == 0) {
                   if (bids[2] <= bids[0]) {
                      bids[2] = 0;
                   }
                } else if (bids[2] <= bids[1]) {
                   bids[2] = 0;
                }
             }

             // The bid is shown in state 126 for four frames before bidding moves on.
             this.state = 126;
             this.waitTicks = 0;
             break;
         case 126:  //叫分状态
             // Each frame redraws the bids, then after four frames the result is decided.
             this.waitTicks += 1;
             drawPlayScene(this.screenGraphics);
             if (this.waitTicks > 3) {
                // Any bid of 3 ends bidding at once. currentTurn still names that bidder, and
                // state 127 makes it the landlord.
                if ((bids[0] == 3) || (bids[1] == 3) || (bids[2] == 3)) {
                   this.state = 127;
                } else {
                   // nextBidder moves to the next bidder and returns true once three bids have
                   // been made.
                   this.biddingDone = nextBidder();
                   if (!this.biddingDone) {
                      if (this.currentTurn == 1) {
                         this.state = 124;
                      } else {
                         this.state = 125;
                      }
                   } else if ((bids[0] == 0) && (bids[1] == 0) && (bids[2] == 0)) {
                      // Three bids with none made lead to a redeal (129).
                      this.state = 129;
                      this.dealTick = 0;
                   } else {
                      // Otherwise the highest bidder becomes currentTurn. Nonzero bids strictly
                      // rise, so ties occur only at 0. Example: bids 1, 0, 2 give currentTurn 3.
                      if (bids[0] > bids[1]) {
                         if (bids[0] > bids[2]) {
                            this.currentTurn = 1;
                         } else {
                            this.currentTurn = 3;
                         }
                      } else if (bids[1] > bids[2]) {
                         this.currentTurn = 2;
                      } else if (bids[1] < bids[2]) {
                         this.currentTurn = 3;
                      }
                      this.state = 127;
                   }
                }
             }
             break;
         case 127:  //决定地主
             // The landlord receives the three deckCards and takes the first turn of the hand.
             if (this.currentTurn == 1) {
                giveLandlordCards();
                this.state = 114;
                this.stateTick = 0;
                RepaintThread.delayMillis = 200;
                // landlordIndex is set after giveLandlordCards, which finds the landlord's hand
                // from currentTurn.
                landlordIndex = 0;
                bidValue = bids[0];
             } else {
                giveLandlordCards();
                this.state = 115;
                RepaintThread.delayMillis = 400;
                if (this.currentTurn == 2) {
                   landlordIndex = 1;
                   bidValue = bids[1];
                } else if (this.currentTurn == 3) {
                   landlordIndex = 2;
                   bidValue = bids[2];
                }
             }
             break;
         case 128: //发牌动画
            this.dealTick += 1;
            // Each tick shows one more card per hand until 17 are shown.
            if (this.dealTick < 18) {
               drawDealing(this.screenGraphics);
            } else {
               // currentTurn becomes 1, so the human always bids first and bidding runs 1, 2, 3.
               this.currentTurn = 1;
               if (this.currentTurn == 1) {
                  this.state = 124;
               } else {
                  this.state = 125;
               }
            }
            break;
         case 129: //无人叫分，重新发牌
            this.dealTick += 1;
            // The notice stays for six frames before the redeal.
            this.screenGraphics.drawImage(this.dealAgainImage, 120 - this.dealAgainImage.getWidth() / 2, 150 - this.dealAgainImage.getHeight() / 2, 20);
            // bidCount is reset so the new deal gets three fresh bids.
            if (this.dealTick > 5) {
               this.dealTick = 0;
               bidCount = 0;
               startNewGame();
            }
            break;
         case 130: //输出 2x 图像
            this.waitTicks += 1;
            this.screenGraphics.drawImage(this.multiplierImage, 120 - 
               this.multiplierImage.getWidth() / 2, 150 - 
               this.multiplierImage.getHeight() / 2, 20);
            for (int t = 0; t < this.hands[0].size(); t++) {
               drawHandCard(this.screenGraphics, t);
            }
            this.screenGraphics.drawImage(this.pointerImage, this.cardSelect * 11 + 6 - 2, 223, 20);
            if (this.waitTicks > 3) {
               this.doubled = false;
               if (this.hands[0].size() == 0) {
                  this.winner = 0;
                  settleRound();
               } else if (this.hands[1].size() == 0) {
                  this.winner = 1;
                  settleRound();
               } else if (this.hands[2].size() == 0) {
                  this.winner = 2;
                  settleRound();
               } else {
                  advanceTurn();
                  this.roundCount += 1;
                  if (this.currentTurn == 1) {
                     this.state = 114;
                     this.stateTick = 0;
                     RepaintThread.delayMillis = 200;
                  } else {
                     this.state = 115;
                     RepaintThread.delayMillis = 400;
                  }
               }
            }
            drawSoftButton(0, this.screenGraphics);
            break;
         case 131: //选择人物形象
         	// The avatar screen; keyPressed moves the figures and the soft left key starts the
         	// game.
         	this.screenGraphics.drawImage(this.bgImage, 0, 0, 20);
         	//画背景主场景按钮背景-菜单背景                                       
         	this.screenGraphics.drawImage(this.bg02Image, 0, 320-46, 20);
         	this.screenGraphics.drawImage(this.menuBgImage, 0, 0, 20);
         	this.screenGraphics.drawImage(this.logoImage, 240-75, 0, 20);
         	this.screenGraphics.drawImage(this.bg03Image, 120-(this.bg03Image.getWidth()/2), 150-(this.bg03Image.getHeight()/2), 20);
         	drawTiledButtonAlt(this.screenGraphics, 0, 3, 5, 64, 16, this.settingImage);
         	//画焦点状态按钮-返回按钮                                         
        	drawHighlightBar(this.screenGraphics , 0, 0, 320-45, 56, 25);
        	//画焦点状态按钮-确定按钮
        	drawHighlightBar(this.screenGraphics , 1, 184, 320-45, 56, 25);
        	//画软键
        	drawSoftButton(3 ,this.screenGraphics);
        	drawSoftButton(4 ,this.screenGraphics);
        	//画选择人物
            drawSelectPlayer(this.screenGraphics);
        	break;
        case 132: //暂停菜单
            drawPauseMenu(this.screenGraphics);
        	break;
        case 133: //声音设置
      		drawSoundMenu(this.screenGraphics);
        	break;
        case 134: //设置菜单
         	this.screenGraphics.drawImage(this.bgImage, 0, 0, 20);
         	//画背景主场景按钮背景-菜单背景                                       
         	this.screenGraphics.drawImage(this.bg02Image, 0, 320-46, 20);
         	this.screenGraphics.drawImage(this.menuBgImage, 0, 0, 20);
         	this.screenGraphics.drawImage(this.logoImage, 240-75, 0, 20);
         	this.screenGraphics.drawImage(this.bg03Image, 120-(this.bg03Image.getWidth()/2), 150-(this.bg03Image.getHeight()/2), 20);
        	//画焦点状态按钮-返回按钮                                         
        	drawHighlightBar(this.screenGraphics , 0, 0, 320-45, 56, 25);
        	drawHighlightBar(this.screenGraphics , 1, 184, 320-45, 56, 25);
        	//画软键
        	drawSoftButton(3 , this.screenGraphics);
        	drawSoftButton(4 , this.screenGraphics);
        	//画设置选项
        	drawSettingMenu(this.screenGraphics);
        	break;
        // Shown for 11 frames, then the pay prompt (141).
        case 140:
        	//试用结束提示界面
        	timer++;
        	drawTrialOver(this.screenGraphics);
        	if(timer > 10)
			{
				this.state = 141;
				timer = 0;
			}
      	  break;
        case 141://付费界面
      	  	drawPayPrompt(this.screenGraphics); 	
      	  break;	
        case 142://算费
      	 	// Until k() matches u or t, the wait image is drawn each frame. Either match shows
      	 	// drawPayResult for 9 frames and returns to the main menu.
      	 	if(BundledMIDlet.k() == BundledMIDlet.u){
	         	timer++;
	         	drawPayResult(this.screenGraphics,true); 
	            if(timer > 8){
	           	 	this.state =113; 
	           	 	timer = 0;
	            }	
	        	break; 
      	 	}else if(BundledMIDlet.k() == BundledMIDlet.t){
      			timer++;
      			drawPayResult(this.screenGraphics,false); 
      			if(timer > 8){
      			 	this.state =113;
      			 	timer = 0;
      			}
      			break;
      		}else{	
      			drawWaitBlink(this.screenGraphics,3L);
      			break;
      	  	}
        // Reached from game over when isHighScore is true; clears the area and hands control to
        // the midlet's name entry.
        case 888: 
       	 this.screenGraphics.setColor(255, 255, 255);
         this.screenGraphics.fillRect(0, 0, 240, 300);
         ((CardGame)this.midlet).showNameEntry();
       	 break;
        default:
         break;
      }
      // With a back buffer, the screen is cleared to black and the buffer's 300 px game area
      // copied 10 px down, clipped to rows 10 to 309.
      if (this.screenHeight != 300) {
         g.setColor(0, 0, 0);
         g.fillRect(0, 0, 240, 320);
         g.setClip(0, 10, 240, 300);
         g.drawImage(this.backBuffer, 0, 10, 20);
         g.setClip(0, 0, 240, 320);
     }
   }

   /**
    * Centres logo 1 in the 240 by 300 area.
    */
   private static void drawLogo1(Graphics g)
   {
      g.drawImage(logo1Image, (240 - logo1Image.getWidth()) / 2, (300 - logo1Image.getHeight()) / 2, 20);
   }
   private static void drawLogo2(Graphics g) {
      g.drawImage(logo2Image, (240 - logo2Image.getWidth()) / 2, (300 - logo2Image.getHeight()) / 2, 20);
   }
   /**
    * Drops the splash images so they can be collected before the main sprites load.
    */
   private static void releaseLogoImages() {
      frontImage = null;
      bounceImage = null;
      logo1Image = null;
      logo2Image = null;
   }
   /**
    * A failed load prints a message and leaves the remaining logo fields null.
    */
   private static void loadLogoImages() {
      try {
         frontImage = Image.createImage("/frontpage.png");
         bounceImage = Image.createImage("/mbounce.png");
         logo1Image = Image.createImage("/logo1.png");
         logo2Image = Image.createImage("/logo2.png");
      } catch (Exception e) {
         System.out.println("load logo pic error");
      }
   }

   private static void drawFrontPage(Graphics g) {
      g.drawImage(frontImage, 0, 0, 20);
   }
   private static void drawBounceLogo(Graphics g) {
      g.drawImage(bounceImage, (240 - bounceImage.getWidth()) / 2, (300 - bounceImage.getHeight()) / 2, 20);
   }
   /**
    * keyPressed also accepts the negated codes for both soft keys.
    */
   public static int softLeftKey = -6;
   public static int softRightKey = -7;
   /**
    * buttonImage is a row of 48 px cells and option picks cell option. Options 0 and 4 go in the
    * right-hand 48 by 16 slot at x 192, the others in the left slot at x 0. Example: option 4
    * shifts the sheet to x 0, so cell 4 lands at 192. The clip is reset to the 240 by 300 area on
    * exit.
    */
   private void drawSoftButton(int option, Graphics g)
   {
      switch (option)
      {
      case 0:
         g.setClip(192, 282, 48, 16);
   		 g.drawImage(this.buttonImage, 192 - option * 48, 282, 20);
         break;
      case 1:
         g.setClip(0, 282, 48, 16);
         g.drawImage(this.buttonImage, 0 - option * 48, 282, 20);
         break;
      case 2:
         g.setClip(0, 282, 48, 16);
         g.drawImage(this.buttonImage, 0 - option * 48, 282, 20);
         break;
      case 3:
         g.setClip(0, 282, 48, 16);
         g.drawImage(this.buttonImage, 0 - option * 48, 282, 20);
         break;
      case 4:
         g.setClip(192, 282, 48, 16);
   		 g.drawImage(this.buttonImage, 192 - option * 48, 282, 20);
         break;
      case 5:
         g.setClip(0, 282, 48, 16);
         g.drawImage(this.buttonImage, 0 - option * 48, 282, 20);
         break;
      case 6:
         g.setClip(0, 282, 48, 16);
		 g.drawImage(this.buttonImage, 0 - option * 48, 282, 20);
         break;
      default:
         break;
      }
      g.setClip(0, 0, 240, 300);
   }

   public final void showNotify(){}
   public final void keyReleased(int code){}
   /**
    * Soft keys and digit keys keep action at -99 and skip getGameAction, so the digits act through
    * their key codes. The first switch handles the current state. The second sees the state as the
    * first left it and handles the pay prompt.
    */
   public final void keyPressed(int keyCode)
   {
      int action = -99;
      if ((keyCode == softRightKey) || 
         (keyCode == -softRightKey) || 
         (keyCode == softLeftKey) || 
         (keyCode == -softLeftKey) ||
         (keyCode == '0') || 
         (keyCode == '1') || 
         (keyCode == '2') || 
         (keyCode == '3') || 
         (keyCode == '4') || 
         (keyCode == '5') || 
         (keyCode == '6') || 
         (keyCode == '7') || 
         (keyCode == '8') || 
         (keyCode == '9')) {
         action = -99;
      } else {
         action = getGameAction(keyCode);
      }
      switch (this.state) {
         case 113:
            if (action == UP) {
               // Adding 4 before subtracting keeps the modulo non-negative: 0 goes to 3.
               menuSelection = (menuSelection + 4 - 1) % 4;
            } else if (action == DOWN) {
               menuSelection = (menuSelection + 1) % 4;
            } else if ((keyCode == softLeftKey) || 
              (keyCode == -softLeftKey)) {
                // Start: when registered is true, a game starts only while trialUses is below 3,
                // and the count is then raised; at 3 the trial-over screen follows. When it is
                // false, the avatar screen opens with every menu cursor reset.
                if (menuSelection == 0) {
	         	  registered = BundledMIDlet.a(0);
		     	  if(registered){
		     		  if(trialUses < 3){
		                  resetGame();
		                  startNewGame();
		                  this.currentTurn = 1;
		        		  this.state =128;
		        	  }else{
		        		  this.state =140;
		        	  }
		        	  if(trialUses <3){
		        		  trialUses++;
		        	  }
		     	  }
		     	  else{
		     		  this.state = 131;
		     		  LandlordCanvas.menuSelection = 0; 
		     		  LandlordCanvas.skinNext = 1;
		     		  LandlordCanvas.skinCurrent = 0;
		     		  LandlordCanvas.menuCursor = 0;
		     		  LandlordCanvas.soundCursor = 0;
		     		  LandlordCanvas.settingCursor = 0;
		          }
                }else if (menuSelection == 1) { //处理声音选项
                	this.state = 133;
                } else if (menuSelection == 2) { //处理设置选项
                	this.state = 134;
                } else if (menuSelection == 3) { //退出游戏
                	this.state = 122;
                }
             }
            break;

         case 114:  //用户开始回合状态
            // While the wrong-card notice is up, any key only clears it and unmarks every card in
            // the hand.
            if (this.showingWrong) {
               this.showingWrong = false;
               for (int t = 0; t < this.hands[0].size(); t++) {
                  this.cardLabels.setElementAt("82", t);
               }
            } else if (this.currentTurn == 1) {
               // Soft right opens the pause menu, remembering 114 for resume.
               if ((keyCode == softRightKey) || 
                  (keyCode == -softRightKey)) {
            	   this.savedState = this.state;
	         	   this.state = 132;
	         	   this.paused = true;
	            } else if ((keyCode == softLeftKey) || 
                  (keyCode == -softLeftKey)) {
                  // Soft left plays the marked cards. With none marked it passes, which is allowed
                  // only after the first turn and when at least one computer seat's flag is false.
                  if (!allUnmarked()) {
                     // roundCount 0 means no turn has completed since resetGame, so the marked
                     // cards only need a nonzero hand type.
                     if (this.roundCount == 0) {
                        for (int t = 0; t < this.hands[0].size(); t++) {
                           if (Integer.parseInt(this.cardLabels.elementAt(t) + "") == 77) {
                              this.playedThisTurn.addElement((this.hands[0].elementAt(t)));
                           }
                        }
                        // Type 0 rejects the selection: the notice shows and the state stays 114.
                        if (TileHandAnalyzer.getHandType(this.playedThisTurn) == 0) {
                           this.playedThisTurn.removeAllElements();
                           this.state = 114;
                           this.showingWrong = true;
                           this.stateTick = 0;
                        } else {
                           // Each card's label is removed at the card's current position before
                           // the card leaves the hand, keeping cardLabels aligned with hands[0].
                           for (int s = 0; s < this.playedThisTurn.size(); s++) {
                        	  this.played[0].addElement(((Card)this.playedThisTurn.elementAt(s)));
                              this.cardLabels.removeElementAt(this.hands[0].indexOf(((Card)this.playedThisTurn.elementAt(s))));
                              this.hands[0].removeElement(((Card)this.playedThisTurn.elementAt(s)));
                           }
                           this.state = 119;
                           this.canPlay0 = false;
                        }
                     } else if ((this.currentTurn != 1) || (!this.canPlay1) || (!this.canPlay2)) {
                        // Following a computer play, with either computer flag false: the marked
                        // cards need a nonzero type and must satisfy isBetterThan(playedThisTurn,
                        // marked cards).
                        Vector temp_c = new Vector();
                        for (int t = 0; t < this.hands[0].size(); t++) {
                           if (Integer.parseInt(this.cardLabels.elementAt(t) + "") == 77) {
                              temp_c.addElement((this.hands[0].elementAt(t)));
                           }
                        }
                        if (TileHandAnalyzer.getHandType(temp_c) == 0) {
                           temp_c.removeAllElements();
                           this.state = 114;
                           this.showingWrong = true;
                           this.stateTick = 0;
                        } else if (TileHandAnalyzer.isBetterThan(this.playedThisTurn, temp_c)) {
                           // On success the table play and the human's played pile are replaced by
                           // the marked cards.
                           this.played[0].removeAllElements();
                           this.playedThisTurn.removeAllElements();
                           for (int t = 0; t < temp_c.size(); t++) {
                        	  this.played[0].addElement(((Card)temp_c.elementAt(t)));
                              this.playedThisTurn.addElement((temp_c.elementAt(t)));
                              this.cardLabels.removeElementAt(this.hands[0].indexOf(((Card)this.playedThisTurn.elementAt(t))));
                              this.hands[0].removeElement((this.playedThisTurn.elementAt(t)));
                           }
                           this.state = 119;
                           this.canPlay0 = false;
                        } else {
                           this.showingWrong = true;
                           this.state = 114;
                           this.stateTick = 0;
                        }
                     } else {
                        // Both computers passed, so the human leads: played[0] and the table play
                        // are cleared and any nonzero type is accepted.
                        this.playedThisTurn.removeAllElements();
                        this.played[0].removeAllElements();
                        for (int t = 0; t < this.hands[0].size(); t++) {
                           if (Integer.parseInt(this.cardLabels.elementAt(t) + "") == 77) {
                              this.playedThisTurn.addElement((this.hands[0].elementAt(t)));
                           }
                        }
                        if (TileHandAnalyzer.getHandType(this.playedThisTurn) == 0) {
                           this.playedThisTurn.removeAllElements();
                           this.state = 114;
                           this.showingWrong = true;
                           this.stateTick = 0;
                        } else {
                           for (int s = 0; s < this.playedThisTurn.size(); s++) {	   
                        	  this.played[0].addElement(((Card)this.playedThisTurn.elementAt(s)));
                              this.cardLabels.removeElementAt(this.hands[0].indexOf(((Card)this.playedThisTurn.elementAt(s))));
                              this.hands[0].removeElement(((Card)this.playedThisTurn.elementAt(s)));
                           }
                           this.state = 119;
                           this.canPlay0 = false;
                        }
                     }
                  } else if ((this.roundCount != 0) && ((!this.canPlay1) || (!this.canPlay2))) {
                     // Pass: the human's flag goes true and the pass is counted, leaving
                     // playedThisTurn for the next seat.
                     this.canPlay0 = true;
                     this.state = 119;
                     this.passCounts[0] += 1;
                  }
               } else if ((keyCode == '4') || (action == LEFT)) {
                  // cardSelect wraps: left from 0 goes to the last card, right from the last goes
                  // to 0.
                  this.cardSelect -= 1;
                  if (this.cardSelect < 0) {
                     this.cardSelect = (this.hands[0].size() - 1);
                  }
               } else if ((keyCode == '6') || (action == RIGHT)) {
                  this.cardSelect += 1;
                  if (this.cardSelect > this.hands[0].size() - 1) {
                     this.cardSelect = 0;
                  }
               } else if ((keyCode == '2') || (action == UP)) {
                  // Up marks and down unmarks the card under the pointer; fire toggles it.
                  this.cardLabels.setElementAt("77", this.cardSelect);
               } else if ((keyCode == '8') || (action == DOWN)) {
                  this.cardLabels.setElementAt("82", this.cardSelect);
               } else if ((keyCode == '5') || (action == FIRE)) {
                  if (Integer.parseInt(this.cardLabels.elementAt(this.cardSelect) + "") == 77) {
                     this.cardLabels.setElementAt("82", this.cardSelect);
                  } else {
                     this.cardLabels.setElementAt("77", this.cardSelect);
                  }
               } else if (keyCode == KEY_NUM0) {
                  // The 0 key toggles the hand between sortHand order and stripMelds order.
                  if (this.sortMode == 0) {
				     this.sortMode = 1;
                  } else {
                     this.sortMode = 0;
                  }
               }
            }
            break;
         case 115:
         case 119:
         case 128:
        	 // During the computer step, settling and dealing, only the pause key is handled.
        	 if ((keyCode == softRightKey) || 
	                  (keyCode == -softRightKey)) {
        		    this.savedState = this.state;
		        	this.state = 132;
		        	this.paused = true;
		        }
            break;
         case 116:
            System.out.println("asdfgsdagsadgsadgsdg   " + registered + trialUses);
        	//回合结算后按软键进入下一局
            if ((keyCode == softLeftKey) || 
              (keyCode == -softLeftKey)){
         	 // Next hand: when registered is true and trialUses has reached 3, the trial-over
         	 // screen follows. Otherwise all per-hand state is cleared, while chips, roundCount
         	 // and the avatars carry over.
         	 registered = BundledMIDlet.a(0);
         	 if(registered && trialUses >2){
        		 this.state = 140;
        	}
            else{
                this.selectedCards.removeAllElements();
                this.cardPool1.removeAllElements();
                this.cardPool2.removeAllElements();
                this.cardPool3.removeAllElements();
                this.cardPool4.removeAllElements();
                this.played[0].removeAllElements();
                this.played[1].removeAllElements();
                this.played[2].removeAllElements();
                this.playedThisTurn.removeAllElements();
                this.deckCards.removeAllElements();
                this.hands[0].removeAllElements();
                this.hands[1].removeAllElements();
                this.hands[2].removeAllElements();
                this.discards.removeAllElements();
                this.cardLabels.removeAllElements();
                for (int t = 0; t < 20; t++) {
                   this.cardLabels.addElement(this.defaultLabels[t]);
                }
                this.stateTick = 0;
                this.cardSelect = 0;
                this.canPlay0 = true;
                this.canPlay1 = true;
                this.canPlay2 = true;
                this.passCounts[0] = 0;
                this.passCounts[1] = 0;
                this.passCounts[2] = 0;
                this.showingWrong = false;
                this.biddingDone = false;
                bidCount = 0;
                bids[0] = 0;
                bids[1] = 0;
                bids[2] = 0;
                this.bidFlags[0] = "Y";
                this.bidFlags[1] = "N";
                this.bidFlags[2] = "N";
                this.bidFlags[3] = "N";
                landlordIndex = 0;
                bidValue = 0;
                multiplier = 1;
                this.doubled = false;
                this.chipDelta[0] = 0;
                this.chipDelta[1] = 0;
                this.chipDelta[2] = 0;
                this.playCounts[0] = 0;
                this.playCounts[1] = 0;
                this.playCounts[2] = 0;
                this.dealTick = 0;
                this.blinkTick = 0;
                // A seat with no chips ends the game (117) instead of dealing again.
                if(this.someoneOut==true){
                	this.state = 117;	
                }else{
                	this.state = 121;
                	this.frameTick = 0;
                }
              }

	         if(registered){
	        	 BundledMIDlet.a(1);
	         }
	         
	         // After the soft left key, trialUses is raised while registered is true and the count
	         // is below 3.
	         if(registered == true && trialUses < 3){
	        	 trialUses ++; 
	         }
         	} else if ((keyCode == softRightKey) || 
                  (keyCode == -softRightKey)) {
               this.savedState = this.state;
               this.state = 132;
               this.paused = true;
            }
            break;
         case 117:
            // Any key leaves game over: to name entry (888) when the human's chips make the table,
            // otherwise to the main menu.
            this.blinkTick = 0;
            this.paused = false;
            if (isHighScore()) {
               this.state = 888;
            } else {
               this.state = 113;
            }
            break;
         case 120:
        	 if ((keyCode == softRightKey) || 
	                  (keyCode == -softRightKey)) {
        		    this.savedState = this.state;
		         	this.state = 132;
		         	this.paused = true;
       		  }
            break;
         case 124:
        	 if ((keyCode == softLeftKey) || 
           	  (keyCode == -softLeftKey)) {
	              // The index of the "Y" flag is the human's bid, 0 to 3; state 126 then shows it.
	              for (int t = 0; t < 4; t++) {
	                 if (this.bidFlags[t] == "Y") {
	                	bids[0] = t;
	                    break;
	                 }
	              }
	              this.state = 126;
	              this.blinkTick = 0;
            }else if ((keyCode == softRightKey) || 
                    (keyCode == -softRightKey)) {
            	this.savedState = this.state;
	         	this.state = 132;
	         	this.paused = true;
           	}
            else if ((keyCode == '4') || (action == LEFT)) {
                 // Moves the single "Y" one slot left, wrapping 0 to 3. The break stops the loop
                 // after the move, so the changed t is not used again.
                 for (int t = 0; t < 4; t++) {
                    if (this.bidFlags[t] == "Y") {
                       this.bidFlags[t] = "N";
                       if ((t - 1) < 0) {
                          t = 3;
                       } else {
                          t--;
                       }
                       this.bidFlags[t] = "Y";
                       break;
                    }
                 }
              }
            else if ((keyCode == '6') || (action == RIGHT)) {
                // Moves the single "Y" one slot right, wrapping 3 to 0, with the same break.
                for (int t = 0; t < 4; t++) {
                    if (this.bidFlags[t] == "Y") {
                       this.bidFlags[t] = "N";
                       if (++t > 3){
                          t = 0;
                       }
	              this.bidFlags[t] = "Y";
	              break;
	              }
               }
            }
            break;
	    case 131:
	    	 if (action == LEFT) {
	    		 // Both indices step together modulo 6, keeping skinNext one ahead of skinCurrent.
	    		 LandlordCanvas.skinCurrent = (LandlordCanvas.skinCurrent + 6 - 1) % 6;
	    		 LandlordCanvas.skinNext = (LandlordCanvas.skinNext + 6 - 1) % 6;
              } else if (action == RIGHT) {
            	  LandlordCanvas.skinCurrent = (LandlordCanvas.skinCurrent + 1) % 6;
            	  LandlordCanvas.skinNext = (LandlordCanvas.skinNext + 1) % 6;
              } else if ((keyCode == softRightKey) || 
    	                  (keyCode == -softRightKey)) {
    	         this.state = 113;
              }else if ((keyCode == softLeftKey) || 
                      (keyCode == -softLeftKey)) {
            	  // resetGame must run first: it sets seatAvatar back to 0, and startNewGame then
            	  // sets it from skinNext. The state is still 131 at that call, so new opponents
            	  // are drawn.
            	  resetGame();
            	  startNewGame();
            	  if(!registered){
	            	  BundledMIDlet.a(1);
            	  }
              }
              break;
	    case 132:  
	       if (action == UP) {
               menuCursor = (menuCursor + 4 - 1) % 4;
            } else if (action == DOWN) {
               menuCursor =(menuCursor + 1) % 4;
            } else if ((keyCode == softLeftKey) || 
              (keyCode == -softLeftKey)) {
            	// Item 0 resumes savedState. Item 1 restarts exactly as the main menu's start item
            	// does. Item 2 opens sound with paused still set, so it returns here. Item 3
            	// returns to the main menu.
            	if (menuCursor == 0) {
            		this.state = this.savedState;
                }else if (menuCursor == 1) {
    	         	  registered = BundledMIDlet.a(0);
    		     	  if(registered){
    		     		  if(trialUses < 3){
    		                  resetGame();
    		                  startNewGame();
    		                  this.currentTurn = 1;
    		        		  this.state =128;
    		        	  }else{
    		        		  this.state =140;
    		        	  }
    		        	  if(trialUses <3){
    		        		  trialUses++;
    		        	  }
    		     	  }
    		     	  else{
    		     		  this.state = 131;
    		     		  LandlordCanvas.menuSelection = 0; 
    		     		  LandlordCanvas.skinNext = 1;
    		     		  LandlordCanvas.skinCurrent = 0;
    		     		  LandlordCanvas.menuCursor = 0;
    		     		  LandlordCanvas.soundCursor = 0;
    		     		  LandlordCanvas.settingCursor = 0;
    		          }
                }else if (menuCursor == 2) {
                	this.state = 133;
                }else if (menuCursor == 3) {//回到主界面
                	this.paused = false;
                	this.state = 113;
                }
             }
            break;
	    case 133:
	       if (action == LEFT) {
	          // Only two positions exist: left selects 0 and right selects 1.
	          if (soundCursor == 1) {
	             soundCursor = 0;
	          }
	       } else if (action == RIGHT) {
	          if (soundCursor == 0) {
	             soundCursor = 1;
	          }
	       } else if ((keyCode == softLeftKey) || 
	             (keyCode == -softLeftKey)) {
	          if (soundCursor == 0) {
	             enableSound();
	          } else if (soundCursor == 1) {
	             disableSound();
	          }
	          // Either soft key returns to the screen that opened this one, as recorded by paused.
	          if (this.paused) {
	             this.state = 132;
	          } else {
	             this.state = 113;
	          }
	       } else if ((keyCode == softRightKey) || 
	             (keyCode == -softRightKey)) {
	          if (this.paused) {
	             this.state = 132;
	          } else {
	             this.state = 113;
	          }
	       }
	       break;
	    case 134:
	       if (action == UP) {
	          settingCursor = (settingCursor + 4 - 1) % 4;
	       } else if (action == DOWN) {
	          settingCursor = (settingCursor + 1) % 4;
	       } else if ((keyCode == softLeftKey) || 
	             (keyCode == -softLeftKey)) {
	          // Items call the midlet's help, about, ranking and credits screens in that order;
	          // the state stays 134.
	          if (settingCursor == 0) {
	             ((CardGame)this.midlet).showHelp();
	          } else if (settingCursor == 1) {
	             ((CardGame)this.midlet).showAbout();
	          } else if (settingCursor == 2) {
	             ((CardGame)this.midlet).showRanking();
	          } else if (settingCursor == 3) {
	             ((CardGame)this.midlet).showCredits();
	          }
	       } else if ((keyCode == softRightKey) || 
	             (keyCode == -softRightKey)) {
	          this.state = 113;
	       }
	       break;
         default:
           break;
         }
      // This switch sees the state left by the first switch. States 140 to 142 have no case above,
      // so keys on those screens are handled only here.
      switch (this.state) {
	         case 140:
	        	 //试用次数结束提示 
	            break;
	         case 141:
		         if ((keyCode == softLeftKey) || 
		               (keyCode == -softLeftKey)) {
		        	 //发起付费
		        	 try{
		        		 BundledMIDlet.a((byte) 1);
		        	 }catch(Exception e)
		        	 {
		        		 System.out.println("send smsPayment err");
		        	 }
		        	 // The state moves to 142 whether or not the call above threw.
		        	 this.state = 142;
		         }else if ((keyCode == softRightKey) || 
		                   (keyCode == -softRightKey)) {
		        	 this.state = 113;
		         }
	        	 break;
	         case 142://算费
	        	break; 
	         default:
	            break;
	      }
   }

   /**
    * Puts the whole game back to its start: every pile, flag and bid cleared, chips back to 100
    * each, multiplier 1, currentTurn -1 and opponents back to figures 2 and 3. It leaves
    * trialUses, sound, the high scores and state alone; the caller sets the state.
    */
   final void resetGame() {
	  this.paused = true;
      this.selectedCards.removeAllElements();
      this.cardPool1.removeAllElements();
      this.cardPool2.removeAllElements();
      this.cardPool3.removeAllElements();
      this.cardPool4.removeAllElements();
      this.played[0].removeAllElements();
      this.played[1].removeAllElements();
      this.played[2].removeAllElements();
      this.playedThisTurn.removeAllElements();
      this.deckCards.removeAllElements();
      this.hands[0].removeAllElements();
      this.hands[1].removeAllElements();
      this.hands[2].removeAllElements();
      this.discards.removeAllElements();
      this.cardLabels.removeAllElements();
      for (int i = 0; i < 20; i++) {
         this.cardLabels.addElement(this.defaultLabels[i]);
      }

      this.sortMode = 0;
      this.paused = false;
      this.roundOver = false;
      this.someoneOut = false;
      this.stateTick = 0;
      this.currentTurn = -1;
      this.roundCount = 0;
      this.winner = 0;
      this.chips[0] = 100;
      this.chips[1] = 100;
      this.chips[2] = 100;
      this.cardSelect = 0;
      this.canPlay0 = true;
      this.canPlay1 = true;
      this.canPlay2 = true;
      this.passCounts[0] = 0;
      this.passCounts[1] = 0;
      this.passCounts[2] = 0;
      this.showingWrong = false;
      this.biddingDone = false;

      bidCount = 0;

      bids[0] = 0;
      bids[1] = 0;
      bids[2] = 0;
      this.bidFlags[0] = "Y";
      this.bidFlags[1] = "N";
      this.bidFlags[2] = "N";
      this.bidFlags[3] = "N";
      landlordIndex = 0; 
      bidValue = 0;
      multiplier = 1;
      this.doubled = false;
      this.chipDelta[0] = 0;
      this.chipDelta[1] = 0;
      this.chipDelta[2] = 0;
      this.playCounts[0] = 0;
      this.playCounts[1] = 0;
      this.playCounts[2] = 0;
      this.dealTick = 0;
      this.blinkTick = 0;
      seatAvatar = 0;
      avatarA = 2;
      avatarB = 3;
   }
   /**
    * Draws a coin, then the value right-aligned, using img as a strip of numberW-wide glyphs.
    * Digit d is shown by clipping one cell and shifting the strip left by d * numberW, and cell 11
    * holds the minus sign. Magnitudes above 999 show as 999. Header 0 puts the last digit at pX +
    * 5 * numberW - 6, header 1 at pX + 4 * numberW - 1.
    */
   private void drawChipCount(int chipNum, int pX, int pY, int numberW, int numberH, Graphics g, Image img, int header)
   {
      if (header == 0) {
         g.drawImage(this.silverCoinImage, pX + 2, pY - 2, 20);
      } else if (header == 1) {
         g.drawImage(this.silverCoinImage, pX, pY - 2, 20);
      }
      int absNum = Math.abs(chipNum);
      if (absNum > 999) {
         absNum = 999;
      }
      String numbersStr = "" + absNum;
      int numberLenth = numbersStr.length();
      int subscript = numberLenth - 1;
      if (header == 0) {
         // Digits are drawn right to left, digit i sitting (subscript - i) cells left of the last.
         // Example: 120 at pX 121 with width 10 and header 0 puts 0 at 165, 2 at 155 and 1 at 145.
         for (int i = numberLenth - 1; i >= 0; i--) {
            g.setClip(pX + 5 * numberW - 6 - (subscript - i) * numberW, pY, numberW, numberH);
            g.drawImage(img, pX + 5 * numberW - 6 - (subscript - i) * numberW - numberW * 
               Integer.parseInt(numbersStr.charAt(i) + ""), pY, 20);
         }
         // The minus sign takes the cell just left of the first digit. Example: -5 with header 0
         // at pX 121 puts 5 at 165 and the sign at 155.
         if (chipNum < 0) {
            g.setClip(pX + 5 * numberW - 6 - numberLenth * numberW, pY, numberW, numberH);
            g.drawImage(img, pX + 5 * numberW - 6 - numberLenth * numberW - 11 * numberW, pY, 20);
         }
      } else if (header == 1) {
         for (int i = numberLenth - 1; i >= 0; i--) {
            g.setClip(pX + 4 * numberW - 1 - (subscript - i) * numberW, pY, numberW, numberH);
            g.drawImage(img, pX + 
               4 * numberW - 1 - (subscript - i) * numberW - numberW * 
               Integer.parseInt(numbersStr.charAt(i) + ""), pY, 20);
         }
         if (chipNum < 0) {
            g.setClip(pX + 4 * numberW - 1 - numberLenth * numberW, pY, numberW, numberH);
            g.drawImage(img, pX + 4 * numberW - 1 - numberLenth * numberW - 11 * numberW, pY, 20);
         }
      }
      g.setClip(0, 0, 240, 300);
   }
   /**
    * Uses the same strip layout on numberImage, with the last digit at pX + 3 * numberW - 1 and no
    * 999 cap. Cell 11 marks a negative value, cell 10 a positive one, and 0 gets no sign. Example:
    * -8 at pX 101 with width 10 puts 8 at 130 and the sign at 120.
    */
   private void drawScoreDigits(int chipNum, int pX, int pY, int numberW, int numberH, Graphics g)
   {
      int absNum = Math.abs(chipNum);
      String numbersStr = "" + absNum;
      int numberLenth = numbersStr.length();
      int subscript = numberLenth - 1;
      for (int i = numberLenth - 1; i >= 0; i--) {
         g.setClip(pX + 3 * numberW - 1 - (subscript - i) * numberW, pY, numberW, numberH);
         g.drawImage(this.numberImage, pX + 3 * numberW - 1 - (subscript - i) * numberW - numberW * 
            Integer.parseInt(numbersStr.charAt(i) + ""), pY, 20);
      }
      if (chipNum < 0) {
         g.setClip(pX + 3 * numberW - 1 - numberLenth * numberW, pY, numberW, numberH);
         g.drawImage(this.numberImage, pX + 3 * numberW - 1 - numberLenth * numberW - 11 * numberW, pY, 20);
      } else if (chipNum > 0) {
         g.setClip(pX + 3 * numberW - 1 - numberLenth * numberW, pY, numberW, numberH);
         g.drawImage(this.numberImage, pX + 3 * numberW - 1 - numberLenth * numberW - 10 * numberW, pY, 20);
      }
      g.setClip(0, 0, 240, 300);
   }
   /**
    * Draws only the first digit of bidNum at pX, then scoreNum right-aligned: its last digit at pX
    * + 2 * numberW + 15 on number01Image (header 1) or + 40 on numberImage (header 2). Example:
    * header 2 at pX 121 with width 10 puts a one-digit multiplier at 181.
    */
   private void drawBidDigits(int bidNum, int scoreNum, int bidHeader, int pX, int pY, int numberW, int numberH, Graphics g)
   {
      String numbersStr = "" + bidNum;
      g.setClip(pX, pY, numberW, numberH);
      if (bidHeader == 1) {
         g.drawImage(this.number01Image, 
            pX - numberW * Integer.parseInt(numbersStr.charAt(0) + ""), pY, 20);
      } else if (bidHeader == 2) {
         g.drawImage(this.numberImage, 
            pX - numberW * Integer.parseInt(numbersStr.charAt(0) + ""), pY, 20);
      }
      numbersStr = "" + scoreNum;
      int numberLenth = numbersStr.length();
      int subscript = numberLenth - 1;
      if (bidHeader == 1) {
         for (int i = numberLenth - 1; i >= 0; i--) {
            g.setClip(pX + 2 * numberW + 15 - (subscript - i) * numberW, pY, numberW, numberH);
            g.drawImage(this.number01Image, 
               pX + 
               2 * numberW + 15 - (subscript - i) * numberW - numberW * 
               Integer.parseInt(numbersStr.charAt(i) + ""), pY, 20);
         }
         g.setClip(0, 0, 240, 300);
      } else if (bidHeader == 2) {
         for (int i = numberLenth - 1; i >= 0; i--) {
            g.setClip(pX + 2 * numberW + 40 - (subscript - i) * numberW, pY, numberW, numberH);
            g.drawImage(this.numberImage, 
               pX + 
               2 * numberW + 40 - (subscript - i) * numberW - numberW * 
               Integer.parseInt(numbersStr.charAt(i) + ""), pY, 20);
         }
         g.setClip(0, 0, 240, 300);
      }
   }
   /**
    * selectImage is a row of sliceW-wide cells and headerType picks the cell; cells 5 and 6 are
    * clipped 12 px narrower.
    */
   private void drawSelectHighlight(int headerType, int screenX, int screenY, int sliceW, int sliceH, Graphics g)
   {
      if (headerType == 5) {
         g.setClip(screenX, screenY, sliceW - 12, sliceH);
         g.drawImage(this.selectImage, screenX - sliceW * headerType, screenY, 20);
         g.setClip(0, 0, 240, 300);
      } else if (headerType == 6) {
         g.setClip(screenX, screenY, sliceW - 12, sliceH);
         g.drawImage(this.selectImage, screenX - sliceW * headerType, screenY, 20);
         g.setClip(0, 0, 240, 300);
      } else {
         g.setClip(screenX, screenY, sliceW, sliceH);
         g.drawImage(this.selectImage, screenX - sliceW * headerType, screenY, 20);
         g.setClip(0, 0, 240, 300);
      }
   }
   /**
    * Cards are created with ids 1 to 54, then each position is swapped with a random position.
    */
   private Vector shuffleDeck() {
      Vector replaceCards = null;
      int i = 0;int j = 0;
      // A new Random on every deal, separate from the field used for avatars.
      Random rand = new Random();
      replaceCards = new Vector();
      for (i = 0; i < 54; i++) {
         this.deck[i] = new Card(i + 1);
         replaceCards.addElement(this.deck[i]);
      }

      for (i = 0; i < 54; i++) {
         // j = |nextInt % 54| always lies in 0 to 53.
         j = Math.abs(rand.nextInt() % 54);
        // Swaps positions i and j through tempCard; when j equals i the order is unchanged.
        Card tempCard = (Card)replaceCards.elementAt(i);
        replaceCards.setElementAt(replaceCards.elementAt(j), i);
        replaceCards.setElementAt(tempCard, j);
      }
      return replaceCards;
   }
   /**
    * Shuffles, then deals 17 cards to each seat from the front of deckCards: temp2 stays 0 and
    * each dealt card is removed, leaving the last 3 there. It also sets currentTurn, to winner + 1
    * when roundCount is above 0 or else to the seat that got the card whose getIndex() is 1; state
    * 128 later sets it to 1.
    */
   private void dealCards() {
      Vector temp = null;
      int temp2 = 0;
      this.deckCards.removeAllElements();
      for (int m = 0; m < 3; m++) {
         this.hands[m].removeAllElements();
      }
      this.deckCards = shuffleDeck();
      for (int m = 0; m < 3; m++) {
          temp = new Vector();
          if (m == 0) {
            for (int n = 0; n < 17; n++) {
	              temp.addElement((this.deckCards.elementAt(temp2)));
	                 if (this.roundCount > 0) {
	                  this.currentTurn = (this.winner + 1);
	               } else if (((Card)this.deckCards.elementAt(temp2)).getIndex() == 1) {
	                  this.currentTurn = (m + 1);
	               }
	              this.deckCards.removeElementAt(temp2);
             }
          } else {
            for (int n = 0; n < 17; n++) {
	              temp.addElement((this.deckCards.elementAt(temp2)));
	                 if (this.roundCount > 0) {
	                  this.currentTurn = (this.winner + 1);
	               } else if (((Card)this.deckCards.elementAt(temp2)).getIndex() == 1) {
	                  this.currentTurn = (m + 1);
	               }
	              this.deckCards.removeElementAt(temp2);
             }
          }
	      // Each hand is sorted before being copied into hands[m], so every hand starts in
	      // descending getIndex() order.
	      sortHand(temp);
          if (m == 0) {
            for (int n = 0; n < 17; n++) {
               this.hands[m].addElement(temp.elementAt(n));
            }
          } else {
            for (int n = 0; n < 17; n++) {
               this.hands[m].addElement(temp.elementAt(n));
            }
          }
      }
   }
   /**
    * Adds deckCards 0 to 2 to the hand of seat currentTurn - 1 and sorts it again, bringing that
    * hand to 20. The three cards stay in deckCards, so drawTable can show them.
    */
   private void giveLandlordCards() {
     for (int temp = 0; temp < 3; temp++) {
         this.hands[((this.currentTurn) - 1)].addElement((this.deckCards.elementAt(temp)));
     }
      sortHand(this.hands[((this.currentTurn) - 1)]);
   }
   /**
    * Bubble sort in place into descending getIndex() order. Each pass swaps neighbours that rise,
    * carrying the smallest to the end, and sorted shrinks the range; the loop stops after a pass
    * with no swap. Example: 3, 9, 5 becomes 9, 5, 3 in one pass, and the second pass ends it. An
    * empty or one-card vector finishes after one pass.
    */
   private static void sortHand(Vector cardsInput) {
      int needsSort = 0;
      int sorted = 0;
      do {
        needsSort = 0;
        for (int i = 0; i < cardsInput.size() - sorted - 1; i++) {
           Card temp1 = (Card)cardsInput.elementAt(i);
           Card temp2;
           if ((temp2 = (Card)cardsInput.elementAt(i + 1)).getIndex() > temp1.getIndex()) {
              cardsInput.setElementAt(temp2, i);
              cardsInput.setElementAt(temp1, i + 1);
              needsSort = 1;
           }
        }
        sorted += 1;
     }while (needsSort != 0);
  }
   /**
    * Steps 1 to 2 to 3 and back to 1; does nothing while currentTurn is -1.
    */
   private void advanceTurn() {
      if (this.currentTurn == -1) {
         return;
      }
      this.currentTurn += 1;
      if (this.currentTurn > 3) {
         this.currentTurn = 1;
      }
   }
   /**
    * Moves to the next bidder and counts bids, returning true once bidCount exceeds 2 (after the
    * third bid). bidCount is static and must be reset before a new deal.
    */
   private boolean nextBidder() {
      this.currentTurn += 1;
      if (this.currentTurn > 3) {
         this.currentTurn = 1;
      }
      bidCount += 1;
      if (bidCount > 2) {
         return true;
      }
      return false;
   }

   /**
    * True when no label among the first hands[0].size() entries is "77"; labels beyond the hand's
    * length are ignored.
    */
   private boolean allUnmarked()
   {
      int ticked = 0;
      for (int t = 0; t < this.hands[0].size(); t++) {
         if (Integer.parseInt(this.cardLabels.elementAt(t) + "") == 77) {
            ticked++;
         }
      }
      if (ticked == 0) {
         return true;
      }
      return false;
   }
   /**
    * Pays out in units of bidValue * multiplier. A winning landlord takes 2 units and each farmer
    * pays 1; a losing landlord pays 2 and each farmer takes 1, so the changes sum to 0 before
    * clamping. Example: bid 2, multiplier 4, landlord 0 wins: +16, -8, -8.
    */
   private void settleRound() {
      // Effect 2 plays when the human's side wins and effect 3 when it loses.
      if (this.winner == landlordIndex) {
         if (this.winner == 0) {
            this.chipDelta[0] = (2 * bidValue * multiplier);
            this.chips[0] += 2 * bidValue * multiplier;
            this.chipDelta[1] = (-bidValue * multiplier);
            this.chips[1] -= bidValue * multiplier;
            this.chipDelta[2] = (-bidValue * multiplier);
            this.chips[2] -= bidValue * multiplier;
            this.soundPlayer.playEffect(2);
         } else if (this.winner == 1) {
            this.chipDelta[0] = (-bidValue * multiplier);
            this.chips[0] -= bidValue * multiplier;
            this.chipDelta[1] = (2 * bidValue * multiplier);
            this.chips[1] += 2 * bidValue * multiplier;
            this.chipDelta[2] = (-bidValue * multiplier);
            this.chips[2] -= bidValue * multiplier;
            this.soundPlayer.playEffect(3);
         } else if (this.winner == 2) {
            this.chipDelta[0] = (-bidValue * multiplier);
            this.chips[0] -= bidValue * multiplier;
            this.chipDelta[1] = (-bidValue * multiplier);
            this.chips[1] -= bidValue * multiplier;
            this.chipDelta[2] = (2 * bidValue * multiplier);
            this.chips[2] += 2 * bidValue * multiplier;
            this.soundPlayer.playEffect(3);
         } 
      } else if (landlordIndex == 0) {
         this.chipDelta[0] = (-2 * bidValue * multiplier);
         this.chips[0] -= 2 * bidValue * multiplier;
         this.chipDelta[1] = (bidValue * multiplier);
         this.chips[1] += bidValue * multiplier;
         this.chipDelta[2] = (bidValue * multiplier);
         this.chips[2] += bidValue * multiplier;
         this.soundPlayer.playEffect(3);
      } else if (landlordIndex == 1) {
         this.chipDelta[0] = (bidValue * multiplier);
         this.chips[0] += bidValue * multiplier;
         this.chipDelta[1] = (-2 * bidValue * multiplier);
         this.chips[1] -= 2 * bidValue * multiplier;
         this.chipDelta[2] = (bidValue * multiplier);
         this.chips[2] += bidValue * multiplier;
         this.soundPlayer.playEffect(2);
      } else if (landlordIndex == 2) {
         this.chipDelta[0] = (bidValue * multiplier);
         this.chips[0] += bidValue * multiplier;
         this.chipDelta[1] = (bidValue * multiplier);
         this.chips[1] += bidValue * multiplier;
         this.chipDelta[2] = (-2 * bidValue * multiplier);
         this.chips[2] -= 2 * bidValue * multiplier;
         this.soundPlayer.playEffect(2);
      } 

      // A total at or below 0 is set to 0 and sets someoneOut, which ends the game after the
      // result screen.
      for (int i = 0; i < 3; i++) {
         if (this.chips[i] <= 0) {
            this.chips[i] = 0;
            this.someoneOut = true;
         }
      }
      // Moves to the hand-end screen 120 with its tick counter at 0.
      this.state = 120;
      this.roundOver = true;
      this.stateTick = 0;
   }
   /**
    * Deals a fresh hand and moves to the deal animation (128). seatAvatar always takes skinNext.
    * Opponents get new figures only when the caller is in state 131, so the state test must come
    * before state is set to 128.
    */
   final void startNewGame() {
      this.roundOver = false;
      dealCards();
      seatAvatar = skinNext;
      if(this.state == 131)
      {
    	  // Math.abs of nextInt() % 6 gives 0 to 5. Draws repeat until avatarA differs from the
    	  // human's figure and avatarB differs from both.
    	  avatarA = Math.abs(this.random.nextInt() % 6);
    	  while(avatarA == seatAvatar)
    		  avatarA = Math.abs(this.random.nextInt() % 6);
    	  avatarB = Math.abs(this.random.nextInt() % 6);
    	  while(avatarB==avatarA || avatarB==seatAvatar)
    		  avatarB = Math.abs(this.random.nextInt() % 6);
      }
      this.state = 128;
   }
   /**
    * Lays out four rows inside bg03Image. menuX centres a bg04Image panel, and the free height,
    * bg03's height less four panel heights, is split into five equal gaps. Example: bg03 150 px
    * and bg04 78 px give gap (150 - 104) / 5 = 9, first row 9 px below bg03's top and a row step
    * of 35.
    */
   private void drawMenu(Graphics g)
   {
	   int menuX = 120-(bg03Image.getWidth()/2) + (bg03Image.getWidth()/2-bg04Image.getWidth()/2);
	   int menuY = 150-(bg03Image.getHeight()/2) + (bg03Image.getHeight()-4*bg04Image.getHeight()/3)/5;
	   int row = (bg03Image.getHeight()-4*bg04Image.getHeight()/3)/5 + bg04Image.getHeight()/3;
	   
	   //画标题
   	   drawTiledButton(g, 1, 0, 4, 64, 16, menuImage);

	   // The selected row uses panel 2 and the highlighted sheet menu01Image; the others use panel
	   // 1 and menuImage. Labels 2 to 5 of the sheet are the four items.
	   if (menuSelection == 0) {
		   drawPanel(g,2,menuX,menuY,152,26);
           drawPanel(g,1,menuX,menuY+row,152,26);
           drawPanel(g,1,menuX,menuY+2*row,152,26);
           drawPanel(g,1,menuX,menuY+3*row,152,26);
           
           drawTiledButton(g, 2, 120-(menuImage.getWidth()/2), menuY+3+2, 64, 16, menu01Image);
           drawTiledButton(g, 3, 120-(menuImage.getWidth()/2), menuY+row+3+3, 64, 16, menuImage);
           drawTiledButton(g, 4, 120-(menuImage.getWidth()/2), menuY+2*(row+2)+2, 64, 16, menuImage);
           drawTiledButton(g, 5, 120-(menuImage.getWidth()/2), menuY+3*(row+2)-2+2, 64, 16, menuImage);
       }else if (menuSelection == 1) {
    	   drawPanel(g,1,menuX,menuY,152,26);
           drawPanel(g,2,menuX,menuY+row,152,26);
           drawPanel(g,1,menuX,menuY+2*row,152,26);
           drawPanel(g,1,menuX,menuY+3*row,152,26);
           
           drawTiledButton(g, 2, 120-(menuImage.getWidth()/2), menuY+3+2, 64, 16, menuImage);
           drawTiledButton(g, 3, 120-(menuImage.getWidth()/2), menuY+row+3+2, 64, 16, menu01Image);
           drawTiledButton(g, 4, 120-(menuImage.getWidth()/2), menuY+2*(row+2)+2, 64, 16, menuImage);
           drawTiledButton(g, 5, 120-(menuImage.getWidth()/2), menuY+3*(row+2)-2+2, 64, 16, menuImage);
       }else if (menuSelection == 2) {
    	   drawPanel(g,1,menuX,menuY,152,26);
           drawPanel(g,1,menuX,menuY+row,152,26);
           drawPanel(g,2,menuX,menuY+2*row,152,26);
           drawPanel(g,1,menuX,menuY+3*row,152,26);
           
           drawTiledButton(g, 2, 120-(menuImage.getWidth()/2), menuY+3+2, 64, 16, menuImage);
           drawTiledButton(g, 3, 120-(menuImage.getWidth()/2), menuY+row+3+2, 64, 16, menuImage);
           drawTiledButton(g, 4, 120-(menuImage.getWidth()/2), menuY+2*(row+2)+2, 64, 16, menu01Image);
           drawTiledButton(g, 5, 120-(menuImage.getWidth()/2), menuY+3*(row+2)-2+2, 64, 16, menuImage);
       }else if (menuSelection == 3) {
    	   drawPanel(g,1,menuX,menuY,152,26);
           drawPanel(g,1,menuX,menuY+row,152,26);
           drawPanel(g,1,menuX,menuY+2*row,152,26);
           drawPanel(g,2,menuX,menuY+3*row,152,26);
           
           drawTiledButton(g, 2, 120-(menuImage.getWidth()/2), menuY+3+2, 64, 16, menuImage);
           drawTiledButton(g, 3, 120-(menuImage.getWidth()/2), menuY+row+3+2, 64, 16, menuImage);
           drawTiledButton(g, 4, 120-(menuImage.getWidth()/2), menuY+2*(row+2)+2, 64, 16, menuImage);
           drawTiledButton(g, 5, 120-(menuImage.getWidth()/2), menuY+3*(row+2)-2+2, 64, 16, menu01Image);
      }
   }
   
   /**
    * Uses the same four-row layout as drawMenu, with labels 1 to 4 of settingImage and
    * setting01Image for the row chosen by settingCursor.
    */
   private void drawSettingMenu(Graphics g)
   {
	   int menuX = 120-(bg03Image.getWidth()/2) + (bg03Image.getWidth()/2-bg04Image.getWidth()/2);
	   int menuY = 150-(bg03Image.getHeight()/2) + (bg03Image.getHeight()-4*bg04Image.getHeight()/3)/5;
	   int row = (bg03Image.getHeight()-4*bg04Image.getHeight()/3)/5 + bg04Image.getHeight()/3;
	   
	   //画标题
   	   drawTiledButton(g, 4, 2, 5, 64, 16, menuImage);
	   
       if (settingCursor == 0) {
    	   drawPanel(g,2,menuX,menuY,152,26);
           drawPanel(g,1,menuX,menuY+row,152,26);
           drawPanel(g,1,menuX,menuY+2*row,152,26);
           drawPanel(g,1,menuX,menuY+3*row,152,26);
           
           drawTiledButtonAlt(g, 1, 120-(settingImage.getWidth()/2), menuY+3+2, 64, 16, setting01Image);
           drawTiledButtonAlt(g, 2, 120-(settingImage.getWidth()/2), menuY+row+3+2, 64, 16, settingImage);
           drawTiledButtonAlt(g, 3, 120-(settingImage.getWidth()/2), menuY+2*(row+2)+2, 64, 16, settingImage);
           drawTiledButtonAlt(g, 4, 120-(settingImage.getWidth()/2), menuY+3*(row+2)-2+2, 64, 16, settingImage);
       } else if (settingCursor == 1) {
    	   drawPanel(g,1,menuX,menuY,152,26);
           drawPanel(g,2,menuX,menuY+row,152,26);
           drawPanel(g,1,menuX,menuY+2*row,152,26);
           drawPanel(g,1,menuX,menuY+3*row,152,26);
           
           drawTiledButtonAlt(g, 1, 120-(settingImage.getWidth()/2), menuY+3+2, 64, 16, settingImage);
           drawTiledButtonAlt(g, 2, 120-(settingImage.getWidth()/2), menuY+row+3+2, 64, 16, setting01Image);
           drawTiledButtonAlt(g, 3, 120-(settingImage.getWidth()/2), menuY+2*(row+2)+2, 64, 16, settingImage);
           drawTiledButtonAlt(g, 4, 120-(settingImage.getWidth()/2), menuY+3*(row+2)-2+2, 64, 16, settingImage);
      } else if (settingCursor == 2) {
    	   drawPanel(g,1,menuX,menuY,152,26);
           drawPanel(g,1,menuX,menuY+row,152,26);
           drawPanel(g,2,menuX,menuY+2*row,152,26);
           drawPanel(g,1,menuX,menuY+3*row,152,26);
           
           drawTiledButtonAlt(g, 1, 120-(settingImage.getWidth()/2), menuY+3+2, 64, 16, settingImage);
           drawTiledButtonAlt(g, 2, 120-(settingImage.getWidth()/2), menuY+row+3+2, 64, 16, settingImage);
           drawTiledButtonAlt(g, 3, 120-(settingImage.getWidth()/2), menuY+2*(row+2)+2, 64, 16, setting01Image);
           drawTiledButtonAlt(g, 4, 120-(settingImage.getWidth()/2), menuY+3*(row+2)-2+2, 64, 16, settingImage);
      } else if (settingCursor == 3) {
    	   drawPanel(g,1,menuX,menuY,152,26);
           drawPanel(g,1,menuX,menuY+row,152,26);
           drawPanel(g,1,menuX,menuY+2*row,152,26);
           drawPanel(g,2,menuX,menuY+3*row,152,26);
           
           drawTiledButtonAlt(g, 1, 120-(settingImage.getWidth()/2), menuY+3+2, 64, 16, settingImage);
           drawTiledButtonAlt(g, 2, 120-(settingImage.getWidth()/2), menuY+row+3+2, 64, 16, settingImage);
           drawTiledButtonAlt(g, 3, 120-(settingImage.getWidth()/2), menuY+2*(row+2)+2, 64, 16, settingImage);
           drawTiledButtonAlt(g, 4, 120-(settingImage.getWidth()/2), menuY+3*(row+2)-2+2, 64, 16, setting01Image);
       }
   }
   /**
    * Tiles maskImage over the 240 by 300 area, each tile one px closer than its size and five
    * extra columns and rows beyond the area's width and height, then draws the menu on top. Rows
    * use the drawMenu layout with labels 0, 2, 3 and 5 of menuImage.
    */
   private void drawPauseMenu(Graphics g)
   {
	   //绘制遮罩效果
	   for(int m=0;m<240/maskImage.getWidth()+5;m++){
		   for(int n=0;n<300/maskImage.getHeight()+5;n++){
			   g.drawImage(this.maskImage, m*(maskImage.getWidth()-1), n*(maskImage.getHeight()-1), 20);
		   }
	   }
      //画背景主场景按钮背景-菜单背景                                       
      g.drawImage(this.bg02Image, 0, 320-46, 20);
      g.drawImage(this.bg03Image, 120-(this.bg03Image.getWidth()/2), 150-(this.bg03Image.getHeight()/2), 20);
      
	   int menuX = 120-(bg03Image.getWidth()/2) + (bg03Image.getWidth()/2-bg04Image.getWidth()/2);
	   int menuY = 150-(bg03Image.getHeight()/2) + (bg03Image.getHeight()-4*bg04Image.getHeight()/3)/5;
	   int row = (bg03Image.getHeight()-4*bg04Image.getHeight()/3)/5 + bg04Image.getHeight()/3;
       if (menuCursor == 0) {
    	   drawPanel(g,2,menuX,menuY,152,26);
           drawPanel(g,1,menuX,menuY+row,152,26);
           drawPanel(g,1,menuX,menuY+2*row,152,26);
           drawPanel(g,1,menuX,menuY+3*row,152,26);
           
           drawTiledButton(g, 0, 120-(menuImage.getWidth()/2), menuY+3+2, 64, 16, menu01Image);
           drawTiledButton(g, 2, 120-(menuImage.getWidth()/2), menuY+row+3+2, 64, 16, menuImage);
           drawTiledButton(g, 3, 120-(menuImage.getWidth()/2), menuY+2*(row+2)+2, 64, 16, menuImage);
           drawTiledButton(g, 5, 120-(menuImage.getWidth()/2), menuY+3*(row+2)-2+2, 64, 16, menuImage);
       }else if (menuCursor == 1) { 
    	   drawPanel(g,1,menuX,menuY,152,26);
           drawPanel(g,2,menuX,menuY+row,152,26);
           drawPanel(g,1,menuX,menuY+2*row,152,26);
           drawPanel(g,1,menuX,menuY+3*row,152,26);
           
           drawTiledButton(g, 0, 120-(menuImage.getWidth()/2), menuY+3+2, 64, 16, menuImage);
           drawTiledButton(g, 2, 120-(menuImage.getWidth()/2), menuY+row+3+2, 64, 16, menu01Image);
           drawTiledButton(g, 3, 120-(menuImage.getWidth()/2), menuY+2*(row+2)+2, 64, 16, menuImage);
           drawTiledButton(g, 5, 120-(menuImage.getWidth()/2), menuY+3*(row+2)-2+2, 64, 16, menuImage);
       }else if (menuCursor == 2) {
    	   drawPanel(g,1,menuX,menuY,152,26);
           drawPanel(g,1,menuX,menuY+row,152,26);
           drawPanel(g,2,menuX,menuY+2*row,152,26);
           drawPanel(g,1,menuX,menuY+3*row,152,26);
           
           drawTiledButton(g, 0, 120-(menuImage.getWidth()/2), menuY+3+2, 64, 16, menuImage);
           drawTiledButton(g, 2, 120-(menuImage.getWidth()/2), menuY+row+3+2, 64, 16, menuImage);
           drawTiledButton(g, 3, 120-(menuImage.getWidth()/2), menuY+2*(row+2)+2, 64, 16, menu01Image);
           drawTiledButton(g, 5, 120-(menuImage.getWidth()/2), menuY+3*(row+2)-2+2, 64, 16, menuImage);
       }else if (menuCursor == 3) { 
    	   drawPanel(g,1,menuX,menuY,152,26);
           drawPanel(g,1,menuX,menuY+row,152,26);
           drawPanel(g,1,menuX,menuY+2*row,152,26);
           drawPanel(g,2,menuX,menuY+3*row,152,26);
           
           drawTiledButton(g, 0, 120-(menuImage.getWidth()/2), menuY+3+2, 64, 16, menuImage);
           drawTiledButton(g, 2, 120-(menuImage.getWidth()/2), menuY+row+3+2, 64, 16, menuImage);
           drawTiledButton(g, 3, 120-(menuImage.getWidth()/2), menuY+2*(row+2)+2, 64, 16, menuImage);
           drawTiledButton(g, 5, 120-(menuImage.getWidth()/2), menuY+3*(row+2)-2+2, 64, 16, menu01Image);
	   }
       
       //画焦点状态按钮-软键                                         
  	  drawHighlightBar(g, 0, 0, 320-45, 56, 25);
  	  drawSoftButton(3 , g);
   }
   /**
    * One panel centred on y 150 holds the sound bar and two toggle labels. The arrow sits 10 px
    * before the first label for soundCursor 0 and before the second for 1.
    */
   private void drawSoundMenu(Graphics g)
   {
	      g.drawImage(this.bgImage, 0, 0, 20);
          g.drawImage(this.bg02Image, 0, 320-46, 20);
	      g.drawImage(this.menuBgImage, 0, 0, 20);
	      g.drawImage(this.logoImage, 240-75, 0, 20);
	      g.drawImage(this.bg03Image, 120-(this.bg03Image.getWidth()/2), 150-(this.bg03Image.getHeight()/2), 20);

		  int menuX = 120-(bg04Image.getWidth()/2);
		  drawPanel(g,2,menuX,150-(bg04Image.getHeight()/6),152,26);
		  
		  drawTiledButton(g, 3, 0, 5, 64, 16, menuImage);
		  
		  //音量条
		  drawSoundBar(g, 0, menuX+10, 150-soundImage.getHeight()/2+9);
		  //开关文字
		  drawTurnValue(g, 0, menuX+30+soundImage.getWidth(), 150-soundImage.getHeight()/2+8);
		  
		  drawTurnValue(g, 1, menuX+60+30+soundImage.getWidth(), 150-soundImage.getHeight()/2+9);
		  
		  //音效开关指针
		  if(soundCursor == 0){
			  drawArrowButton(g, 1, menuX+20+soundImage.getWidth(), 150-soundImage.getHeight()/2+10);
		  }else if(soundCursor == 1){
			  drawArrowButton(g, 1, menuX+50+30+soundImage.getWidth(), 150-soundImage.getHeight()/2+10);
		  }
		  
	  	  drawHighlightBar(g, 1, 184, 320-45, 56, 25);
	  	  drawSoftButton(4 , g);
	  	  
	  	  //画焦点状态按钮-返回按钮                                         
	  	  drawHighlightBar(g, 0, 0, 320-45, 56, 25);
	  	  drawSoftButton(3 , g);
   }
   /**
    * turnValueImage holds two labels side by side, and the index picks the half.
    */
   private void drawTurnValue(Graphics g, int turnValueCurrent, int screenX, int screenY)
   {
	   g.setClip(0, 0, 240, 300);
	   int valueW = turnValueImage.getWidth()/2;
	    
	   g.setClip(screenX, screenY, valueW, turnValueImage.getHeight());
	   g.drawImage(turnValueImage, screenX - turnValueCurrent*valueW, screenY, 20);
	   
	   g.setClip(0, 0, 240, 300);
   }
   /**
    * soundImage holds two states stacked; the only caller passes 0, the top half.
    */
   private void drawSoundBar(Graphics g, int soundCurrent, int screenX, int screenY)
   {
	   g.setClip(0, 0, 240, 300);
	   int soundH = soundImage.getHeight()/2;   
	   
	   g.setClip(screenX, screenY, soundImage.getWidth(), soundH);
	   g.drawImage(soundImage, screenX, screenY - soundCurrent*soundH, 20);
	   
	   g.setClip(0, 0, 240, 300);
   }
   
   /**
    * Draws three figures from skinCurrent, the box over the middle slot, the middle figure's name
    * tag and the two arrows.
    */
   private void drawSelectPlayer(Graphics g)
   {
	  int selX = 120-playerSelectImage.getWidth()/4;
	  int selY = 140-(playerSelectImage.getHeight()/2);
	  drawCardSelectImage(g, skinCurrent, selX, selY, 49, 52);
	   
	  drawBox(g, 1, 46, 114);
	  drawPanel(g,1,selX-5,selY+33+15+18,152,26);
	  
	  drawNameTag(g, skinNext, 120-namePlayerImage.getWidth()/2, selY+33+15+4+19);
	  
	  drawArrowButton(g, 0, 37, 132);
	  drawArrowButton(g, 1, 197, 132);
   }
   
   /**
    * playerSelectImage is a row of six selW-wide figures, and three in a row are shown from
    * skinCurrent. At 4 and 5 the run passes the end, so the sheet's start fills the remaining
    * slots. Example: skinCurrent 5 shows figure 5, then figures 0 and 1.
    */
   private void drawCardSelectImage(Graphics g, int skinCurrent, int screenX, int screenY, int selW, int selH)
   {
	   if(skinCurrent == 4){
		   g.setClip(screenX, screenY, selW*2, selH);
		   g.drawImage(playerSelectImage, screenX - skinCurrent*selW, screenY, 20);
		   
		   g.setClip(screenX+selW*2, screenY, selW, selH);
		   g.drawImage(playerSelectImage, screenX + selW*2, screenY, 20);
	   }else if(skinCurrent == 5){
		   g.setClip(screenX, screenY, selW, selH);
		   g.drawImage(playerSelectImage, screenX - skinCurrent*selW, screenY, 20);
		   
		   g.setClip(screenX+selW, screenY, selW*2, selH);
		   g.drawImage(playerSelectImage, screenX + selW, screenY, 20);
	   }else{
		   g.setClip(screenX, screenY, selW*3, selH);
		   g.drawImage(playerSelectImage, screenX - skinCurrent*selW, screenY, 20);
	   }
	   //reset clip
	   g.setClip(0, 0, 240, 300);
   }
   
   /**
    * arrowImage holds two arrows side by side; 0 shows the left half, 1 the right.
    */
   private void drawArrowButton(Graphics g, int arrow, int screenX, int screenY)
   {
	   g.setClip(screenX, screenY, arrowImage.getWidth()/2, arrowImage.getHeight());
	   g.drawImage(arrowImage, screenX - arrow*(arrowImage.getWidth()/2), screenY, 20);
	   //reset clip
	   g.setClip(0, 0, 240, 300);
   }
   
   /**
    * x steps by one sixth of playerSelectImage's width per box index, which is one figure width.
    */
   private void drawBox(Graphics g, int boxNum, int screenX, int screenY)
   {
	   g.drawImage(boxImage, screenX+boxNum*(playerSelectImage.getWidth()/6), screenY, 20);
   }
   
   /**
    * namePlayerImage stacks six name tags, and the index picks the row.
    */
   private void drawNameTag(Graphics g, int nameTagNum, int screenX, int screenY)
   {
	   g.setClip(screenX, screenY, namePlayerImage.getWidth(), namePlayerImage.getHeight()/6);
	   g.drawImage(namePlayerImage, screenX, screenY - nameTagNum*(namePlayerImage.getHeight()/6), 20);
	   //reset clip
	   g.setClip(0, 0, 240, 300);
   }
   
   /**
    * bg04Image stacks panels pH tall, and area picks which one shows.
    */
   private void drawPanel(Graphics g , int area ,int screenX, int screenY, int pW, int pH)
   {
	    //vertical
	  	g.setClip(screenX, screenY, pW, pH);
	    g.drawImage(bg04Image, screenX, screenY - area*pH, 20);
	    //reset clip
	    g.setClip(0, 0, 240, 300);
   }
   
   /**
    * image stacks labels bH tall, and button picks which one shows; drawTiledButtonAlt does the
    * same.
    */
   private static void drawTiledButton(Graphics g , int button , int screenX, int screenY, int bW, int bH, Image image)
   {
	   //vertical
	   g.setClip(screenX, screenY, bW, bH);
	   g.drawImage(image, screenX, screenY - button*bH, 20);
	   //reset clip
	   g.setClip(0, 0, 240, 300);
  }
   
   private static void drawTiledButtonAlt(Graphics g , int button , int screenX, int screenY, int bW, int bH, Image image)
   {
	   //vertical
	   g.setClip(screenX, screenY, bW, bH);
	   g.drawImage(image, screenX, screenY - button*bH, 20);
	   //reset clip
	   g.setClip(0, 0, 240, 300);
   }
   
   /**
    * Draws the play table from the current state: the three landlord cards, both computer seats,
    * chips, bid and multiplier, and the human's last play. deckCards must hold at least three
    * cards, so it works only after dealCards. It also advances stateTick on the human's turn and
    * ends by recomputing hasSelected.
    */
   private void drawTable(Graphics g)
   {
      g.drawImage(this.bgImage, 0, 0, 20);
      g.drawImage(this.bg02Image, 0, 320-46, 20);
      
      drawHighlightBar(g, 1, 184, 320-45, 56, 25);
      //绘制桌面
      g.drawImage(this.bg01Image, (240 - this.bg01Image.getWidth()) / 2, 0, 20);
      
      Card[] temp = new Card[3];
      
      for (int t = 0; t < 3; t++) {
         temp[t] = ((Card)this.deckCards.elementAt(t));
      }
      
      // The three landlord cards are drawn face up, 22 px apart.
      drawCardRowWide(89, 33, temp, g);
      
      g.drawImage(this.computerBgImage, ((240 - this.bg01Image.getWidth()) / 2 - this.computerBgImage.getWidth()) / 2, 8, 20);
      g.drawImage(this.computerBgImage, 240 - this.computerBgImage.getWidth() - ((240 - this.bg01Image.getWidth()) / 2 - this.computerBgImage.getWidth()) / 2, 8, 20);
      
      g.drawImage(this.barBgImage, 7, 37, 20);
      g.drawImage(this.barBgImage, 175, 37, 20);
      
      g.drawImage(this.playerBgImage, (240 - this.playerBgImage.getWidth()) / 2, 237, 20);
      g.drawImage(this.barBgImage, 120, 248, 20);

      //画地主标志
      if (landlordIndex == 0){ 
         // nameImage cell 1 marks the landlord beside its seat.
         drawNameLabel(g, 1, 90, 253, 31, 16);
      }else if(landlordIndex == 1){      
         drawNameLabel(g, 1, 32, 17, 31, 16);
       }else if(landlordIndex == 2){        
         drawNameLabel(g, 1, 201, 17, 31, 16);
      }
      
      //画人物形象
      drawAvatar(g, avatarA, 7, 12, 25, 25, this.playerIngameImage);
      // avatarA is drawn for seat 1 on the left and avatarB for seat 2 on the right, matching the
      // chip counts below.
      drawAvatar(g, avatarB, 176, 12, 25, 25, this.playerIngameImage);
      drawAvatar(g, seatAvatar, 65, 244, 25, 25, this.playerIngameImage);
      //画头像名称
      drawNameTag(g, avatarA, 27, 64);
      drawNameTag(g, avatarB, 240-namePlayerImage.getWidth(), 64);
      drawNameTag(g, seatAvatar, 8, 274-namePlayerImage.getHeight()/6-4);
      drawChipCount(this.chips[0], 121, 253, 10, 12, g, this.number01Image, 0);
      drawChipCount(this.chips[1], 8, 41, 10, 12, g, this.number01Image, 0);
      drawChipCount(this.chips[2], 176, 41, 10, 12, g, this.number01Image, 0);
      drawSelectHighlight(4, 104, 5, 32, 16, g);
      // Shows the bid and the multiplier, such as 2 and 4, between two highlight cells.
      drawBidDigits(bidValue, multiplier, 1, 90, 73, 10, 12, g);
      drawSelectHighlight(5, 101, 71, 32, 16, g);
      drawSelectHighlight(6, 136, 71, 32, 16, g);
      
      // A seat shows the pass bubble when its flag is true and it has passed before. Otherwise its
      // last play is reordered by stripMelds, stored back and drawn face up. The bubble is left
      // out while it is that seat's turn.
      if ((this.canPlay1) && (this.passCounts[1] > 0)) {
         if (this.currentTurn == 2) {
            drawBackRow(0, 87, this.hands[1].size(), g);
         } else {
            drawBackRow(0, 87, this.hands[1].size(), g);
            drawBubbleSlot(g, 0, 1, 113, 63, 30);
            drawWordLabel(g, 4, 8, 122, 48, 16);
         }
      } else {
        this.played[1] = TileHandAnalyzer.stripMelds(this.played[1]);
        Card[] temp1 = new Card[this.played[1].size()];
         for (int t = 0; t < this.played[1].size(); t++) {
            temp1[t] = ((Card)this.played[1].elementAt(t));
         }
         drawBackRow(0, 87, this.hands[1].size(), g);
         drawCardRow(1, 115, temp1, g);
      }
      
      if ((this.canPlay2) && (this.passCounts[2] > 0)) {
         if (this.currentTurn == 3) {
            drawBackRow(126, 87, this.hands[2].size(), g);
         } else {
            drawBackRow(126, 87, this.hands[2].size(), g);
            drawBubbleSlot(g, 0, 114, 113, 63, 30);
            drawWordLabel(g, 4, 121, 122, 48, 16);
         }
      } else {
        this.played[2] = TileHandAnalyzer.stripMelds(this.played[2]);
        Card[] temp1 = new Card[this.played[2].size()];
         for (int t = 0; t < this.played[2].size(); t++) {
            temp1[t] = ((Card)this.played[2].elementAt(t));
         }
         drawBackRow(126, 87, this.hands[2].size(), g);
         drawCardRow(114, 115, temp1, g);
      }
      
      // On the human's turn before the hand ends, the left bar shows except in state 119. The
      // prompt cycles every 20 ticks: yourTurn at ticks 0 to 7, the sort hint at 10 to 17, blank
      // otherwise.
      if ((this.currentTurn == 1) && (!this.roundOver)) {
         if (this.state != 119) {
            drawHighlightBar(g, 0, 0, 275, 56, 25);
         }
         if (this.showingWrong) {
            g.drawImage(this.wrongCardImage, 120 - this.wrongCardImage.getWidth() / 2, 280, 20);
         } else {
            this.stateTick += 1;
            if ((this.stateTick % 20 >= 0) && (this.stateTick % 20 < 8)) {
               g.drawImage(this.yourTurnImage, 120 - this.yourTurnImage.getWidth() / 2, 280, 20);
            } else if ((this.stateTick % 20 >= 10) && (this.stateTick % 20 < 18)) {
               g.drawImage(this.sortCardImage, 120 - this.sortCardImage.getWidth() / 2, 280, 20);
            }
         }
      }
      
      // The human's own play or pass bubble is drawn only outside state 114, so it is hidden while
      // the human chooses.
      if (this.state != 114) {
         if ((this.canPlay0) && (this.passCounts[0] > 0)) {
            drawBubbleSlot(g, 1, 120 - this.bubbleImage.getWidth() / 2, 180, 63, 30);
            drawWordLabel(g, 4, 120 - this.bubbleImage.getWidth() / 2 + 7, 184, 48, 16);
         } else {
          played[0] = TileHandAnalyzer.stripMelds(played[0]);
          Card[] temp1= new Card[played[0].size()];
           for (int t = 0; t < played[0].size(); t++) {
              temp1[t] = ((Card)played[0].elementAt(t));
           }
           drawCardRow(72, 179, temp1, g);
         }
      }
      
      // The return inside the loop ends drawTable at the first marked card.
      this.hasSelected = 0;
      for (int t = 0; t < this.hands[0].size(); t++) {
         if (Integer.parseInt(this.cardLabels.elementAt(t) + "") == 77) {
            this.hasSelected = 1;
            return;
         }
       }
   }
   /**
    * The bidding screen: table without played cards, three face-down landlord cards, the human's
    * hand, the four bid bars during state 124 on the human's turn, and a bubble with each bid.
    */
   private void drawPlayScene(Graphics g) {
      g.drawImage(this.bgImage, 0, 0, 20);
      g.drawImage(this.bg02Image, 0, 320-46, 20);
      
      if (this.state != 126) {
         drawHighlightBar(g, 0, 0, 320-45, 56, 25);
      }
      drawHighlightBar(g, 1, 184, 320-45, 56, 25);
      drawSoftButton(0, g);
      
      drawBackRow(0, 87, this.hands[1].size(), g);
      drawBackRow(126, 87, this.hands[2].size(), g);
      
      g.drawImage(this.computerBgImage, ((240 - this.bg01Image.getWidth()) / 2 - this.computerBgImage.getWidth()) / 2, 8, 20);
      g.drawImage(this.computerBgImage, 240 - this.computerBgImage.getWidth() - ((240 - this.bg01Image.getWidth()) / 2 - this.computerBgImage.getWidth()) / 2, 8, 20);
      g.drawImage(this.bg01Image, (240 - this.bg01Image.getWidth()) / 2, 0, 20);
      
      g.drawImage(this.barBgImage, 7, 37, 20);
      g.drawImage(this.barBgImage, 175, 37, 20);
      
      g.drawImage(this.playerBgImage, (240 - this.playerBgImage.getWidth()) / 2, 237, 20);
      g.drawImage(this.barBgImage, 120, 248, 20);
      
      drawSelectHighlight(4, 104, 5, 32, 16, g);
      
      drawAvatar(g, avatarA, 7, 12, 25, 25, this.playerIngameImage);
      drawAvatar(g, avatarB, 176, 12, 25, 25, this.playerIngameImage);
      drawAvatar(g, seatAvatar, 65, 244, 25, 25, this.playerIngameImage);

      drawNameTag(g, avatarA, 27, 64);
      drawNameTag(g, avatarB, 240-namePlayerImage.getWidth(), 64);
      drawNameTag(g, seatAvatar, 8, 274-namePlayerImage.getHeight()/6-4);

       drawChipCount(this.chips[0], 121, 253, 10, 12, g, this.number01Image, 0);
       drawChipCount(this.chips[1], 8, 41, 10, 12, g, this.number01Image, 0);
       drawChipCount(this.chips[2], 176, 41, 10, 12, g, this.number01Image, 0);
       drawBackRowWide(89, 33, 3, g);
       if(this.sortMode == 1){
      	   this.hands[0] = TileHandAnalyzer.stripMelds(this.hands[0]);  
         }
        else{
          	sortHand(this.hands[0]);
       }
      for (int t = 0; t < this.hands[0].size(); t++) {
         drawHandCard(g, t);
      }
      if ((this.currentTurn == 1) && (this.state == 124)) {
         this.blinkTick += 1;
         // shiftW spaces four half-width bars with five equal gaps over 240 px. Example: a 40 px
         // half gives (240 - 160) / 5 = 16.
         int shiftW = (240-this.barImage.getWidth()/2*4)/5;
         int shiftW2 = (240-this.bar02Image.getWidth()/2*4)/5+4;
         int barImgW1 = this.barImage.getWidth()/2;
         int barImgW2 = this.bar02Image.getWidth()/2;
         int barImgH = this.barImage.getHeight();
         int sliceW = this.selectImage.getWidth()/7;
         int sliceH = this.selectImage.getHeight();
         
         String bidFlag = null;
         for (int t = 0; t < 4; t++) {
        	bidFlag = this.bidFlags[t];
            // Unselected bars are drawn plain. The selected one alternates every two frames
            // between the lit bar and bar02Image.
            if (bidFlag == "N") {
               drawBarPlain(g, t, shiftW, 181, barImgW1, barImgH);
            }
        	if (bidFlag == "Y") {
               if (this.blinkTick % 4 < 2)
                  drawBarSelected(g, t, shiftW, 181, barImgW1, barImgH);
               else {
                  drawBarSlot(g, t, shiftW2, 179, barImgW2);
               }
            }
            drawCardSelect(g, t, shiftW, 181, barImgW1, sliceW, sliceH);
         }
         if (this.blinkTick % 4 < 2) {
            g.drawImage(this.selectCentImage, 120 - this.selectCentImage.getWidth() / 2, 280, 20);
         }
      }
      
      if (this.currentTurn == 2) {
         // Bid 0 uses word01Image cell 3, and bids 1 to 3 use cells 0 to 2.
         switch (bids[1]) {
            case 0:
               drawBubbleSlot(g, 0, 1, 115, 63, 30);
               drawWordLabel(g, 3, 8, 123, 48, 16);
               break;
            case 1:
               drawBubbleSlot(g, 0, 1, 115, 63, 30);
               drawWordLabel(g, 0, 8, 123, 48, 16);
               break;
            case 2:
               drawBubbleSlot(g, 0, 1, 115, 63, 30);
               drawWordLabel(g, 1, 8, 123, 48, 16);
               break;
            case 3:
               drawBubbleSlot(g, 0, 1, 115, 63, 30);
               drawWordLabel(g, 2, 8, 123, 48, 16);
             break;
            default:
             break;
         }
      }
      
      if (this.currentTurn == 3) {
         switch (bids[2]) {
            case 0:
               drawBubbleSlot(g, 0, 114, 115, 63, 30);
               drawWordLabel(g, 3, 114 + 7, 123, 48, 16);
               break;
            case 1:
               drawBubbleSlot(g, 0, 114, 115, 63, 30);
               drawWordLabel(g, 0, 114 + 7, 123, 48, 16);
               break;
            case 2:
               drawBubbleSlot(g, 0, 114, 115, 63, 30);
               drawWordLabel(g, 1, 114 + 7, 123, 48, 16);
               break;
            case 3:
               drawBubbleSlot(g, 0, 114, 115, 63, 30);
               drawWordLabel(g, 2, 114 + 7, 123, 48, 16);
            break;
            default:
            break;
         }
      }
      
      // The human's bid bubble appears only in state 126, after the choice is confirmed.
      if ((this.currentTurn == 1) && (this.state == 126)) {
         int baloonX = 120 - this.bubbleImage.getWidth() / 2;
         int baloonX2 = baloonX + 7;
         switch (bids[0]) {
            case 0:
               drawBubbleSlot(g, 1, baloonX, 180, 63, 30);
               drawWordLabel(g, 3, baloonX2, 184, 48, 16);
               break;
            case 1:
               drawBubbleSlot(g, 1, baloonX, 180, 63, 30);
               drawWordLabel(g, 0, baloonX2, 184, 48, 16);
               break;
            case 2:
               drawBubbleSlot(g, 1, baloonX, 180, 63, 30);
               drawWordLabel(g, 1, baloonX2, 184, 48, 16);
               break;
            case 3:
               drawBubbleSlot(g, 1, baloonX, 180, 63, 30);
               drawWordLabel(g, 2, baloonX2, 184, 48, 16);
            break;
            default:
            break;
         }
      }
   }
   /**
    * The deal animation: each hand shows dealTick cards, one more per tick.
    */
   private void drawDealing(Graphics g) {
      g.drawImage(this.bgImage, 0, 0, 20);
      g.drawImage(this.bg02Image, 0, 320-46, 20);
      
      drawHighlightBar(g, 1, 184, 320-45, 56, 25);
      drawSoftButton(0, g);
      
      g.drawImage(this.computerBgImage, ((240 - this.bg01Image.getWidth()) / 2 - this.computerBgImage.getWidth()) / 2, 8, 20);
      g.drawImage(this.computerBgImage, 240 - this.computerBgImage.getWidth() - ((240 - this.bg01Image.getWidth()) / 2 - this.computerBgImage.getWidth()) / 2, 8, 20);
      g.drawImage(this.bg01Image, (240 - this.bg01Image.getWidth()) / 2, 0, 20);
      
      g.drawImage(this.barBgImage, 7, 37, 20);
      g.drawImage(this.barBgImage, 175, 37, 20);
      
      g.drawImage(this.playerBgImage, (240 - this.playerBgImage.getWidth()) / 2, 237, 20);
      g.drawImage(this.barBgImage, 120, 248, 20);
      
      drawSelectHighlight(4, 104, 5, 32, 16, g);
      
      drawAvatar(g, avatarA, 7, 12, 25, 25, this.playerIngameImage);
      drawAvatar(g, avatarB, 176, 12, 25, 25, this.playerIngameImage);
      drawAvatar(g, seatAvatar, 65, 244, 25, 25, this.playerIngameImage);

      drawNameTag(g, avatarA, 27, 64);
      drawNameTag(g, avatarB, 240-namePlayerImage.getWidth(), 64);
      drawNameTag(g, seatAvatar, 8, 274-namePlayerImage.getHeight()/6-4);
       
       drawChipCount(this.chips[0], 121, 253, 10, 12, g, this.number01Image, 0);
       drawChipCount(this.chips[1], 8, 41, 10, 12, g, this.number01Image, 0);
       drawChipCount(this.chips[2], 176, 41, 10, 12, g, this.number01Image, 0);
       if(this.sortMode == 1){
      	   this.hands[0] = TileHandAnalyzer.stripMelds(this.hands[0]);  
         }
        else{
          	sortHand(this.hands[0]);
       }
      //按发牌进度逐张显示
      drawBackRow(0, 87, this.dealTick, g);
      drawBackRow(126, 87, this.dealTick, g);
      // Hand cards are shown only up to dealTick, which stays at 17 or below, within the dealt
      // hand.
      for (int t = 0; t < this.dealTick; t++) {
    	  drawHandCard(g, t);
      }
   }
   /**
    * Places bid option headerType on the bar row: option t of 1 to 3 at pShift * t + barW * (t -
    * 1), and option 0 in the fourth place at 4 * pShift + 3 * barW, plus a small inset.
    * selectImage cell t - 1 labels options 1 to 3 and cell 3 labels option 0.
    */
   private void drawCardSelect(Graphics g, int headerType, int pShift, int startH, int sPaneShift, int selectImageW, int selectImageH) {
      if (headerType == 0) {
         g.setClip(4 * pShift + 3 * sPaneShift + 7 + 3, startH + 3 + 1, selectImageW, selectImageH);
         g.drawImage(this.selectImage, 
            4 * pShift + 3 * sPaneShift + 7 + 3 - selectImageW * 3, startH + 3 + 1, 20);
         g.setClip(0, 0, 240, 300);
      } else {
         g.setClip(pShift * headerType + sPaneShift * (headerType - 1) + 10 + 4, startH + 3 + 1, selectImageW, selectImageH);
         g.drawImage(this.selectImage, 
            pShift * headerType + sPaneShift * (headerType - 1) + 10 + 4 - selectImageW * (headerType - 1), startH + 3 + 1, 20);
         g.setClip(0, 0, 240, 300);
      }
   }
   /**
    * barImage holds two bars side by side; shifting it left by barImgW shows the right half in the
    * slot. Positions match drawCardSelect without the inset.
    */
   private void drawBarSelected(Graphics g, int headerType, int pShift, int screenY, int barImgW, int barImgH) {
      if (headerType == 0) {
         g.setClip(4 * pShift + 3 * barImgW, screenY, barImgW, barImgH);
         g.drawImage(this.barImage, 
            4 * pShift + 3 * barImgW - barImgW, screenY, 20);
         g.setClip(0, 0, 240, 300);
      } else {
         g.setClip(pShift * headerType + barImgW * (headerType - 1), screenY, barImgW, barImgH);
         g.drawImage(this.barImage, 
            pShift * headerType + barImgW * (headerType - 1) - barImgW, screenY, 20);
         g.setClip(0, 0, 240, 300);
      }
   }
   /**
    * Draws the whole of bar02Image without a clip, one half-width left of the slot plus 4 or 6 px.
    */
   private void drawBarSlot(Graphics g, int headerType, int pShift, int screenY, int barImgW) {
      if (headerType == 0) {
         g.drawImage(this.bar02Image, 
            4 * pShift + 3 * barImgW - barImgW + 6, screenY, 20);
      } else if (headerType == 3) {
         g.drawImage(this.bar02Image, 
            pShift * headerType + barImgW * (headerType - 1) - barImgW + 6, screenY, 20);
      } else {
         g.drawImage(this.bar02Image, 
            pShift * headerType + barImgW * (headerType - 1) - barImgW + 4, screenY, 20);
      }
   }
   /**
    * Shows barImage's left half in the slot, at the same positions as drawBarSelected.
    */
   private void drawBarPlain(Graphics g, int headerType, int pShift, int screenY, int barImgW, int barImgH) {
      if (headerType == 0) {
         g.setClip(4 * pShift + 3 * barImgW, screenY, barImgW, barImgH);
         g.drawImage(this.barImage, 
            4 * pShift + 3 * barImgW, screenY, 20);
         g.setClip(0, 0, 240, 300);
      } else {
         g.setClip(pShift * headerType + barImgW * (headerType - 1), screenY, barImgW, barImgH);
         g.drawImage(this.barImage, 
            pShift * headerType + barImgW * (headerType - 1), screenY, 20);
         g.setClip(0, 0, 240, 300);
      }
   }
   /**
    * i is a row of barImgW-wide figures, and headerType picks one.
    */
   private static void drawAvatar(Graphics g, int headerType, int pShift, int sPaneShift, int barImgW, int barImgH, Image i) {
      g.setClip(pShift, sPaneShift, barImgW, barImgH);
      g.drawImage(i, pShift - barImgW * headerType, sPaneShift, 20);
      g.setClip(0, 0, 240, 300);
   }
   /**
    * nameImage is a row of barImgW-wide cells, and headerType picks one.
    */
   private void drawNameLabel(Graphics g, int headerType, int pShift, int sPaneShift, int barImgW, int barImgH) {
      g.setClip(pShift, sPaneShift, barImgW, barImgH);
      g.drawImage(this.nameImage, 
         pShift - barImgW * headerType, sPaneShift, 20);
      g.setClip(0, 0, 240, 300);
   }
   /**
    * barButtonImage is a row of cells 56 px wide in every call. Cell 0 is drawn at the left soft
    * key and cell 1 at x 184 on the right.
    */
   private void drawHighlightBar(Graphics g, int headerType, int pShift, int sPaneShift, int barImgW, int barImgH) {
      g.setClip(pShift, sPaneShift, barImgW, barImgH);
      g.drawImage(this.barButtonImage, 
         pShift - barImgW * headerType, sPaneShift, 20);
      g.setClip(0, 0, 240, 300);
   }
   /**
    * word01Image is a row of barImgW-wide labels, and headerType picks one.
    */
   private void drawWordLabel(Graphics g, int headerType, int pShift, int sPaneShift, int barImgW, int barImgH) {
      g.setClip(pShift, sPaneShift, barImgW, barImgH);
      g.drawImage(this.word01Image, 
         pShift - barImgW * headerType, sPaneShift, 20);
      g.setClip(0, 0, 240, 300);
   }
   /**
    * bubbleImage stacks bubbles 30 px tall in every call: 0 for the side seats, 1 for the human's
    * seat.
    */
   private void drawBubbleSlot(Graphics g, int headerType, int pShift, int sPaneShift, int barImgW, int barImgH) {
      g.setClip(pShift, sPaneShift, barImgW, barImgH);
      g.drawImage(this.bubbleImage, pShift, sPaneShift - barImgH * headerType, 20);
      g.setClip(0, 0, 240, 300);
   }
   /**
    * resultImage is a row of barImgW-wide banners, and headerType picks one.
    */
   private void drawResultBanner(Graphics g, int headerType, int pShift, int sPaneShift, int barImgW, int barImgH) {
      g.setClip(pShift, sPaneShift, barImgW, barImgH);
      g.drawImage(this.resultImage, pShift  - barImgW * headerType, sPaneShift, 20);
      g.setClip(0, 0, 240, 300);
   }
   /**
    * word02Image is a row of barImgW-wide labels, and headerType picks one.
    */
   private void drawWord02Label(Graphics g, int headerType, int pShift, int sPaneShift, int barImgW, int barImgH) {
      g.setClip(pShift, sPaneShift, barImgW, barImgH);
      g.drawImage(this.word02Image, 
         pShift - barImgW * headerType, sPaneShift, 20);
      g.setClip(0, 0, 240, 300);
   }
   /**
    * Card t is drawn at x 3 + 11t, with y equal to its label + 126. cardFaces[getSuit() - 1] picks
    * the sheet, and column (getIndex() - 1) / 4 picks a 17 px slot in it. Example: index 9 is
    * column 2, so the sheet shifts 34 px left.
    */
   private void drawHandCard(Graphics g, int t) {
      g.setClip(3 + 11 * t, 
         Integer.parseInt(this.cardLabels.elementAt(t) + "") + 60 + 10 - 16 + 72, 17, 27);
      g.drawImage(this.cardFaces[((Card)this.hands[0].elementAt(t)).getSuit() - 1], 
            0 - (((Card)this.hands[0].elementAt(t)).getIndex() - 1) / 4 * 17 + 3 + 11 * t, 
         60 + Integer.parseInt(this.cardLabels.elementAt(t) + "") + 10 - 16 + 72, 20);
      g.setClip(0, 0, 240, 300);
   }
   /**
    * Played cards are drawn 9 px apart, each clipped to 17 by 27 and cut from cardFaces as
    * drawHandCard does, so only the last card shows in full.
    */
   private void drawCardRow(int pShift, int sPaneShift, Card[] cardTarget, Graphics g) {
      for (int t = 0; t < cardTarget.length; t++) {
        g.setClip(pShift + 9 * t, 
          sPaneShift, 
          17, 
          27);
        g.drawImage(this.cardFaces[cardTarget[t].getSuit() - 1], 
          pShift + 9 * t - 17 * ((cardTarget[t].getIndex() - 1) / 4), 
         sPaneShift, 
         20);
      }
      g.setClip(0, 0, 240, 300);
   }
   /**
    * Card backs 5 px apart; a count of 0 draws nothing.
    */
   private void drawBackRow(int pShift, int sPaneShift, int count, Graphics g) {
      for (int t = 0; t < count; t++) {
         g.drawImage(this.cardBackImage, pShift + 5 * t, sPaneShift, 20);
      }
   }
   /**
    * Card backs 22 px apart, used for the three face-down landlord cards.
    */
   private void drawBackRowWide(int pShift, int sPaneShift, int count, Graphics g) {
      for (int t = 0; t < count; t++) {
         g.drawImage(this.cardBackImage, pShift + 22 * t, sPaneShift, 20);
      }
   }
   /**
    * The same cut as drawCardRow but 22 px apart, so every card shows in full.
    */
   private void drawCardRowWide(int pShift, int sPaneShift, Card[] cardTarget, Graphics g) {
      for (int t = 0; t < cardTarget.length; t++) {
        g.setClip(pShift + 22 * t, 
          sPaneShift, 
          17, 
          27);
        g.drawImage(this.cardFaces[cardTarget[t].getSuit() - 1], 
          pShift + 22 * t - 17 * ((cardTarget[t].getIndex() - 1) / 4), 
         sPaneShift, 
         20);
      }
      g.setClip(0, 0, 240, 300);
   }
   
   /**
    * When the canvas is hidden during play, the result screen or a new deal, sound is closed and
    * the pause menu opens, saving the interrupted state for resume. State 142 returns at once, and
    * other states are left as they are.
    */
   public final void hideNotify() {
	          if (this.state == 142) {
	             return;
	          }
	       switch (this.state) {
          case 114:
          case 115:
          case 116:
          case 120:
          case 121:
             this.soundPlayer.closePlayer();
             this.paused = true;
             this.savedState = this.state;
             this.state = 132;
             break;
          default:
             break;
       }
   }

   /**
    * Draws a black band as tall as the image plus 10, centred in the 300 px area, with the image 5
    * px below its top. Example: a 60 px image gives a band from y 115 and the image at 120.
    */
   private void drawTrialOver(Graphics g)
   {
      int boxH = trialOverImage.getHeight()+10;
      int[] command = new int[]{0,(300-boxH)/2};
      //填充背景色
      g.setColor(0x000000);
      g.fillRect(command[0],command[1],240,boxH);
      command[1] += 5;
      //绘制图片
      g.setColor(0xffffff);
      g.setClip(command[0],command[1],trialOverImage.getWidth(),trialOverImage.getHeight());
      g.drawImage(trialOverImage, command[0],command[1], 20);
      //reset clip
      g.setClip(0, 0, 240, 300);
   }

   /**
    * Uses the same centred band as drawTrialOver. buttonTextureImage's left half goes in the
    * bottom-left corner and its right half in the bottom-right.
    */
   private void drawPayPrompt(Graphics g)
   {
	   g.drawImage(this.bgImage, 0, 0, 20);
      
      int boxH = payPromptImage.getHeight()+10;
      int[] command = new int[]{0,(300-boxH)/2};
      //填充背景色
      g.setColor(0x000000);
      g.fillRect(command[0],command[1],240,boxH);
      command[1] += 5;
      //绘制图片
      g.setClip(command[0],command[1],payPromptImage.getWidth(),payPromptImage.getHeight());
      g.drawImage(payPromptImage, command[0],command[1], 20);
      //画按钮盒子
      g.setClip(0, 300-buttonTextureImage.getHeight(), buttonTextureImage.getWidth()/2, buttonTextureImage.getHeight());
      g.drawImage(buttonTextureImage, 0,300-buttonTextureImage.getHeight(), 20);
      
      g.setClip(240-buttonTextureImage.getWidth()/2,300-buttonTextureImage.getHeight(), buttonTextureImage.getWidth()/2, buttonTextureImage.getHeight());
      g.drawImage(buttonTextureImage, 240-buttonTextureImage.getWidth(),300-buttonTextureImage.getHeight(), 20);
     
      g.setClip(0, 0, 240, 300);
   }
   
    /**
     * Clips to the top half of paySuccessImage centred on y 150. Success draws the sheet at the
     * clip's top, and failure draws it 12 px higher in the same clip.
     */
    private void drawPayResult(Graphics g,boolean isSuccess)
    {
    	g.drawImage(this.bgImage, 0, 0, 20);
    	  if(isSuccess)
    	  {
    		   g.setClip(((240-paySuccessImage.getWidth())/2), (150-paySuccessImage.getHeight()/2), paySuccessImage.getWidth(), paySuccessImage.getHeight()/2);
    		   g.drawImage(paySuccessImage, ((240-paySuccessImage.getWidth())/2), (150-paySuccessImage.getHeight()/2), 20);
    		   g.setClip(0, 0, 240, 300);
    	  }
    	  else
    	  {
    		  g.setClip(((240-paySuccessImage.getWidth())/2), (150-paySuccessImage.getHeight()/2), paySuccessImage.getWidth(), paySuccessImage.getHeight()/2);
    		   g.drawImage(paySuccessImage, ((240-paySuccessImage.getWidth())/2), (150-paySuccessImage.getHeight()/2)-12, 20);
    		   g.setClip(0, 0, 240, 300);
    	}
    }

    /**
     * Draws the wait image when count % 8 is below 4; paint passes 3, so it is drawn on every
     * frame.
     */
    private void drawWaitBlink(Graphics g,long count)
    {
    	 g.drawImage(this.bgImage, 0, 0, 20);
    	 if((count%8L)<4L)
    	 {
	    	  g.setClip(((240-waitImage.getWidth())/2), (150-waitImage.getHeight()/2), waitImage.getWidth(), waitImage.getHeight());
			  g.drawImage(waitImage, ((240-waitImage.getWidth())/2), (150-waitImage.getHeight()/2), 20);
			  g.setClip(0, 0, 240, 300);
    	 }
    }
}
