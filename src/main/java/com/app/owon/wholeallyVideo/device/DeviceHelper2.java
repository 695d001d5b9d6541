/*
 * Static helpers for a camera client: they check device serial strings, build a bind-request JSON
 * for a serial, and report Wi-Fi and camera access-point state as integer codes. They also read
 * per-channel device records through IpcDbManager, load, save and compare bitmaps, and delete
 * directory trees. The class keeps no state, so methods can be called in any order; each call
 * builds its own WifiAdmin or PrefsStore or fetches the IpcDbManager instance. isValidSerial and
 * generateSerialCode apply the same positional serial rules, but only isValidSerial guards length
 * and number parsing.
 */
package com.app.owon.wholeallyVideo.device;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.app.owon.wholeallyVideo.database.IpcDbManager;
import com.app.owon.wholeallyVideo.model.MediaFile;
import com.app.owon.wholeallyVideo.network.RequestBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.json.JSONException;

import owon.sdk.entity.WifiDeviceBean;
import owon.sdk.util.PrefsStore;
import owon.sdk.util.WifiAdmin;

/**
 * Holds only static methods and declares no fields.
 */
public class DeviceHelper2 {

    /**
     * A null serial throws NullPointerException. Serials longer than 10 characters pass only if
     * they contain "VVVIPC", for example "XXVVVIPC1234" returns true. Serials of 8 to 10
     * characters must start with A or D and pass the positional checks below, and anything shorter
     * is rejected.
     */
    public static boolean isValidSerial(String serial){
        if (serial.length() > 10){
            if (serial.contains("VVVIPC"))
                return true;
            else
                return false;
        }else if (serial.length() >= 8){
            // indexOf returning 0 means the first character is 'A'. Characters at index 2–3 must
            // be "00" or "01", index 4–5 must parse to an int below 50, and index 6 must be 1–9 or
            // A–C in either case.
            if (serial.indexOf("A")==0) {
                if (serial.substring(2, 4).equals("00") || serial.substring(2, 4).equals("01")) {
                    int flag = -1;
                    try {
                        // parseInt also accepts a signed pair such as "-5", which is below 50 and
                        // passes. Trace for "A1004812": index 2–3 is "00", index 4–5 is 48 and
                        // index 6 is '1', so the method returns true; "A1005512" fails at 55 and
                        // ends at the final return false.
                        flag = Integer.parseInt(serial.substring(4, 6));
                    } catch (Exception e) {
                        // A non-numeric pair such as "4x" yields false here instead of propagating
                        // the NumberFormatException.
                        return false;
                    }
                    // A value of 50 or more, or a seventh character outside the set, leaves the
                    // nested ifs and reaches the shared return false after the branches.
                    if (flag < 50) {
                        String str = serial.substring(6, 7);
                        if (str.equals("1") ||
                                str.equals("2") ||
                                str.equals("3") ||
                                str.equals("4") ||
                                str.equals("5") ||
                                str.equals("6") ||
                                str.equals("7") ||
                                str.equals("8") ||
                                str.equals("9") ||
                                str.equals("A") ||
                                str.equals("a") ||
                                str.equals("B") ||
                                str.equals("b") ||
                                str.equals("C") ||
                                str.equals("c")) {
                            str = serial.substring(7, 8);
                            if (str.equals("1") ||
                                    str.equals("2") ||
                                    str.equals("3") ||
                                    str.equals("4") ||
                                    str.equals("5") ||
                                    str.equals("6") ||
                                    str.equals("7") ||
                                    str.equals("8") ||
                                    str.equals("9") ||
                                    str.equals("W") ||
                                    str.equals("w") ||
                                    str.equals("x") ||
                                    str.equals("X") ||
                                    str.equals("y") ||
                                    str.equals("Y") ||
                                    str.equals("z") ||
                                    str.equals("Z")) {
                                return  true;
                            }else {
                            return true;
                            }
                        }

                    }
                }
            }else if (serial.indexOf("D")==0) {
                String str;
                int flag;
                if (serial.substring(2, 4).equals("00") || serial.substring(2, 4).equals("01")) {
                    try {
                        flag = Integer.parseInt(serial.substring(4, 6));
                    } catch (Exception e) {
                        return false;
                    }

                    if (flag < 50) {
                        str = serial.substring(6, 7);
                        if (str.equals("1") ||
                                str.equals("2") ||
                                str.equals("3") ||
                                str.equals("4") ||
                                str.equals("5") ||
                                str.equals("6") ||
                                str.equals("7") ||
                                str.equals("8") ||
                                str.equals("9") ||
                                str.equals("A") ||
                                str.equals("a") ||
                                str.equals("B") ||
                                str.equals("b") ||
                                str.equals("C") ||
                                str.equals("c")) {
                            str = serial.substring(7, 8);
                            if (str.equals("1") ||
                                    str.equals("2") ||
                                    str.equals("3") ||
                                    str.equals("4") ||
                                    str.equals("5") ||
                                    str.equals("6") ||
                                    str.equals("7") ||
                                    str.equals("8") ||
                                    str.equals("9") ||
                                    str.equals("W") ||
                                    str.equals("w") ||
                                    str.equals("x") ||
                                    str.equals("X") ||
                                    str.equals("y") ||
                                    str.equals("Y") ||
                                    str.equals("z") ||
                                    str.equals("Z")) {
                                return true;
                            } else {
                                return true;
                            }
                        }

                    }
                }
            }
            // Reached by 8–10 character serials whose first character is neither A nor D, or which
            // fail any positional check.
            return false;
        }else {
            // Serials shorter than 8 characters never reach the substring calls, so they cannot
            // throw StringIndexOutOfBoundsException.
            return false;
        }

    }

    // 0: wifi off, 1: connected to the camera AP, 2: camera AP in range, 3: not found, 4: location disabled
    public static int getConnectionStatus(Context context,String ssid){
        // Each call builds a fresh WifiAdmin and asks it for the camera AP list. The Wi-Fi enabled
        // state is read only after that list is fetched.
        WifiAdmin wifiAdmin = new WifiAdmin(context);
        Vector<WifiDeviceBean> ssids = wifiAdmin.getCameraApList();
        boolean isWifiOpen = wifiAdmin.isWifiEnabled();
        if (isWifiOpen){
            // An empty or null list is split into two outcomes. On Android 6.0 and later, scan
            // results depend on location being enabled, so a disabled GPS provider returns 4
            // instead of 3.
            if (ssids == null || ssids.size() == 0) {
                if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if(!gpsEnabled){
                        return 4;
                    }
                }
                return 3;
            }
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo.getSSID() != null || !wifiInfo.getSSID().equals("")) {
                if (wifiInfo.getSSID().contains("IPCAM-AP-")) {
                    // getConnectionInfo reports the SSID wrapped in quotes, and the first and last
                    // characters are dropped before the "IPCAM-AP-" prefix is cut off. Example:
                    // "\"IPCAM-AP-1234\"" becomes "1234", which returns 1 when the ssid argument
                    // contains "1234".
                    String apSerial = wifiInfo.getSSID().substring(1, wifiInfo.getSSID().length() - 1);
                    apSerial = apSerial.substring("IPCAM-AP-".length());
                    if (ssid.contains(apSerial)) {
                        return 1;
                    }
                }
            }
            // Each listed SSID loses its first "IPCAM-AP-".length() (9) characters, and the
            // remainder is searched for inside the ssid argument. The first hit returns 2, so
            // "IPCAM-AP-1234" in range matches an ssid of "A1234xyz".
            for(int i=0;i<ssids.size();i++){
                String sid = ssids.get(i).getSsid();
                if (ssid.contains(sid.substring("IPCAM-AP-".length(), sid.length()))) {
                    return 2;
                }
            }
            // The camera list was non-empty, but we are not connected to the camera and none of
            // its entries matches.
            return 3;
        }else{
            // When Wi-Fi is off the result is 0, even if the scan list was non-empty.
            return 0;
        }
    }


    // 0: wifi off, 1: connected to ssid, 2: WPA, 3: WEP, 4: open, 5: location disabled, 6: not found, 0xFF: no scan results
    public static int getApConnectState(Context context, String ssid, String m_sLocalSSID) {

        WifiAdmin wifiAdmin = new WifiAdmin(context);
        // Works like getConnectionStatus but uses the general scan results and matches the SSID
        // exactly, not by substring.
        Vector<WifiDeviceBean> ssids = wifiAdmin.getScanResults(false);
        boolean isWifiOpen = wifiAdmin.isWifiEnabled();
        if (isWifiOpen) {
            // With no scan results the result is 5 if location is off on Android 6.0+, and
            // otherwise 0xFF (255).
            if (ssids == null || ssids.size() == 0) {
                if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if(!gpsEnabled){
                        return 5;
                    }
                }
                return 0xFF;
            }
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String connectedSsid = "";
            if (wifiInfo.getSSID().length() != 0) {
                connectedSsid = wifiInfo.getSSID();
                // The connected SSID is assumed to be quoted, and its first and last characters
                // are removed. If nothing is connected, connectedSsid stays empty.
                connectedSsid = connectedSsid.substring(1, connectedSsid.length()-1);
            }
            // Exact equality means a partially matching SSID does not count as connected.
            if(connectedSsid.equals(ssid)) {
                return 1;
            }

            for(int i=0;i<ssids.size();i++){
                WifiDeviceBean device = ssids.get(i);
                // All double quotes are stripped from each scanned SSID before the comparison, and
                // the first matching entry decides the result.
                if (ssid.equals(device.getSsid().replace("\"",""))) {
                    String capability= device.getCapabilities();
                    // WPA is tested before WEP, so capabilities listing both return 2.
                    // "[WPA2-PSK-CCMP][ESS]" gives 2, "[WEP][ESS]" gives 3 and "[ESS]" gives 4.
                    if (capability.contains("WPA") || capability.contains("wpa"))
                        return 2;
                    else if (capability.contains("wep") || capability.contains("WEP"))
                        return 3;
                    else
                        return 4;
                }
            }
            // Wi-Fi is on and scan results exist, but the requested SSID is neither connected nor
            // among them.
            return 6;
        }else{
            return 0;
        }
    }


    /**
     * Builds the request with RequestBuilder.buildBindDevice from the stored login user plus a
     * fixed suffix, the serial, and a model tag chosen by serial form. It returns null when no
     * rule matches. There is no length check for A/D serials, so one shorter than 8 characters
     * throws StringIndexOutOfBoundsException. Integer.valueOf throws NumberFormatException on a
     * non-numeric index 4–5 pair, and neither exception is caught here.
     */
    public static String generateSerialCode(Context context,String serial) throws JSONException {
        RequestBuilder requestBuilder = new RequestBuilder();
        // The login user is read from a named preference store on every call.
        PrefsStore prefsStore = new PrefsStore(context, "owon_info");
        String requestJson = null;
        // Long serials containing "VVVIPC" always get the tag "IPC-LT-SZ-00".
        if (serial.length() > 10){
            if (serial.contains("VVVIPC"))
                requestJson = requestBuilder.buildBindDevice(prefsStore.getLoginUser()+"@cloud.example",serial,"IPC-LT-SZ-00");
            else
                requestJson = null;
        }else if (serial.indexOf("A")== 0) {
            if (serial.substring(2, 4).equals("00") || serial.substring(2, 4).equals("01")) {
                // The Integer from valueOf is unboxed for the comparison with 50.
                if (Integer.valueOf(serial.substring(4, 6)) < 50) {
                    String str = serial.substring(6, 7);
                    if (str.equals("1") ||
                            str.equals("2") ||
                            str.equals("3") ||
                            str.equals("4") ||
                            str.equals("5") ||
                            str.equals("6") ||
                            str.equals("7") ||
                            str.equals("8") ||
                            str.equals("9") ||
                            str.equals("A") ||
                            str.equals("a") ||
                            str.equals("B") ||
                            str.equals("b") ||
                            str.equals("C") ||
                            str.equals("c")) {
                        str = serial.substring(7, 8);
                        if (str.equals("1") ||
                                str.equals("2") ||
                                str.equals("3") ||
                                str.equals("4") ||
                                str.equals("5") ||
                                str.equals("6") ||
                                str.equals("7") ||
                                str.equals("8") ||
                                str.equals("9") ||
                                !str.equals("W") ||
                                !str.equals("w") ||
                                !str.equals("x") ||
                                !str.equals("X") ||
                                !str.equals("y") ||
                                !str.equals("Y") ||
                                !str.equals("z") ||
                                !str.equals("Z")) {
                            // The first two characters select the tag: "A6004812" starts with "A6"
                            // and gets "IPC-LT-SZ-01", while any other accepted A serial gets
                            // "IPC-LT-SZ-00".
                            String serialPrefix = serial.substring(0,2);

                            if(serialPrefix.equals("A6"))
                                requestJson = requestBuilder.buildBindDevice(prefsStore.getLoginUser()+"@cloud.example",serial,"IPC-LT-SZ-01");
                            else
                                requestJson = requestBuilder.buildBindDevice(prefsStore.getLoginUser()+"@cloud.example",serial,"IPC-LT-SZ-00");
                        }
                    }
                }
            }
        }else if (serial.indexOf("D")== 0){
            String str;
            if (serial.substring(2, 4).equals("00") || serial.substring(2, 4).equals("01")) {
                if(Integer.valueOf(serial.substring(4, 6)) < 50) {
                    str = serial.substring(6, 7);
                    if (str.equals("1") ||
                            str.equals("2") ||
                            str.equals("3") ||
                            str.equals("4") ||
                            str.equals("5") ||
                            str.equals("6") ||
                            str.equals("7") ||
                            str.equals("8") ||
                            str.equals("9") ||
                            str.equals("A") ||
                            str.equals("a") ||
                            str.equals("B") ||
                            str.equals("b") ||
                            str.equals("C") ||
                            str.equals("c")) {
                        str = serial.substring(7, 8);
                        if (str.equals("1") ||
                                str.equals("2") ||
                                str.equals("3") ||
                                str.equals("4") ||
                                str.equals("5") ||
                                str.equals("6") ||
                                str.equals("7") ||
                                str.equals("8") ||
                                str.equals("9") ||
                                !str.equals("W") ||
                                !str.equals("w") ||
                                !str.equals("x") ||
                                !str.equals("X") ||
                                !str.equals("y") ||
                                !str.equals("Y") ||
                                !str.equals("z") ||
                                !str.equals("Z")) {
                            // Accepted D serials always get the tag "SWH-SL-SZ-4D1".
                            requestJson = requestBuilder.buildBindDevice(prefsStore.getLoginUser()+"@cloud.example",serial,"SWH-SL-SZ-4D1");
                        }
                    }
                }
            }

        }else{
            requestJson = null;
        }


        // The result is null for long serials without "VVVIPC", for first characters other than A
        // or D, and for A/D serials that fail a positional check.
        return requestJson;
    }

    /**
     * Returns null for null or empty input, or when the cleaned value is not exactly 16
     * characters. Trace: "MAC: 00 11 22 33 44 55 66 77 INC:5" keeps the part before "INC:", drops
     * "MAC:" and all spaces, and yields "0011223344556677".
     */
    public static String parseMacAddress(String macStr){
        String macAddress = macStr;
        if(macStr == null || macStr.equals("")){
            return null;
        }else{
            // "INC:" is checked before "INT:", so a string containing both is split on "INC:"
            // only.
            if(macStr.indexOf("INC:") >= 0) {
                String[] tmp = macStr.split("INC:");
                // split drops trailing empty strings, so "abcINC:" gives one part and returns
                // null, as does a string with the marker twice.
                if(tmp != null && tmp.length == 2){
                    macAddress = tmp[0];
                }else{
                    return null;
                }
            }else if(macStr.indexOf("INT:") >= 0){
                String[] tmp = macStr.split("INT:");
                if(tmp != null && tmp.length == 2){
                    macAddress = tmp[0];
                }else{
                    return null;
                }
            }

           // An empty part before the marker, as in "INC:abc", returns null here.
           if( macAddress != null && !macAddress.equals("")) {
               // replaceAll takes a regex, but neither "MAC:" nor a space has special meaning, so
               // both are removed literally.
               macAddress= macAddress.trim().replaceAll("MAC:", "").replaceAll(" ", "");
           }else{
               return  null;
           }

            if(macAddress == null || macAddress.length() != 16){
                return null;
            }

            return macAddress;
        }
    }

    /**
     * Looks up the record whose list number equals the channel and returns its file name, or ""
     * when no record exists.
     */
    public static String getDeviceName(Context context,int channel){
        String ipcName = "";
        IpcDbManager ipcDbManager = IpcDbManager.getInstance(context);
        MediaFile mediaFile = ipcDbManager.queryIpcByListNo(channel);

        if(mediaFile != null){
            ipcName = mediaFile.getFileName();
        }

        return ipcName;
    }
    /**
     * The model is read from a different field depending on the record's path: thumbnail when it
     * contains "LT", description when it contains "SWH". "LT" is tested first, and any other path
     * gives "". These are the same markers that appear in the model tags generateSerialCode sends.
     */
    public static String getDeviceModel(Context context,int channel){
        String deviceModel = "";
        IpcDbManager ipcDbManager = IpcDbManager.getInstance(context);
        MediaFile mediaFile = ipcDbManager.queryIpcByListNo(channel);

        if(mediaFile != null){
            if(mediaFile.getFilePath().contains("LT")) {
                deviceModel = mediaFile.getThumbnail();
            }else if(mediaFile.getFilePath().contains("SWH")){
                deviceModel = mediaFile.getDescription();
            }
        }

        return deviceModel;
    }

    /**
     * Returns 0 when no record exists and -1 when its file type is not 1. Otherwise it returns
     * start time plus status, so a start time of 1000 and a status of 24 give 1024.
     */
    public static long getDeviceCapacity(Context context,int channel){
        long capacity = 0;
        IpcDbManager ipcDbManager = IpcDbManager.getInstance(context);
        MediaFile mediaFile = ipcDbManager.queryIpcByListNo(channel);

        if(mediaFile != null){
            if(mediaFile.getFileType() == 1) {
                capacity = mediaFile.getStartTime() + mediaFile.getStatus();
            }else{
                capacity = -1;
            }
        }

        return capacity;
    }

    /**
     * Returns null when the file is missing (the stack trace is printed) or when BitmapFactory
     * cannot decode the stream. The stream is closed in finally either way.
     */
    public static Bitmap loadBitmap(String imagePath) {
        Bitmap bitmap = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(imagePath);
            bitmap = BitmapFactory.decodeStream(in);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }


    public static void saveBitmap(Bitmap bitmap, File f){
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // Clearing out after the explicit close stops the finally block from closing the
            // stream a second time.
            out = null;
        } catch(FileNotFoundException e){
            // On FileNotFoundException the method retries itself only when deleting f succeeds. A
            // retry that fails again finds nothing left to delete, so the retries stop.
            if(f.delete()) {
                saveBitmap(bitmap, f);
            }
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Compares the size and the top-left 10x10 pixels with the given resource
    public static boolean isSameAsResource(Resources resources, Bitmap bitmap, int resId){
        // The resource is decoded on every call, and a decode failure counts as not the same.
        Bitmap bitmapDefault =  BitmapFactory.decodeResource(resources, resId);
        int bitmapw,bitmaph;
        boolean issame = true;
        if(bitmap == null || bitmapDefault == null){
            issame = false;
        }else{
            if(bitmap.getWidth() == bitmapDefault.getWidth() && bitmap.getHeight() == bitmapDefault.getHeight()){
                bitmapw = bitmap.getWidth();
                bitmaph = bitmap.getHeight();
                // i is used as x and j as y, covering a 10x10 block at the top-left of both
                // bitmaps.
                for(int i=0;i < 10; i++){
                    for(int j = 0; j < 10; j++){
                        if(bitmap.getPixel(i,j) != bitmapDefault.getPixel(i,j)){
                            issame = false;
                            break;
                        }
                    }
                }
            }else{
                issame = false;
            }
        }

        return issame;

    }

    /**
     * Deletes the tree depth-first and returns false for a missing path or a non-directory. It
     * also returns false when listFiles returns null, which happens on an I/O error.
     */
    public static boolean deleteDirectory(String dir) {
        // The trailing separator is appended only for consistency; File normalizes it away.
        if (!dir.endsWith(File.separator))
            dir = dir + File.separator;
        File dirFile = new File(dir);
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return false;
        }
        boolean flag = true;

        File[] files = dirFile.listFiles();
        if(files == null){
            return false;
        }

        // An empty directory is deleted directly.
        if(files.length == 0){
            return dirFile.delete();
        }
        // Plain files go through deleteFile and subdirectories recurse. The first failure stops
        // the loop, leaving the remaining entries and this directory in place.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            }
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        // The directory itself is removed only after every child was deleted, since delete fails
        // on a non-empty directory.
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false when the path is a directory or does not exist, and otherwise returns the
     * result of File.delete.
     */
    private static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        if (file.isFile() && file.exists()) {
            return file.delete();
        } else
            return false;
    }
}
