/*
 * Loads one language's 340 strings from a resource file and splits them, in a fixed order, into
 * static lookup tables for the rest of the program. The integer fields are positions in mainTexts,
 * so callers read mainTexts[TextBundle.pausedText] and so on. Every table is allocated once at
 * class load and only refilled by loadTexts. Until loadTexts has run, every entry in every table
 * is null, so it must be called before any text is drawn.
 */
package unnamed;

public class TextBundle {

	/**
	 * Each constant from here down to textIndex101 is an index into mainTexts, running 0 through
	 * 101 without gaps, which matches its 102 slots.
	 */
	public static int recordTotalText = 0;
	public static int holeWord = 1;
	public static int parText = 2;
	public static int overParWord = 3;
	public static int underParWord = 4;
	public static int quitPromptText = 5;
	public static int pausedText = 6;
	public static int continueText = 7;
	public static int matchPlayText = 8;
	public static int strokePlayText = 9;
	public static int stablefordText = 10;
	public static int skinsText = 11;
	public static int playersLabel = 12;
	public static int holeLabel = 13;
	public static int newGameWarningText = 14;
	public static int playerPrefix = 15;
	public static int teamPrefix = 16;
	public static int scorecardPrefix = 17;
	public static int distanceHeader = 18;
	public static int scoreHeader = 19;
	public static int pointsWord = 20;
	public static int totalPrefix = 21;
	public static int allSquareTotal = 22;
	public static int downSuffix = 23;
	public static int upSuffix = 24;
	public static int holesWonLabel = 25;
	public static int holesLostLabel = 26;
	public static int holesLeftLabel = 27;
	public static int winningsLabel = 28;
	public static int matchOverText = 29;
	public static int nameEntryLabel = 30;
	public static int selectHintText = 31;
	public static int doneHintText = 32;
	public static int nextHoleLabel = 33;
	public static int yardsParInfix = 34;
	public static int shotsInfix = 35;
	public static int shotsSuffix = 36;
	public static int holeCompleteText = 37;
	public static int nextPlayerText = 38;
	public static int resultPrefix = 39;
	public static int albatrossText = 40;
	public static int eagleText = 41;
	public static int birdieText = 42;
	public static int parResultText = 43;
	public static int bogeyText = 44;
	public static int doubleBogeyText = 45;
	public static int overParSuffix = 46;
	public static int pointsInfix = 47;
	public static int yardsSuffix = 48;
	public static int remainingSuffix = 49;
	public static int parLabel = 50;
	public static int shotLabel = 51;
	public static int potLabel = 52;
	public static int teeHintText = 53;
	public static int greenHintText = 54;
	public static int roughHintText = 55;
	public static int fairwayHintText = 56;
	public static int bunkerHintText = 57;
	public static int shotsLabel = 58;
	public static int accuracyLabel = 59;
	public static int rangeStatLabel = 60;
	public static int puttStatLabel = 61;
	public static int chipStatLabel = 62;
	public static int bonusPointText = 63;
	public static int firstEventText = 64;
	public static int eventSubText = 65;
	public static int secondEventText = 66;
	public static int thirdEventText = 67;
	public static int fourthEventText = 68;
	public static int fifthEventText = 69;
	public static int sixthEventText = 70;
	public static int seventhEventText = 71;
	public static int albatrossCall = 72;
	public static int eagleCall = 73;
	public static int birdieCall = 74;
	public static int parCall = 75;
	public static int bogeyCall = 76;
	public static int doubleBogeyCall = 77;
	public static int halvedSkinText = 78;
	public static int winsSkinSuffix = 79;
	public static int holeResultText = 80;
	public static int scoresInfix = 81;
	public static int holeHalvedText = 82;
	public static int winsHoleText = 83;
	public static int allSquareLabel = 84;
	public static int toPlaySuffix = 85;
	public static int upInfix = 86;
	public static int withPrefix = 87;
	public static int matchContinuesText = 88;
	public static int dormieText = 89;
	public static int team2WinsHoleText = 90;
	public static int team1WinsHoleText = 91;
	public static int team1LeadsText = 92;
	public static int team2LeadsText = 93;
	public static int winsPotText = 94;
	public static int noWinnerText = 95;
	public static int potCarriesText = 96;
	/**
	 * The last five indexes, 97 to 101, still fall inside mainTexts because its highest valid
	 * index is 101.
	 */
	public static int textIndex97 = 97;
	public static int textIndex98 = 98;
	public static int textIndex99 = 99;
	public static int textIndex100 = 100;
	public static int textIndex101 = 101;

	/**
	 * The sizes below must sum to 340 and match the copy lengths in loadTexts, with instructionTexts
	 * counting 2 x 12 = 24 and helpTexts 11 x 12 = 132.
	 */
	public static String[] mainTexts = new String[102];
	/**
	 * These arrays keep their identity across calls, so code holding a reference to one sees the
	 * new strings after a language change.
	 */
	public static String[] mainMenuTexts = new String[5];
	public static String[] continueMenuTexts = new String[6];
	public static String[] modeTexts = new String[5];
	public static String[] gameMenuTexts = new String[5];
	public static String[] pauseTexts = new String[1];
	public static String[] matchOverTexts = new String[1];
	public static String[] nextHoleTexts = new String[1];
	public static String[] gameMenuSoundTexts = new String[5];
	public static String[] optionTexts = new String[5];
	public static String[] practiceMenuTexts = new String[4];
	public static String[] practiceMenuSoundTexts = new String[4];
	public static String[] difficultyTexts = new String[4];
	public static String[] practiceModeTexts = new String[3];
	public static String[] playerCountTexts = new String[5];
	public static String[] skinsPlayerTexts = new String[4];
	public static String[] teamPlayerTexts = new String[3];
	public static String[] optionSoundTexts = new String[5];
	public static String[] noYesTexts = new String[2];
	/**
	 * Two pages of 12 lines each, filled from two consecutive 12-string runs of the file.
	 */
	public static String[][] instructionTexts = new String[2][12];
	public static String[][] helpTexts = new String[11][12];
	public static String[] clubNames = new String[14];

	/**
	 * Copies references, not characters, from the one loaded array into each table, so the tables
	 * share the String objects read from the file. Calling it again overwrites every slot with the
	 * new language.
	 */
	public static void loadTexts(int language) {
		// Any language value other than 1 to 4, including 0 or a negative number, leaves the file
		// name on English.
		String lang = "en";
		if (language == 1) lang = "fr";
		if (language == 2) lang = "it";
		if (language == 3) lang = "de";
		if (language == 4) lang = "es";

		// The language file holds 340 strings, split into the tables below in order
		String[] texts = GolfGame.readStrings("/text_" + lang + ".dat", 340);
		// Offsets follow one another with no gaps: each start is the previous start plus the
		// previous table's size. For example, 102 + 5 = 107 for continueMenuTexts, and 107 + 6 =
		// 113 for modeTexts. Changing any size means shifting every later offset.
		System.arraycopy(texts, 0, mainTexts, 0, 102);
		System.arraycopy(texts, 102, mainMenuTexts, 0, 5);
		System.arraycopy(texts, 107, continueMenuTexts, 0, 6);
		System.arraycopy(texts, 113, modeTexts, 0, 5);
		System.arraycopy(texts, 118, gameMenuTexts, 0, 5);
		System.arraycopy(texts, 123, pauseTexts, 0, 1);
		System.arraycopy(texts, 124, matchOverTexts, 0, 1);
		System.arraycopy(texts, 125, nextHoleTexts, 0, 1);
		System.arraycopy(texts, 126, gameMenuSoundTexts, 0, 5);
		System.arraycopy(texts, 131, optionTexts, 0, 5);
		System.arraycopy(texts, 136, practiceMenuTexts, 0, 4);
		System.arraycopy(texts, 140, practiceMenuSoundTexts, 0, 4);
		System.arraycopy(texts, 144, difficultyTexts, 0, 4);
		System.arraycopy(texts, 148, practiceModeTexts, 0, 3);
		System.arraycopy(texts, 151, playerCountTexts, 0, 5);
		System.arraycopy(texts, 156, skinsPlayerTexts, 0, 4);
		System.arraycopy(texts, 160, teamPlayerTexts, 0, 3);
		System.arraycopy(texts, 163, optionSoundTexts, 0, 5);
		System.arraycopy(texts, 168, noYesTexts, 0, 2);

		// Instruction pages occupy 170 to 181 and 182 to 193, which puts the help pages at 194.
		System.arraycopy(texts, 170, instructionTexts[0], 0, 12);
		System.arraycopy(texts, 182, instructionTexts[1], 0, 12);

		// Each pass copies 12 strings and advances by 12. Pass 0 reads 194 to 205, and pass 10
		// starts at 194 + 120 = 314 and ends at 325.
		int offset = 194;
		for (int i = 0; i < 11; i++) {
			System.arraycopy(texts, offset, helpTexts[i], 0, 12);
			offset += 12;
		}
		// Starts exactly where the help loop stops, and 326 + 14 = 340 uses the last string in the
		// file.
		System.arraycopy(texts, 326, clubNames, 0, 14);
		// Dropping the only reference to the combined array lets it be collected. The strings
		// survive because the tables still reference them, and the gc call asks the VM to reclaim
		// that memory now.
		texts = null;
		System.gc();
	}
}
