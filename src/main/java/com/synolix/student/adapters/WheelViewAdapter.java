/*
 * Contract a wheel picker uses to get the item count, a view for each index and a blank view for
 * empty slots, each of which may reuse a given convertView, and to register observers that hear of
 * data changes.
 */
package com.synolix.student.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    
    /**
     * 获取条目的个数
     */
    public int getItemsCount();
    
    /**
     * 获取对应条目的视图
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 当其它地方需要一个空的View时，调用此函数
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     *  注册数据集观察器
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     *  注销数据集观察器
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
