/*
 * Runs one round of a 7x7 match game on libGDX: a prepare countdown, then touch-drawn chains of
 * fruit cells against a timer bar, with combos, special cells and at most one item, ending with a
 * switch to ScoreScreen. Two grids are kept in step: cells holds the actors with row 0 at the
 * bottom of the screen, while board.cells holds type codes with row 0 at the top, so every
 * crossing converts with rows - 1 - row. TouchHandler feeds onTouchDown, onTouchDrag and
 * onTouchUp, which fill selectedCells. resolveMatch then scores, removes and drops those cells,
 * and endTurn updates the combo. The state field gates input, the timer and the combo countdown,
 * and animation callbacks set it back to START when their effect ends. render draws five stages
 * and calls update, which advances actions, timers and the hint search each frame.
 */
package com.app.levelup;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.app.animation.AnimatedActor;
import com.app.animation.AnimationListener;
import com.app.animation.AnimationPlayer;
import com.game.assets.Assets;
import com.talvodor.burst.BeamBurst;
import com.talvodor.burst.LaserBurst;
import com.talvodor.burst.PulseBurst;
import com.talvodor.burst.ShooterBase;
import com.talvodor.burst.ShooterBase.Direction;
import com.talvodor.burst.TurretBurst;
import com.pellatra.core.FarmGame;
import com.pellatra.data.GameData;
import com.pellatra.match.MatchBoard;
import com.pellatra.pool.ObjectPool;
import com.game.ui.AnimatedCounter;
import com.game.ui.ClockLabel;
import com.game.ui.TimeBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GameScreen implements Screen {
	/**
	 * Combo windows in seconds, chosen by updateSpeedTier: the further the combo runs past the
	 * threshold, the less time the next turn has to land.
	 */
	public static float speedTier1 = 3f;
	public static float speedTier2 = 2.5f;
	public static float speedTier3 = 2f;
	public static float speedTier4 = 1.5f;
	AnimationPlayer rainbowEffect;
	AnimatedActor scarecrowEffect;
	AnimatedActor harrowEffect;
	Image scytheImage;
	Label hintLabel;
	Image lightImage;
	Image toolImage;
	Image toolFullImage;
	Image itemFrame;
	Image effectFrame;
	/**
	 * Set by applyItemFlags, whose else-if chain sets at most one of these four; setupItemUi
	 * builds the item widgets only for that one.
	 */
	boolean scarecrowItemActive;
	boolean harrowItemActive;
	boolean wateringItemActive;
	boolean scytheItemActive;
	private boolean hintActive;
	private AnimatedActor rabbitAnim;
	private AnimatedActor songokuAnim;
	private Image windmillImage;
	private Image scarecrowImage;
	private Image scarecrowShadowImage;
	private Image fruitImage;
	private Image frameImage;
	private Image avatarImage;
	private AnimatedActor butterflyAnim1;
	private AnimatedActor butterflyAnim2;
	private AnimatedActor butterflyAnim3;
	private AnimatedActor countdownAnim;
	private Image bannerImage;
	/**
	 * SLEEP after the board is built and when the combo window lapses, EXCITED from excite; update
	 * stops the combo music only when it leaves a mood other than SLEEP.
	 */
	public Mood mood;
	public Stage backgroundStage;
	public Stage boardStage;
	public Stage overlayStage;
	public Stage effectStage;
	public Stage uiStage;
	public Image backgroundImage;
	/**
	 * Actor grid indexed [row][column], with row 0 at the bottom of the board; board.cells stores
	 * the same tiles with rows counted from the top.
	 */
	public ShooterBase[][] cells;
	public MatchBoard board;
	public Label scoreLabel;
	/**
	 * Layout in units of the 720x1280 stages: the board spans x from 31 to 31 + 7 * 94 = 689.
	 */
	public int cellWidth = 94;
	public int cellHeight = 94;
	public int boardLeft = 31;
	/**
	 * New cells wait at spawnY plus their row offset; falling fallDistance lands them on the
	 * board, since 1280 - 1111 = 169 = boardBottom.
	 */
	public int spawnY = 1280;
	public int boardBottom = 169;
	public int fallDistance = 1111;
	/**
	 * Touch adds entries as {row, column, type} in cells' row order. Groups taken from board
	 * methods are flipped to that row order in place before they are added.
	 */
	public ArrayList<int[]> selectedCells = new ArrayList<int[]>();
	public boolean dragging = false;
	/**
	 * Seconds since the last touch-up while in START; after 2.5 s update runs checkHint.
	 */
	private float idleTimer = 0f;
	/**
	 * Seconds left in the combo window. update counts it down and, below zero, clears comboCount
	 * and ends the combo.
	 */
	private float comboTimer = 0f;
	/**
	 * Turns played inside the current window. The combo shown is comboCount - comboThreshold, so
	 * combos begin on turn comboThreshold + 1.
	 */
	private int comboCount = 0;
	/**
	 * Gaara lowers this to 5, because the compound assignment truncates 7 * 0.75f = 5.25 back to
	 * int.
	 */
	private int comboThreshold = 7;

	/**
	 * Set by excite and cleared when the combo window lapses; resetCellStates skips playIdle while
	 * it is true.
	 */
	private boolean comboActive = false;
	/**
	 * Item charges counted by processCombo; at 1 or more, refreshToolIcon shows the full tool and
	 * the spinning light.
	 */
	int pendingCount = 0;

	/**
	 * Pattern index passed to runPattern during a combo. -1 means none has been chosen, so excite
	 * draws one from 3 to 5 once per combo, and update resets it.
	 */
	private int bonusTarget = -1;

	/**
	 * Seconds spent in IS_BINHTUOI; updateRainbow fires after 1.5 s and zeroes it.
	 */
	float rainbowTimer = 0f;

	/**
	 * Seconds since startCountdown; render uses it to play one tick sound in each of the first
	 * three seconds.
	 */
	float countdownTime = 0f;
	boolean countdownStarted = false;

	boolean warnTick3 = false;
	boolean warnTick2 = false;
	boolean warnTick1 = false;

	/**
	 * Set by applyCharacterFlags from the avatar id, at most one of them. buildBoard and
	 * applyCharacterBonus read them.
	 */
	public boolean isSongoku = false;
	public boolean isGaara = false;
	public boolean isYugi = false;
	public boolean isIronman = false;
	public boolean isMiku = false;
	public boolean isDoraemon = false;
	public boolean isYoundo = false;

	public Assets game;
	public FPSLogger fpsLogger;
	public ObjectPool cellFactory;
	private AnimatedCounter scoreCounter;
	private ClockLabel clockLabel;
	public GameState state;
	/**
	 * State restored on continue. pause and togglePause save it only when not already paused, so
	 * it never holds PAUSE.
	 */
	GameState pausedState = GameState.START;
	private TimeBar timerBar;
	PauseMenu pauseMenu;

	public GameScreen(OrthographicCamera camera, Assets game) {
		// Per-game counters are reset here, before applyCharacterBonus may raise score.
		GameData.instance.score = 0;
		GameData.instance.bonusActive = false;
		GameData.instance.hasFreeReward = false;
		GameData.instance.shopOpen = false;
		GameData.instance.levelsGained = 0;
		GameData.instance.coinPickups = 0;
		GameData.instance.updateAvatar();
		FarmGame.instance.batch.flush();
		this.game = game;
		this.fpsLogger = new FPSLogger();
		cellFactory = new ObjectPool(game);
		this.scoreCounter = new AnimatedCounter(Assets.scoreFont, FarmGame.instance.camera, 200);
		this.scoreCounter.setPosition(315, 1200);
		this.clockLabel = new ClockLabel(Assets.systemFont, FarmGame.instance.camera);
		// Item flags must exist before setupItemUi, and character flags before buildBoard, which
		// picks its fill method from them. createStages comes before the steps that add actors to
		// its stages.
		applyItemFlags();
		createStages();
		applyCharacterBonus();
		buildBoard();
		setupRabbit();
		// PREPARE makes TouchHandler swallow touches and keeps the timer bar still until the
		// countdown sets START.
		this.state = GameState.PREPARE;
		System.out.println("Time bonus: " + GameData.instance.currentAvatar.timeBonus);
		// The bar's length is the avatar's time bonus plus 75; update advances it only in START,
		// TOUCH_DOWN and RABIT_RUN.
		this.timerBar = new TimeBar(game, 15f, 880f, GameData.instance.currentAvatar.timeBonus + 75);
		timerBar.attachTo(overlayStage);
		showPrepareBanner();

		setupItemUi();
		// Built last, because its field initialisers read game, which must already be set.
		pauseMenu = new PauseMenu();
	}

	public void setupItemUi() {

		// Each branch fills the shared hint, light, tool and frame fields, then layoutItemFrame
		// places them. applyItemFlags sets at most one flag, so at most one branch runs, and with
		// no item these fields stay null.
		if (harrowItemActive) {
			harrowEffect = new AnimatedActor(0, 0, game.mayxucRegion0, game.mayxucRegion1, game.mayxucRegion2,
					game.mayxucRegion3, game.mayxucRegion4, game.mayxucRegion5);
			hintLabel = new Label("Collect Strawberry to active bulldozer.",
					new Label.LabelStyle(Assets.newRankFont, Color.WHITE));
			lightImage = new Image(game.gameplayAtlas.findRegion("anh-sang"));
			toolImage = new Image(game.gameplayAtlas.findRegion("may-xuc"));
			toolFullImage = new Image(game.gameplayAtlas.findRegion("may-xuc-full"));
			itemFrame = new Image(game.gameplayAtlas.findRegion("o-vat-pham1"));
			effectFrame = new Image(game.gameplayAtlas.findRegion("khung-hieu-ung"));
			layoutItemFrame();
		}
		if (scytheItemActive) {
			scytheImage = new Image(game.scytheRegion);
			hintLabel = new Label("Collect Tomato to active scythe.",
					new Label.LabelStyle(Assets.newRankFont, Color.WHITE));
			lightImage = new Image(game.gameplayAtlas.findRegion("anh-sang"));
			toolImage = new Image(game.gameplayAtlas.findRegion("luoi-hai"));
			toolFullImage = new Image(game.gameplayAtlas.findRegion("luoi-hai-full"));
			itemFrame = new Image(game.gameplayAtlas.findRegion("o-vat-pham1"));
			effectFrame = new Image(game.gameplayAtlas.findRegion("khung-hieu-ung"));
			layoutItemFrame();
			// Pivot for the spin in activateScythe.
			scytheImage.setOrigin(60, 50);
		}
		if (wateringItemActive) {
			hintLabel = new Label("Collect Eggplant to active Rainbow.",
					new Label.LabelStyle(Assets.newRankFont, Color.WHITE));
			lightImage = new Image(game.gameplayAtlas.findRegion("anh-sang"));
			toolImage = new Image(game.gameplayAtlas.findRegion("binh-tuoi-nuoc"));
			toolFullImage = new Image(game.gameplayAtlas.findRegion("binh-tuoi-nuoc-full"));
			itemFrame = new Image(game.gameplayAtlas.findRegion("o-vat-pham1"));
			effectFrame = new Image(game.gameplayAtlas.findRegion("khung-hieu-ung"));
			layoutItemFrame();
			// The rainbow is drawn by render on the shared batch, not on a stage, and only while
			// state is IS_BINHTUOI.
			rainbowEffect = new AnimationPlayer(FarmGame.instance.batch, new Vector2(500, 800));
			rainbowEffect.load(game.assetManager, "data/spriter/cau vong/hieuungbinhtuoinuoc.scml",
					"data/spriter/cau vong/rainbow.pack");
			rainbowEffect.create();
		}
		if (scarecrowItemActive) {
			scarecrowEffect = new AnimatedActor(0, 0, game.bunhinRegion0, game.bunhinRegion1, game.bunhinRegion2,
					game.bunhinRegion3, game.bunhinRegion4, game.bunhinRegion5);
			hintLabel = new Label("Collect Carrot in combo active Scarecrow.",
					new Label.LabelStyle(Assets.newRankFont, Color.WHITE));
			lightImage = new Image(game.gameplayAtlas.findRegion("anh-sang"));
			toolImage = new Image(game.gameplayAtlas.findRegion("bu-nhjn"));
			toolFullImage = new Image(game.gameplayAtlas.findRegion("bu-nhjn-full"));
			itemFrame = new Image(game.gameplayAtlas.findRegion("o-vat-pham1"));
			effectFrame = new Image(game.gameplayAtlas.findRegion("khung-hieu-ung"));
			layoutItemFrame();
		}
	}

	public void layoutItemFrame() {
		// The item frame hangs 10 units past the bottom-left corner, and the effect frame sits 10
		// units to its right.
		itemFrame.setPosition(-10, -10);
		effectFrame.setPosition(itemFrame.getX() + itemFrame.getWidth() + 10, 10);
		// Light, empty tool and full tool are centred on the item frame, so refreshToolIcon can
		// swap them in place.
		lightImage.setPosition(itemFrame.getX() + (itemFrame.getWidth() - lightImage.getWidth()) / 2,
				itemFrame.getY() + (itemFrame.getHeight() - lightImage.getHeight()) / 2);
		toolImage.setPosition(itemFrame.getX() + (itemFrame.getWidth() - toolImage.getWidth()) / 2,
				itemFrame.getY() + (itemFrame.getHeight() - toolImage.getHeight()) / 2);
		toolFullImage.setPosition(itemFrame.getX() + (itemFrame.getWidth() - toolFullImage.getWidth()) / 2,
				itemFrame.getY() + (itemFrame.getHeight() - toolFullImage.getHeight()) / 2);
		// The hint is centred horizontally in the effect frame but uses the item frame's height
		// for its vertical centre.
		hintLabel.setPosition(effectFrame.getX() + (effectFrame.getWidth() - hintLabel.getWidth()) / 2,
				effectFrame.getY() + (itemFrame.getHeight() - hintLabel.getHeight()) / 2);
		// The order of adding sets the drawing order: frames first, then the hint, then the light
		// behind the two tool icons.
		overlayStage.addActor(effectFrame);
		overlayStage.addActor(itemFrame);
		overlayStage.addActor(hintLabel);
		overlayStage.addActor(lightImage);
		overlayStage.addActor(toolImage);
		overlayStage.addActor(toolFullImage);
		// With pendingCount still 0, this shows the empty tool and hides the light.
		refreshToolIcon();
	}

	private void createStages() {
		// Every stage shares the 720x1280 game camera except overlayStage, which keeps its own.
		this.backgroundStage = new Stage(720, 1280, true);
		this.backgroundStage.setCamera(FarmGame.instance.camera);
		this.boardStage = new Stage(720, 1280, true);
		this.boardStage.setCamera(FarmGame.instance.camera);
		this.effectStage = new Stage(720, 1280, true);
		this.effectStage.setCamera(FarmGame.instance.camera);
		this.uiStage = new Stage(720, 1280, true);
		this.uiStage.setCamera(FarmGame.instance.camera);
		this.overlayStage = new Stage(720, 1280, true);
		this.backgroundImage = new Image(game.gameBackground);
		this.backgroundImage.setPosition(0, 0);
		this.fruitImage = new Image(game.gameplayAtlas.findRegion("o-hoa-qua"));
		this.frameImage = new Image(game.gameplayAtlas.findRegion("khung2"));
		this.fruitImage.setPosition(boardLeft, boardBottom);
		// Centres the top frame horizontally, with its top edge at y 1280.
		this.frameImage.setPosition(360 - frameImage.getWidth() / 2, 1280 - frameImage.getHeight());
		this.scoreLabel = new Label("000", new Label.LabelStyle(Assets.scoreFont, Color.LIGHT_GRAY));
		scoreLabel.setPosition(650, 0);
		// Built once here and reused by each triggerSongokuPower, which adds it to the stage and
		// removes it again.
		this.songokuAnim = new AnimatedActor(0, 0, game.gameplayAtlas.findRegion("songoku"), 3, 2);
		setupDecor();
	}

	private void showPrepareBanner() {
		this.countdownAnim = new AnimatedActor(0, 0, game.gameplayAtlas.findRegion("numberprepare"), 3, 1);
		this.countdownAnim.setPosition(360 - countdownAnim.getWidth() / 2, 450);
		this.bannerImage = new Image(game.gameplayAtlas.findRegion("prepare"));
		// The banner starts just below the screen. After 1.5 s it rises to y 650 in one second,
		// then starts the countdown.
		this.bannerImage.setPosition(360 - bannerImage.getWidth() / 2, -bannerImage.getHeight());
		uiStage.addActor(this.countdownAnim);
		uiStage.addActor(this.bannerImage);
		// Hidden until startCountdown.
		this.countdownAnim.setVisible(false);
		Timer timer = new Timer();
		timer.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				bannerImage.addAction(sequence(
						moveTo(360 - bannerImage.getWidth() / 2, 650, 1f),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								startCountdown();
							}
						})));
			}
		}, 1.5f);
	}

	public void applyCharacterBonus() {
		applyCharacterFlags();
		if (isMiku) {
			// Runs after the constructor has zeroed score, so Miku starts at 500000.
			GameData.instance.score = 500000;
		}
		if (isGaara) {
			comboThreshold*=0.75f;
		}
	}

	public void startCountdown() {
		// Lets render play the three per-second tick sounds in step with the countdown frames.
		countdownStarted = true;
		this.countdownAnim.setVisible(true);
		// Shows frames 2, 1 and 0 for one second each, so onFinish comes about three seconds
		// later.
		this.countdownAnim.playFramesWithListener(
				new float[] { 1f, 1f, 1f }, new int[] { 2, 1, 0 },
				new AnimationListener() {
					protected void onFinish() {
						super.onFinish();
						Timer timer = new Timer();
						// The task reads bannerImage when it runs one second later, so it slides
						// out the start banner assigned below, not the prepare banner.
						timer.scheduleTask(new Timer.Task() {
							@Override
							public void run() {
								bannerImage.addAction(sequence(
										moveTo(720 + bannerImage.getWidth(),
												bannerImage.getY(), 1f,
												Interpolation.bounceOut),
										Actions.run(new Runnable() {
											@Override
											public void run() {
												// Play begins only here: touches start selections
												// and the timer bar runs.
												state = GameState.START;
												game.audio.playMusic(2);
												System.out.println("START game");
											}
										})));
							}
						}, 1f);
						
						game.audio.playStartSound(5);
						// Drops the board from above the screen in one of three randomly chosen
						// fall styles.
						animateColumnFall(MathUtils.random(1,3));
						System.out.println("Finish prepare");
						bannerImage.remove();
						countdownAnim.remove();
						bannerImage = new Image(
								game.gameplayAtlas.findRegion("start"));
						bannerImage.setY(650);
						bannerImage.setX(360 - bannerImage.getWidth() / 2);
						uiStage.addActor(bannerImage);
					}
				});
	}

	private void setupDecor() {
		backgroundStage.addActor(backgroundImage);
		windmillImage = new Image(game.decorAtlas.findRegion("canh-coi-xay"));
		scarecrowImage = new Image(game.decorAtlas.findRegion("bu-nhin"));
		scarecrowShadowImage = new Image(
				game.gameplayAtlas.findRegion("bu-nhin-copy"));
		backgroundStage.addActor(windmillImage);
		backgroundStage.addActor(scarecrowImage);
		backgroundStage.addActor(scarecrowShadowImage);
		windmillImage.setPosition(70, 950);
		scarecrowImage.setPosition(409, 853);
		scarecrowShadowImage.setPosition(348, 765);
		windmillImage.setOrigin(windmillImage.getWidth() / 2,
				windmillImage.getHeight() / 2);
		// rotateTo is absolute, so only the first pass turns the sails: 36000 degrees in 500 s, or
		// 72 degrees per second. Later passes already sit at the target angle.
		windmillImage.addAction(repeat(100, rotateTo(-360 * 100, 500f)));
		backgroundStage.addActor(fruitImage);
		backgroundStage.addActor(frameImage);
		// The avatar region is named by the player's avatar number.
		this.avatarImage = new Image(game.shopAtlas.findRegion("ava"
				+ GameData.instance.player.currentAvatar));
		avatarImage.setPosition(170, 1120);
		avatarImage.setOrigin(avatarImage.getWidth() / 2,
				avatarImage.getHeight() / 2);
		avatarImage.setScale(1.5f);
		backgroundStage.addActor(avatarImage);
		scarecrowImage.setOrigin(130, 0f);
		scarecrowShadowImage.setOrigin(189, 91);
		// Scarecrow and shadow sway in opposite directions, 8 s per full swing, for 100 swings.
		scarecrowImage.addAction(repeat(100,
				sequence(rotateTo(-10f, 4f), rotateTo(10f, 4f))));
		scarecrowShadowImage.addAction(repeat(100,
				sequence(rotateTo(10f, 4f), rotateTo(-10f, 4f))));
		setupButterflies();
	}

	private void setupButterflies() {
		this.butterflyAnim1 = new AnimatedActor(100, 800,
				game.decorAtlas.findRegion("buom-1"), 5, 2);
		this.butterflyAnim2 = new AnimatedActor(50, 600,
				game.decorAtlas.findRegion("buom-2"), 5, 2);
		this.butterflyAnim3 = new AnimatedActor(400, 900,
				game.decorAtlas.findRegion("buom-3"), 5, 2);
		uiStage.addActor(butterflyAnim1);
		uiStage.addActor(butterflyAnim2);
		uiStage.addActor(butterflyAnim3);
		BombHook();
		butterflyAnim1.play(0.1f);
		butterflyAnim2.play(0.1f);
		butterflyAnim3.play(0.1f);
	}

	private void BombHook() {
	}

	private void setupRabbit() {
		// Created once here; startRabbitRun adds it to uiStage and the run's callback removes it.
		this.rabbitAnim = new AnimatedActor(0, 0,
				game.gameplayAtlas.findRegion("tho con"), 2, 2);
	}

	private void retryReshuffle() {
		reshuffleBoard();
	}

	private void buildBoard() {
		board = new MatchBoard(7, 7);
		// Character flags pick the fill method; any other avatar gets fillRandom.
		if (isIronman) {
			board.fillWithBonusItems();
		} else if (isYoundo) {
			board.fillWithOneToThree();
		} else if (isDoraemon) {
			board.fillWithOneToFour();
		} else if (isYugi) {
			board.fillRandomPattern();
		} else {
			board.fillRandom();
		}
		this.cells = new ShooterBase[board.rows][board.columns];
		// Board row y maps to cells row rows - 1 - y. Cells start above the screen: board row 6
		// (cells row 0) at y 1280, and board row 0 at 1280 + 6 * 94 = 1844, until
		// animateColumnFall drops them by 1111.
		for (int y = board.rows - 1; y >= 0; y--) {
			for (int x = 0; x < board.columns; x++) {
				ShooterBase cell = createCell(board.cells[y][x]);
				cell.setX(boardLeft + cellWidth * x);
				cell.setY(spawnY + (board.rows - 1 - y) * cellHeight);
				// Each cell is registered with effectStage through addToStage as well as added to
				// boardStage below.
				cell.addToStage(effectStage);
				cell.playIdle();
				cells[board.rows - 1 - y][x] = cell;
				boardStage.addActor(cell);
			}
		}
		this.mood = Mood.SLEEP;
	}

	public void reshuffleBoard() {
		// The model is shuffled first; the loops below rebuild every actor from it.
		board.shuffle();
		// Empties effectStage before the new cells register with it.
		effectStage.clear();
		for (int y = board.rows - 1; y >= 0; y--) {
			for (int x = board.columns - 1; x >= 0; x--) {
				final ShooterBase cell = cells[y][x];
				// Old cells shrink for 0.5 s and go back to the pool when the shrink ends.
				cell.addAction(sequence(scaleTo(0, 0, 0.5f), run(new Runnable() {
					@Override
					public void run() {
						cellFactory.recycle(cell.type, cell);
					}
				})));
			}
		}
		for (int y = board.rows - 1; y >= 0; y--) {
			for (int x = board.columns - 1; x >= 0; x--) {
				// New cells go straight to their boardBottom rows, not above the screen, and grow
				// from scale 0 over the same 0.5 s.
				ShooterBase cell = createCell(board.cells[y][x]);
				cell.setX(boardLeft + cellWidth * x);
				cell.setY(boardBottom + (board.rows - 1 - y) * cellHeight);
				cell.addToStage(effectStage);
				cell.playIdle();
				cells[board.rows - 1 - y][x] = cell;
				boardStage.addActor(cell);
				cell.setScale(0);
				cell.addAction(scaleTo(1, 1, 0.5f));
			}
		}
		this.mood = Mood.SLEEP;
	}

	public void animateColumnFall(int option) {
		switch (option) {
		// Style 1: cells[x][y] takes x as the row, so each column falls in y * 0.1 s, column 0 at
		// once and column 6 in 0.6 s.
		case 1:
			for (int y = 0; y < board.rows; ++y) {
				float speed = y * 0.1f;
				for (int x = 0; x < board.columns; x++) {
					cells[x][y].addAction(moveTo(cells[x][y].getX(),
							cells[x][y].getY() - fallDistance, speed));
				}
			}
			break;
		
		// Style 2: the duration grows by row instead, from 0 for the bottom row to 0.6 s for the
		// top.
		case 2:
			for (int y = 0; y < board.rows; ++y) {
				float speedMoveCell = 0.1f * y;
				for (int x = 0; x < board.columns; x++) {
					cells[y][x].addAction(moveTo(cells[y][x].getX(),
							cells[y][x].getY() - fallDistance, speedMoveCell));
				}
			}
			break;
		// Style 3: after falling as in style 1, each cell swings 100 to 150 units right and
		// bounces back, each leg taking half the fall time.
		case 3:
			for (int y = 0; y < board.rows; ++y) {
				float speed = y * 0.1f;
				for (int x = board.columns - 1; x >= 0; x--) {
					int offset = MathUtils.random(100, 150);
					float currentX = cells[x][y].getX();
					float currentY = cells[x][y].getY();
					cells[x][y].addAction(sequence(
							moveTo(currentX, currentY - fallDistance, speed),
							sequence(moveTo(offset + currentX, currentY - fallDistance,
											speed / 2), moveTo(currentX, currentY
											- fallDistance, speed / 2, Interpolation.bounceOut))));
				}
			}
			break;
		}

	}

	/**
	 * Restores the idle look on every cell when the combo window ends.
	 */
	public void refreshCells() {
		for (int row = 0; row < board.rows; row++) {
			for (int col = 0; col < board.columns; col++) {
				ShooterBase cell = cells[row][col];
				cell.playIdle();
			}
		}
	}

	public void excite() {
		game.audio.playMusic(15);
		this.mood = Mood.EXCITED;
		this.comboActive = true;
		// Chosen once per combo, so every turn of one combo plays the same pattern until update
		// resets it to -1.
		if (this.bonusTarget == -1) {
			this.bonusTarget = MathUtils.random(3, 5);
		}
		for (int y = 0; y < board.rows; ++y) {
			for (int x = 0; x < board.columns; x++) {
				// PulseBurst, LaserBurst and TurretBurst cells keep their own looks during a
				// combo; every other cell shows the shared pattern.
				if (cells[y][x] instanceof PulseBurst
						|| cells[y][x] instanceof LaserBurst
						|| cells[y][x] instanceof BeamBurst) {
				    cells[y][x].playSelected();
				} else if(cells[y][x] instanceof TurretBurst){
				    cells[y][x].playPattern3();
				}else{
					cells[y][x].runPattern(bonusTarget);
				}
			}
		}
	}

	public void refreshToolIcon() {
		if (pendingCount < 1) {
			toolImage.setVisible(true);
			toolFullImage.setVisible(false);
			lightImage.setVisible(false);
			lightImage.clearActions();
		} else {
			toolImage.setVisible(false);
			toolFullImage.setVisible(true);
			lightImage.setVisible(true);
			lightImage.setOrigin(lightImage.getWidth() / 2,
					lightImage.getHeight() / 2);
			// Each call in this branch adds another forever rotation; clearActions in the empty
			// branch removes them all.
			lightImage.addAction(forever(rotateBy(360f, 1f)));
		}
	}

	/**
	 * This only switches state. render then draws the rainbow, and updateRainbow clears five cells
	 * after 1.5 s.
	 */
	public void activateWateringCan() {
		if (wateringItemActive) {
			this.state = GameState.IS_BINHTUOI;
			game.audio.playAnimalSound(6);
		}
	}

	public void activateScythe() {
		if (!scytheItemActive)
			return;
		this.state = GameState.IS_LUOI_HAI;
		// The bounds 0 to 6 match the 7x7 board. row is a board row, counted from the top, and the
		// flood is flipped below for cells.
		int row = MathUtils.random(0, 6);
		int col = MathUtils.random(0, 6);
		ArrayList<int[]> flood = board.floodFillFrom(row, col);
		selectedCells.clear();
		for (int[] p : flood) {
			p[0] = board.rows - 1 - p[0];
			cells[p[0]][p[1]].playSelected();
			cells[p[0]][p[1]].flashing = true;
			selectedCells.add(p);
		}
		// posY converts the board row to screen space, so board row 0 lands at the top, 169 + 6 *
		// 94 = 733.
		int posX = boardLeft + col * this.cellWidth;
		int posY = boardBottom + (board.rows - 1 - row) * this.cellHeight;
		scytheImage.setScale(0.6f);
		scytheImage.setPosition(posX, posY);
		// Three turns of 0.3 s each, 0.9 s in all; only then is the flooded group resolved and
		// play resumed.
		scytheImage.addAction(sequence(
				repeat(3, rotateBy(360f, 0.3f)), run(new Runnable() {
					@Override
					public void run() {

						state = GameState.START;
						resolveMatch();
						scytheImage.remove();
					}
				})));
		uiStage.addActor(scytheImage);
		game.audio.playAnimalSound(8);
	}

	public void activateHarrow() {
		if (!harrowItemActive)
			return;
		this.state = GameState.IS_MAY_XUC;
		FarmGame.instance.trackTime(1500L);
		// Here row is a cells row, counted from the bottom. It is flipped for getRow and flipped
		// back for each entry.
		int row = MathUtils.random(0, 6);

		ArrayList<int[]> flood = board.getRow(board.rows - 1 - row, 0);
		selectedCells.clear();
		// Every entry shares one row, each in its own column, so dropColumn on one cannot shift
		// the others.
		for (int[] p : flood) {
			p[0] = board.rows - 1 - p[0];
			cells[p[0]][p[1]].playSelected();
			cells[p[0]][p[1]].flashing = true;
			selectedCells.add(p);
		}
		// Screen y of the chosen row; for example, row 2 sits at 169 + 2 * 94 = 357.
		float posY = boardBottom + row * this.cellHeight;

		harrowEffect.setPosition(-harrowEffect.getWidth(), posY);

		harrowEffect.playWithDurations(new float[] { 0.05f, 0.05f, 0.05f, 0.05f,
				0.05f, 0.05f, });
		// The harrow crosses the screen in 1.5 s. render's updateHarrowRun collects each cell as
		// the harrow's centre passes it, so the finish only resets state and looks.
		harrowEffect.addAction(sequence(moveTo(720, harrowEffect.getY(), 1.5f),
				run(new Runnable() {
					@Override
					public void run() {
						state = GameState.START;
						harrowEffect.setX(-harrowEffect.getWidth());
						harrowEffect.remove();
						resetCellStates();
					}
				})));
		uiStage.addActor(harrowEffect);
		System.out.println("may xuc run" + posY);
	}

	public void activateScarecrow() {
		if (!scarecrowItemActive)
			return;
		this.state = GameState.IS_BUNHINROI;
		int row = MathUtils.random(0, 6);
		int col = MathUtils.random(0, 6);
		// row and col are board coordinates. getAdjacent's cells may share columns, which the sort
		// in resolveMatch allows for.
		ArrayList<int[]> flood = board.getAdjacent(row, col);
		selectedCells.clear();
		for (int[] p : flood) {
			p[0] = board.rows - 1 - p[0];
			cells[p[0]][p[1]].playSelected();
			cells[p[0]][p[1]].flashing = true;
			selectedCells.add(p);
		}
		int posX = boardLeft + col * this.cellWidth;
		int posY = boardBottom + (board.rows - 1 - row) * this.cellHeight;
		// 94 is the cell width: the effect is centred on the column, shifted 10 to the right, and
		// starts at the top edge, y 1280.
		scarecrowEffect.setPosition(posX + ((94 - scarecrowEffect.getWidth()) / 2)
				+ 10, 1280);
		// It lands 10 units below the cell's bottom edge in 0.5 s.
		scarecrowEffect.addAction(moveTo(scarecrowEffect.getX(), posY - 10, 0.5f));
		// One loop of 0.2 s frames; onFinish removes the effect and resolves the highlighted
		// group.
		scarecrowEffect.playLoops(0.2f, 1, new AnimationListener() {
			protected void onFinish() {
				scarecrowEffect.remove();
				state = GameState.START;
				resolveMatch();
				super.onFinish();
			}
		});
		uiStage.addActor(scarecrowEffect);
		game.audio.playAnimalSound(5);
	}

	public void endTurn() {
		// The tier is chosen from the count before this turn is added. For example, threshold 7
		// and comboCount 17 give a 3 s window, and then the count becomes 18.
		updateSpeedTier();
		this.comboCount += 1;
		System.out.println("Count Item: " + pendingCount);
		// From turn comboThreshold + 1 on, each turn excites the board again and may charge the
		// item.
		if (comboCount - comboThreshold > 0) {
			excite();
			// An item charges only when every selected cell has its type, read from pt[2] because
			// resolveMatch has already replaced the cells. Any other combo turn clears the charge.
			if (harrowItemActive && allOfType(1)) {
				processCombo();
			} else if (scytheItemActive && allOfType(2)) {
				processCombo();
			} else if (scarecrowItemActive && allOfType(5)) {
				processCombo();
			} else if (wateringItemActive && allOfType(4)) {
				processCombo();
			} else {
				pendingCount = 0;
			}
		}
	}

	public void processCombo() {
		// pendingCount reaches 1 on the first call, so the item fires at once. Each activate
		// method returns unless its own flag is set. refreshToolIcon runs again after the reset, so
		// the empty icon returns and the light's rotation is cleared.
		pendingCount++;
		refreshToolIcon();
		if (this.pendingCount >= 1) {
			this.pendingCount = 0;
			refreshToolIcon();
			this.activateHarrow();
			this.activateScarecrow();
			this.activateScythe();
			this.activateWateringCan();
		}
	}

	public void updateSpeedTier() {
		// With comboThreshold 7: comboCount 17 gives a margin of 10 and 3 s, 30 gives 23 and 2.5
		// s, 56 gives 49 and 2 s, and from 57 on it is 1.5 s.
		if (comboCount - comboThreshold <= 10) {
			comboTimer = speedTier1;
		} else if (comboCount - comboThreshold <= 25) {
			comboTimer = speedTier2;
		} else if (comboCount - comboThreshold < 50) {
			comboTimer = speedTier3;
		} else {
			comboTimer = speedTier4;
		}
	}

	private ShooterBase createCell(int type) {
		return cellFactory.obtain(type);
	}

	@Override
	public void render(float delta) {
		// glClearColor sets the colour for later clears, so this white applies from the next
		// frame's glClear on.
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
		// The draw order sets the layering: background, board, effects, UI, timer bar, overlay and
		// score, then particles and combo text on the shared batch.
		backgroundStage.draw();
		boardStage.draw();
		effectStage.draw();
		uiStage.draw();
		timerBar.render(FarmGame.instance.batch, delta, FarmGame.instance.camera);
		overlayStage.draw();
		scoreCounter.render(FarmGame.instance.batch, delta);
		FarmGame.instance.batch.begin();
		this.game.dragParticles.draw(FarmGame.instance.batch);
		// Drawn only while comboCount is past the threshold; for example, count 10 with threshold
		// 7 shows Combo x 3.
		if (comboCount - comboThreshold > 0) {
			Assets.comboFont.draw(FarmGame.instance.batch, "Combo x "
					+ (comboCount - comboThreshold), 30, 1100);
		}
		FarmGame.instance.batch.end();
		clockLabel.render(FarmGame.instance.batch, delta);
		// While paused nothing below runs, so stage actions, timers, effects and countdown sounds
		// all stop.
		if (this.state != GameState.PAUSE) {
			// Each item effect advances only while its own state is set.
			if (wateringItemActive && this.state == GameState.IS_BINHTUOI) {
				rainbowEffect.setTimeScale(delta);
				rainbowEffect.draw(delta);
				updateRainbow(delta);
			}
			if (harrowItemActive && this.state == GameState.IS_MAY_XUC) {
				updateHarrowRun();				
			}
			if (scarecrowItemActive && this.state == GameState.IS_BUNHINROI) {
			}
			update(delta);
			if (countdownStarted) {
				this.countdownTime += delta;
				// Each flag lets its sound play once: sound 4 in the first second, 3 in the second
				// and 2 in the third, in step with the countdown frames.
				if (!warnTick1 && this.countdownTime < 1) {
					warnTick1 = true;
					this.game.audio.playStartSound(4);
				} else if (!warnTick2 && this.countdownTime > 1f && this.countdownTime < 2f) {
					warnTick2 = true;
					this.game.audio.playStartSound(3);
				} else if (!warnTick3 && this.countdownTime < 3 && this.countdownTime > 2f) {
					warnTick3 = true;
					this.game.audio.playStartSound(2);
				}
			}
		}
	}

	public void update(float delta) {
		// The timer bar runs only in START, TOUCH_DOWN and RABIT_RUN; every other state is listed
		// here.
		if (this.state != GameState.PREPARE
				&& this.state != GameState.PAUSE
				&& this.state != GameState.STOP
				&& this.state != GameState.IS_BINHTUOI
				&& this.state != GameState.IS_BOM
				&& this.state != GameState.IS_BOM_EXPLODE
				&& this.state != GameState.IS_BUNHINROI
				&& this.state != GameState.IS_LUOI_HAI
				&& this.state != GameState.IS_MAY_XUC
				&& this.state != GameState.IS_RABIT
				&& this.state != GameState.IS_SPARROW
				&& this.state != GameState.IS_SWIPE) {
			this.timerBar.update(delta);
		}
		// Stage actions advance in PREPARE and STOP too, so banners and falling cells keep moving.
		backgroundStage.act(delta);
		boardStage.act(delta);
		overlayStage.act(delta);
		effectStage.act(delta);
		uiStage.act(delta);

		this.game.dragParticles.update(delta);
		// The combo window is frozen during bomb, rabbit, bird, swipe and item effects, so those
		// animations cost no combo time.
		if (this.state != GameState.IS_BOM && this.state != GameState.IS_RABIT
				&& this.state != GameState.IS_SPARROW
				&& this.state != GameState.RABIT_RUN
				&& this.state != GameState.IS_BINHTUOI
				&& this.state != GameState.IS_BUNHINROI
				&& this.state != GameState.IS_LUOI_HAI
				&& this.state != GameState.IS_MAY_XUC
				&& this.state != GameState.IS_SWIPE
				&& this.state != GameState.IS_BOM_EXPLODE) {
			this.comboTimer -= delta;
		}
		// A lapsed window ends the combo and zeroes the count. If the board was excited, the combo
		// music stops, cells go idle and a new bonusTarget will be drawn.
		if (this.comboTimer < 0f) {
			this.comboTimer = 0f;
			this.comboCount = 0;
			this.comboActive = false;

			if (this.mood != Mood.SLEEP) {
				this.game.audio.pauseMusic(15);
				refreshCells();
				this.mood = Mood.SLEEP;
				this.bonusTarget = -1;
			}
		}
		// Expiry is checked only in START, so a chain still being drawn in TOUCH_DOWN ends at the
		// release first.
		if (this.state == GameState.START && timerBar.isExpired()) {
			state = GameState.STOP;
			showEndgame();
		}
		updateRabbitRun();
		// After 2.5 s in START with no touch-up, checkHint runs once. hintActive blocks it again
		// until the next touch-up or a reshuffle.
		if (!hintActive && this.state == GameState.START) {
			this.idleTimer += delta;
			if (this.idleTimer > 2.5f) {
				this.hintActive = true;
				this.idleTimer = 0;
				checkHint();
			}
		}
	}

	public void showEndgame() {
		this.game.audio.playStartSound(7);
		bannerImage = new Image(game.gameplayAtlas.findRegion("endgame"));
		bannerImage.setPosition(360 - bannerImage.getWidth() / 2, -bannerImage.getHeight());
		uiStage.addActor(bannerImage);
		// The end banner bounces in from below to y 650 in one second. One second after it
		// arrives, the screen switches to ScoreScreen and this one is disposed.
		bannerImage.addAction(sequence(moveTo(bannerImage.getX(), 650, 1.f, Interpolation.bounceIn),
				run(new Runnable() {
					@Override
					public void run() {
						
						Timer timer = new Timer();
						timer.scheduleTask(new Timer.Task() {
							@Override
							public void run() {
								FarmGame.switchScreen(new ScoreScreen(FarmGame.instance.camera, game));
								dispose();

							}
						}, 1f);
						boardStage.addAction(moveTo(0, 0, 1f));
							

					}
				})));

	}

	@Override
	public void resize(int width, int height) {
		// The stages stay at 720x1280 whatever the window size; backgroundStage keeps the viewport
		// from its constructor.
		boardStage.setViewport(720, 1280, false);
		overlayStage.setViewport(720, 1280, false);
		effectStage.setViewport(720, 1280, false);
		uiStage.setViewport(720, 1280, false);
	}

	@Override
	public void show() {
		// Installs the input multiplexer each time the screen is shown.
		setupInput();
		FarmGame.platform.onGameScreenShown();

	}

	@Override
	public void hide() {

		// Pauses the track started at START (2) and the combo track (15).
		game.audio.pauseMusic(2);
		game.audio.pauseMusic(15);
	}

	@Override
	public void pause() {
		// The guard keeps a second pause from overwriting pausedState with PAUSE.
		if (this.state != GameState.PAUSE) {
			pausedState = this.state;
			this.state = GameState.PAUSE;
			pauseMenu.addToStage(overlayStage);
		}
	}

	/**
	 * Nothing is restored here; play goes on only through the pause menu's continue button or
	 * togglePause.
	 */
	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		boardStage.dispose();
		overlayStage.dispose();
		uiStage.dispose();
		effectStage.dispose();
		backgroundStage.dispose();
		timerBar.barTexture.dispose();
		boardStage = null;
		overlayStage = null;
		uiStage = null;
		effectStage = null;
		backgroundStage = null;
		cellFactory = null;
		Runtime.getRuntime().gc();
	}

	/**
	 * During combo, playIdle is skipped so the visuals set by excite stay.
	 */
	public void resetCellStates() {
		for (int y = board.rows - 1; y >= 0; y--)
			for (int x = board.columns - 1; x >= 0; x--) {
				cells[y][x].hideAll();
				if (!comboActive) {
					cells[y][x].playIdle();
				}

			}
	}

	public void onTouchDown(float screenX, float screenY) {
		System.out.println("STATE DOWN: " + this.state);
		// Only START begins a selection; the listed states ignore the touch while a chain or
		// effect is running.
		if (this.state == GameState.TOUCH_DOWN) {

		} else if (this.state == GameState.IS_BOM) {

		} else if (this.state == GameState.RABIT_RUN) {

		} else if (this.state == GameState.IS_RABIT) {

		} else if (this.state == GameState.IS_SPARROW) {

		} else if (this.state == GameState.IS_SWIPE) {

		} else if (this.state == GameState.IS_MAY_XUC) {

		} else if (this.state == GameState.START) {
			beginSelection(screenX, screenY);
		}
	}

	private void beginSelection(float screenX, float screenY) {
		if (this.state != GameState.START) {
			return;
		}
		// A new touch drops any earlier selection.
		selectedCells.clear();
		for (int y = board.rows - 1; y >= 0; y--) {
			for (int x = board.columns - 1; x >= 0; x--) {
				if (cells[y][x] != null) {
					// The point is in stage units, unprojected by TouchHandler.
					if (cells[y][x].containsPoint(screenX, screenY)) {
					

						// A rabbit or bomb cell takes over the touch and sets its own state, and
						// its effect runs on release in onTouchUp. A bird cell starts its effect
						// at once.
						if (checkBombTrigger(y, x))
							return;
						if (checkRabbitTrigger(y, x))
							return;
						if (checkBirdTrigger(y, x))
							return;
					
						// TOUCH_DOWN lets onTouchDrag extend this chain and makes TouchHandler
						// ignore further touch-downs.
						this.state = GameState.TOUCH_DOWN;
						cells[y][x].playSelected();
						cells[y][x].flashing = true;
						cells[y][x].onUpdate();
						// pt[2] holds the type that allOfType reads.
						selectedCells.add(new int[]{y,x,cells[y][x].type});
						game.audio.playFruitSound(1);
					return;
					}
				}
			}
		}
	}

	/**
	 * Removes the cell at row from column col: every cell above slides one row down over 0.5 s,
	 * both grids shift to match, and spawnCell fills the top. For row 2, cells 3 to 6 move to rows
	 * 2 to 5, and a new top cell falls from 1280 + 6 * 94 = 1844 to 169 + 6 * 94 = 733. The
	 * removed actor is not pooled here; callers pass it to collectCell or to the pool themselves.
	 */
	public void dropColumn(final int row, int col) {
		for (int y = row; y < board.rows; ++y) {
			if (y != row) {
				// cells[y] still holds the cell that started at row y, because earlier passes
				// overwrote only the lower slots, and it moves to the position of row y - 1.
				cells[y][col].addAction(moveTo(cells[y][col].getX(),boardBottom + cellHeight * (y - 1), 0.5f,Interpolation.circleOut));
			}

			if (y + 1 < board.rows) {
				cells[y][col] = cells[y + 1][col];
				// The model shifts too, with rows flipped, so it stays in step with the actors.
				board.cells[board.rows - 1 - y][col] = board.cells[board.rows - 1- (y + 1)][col];
			}
		}
		spawnCell(board.rows - 1, col);
	}

	public void playSplashEffect(final int row, final int col) {
		// Cells-row coordinates; the splash is centred on the cell at row, col.
		final float posX = cellWidth * col + boardLeft;
		final float posY = cellHeight * row + boardBottom;
		final float centerX = (cellWidth / 2) + posX;
		final float centerY = (cellHeight / 2) + posY;
		final AnimatedActor splash = new AnimatedActor(0, 0,
				game.gameplayAtlas.findRegion("cun-con"), 3, 2);
		splash.setPosition(posX + ((cellWidth - splash.getWidth()) / 2), posY
				+ ((cellHeight - splash.getHeight()) / 2));
		uiStage.addActor(splash);
		// Two loops at 0.1 s per frame. onFinish returns to START and resolves the whole bomb
		// selection.
		splash.playLoops(0.1f, 2, new AnimationListener() {
			protected void onFinish() {
				state = GameState.START;
				splash.remove();
				resolveMatch();
				super.onFinish();
			}
		});
		game.audio.playAnimalSound(2);
	}

	private boolean checkBombTrigger(int y, int x) {
		System.out.println("Check boom : "+y+"  " + x + "  "+ board.cells[y][x]);
		// Type 13 is the special cell that resolveMatch places for a seven-cell chain.
		if (board.cells[board.rows - 1 - y][x] == 13) {
			System.out.println("C\u00f3 bom");
			state = GameState.IS_BOM;
			// The flood comes in board rows and is flipped to cells rows before it is highlighted
			// and queued for the release.
			ArrayList<int[]> flood = board.floodFillFrom(board.rows - 1 - y, x);
			for (int[] p : flood) {
				p[0] = board.rows - 1 - p[0];
				cells[p[0]][p[1]].playSelected();
				cells[p[0]][p[1]].flashing = true;
				selectedCells.add(p);
			}
			return true;
		}
		return false;
	}

	private boolean checkBirdTrigger(final int row, final int col) {
		// Type 14 is the special cell placed for chains of eight or more.
		if (board.cells[board.rows - 1 - row][col] == 14) {
			this.state = GameState.IS_SPARROW;
			playBirdEffect(row, col, board.getHintGroup(board.rows - 1 - row, col));
			return true;
		}
		return false;
	}

	private void playBirdEffect(final int row, final int col, final ArrayList<int[]> flood) {
		// The bird cell shrinks about a point near its centre for 0.5 s before anything else
		// happens.
		cells[row][col].setOrigin(45, 45);
		cells[row][col].hideAll();
		System.out.println("Bird: " + cells[row][col].type);
		cells[row][col].addAction(sequence(scaleTo(0, 0, 0.5f), run(new Runnable() {
			public void run() {
				System.out.println("Bird: "+ cells[row][col].type);
				// The bird cell goes back to the pool and its column closes up before the targets
				// are adjusted.
				cellFactory.recycle(cells[row][col].type, cells[row][col]);
				dropColumn(row, col);
				for (int[] p : flood) {
					// flood holds board rows. This in-place flip runs once, when the shrink
					// finishes. The drop above moved the cells over the bird cell down one row.
					p[0] = board.rows - 1 - p[0];
					if (p[1] == col && p[0] > row)
						p[0]--;
				}
				// The birds land together, in this order. Higher rows go first, so each drop
				// leaves the entries still to come in place, as in resolveMatch.
				Collections.sort(flood, new RowComparator());
				for (int[] p : flood) {
					cells[p[0]][p[1]].hideAll();
					spawnBird(p[0], p[1]);
				}
			}
		})));
	}

	private void spawnBird(final int row, final int col) {
	
		
		this.game.audio.playAnimalSound(3);
		// Each bird starts at the top centre, (360, 1280), flies to its target in 1 s and waits
		// 0.5 s before collecting it.
		AnimatedActor bird = new AnimatedActor(360, 1280, game.gameplayAtlas.findRegion("chim bay"),
				4, 2);
		bird.play(0.15f);
		bird.addAction(sequence(moveTo(cells[row][col].getX(),
						cells[row][col].getY(), 1.0f), delay(0.5f), run(new Runnable() {
					public void run() {
						// cells[row][col] is read again on landing, so the bird takes whatever
						// cell sits there at that moment.
						collectCell(cells[row][col]);
						dropColumn(row, col);
						bird.remove();
						// Each landing sets START, so play resumes at the first landing.
						state = GameState.START;
					}
				})));
		uiStage.addActor(bird);
	}

	private boolean checkRabbitTrigger(final int row, final int col) {
		// Type 12 is the special cell placed for a six-cell chain; the rabbit takes the whole row
		// through this cell.
		if (board.cells[board.rows - 1 - row][col] == 12) {
			this.state = GameState.IS_RABIT;
			ArrayList<int[]> flood = board.getRow(board.rows - 1 - row, col);
			for (int[] p : flood) {
				p[0] = board.rows - 1 - p[0];
				cells[p[0]][p[1]].playSelected();
				cells[p[0]][p[1]].flashing = true;
				selectedCells.add(p);
			}
			return true;
		}
		return false;
	}

	public void updateRainbow(float delta) {
		this.rainbowTimer += delta;
		if (this.rainbowTimer > 1.5f) {
			rainbowTimer = 0;
			selectedCells.clear();
			// The five cells come in board rows and are flipped before resolveMatch removes them.
			ArrayList<int[]> flood = board.getFiveCells();
			for (int[] p : flood) {
				p[0] = board.rows - 1 - p[0];
				cells[p[0]][p[1]].playSelected();
				cells[p[0]][p[1]].flashing = true;
				selectedCells.add(p);
			}
			resolveMatch();
			this.state = GameState.START;
		}
	}

	private void updateRabbitRun() {
		if (this.state != GameState.RABIT_RUN) {
			return;
		}
		if (selectedCells.isEmpty()) {
			return;
		}
		int[] pt = selectedCells.get(0);
		// Takes at most one cell per frame, in list order. Column 3 is taken once the rabbit's x
		// minus half its width passes 3 * 94 = 282.
		if (rabbitAnim.getX() - (rabbitAnim.getWidth() / 2) > pt[1] * cellWidth) {
			collectCell(cells[pt[0]][pt[1]]);
			cells[pt[0]][pt[1]].hideAll();
			// All entries share one row, so dropping this column leaves the others valid.
			dropColumn(pt[0], pt[1]);
			selectedCells.remove(0);
			this.game.audio.playAnimalSound(1);
			this.game.audio.playFruitSound(4);
		}
	}

	private void updateHarrowRun() {
		if (harrowItemActive && this.state == GameState.IS_MAY_XUC) {
			if (selectedCells.isEmpty()) {
				return;
			}
			int[] pt = selectedCells.get(0);
			// Same rule as the rabbit, but measured at the harrow's centre; column 2 goes once
			// that centre passes 188.
			if (harrowEffect.getX() + harrowEffect.getWidth() / 2 > pt[1] * cellWidth) {
				collectCell(cells[pt[0]][pt[1]]);
				cells[pt[0]][pt[1]].hideAll();
				dropColumn(pt[0], pt[1]);
				selectedCells.remove(0);
				this.game.audio.playFruitSound(4);
				this.game.audio.playAnimalSound(7);
			}
		}

	}

	private void startRabbitRun() {
		this.state = GameState.RABIT_RUN;
		// The run follows the row of the first entry; checkRabbitTrigger filled the list from a
		// single row.
		final int[] pt = selectedCells.get(0);
		rabbitAnim.setPosition(-rabbitAnim.getWidth(), boardBottom + pt[0]* cellHeight);
		rabbitAnim.play(0.05f);
		// Crosses from just off the left edge to x 720 in 1.5 s. updateRabbitRun collects cells as
		// the rabbit passes, and the finish returns to START.
		rabbitAnim.addAction(sequence(moveTo(720, pt[0] * cellHeight+ boardBottom, 1.5f), run(new Runnable() {
			@Override
			public void run() {
				state = GameState.START;
				rabbitAnim.setX(-rabbitAnim.getWidth());
				rabbitAnim.remove();
			}
		})));
		uiStage.addActor(rabbitAnim);
	}

	/**
	 * screenX and screenY arrive here as raw screen pixels, unlike in onTouchDrag; showComboText
	 * unprojects them itself.
	 */
	public void onTouchUp(float screenX, float screenY) {
		
		// Any release restarts the idle hint countdown and parks the drag particles off screen.
		this.hintActive = false;
		this.idleTimer = 0;
		System.out.println("STATE UP: " + state);
		this.game.dragParticles.setPosition(-100, 0);

		if (this.state == GameState.PREPARE) {

		} else if (this.state == GameState.STOP) {

		} else if (this.state == GameState.RABIT_RUN) {

		} else if (this.state == GameState.IS_SPARROW) {

		} else if (this.state == GameState.IS_BOM_EXPLODE) {

		} else if (this.state == GameState.IS_SWIPE) {

		} else if (this.state == GameState.TOUCH_DOWN) {
			// Chains shorter than three are dropped without counting a turn; longer ones are
			// resolved, counted by endTurn and labelled.
			resetCellStates();
			this.state = GameState.START;
			if (selectedCells.size() >= 3) {
				resolveMatch();
				endTurn();
				showComboText(screenX, screenY);
			}

		} else if (this.state == GameState.IS_BOM) {
			// Only LaserBurst cells in the bomb's flood set off a splash, and each one also counts
			// a turn.
			this.state = GameState.IS_BOM_EXPLODE;
			for (int[] pt : selectedCells) {
				if (cells[pt[0]][pt[1]] instanceof LaserBurst) {
					playSplashEffect(pt[0], pt[1]);
					endTurn();
					showComboText(screenX, screenY);
				}
			}
		} else if (this.state == GameState.IS_RABIT) {
			// Releasing after a rabbit touch starts the run and counts as a turn.
			if (this.state != GameState.RABIT_RUN) {
				startRabbitRun();
				endTurn();
				showComboText(screenX, screenY);
			}
		} else if (this.state == GameState.IS_MAY_XUC) {
			System.out.println("May xuc");

		}
	}

	public void resolveMatch() {
		// Sorting from the top row down means each dropColumn shifts only cells above the removed
		// one. Those were handled already, so the remaining entries stay valid.
		Collections.sort(selectedCells, new RowComparator());
		// Five or more cells of one type become a special cell; any other selection is simply
		// collected.
		if (selectedCells.size() >= 5 && allSameKind()) {
			int pos;
			if (selectedCells.size() > 8) {
				// Chains longer than eight earn time: 9 cells give 2, and 12 cells give 5.
				pos = selectedCells.size() - 9 + 2;
			} else {
				pos = 0;
			}
			// Every cell but the last is scored and removed; the last, the lowest after the sort,
			// becomes the special cell.
			for (int i = 0; i < selectedCells.size() - 1; i++) {
				int[] pt = selectedCells.get(i);
			
				GameData.instance.coinPickups += cells[pt[0]][pt[1]].coins;
				
				if (cells[pt[0]][pt[1]].coins > 0) {
					showCoinEffect(cells[pt[0]][pt[1]].getX(),cells[pt[0]][pt[1]].getY());
					
				}

				cells[pt[0]][pt[1]].hideAll();
				collectCell(cells[pt[0]][pt[1]]);
				dropColumn(pt[0], pt[1]);
			}

			// The last selected cell is replaced by a special cell depending on the chain length.
			int[] pt = selectedCells.get(selectedCells.size() - 1);
			// The old actor at the last position goes back to the pool without scoring, then
			// placeCell drops the special cell into that slot from above.
			cellFactory.recycle(cells[pt[0]][pt[1]].type, cells[pt[0]][pt[1]]);
			// Types 12, 13 and 14 are the rabbit, bomb and bird cells that beginSelection checks
			// for.
			switch (selectedCells.size()) {
			case 5:
				placeCell(pt[0], pt[1], 11);
				break;
			case 6:
				placeCell(pt[0], pt[1], 12);
				break;
			case 7:
				placeCell(pt[0], pt[1], 13);
				break;
			case 8:
				placeCell(pt[0], pt[1], 14);
				break;
			default:
				placeCell(pt[0], pt[1], 14);
				timerBar.addTime(pos);
				showTimeBonus(pos);
				break;
			}
		} else {
			for (int i = 0; i < selectedCells.size(); i++) {
				int[] pt = this.selectedCells.get(i);
				GameData.instance.coinPickups += cells[pt[0]][pt[1]].coins;
				
				if (cells[pt[0]][pt[1]].coins > 0) {
					showCoinEffect(cells[pt[0]][pt[1]].getX(),
							cells[pt[0]][pt[1]].getY());
					
				}
				cells[pt[0]][pt[1]].hideAll();
				collectCell(cells[pt[0]][pt[1]]);
				dropColumn(pt[0], pt[1]);
			}
			// About a 5% roll after each ordinary match; for Songoku it recolours a group 0.6 s
			// later.
			float rate = MathUtils.random(0f, 1f);
			if (rate < 0.05f) {
				if (isSongoku && (state == GameState.START || state==GameState.TOUCH_DOWN)) {
				
					Timer timer = new Timer();
					timer.scheduleTask(new Timer.Task() {
						@Override
						public void run() {
							
							state = GameState.IS_SWIPE;
							triggerSongokuPower(
									MathUtils.random(1, board.rows - 2),
									MathUtils.random(1, board.columns - 2));
						}
					}, 0.6f);
				
				}
			}
		}
	}

	public void triggerSongokuPower(int row, int col) {
		this.game.audio.playAnimalSound(4);
		// row is a cells row, counted from the bottom; the animation is centred on that cell.
		int x = boardLeft + (col * cellWidth);
		int y = boardBottom + (row * cellHeight);
		this.songokuAnim.setPosition(x + ((94 - songokuAnim.getWidth()) / 2),
				y + ((94 - songokuAnim.getHeight()) / 2));
		uiStage.addActor(this.songokuAnim);
		this.songokuAnim.playWithListener(0.1f, new AnimationListener() {
			protected void onFinish() {
				songokuAnim.remove();
				super.onFinish();
			}
		});
		ArrayList<int[]> flood = board.floodFillFrom(board.rows - 1 - row, col);
		// One new type for the whole flooded group, so the group ends up one colour. The model
		// changes at once, while the actors change over the next second.
		final int newType = board.randomTileValue();
		for (int[] pt : flood) {
			pt[0] = board.rows - 1 - pt[0];
			transformCell(pt[0], pt[1], newType);
			board.cells[board.rows - 1 - pt[0]][pt[1]] = newType;
		}
	}

	public void transformCell(final int row, final int col,
			final int newType) {
		final ShooterBase oldCell = cells[row][col];
		// The old cell shrinks for 0.5 s and goes back to the pool, then a new cell of newType
		// grows in its place over 0.5 s. That finish sets START and ends IS_SWIPE.
		oldCell.addAction(sequence(scaleTo(0, 0, 0.5f), run(new Runnable() {
			@Override
			public void run() {
				cellFactory.recycle(oldCell.type, oldCell);
				oldCell.removeFromStage();
				ShooterBase newCell = cellFactory.obtain(newType);
				newCell.setPosition(oldCell.getX(), oldCell.getY());
				newCell.setScale(0f);
				newCell.coinAnimation = oldCell.coinAnimation;
				newCell.addAction(sequence(scaleTo(1, 1, 0.5f),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								state = GameState.START;
							}
						})));
				cells[row][col] = newCell;
				boardStage.addActor(newCell);
				newCell.addToStage(effectStage);
			}
		})));
	}

	public boolean allSameKind() {
		// Reads the types of the live cells; an empty selection is not a match.
		if (selectedCells.size() > 0) {
			int[] pt = selectedCells.get(0);
			int kind = cells[pt[0]][pt[1]].type;
			for (int i = 1; i < selectedCells.size(); i++) {
				pt = selectedCells.get(i);
				if (cells[pt[0]][pt[1]].type != kind) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	public void onTouchDrag(float screenX, float screenY) {
		this.dragging = true;
		// The particles follow the finger even in the blocked states below.
		this.game.dragParticles.setPosition(screenX, screenY);
		if (this.state == GameState.STOP) {
			return;
		}
		if (this.state == GameState.RABIT_RUN) {
			return;
		}
		if (this.state == GameState.IS_RABIT) {
			return;
		}
		if (this.state == GameState.IS_BOM) {
			return;
		}
		if (this.state == GameState.IS_SPARROW) {
			return;
		}
		// With no chain running, a drag acts like a touch-down, so sliding onto a cell from empty
		// space starts a chain.
		if (this.state != GameState.TOUCH_DOWN || selectedCells.size() <= 0) {
			beginSelection(screenX, screenY);
		} else {
			// Extends from the last entry. Undo is tried first, then the eight neighbours in a
			// fixed order, and the first that accepts ends the search, so each drag event adds or
			// removes at most one cell.
			int[] pt = selectedCells.get(selectedCells.size() - 1);
			int row = pt[0];
			int col = pt[1];
			boolean joint = extendSelectionToCell(row, col, screenX, screenY);
			if (joint == false)
				joint = extendSelectionLeft(row, col, screenX, screenY);
			if (joint == false)
				joint = extendSelectionRight(row, col, screenX, screenY);
			if (joint == false)
				joint = extendSelectionUp(row, col, screenX, screenY);
			if (joint == false)
				joint = extendSelectionDown(row, col, screenX, screenY);
			if (joint == false)
				joint = extendSelectionUpLeft(row, col, screenX, screenY);
			if (joint == false)
				joint = extendSelectionUpRight(row, col, screenX, screenY);
			if (joint == false)
				joint = extendSelectionDownLeft(row, col, screenX, screenY);
			if (joint == false)
				joint = extendSelectionDownRight(row, col, screenX, screenY);
		}
	}

	// Dragging back onto the previously selected cell undoes the last step.
	private boolean extendSelectionToCell(int row, int col, float screenX, float screenY) {
		if (this.state == GameState.IS_BOM) {
			return false;
		}
		if (this.state == GameState.IS_RABIT) {
			return false;
		}
		for (int y = 0; y < board.rows; y++) {
			for (int x = 0; x < board.columns; x++) {
				// The target must already be flashing, must neighbour the last entry and must be
				// the entry before it.
				if (cells[y][x].flashing == true) {
					if (cells[y][x].containsPoint(screenX, screenY)) {
						if (areNeighbors(row, col, y, x)) {
							if (isPreviousCell(row, col, y, x)) {
								selectedCells.remove(selectedCells.size() - 1);
								cells[row][col].flashing = false;
								cells[row][col].reset();
								cells[y][x].reset();
								cells[row][col].playIdle();
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	private boolean isPreviousCell(int row, int col, int y, int x) {
		// With fewer than two entries, any neighbour counts.
		if (selectedCells.size() >= 2) {
			int[] pt = selectedCells.get(selectedCells.size() - 2);
			return pt[0] == y && pt[1] == x;
		}
		return true;
	}

	private boolean areNeighbors(int row, int col, int y, int x) {
		// Accepts any of the eight cells around row, col.
		return ((y == row - 1 && x == col) || (y == row + 1 && x == col)
				|| (y == row && x == col - 1) || (y == row && x == col + 1)
				|| (y == row - 1 && x == col + 1) || (y == row - 1 && x == col - 1)
				|| (y == row + 1 && x == col - 1) || (y == row + 1 && x == col + 1));
	}

	private boolean extendSelectionLeft(int row, int col, float screenX, float screenY) {
		if (col - 1 >= 0) {
			// A flashing cell is already in the chain and cannot be added twice; the board must
			// also accept the pair through isAdjacent.
			if (cells[row][col - 1].flashing == false) {
				if (cells[row][col - 1].containsPoint(screenX, screenY)) {
					if (isAdjacent(row, col, row, col - 1)) {
						cells[row][col - 1].flashing = true;
						cells[row][col - 1].onUpdate();
						// The arrow on the previous cell points toward the newly added one.
						cells[row][col].showDirection(Direction.LEFT);
						cells[row][col - 1].playSelected();
						selectedCells.add(new int[]{row, col - 1,cells[row][col - 1].type });
						this.game.audio.playFruitSound(3);
						return true;
					}
				}
			}
		}
		return false;
	}

	private boolean extendSelectionRight(int row, int col, float screenX, float screenY) {
		if (col + 1 < board.columns) {
			if (cells[row][col + 1].flashing == false) {
				if (cells[row][col + 1].containsPoint(screenX, screenY)) {
					if (isAdjacent(row, col, row, col + 1)) {
						cells[row][col + 1].flashing = true;
						cells[row][col + 1].onUpdate();
						cells[row][col].showDirection(Direction.RIGHT);
						cells[row][col + 1].playSelected();
						selectedCells.add(new int[]{row, col + 1,cells[row][col + 1].type});
						this.game.audio.playFruitSound(3);
						return true;
					}
				}
			}
		}
		return false;
	}

	private boolean extendSelectionUp(int row, int col, float screenX, float screenY) {
		// Up means row + 1, because cells row 0 is the bottom of the board; down means row - 1.
		if (row + 1 < board.rows) {
			if (cells[row + 1][col].flashing == false) {
				if (cells[row + 1][col].containsPoint(screenX, screenY)) {
					if (isAdjacent(row, col, row + 1, col)) {
						cells[row + 1][col].flashing = true;
						cells[row + 1][col].onUpdate();
						cells[row][col].showDirection(Direction.TOP);
						cells[row + 1][col].playSelected();
						selectedCells.add(new int[]{row + 1, col,cells[row + 1][col].type});
						this.game.audio.playFruitSound(3);
						return true;
					}
				}
			}
		}
		return false;
	}

	private boolean extendSelectionDown(int row, int col, float screenX, float screenY) {
		if (row - 1 >= 0) {
			if (cells[row - 1][col].flashing == false) {
				if (cells[row - 1][col].containsPoint(screenX, screenY)) {
					if (isAdjacent(row, col, row - 1, col)) {
						cells[row - 1][col].flashing = true;
						cells[row - 1][col].onUpdate();
						cells[row][col].showDirection(Direction.BOTTOM);
						cells[row - 1][col].playSelected();
						selectedCells.add(new int[]{row - 1, col,cells[row - 1][col].type});
						this.game.audio.playFruitSound(3);
						return true;
					}
				}
			}
		}
		return false;
	}

	private boolean extendSelectionUpLeft(int row, int col, float screenX,float screenY) {
		if (row + 1 < board.rows && col - 1 >= 0) {
			if (cells[row + 1][col - 1].flashing == false) {
				if (cells[row + 1][col - 1].containsPoint(screenX, screenY)) {
					if (isAdjacent(row, col, row + 1, col - 1)) {
						cells[row + 1][col - 1].flashing = true;
						cells[row + 1][col - 1].onUpdate();
						cells[row][col].showDirection(Direction.TOP_LEFT);
						cells[row + 1][col - 1].playSelected();
						selectedCells.add(new int[]{row + 1, col - 1,cells[row + 1][col - 1].type});
						this.game.audio.playFruitSound(3);
						return true;
					}
				}
			}
		}
		return false;
	}

	private boolean extendSelectionUpRight(int row, int col, float screenX, float screenY) {
		if (row + 1 < board.rows && col + 1 < board.columns) {
			if (cells[row + 1][col + 1].flashing == false) {
				if (cells[row + 1][col + 1].containsPoint(screenX, screenY)) {
					if (isAdjacent(row, col, row + 1, col + 1)) {
						cells[row + 1][col + 1].flashing = true;
						cells[row + 1][col + 1].onUpdate();
						cells[row][col].showDirection(Direction.TOP_RIGHT);
						cells[row + 1][col + 1].playSelected();
						selectedCells.add(new int[]{row + 1, col + 1,cells[row + 1][col + 1].type});
						this.game.audio.playFruitSound(3);
						return true;
					}
				}
			}
		}
		return false;
	}

	private boolean extendSelectionDownLeft(int row, int col, float screenX, float screenY) {
		if (row - 1 >= 0 && col - 1 >= 0) {
			if (cells[row - 1][col - 1].flashing == false) {
				if (cells[row - 1][col - 1].containsPoint(screenX, screenY)) {
					if (isAdjacent(row, col, row - 1, col - 1)) {
						cells[row - 1][col - 1].flashing = true;
						cells[row - 1][col - 1].onUpdate();
						cells[row][col].showDirection(Direction.BOTTOM_LEFT);
						cells[row - 1][col - 1].playSelected();
						selectedCells.add(new int[]{row - 1, col - 1,cells[row - 1][col - 1].type});
						this.game.audio.playFruitSound(3);
						return true;
					}
				}
			}
		}
		return false;
	}

	private boolean extendSelectionDownRight(int row, int col, float screenX, float screenY) {
		if (row - 1 >= 0 && col + 1 < board.columns) {
			if (cells[row - 1][col + 1].flashing == false) {
				if (cells[row - 1][col + 1].containsPoint(screenX, screenY)) {
					if (isAdjacent(row, col, row - 1, col + 1)) {
						cells[row - 1][col + 1].flashing = true;
						cells[row - 1][col + 1].onUpdate();
						cells[row][col].showDirection(Direction.BOTTOM_RIGHT);
						cells[row - 1][col + 1].playSelected();
						selectedCells.add(new int[]{row - 1, col + 1,cells[row - 1][col + 1].type});
						this.game.audio.playFruitSound(3);
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean isAdjacent(int row, int col, int y, int x) {
		// Both positions are flipped to board rows before board.canMatch decides whether they can
		// join.
		return board.canMatch(board.rows - 1 - row, col, board.columns - 1 - y, x);
	}

	public void spawnCell(int y, int x) {
		// Draws a random type and writes it to the model, then drops the new actor from spawnY + y
		// * 94 to its row in 0.4 s; for y 6 that is from 1844 to 733.
		int type = board.randomTileValue();
		ShooterBase cell = createCell(type);
		cell.addToStage(effectStage);
		cell.setPosition(boardLeft + cellWidth * x, spawnY + cellHeight * y);
		cell.clearActions();
		cell.playIdle();
		cell.addAction(moveTo(boardLeft + cellWidth * x, boardBottom + cellHeight * y, .4f, Interpolation.circleOut));
		board.cells[board.rows - 1 - y][x] = type;
		boardStage.addActor(cell);
		cells[y][x] = cell;
	}

	public void placeCell(final int row, final int col, int type) {
		// Like spawnCell, but with a chosen type; resolveMatch uses it to place special cells.
		ShooterBase cell = createCell(type);
		cell.addToStage(effectStage);
		cell.setPosition(boardLeft + cellWidth * col, spawnY + cellHeight * row);
		cell.clearActions();
		cell.playIdle();
		cell.addAction(moveTo(boardLeft + cellWidth * col, boardBottom + cellHeight * row, .4f, Interpolation.circleOut));
		board.cells[board.rows - 1 - row][col] = type;
		boardStage.addActor(cell);
		cells[row][col] = cell;
	}

	private void checkHint() {
		ArrayList<int[]> hintGroup = board.findMatch();
		// A group of three or more is highlighted as the hint. With none, the board is reshuffled
		// and hintActive cleared, so the idle countdown starts over.
		if (hintGroup != null && hintGroup.size() >= 3) {
			this.hintActive = true;
			for (final int[] pt : hintGroup) {
				// Hint groups come in board rows and are flipped only for indexing.
				cells[board.rows - 1 - pt[0]][pt[1]].playSelected();
				cells[board.rows - 1 - pt[0]][pt[1]].selected = true;
			}
		} else {
			this.hintActive = false;
			retryReshuffle();
		}
	}

	private void collectCell(final ShooterBase cell) {
		// Double score while in combo mode.
		int n = comboCount - comboThreshold > 0 ? 2 : 1;

		// For example, score 10 at combo x3 gives 2 * 10 * 3 = 60, and outside combo it gives 1 *
		// 10 * 1 = 10.
		GameData.instance.score += n * cell.score
				* Math.max(1, comboCount - comboThreshold);
		System.out.println(GameData.instance.score);
		// The cell flies up vy and sideways r over t = vy / vx seconds, then twice as far sideways
		// and 3 * vy down over 2t while fading. vy 150 and vx 250 give t = 0.6: up 150, then down
		// to 450 below the start over 1.2 s.
		int vx = MathUtils.random(200, 300);
		int vy = MathUtils.random(100, 200);
		int r = MathUtils.random(-200, 200);
		float t = (float) vy / vx;
		// The cell moves to uiStage so it flies above the board and effects, and the pool takes it
		// back when the flight ends.
		cell.remove();
		cell.clearActions();
		cell.removeFromStage();
		uiStage.addActor(cell);
		cell.playPattern5();
		cell.addAction(sequence(moveTo(cell.getX() + r, cell.getY()+ vy, t), parallel(moveTo(cell.getX() + r*2, cell.getY() - vy*3, t*2),alpha(0, t*2)),run(new Runnable() {
			@Override
			public void run() {
				cellFactory.recycle(cell.type, cell);
			}
		})));
		this.game.audio.playFruitSound(4);
	}

	private void setupInput() {
		TouchHandler handler = new TouchHandler();
		InputMultiplexer im = new InputMultiplexer();
		// Order matters: the handler returns true only for a touch-down in PREPARE, so otherwise
		// the overlay stage with the pause buttons gets each event too.
		im.addProcessor(backgroundStage);
		im.addProcessor(handler);
		im.addProcessor(overlayStage);
		Gdx.input.setInputProcessor(im);
	}

	class TouchHandler implements InputProcessor {
		@Override
		public boolean keyDown(int keycode) {
			return false;
		}

		@Override
		public boolean keyUp(int keycode) {
			return false;
		}

		@Override
		public boolean keyTyped(char character) {
			return false;
		}

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			if (state == GameState.PREPARE) {
				return true;
			} else {
				System.out.println("state down: "+state);
				// A further touch-down during a chain is ignored.
				if (state == GameState.TOUCH_DOWN) {

				} else {
					Vector3 point = new Vector3(screenX, screenY, 0);
					// Converts window pixels to the 720x1280 stage units the cells use.
					FarmGame.instance.camera.unproject(point);
					GameScreen.this.onTouchDown(point.x, point.y);
				}
			}
			return false;
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			// Release coordinates are passed on unconverted.
			GameScreen.this.onTouchUp(screenX, screenY);
			return false;
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			Vector3 point = new Vector3(screenX, screenY, 0);
			FarmGame.instance.camera.unproject(point);
			GameScreen.this.onTouchDrag(point.x, point.y);
			return false;
		}

		@Override
		public boolean mouseMoved(int screenX, int screenY) {
			return false;
		}

		@Override
		public boolean scrolled(int amount) {
			return false;
		}
	}

	/**
	 * The IS_ states mark a running effect; update and the input methods check them to freeze the
	 * timer, the combo window and new selections.
	 */
	private enum GameState {
		PREPARE, START, STOP, PAUSE, IS_BOM, IS_BOM_EXPLODE, IS_RABIT, RABIT_RUN, TOUCH_DOWN, IS_SPARROW, IS_SWIPE, IS_BUNHINROI, IS_BINHTUOI, IS_MAY_XUC, IS_LUOI_HAI
	}

	private static enum Mood {
		WAKE, EXCITED, SLEEP
	};

	public void applyCharacterFlags() {
		// Avatar ids 3, 4, 9, 10, 11, 12 and 13 each set one flag; any other id leaves all of them
		// false.
		if (GameData.instance.player.currentAvatar == 3) {
			isSongoku = true;
			System.out.println("Songoku");
		} else if (GameData.instance.player.currentAvatar == 4) {
			isGaara = true;
			System.out.println("gaara");
		} else if (GameData.instance.player.currentAvatar == 9) {
			isYugi = true;
			System.out.println("Yugi");
		} else if (GameData.instance.player.currentAvatar == 10) {
			isIronman = true;
			System.out.println("Ironman");
		} else if (GameData.instance.player.currentAvatar == 11) {
			isMiku = true;
			System.out.println("Miku");
		} else if (GameData.instance.player.currentAvatar == 12) {
			isDoraemon = true;
			System.out.println("Doremon");
		} else if (GameData.instance.player.currentAvatar == 13) {
			isYoundo = true;
			System.out.println("Youndo");
		}
	}

	public void applyItemFlags() {
		// Item ids 1 to 4 map to the harrow, scythe, watering can and scarecrow flags; the else-if
		// chain sets at most one.
		if (GameData.instance.player.currentItem == 1) {
			harrowItemActive = true;
			System.out.println("Item may xuc");
		} else if (GameData.instance.player.currentItem == 2) {
			scytheItemActive = true;
			System.out.println("Item luoi hai");
		} else if (GameData.instance.player.currentItem == 3) {
			System.out.println("Item binh tuoi");
			wateringItemActive = true;
		} else if (GameData.instance.player.currentItem == 4) {
			System.out.println("Item bu nhino");
			scarecrowItemActive = true;
		}
	}

	// True when every selected cell has the given type.
	public boolean allOfType(int type) {
		if (selectedCells.isEmpty()) {
			return false;
		}
		// An entry shorter than three slots would throw ArrayIndexOutOfBoundsException, a subclass
		// of IndexOutOfBoundsException, and so counts as no match.
		try {
			for (final int[] pt : selectedCells) {
				if (pt[2] != type) {
					return false;
				}
			}
		} catch (IndexOutOfBoundsException e) {
			System.out.println("Exception");
			return false;
		}

		return true;

	}

	class PauseMenu {
		Image pauseBackground = new Image(game.blackBackground);
		Image pauseFrame = new Image(game.gameplayAtlas.findRegion("khung-pause"));
		Button farmButton = new Button(new TextureRegionDrawable(game.gameplayAtlas.findRegion("co")), new TextureRegionDrawable(game.gameplayAtlas.findRegion("co-chon")));
		Button continueButton = new Button(new TextureRegionDrawable(game.gameplayAtlas.findRegion("tiep-tuc")), new TextureRegionDrawable(game.gameplayAtlas.findRegion("tiep-tuc-chon")));
		public PauseMenu() {
			// The buttons sit side by side at y 520, 20 units either side of x 360, inside the
			// frame at y 500.
			pauseFrame.setPosition((720 - pauseFrame.getWidth()) / 2, 500);
			farmButton.setPosition(360 - farmButton.getWidth() - 20, 520);
			continueButton.setPosition(380, 520);
			farmButton.addListener(new ClickListener(){
					public void clicked(InputEvent event, float x, float y) {
					// Farm leaves for the social screen without restoring state.
					FarmGame.switchScreen(ScreenManager.instance.openScreen("social"));
					super.clicked(event, x, y);
				}
			});
			continueButton.addListener(new ClickListener(){
				public void clicked(InputEvent event, float x, float y) {
					pauseMenu.removeFromStage();
					// Continue resumes into the state that the pause interrupted.
					state = pausedState;
					super.clicked(event, x, y);
				}
			});
			
		}

		public void addToStage(Stage stage) {
			// The dark backdrop goes in first, so the frame and buttons draw over it.
			stage.addActor(pauseBackground);
			stage.addActor(pauseFrame);
			stage.addActor(farmButton);
			stage.addActor(continueButton);
		}

		public void removeFromStage() {
			pauseBackground.remove();
			pauseFrame.remove();
			farmButton.remove();
			continueButton.remove();
		}
	}

	// Orders cells from the top row down.
	class RowComparator implements Comparator<int[]> {
		public int compare(int[] pt0, int[] pt1) {
			return compareByRow(pt0, pt1);
		}

		public int compareByRow(int[] pt0, int[] pt1) {
			int result = 0;
			// Returning 1 when pt0 is lower puts it later, so an entry in row 5 sorts before one
			// in row 2.
			if (pt0[0] < pt1[0]) {
				result = 1;
			} else if (pt0[0] == pt1[0]) {
				result = 0;
			} else {
				result = -1;
			}
			return result;
		}
	}

	public void showComboText(float screenX, float screenY) {
		Label label;
		if (comboCount - comboThreshold > 0) {
			// The release position is unprojected here, because onTouchUp receives screen pixels.
			Vector3 point = new Vector3(screenX, screenY, 0);
			FarmGame.instance.camera.unproject(point);
			float x = point.x;
			float y = point.y;
			label = new Label("Combo x " + (comboCount - comboThreshold), new Label.LabelStyle(Assets.comboFont, Color.WHITE));
			label.setPosition(x, y);
			// Floats 200 up over 1.2 s while fading to half alpha and growing to 1.2, then removes
			// itself.
			label.addAction(sequence(parallel(moveTo(x, y+200, 1.2f), alpha(0.5f, 1.2f), scaleTo(1.2f, 1.2f, 1.2f)), run(new Runnable() {
				@Override
				public void run() {
					label.remove();
				}
			})));
			uiStage.addActor(label);
		}
	}

	public void showTimeBonus(final int time) {
		Label label = new Label("+ "+ time+ " s", new Label.LabelStyle(Assets.comboFont, Color.WHITE));
		// Appears at a random point from 200 to 500 on each axis and floats 400 up before it is
		// removed.
		int x = MathUtils.random(200, 500);
		int y = MathUtils.random(200,500);
		label.setPosition(x, y);
		label.addAction(sequence(parallel(moveTo(x, y+400, 1.2f), alpha(0.5f, 1.2f), scaleTo(1.2f, 1.2f, 1.2f)), run(new Runnable() {
			@Override
			public void run() {
				label.remove();
			}
		})));
		uiStage.addActor(label);
	}

	public void showCoinEffect(float x, float y) {
		final Image coin = new Image(game.gameplayAtlas.findRegion("dong-xu"));
		coin.setPosition(x, y);
		// The coin rises 400 over one second, fading to 0.4 alpha, then removes itself.
		coin.addAction(sequence(parallel(alpha(0.4f, 1f), moveTo(x, 400+y, 1f)),run(new Runnable() {
			@Override
			public void run() {
				coin.remove();
			}
		})));
		uiStage.addActor(coin);
	}

	public void togglePause(){
		System.out.println("Game play back");
		// Unlike pause, a second call restores the saved state and hides the menu.
		if (this.state != GameState.PAUSE) {
			pausedState = this.state;
			this.state = GameState.PAUSE;
			pauseMenu.addToStage(overlayStage);
		} else if (this.state == GameState.PAUSE) {
			this.state = pausedState;
			pauseMenu.removeFromStage();
		}
	}
}
