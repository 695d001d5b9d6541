package com.velravik.oss.exception;

/**
 * The cloud storage token could not be had (network, server or permission); the message says which.
 */
public class TokenFaileException extends RuntimeException {
    public TokenFaileException(String message) {
        super(message);
    }
}
