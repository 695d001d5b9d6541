/*
 * As soon as it is created, the screen asks a SystemMessagePresenterImpl for 20 messages starting
 * from the current time. It then lists each message's text and shows how many came back.
 * onHandleSuccess and onHandleFailed write SUCCESS or the error description to the same state
 * line, replacing the count.
 */
package com.velravik.video.message.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.velravik.video.message.model.SystemMessage;
import com.velravik.video.message.presenter.SystemMessagePresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * System messages (device shares and the like), newest first.
 */
public class SystemMessageActivity extends Activity implements SystemMessageViewInterface {

    private ListView mList;
    private TextView mState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_message);
        mList = (ListView) findViewById(R.id.sys_msg_list);
        mState = (TextView) findViewById(R.id.sys_msg_state);
        // No field keeps the presenter; it gets this activity both as the context and as the view.
        new SystemMessagePresenterImpl(this, this).loadSystemMessage(System.currentTimeMillis(), 20);
    }

    @Override
    public void onLoadSystemMessage(List<SystemMessage> messages) {
        List<String> items = new ArrayList<>();
        for (SystemMessage message : messages) {
            items.add(message.getContent());
        }
        // The count replaces any earlier state text, for example "0" for an empty list.
        mState.setText(String.valueOf(items.size()));
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
    }

    @Override
    public void onHandleSuccess() {
        mState.setText("SUCCESS");
    }

    @Override
    public void onHandleFailed(String errorDesc) {
        mState.setText(errorDesc);
    }
}
