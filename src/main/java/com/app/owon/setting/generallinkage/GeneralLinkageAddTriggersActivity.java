/*
 * Lets the user choose the sensor devices that trigger a linkage schedule, and whether all of them
 * or any one must fire. onCreate reads the schedule bean from the "schedulebean" extra.
 * initdevicelist loads door, motion, smoke, water, gas and vibration sensors. initview builds
 * TriggerSelectAdapter from the sensors and the schedule's triggers, and sets the and/or radio
 * buttons from the bean's operator. Tapping done writes the operator and the chosen triggers into
 * the bean and returns it with result code 100. The radio listeners also write the operator into
 * the same bean as soon as either button is checked.
 */
package com.app.owon.setting.generallinkage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.TriggerSelectAdapter;
import com.app.owon.base.BaseActionBarActivity;

import java.util.ArrayList;
import java.util.List;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.GeneralLinkageScheduleBean;
import owon.sdk.entity.GeneralLinkageTrigger;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.DeviceManager3;

public class GeneralLinkageAddTriggersActivity extends BaseActionBarActivity {

    List<DeviceInfoBean> devicelist;
    TriggerSelectAdapter madapter;
    ListView lv_triggers;
    GeneralLinkageScheduleBean mscheduleBean;
    RadioButton btn_tripOpt_and;
    RadioButton btn_tripOpt_or;
    TextView saveBtn;
    View savedBtn;
    private ViewGroup mainGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean must be present and must carry a non-null operator, because initview calls
        // getTrigOptr().equals with no null check.
        mscheduleBean = (GeneralLinkageScheduleBean) getIntent().getSerializableExtra("schedulebean");

        setActionBarRightView(getLayoutInflater().inflate(R.layout.action_bat_right_save_saved, null));
        setActionBarTitle(R.string.linkage_triggers);
        setLeftImageButton(false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mowonsdkutil = new DeviceManager3(this);
        initdevicelist();
        initview();


    }

    public void initview() {
        saveBtn = (TextView) findViewById(R.id.actionbar_right_save);
        saveBtn.setText(R.string.text_done);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                List<GeneralLinkageTrigger> newtriggers = new ArrayList<>();

                // The operator is taken from the radio state when done is tapped. It is "and" only
                // while the and button is checked; any other state writes "or".
                if(btn_tripOpt_and.isChecked()){
                    mscheduleBean.setTrigOptr("and");
                }
                else
                {
                    mscheduleBean.setTrigOptr("or");
                }



                // Only triggers flagged chosen are kept. For example, four adapter entries with
                // two flagged give a two-element trigger list.
                for(GeneralLinkageTrigger eachtrigger : madapter.getTriggers())
                {
                    if(eachtrigger.isChosen())
                    {
                        newtriggers.add(eachtrigger);
                    }
                }


                // The schedule's triggers are replaced as a whole; choosing none leaves an empty
                // list.
                mscheduleBean.setTriggers(newtriggers);
                intent.putExtra("schedulebean",mscheduleBean);


                // The caller must check for result code 100, not RESULT_OK, to pick up the edited
                // bean.
                GeneralLinkageAddTriggersActivity.this.setResult(100,
                        intent);
                GeneralLinkageAddTriggersActivity.this.finish();
            }
        });
        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setEnabled(true);
        savedBtn = findViewById(R.id.actionbar_right_saved);
        savedBtn.setVisibility(View.GONE);



        lv_triggers = (ListView) this.findViewById(R.id.lv_addtri);
        // The adapter receives both the candidate sensors and the schedule's existing triggers.
        // The done handler reads them back through getTriggers.
        madapter = new TriggerSelectAdapter(this, devicelist,mscheduleBean.getTriggers());
        lv_triggers.setAdapter(madapter);

        // These fields are assigned after the done listener is registered. That works because the
        // listener reads btn_tripOpt_and only when tapped, after initview has finished.
        btn_tripOpt_and = (RadioButton) findViewById(R.id.trigger_opt_and);
        btn_tripOpt_or = (RadioButton) findViewById(R.id.trigger_opt_or);

        // The comparison is exact and case-sensitive, so any stored operator other than "and"
        // selects the or button.
        if(mscheduleBean.getTrigOptr().equals("and"))
        {
            // The initial state is set before the listeners are attached, so it does not call them
            // or rewrite the bean's operator.
            btn_tripOpt_and.setChecked(true);
            btn_tripOpt_or.setChecked(false);
        }
        else
        {
            btn_tripOpt_and.setChecked(false);
            btn_tripOpt_or.setChecked(true);
        }


        // The two radio buttons are kept mutually exclusive here. Checking one unchecks the other
        // and stores its operator in the bean at once. The unchecked button's listener gets false
        // and does nothing, so the buttons do not trigger each other in a loop.
        btn_tripOpt_and.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    btn_tripOpt_and.setChecked(true);
                    btn_tripOpt_or.setChecked(false);
                    mscheduleBean.setTrigOptr("and");


                }
            }
        });

        // Mirrors the and-button listener: checking "or" unchecks "and" and stores "or" in the
        // bean.
        btn_tripOpt_or.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    btn_tripOpt_and.setChecked(false);
                    btn_tripOpt_or.setChecked(true);
                    mscheduleBean.setTrigOptr("or");

                }
            }
        });




    }


    @Override
    public View setMainContainer() {
        mainGroup = (ViewGroup) getLayoutInflater().inflate(
                R.layout.generallinkage_addtri, null);
        return mainGroup;
    }

    /**
     * No request is sent from this screen, so responses are ignored.
     */
    @Override
    public void getMessage(ResponseBean responseBean) {

    }

    /**
     * Gathers six sensor categories into one list, in a fixed order and without deduplication.
     * Water sensors come from the by-zone query. The database is closed after the last query.
     */
    public void initdevicelist(){
        DeviceInfoDao devicedb = DeviceInfoDao.getInstance(this);

        devicelist = new ArrayList<>();
        List<DeviceInfoBean> doorlist = devicedb.listDoorDevices();
        devicelist.addAll(doorlist);
        List<DeviceInfoBean> motionlist = devicedb.listMotionDevices();
        devicelist.addAll(motionlist);
        List<DeviceInfoBean> smokelist = devicedb.listSmokeDevices();
        devicelist.addAll(smokelist);
        List<DeviceInfoBean> waterlist = devicedb.listWaterDevicesByZone();
        devicelist.addAll(waterlist);
        List<DeviceInfoBean> gaslist = devicedb.listGasDevices();
        devicelist.addAll(gaslist);
        List<DeviceInfoBean> vibrationSensorList = devicedb.listVibrationSensors();
        devicelist.addAll(vibrationSensorList);


        devicedb.closeDatabase();

    }
}
