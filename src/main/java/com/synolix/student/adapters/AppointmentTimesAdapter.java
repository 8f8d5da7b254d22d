/*
 * Binds a list of ClassAppointments to rows that show a date and a start-end time range, reusing
 * row views through a ViewHolder kept in the view's tag. The list can be replaced with updateData,
 * which ignores null, or with setData, which accepts null, or extended with addData; each call
 * refreshes the list view. getCount and getItem treat a null list as empty.
 */
package com.synolix.student.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synolix.student.R;
import com.synolix.student.net.response.ClassAppointments;
import com.synolix.student.util.DateUtil;
import com.synolix.student.util.LogUtil;
import com.synolix.student.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AppointmentTimesAdapter extends BaseAdapter {
	/**
	 * The constructor and setters keep the caller's list reference as given, so changes the caller
	 * makes to that list show up here.
	 */
	private List<ClassAppointments> ItemDatas = null;
	/**
	 * Public and reassigned on every getView call, so it holds only the holder of the last row
	 * bound.
	 */
	public ViewHolder holder = null;
	private Context context;
	private LayoutInflater layoutInflater;

	private Handler mHandle;
	StringUtils strutils = new StringUtils();

	public AppointmentTimesAdapter(Context context,
			List<ClassAppointments> listItems) {
		this.context = context;
		this.ItemDatas = listItems;
		layoutInflater = LayoutInflater.from(context);
	}

	public void updateData(ArrayList<ClassAppointments> list) {
		if (list != null) {
			ItemDatas = list;
			notifyDataSetChanged();
		}
	}

	public void setData(List<ClassAppointments> data) {
		ItemDatas = data;
		notifyDataSetChanged();
	}

	/**
	 * Expects a non-null list; after a null constructor argument or setData(null), addAll is
	 * called on null.
	 */
	public void addData(List<ClassAppointments> data) {
		ItemDatas.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = layoutInflater.inflate(R.layout.layout_linco_times_list_item,
					null);

			holder = new ViewHolder();
			holder.mLinCoPointDate = (TextView) view
					.findViewById(R.id.linco_point_history_date_tv);
			holder.mLinCoPointTime = (TextView) view
					.findViewById(R.id.linco_point_history_time_tv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		if (ItemDatas != null && ItemDatas.size() > 0) {
			ClassAppointments msg = ItemDatas.get(position);
			// The date label uses only the start time, while the time label joins the start and
			// end parts with "-"; both pass through formateStausTimePlus before parsing.
			holder.mLinCoPointDate
					.setText(DateUtil.parseStrDateToDate(DateUtil
							.formateStausTimePlus(msg.getStartDateTime())));
			holder.mLinCoPointTime.setText(DateUtil
					.parseStrDateToTime(DateUtil.formateStausTimePlus(msg
							.getStartDateTime()))
					+ "-"
					+ DateUtil.parseStrDateToTime(DateUtil
							.formateStausTimePlus(msg.getEndDateTime())));
			// Rows whose complete type contains "0" get white text; the others the layout's grey,
			// also when the row is recycled from a white one.
			if (msg.getAppointmentCompleteType().contains("0")) {
				// contains matches the digit anywhere in the string, so a type such as "10" also
				// gets white text.
				holder.mLinCoPointDate.setTextColor(Color.rgb(255, 255, 255));
				holder.mLinCoPointTime.setTextColor(Color.rgb(255, 255, 255));
			} else {
				holder.mLinCoPointDate.setTextColor(Color.rgb(136, 136, 136));
				holder.mLinCoPointTime.setTextColor(Color.rgb(136, 136, 136));
			}
			LogUtil.i("msg.getAppointmentCompleteType()",
					msg.getAppointmentCompleteType());
			LogUtil.i("msg.getAppointmentCompleteType()",
					msg.getAppointmentCompleteType());
		}
		return view;
	}

	/**
	 * Static, so holders keep no reference to an adapter instance.
	 */
	static public class ViewHolder { // 自定义控件集合
		TextView mLinCoPointDate;
		TextView mLinCoPointTime;
	}

	@Override
	public int getCount() {
		return ItemDatas == null ? 0 : ItemDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return ItemDatas == null ? null : ItemDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids change when the list is replaced or added to.
		return position;
	}

}
