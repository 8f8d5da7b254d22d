/*
 * Binds teacher search results to list rows: name, level label, a liked-class percentage,
 * favourite count and head picture. A null list given to the constructor becomes an empty one, so
 * getCount never sees null. updateData replaces the list and redraws only when given a non-null
 * list. Each row reads its teacher straight from the list by position.
 */
package com.synolix.student.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synolix.student.R;
import com.synolix.student.net.response.FilterOneResult;
import com.synolix.student.util.ImageLoaderUtil;
import com.synolix.student.view.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * @described   点击"预约"搜索老师界面适配器
 * @fileName    ReservationAdapter.java
 */
public class ReservationAdapter extends BaseAdapter {
	/**
	 * Shared by every getView call and reset for each row being bound.
	 */
	public ViewHolder holder = null;
	/** 环境上下文 */
	private Context mContext;
	/** 数据 */
	private ArrayList<FilterOneResult> mfilterList;

	/**
	 * 构造函数执行类
	 * @param context Activity
	 * @param list ArrayList<FilterOneResult>
	 */
	public ReservationAdapter(Context context, ArrayList<FilterOneResult> list) {
		mContext = context;
		if (list != null) {
			// The caller's list is kept as is, not copied.
			mfilterList = list;	
		} else {
			mfilterList = new ArrayList<FilterOneResult>();
		}
	}
	
	/** 数据处理 */
	public void updateData(ArrayList<FilterOneResult> list) {
		// Null is ignored, so the list field is never null.
		if (list != null) {
			mfilterList = list;
			notifyDataSetChanged();
		} 
	}
	
	@Override
	public int getCount() {
		return mfilterList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the FilterOneResult at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
        // Indexed by getTeacherType, so only 0 and 1 are valid; other values throw.
        String[]teacherType = { "普通教师", "高阶教师"};
		holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.reservation_search_list, null);
			holder.mHeaderIv = (CircleImageView) view.findViewById(R.id.iv_head_image);				// 老师头像
			holder.mNameTv = (TextView) view.findViewById(R.id.tv_teacher_name);					// 老师名字
			holder.mTypeTv = (TextView) view.findViewById(R.id.tv_teacher_type);					// 老师类型
			holder.mTieIv = (ImageView) view.findViewById(R.id.iv_tie);								// 领带标志
			holder.mTieTv = (TextView) view.findViewById(R.id.tv_tie_account);						// 领带率
			holder.mLikeIv = (ImageView) view.findViewById(R.id.iv_like);							// praise图标
			holder.mLikeTv = (TextView) view.findViewById(R.id.tv_like_account);				// 点赞数目
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		/** 老师名字 */
		holder.mNameTv.setText(mfilterList.get(position).getFirstName() + " " + 
				mfilterList.get(position).getLastName() );
		/** 老师类型 */
		holder.mTypeTv.setText(teacherType[mfilterList.get(position).getTeacherType()]);
		/** 领带 */
		if (mfilterList.get(position).getTotalClass() != 0) {
			// Integer math, multiplying before dividing: 7 liked of 9 classes gives 700 / 9 = 77,
			// shown as "77%". Zero classes skip the division and show "0%".
			holder.mTieTv.setText((mfilterList.get(position).getTotalLikedClass() * 100 / 
					mfilterList.get(position).getTotalClass()) + "%");
		} else if (mfilterList.get(position).getTotalClass() == 0) {
			holder.mTieTv.setText("0%");
		}
		/** 点赞数 */
		holder.mLikeTv.setText(mfilterList.get(position).getTotalFavorited() + "");
		/** 老师头像 */
		try {
			ImageLoaderUtil.displayNetworkImage(mContext, 
					URLDecoder.decode(mfilterList.get(position).getHeadImgUrl() == null ? "drawable://" + R.drawable.default_img :mfilterList.get(position).getHeadImgUrl(), "UTF-8"),
					holder.mHeaderIv);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return view;
	}
	
	/**
	 * 内部类事件绑定
	 */
	class ViewHolder{
		public TextView mNameTv,mTypeTv,mTieTv,mLikeTv;
		public CircleImageView mHeaderIv;
		public ImageView mTieIv,mLikeIv;
	}

}
