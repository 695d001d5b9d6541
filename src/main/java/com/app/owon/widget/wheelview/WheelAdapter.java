package com.app.owon.widget.wheelview;

/**
 * Items shown by a WheelView.
 */
public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);

	int getMaxLength();
}
