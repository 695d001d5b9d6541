/*
 * Wraps android.util.Log behind the compile-time switch isPrint, which is false, so every public
 * method returns -1 and skips both the Log call and getLogMessage. Each level, e, i, w, d and v,
 * has the same six overloads: tag alone; tag and message; tag, message and Throwable; tag and
 * varargs; message then tag; and message alone, with the tag taken from the call stack. Messages
 * pass through getLogMessage, which joins the non-null parts with spaces.
 */
package com.velravik.video.sdk.utils;

/**
 * Log输出工具类, isPrint为false时不输出log
 */
public final class DanaLog {

    /**
     * As a static final constant, false here makes every ternary below take its -1 arm; when true,
     * the methods return what android.util.Log returns.
     */
    public static final boolean isPrint = false;

    private DanaLog() {
    }


    /**
     * Reads the stack frame at index 4 and keeps the class name after the last dot, so com.a.b.Foo
     * gives Foo; only the single-Object overloads use it, as their tag.
     */
    private static String getRunClassName() {
        StackTraceElement element = Thread.currentThread().getStackTrace()[4];
        String callClassName;
        String fullClassName = element.getClassName();
        callClassName = fullClassName.substring(fullClassName.lastIndexOf('.') + 1);
        return callClassName;
    }

    /**
     * Null or empty input gives an empty string; otherwise each non-null part is followed by one
     * space, so the parts "a", null, 5 give "a 5 " with a trailing space.
     */
    private static String getLogMessage(Object... msgs) {
        if (msgs == null || msgs.length <= 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (Object obj : msgs) {
            if (msgs == null || obj == null) {
                continue;
            }
            sb.append(obj.toString());
            sb.append(' ');
        }

        return sb.toString();
    }

    /**
     * Returns -1 whatever isPrint is, and logs nothing.
     */
    public static int printMethodStack(String tag, String log){
        return -1;
    }
    /****************************************error*************************/
    public static int e(String tag) {
        // With only a tag, the tag is logged as the message too. A call with one String argument,
        // such as d("url:" + url), binds to this overload rather than the Object one, since String
        // is the more specific type.
        return isPrint ? android.util.Log.e(tag, getLogMessage(tag)) : -1;
    }

    public static int e(String tag, String msg) {
        return isPrint ? android.util.Log.e(tag, getLogMessage(msg)) : -1;
    }

    public static int e(String tag, String msg, Throwable tr) {
        return isPrint ? android.util.Log.e(tag, getLogMessage(msg), tr) : -1;
    }

    /**
     * Parts are joined by getLogMessage; a call with exactly two Strings picks e(String, String)
     * instead, as the more specific match.
     */
    public static int e(String tag, Object... msgs) {
        return isPrint ? android.util.Log.e(tag, getLogMessage(msgs)) : -1;
    }

    /**
     * Argument order is reversed here: message first, tag second.
     */
    public static int e(Object msg, String tag) {
        return isPrint ? android.util.Log.e(tag, getLogMessage(msg)) : -1;
    }

    /**
     * The tag comes from getRunClassName, so the stack is read only when isPrint is true.
     */
    public static int e(Object msg) {
        return isPrint ? android.util.Log.e(getRunClassName(), getLogMessage(msg)) : -1;
    }

    /****************************************i*************************/


    public static int i(String tag) {
        return isPrint ? android.util.Log.i(tag, getLogMessage(tag)) : -1;
    }

    public static int i(String tag, String msg) {

        return isPrint ? android.util.Log.i(tag, getLogMessage(msg)) : -1;
    }

    public static int i(String tag, String msg, Throwable tr) {
        return isPrint ? android.util.Log.i(tag, getLogMessage(msg), tr) : -1;
    }

    public static int i(String tag, Object... msgs) {
        return isPrint ? android.util.Log.i(tag, getLogMessage(msgs)) : -1;
    }

    public static int i(Object msg, String tag) {
        return isPrint ? android.util.Log.i(tag, getLogMessage(msg)) : -1;
    }

    public static int i(Object msg) {
        return isPrint ? android.util.Log.i(getRunClassName(), getLogMessage(msg)) : -1;
    }


    /****************************************w*************************/


    public static int w(String tag) {
        return isPrint ? android.util.Log.w(tag, getLogMessage(tag)) : -1;
    }

    public static int w(String tag, String msg) {
        return isPrint ? android.util.Log.w(tag, getLogMessage(msg)) : -1;
    }

    public static int w(String tag, String msg, Throwable tr) {
        return isPrint ? android.util.Log.w(tag, getLogMessage(msg), tr) : -1;
    }

    public static int w(String tag, Object... msgs) {
        return isPrint ? android.util.Log.w(tag, getLogMessage(msgs)) : -1;
    }

    public static int w(Object msg, String tag) {
        return isPrint ? android.util.Log.w(tag, getLogMessage(msg)) : -1;
    }

    public static int w(Object msg) {
        return isPrint ? android.util.Log.w(getRunClassName(), getLogMessage(msg)) : -1;
    }



    /****************************************d*************************/


    public static int d(String tag) {
        return isPrint ? android.util.Log.d(tag, getLogMessage(tag)) : -1;

    }

    public static int d(String tag, String msg) {
        return isPrint ? android.util.Log.d(tag, getLogMessage(msg)) : -1;
    }

    public static int d(String tag, String msg, Throwable tr) {
        return isPrint ? android.util.Log.d(tag, getLogMessage(msg), tr) : -1;
    }

    public static int d(String tag, Object... msgs) {
        return isPrint ? android.util.Log.d(tag, getLogMessage(msgs)) : -1;
    }

    public static int d(Object msg, String tag) {
        return isPrint ? android.util.Log.d(tag, getLogMessage(msg)) : -1;
    }

    public static int d(Object msg) {
        return isPrint ? android.util.Log.d(getRunClassName(), getLogMessage(msg)) : -1;
    }


    /****************************************v*************************/


    public static int v(String tag) {
        return isPrint ? android.util.Log.v(tag, getLogMessage(tag)) : -1;
    }

    public static int v(String tag, String msg) {
        return isPrint ? android.util.Log.v(tag, getLogMessage(msg)) : -1;
    }

    public static int v(String tag, String msg, Throwable tr) {
        return isPrint ? android.util.Log.v(tag, getLogMessage(msg), tr) : -1;
    }

    public static int v(String tag, Object... msgs) {
        return isPrint ? android.util.Log.v(tag, getLogMessage(msgs)) : -1;
    }

    public static int v(Object msg, String tag) {
        return isPrint ? android.util.Log.v(tag, getLogMessage(msg)) : -1;
    }

    public static int v(Object msg) {
        return isPrint ? android.util.Log.v(getRunClassName(), getLogMessage(msg)) : -1;
    }
}
