package com.solvara.bangdaibao.view.swipe;

/**
 * Builds the menu of a row of a SwipeMenuListView.
 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
