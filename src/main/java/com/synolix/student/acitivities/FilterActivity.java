/*
 * Collects a student's teacher-search filters and sort order and sends them back to the
 * reservation list. The filter options are toggled on and off, and the selection state lives in
 * the views: a view counts as selected while it has any background. Hour and minute choices come
 * from a one-column wheel in a dialog. On confirm, the selections are encoded as comma-separated
 * codes and written into the shared filter request, and the reservation fragment is asked to
 * reload if it exists.
 */
package com.synolix.student.acitivities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synolix.student.R;
import com.synolix.student.adapters.AbstractWheelTextAdapter;
import com.synolix.student.common.RegionChooseDialog;
import com.synolix.student.common.WheelView;
import com.synolix.student.fragment.ReservationFragment;
import com.synolix.student.model.RegisterPopupWindowListModel;
import com.synolix.student.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Every clickable view is routed through the single onClick switch, which dispatches on the view
 * id.
 */
public class FilterActivity extends BaseActivity implements View.OnClickListener {

	private final static String TAG = "FilterActivity";
	/**
	 * Two panels, one of filter options and one of sort options, shown one at a time by the two
	 * tab labels.
	 */
	private LinearLayout mFilterInfoLly, mFilterSortLly;
	/**
	 * Option views hold no separate selected flag, so their backgrounds are read back when
	 * confirming.
	 */
	private TextView mFilterInfoTv, mFilterSortTv, mSuitableTv, mTiesTv, mExpTv,
			mStoreTv, mNearTimeTv, mDaliyTv, mBussinessTv, mExamTv,
			mMorningTv, mNightTv, mWorkdayTv, mWeekendTv, mNormalTeacherTv,
			mHighLevelTeacherTv, mHourTV, mMinTv;
	private TextView mCancelTv, mResetTv, mConfirmTv;
	private EditText mSearchEt;
	/**
	 * Each call to oneWheelView replaces this wheel and its item list, so a dialog's confirm
	 * button reads whichever wheel was built last.
	 */
	protected WheelView mWvOneList;
	protected List<RegisterPopupWindowListModel> mOneWheelList;
	/**
	 * Sort code from 1 to 5, picked by the sort option views. It starts at 1, but setSelect is not
	 * called at start, so the first option's color comes from the layout.
	 */
	private int mDisplayOrder = 1;// 默认排序标示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter);
		// initView must run before setListener, because setListener registers listeners on the
		// fields initView fills, and they are null before that.
		initView();
		setListener();
	}

	private void setListener() {
		mFilterInfoLly.setOnClickListener(this);
		mCancelTv.setOnClickListener(this);
		mResetTv.setOnClickListener(this);
		mConfirmTv.setOnClickListener(this);
		mSearchEt.setOnClickListener(this);
		mFilterSortLly.setOnClickListener(this);
		mFilterInfoTv.setOnClickListener(this);
		mFilterSortTv.setOnClickListener(this);
		mDaliyTv.setOnClickListener(this);
		mBussinessTv.setOnClickListener(this);
		mExamTv.setOnClickListener(this);

		mMorningTv.setOnClickListener(this);
		mNightTv.setOnClickListener(this);
		mWorkdayTv.setOnClickListener(this);
		mWeekendTv.setOnClickListener(this);

		mNormalTeacherTv.setOnClickListener(this);
		mHighLevelTeacherTv.setOnClickListener(this);

		mHourTV.setOnClickListener(this);
		mMinTv.setOnClickListener(this);

		mSuitableTv.setOnClickListener(this);
		mTiesTv.setOnClickListener(this);
		mExpTv.setOnClickListener(this);
		mStoreTv.setOnClickListener(this);
		mNearTimeTv.setOnClickListener(this);

		// The lookups from here on assign the same ids that initView already assigned.
		mFilterSortLly = (LinearLayout) findViewById(R.id.lly_filter_alter_part_sort);

		mCancelTv = (TextView) findViewById(R.id.tv_filter_cancel);
		mResetTv = (TextView) findViewById(R.id.tv_filter_reset);
		mConfirmTv = (TextView) findViewById(R.id.tv_filter_confirm);

		mSearchEt = (EditText) findViewById(R.id.et_filter_search);

		mFilterInfoTv = (TextView) findViewById(R.id.tv_filter_info);
		mFilterSortTv = (TextView) findViewById(R.id.tv_filter_sort_type);

		mDaliyTv = (TextView) findViewById(R.id.tv_filter_info_daily);
		mBussinessTv = (TextView) findViewById(R.id.tv_filter_info_bussiness);
		mExamTv = (TextView) findViewById(R.id.tv_filter_info_exam);

		mMorningTv = (TextView) findViewById(R.id.tv_filter_info_morning);
		mNightTv = (TextView) findViewById(R.id.tv_filter_info_night);
		mWorkdayTv = (TextView) findViewById(R.id.tv_filter_info_workday);
		mWeekendTv = (TextView) findViewById(R.id.tv_filter_info_weekend);

		mNormalTeacherTv = (TextView) findViewById(R.id.tv_filter_info_teacher_normal);
		mHighLevelTeacherTv = (TextView) findViewById(R.id.tv_filter_info_teacher_imba);

		// 时间
		mHourTV = (TextView) findViewById(R.id.tv_filter_info_time_hour);
		mMinTv = (TextView) findViewById(R.id.tv_filter_info_time_min);

		mSuitableTv = (TextView) findViewById(R.id.tv_filter_sort_suitable);
		mTiesTv = (TextView) findViewById(R.id.tv_filter_sort_ties);
		mExpTv = (TextView) findViewById(R.id.tv_filter_sort_exp);
		mStoreTv = (TextView) findViewById(R.id.tv_filter_sort_store);
		mNearTimeTv = (TextView) findViewById(R.id.tv_filter_sort_neartime);

	}

	private void initView() {
		mFilterInfoLly = (LinearLayout) findViewById(R.id.lly_filter_alter_part_info);

		mFilterSortLly = (LinearLayout) findViewById(R.id.lly_filter_alter_part_sort);

		mCancelTv = (TextView) findViewById(R.id.tv_filter_cancel);
		mResetTv = (TextView) findViewById(R.id.tv_filter_reset);
		mConfirmTv = (TextView) findViewById(R.id.tv_filter_confirm);

		mSearchEt = (EditText) findViewById(R.id.et_filter_search);

		mFilterInfoTv = (TextView) findViewById(R.id.tv_filter_info);

		mFilterSortTv = (TextView) findViewById(R.id.tv_filter_sort_type);

		mDaliyTv = (TextView) findViewById(R.id.tv_filter_info_daily);
		mBussinessTv = (TextView) findViewById(R.id.tv_filter_info_bussiness);
		mExamTv = (TextView) findViewById(R.id.tv_filter_info_exam);

		mMorningTv = (TextView) findViewById(R.id.tv_filter_info_morning);
		mNightTv = (TextView) findViewById(R.id.tv_filter_info_night);
		mWorkdayTv = (TextView) findViewById(R.id.tv_filter_info_workday);
		mWeekendTv = (TextView) findViewById(R.id.tv_filter_info_weekend);

		mNormalTeacherTv = (TextView) findViewById(R.id.tv_filter_info_teacher_normal);
		mHighLevelTeacherTv = (TextView) findViewById(R.id.tv_filter_info_teacher_imba);

		// 时间
		mHourTV = (TextView) findViewById(R.id.tv_filter_info_time_hour);

		mMinTv = (TextView) findViewById(R.id.tv_filter_info_time_min);

		mSuitableTv = (TextView) findViewById(R.id.tv_filter_sort_suitable);
		mTiesTv = (TextView) findViewById(R.id.tv_filter_sort_ties);
		mExpTv = (TextView) findViewById(R.id.tv_filter_sort_exp);
		mStoreTv = (TextView) findViewById(R.id.tv_filter_sort_store);
		mNearTimeTv = (TextView) findViewById(R.id.tv_filter_sort_neartime);

	}

	/**
	 * 响应点击事件
	 */
	@Override
	public void onClick(View v) {
		// Cancel closes the screen without touching the filter request, so earlier filter values
		// stay in place.
		switch (v.getId()) {
		case R.id.tv_filter_cancel:
			this.finish();
			break;
		case R.id.tv_filter_confirm:// 数据传回
			LogUtil.i(TAG, getTeachingCategoryFilters());
			LogUtil.i(TAG, getTeachingTimeFilters());
			LogUtil.i(TAG, getTeacherTypeFilters());

			// Each getter is called again here instead of reusing the logged values; they only
			// read backgrounds, so both calls return the same string.
			remoteDataManager.filterRequest
					.setTeachingCategoryFilters(getTeachingCategoryFilters());
			remoteDataManager.filterRequest
					.setTeachingTimeFilters(getTeachingTimeFilters());
			remoteDataManager.filterRequest
					.setTeacherTypeFilters(getTeacherTypeFilters());
			// The search term is sent as typed. An empty box gives an empty string.
			remoteDataManager.filterRequest.setDisplayOrder(mDisplayOrder);
			remoteDataManager.filterRequest.setSearchedTerm(mSearchEt.getText()
					.toString());
			// The time is sent only when an hour was picked. Hour text H and minute text M give
			// "H,M", and if no minute was picked the result is "H,".
			if(!mHourTV.getText().toString().equals(""))
			{
				remoteDataManager.filterRequest.setSearchedTime(new StringBuilder().append(mHourTV.getText().toString()).append(",").append(mMinTv.getText().toString()).toString());
			}
			else
			{
				remoteDataManager.filterRequest.setSearchedTime("");
			}
			// The fragment is reached through a static reference and may not exist; when it is
			// null the filters are still stored but no reload starts.
			if (ReservationFragment.instance != null) {
				ReservationFragment.instance.loadFilterList();
			}
			finish();
			break;
		case R.id.tv_filter_reset:// 恢复原来的默认值
			// Resetting starts a fresh copy of this screen and closes the current one, so every
			// background, the sort code and the text fields return to their layout defaults.
			Intent inten = new Intent();
			inten.setClass(FilterActivity.this, FilterActivity.class);
			startActivity(inten);
			this.finish();
			break;
		// Shows the filter panel, hides the sort panel and moves the tag background onto this tab;
		// the next case does the mirror image.
		case R.id.tv_filter_info:
			mFilterSortLly.setVisibility(View.GONE);
			mFilterInfoLly.setVisibility(View.VISIBLE);
			mFilterSortTv.setBackgroundDrawable(null);
			mFilterInfoTv.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_tag_big_empty));

			break;
		case R.id.tv_filter_sort_type:
			mFilterInfoLly.setVisibility(View.GONE);
			mFilterSortLly.setVisibility(View.VISIBLE);
			mFilterInfoTv.setBackgroundDrawable(null);
			mFilterSortTv.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_tag_big_empty));
			break;
		// Each filter option toggles its own background, so options in one group can be selected
		// together, as with morning and weekend at once.
		case R.id.tv_filter_info_daily:
			setBackground(mDaliyTv);
			break;
		case R.id.tv_filter_info_bussiness:
			setBackground(mBussinessTv);
			break;
		case R.id.tv_filter_info_exam:
			setBackground(mExamTv);
			break;
		case R.id.tv_filter_info_morning:
			setBackground(mMorningTv);
			break;
		case R.id.tv_filter_info_night:
			setBackground(mNightTv);
			break;
		case R.id.tv_filter_info_workday:
			setBackground(mWorkdayTv);
			break;
		case R.id.tv_filter_info_weekend:
			setBackground(mWeekendTv);
			break;
		case R.id.tv_filter_info_teacher_normal:
			setBackground(mNormalTeacherTv);
			break;
		case R.id.tv_filter_info_teacher_imba:
			setBackground(mHighLevelTeacherTv);
			break;
		// Hour and minute each open their own wheel dialog; the picked text is shown in the view
		// and read back on confirm.
		case R.id.tv_filter_info_time_hour:
			showHours();

			break;
		case R.id.tv_filter_info_time_min:
			showMin();
			break;
		// Each sort option clears the color of the old code before storing its own, so only one
		// option is highlighted at a time.
		case R.id.tv_filter_sort_suitable:
			clearSelect(mDisplayOrder);
			mDisplayOrder = 1;
			setSelect(mDisplayOrder);
			break;
		case R.id.tv_filter_sort_ties:
			clearSelect(mDisplayOrder);
			mDisplayOrder = 2;
			setSelect(mDisplayOrder);
			break;
		case R.id.tv_filter_sort_exp:
			clearSelect(mDisplayOrder);
			mDisplayOrder = 3;
			setSelect(mDisplayOrder);
			break;
		case R.id.tv_filter_sort_store:
			clearSelect(mDisplayOrder);
			mDisplayOrder = 4;
			setSelect(mDisplayOrder);
			break;
		case R.id.tv_filter_sort_neartime:
			clearSelect(mDisplayOrder);
			mDisplayOrder = 5;
			setSelect(mDisplayOrder);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a wheel from the minute string array and writes the selected entry's text into the
	 * minute view when the dialog is confirmed.
	 */
	private void showMin() {
		String[] Text = getResources().getStringArray(R.array.min_text_array);

		final View view = oneWheelView(Text);
		// The positive button is set after construction because its listener must refer to the
		// dialog variable in order to dismiss it.
		final RegionChooseDialog dialog = new RegionChooseDialog(FilterActivity.this)
				.builder()
				.setView(view)
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
		dialog.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wheel position indexes the list built by oneWheelView; both come from the
				// same call, so the index is within range.
				mMinTv.setText(mOneWheelList.get(mWvOneList.getCurrentItem())
						.getText());
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Same flow as showMin, using the hours string array and the hour view.
	 */
	private void showHours() {
		String[] Text = getResources().getStringArray(R.array.hours_text_array);

		final View view = oneWheelView(Text);
		final RegionChooseDialog dialog = new RegionChooseDialog(FilterActivity.this)
				.builder()
				.setView(view)
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
		dialog.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHourTV.setText(mOneWheelList.get(mWvOneList.getCurrentItem())
						.getText());
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 生成单列滚轮视图
	 */
	protected View oneWheelView(String[] Text) {
		// Wraps each string in a list model, attaches an adapter over that list and starts the
		// wheel at the first item. Both results are stored in fields for the dialog's confirm
		// listener.
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.layout_wheel_jobs, null);
		mWvOneList = (WheelView) contentView.findViewById(R.id.wheel_one_list);
		mOneWheelList = new ArrayList<RegisterPopupWindowListModel>();
		for (int i = 0; i < Text.length; i++) {
			RegisterPopupWindowListModel listModel = new RegisterPopupWindowListModel();
			listModel.setText(Text[i]);
			mOneWheelList.add(listModel);
		}
		mWvOneList
				.setViewAdapter(new oneWheelAdapter(this, mOneWheelList));
		mWvOneList.setCurrentItem(0);

		return contentView;
	}

	/**
	 * 单列滚轮的适配器
	 */
	protected class oneWheelAdapter extends AbstractWheelTextAdapter {
		/**
		 * Holds the list it was given rather than a copy, so the item count and texts follow that
		 * list.
		 */
		private List<RegisterPopupWindowListModel> mList;

		protected oneWheelAdapter(Context context,
				List<RegisterPopupWindowListModel> list) {
			// Rows are inflated from the country row layout, and the row text is written into the
			// view with the id set below.
			super(context, R.layout.wheelcity_country_layout, 0);
			setItemTextResource(R.id.wheelcity_country_name);
			mList = list;
		}

		/**
		 * Adds nothing to the parent's row handling.
		 */
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			// Sets how many rows the wheel can scroll through; an empty string array gives a wheel
			// with no rows.
			return mList.size();
		}

		@Override
		protected String getItemText(int index) {
			return mList.get(index).getText();
		}
	}

	// 设置排序方式被选中时的颜色
	private void setSelect(int mDisplayOrder2) {
		// Turns the option for the given sort code to the highlight color. Codes outside 1 to 5
		// change nothing.
		switch (mDisplayOrder2) {
		case 1:
			mSuitableTv.setTextColor(Color.rgb(244, 196, 99));
			break;
		case 2:
			mTiesTv.setTextColor(Color.rgb(244, 196, 99));
			break;
		case 3:
			mExpTv.setTextColor(Color.rgb(244, 196, 99));
			break;
		case 4:
			mStoreTv.setTextColor(Color.rgb(244, 196, 99));
			break;
		case 5:
			mNearTimeTv.setTextColor(Color.rgb(244, 196, 99));
			break;
		default:
			break;
		}
	}

	/**
	 * Turns the option for the given code back to white, undoing setSelect for that same code.
	 */
	private void clearSelect(int mDisplayOrder2) {
		switch (mDisplayOrder2) {
		case 1:
			mSuitableTv.setTextColor(Color.rgb(255, 255, 255));
			break;
		case 2:
			mTiesTv.setTextColor(Color.rgb(255, 255, 255));
			break;
		case 3:
			mExpTv.setTextColor(Color.rgb(255, 255, 255));
			break;
		case 4:
			mStoreTv.setTextColor(Color.rgb(255, 255, 255));
			break;
		case 5:
			mNearTimeTv.setTextColor(Color.rgb(255, 255, 255));
			break;
		default:
			break;
		}
	}

	/**
	 * 设置按钮的背景
	 */
	private void setBackground(View v) {
		// Toggle: any background, including one from the layout, is removed, and a view without
		// one gets the selected background.
		if (v.getBackground() != null) {
			v.setBackgroundDrawable(null);
		} else if (v.getBackground() == null) {
			v.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.text_bg_null));
		}
	}

	/**
	 * 获取具体分类的数据
	 */
	private String getTeachingCategoryFilters() {
		// Each selected option appends a comma and its code, and the leading comma is cut off at
		// the end. Codes are appended in view order, not sorted, so business and daily give ",2,1"
		// and then "2,1".
		StringBuffer s = new StringBuffer();

		if (mDaliyTv.getBackground() != null) {
			s.append(",2");
		}
		if (mBussinessTv.getBackground() != null) {
			s.append(",1");
		}
		if (mExamTv.getBackground() != null) {
			s.append(",3");
		}
		// With nothing selected the buffer is empty and an empty string is returned instead of
		// calling substring.
		if (!s.toString().equals("")) {
			return s.toString().substring(1);
		}
		return "";
	}

	/**
	 * 获取时间段数据
	 */
	private String getTeachingTimeFilters() {
		// Morning 1, night 2, workday 3 and weekend 4. Picking night and weekend builds ",2,4" and
		// returns "2,4".
		StringBuffer s = new StringBuffer();

		if (mMorningTv.getBackground() != null) {
			s.append(",1");
		}
		if (mNightTv.getBackground() != null) {
			s.append(",2");
		}
		if (mWorkdayTv.getBackground() != null) {
			s.append(",3");
		}
		if (mWeekendTv.getBackground() != null) {
			s.append(",4");
		}
		if (!s.toString().equals("")) {
			return s.toString().substring(1);
		}
		return "";
	}

	/**
	 * 获取老师数据
	 */
	private String getTeacherTypeFilters() {
		// Normal teacher is 1 and high-level teacher is 2. Both together return "1,2", and neither
		// returns an empty string.
		StringBuffer s = new StringBuffer();

		if (mNormalTeacherTv.getBackground() != null) {
			s.append(",1");
		}
		if (mHighLevelTeacherTv.getBackground() != null) {
			s.append(",2");
		}
		if (!s.toString().equals("")) {
			return s.toString().substring(1);
		}
		return "";
	}

}
