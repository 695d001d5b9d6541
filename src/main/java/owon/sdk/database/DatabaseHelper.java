/*
 * Defines and migrates the schema of the app's local SQLite database file "owon_info.db", which
 * holds one table per kind of device plus tables for a gateway list, logs, records, icons, cameras
 * and a combined device table. On a fresh install the framework calls onCreate, which builds every
 * table of the current schema in one pass. On an existing install with a lower stored version it
 * calls onUpgrade, which enters a switch at the stored version and falls through each later step
 * to reach version 15. The two methods must stay in step, so a table or column added to onCreate
 * also needs a matching upgrade step, or upgraded installs will lack it. The final step empties
 * the device, log and camera tables and adds the combined info_all table.
 */
package owon.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper opens the file lazily on the first getReadableDatabase or getWritableDatabase
 * call and compares the version stored in the file with the one passed to super. No stored version
 * means onCreate runs; a lower one means onUpgrade runs. The framework runs either callback inside
 * a transaction, so a statement that throws rolls back that whole callback and leaves the stored
 * version unchanged.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // The null factory selects the default cursor type. Version 15 is the target schema:
        // raising it makes the framework call onUpgrade with the old number on the next open, and
        // that number must then match a case in the switch below.
        super(context, "owon_info.db", null, 15);

    }

    /**
     * Builds the complete version-15 schema directly rather than replaying the migrations, so a
     * new install never runs onUpgrade. Each statement uses "if not exists", which makes a
     * repeated call a no-op for tables already present. It will not add columns to an existing
     * table, though.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Every table here declares "id integer primary key", which makes id an alias of SQLite's
        // rowid. An insert that leaves id out gets a new unique value, one above the current
        // largest, so callers need not supply it.
        String sql = "create table if not exists x3_config_info" + "(id integer primary key," +
                "device_id varchar," +
                "net_work integer," +
                "is_default integer," +
                "name varchar" +
                ")";
        // execSQL runs one statement with no result and throws SQLException on bad SQL. The
        // framework's transaction then undoes the tables already made in this call.
        sqLiteDatabase.execSQL(sql);
        // Column types follow SQLite affinity rules rather than strict types: "varchar" gives TEXT
        // affinity, "int"/"integer" INTEGER, "double" REAL. For example, a coolTemper of 22.5 is
        // stored as a real, while a mode written as the number 3 is stored as the text "3".
        String sql501 = "create table if not exists info_501"
                + "(id integer primary key," +
                "ieee varchar," +
                "deviceType integer," +
                "name varchar," +
                "ep varchar," +
                "linkStatus int," +
                "iasZone varchar," +
                "holdDuration integer," +
                "working varchar," +
                "fanMode varchar," +
                "system varchar," +
                "mode varchar," +
                "coolTemper double," +
                "heatTemper double," +
                "humidity integer," +
                "currentTemper double," +
                "temperUnit int," +
                "isNew int" +
                ")";
        sqLiteDatabase.execSQL(sql501);

        // Holds the same identity columns as info_501 (ieee, deviceType, name, ep, linkStatus,
        // iasZone), followed by its own climate fields, four per-group flags and pairCode. The
        // trailing space inside "status int, " and the other quoted pieces is harmless because
        // SQLite ignores whitespace between column definitions.
        String sql201 = "create table if not exists info_201"
                + "(id integer primary key," +
                "ieee varchar," +
                "deviceType integer," +
                "name varchar," +
                "ep varchar," +
                "linkStatus int," +
                "iasZone varchar," +
                "currentTemper double," +
                "heatTemper double," +
                "coolTemper double," +
                "system varchar," +
                "power varchar," +
                "swing varchar," +
                "status int, " +
                "pairCode int, " +
                "group1isStudy int, " +
                "group2isStudy int, " +
                "group3isStudy int, " +
                "group4isStudy int," +
                "isNew int" +
                ")";
        sqLiteDatabase.execSQL(sql201);

        // brightness, colortemp and profileId are part of the table from the start on new
        // installs. Older installs get the same three columns through the ALTER TABLE statements
        // in the upgrade step for version 2, so both paths end with the same column set.
        String sqlLight =
                "create table if not exists info_light"
                        + "(" +
                        "id integer primary key," +
                        "ieee varchar," +
                        "deviceType integer," +
                        "name varchar," +
                        "ep varchar," +
                        "linkStatus int," +
                        "iasZone varchar," +
                        "switchgear varchar," +
                        "switchgearBuf varchar," +
                        "isNew int," +
                        "brightness integer," +
                        "colortemp integer," +
                        "profileId integer" +
                        ")";
        sqLiteDatabase.execSQL(sqlLight);

        // info_smartplug, info_trackplug and info_plug_ct share exactly the same column list:
        // on/off state, a second switch field, an instantaneous power reading and a summed power
        // value, each as REAL. Code that reads one of them can use the same column names for the
        // other two.
        String sqlSmartPlug =
                "create table if not exists info_smartplug"
                        + "(id integer primary key," +
                        "ieee varchar," +
                        "deviceType integer," +
                        "name varchar," +
                        "ep varchar," +
                        "linkStatus int," +
                        "iasZone varchar," +
                        "switchgear varchar," +
                        "power double," +
                        "switchgearBuf varchar," +
                        "sumPower double," +
                        "isNew int" +
                        ")";
        sqLiteDatabase.execSQL(sqlSmartPlug);

        // info_smoke uses the simplest sensor layout here: the identity columns plus one integer
        // status and the isNew flag. info_motion, info_door, info_water, info_gas, info_sostrigger
        // and info_vibration repeat the same column list under their own names.
        String sqlSmokeAlarm =
                "create table if not exists info_smoke"
                        + "(id integer primary key," +
                        "ieee varchar," +
                        "deviceType integer," +
                        "name varchar," +
                        "ep varchar," +
                        "linkStatus int," +
                        "iasZone varchar," +
                        "status integer," +
                        "isNew int" +
                        ")";
        sqLiteDatabase.execSQL(sqlSmokeAlarm);

        String sqlMotion =
                "create table if not exists info_motion"
                        + "(id integer primary key," +
                        "ieee varchar," +
                        "deviceType integer," +
                        "name varchar," +
                        "ep varchar," +
                        "linkStatus int," +
                        "iasZone varchar," +
                        "status integer," +
                        "isNew int" +
                        ")";
        sqLiteDatabase.execSQL(sqlMotion);

        String sqlDoor =
                "create table if not exists info_door"
                        + "(id integer primary key," +
                        "ieee varchar," +
                        "deviceType integer," +
                        "name varchar," +
                        "ep varchar," +
                        "linkStatus int," +
                        "iasZone varchar," +
                        "status integer," +
                        "isNew int" +
                        ")";
        sqLiteDatabase.execSQL(sqlDoor);

        // "long" contains none of the keywords SQLite looks for when assigning affinity, so
        // startTime gets NUMERIC affinity. A whole number written there is still stored as an
        // integer, so a millisecond count fits without loss.
        String sqlSiren =
                "create table if not exists info_siren"
                        + "(id integer primary key," +
                        "ieee varchar," +
                        "deviceType integer," +
                        "name varchar," +
                        "ep varchar," +
                        "linkStatus int," +
                        "iasZone varchar," +
                        "option int," +
                        "duration int," +
                        "zoneStatus int," +
                        "startTime long," +
                        "isNew int" +
                        ")";
        sqLiteDatabase.execSQL(sqlSiren);

        // logInfo departs from the device-table pattern. It has no deviceType, linkStatus or isNew
        // columns, it has x3Id, utc, armingStatus and messageProcess instead, and it stores ep and
        // iasZone as integers where the device tables use text.
        String sqlLog =
                "create table if not exists logInfo"
                        + "(id integer primary key," +
                        "x3Id integer," +
                        "ieee varchar," +
                        "ep integer," +
                        "utc long," +
                        "name varchar," +
                        "iasZone integer," +
                        "status integer," +
                        "armingStatus integer," +
                        "messageProcess integer" +
                        ")";
        sqLiteDatabase.execSQL(sqlLog);

        // This is the full version-15 camera layout, including ipc_state and ipc_channel_state. An
        // upgraded install gets those last two columns only through the ALTER TABLE statements in
        // the step for version 10, so both paths end with the same seventeen columns, though in
        // the same order only by chance of appending at the end.
        String sqlIPC =
                "create table if not exists ipcInfo"
                        + "(id integer primary key," +
                        "ipc_channel_num long," +
                        "ipc_channel_ip varchar," +
                        "ipc_channel_status int," +
                        "ipc_channel_cloud int," +
                        "ipc_channel_name varchar," +
                        "ipc_channel_no int," +
                        "ipc_type int," +
                        "ipc_latitude long," +
                        "ipc_longitude long," +
                        "ipc_name varchar," +
                        "ipc_type_name varchar," +
                        "ipc_serial varchar," +
                        "ipc_no long," +
                        "list_no int," +
                        "ipc_state int," +
                        "ipc_channel_state int" +
                        ")";
        sqLiteDatabase.execSQL(sqlIPC);

        String sqlWater =
                "create table if not exists info_water"
                        + "(id integer primary key," +
                        "ieee varchar," +
                        "deviceType integer," +
                        "name varchar," +
                        "ep varchar," +
                        "linkStatus int," +
                        "iasZone varchar," +
                        "status integer," +
                        "isNew int" +
                        ")";
        sqLiteDatabase.execSQL(sqlWater);

        String sqlGas =
                "create table if not exists info_gas"
                        + "(id integer primary key," +
                        "ieee varchar," +
                        "deviceType integer," +
                        "name varchar," +
                        "ep varchar," +
                        "linkStatus int," +
                        "iasZone varchar," +
                        "status integer," +
                        "isNew int" +
                        ")";
        sqLiteDatabase.execSQL(sqlGas);

        // info_temp and info_hum each hold a single integer reading column (temp or hum) after the
        // shared identity columns. The reading therefore has no fractional part unless a REAL
        // value is written, which INTEGER affinity keeps as a real.
        String sqlTemp =
                "create table if not exists info_temp"
                        + "(id integer primary key," +
                        "ieee varchar," +
                        "deviceType integer," +
                        "name varchar," +
                        "ep varchar," +
                        "linkStatus int," +
                        "iasZone varchar," +
                        "temp integer," +
                        "isNew int" +
                        ")";
        sqLiteDatabase.execSQL(sqlTemp);

        String sqlHum =
                "create table if not exists info_hum"
                        + "(id integer primary key," +
                        "ieee varchar," +
                        "deviceType integer," +
                        "name varchar," +
                        "ep varchar," +
                        "linkStatus int," +
                        "iasZone varchar," +
                        "hum integer," +
                        "isNew int" +
                        ")";
        sqLiteDatabase.execSQL(sqlHum);

        // info_curtain keeps one integer position value per device after the shared identity
        // columns and before the isNew flag.
        String sqlCurtain =
                "create table if not exists info_curtain"
                        + "(id integer primary key," +
                        "ieee varchar," +
                        "deviceType integer," +
                        "name varchar," +
                        "ep varchar," +
                        "linkStatus int," +
                        "iasZone varchar," +
                        "position integer," +
                        "isNew int" +
                        ")";
        sqLiteDatabase.execSQL(sqlCurtain);

        String sqlTrackPlug =
                "create table if not exists info_trackplug"
                        + "(id integer primary key," +
                        "ieee varchar," +
                        "deviceType integer," +
                        "name varchar," +
                        "ep varchar," +
                        "linkStatus int," +
                        "iasZone varchar," +
                        "switchgear varchar," +
                        "power double," +
                        "switchgearBuf varchar," +
                        "sumPower double," +
                        "isNew int" +
                        ")";
        sqLiteDatabase.execSQL(sqlTrackPlug);

        // info_503 and info_502 are declared with identical columns, and both use integer
        // temperatures (localTemp, heatTemp, coolTemp). info_501, by contrast, uses double
        // currentTemper, heatTemper and coolTemper, so code shared between these tables must not
        // assume the same column names.
        String sqlthermostat503 =
                "create table if not exists info_503"
                        + "(id integer primary key," +
                        "ieee varchar," +
                        "deviceType integer," +
                        "name varchar," +
                        "ep varchar," +
                        "linkStatus int," +
                        "iasZone varchar," +
                        "localTemp integer," +
                        "humidity integer," +
                        "heatTemp integer," +
                        "coolTemp integer," +
                        "mode integer," +
                        "fanMode integer," +
                        "running integer," +
                        "runningMode integer," +
                        "occupancy integer," +
                        "hold integer," +
                        "holdDuration integer," +
                        "displayMode integer," +
                        "isNew int" +
                        ")";
        sqLiteDatabase.execSQL(sqlthermostat503);

        String sqlSmartPlugCT =
                "create table if not exists info_plug_ct"
                        + "(id integer primary key," +
                        "ieee varchar," +
                        "deviceType integer," +
                        "name varchar," +
                        "ep varchar," +
                        "linkStatus int," +
                        "iasZone varchar," +
                        "switchgear varchar," +
                        "power double," +
                        "switchgearBuf varchar," +
                        "sumPower double," +
                        "isNew int" +
                        ")";
        sqLiteDatabase.execSQL(sqlSmartPlugCT);

        // This extends the smart-plug layout with a power reading and a summed value for each of
        // three phases (one, two, three) plus a divisor column, all with REAL affinity.
        String sqlspp =
                "create table if not exists info_smartplug_threephase"
                        + "(id integer primary key," +
                        "ieee varchar," +
                        "deviceType integer," +
                        "name varchar," +
                        "ep varchar," +
                        "linkStatus int," +
                        "iasZone varchar," +
                        "switchgear varchar," +
                        "power double," +
                        "switchgearBuf varchar," +
                        "sumPower double," +
                        "inspowerone double," +
                        "sumpowerone double," +
                        "inspowertwo double," +
                        "sumpowertwo double," +
                        "inspowerthree double," +
                        "sumpowerthree double," +
                        "divisor double," +
                        "isNew int" +
                        ")";
        sqLiteDatabase.execSQL(sqlspp);

        String sql502 = "create table if not exists info_502"
                + "(id integer primary key," +
                "ieee varchar," +
                "deviceType integer," +
                "name varchar," +
                "ep varchar," +
                "linkStatus int," +
                "iasZone varchar," +
                "localTemp integer," +
                "humidity integer," +
                "heatTemp integer," +
                "coolTemp integer," +
                "mode integer," +
                "fanMode integer," +
                "running integer," +
                "runningMode integer," +
                "occupancy integer," +
                "hold integer," +
                "holdDuration integer," +
                "displayMode integer," +
                "isNew int" +
                ")";
        sqLiteDatabase.execSQL(sql502);

        // info_lock has only the identity columns and isNew, with no state column at all. Any lock
        // state therefore has to be kept elsewhere, for example in info_all's generic columns.
        String sqlLock =
                "create table if not exists info_lock"
                        + "(id integer primary key," +
                        "ieee varchar," +
                        "deviceType integer," +
                        "name varchar," +
                        "ep varchar," +
                        "linkStatus int," +
                        "iasZone varchar," +
                        "isNew int" +
                        ")";
        sqLiteDatabase.execSQL(sqlLock);

        String sqlsostrigger =
                "create table if not exists info_sostrigger"
                        + "(id integer primary key," +
                        "ieee varchar," +
                        "deviceType integer," +
                        "name varchar," +
                        "ep varchar," +
                        "linkStatus int," +
                        "iasZone varchar," +
                        "status integer," +
                        "isNew int" +
                        ")";
        sqLiteDatabase.execSQL(sqlsostrigger);

        String sqlVibration =
                "create table if not exists info_vibration"
                        + "(id integer primary key," +
                        "ieee varchar," +
                        "deviceType integer," +
                        "name varchar," +
                        "ep varchar," +
                        "linkStatus int," +
                        "iasZone varchar," +
                        "status integer," +
                        "isNew int" +
                        ")";
        sqLiteDatabase.execSQL(sqlVibration);

        // info_illu keeps one integer illumination value and is created in the same upgrade step
        // as info_vibration.
        String sqlIllumination =
                "create table if not exists info_illu"
                        + "(id integer primary key," +
                        "ieee varchar," +
                        "deviceType integer," +
                        "name varchar," +
                        "ep varchar," +
                        "linkStatus int," +
                        "iasZone varchar," +
                        "illumination integer," +
                        "isNew int" +
                        ")";
        sqLiteDatabase.execSQL(sqlIllumination);

        // recordInfo is built only here. No upgrade step creates it and the emptying step for
        // version 14 does not touch it, so on an upgraded install it exists only if an earlier
        // onCreate made it.
        String sqlRecord =
                "create table if not exists recordInfo"
                        + "(id integer primary key," +
                        "ieee varchar," +
                        "ep integer," +
                        "name varchar," +
                        "zonetype int," +
                        "status int" +
                        ")";
        sqLiteDatabase.execSQL(sqlRecord);

        // icon_info keeps three text names per ieee/ep pair, for open, closed and disconnected
        // states. The step for version 14 does not empty it, so icon choices survive that upgrade
        // while device rows do not.
        String sqlIcon =
                "create table if not exists icon_info"
                        + "(id integer primary key," +
                        "ieee varchar," +
                        "ep varchar," +
                        "nameopen varchar," +
                        "nameclose varchar," +
                        "namedisconnection varchar" +
                        ")";
        sqLiteDatabase.execSQL(sqlIcon);

        // info_all collects, in one row layout, the columns used across the per-device tables plus
        // a refresh column found nowhere else. Several fields that are numeric in those tables are
        // declared varchar here, giving them TEXT affinity: linkStatus, the three temperatures,
        // sumPower, the per-phase values and divisor. A power of 12.5 written here is stored as
        // the text "12.5".
        String sqlInfoall =
                "create table if not exists info_all"
                        + "(id integer primary key," +
                        "ieee varchar," +
                        "ep varchar," +
                        "deviceType int," +
                        "name varchar," +
                        "linkStatus varchar," +
                        "iasZone varchar," +
                        "mode varchar," +
                        "system varchar," +
                        "fanMode varchar," +
                        "working varchar," +
                        "holdDuration int," +
                        "currentTemper varchar," +
                        "heatTemper varchar," +
                        "coolTemper varchar," +
                        "humidity int," +
                        "displayMode int," +
                        "status int," +
                        "pairCode int," +
                        "power varchar," +
                        "swing varchar," +
                        "group1isStudy int, " +
                        "group2isStudy int, " +
                        "group3isStudy int, " +
                        "group4isStudy int," +
                        "switchgear varchar," +
                        "switchgearBuf varchar," +
                        "brightness int," +
                        "colortemp int," +
                        "profileId int," +
                        "sumPower varchar," +
                        "option int," +
                        "zoneStatus int," +
                        "startTime long," +
                        "position int," +
                        "running int," +
                        "runningMode int," +
                        "occupancy int," +
                        "hold int," +
                        "inspowerone varchar," +
                        "sumpowerone varchar," +
                        "inspowertwo varchar," +
                        "sumpowertwo varchar," +
                        "inspowerthree varchar," +
                        "sumpowerthree varchar," +
                        "divisor varchar," +
                        "illumination int," +
                        "refresh int" +
                        ")";
        // The tables have no foreign keys or other links to each other, so the order of the CREATE
        // statements in this method carries no meaning and a new table can go anywhere in it.
        sqLiteDatabase.execSQL(sqlInfoall);
    }

    /**
     * Only oldVersion chooses where work starts. newVersion is not read, so the steps always run
     * through to the end of the switch. A stored version that matches no case, meaning anything
     * outside 0 to 14, runs nothing at all, and the framework still records version 15.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Cases fall through on purpose so that every later migration step runs as well.
        switch (oldVersion) {
            // Stored versions 0 and 1 share a single entry point. Execution then falls through
            // case after case down to the break at the end of the version 14 step. For example,
            // oldVersion 12 runs the steps for 12, 13 and 14, while oldVersion 14 runs only the
            // last step.
            case 0:
            case 1:
                // The table text repeats the onCreate definition exactly. Because of "if not
                // exists", an install that already has info_siren keeps its existing table and
                // rows untouched.
                String sqlSiren =
                        "create table if not exists info_siren"
                                + "(id integer primary key," +
                                "ieee varchar," +
                                "deviceType integer," +
                                "name varchar," +
                                "ep varchar," +
                                "linkStatus int," +
                                "iasZone varchar," +
                                "option int," +
                                "duration int," +
                                "zoneStatus int," +
                                "startTime long," +
                                "isNew int" +
                                ")";
                sqLiteDatabase.execSQL(sqlSiren);
            // This step is the most involved: it creates the camera table and four sensor tables
            // and then extends info_light with three columns. Every later step only adds tables or
            // columns, except the last, which also removes rows.
            case 2:
                // This creates ipcInfo in its older fifteen-column shape, without ipc_state and
                // ipc_channel_state. The version 10 step further down adds those two, so an
                // install coming from version 2 or below ends with the full seventeen columns,
                // matching onCreate.
                String sqlIPC =
                        "create table if not exists ipcInfo"
                                + "(id integer primary key," +
                                "ipc_channel_num long," +
                                "ipc_channel_ip varchar," +
                                "ipc_channel_status int," +
                                "ipc_channel_cloud int," +
                                "ipc_channel_name varchar," +
                                "ipc_channel_no int," +
                                "ipc_type int," +
                                "ipc_latitude long," +
                                "ipc_longitude long," +
                                "ipc_name varchar," +
                                "ipc_type_name varchar," +
                                "ipc_serial varchar," +
                                "ipc_no long," +
                                "list_no int" +
                                ")";
                sqLiteDatabase.execSQL(sqlIPC);

                String sqlWater =
                        "create table if not exists info_water"
                                + "(id integer primary key," +
                                "ieee varchar," +
                                "deviceType integer," +
                                "name varchar," +
                                "ep varchar," +
                                "linkStatus int," +
                                "iasZone varchar," +
                                "status integer," +
                                "isNew int" +
                                ")";
                sqLiteDatabase.execSQL(sqlWater);

                String sqlGas =
                        "create table if not exists info_gas"
                                + "(id integer primary key," +
                                "ieee varchar," +
                                "deviceType integer," +
                                "name varchar," +
                                "ep varchar," +
                                "linkStatus int," +
                                "iasZone varchar," +
                                "status integer," +
                                "isNew int" +
                                ")";
                sqLiteDatabase.execSQL(sqlGas);

                String sqlTemp =
                        "create table if not exists info_temp"
                                + "(id integer primary key," +
                                "ieee varchar," +
                                "deviceType integer," +
                                "name varchar," +
                                "ep varchar," +
                                "linkStatus int," +
                                "iasZone varchar," +
                                "temp integer," +
                                "isNew int" +
                                ")";
                sqLiteDatabase.execSQL(sqlTemp);

                String sqlHum =
                        "create table if not exists info_hum"
                                + "(id integer primary key," +
                                "ieee varchar," +
                                "deviceType integer," +
                                "name varchar," +
                                "ep varchar," +
                                "linkStatus int," +
                                "iasZone varchar," +
                                "hum integer," +
                                "isNew int" +
                                ")";
                sqLiteDatabase.execSQL(sqlHum);

                // ADD COLUMN fills existing rows with NULL for the new column. Unlike the CREATE
                // statements it has no "if not exists" form, so it throws if info_light already
                // has the column, or if the table is missing, and rolls back the whole upgrade.
                String sq1 = "ALTER TABLE info_light" +
                        " ADD COLUMN brightness integer";
                // The three ALTER statements are separate because SQLite's ALTER TABLE adds
                // exactly one column per statement.
                sqLiteDatabase.execSQL(sq1);

                String sq2 = "ALTER TABLE info_light" +
                        " ADD COLUMN colortemp integer";
                sqLiteDatabase.execSQL(sq2);

                String sq3 = "ALTER TABLE info_light" +
                        " ADD COLUMN profileId integer";
                sqLiteDatabase.execSQL(sq3);
            // Stored version 3 enters here, skipping the camera and light changes it already has,
            // and picks up every later step by falling through.
            case 3:
                String sqlCurtain =
                        "create table if not exists info_curtain"
                                + "(id integer primary key," +
                                "ieee varchar," +
                                "deviceType integer," +
                                "name varchar," +
                                "ep varchar," +
                                "linkStatus int," +
                                "iasZone varchar," +
                                "position integer," +
                                "isNew int" +
                                ")";
                sqLiteDatabase.execSQL(sqlCurtain);
            // From here on each case, apart from 10 and 14, only creates one or two tables with
            // "if not exists". Entering at any of these cases is therefore harmless for tables
            // that already exist.
            case 4:
                String sqlTrackPlug =
                        "create table if not exists info_trackplug"
                                + "(id integer primary key," +
                                "ieee varchar," +
                                "deviceType integer," +
                                "name varchar," +
                                "ep varchar," +
                                "linkStatus int," +
                                "iasZone varchar," +
                                "switchgear varchar," +
                                "power double," +
                                "switchgearBuf varchar," +
                                "sumPower double," +
                                "isNew int" +
                                ")";
                sqLiteDatabase.execSQL(sqlTrackPlug);
            // Entering at version 5 creates info_503, with the same integer thermostat columns
            // that the version 9 step later gives info_502.
            case 5:
                String sqlthermostat503 =
                        "create table if not exists info_503"
                                + "(id integer primary key," +
                                "ieee varchar," +
                                "deviceType integer," +
                                "name varchar," +
                                "ep varchar," +
                                "linkStatus int," +
                                "iasZone varchar," +
                                "localTemp integer," +
                                "humidity integer," +
                                "heatTemp integer," +
                                "coolTemp integer," +
                                "mode integer," +
                                "fanMode integer," +
                                "running integer," +
                                "runningMode integer," +
                                "occupancy integer," +
                                "hold integer," +
                                "holdDuration integer," +
                                "displayMode integer," +
                                "isNew int" +
                                ")";
                sqLiteDatabase.execSQL(sqlthermostat503);
            // Entering at version 6 creates info_plug_ct with the shared smart-plug column set,
            // then continues through every later step.
            case 6:
                String sqlSmartPlugCT =
                        "create table if not exists info_plug_ct"
                                + "(id integer primary key," +
                                "ieee varchar," +
                                "deviceType integer," +
                                "name varchar," +
                                "ep varchar," +
                                "linkStatus int," +
                                "iasZone varchar," +
                                "switchgear varchar," +
                                "power double," +
                                "switchgearBuf varchar," +
                                "sumPower double," +
                                "isNew int" +
                                ")";
                sqLiteDatabase.execSQL(sqlSmartPlugCT);
            // The icon table created here is one of the few whose rows the version 14 step leaves
            // in place.
            case 7:
                String sqlIcon =
                        "create table if not exists icon_info"
                                + "(id integer primary key," +
                                "ieee varchar," +
                                "ep varchar," +
                                "nameopen varchar," +
                                "nameclose varchar," +
                                "namedisconnection varchar" +
                                ")";
                sqLiteDatabase.execSQL(sqlIcon);
            // Entering at version 8 creates the three-phase plug table, then falls through to the
            // version 9 step that creates info_502.
            case 8:
                String sqlspp =
                        "create table if not exists info_smartplug_threephase"
                                + "(id integer primary key," +
                                "ieee varchar," +
                                "deviceType integer," +
                                "name varchar," +
                                "ep varchar," +
                                "linkStatus int," +
                                "iasZone varchar," +
                                "switchgear varchar," +
                                "power double," +
                                "switchgearBuf varchar," +
                                "sumPower double," +
                                "inspowerone double," +
                                "sumpowerone double," +
                                "inspowertwo double," +
                                "sumpowertwo double," +
                                "inspowerthree double," +
                                "sumpowerthree double," +
                                "divisor double," +
                                "isNew int" +
                                ")";
                sqLiteDatabase.execSQL(sqlspp);
            // Entering at version 9 creates info_502. Its column list repeats info_503's, so any
            // change to one table's definition needs the same change in both onCreate and here.
            case 9:
                String sql502 = "create table if not exists info_502"
                        + "(id integer primary key," +
                        "ieee varchar," +
                        "deviceType integer," +
                        "name varchar," +
                        "ep varchar," +
                        "linkStatus int," +
                        "iasZone varchar," +
                        "localTemp integer," +
                        "humidity integer," +
                        "heatTemp integer," +
                        "coolTemp integer," +
                        "mode integer," +
                        "fanMode integer," +
                        "running integer," +
                        "runningMode integer," +
                        "occupancy integer," +
                        "hold integer," +
                        "holdDuration integer," +
                        "displayMode integer," +
                        "isNew int" +
                        ")";
                sqLiteDatabase.execSQL(sql502);
            // This step only alters an existing table. It therefore depends on ipcInfo already
            // existing, either from an earlier onCreate or from the version 2 step above, and on
            // the two columns not being present yet.
            case 10:
                String sql7 = "ALTER TABLE ipcInfo" +
                        " ADD COLUMN ipc_state int";
                // The second ALTER runs only if the first succeeds. A failure in either throws out
                // of onUpgrade, and the framework's transaction then undoes every step of this
                // upgrade, not just this one.
                sqLiteDatabase.execSQL(sql7);
                String sql8 = "ALTER TABLE ipcInfo" +
                        " ADD COLUMN ipc_channel_state int";
                sqLiteDatabase.execSQL(sql8);
            // Entering at version 11 creates info_lock, then falls through to the SOS trigger,
            // vibration and illumination tables.
            case 11:
                String sqlLock =
                        "create table if not exists info_lock"
                                + "(id integer primary key," +
                                "ieee varchar," +
                                "deviceType integer," +
                                "name varchar," +
                                "ep varchar," +
                                "linkStatus int," +
                                "iasZone varchar," +
                                "isNew int" +
                                ")";
                sqLiteDatabase.execSQL(sqlLock);
            // Entering at version 12 creates info_sostrigger with the simple sensor layout.
            case 12:
                String sqlsostrigger =
                        "create table if not exists info_sostrigger"
                                + "(id integer primary key," +
                                "ieee varchar," +
                                "deviceType integer," +
                                "name varchar," +
                                "ep varchar," +
                                "linkStatus int," +
                                "iasZone varchar," +
                                "status integer," +
                                "isNew int" +
                                ")";
                sqLiteDatabase.execSQL(sqlsostrigger);
            // This step creates two tables, info_vibration and info_illu, so an install stored at
            // version 13 gets both before the final step.
            case 13:
                String sqlVibration =
                        "create table if not exists info_vibration"
                                + "(id integer primary key," +
                                "ieee varchar," +
                                "deviceType integer," +
                                "name varchar," +
                                "ep varchar," +
                                "linkStatus int," +
                                "iasZone varchar," +
                                "status integer," +
                                "isNew int" +
                                ")";
                sqLiteDatabase.execSQL(sqlVibration);
                // The definition matches onCreate exactly, keeping new and upgraded installs
                // identical for this table.
                String sqlIllumination =
                        "create table if not exists info_illu"
                                + "(id integer primary key," +
                                "ieee varchar," +
                                "deviceType integer," +
                                "name varchar," +
                                "ep varchar," +
                                "linkStatus int," +
                                "iasZone varchar," +
                                "illumination integer," +
                                "isNew int" +
                                ")";
                sqLiteDatabase.execSQL(sqlIllumination);
            // Every path ends in this step, which first empties twenty-five tables and then
            // creates info_all. delete with a null where clause removes all rows and returns how
            // many it removed; that count is ignored. Each table must already exist, since
            // deleting from a missing table throws and rolls back the upgrade.
            case 14:
                // The table definitions stay in place; only their rows go. The emptied tables are
                // the gateway list, every per-device table, logInfo and ipcInfo, while recordInfo
                // and icon_info keep their rows. The delete order does not matter because no table
                // refers to another.
                sqLiteDatabase.delete("x3_config_info", null, null);
                sqLiteDatabase.delete("info_501", null, null);
                sqLiteDatabase.delete("info_201", null, null);
                sqLiteDatabase.delete("info_light", null, null);
                sqLiteDatabase.delete("info_smartplug", null, null);
                sqLiteDatabase.delete("info_smoke", null, null);
                sqLiteDatabase.delete("info_motion", null, null);
                sqLiteDatabase.delete("info_door", null, null);
                sqLiteDatabase.delete("info_siren", null, null);
                sqLiteDatabase.delete("logInfo", null, null);
                sqLiteDatabase.delete("ipcInfo", null, null);
                sqLiteDatabase.delete("info_water", null, null);
                sqLiteDatabase.delete("info_gas", null, null);
                sqLiteDatabase.delete("info_temp", null, null);
                sqLiteDatabase.delete("info_hum", null, null);
                sqLiteDatabase.delete("info_curtain", null, null);
                sqLiteDatabase.delete("info_trackplug", null, null);
                sqLiteDatabase.delete("info_503", null, null);
                sqLiteDatabase.delete("info_plug_ct", null, null);
                sqLiteDatabase.delete("info_smartplug_threephase", null, null);
                sqLiteDatabase.delete("info_502", null, null);
                sqLiteDatabase.delete("info_lock", null, null);
                sqLiteDatabase.delete("info_sostrigger", null, null);
                sqLiteDatabase.delete("info_vibration", null, null);
                sqLiteDatabase.delete("info_illu", null, null);
                // info_all is created only after the deletions. Since it is new at this version,
                // it starts empty on every upgraded install, just as on a fresh one.
                String sqlInfoall =
                        "create table if not exists info_all"
                                + "(id integer primary key," +
                                "ieee varchar," +
                                "ep varchar," +
                                "deviceType int," +
                                "name varchar," +
                                "linkStatus varchar," +
                                "iasZone varchar," +
                                "mode varchar," +
                                "system varchar," +
                                "fanMode varchar," +
                                "working varchar," +
                                "holdDuration int," +
                                "currentTemper varchar," +
                                "heatTemper varchar," +
                                "coolTemper varchar," +
                                "humidity int," +
                                "displayMode int," +
                                "status int," +
                                "pairCode int," +
                                "power varchar," +
                                "swing varchar," +
                                "group1isStudy int, " +
                                "group2isStudy int, " +
                                "group3isStudy int, " +
                                "group4isStudy int," +
                                "switchgear varchar," +
                                "switchgearBuf varchar," +
                                "brightness int," +
                                "colortemp int," +
                                "profileId int," +
                                "sumPower varchar," +
                                "option int," +
                                "zoneStatus int," +
                                "startTime long," +
                                "position int," +
                                "running int," +
                                "runningMode int," +
                                "occupancy int," +
                                "hold int," +
                                "inspowerone varchar," +
                                "sumpowerone varchar," +
                                "inspowertwo varchar," +
                                "sumpowertwo varchar," +
                                "inspowerthree varchar," +
                                "sumpowerthree varchar," +
                                "divisor varchar," +
                                "illumination int," +
                                "refresh int" +
                                ")";
                // This is the last schema statement. Its text must stay identical to the info_all
                // definition in onCreate so that upgraded and new installs share one column
                // layout.
                sqLiteDatabase.execSQL(sqlInfoall);
                // The single break ends the fall-through chain. A step for a later version would
                // go after this block, with the break moved below it, and the version passed to
                // super raised to match.
                break;
        }
    }
}
