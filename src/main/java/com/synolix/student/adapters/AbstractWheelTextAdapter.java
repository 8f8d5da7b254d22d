/*
 * Base for WheelView adapters that show one text per row. getItem and getEmptyItem inflate the row
 * layout when no view is given, find its TextView through getTextView, and fill it with
 * getItemText or with empty text. Subclasses supply the item count and the texts.
 */
package com.synolix.student.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮的文字适配器：每一项由 itemResource 布局生成，文字放进其中 id 为 itemTextResource 的 TextView
 * （itemTextResource 为 0 时布局本身就是 TextView）。子类给出条目数和每项文字。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int itemTextResourceId;

	private List<DataSetObserver> datasetObservers = new ArrayList<DataSetObserver>();

	protected AbstractWheelTextAdapter(Context context, int itemResource,
			int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Takes effect only on rows filled afterwards; rows already built keep their text.
	 */
	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	/**
	 * 获取某一项的文字
	 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Out-of-range rows give null, and WheelView asks getEmptyItem for those slots instead.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// A given convertView is reused as is, and only its text is replaced.
		if (convertView == null) {
			convertView = inflater.inflate(itemResourceId, parent, false);
		}
		TextView textView = getTextView(convertView);
		if (textView != null) {
			textView.setText(getItemText(index));
		}
		return convertView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(itemResourceId, parent, false);
		}
		TextView textView = getTextView(convertView);
		if (textView != null) {
			// An empty row with the same layout fills a wheel slot past either end of the list.
			textView.setText("");
		}
		return convertView;
	}

	private TextView getTextView(View view) {
		// With id 0 the view is used only if it is itself a TextView; otherwise the id is looked
		// up inside the row.
		if (itemTextResourceId == 0 && view instanceof TextView) {
			return (TextView) view;
		}
		return (TextView) view.findViewById(itemTextResourceId);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		datasetObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		datasetObservers.remove(observer);
	}
}
