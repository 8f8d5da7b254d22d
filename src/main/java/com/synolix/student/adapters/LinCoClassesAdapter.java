/*
 * Feeds a list view with a student's past classes and pairs each class with its teacher, found by
 * id in a second list. The two-list updateData is the only place that teacher list is set, and
 * getView searches it for every row. Each row shows the class kind, the teacher's name and level,
 * a time range with weekday and date, and the teacher's picture. Tapping a row opens
 * HistoryCourseInfoActivity with the class's fields as extras. The other setters replace or extend
 * only the class list.
 */
package com.synolix.student.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synolix.student.R;
import com.synolix.student.acitivities.HistoryCourseInfoActivity;
import com.synolix.student.model.RemoteDataManager;
import com.synolix.student.net.response.CourseResult;
import com.synolix.student.net.response.FilterOneResult;
import com.synolix.student.net.response.LinCoClassResult;
import com.synolix.student.util.DateUtil;
import com.synolix.student.util.ImageLoaderUtil;
import com.synolix.student.util.StringUtils;
import com.synolix.student.view.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class LinCoClassesAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
    
    private RemoteDataManager remoteDataManager ;
    StringUtils strutils = new StringUtils();
    DateUtil dateutil = new DateUtil();
    String starttime = "";
    private Context context;
    private Handler mHandle;
    private LayoutInflater layoutInflater;
    private CourseResult mCourseInfo;
    /**
     * Indexed by the teacher's type, so getTeacherType must return 0 or 1; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] teacherTypeStr = {"普通教师","高阶教师"};
    private List<LinCoClassResult> ItemDatas = null;   
    /**
     * Teacher list searched in getView for each row's teacher; it stays null until the
     * two-argument updateData sets it.
     */
    private List<FilterOneResult> ItemDatas1 = null;
    /**
     * Keeps the given class list as is; the teacher list is not set here.
     */
    public LinCoClassesAdapter(Context context, List<LinCoClassResult> mArrayList) {
        this.context = context;
        this.ItemDatas = mArrayList;
        this.layoutInflater = LayoutInflater.from(context);
    }
    
    private  FilterOneResult mTeacherPro;
    
    /**
     * An ordinary method, not a constructor: it rebinds context and inflater and drops the class
     * list, so getCount returns 0 until data is set again.
     */
    public void LinCoClassResultesAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        ItemDatas = null;
    }
    
    /**
     * Accepts null, which makes getCount return 0 and empties the list.
     */
    public void setData(List<LinCoClassResult> data) {
        this.ItemDatas = data;
        notifyDataSetChanged();
    } 
    
    /**
     * Appends to the current list in place, so that list must be non-null and support addAll.
     */
    public void addData(List<LinCoClassResult> data) {
        ItemDatas.addAll(data);
        notifyDataSetChanged();
    }
    
    public static class ViewHolder {
        TextView mClassName;
        TextView mAlterPart;
        CircleImageView mTeacherImg;
        TextView mAlterTitle;
        TextView mTeacherName;
        TextView mTeacherType;
        TextView mClassDescription;
        RelativeLayout mLincoInfo;
    }
    
    /**
     * One holder shared by every getView call; it is overwritten with the holder of whichever row
     * is being bound.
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
        // Ids are plain positions, so they change whenever the data is replaced.
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up once per new row and cached in the tag; recycled rows reuse
        // them.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_linco_history_item, null);
            holder = new ViewHolder();
            holder.mClassName = (TextView) convertView.findViewById(R.id.linco_course_apponitment_classname_tv);
            holder.mAlterPart = (TextView) convertView.findViewById(R.id.linco_course_apponitment_alter_tv);
            holder.mTeacherImg = (CircleImageView) convertView.findViewById(R.id.index_teacher_bg);
            holder.mAlterTitle = (TextView) convertView.findViewById(R.id.tv_alter_part);
            holder.mTeacherName = (TextView) convertView.findViewById(R.id.linco_course_teacher_name_tv);
            holder.mTeacherType = (TextView) convertView.findViewById(R.id.linco_course_teacher_type_tv);
            holder.mClassDescription = (TextView) convertView.findViewById(R.id.linco_course_apponitment_course_profile);
            holder.mLincoInfo = (RelativeLayout) convertView.findViewById(R.id.mylay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (ItemDatas != null && ItemDatas.size() > 0) {
            // items are shown in reverse order
            final LinCoClassResult msg = ItemDatas.get(ItemDatas.size() - position - 1);
            // If no teacher id matches, this empty FilterOneResult is shown, so the name and level
            // come from its defaults.
            FilterOneResult message1 = new FilterOneResult();
                for (int i = 0; i <  ItemDatas1.size(); i++) {
                    // Linear search where the first match wins; equals is called on the teacher's
                    // id, so getId must be non-null.
                    if (ItemDatas1.get(i).getId().equals(msg.getTeacherId())) {
                        message1 = ItemDatas1.get(i);
                        break;
                    }
                }
            final FilterOneResult msg1 = message1;
            holder.mTeacherName.setText(msg1.getFirstName() + " " + msg1.getLastName());
            holder.mTeacherType.setText(teacherTypeStr[msg1.getTeacherType()]);
            String startime = msg.getStartTime();
            String endtime = msg.getEndTime();
            
            if (startime!=null && startime.equals("")) {
            }
            
            // Types 2 and 0 share the first label and 1 gets the second; any other value leaves
            // the text the recycled row had.
            if (msg.getScheduleType() == 2 || msg.getScheduleType() == 0) {
                holder.mClassName.setText("预约课程");
            } else if (msg.getScheduleType() == 1) {
                holder.mClassName.setText("即时口语");
            }
            holder.mAlterTitle.setText("时间");
            // Every time string goes through formateStausTimePlus before parsing; the clock range
            // uses start and end, while the weekday and date both come from the end time.
            holder.mAlterPart.setText(DateUtil.parseStrDateToTime(DateUtil.formateStausTimePlus(msg.getStartTime())) + "-" 
            		+ DateUtil.parseStrDateToTime(DateUtil.formateStausTimePlus(msg.getEndTime())) + "  " 
            		+ DateUtil.parseStrDateToWeek(DateUtil.formateStausTimePlus(msg.getEndTime())) + "  " +
                    DateUtil.parseStrDateToDate(DateUtil.formateStausTimePlus(msg.getEndTime())));
            try {
                ImageLoaderUtil.displayNetworkImage(context, 
                       URLDecoder.decode(msg1.getHeadImgUrl() == null ? "drawable://" + R.drawable.default_img :msg1.getHeadImgUrl(), "UTF-8"),
                        holder.mTeacherImg);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The listener is attached again on every bind, so a recycled view opens the class it
            // now shows, not the one it held before.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // These extra keys are what HistoryCourseInfoActivity reads; renaming one here
                    // needs the same change there.
                    Intent mIntent = new Intent(context, HistoryCourseInfoActivity.class);
                    mIntent.putExtra("LinCoClassid", msg.getId());
                    mIntent.putExtra("LinCoClassStuid", msg.getStudentId());
                    mIntent.putExtra("LinCoClassTecid", msg.getTeacherId());
                    mIntent.putExtra("LinCoClassstartTime", msg.getStartTime());
                    mIntent.putExtra("LinCoClassendTime", msg.getEndTime());
                    mIntent.putExtra("LinCoClassPoint", msg.getPoints());
                    mIntent.putExtra("LinCoClassScheduleType", msg.getScheduleType());
                    mIntent.putExtra("CommentToLinCoFromTeacher", msg.getCommentToStudentFromTeacher());
                    context.startActivity(mIntent);
                }
            });
            return convertView;
        }
        return convertView;
    }

	/**
	 * Null keeps the current class list; the teacher list is untouched.
	 */
	public void updateData(ArrayList<LinCoClassResult> hisdata) {
    	if (hisdata != null) {
    		ItemDatas = hisdata;
    		notifyDataSetChanged();
		}
	}
	
	/**
	 * Replaces both lists as given, with no null check.
	 */
	public void updateData(ArrayList<LinCoClassResult> hisdata, ArrayList<FilterOneResult> hisTeachersData) {
            ItemDatas = hisdata;
            ItemDatas1 = hisTeachersData;
            notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        
    }
}
