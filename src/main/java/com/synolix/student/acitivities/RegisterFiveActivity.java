/*
 * Final sign-up step: takes the details gathered by earlier screens from Intent extras, texts a
 * verification code to the phone through SMSSDK, and once the typed code is accepted registers the
 * student in two stages. SMSSDK results are wrapped in Messages by the EventHandler set up in
 * initView and delivered to handler. The same handler receives countdown ticks from a worker
 * thread that shares the field i with it. A completed EVENT_SUBMIT_VERIFICATION_CODE leads to
 * register(), whose success callback fills qcloudRegisterRequest and calls qcloudRegister(). That
 * second step's callbacks open RegisterSuccessActivity and finish this activity whether it
 * succeeded or not.
 */
package com.synolix.student.acitivities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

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

public class RegisterFiveActivity extends BaseActivity implements
        View.OnClickListener {
    
    private static final String TAG = "RegisterFourActivity";
    /**
     * Filled field by field inside register()'s success callback with the server id and name and
     * the local password, and only then sent by qcloudRegister(), so it is complete only after the
     * first registration reply has parsed.
     */
    private QcloudRegAndLogRequest qcloudRegisterRequest = new QcloudRegAndLogRequest();
    private String mEmail;
    private String mPassword;
    /**
     * Only one password arrives in the extras, so onCreate sets this to the same value;
     * RegisterRequest receives both.
     */
    private String mConfirmPassword;
    private String mPhone;
    private String mName;
    /**
     * 0 when the age extra is absent.
     */
    private int mAge;
    /**
     * Starts as the level chosen on the previous screen and is overwritten by this screen's level
     * buttons; whatever it holds when register() runs is what gets sent.
     */
    private int mProficiencyLevel;
    private String mLearningTargets;
    private Button mLevel0Btn;
    private Button mLevel1Btn;
    private Button mLevel2Btn;
    private Button mLevel3Btn;
    private Button mSelectedBtn;
    private TextView mNextTv;
    private StringBuffer mString;
    private EditText inputCodeEt;
    private TextView requestCodeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_five);
        Intent intent = getIntent();
        mEmail = intent.getStringExtra("email");
        mPassword = intent.getStringExtra("password");
        mConfirmPassword = mPassword;
        mPhone = intent.getStringExtra("phone");
        mName = intent.getStringExtra("name");
        mAge = intent.getIntExtra("age", 0);
        mLearningTargets = intent.getStringExtra("learningTargets");
        mProficiencyLevel = intent.getIntExtra("proficiencyLevel", 0);
        // initView must run before the code request below: it initialises SMSSDK and registers the
        // EventHandler, so the result of that request can reach handler.
        initView();
        // Requests an SMS code for the phone with country code 86; the outcome comes back later
        // through handler as EVENT_GET_VERIFICATION_CODE.
        SMSSDK.getVerificationCode("86", mPhone);
        // Blocks resend requests until the countdown thread posts -8, which makes the view
        // clickable again.
        requestCodeBtn.setClickable(false);
        // Counts down on a worker thread so the one-second sleeps do not block the UI; it only
        // posts messages, and every view change happens in handler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // i starts at 30 from its field initialiser, so the run posts a -9 tick a second
                // for about thirty seconds. -8 resets it to 30 for a later run.
                for (; i > 0; i--) {
                    handler.sendEmptyMessage(-9);
                    if (i <= 0) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Sent once the loop ends, whether by reaching zero or by the break; handler then
                // re-enables resend and restores i to 30.
                handler.sendEmptyMessage(-8);
            }
        }) .start();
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
        mNextTv.setText("确认");
        inputCodeEt = (EditText)findViewById(R.id.et_code);
        requestCodeBtn = (TextView)findViewById(R.id.once_again_tv);
        requestCodeBtn.setOnClickListener(this);
        
        // Initialised here, before the event handler is registered and before onCreate requests
        // the first code.
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY",
                "YOUR_SMSSDK_APP_SECRET");
        // Forwards each SMSSDK event as a Message whose what stays 0, so handler can tell it apart
        // from the -9 and -8 countdown messages; arg1 carries the event, arg2 the result code and
        // obj the payload.
        EventHandler eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
        
        // It stays registered until onDestroy removes all SMSSDK handlers.
        SMSSDK.registerEventHandler(eventHandler); // 注册短信回调   
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm sends the typed text as it is, even when empty; the verdict arrives later in
            // handler.
            case R.id.tv_my_edit:
                SMSSDK.submitVerificationCode("86", mPhone,
                        inputCodeEt.getText().toString());
                break;
            case R.id.once_again_tv:
                // Asks for another code for the same number; the result reaches handler as
                // EVENT_GET_VERIFICATION_CODE and shows the code-sent toast.
                SMSSDK.getVerificationCode("86", mPhone);
                break;
            
            case R.id.btn_level_0:
                // clearAllBg resets all four buttons first, so exactly one shows the selected
                // background after each tap; mProficiencyLevel follows the tapped button, e.g.
                // tapping btn_level_2 leaves it at 2.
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
     * Gives every level button the unselected background; each caller then highlights one.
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
     * Builds the request from the fields as they stand now, installs the reply listener on
     * remoteDataManager, shows a non-cancellable progress dialog and sends the first registration.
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
                    
                    // The server's id and name, plus the local password, make up the second
                    // registration. If parsing throws, qcloudRegister is not reached and the
                    // failure is shown instead of the success toast.
                    qcloudRegisterRequest.setStudentsid(result.getId());
                    qcloudRegisterRequest.setStudentsname(result.getName());
                    qcloudRegisterRequest.setStudentspwd(mPassword);
                    qcloudRegister();
                    
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // Malformed replies reuse the error path, which closes the dialog on the UI
                    // thread and shows the failure message.
                    onError(null, null);
                    return;
                } catch (JSONException e) {
                    LogUtil.i(TAG, "json to entity error");
                    e.printStackTrace();
                    onError(null, null);
                    return;
                }
                // Reached only when parsing succeeded and qcloudRegister() has already been
                // called.
                runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        Tools.closeProgressDialog();
                        Tools.showInfo(RegisterFiveActivity.this, "注册成功");
                    }
                });
            }
            
            @Override
            public void onError(String errorCode, String errorMessage) {
                runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        Tools.closeProgressDialog();
                        Tools.showInfo(RegisterFiveActivity.this, "注册失败");
                    }
                });
            }
        };
        
        NetworkUtil.checkNetworkState(this);
        Tools.showProgressDialog(this, "正在注册……", false);
        remoteDataManager.register(registerRequest);
    }
    
    /**
     * Second stage: sends qcloudRegisterRequest as filled by register()'s success callback. Both
     * callbacks end by opening RegisterSuccessActivity and finishing this activity, so the user
     * leaves this screen whether this stage succeeds, fails or returns an unparsable reply.
     */
    protected void qcloudRegister() {
        remoteDataManager.qcloudRegAndLogListener = new FromServerListener() {
            QcloudRegAndLogResult result;

            @Override
            public void onSuccess(String message) {
                try {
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
                // A parse failure leaves result null and reaches the UI step below rather than
                // onError.
                runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        Tools.closeProgressDialog();
                        // Needs a parsed result whose message equals "success" exactly; a null
                        // result or any other message, such as "fail", shows the failure text but
                        // still navigates.
                        if (result != null && "success".equals(result.getMessage())) {
                            Tools.showInfo(RegisterFiveActivity.this, "腾讯云注册成功");
                        } else {
                            Tools.showInfo(RegisterFiveActivity.this, "腾讯云注册失败");
                        }
                        
                        // 跳转到注册成功界面
                        Intent intent = new Intent(RegisterFiveActivity.this,
                                RegisterSuccessActivity.class);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so back from the
                        // success screen does not return to code entry.
                        RegisterFiveActivity.this.finish();
                    }
                });
                
            }
            
            @Override
            public void onError(String errorCode, String errorMessage) {
                runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        Tools.closeProgressDialog();
                        Tools.showInfo(RegisterFiveActivity.this, "腾讯云注册失败");
                        
                        // 跳转到注册成功界面
                        Intent intent = new Intent(RegisterFiveActivity.this,
                                RegisterSuccessActivity.class);
                        startActivity(intent);
                        
                        RegisterFiveActivity.this.finish();
                    }
                });
            }
        };
        
        NetworkUtil.checkNetworkState(this);
        Tools.showProgressDialog(this, "正在注册……", false);
        remoteDataManager.qcloudRegister(qcloudRegisterRequest);
    }
    
    @Override
    protected void onDestroy() {
        // Removes the SMSSDK event handlers, including the one registered in initView, so no SMS
        // event is forwarded after the activity is gone.
        SMSSDK.unregisterAllEventHandler();
        super.onDestroy();
    }
    
    // 计时变量    
    int i = 30;

    /**
     * Created during construction on the main thread, so its messages run there; it is the one
     * place where countdown ticks and SMSSDK results touch views.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // A -9 tick needs no work; this branch keeps ticks out of the SMSSDK branch below.
            if (msg.what == -9) {

            } else if (msg.what == -8) {
                // Lets the resend view be tapped again and restores the counter shared with the
                // worker thread.
                requestCodeBtn.setClickable(true);
                i = 30;
            } else {
                // Any other what value, in practice the 0 set by the EventHandler, is an SMSSDK
                // result.
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                Log.e("event", "event=" + event);
                // Completed results are acted on; a code that fails to submit is reported, and
                // other failures are dropped without notice. Submitting the code successfully is
                // the single path into register().
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        Toast.makeText(getApplicationContext(), "提交验证码成功",
                                Toast.LENGTH_SHORT).show();
                        // Runs on the main thread, so register() shows its progress dialog from
                        // the UI thread.
                        register();
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        Toast.makeText(getApplicationContext(), "验证码已经发送",
                                Toast.LENGTH_SHORT).show();
                        
                    } else {
                        ((Throwable)data).printStackTrace();
                    }
                    
                } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    Toast.makeText(getApplicationContext(), "验证码错误",
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
    };
    
}
