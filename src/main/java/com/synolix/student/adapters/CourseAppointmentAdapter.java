/*
 * Binds a list of course appointments to ListView rows, showing each row's course label, its time
 * or sub-course count, the description, the teacher's name and level, and the teacher's head
 * image. Rows are drawn in reverse list order. Teacher and course details come from two lookup
 * lists matched by id, which the four-argument constructor or the three-argument updateData
 * supplies. Each row's three buttons open the info, cancel and go screens, passing the
 * appointment's class list and ids as extras. changeImageVisable closes the previously tapped
 * row's hint panel and toggles the tapped one, and two private loaders fetch teacher and course
 * details through RemoteDataManager into the holder that getView bound last.
 */
package com.synolix.student.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synolix.student.R;
import com.synolix.student.acitivities.AppointmentCancelActivity;
import com.synolix.student.acitivities.AppointmentGoActivity;
import com.synolix.student.acitivities.AppointmentInfoActivity;
import com.synolix.student.listener.FromServerListener;
import com.synolix.student.model.RemoteDataManager;
import com.synolix.student.net.response.ClassAppointments;
import com.synolix.student.net.response.CourseAppointments;
import com.synolix.student.net.response.CourseResult;
import com.synolix.student.net.response.FilterOneResult;
import com.synolix.student.util.DateUtil;
import com.synolix.student.util.ImageLoaderUtil;
import com.synolix.student.util.LogUtil;
import com.synolix.student.util.NetworkUtil;
import com.synolix.student.util.StringUtils;
import com.synolix.student.util.Tools;
import com.synolix.student.view.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CourseAppointmentAdapter,适配器为listview 展示预约课程信息
 */
public class CourseAppointmentAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
    /**
     * Created from the context in every constructor and in CardListAdapter; getView inflates each
     * new row with it.
     */
    private LayoutInflater layoutInflater;
    /**
     * Used to start activities and load images, and cast to Activity by the loaders to reach the
     * UI thread, so those paths need an Activity here.
     */
    private Context context;

    private Handler mHandle;
    /**
     * Only the two-argument constructor assigns this; loadTeacherProfile and loadCourseProfile
     * call through it.
     */
    private RemoteDataManager remoteDataManager;
    /**
     * Last course parsed by loadCourseProfile; if parsing fails it keeps its previous value.
     */
    private CourseResult mCourseInfo;
    /**
     * Last teacher parsed by loadTeacherProfile; if parsing fails it keeps its previous value.
     */
    private FilterOneResult mTeacherPro;
    /**
     * The view, position and hint state from the previous changeImageVisable call, so the next
     * call can close that row's panel.
     */
    private View mLastView;
    private int mLastVisibility;
    private int mLastPosition;

    StringUtils strutils = new StringUtils();
    /**
     * Indexed directly by the teacher's type, so type 0 shows the first label and type 1 the
     * second; any other value is outside the array.
     */
    private String[] teacherTypeStr = { "普通教师", "高阶教师" };
    private ArrayList<ClassAppointments> classappments;
    /**
     * The appointments being listed; getCount treats null as no rows.
     */
    private List<CourseAppointments> ItemDatas = null;
    /**
     * Teacher lookup list that getView searches by id; it stays empty unless a caller supplies
     * teachers.
     */
    private List<FilterOneResult> ItemDatas1 = new ArrayList<FilterOneResult>();
    /**
     * Course lookup list that getView searches by id; it stays empty unless a caller supplies
     * courses.
     */
    private List<CourseResult> ItemDatas2 = new ArrayList<CourseResult>();
    private ArrayList<ClassAppointments> intentdata;

    /**
     * Takes all three lists but leaves remoteDataManager unset.
     */
    public CourseAppointmentAdapter(Context c, ArrayList<CourseAppointments> apsdata,
            ArrayList<FilterOneResult> teachersData, ArrayList<CourseResult> coursesData) {
        this.context = c;
        this.ItemDatas = apsdata;
        this.ItemDatas1 = teachersData;
        this.ItemDatas2 = coursesData;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Leaves both lookup lists empty, so every row falls back to an empty teacher and course until
     * the three-argument updateData fills them.
     */
    public CourseAppointmentAdapter(Context context, List<CourseAppointments> listItems) {
        remoteDataManager = RemoteDataManager.getInstance();
        this.context = context;
        this.ItemDatas = listItems;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Rebinds the context and inflater and drops the appointments, so getCount returns 0 until new
     * data is set.
     */
    public void CardListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.ItemDatas = null;
    }

    /**
     * A null list is accepted here and shows no rows.
     */
    public void setData(List<CourseAppointments> data) {
        ItemDatas = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, so a non-null list must already be in place.
     */
    public void addData(List<CourseAppointments> data) {
        ItemDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ItemDatas == null ? 0 : ItemDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as an Integer rather than the appointment at that row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public class ViewHolder {
        TextView mClassName;// 课程+场景名
        TextView mAlterPart;// 时间
        TextView mTeacherName;// 老师名
        TextView mTeacherType;// 老师类型
        TextView mClassDescription;// 课程描述
        Button mSeeBtn;
        Button mCancelBtn;
        Button mGoBtn;
        public View hint;
        CircleImageView mTeacherImg;
        TextView mAlterTitle;
    }

    /**
     * A single shared holder that every getView call reassigns; the loaders' UI callbacks later
     * read whatever row it points to at that time.
     */
    public ViewHolder holder = null;
    String starttime = "";
    DateUtil dateutl = new DateUtil();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the row is not attached while the layout is built.
            convertView = layoutInflater.inflate(R.layout.layout_linco_appointment_item2, null);
            holder = new ViewHolder();
            holder.mClassName = (TextView) convertView
                    .findViewById(R.id.linco_course_apponitment_classname_tv);// 上课场景
            holder.mAlterPart = (TextView) convertView
                    .findViewById(R.id.linco_course_apponitment_alter_tv);
            holder.mTeacherImg = (CircleImageView) convertView.findViewById(R.id.index_teacher_bg);
            holder.mAlterTitle = (TextView) convertView.findViewById(R.id.tv_alter_part);
            holder.mTeacherName = (TextView) convertView
                    .findViewById(R.id.linco_course_teacher_name_tv);// 老师姓名
            holder.mTeacherType = (TextView) convertView
                    .findViewById(R.id.linco_course_teacher_type_tv);// 老师类型
            holder.mClassDescription = (TextView) convertView
                    .findViewById(R.id.linco_course_apponitment_course_profile);// 课程描述
            holder.mSeeBtn = (Button) convertView.findViewById(R.id.btn_see);
            holder.mCancelBtn = (Button) convertView.findViewById(R.id.btn_cancel);
            holder.mGoBtn = (Button) convertView.findViewById(R.id.btn_go);
            holder.hint = convertView.findViewById(R.id.lly_hint_part);
            // The tag is how recycled rows and changeImageVisable get the holder back.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (ItemDatas != null && ItemDatas.size() > 0) {
            // 0. 获取课程班预约信息
            final CourseAppointments appointment = ItemDatas.get(ItemDatas.size() - position - 1);
            FilterOneResult teacherInfo = new FilterOneResult();
            CourseResult courseInfo = new CourseResult();
            // The teacher and course lookups read ItemDatas1 and ItemDatas2, empty until the
            // four-argument constructor or the three-argument updateData sets them. When no id
            // matches, the row falls back to an empty FilterOneResult or CourseResult.
            for (int i = 0; i < ItemDatas1.size(); i++) {
                if (ItemDatas1.get(i).getId().equals(appointment.getTeacherId())) {
                    teacherInfo = ItemDatas1.get(i);
                    break;
                }
            }
            for (int i = 0; i < ItemDatas2.size(); i++) {
                if (ItemDatas2.get(i).getId().equals(appointment.getCourseId())) {
                    courseInfo = ItemDatas2.get(i);
                    break;
                }
            }
            final FilterOneResult teacher = teacherInfo;
            final CourseResult course = courseInfo;
            // 1. 获取课程名称，根据课程类型判断是口语矫正还是设置课程
            if (course.getCourseType() == 1) {
                holder.mClassName.setText("口语矫正");
                holder.mAlterTitle.setText("时间");
                // Builds "start-end week date" from the first class appointment, passing each raw
                // time through formateStausTimePlus before parsing.
                holder.mAlterPart.setText(DateUtil.parseStrDateToTime(DateUtil
                        .formateStausTimePlus(appointment.getClassAppointmentsList().get(0)
                                .getStartDateTime()))
                        + "-"
                        + DateUtil.parseStrDateToTime(DateUtil.formateStausTimePlus(appointment
                                .getClassAppointmentsList().get(0).getEndDateTime()))
                        + " "
                        + DateUtil.parseStrDateToWeek(DateUtil.formateStausTimePlus(appointment
                                .getClassAppointmentsList().get(0).getStartDateTime()))
                        + " "
                        + DateUtil.parseStrDateToDate(DateUtil.formateStausTimePlus(appointment
                                .getClassAppointmentsList().get(0).getStartDateTime())));
            } else {
                holder.mClassName.setText("设置课程");
                // Shows the number of sub-courses as plain text in place of a time range.
                holder.mAlterPart.setText((course.getNumberOfSubCourses()) + "");
            }
            // 2. 设置课程描述
            holder.mClassDescription.setText(course.getDescription());
            // 3. 获取教师信息
            holder.mTeacherName.setText(teacher.getFirstName() + " " + teacher.getLastName());
            // The fallback empty teacher supplies whatever getTeacherType returns for a fresh
            // FilterOneResult.
            holder.mTeacherType.setText(teacherTypeStr[teacher.getTeacherType()]);
            // 4. 图片加载
            try {
                ImageLoaderUtil.displayNetworkImage(
                        context,
                        URLDecoder.decode(teacher.getHeadImgUrl() == null ? "drawable://" + R.drawable.default_img
                                : teacher.getHeadImgUrl(),
                                "UTF-8"), holder.mTeacherImg);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // All three listeners are replaced on every bind, so a recycled row always acts on the
            // appointment it currently shows.
            holder.mSeeBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ClassAppointments classAppointments = new ClassAppointments();
                    // The first class appointment whose completion type contains "0" supplies the
                    // appointment id and end time for the info screen; with none, the screen gets
                    // id 0 and no time.
                    for (int i = 0; i < appointment.getClassAppointmentsList().size(); i++) {
                        if (appointment.getClassAppointmentsList().get(i)
                                .getAppointmentCompleteType().contains("0")) {
                            classAppointments = appointment.getClassAppointmentsList().get(i);
                            break;
                        }
                    }
                    // The info screen gets the course id from the appointment, while the go screen
                    // below takes it from the matched course.
                    Intent mIntent = new Intent(context, AppointmentInfoActivity.class);
                    mIntent.putExtra("appointid", classAppointments.getAppointmentId());
                    mIntent.putExtra("teacherid", appointment.getTeacherId());
                    mIntent.putExtra("courseid", appointment.getCourseId());
                    mIntent.putExtra("coursename", appointment.getClassGroupName());
                    mIntent.putExtra("time", classAppointments.getEndDateTime());
                    mIntent.putExtra("classappments", appointment.getClassAppointmentsList());
                    mIntent.putExtra("coursepoint", course.getPoints());
                    context.startActivity(mIntent);
                }
            });
            // The cancel screen receives only the class appointment list.
            holder.mCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(context, AppointmentCancelActivity.class);
                    mIntent.putExtra("classappments", appointment.getClassAppointmentsList());
                    context.startActivity(mIntent);
                }
            });
            // If no course or teacher matched, the empty fallback objects supply these extras.
            holder.mGoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marked with from = "appointment" so the go screen can tell how it was
                    // opened.
                    Intent mIntent = new Intent(context, AppointmentGoActivity.class);
                    mIntent.putExtra("classappments", appointment.getClassAppointmentsList());
                    mIntent.putExtra("teacherid", appointment.getTeacherId());
                    mIntent.putExtra("classgroupid", appointment.getClassGroupId());
                    mIntent.putExtra("courseid", course.getId());
                    mIntent.putExtra("coursepoints", course.getPoints());
                    mIntent.putExtra("teachername", teacher.getFirstName() + " "
                            + teacher.getLastName());
                    mIntent.putExtra("teacherimg", teacher.getHeadImgUrl());
                    mIntent.putExtra("from", "appointment");
                    context.startActivity(mIntent);
                }
            });
        }
        return convertView;
    }

    /**
     * A null list is ignored and the current rows are kept; the lookup lists are left as they are.
     */
    public void updateData(ArrayList<CourseAppointments> apsdata) {
        if (apsdata != null) {
            ItemDatas = apsdata;
            notifyDataSetChanged();
        }
    }

    /**
     * Example: tapping position 2 shows its hint; tapping position 5 then hides position 2's hint
     * and shows position 5's; tapping 5 again hides it. Views without a holder tag fail the cast.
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

    // 请求老师信息
    private void loadTeacherProfile(final String teacherId) {
        // Stores the callback in a public field on the shared manager before the request, and a
        // later call replaces it.
        remoteDataManager.getTeacherProListener = new FromServerListener() {
            @Override
            public void onSuccess(String result) {
                JSONObject json;
                try {
                    // Parsing into a JSONObject first rejects a response that is not a JSON object
                    // before Gson maps it.
                    json = new JSONObject(result);
                    Gson gson = new Gson();
                    mTeacherPro = gson.fromJson(json.toString(), FilterOneResult.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    LogUtil.i("get teacherinfo in appointment part", "json to entity error");
                    e.printStackTrace();
                }
                // 执行UI操作
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // holder is the field last bound in getView, not necessarily the row that
                        // made the request. The text is only replaced while both views carry this
                        // same teacherId instance as their tag, because == compares references.
                        if (holder.mTeacherName.getTag() == teacherId
                                && holder.mTeacherType.getTag() == teacherId) {
                            holder.mTeacherName.setText(mTeacherPro.getFirstName() + " "
                                    + mTeacherPro.getLastName());
                            holder.mTeacherType.setText(teacherTypeStr[mTeacherPro.getTeacherType()]);
                        }
                    }
                });
            }

            @Override
            public void onError(String errorCode, final String errorMessage) {
                ((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Tools.showInfo(context, errorMessage);
                    }
                });
            }
        };
        // Checks the network state before sending the request by teacher id.
        NetworkUtil.checkNetworkState(context);
        remoteDataManager.getTeacherInfo(teacherId);
    }

    // 获取课程详情,根据courseid
    private void loadCourseProfile(final String id, final CourseAppointments appointment) {
        // Mirrors loadTeacherProfile for a course id, and also needs the appointment to format its
        // time.
        remoteDataManager.getCourseByIdListener = new FromServerListener() {
            @Override
            public void onSuccess(String result) {
                JSONObject json;
                try {
                    json = new JSONObject(result);
                    Gson gson = new Gson();
                    LogUtil.i("mykechengxinxi", result);
                    mCourseInfo = gson.fromJson(json.toString(), CourseResult.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    LogUtil.i("course part in appointment", "json to entity error");
                    e.printStackTrace();
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // All four views must carry this same id instance as their tag, compared
                        // by reference, before any text is replaced.
                        if (holder.mClassName.getTag() == id && holder.mAlterTitle.getTag() == id
                                && holder.mAlterPart.getTag() == id
                                && holder.mClassDescription.getTag() == id) {
                            if (mCourseInfo.getCourseType() == 1) {
                                holder.mClassName.setText("口语矫正");
                                holder.mAlterTitle.setText("时间");
                                // Formats the raw start and end strings directly with the same
                                // start-end week date layout, and needs a non-empty class list.
                                holder.mAlterPart.setText(DateUtil.parseStrDateToTime(appointment
                                        .getClassAppointmentsList().get(0).getStartDateTime())
                                        + "-"
                                        + DateUtil.parseStrDateToTime(appointment
                                                .getClassAppointmentsList().get(0)
                                                .getEndDateTime())
                                        + " "
                                        + DateUtil.parseStrDateToWeek(appointment
                                                .getClassAppointmentsList().get(0)
                                                .getStartDateTime())
                                        + " "
                                        + DateUtil.parseStrDateToDate(appointment
                                                .getClassAppointmentsList().get(0)
                                                .getStartDateTime()));
                            } else {
                                holder.mClassName.setText("设置课程");
                                holder.mAlterPart.setText((mCourseInfo.getNumberOfSubCourses()) + "");
                            }
                            // 2. 设置课程描述
                            holder.mClassDescription.setText(mCourseInfo.getDescription());
                        }
                    }
                });
            }

            @Override
            public void onError(String errorCode, final String errorMessage) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Tools.showInfo(context, errorMessage);
                    }
                });
            }
        };
        // Checks the network state, then requests the course by id.
        NetworkUtil.checkNetworkState(context);
        remoteDataManager.getCourseInfo(id);
    }

    /**
     * Replaces all three lists only when none is null; otherwise nothing changes and no refresh
     * happens.
     */
    public void updateData(ArrayList<CourseAppointments> apsdata,
            ArrayList<FilterOneResult> teachersData, ArrayList<CourseResult> coursesData) {
        if (apsdata != null && teachersData != null && coursesData != null) {
            ItemDatas = apsdata;
            ItemDatas1 = teachersData;
            ItemDatas2 = coursesData;
            notifyDataSetChanged();
        }
    }
}
