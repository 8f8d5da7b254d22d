/*
 * Lists a student's point history in list order. Each row shows the course name or a fixed
 * fallback label, the teacher's full name, the points, and the end time split into a date part and
 * a time part. Data arrives through the constructor, updateData, setData or addData. Each of these
 * redraws the list, and rows keep their child views in a holder stored as the view's tag.
 */
package com.synolix.student.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synolix.student.R;
import com.synolix.student.net.response.PointHistoryResult;
import com.synolix.student.util.DateUtil;
import com.synolix.student.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LinCoPointHisAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
    
    StringUtils strutils = new StringUtils();
    @SuppressWarnings("unused")
	private Context context;
    @SuppressWarnings("unused")
	private Handler mHandle;
    private LayoutInflater layoutInflater;
    private List<PointHistoryResult> ItemDatas = null;   
    
    public LinCoPointHisAdapter(Context context, List<PointHistoryResult> mArrayList) {
        this.context = context;
        this.ItemDatas = mArrayList;
        this.layoutInflater = LayoutInflater.from(context);
    }
    
    /**
     * Null leaves the current list in place, whereas setData accepts null and empties the list.
     */
    public void updateData(ArrayList<PointHistoryResult> list) {
        if (list != null) {
            ItemDatas = list;
            notifyDataSetChanged();
        }
    }
    
    public void setData(List<PointHistoryResult> data) {
        this.ItemDatas = data;
        notifyDataSetChanged();
    } 
    
    /**
     * Mutates the current list, which must be non-null and support addAll.
     */
    public void addData(List<PointHistoryResult> data) {
        ItemDatas.addAll(data);
        notifyDataSetChanged();
    }
    
    public static class ViewHolder {
        TextView mLinCoPointStuName;
        TextView mLinCoPointClassName;
        TextView mLinCoPointNum;
        TextView mLinCoPointDate;
        TextView mLinCoPointTime;
    }
    
    /**
     * Shared by every getView call and overwritten with the holder of the row being bound.
     */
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
        // Views are looked up only for newly inflated rows; recycled rows reuse the tagged holder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_linco_point_list_item, null);
            holder = new ViewHolder();
            holder.mLinCoPointStuName = (TextView) convertView.findViewById(R.id.linco_point_history_stuname_tv);
            holder.mLinCoPointClassName = (TextView) convertView.findViewById(R.id.linco_point_history_classname_tv);
            holder.mLinCoPointNum = (TextView) convertView.findViewById(R.id.linco_point_history_ponit_tv);
            holder.mLinCoPointDate = (TextView) convertView.findViewById(R.id.linco_point_history_date_tv);
            holder.mLinCoPointTime = (TextView) convertView.findViewById(R.id.linco_point_history_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (ItemDatas != null && ItemDatas.size() > 0) {
            PointHistoryResult msg = ItemDatas.get(position);
            // A null course name and an empty one both show the fallback label.
            if (msg.getCourseName() !=null && !"".equals(msg.getCourseName())) {
                holder.mLinCoPointStuName.setText(msg.getCourseName());
            } else {
                holder.mLinCoPointStuName.setText("口语课程");
            }
            
            holder.mLinCoPointClassName.setText(msg.getTeacherFirstName() + " " + msg.getTeacherLastName());
            holder.mLinCoPointNum.setText(msg.getPoints());
            // The cut index comes from the raw end time but is applied to the formatted string, so
            // both must put the "T" at the same offset. With "T" at index 10, the date shows
            // characters 0 to 9; a value with no "T" gives indexOf -1, and substring(0, -1)
            // throws.
            holder.mLinCoPointDate.setText(DateUtil.formateStausTimePlus(msg.getEndDateTime()).substring(0, msg.getEndDateTime().indexOf("T")));
            // Everything after the "T", so with "T" at index 10 the time starts at character 11.
            holder.mLinCoPointTime.setText(DateUtil.formateStausTimePlus(msg.getEndDateTime()).substring(msg.getEndDateTime().indexOf("T") + 1));

            return convertView;
        }
        return convertView;
    }

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
}
