/*
 * Shows notification rows, each with its message text plus either a round picture or a plain icon,
 * chosen from the notification type string. Data comes from the constructor, updateData, setData
 * or addData, and each of these redraws the list. Rows keep their child views in a holder stored
 * as the view's tag, so recycling skips the lookups.
 */
package com.synolix.student.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synolix.student.R;
import com.synolix.student.net.response.NotificationResult;
import com.synolix.student.util.StringUtils;
import com.synolix.student.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NotificationListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
    
    StringUtils strutils = new StringUtils();
    private Context context;
    @SuppressWarnings("unused")
	private Handler mHandle;
    private LayoutInflater layoutInflater;
    private List<NotificationResult> ItemDatas = null;   
    public NotificationListAdapter(Context context, List<NotificationResult> mArrayList) {
        this.context = context;
        this.ItemDatas = mArrayList;
        this.layoutInflater = LayoutInflater.from(context);
    }
    
    /**
     * Null is ignored and keeps the current list; setData instead accepts null, making getCount
     * return 0.
     */
    public void updateData(ArrayList<NotificationResult> list) {
        if (list != null) {
            ItemDatas = list;
            notifyDataSetChanged();
        }
    }
    
    /**
     * An ordinary method, not a constructor: it rebinds context and inflater and drops the list,
     * so no rows show until data is set again.
     */
    public void CardListAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        ItemDatas = null;
    }

    
    public void setData(List<NotificationResult> data) {
        this.ItemDatas = data;
        notifyDataSetChanged();
    } 
    
    /**
     * Appends in place, so the current list must be non-null and support addAll.
     */
    public void addData(List<NotificationResult> data) {
        ItemDatas.addAll(data);
        notifyDataSetChanged();
    }
    
    public static class ViewHolder {
    	CircleImageView notificationImg;
    	ImageView notificationIcon;
        TextView notificationInfo;
        RelativeLayout notificationRl;
    }
    
    /**
     * One holder shared by every getView call and reassigned to the holder of the row being bound.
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
        // Ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation and lookups happen only for new rows; recycled rows get their holder back from
        // the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_notification_item, null);
            holder = new ViewHolder();
            holder.notificationImg = (CircleImageView) convertView.findViewById(R.id.notification_student_bg);
            holder.notificationIcon = (ImageView) convertView.findViewById(R.id.notification_img);
            holder.notificationRl = (RelativeLayout) convertView.findViewById(R.id.notification_info_rl);
            holder.notificationInfo = (TextView) convertView.findViewById(R.id.linco_notification_info_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (ItemDatas != null && ItemDatas.size() > 0) {
        	final NotificationResult msg = ItemDatas.get(position);
        	// equals is called on getNotificationType, so the type must be non-null; a type other
        	// than 1 to 5 or 201 changes neither view, and the row keeps whatever visibility its
        	// recycled view had.
        	holder.notificationInfo.setText(msg.getMessage());
        	// 根据消息类型处理图片
    		if (msg.getNotificationType().equals("1") || msg.getNotificationType().equals("2") || msg.getNotificationType().equals("3")) {
    			// Types "1", "2" and "3" show the round picture and hide the icon.
    			holder.notificationImg.setVisibility(View.VISIBLE);
    			holder.notificationIcon.setVisibility(View.GONE);
    		} else if (msg.getNotificationType().equals("4")  || msg.getNotificationType().equals("5")) {
    			// Types "4" and "5" hide the round picture and show the icon.
    			holder.notificationImg.setVisibility(View.GONE);
    			holder.notificationIcon.setVisibility(View.VISIBLE);
    		} else if (msg.getNotificationType().equals("201")) {
    			// Type "201" gets the same icon-only layout as "4" and "5".
    			holder.notificationImg.setVisibility(View.GONE);
    			holder.notificationIcon.setVisibility(View.VISIBLE);
    		}
            return convertView;
        }
        return convertView;
    }


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
}
