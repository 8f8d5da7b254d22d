/*
 * Binds teacher search results to list rows showing a head image, full name, teacher level,
 * liked-class percentage and favorite count. The list is never null, because the constructor
 * substitutes an empty list and updateData skips null. getView reuses rows through a ViewHolder
 * tag. Any exception while binding a row is printed, and the view is returned as it stands.
 */
package com.synolix.student.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synolix.student.R;
import com.synolix.student.net.response.FilterOneResult;
import com.synolix.student.util.ImageLoaderUtil;

import java.net.URLDecoder;
import java.util.ArrayList;

public class ClassAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<FilterOneResult> mfilterList;


	public ClassAdapter(Context context,ArrayList<FilterOneResult> list) {
		this.mContext = context;
		if(list != null){
		this.mfilterList = list;
		}else{
			this.mfilterList =new ArrayList<FilterOneResult>();
		}
	}
	public void updateData(ArrayList<FilterOneResult> list){
		if(list != null){
			this.mfilterList = list;
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return mfilterList.size();
	}

	@Override
	public Object getItem(int position) {
		return mfilterList.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The position is used as the id.
		return id;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// getTeacherType is used as an index into this array, so only 0 and 1 have a label; any
		// other value throws, and the catch leaves the rest of that row unbound.
		String[] teacherType={"普通教师","高阶教师"};
			try {
				FilterOneResult filterOneResult = mfilterList.get(position);
				ViewHolder holder;
					//提高listview加载效率  复用对象
			     if (view == null) {
				    holder = new ViewHolder();
				    // 取得rowView的时候，额外对holde的一些属性进行初始化
				    view = View.inflate(mContext, R.layout.reservation_search_list, null);
					holder.mHeaderIv = (ImageView) view
							.findViewById(R.id.iv_head_image);
					holder.mNameTv = (TextView) view
							.findViewById(R.id.tv_teacher_name);
					holder.mTypeTv = (TextView) view
							.findViewById(R.id.tv_teacher_type);
					holder.mTieIv = (ImageView) view
							.findViewById(R.id.iv_tie);
					holder.mTieTv = (TextView) view
							.findViewById(R.id.tv_tie_account);
					holder.mLikeIv = (ImageView) view
							.findViewById(R.id.iv_like);
					holder.mLikeTv = (TextView) view
							.findViewById(R.id.tv_like_account);

					view.setTag(holder);
					} else{
						// 取得holder
						holder = (ViewHolder) view.getTag();
					}

					// The tag records which url the image view belongs to, for the check before
					// loading.
					holder.mHeaderIv.setTag(filterOneResult.getHeadImgUrl());
					// Shows the last name first, with a space before the first name.
					holder.mNameTv.setText(filterOneResult.getLastName()+" "+filterOneResult.getFirstName());
					holder.mTypeTv.setText(teacherType[filterOneResult.getTeacherType()]);
					
					int totalClass = filterOneResult.getTotalClass();
					// Liked classes as a whole percent, truncated by int division: 3 of 4 gives
					// 300/4 = 75%, and 2 of 3 gives 66%. A total of 0 shows 0% instead of dividing
					// by zero.
					holder.mTieTv.setText((totalClass == 0 ? 0 : (filterOneResult.getTotalLikedClass()*100)/totalClass)+"%");
					holder.mLikeTv.setText(filterOneResult.getTotalFavorited() + "");

					String imageUrl = filterOneResult.getHeadImgUrl();
					// load the head image only while the view is still bound to this url
					if (holder.mHeaderIv.getTag() != null && holder.mHeaderIv.getTag().equals(imageUrl)) {
						// The url is decoded as UTF-8 before loading. A null url never reaches
						// this line because the tag check fails. A decoding error goes to the
						// catch below.
						ImageLoaderUtil.displayNetworkImage(mContext, URLDecoder.decode(imageUrl, "UTF-8"), holder.mHeaderIv);
					}
			} catch (Exception e) {
				e.printStackTrace();
			}

		return view;
	}
	class ViewHolder {
		public ImageView mHeaderIv;
		public TextView mNameTv;
		public TextView mTypeTv;
		public ImageView mTieIv;
		public TextView mTieTv;
		public ImageView mLikeIv;
		public TextView mLikeTv;
	}
}
