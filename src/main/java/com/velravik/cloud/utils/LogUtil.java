package com.velravik.cloud.utils;

import android.util.Log;

import java.io.FileOutputStream;
import java.util.Date;
import java.util.zip.ZipOutputStream;

/**
 * 使用此工具类，记得Debug
 */
public class LogUtil {

    /**
     * Compile-time switch for every logging method here: when false, each returns -1 without
     * calling Log. Otherwise they return whatever android.util.Log returns.
     */
    public static final boolean isPrint = true;


    private static final boolean SAVE_LOG = false;

    private static ZipOutputStream outputStream;

    private static FileOutputStream fos;

    private LogUtil() {
    }

    /**
     * Appends " ---- " and the current time in the device's locale format, e.g. "start" becomes
     * "start ---- " followed by the local date string.
     */
    public static String formatMsg(String msg) {

        StringBuilder builder = new StringBuilder();
        builder.append(msg).append(" ---- ");
        builder.append(new Date(System.currentTimeMillis()).toLocaleString());
        return builder.toString();

    }

    /**
     * The tag is the simple class name of the code calling this method. A null message logs
     * nothing and returns -1.
     */
    public static int v(String msg) {

        return isPrint && msg != null ? Log.v(getRunClassName(), msg) : -1;
    }

    /**
     * Send a {@link Log#DEBUG} log message.
     *
     * @param msg The message you would like logged.
     */
    public static int d(String msg) {

        return isPrint && msg != null ? Log.d(getRunClassName(), msg) : -1;

    }

    /**
     * Send an {@link Log#INFO} log message.
     *
     * @param msg The message you would like logged.
     */
    public static int i(String msg) {

        return isPrint && msg != null ? Log.i(getRunClassName(), msg) : -1;

    }

    /**
     * Send a {@link Log#WARN} log message.
     *
     * @param msg The message you would like logged.
     */
    public static int w(String msg) {

        return isPrint && msg != null ? Log.w(getRunClassName(), msg) : -1;

    }

    /**
     * Send an {@link Log#ERROR} log message.
     *
     * @param msg The message you would like logged.
     */
    public static int e(String msg) {

        return isPrint && msg != null ? Log.e(getRunClassName(), msg) : -1;

    }

    /**
     * Send a {@link Log#VERBOSE} log message.
     *
     * @param msg The message you would like logged.
     */
    public static int v(Object msg) {

        return isPrint && msg != null ? Log.v(getRunClassName(), msg.toString()) : -1;
    }

    /**
     * Send a {@link Log#DEBUG} log message.
     *
     * @param msg The message you would like logged.
     */
    public static int d(Object msg) {

        return isPrint && msg != null ? Log.d(getRunClassName(), msg.toString()) : -1;

    }

    /**
     * Send an {@link Log#INFO} log message.
     *
     * @param msg The message you would like logged.
     */
    public static int i(Object msg) {

        return isPrint && msg != null ? Log.i(getRunClassName(), msg.toString()) : -1;

    }

    /**
     * Send a {@link Log#WARN} log message.
     *
     * @param msg The message you would like logged.
     */
    public static int w(Object msg) {

        return isPrint && msg != null ? Log.w(getRunClassName(), msg.toString()) : -1;

    }

    /**
     * Send an {@link Log#ERROR} log message.
     *
     * @param msg The message you would like logged.
     */
    public static int e(Object msg) {

        return isPrint && msg != null ? Log.e(getRunClassName(), msg.toString()) : -1;

    }

    /**
     * Send a {@link Log#VERBOSE} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static int v(String tag, String msg) {

        return isPrint && msg != null ? Log.v(tag, msg) : -1;
    }

    /**
     * Send a {@link Log#DEBUG} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static int d(String tag, String msg) {

        return isPrint && msg != null ? Log.d(tag, msg) : -1;

    }

    /**
     * Send an {@link Log#INFO} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static int i(String tag, String msg) {

        return isPrint && msg != null ? Log.i(tag, msg) : -1;

    }

    /**
     * Send a {@link Log#WARN} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static int w(String tag, String msg) {

        return isPrint && msg != null ? Log.w(tag, msg) : -1;

    }

    /**
     * Send an {@link Log#ERROR} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static int e(String tag, String msg) {

        return isPrint && msg != null ? Log.e(tag, msg) : -1;

    }

    /**
     * Send a {@link Log#VERBOSE} log message.
     *
     * @param tag           Used to identify the source of a log message.  It usually identifies
     *                      the class or activity where the log call occurs.
     * @param multiContent 输出的内容
     */
    public static int v(String tag, Object... multiContent) {

        // A call with exactly two String arguments resolves to v(String, String), so only calls
        // with other types or more arguments end up here. There is no null check: nulls are
        // filtered in getLogMessage.
        return isPrint ? Log.v(tag, getLogMessage(multiContent)) : -1;
    }

    public static int d(String tag, Object... multiContent) {
        return isPrint ? Log.d(tag, getLogMessage(multiContent)) : -1;
    }

    public static int i(String tag, Object... multiContent) {
        return isPrint ? Log.i(tag, getLogMessage(multiContent)) : -1;
    }

    public static int w(String tag, Object... multiContent) {
        return isPrint ? Log.w(tag, getLogMessage(multiContent)) : -1;
    }

    public static int e(String tag, Object... multiContent) {
        return isPrint ? Log.e(tag, getLogMessage(multiContent)) : -1;
    }

    /**
     * A null or empty array gives "". Null elements are skipped, and each other element is
     * followed by one space, e.g. ("a", null, 3) gives "a 3 ".
     */
    private static String getLogMessage(Object... multiContext) {
        StringBuilder msg = new StringBuilder();

        if (multiContext == null || multiContext.length <= 0) {
            return "";
        }

        for (Object o : multiContext) {
            if (multiContext != null && o != null) {
                msg.append(o.toString()).append(' ');
            }
        }
        return msg.toString();
    }

    /**
     * Send a {@link Log#VERBOSE} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static int v(String tag, String msg, Throwable tr) {

        // tr may be null. Unlike the two-argument String overloads, a null tag here returns -1
        // instead of reaching Log.
        return isPrint && msg != null && tag != null ? Log.v(tag, msg, tr) : -1;
    }

    /**
     * Send a {@link Log#DEBUG} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static int d(String tag, String msg, Throwable tr) {

        return isPrint && msg != null && tag != null ? Log.d(tag, msg, tr) : -1;

    }

    /**
     * Send an {@link Log#INFO} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static int i(String tag, String msg, Throwable tr) {

        return isPrint && msg != null && tag != null ? Log.i(tag, msg, tr) : -1;

    }

    /**
     * Send a {@link Log#WARN} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static int w(String tag, String msg, Throwable tr) {

        return isPrint && msg != null && tag != null ? Log.w(tag, msg, tr) : -1;

    }

    /**
     * Send an {@link Log#ERROR} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static int e(String tag, String msg, Throwable tr) {

        return isPrint && msg != null && tag != null ? Log.e(tag, msg, tr) : -1;

    }

    /**
     * The tag is the simple class name of the object passed, not its text. Passing a String tag
     * here would log under "String".
     */
    public static int v(Object tag, String msg) {
        return isPrint && tag != null && msg != null ? Log.v(tag.getClass().getSimpleName(), msg) : -1;
    }

    /**
     * Send a {@link Log#DEBUG} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static int d(Object tag, String msg) {

        return isPrint && tag != null && msg != null ? Log.d(tag.getClass().getSimpleName(), msg) : -1;

    }


    /**
     * Send an {@link Log#INFO} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static int i(Object tag, String msg) {

        return isPrint && tag != null && msg != null ? Log.i(tag.getClass().getSimpleName(), msg) : -1;

    }


    /**
     * Send a {@link Log#WARN} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static int w(Object tag, String msg) {

        return isPrint && tag != null && msg != null ? Log.w(tag.getClass().getSimpleName(), msg) : -1;

    }

    /**
     * Send an {@link Log#ERROR} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static int e(Object tag, String msg) {

        return isPrint && tag != null && msg != null ? Log.e(tag.getClass().getSimpleName(), msg) : -1;

    }

    /**
     * Index 4 assumes exactly one public LogUtil method sits between the caller and this method.
     * Routing calls through another helper shifts the frames, so the tag would name LogUtil or
     * that helper instead of the caller.
     */
    private static String getRunClassName() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        String ts = stack[4].getClassName();
        // Keeps only the part after the last dot, e.g. "com.x.Foo" gives "Foo". Nested and
        // anonymous classes keep their "$" suffix, e.g. "Foo$1".
        ts = ts.substring(ts.lastIndexOf('.') + 1);
        return ts;
    }

    public static void initZip(String log_path, String fileName) {
    }

    public static void uninitZip() {
    }

    /**
     * Returns silently while outputStream is null. Each entry is written as UTF-8 with a trailing
     * newline, and write errors are printed, not thrown.
     */
    public static void compressZip(String info) {
        if (outputStream == null) {
            return;
        }
        try {
            info = info + "\n";
            byte[] content = info.getBytes("utf-8");
            outputStream.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
