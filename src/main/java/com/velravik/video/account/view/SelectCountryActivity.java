package com.velravik.video.account.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.countrycode.CountryCodeResult;
import com.velravik.video.account.presenter.SelectCountryPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Country picker: lists the platform's country codes and returns the chosen one's phone and
 * region code.
 */
public class SelectCountryActivity extends Activity implements ISelectCountryView {
    public static final String EXTRA_PHONE_CODE = "phone_code";
    public static final String EXTRA_REGION_CODE = "region_code";

    private ListView mList;
    private TextView mState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_select_country);
        mList = (ListView) findViewById(R.id.country_list);
        mState = (TextView) findViewById(R.id.country_state);
        new SelectCountryPresenterImpl(this).getCountryCodeList();
    }

    @Override
    public void showCountryCodeList(CountryCodeResult countryCodeResult) {
        final List<CountryCode> codes = countryCodeResult.getCountryCodes();
        List<String> items = new ArrayList<>();
        for (CountryCode code : codes) {
            items.add(code.getRegionCode() + " +" + code.getPhoneCode());
        }
        mState.setText(String.valueOf(items.size()));
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra(EXTRA_PHONE_CODE, codes.get(position).getPhoneCode());
                data.putExtra(EXTRA_REGION_CODE, codes.get(position).getRegionCode());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
