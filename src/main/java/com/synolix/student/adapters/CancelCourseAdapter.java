/*
 * List adapter that shows one course-time string per row, each with a check box. The check state
 * lives in a static map keyed by row position, which callers read and write through getIsSelected.
 * getView only reads that map, so after changing it the list must be redrawn to show the change.
 * Because the map is static, every instance shares it, and each new adapter clears it.
 */
package com.synolix.student.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.synolix.student.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 带复选框的课程时间列表。选中状态按行号存在静态的 isSelected 里，由调用的界面读写；每行的 tag 是它的 ViewHolder。
 */
public class CancelCourseAdapter extends BaseAdapter {

	private ArrayList<String> list;
	private LayoutInflater inflater;
	// 行号 -> 是否选中
	private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	public CancelCourseAdapter(ArrayList<String> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		initDate();
	}

	/**
	 * 清空选中状态
	 */
	public static void initDate() {
		isSelected.clear();
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listviewitem, parent, false);
			holder = new ViewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.item_tv);
			holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
			convertView.setTag(holder);
		} else {
			// A recycled row's holder comes back from its tag, so findViewById runs once per
			// inflated row.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv.setText(list.get(position));
		// Rows absent from the map, or mapped to null, show unchecked.
		holder.cb.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		return convertView;
	}

	public static class ViewHolder {
		public TextView tv;
		public CheckBox cb;
	}
}
