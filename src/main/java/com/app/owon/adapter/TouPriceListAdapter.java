/*
 * Supplies the rows of the price picker list, each showing a circle in the price's colour next to
 * the price's label. TouTimePeriodAdapter puts this list inside its colour-selection popup.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.setting.tariff.CircleView;

import java.util.List;

import owon.sdk.entity.TouPriceBean;

public class TouPriceListAdapter extends BaseAdapter {


    private Context context;
    /**
     * Held by reference; the popup's item click reads prices from this same list by position.
     */
    private List<TouPriceBean> priceList;

    public TouPriceListAdapter(Context context, List<TouPriceBean> priceList) {
        this.context = context;
        this.priceList = priceList;
    }

    @Override
    public int getCount() {
        return priceList.size();
    }

    @Override
    public Object getItem(int position) {
        return priceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        CircleView colorCircle;
        TextView priceName;
    }

    /**
     * Inflates the colour-select row only when nothing can be recycled, and caches its CircleView
     * and TextView in a ViewHolder tag. Every bind, new or recycled, overwrites both the colour
     * and the label, so no value is left over from an earlier price.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        TouPriceBean bean = priceList.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.tou_set_day_profile_time_color_select_item, null);

            holder.colorCircle = (CircleView) convertView.findViewById(R.id.circle);
            holder.priceName = (TextView) convertView.findViewById(R.id.price_name);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.colorCircle.setColor(bean.getColor());
        holder.priceName.setText(bean.getLable());

        return convertView;
    }

}
