/*
 * Binds a checkbox to the push setting through MessagePushPresenterImpl. The setting is read at
 * start, each user toggle sends OPEN or CLOSE, and the presenter's answers come back as a toast or
 * a new checked state.
 */
package com.velravik.video.setting.msgswitch;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.app.mysmarthome.R;
import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.setting.msgswitch.presenter.MessagePushPresenter;
import com.velravik.video.setting.msgswitch.presenter.MessagePushPresenterImpl;
import com.velravik.video.setting.msgswitch.view.MessagePushView;

/**
 * Whether the account gets pushed camera messages: shows the platform's setting and changes it.
 */
public class MessagePushActivity extends BaseActivity implements MessagePushView, CompoundButton.OnCheckedChangeListener {
    private MessagePushPresenter presenter;
    private CheckBox pushBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.velravik_message_push_layout);
        pushBox = (CheckBox) findViewById(R.id.message_push_switch);
        pushBox.setOnCheckedChangeListener(this);
        presenter = new MessagePushPresenterImpl(this);
        presenter.getMsgPushStatus();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fires on user taps; while the stored value is being shown, onGetPushStatus detaches this
        // listener.
        presenter.setMsgPushStatus(isChecked ? PushStatus.OPEN : PushStatus.CLOSE);
    }

    /**
     * The presenter passes "success" or the reason of the failure.
     */
    @Override
    public void onSetPushStatus(String result) {
        // Any result other than "success" is shown as its own text; a null result shows as "null",
        // because String.valueOf turns null into that text.
        Toast.makeText(this, "success".equals(result) ? getString(R.string.save_success) : String.valueOf(result), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetPushStatus(PushStatus pushStatus) {
        // The listener is removed around setChecked, so showing the platform's value does not fire
        // onCheckedChanged and send the same status straight back.
        pushBox.setOnCheckedChangeListener(null);
        pushBox.setChecked(pushStatus == PushStatus.OPEN);
        pushBox.setOnCheckedChangeListener(this);
    }
}
