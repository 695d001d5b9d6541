/*
 * Runs the share flow in two steps through AddSharerPresenterImpl. Check sends the typed account,
 * and the presenter answers with one of four outcomes. Only the new-sharer outcome records the
 * account and enables Share. Share then sends the device id extra with that recorded account, and
 * the result lands in the status text.
 */
package com.velravik.video.share.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.velravik.video.share.presenter.AddSharerPresenterImpl;

/**
 * Shares a camera with another account: the account is checked first, then the camera is shared.
 */
public class AddSharerActivity extends Activity implements AddSharerViewInterface, View.OnClickListener {
    public static final String EXTRA_DEVICE_ID = "deviceid";

    private AddSharerPresenterImpl mPresenter;
    private EditText mAccount;
    private TextView mState;
    private View mShare;
    /** The account the last check found to be a new sharer: the one Share shares. */
    private String mChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_sharer);
        mAccount = (EditText) findViewById(R.id.sharer_account);
        mState = (TextView) findViewById(R.id.sharer_state);
        mShare = findViewById(R.id.sharer_share);
        // Stays disabled until a check finds a new sharer, so Share cannot send an account that
        // was never checked.
        mShare.setEnabled(false);
        mShare.setOnClickListener(this);
        findViewById(R.id.sharer_check).setOnClickListener(this);
        mPresenter = new AddSharerPresenterImpl(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sharer_check) {
            // Disabled again before each check, so the result of an earlier check cannot be shared
            // once the box holds another account.
            mShare.setEnabled(false);
            mPresenter.checkUser(mAccount.getText().toString(), null);
        } else {
            // Shares mChecked, not the box's current text: editing the box after a check has no
            // effect until Check is pressed again.
            mPresenter.shareDevice(getIntent().getStringExtra(EXTRA_DEVICE_ID), mChecked);
        }
    }

    @Override
    public void onShowUserIsYourself(String userName) {
        mState.setText("YOURSELF " + userName);
    }

    @Override
    public void onUserIsYourSharer(String userName) {
        mState.setText("ALREADY SHARED " + userName);
    }

    @Override
    public void onShowUserNotExisted(String userName) {
        mState.setText("NOT EXISTED " + userName);
    }

    @Override
    public void onUserIsNewSharer(String userName) {
        mState.setText("NEW SHARER " + userName);
        // The account recorded here is the one the Share button sends.
        mChecked = userName;
        mShare.setEnabled(true);
    }

    @Override
    public void onShareDevSuccess(String userName) {
        mState.setText("SHARED " + userName);
    }

    @Override
    public void onShareDevFailed(String message) {
        mState.setText(message);
    }
}
