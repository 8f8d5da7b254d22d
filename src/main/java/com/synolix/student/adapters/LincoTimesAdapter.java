package com.synolix.student.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synolix.student.R;
import com.synolix.student.net.response.ClassAppointments;
import com.synolix.student.util.DateUtil;
import com.synolix.student.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one class time slot. Every row displays the same start and end times held by the adapter,
 * whatever its position; an adapter built from a list alone shows each row's own class times.
 */
public class LincoTimesAdapter extends BaseAdapter {
    
    StringUtils strutils = new StringUtils();
    @SuppressWarnings("unused")
	private Context context;
    @SuppressWarnings("unused")
	private Handler mHandle;
    private LayoutInflater layoutInflater;
    private List<ClassAppointments> ItemDatas = null;   
    private String startTime;
    private String endTime;
    /**
     * Keeps the times. The list starts empty, so getCount returns 0 and no row is drawn until
     * data is set or added.
     */
    public LincoTimesAdapter(Context mContext, String startTime, String endTime) {
        this.context = mContext;
        this.startTime = startTime;
        this.endTime = endTime;
        this.ItemDatas = new ArrayList<ClassAppointments>();
        this.layoutInflater = LayoutInflater.from(mContext);
    }
    
    /**
     * This constructor sets the list and the inflater but leaves startTime and endTime null.
     */
    public LincoTimesAdapter(Context context, List<ClassAppointments> mArrayList) {
        this.context = context;
        this.ItemDatas = mArrayList;
        this.layoutInflater = LayoutInflater.from(context);
    }
    
    public void updateData(ArrayList<ClassAppointments> list) {
        if (list != null) {
            ItemDatas = list;
            notifyDataSetChanged();
        }
    }
    
    public void setData(List<ClassAppointments> data) {
        this.ItemDatas = data;
        notifyDataSetChanged();
    } 
    
    public void addData(List<ClassAppointments> data) {
        ItemDatas.addAll(data);
        notifyDataSetChanged();
    }
    
    public static class ViewHolder {
        TextView mLinCoPointDate;
        TextView mLinCoPointTime;
    }
    
    public ViewHolder holder = null;
    @Override
    public int getCount() {
        return ItemDatas == null ? 0 :ItemDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return ItemDatas == null ? null :ItemDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_linco_times_list_item, null);
            holder = new ViewHolder();
            holder.mLinCoPointDate = (TextView) convertView.findViewById(R.id.linco_point_history_date_tv);
            holder.mLinCoPointTime = (TextView) convertView.findViewById(R.id.linco_point_history_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Builds a clock range from start to end, then a weekday and a date taken from the start
        // time. Without the adapter's own times, the row's class gives them.
        String startTime = this.startTime != null ? this.startTime : ItemDatas.get(position).getStartDateTime();
        String endTime = this.endTime != null ? this.endTime : ItemDatas.get(position).getEndDateTime();
        holder.mLinCoPointDate.setText( DateUtil.parseStrDateToTime(DateUtil.formateStausTimePlus(startTime)) + "-" + 
        		DateUtil.parseStrDateToTime(DateUtil.formateStausTimePlus(endTime)) + " " + 
        		DateUtil.parseStrDateToWeek(DateUtil.formateStausTimePlus(startTime)) +  " " +
        		DateUtil.parseStrDateToDate(DateUtil.formateStausTimePlus(startTime)));
        return convertView;
    }

}
