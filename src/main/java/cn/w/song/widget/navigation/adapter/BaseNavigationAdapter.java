package cn.w.song.widget.navigation.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 导航栏适配器: getView fills convertView, an empty container the bar gives for each item.
 */
public abstract class BaseNavigationAdapter
{
    public abstract int getCount();

    public abstract View getView(int pos, View convertView, ViewGroup parent);
}
