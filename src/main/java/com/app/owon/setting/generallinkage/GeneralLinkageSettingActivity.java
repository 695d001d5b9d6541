/*
 * Holds one linkage bean for the whole screen. onCreate takes it from the intent or starts a fresh
 * one, the triggers and actuators rows open other screens with it, and their results replace it.
 * Save copies the typed name and enable state into the bean, sends it through mowonsdkutil and
 * shows a dialog. getMessage then closes the dialog on the matching reply and either finishes with
 * RESULT_OK or shows a failure toast.
 */
package com.app.owon.setting.generallinkage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.ToastUtils;

import java.util.ArrayList;

import owon.sdk.entity.BaseBean;
import owon.sdk.entity.GeneralLinkageActuator;
import owon.sdk.entity.GeneralLinkageScheduleBean;
import owon.sdk.entity.GeneralLinkageTrigger;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.DeviceManager3;

/**
 * Adds ("flag" 1) or edits ("flag" 0 with "schedulebean") one general linkage: its name, triggers
 * and actuators (picked on the two add screens, which hand the bean back with result 100), then
 * saves it on the gateway and returns RESULT_OK.
 */
public class GeneralLinkageSettingActivity extends BaseActionBarActivity {

    private GeneralLinkageScheduleBean mBean;
    private EditText mName;
    private TextView mTriggers, mActuators;
    private CheckBox mEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mBean = (GeneralLinkageScheduleBean) getIntent().getSerializableExtra("schedulebean");
        // A missing flag counts as 1, so only flag 0 with a bean edits; any other case starts a
        // blank, enabled linkage with empty lists.
        if (getIntent().getIntExtra("flag", 1) == 1 || mBean == null) {
            mBean = new GeneralLinkageScheduleBean();
            mBean.setTriggers(new ArrayList<GeneralLinkageTrigger>());
            mBean.setActuators(new ArrayList<GeneralLinkageActuator>());
            mBean.setEnable(true);
            // a new linkage fires on any one trigger until the triggers screen sets "and"
            mBean.setTrigOptr("or");
        }
        super.onCreate(savedInstanceState);
        // Created after super.onCreate and before any click can reach the save handler that uses
        // it.
        mowonsdkutil = new DeviceManager3(this);
    }

    @Override
    public View setMainContainer() {
        View view = LayoutInflater.from(this).inflate(R.layout.generallinkage_setting_layout, null);
        setActionBarTitle(getString(R.string.text_schedulesetting));
        mName = (EditText) view.findViewById(R.id.linkage_name);
        mTriggers = (TextView) view.findViewById(R.id.linkage_triggers);
        mActuators = (TextView) view.findViewById(R.id.linkage_actuators);
        mEnable = (CheckBox) view.findViewById(R.id.linkage_enable);
        mName.setText(mBean.getName());
        mEnable.setChecked(mBean.isEnable());
        mTriggers.setOnClickListener(pick(GeneralLinkageAddTriggersActivity.class));
        mActuators.setOnClickListener(pick(GeneralLinkageAddActuatorsActivity.class));
        ((Button) view.findViewById(R.id.linkage_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mName.getText().toString().trim();
                // The name is trimmed first, so a name of only spaces is refused too.
                if (name.length() == 0) {
                    ToastUtils.showToast(GeneralLinkageSettingActivity.this, R.string.text_name_empty);
                    return;
                }
                mBean.setName(name);
                mBean.setEnable(mEnable.isChecked());
                // The answer comes back later through getMessage, which closes the dialog shown
                // next.
                mowonsdkutil.setGeneralLinkage(mBean, getContext());
                showMyDialog();
            }
        });
        showCounts();
        return view;
    }

    /**
     * Both picker screens get the current bean under "schedulebean" with request code 0, so
     * onActivityResult tells them apart only by what they return.
     */
    private View.OnClickListener pick(final Class<?> screen) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GeneralLinkageSettingActivity.this, screen);
                intent.putExtra("schedulebean", mBean);
                startActivityForResult(intent, 0);
            }
        };
    }

    private void showCounts() {
        // Each label is followed by its list size, and a null list counts as 0.
        mTriggers.setText(getString(R.string.text_triggers) + " " + (mBean.getTriggers() == null ? 0 : mBean.getTriggers().size()));
        mActuators.setText(getString(R.string.text_actuators) + " " + (mBean.getActuators() == null ? 0 : mBean.getActuators().size()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 100 with a bean replaces mBean; a cancel leaves it as it was. The name and
        // switch are read into the bean only on save, so what was typed survives the swap.
        if (resultCode == 100 && data != null && data.getSerializableExtra("schedulebean") != null) {
            mBean = (GeneralLinkageScheduleBean) data.getSerializableExtra("schedulebean");
            showCounts();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getMessage(int methodid, BaseBean br) {
        super.getMessage(methodid, br);
        // Only replies 1213 and 1216 with a body end the wait. A failed one keeps the screen open,
        // so the user can save again.
        if ((methodid == 1213 || methodid == 1216) && br != null) {
            disMissMyDialog();
            if (br.isResult()) {
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.showToast(this, R.string.set_schedule_failed);
            }
        }
    }

    @Override
    public void getMessage(ResponseBean br) {
    }
}
