package com.obtaren.qwnote.ui.widget;

/**
 * 开关尺寸。
 */
public enum QNSwitcherSize {
	/**
	 * 标准开关尺寸。
	 */
	MEDIUM,

	/**
	 * 紧凑开关尺寸。
	 */
	SMALL,
}
