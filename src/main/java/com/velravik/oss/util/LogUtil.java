/*
 * Thin wrappers over android.util.Log that log nothing and return -1 when printing is off or a
 * required argument is null, and otherwise return Log's result. The overloads differ in where the
 * tag comes from: the caller's simple class name read from the stack, an explicit string, or the
 * simple class name of a tag object. Varargs forms join their non-null parts with spaces.
 * compressZip writes a line to a static ZIP stream only when that stream is set.
 */
package com.velravik.oss.util;

import android.util.Log;

import java.io.FileOutputStream;
import java.util.Date;
import java.util.zip.ZipOutputStream;

public class LogUtil {
    /**
     * Switch checked by every v/d/i/w/e overload; when false, they all return -1 without logging.
     */
    public static final boolean isPrint = true;

    private static FileOutputStream fos;

    private static ZipOutputStream outputStream;

    private static final boolean SAVE_LOG = false;

    private LogUtil() {
    }

    /**
     * Appends the current time as a locale-formatted string, e.g. "boot" becomes "boot ---- "
     * followed by the date text.
     */
    public static String formatMsg(String msg) {
        return msg + " ---- " + new Date(System.currentTimeMillis()).toLocaleString();
    }

    /**
     * Tags with the calling class's simple name; a null message logs nothing and returns -1.
     */
    public static int v(String msg) {
        return (msg != null && isPrint) ? Log.v(getRunClassName(), msg) : -1;
    }

    public static int d(String msg) {
        return (msg != null && isPrint) ? Log.d(getRunClassName(), msg) : -1;
    }

    public static int i(String msg) {
        return (msg != null && isPrint) ? Log.i(getRunClassName(), msg) : -1;
    }

    public static int w(String msg) {
        return (msg != null && isPrint) ? Log.w(getRunClassName(), msg) : -1;
    }

    public static int e(String msg) {
        return (msg != null && isPrint) ? Log.e(getRunClassName(), msg) : -1;
    }

    /**
     * Object variants log the message's toString().
     */
    public static int v(Object msg) {
        return (msg != null && isPrint) ? Log.v(getRunClassName(), msg.toString()) : -1;
    }

    public static int d(Object msg) {
        return (msg != null && isPrint) ? Log.d(getRunClassName(), msg.toString()) : -1;
    }

    public static int i(Object msg) {
        return (msg != null && isPrint) ? Log.i(getRunClassName(), msg.toString()) : -1;
    }

    public static int w(Object msg) {
        return (msg != null && isPrint) ? Log.w(getRunClassName(), msg.toString()) : -1;
    }

    public static int e(Object msg) {
        return (msg != null && isPrint) ? Log.e(getRunClassName(), msg.toString()) : -1;
    }

    /**
     * Explicit-tag variants check only the message, not the tag.
     */
    public static int v(String tag, String msg) {
        return (msg != null && isPrint) ? Log.v(tag, msg) : -1;
    }

    public static int d(String tag, String msg) {
        return (msg != null && isPrint) ? Log.d(tag, msg) : -1;
    }

    public static int i(String tag, String msg) {
        return (msg != null && isPrint) ? Log.i(tag, msg) : -1;
    }

    public static int w(String tag, String msg) {
        return (msg != null && isPrint) ? Log.w(tag, msg) : -1;
    }

    public static int e(String tag, String msg) {
        return (msg != null && isPrint) ? Log.e(tag, msg) : -1;
    }

    /**
     * Varargs variants skip only when printing is off: a null or empty array logs an empty message
     * instead of returning -1.
     */
    public static int v(String tag, Object... msg) {
        return (isPrint) ? Log.v(tag, getLogMessage(msg)) : -1;
    }

    public static int d(String tag, Object... msg) {
        return (isPrint) ? Log.d(tag, getLogMessage(msg)) : -1;
    }

    public static int i(String tag, Object... msg) {
        return (isPrint) ? Log.i(tag, getLogMessage(msg)) : -1;
    }

    public static int w(String tag, Object... msg) {
        return (isPrint) ? Log.w(tag, getLogMessage(msg)) : -1;
    }

    public static int e(String tag, Object... msg) {
        return (isPrint) ? Log.e(tag, getLogMessage(msg)) : -1;
    }

    /**
     * Null elements are skipped and each kept part gets a trailing space, e.g. ("a", null, 3)
     * becomes "a 3 ".
     */
    private static String getLogMessage(Object... msg) {
        if (msg != null && msg.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (Object o : msg) {
                if (msg != null && o != null) {
                    sb.append(o.toString());
                    sb.append(' ');
                }
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Both tag and message must be non-null; the throwable is passed through to Log unchanged.
     */
    public static int v(String tag, String msg, Throwable tr) {
        return (msg != null && tag != null && isPrint) ? Log.v(tag, msg, tr) : -1;
    }

    public static int d(String tag, String msg, Throwable tr) {
        return (msg != null && tag != null && isPrint) ? Log.d(tag, msg, tr) : -1;
    }

    public static int i(String tag, String msg, Throwable tr) {
        return (msg != null && tag != null && isPrint) ? Log.i(tag, msg, tr) : -1;
    }

    public static int w(String tag, String msg, Throwable tr) {
        return (msg != null && tag != null && isPrint) ? Log.w(tag, msg, tr) : -1;
    }

    public static int e(String tag, String msg, Throwable tr) {
        return (msg != null && tag != null && isPrint) ? Log.e(tag, msg, tr) : -1;
    }

    /**
     * The tag is the runtime class's simple name of objectTag; a String first argument selects the
     * explicit-tag overload instead, because that one is more specific.
     */
    public static int v(Object objectTag, String msg) {
        return (objectTag != null && msg != null && isPrint) ? Log.v(objectTag.getClass().getSimpleName(), msg) : -1;
    }

    public static int d(Object objectTag, String msg) {
        return (objectTag != null && msg != null && isPrint) ? Log.d(objectTag.getClass().getSimpleName(), msg) : -1;
    }

    public static int i(Object objectTag, String msg) {
        return (objectTag != null && msg != null && isPrint) ? Log.i(objectTag.getClass().getSimpleName(), msg) : -1;
    }

    public static int w(Object objectTag, String msg) {
        return (objectTag != null && msg != null && isPrint) ? Log.w(objectTag.getClass().getSimpleName(), msg) : -1;
    }

    public static int e(Object objectTag, String msg) {
        return (objectTag != null && msg != null && isPrint) ? Log.e(objectTag.getClass().getSimpleName(), msg) : -1;
    }

    /**
     * The fixed frame index assumes that a public logging method calls this method directly;
     * adding another helper layer between them would shift the index and log the wrong class.
     */
    private static String getRunClassName() {
        // Frame 4 is the caller of the public logging method.
        String className = Thread.currentThread().getStackTrace()[4].getClassName();
        // Strips the package, e.g. "com.a.Main" gives "Main"; nested classes keep the
        // "Outer$Inner" form.
        className = className.substring(className.lastIndexOf('.') + 1);
        return className;
    }

    /**
     * Writes msg plus a newline as UTF-8; any write error is printed and not rethrown.
     */
    public static void compressZip(String msg) {
        if (outputStream == null) {
            return;
        }
        try {
            String line = msg + "\n";
            outputStream.write(line.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void initZip(String filePath, String fileName) {
    }

    public static void uninitZip() {
    }
}
