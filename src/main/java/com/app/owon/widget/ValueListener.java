package com.app.owon.widget;

/**
 * Receives the new int value each time it changes.
 */
public interface ValueListener 
{
    /**
     * 该接口的实现负责在值改变时对值进行处理
     * 
     * @param value 改变后的值
     */
    public void onValueChanged(int value);

}
