/*
 * Unchecked exception that puts a fixed header before its message and logs that text as soon as it
 * is constructed.
 */
package com.galvotra.fisheye.exception;

import com.galvotra.fisheye.util.Logger;

public class FisheyeException extends RuntimeException {

    public FisheyeException(String message) {
        super("fish eye exception :\n" + message);
        Logger.log("fish eye exception :\n" + message);
    }

}
