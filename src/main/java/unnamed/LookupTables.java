/*
 * Constant integer tables held in static final arrays and read by index.
 */
package unnamed;

public class LookupTables
{
	/**
	 * Index 0 to 6 gives 6 down to 0, and index 7 onwards gives 1 up to 14, so index 20 gives 14.
	 */
	public static final int[] mirrorMap = {
        6, 5, 4, 3, 2, 1, 0, 
        1, 2, 3, 4, 5, 6, 
        7, 8, 9, 10, 11, 12, 13, 14
    };
    /**
     * An even index i gives i / 2 and an odd index gives -1, so index 32 gives 16 and index 33
     * gives -1.
     */
    public static final int[] pairTable = {
        0, -1, 1, -1, 2, -1, 3, -1, 4, -1, 5, -1, 6, -1, 7, -1, 
        8, -1, 9, -1, 10, -1, 11, -1, 12, -1, 13, -1, 14, -1, 15, -1, 
        16, -1
    };
    /**
     * Sixteen rows of six values each.
     */
    public static final int[] animData = {
        1, 2, 38, 89, -20, -9, 
        41, 1, 38, 89, -20, -9, 
        81, 1, 38, 98, -20, 0, 
        1, 92, 46, 105, -12, 7, 
        48, 99, 45, 91, -14, -7, 
        95, 100, 47, 93, -20, -11, 
        122, 1, 66, 86, -18, -12, 
        189, 1, 55, 86, -20, -12, 
        0, 197, 48, 86, -20, -12, 
        48, 196, 39, 88, -20, -10, 
        143, 88, 52, 101, -7, 3, 
        197, 88, 46, 106, -13, 8, 
        135, 196, 55, 92, -15, -6, 
        192, 197, 51, 89, -17, -9, 
        89, 196, 46, 89, -17, -9, 
        89, 196, 46, 89, -17, -10
    };
    public static final int[] offsets = {
        0, 36, 56, 
        0, 48, 
        0, 0, 44, 
        0, 0, 40, 
        0, 0, 36, 
        0, 0, 32, 
        0, 0, 28, 
        0, 56, 56, 
        0, 56, 48, 
        0, 16, 40, 
        0, 36, 48, 
        0, 0, 36, 
        16, 0, 36, 
        36, 0, 0, 
        0
    };
    /**
     * Same 20-entry grouping as holeLengths; both end with -1, -1.
     */
    public static final int[] holePars = {
        4, 4, 4, 
        3, 4, 
        3, 5, 4, 
        5, 4, 4, 
        4, 5, 4, 
        4, 5, 3, 
        5, -1, -1
    };
    public static final int[] holeLengths = {
        510, 563, 516, 
        275, 531, 
        300, 636, 486, 
        620, 518, 404, 
        463, 619, 576, 
        372, 655, 243, 
        627, -1, -1
    };

}
