package unnamed;

/**
 * Levels run from 1 to 6 as plain int constants.
 */
public @interface LevelConstants {

	/**
	 * 级别1
	 */
	int LEVEL_1 = 1;

	/**
	 * 二级类型
	 */
	int LEVEL_2 = 2;

	/**
	 * 三级类型
	 */
	int LEVEL_3 = 3;

	/**
	 * 四级类型
	 */
	int LEVEL_4 = 4;

	/**
	 * 五级类型
	 */
	int LEVEL_5 = 5;

	/**
	 * 六级类型
	 */
	int LEVEL_6 = 6;

}
