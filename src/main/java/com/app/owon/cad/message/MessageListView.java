/*
 * Frame layout wrapping a ListView of alarm messages. setData turns the parallel arrays of a
 * MessageListInfoBean into MessageInfoBean items, appends them to the held list, reverses it and
 * rebuilds the adapter. Tapping a row clears its new flag, redraws the list and opens
 * MessageDetailActivity with that item under "messageDetail".
 */
package com.app.owon.cad.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.MessageListAdapter;
import com.app.owon.base.BaseFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import owon.sdk.entity.MessageInfoBean;
import owon.sdk.entity.MessageListInfoBean;

public class MessageListView extends BaseFrameLayout {

	private ListView listView;
	private MessageListAdapter adapter;
	/**
	 * Backing list handed to each new adapter; items stay across setData calls.
	 */
	private ArrayList<MessageInfoBean> messages;
	private Context context;

	public MessageListView(Context context) {
		super(context);
		this.context = context;
		inflate(context, R.layout.cad_message_listview_layout, this);
		messages = new ArrayList<MessageInfoBean>();
		initListView();
	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The position indexes messages directly, so the adapter must show the items in
				// list order.
				messages.get(position).setNew(false);
				adapter = new MessageListAdapter(context, messages);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				Intent intent = new Intent(context,
						MessageDetailActivity.class);
				Bundle args = new Bundle();

				// The key must match the one MessageDetailActivity reads, and the item must be
				// Serializable or the cast throws ClassCastException.
				args.putSerializable("messageDetail",
						(Serializable) messages.get(position));
				intent.putExtras(args);
				context.startActivity(intent);

			}
		});
	}

	public void setData(MessageListInfoBean messageListInfoBean) {
		// The loop count follows the id array, so the unread, time and content arrays must be at
		// least as long or indexing throws. Sequence, result and description are copied from the
		// list bean to every item.
		for (int i = 0; i < messageListInfoBean.getId().length; i++) {
			MessageInfoBean messageInfoBean = new MessageInfoBean();
			messageInfoBean.setSequence(messageListInfoBean.getSequence());
			messageInfoBean.setResult(messageListInfoBean.isResult());
			messageInfoBean.setDescription(messageListInfoBean
					.getDescription());
			messageInfoBean.setId(messageListInfoBean.getId()[i]);
			messageInfoBean.setNew(messageListInfoBean.getUnread()[i]);
			messageInfoBean.setTime(messageListInfoBean.getTime()[i]);
			messageInfoBean.setContent(messageListInfoBean.getContent()[i]);
			messages.add(messageInfoBean);
		}
		// Reverses the whole list, so for ids [a, b, c] the rows show c, b, a.
		Collections.reverse(messages);
		adapter = new MessageListAdapter(context, messages);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}
