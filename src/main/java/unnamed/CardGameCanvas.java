/*
 * Runs a card table game on a fixed 240 by 320 off-screen buffer. The constructor creates the
 * GameLogic held in playerState, enters start-up state 27 and starts one loop thread. Each pass of
 * run takes the last key press, advances one frame through updateGame and repaints, with passes at
 * least 100 ms apart. paint shows the buffer drawn on the previous pass and then redraws it,
 * mostly through ScreenManager.paint. hideNotify and showNotify share the static suspended and
 * lastState fields: they stop the game while it is hidden and park it in pause state 28 until key
 * 5, and the class also holds a sliding-puzzle minigame, the play-suggestion search in
 * suggestCards, dialog loading, and saved progress kept in one record by saveRecord and
 * loadRecord.
 */
package unnamed;

import game.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

public final class CardGameCanvas extends GameCanvas implements Runnable {
    /**
     * Set by the constructor to the newest canvas; getInstance hands it to code that has no
     * reference of its own.
     */
    private static CardGameCanvas instance;

    /**
     * Returns the canvas once the constructor has stored it. Before that it prints a message and
     * returns null, so any caller that can run during start-up must check the result.
     */
    public static final CardGameCanvas getInstance() {
        if (instance == null) {
            System.out.println("error:Canvas is null point");
            return null;
        }
        return instance;
    }

    private Image backBuffer;
    private Graphics backGraphics;
    /**
     * Static so that the constructor starts the loop only when no thread exists yet; a second
     * canvas would share the first thread, whose run belongs to the first canvas.
     */
    public static Thread gameThread;
    /**
     * Last pressed key, stored as an absolute value by keyPressed. run hands it to the screen
     * logic once and then sets it back to 0, so a press acts on at most one frame, and presses
     * during a transition are dropped.
     */
    public int keyCode;
    /**
     * Set by keyReleased; run reads it once per pass to end a held-key repeat on screen 16 and
     * then clears it.
     */
    public int lastKeyCode;
    /**
     * Rules and turn state, created by the constructor; updateGame and the draw helpers read and
     * write its fields directly, so it must exist before the loop's first pass.
     */
    public GameLogic playerState;
    public static SoundPlayer soundPlayer;
    public Image logoImage;
    public Image logoImage2;
    public Image tileImage;
    private Image lordImage;
    private Image numberImage;
    public Image cardRankImage;
    public Image suitImage;
    public Image cardFaceImage;
    private Image wordImage;
    private Image arrowImage;
    private Image cardBackImage;
    public Image cardRoundImage;
    public Image propNumImage;
    public Image scoreNumImage;
    private Image multipleImage;
    public Image resultNumberImage;
    public Image jigsawNumImage;
    public Image leftCardNumImage;
    public Image leftCardWordImage;
    public Image[] loadingFrames;
    /**
     * Created by loadImages and null until then; setState(2) calls it without a null check, so
     * loadImages has to run before state 2 is entered.
     */
    public ImageAnimator loadingAnimator;
    public Image resultNpcImage;
    public Image resultPlayerImage;
    public Image resultNameImage;
    public Image challengeTimeImage;
    public Image challengeWordImage;
    public Image dialogSmallImage;
    public Image dialogMidImage;
    public Image dialogBigImage;
    public Image backgroundImage;
    public Image tableImage;
    public Image storyTitleImage;
    public boolean selectionLocked = false;
    public int phase;
    /**
     * Three slots, each set to -1 by the constructor, with -1 marking an empty slot.
     */
    public int[] selectedCards;
    public byte mode;
    public byte stage;
    /**
     * Nine per-item counts. The index lines up with propPrices, usedProps and propTexts, which
     * also have nine entries, and saveRecord and loadRecord copy exactly nine values.
     */
    public int[] ownedProps = {0, 0, 0, 0, 0, 0, 0, 0, 0};
    public byte[] usedProps;
    /**
     * Price of each item, at the same index as ownedProps.
     */
    public byte[] propPrices = {5, 5, 5, 5, 5, 5, 30, 40, 50};
    /**
     * Starting amount before any save exists; loadRecord overwrites it when a saved record is
     * found.
     */
    public int chips = 100;
    public int sequenceStep;
    public int levelIndex;
    public int roundNumber;
    public int dealSeat;
    public boolean introShown;
    /**
     * Both flags are written to the saved record. A true hasSavedGame also makes phase 1 skip the
     * dealing animation and go straight to phase 2.
     */
    public boolean saveFlag;
    public boolean hasSavedGame = false;
    public boolean showDebugInfo;
    /**
     * Frames of dealing left in phase 1. Each dealing frame lowers it by one, and when it reaches
     * 0 the hand moves on to phase 2.
     */
    public int countdown;
    public byte lastBackgroundIndex;
    /**
     * Background chosen in game mode 2. updateBackground reloads the images only when this is
     * non-negative and differs from lastBackgroundIndex.
     */
    public byte backgroundIndex;
    /**
     * Vertical pixel offsets into the multiple-digit strip for the tens and units digits, 14
     * pixels per digit, so digit d rests at d * 14. drawScore moves them one pixel per call toward
     * their targets.
     */
    public int[] digitOffsets;
    public boolean digitsInit;
    /**
     * Offset at which paint places the back buffer; updateShake sets both coordinates while a
     * shake runs and puts them back to 0 afterwards.
     */
    public int shakeX;
    public int shakeY;
    /**
     * shaking marks a running shake and shakeTimer counts its remaining frames; startShake sets
     * the timer to 8.
     */
    public boolean shaking;
    public int shakeTimer;
    public int shakeAmount;
    public boolean swayEnabled;
    /**
     * Horizontal sway of the table view, moved in steps of 5 between -20 and 20 before a turn is
     * played. The draw helpers add twice this value, so the view moves by up to 40 pixels.
     */
    public int swayOffset;
    /**
     * Sliding-puzzle cells indexed [column][row], each holding a piece number 0 to 8, where 8 is
     * the gap. Piece p shows the image cell at column p % 3, row p / 3.
     */
    public int[][] puzzleBoard;
    /**
     * Column and row of the gap piece 8; shufflePuzzle finds it and every accepted move in
     * handlePuzzleKey updates it together with the swap.
     */
    public int blankX;
    public int blankY;
    public int tileWidth;
    public int tileHeight;
    public boolean puzzleSolved;
    /**
     * Moves accepted since the last shuffle, held at 999 at most.
     */
    public int moveCount;
    /**
     * Enables the challenge clock, which is restarted in phase 4 and counted down in phase 5.
     */
    public boolean clockRunning;
    /**
     * Clock length for each challenge level, read with levelIndex. Each unit lasts one 1200 ms
     * tick in phase 5, so 60 units give 72 seconds of the player's own turns.
     */
    public final int[] timeLimits;
    /**
     * Frames a direction key has been held on the table; once it passes 4 the cursor moves every
     * frame.
     */
    private byte holdCounter;
    /**
     * lastTickMark is the time of the last clock step and lastTick the latest reading; a step is
     * taken when they differ by more than 1200 ms.
     */
    public long lastTickMark;
    public long lastTick;
    /**
     * Clock units left for the current challenge hand; reaching 0 in phase 5 loses the hand for
     * seat 0.
     */
    public int challengeTimer;
    /**
     * Six playerMode values, the same count as timeLimits; playerMode 2 adds seat 3 to the table
     * drawings.
     */
    public final byte[] challengePlayerModes;
    public int challengeLevel;
    public int chapter;
    public int storyStep;
    /**
     * Saved with the record, together with storyStep, roundNumber, challengeLevel and chapter.
     */
    public int playCount;
    public int winCount;
    public int lossCount;
    /**
     * Target board in the order checkPuzzleSolved walks the cells: piece i belongs at column i %
     * 3, row i / 3.
     */
    public static int[] solvedOrder;
    public String[] backgroundNames;
    public String[] tableNames;
    /**
     * Reset to 0 by loadDialog each time a new dialog is loaded.
     */
    public int dialogIndex;
    public int dialogCount;
    public static int[][] cardRanges;
    public static int[][] cardDeltas;
    public int[][] storyOpponents;
    /**
     * updateGame clears this on every frame that paused is set.
     */
    public boolean roundDone;
    /**
     * While set, GameLogic.update is skipped each frame and showNotify does not reopen the in-game
     * panel.
     */
    public boolean paused;
    /**
     * Frame counter for the start-up state 27. hideNotify sets it to -1 when the app is hidden
     * during that state, and paint then switches to the second logo.
     */
    public static int introCounter = 0;
    public static boolean logoSwitched = false;

    public static int[] multipleDigits;
    public Image frameImage;
    public Image buttonImage;
    public Image panelImage;
    public Image iconImage;
    public static SplashScreen loadingScreen = null;
    /**
     * When introActive and exitRequested are both true the canvas only shows the splash: run
     * returns at once, paint draws SplashScreen, and keyPressed maps keys to opening midletUrl or
     * quitting.
     */
    public static boolean introActive = true;
    public static boolean exitRequested = false;
    /**
     * One row per line of the loaded dialog file, each row holding the display lines splitDialog
     * made from it; loadDialog replaces the whole array.
     */
    public String[][] dialogLines;
    public static String[] propTexts;
    public static String[][][] dialogTexts;
    public static String[] characterNames;
    /**
     * Set by hideNotify when the app goes to the background outside state 27 and cleared by
     * showNotify. While it is set updateGame does nothing, so the loop only repaints.
     */
    public static boolean suspended = false;
    /**
     * State to return to when pause state 28 is left; hideNotify does not store 28 here.
     */
    public static byte lastState;
    public byte[] storyPlayerModes;
    /**
     * Rows 0 to 7 stand for equal-rank groups of 1 to 8 cards; each of the 15 slots holds the hand
     * position of a group's last card, filled in scan order, and -1 marks an empty slot.
     * suggestCards fills it and selectFallback reads it.
     */
    public byte[][] cardIndexLines;
    /**
     * Chains found by suggestCards, indexed [kind][run][entry]: kind 0 holds straights as the
     * position of each rank's first card, kind 1 pair runs as each pair's first position, and kind
     * 2 triple runs as each triple's first position; -1 marks unused entries.
     */
    public byte[][][] groupedCards;
    public static final int[][] cardPairs;
    public static String[] portraitNames;
    public static String[] gameHelpTexts;
    public static String[] loadingTips;
    public static String[] publisherTexts;
    public static String midletUrl;
    public static UiManager uiManager;
    /**
     * Settings read by drawTransition: transitionType picks pattern 1 to 5, transitionProgress
     * counts steps, stepWidth and stepHeight give the growth per step, and transitionWidth and
     * transitionHeight the stripe size. While transitioning is true, run drops keys and updateGame
     * does nothing.
     */
    private byte transitionType;
    private boolean transitioning;
    private boolean transitionReverse;
    private int transitionHeight;
    private int transitionWidth;
    private int stepHeight;
    private int stepWidth;
    private int transitionProgress;

    /**
     * Runs when the canvas becomes visible again and decides whether the player returns to the
     * in-game panel or to the pause state.
     */
    public void showNotify() {
        System.gc();
        // Returning mid-hand on the player's own turn, in phase 5 or 8 on screen 16 and not
        // paused, skips the pause state: the music stops, phase 8 is set, panel 6 opens on its
        // first item, and suspended is cleared so the loop carries on normally.
        if (this.playerState.turn == 0 && ScreenManager.current() == 16 && (this.playerState.phase == 5 || this.playerState.phase == 8) && !paused) {
            SoundPlayer.stop(SoundPlayer.current());
            this.playerState.phase = 8;
            UiManager.panels[6].setType(15);
            UiManager.setText(UiManager.panels[6], UiManager.textId(12, 1), 0, 8);
            UiManager.panels[6].open();
            ScreenManager.menuIndex = 0;
            suspended = false;
        } else {
            // Otherwise, a return after hideNotify marked the app suspended goes to pause state
            // 28, which the loop leaves on key 5.
            if (suspended) {
                GameLogic.state = 28;
            }
            suspended = false;
        }
    }

    /**
     * Runs when the canvas is hidden: marks it suspended except during start-up state 27,
     * remembers the state to resume, and stops any playing music.
     */
    public void hideNotify() {
        if (GameLogic.state != 27) {
            suspended = true;
        }
        // Keeping 28 out of lastState means that hiding the app while already paused still resumes
        // to the real game state.
        if (GameLogic.state != 28) {
            lastState = GameLogic.state;
        }
        // Hidden during start-up: introCounter -1 makes paint switch to the second logo when
        // drawing resumes.
        if (lastState == 27) {
            introCounter = -1;
        }
        if (SoundPlayer.playing) {
            SoundPlayer.stop(SoundPlayer.current());
        }
    }

    /**
     * Each old image reference is dropped before its replacement loads, so both are not held at
     * once. In game mode 2 the pair follows backgroundIndex; otherwise it follows storyStep, where
     * steps 4 and 5 share entry 3 and any step outside 1 to 7 leaves no background.
     */
    public void updateBackground() {
        if (this.playerState.gameMode == 2) {
            // A changed, non-negative index reloads both images; the same index or a negative one
            // keeps the current pair.
            if (this.backgroundIndex >= 0 && this.backgroundIndex != this.lastBackgroundIndex) {
                if (this.backgroundImage != null) {
                    this.backgroundImage = null;
                }
                if (this.tableImage != null) {
                    this.tableImage = null;
                }
                this.backgroundImage = Utils.loadImage(this.backgroundNames[this.backgroundIndex]);
                this.tableImage = Utils.loadImage(this.tableNames[this.backgroundIndex]);
            }
        } else {
            if (this.backgroundImage != null) {
                this.backgroundImage = null;
            }
            if (this.tableImage != null) {
                this.tableImage = null;
            }
            switch (this.storyStep) {
                case 1:
                    this.backgroundImage = Utils.loadImage(this.backgroundNames[0]);
                    this.tableImage = Utils.loadImage(this.tableNames[0]);
                    break;
                case 2:
                    this.backgroundImage = Utils.loadImage(this.backgroundNames[1]);
                    this.tableImage = Utils.loadImage(this.tableNames[1]);
                    break;
                case 3:
                    this.backgroundImage = Utils.loadImage(this.backgroundNames[2]);
                    this.tableImage = Utils.loadImage(this.tableNames[2]);
                    break;
                case 4:
                    this.backgroundImage = Utils.loadImage(this.backgroundNames[3]);
                    this.tableImage = Utils.loadImage(this.tableNames[3]);
                    break;
                case 5:
                    this.backgroundImage = Utils.loadImage(this.backgroundNames[3]);
                    this.tableImage = Utils.loadImage(this.tableNames[3]);
                    break;
                case 6:
                    this.backgroundImage = Utils.loadImage(this.backgroundNames[4]);
                    this.tableImage = Utils.loadImage(this.tableNames[4]);
                    break;
                case 7:
                    this.backgroundImage = Utils.loadImage(this.backgroundNames[5]);
                    this.tableImage = Utils.loadImage(this.tableNames[5]);
            }
        }

    }

    /**
     * Shakes for 8 frames over a spread of tiles * 10 pixels; for example, tiles 2 gives offsets
     * spread over 20 pixels around zero on each axis.
     */
    public void startShake(int tiles) {
        this.shaking = true;
        this.shakeTimer = 8;
        this.shakeAmount = tiles * 10;
    }

    /**
     * Called once per pass by run, after the frame sleep. When the timer reaches 0 the last offset
     * is kept for one more call, the next call clears shaking, and the call after that puts the
     * buffer back at 0, 0.
     */
    public void updateShake() {
        if (this.shaking) {
            if (this.shakeTimer > 0) {
                // Subtracting half the amount centres the random offset on zero, so the buffer
                // moves both ways.
                this.shakeX = Utils.random(this.shakeAmount) - this.shakeAmount / 2;
                this.shakeY = Utils.random(this.shakeAmount) - this.shakeAmount / 2;
                --this.shakeTimer;
            } else {
                this.shaking = false;
            }
        } else {
            this.shakeTimer = 0;
            this.shakeX = 0;
            this.shakeY = 0;
        }

    }

    /**
     * Sets default progress and table values, builds the 240 by 320 back buffer, creates the
     * GameLogic, enters state 27 and starts the loop thread if none is running.
     */
    public CardGameCanvas(boolean unused) {
        super(false);
        byte[] propLimits = {0, 0, 0, 0, 0, 0, 7, 4, 11};
        this.hasSavedGame = false;
        this.stage = 0;
        this.roundDone = false;
        // Seven playerMode values, the same count as story steps 1 to 7 handled by
        // updateBackground.
        this.storyPlayerModes = new byte[]{1, 2, 1, 2, 1, 2, 2};
        byte[] patternWeights = {0, 0, 5, 6, 2, 2, 4, 4, 3, 3, 3, 1};
        this.storyOpponents = new int[][]{{4, 3, 2, 3}, {0, 3, 1, 3, 3, 3}, {2, 3, 3, 3}, {2, 3, 4, 3, 5, 3}, {2, 3, 4, 3},
                {0, 3, 2, 3, 5, 3}, {1, 3, 2, 3, 4, 3}};
        this.mode = -1;
        byte[] betLevels = {1, 2, 3, 20, 40};
        this.digitsInit = true;
        this.shakeX = 0;
        this.shakeY = 0;
        this.shaking = false;
        this.shakeTimer = 8;
        this.shakeAmount = 0;
        this.swayEnabled = true;
        this.swayOffset = 0;
        // A 3 by 3 board of 69-pixel tiles spans 207 pixels; drawPuzzle starts it 16 pixels in, so
        // it ends at 223 of the 240-pixel width.
        this.tileWidth = 69;
        this.tileHeight = this.tileWidth;
        this.timeLimits = new int[]{60, 50, 40, 30, 20, 15};
        this.challengePlayerModes = new byte[]{1, 1, 1, 2, 2, 2};
        // Six entries, indexed by backgroundIndex in game mode 2 and by 0 to 5 derived from storyStep
        // otherwise.
        this.backgroundNames = new String[]{"villa", "hospital", "office", "plane", "restaurant", "club"};
        this.tableNames = new String[]{"office_desk", "office_desk", "office_desk", "office_desk", "office_desk", "office_desk"};
        this.dialogLines = null;
        this.introShown = false;
        this.showDebugInfo = false;
        // Eight rows of 15 slots for equal-rank groups, and 3 kinds by 7 runs by 13 entries for
        // chains; suggestCards resets both to -1 before each search.
        this.cardIndexLines = new byte[8][15];
        this.groupedCards = new byte[3][7][13];
        this.setFullScreenMode(true);
        this.storyStep = 1;
        this.playCount = 0;
        this.winCount = 0;
        this.lossCount = 0;
        this.challengeLevel = 0;
        this.chapter = 0;
        // All drawing goes to this buffer; its size matches the 240 by 320 area that paint, run
        // and the draw helpers assume.
        this.backBuffer = Image.createImage(240, 320);
        this.backGraphics = this.backBuffer.getGraphics();
        this.backGraphics.setFont(Utils.font);
        this.clockRunning = false;
        this.challengeTimer = 0;
        this.levelIndex = 0;
        this.lastTick = 0L;
        // Set before GameLogic is built, so getInstance already returns this canvas while the
        // GameLogic constructor runs.
        instance = this;
        this.phase = 1;
        this.saveFlag = false;
        this.selectedCards = new int[3];
        this.selectedCards[0] = -1;
        this.selectedCards[1] = -1;
        this.selectedCards[2] = -1;
        this.roundNumber = 1;
        this.lastBackgroundIndex = -1;
        this.sequenceStep = 0;
        if (this.playerState == null) {
            // The GameLogic must exist before setState, which forwards the new state to it.
            this.playerState = new GameLogic(this);
            // loadingAnimator is still null here; setState touches it only when it is non-null,
            // except when the new state is 2.
            this.setState((byte) 27);
        }

        // The thread starts last, after every field it reads has been set.
        if (gameThread == null) {
            gameThread = new Thread(this);
            gameThread.start();
        }

    }

    /**
     * Game loop. Each pass handles the pending key, advances the game with updateGame, requests a
     * repaint and sleeps so that a pass lasts at least 100 ms; an exception escaping the loop ends
     * the thread without a message.
     */
    public void run() {
        // In the exit splash no loop runs at all; paint and keyPressed handle that screen on their
        // own.
        if (introActive && exitRequested) {
            return;
        }
        // Holds the loop back until SplashScreen.loading turns false, checking every 100 ms.
        if (introActive) {
            while (SplashScreen.loading) {
                try {
                    Thread.sleep(100L);
                } catch (Exception ex) {
                }
            }
        }
        try {
            while (GameMidlet.running) {
                long startTime = System.currentTimeMillis();
                // While in the background the music is stopped and the screen repainted;
                // updateGame returns at once while suspended is set, so the game does not advance.
                // The 10 ms sleep applies only while a popup is showing.
                if (suspended) {
                    SoundPlayer.stop(SoundPlayer.current());
                    updateGame();
                    this.repaint(0, 0, 240, 320);

                    try {
                        if (ScreenManager.popup != null) {
                            Thread.sleep(10L);
                        }
                    } catch (Exception ex) {
                        System.out.println(ex.toString());
                    }
                } else {
                    // During a transition any pending key is discarded, so a press cannot act on
                    // the screen that is leaving.
                    if (transitioning) {
                        this.keyCode = 0;
                    } else {
                        // State 28 is the pause screen. Only keyCode KEY_NUM5 or 5 resumes it,
                        // restoring lastState and restarting the music that belongs to the current
                        // screen.
                        if (GameLogic.state == 28) {
                            if (this.keyCode == KEY_NUM5 || this.keyCode == 5) {
                                GameLogic.state = lastState;
                                // Screen 3 and the listed menu screens get their track back.
                                // Screen 26 redraws its popup, shows it for one second and then
                                // falls through with no music, and other screens stay silent.
                                switch (ScreenManager.current()) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 9:
                                    case 14:
                                    case 15:
                                    case 17:
                                    case 18:
                                    case 19:
                                    case 20:
                                        SoundPlayer.play(0, -1);
                                        break;
                                    case 3:
                                        SoundPlayer.play(1, -1);
                                        break;
                                    case 26:
                                        if (ScreenManager.popup != null) {
                                            ScreenManager.drawPopup(this.backGraphics);
                                            this.repaint(0, 0, 240, 320);
                                            Thread.sleep(1000L);
                                        }
                                    default:
                                        break;
                                }
                            }
                        } else {
                            // Outside the pause state every key goes through
                            // ScreenManager.handleKeys, which reads keyCode before it is cleared
                            // below.
                            ScreenManager.handleKeys();
                        }
                        this.keyCode = 0;
                    }

                    // A release on screen 16 ends the held key and resets the repeat counter, so
                    // the cursor stops moving as soon as the key comes up.
                    if (this.lastKeyCode != 0 && ScreenManager.current() == 16 && this.playerState.heldKey != 0) {
                        this.playerState.heldKey = 0;
                        this.holdCounter = 0;
                    }
                    this.lastKeyCode = 0;
                    this.updateGame();
                    this.repaint(0, 0, 240, 320);
                    // Worked: a pass that took 30 ms sleeps for 70 ms, while a pass that took 100
                    // ms or more does not sleep at all.
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed < 100L) {
                        try {
                            Thread.sleep(100L - elapsed);
                        } catch (Exception ex) {
                        }
                    }
                    // The shake advances once per pass, after the sleep, so the new offset shows
                    // on the next paint.
                    this.updateShake();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Sliding-puzzle input. drawPuzzle draws puzzleBoard[x][y] at screen column x, row y, so
     * blankY moves the gap vertically and blankX moves it horizontally. Worked: key '2' raises
     * blankY, the gap moves down one cell, and the tile below it moves up.
     */
    public void handlePuzzleKey() {
        int moved = 0;
        switch (this.keyCode) {
            case 1:
            case KEY_NUM2:
                // Each move is refused at the board edge and after the puzzle is solved; blankX
                // and blankY must stay within 0 to 2 because swapTiles indexes the 3 by 3 array
                // directly.
                if (this.blankY < 2 && !puzzleSolved) {
                    swapTiles(blankX, blankY, blankX, blankY + 1);
                    blankY++;
                    moved = 1;
                }
                break;

            case 2:
            case KEY_NUM8:
                if (this.blankY > 0 && !puzzleSolved) {
                    swapTiles(blankX, blankY, blankX, blankY - 1);
                    blankY--;
                    moved = 1;
                }
                break;

            case 3:
            case KEY_NUM4:
                if (this.blankX < 2 && !puzzleSolved) {
                    swapTiles(blankX, blankY, blankX + 1, blankY);
                    blankX++;
                    moved = 1;
                }
                break;

            case 4:
            case KEY_NUM6:
                if (this.blankX > 0 && !puzzleSolved) {
                    swapTiles(blankX, blankY, blankX - 1, blankY);
                    blankX--;
                    moved = 1;
                }
                break;

            // Confirm leaves for screen 19 only once the puzzle is solved; key code 7 leaves at
            // any time.
            case 5:
            case KEY_NUM5:
                if (puzzleSolved)
                    ScreenManager.show(19);
                break;

            case 7:
                ScreenManager.show(19);
                break;

            default:
                break;
        }
        // Only accepted moves are counted and checked, so pressing against an edge costs nothing.
        if (moved != 0) {
            moveCount++;
            if (moveCount >= 999) {
                moveCount = 999;
            }
            checkPuzzleSolved();
        }
    }

    /**
     * This reads the board in the same order shufflePuzzle fills it (first index varying fastest)
     * and compares it with solvedOrder. Once solved, the board is not checked again until the next
     * shuffle.
     */
    private void checkPuzzleSolved() {
        // The walk stops at the first mismatch. When eight cells in a row match, the ninth must
        // hold 8, since swaps and shuffles only permute the values 0 to 8, so the puzzle is marked
        // solved at that point.
        if (!puzzleSolved) {
            int count = 0;
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    if (puzzleBoard[j][i] != solvedOrder[count++]) {
                        puzzleSolved = false;
                        return;
                    }
                    if (count == 8) {
                        puzzleSolved = true;
                        // Solving in album mode 0 at an album level at least equal to
                        // challengeLevel unlocks one more level, held at 6; for example,
                        // challengeLevel 2 with albumLevel 3 becomes 3.
                        if (ScreenManager.albumMode == 0 && ScreenManager.albumLevel >= challengeLevel) {
                            challengeLevel++;
                            if (challengeLevel >= 6) {
                                challengeLevel = 6;
                            }
                        }
                    }
                }

            }

        }
    }

    /**
     * Exchanges two cells with three XORs and no temporary. The two cells must differ: with the
     * same cell the first XOR sets it to 0 and the piece is lost. handlePuzzleKey only passes the
     * gap and one of its neighbours.
     */
    private void swapTiles(int x1, int y1, int x2, int y2) {
        puzzleBoard[x1][y1] ^= puzzleBoard[x2][y2];
        puzzleBoard[x2][y2] ^= puzzleBoard[x1][y1];
        puzzleBoard[x1][y1] ^= puzzleBoard[x2][y2];
    }

    /**
     * Shuffles a pool of the nine piece numbers, lays it on the board and records where piece 8,
     * the gap, landed. It allocates the board on first use and resets the move count and solved
     * flag, so it must run before the first drawPuzzle or handlePuzzleKey.
     */
    public void shufflePuzzle() {
        int k;
        int j;
        if (puzzleBoard == null) {
            puzzleBoard = new int[3][3];
        }
        int swapIdx1;
        int swapIdx2;
        int[] tilePool = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
        // Sixteen swaps of two different pieces make an even permutation, and with the gap left
        // in the last cell every such board can be solved. Identical indices are skipped, and not
        // counted, for the same reason as in swapTiles.
        for (j = 0; j < 16; ) {
            swapIdx1 = Utils.random(8);
            swapIdx2 = Utils.random(8);
            if (swapIdx1 != swapIdx2) {
                tilePool[swapIdx1] ^= tilePool[swapIdx2];
                tilePool[swapIdx2] ^= tilePool[swapIdx1];
                tilePool[swapIdx1] ^= tilePool[swapIdx2];
                j++;
            }
        }
        j = 0;
        // Pool entry j goes to column j % 3, row j / 3, the order of solvedOrder; for example,
        // entry 8 lands in column 2, row 2, the bottom-right cell.
        for (k = 0; k < 3; k++) {
            for (int i = 0; i < 3; i++) {
                puzzleBoard[i][k] = tilePool[j++];
                if (puzzleBoard[i][k] == 8) {
                    blankX = i;
                    blankY = k;
                }
            }
        }
        puzzleSolved = false;
        moveCount = 0;
    }

    /**
     * Advances the current state by one frame. State 3 is the table: a phase machine for dealing,
     * seat cycling and the challenge clock, then held-key repeat, random chatter, per-seat updates
     * and GameLogic.update. State 23 hands over to loading state 2 after more than 100 ticks, at
     * least ten seconds at the loop's pace.
     */
    private void updateGame() {
        if (!this.transitioning && !suspended) {
            switch (GameLogic.state) {
                case 2:
                    // loadingAnimator must exist in state 2; loadImages creates it.
                    ScreenManager.updateLoading();
                    this.loadingAnimator.update();
                    break;
                case 3:
                    // Phase 0 only moves on to phase 1, so dealing starts one frame later.
                    switch (this.playerState.phase) {
                        case 0:
                            this.playerState.setPhase((byte) 1);
                            break;
                        // Dealing: each frame spends one unit of countdown, moves dealSeat on with
                        // nextSeat and shows one more dealt card for that seat, never beyond its
                        // cardCount. A restored game skips the animation and goes straight to
                        // phase 2.
                        case 1:
                            if (!this.hasSavedGame) {
                                if (this.countdown > 0) {
                                    --this.countdown;
                                    this.dealSeat = this.playerState.nextSeat(this.dealSeat);
                                    if (this.playerState.players[this.dealSeat].dealt < this.playerState.players[this.dealSeat].cardCount) {
                                        ++this.playerState.players[this.dealSeat].dealt;
                                    }
                                } else {
                                    this.playerState.setPhase((byte) 2);
                                }
                            } else {
                                this.playerState.setPhase((byte) 2);
                            }
                            break;
                        // Seat cycle: turnStep climbs to playerCount - 1, one step per frame, and
                        // on the next frame the phase moves on and turnStep returns to 0. Worked:
                        // with three players turnStep becomes 1, then 2, and the third frame acts
                        // and resets it, so one cycle takes three frames.
                        case 2:
                        case 6:
                            if (!this.playerState.busy) {
                                if (this.playerState.turnStep < this.playerState.playerCount - 1) {
                                    ++this.playerState.turnStep;
                                } else {
                                    if (this.playerState.phase == 2) {
                                        this.playerState.setPhase((byte) 3);
                                    } else if (this.playerState.phase == 4) {
                                        this.playerState.setPhase((byte) 5);
                                    } else if (this.playerState.phase == 6) {

                                        ++this.sequenceStep;
                                        if (this.sequenceStep == 1) {
                                            for (int i = 1; i < 4; ++i) {
                                                if (Utils.random(100) <= 75) {
                                                    if (i != 3) {
                                                        if (this.playerState.players[i].result == 0) {
                                                            this.playerState.players[i].say(5);
                                                        } else {
                                                            this.playerState.players[i].say(3);
                                                        }
                                                    } else if (this.playerState.playerMode == 2) {
                                                        if (this.playerState.players[i].result == 0) {
                                                            this.playerState.players[i].say(5);
                                                        } else {
                                                            this.playerState.players[i].say(3);
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        if (this.sequenceStep > 8) {
                                            this.sequenceStep = 0;
                                            this.swayOffset = 0;
                                            this.playerState.setPhase((byte) 7);
                                            ScreenManager.show(25);
                                        }
                                    }
                                    this.playerState.turnStep = 0;
                                }
                            }
                            break;
                        // Before a turn is played the view sways toward the seat in turn, 5 per
                        // frame: to 0 for turns 0 and 3, -20 for turn 1 and 20 for turn 2. The
                        // turn runs only on a frame that finds the offset already there. Worked:
                        // from 0 toward -20 the offset needs four frames, and the fifth frame
                        // plays the turn.
                        case 3:
                            if (!this.playerState.busy) {
                                if (this.swayEnabled) {
                                    boolean updateNeeded = false;
                                    switch (this.playerState.turn) {
                                        case 0:
                                            if (this.swayOffset > 0) {
                                                this.swayOffset -= 5;
                                            } else {
                                                this.swayOffset = 0;
                                                updateNeeded = true;
                                            }
                                            break;
                                        case 1:
                                            if (this.swayOffset > -20) {
                                                this.swayOffset -= 5;
                                            } else {
                                                this.swayOffset = -20;
                                                updateNeeded = true;
                                            }
                                            break;
                                        case 2:
                                            if (this.swayOffset < 20) {
                                                this.swayOffset += 5;
                                            } else {
                                                this.swayOffset = 20;
                                                updateNeeded = true;
                                            }
                                            break;
                                        case 3:
                                            if (this.swayOffset < 0) {
                                                this.swayOffset += 5;
                                            } else {
                                                this.swayOffset = 0;
                                                updateNeeded = true;
                                            }
                                            break;
                                    }

                                    if (updateNeeded) {
                                        this.playerState.prepareTurn();
                                        this.playerState.playTurn();
                                        this.playerState.endTurn();
                                    }
                                } else {
                                    this.playerState.prepareTurn();
                                    this.playerState.playTurn();
                                    this.playerState.endTurn();
                                }
                            }
                            break;
                        case 4:
                            // Entering phase 4 while the clock runs and the deal ended at seat 0
                            // restarts the challenge clock from timeLimits[levelIndex].
                            if (this.clockRunning && this.dealSeat == 0) {
                                // This runs on every phase-4 frame, so the clock holds at its full
                                // value until phase 5 begins.
                                this.challengeTimer = this.timeLimits[this.levelIndex];
                                this.lastTick = System.currentTimeMillis();
                                this.lastTickMark = this.lastTick;
                            }
                            // The same seat cycle as phases 2 and 6; at its end phase 4 moves on
                            // to phase 5.
                            if (!this.playerState.busy) {
                                if (this.playerState.turnStep < this.playerState.playerCount - 1) {
                                    ++this.playerState.turnStep;
                                } else {
                                    if (this.playerState.phase == 2) {
                                        this.playerState.setPhase((byte) 3);
                                    } else if (this.playerState.phase == 4) {
                                        this.playerState.setPhase((byte) 5);
                                    } else if (this.playerState.phase == 6) {

                                        ++this.sequenceStep;
                                        if (this.sequenceStep == 1) {
                                            for (int i = 1; i < 4; ++i) {
                                                if (Utils.random(100) <= 75) {
                                                    if (i != 3) {
                                                        if (this.playerState.players[i].result == 0) {
                                                            this.playerState.players[i].say(5);
                                                        } else {
                                                            this.playerState.players[i].say(3);
                                                        }
                                                    } else if (this.playerState.playerMode == 2) {
                                                        if (this.playerState.players[i].result == 0) {
                                                            this.playerState.players[i].say(5);
                                                        } else {
                                                            this.playerState.players[i].say(3);
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        if (this.sequenceStep > 8) {
                                            this.sequenceStep = 0;
                                            this.swayOffset = 0;
                                            this.playerState.setPhase((byte) 7);
                                            ScreenManager.show(25);
                                        }
                                    }
                                    this.playerState.turnStep = 0;
                                }
                            }
                            break;
                        case 5:
                            // The clock only runs on the player's turn, and lastTick is not
                            // updated on other turns, so the first player frame afterwards takes
                            // at most one step. Worked: after a 5-second opponent turn the first
                            // player frame sees more than 1200 ms, removes one unit and restarts
                            // the mark from that moment.
                            if (this.clockRunning && this.playerState.turn == 0) {
                                this.lastTick = System.currentTimeMillis();
                                if (this.lastTick - this.lastTickMark > 1200L) {
                                    --this.challengeTimer;
                                    this.lastTickMark = this.lastTick;
                                    // Running out of time loses the hand for seat 0 and goes
                                    // straight to phase 7 and result screen 25.
                                    if (this.challengeTimer <= 0) {
                                        this.playerState.gameOver = true;
                                        this.playerState.players[0].result = 1;
                                        this.playerState.phase = 7;
                                        ScreenManager.show(25);
                                    }
                                }
                            }

                            // After the clock, the same sway-then-play step as phase 3.
                            if (!this.playerState.busy) {
                                if (this.swayEnabled) {
                                    boolean updateNeeded = false;
                                    switch (this.playerState.turn) {
                                        case 0:
                                            if (this.swayOffset > 0) {
                                                this.swayOffset -= 5;
                                            } else {
                                                this.swayOffset = 0;
                                                updateNeeded = true;
                                            }
                                            break;
                                        case 1:
                                            if (this.swayOffset > -20) {
                                                this.swayOffset -= 5;
                                            } else {
                                                this.swayOffset = -20;
                                                updateNeeded = true;
                                            }
                                            break;
                                        case 2:
                                            if (this.swayOffset < 20) {
                                                this.swayOffset += 5;
                                            } else {
                                                this.swayOffset = 20;
                                                updateNeeded = true;
                                            }
                                            break;
                                        case 3:
                                            if (this.swayOffset < 0) {
                                                this.swayOffset += 5;
                                            } else {
                                                this.swayOffset = 0;
                                                updateNeeded = true;
                                            }
                                            break;
                                    }

                                    if (updateNeeded) {
                                        this.playerState.prepareTurn();
                                        this.playerState.playTurn();
                                        this.playerState.endTurn();
                                    }
                                } else {
                                    this.playerState.prepareTurn();
                                    this.playerState.playTurn();
                                    this.playerState.endTurn();
                                }
                            }
                            break;
                        default:
                            break;
                    }

                    // Held-key repeat: five frames of delay, then one cursor move per frame.
                    // Worked: holdCounter climbs from 1 to 5 over five frames and the sixth frame
                    // moves the cursor.
                    if (this.playerState.heldKey != 0) {
                        if (this.holdCounter > 4) {
                            this.moveCursor();
                        } else {
                            ++this.holdCounter;
                        }
                    }

                    if (this.playerState.chatTimer >= 0) {
                        ++this.playerState.chatTimer;
                        if (this.playerState.chatTimer >= 50) {
                            this.playerState.chatTimer = 0;
                            int speaker = Utils.random(this.playerState.playerCount);
                            if (!this.playerState.gameOver) {
                                this.playerState.players[speaker].say(1);
                            }
                        }
                    }

                    // Seat 0 is the player and is skipped; every other seat gets its per-frame
                    // update.
                    for (int i = 1; i < this.playerState.players.length; ++i) {
                        this.playerState.players[i].update();
                    }

                    // GameLogic.update is held while paused, and roundDone is cleared on each
                    // paused frame instead.
                    if (!this.paused) {
                        this.playerState.update();
                    } else {
                        this.roundDone = false;
                    }
                    break;

                // Settlement and shop screens advance through ScreenManager; states 15 and 21 need
                // no per-frame work here.
                case 4:
                    ++this.playerState.ticks;
                    ScreenManager.updateSettlement();
                    break;
                case 12:
                    ScreenManager.updateShop();
                    break;
                case 15:
                case 21:
                    break;
                case 22:
                    ++this.playerState.ticks;
                    break;
                case 23:
                    ++this.playerState.ticks;
                    if (this.playerState.ticks > 100) {
                        this.setState((byte) 2);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * gc runs before the switch so released images can be reclaimed before the next state loads
     * its own. loadingAnimator is visible only in state 2; state 2 needs loadImages to have created
     * it, while other states tolerate null.
     */
    public void setState(byte newState) {
        System.gc();
        if (newState == 2) {
            this.loadingAnimator.setVisible(true);
        } else if (this.loadingAnimator != null) {
            this.loadingAnimator.setVisible(false);
        }

        this.playerState.setState(newState);
    }


    /**
     * Loads the sound bank and the table graphics. Each image is loaded only while its field is
     * null, so a repeat call reloads just the images released in between, while the sound bank is
     * loaded on every call.
     */
    public void loadImages() {
        if (soundPlayer == null) {
            soundPlayer = new SoundPlayer();
        }
        SoundPlayer.load("/Sound.bin", (byte) 1);
        if (this.wordImage == null) {
            this.wordImage = Utils.loadImage("word");
        }

        if (this.lordImage == null) {
            this.lordImage = Utils.loadImage("ui_lord");
        }

        if (this.numberImage == null) {
            this.numberImage = Utils.loadImage("number");
        }

        if (this.arrowImage == null) {
            this.arrowImage = Utils.loadImage("else_arrow");
        }

        if (this.cardBackImage == null) {
            this.cardBackImage = Utils.loadImage("card_back");
        }

        if (this.multipleImage == null) {
            this.multipleImage = Utils.loadImage("multiple");
        }

        if (this.resultNumberImage == null) {
            this.resultNumberImage = Utils.loadImage("resultnumber");
        }

        if (this.loadingFrames == null) {
            this.loadingFrames = new Image[4];
        }

        // Frames with the suffixes 1 to 4 fill slots 0 to 3; the animator below gets all four.
        for (int i = 1; i < 5; ++i) {
            if (this.loadingFrames[i - 1] == null) {
                this.loadingFrames[i - 1] = Utils.loadImage("suiji" + i);
            }
        }

        if (this.loadingAnimator == null) {
            this.loadingAnimator = new ImageAnimator(this.loadingFrames, 4);
        }

        // The area is set on every call, also for an animator kept from an earlier call.
        this.loadingAnimator.setArea(15, 100, 200, 10);
        if (this.challengeTimeImage == null) {
            this.challengeTimeImage = Utils.loadImage("challenge_time_num");
        }

        if (this.challengeWordImage == null) {
            this.challengeWordImage = Utils.loadImage("challenge_word");
        }

        if (this.resultNpcImage == null) {
            this.resultNpcImage = Utils.loadImage("result_NPC");
        }

        if (this.resultPlayerImage == null) {
            this.resultPlayerImage = Utils.loadImage("result_PLAYER");
        }

        if (this.resultNameImage == null) {
            this.resultNameImage = Utils.loadImage("result_NAME");
        }

        if (this.leftCardNumImage == null) {
            this.leftCardNumImage = Utils.loadImage("LeftCardNum");
        }

        if (this.leftCardWordImage == null) {
            this.leftCardWordImage = Utils.loadImage("LeftCardWord");
        }

        if (this.dialogSmallImage == null) {
            this.dialogSmallImage = Utils.loadImage("Dialog_Small");
        }

        if (this.dialogMidImage == null) {
            this.dialogMidImage = Utils.loadImage("Dialog_Mid");
        }

        if (this.dialogBigImage == null) {
            this.dialogBigImage = Utils.loadImage("Dialog_Big");
        }

        if (this.scoreNumImage == null) {
            this.scoreNumImage = Utils.loadImage("score_num");
        }

        if (this.propNumImage == null) {
            this.propNumImage = Utils.loadImage("prop_num");
        }

        if (this.cardRoundImage == null) {
            this.cardRoundImage = Utils.loadImage("card_round");
        }

        if (this.jigsawNumImage == null) {
            this.jigsawNumImage = Utils.loadImage("jigsaw_num");
        }

        if (this.storyTitleImage == null) {
            this.storyTitleImage = Utils.loadImage("juqing_zi");
        }

    }

    /**
     * usedProps is not part of the saved record. It is only allocated here, and drawScore reads
     * it, so this must run before the first drawScore. The save is loaded whether or not a record
     * exists.
     */
    public boolean initSaveData() {
        this.loadRecord();
        if (this.usedProps == null) {
            this.usedProps = new byte[9];
        }
        return true;
    }

    /**
     * Stores the key for the loop; negative codes are folded to positive, so a code and its
     * negation act alike. In the exit splash the key is acted on here at once, since no loop runs
     * then.
     */
    public void keyPressed(int k) {
        this.keyCode = Math.abs(k);
        if (introActive && exitRequested) {
            // While the exit splash is shown, keys 6, 5 and KEY_NUM5 open midletUrl and key 7 quits.
            if (this.keyCode == 6 || this.keyCode == 5 || this.keyCode == KEY_NUM5) {
                openUrl(GameMidlet.instance, midletUrl);
            } else if (this.keyCode == 7) {
                GameMidlet.instance.exit();
            }
        }
    }

    /**
     * Records the released key; run uses it once to stop a held-key repeat.
     */
    public void keyReleased(int k) {
        this.lastKeyCode = Math.abs(k);
    }

    /**
     * Moves the hand cursor for a held key, only in phase 5: key 3 steps left and key 4 right,
     * each wrapping around the hand. Worked: with 17 cards, key 3 at cursor 0 goes to 16, and key
     * 4 at 16 returns to 0. updateGame calls it from the held-key repeat.
     */
    public void moveCursor() {
        if (this.playerState.phase == 5) {
            switch (this.playerState.heldKey) {
                case 3:
                    if (this.playerState.cursor > 0) {
                        --this.playerState.cursor;
                    } else {
                        this.playerState.cursor = this.playerState.players[0].cardCount - 1;
                    }
                    break;
                case 4:
                    if (this.playerState.cursor < this.playerState.players[0].cardCount - 1) {
                        ++this.playerState.cursor;
                    } else {
                        this.playerState.cursor = 0;
                    }
            }
        }

    }

    /**
     * Shows the back buffer from the previous pass at the shake offset, then clears the buffer and
     * draws the next frame into it, so what is on screen lags one paint behind the drawing. The
     * exit splash instead paints straight to the screen and returns.
     */
    public void paint(Graphics g) {
        if (introActive && exitRequested) {
            SplashScreen.paint(g, 240, 320);
            return;
        } else {
            // The screen is cleared to black first so that a shaken buffer leaves no stale pixels
            // along the uncovered edge.
            g.setColor(0);
            g.fillRect(0, 0, 240, 320);
            g.drawImage(this.backBuffer, this.shakeX, this.shakeY, 0);
            // The buffer is cleared right after it has been shown, ready for the frame drawn
            // below.
            this.backGraphics.setColor(0);
            this.backGraphics.fillRect(0, 0, 240, 320);
        }

        try {
            try {
                // The pause state draws only its message; the text appears on the next paint,
                // which shows this buffer.
                if (GameLogic.state == 28) {
                    this.backGraphics.setColor(0xFFFFFF);
                    this.backGraphics.drawString("\u6682\u505c,\u6309\u4e2d\u95f4\u952e\u62165\u952e\u7ee7\u7eed", 120, 160, Graphics.TOP | Graphics.HCENTER);
                    return;
                } else if (GameLogic.state == 27) {
                    // Start-up without the splash: 40 frames of logo, with save data loaded at
                    // frame 10 and state 15 entered at frame 40, after which the return skips the
                    // normal drawing.
                    if (!introActive) {
                        // hideNotify leaves -1 here when the app was hidden during this state;
                        // from then on the second logo is used for the first 20 frames too.
                        if (introCounter == -1) {
                            logoSwitched = true;
                        }
                        // Frames 0 to 19 show the first logo, or the second once logoSwitched is
                        // set; from frame 20 on the second logo is used.
                        if (introCounter < 20) {
                            if (this.logoImage == null) {
                                this.logoImage = Utils.loadImage("logo");
                            }
                            if (logoSwitched) {
                                this.logoImage = null;
                                this.logoImage = Utils.loadImage("logo2");
                            }
                            this.backGraphics.drawImage(this.logoImage, 0, 0, 0);
                        } else {
                            if (this.logoImage2 == null) {
                                this.logoImage2 = Utils.loadImage("logo2");
                            }
                            this.backGraphics.drawImage(this.logoImage2, 0, 0, 0);
                        }
                        ++introCounter;
                        if (introCounter == 10) {
                            this.initSaveData();
                        }
                        if (introCounter == 40) {
                            ScreenManager.show(27);
                            this.setState((byte) 15);
                            this.introShown = true;
                        }
                        return;
                    }

                    // With the splash active, counting waits until it has finished loading; save
                    // data is read on the first frame after that and state 15 starts on the tenth.
                    if (!SplashScreen.loading) {
                        ++introCounter;
                        if (introCounter == 1) {
                            this.initSaveData();
                        }

                        if (introCounter == 10) {
                            ScreenManager.show(27);
                            this.setState((byte) 15);
                            this.introShown = true;
                        }
                    }

                    // Unlike the branch without the splash, this one falls through to the normal
                    // drawing below.
                    this.ensureLoadingScreen();
                }

                // Screen content first, then the transition bands over it, then the optional
                // memory readout, so each later layer covers the earlier ones.
                ScreenManager.paint(this.backGraphics);
                this.drawTransition();
                if (this.showDebugInfo) {
                    this.backGraphics.setColor(0xFFFFFF);
                    // Free and total heap, each divided by 1000.
                    String line1 = "\u5269\u4f59\u5185\u5b58:" + Runtime.getRuntime().freeMemory() / 1000L + "k";
                    String line2 = "\u5f53\u524d\u5185\u5b58:" + Runtime.getRuntime().totalMemory() / 1000L + "k";
                    this.backGraphics.drawString(line1, 0, 0, 0);
                    this.backGraphics.drawString(line2, 0, 10, 0);
                }
            } catch (Exception ex) {
                // An error while drawing is written into the buffer at the top left, so it shows
                // on the next paint; the outer handler ignores any error raised by that.
                this.backGraphics.drawString(ex.toString(), 0, 10, 0);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Draws the board at 16, 16. count walks the cells row by row, so cell [j][i] lands in column
     * j, row i, and its piece p is copied from the image cell at column p % 3, row p / 3; worked,
     * piece 5 comes from source offset 138, 69. The gap piece 8 is a filled rectangle in the
     * current colour until the puzzle is solved, when its image part completes the picture.
     */
    public void drawPuzzle() {
        int count = 0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                if (this.puzzleBoard[j][i] == 8) {
                    if (puzzleSolved) {
                        Utils.drawRegion(this.backGraphics, this.tileImage, 16 + count % 3 * this.tileWidth, 16 + count / 3 * this.tileHeight, this.puzzleBoard[j][i] % 3 * this.tileWidth, this.puzzleBoard[j][i] / 3 * this.tileHeight, this.tileWidth, this.tileHeight);
                    } else {
                        this.backGraphics.fillRect(16 + count % 3 * this.tileWidth, 16 + count / 3 * this.tileHeight, this.tileWidth, this.tileHeight);
                    }
                } else {
                    Utils.drawRegion(this.backGraphics, this.tileImage, 16 + count % 3 * this.tileWidth, 16 + count / 3 * this.tileHeight, this.puzzleBoard[j][i] % 3 * this.tileWidth, this.puzzleBoard[j][i] / 3 * this.tileHeight, this.tileWidth, this.tileHeight);
                }
                ++count;
            }
        }
    }

    /**
     * Draws a 26 by 37 card at screenX, screenY. Card values start at 1; in playerMode 2 the value
     * is halved after subtracting 1, so two values share one face. selectState 1 adds the
     * highlight frame 3 pixels around the card, and other values draw none.
     */
    public void drawCard(int cardRawValue, int screenX, int screenY, int selectState) {
        // The card face images load on first use here rather than in loadImages.
        if (this.cardRankImage == null) {
            this.cardRankImage = Utils.loadImage("paishuzi");
        }

        if (this.suitImage == null) {
            this.suitImage = Utils.loadImage("huase");
        }

        if (this.cardFaceImage == null) {
            this.cardFaceImage = Utils.loadImage("paimian");
        }

        --cardRawValue;
        if (this.playerState.playerMode == 2) {
            cardRawValue /= 2;
        }

        // Worked: value 1 gives rank 0, suit 0; value 54 gives 53, rank 13, drawn as a joker. In
        // playerMode 2, value 108 becomes 53 after halving and shows that same face.
        int cardRank = cardRawValue / 4;
        int cardSuit = cardRawValue % 4;
        if (selectState == 1) {
            this.backGraphics.drawImage(this.cardRoundImage, screenX - 3, screenY - 3, 0);
        }

        if (cardRank < 13) {
            Utils.drawRegion(this.backGraphics, this.cardFaceImage, screenX, screenY, 0, 0, 26, 37);
            // Suits 0 and 1 take rank glyphs from the top row of the rank image, suits 2 and 3
            // from the row starting at y 17.
            if (cardSuit < 2) {
                Utils.drawRegion(this.backGraphics, this.cardRankImage, screenX + 3, screenY + 3, cardRank * 8, 0, 8, 16);
            } else {
                Utils.drawRegion(this.backGraphics, this.cardRankImage, screenX + 3, screenY + 3, cardRank * 8, 17, 8, 16);
            }

            Utils.drawRegion(this.backGraphics, this.suitImage, screenX + 3, screenY + 22, cardSuit * 11, 0, 11, 12);
        } else {
            // Rank 13 or more picks face column 1 or 2 by parity: 52 gives column 1 and 53 column
            // 2, each 26 pixels wide.
            int jokerCol = cardRawValue % 2 + 1;
            Utils.drawRegion(this.backGraphics, this.cardFaceImage, screenX, screenY, jokerCol * 26, 0, 26, 37);
        }

    }

    /**
     * usedProps must be allocated (by initSaveData) before this runs.
     */
    public void drawScore() {
        int multiplier = 1;
        // A non-zero usedProps[6] multiplies the shown base score by 10.
        if (this.usedProps[6] > 0) {
            multiplier = 10;
        }

        Utils.drawNumber(this.backGraphics, this.scoreNumImage, this.playerState.baseScore * multiplier, 112, 9, 11, 0, 0, false);
        // The starting offsets are overwritten by the digitsInit branch on the first call after
        // construction.
        if (this.digitOffsets == null) {
            this.digitOffsets = new int[2];
            this.digitOffsets[0] = 0;
            this.digitOffsets[1] = 11;
        }

        // Splits multiple into two digits: below 10 the tens digit is 0, otherwise the first two
        // characters are used. Worked: 12 gives 1 and 2, and 5 gives 0 and 5.
        multipleDigits = new int[2];
        if (this.playerState.multiple < 10) {
            multipleDigits[0] = 0;
            multipleDigits[1] = this.playerState.multiple;
        } else {
            String text = Integer.toString(this.playerState.multiple);
            multipleDigits[0] = text.charAt(0) - '0';
            multipleDigits[1] = text.charAt(1) - '0';
        }

        // The first call snaps both digits into place; later calls roll each digit one pixel per
        // call toward d * 14, wrapping past 140 to 0. Worked: rolling from 9 at 126 to 1 at 14
        // takes 15 calls to wrap and 14 more, 29 in all.
        if (this.digitsInit) {
            this.digitOffsets[0] = multipleDigits[0] * 14;
            this.digitOffsets[1] = multipleDigits[1] * 14;
            this.digitsInit = false;
        } else {
            for (int i = 0; i < 2; ++i) {
                if (this.digitOffsets[i] != multipleDigits[i] * 14) {
                    ++this.digitOffsets[i];
                    if (this.digitOffsets[i] > 140) {
                        this.digitOffsets[i] = 0;
                    }
                }
            }
        }

        Utils.drawRegion(this.backGraphics, this.multipleImage, 51, 8, 0, this.digitOffsets[0], 13, 14);
        // Near the end of the strip a second copy is drawn one strip height higher, so the wrap
        // shows as a continuous roll.
        if (this.digitOffsets[0] > this.multipleImage.getHeight() - 14) {
            Utils.drawRegion(this.backGraphics, this.multipleImage, 51, 8, 0, this.digitOffsets[0] - this.multipleImage.getHeight(), 13, 14);
        }

        Utils.drawRegion(this.backGraphics, this.multipleImage, 60, 8, 0, this.digitOffsets[1], 13, 14);
        if (this.digitOffsets[1] > this.multipleImage.getHeight() - 14) {
            Utils.drawRegion(this.backGraphics, this.multipleImage, 60, 8, 0, this.digitOffsets[1] - this.multipleImage.getHeight(), 13, 14);
        }

        // Score row: a fixed symbol cut from the score digit image, then the player's score.
        Utils.drawRegion(this.backGraphics, this.scoreNumImage, 36, 32, 110, 0, 11, 10);
        Utils.drawNumber(this.backGraphics, this.scoreNumImage, this.playerState.players[0].score, 49, 32, 11, 1, 0, false);
    }

    /**
     * Draws the bottom cards from x 145, face down in phases 1 to 3 and face up in phases 4 to 7;
     * other phases draw nothing. Spacing is 28 pixels, or 10 in playerMode 2.
     */
    public void drawBottomCards() {
        int spacing = 28;
        if (this.playerState.playerMode == 2) {
            spacing = 10;
        }

        switch (this.playerState.phase) {
            case 1:
            case 2:
            case 3:
                for (int i = 0; i < this.playerState.bottomCards.length; ++i) {
                    Utils.drawImage(this.backGraphics, this.cardBackImage, 145 + spacing * i, 0);
                }

                return;
            case 4:
            case 5:
            case 6:
            case 7:
                for (int i = 0; i < this.playerState.bottomCards.length; ++i) {
                    this.drawCard(this.playerState.bottomCards[i], 145 + spacing * i, 0, 0);
                }

                return;
            default:
        }
    }

    /**
     * Draws a speech bubble at speaker position 1 to 3; type 0 or any other value uses 0, 0.
     * Bubble and text shift by twice swayOffset. Text of up to 5 characters uses the small bubble
     * and 6 to 9 the middle one, while longer text draws nothing. '&' marks the line break and
     * counts toward the length: AB&CD has length 5, takes the small bubble and draws AB over CD.
     */
    public void drawDialog(int dialogType, String text) {
        int posX = 0;
        int posY = 0;
        int amp;
        switch (dialogType) {
            case 0:
            default:
                break;
            case 1:
                posX = 99;
                posY = 128;
                break;
            case 2:
                posX = 32;
                posY = 128;
                break;
            case 3:
                posX = 140;
                posY = 43;
        }

        if (text.length() <= 5) {
            // Position 1 draws its bubble through ImageTools.drawTransformed; the other positions
            // draw it directly.
            if (dialogType == 1) {
                ImageTools.drawTransformed(this.backGraphics, this.dialogSmallImage, 0, 0, this.dialogSmallImage.getWidth(), this.dialogSmallImage.getHeight(), posX + this.swayOffset * 2, posY, 0, 4);
            } else {
                this.backGraphics.drawImage(this.dialogSmallImage, posX + this.swayOffset * 2, posY, 0);
            }
            if ((amp = text.indexOf("&")) < 0) {
                Utils.drawText(this.backGraphics, text, posX + 10 + this.swayOffset * 2, posY + 5, 0xFFF6C4, 0, 0);
            } else {
                Utils.drawText(this.backGraphics, text.substring(0, amp), posX + 10 + this.swayOffset * 2, posY + 5, 0xFFF6C4, 0, 0);
                Utils.drawText(this.backGraphics, text.substring(amp + 1, text.length()), posX + 13 + this.swayOffset * 2, posY + Font.getDefaultFont().getHeight() + 2, 0xFFF6C4, 0, 0);
            }
        } else if (text.length() > 5 && text.length() <= 9) {
            if (dialogType == 1) {
                ImageTools.drawTransformed(this.backGraphics, this.dialogMidImage, 0, 0, this.dialogMidImage.getWidth(), this.dialogMidImage.getHeight(), posX + this.swayOffset * 2, posY, 0, 4);
            } else {
                this.backGraphics.drawImage(this.dialogMidImage, posX + this.swayOffset * 2, posY, 0);
            }
            amp = text.indexOf("&");
            Utils.drawText(this.backGraphics, text.substring(0, amp), posX + 13 + this.swayOffset * 2, posY + 5, 0xFFF6C4, 0, 0);
            Utils.drawText(this.backGraphics, text.substring(amp + 1, text.length()), posX + 20 + this.swayOffset * 2, posY + Font.getDefaultFont().getHeight() + 2, 0xFFF6C4, 0, 0);
        }
    }

    /**
     * Seat 0 or an unknown seat draws at the top-left corner.
     */
    private void drawLeftCards(int seat, int cardNum) {
        int x = 0;
        int y = 0;
        switch (seat) {
            case 0:
            default:
                break;
            case 1:
                x = 202;
                y = 212;
                break;
            case 2:
                x = 8;
                y = 212;
                break;
            case 3:
                x = 109;
                y = 180;
        }

        Utils.drawNumber(this.backGraphics, this.leftCardNumImage, cardNum, x, y, 7, 0, 0, false);
        Utils.drawImageAnchored(this.backGraphics, this.leftCardWordImage, x + 14, y - 2, 0);
    }

    /**
     * Marks the lord seat: seat 0 at the bottom centre, which does not sway, and seats 1 to 3 at
     * their table positions moved by twice swayOffset. Any other lordSeat, such as -1, draws
     * nothing.
     */
    public void drawRoleIcon() {
        switch (this.playerState.lordSeat) {
            case 0:
                Utils.drawImageAnchored(this.backGraphics, this.lordImage, 120, 306, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 1:
                Utils.drawImageAnchored(this.backGraphics, this.lordImage, 217 + this.swayOffset * 2, 87, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 2:
                Utils.drawImageAnchored(this.backGraphics, this.lordImage, 23 + this.swayOffset * 2, 87, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 3:
                Utils.drawImageAnchored(this.backGraphics, this.lordImage, 155 + this.swayOffset * 2, 69, Graphics.HCENTER | Graphics.VCENTER);
        }

    }

    /**
     * Draws the last played cards 10 pixels apart, only when lastSeat is not -1 and lastCards
     * exists. The row is count * 10 + 14 wide: centred for seats 0 and 3, ending at 180 for seat
     * 1, starting at 60 for seat 2, and at 0 for any other seat.
     */
    public void drawLastCards() {
        if (this.playerState.lastSeat != -1 && this.playerState.lastCards != null) {
            int width = this.playerState.lastCards.length * 10 + 14;
            int x = 0;
            int y = 0;
            switch (this.playerState.lastSeat) {
                case 0:
                    // The shift binds after the subtraction, so this halves 240 - width; worked, 5
                    // cards give width 64 and x 88.
                    x = 240 - width >> 1;
                    y = 201;
                    break;
                case 1:
                    x = 180 - width;
                    y = 201;
                    break;
                case 2:
                    x = 60;
                    y = 201;
                    break;
                case 3:
                    x = 240 - width >> 1;
                    y = 201;
                    break;
                default:
                    break;
            }

            for (int i = 0; i < this.playerState.lastCards.length; ++i) {
                this.drawCard(this.playerState.lastCards[i], x + i * 10, y - 2, 2);
            }
        }

    }

    /**
     * Shows the opponents' card counts: during dealing in phase 1 the cards dealt so far,
     * otherwise their current cardCount. Seat 3 is shown only in playerMode 2.
     */
    public void drawCardCounts() {
        int leftCount1 = 0;
        int leftCount2 = 0;
        int leftCount3 = 0;
        if (this.playerState.phase == 1) {
            leftCount1 = this.playerState.players[1].dealt;
            leftCount2 = this.playerState.players[2].dealt;
            if (this.playerState.playerMode == 2) {
                leftCount3 = this.playerState.players[3].dealt;
            }
        } else {
            leftCount1 = this.playerState.players[1].cardCount;
            leftCount2 = this.playerState.players[2].cardCount;
            if (this.playerState.playerMode == 2) {
                leftCount3 = this.playerState.players[3].cardCount;
            }
        }

        this.drawLeftCards(1, leftCount1);
        this.drawLeftCards(2, leftCount2);
        if (this.playerState.playerMode == 2) {
            this.drawLeftCards(3, leftCount3);
        }

    }

    /**
     * Draws the player's hand with selected cards raised 5 pixels, and the cursor arrow only on
     * the player's own turn in phase 5 while not waiting and not over. Up to 18 cards form one
     * centred row; more put the first 18 on a lower row from x 14 and the rest on an upper row
     * that ends at x 227.
     */
    public void drawHand() {
        int cardCount;
        if (this.playerState.phase == 1) {
            cardCount = this.playerState.players[0].dealt;
        } else {
            cardCount = this.playerState.players[0].cardCount;
        }

        int width;
        int i;
        int lift;
        // Worked: 20 cards give an upper-row width of 2 * 11 + 15 = 37, so cards 18 and 19 start
        // at x 190 and 201.
        if (cardCount > 18) {
            width = (cardCount - 18) * 11 + 15;

            for (i = 18; i < cardCount; ++i) {
                if (this.playerState.selected != null && this.playerState.selected[i]) {
                    this.drawCard(this.playerState.players[0].cards[i], 227 - width + (i - 18) * 11, 233, 1);
                } else {
                    this.drawCard(this.playerState.players[0].cards[i], 227 - width + (i - 18) * 11, 238, 0);
                }
            }

            for (i = 0; i < 18; ++i) {
                if (this.playerState.selected != null && this.playerState.selected[i]) {
                    this.drawCard(this.playerState.players[0].cards[i], 14 + i * 11, 253, 1);
                } else {
                    this.drawCard(this.playerState.players[0].cards[i], 14 + i * 11, 258, 0);
                }
            }

            lift = 0;
            if (this.playerState.selected != null && this.playerState.selected[this.playerState.cursor]) {
                lift = -5;
            }

            if (!this.playerState.waiting && this.playerState.turn == 0 && this.playerState.phase == 5 && !this.playerState.gameOver) {
                // Cursor positions 18 and up point into the upper row, 20 pixels above the lower
                // one.
                if (this.playerState.cursor > 17) {
                    Utils.drawImage(this.backGraphics, this.arrowImage, 227 - width + (this.playerState.cursor - 18) * 11 - 3, lift + 258 - 20 - 17);
                } else {
                    Utils.drawImage(this.backGraphics, this.arrowImage, 14 + this.playerState.cursor * 11 - 3, lift + 258 - 17);
                }
            }
        } else {
            // Worked: 17 cards give width 202 and a first card at (240 - 202) / 2 = 19. Cards sit
            // 11 pixels apart, so the 26-pixel faces overlap.
            width = cardCount * 11 + 15;

            for (i = 0; i < cardCount; ++i) {
                if (this.playerState.selected != null && this.playerState.selected[i]) {
                    this.drawCard(this.playerState.players[0].cards[i], (240 - width >> 1) + i * 11, 253, 1);
                } else {
                    this.drawCard(this.playerState.players[0].cards[i], (240 - width >> 1) + i * 11, 258, 0);
                }
            }

            lift = 0;
            if (this.playerState.selected != null && this.playerState.selected[this.playerState.cursor]) {
                lift = -5;
            }

            if (!this.playerState.waiting && this.playerState.turn == 0 && this.playerState.phase == 5 && !this.playerState.gameOver) {
                Utils.drawImage(this.backGraphics, this.arrowImage, (240 - width >> 1) + this.playerState.cursor * 11 - 3, lift + 258 - 17);
            }
        }

    }

    /**
     * Draws black bands over the finished frame while transitioning. Types 1 and 2 grow, or shrink
     * when reversed, a band at the start of every horizontal or vertical stripe. Types 3 and 4
     * grow the bands one after another, stripe i lagging i steps behind, and type 5 grows a grid
     * of both. transitionWidth is the stripe height for horizontal stripes and transitionHeight
     * the stripe width for vertical ones.
     */
    private void drawTransition() {
        if (this.transitioning) {
            int size;
            int count;
            int start;
            int i;

            switch (this.transitionType) {
                case 1:
                    // Worked: transitionWidth 40, stepWidth 5 and progress 3 give 8 stripes, each
                    // covered by a 240 by 15 band at y 0, 40 and so on up to 280.
                    size = this.transitionReverse ? this.transitionWidth - this.transitionProgress * this.stepWidth : this.transitionProgress * this.stepWidth;
                    count = 320 / this.transitionWidth;

                    for (i = 0; i < count; ++i) {
                        Utils.fillRect(this.backGraphics, 0, i * this.transitionWidth, 240, size, 0);
                    }
                    break;
                case 2:
                    size = this.transitionReverse ? this.transitionHeight - this.transitionProgress * this.stepHeight : this.transitionProgress * this.stepHeight;
                    count = 240 / this.transitionHeight;

                    for (i = 0; i < count; ++i) {
                        Utils.fillRect(this.backGraphics, i * this.transitionHeight, 0, size, 320, 0);
                    }
                    break;
                case 3:
                    // Forward, the first band is centred in the bottom stripe and later ones climb
                    // upward; reversed, they start centred in the top stripe and shrink from full
                    // size. Stripe i uses progress - i steps, so it starts i steps after the
                    // first.
                    count = 320 / this.transitionWidth;
                    if (this.transitionReverse) {
                        start = this.transitionWidth / 2;

                        for (i = 0; i < count; ++i) {
                            size = this.transitionWidth - (this.transitionProgress - i) * this.stepWidth;
                            Utils.fillRect(this.backGraphics, 0, start + i * this.transitionWidth - size / 2, 240, size, 0);
                        }
                    } else {
                        start = 320 - this.transitionWidth / 2;

                        for (i = 0; i < count; ++i) {
                            size = (this.transitionProgress - i) * this.stepWidth;
                            Utils.fillRect(this.backGraphics, 0, start - i * this.transitionWidth - size / 2, 240, size, 0);
                        }
                    }
                    break;
                case 4:
                    count = 240 / this.transitionHeight;
                    if (this.transitionReverse) {
                        start = this.transitionHeight / 2;

                        for (i = 0; i < count; ++i) {
                            size = this.transitionHeight - (this.transitionProgress - i) * this.stepHeight;
                            Utils.fillRect(this.backGraphics, start + i * this.transitionHeight - size / 2, 0, size, 320, 0);
                        }
                    } else {
                        start = 240 - this.transitionHeight / 2;

                        for (i = 0; i < count; ++i) {
                            size = (this.transitionProgress - i) * this.stepHeight;
                            Utils.fillRect(this.backGraphics, start - i * this.transitionHeight - size / 2, 0, size, 320, 0);
                        }
                    }
                    break;
                case 5:
                    // Type 5 sizes column and row bands from the same progress and centres them on
                    // each grid line; one extra column and row cover the far edges.
                    int columnSize = this.transitionReverse ? this.transitionHeight - this.transitionProgress * this.stepHeight : this.transitionProgress * this.stepHeight;
                    int rowSize = this.transitionReverse ? this.transitionWidth - this.transitionProgress * this.stepWidth : this.transitionProgress * this.stepWidth;
                    int columns = 240 / this.transitionHeight;
                    int rows = 320 / this.transitionWidth;

                    for (i = 0; i < columns + 1; ++i) {
                        Utils.fillRect(this.backGraphics, -1 + i * this.transitionHeight - columnSize / 2, 0, columnSize, 320, 0);
                    }

                    for (i = 0; i < rows + 1; ++i) {
                        Utils.fillRect(this.backGraphics, 0, -1 + i * this.transitionWidth - rowSize / 2, 240, rowSize, 0);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Loads dialog resource dialogId, one entry per line, into dialogLines through splitDialog and
     * rewinds dialogIndex and dialogCount. On any error the stack trace is printed and the method
     * returns with whatever it had changed so far.
     */
    public void loadDialog(int dialogId) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        Vector lines = new Vector();

        try {
            DataInputStream in = new DataInputStream(this.getClass().getResourceAsStream("/dialog/" + dialogId + ".txt"));

            int i;
            // Bytes are split at byte 10 before decoding, which works for UTF-8 because that byte
            // never occurs inside a multi-byte character; trim then removes a trailing carriage
            // return.
            while ((i = in.read()) != -1) {
                if (i == 10) {
                    lines.addElement((new String(buffer.toByteArray(), "UTF-8")).trim());
                    buffer.reset();
                } else {
                    buffer.write(i);
                }
            }

            // The text after the last newline becomes an entry too, unless there is none.
            if (buffer.size() > 0) {
                lines.addElement((new String(buffer.toByteArray(), "UTF-8")).trim());
            }
            in.close();
            buffer.close();
            // The old rows are dropped before the new array is made, so their strings can be
            // reclaimed first.
            if (this.dialogLines != null) {
                for (i = 0; i < this.dialogLines.length; ++i) {
                    this.dialogLines[i] = null;
                }

                this.dialogLines = null;
            }

            // Each row is replaced below by the array splitDialog returns, so the width 5 here
            // does not limit a row.
            this.dialogLines = new String[lines.size()][5];

            // Every line, blank ones included, goes through splitDialog, which throws on a line
            // without ']'; that error then ends the load.
            for (i = 0; i < this.dialogLines.length; ++i) {
                this.dialogLines[i] = this.splitDialog((String) lines.elementAt(i));
            }

            this.dialogIndex = 0;
            this.dialogCount = 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    // A line is a sequence of "[...]" segments; the last one is split at '&' and wrapped every 30 characters.
    private String[] splitDialog(String text) {
        Vector parts = new Vector();
        Vector lines = new Vector();
        while (true) {
            // Each pass takes the text between the first character and the first ']'. The first
            // character is skipped whatever it is, so each segment must begin with '['.
            int end = text.indexOf("]");
            String segment = text.substring(1, end);
            // Worked: [A][B&C] yields A on the first pass, then B and C from the last segment, so
            // the result is A, B, C.
            if (end == text.length() - 1) {
                for (; segment.indexOf("&") != -1; segment = segment.substring(segment.indexOf("&") + 1)) {
                    parts.addElement(segment.substring(0, segment.indexOf("&")));
                }
                parts.addElement(segment);

                for (int i = 0; i < parts.size(); ++i) {
                    String part;
                    // Worked: a 70-character piece becomes lines of 30, 30 and 10 characters.
                    for (part = (String) parts.elementAt(i); part.length() > 30; part = part.substring(30)) {
                        lines.addElement(part.substring(0, 30));
                    }
                    lines.addElement(part);
                }

                String[] result = new String[lines.size()];

                for (int i = 0; i < result.length; ++i) {
                    result[i] = (String) lines.elementAt(i);
                }

                return result;
            }
            lines.addElement(segment);
            text = text.substring(end + 1);
        }
    }

    /**
     * The record is 70 bytes: chips, the nine ownedProps, then storyStep, roundNumber, playCount,
     * winCount, lossCount, challengeLevel and chapter at 4 bytes each, followed by saveFlag and
     * hasSavedGame at 1 byte each. loadRecord reads the same fields in the same order, so any
     * change has to be made in both.
     */
    public void saveRecord() {
        try {
            RecordStore store = RecordStore.openRecordStore("mnddz", true);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(this.chips);

            // Exactly nine counts are written, matching the length of ownedProps.
            for (int i = 0; i < 9; ++i) {
                out.writeInt(this.ownedProps[i]);
            }

            out.writeInt(this.storyStep);
            out.writeInt(this.roundNumber);
            out.writeInt(this.playCount);
            out.writeInt(this.winCount);
            out.writeInt(this.lossCount);
            out.writeInt(this.challengeLevel);
            out.writeInt(this.chapter);
            out.writeBoolean(this.saveFlag);
            out.writeBoolean(this.hasSavedGame);
            byte[] data = bytes.toByteArray();
            // The first save adds the record, which becomes record 1; later saves overwrite record
            // 1, the same record loadRecord reads.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }

            out.close();
            bytes.close();
            store.closeRecordStore();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Fills the saved fields from record 1 and returns true. With no record it returns false and
     * leaves the current values. On any error, such as a record shorter than the 70 bytes
     * saveRecord writes, it returns false with the fields read before the error already changed.
     */
    public boolean loadRecord() {
        try {
            RecordStore store = RecordStore.openRecordStore("mnddz", true);
            if (store.getNumRecords() == 0) {
                store.closeRecordStore();
                return false;
            } else {
                ByteArrayInputStream bytes = new ByteArrayInputStream(store.getRecord(1));
                DataInputStream in = new DataInputStream(bytes);
                this.chips = in.readInt();

                for (int i = 0; i < 9; ++i) {
                    this.ownedProps[i] = in.readInt();
                }

                this.storyStep = in.readInt();
                this.roundNumber = in.readInt();
                this.playCount = in.readInt();
                this.winCount = in.readInt();
                this.lossCount = in.readInt();
                this.challengeLevel = in.readInt();
                this.chapter = in.readInt();
                this.saveFlag = in.readBoolean();
                this.hasSavedGame = in.readBoolean();
                in.close();
                bytes.close();
                store.closeRecordStore();
                return true;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Creates the splash screen once, tied to whatever Displayable is current at that moment;
     * later calls keep the first one.
     */
    private void ensureLoadingScreen() {
        if (loadingScreen == null) {
            loadingScreen = new SplashScreen(GameMidlet.instance, Display.getDisplay(GameMidlet.instance).getCurrent(), 240, 320, true);
        }
    }

    /**
     * Asks the platform to open url on a new thread, so keyPressed returns at once, then exits the
     * midlet whether or not the request succeeded; the exit goes through GameMidlet.instance, not
     * the midlet argument.
     */
    public static final void openUrl(final GameMidlet midlet, final String url) {
        try {
            new Thread() {
                public final void run() {
                    try {
                        midlet.platformRequest(url);
                    } catch (Exception ex) {
                    }
                    GameMidlet.instance.exit();
                }
            }.start();
        } catch (Exception ex) {
        }
    }

    // Picks a bomb (four or more cards of one rank) or the rocket when nothing else beats the last play.
    public void selectFallback(byte[] indexMap) {
        byte sortMode = this.playerState.sortMode;
        this.playerState.setSelection(null);
        this.playerState.cursor = 0;
        int found = 0;
        // Smallest bombs first: size 3 means groups of four equal cards, up to size 7 for eight.
        // Within a size, slots are read from 14 down, so the most recently recorded group, the
        // lowest rank in the descending hand, is preferred. A group is marked from its recorded
        // last position back size + 1 cards.
        for (int size = 3; size < 8 && found == 0; size++) {
            if (this.cardIndexLines[size][0] != -1) {
                for (int slot = 14; slot >= 0 && found == 0; slot--) {
                    if (this.cardIndexLines[size][slot] != -1) {
                        for (int k = 0; k < size + 1; k++) {
                            // In sortMode 2 the position refers to the sorted copy, and indexMap
                            // turns it back into a position in the real hand.
                            if (sortMode != 2) {
                                this.playerState.selected[this.cardIndexLines[size][slot] - k] = true;
                            } else {
                                this.playerState.selected[indexMap[this.cardIndexLines[size][slot] - k]] = true;
                            }
                        }
                        found = 1;
                    }
                }
            }
        }
        // Three-player rocket: only when no bomb was found and the hand starts with the two top
        // values 54 and 53. The four-player version below needs the four top values 108 down to
        // 105 at the front.
        if (this.playerState.playerMode == 1 && found == 0 && this.playerState.players[0].cards[0] == 54 && this.playerState.players[0].cards[1] == 53) {
            this.playerState.selected[0] = true;
            this.playerState.selected[1] = true;
        }
        if (this.playerState.playerMode == 2 && found == 0 && this.playerState.players[0].cards[0] == 108 && this.playerState.players[0].cards[1] == 107 && this.playerState.players[0].cards[2] == 106
                && this.playerState.players[0].cards[3] == 105) {
            this.playerState.selected[0] = true;
            this.playerState.selected[1] = true;
            this.playerState.selected[2] = true;
            this.playerState.selected[3] = true;
        }
    }

    // Marks in the selection the cards that beat the last play; returns whether any card was selected.
    public boolean suggestCards() {
        // Marks a suggested play for seat 0 and returns whether any card in the hand ended up
        // selected. When another seat made the last play, the hand is scanned once into equal-rank
        // groups and chains. The case for the last play's pattern then looks for a combination
        // above it, starting from the lowest recorded ranks, with selectFallback as the last
        // resort; otherwise selectLead chooses an opening play. Any exception is printed and gives
        // false.
        try {
            byte sortMode = this.playerState.sortMode;
            byte handSize = (byte) this.playerState.players[0].cardCount;
            byte[] sorted = new byte[handSize];
            byte[] indexMap = new byte[handSize];
            // sortMode 2 works on a copy re-sorted with sortCards mode 1. indexMap[i] is the first
            // hand position holding the value at sorted[i], so marks made against the copy land on
            // the right cards in the real hand.
            if (sortMode == 2) {
                System.arraycopy(this.playerState.players[0].cards, 0, sorted, 0, handSize);
                this.playerState.sortCards((byte) 1, sorted, 0, handSize);
                for (byte i = 0; i < handSize; i++) {
                    for (byte j = 0; j < handSize; j++) {
                        if (sorted[i] == this.playerState.players[0].cards[j]) {
                            indexMap[i] = j;
                            break;
                        }
                    }
                }
            }
            // Only a last play by seat 1 or higher must be beaten; a last play by seat 0, none at
            // -1, or missing lastCards leads a new round instead.
            if (this.playerState.lastSeat > 0 && this.playerState.lastCards != null) {
                this.playerState.setSelection(null);
                int start = 0;
                int end = this.playerState.players[0].cardCount - 1;
                // An empty hand gives end -1; the swap turns it into start -1, end 0, and the
                // range check below then returns false on the first pass.
                if (start > end) {
                    start ^= end;
                    end ^= start;
                    start ^= end;
                }
                for (int i = 0; i < this.cardIndexLines.length; i++) {
                    for (int j = 0; j < this.cardIndexLines[i].length; j++) {
                        this.cardIndexLines[i][j] = -1;
                    }
                }
                for (int i = 0; i < this.groupedCards.length; i++) {
                    for (int j = 0; j < this.groupedCards[i].length; j++) {
                        for (int k = 0; k < this.groupedCards[i][j].length; k++) {
                            this.groupedCards[i][j][k] = -1;
                        }
                    }
                }
                // Trackers for the single pass: sameLast and sameCount follow the current
                // equal-rank group. For straights, pair runs and triple runs, Last is the previous
                // card, Len the next free entry, Runs the next free run, Match the cards seen of
                // the current rank, and Start the position where the current pair or triple began.
                int first = 1;
                byte sameLast = 0;
                byte straightLast = 0;
                byte straightRuns = 0;
                byte straightLen = 0;
                byte[] straight = new byte[14];
                byte pairLast = 0;
                byte pairRuns = 0;
                byte pairLen = 0;
                byte pairStart = 0;
                byte pairMatch = 0;
                byte[] pairs = new byte[14];
                byte tripleLast = 0;
                byte tripleRuns = 0;
                byte tripleLen = 0;
                byte tripleStart = 0;
                byte tripleMatch = 0;
                byte[] triples = new byte[14];
                for (int i = 0; i < straight.length; i++) {
                    straight[i] = -1;
                    pairs[i] = -1;
                    triples[i] = -1;
                }
                int sameCount = 0;
                int margin;
                // The top card values are kept out of every chain: 4 values in playerMode 1 and 8
                // otherwise.
                if (this.playerState.playerMode == 1) {
                    margin = 4;
                } else {
                    margin = 8;
                }
                // The chain checks read the cards in the order the grouping reads them.
                byte[] hand = sortMode != 2 ? this.playerState.players[0].cards : sorted;
                for (byte pos = (byte) start; pos <= end; pos++) {
                    // A position outside the hand, or a card value of 0 or less, ends the search
                    // with false.
                    if (pos < 0 || pos >= this.playerState.players[0].cards.length || this.playerState.players[0].cards[pos] <= 0) {
                        System.out.println("CheckCardsByLine\u51fd\u6570\u51fa\u9519");
                        return false;
                    }
                    byte card;
                    byte straightCard;
                    byte pairCard;
                    byte tripleCard;
                    // The first card only seeds every tracker; when it is also the last card it is
                    // recorded as a group of one.
                    if (first != 0) {
                        straight[straightLen++] = pos;
                        if (pos == end) {
                            this.cardIndexLines[0][0] = pos;
                        }
                        if (sortMode != 2) {
                            sameLast = card = this.playerState.players[0].cards[pos];
                            straightLast = straightCard = this.playerState.players[0].cards[pos];
                            pairLast = pairCard = this.playerState.players[0].cards[pos];
                            tripleLast = tripleCard = this.playerState.players[0].cards[pos];
                        } else {
                            sameLast = card = sorted[pos];
                            straightLast = straightCard = sorted[pos];
                            pairLast = pairCard = sorted[pos];
                            tripleLast = tripleCard = sorted[pos];
                        }
                    } else if (sortMode != 2) {
                        card = this.playerState.players[0].cards[pos];
                        straightCard = this.playerState.players[0].cards[pos];
                        pairCard = this.playerState.players[0].cards[pos];
                        tripleCard = this.playerState.players[0].cards[pos];
                    } else {
                        card = sorted[pos];
                        straightCard = sorted[pos];
                        pairCard = sorted[pos];
                        tripleCard = sorted[pos];
                    }
                    // groups of equal rank: cardIndexLines[n] holds the last index of each group of n + 1 cards
                    if (first == 0) {
                        // A group is written only when a card of another rank arrives. It goes in
                        // at the index just before that card (pos - 1), in the row for its size
                        // minus one. Worked: ranks 9 9 9 7 5 record the triple ending at index 2
                        // into row 2 when index 3 is read, and the single 7 at index 3 into row 0
                        // when index 4 is read. The last card (pos == end) closes its own group:
                        // the single 5 goes into row 0 at index 4.
                        if (this.playerState.rankOf(card) == this.playerState.rankOf(sameLast) && pos != end) {
                            sameCount++;
                        } else if (this.playerState.rankOf(card) == this.playerState.rankOf(sameLast)) {
                            int slot;
                            sameCount++;
                            for (slot = 0; this.cardIndexLines[sameCount][slot] != -1; slot++) {}
                            this.cardIndexLines[sameCount][slot] = pos;
                            sameCount = 0;
                            sameLast = card;
                        } else {
                            int slot;
                            for (slot = 0; this.cardIndexLines[sameCount][slot] != -1; slot++) {}
                            this.cardIndexLines[sameCount][slot] = (byte) (pos - 1);
                            sameCount = 0;
                            sameLast = card;
                            if (pos == end) {
                                for (slot = 0; this.cardIndexLines[0][slot] != -1; slot++) {}
                                this.cardIndexLines[0][slot] = pos;
                            }
                        }
                    }
                    if (first == 0) {
                        // Cards above the chain limit never extend a chain; the else branch resets
                        // the chain trackers to such a card, so no chain runs across it.
                        if (hand[pos] <= GameLogic.maxCard - margin) {
                            // straights of five or more consecutive ranks
                            if (this.playerState.rankOf(straightCard) != this.playerState.rankOf(straightLast) || pos == end) {
                                // Straights take the first card of each rank: a card of the same
                                // rank is skipped, one exactly one rank lower is appended, and any
                                // other gap or the last card closes the run. Worked, with ranks
                                // below the limit: 10 9 8 7 6 3 record positions 0 to 4, and that
                                // five-entry run is kept when the 3 arrives.
                                if (this.playerState.rankOf(straightCard) + 1 == this.playerState.rankOf(straightLast) && pos != end && straightLast < GameLogic.maxCard - margin) {
                                    straight[straightLen++] = pos;
                                    straightLast = straightCard;
                                } else {
                                    if (pos == end && this.playerState.rankOf(straightCard) + 1 == this.playerState.rankOf(straightLast)) {
                                        straight[straightLen] = pos;
                                    }
                                    straightLast = hand[pos];
                                    int length = 0;
                                    for (int i = 0; i < 14; i++) {
                                        if (straight[i] != -1) {
                                            length++;
                                        }
                                    }
                                    // Runs shorter than five are dropped; a kept run goes into the
                                    // next free run of groupedCards[0].
                                    if (length >= 5) {
                                        System.arraycopy(straight, 0, this.groupedCards[0][straightRuns++], 0, length);
                                    }
                                    for (int i = 0; i < straight.length; i++) {
                                        straight[i] = -1;
                                    }
                                    straightLen = 1;
                                    straight[0] = pos;
                                }
                            }
                            System.out.println("" + pairCard + "-----" + pairLast);
                            // runs of three or more consecutive pairs
                            if (this.playerState.rankOf(pairCard) == this.playerState.rankOf(pairLast) && pos != end && pairLast < GameLogic.maxCard - margin) {
                                if (++pairMatch == 1) {
                                    pairs[pairLen++] = pairStart;
                                    pairLast = pairCard;
                                    pairStart = pos;
                                }
                            } else if (pos + 1 < this.playerState.players[0].cards.length && this.playerState.rankOf(pairCard) + 1 == this.playerState.rankOf(pairLast)
                                    && this.playerState.rankOf(hand[pos + 1]) == this.playerState.rankOf(pairCard) && pos != end && pairMatch >= 1) {
                                pairLast = pairCard;
                                pairMatch = 0;
                                pairStart = pos;
                            } else {
                                // The last card may complete the run's last pair.
                                if (pos == end && this.playerState.rankOf(pairCard) == this.playerState.rankOf(pairLast) && pairMatch == 0) {
                                    pairs[pairLen] = pairStart;
                                }
                                pairLast = hand[pos];
                                pairStart = pos;
                                int length = 0;
                                for (int i = 0; i < 14; i++) {
                                    if (pairs[i] != -1) {
                                        length++;
                                    }
                                }
                                // At least three pairs are needed for a run to be kept.
                                if (length >= 3) {
                                    System.arraycopy(pairs, 0, this.groupedCards[1][pairRuns++], 0, length);
                                }
                                for (int i = 0; i < pairs.length; i++) {
                                    pairs[i] = -1;
                                }
                                pairMatch = 0;
                                pairLen = 0;
                            }
                            // runs of two or more consecutive triples
                            if (this.playerState.rankOf(tripleCard) == this.playerState.rankOf(tripleLast) && pos != end) {
                                if (++tripleMatch == 2) {
                                    triples[tripleLen++] = tripleStart;
                                    tripleLast = tripleCard;
                                    tripleStart = pos;
                                }
                            } else if (pos + 2 < this.playerState.players[0].cards.length && this.playerState.rankOf(tripleCard) + 1 == this.playerState.rankOf(tripleLast)
                                    && this.playerState.rankOf(hand[pos + 1]) == this.playerState.rankOf(tripleCard)
                                    && this.playerState.rankOf(hand[pos + 2]) == this.playerState.rankOf(tripleCard) && pos != end && tripleMatch >= 2) {
                                tripleLast = tripleCard;
                                tripleMatch = 0;
                                tripleStart = pos;
                            } else {
                                if (pos == end && this.playerState.rankOf(tripleCard) == this.playerState.rankOf(tripleLast) && tripleMatch == 1) {
                                    triples[tripleLen] = tripleStart;
                                }
                                tripleLast = hand[pos];
                                tripleStart = pos;
                                int length = 0;
                                for (int i = 0; i < 14; i++) {
                                    if (triples[i] != -1) {
                                        length++;
                                    }
                                }
                                if (length >= 2) {
                                    System.arraycopy(triples, 0, this.groupedCards[2][tripleRuns++], 0, length);
                                }
                                for (int i = 0; i < triples.length; i++) {
                                    triples[i] = -1;
                                }
                                tripleMatch = 0;
                                tripleLen = 0;
                            }
                        } else {
                            straightLast = hand[pos];
                            pairLast = hand[pos];
                            tripleLast = hand[pos];
                        }
                    }
                    first = 0;
                }
            }
            // Pattern codes come from GameLogic.patternOf; played is the number of cards in the
            // last play and sets how many units each case must match.
            if (this.playerState.lastSeat > 0 && this.playerState.lastCards != null) {
                byte pattern = this.playerState.patternOf(this.playerState.lastCards);
                byte played = (byte) this.playerState.lastCards.length;
                int found = 0;
                int kickerFound = 0;
                switch (pattern) {
                    // One card from a group of one. Slots are read from 14 down, so the lowest
                    // single that outranks the played card wins; cards that belong to a pair or
                    // larger group are not offered here.
                    case 1:
                        for (int slot = 14; slot >= 0; slot--) {
                            if (sortMode != 2) {
                                if (this.cardIndexLines[0][slot] != -1 && this.playerState.rankOf(this.playerState.players[0].cards[this.cardIndexLines[0][slot]]) > this.playerState.rankOf(this.playerState.lastCards[0])) {
                                    this.playerState.selected[this.cardIndexLines[0][slot]] = true;
                                    found = 1;
                                    break;
                                }
                            } else if (this.cardIndexLines[0][slot] != -1 && this.playerState.rankOf(sorted[this.cardIndexLines[0][slot]]) > this.playerState.rankOf(this.playerState.lastCards[0])) {
                                this.playerState.selected[indexMap[this.cardIndexLines[0][slot]]] = true;
                                found = 1;
                                break;
                            }
                        }
                        if (found == 0) {
                            selectFallback(indexMap);
                        }
                        break;
                    // A pair from row 1, whose recorded position is the pair's second card, so
                    // that card and the one before it are marked.
                    case 2:
                        for (int slot = 14; slot >= 0; slot--) {
                            if (sortMode != 2) {
                                if (this.cardIndexLines[1][slot] != -1 && this.playerState.rankOf(this.playerState.players[0].cards[this.cardIndexLines[1][slot]]) > this.playerState.rankOf(this.playerState.lastCards[0])) {
                                    this.playerState.selected[this.cardIndexLines[1][slot]] = true;
                                    this.playerState.selected[this.cardIndexLines[1][slot] - 1] = true;
                                    found = 1;
                                    break;
                                }
                            } else if (this.cardIndexLines[1][slot] != -1 && this.playerState.rankOf(sorted[this.cardIndexLines[1][slot]]) > this.playerState.rankOf(this.playerState.lastCards[0])) {
                                this.playerState.selected[indexMap[this.cardIndexLines[1][slot]]] = true;
                                this.playerState.selected[indexMap[this.cardIndexLines[1][slot] - 1]] = true;
                                found = 1;
                                break;
                            }
                        }
                        if (found == 0) {
                            selectFallback(indexMap);
                        }
                        break;
                    // A triple from row 2, marked back from its recorded last card.
                    case 3:
                        for (int slot = 14; slot >= 0; slot--) {
                            if (sortMode != 2) {
                                if (this.cardIndexLines[2][slot] != -1 && this.playerState.rankOf(this.playerState.players[0].cards[this.cardIndexLines[2][slot]]) > this.playerState.rankOf(this.playerState.lastCards[0])) {
                                    this.playerState.selected[this.cardIndexLines[2][slot]] = true;
                                    this.playerState.selected[this.cardIndexLines[2][slot] - 1] = true;
                                    this.playerState.selected[this.cardIndexLines[2][slot] - 2] = true;
                                    found = 1;
                                    break;
                                }
                            } else if (this.cardIndexLines[2][slot] != -1 && this.playerState.rankOf(sorted[this.cardIndexLines[2][slot]]) > this.playerState.rankOf(this.playerState.lastCards[0])) {
                                this.playerState.selected[indexMap[this.cardIndexLines[2][slot]]] = true;
                                this.playerState.selected[indexMap[this.cardIndexLines[2][slot] - 1]] = true;
                                this.playerState.selected[indexMap[this.cardIndexLines[2][slot] - 2]] = true;
                                found = 1;
                                break;
                            }
                        }
                        if (found == 0) {
                            selectFallback(indexMap);
                        }
                        break;
                    // A triple above lastCards[0] plus one single above lastCards[3]. Both
                    // searches run in the same slot loop and each stops after its first match; if
                    // either one is missing, the bomb fallback is tried.
                    case 4:
                        for (int slot = 14; slot >= 0; slot--) {
                            if (sortMode != 2) {
                                if (this.cardIndexLines[2][slot] >= 0 && this.playerState.rankOf(this.playerState.players[0].cards[this.cardIndexLines[2][slot]]) > this.playerState.rankOf(this.playerState.lastCards[0])
                                        && found == 0) {
                                    for (int k = 0; k < 3; k++) {
                                        this.playerState.selected[this.cardIndexLines[2][slot] - k] = true;
                                    }
                                    found = 1;
                                }
                                if (this.cardIndexLines[0][slot] >= 0 && this.playerState.rankOf(this.playerState.players[0].cards[this.cardIndexLines[0][slot]]) > this.playerState.rankOf(this.playerState.lastCards[3])
                                        && kickerFound == 0) {
                                    this.playerState.selected[this.cardIndexLines[0][slot]] = true;
                                    kickerFound = 1;
                                }
                            } else {
                                if (this.cardIndexLines[2][slot] >= 0 && this.playerState.rankOf(sorted[this.cardIndexLines[2][slot]]) > this.playerState.rankOf(this.playerState.lastCards[0]) && found == 0) {
                                    for (int k = 0; k < 3; k++) {
                                        this.playerState.selected[indexMap[this.cardIndexLines[2][slot] - k]] = true;
                                    }
                                    found = 1;
                                }
                                if (this.cardIndexLines[0][slot] >= 0 && this.playerState.rankOf(sorted[this.cardIndexLines[0][slot]]) > this.playerState.rankOf(this.playerState.lastCards[3]) && kickerFound == 0) {
                                    this.playerState.selected[indexMap[this.cardIndexLines[0][slot]]] = true;
                                    kickerFound = 1;
                                }
                            }
                        }
                        if (found != 0 && kickerFound != 0) {
                            break;
                        }
                        selectFallback(indexMap);
                        break;
                    case 5:
                        for (int slot = 14; slot >= 0; slot--) {
                            // tripleIndex locates the triple among the five played cards: 0 when
                            // the first three share a rank, 4 when the rank changes earlier.
                            // Worked: ranks 8 8 8 4 4 give 0, and 9 9 5 5 5 give 4, pointing at a
                            // 5.
                            int same = 0;
                            byte rank = this.playerState.rankOf(this.playerState.lastCards[0]);
                            int tripleIndex = 0;
                            for (int k = 0; k < this.playerState.lastCards.length; k++) {
                                if (rank != this.playerState.rankOf(this.playerState.lastCards[k])) {
                                    tripleIndex = 4;
                                    break;
                                }
                                if (++same == 3) {
                                    tripleIndex = 0;
                                    break;
                                }
                                rank = this.playerState.rankOf(this.playerState.lastCards[k]);
                            }
                            if (sortMode != 2) {
                                if (this.cardIndexLines[2][slot] >= 0 && this.playerState.rankOf(this.playerState.players[0].cards[this.cardIndexLines[2][slot]]) > this.playerState.rankOf(this.playerState.lastCards[tripleIndex])
                                        && found == 0) {
                                    for (int k = 0; k < 3; k++) {
                                        this.playerState.selected[this.cardIndexLines[2][slot] - k] = true;
                                    }
                                    found = 1;
                                }
                                // Any pair serves as the attached pair; its rank is not compared
                                // with the played one.
                                if (this.cardIndexLines[1][slot] > 0 && kickerFound == 0) {
                                    this.playerState.selected[this.cardIndexLines[1][slot]] = true;
                                    this.playerState.selected[this.cardIndexLines[1][slot] - 1] = true;
                                    kickerFound = 1;
                                }
                            } else {
                                if (this.cardIndexLines[2][slot] >= 0 && this.playerState.rankOf(sorted[this.cardIndexLines[2][slot]]) > this.playerState.rankOf(this.playerState.lastCards[tripleIndex]) && found == 0) {
                                    for (int k = 0; k < 3; k++) {
                                        this.playerState.selected[indexMap[this.cardIndexLines[2][slot] - k]] = true;
                                    }
                                    found = 1;
                                }
                                if (this.cardIndexLines[1][slot] > 0 && kickerFound == 0) {
                                    this.playerState.selected[indexMap[this.cardIndexLines[1][slot]]] = true;
                                    this.playerState.selected[indexMap[this.cardIndexLines[1][slot] - 1]] = true;
                                    kickerFound = 1;
                                }
                            }
                        }
                        if (found != 0 && kickerFound != 0) {
                            break;
                        }
                        selectFallback(indexMap);
                        break;
                    // Runs are scanned from the last stored one down to the first, so the
                    // lowest-ranked straight that is long enough is tried first.
                    case 6:
                        for (int run = 6; run >= 0; run--) {
                            // Straight: a run qualifies when it has at least played entries. The
                            // first played positions of the run are taken, and the run's first
                            // card, its highest, must outrank lastCards[0].
                            if (this.groupedCards[0][run][played - 1] != -1) {
                                if (sortMode != 2) {
                                    if (this.groupedCards[0][run][0] >= 0
                                            && this.playerState.rankOf(this.playerState.players[0].cards[this.groupedCards[0][run][0]]) > this.playerState.rankOf(this.playerState.lastCards[0])) {
                                        for (int k = 0; k < played; k++) {
                                            this.playerState.selected[this.groupedCards[0][run][k]] = true;
                                        }
                                        found = 1;
                                        break;
                                    }
                                } else if (this.groupedCards[0][run][0] >= 0 && this.playerState.rankOf(sorted[this.groupedCards[0][run][0]]) > this.playerState.rankOf(this.playerState.lastCards[0])) {
                                    for (int k = 0; k < played; k++) {
                                        this.playerState.selected[indexMap[this.groupedCards[0][run][k]]] = true;
                                    }
                                    found = 1;
                                    break;
                                }
                            }
                        }
                        if (found == 0) {
                            selectFallback(indexMap);
                        }
                        break;
                    case 7:
                        // Pair run: needs played / 2 pairs. Within a long enough run the window
                        // start k moves from the lowest possible window upward until its first
                        // pair outranks lastCards[0]. Worked: a run of five pairs against six
                        // played cards tries k = 2, 1, 0, each window covering three pairs.
                        for (int run = 6; run >= 0 && found == 0; run--) {
                            if (this.groupedCards[1][run][0] != -1) {
                                int length = 0;
                                for (int k = 0; k < 12; k++) {
                                    if (this.groupedCards[1][run][k] != -1) {
                                        length++;
                                    }
                                }
                                if (length >= played / 2) {
                                    for (int k = length - played / 2; k >= 0; k--) {
                                        if (sortMode != 2) {
                                            if (this.groupedCards[1][run][k] >= 0
                                                    && this.playerState.rankOf(this.playerState.players[0].cards[this.groupedCards[1][run][k]]) > this.playerState.rankOf(this.playerState.lastCards[0])) {
                                                for (int m = 0; m < played / 2; m++) {
                                                    this.playerState.selected[this.groupedCards[1][run][k + m]] = true;
                                                    this.playerState.selected[this.groupedCards[1][run][k + m] + 1] = true;
                                                }
                                                found = 1;
                                                break;
                                            }
                                        } else if (this.groupedCards[1][run][k] >= 0
                                                && this.playerState.rankOf(sorted[this.groupedCards[1][run][k]]) > this.playerState.rankOf(this.playerState.lastCards[0])) {
                                            for (int m = 0; m < played / 2; m++) {
                                                this.playerState.selected[indexMap[this.groupedCards[1][run][k + m]]] = true;
                                                this.playerState.selected[indexMap[this.groupedCards[1][run][k + m] + 1]] = true;
                                            }
                                            found = 1;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        if (found == 0) {
                            selectFallback(indexMap);
                        }
                        break;
                    // Triple run: played / 3 triples from the start of a long enough run, each
                    // marked as its entry and the two cards after it.
                    case 8:
                        for (int run = 6; run >= 0; run--) {
                            if (this.groupedCards[2][run][played / 3 - 1] != -1) {
                                if (sortMode != 2) {
                                    if (this.groupedCards[2][run][0] >= 0
                                            && this.playerState.rankOf(this.playerState.players[0].cards[this.groupedCards[2][run][0]]) > this.playerState.rankOf(this.playerState.lastCards[0])) {
                                        for (int k = 0; k < played / 3; k++) {
                                            this.playerState.selected[this.groupedCards[2][run][k]] = true;
                                            this.playerState.selected[this.groupedCards[2][run][k] + 1] = true;
                                            this.playerState.selected[this.groupedCards[2][run][k] + 2] = true;
                                        }
                                        found = 1;
                                        break;
                                    }
                                } else if (this.groupedCards[2][run][0] >= 0 && this.playerState.rankOf(sorted[this.groupedCards[2][run][0]]) > this.playerState.rankOf(this.playerState.lastCards[0])) {
                                    for (int k = 0; k < played / 3; k++) {
                                        this.playerState.selected[indexMap[this.groupedCards[2][run][k]]] = true;
                                        this.playerState.selected[indexMap[this.groupedCards[2][run][k] + 1]] = true;
                                        this.playerState.selected[indexMap[this.groupedCards[2][run][k] + 2]] = true;
                                    }
                                    found = 1;
                                    break;
                                }
                            }
                        }
                        if (found == 0) {
                            selectFallback(indexMap);
                        }
                        break;
                    // Triple run with singles: played / 4 gives both the number of triples and of
                    // single cards; worked, 8 played cards give 2 and 2, and 12 give 3 and 3. The
                    // singles are the most recently recorded groups of one, taken without a rank
                    // check.
                    case 9:
                        for (int run = 6; run >= 0; run--) {
                            if (this.groupedCards[2][run][played / 4 - 1] != -1 && found == 0) {
                                if (sortMode != 2) {
                                    if (this.groupedCards[2][run][0] >= 0
                                            && this.playerState.rankOf(this.playerState.players[0].cards[this.groupedCards[2][run][0]]) > this.playerState.rankOf(this.playerState.lastCards[0])) {
                                        for (int k = 0; k < played / 4; k++) {
                                            this.playerState.selected[this.groupedCards[2][run][k]] = true;
                                            this.playerState.selected[this.groupedCards[2][run][k] + 1] = true;
                                            this.playerState.selected[this.groupedCards[2][run][k] + 2] = true;
                                        }
                                        found = 1;
                                    }
                                } else if (this.groupedCards[2][run][0] >= 0 && this.playerState.rankOf(sorted[this.groupedCards[2][run][0]]) > this.playerState.rankOf(this.playerState.lastCards[0])) {
                                    for (int k = 0; k < played / 4; k++) {
                                        this.playerState.selected[indexMap[this.groupedCards[2][run][k]]] = true;
                                        this.playerState.selected[indexMap[this.groupedCards[2][run][k] + 1]] = true;
                                        this.playerState.selected[indexMap[this.groupedCards[2][run][k] + 2]] = true;
                                    }
                                    found = 1;
                                }
                            }
                        }
                        for (int slot = 14; slot >= 0; slot--) {
                            if (this.cardIndexLines[0][slot] != -1 && kickerFound == 0) {
                                if (sortMode != 2) {
                                    for (int k = 0; k < played / 4; k++) {
                                        this.playerState.selected[this.cardIndexLines[0][slot - k]] = true;
                                    }
                                    kickerFound = 1;
                                } else {
                                    for (int k = 0; k < played / 4; k++) {
                                        this.playerState.selected[indexMap[this.cardIndexLines[0][slot - k]]] = true;
                                    }
                                    kickerFound = 1;
                                }
                            }
                        }
                        if (found != 0 && kickerFound != 0) {
                            break;
                        }
                        selectFallback(indexMap);
                        break;
                    // Triple run with pairs: played / 4 again counts both parts, since 10 cards
                    // give 2 triples and 2 pairs and 15 cards give 3 of each.
                    case 10:
                        for (int run = 6; run >= 0; run--) {
                            if (this.groupedCards[2][run][played / 4 - 1] != -1 && found == 0) {
                                if (sortMode != 2) {
                                    if (this.groupedCards[2][run][0] >= 0
                                            && this.playerState.rankOf(this.playerState.players[0].cards[this.groupedCards[2][run][0]]) > this.playerState.rankOf(this.playerState.lastCards[0])) {
                                        for (int k = 0; k < played / 4; k++) {
                                            this.playerState.selected[this.groupedCards[2][run][k]] = true;
                                            this.playerState.selected[this.groupedCards[2][run][k] + 1] = true;
                                            this.playerState.selected[this.groupedCards[2][run][k] + 2] = true;
                                        }
                                        found = 1;
                                    }
                                } else if (this.groupedCards[2][run][0] >= 0 && this.playerState.rankOf(sorted[this.groupedCards[2][run][0]]) > this.playerState.rankOf(this.playerState.lastCards[0])) {
                                    for (int k = 0; k < played / 4; k++) {
                                        this.playerState.selected[indexMap[this.groupedCards[2][run][k]]] = true;
                                        this.playerState.selected[indexMap[this.groupedCards[2][run][k] + 1]] = true;
                                        this.playerState.selected[indexMap[this.groupedCards[2][run][k] + 2]] = true;
                                    }
                                    found = 1;
                                }
                            }
                        }
                        for (int slot = 14; slot >= 0; slot--) {
                            if (this.cardIndexLines[1][slot] != -1 && kickerFound == 0) {
                                if (sortMode != 2) {
                                    for (int k = 0; k < played / 4; k++) {
                                        this.playerState.selected[this.cardIndexLines[1][slot - k]] = true;
                                        this.playerState.selected[this.cardIndexLines[1][slot - k] - 1] = true;
                                    }
                                    kickerFound = 1;
                                } else {
                                    for (int k = 0; k < played / 4; k++) {
                                        this.playerState.selected[indexMap[this.cardIndexLines[1][slot - k]]] = true;
                                        this.playerState.selected[indexMap[this.cardIndexLines[1][slot - k] - 1]] = true;
                                    }
                                    kickerFound = 1;
                                }
                            }
                        }
                        if (found != 0 && kickerFound != 0) {
                            break;
                        }
                        selectFallback(indexMap);
                        break;
                    // Bomb: first a group with as many cards as played and a higher rank; failing
                    // that, any larger group of up to seven cards, whatever its rank. Worked:
                    // against a four-card bomb, size 3 is tried for a higher four, then sizes 4 to
                    // 6 for any five to seven equal cards. No rocket is tried in this case.
                    case 13:
                        for (int size = played - 1; size <= 6 && found == 0; size++) {
                            for (int slot = 14; slot >= 0 && found == 0; slot--) {
                                if (sortMode != 2) {
                                    if (this.cardIndexLines[size][slot] >= 0 && size == played - 1
                                            && this.playerState.rankOf(this.playerState.players[0].cards[this.cardIndexLines[size][slot]]) > this.playerState.rankOf(this.playerState.lastCards[0]) && found == 0) {
                                        for (int k = 0; k < played; k++) {
                                            this.playerState.selected[this.cardIndexLines[size][slot] - k] = true;
                                        }
                                        found = 1;
                                    } else if (this.cardIndexLines[size][slot] != -1 && found == 0 && size != played - 1) {
                                        for (int k = 0; k < size + 1; k++) {
                                            this.playerState.selected[this.cardIndexLines[size][slot] - k] = true;
                                        }
                                        found = 1;
                                    }
                                } else if (this.cardIndexLines[size][slot] >= 0 && size == played - 1
                                        && this.playerState.rankOf(sorted[this.cardIndexLines[size][slot]]) > this.playerState.rankOf(this.playerState.lastCards[0]) && found == 0) {
                                    for (int k = 0; k < played; k++) {
                                        this.playerState.selected[indexMap[this.cardIndexLines[size][slot] - k]] = true;
                                    }
                                    found = 1;
                                } else if (this.cardIndexLines[size][slot] != -1 && found == 0 && size != played - 1) {
                                    for (int k = 0; k < size + 1; k++) {
                                        this.playerState.selected[indexMap[this.cardIndexLines[size][slot] - k]] = true;
                                    }
                                    found = 1;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Leading a new round: selectLead picks the opening play.
                this.playerState.selectLead();
            }
            // Only positions below cardCount count toward the result.
            for (int i = 0; i < this.playerState.players[0].cardCount; i++) {
                if (this.playerState.selected[i]) {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return false;
        }
    }

    static {
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // Nine item descriptions, one for each entry of ownedProps and propPrices.
        propTexts = new String[]{"\u5f00\u5c40\u524d\u63d0\u793a\u4f7f\u7528,\u5f3a\u5236\u4efb\u547d\u81ea\u5df1\u53eb\u5730\u4e3b.",
                "\u5c40\u4e2d\u4f7f\u7528,\u672c\u6b21\u6bd4\u8d5b\u4e0d\u7b97\u5206.",
                "\u5c40\u4e2d\u4f7f\u7528,\u672c\u6b21\u6bd4\u8d5b\u7b97\u53cc\u500d\u5206.",
                "\u4ece\u5927\u5bb6\u7684\u5df2\u7528\u724c\u4e2d\u53d6\u56de\u4e00\u5f20\u975e\u82b1\u8272\u724c.",
                "\u968f\u673a\u4e22\u6389\u4e09\u5f20\u724c,\u624b\u724c\u5c11\u4e8e6\u4e0d\u53ef\u7528.",
                "\u7528\u6700\u5c0f\u7684\u724c,\u968f\u673a\u4ea4\u6362\u5176\u4ed6\u4eba\u4e00\u5f20\u724c.",
                "\u6bd4\u8d5b\u5e95\u5206*10,\u624b\u724c\u5c0f\u4e8e15\u4e0d\u53ef\u7528.",
                "\u5f97\u5230\u968f\u673a\u4e09\u5f20\u724c,\u5df2\u51fa\u4e09\u5f20\u724c\u540e\u53ef\u7528.",
                "\u70b8\u6389\u706b\u7bad\u4e4b\u5916\u7684\u4efb\u4f55\u724c\u578b,\u4e0d\u8ba1\u500d\u5206."};
        // Speech lines in three levels: six groups of six entries with two variants each. An '&'
        // in a line is where drawDialog breaks it.
        dialogTexts = new String[][][]{{{"\u90fd\u5feb\u7b49\u75c5&\u4e86", "\u5feb\u5929&\u9ed1\u4e86"},
                {"\u6211\u51fa&\u8fd9\u5f20", "\u6162\u6162&\u6765"}, {"\u8fd9\u4e48&\u5927", "\u600e\u4e48&\u8981\u554a"},
                {"\u70b8\u53bb&\u533b\u9662", "\u7ed9\u4f60\u6253\u4e2a&\u9488"},
                {"\u5475\u5475\uff0c\u6211\u662f\u767d&\u8863\u5929\u4f7f!", "\u4e0d\u8981\u8ba4\u8f93\u54e6&,\u518d\u6765"},
                {"\u6551\u62a4\u8f66\u6765&\u55bd", "\u628a\u4f60\u6574\u6210&\u5185\u4f24"}},
                {{"\u5feb\u70b9", "\u8001\u5a18\u6ca1\u7a7a&\u8ddf\u4f60\u8017\u7740"},
                {"\u7a77\u5c0f\u5b50,&\u63a5\u554a", "\u518d\u6709\u9b44\u529b&\u4e00\u70b9"},
                {"\u4fdd\u7559&\u5b9e\u529b", "\u4e0d\u8d56&\u561b"}, {"\u8ba4\u8f93&\u5427!", "\u56de\u8001&\u5bb6\u5427"},
                {"\u4f60\u8fd8\u6562\u6765&\u5417?", "\u4eca\u591c\u4f5c\u68a6&\u4e5f\u4f1a\u7b11"},
                {"\u70c8\u7130&\u7ea2\u5507", "\u7528\u94b1\u7838\u6b7b&\u4f60"}},
                {{"\u6211\u4e00\u5206\u949f\u53ef\u662f&\u51e0\u5341\u5757\u4e0a\u4e0b",
                "\u65f6\u95f4\u5c31\u662f&\u91d1\u94b1"},
                {"\u770b\u4f60\u600e\u4e48&\u6536\u573a", "\u5148\u6765&\u4e00\u624b"},
                {"\u53ef\u6076&!\u8fc7", "\u771f\u5934&\u75bc"},
                {"\u5c31\u8fd9\u70b9\u80fd&\u8010?", "\u6263\u4f60&\u5de5\u8d44"},
                {"\u94b1\u90fd\u662f\u6211&\u7684", "\u597d\u7684\u5f00\u59cb\u662f\u6210&\u529f\u7684\u4e00\u534a"},
                {"\u4f60\u6295\u964d&\u5427", "\u8fd8\u6ca1\u6709\u5b66&\u4e56\u5417"}},
                {{"\u4e3b\u4eba,\u5feb&\u70b9\u561b", "\u4e3b\u4eba,\u8981&\u6211\u5e2e\u4f60\u5417"},
                {"\u4e3b\u4eba,\u5c0f&\u5fc3\u55bd", "\u4e3b\u4eba\uff0c\u6211\u4e0d\u4f1a&\u653e\u6c34\u7684"},
                {"\u4e3b\u4eba&~~", "\u8ba9\u8ba9&\u5c0f\u8339"},
                {"\u4e3b\u4eba,\u4e0d&\u884c\u4e86\u5427", "\u4e3b\u4eba,\u4e0d&\u597d\u610f\u601d\u554a"},
                {"\u4e3b\u4eba\u6700\u597d&\u4e86", "\u4e3b\u4eba,\u52a0&\u6cb9\u54e6"},
                {"\u4e3b\u4eba,\u4e0d&\u8981\u602a\u6211\u54e6", "\u4e3b\u4eba,\u6211&\u662f\u88ab\u903c\u7684"}},
                {{"\u5927\u54e5\u54e5,\u4f60\u662f&\u5c0f\u4e4c\u9f9f", "\u8717\u725b&\u8717\u725b"},
                {"\u5c31\u51b3\u5b9a\u662f&\u4f60\u4e86", "\u563f\u54bb&\u563f\u54bb"},
                {"5555~,&\u8981\u4e0d\u5230", "\u5927\u54e5\u54e5~,&\u624b\u4e0b\u7559\u60c5"},
                {"\u5927\u54e5\u54e5,&\u63a5\u62db\u5427", "\u628a\u4f60\u70b8\u6210&\u975e\u6d32\u4eba"},
                {"\u54c8\u54c8&\u54c8\u54c8", "\u8f7b\u677e&\u83b7\u80dc"},
                {"\u6bd4\u8d5b\u624d\u521a&\u521a\u5f00\u59cb\u5462", "\u5475\u5475\uff0c\u770b&\u4f60\u600e\u4e48\u529e?"}},
                {{"\u98de\u673a\u90fd\u8d77&\u98de\u4e86", "\u5148\u8865&\u4e2a\u89c9"},
                {"\u770b\u724c", "\u55ef~\u51fa\u8fd9&\u4e2a\u597d\u4e86"},
                {"\u8ba8\u538c", "\u8ba9\u4eba\u5bb6\u4e00&\u4e0b\u5566"},
                {"\u8ba9\u4f60\u4f53\u9a8c&\u5750\u98de\u673a", "\u770b\u62db"},
                {"\u9ad8\u624b&\u5bc2\u5bde", "\u6ca1\u6709&\u60ac\u5ff5"},
                {"\u5760\u673a\u5566", "\u770b,\u7070\u673a&~~~"}}};
        // Seven character entries, one more than portraitNames holds.
        characterNames = new String[]{"\u96ea\u513f,\u5e74\u9f84\u4fdd\u5bc6.\u62a4\u58eb,\u4f53\u8d34,\u6e29\u67d4.",
                "\u51cc\u4e3d,\u5e74\u9f84\u4fdd\u5bc6.\u6210\u529f\u5973\u6027,\u9ad8\u50b2,\u51b7\u8273.",
                "\u65b9\u831c, 22\u5c81.\u6210\u719f,\u505a\u4e8b\u4e95\u4e95\u6709\u6761.",
                "\u5a49\u8339,19\u5c81.\u4e56\u5de7\u53ef\u7231,\u542c\u4e3b\u4eba\u8bdd.",
                "\u5c0f\u8bfa,15\u5c81.\u6d3b\u6cfc\u5f00\u6717,\u559c\u6b22\u73a9\u95f9.",
                "\u96c5\u6db5,\u4eca\u5e7421\u5c81.\u5929\u4f7f\u8138\u86cb,\u9b54\u9b3c\u8eab\u6750.",
                "\u7cfb\u7edf\u968f\u673a\u6311\u9009\u4e09\u4f4d\u7f8e\u5973\u8fdb\u884c\u6597\u5730\u4e3b."};

        // Six portrait image names.
        portraitNames = new String[]{"3_1", "5_1", "4_1", "2_1", "1_1", "6_1"};
        // Lines of the help screen.
        gameHelpTexts = new String[]{"\u6309\u952e\u64cd\u4f5c:",
                "\u83dc\u5355\u4e2d\u65b9\u5411\u952e:\u79fb\u52a8\u9009\u9879,\u4e2d\u95f4\u65b9\u5411\u952e:\u786e\u5b9a,\u5de6\u8f6f\u952e\u786e\u5b9a,\u53f3\u8f6f\u952e\u8fd4\u56de.",
                "\u5feb\u901f\u6e38\u620f\u9009\u62e9\u5bf9\u624b\u65f6,\u4e2d\u95f4\u952e\u53ea\u80fd\u8fdb\u884c\u5bf9\u624b\u9009\u62e9,\u9009\u62e9\u597d\u5bf9\u624b\u540e\u6309\u5de6\u8f6f\u952e\u8fdb\u5165\u6e38\u620f",
                "\u6e38\u620f\u64cd\u4f5c:",
                "4\u548c6\u952e\u79fb\u52a8\u5149\u6807,2\u952e\u9009\u724c,5\u952e\u51fa\u724c,\u5de6\u8f6f\u952e\u8c03\u51fa\u83dc\u5355,\u53f3\u8f6f\u952e\u4e0d\u51fa,0\u952e\u63d0\u793a\u51fa\u724c",
                "\u7279\u6b8a\u9053\u5177\u6e38\u620f\u4e2d\u6709\u4e09\u79cd\u6548\u679c\u5f3a\u5927\u4ef7\u683c\u6602\u8d35\u7684\u9ad8\u7ea7\u9053\u5177",
                "\u6bcf\u79cd\u9053\u5177\u6bcf\u5c40\u53ea\u80fd\u4f7f\u7528\u4e00\u6b21",
                "\u9053\u5177\u5929\u4e0b\u65e0\u53cc\u5a01\u529b\u65e0\u6bd4,\u4f46\u662f\u5374\u4e0d\u4f1a\u4f7f\u500d\u5206\u589e\u52a0",
                "\u5267\u60c5\u6a21\u5f0f\u6bcf\u901a\u8fc7\u4e00\u5173\u5c31\u53ef\u5f97\u5230\u4e00\u5f20\u7f8e\u5973\u7167\u7247",
                "\u7ee7\u7eed\u6e38\u620f\u53ea\u4fdd\u5b58\u5267\u60c5\u6a21\u5f0f\u7684\u5b58\u6863",
                "\u5f53\u7f8e\u5973\u7167\u7247\u5f00\u542f\u65f6,\u540c\u65f6\u5f00\u542f\u8be5\u7167\u7247\u7684\u62fc\u56fe\u6e38\u620f",
                "\u6311\u6218\u6a21\u5f0f\u5206\u4e3a\u516d\u5173,\u91c7\u53d6\u5faa\u5e8f\u6e10\u8fdb\u6a21\u5f0f\u8fdb\u884c\u6e38\u620f",
                "\u5c0f\u6e38\u620f-\u7f8e\u5973\u62fc\u56fe\u4f4d\u4e8e\u76f8\u518c\u4e2d",
                "\u5267\u60c5\u6a21\u5f0f\u53ef\u901a\u8fc7\u4e3b\u83dc\u5355\u7ee7\u7eed\u6e38\u620f\u8fdb\u884c\u8bfb\u6863",
                "\u5728\u4e09\u4eba\u6a21\u5f0f\u4e2d,\u706b\u7bad\u6216\u56db\u5f20\u724c\u4ee5\u4e0a\u7ec4\u6210\u7684\u70b8\u5f39\u5c31\u7b97\u500d\u5206",
                "\u5728\u56db\u4eba\u6a21\u5f0f\u4e2d,\u706b\u7bad\u6216\u516d\u5f20\u724c\u4ee5\u4e0a\u7ec4\u6210\u7684\u70b8\u5f39\u624d\u7b97\u500d\u5206",
                "\u6311\u6218\u6210\u529f\u6216\u8005\u5931\u8d25\uff0c\u79ef\u5206\u4f9d\u65e7\u4f1a\u6839\u636e\u80dc\u8d25\u8ba1\u7b97",
                "\u5728\u53d1\u724c\u65f6\u63095\u952e\u53ef\u5feb\u901f\u53d1\u724c",
                "\u4e09\u4eba\u6a21\u5f0f\u53ef\u7528\u724c\u578b", "\u5355\u53ea:\u4e00\u5f20\u724c",
                "\u5bf9\u5b50:\u4e24\u5f20\u70b9\u6570\u4e00\u6837\u7684\u724c",
                "\u4e09\u8fde\u5bf9:\u4e09\u5bf9\u70b9\u6570\u8fde\u7eed\u7684\u5bf9\u5b50",
                "\u4e09\u53ea:\u4e09\u5f20\u70b9\u6570\u4e00\u6837\u7684\u724c",
                "\u4e09\u5e26\u4e00:\u4e09\u53ea\u5e26\u4e00\u4e2a\u5355\u53ea",
                "\u4e09\u5e26\u4e8c:\u4e09\u53ea\u5e26\u4e00\u4e2a\u5bf9\u5b50",
                "\u53cc\u8fde\u4e09:\u4e24\u4e2a\u70b9\u6570\u8fde\u7eed\u7684\u4e09\u53ea\u6216\u8005\u4e09\u5e26\u4e00\u3001\u4e09\u5e26\u4e8c",
                "\u70b8\u5f39:\u56db\u5f20\u540c\u70b9\u7684\u724c",
                "\u987a\u5b50:5\u5f20\u4ee5\u4e0a\u70b9\u6570\u8fde\u7eed\u7684\u724c",
                "\u706b\u7bad:\u5927\u9b3c\u52a0\u5c0f\u9b3c", "\u56db\u4eba\u6a21\u5f0f\u53ef\u7528\u724c\u578b",
                "\u5355\u53ea:\u4e00\u5f20\u724c", "\u5bf9\u5b50:\u4e24\u5f20\u70b9\u6570\u4e00\u6837\u7684\u724c",
                "\u4e09\u8fde\u5bf9:\u4e09\u5bf9\u70b9\u6570\u8fde\u7eed\u7684\u5bf9\u5b50",
                "\u4e09\u53ea:\u4e09\u5f20\u70b9\u6570\u4e00\u6837\u7684\u724c",
                "\u4e09\u5e26\u4e8c:\u4e09\u53ea\u5e26\u4e00\u4e2a\u5bf9\u5b50",
                "\u53cc\u8fde\u4e09:\u4e24\u4e2a\u70b9\u6570\u8fde\u7eed\u7684\u4e09\u53ea\u6216\u8005\u4e09\u5e26\u4e00\u3001\u4e09\u5e26\u4e8c",
                "\u70b8\u5f39:\u56db\u5f20\u4ee5\u4e0a\u540c\u70b9\u7684\u724c",
                "\u987a\u5b50:5\u5f20\u4ee5\u4e0a\u70b9\u6570\u8fde\u7eed\u7684\u724c",
                "\u706b\u7bad:\u4e24\u53ea\u5927\u9b3c\u52a0\u4e24\u53ea\u5c0f\u9b3c"};
        // Tips for the loading screen.
        loadingTips = new String[]{"\u5267\u60c5\u6a21\u5f0f\u8fc7\u5173\u53ef\u83b7\u5f97\u7f8e\u5973\u76f8\u7247",
                "\u5c0f\u6e38\u620f-\u7f8e\u5973\u62fc\u56fe\u4f4d\u4e8e\u76f8\u518c\u4e2d",
                "\u6bcf\u79cd\u9053\u5177\u6bcf\u5c40\u53ea\u80fd\u4f7f\u7528\u4e00\u6b21",
                "\u9053\u5177\u5929\u4e0b\u65e0\u53cc\u5a01\u529b\u65e0\u6bd4,\u4f46\u662f\u5374\u4e0d\u4f1a\u4f7f\u500d\u5206\u589e\u52a0",
                "\u7ee7\u7eed\u6e38\u620f\u53ea\u4fdd\u5b58\u5267\u60c5\u6a21\u5f0f\u7684\u5b58\u6863",
                "\u9053\u5177\u53ef\u5728\u79ef\u5206\u5546\u57ce\u8d2d\u4e70",
                "\u6b63\u786e\u4f7f\u7528\u9053\u5177\u751a\u81f3\u53ef\u4ee5\u53cd\u8d25\u4e3a\u80dc",
                "\u79ef\u5206\u4e3a\u8d1f\u65f6\u53ef\u901a\u8fc7\u6e05\u9664\u5b58\u6863\u6e05\u7a7a",
                "\u5267\u60c5\u6a21\u5f0f\u8fc7\u5173\u53ef\u5f00\u542f\u62fc\u56fe\u6e38\u620f",
                "\u5f53\u60a8\u4e0d\u51fa\u6ca1\u53cd\u5e94\u65f6,\u8bf7\u68c0\u67e5\u5f53\u524d\u662f\u5426\u662f\u60a8\u7684\u56de\u5408",
                "\u6e38\u620f\u4e2d0\u952e\u63d0\u793a\u51fa\u724c",
                "\u6311\u6218\u6a21\u5f0f\u5206\u4e3a\u516d\u5173,\u8ba9\u60a8\u4f53\u9a8c\u6597\u5730\u4e3b\u7684\u5feb\u611f",
                "\u52a0\u8f7d\u65f6\u95f4\u8f83\u957f\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85"};
        publisherTexts = new String[]{"\u661f\u8fb0\uff0d\u4e2d\u56fd\u5730\u533a\u53d1\u884c\u5546", "010\uff0d55550100",
                "www.publisher.example", "support@publisher.example"};
        cardPairs = new int[][]{{1}, {1, 2}, {2, 3}, {3, 4}, {4}, {4, 5}, {5, 6}, {6}};
        cardRanges = new int[][]{{-1, -1}, {0, 24}, {25, 50}, {51, 74}, {-1, -1}, {75, 92}, {92, 113}, {-1, -1}};
        cardDeltas = new int[][]{{-1, -1, -1, -1}, {0, -54, -137, -54}, {-137, -54, 0, -93}, {0, -93, -137, -93}, {-1, -1, -1, -1}, {-137, -93, 0, 0}, {0, 0, -137, 0}, {-1, -1, -1, -1}, {-1, -1, -1, -1}};
        // The finished board: piece i in cell i.
        solvedOrder = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
        exitRequested = false;
        // Reads the midlet-url application property through GameMidlet.instance, so that instance
        // must be set before this class is first used; openUrl later hands the value to the
        // platform.
        midletUrl = GameMidlet.instance.getAppProperty("midlet-url");
    }
}
