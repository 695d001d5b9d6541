/*
 * Shows a list of SimpleBean items as single-line text rows, each row showing the bean's content.
 * The list is kept by reference, so the adapter reads the caller's current list every time it is
 * asked for rows.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.mysmarthome.R;

import java.util.List;

import owon.sdk.entity.SimpleBean;

public class SimpleListAdapter extends BaseAdapter {

    private Context context;

    private List<SimpleBean> items;


    public SimpleListAdapter(Context context, List<SimpleBean> items) {
        this.items = items;
        this.context = context;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView contentText;
    }

    /**
     * Inflates the row layout only when no recycled view is given, and caches its TextView in a
     * ViewHolder stored as the view's tag. Recycled rows reuse that holder and only have their
     * text replaced.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        SimpleBean bean = items.get(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.simple_item_layout, null);

            viewHolder.contentText = (TextView) convertView.findViewById(R.id.content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.contentText.setText(bean.getContent());

        return convertView;
    }


}
