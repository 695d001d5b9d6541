/*
 * Builds an audio packet: a 7-byte header describing the sample format, followed by the raw audio
 * bytes. The result is one new array sized header plus payload.
 */
package com.evmevex.qysdk;

public class QYEncodeAudio {

	public static byte[] encode(QYMessageAudio message) {
		byte[] audioData = message.getAudioData();
		int audioDataLen = message.getAudioData().length;
		// One byte for voice type, two for cyhz, one each for cylv and channel count, and two for
		// block size.
		int headLen = 7;
		byte head[] = new byte[headLen + audioDataLen];
		
		byte voiceType = message.getVoiceType();
		short cyhz = message.getCyhz();
		byte cylv = message.getCylv();
		byte channelNum = message.getChannelNum();
		short blockSize = message.getBlockSize();
		
		int point = 0;
		head[point++] = voiceType;
		// Two-byte fields are written big-endian; for example, cyhz 8000 (0x1F40) becomes 0x1F
		// then 0x40.
		head[point++] = (byte)((cyhz >> 8) & 0xff);
		head[point++] = (byte)((cyhz >> 0) & 0xff);
		head[point++] = cylv;
		head[point++] = channelNum;
		head[point++] = (byte)((blockSize >> 8) & 0xff);
		head[point++] = (byte)((blockSize >> 0) & 0xff);
		
		System.arraycopy(audioData, 0, head, point, audioDataLen);
		
		return head;
	}
	
}
