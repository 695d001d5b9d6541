/*
 * Attaches one listener object to each given checkbox and to a radio group, and keeps the caller's
 * schedule row list by reference.
 */
package com.app.owon.hvac.schedule;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

import owon.sdk.entity.ScheduleRowBean;

public class ScheduleCheckListener implements CompoundButton.OnCheckedChangeListener,RadioGroup.OnCheckedChangeListener {

    /**
     * Holds the most recent install only. Each install replaces it, while earlier listeners stay
     * attached to their own views.
     */
    static ScheduleCheckListener instance;
    ArrayList<ScheduleRowBean> rows;
    private ScheduleCheckListener(CheckBox[] checkboxes, RadioGroup radioGroup,ArrayList<ScheduleRowBean> rowBeanList) {
        rows=rowBeanList;
        for (int i = 0; i < checkboxes.length; i++) {
            checkboxes[i].setOnCheckedChangeListener(this);
        }
        radioGroup.setOnCheckedChangeListener(this);

    }

    /**
     * Both the constructor's registration and the static field's reference happen here, so no
     * instance is made any other way.
     */
    public static void install(CheckBox[] boxes, RadioGroup radioGroup,ArrayList<ScheduleRowBean> rowBeanList) {
        instance = new ScheduleCheckListener(boxes, radioGroup,rowBeanList);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }
}
