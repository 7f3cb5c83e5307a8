/*
 * Runs a golf game for a MIDP device as one static state machine. Each paint calls update(), which
 * draws according to state: -4 the language list, -3 and -2 loading screens, 1 the menus
 * (drawScreen dispatching on screen), 2 play (tickGame dispatching on subState and the shot phase
 * 0 to 8), and 3 a handoff. Code changes state by setting resumeState and nextState and then state
 * 3: the next update copies resumeState into state, and start() later copies nextState into state
 * and runs that state's setup. Nearly all data is static and shared, such as per-player arrays of
 * four and 20-column score tables indexed by hole, and images are loaded and released in groups as
 * play moves between menus, aiming and swinging. Settings, records and the current match live in
 * one record of the "Golf" record store, and all text is drawn from two bitmap fonts by
 * layoutText.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class GolfGame {
    /**
     * Set once by init and used for all drawing, image and sound loading and screen sizes; every
     * static method below assumes it is non-null.
     */
    public static GameCanvas canvas;
    public static RoundLogic round;
    public static TextBundle texts;
    public SoundEntry[] sounds = new SoundEntry[13];
    /**
     * Skins pot, in the same units as winnings. drawPlayerCountMenu seeds it with potStake per
     * player, awardHole pays it out or grows it by potStake per player, and saveGame stores it.
     */
    public static int pot = 0;
    public static int potStake = 100;
    /**
     * Per-player skins winnings. They are cleared when skins is chosen in drawModeMenu and added
     * to by awardHole. The HUD and scorecard show them only when courseMode is 52 with more than
     * one player.
     */
    public static int[] winnings = new int[4];
    /**
     * Scoring format chosen in drawModeMenu: 50 strokes, 51 match play with scoreDiffs, 52 skins
     * with the pot, 53 points from par (2 minus strokes over par, floored at 0). Modes 51 and 53
     * also make the player-count menu offer team sizes of 2 or 4.
     */
    public static int courseMode = 50;
    public static RecordStore recordStore;
    /**
     * Vertical scroll of the language list in pixels. update moves it one pixel per frame toward
     * -(titleIndex + 1) * 30, so a new choice glides into place instead of jumping.
     */
    public static int menuOffset = 0;
    /**
     * Scorecard scroll, recomputed every frame from listIndex as -(listIndex + 1) * 14.
     */
    public static int listOffset = 0;
    /**
     * Summary screen text. A newline inside message or subMessage is the signal for drawSummary to
     * also draw messageLine2 or subMessageLine2 below it; footnote is always drawn last.
     */
    public static String message;
    public static String messageLine2;
    public static String subMessage;
    public static String subMessageLine2;
    public static String footnote;
    /**
     * One line per player for drawSummary, rebuilt by scoreShot with the stroke count, or with the
     * last shared hole's points when courseMode is 53.
     */
    public static String[] playerLabels = new String[4];
    /**
     * How far the wind panel is slid down, 0 to 45 pixels. tickWindPanel moves it 10 per tick
     * toward 45 while dragging is 1 and toward 0 otherwise.
     */
    public static int popupOffset = 0;
    /**
     * While 1, club changes in tickAim and RoundLogic.tickBall in tickGame are skipped and the
     * wind panel slides down. reload and the key-16 reset path put it back to 0.
     */
    public static int dragging = 0;
    /**
     * Set to 1 by nextTurn when a match-play lead is larger than the holes left. drawScreen clears
     * it on every menu frame, so it only lives through the in-game summary and scorecard.
     */
    public static int matchOver = 0;
    /**
     * Per-difficulty offsets added to par for players flagged isComputer 1, indexed with nextRandom()
     * & 7.
     */
    public static int[][] randomOffsets = { { 0, 1, 1, 0, 2, 0, -1, 0 }, { 0, 1, -1, -1, 1, 0, -1, 0 }, { -1, 1, -1, 0, 0, 0, -1, -2 } };
    /**
     * Random walk moved by 4 each tick in tickSwingAngle and clamped per difficulty. drawHud draws
     * it as a bar 47 * swing / 100 pixels wide, so the bar is at most 47 pixels.
     */
    public static int swing = 0;
    /**
     * Passed to reload as its newGame flag when state 2 starts. scoreShot and the turn-change
     * paths set 0 so the scene is kept; a finished hole, nextTurn or drawScreen set 1 so the next
     * entry rebuilds it.
     */
    public static int redraw = 1;
    /**
     * Name-entry slots still to fill. The slot being edited is playerCount - activePlayers, so
     * with 3 players the slots go 0, 1, 2 as this counts 3, 2, 1, and play is queued when it
     * reaches 0.
     */
    public static int activePlayers = 1;
    /**
     * Best strokes per hole, lowered whenever a finished hole beats them. Index 18 is the best
     * round total. Hole par comes from LookupTables.holePars.
     */
    public static int[] bestScores = { 4, 4, 4, 3, 4, 3, 5, 4, 5, 4, 4, 4, 5, 4, 4, 5, 3, 5, 74, -1 };
    /**
     * Holder of each record in bestScores, at the same index.
     */
    public static String[] recordHolders = { "BRYN", "OTIS", "HUGO", "NED", "LEVI", "EZRA", "KURT", "GLEN", "ARLO", "TOBY", "RAY", "MILO", "FELIX", "OSCAR", "BRYN", "RUFUS", "LEVI", "GLEN", "BRYN", "HUGO" };
    public static int savedLastMode;
    public static int savedPlayerCount;
    public static int savedHoleNumber;
    public static int savedHoleIndex;
    public static int savedCourseMode;
    /**
     * Which banner drawMessage shows while messageTimer is positive: 1 to 7 fixed event texts, 8
     * the hole result from lastDelta, 9 a skin won by pointPlayer, 10 a halved skin, 11 the bonus
     * text from the points pick-up in scoreShot.
     */
    public static int messageKind = 0;
    /**
     * Frames left for the banner. Callers set it to 1 * canvas.frameRate and drawMessage counts it
     * down once per call.
     */
    public static int messageTimer = 0;
    public static long lastBlink = 0L;
    public static int blinkFrame = 0;
    /**
     * Player named by the kind-9 banner; set by awardHole to the skin winner.
     */
    public static int pointPlayer = 0;
    /**
     * Practice statistics, reset when a practice mode starts. drawHud shows each as a percentage
     * of the current player's strokes.
     */
    public static int sumShots = 0;
    public static int birdies = 0;
    public static int chipIns = 0;
    /**
     * 0 to 2. Selects the row of randomOffsets used for generated scores and the range
     * tickSwingAngle keeps swing in; saved with the settings.
     */
    public static int difficulty = 0;
    /**
     * Main menu variant: 0 the plain menu, 1 the one whose first row continues the saved match.
     * resetRound sets 1 for non-practice play, and saveGame forces 0 once holeNumber reaches 18.
     */
    public static int menuPage = 0;
    /**
     * Each player's ball position between turns, x then z, in 24.8 fixed point: either a
     * courseData entry shifted left 8 or a copy of RoundLogic.cuePos stored by changeTurn.
     * Example: an x of 1196 becomes 306176.
     */
    public static int[][] aimPoints = { { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 } };
    /**
     * Remaining distance per player; scoreShot treats 0 as holed. drawHud shows distances * 90 /
     * 100 / 10, so 2000 reads as 180.
     */
    public static int[] distances = { 99, 99, 99, 99 };
    /**
     * Hole each player is on: 0 to 17 in a round, 18 and 19 for the two practice modes, and 18
     * also after the last hole is finished. In multi-player a value above holeNumber means that
     * player has finished the shared hole.
     */
    public static int[] holeIndex = { 0, 0, 0, 0 };
    /**
     * Shared hole in multi-player play (selectedMode 51); nextTurn advances it once every player's
     * holeIndex has passed it. Single-player play uses holeIndex[0] instead.
     */
    public static int holeNumber = 0;
    /**
     * Strokes on the current hole. tickTransition adds one at each launch; for players flagged
     * isComputer 1 it holds the generated score instead.
     */
    public static int[] strokeCounts = { 0, 0, 0, 0 };
    /**
     * Club in use. 0 to 12 are chosen with keys 19 and 20 in tickAim and index clubDistances; 13
     * is forced on lie 3, in selectedMode 53 and at holeIndex 19, and changes the bar speed, the
     * launch delay and the HUD.
     */
    public static int clubIndex = 0;
    public static int shotTimer = 0;
    public static int shotCounter = 0;
    public static int shotAttempts = 0;
    public static int currentPlayer = 0;
    public static int playerCount = 1;
    /**
     * Strokes per player and hole. Only columns 0 to 17 are saved; in four-player points mode
     * nextTurn overwrites row 0 or 2 with the better partner's strokes.
     */
    public static int[][] scores = { { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 } };
    /**
     * Match-play result per hole: +1 won, -1 lost, 0 halved. Two players use rows 0 and 1; four
     * players keep the team result in rows 0 and 2.
     */
    public static int[][] scoreDiffs = { { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 } };
    /**
     * Match-play standing from sumDiffs: the sum of scoreDiffs over holes 0 through holeNumber.
     */
    public static int[] diffTotals = { 0, 0, 0, 0 };
    /**
     * Points totals from sumPoints over holes 0 through holeNumber.
     */
    public static int[] scoreTotals = { 0, 0, 0, 0 };
    /**
     * Points per hole when courseMode is 53: 2 minus strokes over par, never below 0.
     */
    public static int[][] points = { { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 } };
    /**
     * 1 marks a slot accepted with key 14 in name entry. Such a player is never picked by
     * nextTurn: each hole it gets par plus a randomOffsets entry and is marked finished at once,
     * and it is shown as playerPrefix plus its number instead of its name.
     */
    public static int[] isComputer = { 0, 0, 0, 0 };
    /**
     * 1 while the name editor holds the current slot's name in nameBuffer; reset to 0 when the
     * slot is accepted or left, so the next slot loads afresh.
     */
    public static int nameEntered = 0;
    public static String nameBuffer = "";
    /**
     * Player names, padded with spaces to six characters by name entry; callers trim them before
     * display or use as a record holder.
     */
    public static String[] playerNames = { "A", "B", "C", "D" };
    /**
     * Strokes minus par for the hole just finished, e.g. 5 on a par 4 gives 1; it picks the result
     * text in scoreShot and drawMessage.
     */
    public static int lastDelta = 0;
    /**
     * charIndex is the position of the character under charCursor in drawNameEntry's letter list;
     * charCursor is the edited position, 0 to 5.
     */
    public static int charIndex = 0;
    public static int charCursor = 0;
    /**
     * Nominal yards per club, falling from club 0 to club 12, with 24 for club 13. scoreShot picks
     * the next club from indices 0 to 11 and drawHud prints the value for the club in hand.
     */
    public static int[] clubDistances = { 250, 230, 215, 210, 200, 190, 180, 170, 150, 140, 120, 100, 80, 24 };
    /**
     * Swing meter, 0 to 158. tickSwing and tickTiming move it by 6, 8 or 12 per tick depending on
     * club and lie; drawHud fills that many pixels of the 159-pixel bar from its right end.
     */
    public static int powerBar = 0;
    public static int swingDir = 0;
    /**
     * Bar markers, -1 when hidden. markerA is the power fixed in tickSwing, scaled into 2 to 158;
     * markerB is powerBar - 22 at the second press in tickTiming, so 0 means the press landed at
     * 22.
     */
    public static int markerA = -1;
    public static int markerB = -1;
    /**
     * Fixed base that drawHud subtracts the wind direction from to pick one of eight arrow frames.
     */
    public static int animPhase = 7;
    /**
     * Play type: 50 one player, 51 several players sharing holeNumber, 52 the practice mode
     * starting at hole index 18, 53 the one starting at hole index 19 with club 13 forced.
     * lastMode keeps the last non-practice value so the continue row restores it.
     */
    public static int selectedMode = 50;
    public static int lastMode = 0;
    /**
     * Screen that back in name entry returns to; drawPlayerCountMenu sets it to 2, its own screen.
     */
    public static int returnState = 0;
    /**
     * Ticks in the current swing step. In phase 5 it counts to the launch, and from phase 3 on
     * drawHud uses it to index LookupTables.mirrorMap for the animation frame.
     */
    public static int frameTimer = 0;
    /**
     * Set when the swing animation has played out, or at once for club 13 in tickTransition;
     * tickFlight needs it together with a still ball before scoring.
     */
    public static int finishedFlag = 0;
    /**
     * Shot step for the current player: 0 aiming, 3 power bar, 4 second press, 5 wind-up to
     * launch, 6 ball in flight, 7 scoring, 8 round over. Checks such as phase < 3 mean before the
     * swing has started.
     */
    public static int phase = 0;
    public static int sfxStep = 0;
    public static int[] spriteTable = { 24, 0, 29, 32, 0, 16, 22, 24, 12, 0, 13, 16, 0, 0, 10, 12, 24, 32, 8, 8 };
    /**
     * Image fields are loaded and released in groups by the load and release methods below; each
     * call returns the field's new value, and drawing code checks some of them for null before
     * use.
     */
    public static SpriteFrame bannerLarge;
    public static SpriteFrame bannerSmall;
    public static SpriteFrame bannerMid;
    public static SpriteFrame logoImage;
    public static SpriteFrame tileImage;
    public static SpriteFrame rowSprites;
    public static SpriteFrame arrowImage;
    public static SpriteFrame bsImage;
    public static SpriteFrame gbImage;
    public static SpriteFrame powerBarImage;
    public static SpriteFrame windImage;
    public static SpriteFrame panelImage;
    public static SpriteFrame swatchImage;
    public static SpriteFrame clubs1Image;
    public static SpriteFrame clubs2Image;
    public static SpriteFrame clubs3Image;
    public static SpriteFrame cImage;
    public static SpriteFrame bumpImage;
    public static SpriteFrame fiImage;
    public static SpriteFrame holeImage;
    public static SpriteFrame ggImage;
    public static SpriteFrame smallFont;
    public static SpriteFrame bigFont;
    public static SpriteFrame pingImage;
    public static SpriteFrame birdieIcons;
    /**
     * state is what update draws this frame, nextState what start() enters next, resumeState what
     * the state-3 handoff switches to at once, and stateTicks counts frames since the last start
     * or round reset, driving the menu flash and backdrop scroll.
     */
    public static int state = -1;
    public static int nextState = -1;
    public static int resumeState = 0;
    public static int stateTicks = 0;
    /**
     * 1 when sound is on. It is toggled from options and the game menu, saved, and applied through
     * canvas.setSoundEnabled and canvas.onTrackEnd.
     */
    public static int soundOn = 1;
    /**
     * Sub-mode of state 2: 0 normal play, 2 a menu-style screen over the game (game menu, help,
     * scorecard or summary, chosen by screen), 3 the quit prompt.
     */
    public static int subState = 0;
    /**
     * Loading bar fill, 0 to 100; update draws progress * width / 100 pixels of red.
     */
    public static int progress = 0;
    /**
     * selection is the page on the records, help and instructions screens; screen picks what
     * drawScreen and tickGame draw; cursor is the highlighted row; itemCount is the row count last
     * set by drawMenu, used to clamp cursor.
     */
    public static int selection = 0;
    public static int screen = 0;
    public static int cursor = 0;
    public static int itemCount = 4;
    /**
     * Start point x and z per hole, shifted left 8 into aimPoints; holes are read at index
     * holeNumber % 18.
     */
    public static int[][] courseData = { { 1196, 2207 }, { 1285, 2235 }, { 1282, 1613 }, { 1374, 1686 }, { 1117, 1010 }, { 1152, 2240 }, { 1088, 1664 }, { 960, 2048 }, { 704, 1728 }, { 960, 2816 }, { 1216, 2304 }, { 896, 2816 }, { 1152, 960 }, { 1344, 2816 }, { 2368, 1280 }, { 704, 1408 }, { 1088, 1600 }, { 648, 1757 }, { 512, 1984 }, { 6226, 1906 } };
    /**
     * Small-font characters other than digits and letters. layoutText maps entry j to glyph 36 + j
     * for the first 48 entries and to 63 + j after that, so the later ones land at 111 to 123,
     * past the lowercase glyphs at 84 to 109. A character listed more than once takes its last
     * position: '^' maps to 51.
     */
    public static final char[] glyphs = { '-', '%', ':', ';', '@', '\243', '.', ',', '!', '?', '\'', '&', '^', '^', '^', '^', '+', '\\', '/', '"', '*', '(', ')', '#', '<', '>', '~', '$', '\344', '\341', '\340', '\351', '\272', '\352', '\357', '\355', '\366', '\363', '\334', '\374', '\372', '\371', '\361', '\337', '\354', '\326', '\241', '\277', '\342', '\343', '\345', '\347', '\350', '\353', '\356', '\364', '\365', '\373', '\375', '\377', '=' };
    public static final int[] boldFlags = { 1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0 };
    /**
     * Pairs of (width, y offset) for small-font glyphs 64 and up, read at (idx - 64) * 2. The
     * width sets both the drawn width and the advance, and the offset moves the glyph down.
     */
    public static final int[] glyphCells = { 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 3, 0, 3, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0,
            5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 4, 0, 5, 0, 5, 0, 2, 0, 3, 1, 5, 0, 2, 0,
            6, 1, 5, 1, 5, 1, 5, 1, 5, 1, 4, 1, 5, 1, 4, 1, 5, 1, 6, 1, 6, 1, 6, 1, 5, 1, 5, 1, 5, 0, 5, 0, 5, 0, 5, 0,
            5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0 };
    /**
     * Triples of (x, y, width) in the big-font image for each glyph index, all 11 pixels high.
     * Example: glyph 18, uppercase I, is at x 140, y 0 and is 3 pixels wide.
     */
    public static final int[] glyphRects = { 0, 0, 8, 8, 0, 4, 12, 0, 8, 20, 0, 8, 28, 0, 8, 36, 0, 8, 44, 0, 8, 52, 0, 8, 60,
            0, 8, 68, 0, 8, 76, 0, 8, 84, 0, 8, 92, 0, 8, 100, 0, 8, 108, 0, 8, 116, 0, 8, 124, 0, 8, 132, 0, 8, 140, 0,
            3, 143, 0, 8, 151, 0, 8, 159, 0, 8, 0, 11, 12, 12, 11, 8, 20, 11, 8, 28, 11, 8, 36, 11, 9, 45, 11, 8, 53,
            11, 8, 61, 11, 8, 70, 11, 8, 78, 11, 8, 86, 11, 12, 99, 11, 8, 107, 11, 8, 115, 11, 7, 122, 11, 7, 129, 11,
            7, 136, 11, 7, 143, 11, 7, 150, 11, 7, 157, 11, 7, 0, 22, 7, 7, 22, 7, 14, 22, 3, 17, 22, 4, 22, 22, 7, 29,
            22, 3, 32, 22, 11, 43, 22, 7, 50, 22, 7, 57, 22, 7, 64, 22, 7, 71, 22, 6, 77, 22, 7, 84, 22, 7, 91, 22, 7,
            98, 22, 7, 105, 22, 11, 116, 22, 7, 123, 22, 7, 130, 22, 7, 137, 22, 6, 143, 22, 8, 151, 22, 3, 154, 22, 3,
            157, 22, 8, 0, 33, 9, 8, 33, 3, 11, 33, 3, 14, 33, 3, 17, 33, 8, 25, 33, 2, 28, 33, 10, 36, 33, 10, 45, 33,
            10, 54, 33, 6, 61, 33, 6, 69, 33, 7, 77, 33, 6, 84, 33, 6, 92, 33, 3, 96, 33, 3, 100, 33, 6, 107, 33, 4,
            112, 33, 4, 117, 33, 6, 0, 44, 7, 7, 44, 7, 14, 44, 7, 21, 44, 7, 28, 44, 7, 35, 44, 7, 42, 44, 5, 46, 44,
            3, 49, 44, 3, 52, 44, 7, 59, 44, 7, 66, 44, 7, 73, 44, 7, 80, 44, 7, 87, 44, 7, 94, 44, 7, 101, 44, 8, 109,
            44, 3, 112, 44, 8, 120, 44, 8, 128, 44, 7, 124, 33, 7 };
    /**
     * titleIndex is the language row 0 to 4 picked in chooseLanguage; doneFlag ends that loop once
     * it is nonzero.
     */
    public static int titleIndex = 0;
    public static int doneFlag = 0;
    /**
     * prevScreen is the menu screen the pause screen returns to; roundCount counts scorecard
     * exits; listIndex is the scorecard scroll row, 0 to 21; pageIndex is the player whose card is
     * shown and prevPage its value before this frame's keys.
     */
    public static int prevScreen = 0;
    public static int spare = 0;
    public static int roundCount = 0;
    public static int listIndex = 0;
    public static int pageIndex = 0;
    public static int prevPage = 0;
    /**
     * Bar position of markerA in powerBar units, drawn in from the right end of the bar.
     */
    public static int markerPos = 1;
    /**
     * State of nextRandom's generator; the fixed start value makes the sequence the same on every
     * launch.
     */
    public static int seed = 43462;

    /**
     * Entry point: keeps the canvas, builds the shared RoundLogic only once so a later init reuses
     * it, then enters nextState, which starts at -1 and so runs boot.
     */
    public void init(GameCanvas c) {
        canvas = c;
        if (round == null) {
            round = new RoundLogic();
        }
        start();
    }

    /**
     * Parses a resource of length-prefixed strings: one byte gives the length, then that many
     * bytes follow, each taken as a character 0 to 255 (a byte of -23 becomes 233). Parsing stops
     * after capacity strings or at the end of the 10000-byte buffer; slots not reached stay null.
     */
    public static String[] readStrings(String resource, int capacity) {
        byte[] data = new byte[10000];
        canvas.readResource(resource, data);
        String[] result = new String[capacity];
        int offset = 0;
        for (int i = 0; offset < data.length && i < capacity; i++) {
            int length = data[offset++];
            String value = "";
            for (int j = 0; j < length; j++) {
                if (data[offset] < 0) {
                    value = new StringBuffer().append(value).append((char) (256 + data[offset])).toString();
                } else {
                    value = new StringBuffer().append(value).append((char) data[offset]).toString();
                }
                offset++;
            }
            result[i] = value;
        }
        return result;
    }

    /**
     * paint and cleanup ignore their argument and work through the static canvas.
     */
    public static void paint(GameCanvas c) {
        update();
    }

    public static void cleanup(GameCanvas c) {
        releaseScene();
    }

    /**
     * Enters the state queued in nextState and runs its one-time setup: -1 boots, 1 loads menu
     * assets, 2 prepares the course through reload. stateTicks restarts at 0 so flashing and
     * scrolling begin fresh.
     */
    public void start() {
        state = nextState;
        stateTicks = 0;
        if (state == -1) {
            boot();
        }
        if (state == 1) {
            showSplash();
        }
        if (state == 2) {
            reload(redraw);
        }
    }

    /**
     * Draws one frame of whatever state is active. Menus and play read keys and change state
     * inside their drawing calls, so this is also where the game advances.
     */
    public static void update() {
        if (state == 0) {
            idle();
        }
        if (state == 1) {
            drawScreen();
        }
        if (state == 2) {
            tickGame();
        }
        if (state == 3) {
            resumeGame();
        }
        // Language list: five 31x20 flag cells from the rowSprites strip, 30 pixels apart, with a
        // red frame around titleIndex. Example: titleIndex 2 gives a target offset of -90, and the
        // list scrolls until row 2 starts at the vertical centre.
        if (state == -4) {
            canvas.fillRect(0, 0, canvas.screenWidth, canvas.screenHeight, -16777216);
            int targetOffset = -((titleIndex + 1) * 30);
            if (menuOffset < targetOffset) {
                menuOffset++;
            }
            if (menuOffset > targetOffset) {
                menuOffset--;
            }
            for (int i = 0; i < 5; i++) {
                canvas.fillRect(((canvas.screenWidth - 31) >> 1) - 1, (canvas.screenHeight >> 1) + i * 30 + 30 + menuOffset - 1, 33, 22, -8421505);
                canvas.drawRegion(rowSprites, (canvas.screenWidth - 31) >> 1, (canvas.screenHeight >> 1) + i * 30 + 30 + menuOffset, 31, 20, i * 31, 0, 0);
                if (i == titleIndex) {
                    canvas.fillRect(((canvas.screenWidth - 40) >> 1) - 1, (canvas.screenHeight >> 1) + menuOffset + i * 30 + 30 - 5, 42, 1, -65536);
                    canvas.fillRect(((canvas.screenWidth - 40) >> 1) - 1, (canvas.screenHeight >> 1) + menuOffset + i * 30 + 30 + 24, 42, 1, -65536);
                    canvas.fillRect(((canvas.screenWidth - 40) >> 1) - 1, (canvas.screenHeight >> 1) + menuOffset + i * 30 + 30 - 5, 1, 30, -65536);
                    canvas.fillRect(((canvas.screenWidth - 40) >> 1) + 40, (canvas.screenHeight >> 1) + menuOffset + i * 30 + 30 - 5, 1, 30, -65536);
                }
            }
        }
        // Splash: the banner follows progress, the small one on white below 25, the middle one on
        // black below 50, and the large one with the logo from 50 on; a red bar along the bottom
        // shows progress.
        if (state == -2) {
            if (progress < 25) {
                canvas.fillRect(0, 0, canvas.viewWidth, canvas.viewHeight, -1);
                canvas.drawSprite(bannerSmall, (canvas.viewWidth - bannerSmall.width) >> 1, (canvas.viewHeight - bannerSmall.height) >> 1);
            } else if (progress < 50) {
                canvas.fillRect(0, 0, canvas.viewWidth, canvas.viewHeight, -16777216);
                canvas.drawSprite(bannerMid, (canvas.viewWidth - bannerMid.width) >> 1, (canvas.viewHeight - bannerMid.height) >> 1);
            } else {
                canvas.fillRect(0, 0, canvas.viewWidth, canvas.viewHeight, -16777216);
                canvas.drawSprite(bannerLarge, (canvas.viewWidth - bannerLarge.width) >> 1, (canvas.viewHeight - bannerLarge.height) >> 1);
                canvas.drawImage(logoImage, (canvas.viewWidth - logoImage.width) >> 1, canvas.viewHeight - logoImage.height - 9);
            }
            canvas.fillRect(0, canvas.viewHeight - 8, progress * canvas.viewWidth / 100, 8, -65536);
        }
        // Loading: only the progress bar is drawn, over whatever is already on screen.
        if (state == -3) {
            canvas.fillRect(0, canvas.viewHeight - 8, progress * canvas.viewWidth / 100, 8, -65536);
        }
        // Every 300 ms one of three frames of the "/h/bu" strip is drawn in the bottom-right
        // corner. The image is loaded and released each time, so it is not held between frames.
        if (state == -10 && absValue((int) (System.currentTimeMillis() - lastBlink)) > 300) {
            lastBlink = System.currentTimeMillis();
            bumpImage = canvas.loadImage(bumpImage, "/h/bu");
            canvas.drawRegion(bumpImage, canvas.viewWidth - bumpImage.width / 3 - 2, canvas.viewHeight - bumpImage.height - 2, bumpImage.width / 3, bumpImage.height, (bumpImage.width / 3) * (blinkFrame % 3), 0, 0);
            blinkFrame++;
            bumpImage = canvas.releaseImage(bumpImage);
        }
        stateTicks++;
    }

    /**
     * Frees what the current state holds: the menu assets and music for state 1, every image set
     * plus RoundLogic data for state 2.
     */
    public static void releaseScene() {
        if (state == 1) {
            releaseAssets();
        }
        if (state == 2) {
            unloadAll();
        }
    }

    /**
     * Blocks in its own loop until a language is picked. state -4 makes each repaint draw the flag
     * list; keys 19 and 20 move titleIndex within 0 to 4, and key 18 is consumed, loads that
     * language's texts and ends the loop.
     */
    public static void chooseLanguage() {
        state = -4;
        while (doneFlag == 0) {
            if (GameCanvas.keysPressed[19] != 0) {
                titleIndex--;
            }
            if (GameCanvas.keysPressed[20] != 0) {
                titleIndex++;
            }
            if (titleIndex < 0) {
                titleIndex = 0;
            }
            if (titleIndex > 4) {
                titleIndex = 4;
            }
            if (GameCanvas.keysPressed[18] != 0) {
                GameCanvas.keysPressed[18] = 0;
                doneFlag++;
                TextBundle.loadTexts(titleIndex);
                stateTicks = 0;
            }
            GameCanvas.updateKeys();
            canvas.repaintNow();
            canvas.serviceRepaints();
        }
    }

    /**
     * Runs once at start, in order: music and flags for the language loop, loadGame then saveGame
     * so a first run writes a full record of defaults and later runs rewrite what was read, sound
     * applied from the loaded setting, the six-second splash, all sounds, and a handoff that shows
     * state 0 and queues state 1.
     */
    public static void boot() {
        canvas.onTrackEnd(1);
        canvas.loadMusic("/s/1");
        rowSprites = canvas.loadImage(rowSprites, "/h/flag");
        chooseLanguage();
        rowSprites = canvas.releaseImage(rowSprites);
        canvas.updateViewport();
        loadGame();
        saveGame();
        if (soundOn == 0) {
            canvas.setSoundEnabled(0);
            canvas.onTrackEnd(0);
        }
        if (soundOn == 1) {
            canvas.setSoundEnabled(1);
            canvas.onTrackEnd(1);
        }
        loadSplashAssets();
        canvas.loadAllSounds();
        resumeState = 0;
        nextState = 1;
        state = 3;
    }

    /**
     * State 0 draws nothing; it is what the boot handoff shows until start() enters state 1.
     */
    public static void idle() {
    }

    /**
     * Loads the menu image set behind a loading bar at 10 and then 100 percent, switches to the
     * menus and starts looped music.
     */
    public static void showSplash() {
        state = -3;
        progress = 10;
        canvas.repaintNow();
        tileImage = canvas.loadImage(tileImage, "/h/ts");
        logoImage = canvas.loadImage(logoImage, "/h/g");
        smallFont = canvas.loadImage(smallFont, "/h/sf");
        bigFont = canvas.loadImage(bigFont, "/h/bigfont");
        arrowImage = canvas.loadImage(arrowImage, "/h/arrow");
        progress = 100;
        canvas.repaintNow();
        state = 1;
        canvas.playLooped();
        GameCanvas.reportMemory(4);
    }

    /**
     * Stops music and frees the menu image set that showSplash loaded.
     */
    public static void releaseAssets() {
        canvas.stopMusic();
        tileImage = canvas.releaseImage(tileImage);
        smallFont = canvas.releaseImage(smallFont);
        bigFont = canvas.releaseImage(bigFont);
        logoImage = canvas.releaseImage(logoImage);
        arrowImage = canvas.releaseImage(arrowImage);
    }

    /**
     * Shows the splash in two 3-second busy loops that repaint on every pass: progress runs 0 to
     * 25, then 25 to 100. Example: 1.5 s into the second loop gives 25 + 1500 * 75 / 3000 = 62, so
     * the large banner shows. The banners are released right after, so they only occupy memory
     * during the splash.
     */
    public static void loadSplashAssets() {
        canvas.serviceRepaints();
        bannerLarge = canvas.loadImage(bannerLarge, "/h/d");
        bannerMid = canvas.loadImage(bannerMid, "/h/8");
        bannerSmall = canvas.loadImage(bannerSmall, "/h/l");
        logoImage = canvas.loadImage(logoImage, "/h/g");
        progress = 0;
        state = -2;
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < 3000L) {
            progress = ((int) (System.currentTimeMillis() - start) * 25) / 3000;
            canvas.repaintNow();
        }
        start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < 3000L) {
            progress = 25 + ((int) (System.currentTimeMillis() - start) * 75) / 3000;
            canvas.repaintNow();
        }
        bannerSmall = canvas.releaseImage(bannerSmall);
        bannerMid = canvas.releaseImage(bannerMid);
        bannerLarge = canvas.releaseImage(bannerLarge);
        logoImage = canvas.releaseImage(logoImage);
    }

    /**
     * Completes the state-3 handoff: from the next frame update draws resumeState, and canvas.done
     * is set to 1.
     */
    public static void resumeGame() {
        state = resumeState;
        canvas.done = 1;
    }

    /**
     * Sets up play when state 2 is entered. With newGame nonzero the scene is rebuilt, the round
     * reset and the setup saved; holeIndex 19 gets its fixed start with club 13 and lie 3. Every
     * entry then loads the game image set, and if a menu overlay is open (subState 2) swaps
     * straight to the menu set so the overlay can draw.
     */
    public void reload(int newGame) {
        frameTimer = 0;
        if (newGame != 0) {
            canvas.updateViewport();
            RoundLogic.reset(canvas.scene);
        }
        if (holeIndex[currentPlayer] == 19) {
            if (RoundLogic.resetFlag == 1) {
                RoundLogic.overflowFlag = 1;
            }
            RoundLogic.loadShot(canvas.scene);
            clubIndex = 13;
            RoundLogic.lie = 3;
            RoundLogic.render(canvas.scene);
        }
        RoundLogic.prepare(canvas.scene);
        dragging = 0;
        popupOffset = 0;
        if (newGame != 0) {
            resetRound();
            // Only non-practice modes are remembered, so continuing after practice restores the
            // match type.
            if (selectedMode != 52 && selectedMode != 53) {
                lastMode = selectedMode;
            }
            saveGame();
        }
        loadGameImages();
        redraw = 0;
        if (subState == 2) {
            releaseBallImages();
            releaseGameImages();
            loadMenuImages();
        }
    }

    /**
     * Frees the aiming set. It also frees powerBarImage, which only loadBallImages loads, so
     * calling releaseBallImages and then this leaves no play image held.
     */
    public static void releaseGameImages() {
        smallFont = canvas.releaseImage(smallFont);
        bigFont = canvas.releaseImage(bigFont);
        swatchImage = canvas.releaseImage(swatchImage);
        clubs1Image = canvas.releaseImage(clubs1Image);
        clubs2Image = canvas.releaseImage(clubs2Image);
        clubs3Image = canvas.releaseImage(clubs3Image);
        cImage = canvas.releaseImage(cImage);
        windImage = canvas.releaseImage(windImage);
        panelImage = canvas.releaseImage(panelImage);
        powerBarImage = canvas.releaseImage(powerBarImage);
        gbImage = canvas.releaseImage(gbImage);
        bsImage = canvas.releaseImage(bsImage);
        pingImage = canvas.releaseImage(pingImage);
        birdieIcons = canvas.releaseImage(birdieIcons);
        fiImage = canvas.releaseImage(fiImage);
        holeImage = canvas.releaseImage(holeImage);
    }

    /**
     * Loads the aiming set: both fonts, club icons, wind arrow and panel, plus the gb, bs, fi and
     * hole images that loadBallImages also loads.
     */
    public static void loadGameImages() {
        smallFont = canvas.loadImage(smallFont, "/h/sf");
        bigFont = canvas.loadImage(bigFont, "/h/bigfont");
        swatchImage = canvas.loadImage(swatchImage, "/h/s");
        clubs1Image = canvas.loadImage(clubs1Image, "/h/clubs1");
        clubs2Image = canvas.loadImage(clubs2Image, "/h/clubs2");
        clubs3Image = canvas.loadImage(clubs3Image, "/h/clubs3");
        cImage = canvas.loadImage(cImage, "/h/c");
        windImage = canvas.loadImage(windImage, "/h/wa");
        panelImage = canvas.loadImage(panelImage, "/h/wc");
        gbImage = canvas.loadImage(gbImage, "/h/gb");
        bsImage = canvas.loadImage(bsImage, "/h/bs");
        pingImage = canvas.loadImage(pingImage, "/h/ping");
        birdieIcons = canvas.loadImage(birdieIcons, "/h/birdieicons");
        fiImage = canvas.loadImage(fiImage, "/h/fi");
        holeImage = canvas.loadImage(holeImage, "/h/hole");
    }

    /**
     * Loads the set used from the swing on: the ggImage animation sheet, the power bar and the
     * four images shared with the aiming set. It has no fonts and no panelImage, which is why
     * drawHud and drawMessage stop early when those are null.
     */
    public static void loadBallImages() {
        ggImage = canvas.loadImage(ggImage, "/h/gg");
        powerBarImage = canvas.loadImage(powerBarImage, "/h/powerbar");
        gbImage = canvas.loadImage(gbImage, "/h/gb");
        bsImage = canvas.loadImage(bsImage, "/h/bs");
        fiImage = canvas.loadImage(fiImage, "/h/fi");
        holeImage = canvas.loadImage(holeImage, "/h/hole");
    }

    public static void releaseBallImages() {
        ggImage = canvas.releaseImage(ggImage);
        powerBarImage = canvas.releaseImage(powerBarImage);
        gbImage = canvas.releaseImage(gbImage);
        bsImage = canvas.releaseImage(bsImage);
        fiImage = canvas.releaseImage(fiImage);
        holeImage = canvas.releaseImage(holeImage);
    }

    /**
     * Loads the menu set: both fonts, the backdrop tile, the logo and the page arrows.
     */
    public static void loadMenuImages() {
        smallFont = canvas.loadImage(smallFont, "/h/sf");
        bigFont = canvas.loadImage(bigFont, "/h/bigfont");
        tileImage = canvas.loadImage(tileImage, "/h/ts");
        logoImage = canvas.loadImage(logoImage, "/h/g");
        arrowImage = canvas.loadImage(arrowImage, "/h/arrow");
    }

    public static void releaseMenuImages() {
        smallFont = canvas.releaseImage(smallFont);
        bigFont = canvas.releaseImage(bigFont);
        tileImage = canvas.releaseImage(tileImage);
        logoImage = canvas.releaseImage(logoImage);
        arrowImage = canvas.releaseImage(arrowImage);
    }

    /**
     * Clears strokes only for players with isComputer 0. Players flagged 1 keep their generated
     * counts. Play starts in phase 0; only a match turns on the continue entry.
     */
    public static void resetRound() {
        canvas.setCamera(0, 0, 528, 160);
        stateTicks = 0;
        for (int i = 0; i < playerCount; i++) {
            if (isComputer[i] == 0) {
                strokeCounts[i] = 0;
            }
        }
        currentPlayer = 0;
        messageTimer = 0;
        phase = 0;
        if (selectedMode != 52 && selectedMode != 53) {
            menuPage = 1;
        }
    }

    /**
     * Frees all three image sets and RoundLogic's data when leaving play, then asks for garbage
     * collection.
     */
    public static void unloadAll() {
        canvas.serviceRepaints();
        releaseBallImages();
        releaseGameImages();
        releaseMenuImages();
        RoundLogic.release();
        System.gc();
    }

    /**
     * Fills the screen and tiles the backdrop over a 768-pixel square. x moves right and y moves
     * up by 2 pixels a frame, wrapping every 256 so the pattern loops, and every other row is
     * shifted 64 pixels to stagger the tiles.
     */
    public static void drawBackdrop() {
        canvas.fillRect(0, 0, canvas.screenWidth, canvas.screenHeight, -13732285);
        for (int row = -384; row < 384; row += 128) {
            for (int col = -384; col < 384; col += 128) {
                canvas.drawImage(tileImage, ((stateTicks << 1) & 255) + col + ((row / 128) & 1) * 64, ((-stateTicks << 1) & 255) + row);
            }
        }
        // Screens 8, 11, 13 and 18 place text near the top, so they go without the logo.
        if (screen != 11 && screen != 8 && screen != 13 && screen != 18) {
            canvas.drawImage(logoImage, (canvas.viewWidth - logoImage.width) >> 1, 10);
        }
    }

    /**
     * Draws one menu frame in state 1. matchOver and redraw are reset so the next play session has
     * no decided match and rebuilds its scene. The backdrop comes first except on screen 8, which
     * draws its own; then the screen's handler runs; then keys 19 and 20 move cursor, clamped to 0
     * to itemCount - 1 with the count the handler's drawMenu just set.
     */
    public static void drawScreen() {
        matchOver = 0;
        redraw = 1;
        if (screen != 8) {
            drawBackdrop();
        }
        if (screen == 0) {
            drawMainMenu();
        } else if (screen == 3) {
            drawModeMenu();
        } else if (screen == 2) {
            drawPlayerCountMenu();
        } else if (screen == 4) {
            drawPracticeMenu();
        } else if (screen == 5) {
            drawRecords();
        } else if (screen == 6) {
            drawOptions();
        } else if (screen == 7) {
            drawQuitPrompt();
        } else if (screen == 8) {
            drawHelp();
        } else if (screen == 9) {
            startPlay();
        } else if (screen == 10) {
            drawDifficultyMenu();
        } else if (screen == 11) {
            drawInstructions();
        } else if (screen == 12) {
            drawGameMenu();
        } else if (screen == 16) {
            drawConfirm();
        } else if (screen == 17) {
            drawContinuePrompt();
        } else if (screen == 15) {
            drawNameEntry();
        } else if (screen == 19) {
            drawPause();
        }
        if (GameCanvas.keysPressed[19] != 0) {
            cursor--;
        }
        if (GameCanvas.keysPressed[20] != 0) {
            cursor++;
        }
        if (cursor < 0) {
            cursor = 0;
        }
        if (cursor == itemCount) {
            cursor = itemCount - 1;
        }
    }

    /**
     * Main menu. Page 0 rows open the format menu, practice, records, options and quit (screens 3,
     * 4, 5, 6, 7). Page 1 puts the continue prompt (screen 17) and the new-game warning (screen
     * 16) ahead of practice, records, options and quit.
     */
    public static void drawMainMenu() {
        if (menuPage == 0) {
            drawMenu(TextBundle.mainMenuTexts, canvas.viewHeight - TextBundle.mainMenuTexts.length * 16);
        }
        if (menuPage == 1) {
            drawMenu(TextBundle.continueMenuTexts, canvas.viewHeight - TextBundle.continueMenuTexts.length * 16);
        }
        if (GameCanvas.keysPressed[18] != 0) {
            GameCanvas.keysPressed[18] = 0;
            if (menuPage == 0) {
                if (cursor == 0) {
                    screen = 3;
                    cursor = 0;
                }
                if (cursor == 1) {
                    screen = 4;
                    cursor = 0;
                }
                if (cursor == 2) {
                    screen = 5;
                    cursor = 0;
                    selection = 0;
                }
                if (cursor == 3) {
                    screen = 6;
                    cursor = 0;
                }
                if (cursor == 4) {
                    screen = 7;
                    cursor = 0;
                }
            } else if (menuPage == 1) {
                if (cursor == 0) {
                    // The save is read again so the prompt shows and restores the stored match
                    // rather than whatever is in memory.
                    loadGame();
                    screen = 17;
                    cursor = 0;
                }
                if (cursor == 1) {
                    screen = 16;
                    cursor = 0;
                }
                if (cursor == 2) {
                    screen = 4;
                    cursor = 0;
                }
                if (cursor == 3) {
                    screen = 5;
                    cursor = 0;
                    selection = 0;
                }
                if (cursor == 4) {
                    screen = 6;
                    cursor = 0;
                }
                if (cursor == 5) {
                    screen = 7;
                    cursor = 0;
                }
            }
        }
    }

    /**
     * Chooses the player count for the format in courseMode. Stroke play offers 1 to 4 players on
     * rows 0 to 3, skins 2 to 4 on rows 0 to 2, and modes 51 and 53 offer 2 or 4 so that teams are
     * pairs. One player gets selectedMode 50, more get 51, and every choice clears the bar markers
     * and opens name entry.
     */
    public static void drawPlayerCountMenu() {
        int options = 4;
        if (courseMode != 51 && courseMode != 53) {
            if (courseMode == 52) {
                drawMenu(TextBundle.skinsPlayerTexts, canvas.viewHeight - TextBundle.skinsPlayerTexts.length * 16);
                options = 3;
            } else {
                drawMenu(TextBundle.playerCountTexts, canvas.viewHeight - TextBundle.playerCountTexts.length * 16);
            }
        } else {
            drawMenu(TextBundle.teamPlayerTexts, canvas.viewHeight - TextBundle.teamPlayerTexts.length * 16);
            options = 2;
        }
        returnState = 2;
        if (GameCanvas.keysPressed[17] != 0) {
            screen = 3;
            cursor = 0;
        }
        if (GameCanvas.keysPressed[18] != 0) {
            GameCanvas.keysPressed[18] = 0;
            if (cursor == 0) {
                powerBar = 0;
                markerA = -1;
                markerB = -1;
                if (options == 4) {
                    lastMode = 50;
                    selectedMode = 50;
                    playerCount = 1;
                    activePlayers = 1;
                } else {
                    lastMode = 51;
                    selectedMode = 51;
                    playerCount = 2;
                    activePlayers = 2;
                }
                screen = 15;
            }
            if (cursor == 1) {
                powerBar = 0;
                markerA = -1;
                markerB = -1;
                if (options == 4) {
                    lastMode = 51;
                    selectedMode = 51;
                    playerCount = 2;
                    activePlayers = 2;
                } else {
                    lastMode = 51;
                    selectedMode = 51;
                    playerCount = 3;
                    activePlayers = 3;
                }
                if (courseMode == 51 || courseMode == 53) {
                    lastMode = 51;
                    selectedMode = 51;
                    playerCount = 4;
                    activePlayers = 4;
                }
                screen = 15;
            }
            if (cursor == 2) {
                powerBar = 0;
                markerA = -1;
                markerB = -1;
                if (options == 4) {
                    lastMode = 51;
                    selectedMode = 51;
                    playerCount = 3;
                    activePlayers = 3;
                } else {
                    lastMode = 51;
                    selectedMode = 51;
                    playerCount = 4;
                    activePlayers = 4;
                }
                screen = 15;
            }
            if (cursor == 3) {
                powerBar = 0;
                markerA = -1;
                markerB = -1;
                lastMode = 51;
                selectedMode = 51;
                playerCount = 4;
                activePlayers = 4;
                screen = 15;
            }
            if (cursor == options) {
                screen = 3;
                cursor = 0;
            }
            // Any select on this screen, even on the back row, restarts every player at hole 0
            // with that hole's length and no strokes.
            holeNumber = 0;
            for (int i = 0; i < 4; i++) {
                holeIndex[i] = 0;
                distances[i] = LookupTables.holeLengths[holeIndex[i]];
                strokeCounts[i] = 0;
            }
        }
        // start positions are stored in 24.8 fixed point
        aimPoints[0][0] = courseData[0][0] << 8;
        aimPoints[0][1] = courseData[0][1] << 8;
        aimPoints[1][0] = courseData[0][0] << 8;
        aimPoints[1][1] = courseData[0][1] << 8;
        aimPoints[2][0] = courseData[0][0] << 8;
        aimPoints[2][1] = courseData[0][1] << 8;
        aimPoints[3][0] = courseData[0][0] << 8;
        aimPoints[3][1] = courseData[0][1] << 8;
        // Recomputed every frame from playerCount, so the pot matches the count finally chosen.
        if (courseMode == 52) {
            pot = potStake * playerCount;
        }
    }

    /**
     * Picks the scoring format: row 0 match play (51), row 1 points (53), row 2 stroke play (50),
     * row 3 skins (52, which also clears all winnings), row 4 back to the main menu.
     */
    public static void drawModeMenu() {
        drawMenu(TextBundle.modeTexts, canvas.viewHeight - TextBundle.modeTexts.length * 16);
        phase = 0;
        if (GameCanvas.keysPressed[17] != 0) {
            screen = 0;
            cursor = 0;
        }
        if (GameCanvas.keysPressed[18] != 0) {
            if (cursor == 0) {
                screen = 2;
                courseMode = 51;
                cursor = 0;
            }
            if (cursor == 1) {
                screen = 2;
                courseMode = 53;
                cursor = 0;
            }
            if (cursor == 2) {
                screen = 2;
                courseMode = 50;
                cursor = 0;
            }
            if (cursor == 3) {
                screen = 2;
                courseMode = 52;
                cursor = 0;
                winnings[3] = winnings[2] = winnings[1] = winnings[0] = 0;
            }
            if (cursor == 4) {
                screen = 0;
                cursor = 0;
            }
        }
    }

    /**
     * Practice menu. The live match setup is copied into the saved* fields every frame until a
     * practice mode replaces it; saveGame writes that copy while practice runs.
     */
    public static void drawPracticeMenu() {
        drawMenu(TextBundle.practiceModeTexts, canvas.viewHeight - TextBundle.practiceModeTexts.length * 16);
        if (GameCanvas.keysPressed[17] != 0) {
            screen = 0;
            cursor = 0;
        }
        if (selectedMode != 52 && selectedMode != 53) {
            savedLastMode = lastMode;
            savedPlayerCount = playerCount;
            savedHoleNumber = holeNumber;
            savedHoleIndex = holeIndex[0];
            savedCourseMode = courseMode;
        }
        if (GameCanvas.keysPressed[18] != 0) {
            GameCanvas.keysPressed[18] = 0;
            // Row 0 starts selectedMode 52 for one player at hole index 18 with that entry's
            // length, clears the practice statistics, and hands off to state 2 through reload.
            if (cursor == 0) {
                resumeState = 1;
                nextState = 2;
                state = 3;
                powerBar = 0;
                markerA = -1;
                markerB = -1;
                playerCount = 1;
                selectedMode = 52;
                subState = 0;
                resumeState = 1;
                nextState = 2;
                state = 3;
                powerBar = 0;
                markerA = -1;
                markerB = -1;
                holeNumber = 0;
                holeIndex[0] = 18;
                holeIndex[1] = 18;
                holeIndex[2] = 18;
                holeIndex[3] = 18;
                sumShots = 0;
                birdies = 0;
                chipIns = 0;
                distances[0] = LookupTables.holeLengths[holeIndex[0]];
                distances[1] = LookupTables.holeLengths[holeIndex[1]];
                distances[2] = LookupTables.holeLengths[holeIndex[2]];
                distances[3] = LookupTables.holeLengths[holeIndex[3]];
                playerCount = 1;
                activePlayers = 1;
                subState = 0;
            }
            // Row 1 starts selectedMode 53 at hole index 19 with a remaining distance of 99;
            // reload then gives that index its fixed start with club 13 on lie 3.
            if (cursor == 1) {
                resumeState = 1;
                nextState = 2;
                state = 3;
                powerBar = 0;
                markerA = -1;
                markerB = -1;
                distances[0] = 99;
                holeIndex[0] = 19;
                holeIndex[1] = 19;
                holeIndex[2] = 19;
                holeIndex[3] = 19;
                sumShots = 0;
                birdies = 0;
                chipIns = 0;
                playerCount = 1;
                selectedMode = 53;
                subState = 0;
            }
            if (cursor == 2) {
                screen = 0;
                cursor = 0;
            }
        }
    }

    /**
     * Browses 19 records: pages 0 to 17 are holes, compared with LookupTables.holePars, and page
     * 18 shows the best round total as a plain number. Example: a best of 3 on a par 4 prints 1
     * followed by underParWord. Keys 21 and 22 turn pages; select or back return to the main menu.
     */
    public static void drawRecords() {
        if (GameCanvas.keysPressed[21] != 0) {
            selection--;
        }
        if (GameCanvas.keysPressed[22] != 0) {
            selection++;
        }
        int holes = 19;
        if (selection >= holes) {
            selection = holes - 1;
        }
        if (selection < 0) {
            selection = 0;
        }
        if (arrowImage != null) {
            if (selection != 0) {
                canvas.drawRegion(arrowImage, 4, (canvas.screenHeight >> 1) - 4 - arrowImage.height, arrowImage.width, arrowImage.height, 0, 0, 0);
            }
            if (selection != holes - 1) {
                canvas.drawRegion(arrowImage, canvas.screenWidth - 4 - arrowImage.width, (canvas.screenHeight >> 1) - 4 - arrowImage.height, arrowImage.width, arrowImage.height, 0, 0, 1);
            }
        }
        if (selection == holes - 1) {
            drawTextById(TextBundle.recordTotalText, 2, 108, 1, 1);
        } else {
            drawText(new StringBuffer().append(TextBundle.mainTexts[TextBundle.holeWord]).append(" ").append(selection + 1).toString(), 2, 108, 1, 1);
        }
        if (selection == holes - 1) {
            drawText(new StringBuffer().append("").append(bestScores[selection]).toString(), 2, 120, 1, 1);
        } else if (bestScores[selection] == LookupTables.holePars[selection]) {
            drawTextById(TextBundle.parText, 2, 120, 1, 1);
        } else if (bestScores[selection] > LookupTables.holePars[selection]) {
            drawText(new StringBuffer().append("").append(bestScores[selection] - LookupTables.holePars[selection]).append(" ").append(TextBundle.mainTexts[TextBundle.overParWord]).toString(), 2, 120, 1, 1);
        } else if (bestScores[selection] < LookupTables.holePars[selection]) {
            drawText(new StringBuffer().append("").append(LookupTables.holePars[selection] - bestScores[selection]).append(" ").append(TextBundle.mainTexts[TextBundle.underParWord]).toString(), 2, 120, 1, 1);
        }
        drawText(recordHolders[selection], 2, 132, 1, 1);
        if (GameCanvas.keysPressed[18] != 0) {
            screen = 0;
            cursor = 0;
        }
        if (GameCanvas.keysPressed[17] != 0) {
            screen = 0;
            cursor = 0;
        }
    }

    /**
     * Each difficulty row saves at once and stays on this screen; drawMenu marks the row equal to
     * difficulty with dashes because screen is 10.
     */
    public static void drawDifficultyMenu() {
        drawMenu(TextBundle.difficultyTexts, canvas.viewHeight - TextBundle.difficultyTexts.length * 16);
        if (GameCanvas.keysPressed[17] != 0) {
            screen = 6;
            cursor = 0;
        }
        if (GameCanvas.keysPressed[18] != 0) {
            GameCanvas.keysPressed[18] = 0;
            if (cursor == 0) {
                difficulty = 0;
                saveGame();
            }
            if (cursor == 1) {
                difficulty = 1;
                saveGame();
            }
            if (cursor == 2) {
                difficulty = 2;
                saveGame();
            }
            if (cursor == 3) {
                screen = 6;
                cursor = 0;
            }
        }
    }

    /**
     * Screen 9 goes straight to play: the handoff keeps state 1 and queues state 2 for start().
     */
    public static void startPlay() {
        resumeState = 1;
        nextState = 2;
        state = 3;
        cursor = 0;
    }

    /**
     * Options: row 0 difficulty (screen 10), row 1 sound, row 2 instructions (11), row 3 help (8),
     * row 4 back. Turning sound off stops the music before disabling output; turning it on enables
     * output first and then restarts the looped music.
     */
    public static void drawOptions() {
        if (soundOn == 0) {
            drawMenu(TextBundle.optionTexts, canvas.viewHeight - TextBundle.optionTexts.length * 16);
        } else {
            drawMenu(TextBundle.optionSoundTexts, canvas.viewHeight - TextBundle.optionSoundTexts.length * 16);
        }
        if (GameCanvas.keysPressed[17] != 0) {
            screen = 0;
            cursor = 0;
        }
        if (GameCanvas.keysPressed[18] != 0) {
            GameCanvas.keysPressed[18] = 0;
            if (cursor == 0) {
                screen = 10;
                selection = 0;
            }
            if (cursor == 1) {
                soundOn = soundOn ^ 1;
                saveGame();
                if (soundOn == 0) {
                    canvas.stopMusic();
                }
                if (soundOn == 0) {
                    canvas.setSoundEnabled(0);
                    canvas.onTrackEnd(0);
                }
                if (soundOn == 1) {
                    canvas.setSoundEnabled(1);
                    canvas.onTrackEnd(1);
                }
                if (soundOn == 1) {
                    canvas.playLooped();
                }
            }
            if (cursor == 2) {
                screen = 11;
                selection = 0;
            }
            if (cursor == 3) {
                screen = 8;
                selection = 0;
            }
            if (cursor == 4) {
                screen = 0;
                cursor = 0;
            }
        }
    }

    /**
     * Yes/no prompt used from the menus (screen 7) and from play (subState 3). Row 1 is yes: in
     * menus it sets canvas.done and canvas.go; in play it hands off back to state 1 at the main
     * menu. No or back returns to the main menu, or in play to the game menu overlay.
     */
    public static void drawQuitPrompt() {
        drawBackdrop();
        drawMenu(TextBundle.noYesTexts, (canvas.viewHeight >> 1) + 12);
        drawTextById(TextBundle.quitPromptText, 2, (canvas.viewHeight >> 1) - 24, 1, 1);
        // In play drawScreen is not called, so this prompt moves and clamps its own cursor.
        if (GameCanvas.keysPressed[19] != 0) {
            cursor--;
        }
        if (GameCanvas.keysPressed[20] != 0) {
            cursor++;
        }
        if (cursor < 0) {
            cursor = 0;
        }
        if (cursor == itemCount) {
            cursor = itemCount - 1;
        }
        if (GameCanvas.keysPressed[18] != 0) {
            GameCanvas.keysPressed[18] = 0;
            if (cursor == 1) {
                if (state == 1) {
                    canvas.done = 1;
                    canvas.go = 1;
                } else if (state == 2) {
                    resumeState = 2;
                    nextState = 1;
                    screen = 0;
                    cursor = 0;
                    state = 3;
                }
            } else if (state == 1) {
                screen = 0;
            } else if (state == 2) {
                subState = 2;
            }
        }
        if (GameCanvas.keysPressed[17] != 0) {
            if (state == 2) {
                subState = 2;
            } else {
                screen = 0;
                cursor = 0;
            }
        }
    }

    /**
     * Pauses. During play it swaps to the menu image set and opens the game menu overlay. In menus
     * it remembers the current screen, keeping the first one if already paused, and shows the
     * pause screen.
     */
    public static void handlePause() {
        if (state == 2 && subState == 0) {
            releaseBallImages();
            releaseGameImages();
            loadMenuImages();
            subState = 2;
        }
        if (state == 1) {
            if (screen != 19) {
                prevScreen = screen;
            }
            screen = 19;
        }
    }

    /**
     * Select returns to the remembered screen and restarts the looped music if sound is on.
     */
    public static void drawPause() {
        drawBackdrop();
        drawTextById(TextBundle.pausedText, 2, (canvas.viewHeight >> 1) - 24, 1, 1);
        drawMenu(TextBundle.pauseTexts, (canvas.viewHeight >> 1) + 12);
        if (GameCanvas.keysPressed[18] != 0) {
            screen = prevScreen;
            cursor = 0;
            if (soundOn == 1) {
                canvas.playLooped();
            }
        }
    }

    /**
     * Pages of 12 lines from TextBundle.instructionTexts, turned with keys 21 and 22; an arrow
     * shows on each side that has another page. Select or back returns to options.
     */
    public static void drawInstructions() {
        drawBackdrop();
        if (GameCanvas.keysPressed[21] != 0) {
            selection--;
        }
        if (GameCanvas.keysPressed[22] != 0) {
            selection++;
        }
        int count = TextBundle.instructionTexts.length;
        if (selection >= count) {
            selection = count - 1;
        }
        if (selection < 0) {
            selection = 0;
        }
        if (arrowImage != null) {
            if (selection != 0) {
                canvas.drawRegion(arrowImage, 4, 4, arrowImage.width, arrowImage.height, 0, 0, 0);
            }
            if (selection != count - 1) {
                canvas.drawRegion(arrowImage, canvas.screenWidth - 4 - arrowImage.width, 4, arrowImage.width, arrowImage.height, 0, 0, 1);
            }
        }
        for (int row = 0; row < 12; row++) {
            drawText(TextBundle.instructionTexts[selection][row], 2, 12 * (row + 2) + 0, 1, 1);
        }
        if (GameCanvas.keysPressed[18] != 0) {
            screen = 6;
            cursor = 0;
        }
        if (GameCanvas.keysPressed[17] != 0) {
            screen = 6;
            cursor = 0;
        }
    }

    /**
     * Shows the saved match's format, player count and hole and asks whether to continue.
     * Single-player saves show holeIndex[0] + 1, multi-player saves holeNumber + 1.
     */
    public static void drawContinuePrompt() {
        drawMenu(TextBundle.noYesTexts, canvas.viewHeight - TextBundle.noYesTexts.length * 16);
        drawTextById(TextBundle.continueText, 2, (canvas.viewHeight >> 1) - 24, 1, 1);
        if (courseMode == 51) {
            drawTextById(TextBundle.matchPlayText, 2, (canvas.viewHeight >> 1) - 12, 1, 1);
        } else if (courseMode == 50) {
            drawTextById(TextBundle.strokePlayText, 2, (canvas.viewHeight >> 1) - 12, 1, 1);
        } else if (courseMode == 53) {
            drawTextById(TextBundle.stablefordText, 2, (canvas.viewHeight >> 1) - 12, 1, 1);
        } else {
            drawTextById(TextBundle.skinsText, 2, (canvas.viewHeight >> 1) - 12, 1, 1);
        }
        drawText(new StringBuffer().append(TextBundle.mainTexts[TextBundle.playersLabel]).append(playerCount).toString(), 2, (canvas.viewHeight >> 1) + 0, 1, 1);
        if (playerCount == 1) {
            drawText(new StringBuffer().append(TextBundle.mainTexts[TextBundle.holeLabel]).append(holeIndex[0] + 1).toString(), 2, (canvas.viewHeight >> 1) + 12, 1, 1);
        } else {
            drawText(new StringBuffer().append(TextBundle.mainTexts[TextBundle.holeLabel]).append(holeNumber + 1).toString(), 2, (canvas.viewHeight >> 1) + 12, 1, 1);
        }
        if (GameCanvas.keysPressed[19] != 0) {
            cursor--;
        }
        if (GameCanvas.keysPressed[20] != 0) {
            cursor++;
        }
        if (cursor < 0) {
            cursor = 0;
        }
        if (cursor == itemCount) {
            cursor = itemCount - 1;
        }
        if (GameCanvas.keysPressed[18] != 0) {
            GameCanvas.keysPressed[18] = 0;
            // Yes restores selectedMode from the save. A multi-player match puts every ball on the
            // saved hole's start point and every player on that hole; cap is 18 whenever
            // holeNumber is below 18, so the start is courseData[holeNumber]. Play then starts
            // through the handoff with a fresh bar.
            if (cursor == 1) {
                selectedMode = lastMode;
                if (selectedMode == 51) {
                    int cap = 200;
                    if (holeNumber < 18) {
                        cap = 18;
                    }
                    aimPoints[3][0] = aimPoints[2][0] = aimPoints[1][0] = aimPoints[0][0] = courseData[holeNumber % cap][0] << 8;
                    aimPoints[3][1] = aimPoints[2][1] = aimPoints[1][1] = aimPoints[0][1] = courseData[holeNumber % cap][1] << 8;
                    holeIndex[3] = holeIndex[2] = holeIndex[1] = holeIndex[0] = holeNumber;
                    for (int i = 0; i < 4; i++) {
                        // Players flagged isComputer 1 get their score for the resumed hole at once
                        // and are marked finished, as at the start of every hole.
                        if (isComputer[i] == 1) {
                            holeIndex[i] = holeNumber + 1;
                            scores[i][holeNumber] = strokeCounts[i] = LookupTables.holePars[holeNumber] + randomOffsets[difficulty][nextRandom() & 7];
                            distances[i] = 0;
                        }
                    }
                }
                resumeState = 1;
                nextState = 2;
                state = 3;
                powerBar = 0;
                markerA = -1;
                markerB = -1;
                subState = 0;
            } else {
                screen = 0;
                cursor = 0;
            }
        }
        if (GameCanvas.keysPressed[17] != 0) {
            screen = 0;
            cursor = 0;
        }
    }

    /**
     * Warns that a new game replaces the saved one; yes opens the format menu, no or back returns
     * to the main menu.
     */
    public static void drawConfirm() {
        drawMenu(TextBundle.noYesTexts, canvas.viewHeight - TextBundle.noYesTexts.length * 16);
        drawTextById(TextBundle.newGameWarningText, 2, (canvas.viewHeight >> 1) - 12, 1, 1);
        if (GameCanvas.keysPressed[19] != 0) {
            cursor--;
        }
        if (GameCanvas.keysPressed[20] != 0) {
            cursor++;
        }
        if (cursor < 0) {
            cursor = 0;
        }
        if (cursor == itemCount) {
            cursor = itemCount - 1;
        }
        if (GameCanvas.keysPressed[18] != 0) {
            GameCanvas.keysPressed[18] = 0;
            if (cursor == 1) {
                screen = 3;
                cursor = 0;
            } else {
                screen = 0;
                cursor = 0;
            }
        }
        if (GameCanvas.keysPressed[17] != 0) {
            screen = 0;
            cursor = 0;
        }
    }

    /**
     * Help pages work like the instructions, but select and back return to the game menu (screen
     * 12) when opened from play and to options otherwise.
     */
    public static void drawHelp() {
        drawBackdrop();
        if (GameCanvas.keysPressed[21] != 0) {
            selection--;
        }
        if (GameCanvas.keysPressed[22] != 0) {
            selection++;
        }
        int count = TextBundle.helpTexts.length;
        if (selection >= count) {
            selection = count - 1;
        }
        if (selection < 0) {
            selection = 0;
        }
        if (arrowImage != null) {
            if (selection != 0) {
                canvas.drawRegion(arrowImage, 4, 4, arrowImage.width, arrowImage.height, 0, 0, 0);
            }
            if (selection != count - 1) {
                canvas.drawRegion(arrowImage, canvas.screenWidth - 4 - arrowImage.width, 4, arrowImage.width, arrowImage.height, 0, 0, 1);
            }
        }
        for (int row = 0; row < 12; row++) {
            drawText(TextBundle.helpTexts[selection][row], 2, 12 * (row + 2) + 0, 1, 1);
        }
        if (GameCanvas.keysPressed[18] != 0) {
            if (subState == 2) {
                screen = 12;
            } else {
                screen = 6;
            }
            cursor = 0;
        }
        if (GameCanvas.keysPressed[17] != 0) {
            if (subState == 2) {
                screen = 12;
            } else {
                screen = 6;
            }
            cursor = 0;
        }
    }

    /**
     * Draws one player's or one team's 18-hole card: yardage, par, a result icon and the score,
     * points or match result per hole, then a summary. Up and down scroll by 14-pixel rows, left
     * and right change page. Select or back leaves: to the game menu while play goes on, otherwise
     * to the main menu, recording a new best round when it qualifies.
     */
    public static void drawScorecard() {
        int rowHeight = 14;
        int totalScore = 0;
        int parTotal = 0;
        int pageStep = 1;
        int holesWon = 0;
        int holesLost = 0;
        String[] displayNames = new String[4];
        drawBackdrop();
        listOffset = -((listIndex + 1) * rowHeight);
        // Team pages step by 2, so only pages 0 and 2 are shown. Those rows hold the team results
        // written by nextTurn; a card opened at player 2 or 4 shows that player's team page.
        if (playerCount == 4 && (courseMode == 51 || courseMode == 53)) {
            pageStep = 2;
        }
        // Rounds an odd page down to its team's first member; example: page 3 becomes 2.
        pageIndex -= pageIndex % pageStep;
        if (arrowImage != null && playerCount > 1) {
            if (pageIndex != 0) {
                canvas.drawRegion(arrowImage, 4, listOffset + 50 - arrowImage.height - 8, arrowImage.width, arrowImage.height, 0, 0, 0);
            }
            if (pageIndex + pageStep < playerCount) {
                canvas.drawRegion(arrowImage, canvas.screenWidth - 4 - arrowImage.width, listOffset + 50 - arrowImage.height - 8, arrowImage.width, arrowImage.height, 0, 0, 1);
            }
        }
        prevPage = pageIndex;
        if (GameCanvas.keysPressed[21] != 0) {
            pageIndex -= pageStep;
            listIndex = 0;
        }
        if (GameCanvas.keysPressed[22] != 0) {
            pageIndex += pageStep;
            listIndex = 0;
        }
        // A step past either end puts the page back to prevPage, so paging stops at the first and
        // last card.
        if (pageIndex < 0) {
            pageIndex = prevPage;
        }
        if (pageIndex > playerCount - 1) {
            pageIndex = prevPage;
        }
        // Centres a 170-pixel card: (viewWidth - 170) >> 1, which is 3 on a 176-pixel view.
        int cardX = canvas.viewWidth - 50 - 120 >> 1;
        for (int i = 0; i < 4; i++) {
            if (isComputer[i] == 0) {
                displayNames[i] = new StringBuffer().append("").append(playerNames[i].trim()).toString();
            } else {
                displayNames[i] = new StringBuffer().append(TextBundle.mainTexts[TextBundle.playerPrefix]).append(i + 1).toString();
            }
        }
        // Team pages name both partners, pageIndex and the next player; other pages name one
        // player.
        if (pageStep == 2) {
            drawText(new StringBuffer().append(TextBundle.mainTexts[TextBundle.teamPrefix]).append(" ").append((pageIndex >> 1) + 1).append(": ").append(displayNames[pageIndex]).append(" + ").append(displayNames[pageIndex + 1]).toString(), cardX + 10, 50 + listOffset, 0, 1);
        } else {
            drawText(new StringBuffer().append(TextBundle.mainTexts[TextBundle.scorecardPrefix]).append(displayNames[pageIndex]).toString(), cardX + 10, 50 + listOffset, 0, 1);
        }
        // Rules above and below the column headings. Every y on the card is the screen middle plus
        // listOffset, so the whole card scrolls together.
        canvas.fillRect(4, (canvas.viewHeight >> 1) + listOffset - 1 - 25 - 10 + 7 - 4, canvas.screenWidth - 8, 1, -1128448);
        canvas.fillRect(4, (canvas.viewHeight >> 1) + listOffset - 1 - 25 - 10 + 7 + 12, canvas.screenWidth - 8, 1, -1128448);
        drawTextById(TextBundle.holeWord, cardX + 10, (canvas.viewHeight >> 1) + listOffset - 1 - 25 - 10 + 7, 0, 1);
        drawTextById(TextBundle.distanceHeader, cardX + 20 + 30, (canvas.viewHeight >> 1) + listOffset - 1 - 25 - 10 + 7, 0, 1);
        drawTextById(TextBundle.parText, cardX + 30 + 60, (canvas.viewHeight >> 1) + listOffset - 1 - 25 - 10 + 7, 0, 1);
        String headerText = TextBundle.mainTexts[TextBundle.scoreHeader];
        if (courseMode == 51 || courseMode == 53) {
            headerText = TextBundle.mainTexts[TextBundle.pointsWord];
        }
        drawText(headerText, cardX + 40 + 90, (canvas.viewHeight >> 1) + listOffset - 1 - 25 - 10 + 7, 0, 1);
        for (int hole = 0; hole < 18; hole++) {
            drawText(new StringBuffer().append("").append(hole + 1).toString(), cardX + 10 + 10, (canvas.viewHeight >> 1) + hole * rowHeight + listOffset - 1 + 9, 0, 1);
            // The yardage column is holeLengths * 90 / 100; a length of 400 shows as 360.
            drawText(new StringBuffer().append("").append(LookupTables.holeLengths[hole] * 90 / 100).toString(), cardX + 20 + 30 + 0, (canvas.viewHeight >> 1) + hole * rowHeight + listOffset - 1 + 9, 0, 1);
            drawText(new StringBuffer().append("").append(LookupTables.holePars[hole]).toString(), cardX + 30 + 60 + 10 - 8, (canvas.viewHeight >> 1) + hole * rowHeight + listOffset - 1 + 9, 0, 1);
            parTotal += LookupTables.holePars[hole];
            // Picks a 24-pixel cell in birdieIcons: 0 for one under par, 2 for two under, 3 for
            // three under, 1 for any score over par, and 4 for par or anything further under.
            int iconRow = 4;
            if (scores[pageIndex][hole] - LookupTables.holePars[hole] == -1) {
                iconRow = 0;
            }
            if (scores[pageIndex][hole] - LookupTables.holePars[hole] == -2) {
                iconRow = 2;
            }
            if (scores[pageIndex][hole] - LookupTables.holePars[hole] == -3) {
                iconRow = 3;
            }
            if (scores[pageIndex][hole] - LookupTables.holePars[hole] > 0) {
                iconRow = 1;
            }
            // Single-player cards fill holes below holeIndex[0]; multi-player cards fill holes
            // below holeNumber, the holes the whole group has finished.
            if (selectedMode == 50) {
                if (hole < holeIndex[0]) {
                    if (courseMode == 53) {
                        drawText(new StringBuffer().append("").append(points[pageIndex][hole]).toString(), cardX + 40 + 90 + 5, (canvas.viewHeight >> 1) + hole * rowHeight + listOffset - 1 + 9, 0, 1);
                        totalScore += points[pageIndex][hole];
                    } else {
                        drawText(new StringBuffer().append("").append(scores[pageIndex][hole]).toString(), cardX + 40 + 90 + 5, (canvas.viewHeight >> 1) + hole * rowHeight + listOffset - 1 + 9, 0, 1);
                        totalScore += scores[pageIndex][hole];
                    }
                    canvas.drawRegion(birdieIcons, cardX + 40 + 90 + 5 - 28, (canvas.viewHeight >> 1) + hole * rowHeight + listOffset - 1 + 9 - 8, 24, 24, iconRow * 24, 0, 0);
                }
            } else if (selectedMode == 51 && hole < holeNumber) {
                if (courseMode == 53) {
                    drawText(new StringBuffer().append("").append(points[pageIndex][hole]).toString(), cardX + 40 + 90 + 5, (canvas.viewHeight >> 1) + hole * rowHeight + listOffset - 1 + 9, 0, 1);
                    totalScore += points[pageIndex][hole];
                } else if (courseMode == 51) {
                    // Match play shows +, - or 0 per hole and counts the holes won and lost for
                    // the card's player or team.
                    String diffText = "0";
                    if (scoreDiffs[pageIndex][hole] < 0) {
                        diffText = "-";
                        holesLost++;
                    }
                    if (scoreDiffs[pageIndex][hole] > 0) {
                        diffText = "+";
                        holesWon++;
                    }
                    drawText(diffText, cardX + 40 + 90 + 5, (canvas.viewHeight >> 1) + hole * rowHeight + listOffset - 1 + 9, 0, 1);
                    totalScore += scoreDiffs[pageIndex][hole];
                } else {
                    drawText(new StringBuffer().append("").append(scores[pageIndex][hole]).toString(), cardX + 40 + 90 + 5, (canvas.viewHeight >> 1) + hole * rowHeight + listOffset - 1 + 9, 0, 1);
                    totalScore += scores[pageIndex][hole];
                }
                canvas.drawRegion(birdieIcons, cardX + 40 + 90 + 5 - 28, (canvas.viewHeight >> 1) + hole * rowHeight + listOffset - 1 + 9 - 8, 24, 24, iconRow * 24, 0, 0);
            }
        }
        int summaryRow = 19;
        canvas.fillRect(4, (canvas.viewHeight >> 1) + summaryRow * rowHeight + listOffset - 1 + 9 - 6, canvas.screenWidth - 8, 1, -1128448);
        // Match play states the total as all square, N down or N up; other formats show the plain
        // sum. Either total is shifted left by its width minus the width of pointsWord, so its
        // right edge lines up with where the header word would end.
        if (courseMode == 51) {
            String totalText = new StringBuffer().append(TextBundle.mainTexts[TextBundle.totalPrefix]).append(TextBundle.mainTexts[TextBundle.allSquareTotal]).toString();
            if (totalScore < 0) {
                totalText = new StringBuffer().append(TextBundle.mainTexts[TextBundle.totalPrefix]).append(absValue(totalScore)).append(TextBundle.mainTexts[TextBundle.downSuffix]).toString();
            }
            if (totalScore > 0) {
                totalText = new StringBuffer().append(TextBundle.mainTexts[TextBundle.totalPrefix]).append(totalScore).append(TextBundle.mainTexts[TextBundle.upSuffix]).toString();
            }
            // layoutText with draw 1 only measures; starting at x 0 makes its return value the
            // text's width.
            int totalWidth = layoutText(totalText, 0, 0, 1, null, 1);
            drawText(totalText, cardX + 40 + 90 + 5 - (totalWidth - layoutText(TextBundle.mainTexts[TextBundle.pointsWord], 0, 0, 1, null, 1)), (canvas.viewHeight >> 1) + summaryRow * rowHeight + listOffset - 1 + 9, 0, 1);
            drawText(new StringBuffer().append(TextBundle.mainTexts[TextBundle.holesWonLabel]).append(holesWon).toString(), cardX + 10, (canvas.viewHeight >> 1) + (summaryRow + 2) * rowHeight + listOffset - 1 + 9, 0, 1);
            drawText(new StringBuffer().append(TextBundle.mainTexts[TextBundle.holesLostLabel]).append(holesLost).toString(), cardX + 10, (canvas.viewHeight >> 1) + (summaryRow + 3) * rowHeight + listOffset - 1 + 9, 0, 1);
            drawText(new StringBuffer().append(TextBundle.mainTexts[TextBundle.holesLeftLabel]).append(18 - holeNumber).toString(), cardX + 10, (canvas.viewHeight >> 1) + (summaryRow + 4) * rowHeight + listOffset - 1 + 9, 0, 1);
        } else {
            String totalText = new StringBuffer().append(TextBundle.mainTexts[TextBundle.totalPrefix]).append(totalScore).toString();
            int totalWidth = layoutText(totalText, 0, 0, 1, null, 1);
            drawText(totalText, cardX + 40 + 90 + 5 - (totalWidth - layoutText(TextBundle.mainTexts[TextBundle.pointsWord], 0, 0, 1, null, 1)), (canvas.viewHeight >> 1) + summaryRow * rowHeight + listOffset - 1 + 9, 0, 1);
        }
        if (playerCount > 1 && courseMode == 52) {
            drawText(new StringBuffer().append(TextBundle.mainTexts[TextBundle.winningsLabel]).append(winnings[pageIndex]).toString(), cardX + 10, (canvas.viewHeight >> 1) + (summaryRow + 2) * rowHeight + listOffset - 1 + 9, 0, 1);
        }
        if (matchOver == 1) {
            drawTextById(TextBundle.matchOverText, cardX + 10, (canvas.viewHeight >> 1) + (summaryRow + 1) * rowHeight + listOffset - 1 + 9, 0, 1);
        }
        // listIndex 0 to 21 covers the 18 hole rows plus the summary lines below them.
        if (GameCanvas.keysPressed[19] != 0) {
            listIndex--;
        }
        if (GameCanvas.keysPressed[20] != 0) {
            listIndex++;
        }
        if (listIndex < 0) {
            listIndex = 0;
        }
        if (listIndex > 21) {
            listIndex = 21;
        }
        if (GameCanvas.keysPressed[18] == 0 && GameCanvas.keysPressed[17] == 0) {
            return;
        }
        GameCanvas.keysPressed[18] = 0;
        GameCanvas.keysPressed[17] = 0;
        roundCount++;
        stateTicks = 0;
        // Returns to the game menu unless the round has ended (phase 8) or the match was decided
        // early. Only a normally finished stroke or skins round is compared with the best total
        // in bestScores[18]; match play and Stableford total holes won or points, not strokes.
        if (phase != 8 && matchOver != 1) {
            state = 2;
            screen = 12;
        } else {
            state = 1;
            screen = 0;
            subState = 0;
            menuPage = 0;
            if (matchOver == 0) {
                if (courseMode != 51 && courseMode != 53 && totalScore < bestScores[18]) {
                    bestScores[18] = totalScore;
                    recordHolders[18] = playerNames[pageIndex].trim();
                }
                saveGame();
            }
        }
        cursor = 0;
    }

    /**
     * Edits one six-character name per slot, from slot 0 up to playerCount - 1. Keys 19 and 20
     * cycle the character under the cursor through 39 choices with wrap-around, 21 and 22 move the
     * cursor within 0 to 5, 15 accepts the slot as a human player, 14 (from slot 1 on) as
     * isComputer 1, and back returns to returnState. When the last slot is accepted, the menu
     * images are swapped for the game set and play is queued.
     */
    public static void drawNameEntry() {
        char[] letters = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.', '!', ' ' };
        drawBackdrop();
        // The buffer is loaded once per slot and padded to six characters, since the loops below
        // read positions 0 to 5.
        if (nameEntered == 0) {
            nameEntered = 1;
            nameBuffer = playerNames[playerCount - activePlayers];
            if (nameBuffer.length() < 6) {
                while (nameBuffer.length() < 6) {
                    nameBuffer = new StringBuffer().append(nameBuffer).append(" ").toString();
                }
            }
        }
        drawText(new StringBuffer().append(TextBundle.mainTexts[TextBundle.nameEntryLabel]).append(playerCount - activePlayers + 1).toString(), 0, (canvas.screenHeight >> 1) - 12, 1, 1);
        for (int i = 0; i < 6; i++) {
            drawText(new StringBuffer().append("").append(nameBuffer.charAt(i)).toString(), (canvas.screenWidth >> 1) + (i - 5) * 12, (canvas.screenHeight >> 1) + 24, 0, 1);
            // The underline under the cursor blinks: shown when canvas.frame & 7 is 4 to 7, hidden
            // for 0 to 3.
            if (i == charCursor && (canvas.frame & 7) > 3) {
                canvas.fillRect((canvas.screenWidth >> 1) + (charCursor - 5) * 12, (canvas.screenHeight >> 1) + 36, 12, 1, -1128448);
            }
        }
        canvas.fillRect(0, (canvas.screenHeight >> 1) + 12 + 4, canvas.screenWidth, 1, -1128448);
        canvas.fillRect(0, (canvas.screenHeight >> 1) + 48 - 6, canvas.screenWidth, 1, -1128448);
        // Finds the list position of the current character; setting i to 999 ends the loop at the
        // first match. A character not in the list leaves charIndex unchanged.
        for (int i = 0; i < letters.length; i++) {
            if (letters[i] == nameBuffer.charAt(charCursor)) {
                charIndex = i;
                i = 999;
            }
        }
        drawTextById(TextBundle.selectHintText, 20, canvas.screenHeight - 12, 1, 1);
        // Key 14 is offered only from the second slot onward. It flags the slot as isComputer 1,
        // which gives it generated scores starting with hole 1, so slot 0 is always played.
        if (playerCount - activePlayers > 0) {
            drawTextById(TextBundle.doneHintText, 20, canvas.screenHeight - 24, 1, 1);
            if (GameCanvas.keysPressed[14] != 0) {
                nameEntered = 0;
                playerNames[playerCount - activePlayers] = nameBuffer;
                isComputer[playerCount - activePlayers] = 1;
                // holeIndex[0] is 0 after the player-count menu, so this slot starts on index 1,
                // past the first hole whose generated score is stored on the next line.
                holeIndex[playerCount - activePlayers] = holeIndex[0] + 1;
                scores[playerCount - activePlayers][0] = strokeCounts[playerCount - activePlayers] = LookupTables.holePars[0] + randomOffsets[difficulty][nextRandom() & 7];
                distances[playerCount - activePlayers] = 0;
                activePlayers--;
                if (activePlayers == 0) {
                    subState = 0;
                    resumeState = 1;
                    nextState = 2;
                    state = 3;
                    releaseMenuImages();
                    loadGameImages();
                }
            }
        }
        if (GameCanvas.keysPressed[19] != 0) {
            charIndex--;
            if (charIndex < 0) {
                charIndex = letters.length - 1;
            }
            // The name is rebuilt with the new character at charCursor and every other character
            // copied.
            String rebuilt = "";
            for (int i = 0; i < nameBuffer.length(); i++) {
                if (i != charCursor) {
                    rebuilt = new StringBuffer().append(rebuilt).append(nameBuffer.charAt(i)).toString();
                } else {
                    rebuilt = new StringBuffer().append(rebuilt).append(letters[charIndex]).toString();
                }
            }
            nameBuffer = rebuilt;
        }
        if (GameCanvas.keysPressed[20] != 0) {
            charIndex++;
            if (charIndex >= letters.length) {
                charIndex = 0;
            }
            String rebuilt = "";
            for (int i = 0; i < nameBuffer.length(); i++) {
                if (i != charCursor) {
                    rebuilt = new StringBuffer().append(rebuilt).append(nameBuffer.charAt(i)).toString();
                } else {
                    rebuilt = new StringBuffer().append(rebuilt).append(letters[charIndex]).toString();
                }
            }
            nameBuffer = rebuilt;
        }
        if (GameCanvas.keysPressed[21] != 0) {
            charCursor--;
            if (charCursor < 0) {
                charCursor = 0;
            }
        }
        if (GameCanvas.keysPressed[22] != 0) {
            charCursor++;
            if (charCursor >= 6) {
                charCursor = 5;
            }
        }
        if (GameCanvas.keysPressed[15] != 0) {
            nameEntered = 0;
            isComputer[playerCount - activePlayers] = 0;
            playerNames[playerCount - activePlayers] = nameBuffer;
            activePlayers--;
            if (activePlayers == 0) {
                subState = 0;
                resumeState = 1;
                nextState = 2;
                state = 3;
                releaseMenuImages();
                loadGameImages();
            }
        }
        if (GameCanvas.keysPressed[17] != 0) {
            nameEntered = 0;
            cursor = 0;
            screen = returnState;
        }
    }

    /**
     * In-hole summary (screen 18): player lines above the middle, then message, subMessage and
     * footnote with their optional second lines, then the next hole's length and par on screens at
     * least 160 pixels tall. Select resumes play with the game images, or after a decided match
     * opens the final scorecard; back after a decided match returns straight to the main menu.
     */
    public static void drawSummary() {
        drawBackdrop();
        cursor = 0;
        for (int i = 0; i < playerCount; i++) {
            // Player rows sit 12 pixels apart and end two rows above the middle line: with 2
            // players at -48 and -36.
            drawText(playerLabels[i], 2, (canvas.viewHeight >> 1) + 12 * (-2 - playerCount + i), 1, 1);
        }
        int lineY = (canvas.viewHeight >> 1) - 12;
        drawText(message, 2, lineY, 1, 1);
        lineY += 12;
        if (message.indexOf("\n") != -1) {
            drawText(messageLine2, 2, lineY, 1, 1);
            lineY += 12;
        }
        drawText(subMessage, 2, lineY, 1, 1);
        lineY += 12;
        if (subMessage.indexOf("\n") != -1) {
            drawText(subMessageLine2, 2, lineY, 1, 1);
            lineY += 12;
        }
        drawText(footnote, 2, lineY, 1, 1);
        lineY += 12;
        if (canvas.screenHeight > 159 && matchOver == 0) {
            drawText(new StringBuffer().append(TextBundle.mainTexts[TextBundle.nextHoleLabel]).append(holeIndex[0] + 1).toString(), 2, lineY, 1, 1);
            lineY += 12;
            drawText(new StringBuffer().append(LookupTables.holeLengths[holeIndex[0]] * 90 / 100).append(TextBundle.mainTexts[TextBundle.yardsParInfix]).append(LookupTables.holePars[holeIndex[0]]).toString(), 2, lineY, 1, 1);
            lineY += 12;
        }
        if (matchOver == 1) {
            drawMenu(TextBundle.matchOverTexts, canvas.viewHeight - TextBundle.matchOverTexts.length * 16);
        } else {
            drawMenu(TextBundle.nextHoleTexts, canvas.viewHeight - TextBundle.nextHoleTexts.length * 16);
        }
        if (GameCanvas.keysPressed[18] != 0) {
            if (matchOver == 0) {
                subState = 0;
                screen = 12;
                releaseMenuImages();
                loadGameImages();
            } else {
                subState = 2;
                screen = 13;
                menuPage = 0;
            }
        }
        if (GameCanvas.keysPressed[17] != 0) {
            if (matchOver == 0) {
                subState = 0;
                screen = 12;
                releaseMenuImages();
                loadGameImages();
            } else {
                state = 1;
                screen = 0;
                subState = 0;
                menuPage = 0;
            }
        }
    }

    /**
     * Game menu over play (subState 2). A match offers resume, scorecard, sound, help and quit;
     * practice modes leave out the scorecard. Resuming swaps the menu images for the set the
     * current phase needs: the aiming set before the swing (phase below 3), the ball set after.
     */
    public static void drawGameMenu() {
        drawBackdrop();
        if (selectedMode != 52 && selectedMode != 53) {
            if (soundOn == 0) {
                drawMenu(TextBundle.gameMenuTexts, canvas.viewHeight - TextBundle.gameMenuTexts.length * 16);
            } else {
                drawMenu(TextBundle.gameMenuSoundTexts, canvas.viewHeight - TextBundle.gameMenuSoundTexts.length * 16);
            }
        } else if (soundOn == 0) {
            drawMenu(TextBundle.practiceMenuTexts, canvas.viewHeight - TextBundle.practiceMenuTexts.length * 16);
        } else {
            drawMenu(TextBundle.practiceMenuSoundTexts, canvas.viewHeight - TextBundle.practiceMenuSoundTexts.length * 16);
        }
        // drawScreen does not run in state 2, so the cursor is moved here, and each press is
        // cleared once used.
        if (GameCanvas.keysPressed[19] != 0) {
            cursor--;
            GameCanvas.keysPressed[19] = 0;
        }
        if (GameCanvas.keysPressed[20] != 0) {
            cursor++;
            GameCanvas.keysPressed[20] = 0;
        }
        if (cursor < 0) {
            cursor = 0;
        }
        if (cursor == itemCount) {
            cursor = itemCount - 1;
        }
        if (selectedMode != 52 && selectedMode != 53) {
            if (GameCanvas.keysPressed[18] != 0) {
                GameCanvas.keysPressed[18] = 0;
                if (cursor == 0) {
                    subState = 0;
                    releaseMenuImages();
                    if (phase < 3) {
                        loadGameImages();
                    } else {
                        loadBallImages();
                    }
                } else if (cursor == 1) {
                    screen = 13;
                    // The scorecard opens on the current player's page, scrolled to the hole they
                    // are playing.
                    pageIndex = currentPlayer;
                    roundCount = 0;
                    listIndex = holeIndex[currentPlayer];
                } else if (cursor == 2) {
                    soundOn = soundOn ^ 1;
                    saveGame();
                    if (soundOn == 0) {
                        canvas.setSoundEnabled(0);
                        canvas.onTrackEnd(0);
                    }
                    if (soundOn == 1) {
                        canvas.setSoundEnabled(1);
                        canvas.onTrackEnd(1);
                    }
                } else if (cursor == 3) {
                    screen = 8;
                    selection = 0;
                } else if (cursor == 4) {
                    cursor = 0;
                    subState = 3;
                }
            }
        } else if (GameCanvas.keysPressed[18] != 0) {
            GameCanvas.keysPressed[18] = 0;
            if (cursor == 0) {
                subState = 0;
                releaseMenuImages();
                if (phase < 3) {
                    loadGameImages();
                } else {
                    loadBallImages();
                }
            } else if (cursor == 1) {
                soundOn = soundOn ^ 1;
                saveGame();
                if (soundOn == 0) {
                    canvas.setSoundEnabled(0);
                    canvas.onTrackEnd(0);
                }
                if (soundOn == 1) {
                    canvas.setSoundEnabled(1);
                    canvas.onTrackEnd(1);
                }
            } else if (cursor == 2) {
                screen = 8;
                selection = 0;
            } else if (cursor == 3) {
                cursor = 0;
                subState = 3;
            }
        }
        // Back resumes play the same way as the resume row.
        if (GameCanvas.keysPressed[17] != 0) {
            subState = 0;
            releaseMenuImages();
            if (phase < 3) {
                loadGameImages();
            } else {
                loadBallImages();
            }
        }
    }

    /**
     * Draws items 16 pixels apart starting 6 pixels above y, between two rules, and records their
     * count in itemCount for cursor clamping. The highlighted row is drawn only when stateTicks %
     * 4 is 0, so it flashes. On the difficulty screen the row matching difficulty is wrapped in
     * dashes.
     */
    public static void drawMenu(String[] items, int y) {
        itemCount = items.length;
        canvas.fillRect(4, 0 + y - 6 - 8, canvas.screenWidth - 8, 1, -1128448);
        canvas.fillRect(4, itemCount * 16 + y - 6 - 2, canvas.screenWidth - 8, 1, -1128448);
        for (int i = 0; i < itemCount; i++) {
            if (i == cursor) {
                if (state == 2) {
                    if (stateTicks % 4 == 0) {
                        if (screen == 10 && i == difficulty) {
                            drawText(new StringBuffer().append("-").append(items[i]).append("-").toString(), 8 + canvas.offsetX, i * 16 + y - 6, 1, 1);
                        } else {
                            drawText(items[i], 8 + canvas.offsetX, i * 16 + y - 6, 1, 1);
                        }
                    }
                } else if (stateTicks % 4 == 0) {
                    if (screen == 10 && i == difficulty) {
                        drawText(new StringBuffer().append("-").append(items[i]).append("-").toString(), 8 + canvas.offsetX, i * 16 + y - 6, 1, 1);
                    } else {
                        drawText(items[i], 8 + canvas.offsetX, i * 16 + y - 6, 1, 1);
                    }
                }
            } else if (state == 2) {
                if (screen == 10 && i == difficulty) {
                    drawText(new StringBuffer().append("-").append(items[i]).append("-").toString(), 8 + canvas.offsetX, i * 16 + y - 6, 1, 1);
                } else {
                    drawText(items[i], 8 + canvas.offsetX, i * 16 + y - 6, 1, 1);
                }
            } else if (screen == 10 && i == difficulty) {
                drawText(new StringBuffer().append("-").append(items[i]).append("-").toString(), 8 + canvas.offsetX, i * 16 + y - 6, 1, 1);
            } else {
                drawText(items[i], 8 + canvas.offsetX, i * 16 + y - 6, 1, 1);
            }
        }
    }

    /**
     * Runs while the ball travels. The swing animation advances one frame per tick and holds on
     * its last frame. Once it has finished and all three velocity components are zero, phase 7
     * scores the shot. Putts skip the animation because tickTransition already set finishedFlag.
     */
    public static void tickFlight() {
        RoundLogic.advanceShot(canvas.scene);
        RoundLogic.render(canvas.scene);
        if (clubIndex != 13) {
            frameTimer++;
            // Decrementing keeps frameTimer on the last valid index of mirrorMap, which drawHud
            // reads.
            if (frameTimer >= LookupTables.mirrorMap.length) {
                finishedFlag = 1;
                frameTimer--;
            }
        }
        if (finishedFlag == 1 && absValue(RoundLogic.velocity[0]) + absValue(RoundLogic.velocity[1]) + absValue(RoundLogic.velocity[2]) == 0) {
            phase = 7;
        }
    }

    /**
     * Phase 5: waits before the ball leaves, 6 ticks for club 13 and 12 for other clubs, then
     * launches, counts the stroke and moves to flight. Club 13 also sets finishedFlag here because
     * it has no swing animation to run out.
     */
    public static void tickTransition() {
        frameTimer++;
        if (clubIndex == 13) {
            if (frameTimer == 6) {
                finishedFlag = 1;
                phase = 6;
                RoundLogic.launchShot(canvas.scene);
                strokeCounts[currentPlayer]++;
            }
        } else if (frameTimer == 12) {
            phase = 6;
            RoundLogic.launchShot(canvas.scene);
            strokeCounts[currentPlayer]++;
        }
    }

    /**
     * Phase 4: the bar keeps moving after the power press, rising to 158 if it was still rising
     * and then falling. Pressing key 18 while it is falling below 44 fixes markerB; if the bar
     * reaches 0 first, the shot goes with markerB -22. Either way phase 5 follows with frameTimer
     * and finishedFlag reset. Lie 1 moves the bar 12 per tick, other lies 8.
     */
    public static void tickTiming() {
        if (RoundLogic.shotState == 0) {
            if (swingDir == 1) {
                if (RoundLogic.lie == 1) {
                    powerBar += 12;
                } else {
                    powerBar += 8;
                }
            }
            if (swingDir == -1) {
                if (RoundLogic.lie == 1) {
                    powerBar -= 12;
                } else {
                    powerBar -= 8;
                }
            }
            if (powerBar >= 158) {
                powerBar = 158;
                swingDir = -1;
            }
            if (powerBar <= 0) {
                System.out.println(new StringBuffer().append("4633: ").append(powerBar).toString());
                powerBar = 0;
                markerB = powerBar - 22;
                phase = 5;
                frameTimer = 0;
                finishedFlag = 0;
            }
            // markerB = powerBar - 22, so a press at 22 gives 0 and a press at 30 gives 8.
            if (swingDir == -1 && powerBar < 44 && GameCanvas.keysPressed[18] != 0) {
                markerB = powerBar - 22;
                GameCanvas.keysPressed[18] = 0;
                phase = 5;
                frameTimer = 0;
                finishedFlag = 0;
            }
        }
    }

    public static void tickWindPanel() {
        if (dragging == 1) {
            popupOffset += 10;
            if (popupOffset > 45) {
                popupOffset = 45;
            }
        }
        if (dragging == 0) {
            popupOffset -= 10;
            if (popupOffset < 0) {
                popupOffset = 0;
            }
        }
    }

    /**
     * Phase 3: the first key-18 press starts the bar rising, and at 158 it turns back. A second
     * press fixes the power: markerA = (powerBar - 44) * 159 / 115, clamped to 2 to 158, with
     * presses at or below 44 counting as 44. Example: a press at 120 gives 76 * 159 / 115 = 105.
     * If the bar falls back to 44 untouched, the shot gets the minimum, markerA 2.
     */
    public static void tickSwing() {
        messageTimer = 0;
        if (RoundLogic.shotState == 0) {
            if (swingDir == 1) {
                if (clubIndex == 13) {
                    powerBar += 6;
                } else if (RoundLogic.lie == 1) {
                    powerBar += 12;
                } else {
                    powerBar += 8;
                }
            }
            if (swingDir == -1) {
                if (clubIndex == 13) {
                    powerBar -= 6;
                } else if (RoundLogic.lie == 1) {
                    powerBar -= 12;
                } else {
                    powerBar -= 8;
                }
            }
            if (powerBar >= 158) {
                powerBar = 158;
                swingDir = -1;
            }
            if (swingDir == -1 && powerBar <= 44) {
                markerA = 2;
                markerPos = 44;
                phase = 4;
                frameTimer = 0;
                finishedFlag = 0;
                return;
            }
            if (GameCanvas.keysPressed[18] != 0) {
                if (swingDir == 0) {
                    swingDir = 1;
                } else {
                    if (powerBar <= 44) {
                        powerBar = 44;
                    }
                    markerPos = powerBar;
                    markerA = (powerBar - 44) * 159 / 115;
                    if (markerA > 158) {
                        markerA = 158;
                    }
                    if (markerA < 2) {
                        markerA = 2;
                    }
                    GameCanvas.keysPressed[18] = 0;
                    phase = 4;
                    frameTimer = 0;
                    finishedFlag = 0;
                }
            }
        }
    }

    /**
     * Phase 0: aiming. Keys 19 and 20 step through clubs 0 to 12 with wrap-around and call
     * canvas.queueTrack(0), unless the wind panel is down; lie 3 and selectedMode 53 force club
     * 13, lie 4 forces club 12. Key 18 swaps the aiming images for the ball images, starts the
     * swing in RoundLogic with holeIndex + 1 and moves to phase 3 with the bar idle.
     */
    public static void tickAim() {
        if (RoundLogic.lie == 3) {
            clubIndex = 13;
        } else {
            if (dragging == 0) {
                if (GameCanvas.keysPressed[19] != 0) {
                    clubIndex--;
                    if (clubIndex < 0) {
                        clubIndex = 12;
                    }
                    canvas.queueTrack(0);
                }
                if (GameCanvas.keysPressed[20] != 0) {
                    clubIndex++;
                    if (clubIndex > 12) {
                        clubIndex = 0;
                    }
                    canvas.queueTrack(0);
                }
            }
            if (RoundLogic.lie == 4) {
                clubIndex = 12;
            }
        }
        if (selectedMode == 53) {
            clubIndex = 13;
        }
        tickWindPanel();
        if (RoundLogic.shotState == 0) {
            if (GameCanvas.keysPressed[18] != 0) {
                releaseBallImages();
                releaseGameImages();
                loadBallImages();
                RoundLogic.startSwing(canvas.scene, holeIndex[currentPlayer] + 1, 0);
                phase = 3;
                swingDir = 0;
                shotTimer = 0;
                shotCounter = 0;
                shotAttempts = 0;
            }
        }
    }

    /**
     * Moves swing by 4 in a random direction each tick and clamps it: difficulty 0 keeps it in 0
     * to 25, 1 in 0 to 66, 2 in 25 to 100, so harder settings allow larger values and difficulty 2
     * never goes below 25.
     */
    public static void tickSwingAngle() {
        if ((nextRandom() & 1) == 0) {
            swing += 4;
        } else {
            swing -= 4;
        }
        if (difficulty == 0) {
            if (swing < 0) {
                swing = 0;
            }
            if (swing > 25) {
                swing = 25;
            }
        }
        if (difficulty == 1) {
            if (swing < 0) {
                swing = 0;
            }
            if (swing > 66) {
                swing = 66;
            }
        }
        if (difficulty == 2) {
            if (swing < 25) {
                swing = 25;
            }
            if (swing > 100) {
                swing = 100;
            }
        }
    }

    /**
     * Phase 7, after the ball has stopped: rebuilds the player labels and, if the ball is holed
     * (distance 0), records the score and any new per-hole best, then advances play or ends the
     * round. Multi-player games hand the turn on through changeTurn; single-player games show the
     * summary and move to the next hole. Afterwards it picks a club for the remaining distance
     * and, unless the round ended, queues a reload back to aiming.
     */
    public static void scoreShot() {
        int[] offsets = new int[3];
        for (int i = 0; i < playerCount; i++) {
            if (isComputer[i] == 0) {
                playerLabels[i] = new StringBuffer().append(playerNames[i].trim()).append(TextBundle.mainTexts[TextBundle.shotsInfix]).append(strokeCounts[i]).append(TextBundle.mainTexts[TextBundle.shotsSuffix]).toString();
            } else {
                playerLabels[i] = new StringBuffer().append(TextBundle.mainTexts[TextBundle.playerPrefix]).append(i + 1).append(TextBundle.mainTexts[TextBundle.shotsInfix]).append(strokeCounts[i]).append(TextBundle.mainTexts[TextBundle.shotsSuffix]).toString();
            }
        }
        redraw = 0;
        RoundLogic.loadShot(canvas.scene);
        message = TextBundle.mainTexts[TextBundle.holeCompleteText];
        subMessage = TextBundle.mainTexts[TextBundle.nextPlayerText];
        footnote = "";
        if (selectedMode == 51) {
            // Points pick-up: a player at par + 2 strokes without holing can only score 0 points,
            // so the hole is closed with one more stroke and messageKind 11. Example: par 4 and 6
            // strokes give a score of 7, worth max(0, 2 - 3) = 0.
            if (distances[currentPlayer] != 0 && courseMode == 53 && 2 - (strokeCounts[currentPlayer] - LookupTables.holePars[holeNumber]) == 0) {
                scores[currentPlayer][holeNumber] = strokeCounts[currentPlayer] = strokeCounts[currentPlayer] + 1;
                distances[currentPlayer] = 0;
                messageKind = 11;
            }
            if (distances[currentPlayer] == 0) {
                lastDelta = strokeCounts[currentPlayer] - LookupTables.holePars[holeIndex[currentPlayer]];
                if (holeIndex[currentPlayer] < 18) {
                    // The result banner runs for canvas.frameRate frames; the pick-up keeps kind
                    // 11 instead of the result call.
                    messageTimer = 1 * canvas.frameRate;
                    if (messageKind != 11) {
                        messageKind = 8;
                    }
                }
                drawMessage();
                scores[currentPlayer][holeIndex[currentPlayer]] = strokeCounts[currentPlayer];
                // bestScores holds the best stroke count per hole, not the hole's par, which comes from
                // LookupTables.holePars. A strictly lower score replaces the record and its holder's
                // name.
                if (strokeCounts[currentPlayer] < bestScores[holeIndex[currentPlayer]]) {
                    bestScores[holeIndex[currentPlayer]] = strokeCounts[currentPlayer];
                    recordHolders[holeIndex[currentPlayer]] = playerNames[currentPlayer].trim();
                }
                // The player is now past holeNumber, which nextTurn counts as having finished the
                // hole.
                holeIndex[currentPlayer]++;
                RoundLogic.puttingOut = 0;
                RoundLogic.resetFlag = 1;
            }
            changeTurn();
            saveGame();
        } else {
            if (distances[currentPlayer] != 0 && courseMode == 53 && 2 - (strokeCounts[currentPlayer] - LookupTables.holePars[holeIndex[currentPlayer]]) == 0) {
                scores[currentPlayer][holeIndex[currentPlayer]] = strokeCounts[currentPlayer] = strokeCounts[currentPlayer] + 1;
                distances[currentPlayer] = 0;
                messageKind = 11;
            }
            if (distances[currentPlayer] == 0) {
                lastDelta = strokeCounts[currentPlayer] - LookupTables.holePars[holeIndex[currentPlayer]];
                if (messageKind != 11 && holeIndex[currentPlayer] < 18) {
                    messageTimer = 1 * canvas.frameRate;
                    messageKind = 8;
                }
                drawMessage();
                scores[currentPlayer][holeIndex[currentPlayer]] = strokeCounts[currentPlayer];
                if (courseMode == 53) {
                    // Single-player points: a 3 on a par 4 is 2 - (3 - 4) = 3 points.
                    points[currentPlayer][holeIndex[currentPlayer]] = 2 - (scores[currentPlayer][holeIndex[currentPlayer]] - LookupTables.holePars[holeIndex[currentPlayer]]);
                    if (points[currentPlayer][holeIndex[currentPlayer]] < 0) {
                        points[currentPlayer][holeIndex[currentPlayer]] = 0;
                    }
                }
                if (strokeCounts[currentPlayer] < bestScores[holeIndex[currentPlayer]]) {
                    bestScores[holeIndex[currentPlayer]] = strokeCounts[currentPlayer];
                    recordHolders[holeIndex[currentPlayer]] = playerNames[currentPlayer].trim();
                }
                // With holes left, the result text goes into message for the summary screen, the
                // player moves to the next hole with a fresh stroke count, and the handoff reloads
                // state 2 with the summary open (subState 2, screen 18).
                if (holeIndex[currentPlayer] < 18) {
                    subMessage = "";
                    if (messageKind != 11) {
                        if (lastDelta == -3) {
                            message = new StringBuffer().append(TextBundle.mainTexts[TextBundle.resultPrefix]).append(TextBundle.mainTexts[TextBundle.albatrossText]).toString();
                        }
                        if (lastDelta == -2) {
                            message = new StringBuffer().append(TextBundle.mainTexts[TextBundle.resultPrefix]).append(TextBundle.mainTexts[TextBundle.eagleText]).toString();
                        }
                        if (lastDelta == -1) {
                            message = new StringBuffer().append(TextBundle.mainTexts[TextBundle.resultPrefix]).append(TextBundle.mainTexts[TextBundle.birdieText]).toString();
                        }
                        if (lastDelta == 0) {
                            message = new StringBuffer().append(TextBundle.mainTexts[TextBundle.resultPrefix]).append(TextBundle.mainTexts[TextBundle.parResultText]).toString();
                        }
                        if (lastDelta == 1) {
                            message = new StringBuffer().append(TextBundle.mainTexts[TextBundle.resultPrefix]).append(TextBundle.mainTexts[TextBundle.bogeyText]).toString();
                        }
                        if (lastDelta == 2) {
                            message = new StringBuffer().append(TextBundle.mainTexts[TextBundle.resultPrefix]).append(TextBundle.mainTexts[TextBundle.doubleBogeyText]).toString();
                        }
                        if (lastDelta > 2) {
                            message = new StringBuffer().append(TextBundle.mainTexts[TextBundle.resultPrefix]).append(lastDelta).append(TextBundle.mainTexts[TextBundle.overParSuffix]).toString();
                        }
                    }
                    holeIndex[currentPlayer]++;
                    strokeCounts[currentPlayer] = 0;
                    redraw = 1;
                    resumeState = 2;
                    nextState = 2;
                    state = 3;
                    subState = 2;
                    screen = 18;
                }
                // The next hole's length is loaded; past the last hole, phase 8 ends the round
                // unless selectedMode is 53, and menuPage 0 drops the continue row.
                if (holeIndex[currentPlayer] < 18) {
                    distances[currentPlayer] = LookupTables.holeLengths[holeIndex[currentPlayer]];
                } else if (selectedMode != 53) {
                    menuPage = 0;
                    phase = 8;
                }
                saveGame();
            }
        }
        // The next wind value comes from the ball's offset from RoundLogic.cuePos in x and z, each
        // shifted right 6, passed to RoundLogic.sumOf, offset by 128 and wrapped into 0 to 511;
        // tickGame copies it into wind on the reload path when resetFlag is 0.
        offsets[0] = RoundLogic.ballPos[0] - RoundLogic.cuePos[0] >> 6;
        offsets[2] = RoundLogic.ballPos[2] - RoundLogic.cuePos[2] >> 6;
        offsets[1] = 0;
        RoundLogic.newWind = RoundLogic.sumOf(offsets) + 128 & 0x1ff;
        RoundLogic.render(canvas.scene);
        // Picks the shortest of clubs 0 to 11 whose nominal yards still exceed the remaining
        // yards, distances * 90 / 1000. Example: 2000 gives 180, clubs 0 to 5 exceed it, so club 5
        // (190) is chosen; a distance beyond club 0's 250 leaves club 0.
        clubIndex = 0;
        for (int i = 0; i < 12; i++) {
            if (distances[currentPlayer] * 90 / 1000 < clubDistances[i]) {
                clubIndex = i;
            }
        }
        // Unless the round ended, the next shot starts from aiming with an empty bar and hidden
        // markers, through a reload of state 2.
        if (phase != 8) {
            frameTimer = 0;
            phase = 0;
            powerBar = 0;
            markerA = -1;
            markerB = -1;
            resumeState = 2;
            nextState = 2;
            state = 3;
        }
        // In points mode each label shows the points of the last shared hole, holeNumber - 1,
        // using hole 0 while holeNumber is still 0.
        for (int i = 0; i < playerCount; i++) {
            if (courseMode == 53) {
                int h = holeNumber - 1;
                if (h < 0) {
                    h = 0;
                }
                if (isComputer[i] == 0) {
                    playerLabels[i] = new StringBuffer().append(playerNames[i].trim()).append(TextBundle.mainTexts[TextBundle.pointsInfix]).append(points[i][h]).append(" ").append(TextBundle.mainTexts[TextBundle.pointsWord]).toString();
                } else {
                    playerLabels[i] = new StringBuffer().append(TextBundle.mainTexts[TextBundle.playerPrefix]).append(i + 1).append(TextBundle.mainTexts[TextBundle.pointsInfix]).append(points[i][h]).append(" ").append(TextBundle.mainTexts[TextBundle.pointsWord]).toString();
                }
            }
        }
    }

    /**
     * One frame of state 2. Overlays (subState 2) and the quit prompt (subState 3) replace play
     * entirely. Otherwise swing drifts, RoundLogic.tickBall runs when allowed, the current phase's
     * handler runs, and the scene, HUD and banner are drawn; back opens the game menu.
     */
    public static void tickGame() {
        RoundLogic.cacheInterpolated = 0;
        if (subState == 2) {
            if (screen == 8) {
                drawHelp();
            } else if (screen == 13) {
                drawScorecard();
            } else if (screen == 18) {
                drawSummary();
            } else {
                drawGameMenu();
            }
            return;
        }
        if (subState == 3) {
            drawQuitPrompt();
            return;
        }
        tickSwingAngle();
        // RoundLogic.tickBall runs in shotState 1, or in shotState 0 while aiming, and never while
        // the wind panel is down.
        if ((RoundLogic.shotState == 1 || (RoundLogic.shotState == 0 && phase == 0)) && dragging == 0) {
            RoundLogic.tickBall(canvas.scene);
        }
        // Before the swing, key 16, or key 18 in shotState 1, restarts the turn through a reload.
        // From shotState 0 it clears dragging, sets wind 128 and resetFlag 1 and returns to
        // aiming; from shotState 1 it keeps resetFlag 0 and takes the wind scoreShot computed.
        if (phase < 3 && (GameCanvas.keysPressed[16] != 0 || (GameCanvas.keysPressed[18] != 0 && RoundLogic.shotState == 1))) {
            messageTimer = 0;
            sfxStep = 0;
            if (RoundLogic.shotState != 1) {
                dragging = 0;
                RoundLogic.resetFlag = 1;
                RoundLogic.wind = 128;
            } else if (RoundLogic.shotState == 1) {
                RoundLogic.resetFlag = 0;
            }
            if (RoundLogic.resetFlag != 1) {
                RoundLogic.wind = RoundLogic.newWind;
            }
            if (RoundLogic.resetFlag == 1) {
                phase = 0;
            }
            redraw = 0;
            resumeState = 2;
            nextState = 2;
            state = 3;
            return;
        }
        if (phase == 0) {
            tickAim();
        } else if (phase == 3) {
            tickSwing();
        } else if (phase == 4) {
            tickTiming();
        } else if (phase == 5) {
            tickTransition();
        } else if (phase == 6) {
            tickFlight();
        } else if (phase == 7) {
            scoreShot();
            // scoreShot sets phase 8 when the round ends. The final scorecard opens at the
            // current player's page, scrolled to row 17, with the menu image set loaded.
            if (phase == 8) {
                state = 2;
                subState = 2;
                screen = 13;
                pageIndex = currentPlayer;
                roundCount = 0;
                listIndex = 17;
                releaseBallImages();
                releaseGameImages();
                loadMenuImages();
                return;
            }
            return;
        }
        // While still aiming, RoundLogic.checkTurnOver can end the turn, which reloads play with
        // the scene kept.
        if (phase == 0 && RoundLogic.checkTurnOver(canvas.scene) != 0) {
            redraw = 0;
            resumeState = 2;
            nextState = 2;
            state = 3;
            return;
        }
        RoundLogic.drawScene(canvas.scene);
        drawHud();
        drawMessage();
        // Back opens the game menu: music stops and both play image sets are swapped for the menu
        // set the overlay draws with.
        if (GameCanvas.keysPressed[17] != 0) {
            cursor = 0;
            subState = 2;
            canvas.stopMusic();
            releaseBallImages();
            releaseGameImages();
            loadMenuImages();
        }
    }

    /**
     * Draws the play overlay. In shotState 0 with a club other than 13 it draws swatchImage while
     * aiming or two animation parts from ggImage during the swing. Phases 3 to 5 add the power bar
     * and markers. While aiming it adds club, wind, player and hole details and a hint by lie, and
     * on practice holes the remaining distance or shot statistics.
     */
    public static void drawHud() {
        if (clubIndex != 13 && RoundLogic.shotState == 0) {
            if (phase < 3) {
                canvas.drawImage(swatchImage, (canvas.viewWidth >> 1) - 57 + 18, canvas.viewHeight - 175 + 12);
            } else {
                // Each animation frame has two parts: pairTable gives their numbers, and each
                // number times 6 indexes animData as source x, source y, width, height and two
                // offsets subtracted from the anchor. Example: part 3 reads animData[18] to
                // animData[23]. A negative second part means the frame has only one.
                int slotA = LookupTables.pairTable[(LookupTables.mirrorMap[frameTimer] << 1) + 0] * 6;
                canvas.drawRegion(ggImage, (canvas.viewWidth >> 1) - 57 - LookupTables.animData[slotA + 4], canvas.viewHeight - 175 - LookupTables.animData[slotA + 5], LookupTables.animData[slotA + 2], LookupTables.animData[slotA + 3], LookupTables.animData[slotA + 0], LookupTables.animData[slotA + 1], 0);
                int slotB = LookupTables.pairTable[(LookupTables.mirrorMap[frameTimer] << 1) + 1] * 6;
                if (slotB >= 0) {
                    canvas.drawRegion(ggImage, (canvas.viewWidth >> 1) - 57 - LookupTables.animData[slotB + 4], canvas.viewHeight - 175 - LookupTables.animData[slotB + 5], LookupTables.animData[slotB + 2], LookupTables.animData[slotB + 3], LookupTables.animData[slotB + 0], LookupTables.animData[slotB + 1], 0);
                }
                if (frameTimer == 12) {
                    canvas.queueTrack(1);
                }
            }
        }
        if (phase == 3 || phase == 4 || phase == 5) {
            // The y term cancels to 36 - powerBarImage.height / 2. The top half of the image gives
            // the left 159 - powerBar pixels and the bottom half the right powerBar pixels, so the
            // fill grows from the right; * 159 / 159 leaves powerBar unchanged. Example: powerBar
            // 60 shows 99 pixels of the top half and 60 of the bottom.
            canvas.drawRegion(powerBarImage, canvas.viewWidth - 159 >> 1, -canvas.viewHeight + 40 + canvas.viewHeight - 4 - powerBarImage.height / 2, 159 - powerBar * 159 / 159, powerBarImage.height / 2, 0, 0, 0);
            canvas.drawRegion(powerBarImage, (canvas.viewWidth - 159 >> 1) - powerBar * 159 / 159 + 159, -canvas.viewHeight + 40 + canvas.viewHeight - 4 - powerBarImage.height / 2, powerBar * 159 / 159, powerBarImage.height / 2, 159 - powerBar * 159 / 159, powerBarImage.height / 2, 0);
            // markerA sits markerPos pixels in from the right end on the upper line; markerB is
            // placed from the point 22 pixels in from the right, on the lower line.
            if (markerA != -1) {
                canvas.drawRegion(gbImage, (canvas.viewWidth + 159 >> 1) - markerPos * 159 / 159 - 4, -canvas.viewHeight + 40 + canvas.viewHeight - 4 - 4 - 20, 7, 7, 0, 0, 0);
            }
            if (markerB != -1) {
                canvas.drawRegion(gbImage, (canvas.viewWidth - 159 >> 1) + 159 - 22 - markerB * 159 / 159 - 4, -canvas.viewHeight + 40 + canvas.viewHeight - 8, 7, 7, 0, 0, 0);
            }
        }
        // After the swing starts only the bar is drawn; the rest needs the aiming image set, and
        // panelImage is null whenever that set is not loaded.
        if (phase >= 3) {
            return;
        }
        if (panelImage == null) {
            return;
        }
        if (RoundLogic.lie == 3) {
            clubIndex = 13;
        }
        if (selectedMode == 53) {
            clubIndex = 13;
        }
        if (clubIndex == 13) {
            canvas.drawRegion(clubs1Image, 5, 5, clubs1Image.width, clubs1Image.height, 0, 0, 0);
        } else if (clubIndex >= 3 && clubIndex <= 12) {
            canvas.drawRegion(clubs2Image, 5, 5, clubs2Image.width, clubs2Image.height, 0, 0, 0);
        } else {
            canvas.drawRegion(clubs3Image, 5, 5, clubs3Image.width, clubs3Image.height, 0, 0, 0);
        }
        drawText(TextBundle.clubNames[clubIndex], 5 + clubs3Image.width + 5, 5, 0, 1);
        if (clubIndex != 13) {
            drawText(new StringBuffer().append(clubDistances[clubIndex]).append(TextBundle.mainTexts[TextBundle.yardsSuffix]).toString(), 5 + clubs3Image.width + 5, 17, 0, 1);
        } else {
            drawText(new StringBuffer().append(RoundLogic.puttDistance).append(TextBundle.mainTexts[TextBundle.yardsSuffix]).toString(), 5 + clubs3Image.width + 5, 17, 0, 1);
        }
        if (clubIndex != 13) {
            canvas.drawRegion(panelImage, canvas.viewWidth - panelImage.width - 5, 5 + popupOffset, panelImage.width, panelImage.height, 0, 0, 0);
            // wind runs 0 to 511, so wind / 64 is one of eight directions. Example: the reset
            // value 128 gives (7 - 2) & 7 = 5, drawn from column 3 with transform 1.
            int windFrame = animPhase - RoundLogic.wind / 64 & 7;
            if (windFrame < 4) {
                canvas.drawRegion(windImage, canvas.viewWidth - panelImage.width - 5 + (panelImage.width - (windImage.width >> 2) >> 1) + 1, 5 + (panelImage.height - 12 - windImage.height >> 1) + 1 + popupOffset, windImage.width >> 2, windImage.height, windFrame * (windImage.width >> 2), 0, 0);
            } else {
                // directions 4..7 reuse frames 0..3 mirrored
                int column = 0;
                int transform = 2;
                if (windFrame == 5) {
                    column = 3;
                    transform = 1;
                }
                if (windFrame == 6) {
                    column = 2;
                    transform = 1;
                }
                if (windFrame == 7) {
                    column = 1;
                    transform = 1;
                }
                canvas.drawRegion(windImage, canvas.viewWidth - panelImage.width - 5 + (panelImage.width - (windImage.width >> 2) >> 1) + 1, 5 + (panelImage.height - 12 - windImage.height >> 1) + 1 + popupOffset, windImage.width >> 2, windImage.height, column * (windImage.width >> 2), 0, transform);
            }
            canvas.fillRect(canvas.viewWidth - panelImage.width - 5 + 2, 40 + popupOffset, 47 * swing / 100, 8, -23296);
        }
        // On hole index 19 only the remaining distance is shown here.
        if (holeIndex[currentPlayer] >= 19) {
            // A scaled distance of 1 to 9 would print as 0 after the division by 10, so it is
            // shown as 1 until the ball is in.
            int distance = distances[currentPlayer] * 90 / 100 / 10;
            if (distances[currentPlayer] * 90 / 100 > 0 && distances[currentPlayer] * 90 / 100 < 10) {
                distance = 1;
            }
            drawText(new StringBuffer().append(distance).append(TextBundle.mainTexts[TextBundle.remainingSuffix]).toString(), 5, 40, 0, 1);
        }
        // Regular holes show player, hole, par, distance and the next stroke number; hole indices
        // 18 and 19 skip this block.
        if (holeIndex[currentPlayer] != 18 && holeIndex[currentPlayer] != 19) {
            if (isComputer[currentPlayer] == 0) {
                drawText(new StringBuffer().append("").append(playerNames[currentPlayer]).toString(), 5, 40, 0, 1);
            } else {
                drawText(new StringBuffer().append(TextBundle.mainTexts[TextBundle.playerPrefix]).append(currentPlayer + 1).toString(), 5, 40, 0, 1);
            }
            drawText(new StringBuffer().append(TextBundle.mainTexts[TextBundle.holeLabel]).append(holeIndex[currentPlayer] + 1).toString(), 5, 52, 0, 1);
            drawText(new StringBuffer().append(TextBundle.mainTexts[TextBundle.parLabel]).append(LookupTables.holePars[holeIndex[currentPlayer]]).toString(), 5, 64, 0, 1);
            int distance = distances[currentPlayer] * 90 / 100 / 10;
            if (distances[currentPlayer] * 90 / 100 > 0 && distances[currentPlayer] * 90 / 100 < 10) {
                distance = 1;
            }
            drawText(new StringBuffer().append(distance).append(TextBundle.mainTexts[TextBundle.yardsSuffix]).toString(), 5, 76, 0, 1);
            drawText(new StringBuffer().append(TextBundle.mainTexts[TextBundle.shotLabel]).append(strokeCounts[currentPlayer] + 1).toString(), 5, 88, 0, 1);
            if (playerCount > 1 && courseMode == 52) {
                drawText(new StringBuffer().append("$").append(winnings[currentPlayer]).toString(), 5, 100, 0, 1);
            }
            if (phase == 0 && RoundLogic.puttingOut == 0) {
                if (playerCount > 1 && courseMode == 52) {
                    drawText(new StringBuffer().append(TextBundle.mainTexts[TextBundle.potLabel]).append(pot).toString(), 5, canvas.screenHeight - 24, 0, 1);
                }
                if (strokeCounts[currentPlayer] == 0) {
                    drawTextById(TextBundle.teeHintText, 5, canvas.screenHeight - 12, 0, 1);
                } else {
                    if (RoundLogic.lie == 3) {
                        drawTextById(TextBundle.greenHintText, 5, canvas.screenHeight - 12, 0, 1);
                    }
                    if (RoundLogic.lie == 1) {
                        drawTextById(TextBundle.roughHintText, 5, canvas.screenHeight - 12, 0, 1);
                    }
                    if (RoundLogic.lie == 2) {
                        drawTextById(TextBundle.fairwayHintText, 5, canvas.screenHeight - 12, 0, 1);
                    }
                    if (RoundLogic.lie == 4) {
                        drawTextById(TextBundle.bunkerHintText, 5, canvas.screenHeight - 12, 0, 1);
                    }
                }
            }
        } else if (RoundLogic.shotState == 1 && strokeCounts[currentPlayer] > 0) {
            // Practice statistics divide by the stroke count, which is why they only show once at
            // least one stroke has been taken.
            drawText(new StringBuffer().append(TextBundle.mainTexts[TextBundle.shotsLabel]).append(strokeCounts[currentPlayer]).toString(), 5, 54, 0, 1);
            drawText(new StringBuffer().append(TextBundle.mainTexts[TextBundle.accuracyLabel]).append(sumShots * 100 / strokeCounts[currentPlayer]).append("%").toString(), 5, 66, 0, 1);
            if (holeIndex[currentPlayer] == 18) {
                drawText(new StringBuffer().append(TextBundle.mainTexts[TextBundle.rangeStatLabel]).append(birdies * 100 / strokeCounts[currentPlayer]).append("%").toString(), 5, 78, 0, 1);
            } else {
                drawText(new StringBuffer().append(TextBundle.mainTexts[TextBundle.puttStatLabel]).append(birdies * 100 / strokeCounts[currentPlayer]).append("%").toString(), 5, 78, 0, 1);
            }
            drawText(new StringBuffer().append(TextBundle.mainTexts[TextBundle.chipStatLabel]).append(chipIns * 100 / strokeCounts[currentPlayer]).append("%").toString(), 5, 90, 0, 1);
        }
    }

    /**
     * Draws the timed banner at three quarters of the screen height while messageTimer is
     * positive, counting it down once per call, and resets messageKind to 0 once it has run out.
     * One line gets a 14-pixel box, two lines a 26-pixel box sized to the wider line, each inside
     * a 1-pixel border.
     */
    public static void drawMessage() {
        String line1 = "";
        String line2 = "";
        if (messageTimer > 0) {
            int top = canvas.screenHeight * 3 >> 2;
            messageTimer--;
            if (messageKind == 11) {
                line1 = TextBundle.mainTexts[TextBundle.bonusPointText];
            }
            if (messageKind == 1) {
                line1 = TextBundle.mainTexts[TextBundle.firstEventText];
                line2 = TextBundle.mainTexts[TextBundle.eventSubText];
            }
            if (messageKind == 2) {
                line1 = TextBundle.mainTexts[TextBundle.secondEventText];
                line2 = TextBundle.mainTexts[TextBundle.eventSubText];
            }
            if (messageKind == 3) {
                line1 = TextBundle.mainTexts[TextBundle.thirdEventText];
                line2 = TextBundle.mainTexts[TextBundle.eventSubText];
            }
            if (messageKind == 4) {
                line1 = TextBundle.mainTexts[TextBundle.fourthEventText];
            }
            if (messageKind == 5) {
                line1 = TextBundle.mainTexts[TextBundle.fifthEventText];
            }
            if (messageKind == 6) {
                line1 = TextBundle.mainTexts[TextBundle.sixthEventText];
            }
            if (messageKind == 7) {
                line1 = TextBundle.mainTexts[TextBundle.seventhEventText];
            }
            if (messageKind == 8) {
                if (lastDelta == -3) {
                    line1 = TextBundle.mainTexts[TextBundle.albatrossCall];
                }
                if (lastDelta == -2) {
                    line1 = TextBundle.mainTexts[TextBundle.eagleCall];
                }
                if (lastDelta == -1) {
                    line1 = TextBundle.mainTexts[TextBundle.birdieCall];
                }
                if (lastDelta == 0) {
                    line1 = TextBundle.mainTexts[TextBundle.parCall];
                }
                if (lastDelta == 1) {
                    line1 = TextBundle.mainTexts[TextBundle.bogeyCall];
                }
                if (lastDelta == 2) {
                    line1 = TextBundle.mainTexts[TextBundle.doubleBogeyCall];
                }
                if (lastDelta > 2) {
                    line1 = new StringBuffer().append(lastDelta).append(TextBundle.mainTexts[TextBundle.overParSuffix]).toString();
                }
            }
            if (messageKind == 10) {
                line1 = TextBundle.mainTexts[TextBundle.halvedSkinText];
            }
            if (messageKind == 9) {
                if (isComputer[pointPlayer] == 0) {
                    line1 = new StringBuffer().append(playerNames[pointPlayer].trim()).append(TextBundle.mainTexts[TextBundle.winsSkinSuffix]).toString();
                } else {
                    line1 = new StringBuffer().append(TextBundle.mainTexts[TextBundle.playerPrefix]).append(pointPlayer + 1).append(TextBundle.mainTexts[TextBundle.winsSkinSuffix]).toString();
                }
            }
            // The timer has already been counted down when bigFont is missing, so a banner still
            // expires during the swing, when no font is loaded.
            int width = layoutText(line1, 0, 0, 1, null, 1);
            if (bigFont == null) {
                return;
            }
            if (line2.compareTo("") != 0) {
                int wideWidth = layoutText(line1, 0, 0, 1, null, 1);
                if (layoutText(line2, 0, 0, 1, null, 1) > wideWidth) {
                    wideWidth = layoutText(line2, 0, 0, 1, null, 1);
                }
                canvas.fillRect((canvas.screenWidth - wideWidth >> 1) - 2 - 1, top - 2 - 1, wideWidth + 4 + 2, 28, -1128448);
                canvas.fillRect((canvas.screenWidth - wideWidth >> 1) - 2, top - 2, wideWidth + 4, 26, -16777216);
                drawText(line1, 0, top, 1, 1);
                drawText(line2, 0, top + 12, 1, 1);
            } else {
                canvas.fillRect((canvas.screenWidth - width >> 1) - 2 - 1, top - 2 - 1, width + 4 + 2, 16, -1128448);
                canvas.fillRect((canvas.screenWidth - width >> 1) - 2, top - 2, width + 4, 14, -16777216);
                drawText(line1, 0, top, 1, 1);
            }
        } else {
            messageKind = 0;
        }
    }

    /**
     * Hands the turn on in multi-player play. Unless lie is 5 or 0, a kind-3 banner is showing or
     * RoundLogic.puttingOut is set, it stores the ball's x and z for the current player, asks
     * nextTurn who plays, and places the ball at that player's stored spot, with height from
     * RoundLogic.heightAt and lie from RoundLogic.lieAt or, when that returns -99, the player's
     * stored lie.
     */
    public static void changeTurn() {
        if (selectedMode == 51) {
            if (RoundLogic.lie != 5 && RoundLogic.lie != 0) {
                if (messageKind == 3) {
                    return;
                }
                if (RoundLogic.puttingOut == 0) {
                    aimPoints[currentPlayer][0] = RoundLogic.cuePos[0];
                    aimPoints[currentPlayer][1] = RoundLogic.cuePos[2];
                    currentPlayer = nextTurn();
                    RoundLogic.cuePos[0] = aimPoints[currentPlayer][0];
                    RoundLogic.cuePos[2] = aimPoints[currentPlayer][1];
                    RoundLogic.cuePos[1] = RoundLogic.heightAt(RoundLogic.cuePos);
                    RoundLogic.render(canvas.scene);
                    int lie = RoundLogic.lieAt(canvas.scene, RoundLogic.cuePos);
                    if (lie != -99) {
                        RoundLogic.lie = lie;
                    } else {
                        RoundLogic.lie = RoundLogic.playerLies[currentPlayer];
                    }
                    if (selectedMode == 53) {
                        clubIndex = 13;
                    }
                }
            }
        }
    }

    /**
     * sumPoints and sumDiffs total all four rows over holes 0 through holeNumber, the current hole
     * included, so a fresh hole result counts at once.
     */
    public static void sumPoints() {
        for (int p = 0; p < 4; p++) {
            int total = 0;
            for (int h = 0; h <= holeNumber; h++) {
                total += points[p][h];
            }
            scoreTotals[p] = total;
        }
    }

    public static void sumDiffs() {
        for (int p = 0; p < 4; p++) {
            int total = 0;
            for (int h = 0; h <= holeNumber; h++) {
                total += scoreDiffs[p][h];
            }
            diffTotals[p] = total;
        }
    }

    /**
     * Decides who plays next in multi-player. Once every player is past holeNumber it settles the
     * hole for the format, builds the summary texts, and either starts the next hole (returning 0
     * and opening the summary through the handoff) or sets phase 8 after the last hole. Otherwise
     * it returns the player still on the hole who is farthest away.
     */
    public static int nextTurn() {
        int bestIndex = 0;
        int finished = 0;
        String[] shortNames = new String[4];
        for (int i = 0; i < 4; i++) {
            if (isComputer[i] == 0) {
                shortNames[i] = new StringBuffer().append("").append(playerNames[i].trim()).toString();
            } else {
                shortNames[i] = new StringBuffer().append(TextBundle.mainTexts[TextBundle.playerPrefix]).append(i + 1).toString();
            }
        }
        for (int i = 0; i < playerCount; i++) {
            if (holeIndex[i] > holeNumber) {
                finished++;
            }
        }
        // A hole counts as finished for a player when holeIndex[i] > holeNumber. Players flagged
        // isComputer 1 are set to holeNumber + 1 with a generated score as soon as a hole starts, so
        // only the others are waited on.
        if (finished >= playerCount) {
            if (courseMode == 52) {
                awardHole(holeNumber);
            }
            // Points per player: 2 - (strokes - par), floored at 0. Example on a par 4: 3 strokes
            // give 3 points, 4 give 2, 6 or more give 0. With two players message names the leader
            // on total; level totals keep holeResultText.
            if (courseMode == 53) {
                message = TextBundle.mainTexts[TextBundle.holeResultText];
                subMessage = "";
                points[0][holeNumber] = 2 - (scores[0][holeNumber] - LookupTables.holePars[holeNumber]);
                points[1][holeNumber] = 2 - (scores[1][holeNumber] - LookupTables.holePars[holeNumber]);
                points[2][holeNumber] = 2 - (scores[2][holeNumber] - LookupTables.holePars[holeNumber]);
                points[3][holeNumber] = 2 - (scores[3][holeNumber] - LookupTables.holePars[holeNumber]);
                if (points[0][holeNumber] < 0) {
                    points[0][holeNumber] = 0;
                }
                if (points[1][holeNumber] < 0) {
                    points[1][holeNumber] = 0;
                }
                if (points[2][holeNumber] < 0) {
                    points[2][holeNumber] = 0;
                }
                if (points[3][holeNumber] < 0) {
                    points[3][holeNumber] = 0;
                }
                sumPoints();
                if (playerCount == 2) {
                    if (scoreTotals[0] > scoreTotals[1]) {
                        message = new StringBuffer().append(shortNames[0]).append(TextBundle.mainTexts[TextBundle.scoresInfix]).append(scoreTotals[0]).append(" ").append(TextBundle.mainTexts[TextBundle.pointsWord]).toString();
                    }
                    if (scoreTotals[1] > scoreTotals[0]) {
                        message = new StringBuffer().append(shortNames[1]).append(TextBundle.mainTexts[TextBundle.scoresInfix]).append(scoreTotals[1]).append(" ").append(TextBundle.mainTexts[TextBundle.pointsWord]).toString();
                    }
                }
                // Four players play as pairs 0+1 and 2+3. Each pair's hole counts the better
                // partner's points, stored in rows 0 and 2 with that partner's strokes copied into
                // scores, and the totals of rows 0 and 2 are compared.
                if (playerCount == 4) {
                    int pair1 = points[0][holeNumber];
                    int pair2 = points[2][holeNumber];
                    if (pair1 < points[1][holeNumber]) {
                        pair1 = points[1][holeNumber];
                        scores[0][holeNumber] = scores[1][holeNumber];
                    }
                    if (pair2 < points[3][holeNumber]) {
                        pair2 = points[3][holeNumber];
                        scores[2][holeNumber] = scores[3][holeNumber];
                    }
                    points[0][holeNumber] = pair1;
                    points[2][holeNumber] = pair2;
                    sumPoints();
                    if (scoreTotals[0] > scoreTotals[2]) {
                        message = new StringBuffer().append(TextBundle.mainTexts[TextBundle.teamPrefix]).append("1 ").append(TextBundle.mainTexts[TextBundle.scoresInfix]).append(scoreTotals[0]).append(" ").append(TextBundle.mainTexts[TextBundle.pointsWord]).toString();
                    }
                    if (scoreTotals[2] > scoreTotals[0]) {
                        message = new StringBuffer().append(TextBundle.mainTexts[TextBundle.teamPrefix]).append("2 ").append(TextBundle.mainTexts[TextBundle.scoresInfix]).append(scoreTotals[2]).append(" ").append(TextBundle.mainTexts[TextBundle.pointsWord]).toString();
                    }
                }
            }
            if (courseMode == 51) {
                // Two-player match play: the lower score wins the hole, +1 for the winner and -1
                // for the loser, and equal scores halve it. diffTotals[0] is then player 0's lead,
                // negative when player 1 leads.
                if (playerCount == 2) {
                    scoreDiffs[0][holeNumber] = 0;
                    scoreDiffs[1][holeNumber] = 0;
                    message = TextBundle.mainTexts[TextBundle.holeHalvedText];
                    if (scores[0][holeNumber] > scores[1][holeNumber]) {
                        message = new StringBuffer().append(shortNames[1]).append("\n").toString();
                        messageLine2 = TextBundle.mainTexts[TextBundle.winsHoleText];
                        scoreDiffs[0][holeNumber] = -1;
                        scoreDiffs[1][holeNumber] = 1;
                    }
                    if (scores[0][holeNumber] < scores[1][holeNumber]) {
                        message = new StringBuffer().append(shortNames[0]).append("\n").toString();
                        messageLine2 = TextBundle.mainTexts[TextBundle.winsHoleText];
                        scoreDiffs[0][holeNumber] = 1;
                        scoreDiffs[1][holeNumber] = -1;
                    }
                    sumDiffs();
                    if (diffTotals[0] == 0) {
                        subMessage = TextBundle.mainTexts[TextBundle.allSquareLabel];
                        subMessageLine2 = new StringBuffer().append(17 - holeNumber).append(TextBundle.mainTexts[TextBundle.toPlaySuffix]).toString();
                    }
                    if (diffTotals[0] > 0) {
                        subMessage = new StringBuffer().append(shortNames[0]).append(TextBundle.mainTexts[TextBundle.upInfix]).append(diffTotals[0]).append("\n").toString();
                        subMessageLine2 = new StringBuffer().append(TextBundle.mainTexts[TextBundle.withPrefix]).append(17 - holeNumber).append(TextBundle.mainTexts[TextBundle.toPlaySuffix]).toString();
                    }
                    if (diffTotals[0] < 0) {
                        subMessage = new StringBuffer().append(shortNames[1]).append(TextBundle.mainTexts[TextBundle.upInfix]).append(diffTotals[1]).append("\n").toString();
                        subMessageLine2 = new StringBuffer().append(TextBundle.mainTexts[TextBundle.withPrefix]).append(17 - holeNumber).append(TextBundle.mainTexts[TextBundle.toPlaySuffix]).toString();
                    }
                    footnote = TextBundle.mainTexts[TextBundle.matchContinuesText];
                    // 17 - holeNumber is the number of holes still to play after this one.
                    // Example: after hole 16 (holeNumber 15) two remain, so a lead of 3 ends the
                    // match and a lead of exactly 2 is dormie. matchOver 1 then stops play.
                    if (absValue(diffTotals[0]) > 17 - holeNumber) {
                        footnote = TextBundle.mainTexts[TextBundle.matchOverText];
                        matchOver = 1;
                    }
                    if (absValue(diffTotals[0]) == 17 - holeNumber) {
                        footnote = TextBundle.mainTexts[TextBundle.dormieText];
                    }
                } else {
                    // Four-player match play is best ball: each team's lower score counts and the
                    // result is kept in rows 0 and 2. The message names the winning team's member
                    // with the lower score, or the second member when the two are equal.
                    int home = scores[0][holeNumber];
                    int away = scores[2][holeNumber];
                    if (home > scores[1][holeNumber]) {
                        home = scores[1][holeNumber];
                    }
                    if (away > scores[3][holeNumber]) {
                        away = scores[3][holeNumber];
                    }
                    scoreDiffs[0][holeNumber] = 0;
                    scoreDiffs[2][holeNumber] = 0;
                    message = TextBundle.mainTexts[TextBundle.holeHalvedText];
                    if (home > away) {
                        message = TextBundle.mainTexts[TextBundle.team2WinsHoleText];
                        messageLine2 = TextBundle.mainTexts[TextBundle.winsHoleText];
                        if (scores[2][holeNumber] < scores[3][holeNumber]) {
                            message = new StringBuffer().append(shortNames[2]).append("\n").toString();
                            messageLine2 = TextBundle.mainTexts[TextBundle.winsHoleText];
                        } else {
                            message = new StringBuffer().append(shortNames[3]).append("\n").toString();
                            messageLine2 = TextBundle.mainTexts[TextBundle.winsHoleText];
                        }
                        scoreDiffs[0][holeNumber] = -1;
                        scoreDiffs[2][holeNumber] = 1;
                    }
                    if (home < away) {
                        message = TextBundle.mainTexts[TextBundle.team1WinsHoleText];
                        messageLine2 = TextBundle.mainTexts[TextBundle.winsHoleText];
                        if (scores[0][holeNumber] < scores[1][holeNumber]) {
                            message = new StringBuffer().append(shortNames[0]).append("\n").toString();
                            messageLine2 = TextBundle.mainTexts[TextBundle.winsHoleText];
                        } else {
                            message = new StringBuffer().append(shortNames[1]).append("\n").toString();
                            messageLine2 = TextBundle.mainTexts[TextBundle.winsHoleText];
                        }
                        scoreDiffs[0][holeNumber] = 1;
                        scoreDiffs[2][holeNumber] = -1;
                    }
                    sumDiffs();
                    if (diffTotals[0] == 0) {
                        subMessage = TextBundle.mainTexts[TextBundle.allSquareLabel];
                        subMessageLine2 = new StringBuffer().append(17 - holeNumber).append(TextBundle.mainTexts[TextBundle.toPlaySuffix]).toString();
                    }
                    if (diffTotals[0] > 0) {
                        subMessage = TextBundle.mainTexts[TextBundle.team1LeadsText];
                        subMessageLine2 = new StringBuffer().append(diffTotals[0]).append(TextBundle.mainTexts[TextBundle.withPrefix]).append(17 - holeNumber).append(TextBundle.mainTexts[TextBundle.toPlaySuffix]).toString();
                    }
                    if (diffTotals[0] < 0) {
                        subMessage = TextBundle.mainTexts[TextBundle.team2LeadsText];
                        subMessageLine2 = new StringBuffer().append(diffTotals[2]).append(TextBundle.mainTexts[TextBundle.withPrefix]).append(17 - holeNumber).append(TextBundle.mainTexts[TextBundle.toPlaySuffix]).toString();
                    }
                    footnote = TextBundle.mainTexts[TextBundle.matchContinuesText];
                    if (absValue(diffTotals[0]) > 17 - holeNumber) {
                        footnote = TextBundle.mainTexts[TextBundle.matchOverText];
                        matchOver = 1;
                    }
                    if (absValue(diffTotals[0]) == 17 - holeNumber) {
                        footnote = TextBundle.mainTexts[TextBundle.dormieText];
                    }
                }
            }
            // holeNumber moves on. Before hole 18 every distance and start point is reset for the
            // new hole, player 0 is up, and the summary is queued; after the last hole phase 8
            // ends the round.
            holeNumber++;
            if (holeNumber < 18) {
                distances[0] = LookupTables.holeLengths[holeNumber];
                distances[1] = LookupTables.holeLengths[holeNumber];
                distances[2] = LookupTables.holeLengths[holeNumber];
                distances[3] = LookupTables.holeLengths[holeNumber];
                for (int i = 0; i < playerCount; i++) {
                    int limit = 200;
                    if (holeNumber < 18) {
                        limit = 18;
                    }
                    aimPoints[i][0] = courseData[holeNumber % limit][0] << 8;
                    aimPoints[i][1] = courseData[holeNumber % limit][1] << 8;
                }
                currentPlayer = 0;
                // Players flagged isComputer 1 are marked finished on the new hole at once. Their
                // score is par plus one of the eight offsets for the current difficulty. Example:
                // difficulty 0 with nextRandom() & 7 == 4 adds 2.
                for (int i = 0; i < playerCount; i++) {
                    if (isComputer[i] == 1) {
                        holeIndex[i] = holeNumber + 1;
                        scores[i][holeNumber] = strokeCounts[i] = LookupTables.holePars[holeNumber] + randomOffsets[difficulty][nextRandom() & 7];
                    } else {
                        holeIndex[i] = holeNumber;
                        strokeCounts[i] = 0;
                    }
                }
                redraw = 1;
                resumeState = 2;
                nextState = 2;
                state = 3;
                subState = 2;
                screen = 18;
                return currentPlayer;
            }
            phase = 8;
            return 0;
        }
        // the player farthest from the hole plays next
        int[] nextScores = { 0, 0, 0, 0 };
        for (int i = 0; i < playerCount; i++) {
            if (holeIndex[i] == holeNumber) {
                nextScores[i] = distances[i];
            } else {
                nextScores[i] = -1;
            }
        }
        // Finished players score -1 and the strict > keeps the lowest index on ties. Example:
        // players 0 and 1 still on the hole at 300 and 500 choose player 1.
        int leader = 0;
        for (int i = 0; i < playerCount; i++) {
            if (nextScores[i] > nextScores[leader]) {
                leader = i;
            }
        }
        return leader;
    }

    /**
     * Returns the magnitude; -2147483648 has no positive counterpart in an int and comes back
     * unchanged.
     */
    public static int absValue(int value) {
        if (value < 0) {
            return -value;
        }
        return value;
    }

    /**
     * Rewrites the whole save as one record. Field order must match loadGame exactly: sound,
     * difficulty, 19 x (best strokes, holder name: 18 holes, then the round), five match-setup
     * ints, 4 x (name, winnings, isComputer), 4 x 18 x (score, diff, points), menuPage, pot. Adding
     * a field means adding it at the same position in both methods.
     */
    public static void saveGame() {
        // Deleting the store first leaves the record about to be written as its only one. In the
        // new store setRecord(1) fails because record 1 does not exist yet, and addRecord then
        // creates it; as the first record of a new store it gets ID 1, which loadGame reads.
        try {
            RecordStore.deleteRecordStore("Golf");
        } catch (RecordStoreException e) {
        }
        try {
            byte[] data;
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(bos);
                dos.writeInt(soundOn);
                dos.writeInt(difficulty);
                for (int i = 0; i < 19; i++) {
                    dos.writeInt(bestScores[i]);
                    dos.writeUTF(recordHolders[i]);
                }
                // Practice sessions (selectedMode 52 or 53) write the setup captured by
                // drawPracticeMenu before practice began. That keeps a practice round from overwriting
                // the saved match that "continue" restores.
                if (selectedMode == 52 || selectedMode == 53) {
                    dos.writeInt(savedLastMode);
                    dos.writeInt(savedPlayerCount);
                    dos.writeInt(savedHoleNumber);
                    dos.writeInt(savedHoleIndex);
                    dos.writeInt(savedCourseMode);
                } else {
                    dos.writeInt(lastMode);
                    dos.writeInt(playerCount);
                    dos.writeInt(holeNumber);
                    dos.writeInt(holeIndex[0]);
                    dos.writeInt(courseMode);
                }
                for (int i = 0; i < 4; i++) {
                    dos.writeUTF(playerNames[i]);
                    dos.writeInt(winnings[i]);
                    dos.writeInt(isComputer[i]);
                }
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 18; j++) {
                        dos.writeInt(scores[i][j]);
                        dos.writeInt(scoreDiffs[i][j]);
                        dos.writeInt(points[i][j]);
                    }
                }
                // A finished match (holeNumber 18 or more) is saved with menuPage 0, so the main
                // menu stops offering to continue it; the live menuPage changes too.
                if (holeNumber >= 18) {
                    menuPage = 0;
                }
                dos.writeInt(menuPage);
                dos.writeInt(pot);
                data = bos.toByteArray();
                dos.close();
            } catch (IOException ex) {
                // Stream errors are turned into RecordStoreException so the one outer catch drops
                // the whole save.
                throw new RecordStoreException();
            }
            try {
                recordStore = RecordStore.openRecordStore("Golf", true);
            } catch (RecordStoreException e) {
            }
            try {
                recordStore.setRecord(1, data, 0, data.length);
            } catch (RecordStoreException e) {
                recordStore.addRecord(data, 0, data.length);
            }
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (RecordStoreException e) {
                }
                recordStore = null;
            }
        } catch (RecordStoreException e) {
        }
    }

    /**
     * Reads the record written by saveGame in the same field order. With no store or no record 1
     * the exception is caught and every field keeps its current value, so defaults survive a first
     * run. If the data ends early, fields read before that point keep their new values and the
     * rest their old ones. The store is closed in every case.
     */
    public static void loadGame() {
        try {
            recordStore = RecordStore.openRecordStore("Golf", true);
            byte[] data = recordStore.getRecord(1);
            if (data != null) {
                try {
                    ByteArrayInputStream bis = new ByteArrayInputStream(data);
                    DataInputStream dis = new DataInputStream(bis);
                    soundOn = dis.readInt();
                    difficulty = dis.readInt();
                    for (int i = 0; i < 19; i++) {
                        bestScores[i] = dis.readInt();
                        recordHolders[i] = dis.readUTF();
                    }
                    lastMode = dis.readInt();
                    playerCount = dis.readInt();
                    holeNumber = dis.readInt();
                    holeIndex[0] = dis.readInt();
                    courseMode = dis.readInt();
                    for (int i = 0; i < 4; i++) {
                        playerNames[i] = dis.readUTF();
                        winnings[i] = dis.readInt();
                        isComputer[i] = dis.readInt();
                    }
                    for (int i = 0; i < 4; i++) {
                        for (int j = 0; j < 18; j++) {
                            scores[i][j] = dis.readInt();
                            scoreDiffs[i][j] = dis.readInt();
                            points[i][j] = dis.readInt();
                        }
                    }
                    menuPage = dis.readInt();
                    pot = dis.readInt();
                    dis.close();
                } catch (IOException ex) {
                }
            }
        } catch (RecordStoreException e) {
        }
        if (recordStore != null) {
            try {
                recordStore.closeRecordStore();
            } catch (RecordStoreException e2) {
            }
            recordStore = null;
        }
    }

    /**
     * Linear congruential step on an int that wraps on overflow. seed is signed, so the result
     * runs from -32767 to 32767; callers take & 7 or & 1, which on two's complement still gives 0
     * to 7 or 0 to 1. Example: -5 & 7 is 3.
     */
    public static int nextRandom() {
        seed = seed * 1103515245 + 12345;
        return (seed / 65536) % 32768;
    }

    /**
     * Walks the text glyph by glyph and returns the x after the last one: draw 0 draws, any other
     * value only measures. The big font is used whenever it is loaded, else the small one. Spaces
     * and newlines advance 2 pixels; a character with no glyph advances 7 (small) or 10 (big) and,
     * when drawing, shows as a red box.
     */
    public static int layoutText(String text, int startX, int baseY, int draw, SpriteFrame unused, int wrapWidth) {
        int offsetX = startX;
        int useBigFont = 1;
        if (smallFont == null) {
            useBigFont = 1;
        }
        if (bigFont == null) {
            useBigFont = 0;
        }
        int lineWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int previous = -1;
            int scale = 1;
            int idx;
            // Small-font index: digits 0 to 9, uppercase 10 to 35, the glyphs table at 36 to 83
            // and 111 to 123, lowercase 84 to 109.
            if (useBigFont == 0) {
                if (c > '@' && c <= 'Z') {
                    idx = c - 65 + 10;
                } else if (c > '`' && c <= 'z') {
                    idx = c - 97 + 84;
                } else if (c >= '0' && c < ':') {
                    idx = c - 48;
                } else {
                    idx = -2;
                    int base = 36;
                    for (int j = 0; j < glyphs.length; j++) {
                        if (glyphs[j] == '\u00e2') {
                            base = 63;
                        }
                        if (c == glyphs[j]) {
                            idx = base + j;
                        }
                    }
                    if (c == ' ') {
                        idx = -1;
                    }
                    if (c == '\n') {
                        idx = -1;
                    }
                }
            } else {
                // Big-font index: digits 0 to 9, uppercase 10 to 35, lowercase 36 to 61, and the
                // listed symbols and accented letters from 62 up, with two characters sharing 93.
                idx = -2;
                if (c > '@' && c <= 'Z') {
                    idx = c - 65 + 10;
                } else if (c > '`' && c <= 'z') {
                    idx = c - 97 + 10 + 26;
                } else if (c >= '0' && c < ':') {
                    idx = c - 48;
                } else if (c == ' ') {
                    idx = -1;
                } else {
                    if (c == '-') {
                        idx = 62;
                    }
                    if (c == '%') {
                        idx = 63;
                    }
                    if (c == ':') {
                        idx = 64;
                    }
                    if (c == ';') {
                        idx = 65;
                    }
                    if (c == '@') {
                        idx = 66;
                    }
                    if (c == '\u00a3') {
                        idx = 67;
                    }
                    if (c == '.') {
                        idx = 68;
                    }
                    if (c == ',') {
                        idx = 69;
                    }
                    if (c == '!') {
                        idx = 70;
                    }
                    if (c == '?') {
                        idx = 71;
                    }
                    if (c == '\'') {
                        idx = 72;
                    }
                    if (c == '+') {
                        idx = 76;
                    }
                    if (c == '/') {
                        idx = 77;
                    }
                    if (c == '\\') {
                        idx = 78;
                    }
                    if (c == '*') {
                        idx = 80;
                    }
                    if (c == ')') {
                        idx = 82;
                    }
                    if (c == '(') {
                        idx = 81;
                    }
                    if (c == '#') {
                        idx = 83;
                    }
                    if (c == '\u00e4') {
                        idx = 87;
                    }
                    if (c == '\u00e1') {
                        idx = 88;
                    }
                    if (c == '\u00e0') {
                        idx = 89;
                    }
                    if (c == '\u00e9') {
                        idx = 90;
                    }
                    if (c == '\u00e8') {
                        idx = 91;
                    }
                    if (c == '\u00ea') {
                        idx = 92;
                    }
                    if (c == '\u00ef' || c == '\u00ee') {
                        idx = 93;
                    }
                    if (c == '\u00ed') {
                        idx = 94;
                    }
                    if (c == '\u00ec') {
                        idx = 95;
                    }
                    if (c == '\u00f6') {
                        idx = 96;
                    }
                    if (c == '\u00f3') {
                        idx = 97;
                    }
                    if (c == '\u00dc') {
                        idx = 98;
                    }
                    if (c == '\u00fc') {
                        idx = 99;
                    }
                    if (c == '\u00fa') {
                        idx = 100;
                    }
                    if (c == '\u00f9') {
                        idx = 101;
                    }
                    if (c == '\u00f1') {
                        idx = 102;
                    }
                    if (c == '\u00df') {
                        idx = 103;
                    }
                    if (c == '\u00a1') {
                        idx = 104;
                    }
                    if (c == '\u00bf') {
                        idx = 105;
                    }
                    if (c == '$') {
                        idx = 106;
                    }
                    if (c == '\u00f4') {
                        idx = 107;
                    }
                    if (c == '=') {
                        idx = 108;
                    }
                    if (c == '\n') {
                        idx = -1;
                    }
                }
            }
            if (idx == -2) {
                // unknown character: red placeholder box
                if (draw == 0) {
                    if (useBigFont == 0) {
                        canvas.fillRect(offsetX, baseY, 7, 8, -65536);
                    } else {
                        canvas.fillRect(offsetX, baseY, 10, 10, -65536);
                    }
                }
                if (useBigFont == 0) {
                    offsetX += 7;
                } else {
                    offsetX += 10;
                }
            } else if (idx != -1) {
                if (draw == 0) {
                    if (useBigFont == 0) {
                        // Small glyphs below 64 are 7x10 cells; from 64 on, glyphCells gives the
                        // width and the downward shift. The sheet holds 16 glyphs per row, read at
                        // x (idx & 15) * 7 and y idx / 16 * 10. Example: 'A', glyph 10, is read at
                        // x 70, y 0.
                        if (idx >= 64) {
                            canvas.drawRegion(smallFont, offsetX, baseY + glyphCells[(idx - 64) * 2 + 1], glyphCells[(idx - 64) * 2 + 0], 10, (idx & 0xf) * 7, idx / 16 * 10, 0);
                        } else {
                            canvas.drawRegion(smallFont, offsetX, baseY, 7, 10, (idx & 0xf) * 7, idx / 16 * 10, 0);
                        }
                    } else {
                        canvas.drawRegion(bigFont, offsetX, baseY, glyphRects[idx * 3 + 2], 11, glyphRects[idx * 3 + 0], glyphRects[idx * 3 + 1], 0);
                    }
                }
                // Small-font advance: the glyphCells width from 64 on, else 3 for '.', ',', ':'
                // and the apostrophe and 6 for everything else, never under 2. Big font: the
                // glyphRects width, never under 3. Example: 'I' in the big font advances 3, so
                // 'II' measures 6.
                if (useBigFont == 0) {
                    int cellW;
                    if (idx >= 64) {
                        cellW = glyphCells[(idx - 64) * 2 + 0] - 0;
                    } else if (c != '.' && c != ',' && c != ':' && c != '\'') {
                        cellW = 6;
                    } else {
                        cellW = 3;
                    }
                    if (cellW < 2) {
                        cellW = 2;
                    }
                    offsetX += cellW;
                } else {
                    int cellW = glyphRects[idx * 3 + 2] - 0;
                    if (cellW < 3) {
                        cellW = 3;
                    }
                    offsetX += cellW;
                }
            } else {
                offsetX += 2;
            }
        }
        return offsetX;
    }

    public static int drawTextById(int id, int x, int y, int centred, int wrap) {
        return drawText(TextBundle.mainTexts[id], x, y, centred, wrap);
    }

    /**
     * A nonzero centred puts the text in the middle of viewWidth: it measures first, then draws at
     * (viewWidth - width) >> 1, and x does not affect the result. Example: width 60 on a 176 px
     * view is drawn at x 58. The measured width is returned only in the centred case; otherwise
     * the result is 0.
     */
    public static int drawText(String text, int x, int y, int centred, int wrap) {
        int width = 0;
        if (centred != 0) {
            width = layoutText(text, x, y, 1, null, wrap) - x;
            layoutText(text, (canvas.viewWidth - width) >> 1, y, 0, null, wrap);
        } else {
            layoutText(text, x, y, 0, null, wrap);
        }
        return width;
    }

    /**
     * Settles a skins hole: the single lowest score among the players wins the pot, sets banner
     * kind 9 and names the winner; a tie for the lowest score means no winner and banner kind 10.
     * A later lower score clears an earlier tie. Example: scores 4, 4, 3 give player 2 the skin;
     * 3, 4, 3 carry the pot over.
     */
    public static void awardHole(int hole) {
        int bestScore = 0;
        int bestPlayer = 0;
        int tieFlag = 1;
        int bestValue = scores[0][hole];
        for (int i = 1; i < playerCount; i++) {
            if (scores[i][hole] == bestValue) {
                tieFlag = 2;
            } else if (scores[i][hole] < bestValue) {
                bestPlayer = i;
                tieFlag = 1;
                bestValue = scores[i][hole];
            }
        }
        if (tieFlag == 1) {
            if (isComputer[bestPlayer] == 0) {
                message = new StringBuffer().append(playerNames[bestPlayer].trim()).append(TextBundle.mainTexts[TextBundle.winsSkinSuffix]).toString();
            } else {
                message = new StringBuffer().append(TextBundle.mainTexts[TextBundle.playerPrefix]).append(bestPlayer + 1).append(TextBundle.mainTexts[TextBundle.winsSkinSuffix]).toString();
            }
            subMessage = TextBundle.mainTexts[TextBundle.winsPotText];
            pointPlayer = bestPlayer;
            messageTimer = 1 * canvas.frameRate;
            messageKind = 9;
            // The winner is credited before the pot is reset. The new pot is potStake per
            // player, 300 with three players.
            winnings[bestPlayer] += pot;
            pot = potStake * playerCount;
        } else {
            message = TextBundle.mainTexts[TextBundle.noWinnerText];
            subMessage = TextBundle.mainTexts[TextBundle.potCarriesText];
            // On a tie the pot grows by another potStake per player. With three players it goes
            // 300, then 600, then 900 until someone wins a hole outright.
            pot += potStake * playerCount;
            messageTimer = 1 * canvas.frameRate;
            messageKind = 10;
        }
    }
}
