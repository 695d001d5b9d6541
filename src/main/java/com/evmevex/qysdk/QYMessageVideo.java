/*
 * Holds one frame and its header values. The header fields take 8+1+1+1+2+2 = 15 bytes, the same
 * header length that VideoPlayer requires. VideoPlayer reads bytes 0-7 as a big-endian stamp and
 * bytes 11-14 as width and height.
 */
package com.evmevex.qysdk;

/**
 * One encoded video frame and the header fields QYEncodeVideo writes before it.
 */
public class QYMessageVideo {
	/**
	 * Starts as an empty array rather than null, so an unset frame has a zero-length payload.
	 */
	private byte[] encodeData = new byte[0];
	private long currentTime;
	private byte frameRate;
	private byte encodeType;
	private byte ifKey;
	private short width;
	private short height;

	public byte[] getEncodeData() { return encodeData; }
	public void setEncodeData(byte[] encodeData) { this.encodeData = encodeData; }
	public long getCurrentTime() { return currentTime; }
	public void setCurrentTime(long currentTime) { this.currentTime = currentTime; }
	public byte getFrameRate() { return frameRate; }
	public void setFrameRate(byte frameRate) { this.frameRate = frameRate; }
	public byte getEncodeType() { return encodeType; }
	public void setEncodeType(byte encodeType) { this.encodeType = encodeType; }
	public byte getIfKey() { return ifKey; }
	public void setIfKey(byte ifKey) { this.ifKey = ifKey; }
	public short getWidth() { return width; }
	public void setWidth(short width) { this.width = width; }
	public short getHeight() { return height; }
	public void setHeight(short height) { this.height = height; }
}
