package com.velravik.video.sdk.http.parser;

/**
 * Keeps the answer's body as text.
 */
public class StringParser {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
