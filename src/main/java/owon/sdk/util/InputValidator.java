package owon.sdk.util;

import java.util.regex.Pattern;

/**
 * Collects reusable validation logic for user input.
 */
public class InputValidator {
    /**
     * Checks whether a string is null or consists only whitespace.
     *
     * @param value candidate string
     * @return {@code true} when the value is considered blank
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * Validates username format: 4 to 15 characters, starting with a letter or digit.
     *
     * @param value candidate username
     * @return {@code true} when username matches the expected pattern
     */
    public static boolean isValidUsername(String value) {
        return Pattern.compile(
                "^[a-zA-Z0-9][\\sa-zA-Z0-9_@]{2,13}[a-zA-Z0-9_@]$",
                Pattern.CASE_INSENSITIVE).matcher(value).matches();
    }

    /**
     * Validates password format that restricts the character set and length.
     *
     * @param value candidate password
     * @return {@code true} when password matches the expected pattern
     */
    public static boolean isValidPassword(String value) {
        return Pattern.compile(
                "^[a-zA-Z0-9`~!@#\\$%\\^&\\*\\(\\)_\\+\\-\\=\\{\\}\\|\\[\\]:\";'\\<\\>\\?,.]{6,16}$",
                Pattern.CASE_INSENSITIVE).matcher(value).matches();
    }

    /**
     * Validates a name of 1 to 12 characters without slashes, backslashes or
     * surrogate characters.
     *
     * @param value candidate file name
     * @return {@code true} when the name fits the allowed pattern
     */
    public static boolean isValidFileName(String value) {
        return Pattern.compile(
                "^[^/\\\\\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]{1,12}$",
                Pattern.CASE_INSENSITIVE).matcher(value).matches();
    }
}
