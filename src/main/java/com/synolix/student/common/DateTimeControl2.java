/*
 * A display-only version of the slot list. It inflates the same layout and rebuilds one TextView
 * per available time for a day, but every item gets the selected-style background and tapping it
 * changes nothing. The date and appointment lists can be set, but initCategaryItems reads only
 * availableTime, which must be set before initView. The Context must be an Activity, because the
 * display size is read through a cast.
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
import com.synolix.student.acitivities.SheduleActivity;

import java.util.List;

public class DateTimeControl2 extends LinearLayout {

	private SheduleActivity activity;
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
		// Requires a SheduleActivity. Any other Activity type throws ClassCastException.
		this.activity = (SheduleActivity) activity;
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
	/**
	 * Delegates with null attributes, so items built later get no attribute set.
	 */
	public DateTimeControl2(Context context) {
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
	public DateTimeControl2(Context context, AttributeSet attrs) {
		super(context, attrs);
		//inflate函数的第三个参数，
		// 如果是false，那么定义的ＸＭＬ布局就没有父节点，如果ｔｒｕｅ，那么定义的ＸＭＬ布局就有父节点。
		LayoutInflater.from(context).inflate(R.layout.date_time_control,
				this, true);
		// Found right after inflating with attachToRoot set to true, because the inflated views
		// are already children of this control.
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
	 * Removes every existing item first, so repeated calls replace the list instead of adding to
	 * it.
	 */
	public void initCategaryItems() {
		mCategaryContainer.removeAllViews();
		Display mDisplay = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();
		int W;
		// Displays wider than 700 pixels halve the base. A width of 800 gives W = 400 and a text
		// size of 16, while 600 keeps W = 600 and gives 24.
		if(mDisplay.getWidth()>700){
			W=mDisplay.getWidth()/2;
		}else{
			W=mDisplay.getWidth();
		}
		int mScreenHeight = mDisplay.getHeight();
		// An empty availableTime leaves the container empty after the removal above.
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
                // Every slot gets the same background, with no check against booked or selected
                // times.
                mCategaryItem.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_calendar2));
                mCategaryItem.setTag(i);// 设置分类的标签为在遍历list中的位置
                mCategaryContainer.addView(mCategaryItem);

                mCategaryItem.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
					mCategaryItem=null;
			}
		}
	}
	/**
	 * Same comma join as in DateTimeControl: ["9:00","10:00"] gives "9:00,10:00", an empty list
	 * gives "", and null gives null.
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
