/*
 * When created, the screen asks PersonalPresenterImpl for the current account's alias and portrait
 * and shows both as text. Each save button builds a new presenter for its change, with this
 * activity as the view. The result comes back as a state string through the alias, password or
 * portrait callback, and each callback writes it and reads the user info again. The typed password
 * is kept in mNewPwd across the request, because a successful change also stores it in the
 * preferences.
 */
package com.velravik.video.personalcenter.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.video.personalcenter.presenter.PersonalPresenterImpl;
import com.velravik.video.personalcenter.presenter.modifypwd.ModifyPwdPresenterImpl;
import com.velravik.video.personalcenter.presenter.setalias.SetAliasPresenterImpl;
import com.velravik.video.personalcenter.presenter.setportrait.SetPortraitPresenterImpl;
import com.velravik.video.personalcenter.view.setportrait.ISetPortraitView;

import owon.sdk.util.PrefsStore;

/**
 * Personal centre: shows the account's alias and portrait, and sets alias, password and portrait.
 */
public class PersonalCenterActivity extends Activity implements IPersonalView, ISetAliasView,
        IModifyPwdView, ISetPortraitView, View.OnClickListener {

    /**
     * Kept in a field, unlike the other presenters, because showState uses it again after every
     * change.
     */
    private PersonalPresenterImpl mPersonalPresenter;
    private TextView mAlias, mPhoto, mState;
    private EditText mAliasEdit, mPwdEdit, mPortraitEdit;
    /** The password asked for by the last change. */
    private String mNewPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center);
        mAlias = (TextView) findViewById(R.id.personal_alias);
        mPhoto = (TextView) findViewById(R.id.personal_photo);
        mState = (TextView) findViewById(R.id.personal_state);
        mAliasEdit = (EditText) findViewById(R.id.personal_alias_edit);
        mPwdEdit = (EditText) findViewById(R.id.personal_pwd_edit);
        mPortraitEdit = (EditText) findViewById(R.id.personal_portrait_edit);
        findViewById(R.id.personal_alias_save).setOnClickListener(this);
        findViewById(R.id.personal_pwd_save).setOnClickListener(this);
        findViewById(R.id.personal_portrait_save).setOnClickListener(this);
        mPersonalPresenter = new PersonalPresenterImpl(this);
        mPersonalPresenter.getUserInfo(UserCache.getCache().getUser().getAccountName());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.personal_alias_save) {
            // The alias is sent exactly as typed; an empty field sends an empty string.
            new SetAliasPresenterImpl(this).setAlias(mAliasEdit.getText().toString());
        } else if (v.getId() == R.id.personal_pwd_save) {
            // Saved before the request, so the callback stores the password that was sent, not
            // what the field holds by then.
            mNewPwd = mPwdEdit.getText().toString();
            new ModifyPwdPresenterImpl(this).modifyPwd(mNewPwd);
        } else if (v.getId() == R.id.personal_portrait_save) {
            new SetPortraitPresenterImpl(this).setPortrait(mPortraitEdit.getText().toString());
        }
    }

    @Override
    public void notifyGetUserInfoState(String alias, String url) {
        mAlias.setText(alias);
        mPhoto.setText(url);
    }

    /**
     * The loading calls do nothing on this screen.
     */
    @Override
    public void showloading() {
    }

    @Override
    public void hideloading() {
    }

    @Override
    public void notifySetAliasState(String name) {
        showState(name);
    }

    @Override
    public void notifyModifyPwdState(String name) {
        // Only the exact string SUCCESS counts; an error description or any other text leaves the
        // stored password unchanged.
        if ("SUCCESS".equals(name)) {
            // The camera page logs in with the password it saved: that follows the change.
            PrefsStore store = new PrefsStore(this, "owon_info");
            // Stored under the login user read from the same "owon_info" preferences.
            store.setVelravikPassword(store.getLoginUser(), mNewPwd);
        }
        showState(name);
    }

    @Override
    public void notifySetPortraitState(String state) {
        showState(state);
    }

    // After a change the user info is read again, so the screen shows what the platform holds.
    private void showState(String state) {
        mState.setText(state);
        mPersonalPresenter.getUserInfo(UserCache.getCache().getUser().getAccountName());
    }
}
