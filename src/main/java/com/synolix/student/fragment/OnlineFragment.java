/*
 * Shows a quick-match screen: when the view is created, and on each tap of the refresh icon, it
 * asks the shared remote data manager for a quick match. It parses the JSON reply with Gson into a
 * QuickMatchResult, then on the UI thread installs a fresh BannerAdapter on the ViewPager and
 * shows the online teacher count. Each pager page is built from one of the result's mapped
 * teachers, and tapping a page opens that teacher's profile. The reply handler and the adapter
 * share the quickMatchResult field, so pages always reflect the latest parsed reply. A progress
 * dialog is shown before each request and closed on both success and error.
 */
package com.synolix.student.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synolix.student.R;
import com.synolix.student.acitivities.OnlineTeacherProfileActivity;
import com.synolix.student.common.CircleView;
import com.synolix.student.listener.FromServerListener;
import com.synolix.student.net.response.QuickMatchResult;
import com.synolix.student.util.ImageLoaderUtil;
import com.synolix.student.util.LogUtil;
import com.synolix.student.util.NetworkUtil;
import com.synolix.student.util.Tools;
import com.umeng.update.UmengUpdateAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

	private static final String TAG = "OnlineFragment";

	private List<View> views = new ArrayList<View>();

	private View view1;
	private View view2;
	private View view3;

	private CircleView circleView;

	private ImageView mRefreshIv;

	/**
	 * Indexed by a teacher's teacherType value, so only types 0 and 1 have a label.
	 */
	private String[] mTeacherTypeStr = { "普通老师", "高阶老师" };

	private TextView mOnlineTeachersTv;

	private LayoutInflater mInflater;

	/**
	 * Set by each successful reply; BannerAdapter reads it for its page count and page content, so
	 * it must be non-null before an adapter is attached.
	 */
	private QuickMatchResult quickMatchResult;
	private BannerAdapter mBannerAdapter;

	LinearLayout layout;

	private ViewPager viewPager; // viewpager对象

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		View view = inflater.inflate(R.layout.fragment_teacher_online, null);

		loadQuickMatchResult();

		circleView = (CircleView) view.findViewById(R.id.circleView1);

		viewPager = (ViewPager) view.findViewById(R.id.bannerViewPager);
		mOnlineTeachersTv = (TextView) view
				.findViewById(R.id.tv_online_account);
		mRefreshIv = (ImageView) view.findViewById(R.id.iv_refresh);
		mRefreshIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadQuickMatchResult();
				
			}
		});

		// Lets the Umeng update check run on any network, not only Wi-Fi, and then starts that
		// check for the hosting activity.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(getActivity());

		return view;
	}

	private void loadQuickMatchResult() {
		// Replaces the manager's single quickMatchListener, so only the handler from the latest
		// call receives the next quick-match reply.
		remoteDataManager.quickMatchListener = new FromServerListener() {

			@Override
			public void onSuccess(final String message) {

				try {
					// The reply is parsed as a JSONObject first, so malformed JSON fails as a
					// JSONException before Gson maps it onto QuickMatchResult.
					JSONObject json = new JSONObject(message);
					Gson gson = new Gson();
					quickMatchResult = gson.fromJson(json.toString(),
							QuickMatchResult.class);
					LogUtil.i(TAG, message + "quicklist");
					LogUtil.i(TAG, quickMatchResult.getNumberofOnlineTeachers()
							+ "");
					loadViewsInViewpager();

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					// Parse failures go to onError and return early, so the success block below
					// never runs without a parsed result.
					onError("JsonSyntaxException", e.getMessage());
					return;
				} catch (JSONException e) {
					LogUtil.i(TAG, "json to entity error");
					e.printStackTrace();
					onError("JSONException", e.getMessage());
					return;
				}

				((Activity) mContext).runOnUiThread(new Runnable() {
					public void run() {
						// 关闭加载动画
						Tools.closeProgressDialog();
						// A new adapter is built on each reply instead of notifying the old one,
						// so the pager rebuilds every page from the latest quickMatchResult.
						mBannerAdapter = new BannerAdapter();
						viewPager.setAdapter(mBannerAdapter);
						viewPager.setOnPageChangeListener(OnlineFragment.this);
						mOnlineTeachersTv.setText("在线教师数："
								+ quickMatchResult.getNumberofOnlineTeachers());

					}
				});
			}

			@Override
			public void onError(final String errorCode, final String errorMessage) {
				((Activity) mContext).runOnUiThread(new Runnable() {
					public void run() {
						Tools.closeProgressDialog();
						Tools.showInfo(mContext, errorMessage);
					}
				});
			}

		};

		NetworkUtil.checkNetworkState(mContext);
		Tools.showProgressDialog(mContext, "加载中……", false);
		// Sent only after the listener above is in place, so a handler is ready when the reply
		// comes back.
		remoteDataManager.getQuickMatch();
	}

	protected void loadViewsInViewpager() {

	}

	/**
	 * Makes one page per mapped teacher; each page is a freshly inflated quick_match_item view
	 * that is added to the container and returned as its own key.
	 */
	class BannerAdapter extends PagerAdapter {
		// 获得size
		@Override
		public int getCount() {
			return quickMatchResult.getMappedTeachers().size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so an identity check is
			// enough to match a view to its key.
			return arg0 == arg1;
		}

		// 显示的效果 就想ListView的getView
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			View v = mInflater.inflate(R.layout.quick_match_item, null);
			TextView name = (TextView) v
					.findViewById(R.id.tv_name_teacher_profile);
			TextView type = (TextView) v
					.findViewById(R.id.tv_type_teacher_profile);
			TextView exp = (TextView) v
					.findViewById(R.id.tv_exp_teacher_profile);
			TextView tie = (TextView) v
					.findViewById(R.id.tv_ties_value_teacher_profile);
			TextView like = (TextView) v
					.findViewById(R.id.tv_like_value_teacher_profile);
			ImageView image = (ImageView) v
					.findViewById(R.id.iv_head_teacher_profile);
			name.setText(quickMatchResult.getMappedTeachers().get(position)
					.getLastName()
					+ " "
					+ quickMatchResult.getMappedTeachers().get(position)
							.getFirstName());
			// getTeacherType() is used directly as an index into mTeacherTypeStr, so it must be 0
			// or 1.
			type.setText(mTeacherTypeStr[quickMatchResult.getMappedTeachers()
					.get(position).getTeacherType()]);
			exp.setText(quickMatchResult.getMappedTeachers().get(position)
					.getTotalExperienceInYears()
					+ "年教学经验");
			// The liked-class percentage is set only when totalClass is non-zero, which avoids
			// dividing by zero. Integer division rounds down: 7 liked out of 9 classes gives 700 /
			// 9 = 77.
			if (quickMatchResult.getMappedTeachers().get(position)
					.getTotalClass() != 0)
				tie.setText(quickMatchResult
						.getMappedTeachers()
						.get(position)
						.getTotalLikedClass()
						* 100
						/ quickMatchResult.getMappedTeachers()
								.get(position).getTotalClass() + "");
			like.setText(quickMatchResult.getMappedTeachers().get(position)
					.getTotalFavorited()
					+ "");

			try {
				// The head image URL is URL-decoded as UTF-8 before loading, so escapes such as
				// %20 become plain characters; a null URL skips loading entirely.
				if (quickMatchResult.getMappedTeachers().get(position)
						.getHeadImgUrl() != null) {
					ImageLoaderUtil.displayNetworkImage(mContext, URLDecoder
							.decode(quickMatchResult.getMappedTeachers()
									.get(position).getHeadImgUrl(), "UTF-8"),
							image);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			container.addView(v);
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(OnlineFragment.this.mContext,
							OnlineTeacherProfileActivity.class);
					// The whole teacher object is passed as the teacher_profile extra, so its type
					// must be Serializable or Parcelable for putExtra to accept it.
					intent.putExtra("teacher_profile", quickMatchResult.getMappedTeachers().get(position));
					startActivity(intent);
				}
			});
			return v;

		}

		public void destroyItem(ViewGroup container, int position, Object object)// 销毁一个滑动界面
		{
			container.removeView((View) object);
		}

		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every current page as removed whenever the data
			// set is reported as changed, so pages are recreated rather than reused.
			return POSITION_NONE;

		}

	}

	/**
	 * The three page-change callbacks are registered on each reply but do nothing.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

}
