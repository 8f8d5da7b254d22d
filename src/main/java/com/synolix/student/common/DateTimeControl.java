/*
 * Shows one day's time slots as a list of tappable text items and lets the user pick slots to
 * book. Before initView, the caller must supply the date, the available times and both appointment
 * lists. initCategaryItems then rebuilds one TextView per available time. Every slot is keyed as
 * date + "T" + time, which is the same form used by the booked list and by the selection list on
 * ReserveCalendarActivity.instance.
 */
package com.synolix.student.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synolix.student.R;
import com.synolix.student.acitivities.ReserveCalendarActivity;
import com.synolix.student.util.LogUtil;
import com.synolix.student.util.Tools;

import java.util.List;

public class DateTimeControl extends LinearLayout {

	private ReserveCalendarActivity activity;
	private int mItemWidth = 0;
	private String date;
	private TextView mCategaryItem;// 某一项
	private LinearLayout mCategaryContainer;
	private Context mContext;
	private AttributeSet mAttrs;// 属性集，自定义属性时使用
	private boolean isLocal = true;
	private List<String> availableTime;
	private HorizontalScrollView scroll;
	private Handler mHandler;
	public List<String> appointmentDateAndTime;
	public List<String> appointmentDate;
	public List<String> getAvailableTime() {
		return availableTime;
	}

	public void setAvailableTime(List<String> availableTime) {
		this.availableTime = availableTime;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = (ReserveCalendarActivity) activity;
	}


	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public void setmItemWidth(int mItemWidth) {
		this.mItemWidth = mItemWidth;
	}
	public int getmItemWidth() {
		return mItemWidth;
	}

	public void setDate(String date) {
		this.date = date;
	}
	public DateTimeControl(Context context) {
		this(context, null);
	}

	/**
	 * 第一个参数Context，表示初始化的上下文对象；
	 *
	 * 第二个参数AttributeSet，表示属性集，为自定义属性预留接口；
	 *
	 * 都是用户自定义UI类当中必备的方法
	 * @param context
	 * @param attrs
	 */
	public DateTimeControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		//inflate函数的第三个参数，
		// 如果是false，那么定义的ＸＭＬ布局就没有父节点，如果ｔｒｕｅ，那么定义的ＸＭＬ布局就有父节点。
		LayoutInflater.from(context).inflate(R.layout.date_time_control,
				this, true);
		// Inflating with attachToRoot set to true makes the layout's views children of this
		// control, which is why findViewById finds the container right away.
		mCategaryContainer= (LinearLayout) findViewById(R.id.date_time_container);
		mContext=context;
		if(attrs!=null){
			mAttrs=attrs;
		}
	}
	public void initView() {
		initCategaryItems();

	}


	/**
	 * Removes and rebuilds all slot views, so it can be called again after the date or lists
	 * change. The Context must be an Activity for the cast below, and availableTime,
	 * appointmentDate and appointmentDateAndTime must be set first.
	 */
	public void initCategaryItems() {
		mCategaryContainer.removeAllViews();
		Display mDisplay = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();
		int W;
		// Wide screens use half the width as the text-size base. A 1080-pixel display gives W =
		// 540 and a text size of 540 / 25 = 21, while a 480-pixel display keeps W = 480 and gets
		// 19.
		if(mDisplay.getWidth()>700){
			W=mDisplay.getWidth()/2;
		}else{
			W=mDisplay.getWidth();
		}
		int mScreenHeight = mDisplay.getHeight();
		if (availableTime.size() > 0) {
			for(int i=0;i<availableTime.size();i++) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(20, 0, 0, 0);// 设置分类item组件的边距
				mCategaryItem = new TextView(mContext, mAttrs);// 初始化组件
				// 设置分类item组件的文本
				mCategaryItem.setText(availableTime.get(i));
				mCategaryItem.setGravity(Gravity.CENTER);

				mCategaryItem.setTextColor(Color.WHITE);
				mCategaryItem.setLayoutParams(params);// 设置组件参数
				mCategaryItem.setTextSize(W/25);
				// A slot counts as booked when its day is in appointmentDate and its key is in
				// appointmentDateAndTime. For example, date D with time "09:00" must appear as
				// "DT09:00".
				if(appointmentDate.contains(date)&&appointmentDateAndTime.contains(date+"T"+availableTime.get(i))){
					mCategaryItem.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_calendar3));
				}
				// This test runs after the booked test, so a slot that is in the activity's
				// selection shows the selected background even if it is also booked.
				if(ReserveCalendarActivity.instance.selectDateAndTime.contains(date+"T"+availableTime.get(i))){
					mCategaryItem.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_calendar2));
				}
				mCategaryItem.setTag(i);// 设置分类的标签为在遍历list中的位置
				mCategaryContainer.addView(mCategaryItem);

				// Taps on booked slots are ignored. Otherwise, once the count in mTvSelectNum
				// equals the limit in mTvSubClassNum, only deselection is allowed and a new pick
				// shows a quota-full toast. With a limit of 3 and 3 chosen, tapping a fourth slot
				// is refused, but tapping a chosen one removes it and sets the count to 2. Both
				// labels must hold integer text for parseInt.
				mCategaryItem.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						//if id is in appoinment

						if(appointmentDateAndTime.contains(date+"T"+((TextView) v).getText().toString())){
							// already booked, nothing to toggle
						}else {
							//if select is full
							if (Integer.parseInt(ReserveCalendarActivity.instance.mTvSelectNum.getText().toString()) == Integer.parseInt(ReserveCalendarActivity.instance.mTvSubClassNum.getText().toString()) && !ReserveCalendarActivity.instance.selectDateAndTime.contains(date + "T" + ((TextView) v).getText().toString())) {
								Tools.showInfo(mContext, "课程数已选满");
							} else {
								if (ReserveCalendarActivity.instance.selectDateAndTime.contains(date+"T"+((TextView) v).getText().toString())) {
									ReserveCalendarActivity.instance.selectDateAndTime.remove(date+"T"+((TextView) v).getText().toString());
									// The count label is set from the list size rather than
									// decremented, so it matches the shared selection after each
									// tap.
									ReserveCalendarActivity.instance.mTvSelectNum.setText(ReserveCalendarActivity.instance.selectDateAndTime.size() + "");
									((TextView) v).setBackgroundDrawable(null);
									((TextView) v).setTextColor(Color.WHITE);
								} else {

									ReserveCalendarActivity.instance.selectDateAndTime.add(date+"T"+((TextView) v).getText().toString());
									ReserveCalendarActivity.instance.mTvSelectNum.setText(ReserveCalendarActivity.instance.selectDateAndTime.size() + "");
									((TextView) v).setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_calendar2));
									((TextView) v).setTextColor(Color.WHITE);


								}
							}
						}
						// Logs the whole selection after every tap, including refused ones.
						LogUtil.i("selectDateAndTime====", DateTimeControl.listToString(ReserveCalendarActivity.instance.selectDateAndTime));
					}
				});
				// The listener reads the tapped view v, not this field, so clearing the field
				// after each item leaves the handlers working.
				mCategaryItem=null;
			}
		}
	}
	/**
	 * Joins the strings with commas and no spaces: ["a","b","c"] becomes "a,b,c", an empty list
	 * gives "", and null gives null. The flag skips the comma before the first element.
	 */
	public static String listToString(List<String> stringList){
		if (stringList==null) {
			return null;
		}
		StringBuilder result=new StringBuilder();
		boolean flag=false;
		for (String string : stringList) {
			if (flag) {
				result.append(",");
			}else {
				flag=true;
			}
			result.append(string);
		}
		return result.toString();
	}

	private void updateTextColor() {
		Display mDisplay = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();
		int W=mDisplay.getWidth();
		for (int i = 0; i < mCategaryContainer.getChildCount(); i++) {
			if(W<700){
				((TextView) (mCategaryContainer.getChildAt(i))).setTextSize(W/25);
			}else{
				((TextView) (mCategaryContainer.getChildAt(i))).setTextSize(W/50);
			}
			((TextView) (mCategaryContainer.getChildAt(i))).setTextColor(Color.LTGRAY);
		}
	}

    public void setAppointmentDateAndTime(List<String> appointmentDateAndTime) {
        this.appointmentDateAndTime = appointmentDateAndTime;
    }

	public void setAppointmentDate(List<String> appointmentDate){this.appointmentDate=appointmentDate;}
}
