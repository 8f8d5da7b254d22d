/*
 * Payment screen: it shows the amount received in the intent and, when one of three buttons is
 * tapped, hands that amount with a channel keyword to BillingService.pay. The boolean it returns
 * picks which message Tools.showInfo shows, and the screen stays open either way.
 */
package com.synolix.student.acitivities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synolix.student.R;
import com.synolix.student.util.Tools;

import billing.BillingService;

/**
 * Shows the amount picked in PaymentSecondActivity (string extra "acount") and pays it through
 * Alipay, WeChat Pay or a bank card. No points are added here.
 */
public class PaymentThirdActivity extends BaseActivity implements View.OnClickListener {

	private TextView mTvMoney;
	private Button mBtnAlipay, mBtnWeixin, mBtnCard;
	/**
	 * Amount as text, used unchanged both in the label and in the billing call.
	 */
	private String acount = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_third);

		acount = getIntent().getStringExtra("acount");
		initView();
		setListener();
	}

	private void initView() {
		mTvMoney = (TextView) findViewById(R.id.payment_third_money);
		mBtnAlipay = (Button) findViewById(R.id.btn_payment_third_alipay);
		mBtnWeixin = (Button) findViewById(R.id.btn_payment_third_weixin);
		mBtnCard = (Button) findViewById(R.id.btn_payment_third_card);

		setTitle("付款管理");
		mTvMoney.setText(acount + "元");
	}

	private void setListener() {
		mBtnAlipay.setOnClickListener(this);
		mBtnWeixin.setOnClickListener(this);
		mBtnCard.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_payment_third_alipay:
			pay("alipay");
			break;
		case R.id.btn_payment_third_weixin:
			pay("weixin");
			break;
		case R.id.btn_payment_third_card:
			pay("card");
			break;
		default:
			break;
		}
	}

	/**
	 * channel is one of the keywords onClick passes: "alipay", "weixin" or "card".
	 */
	private void pay(String channel) {
		// Only the true/false result is used; the screen neither closes nor moves on after a
		// payment.
		if (BillingService.pay(channel, acount)) {
			Tools.showInfo(this, "支付成功");
		} else {
			Tools.showInfo(this, "支付未成功，积分未增加");
		}
	}
}
