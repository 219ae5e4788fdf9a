/*
 * Drives every screen outside the game rules: static fields hold the showing screen, a cursor that
 * all screens share, and a popup line. show switches the screen, resets the cursor, prepares its
 * panel text or image and picks the music. Each frame handleKeys takes the canvas key and
 * dispatches it by screen; at the table it calls GameLogic for bids, plays, passes and props. The
 * canvas calls updateLoading, updateSettlement and updateShop for their states, and paint draws by
 * state first, then by screen, with any popup on top.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The screens: which one shows, what its keys do and how it is drawn, and the per-frame work of
 * the loading, settlement and shop states. Screens: 27 main menu, 0 opponent choice, 1 challenge
 * levels, 2 help, 5 clear save, 3 story dialog, 9 story step, 16 table, 25 result, 19 album, 6
 * puzzle, 26 shop.
 */
public final class ScreenManager {
    /**
     * Cursor of whichever list is showing, the in-game panel included; show resets it, so a screen
     * starts at its first item, except the album, which reopens at albumLevel.
     */
    public static int menuIndex;
    public static int albumMode;
    public static int albumLevel;
    public static String popup;
    /**
     * Counted down by updateShop; handleKeys also clears a popup on any key.
     */
    private static int popupTime;
    /**
     * -1 until the first show; it matches no screen case, so paint draws only a popup and keys act
     * on nothing.
     */
    private static int screen = -1;
    /**
     * Index into loadingTips, chosen on the first loading frame.
     */
    private static int tip;
    /**
     * Opponent marks of screen 0, one per row of the first six characterNames entries.
     */
    private static boolean[] picks = new boolean[6];
    /**
     * Prop numbers behind the rows of the in-game props list, so row menuIndex maps back to its
     * prop.
     */
    private static int[] owned;

    public static int current() {
        return screen;
    }

    public static void show(int newScreen) {
        CardGameCanvas canvas = CardGameCanvas.getInstance();
        screen = newScreen;
        // The album reopens on the portrait last opened as a puzzle; every other screen starts at
        // item 0.
        menuIndex = newScreen == 19 ? albumLevel : 0;
        switch (newScreen) {
            case 27:
                // The main menu and the clear-save screen share panel 0, so each refills it with
                // its own entries, 9 and 2, matching the counts their keys scroll over.
                UiManager.setText(UiManager.panels[0], UiManager.textId(0, 1), 0, 9);
                break;
            case 5:
                UiManager.setText(UiManager.panels[0], UiManager.textId(4, 1), 0, 2);
                break;
            case 0:
                // A new opponent choice starts with nobody marked.
                picks = new boolean[6];
                break;
            case 19:
                canvas.tileImage = Utils.loadImage(CardGameCanvas.portraitNames[menuIndex]);
                break;
            case 6:
                canvas.shufflePuzzle();
                break;
            default:
                break;
        }
        // The menu-like screens keep track 0 running and restart it only when nothing or another
        // track plays; the story dialog starts track 1 and the table silences whatever plays.
        switch (newScreen) {
            case 0:
            case 1:
            case 2:
            case 5:
            case 6:
            case 9:
            case 19:
                if (!SoundPlayer.playing || SoundPlayer.current() != 0) {
                    SoundPlayer.play(0, -1);
                }
                break;
            case 3:
                SoundPlayer.play(1, -1);
                break;
            case 16:
                SoundPlayer.stop(SoundPlayer.current());
                break;
            default:
                break;
        }
    }

    /**
     * Handles the key of this frame. A key first closes a popup.
     */
    public static void handleKeys() {
        CardGameCanvas canvas = CardGameCanvas.getInstance();
        GameLogic logic = canvas.playerState;
        int key = canvas.keyCode;
        // No key, a pending exit, loading (state 2) or state 4, set when the result is confirmed,
        // take no input.
        if (key == 0 || CardGameCanvas.exitRequested || GameLogic.state == 2 || GameLogic.state == 4) {
            return;
        }
        // A popup swallows the key that closes it, so that key does not also act on the screen.
        if (popup != null) {
            popup = null;
            return;
        }
        // Codes 1 to 4 are up, down, left and right, and 6 and 7 the left and right soft keys; the
        // digits 2, 8, 4 and 6 repeat the directions.
        boolean ok = key == 5 || key == Canvas.KEY_NUM5;
        switch (screen) {
            case 27:
                if (!scroll(key, 9) && (ok || key == 6)) {
                    chooseMenu(canvas, menuIndex);
                }
                break;
            case 0:
                if (!scroll(key, 7) && ok) {
                    // Row 6, after the six characters, replaces the marks with three random
                    // opponents; on other rows a mark toggles, but no more than three may be set.
                    if (menuIndex == 6) {
                        picks = randomPicks(3);
                    } else if (picks[menuIndex] || indexes(picks).length < 3) {
                        picks[menuIndex] = !picks[menuIndex];
                    }
                } else if (key == 6 && indexes(picks).length >= 2) {
                    int[] chosen = indexes(picks);
                    canvas.backgroundIndex = (byte) chosen[0];
                    startGame(canvas, 2, chosen.length - 1, chosen);
                } else if (key == 7) {
                    show(27);
                }
                break;
            case 1:
                if (!scroll(key, 6) && (ok || key == 6)) {
                    // Levels above challengeLevel are locked and only show a popup.
                    if (menuIndex > canvas.challengeLevel) {
                        setPopup(UiManager.text(6, 8));
                    } else {
                        canvas.levelIndex = menuIndex;
                        int mode = canvas.challengePlayerModes[menuIndex];
                        // A level seats playerMode + 1 random opponents, one per other seat;
                        // newGame starts the clock for mode 3 and the timer then starts from the
                        // level's limit.
                        startGame(canvas, 3, mode, indexes(randomPicks(mode + 1)));
                        canvas.challengeTimer = canvas.timeLimits[menuIndex];
                    }
                } else if (key == 7) {
                    show(27);
                }
                break;
            case 2:
                if ((key == 1 || key == Canvas.KEY_NUM2) && menuIndex > 0) {
                    menuIndex--;
                } else if ((key == 2 || key == Canvas.KEY_NUM8) && menuIndex < (CardGameCanvas.gameHelpTexts.length - 1) / 6) {
                    menuIndex++;
                } else if (key == 7) {
                    show(27);
                }
                break;
            case 5:
                if (!scroll(key, 2) && (ok || key == 6)) {
                    // Item 0 confirms clearing; either item then returns to the menu.
                    if (menuIndex == 0) {
                        clearSave(canvas);
                    }
                    show(27);
                } else if (key == 7) {
                    show(27);
                }
                break;
            case 3:
                // Each confirm turns a dialog page; past the last page state 23 and the story step
                // title follow.
                if (ok && ++canvas.dialogIndex >= canvas.dialogLines.length) {
                    canvas.setState((byte) 23);
                    show(9);
                }
                break;
            case 9:
                // Confirming the step title starts loading its game.
                if (ok) {
                    canvas.setState((byte) 2);
                }
                break;
            case 16:
                tableKeys(canvas, logic, key, ok);
                break;
            case 25:
                if (ok) {
                    canvas.setState((byte) 4);
                }
                break;
            case 19:
                // Left adds 5 modulo 6, which steps back one with wrapping: from 0, left gives 5
                // and right gives 1.
                if (key == 3 || key == Canvas.KEY_NUM4 || key == 4 || key == Canvas.KEY_NUM6) {
                    menuIndex = (menuIndex + (key == 3 || key == Canvas.KEY_NUM4 ? 5 : 1)) % 6;
                    canvas.tileImage = Utils.loadImage(CardGameCanvas.portraitNames[menuIndex]);
                } else if (ok && menuIndex < canvas.chapter) {
                    albumLevel = menuIndex;
                    show(6);
                } else if (ok) {
                    setPopup(UiManager.text(6, 8));
                } else if (key == 7) {
                    show(27);
                }
                break;
            case 6:
                canvas.handlePuzzleKey();
                break;
            case 26:
                if (!scroll(key, 9) && ok) {
                    // Buying needs the full price in chips, and the purchase is saved at once.
                    if (canvas.chips < canvas.propPrices[menuIndex]) {
                        setPopup(UiManager.text(5, 7));
                    } else {
                        canvas.chips -= canvas.propPrices[menuIndex];
                        canvas.ownedProps[menuIndex]++;
                        canvas.saveRecord();
                        setPopup(UiManager.text(5, 6));
                    }
                } else if (key == 7) {
                    canvas.setState((byte) 15);
                    show(27);
                }
                break;
            default:
                break;
        }
    }

    private static void chooseMenu(CardGameCanvas canvas, int item) {
        switch (item) {
            case 0:
                // New story always restarts at step 1, replacing the step Continue would resume.
                canvas.storyStep = 1;
                startStory(canvas);
                break;
            case 1:
                // Only story mode is saved: Continue reads the record again and resumes its step.
                canvas.loadRecord();
                if (!canvas.hasSavedGame) {
                    setPopup(UiManager.text(6, 1));
                } else if (canvas.storyStep > 7) {
                    setPopup(UiManager.text(6, 2));
                } else {
                    startStory(canvas);
                }
                break;
            case 2:
                show(0);
                break;
            case 3:
                show(1);
                break;
            case 4:
                albumMode = 0;
                show(19);
                break;
            case 5:
                canvas.setState((byte) 12);
                show(26);
                break;
            case 6:
                show(2);
                break;
            case 7:
                show(5);
                break;
            default:
                // Item 8, or any index without a case, asks the canvas loop to exit.
                CardGameCanvas.exitRequested = true;
                break;
        }
    }

    /**
     * Step storyStep: its dialog, then its game against the opponents of storyOpponents with the
     * player mode of storyPlayerModes.
     */
    private static void startStory(CardGameCanvas canvas) {
        // Each rule holds pairs and only the first of each pair is an opponent index: a rule of 4
        // values seats 2 opponents.
        int[] rule = canvas.storyOpponents[canvas.storyStep - 1];
        int[] chosen = new int[rule.length / 2];
        for (int i = 0; i < chosen.length; i++) {
            chosen[i] = rule[2 * i];
        }
        // The game is set up before the dialog so the step title screen can already name the
        // seated opponents.
        canvas.playerState.newGame(1, canvas.storyPlayerModes[canvas.storyStep - 1], chosen);
        canvas.loadDialog(canvas.storyStep);
        canvas.setState((byte) 22);
        show(3);
    }

    private static void startGame(CardGameCanvas canvas, int mode, int playerMode, int[] chosen) {
        canvas.playerState.newGame(mode, playerMode, chosen);
        // State 2 is loading; updateLoading later opens the table.
        canvas.setState((byte) 2);
    }

    /**
     * n different opponents of the six, at random.
     */
    private static boolean[] randomPicks(int n) {
        boolean[] chosen = new boolean[6];
        // A repeated pick adds nothing, so the loop runs until n distinct marks exist; n must stay
        // at most 6.
        for (int count = 0; count < n; ) {
            int pick = Utils.random(6);
            count += chosen[pick] ? 0 : 1;
            chosen[pick] = true;
        }
        return chosen;
    }

    /**
     * Marked positions in ascending order, grown one element at a time.
     */
    private static int[] indexes(boolean[] chosen) {
        int[] list = new int[0];
        for (int i = 0; i < chosen.length; i++) {
            if (chosen[i]) {
                int[] longer = new int[list.length + 1];
                System.arraycopy(list, 0, longer, 0, list.length);
                longer[list.length] = i;
                list = longer;
            }
        }
        return list;
    }

    private static void clearSave(CardGameCanvas canvas) {
        // Restores the starting record: 100 chips, no props, story from step 1, zero counts, no
        // portraits and only challenge level 0 open, and saves it.
        canvas.chips = 100;
        canvas.ownedProps = new int[9];
        canvas.storyStep = 1;
        canvas.roundNumber = 1;
        canvas.playCount = 0;
        canvas.winCount = 0;
        canvas.lossCount = 0;
        canvas.challengeLevel = 0;
        canvas.chapter = 0;
        canvas.saveFlag = false;
        canvas.hasSavedGame = false;
        canvas.saveRecord();
        setPopup(UiManager.text(6, 7));
    }

    /**
     * Up and down (or 2 and 8) move through n items, wrapping; false for any other key.
     */
    private static boolean scroll(int key, int n) {
        if (key == 1 || key == Canvas.KEY_NUM2) {
            // Adding n - 1 instead of subtracting 1 keeps the index non-negative: from 0 with n 9,
            // up gives 8.
            menuIndex = (menuIndex + n - 1) % n;
        } else if (key == 2 || key == Canvas.KEY_NUM8) {
            menuIndex = (menuIndex + 1) % n;
        } else {
            return false;
        }
        return true;
    }

    private static void setPopup(String text) {
        popup = text;
        // Ten frames, counted down by updateShop.
        popupTime = 10;
    }

    /**
     * Seat 0's keys at the table: '5' speeds up the deal; on its own turn it bids ('1' to '3',
     * centre the lowest bid, right soft key none) or plays, and the left soft key opens the
     * in-game menu.
     */
    private static void tableKeys(CardGameCanvas canvas, GameLogic logic, int key, boolean ok) {
        // Phase 8 is the in-game menu; its keys never reach the game.
        if (logic.phase == 8) {
            menuKeys(canvas, logic, key, ok);
            return;
        }
        // Confirm during the deal ends its countdown, so the cards show dealt at once.
        if (logic.phase == 1 && ok) {
            canvas.countdown = 0;
        }
        // Beyond that, keys act only on seat 0's own turn while it chooses, busy and not yet
        // waiting, during bidding or play.
        if (logic.turn != 0 || !logic.busy || logic.waiting || logic.phase != 3 && logic.phase != 5) {
            return;
        }
        if (key == 6) {
            // The menu pauses the game and parks the phase at 8; closeMenu later returns to 3 or
            // 5.
            canvas.paused = true;
            logic.phase = 8;
            openMenu();
        } else if (logic.phase == 3) {
            // Digits 1 to 3 bid their value, confirm bids one above the current bid, the right
            // soft key passes with 0, and any other key gives -1, which playerBid refuses; with
            // baseScore 2, confirm bids 3.
            logic.playerBid(key >= Canvas.KEY_NUM1 && key <= Canvas.KEY_NUM3 ? key - Canvas.KEY_NUM0 : ok ? logic.baseScore + 1 : key == 7 ? 0 : -1);
        } else if (key == 3 || key == Canvas.KEY_NUM4 || key == 4 || key == Canvas.KEY_NUM6) {
            // heldKey tells moveCursor the direction, 3 left or 4 right.
            logic.heldKey = key == 3 || key == Canvas.KEY_NUM4 ? 3 : 4;
            canvas.moveCursor();
        } else if (key == 1 || key == Canvas.KEY_NUM2) {
            // Up toggles the mark on the card under the cursor.
            logic.selected[logic.cursor] = !logic.selected[logic.cursor];
        } else if (ok && !logic.playSelected()) {
            // A refused play, pass or hint each explains itself in a popup.
            setPopup(UiManager.text(6, 4));
        } else if (key == 7 && !logic.passTurn()) {
            setPopup(UiManager.text(6, 5));
        } else if (key == Canvas.KEY_NUM0 && !canvas.suggestCards()) {
            setPopup(UiManager.text(6, 6));
        }
    }

    private static void openMenu() {
        // Panel 6 goes back to type 15 with its entries, also when leaving the props list.
        UiManager.panels[6].setType(15);
        UiManager.setText(UiManager.panels[6], UiManager.textId(12, 1), 0, 8);
        UiManager.panels[6].open();
    }

    /**
     * Panel 6, type 15: resume, card order, props, leave. Type 16 lists the owned props.
     */
    private static void menuKeys(CardGameCanvas canvas, GameLogic logic, int key, boolean ok) {
        UiManager.Panel panel = UiManager.panels[6];
        // Up and down scroll whichever list the panel holds, so the item count follows its type.
        if (scroll(key, panel.items.length)) {
            return;
        }
        if (panel.type == 16) {
            // useProp refuses a prop already used this game, one not owned, or one used at the
            // wrong moment; the menu then stays open with a popup.
            if (ok && logic.useProp(owned[menuIndex])) {
                closeMenu(canvas, logic);
            } else if (ok) {
                setPopup(UiManager.text(6, 3));
            } else if (key == 7) {
                // The right soft key goes back from the props list to the main in-game menu.
                openMenu();
            }
        } else if (ok || key == 6) {
            if (menuIndex == 1) {
                // Card order flips between modes 1 and 2 (3 - 1 = 2, 3 - 2 = 1); marks are cleared
                // since positions change, and the menu then closes as for resume.
                logic.sortMode = (byte) (3 - logic.sortMode);
                logic.sortCards(logic.sortMode, logic.players[0].cards, 0, logic.players[0].cardCount);
                logic.setSelection(null);
            }
            if (menuIndex == 2) {
                // Only props with at least one owned are listed.
                boolean[] have = new boolean[9];
                for (int i = 0; i < 9; i++) {
                    have[i] = canvas.ownedProps[i] > 0;
                }
                owned = indexes(have);
                String[] names = new String[owned.length];
                for (int i = 0; i < owned.length; i++) {
                    // Rows number props from 1: prop 4 with two owned shows 5 and x2 after the
                    // label.
                    names[i] = UiManager.text(5, 2) + (owned[i] + 1) + " x" + canvas.ownedProps[owned[i]];
                }
                if (owned.length == 0) {
                    setPopup(UiManager.text(6, 9));
                } else {
                    panel.setType(16);
                    panel.title = UiManager.text(12, 3);
                    panel.items = names;
                    panel.lines = 5;
                    // The cursor restarts for the new list so it cannot point past its end.
                    menuIndex = 0;
                }
            } else if (menuIndex == 3) {
                // Leaving drops the game without booking its points, stops the clock and opens the
                // main menu.
                closeMenu(canvas, logic);
                canvas.clockRunning = false;
                canvas.setState((byte) 15);
                show(27);
            } else {
                closeMenu(canvas, logic);
            }
        } else if (key == 7) {
            closeMenu(canvas, logic);
        }
    }

    private static void closeMenu(CardGameCanvas canvas, GameLogic logic) {
        UiManager.panels[6].close();
        canvas.paused = false;
        if (logic.phase == 8) {
            // Bidding resumes while no landlord is set, else play; the phase is set directly, not
            // by setPhase, so turn, bids and hands stay as they were.
            logic.phase = (byte) (logic.lordSeat < 0 ? 3 : 5);
        }
    }

    /**
     * Loading takes 1.5 seconds under a tip, then the table opens with its background.
     */
    public static void updateLoading() {
        CardGameCanvas canvas = CardGameCanvas.getInstance();
        GameLogic logic = canvas.playerState;
        // The first call sees ticks 0 and picks a tip; on the 16th call ticks reaches 16 and the
        // table opens.
        if (logic.ticks++ == 0) {
            tip = Utils.random(CardGameCanvas.loadingTips.length);
        } else if (logic.ticks > 15) {
            canvas.updateBackground();
            canvas.setState((byte) 3);
            show(16);
        }
    }

    /**
     * The first frame books the game: points, counts, story progress, and the save. Two seconds
     * later the main menu returns.
     */
    public static void updateSettlement() {
        CardGameCanvas canvas = CardGameCanvas.getInstance();
        GameLogic logic = canvas.playerState;
        // ticks is advanced elsewhere; booking happens when it reads 1, so once, and the menu
        // returns after it passes 20.
        if (logic.ticks == 1) {
            // points may be negative, so a loss lowers chips.
            canvas.chips += logic.points();
            logic.players[0].score = canvas.chips;
            canvas.playCount++;
            if (logic.players[0].result != 0) {
                canvas.lossCount++;
            } else {
                canvas.winCount++;
                if (logic.gameMode == 1) {
                    // A story win unlocks portraits up to this step, at most 6, and never lowers
                    // chapter: winning step 3 with chapter 2 gives 3.
                    canvas.chapter = Math.max(canvas.chapter, Math.min(canvas.storyStep, 6));
                    canvas.storyStep++;
                    // Marks a story to resume, so Continue works.
                    canvas.hasSavedGame = true;
                }
            }
            canvas.saveRecord();
        } else if (logic.ticks > 20) {
            canvas.clockRunning = false;
            canvas.setState((byte) 15);
            show(27);
        }
    }

    /**
     * A shop popup stays a second.
     */
    public static void updateShop() {
        // With popupTime 10, the pre-decrement clears the popup on the 11th call.
        if (popup != null && --popupTime < 0) {
            popup = null;
        }
    }

    public static void drawPopup(Graphics g) {
        Utils.fillRect(g, 20, 130, 200, 50, 0x404040);
        Utils.drawText(g, popup, 120, 140, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER, 190);
    }

    public static void paint(Graphics g) {
        CardGameCanvas canvas = CardGameCanvas.getInstance();
        GameLogic logic = canvas.playerState;
        // State 27 shows only the logo, loaded on first need.
        if (GameLogic.state == 27) {
            if (canvas.logoImage == null) {
                canvas.logoImage = Utils.loadImage("logo");
            }
            g.drawImage(canvas.logoImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            return;
        }
        if (GameLogic.state == 2) {
            canvas.loadingAnimator.paint(g);
            Utils.drawText(g, CardGameCanvas.loadingTips[tip], 120, 160, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER, 220);
            return;
        }
        int y;
        switch (screen) {
            case 27:
            case 5:
                if (canvas.logoImage2 == null) {
                    canvas.logoImage2 = Utils.loadImage("logo2");
                }
                g.drawImage(canvas.logoImage2, 0, 0, Graphics.TOP | Graphics.LEFT);
                UiManager.panels[0].paint(g);
                break;
            case 0:
                title(g, 1);
                for (int i = 0; i < 7; i++) {
                    // The seventh row draws characterNames[6], is never marked, and is the row
                    // handleKeys turns into a random pick.
                    Utils.drawText(g, (i < 6 && picks[i] ? "*" : " ") + CardGameCanvas.characterNames[i], 10, 40 + i * 36, i == menuIndex ? 0xFF8000 : 0xFFFFFF, 0, 220);
                }
                break;
            case 1:
                title(g, 2);
                for (int i = 0; i < 6; i++) {
                    // Shown seconds are timeLimits * 6 / 5: a limit of 50 shows 60s.
                    Utils.drawText(g, UiManager.text(2, 2) + (i + 1) + UiManager.text(2, 3) + " " + UiManager.text(2, 4) + canvas.timeLimits[i] * 6 / 5 + "s" + (i > canvas.challengeLevel ? UiManager.text(2, 5) : ""), 120, 50 + i * 30, i == menuIndex ? 0xFF8000 : 0xFFFFFF, Graphics.TOP | Graphics.HCENTER, 0);
                }
                break;
            case 2:
                title(g, 3);
                y = 40;
                for (int i = menuIndex * 6; i < menuIndex * 6 + 6 && i < CardGameCanvas.gameHelpTexts.length; i++) {
                    y += Utils.drawText(g, CardGameCanvas.gameHelpTexts[i], 10, y, 0xFFFFFF, 0, 220) * Utils.font.getHeight() + 4;
                }
                // The page count rounds up: 13 texts give (13 + 5) / 6 = 3 pages.
                Utils.drawText(g, (menuIndex + 1) + "/" + ((CardGameCanvas.gameHelpTexts.length + 5) / 6), 120, 284, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER, 0);
                break;
            case 3:
                Utils.drawImageAnchored(g, canvas.storyTitleImage, 120, 10, Graphics.TOP | Graphics.HCENTER);
                // Clamped to the last page, since the final confirm moves dialogIndex past the
                // end.
                String[] lines = canvas.dialogLines[Math.min(canvas.dialogIndex, canvas.dialogLines.length - 1)];
                Utils.drawText(g, lines[0], 10, 120, 0xFFFF00, 0, 0);
                y = 145;
                for (int i = 1; i < lines.length; i++) {
                    y += Utils.drawText(g, lines[i], 10, y, 0xFFFFFF, 0, 220) * Utils.font.getHeight() + 4;
                }
                Utils.drawText(g, UiManager.text(11, 4), 120, 300, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER, 0);
                break;
            case 9:
                Utils.drawImageAnchored(g, canvas.storyTitleImage, 120, 10, Graphics.TOP | Graphics.HCENTER);
                Utils.drawText(g, UiManager.text(11, 1) + canvas.storyStep + UiManager.text(11, 2), 120, 100, 0xFFFF00, Graphics.TOP | Graphics.HCENTER, 0);
                for (int i = 1; i < logic.playerCount; i++) {
                    String name = CardGameCanvas.characterNames[logic.players[i].character];
                    // Names are cut at their first comma, so every characterNames entry shown here
                    // needs one; the first opponent line carries a heading.
                    Utils.drawText(g, (i == 1 ? UiManager.text(11, 3) : "") + name.substring(0, name.indexOf(',')), 120, 110 + i * 20, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER, 0);
                }
                Utils.drawText(g, UiManager.text(11, 4), 120, 300, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER, 0);
                break;
            case 16:
            case 25:
                paintTable(g, canvas, logic);
                break;
            case 19:
                title(g, 9);
                // Locked portraits show a grey box instead of the picture.
                if (menuIndex < canvas.chapter) {
                    Utils.drawRegion(g, canvas.tileImage, 16, 40, 0, 0, 207, 207);
                } else {
                    Utils.fillRect(g, 16, 40, 207, 207, 0x404040);
                    Utils.drawText(g, UiManager.text(9, 2), 120, 130, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER, 0);
                }
                Utils.drawText(g, (menuIndex + 1) + "/6", 120, 260, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER, 0);
                break;
            case 6:
                canvas.drawPuzzle();
                Utils.drawText(g, UiManager.text(10, 1), 16, 240, 0xFFFFFF, 0, 0);
                // The digit strip is read as ten equal glyphs, so one digit is a tenth of its
                // width.
                Utils.drawNumber(g, canvas.jigsawNumImage, canvas.moveCount, 60, 240, canvas.jigsawNumImage.getWidth() / 10, 0, 0, false);
                if (canvas.puzzleSolved) {
                    Utils.drawText(g, UiManager.text(10, 2), 120, 270, 0xFFFF00, Graphics.TOP | Graphics.HCENTER, 0);
                }
                break;
            case 26:
                title(g, 5);
                Utils.drawText(g, UiManager.text(5, 5) + canvas.chips, 120, 30, 0xFFFF00, Graphics.TOP | Graphics.HCENTER, 0);
                for (int i = 0; i < 9; i++) {
                    int color = i == menuIndex ? 0xFF8000 : 0xFFFFFF;
                    Utils.drawText(g, UiManager.text(5, 2) + (i + 1) + " " + UiManager.text(5, 3) + canvas.propPrices[i] + " " + UiManager.text(5, 4), 20, 55 + i * 20, color, 0, 0);
                    Utils.drawNumber(g, canvas.propNumImage, canvas.ownedProps[i], 200, 58 + i * 20, canvas.propNumImage.getWidth() / 10, 0, 0, false);
                }
                Utils.drawText(g, CardGameCanvas.propTexts[menuIndex], 10, 245, 0xFFFFFF, 0, 220);
                break;
            default:
                break;
        }
        if (popup != null) {
            drawPopup(g);
        }
    }

    private static void title(Graphics g, int group) {
        Utils.drawText(g, UiManager.text(group, 0), 120, 4, 0xFFFF00, Graphics.TOP | Graphics.HCENTER, 0);
        if (UiManager.texts[group].length > 1) {
            Utils.drawText(g, UiManager.text(group, 1), 120, 304, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER, 0);
        }
    }

    private static void paintTable(Graphics g, CardGameCanvas canvas, GameLogic logic) {
        if (canvas.backgroundImage != null) {
            g.drawImage(canvas.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        if (canvas.tableImage != null) {
            g.drawImage(canvas.tableImage, 120 + canvas.swayOffset * 2, 150, Graphics.HCENTER | Graphics.VCENTER);
        }
        canvas.drawScore();
        canvas.drawBottomCards();
        canvas.drawCardCounts();
        canvas.drawRoleIcon();
        canvas.drawLastCards();
        canvas.drawHand();
        for (int i = 1; i < logic.players.length; i++) {
            if (logic.players[i].speech != null) {
                canvas.drawDialog(i, logic.players[i].speech);
            }
        }
        if (canvas.clockRunning) {
            Utils.drawImage(g, canvas.challengeWordImage, 4, 50);
            Utils.drawNumber(g, canvas.challengeTimeImage, canvas.challengeTimer, 50, 50, canvas.challengeTimeImage.getWidth() / 10, 0, 0, false);
        }
        // The prompt shows under the same condition tableKeys checks before taking keys.
        if (logic.turn == 0 && logic.busy && !logic.waiting && (logic.phase == 3 || logic.phase == 5)) {
            Utils.drawText(g, UiManager.text(7, logic.phase == 3 ? 1 : 2), 120, 70, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER, 0);
        }
        if (logic.phase == 3) {
            Utils.drawText(g, UiManager.text(7, 3) + logic.baseScore, 120, 90, 0xFFFF00, Graphics.TOP | Graphics.HCENTER, 0);
        }
        if (logic.phase == 8) {
            UiManager.panels[6].paint(g);
            if (UiManager.panels[6].type == 16) {
                Utils.fillRect(g, 0, 48, 240, 36, 0x202040);
                // While the props list is open, the highlighted prop's text shows above the panel.
                Utils.drawText(g, CardGameCanvas.propTexts[owned[menuIndex]], 10, 52, 0xFFFF00, 0, 220);
            }
        }
        if (screen == 25) {
            Utils.fillRect(g, 30, 90, 180, 130, 0x202040);
            Utils.drawImageAnchored(g, logic.players[0].result == 0 ? canvas.resultPlayerImage : canvas.resultNpcImage, 120, 100, Graphics.TOP | Graphics.HCENTER);
            Utils.drawText(g, UiManager.text(8, logic.players[0].result == 0 ? 1 : 2), 120, 150, 0xFFFF00, Graphics.TOP | Graphics.HCENTER, 0);
            // points() is recomputed each frame; once settlement has added it, the chips line
            // below already includes it.
            Utils.drawText(g, UiManager.text(8, 3) + logic.points(), 120, 170, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER, 0);
            Utils.drawText(g, UiManager.text(8, 4) + canvas.chips, 120, 190, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER, 0);
        }
    }
}
