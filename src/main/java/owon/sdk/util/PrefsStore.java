/*
 * Keeps the app's settings in one private SharedPreferences file. Each setter writes one key
 * through a single shared editor and commits at once; each getter returns a fixed default when the
 * key is absent. Most values sit under fixed key names. Per-device values use keys built by
 * prefixing an id (phyId or ieee) to a suffix. Saved logins are kept as a string set of
 * "wifiInfo,username,passwd" entries: addLoginInfo adds to it without duplicates, and
 * findLoginInfo looks an entry up by username.
 */
package owon.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class PrefsStore {
    /**
     * Reads go through this instance and see values committed through the editor below.
     */
    private SharedPreferences p;
    /**
     * One editor, created once and reused by every setter; each setter commits right after its
     * put, so no change waits in it between calls.
     */
    private SharedPreferences.Editor e;

    public PrefsStore(Context context, String fileName) {
        // MODE_PRIVATE keeps the file readable only by this app; instances made with the same file
        // name share the same stored values.
        p = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        e = p.edit();
    }

    /**
     * 通过工厂方法获取存储实例
     *
     * @param context  Android 上下文，用于获取 SharedPreferences
     * @param fileName SharedPreferences 持久化文件名
     * @return 已初始化好读写执行器的 PrefsStore
     */
    public static PrefsStore create(Context context, String fileName) {
        return new PrefsStore(context, fileName);
    }

    public void setPasswd(String value) {
        e.putString("passwd", value);
        // commit() writes to disk on the calling thread and returns only when the write has
        // finished, so a setter called on the main thread blocks it for that time.
        e.commit();
    }

    public String getPasswd() {
        // An empty string means nothing was stored; loginBySession checks for an empty user name
        // and an empty password together and then uses its own default account.
        return p.getString("passwd", "");
    }

    public void setLoginMode(int value) {
        e.putInt("loginMode", value);
        e.commit();
    }

    public int getLoginMode() {
        return p.getInt("loginMode", 0);
    }

    public void setUserName(String value) {
        e.putString("userName", value);
        e.commit();
    }

    public String getUserName() {
        return p.getString("userName", "");
    }

    public void setSession(String value) {
        e.putString("session", value);
        e.commit();
    }

    public String getSession() {
        // Unlike the other string getters, this one defaults to null, so callers must check for
        // null before using the result.
        return p.getString("session", null);
    }

    public void setDeviceType(int value) {
        e.putInt("deviceType", value);
        e.commit();
    }

    public int getDeviceType() {
        return p.getInt("deviceType", 0);
    }

    public void setMac(String value) {
        e.putString("mac", value);
        e.commit();
    }

    public String getMac() {
        return p.getString("mac", "");
    }

    public void setVersion(String value) {
        e.putString("version", value);
        e.commit();
    }

    public String getVersion() {
        return p.getString("version", "");
    }

    /**
     * AccountManager's constructor sets this to false, and completeRegistration sets it to true
     * only when registration finishes.
     */
    public void setLoginFlag(boolean value) {
        e.putBoolean("loginFlag", value);
        e.commit();
    }

    public void setServiceRunning(boolean value) {
        e.putBoolean("serviceRunning", value);
        e.commit();
    }

    public boolean isLoginFlag() {
        return p.getBoolean("loginFlag", false);
    }

    public void setTimeSend(boolean value) {
        e.putBoolean("isTimeSend", value);
        e.commit();
    }

    public boolean isTimeSend() {
        return p.getBoolean("isTimeSend", false);
    }

    public void setSendTime(long value) {
        e.putLong("sendtime", value);
        e.commit();
    }

    public void setPriceType(int value) {
        e.putInt("priceType", value);
        e.commit();
    }

    public int getPriceType() {
        // Defaults to 1, not 0, when nothing has been stored.
        return p.getInt("priceType", 1);
    }

    /**
     * Writes an int under a key chosen by the caller, in the same key space as the named settings,
     * so passing a key such as "loginMode" overwrites that setting.
     */
    public void setIntPref(String key, int value) {
        e.putInt(key, value);
        e.commit();
    }

    public int getIntPref(String key) {
        // Returns 3 for any key that was never written, whatever the key is.
        return p.getInt(key, 3);
    }

    public boolean isTempUnit() {
        return p.getBoolean("tempUnit", true);
    }

    public String getLoginServer() {
        // Returns this host name when no server was stored under "loginserver".
        return p.getString("loginserver", "connect.vendor.example");
    }

    public void setFirstOpen(int value) {
        e.putInt("firstopen", value);
        e.commit();
    }

    public int getFirstOpen() {
        // Returns -1 until a value has been written.
        return p.getInt("firstopen", -1);
    }

    public void setLoginUser(String value) {
        e.putString("loginuser", value);
        e.commit();
    }

    public String getLoginUser() {
        return p.getString("loginuser", "");
    }

    public void setLoginPass(String value) {
        e.putString("loginpass", value);
        e.commit();
    }

    public String getLoginPass() {
        return p.getString("loginpass", "");
    }

    public void setLoginWifi(String value) {
        e.putString("loginwifi", value);
        e.commit();
    }

    public String getLoginWifi() {
        return p.getString("loginwifi", "");
    }

    public void setPushLogin(boolean value) {
        e.putBoolean("pushLogin", value);
        e.commit();
    }

    public boolean isPushLogin() {
        return p.getBoolean("pushLogin", false);
    }

    public void setArmingFlag(String value) {
        e.putString("armingFlag", value);
        e.commit();
    }

    public String getArmingFlag() {
        // Returns the string "Disarmed" when no flag was stored.
        return p.getString("armingFlag", "Disarmed");
    }

    public void setSirenOptionFlag(int value) {
        e.putInt("sirenOptionFlag", value);
        e.commit();
    }

    public int getSirenOptionFlag() {
        return p.getInt("sirenOptionFlag", 0);
    }

    public void setSirenIeee(String value) {
        e.putString("sirenIEEE", value);
        e.commit();
    }

    public String getSirenIeee() {
        return p.getString("sirenIEEE", "");
    }

    public void setSirenEp(int value) {
        e.putInt("sirenEP", value);
        e.commit();
    }

    public int getSirenEp() {
        return p.getInt("sirenEP", 0);
    }

    public void setLoginInfo(Set<String> value) {
        // Removing the key and committing before the put makes the new set be written as a real
        // change. A plain put of the same Set object that getLoginInfo returned and addLoginInfo
        // changed may not be written to disk.
        e.remove("loginInfo");
        e.commit();
        e.putStringSet("loginInfo", value);
        e.commit();
    }

    public Set<String> getLoginInfo() {
        // Returns null when no entry was ever stored; addLoginInfo and findLoginInfo both handle
        // that case.
        return p.getStringSet("loginInfo", null);
    }

    public void setMultiplier(String value) {
        e.putString("mutiplier", value);
        e.commit();
    }

    public void setDivisor(String value) {
        e.putString("divisor", value);
        e.commit();
    }

    public void setDemandFormatting(String value) {
        e.putString("demandFormatting", value);
        e.commit();
    }

    public void setSummationFormatting(String value) {
        e.putString("summationFormatting", value);
        e.commit();
    }

    public int getFragmentSelect() {
        return p.getInt("fragmentSelect", 7);
    }

    public void setFragmentSelect(int select) {
        e.putInt("fragmentSelect", select);
        e.commit();
    }

    public void setFragmentBufSelect(int select) {
        e.putInt("fragmentBufSelect", select);
        e.commit();
    }

    public float getTimezone() {
        // Hours offset as a float, so half-hour zones fit; 0 when unset.
        return p.getFloat("timezone", 0);
    }

    /**
     * The stored time zone (hours east of GMT, as setTimezone keeps it) as a time zone id, e.g.
     * 5.5 gives "GMT+05:30".
     */
    public String getTimeZoneId() {
        float hours = getTimezone();
        // The offset is turned into whole minutes from its absolute value, and Math.round absorbs
        // float error; for example -3.5 gives 210 minutes, which is 3 h 30 min.
        int minutes = Math.round(Math.abs(hours) * 60);
        // The sign comes from the raw value because minutes is always non-negative: -3.5 formats
        // as "GMT-03:30", and the 0 default as "GMT+00:00".
        return String.format(java.util.Locale.US, "GMT%s%02d:%02d", hours < 0 ? "-" : "+", minutes / 60, minutes % 60);
    }

    public void setTimezone(float value) {
        // The value is stored as hours; getTimeZoneId reads it back as an offset in hours.
        e.putFloat("timezone", value);
        e.commit();
    }

    public boolean isDst() {
        return p.getBoolean("dst", false);
    }

    public void setDst(boolean value) {
        e.putBoolean("dst", value);
        e.commit();
    }

    public String getArea() {
        return p.getString("area", "");
    }

    public void setArea(String value) {
        e.putString("area", value);
        e.commit();
    }

    public String getDevModel() {
        return p.getString("devModel", "");
    }

    public void setDevModel(String value) {
        e.putString("devModel", value);
        e.commit();
    }

    public long getLsutc() {
        return p.getLong("lsutc", 0);
    }

    public void setLsutc(long value) {
        e.putLong("lsutc", value);
        e.commit();
    }

    public long getLeutc() {
        return p.getLong("leutc", 0);
    }

    public void setLeutc(long value) {
        e.putLong("leutc", value);
        e.commit();
    }

    public int getLogStatus() {
        return p.getInt("logstatus", 1);
    }

    public void setLogStatus(int value) {
        e.putInt("logstatus", value);
        e.commit();
    }

    public int getLogTimeFlag() {
        return p.getInt("logtimeflag", 0);
    }

    public void setLogTimeFlag(int value) {
        e.putInt("logtimeflag", value);
        e.commit();
    }

    public long getAsutc() {
        return p.getLong("asutc", 0);
    }

    public void setAsutc(long value) {
        e.putLong("asutc", value);
        e.commit();
    }

    public long getAeutc() {
        return p.getLong("aeutc", 0);
    }

    public void setAeutc(long value) {
        e.putLong("aeutc", value);
        e.commit();
    }

    public int getActionTimeFlag() {
        return p.getInt("actiontimeflag", 0);
    }

    public void setActionTimeFlag(int value) {
        e.putInt("actiontimeflag", value);
        e.commit();
    }

    public int getActionStatus() {
        return p.getInt("actionstatus", 1);
    }

    public void setActionStatus(int value) {
        e.putInt("actionstatus", value);
        e.commit();
    }

    public long getUpdateTime() {
        return p.getLong("updatetime", 0);
    }

    public void setUpdateTime(long value) {
        e.putLong("updatetime", value);
        e.commit();
    }

    public void setVersionCode(int verionCode) {
        e.putLong("versioncode", verionCode);
        e.commit();
    }

    /**
     * Adds a "wifiInfo,username,passwd" entry unless one with the same wifi info
     * and username is already stored.
     *
     * @param username
     * @param passwd
     * @param wifiInfo
     */
    public void addLoginInfo(String username, String passwd, String wifiInfo) {
        // Null when nothing is stored yet; the first branch then starts a new set.
        Set<String> infos = getLoginInfo();
        // Fields are joined by commas, so a comma inside the wifi info or the username would shift
        // the fields when the entry is split again later.
        String info = wifiInfo + "," + username + "," + passwd;
        if (infos == null || infos.size() == 0) {
            infos = new HashSet();
            infos.add(info);
        } else {
            // The loop works on an array copy of the set.
            String infosArray[] = infos.toArray(new String[infos.size()]);
            String userInfo[] = null;
            boolean isExist = false;
            for (int i = 0; i < infosArray.length; i++) {
                // A split limit of 3 keeps any commas in the password inside the last field;
                // "m1,bob,a,b" splits into "m1", "bob" and "a,b". trim only removes whitespace
                // around the whole entry.
                userInfo = infosArray[i].trim().split(",", 3);
                // An entry that does not split into exactly three fields is skipped, and cannot
                // count as a duplicate.
                if (userInfo != null && userInfo.length == 3) {
                    // Matching ignores case and ignores the password. With "M1,Bob,old" stored,
                    // adding bob/new/m1 finds a match, so nothing is added and the old password
                    // stays.
                    if (wifiInfo.equalsIgnoreCase(userInfo[0])) {
                        if (username.equalsIgnoreCase(userInfo[1])) {
                            isExist = true;
                            break;
                        }
                    }
                }
            }
            if (!isExist) {
                // The entry is added to the set returned by getLoginInfo, and setLoginInfo's
                // remove-then-put then makes sure the grown set is written.
                infos.add(info);
            }
        }
        if (infos != null) {
            setLoginInfo(infos);
        }
    }

    /***
     * Finds the stored login entry for the given username.
     * @param username
     * @return the entry split into wifi info, username and password, or null
     */
    public String[] findLoginInfo(String username) {
        Set<String> infos = getLoginInfo();
        String userInfo[] = null;
        // An empty or absent store gives null, the same result as "no match".
        if (infos == null || infos.size() == 0) {
            return null;
        } else {
            String infosArray[] = infos.toArray(new String[infos.size()]);
            // The same username can be stored under several wifi infos, and a HashSet has no fixed
            // order, so in that case which of them is returned is not fixed.
            for (int i = 0; i < infosArray.length; i++) {
                String candidate[] = infosArray[i].trim().split(",", 3);
                if (candidate != null && candidate.length == 3) {
                    // Matching is on the username field only, and ignores case.
                    if (username.equalsIgnoreCase(candidate[1])) {
                        userInfo = candidate;
                        break;
                    }
                }
            }
            // Null when no entry matched; otherwise the three split fields, wifi info first and
            // password last.
            return userInfo;
        }
    }

    public void setEvmevexAuth(String param) {
        e.putString("evmevexAuth", param);
        e.commit();
    }

    public String getEvmevexAuth() {
        return p.getString("evmevexAuth", "");
    }

    public void setWindow(int flag) {
        e.putInt("window", flag);
        e.commit();
    }

    public int getWindow() {
        return p.getInt("window", 0);
    }

    public void setChannelNum(long flag) {
        e.putLong("channelNum", flag);
        e.commit();
    }

    public void setAccountFlag(boolean flag) {
        e.putBoolean("accountFlag", flag);
        e.commit();
    }

    public boolean isAccountFlag() {
        return p.getBoolean("accountFlag", false);
    }

    public void setEnergyYear(int year) {
        e.putInt("energyyear", year);
        e.commit();
    }

    public int getEnergyYear() {
        // Returns 0xffff when no year has been stored.
        return p.getInt("energyyear", 0xffff);
    }

    public void setEnergyYearMonth(Set<String> value) {
        e.putStringSet("energyyearmonth", value);
        e.commit();
    }

    public Set<String> getEnergyYearMonth() {
        // Returns null when the key is absent, like getEnergyYearMonthDay.
        return p.getStringSet("energyyearmonth", null);
    }

    public void setEnergyYearMonthDay(Set<String> value) {
        e.putStringSet("energyyearmonthday", value);
        e.commit();
    }

    public Set<String> getEnergyYearMonthDay() {
        return p.getStringSet("energyyearmonthday", null);
    }

    /***
     * 用户对应的token
     *
     * @param token
     */
    public void setToken(String token) {
        e.putString("token", token);
        e.commit();
    }

    /***
     * 大拿账号
     *
     * @param phyId
     * @param account
     */
    public void setVelravikAccount(String phyId, String account) {
        // One key per device, made by putting phyId in front of the suffix; a null phyId becomes
        // the text "null" through string concatenation, so every null id shares one key.
        e.putString(phyId + "velravik_account", account);
        e.commit();
    }

    public String getVelravikAccount(String phyId) {
        return p.getString(phyId + "velravik_account", "");
    }

    /***
     * 大拿账号密码
     *
     * @param phyId
     * @param password
     */
    public void setVelravikPassword(String phyId, String password) {
        // Built the same way as the account key, with its own suffix, so the account and the
        // password of one phyId never overwrite each other.
        e.putString(phyId + "velravik_password", password);
        e.commit();
    }

    public String getVelravikPassword(String phyId) {
        return p.getString(phyId + "velravik_password", "");
    }

    public long getQueryStartUtc() {
        return p.getLong("qsutc", 0);
    }

    public void setQueryStartUtc(long value) {
        e.putLong("qsutc", value);
        e.commit();
    }

    public long getQueryEndUtc() {
        return p.getLong("qeutc", 0);
    }

    public void setQueryEndUtc(long value) {
        e.putLong("qeutc", value);
        e.commit();
    }

    public int getQueryActionStatus() {
        return p.getInt("qastatus", 0);
    }

    public void setQueryActionStatus(int value) {
        e.putInt("qastatus", value);
        e.commit();
    }

    public int getQueryTimeFlag() {
        return p.getInt("qtimeflag", 0);
    }

    public void setQueryTimeFlag(int value) {
        e.putInt("qtimeflag", value);
        e.commit();
    }

    /** The last system mode chosen for one IR air conditioner (by its ieee). */
    public int getSystemMode(String ieee) {
        // Keyed by ieee plus "_systemmode"; returns 0 for a device whose mode was never stored.
        return p.getInt(ieee + "_systemmode", 0);
    }

    public void putSystemMode(String ieee, int mode) {
        e.putInt(ieee + "_systemmode", mode);
        e.commit();
    }
}
