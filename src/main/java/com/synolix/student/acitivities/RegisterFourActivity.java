/*
 * Registration screen where the student picks a proficiency level from four buttons, then forwards
 * that level with the details received from the previous screen to RegisterFiveActivity and
 * finishes. Each level tap runs clearAllBg and then highlights one button, so one button shows as
 * selected. It also holds register() and qcloudRegister(), which chain two registration requests
 * in the same way as RegisterFiveActivity: the first's success callback fills
 * qcloudRegisterRequest and starts the second, whose callbacks open RegisterSuccessActivity.
 */
package com.synolix.student.acitivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synolix.student.R;
import com.synolix.student.listener.FromServerListener;
import com.synolix.student.net.response.QcloudRegAndLogResult;
import com.synolix.student.net.response.RegisterResult;
import com.synolix.student.requestentity.QcloudRegAndLogRequest;
import com.synolix.student.requestentity.RegisterRequest;
import com.synolix.student.util.LogUtil;
import com.synolix.student.util.NetworkUtil;
import com.synolix.student.util.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFourActivity extends BaseActivity implements
        View.OnClickListener {
    
    private static final String TAG = "RegisterFourActivity";
    private QcloudRegAndLogRequest qcloudRegisterRequest = new QcloudRegAndLogRequest();
    private String mEmail;
    private String mPassword;
    private String mConfirmPassword;
    private String mPhone;
    private String mName;
    private int mAge;
    /**
     * Stays 0 unless a level button is tapped, so pressing next straight away forwards level 0.
     */
    private int mProficiencyLevel =0;
    private String mLearningTargets;
    private Button mLevel0Btn;
    private Button mLevel1Btn;
    private Button mLevel2Btn;
    private Button mLevel3Btn;
    private Button mSelectedBtn;
    private TextView mNextTv;
    private StringBuffer mString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_four);
        Intent intent = getIntent();
        mEmail = intent.getStringExtra("email");
        mPassword = intent.getStringExtra("password");
        // The single password extra doubles as the confirmation that RegisterRequest expects.
        mConfirmPassword = mPassword;
        mPhone = intent.getStringExtra("phone");
        mName = intent.getStringExtra("name");
        mAge = intent.getIntExtra("age", 0);
        mLearningTargets = intent.getStringExtra("learningTargets");

        // No proficiencyLevel extra is read here; the level starts from the field default.
        initView();
    }

    private void initView() {
        mLevel0Btn = (Button)findViewById(R.id.btn_level_0);
        mSelectedBtn = mLevel0Btn;
        mLevel1Btn = (Button)findViewById(R.id.btn_level_1);
        mLevel2Btn = (Button)findViewById(R.id.btn_level_2);
        mLevel3Btn = (Button)findViewById(R.id.btn_level_3);
        mNextTv = (TextView)findViewById(R.id.tv_my_edit);
        mLevel0Btn.setOnClickListener(this);
        mLevel1Btn.setOnClickListener(this);
        mLevel2Btn.setOnClickListener(this);
        mLevel3Btn.setOnClickListener(this);
        mNextTv.setOnClickListener(this);
        setTitle("个人信息");
        mNextTv.setVisibility(View.VISIBLE);
        // The same tv_my_edit view serves as the next action, routed by onClick to
        // RegisterFiveActivity.
        mNextTv.setText("下一步");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_edit:
                // Forwards every value read in onCreate plus the chosen level under the keys
                // RegisterFiveActivity reads; the confirm password is not sent, because the next
                // screen rebuilds it from password.
                Intent intent = new Intent();
                intent.setClass(RegisterFourActivity.this,
                        RegisterFiveActivity.class);
                intent.putExtra("email", mEmail);
                intent.putExtra("password", mPassword);
                intent.putExtra("phone", mPhone);
                intent.putExtra("name", mName);
                intent.putExtra("age", mAge);
                intent.putExtra("learningTargets", mLearningTargets);
                intent.putExtra("proficiencyLevel", mProficiencyLevel);
                startActivity(intent);
                // Finishing means back from the next screen skips this one.
                this.finish();
                break;

            case R.id.btn_level_0:
                // Example: tapping btn_level_3 clears all four backgrounds, highlights mLevel3Btn
                // and sets the level to 3.
                clearAllBg();
                mLevel0Btn
                        .setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.button));
                mProficiencyLevel = 0;
                break;
            case R.id.btn_level_1:
                clearAllBg();
                mLevel1Btn
                        .setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.button));
                mProficiencyLevel = 1;
                break;
            case R.id.btn_level_2:
                clearAllBg();
                mLevel2Btn
                        .setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.button));
                mProficiencyLevel = 2;
                break;
            case R.id.btn_level_3:
                clearAllBg();
                mLevel3Btn
                        .setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.button));
                mProficiencyLevel = 3;

                break;
        }
    }

    /**
     * Sets the unselected background on all four level buttons.
     */
    private void clearAllBg() {
        mLevel0Btn.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.button_empty));
        mLevel1Btn.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.button_empty));
        mLevel2Btn.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.button_empty));
        mLevel3Btn.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.button_empty));
    }

    /**
     * Sends the first registration with the current field values after installing the reply
     * listener on remoteDataManager and showing a non-cancellable progress dialog.
     */
    private void register() {

        RegisterRequest registerRequest = new RegisterRequest(mEmail, mPassword,
                mConfirmPassword, mPhone, mName, mAge, mProficiencyLevel,
                mLearningTargets);

        remoteDataManager.registerListener = new FromServerListener() {
            // A new listener is created on each call, so this starts null.
            RegisterResult result;

            @Override
            public void onSuccess(String message) {
                try {
                    JSONObject json = new JSONObject(message);
                    Gson gson = new Gson();
                    result = gson.fromJson(json.toString(),
                            RegisterResult.class);
                    
                    // If parsing throws, the second registration never starts and the failure
                    // is shown instead of the success toast.
                    qcloudRegisterRequest.setStudentsid(result.getId());
                    qcloudRegisterRequest.setStudentsname(result.getName());
                    qcloudRegisterRequest.setStudentspwd(mPassword);
                    qcloudRegister();
                    
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // A parse failure reuses onError, which closes the dialog and shows the
                    // failure message on the UI thread.
                    onError(null, null);
                    return;
                } catch (JSONException e) {
                    LogUtil.i(TAG, "json to entity error");
                    e.printStackTrace();
                    onError(null, null);
                    return;
                }
                // Reached only when parsing succeeded and qcloudRegister() was called.
                runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        Tools.closeProgressDialog();
                        Tools.showInfo(RegisterFourActivity.this, "注册成功");
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        Tools.closeProgressDialog();
                        Tools.showInfo(RegisterFourActivity.this, "注册失败");
                    }
                });
            }
        };

        NetworkUtil.checkNetworkState(this);
        Tools.showProgressDialog(this, "正在注册……", false);
        remoteDataManager.register(registerRequest);
    }
    
    protected void qcloudRegister() {
        // Installs this listener, shows a progress dialog and sends qcloudRegisterRequest, which
        // register()'s success callback filled with the server id, name and local password.
        remoteDataManager.qcloudRegAndLogListener = new FromServerListener() {
            QcloudRegAndLogResult result;

            @Override
            public void onSuccess(String message) {
                try {
                    // On a parse failure result stays null and the UI step below reports failure;
                    // onError is not called.
                    JSONObject json = new JSONObject(message);
                    Gson gson = new Gson();
                    result = gson.fromJson(json.toString(),
                            QcloudRegAndLogResult.class);
                    
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    LogUtil.i(TAG, "json to entity error");
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        Tools.closeProgressDialog();
                        // A null result covers a reply that failed to parse. Only an exact
                        // "success" message is reported as success.
                        if (result != null && "success".equals(result.getMessage())) {
                            Tools.showInfo(RegisterFourActivity.this, "腾讯云注册成功");
                        } else {
                            Tools.showInfo(RegisterFourActivity.this, "腾讯云注册失败");
                        }
                        
                        // 跳转到注册成功界面
                        Intent intent = new Intent(RegisterFourActivity.this,
                                RegisterSuccessActivity.class);
                        // Both outcomes open RegisterSuccessActivity; this activity is not
                        // finished here, so it stays on the back stack.
                        startActivity(intent);
                    }
                });
                
            }
            
            @Override
            public void onError(String errorCode, String errorMessage) {
                runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        Tools.closeProgressDialog();
                        // A transport error also leads to the success screen, after the failure
                        // message.
                        Tools.showInfo(RegisterFourActivity.this, "腾讯云注册失败");
                        
                        // 跳转到注册成功界面
                        Intent intent = new Intent(RegisterFourActivity.this,
                                RegisterSuccessActivity.class);
                        startActivity(intent);
                        
                    }
                });
            }
        };
        
        NetworkUtil.checkNetworkState(this);
        Tools.showProgressDialog(this, "正在注册……", false);
        remoteDataManager.qcloudRegister(qcloudRegisterRequest);
    }
}
