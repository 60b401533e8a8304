/**
 * Holds static game settings and tables: timing delays, record store names, screen size, wash and
 * dry duration tables, slot coordinates, sprite offsets and sizes, score thresholds, and help and
 * credit text. Only scoreThresholds and creditLines are final; every other field can be reassigned
 * by any class at run time.
 */
public class GameConfig {


	public static int frameDelay = 60;
	/**
	 * Record store names. optionsStoreName holds the two option values written by OptionsScreen.
	 */
	public static String optionsStoreName = "erdoHAloneo",
			highScoresStoreName = "erdoHAloner",
			savedGameStoreName = "erdoHAlones";


	/**
	 * ListMenu and OptionsScreen read these to clip, clear and frame the whole 176 by 208 display.
	 */
	public static int screenWidth = 176, screenHeight = 208;
	public static int gameOverDelay = 500, tipDelay = 5000,
			deadDelay = 2500,
			creditsEndDelay = 500;
	/**
	 * washDurations and dryDurations each hold eight entries, so an index into either must stay
	 * between 0 and 7.
	 */
	public static long[] washDurations = {
			5, 8, 10,
			15, 18, 20,
			25, 30
	};
	public static long[] dryDurations = {
			20, 30, 25,
			35, 30, 40,
			35, 50
	};


	/**
	 * Twelve slot positions in two rows of six. The x values are 0, 24, 77, 101, 126 and 150 plus
	 * 6, giving 6 to 156. The first row sits at y 82 and the second at y 121 (39 + 82).
	 */
	public static int[][] slotPositions = {
			{0 + 6, 0 + 82},
			{24 + 6, 0 + 82},
			{77 + 6, 0 + 82},
			{101 + 6, 0 + 82},
			{126 + 6, 0 + 82},
			{150 + 6, 0 + 82},
			{0 + 6, 39 + 82},
			{24 + 6, 39 + 82},
			{77 + 6, 39 + 82},
			{101 + 6, 39 + 82},
			{126 + 6, 39 + 82},
			{150 + 6, 39 + 82}
	};
	/**
	 * frameOffsets and frameSizes both have eight rows. Row i of the first gives an x,y offset and
	 * row i of the second a width and height; for example row 3 is offset (-6, 4) with size 26 by
	 * 22.
	 */
	public static int[][] frameOffsets = {
			{-3, 5},
			{-2, 6},
			{-3, 6},
			{-6, 4},
			{-4, 6},
			{-4, 4},
			{-4, 4},
			{-6, 4},
	};
	public static int[][] frameSizes = {
			{19, 11},
			{16, 10},
			{18, 14},
			{26, 22},
			{20, 22},
			{20, 18},
			{20, 29},
			{24, 32}
	};
	/**
	 * Eleven thresholds rising from 2500 to 42000; final fixes only the array reference, so the
	 * elements can still be written.
	 */
	public static final int[] scoreThresholds = {
			2500,
			6000,
			9500,
			13000,
			16500,
			20000,
			24000,
			29500,
			33000,
			37000,
			42000
	};

	public static String pathSeparator = "/";

	//----text files----//
	public static String[] textFileNames = {"0.txt", "1.txt", "2.txt"};

	public static String[] helpTexts_ch_CN = {
			"",
			"",
			"-====\u5e2e\u52a9====-",
			"",
			"+++\u6e38\u620f\u7b80\u4ecb+++",
			"\u8001\u5a46\u4e0d\u5728\u5bb6\u662f\u4e00",
			"\u6b3e\u975e\u5e38\u6709\u610f\u601d\u7684",
			"\u76ca\u667a\u6e38\u620f\u3002\u5728\u8001",
			"\u5a46\u51fa\u5dee\u8981\u56de\u6765\u7684",
			"\u6700\u540e\u4e00\u5929\uff0c\u8001\u516c",
			"\u53d1\u73b0\u4e00\u5927\u5806\u810f\u8863",
			"\u670d\u8fd8\u6ca1\u6d17\uff0c\u4e00\u5b9a",
			"\u8981\u8d76\u5728\u5979\u56de\u6765\u4e4b",
			"\u524d\u6d17\u5b8c\u3002\u8001\u516c\u8fd9",
			"\u4e0b\u53ef\u5fd9\u574f\u4e86\uff0c\u53c8",
			"\u662f\u6d17\uff0c\u53c8\u662f\u667e\u3002",
			"\u6700\u53ef\u6076\u7684\u662f\u8fd8\u8981",
			"\u9632\u6b62\u4e4c\u9e26\u62c9\u7684\u5c4e",
			"\u5f04\u810f\u8863\u670d\uff0c\u810f\u4e86",
			"\u53ef\u8981\u4ece\u65b0\u6d17\u7684\uff0c",
			"\u5e78\u597d\u8d85\u4eba\u4e0d\u65f6\u51fa",
			"\u6765\u5e2e\u5fd9\uff0c\u8001\u516c\u80fd",
			"\u5b8c\u6210\u4efb\u52a1\u5417\uff1f\u53ef",
			"\u5c31\u8981\u770b\u4f60\u7684\u8868\u73b0",
			"\u4e86\u3002",
			"",
			"+++\u6e38\u620f\u89c4\u5219+++",
			"\u73a9\u5bb6\u9700\u8981\u5728\u89c4\u5b9a",
			"\u65f6\u95f4\u5185\u6d17\u5b8c\uff0c\u5e76",
			"\u4e14\u667e\u5e72\u6240\u6709\u7684\u8863",
			"\u670d\uff0c\u8fd8\u8981\u9632\u6b62\u53ef",
			"\u6076\u7684\u4e4c\u9e26\u7684\u5927\u4fbf",
			"\u5f04\u810f\u8863\u670d\uff0c\u5b8c\u4e0d",
			"\u6210\u4efb\u52a1\u53ef\u662f\u8981\u53d7",
			"\u8001\u5a46\u6279\u8bc4\u7684\u3002  ",
			"      ",
			"+++\u64cd\u4f5c\u65b9\u6cd5+++",
			"----\u65b9\u5411\u952e----",
			"\u63a7\u5236\u4eba\u7269\u5728\u4e0d\u540c",
			"\u4f4d\u7f6e\uff0c\u9762\u671d\u4e0d\u540c",
			"\u65b9\u5411",
			"---\u5411\u4e0a\u79fb\u52a8---",
			"\u65b9\u5411\u952e\u4e0a",
			"\u6570\u5b57\u952e2",
			"---\u5411\u4e0b\u79fb\u52a8---",
			"\u65b9\u5411\u952e\u4e0b",
			"\u6570\u5b57\u952e8",
			"---\u5411\u5de6\u79fb\u52a8---",
			"\u65b9\u5411\u952e\u5de6",
			"\u6570\u5b57\u952e4",
			"---\u5411\u53f3\u79fb\u52a8---",
			"\u65b9\u5411\u952e\u53f3",
			"\u6570\u5b57\u952e6",
			"---\u79fb\u52a8\u8863\u7269---",
			"OK\u952e",
			"\u6570\u5b57\u952e5",
			"",
			"+++\u5173\u4e8e+++",
			"\u793a\u4f8b\u53d1\u884c",
			"\u5de5\u4f5c\u5ba4",
			"\u4ee3\u7406\u53d1\u884c",
			"\u5ba2\u670d\u7535\u8bdd\uff1a",
			"000-00000000",
			"\u90ae\u7bb1\uff1a",
			"help@publisher.example",
			"",
			"+++\u5185\u5bb9\u63d0\u4f9b+++",
			"\u793a\u4f8b\u5f00\u53d1",
			"\u5de5\u4f5c\u5ba4",
			"www.developer.example",
			"\u6e38\u620f\u7248\u672c:1.0"
	};

	/**
	 * One string per line of the credit listing, with empty strings between groups.
	 */
	public static final String[] creditLines = {
			"",
			"",
			"-=\u6e38\u620f\u5236\u4f5c=-",
			"",
			"=\u7b56\u5212=",
			"Alex",
			"",
			"=\u7a0b\u5e8f=",
			"Blake",
			"Casey",
			"",
			"=\u7f8e\u672f=",
			"Drew",
			"",
			"=\u97f3\u4e50=",
			"Evan",
			"",
			"=\u5173\u5361=",
			"Alex",
			"",
			"=\u79fb\u690d=",
			"Finn",
			"",
			"2005 EXAMPLE",
	};
}
