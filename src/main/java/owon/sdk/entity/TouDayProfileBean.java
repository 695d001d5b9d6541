/*
 * Holds one named day profile: lists of time periods and special days, an id and an index, month
 * and day flag arrays, and save and delete flags. Lists and arrays are stored and returned by
 * reference, so a caller editing them changes this profile. Everything except name starts empty:
 * the lists and arrays are null and the flags false, while name gets a non-null default.
 */
package owon.sdk.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 日计划列
 *
 */
public class TouDayProfileBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<TouTimePeriodBean> timePeriodBeans;
    private ArrayList<TouSpecialDayBean> specialDayBeans;
    private int id;
    private int index;
    /**
     * These are Boolean wrapper arrays, so an element can be null as well as true or false, and
     * unboxing a null element into a boolean throws.
     */
    private Boolean[] month;
    private Boolean[] day;
    private String name="";
    private boolean isSave;
    private boolean isDelete;
    /**
     * Stores its argument as given, so passing null replaces the non-null default name.
     */
    public TouDayProfileBean(String name) {
        super();
        this.name = name;
    }
    public TouDayProfileBean() {
        super();
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public ArrayList<TouTimePeriodBean> getTimePeriodBeans() {
        return timePeriodBeans;
    }
    public void setTimePeriodBeans(ArrayList<TouTimePeriodBean> timePeriodBeans) {
        this.timePeriodBeans = timePeriodBeans;
    }
    public ArrayList<TouSpecialDayBean> getSpecialDayBeans() {
        return specialDayBeans;
    }
    public void setSpecialDayBeans(ArrayList<TouSpecialDayBean> specialDayBeans) {
        this.specialDayBeans = specialDayBeans;
    }
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public boolean isDelete() {
        return isDelete;
    }
    public void setDelete(boolean delete) {
        isDelete = delete;
    }
    public boolean isSave() {
        return isSave;
    }
    public void setSave(boolean save) {
        isSave = save;
    }
    public Boolean[] getMonth() {
        return month;
    }
    public void setMonth(Boolean[] month) {
        this.month = month;
    }
    public Boolean[] getDay() {
        return day;
    }
    public void setDay(Boolean[] day) {
        this.day = day;
    }



}
