/*
 * Lets the user pick which devices act when a linkage schedule fires. onCreate reads the schedule
 * bean passed under "schedulebean". initdevicelist then loads candidate devices from the local
 * device database, and initview gives those devices and the schedule's current actuators to
 * LinkageActuatorAdapter. When the done button is tapped, the actuators the adapter marks as
 * chosen replace the schedule's actuators, and the updated bean goes back to the caller with
 * result code 100. initdevicelist must run before initview, because the adapter is built from
 * devicelist.
 */
package com.app.owon.setting.generallinkage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.LinkageActuatorAdapter;
import com.app.owon.base.BaseActionBarActivity;

import java.util.ArrayList;
import java.util.List;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.GeneralLinkageActuator;
import owon.sdk.entity.GeneralLinkageScheduleBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.DeviceManager3;

public class GeneralLinkageAddActuatorsActivity extends BaseActionBarActivity {

    List<DeviceInfoBean> devicelist;
    LinkageActuatorAdapter madapter;
    ListView lv_actuators;
    GeneralLinkageScheduleBean mscheduleBean;
    TextView saveBtn;
    View savedBtn;
    private ViewGroup mainGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      // The bean must be present: initview calls getActuators on it with no null check, and the
      // done handler writes into it.
      mscheduleBean = (GeneralLinkageScheduleBean) getIntent().getSerializableExtra("schedulebean");

        // initview looks up actionbar_right_save and actionbar_right_saved, which come from this
        // layout, so the layout is set before initview runs.
        setActionBarRightView(getLayoutInflater().inflate(R.layout.action_bat_right_save_saved, null));
        setActionBarTitle(R.string.linkage_actuators);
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
    /**
     * Builds one list from eight category queries, appended in a fixed order. No deduplication is
     * done, so a device returned by two queries appears twice.
     */
    public void initdevicelist(){
        DeviceInfoDao infoDao = DeviceInfoDao.getInstance(this);
        devicelist = new ArrayList<>();

        List<DeviceInfoBean> lightList = infoDao.listLightDevices();
        devicelist.addAll(lightList);
        List<DeviceInfoBean> powerList = infoDao.listPlugs();
        devicelist.addAll(powerList);
        List<DeviceInfoBean> divisorList = infoDao.loadDivisorDevices();
        devicelist.addAll(divisorList);
        List<DeviceInfoBean> threePhaseDevicesLst = infoDao.loadSmartPlugs();
        devicelist.addAll(threePhaseDevicesLst);

        List<DeviceInfoBean> smartSwitchesList = infoDao.listWa201Devices();
        devicelist.addAll(smartSwitchesList);

        List<DeviceInfoBean> pct501List = infoDao.listPct501Devices();
        devicelist.addAll(pct501List);
        List<DeviceInfoBean> pir360list = infoDao.listDevicesOfType49922();
        devicelist.addAll(pir360list);
        List<DeviceInfoBean> rgblightslist = infoDao.listDevicesOfType49921();
        devicelist.addAll(rgblightslist);




        // The database is closed once, after all eight queries have run.
        infoDao.closeDatabase();

    }

    public void initview() {
        saveBtn = (TextView) findViewById(R.id.actionbar_right_save);
        saveBtn.setText(R.string.text_done);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                List<GeneralLinkageActuator> newactuators = new ArrayList<>();

                // Entries are filtered again on isChosen, so only flagged actuators reach the
                // schedule. For example, if the adapter returns three entries and one is flagged,
                // the schedule gets a one-element list.
                for(GeneralLinkageActuator eachactuator : madapter.getChosenActuators())
                {
                    if(eachactuator.isChosen())
                    {
                        newactuators.add(eachactuator);
                    }
                }


                // The schedule's actuator list is replaced as a whole. If nothing is chosen, the
                // schedule keeps an empty list.
                mscheduleBean.setActuators(newactuators);
                intent.putExtra("schedulebean",mscheduleBean);


                // Result code 100 is used rather than RESULT_OK, so the caller must test for 100
                // to read the returned bean.
                GeneralLinkageAddActuatorsActivity.this.setResult(100,
                        intent);
                GeneralLinkageAddActuatorsActivity.this.finish();
            }
        });
        // The save slot shows an enabled done button, and the saved indicator is hidden.
        saveBtn.setVisibility(View.VISIBLE);
                saveBtn.setEnabled(true);
        savedBtn = findViewById(R.id.actionbar_right_saved);
        savedBtn.setVisibility(View.GONE);

        lv_actuators = (ListView) this.findViewById(R.id.lv_addact);
        // The adapter receives both the candidate devices and the schedule's existing actuators.
        // The done handler reads the selection back from getChosenActuators.
        madapter = new LinkageActuatorAdapter(this,devicelist,mscheduleBean.getActuators());
        lv_actuators.setAdapter(madapter);







    }


    @Override
    public View setMainContainer() {
        mainGroup = (ViewGroup) getLayoutInflater().inflate(
                R.layout.generallinkage_addact, null);
        return mainGroup;
    }

    /**
     * No request is sent from this screen, so responses are ignored.
     */
    @Override
    public void getMessage(ResponseBean responseBean) {

    }
}
