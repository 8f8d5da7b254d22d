/*
 * The left-menu layout is added as one more child of the activity's content frame and stays hidden
 * until showMenu is called. A single click listener serves the menu's root view and its five rows.
 * Every click hides the menu first, and a click on a row then starts the activity that belongs to
 * it. The constructor looks up android.R.id.content and adds the menu to it, so the activity's own
 * layout must already be set.
 */
package com.synolix.student.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synolix.student.R;
import com.synolix.student.acitivities.AboutActivity;
import com.synolix.student.acitivities.MyInfoFirstActivity;
import com.synolix.student.acitivities.NotificationActivity;
import com.synolix.student.acitivities.PaymentActivity;
import com.synolix.student.acitivities.SheduleActivity;

/**
 * 首页的侧边菜单：leftmenu 布局盖在界面内容上面，平时隐藏，showMenu 时显示。
 * 点菜单项打开对应界面并收起菜单，点菜单外的阴影处也收起。须在 setContentView 之后创建。
 */
public class Menu implements View.OnClickListener {

	private Activity mActivity;
	private View mMenuView;
	/**
	 * 学生姓名
	 */
	public TextView mName;

	public Menu(Activity activity) {
		mActivity = activity;
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// Passing the parent with attachToRoot false gives the inflated layout its parent's layout
		// params. The view is attached by hand further down, after it has been hidden.
		mMenuView = LayoutInflater.from(activity).inflate(R.layout.leftmenu,
				content, false);
		mName = (TextView) mMenuView.findViewById(R.id.slide_username_tv);

		// The listener on the root view catches taps that fall outside the rows. Such a tap only
		// closes the menu, because no case in onClick matches the root's id.
		mMenuView.setOnClickListener(this);
		mMenuView.findViewById(R.id.my_menu_info_rl).setOnClickListener(this);
		mMenuView.findViewById(R.id.my_menu_payment_rl).setOnClickListener(this);
		mMenuView.findViewById(R.id.my_menu_shedule_rl).setOnClickListener(this);
		mMenuView.findViewById(R.id.my_menu_notification_rl).setOnClickListener(this);
		mMenuView.findViewById(R.id.my_menu_about_rl).setOnClickListener(this);

		// The menu is hidden before it is added, so it never shows before showMenu is called.
		mMenuView.setVisibility(View.GONE);
		content.addView(mMenuView);
	}

	public void showMenu() {
		mMenuView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		mMenuView.setVisibility(View.GONE);
		Class<?> cls = null;
		switch (v.getId()) {
		case R.id.my_menu_info_rl:
			cls = MyInfoFirstActivity.class;
			break;
		case R.id.my_menu_payment_rl:
			cls = PaymentActivity.class;
			break;
		case R.id.my_menu_shedule_rl:
			cls = SheduleActivity.class;
			break;
		case R.id.my_menu_notification_rl:
			cls = NotificationActivity.class;
			break;
		case R.id.my_menu_about_rl:
			cls = AboutActivity.class;
			break;
		default:
			break;
		}
		// cls stays null for any id not listed in the switch, such as the root view's, so no
		// activity starts for that click.
		if (cls != null) {
			mActivity.startActivity(new Intent(mActivity, cls));
		}
	}
}
