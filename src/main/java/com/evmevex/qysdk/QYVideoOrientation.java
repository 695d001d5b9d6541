/*
 * Holds the flip value that GetVideoOrientation reads from the "flip" key.
 */
package com.evmevex.qysdk;

public class QYVideoOrientation {
	private int flip;

	public int getFlip() { return flip; }
	public void setFlip(int flip) { this.flip = flip; }
}
