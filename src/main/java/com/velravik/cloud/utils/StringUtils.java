/*
 * Static string helpers for emptiness checks, case-insensitive equality, readable byte sizes in
 * 1024-based units, colored and HTML-styled text, and media type checks by file extension.
 */
package com.velravik.cloud.utils;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.velravik.cloud.VelravikCloudModule;

import java.text.DecimalFormat;

public class StringUtils {

    public static boolean isEmpty(String src) {

        // Whitespace-only text and the word "null" in any case also count as empty.
        return src == null || "".equalsIgnoreCase(src.trim())
                || "null".equalsIgnoreCase(src.trim());
    }

    /**
     * whether the strings are all non-empty and equal, ignoring case
     */
    public static boolean isEquals(String... strs) {
        // Holds the first non-empty string, and each later string must match it ignoring case. Any
        // empty entry gives false, and zero arguments give true.
        String last = null;
        for (String str : strs) {
            if (!isEmpty(str)) {
                if (last != null && !str.equalsIgnoreCase(last))
                    return false;
                else
                    last = str;
            } else {
                return false;
            }
        }
        return true;
    }

    public static final String UTF_8 = "utf-8";

    public static String formatFileSize(long val) {
        return formatFileSize(val, false);
    }

    public static String formatFileSize(long val, boolean format) {
        // Below 1024 the size shows in bytes. KB is then shown with two, one or zero decimal steps
        // as the value grows, and MB the same way. From 1024^3 bytes up it shows G with
        // two-decimal steps. Integer division truncates before the float step: 1536 becomes
        // 1536*100/1024 = 150, then 1.5, shown as "1.5KB".
        DecimalFormat df1 = new DecimalFormat("#.00");
        DecimalFormat df2 = new DecimalFormat("#.0");
        // format affects only the two lower MB bands, where DecimalFormat fixes the decimals, so
        // 1.5 becomes "1.50MB" instead of "1.5MB".
        return (val < 1024 ? val + "B" :
                val < 10240 ? val * 100 / 1024 / 100.0f + "KB" :
                        val < 102400 ? val * 10 / 1024 / 10.0f + "KB" :
                                val < 1024 * 1024 ? val / 1024 + "KB" :
                                        val < 10485760 ? format ? df1.format(val * 100 / 1024 / 1024 / 100.0f) + "MB" :
                                                val * 100 / 1024 / 1024 / 100.0f + "MB" :
                                                val < 104857600 ? format ? df2.format(val * 10 / 1024 / 1024 / 10.0f) + "MB" :
                                                        val * 10 / 1024 / 1024 / 10.0f + "MB" :
                                                        val < 1024 * 1024 * 1024 ? val / 1024 / 1024 + "MB" :
                                                                val * 100 / 1024 / 1024 / 1024 / 100.0f + "G");
    }

    public static String formatFileSizeFF(long val) {
        // Uses the same bands as formatFileSize, but every value is cast to int and units are
        // single letters, so 1536 bytes gives "1K".
        return (val < 1024 ? val + "B" :
                val < 10240 ? (int) (val * 100 / 1024 / 100.0f) + "K" :
                        val < 102400 ? (int) (val * 10 / 1024 / 10.0f) + "K" :
                                val < 1024 * 1024 ? val / 1024 + "K" :
                                        val < 10485760 ? (int) (val * 100 / 1024 / 1024 / 100.0f) + "M" :
                                                val < 104857600 ? (int) (val * 10 / 1024 / 1024 / 10.0f) + "M" :
                                                        val < 1024 * 1024 * 1024 ? (int) (val / 1024 / 1024) + "M" :
                                                                (int) (val * 100 / 1024 / 1024 / 1024 / 100.0f) + "G");
    }

    public static CharSequence getHighLightText(String def, int color, int begin, int end) {
        if (TextUtils.isEmpty(def)) {
            return "";
        }
        // Bounds are clamped to the text: an end past the length becomes the length and a negative
        // begin becomes 0. A begin greater than end is passed on unchanged.
        int end_new = end > def.length() ? def.length() : end;
        int begin_new = begin < 0 ? 0 : begin;
        SpannableString spannableString = new SpannableString(def);
        spannableString.setSpan(new ForegroundColorSpan(color), begin_new, end_new, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static Spanned getHtmlStyleString(int str_id) {
        // Wraps the resource text in an empty link with underline and bold tags, and the module
        // context must be available.
        Spanned span = Html.fromHtml("<a href=\"\"><u><b>" + VelravikCloudModule.getContext().getString(str_id) + " </b></u></a>");
        return span;
    }

    public static boolean isPhotoRes(String file_name) {
        if (TextUtils.isEmpty(file_name)) {
            return false;
        }
        // Lowercasing first makes the check case-insensitive, so "A.JPG" matches.
        file_name = file_name.toLowerCase();
        // The first five suffixes include the dot, and the rest are matched as bare endings of the
        // name.
        return file_name.endsWith(".jpg") || file_name.endsWith(".png") || file_name.endsWith(".jpeg") ||
                file_name.endsWith(".gif") || file_name.endsWith(".bmp") || file_name.endsWith("psd") ||
                file_name.endsWith("tiff") || file_name.endsWith("pcx") || file_name.endsWith("tga") ||
                file_name.endsWith("exif") || file_name.endsWith("fpx") || file_name.endsWith("svg") ||
                file_name.endsWith("cdr") || file_name.endsWith("pcd") || file_name.endsWith("dxf") ||
                file_name.endsWith("ufo") || file_name.endsWith("eps") || file_name.endsWith("ai") ||
                file_name.endsWith("raw");
    }

    public static boolean isVideoRes(String file_name) {
        if (TextUtils.isEmpty(file_name)) {
            return false;
        }
        file_name = file_name.toLowerCase();
        // Only these five dotted extensions count as video, and any other name returns false.
        if (file_name.endsWith(".mp4")) {
            return true;
        }
        if (file_name.endsWith(".dnav")) {
            return true;
        }
        if (file_name.endsWith(".mpg")) {
            return true;
        }
        if (file_name.endsWith(".rmvb")) {
            return true;
        }
        if (file_name.endsWith(".avi")) {
            return true;
        }
        return false;
    }

    public static long getGB2B(long gb_num) {
        // Because gb_num is a long, the product stays in long arithmetic, so 4 gives 4294967296.
        return gb_num * 1024 * 1024 * 1024;
    }
}
