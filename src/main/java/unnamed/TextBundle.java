package unnamed;

/**
 * Static holder for all localized strings. The tables are filled only by loadTexts, so every entry
 * is null until it runs.
 */
public class TextBundle {

	/**
	 * Named indexes into mainTexts, where 0 to 101 cover exactly its 102 slots. They are public
	 * and not final, so reassigning one changes which string callers read.
	 */
	public static int textIndex0 = 0;
	public static int textIndex1 = 1;
	public static int textIndex2 = 2;
	public static int textIndex3 = 3;
	public static int textIndex4 = 4;
	public static int textIndex5 = 5;
	public static int textIndex6 = 6;
	public static int textIndex7 = 7;
	public static int textIndex8 = 8;
	public static int textIndex9 = 9;
	public static int textIndex10 = 10;
	public static int textIndex11 = 11;
	public static int textIndex12 = 12;
	public static int textIndex13 = 13;
	public static int textIndex14 = 14;
	public static int textIndex15 = 15;
	public static int textIndex16 = 16;
	public static int textIndex17 = 17;
	public static int textIndex18 = 18;
	public static int textIndex19 = 19;
	public static int textIndex20 = 20;
	public static int textIndex21 = 21;
	public static int textIndex22 = 22;
	public static int textIndex23 = 23;
	public static int textIndex24 = 24;
	public static int textIndex25 = 25;
	public static int textIndex26 = 26;
	public static int textIndex27 = 27;
	public static int textIndex28 = 28;
	public static int textIndex29 = 29;
	public static int textIndex30 = 30;
	public static int textIndex31 = 31;
	public static int textIndex32 = 32;
	public static int textIndex33 = 33;
	public static int textIndex34 = 34;
	public static int textIndex35 = 35;
	public static int textIndex36 = 36;
	public static int textIndex37 = 37;
	public static int textIndex38 = 38;
	public static int textIndex39 = 39;
	public static int textIndex40 = 40;
	public static int textIndex41 = 41;
	public static int textIndex42 = 42;
	public static int textIndex43 = 43;
	public static int textIndex44 = 44;
	public static int textIndex45 = 45;
	public static int textIndex46 = 46;
	public static int textIndex47 = 47;
	public static int textIndex48 = 48;
	public static int textIndex49 = 49;
	public static int textIndex50 = 50;
	public static int textIndex51 = 51;
	public static int textIndex52 = 52;
	public static int textIndex53 = 53;
	public static int textIndex54 = 54;
	public static int textIndex55 = 55;
	public static int textIndex56 = 56;
	public static int textIndex57 = 57;
	public static int textIndex58 = 58;
	public static int textIndex59 = 59;
	public static int textIndex60 = 60;
	public static int textIndex61 = 61;
	public static int textIndex62 = 62;
	public static int textIndex63 = 63;
	public static int textIndex64 = 64;
	public static int textIndex65 = 65;
	public static int textIndex66 = 66;
	public static int textIndex67 = 67;
	public static int textIndex68 = 68;
	public static int textIndex69 = 69;
	public static int textIndex70 = 70;
	public static int textIndex71 = 71;
	public static int textIndex72 = 72;
	public static int textIndex73 = 73;
	public static int textIndex74 = 74;
	public static int textIndex75 = 75;
	public static int textIndex76 = 76;
	public static int textIndex77 = 77;
	public static int textIndex78 = 78;
	public static int textIndex79 = 79;
	public static int textIndex80 = 80;
	public static int textIndex81 = 81;
	public static int textIndex82 = 82;
	public static int textIndex83 = 83;
	public static int textIndex84 = 84;
	public static int textIndex85 = 85;
	public static int textIndex86 = 86;
	public static int textIndex87 = 87;
	public static int textIndex88 = 88;
	public static int textIndex89 = 89;
	public static int textIndex90 = 90;
	public static int textIndex91 = 91;
	public static int textIndex92 = 92;
	public static int textIndex93 = 93;
	public static int textIndex94 = 94;
	public static int textIndex95 = 95;
	public static int textIndex96 = 96;
	public static int textIndex97 = 97;
	public static int textIndex98 = 98;
	public static int textIndex99 = 99;
	public static int textIndex100 = 100;
	public static int textIndex101 = 101;

	/**
	 * The sizes below must sum to 340 and match the copy lengths in loadTexts, with gridTexts
	 * counting 2 x 12 = 24 and matrixTexts 11 x 12 = 132.
	 */
	public static String[] mainTexts = new String[102];
	public static String[] titleTexts = new String[5];
	public static String[] buttonTexts = new String[6];
	public static String[] helpTexts = new String[5];
	public static String[] errorTexts = new String[5];
	public static String[] prefixTexts = new String[1];
	public static String[] suffixTexts = new String[1];
	public static String[] footerTexts = new String[1];
	public static String[] hintTexts = new String[5];
	public static String[] optionTexts = new String[5];
	public static String[] noteTexts = new String[4];
	public static String[] dialogTexts = new String[4];
	public static String[] tipTexts = new String[4];
	public static String[] unitTexts = new String[3];
	public static String[] linkTexts = new String[5];
	public static String[] labelTexts = new String[4];
	public static String[] shortTexts = new String[3];
	public static String[] longTexts = new String[5];
	public static String[] pairTexts = new String[2];
	public static String[][] gridTexts = new String[2][12];
	public static String[][] matrixTexts = new String[11][12];
	public static String[] extraTexts = new String[14];

	/**
	 * Values 1 to 4 select fr, it, de and es, and any other value, including negatives, falls back
	 * to en. A second call overwrites every table in place.
	 */
	public static void loadTexts(int language) {
		String lang = "en";
		if (language == 1) lang = "fr";
		if (language == 2) lang = "it";
		if (language == 3) lang = "de";
		if (language == 4) lang = "es";

		// The language file holds 340 strings, split into the tables below in order
		String[] texts = GolfGame.loadStrings("/text_" + lang + ".dat", 340);
		// Each copy starts where the previous one ended: the 102 main strings end at 101, so
		// titles start at 102. Changing one length shifts every later offset.
		System.arraycopy(texts, 0, mainTexts, 0, 102);
		System.arraycopy(texts, 102, titleTexts, 0, 5);
		System.arraycopy(texts, 107, buttonTexts, 0, 6);
		System.arraycopy(texts, 113, helpTexts, 0, 5);
		System.arraycopy(texts, 118, errorTexts, 0, 5);
		System.arraycopy(texts, 123, prefixTexts, 0, 1);
		System.arraycopy(texts, 124, suffixTexts, 0, 1);
		System.arraycopy(texts, 125, footerTexts, 0, 1);
		System.arraycopy(texts, 126, hintTexts, 0, 5);
		System.arraycopy(texts, 131, optionTexts, 0, 5);
		System.arraycopy(texts, 136, noteTexts, 0, 4);
		System.arraycopy(texts, 140, dialogTexts, 0, 4);
		System.arraycopy(texts, 144, tipTexts, 0, 4);
		System.arraycopy(texts, 148, unitTexts, 0, 3);
		System.arraycopy(texts, 151, linkTexts, 0, 5);
		System.arraycopy(texts, 156, labelTexts, 0, 4);
		System.arraycopy(texts, 160, shortTexts, 0, 3);
		System.arraycopy(texts, 163, longTexts, 0, 5);
		System.arraycopy(texts, 168, pairTexts, 0, 2);

		System.arraycopy(texts, 170, gridTexts[0], 0, 12);
		System.arraycopy(texts, 182, gridTexts[1], 0, 12);

		// Rows of 12 are packed back to back, so row i starts at 194 + 12 * i and the last row
		// covers 314 to 325.
		int offset = 194;
		for (int i = 0; i < 11; i++) {
			System.arraycopy(texts, offset, matrixTexts[i], 0, 12);
			offset += 12;
		}
		// The last 14 strings fill 326 to 339. If loadStrings returns fewer than 340 entries, this
		// or an earlier copy throws ArrayIndexOutOfBoundsException.
		System.arraycopy(texts, 326, extraTexts, 0, 14);
		// Dropping the only local reference before System.gc lets the 340-entry array be
		// collected, while the copied strings stay reachable through the tables.
		texts = null;
		System.gc();
	}
}
