package com.app.owon.widget.wheelview;

/**
 * Told when a colour bar picks a new colour.
 */
public interface ColorChangeListener {
	void onColorChanged(int color);
}
