/*
 * Builds a video packet: a 15-byte header with timestamp, frame rate, encode type, key flag, width
 * and height, followed by the encoded frame bytes. The result is one new array, and the header is
 * written in a fixed order that a reader must match.
 */
package com.evmevex.qysdk;

public class QYEncodeVideo {

	public static byte[] encode(QYMessageVideo message) {
		byte[] videoData = message.getEncodeData();
		int videoDataLen = message.getEncodeData().length;
		// 15 bytes are an 8-byte timestamp, three single-byte fields, then 2-byte width and 2-byte
		// height.
		int headLen = 15;
		byte head[] = new byte[headLen + videoDataLen];
		
		long createAt = message.getCurrentTime();
		byte frameRateTemp = message.getFrameRate();
		byte encodeType = message.getEncodeType();
		byte isKey = message.getIfKey();
		short width = message.getWidth();
		short height = message.getHeight();
		
		int point = 0;
		// The timestamp is written big-endian, most significant byte first, by shifting down 56
		// bits then 48 bits and so on to 0.
		head[point++] = (byte)(( createAt >> 56 ) & 0xFF );
        head[point++] = (byte)(( createAt >> 48 ) & 0xFF );
        head[point++] = (byte)(( createAt >> 40 ) & 0xFF );
        head[point++] = (byte)(( createAt >> 32 ) & 0xFF );
        head[point++] = (byte)(( createAt >> 24 ) & 0xFF );
        head[point++] = (byte)(( createAt >> 16 ) & 0xFF );
        head[point++] = (byte)(( createAt >> 8  ) & 0xFF );
        head[point++] = (byte)(( createAt >> 0  ) & 0xFF );
		head[point++] = frameRateTemp;
		head[point++] = encodeType;
		head[point++] = isKey;
		// Width and height are also big-endian; a width of 1280 (0x0500) is written as 0x05, 0x00.
		head[point++] = (byte)((width >> 8) & 0xff);
		head[point++] = (byte)((width >> 0) & 0xff);
		head[point++] = (byte)((height >> 8) & 0xff);
		head[point++] = (byte)((height >> 0) & 0xff);
		
		// The payload starts at offset 15, immediately after the header.
		System.arraycopy(videoData, 0, head, point, videoDataLen);
		
		return head;
	}

}
