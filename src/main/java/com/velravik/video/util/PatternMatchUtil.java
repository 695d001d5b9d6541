package com.velravik.video.util;

import java.util.regex.Pattern;

/**
 * Tells an account name's kind: a phone number (digits only) or an e-mail address.
 */
public class PatternMatchUtil {
    private static final Pattern NUMBER = Pattern.compile("\\d+");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

    public static boolean isNumber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }

    public static boolean isEmailAddress(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
