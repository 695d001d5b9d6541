/*
 * Builds one shared map from numeric error codes to messages read from asset files, choosing
 * Chinese or English text by the default locale. The first call to getErrorCodeMap stores the
 * context and creates the singleton, and its constructor fills the map. Later calls return the
 * same map and do not reload it for a new context. The context must be set before construction,
 * because parseFile opens assets through it.
 */
package com.velravik.cloud.utils;

import android.content.Context;
import android.util.SparseArray;

import com.velravik.cloud.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class ParseErrorCodeUtil {

    public final static String UNKNOWN_ERROR = "unknown error";

    public final static int NETWORK_ERROR = 404;

    private static ParseErrorCodeUtil instance;

    /**
     * When two files hold the same code, the later file's entry replaces the earlier one.
     */
    private static final SparseArray<String> map = new SparseArray<String>();

    private static Context context;

    private ParseErrorCodeUtil() {
        differRuntimeLanguage();
    }

    private static synchronized ParseErrorCodeUtil getInstance() {
        if (instance == null) {
            instance = new ParseErrorCodeUtil();
        }
        return instance;
    }

    public static SparseArray<String> getErrorCodeMap(Context mContext) {
        // The context is stored before getInstance so the constructor can read assets with it.
        context = mContext;
        getInstance();
        return map;
    }

    private void differRuntimeLanguage() {
        // Only language codes are compared, so any Chinese region matches. In both branches the
        // shared file loads after the language file, so its codes win on duplicates.
        if (Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage())) {// 中文
            parseFile("error_code/error_code_apiv3_cn.md", true);
            parseFile("error_code/error_code_danacloud.md", true);
            if (context != null) {
                // The Chinese network-error text comes from string resources and is added only
                // when a context is set.
                map.put(NETWORK_ERROR, context.getString(R.string.network_error));
            }

        } else {// 英文
            parseFile("error_code/error_code_apiv3_en.md", false);
            parseFile("error_code/error_code_danacloud.md", false);
            map.put(NETWORK_ERROR, "Network error");

        }
    }

    private void parseFile(String filename, boolean isCn) {

        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(context.getResources()
                    .getAssets().open(filename)));
            String line;
            while (null != (line = br.readLine())) {

                // Only lines that start with a digit and have more text after it are parsed, so
                // headers and separator rows are skipped.
                if (line.trim().matches("^[0-9]{1,4}.+")) {// 规则--以数字开头
                    parseLine(line, isCn);
                }

            }
        } catch (Exception e) {
            // A missing asset or a non-numeric code column ends parsing of that file. Entries read
            // before the error remain in the map.
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void parseLine(String line, boolean isCn) {
        final String split = "\\|";
        String[] content = line.split(split);
        // With three columns the third is the message for both languages. With four, "101|A|B|C"
        // maps 101 to A in Chinese and to C otherwise. split drops trailing empty parts, and other
        // column counts are ignored.
        if (content.length == 3) {
            map.put(Integer.parseInt(content[0].trim()), content[2].trim());
        } else if (content.length == 4) {
            if (isCn) {//中文
                map.put(Integer.parseInt(content[0].trim()), content[1].trim());
            } else {//英文
                map.put(Integer.parseInt(content[0].trim()), content[3].trim());
            }

        }
    }
}
