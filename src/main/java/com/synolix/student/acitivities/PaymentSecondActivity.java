/*
 * Lets the student pick a top-up amount, either one of three preset tiles or a typed whole number.
 * The amount goes to PaymentThirdActivity as the "acount" string extra. onCreate binds the views
 * and registers this activity as the click handler for the tiles and the confirm button.
 */
package com.synolix.student.acitivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synolix.student.R;
import com.synolix.student.util.Tools;

public class PaymentSecondActivity extends BaseActivity implements
		OnClickListener {
	private static String TAG = "PaymentSecondActivity";
	private TextView title;
	private RadioButton mTabRadioBill, mTabRadioDespoit;
	private RelativeLayout mOneHundredRll,mFiveHundredRll,mTenHundredRll;
	private EditText mEdtAccountNum;
	private Button mBtnCommit;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_second);

		initView();
		setListener();
	}

	private void initView() {
		mOneHundredRll = (RelativeLayout) findViewById(R.id.rl_payment_second_one);
		mFiveHundredRll = (RelativeLayout) findViewById(R.id.rl_payment_second_five);
		mTenHundredRll = (RelativeLayout) findViewById(R.id.rl_payment_second_ten);
		title = (TextView) findViewById(R.id.tv_my_title);
		mBtnCommit = (Button)findViewById(R.id.btn_payment_second_confirm);
		// The title is written straight to the layout's title view.
		title.setText("付款管理");
		mEdtAccountNum =(EditText) findViewById(R.id.et_payment_second_num);
	}

	private void setListener() {
		mOneHundredRll.setOnClickListener(this);
		mFiveHundredRll.setOnClickListener(this);
		mTenHundredRll.setOnClickListener(this);
		mBtnCommit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_payment_second_confirm:
				Intent i = new Intent(this, PaymentThirdActivity.class);
				// A typed amount is rejected when it is empty or contains '.' or '-'. For example,
				// "12.5" and "-3" show the prompt, while "100" goes through. Nothing else about
				// the text is checked here.
				if(mEdtAccountNum.getText().toString().equalsIgnoreCase("")
					|| mEdtAccountNum.getText().toString().indexOf(".")!=-1
					|| mEdtAccountNum.getText().toString().indexOf("-")!=-1
						){
					Tools.showInfo(this, "请输入正整数的金额");
					return;
				}
				// The amount is passed as the text entered, not as a parsed number.
				i.putExtra("acount", mEdtAccountNum.getText().toString());
				startActivity(i);
				break;
			case R.id.rl_payment_second_one:
				// The preset tiles send the fixed strings "100", "500" and "1000" through the same
				// extra key as a typed amount.
				Intent intent = new Intent(this, PaymentThirdActivity.class);
				intent.putExtra("acount", "100");
				startActivity(intent);
				break;
			case R.id.rl_payment_second_five:
				Intent intents = new Intent(this, PaymentThirdActivity.class);
				intents.putExtra("acount", "500");
				startActivity(intents);
				break;
			case R.id.rl_payment_second_ten:
				Intent inten = new Intent(this, PaymentThirdActivity.class);
				inten.putExtra("acount", "1000");
				startActivity(inten);
				break;
		}
		
	}

}
