/*
 * Wraps a Dialog that holds a caller-supplied view above cancel and confirm buttons. builder
 * inflates the layout and creates the Dialog, so it must run before setView, the button setters,
 * show or dismiss, because the fields they use are null until then.
 */
package com.synolix.student.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.synolix.student.R;

/**
 * 选择对话框：中间放调用者给的视图（如滚轮），下面是取消、确定两个按钮。按下按钮先执行调用者的监听，再关闭对话框。
 * 用法：new RegionChooseDialog(activity).builder().setView(v).setNegativeButton(...).setPositiveButton(...).show()
 */
public class RegionChooseDialog {

	private Context context;
	private Dialog dialog;
	private LinearLayout mDialogGroup;
	private Button mNegBtn;
	private Button mPosBtn;

	public RegionChooseDialog(Context context) {
		this.context = context;
	}

	public RegionChooseDialog builder() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_region_choose, null);
		mDialogGroup = (LinearLayout) view.findViewById(R.id.ll_dialog_group);
		mNegBtn = (Button) view.findViewById(R.id.btn_neg);
		mPosBtn = (Button) view.findViewById(R.id.btn_pos);

		dialog = new Dialog(context, R.style.my_dialog_theme);
		dialog.setContentView(view);
		return this;
	}

	public RegionChooseDialog setView(View view) {
		// Replaces any view set earlier, so only one content view is shown.
		mDialogGroup.removeAllViews();
		mDialogGroup.addView(view);
		return this;
	}

	public RegionChooseDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		mNegBtn.setText(text);
		mNegBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs first, so it can read the content view's state before the
				// dialog closes; it must not be null.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public RegionChooseDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		mPosBtn.setText(text);
		mPosBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same order as the negative button: the caller's listener first, then dismiss.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
