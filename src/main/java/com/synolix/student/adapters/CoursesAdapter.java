/*
 * Lists courses in a ListView, with each row showing a label chosen by course type, the course
 * name and the number of sub-courses. Each row's reserve button opens ReserveCalendarActivity with
 * the row's CourseResult as an extra. changeImageVisable closes the previously tapped row's hint
 * panel and toggles the one just tapped.
 */
package com.synolix.student.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.synolix.student.R;
import com.synolix.student.acitivities.ReserveCalendarActivity;
import com.synolix.student.net.response.CourseResult;

import java.util.ArrayList;

public class CoursesAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must be non-null from the constructor on, because getCount and getItem read it without a
     * check; updateData ignores null.
     */
    private ArrayList<CourseResult> mCourseList;

    /**
     * Remember the previously tapped row for changeImageVisable.
     */
    private View mLastView;
    private int mLastVisibility;
    private int mLastPosition;

    public CoursesAdapter(Context context, ArrayList<CourseResult> list) {
        mContext = context;
        mCourseList = list;
    }

    public void updateData(ArrayList<CourseResult> list) {
        if (list != null) {
            mCourseList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mCourseList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the CourseResult itself, unlike the position-only getItem of the appointment
        // adapter.
        return mCourseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            // Binding runs inside a try, so any exception is printed and the view is returned as
            // far as it got.
            final CourseResult courseResult = mCourseList.get(position);
            // 第一个参数为第几个条目
            final ViewHolder vh;
            if (convertView == null) {
                vh = new ViewHolder();
                // Inflated with no parent; the holder tag is set so recycled rows skip
                // findViewById.
                convertView = View.inflate(mContext, R.layout.reservation_courses_list, null);
                vh.name = (TextView) convertView.findViewById(R.id.tv_course_name);
                vh.detailName = (TextView) convertView.findViewById(R.id.tv_course_detail_name);
                vh.resevate = (Button) convertView.findViewById(R.id.btn_resevate_now);
                vh.times = (TextView) convertView.findViewById(R.id.tv_course_times);
                vh.flag1 = (TextView) convertView.findViewById(R.id.tv_null_1);
                vh.flag2 = (TextView) convertView.findViewById(R.id.tv_null_2);
                vh.hint = convertView.findViewById(R.id.lly_hint_part);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // 设置名字根据课程类型判定
            if (courseResult.getCourseType() == 1) {
                vh.name.setText("口语矫正");
            }
            // The single | evaluates both comparisons, which gives the same result as || here.
            if (courseResult.getCourseType() == 2 | courseResult.getCourseType() == 0) {
                vh.name.setText("设置课程");
            }
            vh.detailName.setText(courseResult.getName());
            vh.times.setText(courseResult.getNumberOfSubCourses() + "");
            // Re-set on every bind so a recycled row reserves the course it now shows.
            vh.resevate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ReserveCalendarActivity.class);
                    // Putting it into the intent this way means CourseResult must be Serializable
                    // or Parcelable.
                    intent.putExtra("courseResult", courseResult);
                    mContext.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * 存放控件
     */
    class ViewHolder {
        public TextView name;// 课程名
        public TextView flag1;
        public TextView detailName;// 详情描述
        public Button resevate;// 立即预约
        public TextView times;// 课程包含的课程次数
        public TextView flag2;
        public View hint;
    }

    /**
     * Example: tapping position 1 and then position 4 hides 1's hint and shows 4's; tapping 4
     * again hides it.
     */
    public void changeImageVisable(View view, int position) {
        if (mLastView != null && mLastPosition != position) {
            ViewHolder holder = (ViewHolder) mLastView.getTag();
            switch (holder.hint.getVisibility()) {
            case View.VISIBLE:
                holder.hint.setVisibility(View.GONE);
                mLastVisibility = View.GONE;
                break;
            }
        }
        mLastPosition = position;
        mLastView = view;
        ViewHolder holder = (ViewHolder) view.getTag();
        switch (holder.hint.getVisibility()) {
        case View.VISIBLE:
            holder.hint.setVisibility(View.GONE);
            mLastVisibility = View.GONE;
            break;
        case View.GONE:
            holder.hint.setVisibility(View.VISIBLE);
            mLastVisibility = View.VISIBLE;
            break;
        }
    }
}
