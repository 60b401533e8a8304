/*
 * Runs a whole MIDP game on one full-screen Nokia canvas as a state machine whose logic lives in
 * paint. startGame launches a thread that loops repaint and serviceRepaints, measuring frameDelta
 * between passes, and also starts an UpdateThread given this canvas. loadImages counts its work in
 * loadProgress, which state 0 draws as a bar until initialized is set. keyPressed only stores a
 * translated key in pendingKey; the current state consumes it on its next pass and sets it back to
 * 999. changeState and setSubState switch screens and gameplay phases and raise the flags each
 * screen checks, level tables come from a text resource, and saveGame and loadGame keep progress
 * in one record-store record.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends FullCanvas implements Runnable
{
	/**
	 * Owner whose exit is called by run once paint has moved to state 12.
	 */
	private GameMIDlet midlet;
	/**
	 * Second thread, started by startGame right after the render loop and given this canvas.
	 */
	private UpdateThread loader;

	/**
	 * Current render thread. run keeps looping only while this still refers to its own thread, so
	 * stopGame, or a later startGame, ends the old loop at its next check; volatile lets the loop
	 * see a change made from another thread.
	 */
	public volatile Thread thread = null;
	/**
	 * Rows of states that share one background image: row 0 holds state 2, row 1 state 4, row 2
	 * states 17 and 9, row 3 states 6 and 14. changeState loads a new backgroundImage only when
	 * the target's row differs from the current one; states in no row keep whatever image is
	 * loaded.
	 */
	private static final byte[][] menuScreenMap =
	{
	{ 2 },
	{ 4 },
	{ 17, 9 },
	{ 6, 14 }
	};
	/**
	 * Last translated key not yet handled, with 999 meaning none. Only one key is held, so a
	 * second press before the next pass replaces the first.
	 */
	private int pendingKey = 999;
	/**
	 * Main-menu labels; each lines up with the state number at the same index in mainMenuIds.
	 */
	private String[] mainMenuItems =
	{ "开  始", "读  取", "设  置", "排  名", "帮  助", "退  出" };
	/**
	 * State numbers the main menu enters through changeState(mainMenu.getValue()): 13 starts a new
	 * game through the tip screen, 7 loads the save, 8 settings, 9 score table, 10 help, 12 exit,
	 * which run handles.
	 */
	private byte[] mainMenuIds =
	{ 13, 7, 8, 9, 10, 12 };
	/**
	 * Pause-menu labels; index 2 is rewritten in place to show the sound setting, and this same
	 * array is the one handed to the ListMenu.
	 */
	private String[] optionItems =
	{ "继续游戏", "游戏帮助", "声音:打开", "回主菜单" };
	/**
	 * Pause-menu results handled in state 14: 6 resumes play, 16 opens in-game help, -1 toggles
	 * sound and stays in the menu, 4 returns to the main menu.
	 */
	private byte[] optionIds =
	{ 6, 16, -1, 4 };
	/**
	 * Time of the previous render pass; startGame sets it just before the loop starts, so the
	 * first frameDelta measures from that moment.
	 */
	private long lastTime = 0;
	/**
	 * Millisecond accumulators for checkTimer. Every call in this class uses slot 0, so all states
	 * share one timer, cleared only when it fires or on state 1's first frame.
	 */
	private long[] timers = new long[5];
	/**
	 * Milliseconds between the last two render passes; it feeds checkTimer, the counters and the
	 * animations.
	 */
	private int frameDelta = 0;
	/**
	 * Shared generator seeded from the clock, read through randomInt.
	 */
	private static Random random = new Random(System.currentTimeMillis());

	/**
	 * Raised by changeState; each screen does its one-time drawing or setup on the pass that sees
	 * it and clears it.
	 */
	private boolean firstFrame = true;
	/**
	 * Menu screens repaint their items only while this is set, and set it again after every key so
	 * the new selection is drawn.
	 */
	private boolean redrawNeeded = true;
	/**
	 * Repaint flag for the help scroller, raised by changeState and by the frame timer in state
	 * 10.
	 */
	private boolean listRedraw = true;
	/**
	 * Raised by setSubState and by resuming from the pause menu; gameplay sub-states 6 to 9 run
	 * their one-time setup when they see it and clear it.
	 */
	private boolean needInit = true;
	private boolean stateChanged = true;
	/**
	 * Frame gate for play and the start banner: logic and drawing run once, then wait until
	 * checkTimer(frameDelay) raises it again, so the game ticks at frameDelay however fast run
	 * loops.
	 */
	private boolean gameRedraw = true;
	/**
	 * Zero-based level index into the level tables; the HUD shows it plus one.
	 */
	private int currentLevel = 0;
	private String statusText = "";
	/**
	 * Shared by help (state 10) and credits (state 18); each loads its own lines on its first
	 * pass.
	 */
	private ScrollList textScroller;
	/**
	 * Index into GameConfig.scoreThresholds of the next score that grants a life; addScore
	 * advances it.
	 */
	private int stepIndex = 0;
	/**
	 * Cleared by addScore once the last threshold has been passed, which ends life awards for the
	 * game.
	 */
	private boolean moreSteps = true;
	/**
	 * Current screen; paint dispatches on it and run exits when it reaches 12.
	 */
	private int state = 0;
	/**
	 * Phase inside state 6: 0 new game, 2 level setup, 4 start banner, 6 play, 7 level result, 8
	 * life lost, 9 end of game.
	 */
	private int subState = 0;
	/**
	 * Stage of the three-move drop of the game-over image in sub-state 9, with 3 meaning the drop
	 * is over.
	 */
	private int subStep = 0;

	private MovingSprite gameOverSprite;
	private FrameAnimator startAnimator;
	private OptionsScreen settingsScreen;

	private HighScores highScores;
	private OptionPicker mainMenu;
	private ListMenu optionsMenu;
	/**
	 * Scripted panel that plays the level-result sequence queued in sub-state 7.
	 */
	private ScriptedScene resultPanel;
	/**
	 * Sky fill per level; drawBackground clamps the level to the last entry.
	 */
	private static final int[] skyColors =
	{ 0x5da9ff, 0x2b93ff, 0x0084fd, 0x0072f4 };

	/**
	 * Per-level tables filled by loadLevels and indexed by currentLevel; -1 marks anything the
	 * file did not define, and levelTimes[level] == -1 is how sub-state 7 detects that no further
	 * level exists.
	 */
	private int[] levelTimes = new int[10];
	/**
	 * Up to 35 monster values per level, read in order until the first -1 when sub-state 2 builds
	 * the monster array.
	 */
	private int[][] levelMonsters = new int[10][35];
	/**
	 * Base spacing between obstacles; setup and respawn place each one this far, plus or minus
	 * half of it, behind the previous.
	 */
	private int[] levelIntervals = new int[10];
	/**
	 * Percentage chance, compared with randomInt(100), that an obstacle is made active.
	 */
	private int[] levelChances = new int[10];
	/**
	 * Countdown value at which the superman sprite is sent across the sky.
	 */
	private int[] levelLimits = new int[10];

	private int levelTick = 0;
	/**
	 * Set by the load entry (state 7) and cleared by the tip screen (state 13); sub-state 0 calls
	 * loadGame only when it is set.
	 */
	private boolean loadOnStart = false;
	/**
	 * Steps counted by addLoadProgress; state 0 draws it as a bar two pixels per step.
	 */
	private int loadProgress = 0;
	/**
	 * Set as loadImages finishes; state 0 leaves the loading screen on the first pass that sees
	 * it.
	 */
	private boolean initialized = false;

	/**
	 * Sun x,y per level, indexed by currentLevel in drawBackground: x steps by 18 while y rises
	 * from 50 to 34 at the fifth entry and falls back, so the sun arcs across as levels advance.
	 */
	private int[][] sunPositions =
	{
	{ 0, 50 },
	{ 18, 46 },
	{ 36, 42 },
	{ 54, 38 },
	{ 72, 34 },
	{ 90, 38 },
	{ 108, 42 },
	{ 126, 46 },
	{ 144, 50 }
	};
	/**
	 * Which of the six slots holds a parked monster; a monster that runs out of time picks only a
	 * free slot, and sub-state 2 clears all six.
	 */
	public static boolean[] slotOccupied =
	{ false, false, false, false, false, false };
	/**
	 * Per-slot switch of 0 or 1, toggled with FIRE in play; a falling bomb hits a slot only at the
	 * x position that matches the slot's current mode. Sub-state 2 restores these starting values
	 * each level.
	 */
	public static int[] slotModes =
	{ 0, 1, 1, 1, 0, 0 };
	/**
	 * Cleared at each level setup.
	 */
	public static boolean levelDone = false;
	/**
	 * Together with timerStart, measures wall time for the active monster's timeLimit; false makes
	 * the next qualifying tick restart the measure instead of charging the gap.
	 */
	public boolean timerRunning = false;
	public long timerStart = 0L;
	/**
	 * Index of the monster that is in phase 1, or was last.
	 */
	public int activeIndex = 0;
	/**
	 * Monsters built for this level; the basin gauge divides by monsterCount - 1.
	 */
	private int monsterCount = 0;
	/**
	 * Monsters not yet activated; it starts at monsterCount - 1 because setup activates the first
	 * at once.
	 */
	public static int remainingMonsters = 0;
	/**
	 * True for ticks that begin with the active monster still in phase 1; the launcher animation
	 * is drawn only then.
	 */
	public static boolean launching = false;
	/**
	 * Reset each level; the result tally counts it at -500 points each.
	 */
	public static int extraScore = 0;
	/**
	 * Per-slot request, -1 for none, otherwise 0 or 1 choosing one of the slot's two positions;
	 * the play tick turns each into a rising score sprite and 50 points, then clears it.
	 */
	public static int[] pendingDrops =
	{ -1, -1, -1, -1, -1, -1 };

	private FrameAnimator retryButton;
	private FrameAnimator deadAnimator;
	private FrameAnimator paoAnimator;
	/**
	 * Cloud drifting left across the sky, restarted at the right edge whenever it leaves the
	 * screen.
	 */
	private MovingSprite cloudSprite;
	/**
	 * Crosses the sky once the countdown reaches levelLimits; bombs that meet it are removed.
	 */
	private MovingSprite supermanSprite;
	/**
	 * Pool of five falling bombs; a finished obstacle claims the first one not running.
	 */
	private MovingSprite[] bombSprites = new MovingSprite[5];
	/**
	 * One rising score marker per slot, started from pendingDrops.
	 */
	private MovingSprite[] scoreSprites = new MovingSprite[6];

	/**
	 * Sound names passed to OptionsScreen.playSound.
	 */
	public static String deadSound = "dead";
	public static String doneSound = "done";
	public static String levelUpSound = "levelup";
	public static String logoSound = "logo";
	public static String pullSound = "pull";
	public static String shitSound = "shit";
	public static String startSound = "start";
	/**
	 * Replaced by changeState for each screen group; state 1 shows the image set by loadImages,
	 * and drawBackground draws it last, over sky, sun and cloud.
	 */
	private static Image backgroundImage;
	private static Image wordImage;
	private static Image gameTextImage;
	private static Image gameOverImage;
	private static Image topBarImage;
	private static Image tipImage;
	private static Image deadImage;
	/**
	 * Eight digit images handed to every monster's paintGauge.
	 */
	private static Image[] numberImages = new Image[8];
	private static Image basinImage;
	private static Image clipImage;
	private static Image cloudImage;
	private static Image scoreImage;
	/**
	 * Four poses handed to the selector's drawCharacter.
	 */
	private static Image[] manImages = new Image[4];
	private static Image paoImage;
	private static Image shitImage;
	private static Image sunImage;
	private static Image supermanImage;
	private static Image wuyaImage;
	private static Image keyImage;
	/**
	 * Level countdown; when its update reports true, play moves to sub-state 8 and a life is lost.
	 */
	private NumberCounter timeCounter;
	private NumberCounter scoreCounter;
	private NumberCounter livesCounter;
	private NumberCounter stageCounter;
	/**
	 * Result-panel counters: stage counts the time left, combo the lives, bonus extraScore, and
	 * total the running score.
	 */
	private NumberCounter comboCounter;
	private NumberCounter bonusCounter;
	private NumberCounter totalCounter;
	/**
	 * Player figure; while its state is 0 the active monster's timeLimit drains, and states 1 to 4
	 * choose which slot switches FIRE toggles.
	 */
	private CharacterSprite selector;
	/**
	 * The level's monsters packed from index 0; every loop stops at the first null, so entries
	 * must stay contiguous.
	 */
	private ShotGauge[] monsters = new ShotGauge[35];
	/**
	 * Five flying objects drawn with the wuya image; each respawns behind the previous one once it
	 * stops flying and drops a bomb when finished.
	 */
	private AnimatedSprite[] obstacles = new AnimatedSprite[5];

	/**
	 * Only stores the owner; images, menus and counters are built by loadImages.
	 */
	public GameCanvas(GameMIDlet midlet)
	{
		this.midlet = midlet;
	}

	/**
	 * lastTime is set before the render thread starts so its first frameDelta is measured from
	 * now; synchronized with stopGame so the thread field is changed under one lock.
	 */
	public synchronized void startGame()
	{
		this.thread = new Thread(this);
		this.lastTime = System.currentTimeMillis();
		this.thread.start();
		this.loader = new UpdateThread(this);
		this.loader.start();
	}

	/**
	 * Each pass measures frameDelta, then repaint plus serviceRepaints runs paint to completion
	 * before the next pass, so the game advances one paint per pass with no sleep between. The
	 * loop ends when the thread field no longer matches, or right after a paint that moved to
	 * state 12.
	 */
	public void run()
	{
		long currentTime = 0L;
		Thread selfThread = Thread.currentThread();
		while (selfThread == this.thread)
		{
			currentTime = System.currentTimeMillis();
			this.frameDelta = (int) (currentTime - this.lastTime);
			repaint();
			serviceRepaints();
			this.lastTime = currentTime;
			if (this.state == 12)
			{
				this.midlet.exit();
				return;
			}
		}
	}

	/**
	 * Loads every image and builds the menus, counters and panels, calling addLoadProgress after
	 * most steps, each call sleeping 5 ms. One try covers all image loads, so a failure leaves
	 * that image and every later one unloaded, yet the object setup after it still runs and
	 * initialized is still set.
	 */
	public void loadImages()
	{
		try
		{
			backgroundImage = Image.createImage("/monternet.png");
			addLoadProgress();
			wordImage = Image.createImage("/wenzi.png");
			addLoadProgress();
			gameTextImage = Image.createImage("/gametext.png");
			addLoadProgress();
			gameOverImage = Image.createImage("/gameover.png");
			addLoadProgress();
			topBarImage = Image.createImage("/top.png");
			addLoadProgress();
			deadImage = Image.createImage("/dead.png");
			addLoadProgress();
			tipImage = Image.createImage("/tishi.png");
			addLoadProgress();
			for (int i = 0; i < numberImages.length; i++)
			{
				numberImages[i] = Image.createImage("/" + i + ".png");
			}
			addLoadProgress();
			addLoadProgress();
			addLoadProgress();
			basinImage = Image.createImage("/basin.png");
			addLoadProgress();
			clipImage = Image.createImage("/clip.png");
			addLoadProgress();
			cloudImage = Image.createImage("/cloud.png");
			scoreImage = Image.createImage("/fenshu.png");
			addLoadProgress();
			for (int i = 0; i < manImages.length; i++)
			{
				manImages[i] = Image
						.createImage("/man" + i + ".png");
			}
			addLoadProgress();
			scoreImage = Image.createImage("/fenshu.png");
			addLoadProgress();
			paoImage = Image.createImage("/pao.png");
			addLoadProgress();
			shitImage = Image.createImage("/shit.png");
			addLoadProgress();
			sunImage = Image.createImage("/sun.png");
			addLoadProgress();
			supermanImage = Image.createImage("/superman.png");
			addLoadProgress();
			wuyaImage = Image.createImage("/wuya.png");
			addLoadProgress();
			keyImage = Image.createImage("/key.png");
			addLoadProgress();
		} catch (Exception e)
		{
			System.out.println("Loading Create error:    "
					+ e.getMessage());
		}
		// OptionsScreen is built before the sound label below reads OptionsScreen.optionValues[1].
		this.settingsScreen = new OptionsScreen();
		addLoadProgress();
		this.mainMenu = new OptionPicker(75, 126, this.mainMenuItems,
				this.mainMenuIds);
		addLoadProgress();
		this.mainMenu.setColors(0xffffff, 0xccff66);
		addLoadProgress();
		// The third pause label is chosen from the sound setting before ListMenu receives the
		// array.
		if (OptionsScreen.optionValues[1] == 1)
		{
			this.optionItems[2] = "声音:关闭";
		}
		addLoadProgress();
		this.optionsMenu = new ListMenu(60, 50, this.optionItems,
				this.optionIds);
		addLoadProgress();
		this.startAnimator = new FrameAnimator();
		addLoadProgress();
		this.retryButton = new FrameAnimator();
		addLoadProgress();
		this.deadAnimator = new FrameAnimator();
		addLoadProgress();
		this.paoAnimator = new FrameAnimator();
		addLoadProgress();
		this.resultPanel = new ScriptedScene(GameConfig.frameDelay,
				GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, 100,
				106, 0xffffff);
		addLoadProgress();
		this.resultPanel.setBorder(1, 0);
		addLoadProgress();
		this.textScroller = new ScrollList(GameConfig.screenWidth,
				GameConfig.screenHeight);
		addLoadProgress();
		this.gameOverSprite = new MovingSprite();
		addLoadProgress();
		this.cloudSprite = new MovingSprite();
		addLoadProgress();
		// HUD counters sit on the top bar at y 18: time at x 21, score at 62, lives at 130;
		// setSourceRect picks the 6 by 7 digit cell that drawDigits uses.
		this.timeCounter = new NumberCounter(GameConfig.frameDelay, 21, 18,
				0, 999, 0x0d17e6, 0xffcc00);
		addLoadProgress();
		this.timeCounter.setSourceRect(0, 0, 6, 7);
		addLoadProgress();
		this.livesCounter = new NumberCounter(GameConfig.frameDelay, 130,
				18, 0, 9, 0x0d17e6, 0xffcc00);
		addLoadProgress();
		this.livesCounter.setSourceRect(0, 0, 6, 7);
		addLoadProgress();
		this.scoreCounter = new NumberCounter(GameConfig.frameDelay, 62,
				18, 0, 99999, 0x0d17e6, 0xffcc00);
		this.scoreCounter.setSourceRect(0, 0, 6, 7);
		addLoadProgress();
		// Result counters line up at x 99 for stage, combo and bonus, with the total at 76,135;
		// the result script reads their left and top to place its text.
		this.stageCounter = new NumberCounter(GameConfig.frameDelay, 99,
				81, 0, 999, 0, 0xffffff);
		addLoadProgress();
		this.comboCounter = new NumberCounter(GameConfig.frameDelay, 99,
				100, 0, 9, 0, 0xffffff);
		addLoadProgress();
		this.bonusCounter = new NumberCounter(GameConfig.frameDelay, 99,
				118, 0, 99, 0, 0xffffff);
		addLoadProgress();
		this.totalCounter = new NumberCounter(GameConfig.frameDelay, 76,
				135, 0, 99999, 0, 0xffffff);
		addLoadProgress();
		this.highScores = new HighScores();
		addLoadProgress();
		this.initialized = true;
	}

	/**
	 * The whole game runs here, one state per pass: each state draws, consumes pendingKey and may
	 * call changeState, whose new state runs from the next pass. Most screens draw their full
	 * picture only on a flagged pass and afterwards add only small updates.
	 */
	public void paint(Graphics g)
	{
		stateSwitch: switch (this.state)
		{
		// Loading screen: the first pass draws the text and a 90-pixel bar outline; each pass
		// fills loadProgress * 2 pixels, so 30 steps fill 60, and the first pass after initialized
		// is set moves to state 1.
		case 0:
			if (this.firstFrame)
			{
				this.firstFrame = false;
				g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
				g.setColor(255, 255, 255);
				g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
				g.setColor(0, 0, 0);
				GraphicsUtil.drawText(g, "读取中...", 64, 88);
				g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
				g.setColor(0, 0, 255);
				g.drawRect(43, 130, 90, 5);
			}
			g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
			g.setColor(0, 0, 255);
			g.fillRect(43, 130, this.loadProgress * 2, 5);
			if (this.initialized)
			{
				changeState(1);
			}
			break;
		// Logo screen: plays the logo sound, centres backgroundImage and zeroes every timer. A key
		// jumps to the main menu and 2000 ms leads to state 2; both checks run in the same pass,
		// so if the timer fires on the pass that handles a key, state 2 wins.
		case 1:
			if (this.firstFrame)
			{
				this.firstFrame = false;
				OptionsScreen.playSound(logoSound);
				g.setColor(255, 255, 255);
				g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
				ImageRenderer.drawImageRegion(g, backgroundImage, (GameConfig.screenWidth - backgroundImage.getWidth())/ 2,
						(GameConfig.screenHeight - backgroundImage.getHeight()) / 2, 0, 0, backgroundImage.getWidth(), backgroundImage.getHeight());
				for (int i = 0; i < this.timers.length; i++)
				{
					this.timers[i] = 0L;
				}
			}
			if (this.pendingKey != 999)
			{
				changeState(4);
				this.pendingKey = 999;
			}
			if (checkTimer(2000, 0))
			{
				changeState(2);
			}
			break;
		// Second splash with the image changeState loaded for row 0; a key or 1000 ms leads to the
		// main menu.
		case 2:
			if (this.firstFrame)
			{
				this.firstFrame = false;
				g.setColor(255, 255, 255);
				g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
				ImageRenderer.drawImageRegion(g, backgroundImage, (GameConfig.screenWidth - backgroundImage.getWidth()) / 2,
						(GameConfig.screenHeight - backgroundImage.getHeight()) / 2, 0, 0, backgroundImage.getWidth(),
						backgroundImage.getHeight());
			}
			if (this.pendingKey != 999)
			{
				changeState(4);
				this.pendingKey = 999;
			}
			if (checkTimer(1000, 0))
			{
				changeState(4);
			}
			break;
		// Main menu: the background is drawn once, items and the soft-key label again after each
		// key. FIRE or the left soft key (-1) enters the state number the picker returns.
		case 4:
			if (this.firstFrame)
			{
				this.firstFrame = false;
				ImageRenderer.drawImageRegion(g, backgroundImage, 0, 0, 0, 0, GameConfig.screenWidth,
						GameConfig.screenHeight);
			}
			g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
			g.setColor(0x65a2fd);
			g.drawString("f", 4, 112, 0);
			if (this.redrawNeeded)
			{
				this.redrawNeeded = false;
				this.mainMenu.paintOptions(g);
				ImageRenderer.drawImageRegion(g, keyImage, 4, 194, 0, 0, 35, 13);
			}
			if (this.pendingKey != 999)
			{
				this.redrawNeeded = true;
				switch (this.pendingKey)
				{
				case FIRE:
				case -1:
					changeState(this.mainMenu.getValue());
					break;
				case UP:
					this.mainMenu.selectPrevious();
					break;
				case DOWN:
					this.mainMenu.selectNext();
					break;
				default:
					break;
				}
				this.pendingKey = 999;
			}
			break;
		// Draws the loading text and moves on at once, so the text stays on screen while sub-state
		// 0 reads the level file on the next pass.
		case 5:
			g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
			g.setColor(0, 0, 0);
			GraphicsUtil.drawText(g, "读取中...", 64, 125);
			changeState(6);
			setSubState(0);
			break;
		case 6:
			switch (this.subState)
			{
			// New game: level 0, fresh score and threshold index, 3 lives. A saved game then
			// overrides level, lives, score and language, which must happen before loadLevels
			// because the file name comes from the language option, optionValues[0].
			case 0:
				this.currentLevel = 0;
				this.moreSteps = true;
				this.stepIndex = 0;
				this.subStep = 0;
				this.scoreCounter.start(0, 99999, 1);
				this.scoreCounter.setSourceRect(0, 0, 6, 7);
				this.scoreCounter.setPosition(62, 18);
				this.livesCounter.start(0, 9, -1);
				this.livesCounter.setValue(3);
				if (this.loadOnStart)
				{
					loadGame();
				}
				loadLevels("" + GameConfig.pathSeparator
						+ GameConfig.textFileNames[OptionsScreen.optionValues[0]]);
				this.cloudSprite.setPosition(20, 68);
				setSubState(2);
				// Leaves paint so the banner code after the sub-state switch does not run this
				// pass.
				break stateSwitch;
			// Level setup, also reached after a lost life: saves, restarts the countdown at
			// levelTimes, clears slots, switches and pools, rebuilds the monsters, lays out the
			// obstacles and hands over to the banner.
			case 2:
				if (this.currentLevel > 0)
				{
					// Saving at setup means a save holds the level about to be played; level 0 is
					// never written here.
					saveGame();
				}
				this.levelTick = 0;
				this.monsterCount = 0;
				remainingMonsters = 0;
				this.timeCounter.start(0, this.levelTimes[this.currentLevel], -1);
				extraScore = 0;
				this.timerRunning = false;
				this.timerStart = 0L;
				this.startAnimator.start();
				this.paoAnimator.start();
				for (int i = 0; i < slotOccupied.length; i++)
				{
					slotOccupied[i] = false;
				}
				slotModes[0] = 0;
				slotModes[1] = 1;
				slotModes[2] = 1;
				slotModes[3] = 1;
				slotModes[4] = 0;
				slotModes[5] = 0;
				levelDone = false;
				// Clears old monsters up to the first null, which covers the whole previous set
				// because entries are packed.
				for (int i = 0; (i < this.monsters.length) && (this.monsters[i] != null); i++)
				{
					this.monsters[i] = null;
				}
				// One monster per level entry, up to the -1 terminator or all 35 entries.
				for (int i = 0; (i < this.monsters.length)
						&& (this.levelMonsters[this.currentLevel][i] != -1); i++)
				{
					this.monsters[i] = new ShotGauge(this.levelMonsters[this.currentLevel][i]);
					this.monsters[i].startGauge(0, 0);
					this.monsterCount += 1;
				}
				this.activeIndex = 0;
				// The first monster becomes active at once, so a level needs at least one entry
				// for monsters[0] to exist.
				this.monsters[this.activeIndex].phase = 1;
				remainingMonsters = this.monsterCount - 1;
				this.supermanSprite = null;
				this.supermanSprite = new MovingSprite();
				this.selector = null;
				this.selector = new CharacterSprite();
				for (int i = 0; i < this.scoreSprites.length; i++)
				{
					this.scoreSprites[i] = null;
				}
				for (int i = 0; i < this.scoreSprites.length; i++)
				{
					this.scoreSprites[i] = new MovingSprite();
				}
				for (int i = 0; i < this.bombSprites.length; i++)
				{
					this.bombSprites[i] = null;
				}
				for (int i = 0; i < this.bombSprites.length; i++)
				{
					this.bombSprites[i] = new MovingSprite();
				}
				for (int i = 0; i < this.obstacles.length; i++)
				{
					this.obstacles[i] = null;
				}
				for (int i = 0; i < this.obstacles.length; i++)
				{
					this.obstacles[i] = new AnimatedSprite();
				}
				// Obstacle 0 starts just off the left edge at x -23; the others are placed
				// relative to it.
				this.obstacles[0].startAt(-23, 28);

				// randomInt(100) yields 0 to 99, so levelChances acts as a percentage; 30 makes
				// about three obstacles in ten active.
				if (randomInt(100) < this.levelChances[this.currentLevel])
					this.obstacles[0].active = true;
				else
				{
					this.obstacles[0].active = false;
				}
				// Active obstacles are configured with an x taken from the first four
				// slotPositions entries, inactive ones with screenWidth.
				if (this.obstacles[0].active)
				{
					this.obstacles[0].configure(GameConfig.slotPositions[randomInt(4)][0], 28, 3, 0);
				} else
				{
					this.obstacles[0].configure(GameConfig.screenWidth, 28, 3, 0);
				}
				// Each later obstacle starts left of the previous by interval − half + 2 ×
				// randomInt(half), where half = interval * 50 / 100: for an interval of 60 the gap
				// is 30 to 88 pixels. An interval below 2 makes half 0, and randomInt(0) throws.
				for (int i = 1; i < this.obstacles.length; i++)
				{
					this.obstacles[i].startAt(this.obstacles[(i - 1)].posX
							- (this.levelIntervals[this.currentLevel] + randomInt(this.levelIntervals[this.currentLevel] * 50 / 100) * 2 - this.levelIntervals[this.currentLevel] * 50
									/ 100), 28);
					if (randomInt(100) < this.levelChances[this.currentLevel])
						this.obstacles[i].active = true;
					else
					{
						this.obstacles[i].active = false;
					}
					if (this.obstacles[i].active)
					{
						this.obstacles[i].configure(GameConfig.slotPositions[randomInt(4)][0], 28, 3, 0);
					} else
						this.obstacles[i].configure(GameConfig.screenWidth, 28, 3, 0);
				}
				OptionsScreen.playSound(startSound);
				// setSubState raises gameRedraw, so the banner code after the switch draws its
				// first frame on this same pass.
				setSubState(4);
				break;
			// Nothing to do here; the banner code after the switch runs and moves on to play when
			// the banner finishes.
			case 4:
				break;
			case 6:
				// First pass of play, or the first after a resume, redraws the whole background;
				// addScore(0) adds nothing but grants lives for any threshold the score already
				// reached.
				if (this.needInit)
				{
					this.needInit = false;
					drawBackground(g);
					ImageRenderer.drawImageRegion(g, keyImage, 4, 194, 35, 0, 35, 13);
					addScore(0);
				}
				System.out.println("1");
				// Everything inside runs once per frameDelay tick, in order: respawn, bomb
				// release, bomb hits, superman start, win check, time drain, parking, score drops,
				// next monster, then drawing.
				if (this.gameRedraw)
				{
					this.gameRedraw = false;
					int prev = 0;
					// Obstacles that stopped flying respawn behind the previous one, obstacle 0
					// behind the last, with the same spacing and chance as setup; here the x comes
					// from the first six slotPositions entries.
					for (int i = 0; i < this.obstacles.length; i++)
					{
						if (!this.obstacles[i].flying)
						{
							prev = 0;
							if (i == 0)
							{
								prev = this.obstacles.length - 1;
							}
							else
							{
								prev = i - 1;
							}
							this.obstacles[i].startAt(this.obstacles[prev].posX
									- (this.levelIntervals[this.currentLevel] + randomInt(this.levelIntervals[this.currentLevel] * 50 / 100) * 2 - this.levelIntervals[this.currentLevel] * 50
											/ 100), 28);
							if (randomInt(100) < this.levelChances[this.currentLevel])
								this.obstacles[i].active = true;
							else
							{
								this.obstacles[i].active = false;
							}
							if (this.obstacles[i].active)
							{
								this.obstacles[i].configure(GameConfig.slotPositions[randomInt(6)][0], 28, 3, 0);
							} else
							{
								this.obstacles[i].configure(GameConfig.screenWidth, 28, 3, 0);
							}
						}
					}
					// A finished obstacle releases a bomb at its x and y 38 into the first idle
					// bomb sprite; with all five running, that bomb is not dropped.
					for (int i = 0; i < this.obstacles.length; i++)
					{
						if (this.obstacles[i].finished)
						{
							this.obstacles[i].finished = false;
							for (int j = 0; j < this.bombSprites.length; j++)
							{
								if (this.bombSprites[j].running) continue;
								this.bombSprites[j].setPosition(this.obstacles[i].posX, 38);
								break;
							}
						}
					}
					for (int i = 0; i < this.bombSprites.length; i++)
					{
						if (!this.bombSprites[i].running) continue;
						// The superman sprite removes a bomb in the band y 50 to 58 whose x + 5
						// lies within the sprite's width.
						if ((this.supermanSprite.running) && (this.bombSprites[i].posY >= 50) && (this.bombSprites[i].posY <= 58)
								&& (this.bombSprites[i].posX + 5 >= this.supermanSprite.posX)
								&& (this.bombSprites[i].posX + 5 <= this.supermanSprite.posX + supermanImage.getWidth()))
						{
							this.bombSprites[i].reset();
						}
						// The band y 85 to 95 checks slots 0 to 2 and the band y 125 to 135 slots
						// 3 to 5. Each slot has two x values, the first for mode 0 and the second
						// for mode 1 (6/30, 83/107, 132/156); only an exact x match on an occupied
						// slot in that mode hits, moving the first phase-2 monster parked there to
						// phase 3.
						if ((this.bombSprites[i].posY >= 85) && (this.bombSprites[i].posY <= 95))
						{
							switch (this.bombSprites[i].posX)
							{
							case 6:
								if ((!slotOccupied[0]) || (slotModes[0] != 0)) break;
								for (int j = 0; j < this.monsters.length; j++)
								{
									if (this.monsters[j] == null) break;
									if ((this.monsters[j].phase != 2) || (this.monsters[j].targetIndex != 0)) continue;
									this.monsters[j].phase = 3;
									OptionsScreen.playSound(shitSound);
									this.bombSprites[i].reset();
									break;
								}
								break;
							case 30:
								if ((!slotOccupied[0]) || (slotModes[0] != 1)) break;
								for (int j = 0; j < this.monsters.length; j++)
								{
									if (this.monsters[j] == null) break;
									if ((this.monsters[j].phase != 2) || (this.monsters[j].targetIndex != 0)) continue;
									this.monsters[j].phase = 3;
									OptionsScreen.playSound(shitSound);
									this.bombSprites[i].reset();
									break;
								}
								break;
							case 83:
								if ((!slotOccupied[1]) || (slotModes[1] != 0)) break;
								for (int j = 0; j < this.monsters.length; j++)
								{
									if (this.monsters[j] == null) break;
									if ((this.monsters[j].phase != 2) || (this.monsters[j].targetIndex != 1)) continue;
									this.monsters[j].phase = 3;
									OptionsScreen.playSound(shitSound);
									this.bombSprites[i].reset();
									break;
								}
								break;
							case 107:
								if ((!slotOccupied[1]) || (slotModes[1] != 1)) break;
								for (int j = 0; j < this.monsters.length; j++)
								{
									if (this.monsters[j] == null) break;
									if ((this.monsters[j].phase != 2) || (this.monsters[j].targetIndex != 1)) continue;
									this.monsters[j].phase = 3;
									OptionsScreen.playSound(shitSound);
									this.bombSprites[i].reset();
									break;
								}
								break;
							case 132:
								if ((!slotOccupied[2]) || (slotModes[2] != 0)) break;
								for (int j = 0; j < this.monsters.length; j++)
								{
									if (this.monsters[j] == null) break;
									if ((this.monsters[j].phase != 2) || (this.monsters[j].targetIndex != 2)) continue;
									this.monsters[j].phase = 3;
									OptionsScreen.playSound(shitSound);
									this.bombSprites[i].reset();
									break;
								}
								break;
							case 156:
								if ((!slotOccupied[2]) || (slotModes[2] != 1)) break;
								for (int j = 0; j < this.monsters.length; j++)
								{
									if (this.monsters[j] == null) break;
									if ((this.monsters[j].phase != 2) || (this.monsters[j].targetIndex != 2)) continue;
									this.monsters[j].phase = 3;
									OptionsScreen.playSound(shitSound);
									this.bombSprites[i].reset();
									break;
								}
								break;
							default:
								break;
							}
						}
						// Lower band, same rules as above for slots 3 to 5.
						if ((this.bombSprites[i].posY < 125) || (this.bombSprites[i].posY > 135)) continue;
						switch (this.bombSprites[i].posX)
						{
						case 6:
							if ((!slotOccupied[3]) || (slotModes[3] != 0)) break;
							for (int j = 0; j < this.monsters.length; j++)
							{
								if (this.monsters[j] == null) break;
								if ((this.monsters[j].phase != 2) || (this.monsters[j].targetIndex != 3)) continue;
								this.monsters[j].phase = 3;
								OptionsScreen.playSound(shitSound);
								this.bombSprites[i].reset();
								break;
							}
							break;
						case 30:
							if ((!slotOccupied[3]) || (slotModes[3] != 1)) break;
							for (int j = 0; j < this.monsters.length; j++)
							{
								if (this.monsters[j] == null) break;
								if ((this.monsters[j].phase != 2) || (this.monsters[j].targetIndex != 3)) continue;
								this.monsters[j].phase = 3;
								OptionsScreen.playSound(shitSound);
								this.bombSprites[i].reset();
								break;
							}
							break;
						case 83:
							if ((!slotOccupied[4]) || (slotModes[4] != 0)) break;
							for (int j = 0; j < this.monsters.length; j++)
							{
								if (this.monsters[j] == null) break;
								if ((this.monsters[j].phase != 2) || (this.monsters[j].targetIndex != 4)) continue;
								this.monsters[j].phase = 3;
								OptionsScreen.playSound(shitSound);
								this.bombSprites[i].reset();
								break;
							}
							break;
						case 107:
							if ((!slotOccupied[4]) || (slotModes[4] != 1)) break;
							for (int j = 0; j < this.monsters.length; j++)
							{
								if (this.monsters[j] == null) break;
								if ((this.monsters[j].phase != 2) || (this.monsters[j].targetIndex != 4)) continue;
								this.monsters[j].phase = 3;
								OptionsScreen.playSound(shitSound);
								this.bombSprites[i].reset();
								break;
							}
							break;
						case 132:
							if ((!slotOccupied[5]) || (slotModes[5] != 0)) break;
							for (int j = 0; j < this.monsters.length; j++)
							{
								if (this.monsters[j] == null) break;
								if ((this.monsters[j].phase != 2) || (this.monsters[j].targetIndex != 5)) continue;
								this.monsters[j].phase = 3;
								OptionsScreen.playSound(shitSound);
								this.bombSprites[i].reset();
								break;
							}
							break;
						case 156:
							if ((!slotOccupied[5]) || (slotModes[5] != 1)) break;
							for (int j = 0; j < this.monsters.length; j++)
							{
								if (this.monsters[j] == null) break;
								if ((this.monsters[j].phase != 2) || (this.monsters[j].targetIndex != 5)) continue;
								this.monsters[j].phase = 3;
								OptionsScreen.playSound(shitSound);
								this.bombSprites[i].reset();
								break;
							}
							break;
						default:
							break;
						}

					}
					// Superman starts off the left edge at y 50 on a tick when the countdown
					// equals levelLimits, unless it is already crossing.
					if ((this.timeCounter.getValue() == this.levelLimits[this.currentLevel])
							&& (!this.supermanSprite.running))
					{
						this.supermanSprite.setPosition(-supermanImage.getWidth(), 50);
					}
					// The level is won once every monster is in phase 4 with active false; the
					// rest of this tick still runs before sub-state 7 takes over on the next pass.
					boolean allDone = true;
					for (int i = 0; i < this.monsters.length; i++)
					{
						if (this.monsters[i] == null) break;
						if ((this.monsters[i].phase == 4) && (!this.monsters[i].active)) continue;
						allDone = false;
						break;
					}
					if (allDone)
					{
						OptionsScreen.playSound(levelUpSound);
						setSubState(7);
					}
					// The active monster's timeLimit drains in wall-clock milliseconds only while
					// it is in phase 1 and the selector is idle; the first such tick only records
					// timerStart, so time outside these conditions is never charged. Ticks 120 ms
					// apart take 120 from timeLimit each.
					if ((this.monsters[this.activeIndex].phase == 1) && (this.selector.state == 0))
					{
						if (!this.timerRunning)
						{
							this.timerStart = System.currentTimeMillis();
							this.timerRunning = true;
						} else
						{
							this.monsters[this.activeIndex].timeLimit -= System.currentTimeMillis()
									- this.timerStart;
							this.timerStart = System.currentTimeMillis();
						}
					} else
					{
						this.timerRunning = false;
					}
					// When its time runs out the monster parks on a random free slot, found by
					// drawing randomInt(6) until slotOccupied is false, so at least one slot must
					// be free.
					if ((this.monsters[this.activeIndex].phase == 1) && (this.monsters[this.activeIndex].timeLimit <= 0L))
					{
						int slot;
						do
						{
							slot = randomInt(6);
						}
						while (slotOccupied[slot]);
						this.monsters[this.activeIndex].targetIndex = slot;
						this.monsters[this.activeIndex].phase = 2;
						this.monsters[this.activeIndex].lastTick = System.currentTimeMillis();
						OptionsScreen.playSound(doneSound);
						slotOccupied[slot] = true;
					}
					// Each pending drop starts that slot's score sprite 8 px left of and 14 px
					// above slotPositions[slot * 2 + mode], adds 50 points and plays the done
					// sound.
					for (int i = 0; i < this.scoreSprites.length; i++)
					{
						if (pendingDrops[i] == -1) continue;
						this.scoreSprites[i].setPosition(GameConfig.slotPositions[(i * 2 + pendingDrops[i])][0]
								- 8, GameConfig.slotPositions[(i * 2 + pendingDrops[i])][1] - 14);
						addScore(50);
						OptionsScreen.playSound(doneSound);
						pendingDrops[i] = -1;
					}
					// Once the active monster leaves phase 1, the first monster still in phase 0
					// with time left becomes active and remainingMonsters drops by one; launching
					// stays false for the rest of that tick.
					if (this.monsters[this.activeIndex].phase != 1)
					{
						launching = false;
						for (int i = 0; i < this.monsters.length; i++)
						{
							if (this.monsters[i] == null) break;
							if ((this.monsters[i].phase != 0) || (this.monsters[i].timeLimit <= 0L)) continue;
							this.activeIndex = i;
							this.monsters[this.activeIndex].phase = 1;
							remainingMonsters -= 1;
							break;
						}
					} else
						launching = true;
					// Drawn back to front: background, monsters, player, launcher, basin gauge,
					// obstacles, superman, bombs, score markers, then the HUD on top.
					drawBackground(g);
					for (int i = 0; i < this.monsters.length; i++)
					{
						if (this.monsters[i] == null) break;
						this.monsters[i].paintGauge(g, numberImages, clipImage);
					}
					this.selector.drawCharacter(g, manImages[0], manImages[1], manImages[2], manImages[3]);
					if (launching)
					{
						// The launcher alternates two frames only while the selector is idle;
						// otherwise it holds its first frame.
						if (this.selector.state == 0)
							this.paoAnimator.playFrames(g, paoImage, 43, 160, new int[][]
							{
							{ 0, 0, 3 },
							{ 0, 11, 3 } }, 25, 11);
						else
						{
							this.paoAnimator.playFrames(g, paoImage, 43, 160, new int[][]
							{
							{ 0, 0, 1 },
							{ 0, 0, 1 } }, 25, 11);
						}
					}
					// The upper part of the basin shrinks as monsters launch: its height is
					// remainingMonsters * 8 / (monsterCount - 1) pixels, drawn from its bottom at
					// y 176. With 5 monsters and 2 remaining that is 4 pixels from y 172;
					// monsterCount must be at least 2, since monsterCount - 1 is the divisor.
					ImageRenderer.drawImageRegion(g, basinImage, 107, 168 + (8 - remainingMonsters * 8
							/ (this.monsterCount - 1)), 0, 0, 28, 8 - (8 - remainingMonsters * 8 / (this.monsterCount - 1)));
					ImageRenderer.drawImageRegion(g, basinImage, 107, 176, 0, 8, 28, 7);
					for (int i = 0; i < this.obstacles.length; i++)
					{
						this.obstacles[i].render(g, wuyaImage);
					}
					// Superman moves 1 px per frame toward screenWidth and is reset on arrival.
					if (this.supermanSprite.moveAndDraw(g, supermanImage,
							new int[][]
							{
							{ 0, 0, 1 } }, supermanImage.getWidth(), supermanImage.getHeight(), GameConfig.screenWidth, 50, 1, 0) >= 2)
					{
						this.supermanSprite.reset();
					}
					for (int i = 0; i < this.bombSprites.length; i++)
					{
						// Bombs fall 4 px per frame toward y 175 and are reset on reaching it.
						if (this.bombSprites[i].moveAndDraw(g, shitImage,
								new int[][]
								{
								{ 0, 0, 1 } }, 12, 10, this.bombSprites[i].posX, 175, 0, 4) < 2)
						{
							continue;
						}
						this.bombSprites[i].reset();
					}
					for (int i = 0; i < this.scoreSprites.length; i++)
					{
						// Score markers rise 5 px per frame toward y 0 and are reset on arrival.
						if (this.scoreSprites[i].moveAndDraw(g, scoreImage,
								new int[][]
								{
								{ 0, 0, 1 } }, scoreImage.getWidth(), scoreImage.getHeight(), this.scoreSprites[i].posX, 0, 0, -5) < 2)
						{
							continue;
						}
						this.scoreSprites[i].reset();
					}
					drawHud(g);
					ImageRenderer.drawImageRegion(g, keyImage, 4, 194, 35, 0, 35, 13);
				}
				if (checkTimer(GameConfig.frameDelay, 0))
				{
					this.gameRedraw = true;
				}
				// The countdown runs out during play: a life is lost through sub-state 8.
				if (this.timeCounter.update(this.frameDelta, 1000))
				{
					OptionsScreen.playSound(deadSound);
					setSubState(8);
				}
				if (this.pendingKey != 999)
				{
					switch (this.pendingKey)
					{
					// The left soft key pauses; clearing timerRunning keeps the pause out of the
					// active monster's timeLimit.
					case -1:
						changeState(14);
						this.timerRunning = false;
						break;
					case UP:
						this.selector.moveState(1);
						break;
					case DOWN:
						this.selector.moveState(2);
						break;
					case LEFT:
						this.selector.moveState(3);
						break;
					case RIGHT:
						this.selector.moveState(4);
						break;
					// FIRE toggles switches by selector state: 1 flips slot 3, 2 slots 4 and 5
					// together, 3 slot 0, 4 slots 1 and 2 together; state 0 does nothing.
					case FIRE:
						switch (this.selector.state)
						{
						case 1:
							if (slotModes[3] == 0)
								slotModes[3] = 1;
							else
							{
								slotModes[3] = 0;
							}
							OptionsScreen.playSound(pullSound);
							break;
						case 2:
							if (slotModes[4] == 0)
							{
								slotModes[4] = 1;
								slotModes[5] = 1;
							} else
							{
								slotModes[4] = 0;
								slotModes[5] = 0;
							}
							OptionsScreen.playSound(pullSound);
							break;
						case 3:
							if (slotModes[0] == 0)
								slotModes[0] = 1;
							else
							{
								slotModes[0] = 0;
							}
							OptionsScreen.playSound(pullSound);
							break;
						case 4:
							if (slotModes[1] == 0)
							{
								slotModes[1] = 1;
								slotModes[2] = 1;
							} else
							{
								slotModes[1] = 0;
								slotModes[2] = 0;
							}
							OptionsScreen.playSound(pullSound);
							break;
						default:
							break;
						}

						break;
					default:
						break;
					}
					this.pendingKey = 999;
				}
				break stateSwitch;
			// Level result: queues the panel script once, animates the counters, then moves to the
			// next level or to the end of the game.
			case 7:
				if (this.needInit)
				{
					this.needInit = false;
					// Counters for the panel: stage from the time left, combo from the lives,
					// bonus from extraScore.
					this.stageCounter.start(0, this.timeCounter.getValue(), -10);
					this.comboCounter.start(0, this.livesCounter.getValue(), -1);
					this.bonusCounter.start(0, extraScore, -1);
					this.resultPanel.reset();
					// The script shows a title, then for each counter an icon, a small mark and
					// the value, with pauses, then the new total, and finally hides.
					this.resultPanel.queueRect(62, 60, 0, 7, 57, 16);
					this.resultPanel.queueWait(30);
					this.resultPanel.queueRect(54, 81, 0, 23, 12, 12);
					this.resultPanel.queueRect(84, 82, 52, 23, 7, 7);
					this.resultPanel.queueText(this.stageCounter.left, this.stageCounter.top, this.stageCounter.getValue() + "", 0);
					this.resultPanel.queueWait(10);
					this.resultPanel.queueRect(54, 100, 12, 23, 11, 11);
					this.resultPanel.queueRect(84, 101, 52, 23, 7, 7);
					this.resultPanel.queueText(this.comboCounter.left, this.comboCounter.top, this.comboCounter.getValue() + "", 0);
					this.resultPanel.queueWait(10);
					this.resultPanel.queueRect(54, 118, 23, 23, 12, 10);
					this.resultPanel.queueRect(84, 119, 52, 23, 7, 7);
					this.resultPanel.queueText(this.bonusCounter.left, this.bonusCounter.top, this.bonusCounter.getValue() + "", 0);
					this.resultPanel.queueWait(30);
					this.resultPanel.queueText(this.totalCounter.left, this.totalCounter.top, this.scoreCounter.getValue() + "", 0);
					this.resultPanel.queueWait(30);
					this.resultPanel.hide();
					// Points earned: time × 30 + lives × 500 − extraScore × 500. Time 40, lives 3
					// and extraScore 1 give 1200 + 1500 − 500 = 2200.
					int totalPoints = this.stageCounter.getValue() * 30 + this.comboCounter.getValue()
							* 500 + this.bonusCounter.getValue() * -500;
					// The total is split into weight parts for the counting animation; in the
					// example weight is 40 / 10 + 3 + 1 = 8, so stepSize is 275. A weight of 0
					// becomes 1 so the division cannot fail.
					int weight = this.stageCounter.getValue() / 10 + this.comboCounter.getValue()
							+ this.bonusCounter.getValue();
					if (weight == 0)
					{
						weight = 1;
					}
					int stepSize = totalPoints / weight;
					this.totalCounter.start(this.scoreCounter.getValue(), this.scoreCounter.getValue() + totalPoints, stepSize);
					this.scoreCounter.start(this.scoreCounter.getValue(), this.scoreCounter.getValue() + totalPoints, stepSize);
				}
				// When the script ends, the level advances; past the last table row or a level
				// left at -1 it steps back and goes to sub-state 9, otherwise to setup.
				if (this.resultPanel.animate(g, this.frameDelta, 3, 3))
				{
					this.currentLevel += 1;
					if ((this.currentLevel >= this.levelTimes.length)
							|| (this.levelTimes[this.currentLevel] == -1))
					{
						this.currentLevel -= 1;
						setSubState(9);
					} else
					{
						setSubState(2);
					}
				}
				if (!this.resultPanel.needsRedraw)
				{
					// The && chain updates the combo counter only once stage has finished and
					// bonus only once combo has, so they count one after another; the panel is
					// shown once all of them and both score counters are done.
					boolean done1 = false;
					boolean done2 = false;
					boolean done3 = false;
					if ((this.stageCounter.update(this.frameDelta, 0))
							&& (this.comboCounter.update(this.frameDelta, 0)) && (this.bonusCounter.update(this.frameDelta, 0)))
					{
						done1 = true;
					}
					if (this.totalCounter.update(this.frameDelta, 0))
					{
						done2 = true;
					}
					if (this.scoreCounter.update(this.frameDelta, 0))
					{
						done3 = true;
					}
					if ((done1) && (done2) && (done3))
						this.resultPanel.show();
				}
				this.resultPanel.paintScene(g, topBarImage);
				if (!this.resultPanel.needsRedraw)
				{
					this.stageCounter.drawText(g);
					this.comboCounter.drawText(g);
					this.bonusCounter.drawText(g);
					this.totalCounter.drawText(g);
				}

				break stateSwitch;
			// Life lost: one life is taken on entry, then a centred 57 by 16 image plays for 50
			// ticks.
			case 8:
			{
				if (this.needInit)
				{
					this.needInit = false;
					this.livesCounter.addClamped(-1);
					this.deadAnimator.start();
				}
				int[][] deadFrame =
				{
				{ 0, 0, 50 } };
				if (this.deadAnimator.playFrames(g, deadImage, (GameConfig.screenWidth - 57)/ 2,
						(GameConfig.screenHeight - 16) / 2, deadFrame, 57, 16) == 1)
				{
					this.deadAnimator.stop();
				}

				// Waits for both deadDelay on the shared timer and the end of the animation; with
				// lives left the same level restarts from setup.
				if ((checkTimer(GameConfig.deadDelay, 0)) && (!this.deadAnimator.running))
				{
					if (this.livesCounter.getValue() == 0)
						setSubState(9);
					else
					{
						setSubState(2);
					}
				}
				break stateSwitch;
			}
			// End of game: the game-over image drops from y -20 to 80 at 15 px per frame, rises to
			// 77 at 1 px, settles back at 80, then waits gameOverDelay.
			case 9:
			{
				if (this.needInit)
				{
					this.needInit = false;
					this.gameOverSprite.setPosition((GameConfig.screenWidth - 85)/ 2, -20);
					this.subStep = 0;
				}
				// The background is redrawn each pass only while the image is moving.
				if (this.subStep < 3)
				{
					ImageRenderer.drawImageRegion(g, backgroundImage, 0, 0, 0, 0, GameConfig.screenWidth,
							GameConfig.screenHeight);
					drawBackground(g);
				}
				int[][] deadFrame = new int[][]
				{
				{ 0, 0, 1 } };
				if (this.subStep == 0)
				{
					if (this.gameOverSprite.moveAndDraw(g, gameOverImage, deadFrame, 85, 15, (GameConfig.screenWidth - 85)/ 2, 80, 0, 15) >= 2)
					{
						this.subStep = 1;
					}
				}
				if (this.subStep == 1)
				{
					if (this.gameOverSprite.moveAndDraw(g, gameOverImage, deadFrame, 85, 15, (GameConfig.screenWidth - 85)/ 2, 77, 0, -1) >= 2)
					{
						this.subStep = 2;
					}
				}
				if (this.subStep == 2)
				{
					if (this.gameOverSprite.moveAndDraw(g, gameOverImage, deadFrame, 85, 15, (GameConfig.screenWidth - 85)/ 2, 80, 0, 1) >= 2)
					{
						this.subStep = 3;
					}
				}
				if (this.subStep == 3)
				{
					if (checkTimer(GameConfig.gameOverDelay, 0))
					{
						this.gameOverSprite.reset();
						// A death reaches this sub-state only at zero lives, so lives above zero
						// send the player to the credits; otherwise a score that addScore accepts
						// goes to name entry, any other to the main menu.
						if (this.livesCounter.getValue() > 0)
							changeState(18);
						else if (this.highScores.addScore(this.scoreCounter))
							changeState(17);
						else
							changeState(4);
					}
				}

				break stateSwitch;
			}
			default:
				break stateSwitch;
			}
			// Sub-states 2 and 4 show the blinking start banner until the level begins
			if (this.gameRedraw)
			{
				this.gameRedraw = false;
				drawBackground(g);
				// The banner alternates two 43 by 15 frames of gameTextImage for 10 ticks each;
				// when playFrames reports 1, play begins.
				if (this.startAnimator.playFrames(g, gameTextImage,
						(GameConfig.screenWidth - 43) / 2, (GameConfig.screenHeight - 15) / 2,
						new int[][]
						{
						{ 44, 0, 10 },
						{ 0, 0, 10 } }, 43, 15) == 1)
				{
					this.startAnimator.stop();
					setSubState(6);
				}
			}
			if (checkTimer(GameConfig.frameDelay, 0))
			{
				this.gameRedraw = true;
			}
			break;
		// Load entry: marks the game to be loaded and reuses the new-game path through state 5.
		case 7:
			this.loadOnStart = true;
			changeState(5);
			break;
		// Settings: drawn once and again after each key; every key ends with pendingKey reset.
		case 8:
			if (this.redrawNeeded)
			{
				this.redrawNeeded = false;
				this.settingsScreen.drawOptions(g);
				ImageRenderer.drawImageRegion(g, keyImage, 4, 194, 0, 0, 35, 13);
				ImageRenderer.drawImageRegion(g, keyImage, 137, 194, 70, 0, 35, 13);
			}
			g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
			g.setColor(0);
			g.drawString("f", 126, 139, 0);
			if (this.pendingKey != 999)
			{
				this.redrawNeeded = true;
				switch (this.pendingKey)
				{
				// Both soft keys and FIRE return to the main menu.
				case -4:
				case -1:
				case FIRE:
					changeState(4);
					break;
				// Left and right change the selected option and store the options at once; up and
				// down move the selection without storing.
				case RIGHT:
					this.settingsScreen.changeSelection(1);
					this.settingsScreen.saveOptions();
					break;
				case UP:
				case DOWN:
					this.settingsScreen.changeSelection(2);
					break;
				case LEFT:
					this.settingsScreen.changeSelection(0);
					this.settingsScreen.saveOptions();
					break;
				default:
					break;
				}
				this.pendingKey = 999;
			}
			break;
		// Score table, drawn once; either soft key or FIRE returns to the main menu.
		case 9:
			if (this.firstFrame)
			{
				this.firstFrame = false;
				this.highScores.paintTable(g, wordImage, backgroundImage);
				ImageRenderer.drawImageRegion(g, keyImage, 4, 194, 0, 0, 35, 13);
				ImageRenderer.drawImageRegion(g, keyImage, 137, 194, 70, 0, 35, 13);
			}
			if (this.pendingKey != 999)
			{
				switch (this.pendingKey)
				{
				case -4:
				case -1:
				case FIRE:
					changeState(4);
					break;
				default:
					break;
				}
				this.pendingKey = 999;
			}
			break;
		// Help text, scrolled with up and down and repainted each frameDelay so the scroller can
		// animate.
		case 10:
			if (this.firstFrame)
			{
				this.firstFrame = false;
				this.textScroller.setItems(GameConfig.helpTexts_ch_CN);
			}
			if (this.listRedraw)
			{
				this.listRedraw = false;
				this.textScroller.paintList(g);
				ImageRenderer.drawImageRegion(g, keyImage, 4, 194, 0, 0, 35, 13);
				ImageRenderer.drawImageRegion(g, keyImage, 137, 194, 70, 0, 35, 13);
			}
			if (checkTimer(GameConfig.frameDelay, 0))
			{
				this.listRedraw = true;
			}
			if (this.pendingKey != 999)
			{
				switch (this.pendingKey)
				{
				case -4:
				case -1:
				case FIRE:
					changeState(4);
					break;
				case UP:
					ScrollList.scrollUp();
					break;
				case DOWN:
					ScrollList.scrollDown();
					break;
				default:
					break;
				}
				this.pendingKey = 999;
			}
			break;
		// Tip screen before a new game: clears loadOnStart so no save is loaded, then leaves after
		// tipDelay or any key.
		case 13:
			if (this.firstFrame)
			{
				this.firstFrame = false;
				this.loadOnStart = false;
				ImageRenderer.drawImageRegion(g, tipImage, 0, 0, 0, 0, GameConfig.screenWidth,
						GameConfig.screenHeight);
				ImageRenderer.drawImageRegion(g, keyImage, 4, 194, 0, 0, 35, 13);
			}
			if (checkTimer(GameConfig.tipDelay, 0))
			{
				changeState(5);
			}
			if (this.pendingKey != 999)
			{
				changeState(5);
				this.pendingKey = 999;
			}
			break;
		// Pause menu, reached from play by the left soft key or by hideNotify.
		case 14:
			if (this.firstFrame)
			{
				this.firstFrame = false;
				// Re-syncs the sound label, since it can change between visits.
				if (OptionsScreen.optionValues[1] == 1)
				{
					this.optionItems[2] = "声音:关闭";
				} else
				{
					this.optionItems[2] = "声音:打开";
				}
			}
			g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
			g.setColor(0xffffff);
			g.drawString("f", 126, 139, 0);
			if (this.redrawNeeded)
			{
				this.redrawNeeded = false;
				this.optionsMenu.paintOptions(g);
				ImageRenderer.drawImageRegion(g, keyImage, 4, 191, 0, 0, 35, 13);
				ImageRenderer.drawImageRegion(g, keyImage, 137, 191, 70, 0, 35, 13);
			}
			if (this.pendingKey != 999)
			{
				this.redrawNeeded = true;
				switch (this.pendingKey)
				{
				// The right soft key resumes directly. needInit makes sub-state 6 redraw the whole
				// background on its first frame back, and parked monsters get a fresh lastTick as
				// with 继续游戏.
				case -4:
					changeState(6);
					this.needInit = true;
					for (int i = 0; (i < this.monsters.length) && (this.monsters[i] != null); i++)
					{
						if (this.monsters[i].phase == 2)
						{
							this.monsters[i].lastTick = System.currentTimeMillis();
						}
					}
					break;
				case FIRE:
				case -1:
					switch (this.optionsMenu.getValue())
					{
					case -1:
						// 1 − value flips the sound option between 0 and 1; the label follows and
						// the options are stored.
						OptionsScreen.optionValues[1] = (1 - OptionsScreen.optionValues[1]);
						if (OptionsScreen.optionValues[1] == 1)
							this.optionItems[2] = "声音:关闭";
						else
							this.optionItems[2] = "声音:打开";
						this.settingsScreen.saveOptions();
						break;
					case 4:
						changeState(4);
						break;
					// Resume: needInit makes play redraw its whole background, and each parked
					// monster gets a fresh lastTick so the pause is not counted for it.
					case 6:
						changeState(6);
						this.needInit = true;
						for (int i = 0; i < this.monsters.length; i++)
						{
							if (this.monsters[i] == null) break;
							if (this.monsters[i].phase == 2)
							{
								this.monsters[i].lastTick = System.currentTimeMillis();
							}
						}
						break;
					case 16:
						changeState(16);
						break;
					default:
						break;
					}
					break;
				case UP:
					this.optionsMenu.selectPrevious();
					break;
				case DOWN:
					this.optionsMenu.selectNext();
					break;
				default:
					break;
				}
				this.pendingKey = 999;
			}

			break;
		// In-game help over the tip image; any key goes back to the pause menu.
		case 16:
			if (this.firstFrame)
			{
				this.firstFrame = false;
				ImageRenderer.drawImageRegion(g, tipImage, 0, 0, 0, 0, GameConfig.screenWidth,
						GameConfig.screenHeight);
				ImageRenderer.drawImageRegion(g, keyImage, 4, 194, 0, 0, 35, 13);
				ImageRenderer.drawImageRegion(g, keyImage, 137, 194, 70, 0, 35, 13);
			}
			if (this.pendingKey != 999)
			{
				changeState(14);
				this.pendingKey = 999;
			}
			break;
		// Name entry for a new high score; the right soft key finishes entry, FIRE or the left
		// soft key acts through pushOrPop, and the arrows move the cursor.
		case 17:
			if (this.redrawNeeded)
			{
				this.redrawNeeded = false;
				this.highScores.paintResult(g, wordImage, backgroundImage, this.scoreCounter);
				ImageRenderer.drawImageRegion(g, keyImage, 4, 194, 0, 0, 35, 13);
				ImageRenderer.drawImageRegion(g, keyImage, 137, 194, 70, 0, 35, 13);
			}
			g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
			g.setColor(0);
			g.drawString("f", 126, 139, 0);
			if (this.pendingKey != 999)
			{
				this.redrawNeeded = true;
				switch (this.pendingKey)
				{
				case -4:
					this.highScores.onComplete();
					changeState(9);
					this.highScores.saveToStore();
					break;
				case -1:
				case FIRE:
					// Entry ends when pushOrPop returns 27; the table is then shown and stored.
					if (this.highScores.pushOrPop() == 27)
					{
						changeState(9);
						this.highScores.saveToStore();
					}
					break;
				case UP:
					this.highScores.moveUp();
					break;
				case LEFT:
					this.highScores.moveLeft();
					break;
				case RIGHT:
					this.highScores.moveRight();
					break;
				case DOWN:
					this.highScores.moveDown();
					break;
				default:
					break;
				}
				this.pendingKey = 999;
			}
			break;
		// Credits: either soft key or FIRE marks the scroll as at its end to skip it; after
		// creditsEndDelay the score is offered to the table as in sub-state 9.
		case 18:
			if (this.firstFrame)
			{
				this.firstFrame = false;
				this.textScroller.setItems(GameConfig.creditLines);
			}
			if (this.pendingKey != 999)
			{
				switch (this.pendingKey)
				{
				case -4:
				case -1:
				case FIRE:
					ScrollList.atEnd = true;
					break;
				default:
					break;
				}
				this.pendingKey = 999;
			}
			this.textScroller.animate(g, this.frameDelta);
			ImageRenderer.drawImageRegion(g, keyImage, 4, 194, 0, 0, 35, 13);
			ImageRenderer.drawImageRegion(g, keyImage, 137, 194, 70, 0, 35, 13);
			if ((ScrollList.atEnd) && (checkTimer(GameConfig.creditsEndDelay, 0)))
			{
				if (this.highScores.addScore(this.scoreCounter))
					changeState(17);
				else
					changeState(4);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Translates the raw key after getGameAction, so the later checks win: -6 becomes -1 (left
	 * soft key), -7 becomes -4 (right soft key), and number keys 2, 8, 4, 6 and 5 map to up, down,
	 * left, right and fire.
	 */
	public void keyPressed(int key)
	{
		this.pendingKey = getGameAction(key);
		if (key == -6)
			this.pendingKey = -1;
		if (key == -7)
			this.pendingKey = -4;
		if (key == KEY_NUM2)
			this.pendingKey = UP;
		if (key == KEY_NUM5)
			this.pendingKey = FIRE;
		if (key == KEY_NUM8)
			this.pendingKey = DOWN;
		if (key == KEY_NUM4)
			this.pendingKey = LEFT;
		if (key == KEY_NUM6)
		{
			this.pendingKey = RIGHT;
		}
	}

	/**
	 * Looks up the rows of the current and new state in menuScreenMap and loads a background only
	 * for a mapped target in a different row. Going 4 to 9 loads the row-2 image, 9 to 17 loads
	 * nothing, and 8 to 4 reloads the menu image because state 8 has no row.
	 */
	public void changeState(int newState)
	{
		int oldGroup = -1;
		int newGroup = -1;
		for (int i = 0; i < menuScreenMap.length; i++)
		{
			for (int j = 0; j < menuScreenMap[i].length; j++)
			{
				if (this.state == menuScreenMap[i][j])
				{
					oldGroup = i;
				}
				if (newState == menuScreenMap[i][j])
				{
					newGroup = i;
				}
				if ((oldGroup != -1) && (newGroup != -1)) break;
			}
			if ((oldGroup != -1) && (newGroup != -1)) break;
		}
		if ((newGroup != -1) && (newGroup != oldGroup))
		{
			switch (newGroup)
			{
			case 0:
				backgroundImage = loadImage("/copyright.png");
				break;
			case 1:
				backgroundImage = loadImage("/menu.png");
				break;
			case 2:
				backgroundImage = loadImage("/lingjian.png");
				break;
			case 3:
				backgroundImage = loadImage("/back.png");
			}
		}
		// Every screen sees a first pass and a redraw after any change, even to the same state.
		this.firstFrame = true;
		this.redrawNeeded = true;
		this.listRedraw = true;
		this.state = newState;
	}

	/**
	 * Raises the per-phase setup and redraw flags; the new sub-state runs from the next pass of
	 * state 6.
	 */
	public void setSubState(int state)
	{
		this.needInit = true;
		this.stateChanged = true;
		this.gameRedraw = true;
		this.subState = state;
	}

	/**
	 * Returns null when the image cannot be created, after printing the error.
	 */
	public Image loadImage(String path)
	{
		Image image = null;
		try
		{
			image = Image.createImage(path);
		} catch (Exception e)
		{
			System.out.println("initMap error:   " + e.getMessage());
		}
		return image;
	}

	/**
	 * Adds frameDelta to slot id and fires only once the sum exceeds delay, then drops it to 0
	 * with the overshoot discarded. At 50 ms per pass a 2000 ms delay fires on the 41st pass, at
	 * 2050.
	 */
	public boolean checkTimer(int delay, int id)
	{
		timers[id] += this.frameDelta;
		if (timers[id] > delay)
		{
			timers[id] = 0L;
			return true;
		}
		return false;
	}

	/**
	 * Reads level tables from a UTF-8 resource made of sections "[n]", n counted from 1, each
	 * followed by five "name=value;" lines, the second holding a comma list. Parsing ends at
	 * "[end]"; any malformed text throws, is caught and printed, and levels not yet read keep -1.
	 */
	public void loadLevels(String filePath)
	{
		// Every entry starts at -1 so undefined levels and monster slots read as missing.
		for (int i = 0; i < this.levelTimes.length; i++)
		{
			this.levelTimes[i] = -1;
		}
		for (int i = 0; i < this.levelMonsters.length; i++)
		{
			for (int j = 0; j < this.levelMonsters[0].length; j++)
			{
				this.levelMonsters[i][j] = -1;
			}
		}
		for (int i = 0; i < this.levelIntervals.length; i++)
		{
			this.levelIntervals[i] = -1;
		}
		for (int i = 0; i < this.levelChances.length; i++)
		{
			this.levelChances[i] = -1;
		}
		for (int i = 0; i < this.levelLimits.length; i++)
		{
			this.levelLimits[i] = -1;
		}
		try
		{
			InputStream inStream = getClass().getResourceAsStream(filePath);
			InputStreamReader streamReader = new InputStreamReader(
					inStream, "UTF-8");
			StringBuffer buffer = new StringBuffer();

			int sectionIndex = 0;
			int startPos = 0;
			int endPos = 0;
			int length = 0;
			int len = 0;
			int i;
			// Reads the whole file char by char, skipping NUL characters.
			while ((len = streamReader.read()) != -1)
			{
				if (len != 0)
				{
					buffer.append((char) len);
				}
			}
			streamReader.close();
			String levelText = new String(buffer).trim();
			for (;;)
			{
				// The section number is taken between the first "[" and the next "]" and turned
				// into a zero-based index.
				len = levelText.indexOf("[", 0);
				length = levelText.indexOf("]", len);
				if (levelText.substring(len + 1, length).equals("end"))
					return;
				sectionIndex = Integer.parseInt(levelText
						.substring(len + 1, length)) - 1;
				StringBuffer sb = new StringBuffer(levelText);
				// Deleting through the "]" plus two more characters means each line must end with
				// exactly two characters, such as CR LF, before the next begins.
				sb.delete(0, length + 3);
				String timeText = new String(sb);
				startPos = timeText.indexOf("=", 0);
				endPos = timeText.indexOf(";", startPos);
				this.levelTimes[sectionIndex] = Integer.parseInt(timeText.substring(startPos + 1, endPos));
				sb = new StringBuffer(timeText);
				sb.delete(0, endPos + 3);

				String monsterText = new String(sb);
				startPos = monsterText.indexOf("=", 0);
				endPos = monsterText.indexOf(";", 0);
				// The monster list is split on commas up to the ";": "=3,1,2;" stores 3, 1 and 2
				// and stops when the cursor reaches the ";".
				for (i = 0; i < this.levelMonsters[0].length; i++)
				{
					startPos += 1;
					length = monsterText.indexOf(",", startPos);
					if ((length == -1) || (length > endPos))
					{
						length = endPos;
					}
					this.levelMonsters[sectionIndex][i] = Integer.parseInt(monsterText.substring(startPos, length));
					startPos = length;
					if (startPos == endPos)
					{
						break;
					}
				}

				sb = new StringBuffer(monsterText);
				sb.delete(0, endPos + 3);
				String intervalText = new String(sb);
				startPos = intervalText.indexOf("=", 0);
				endPos = intervalText.indexOf(";", startPos);
				this.levelIntervals[sectionIndex] = Integer.parseInt(intervalText.substring(startPos + 1, endPos));
				sb = new StringBuffer(intervalText);
				sb.delete(0, endPos + 3);
				String chanceText = new String(sb);
				startPos = chanceText.indexOf("=", 0);
				endPos = chanceText.indexOf(";", startPos);
				this.levelChances[sectionIndex] = Integer.parseInt(chanceText.substring(startPos + 1, endPos));
				sb = new StringBuffer(chanceText);
				sb.delete(0, endPos + 3);
				String limitText = new String(sb);
				startPos = limitText.indexOf("=", 0);
				endPos = limitText.indexOf(";", startPos);
				this.levelLimits[sectionIndex] = Integer.parseInt(limitText.substring(startPos + 1, endPos));
				sb = new StringBuffer(limitText);
				sb.delete(0, endPos + 3);
				// The remaining text starts at the next section's "[".
				levelText = new String(sb);
			}
		} catch (Exception e)
		{
			System.out.println("read map file error:  " + e);
		}
	}

	/**
	 * Shifting left then unsigned right clears the sign bit, so the result is 0 to max − 1. For
	 * nextInt() = -5 this gives 2147483643, and % 6 yields 3; max must be positive, as 0 throws
	 * ArithmeticException.
	 */
	public static int randomInt(int max)
	{
		return (random.nextInt() << 1 >>> 1) % max;
	}

	/**
	 * Clearing thread makes run stop at its next check.
	 */
	public synchronized void stopGame()
	{
		this.thread = null;
	}

	/**
	 * Losing focus during active play opens the pause menu; timerRunning is cleared, as by the left
	 * soft key, so the time away is not charged to the active monster.
	 */
	public void hideNotify()
	{
		if ((this.state == 6) && (this.subState == 6))
		{
			changeState(14);
			this.timerRunning = false;
		}
	}

	/**
	 * Writes four ints, language option, level, lives and score, into record 1, adding it when the
	 * store is empty and overwriting it otherwise; the store is closed even if the write fails.
	 */
	public void saveGame()
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		DataOutputStream dataOut = new DataOutputStream(stream);
		try
		{
			dataOut.writeInt(OptionsScreen.optionValues[0]);
			dataOut.writeInt(this.currentLevel);
			dataOut.writeInt(this.livesCounter.getValue());
			dataOut.writeInt(this.scoreCounter.getValue());
		} catch (Exception e)
		{
			System.out.println("save error:  " + e.getMessage());
		}
		try
		{
			RecordStore rs = RecordStore.openRecordStore(GameConfig.savedGameStoreName, true);
			try
			{
				if (rs.getNumRecords() < 1)
				{
					rs.addRecord(stream.toByteArray(), 0, stream.size());
				} else
				{
					rs.setRecord(1, stream.toByteArray(), 0, stream.size());
				}
			} finally
			{
				rs.closeRecordStore();
			}
		} catch (Exception e)
		{
			System.out.println("write save file error:   "
					+ e.getMessage());
		}
	}

	/**
	 * Reads record 1 back in the order saveGame wrote it and checks each value: language outside 0
	 * to 2 becomes 0, a level outside the table becomes 0, lives outside 0 to 9998 become 0, and a
	 * score of zero or below becomes 0.
	 */
	public void loadGame()
	{
		byte[] data = null;
		int dataLen = -1;
		try
		{
			RecordStore rs = RecordStore.openRecordStore(GameConfig.savedGameStoreName, true);
			if (rs.getNumRecords() > 0)
			{
				dataLen = rs.getRecordSize(1);
				data = new byte[dataLen];
				rs.getRecord(1, data, 0);
			}
			rs.closeRecordStore();
		} catch (Exception e)
		{
			System.out.println("read save file error:  " + e.getMessage());
		}
		if (dataLen > 0)
		{
			ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(byteIn);
			try
			{
				int tempVal = in.readInt();
				if ((tempVal >= 0) && (tempVal <= 2))
					OptionsScreen.optionValues[0] = tempVal;
				else
				{
					OptionsScreen.optionValues[0] = 0;
				}
				this.currentLevel = in.readInt();
				if ((this.currentLevel < 0) || (this.currentLevel >= this.levelTimes.length))
				{
					this.currentLevel = 0;
				}
				this.livesCounter.start(in.readInt(), 9999, 1);
				if (this.livesCounter.getValue() < 0 || this.livesCounter.getValue() >= 9999)
				{
					this.livesCounter.setValue(0);
				}
				this.scoreCounter.start(0, in.readInt(), -1);
				if (this.scoreCounter.getValue() <= 0)
				{
					this.scoreCounter.setValue(0);
				}
				// The saved lives already hold those of the thresholds passed: addScore(0) only
				// moves stepIndex past them.
				int savedLives = this.livesCounter.getValue();
				addScore(0);
				this.livesCounter.setValue(savedLives);
			} catch (Exception e)
			{
				System.out.println("load option error:   "
						+ e.getMessage());
			}
		}
	}

	/**
	 * Adds delta through addClamped, then grants one life for each threshold the new score
	 * reaches. With thresholds 1000 and 5000, a jump from 900 to 5200 grants two lives in one call
	 * and then sets moreSteps false with stepIndex back at 0.
	 */
	private void addScore(int delta)
	{
		this.scoreCounter.addClamped(delta);
		while ((this.moreSteps) && (this.scoreCounter.getValue() >= GameConfig.scoreThresholds[this.stepIndex]))
		{
			this.stepIndex += 1;
			if (this.stepIndex >= GameConfig.scoreThresholds.length)
			{
				this.moreSteps = false;
				this.stepIndex = 0;
			}
			this.livesCounter.addClamped(1);
		}
	}

	/**
	 * Four top-bar icons, the three HUD counters, and the level number (currentLevel + 1) drawn
	 * from the same digit strip at x 160.
	 */
	public void drawHud(Graphics g)
	{
		ImageRenderer.drawImageRegion(g, topBarImage, 5, 16, 0, 23, 12, 12);
		ImageRenderer.drawImageRegion(g, topBarImage, 49, 16, 35, 23, 8, 12);
		ImageRenderer.drawImageRegion(g, topBarImage, 114, 16, 12, 23, 11, 11);
		ImageRenderer.drawImageRegion(g, topBarImage, 147, 16, 43, 23, 9, 12);
		this.timeCounter.drawDigits(g, topBarImage);
		this.scoreCounter.drawDigits(g, topBarImage);
		this.livesCounter.drawDigits(g, topBarImage);
		GraphicsUtil.drawNumber(g, topBarImage, 160, 18, 0, 0, this.currentLevel + 1, 6, 7);
	}

	/**
	 * Sky colour clamped to the last entry, so level 6 uses index 3; the sky fills the top 120
	 * pixels, then sun, cloud and backgroundImage follow on top.
	 */
	private void drawBackground(Graphics g)
	{
		int skyIndex = 0;
		if (this.currentLevel > skyColors.length - 1)
		{
			skyIndex = skyColors.length - 1;
		} else
		{
			skyIndex = this.currentLevel;
		}
		g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		g.setColor(skyColors[skyIndex]);
		g.fillRect(0, 0, GameConfig.screenWidth, 120);
		ImageRenderer.drawImageRegion(g, sunImage, this.sunPositions[this.currentLevel][0], this.sunPositions[this.currentLevel][1],
				0, 0, sunImage.getWidth(), sunImage.getHeight());
		// The cloud drifts 1 px left per frame until 30 px past its own width off the left edge,
		// then restarts at the right edge.
		if (this.cloudSprite.moveAndDraw(g, cloudImage,
				new int[][]
				{
				{ 0, 0, 1 } }, cloudImage.getWidth(), cloudImage.getHeight(), -cloudImage.getWidth() - 30, 68, -1, 0) >= 2)
		{
			this.cloudSprite.setPosition(GameConfig.screenWidth, 68);
		}
		ImageRenderer.drawImageRegion(g, backgroundImage, 0, 0, 0, 0, backgroundImage.getWidth(),
				backgroundImage.getHeight());
	}

	/**
	 * Counts one loading step and sleeps 5 ms, so the loading bar advances visibly.
	 */
	public void addLoadProgress()
	{
		this.loadProgress += 1;
		try
		{
			Thread.sleep(5L);
		} catch (InterruptedException e)
		{
			System.out.println("addLoadRate error:   " + e.getMessage());
		}
	}
}
