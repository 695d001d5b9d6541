/*
 * Holds one PCM block and the values that describe it. RecordThread fills one per read, with cyhz
 * 8000, cylv 16, channelNum 1 and blockSize set to the byte count, and passes it to
 * QYEncodeAudio.encode.
 */
package com.evmevex.qysdk;

/**
 * One block of talk audio and the header fields QYEncodeAudio writes before it.
 */
public class QYMessageAudio {
	/**
	 * Starts as an empty array rather than null, so an unfilled message still has a zero-length
	 * payload.
	 */
	private byte[] audioData = new byte[0];
	private byte voiceType;
	private short cyhz;
	private byte cylv;
	private byte channelNum;
	private short blockSize;

	public byte[] getAudioData() { return audioData; }
	public void setAudioData(byte[] audioData) { this.audioData = audioData; }
	public byte getVoiceType() { return voiceType; }
	public void setVoiceType(byte voiceType) { this.voiceType = voiceType; }
	public short getCyhz() { return cyhz; }
	public void setCyhz(short cyhz) { this.cyhz = cyhz; }
	public byte getCylv() { return cylv; }
	public void setCylv(byte cylv) { this.cylv = cylv; }
	public byte getChannelNum() { return channelNum; }
	public void setChannelNum(byte channelNum) { this.channelNum = channelNum; }
	public short getBlockSize() { return blockSize; }
	public void setBlockSize(short blockSize) { this.blockSize = blockSize; }
}
