/*
 * Keeps air conditioner remote codes in a local SQLite database and answers the brand and model
 * lists the pairing screens read. The database opens on the first query or insert. Only when its
 * file is first created does onCreate build the table and load every row from the CSV asset. Each
 * bean query goes through read, which turns cursor rows of name, model and code into beans, and
 * close releases the helper.
 */
package owon.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import owon.sdk.entity.AirConditionFactoryBean;

/**
 * The air conditioner remote codes that the IR pairing screens offer: factory (brand), remote
 * model and pairing code, one row each.
 */
public class AirConditionDao {

    private final SQLiteOpenHelper helper;

    public AirConditionDao(final Context context) {
        // Version 1 with an empty onUpgrade: once the file exists, raising the version alone does
        // not reload a changed CSV asset.
        helper = new SQLiteOpenHelper(context, "aircondition_code.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table if not exists aircondition_code(id integer primary key,"
                        + "factory_name varchar, remote_model varchar, code integer)");
                // The codes ship as assets/aircondition_code.csv (a header line, then factory,model,code).
                try (Scanner in = new Scanner(context.getAssets().open("aircondition_code.csv"), "UTF-8")) {
                    // The first nextLine drops the header. Each later line must split into at
                    // least three comma-separated fields with a numeric third, or the exception
                    // ends onCreate.
                    for (in.nextLine(); in.hasNextLine(); ) {
                        String[] f = in.nextLine().split(",");
                        // id is left out, so SQLite assigns it.
                        db.execSQL("insert into aircondition_code(factory_name, remote_model, code) values(?,?,?)",
                                new Object[]{f[0], f[1], Integer.valueOf(f[2].trim())});
                    }
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void add(AirConditionFactoryBean bean) {
        ContentValues values = new ContentValues();
        values.put("factory_name", bean.getFactoryName());
        values.put("remote_model", bean.getRemoteModel());
        values.put("code", bean.getCode());
        helper.getWritableDatabase().insert("aircondition_code", null, values);
    }

    /** One entry per factory, with its first code. */
    public List<AirConditionFactoryBean> getAllFactories() {
        // SQLite fills the bare remote_model from the row holding min(code): rows (m1, 5) and (m2,
        // 3) under one factory give that factory with m2 and 3.
        return read("select factory_name, remote_model, min(code) from aircondition_code group by factory_name order by factory_name", null);
    }

    public List<String> queryBrands() {
        List<String> brands = new ArrayList<>();
        Cursor c = helper.getReadableDatabase().rawQuery(
                "select distinct factory_name from aircondition_code order by factory_name", null);
        while (c.moveToNext()) brands.add(c.getString(0));
        c.close();
        return brands;
    }

    public List<AirConditionFactoryBean> queryRemoteModels(String brand) {
        return read("select factory_name, remote_model, code from aircondition_code where factory_name = ? order by remote_model",
                new String[]{brand});
    }

    /**
     * The query must select name, model and code in that order, since columns are read by position
     * 0, 1 and 2.
     */
    private List<AirConditionFactoryBean> read(String sql, String[] args) {
        List<AirConditionFactoryBean> list = new ArrayList<>();
        Cursor c = helper.getReadableDatabase().rawQuery(sql, args);
        while (c.moveToNext()) {
            AirConditionFactoryBean bean = new AirConditionFactoryBean();
            bean.setFactoryName(c.getString(0));
            bean.setRemoteModel(c.getString(1));
            bean.setCode(c.getInt(2));
            list.add(bean);
        }
        c.close();
        return list;
    }

    public void close() {
        helper.close();
    }
}
