/*
 * Maps four content-type strings to enum constants and back. getFileType needs an exact,
 * case-sensitive match, falls back to TEXT for unrecognised input, and throws on null because it
 * calls equals on the argument.
 */
package com.velravik.cloud.domain;

public enum FileType {
	TEXT("Text/txt"), VIDEO("Video/mp4"), AUDIO("Audio/pcm"), PICTURE(
			"Picture/png");
	
	private String type;
	FileType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}
	public static FileType getFileType(String types) {
		if (types.equals(TEXT.type)) {
			return TEXT;
		}else if (types.equals(VIDEO.type)) {
			return VIDEO;
		}else if (types.equals(AUDIO.type)) {
			return AUDIO;
		}else if (types.equals(PICTURE.type)) {
			return PICTURE;
		}
		return TEXT;
	}
	
	
	

}
