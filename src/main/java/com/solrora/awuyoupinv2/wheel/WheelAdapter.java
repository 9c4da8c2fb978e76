package com.solrora.awuyoupinv2.wheel;

/**
 * 滚轮选择器的数据适配接口
 */
public interface WheelAdapter {

	/** 条目数量 */
	int getItemsCount();

	/** 第index个条目的显示文字 */
	String getItem(int index);

	/** 条目文字的最大长度 */
	int getMaximumLength();
}
