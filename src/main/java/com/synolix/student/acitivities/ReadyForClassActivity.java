/*
 * Shows a teacher's photo and name taken from the launching intent, and when the button is pressed
 * starts the audio/video context through the application-wide QavsdkControl using
 * LoinCloudInfo.qclooudId and qcloudsign. startContext reports an immediate failure through its
 * return code; otherwise the outcome arrives later as an ACTION_START_CONTEXT_COMPLETE broadcast.
 * On success the receiver fills the ClassVedioInfo or the OnlineLincoClass static holder, chosen
 * by the "from" extra, then opens CreateRoomActivity and finishes. refreshWaitingDialog mirrors
 * the control's in-start and in-stop flags into two managed progress dialogs. mLoginErrorCode
 * carries the failure code from login() or the broadcast into the error dialog's text.
 */
package com.synolix.student.acitivities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.synolix.student.R;
import com.synolix.student.StuApplication;
import com.synolix.student.avsdk.Util;
import com.synolix.student.avsdk.activity.CreateRoomActivity;
import com.synolix.student.avsdk.control.QavsdkControl;
import com.synolix.student.common.ClassVedioInfo;
import com.synolix.student.common.LoinCloudInfo;
import com.synolix.student.common.OnlineLincoClass;
import com.synolix.student.util.DateUtil;
import com.synolix.student.util.ImageLoaderUtil;
import com.synolix.student.util.LogUtil;
import com.synolix.student.util.StringUtils;
import com.synolix.student.util.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 准备上课，显示老师的头像和姓名，点击按钮后登录并进入房间
 */
public class ReadyForClassActivity extends BaseActivity{
	
	private static String TAG = "ReadyForClassActivity";
	
	/**
	 * Request code for CreateRoomActivity; onActivityResult stops the context only for this code.
	 */
	private static final int REQUEST_CODE_CREATE_ACTIVITY = 0;
	
	/**
	 * Filled from the intent extras in onCreate; getStringExtra returns null for a missing key, so
	 * these strings can be null even though they start empty.
	 */
	String appointid = "";
	String studentid = "";
	String teacherid = "";
	String starttime = "";
	String endtime = "";
	String courseid = "";
	String classgroupid = "";
	String time = "";
	String teachername = "";
	String teacherimg = "";
	String from = "";
	int coursepoints;
	
	StringUtils strutl = new StringUtils();
	DateUtil dateutl = new DateUtil();
	
	private Context mContext;
	private ImageView mheaderImage;
	private TextView mTeacherName,mTeacherType,mTeachingCategory1,mTeachingCategory2,mTeachingCategory3,mTeachingCategory4,mTeachingCategory5;
	
    private Button goclassBtn;
	

	
    /**
     * Ids for the managed dialogs built in onCreateDialog and shown through showDialog or
     * Util.switchWaitingDialog.
     */
    private static final int DIALOG_LOGIN = 0;
    private static final int DIALOG_LOGOUT = 1;
    private static final int DIALOG_LOGIN_ERROR = 2;
    private static final int REQUEST_CODE_ADD = 1;
    private static final int REQUEST_CODE_ADD_USER = 2;

    private QavsdkControl mQavsdkControl;
	
    /**
     * 0 means success; a non-zero value comes from startContext or the broadcast's
     * "av_error_result" extra and is appended to the error dialog message.
     */
    private int mLoginErrorCode = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_ready_for_class);
        
        Intent intent = getIntent(); 
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
			// Concatenating onto the initial "" turns the int extra into text, e.g. 57 becomes
			// "57", and a missing extra becomes "0".
			appointid = appointid+intent.getIntExtra("appointid", 0);
			teacherid = intent.getStringExtra("teacherid");
	        LogUtil.i("myteacherid", teacherid);
	        LogUtil.i("mycourseid", courseid); // 科目
			courseid = intent.getStringExtra("courseid");
			classgroupid = intent.getStringExtra("classgroupid");
			teachername = intent.getStringExtra("teachername");
			teacherimg = intent.getStringExtra("teacherimg");
			coursepoints = intent.getIntExtra("coursepoints", 0);
			from = intent.getStringExtra("from");
		}

        // Registered here and unregistered in onDestroy, so start/stop results are received for
        // the activity's whole life; the actions must match the strings compared in onReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.synolix.teacher.ACTION_START_CONTEXT_COMPLETE");
        intentFilter.addAction("com.synolix.teacher.ACTION_CLOSE_CONTEXT_COMPLETE");
        registerReceiver(mBroadcastReceiver, intentFilter);



        // The control is shared through the application object, so its start/stop state outlives
        // this activity.
        mQavsdkControl = ((StuApplication) getApplication()).getQavsdkControl();

        Log.e(TAG, "=Test=WL_DEBUG StartContextActivity onCreate");

        
        initView();
    }
	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen ends the activity, which also leads to onDestroy and the receiver
		// being unregistered.
		try {
			finish();
		} catch (Exception e) {
			LogUtil.e("finishactivity", "can not finish the readyforclass");
		}
	}
    @SuppressWarnings("deprecation")
	private void initView(){
    	mheaderImage = (ImageView) findViewById(R.id.iv_head_teacher_profile);
		mTeacherName = (TextView) findViewById(R.id.tv_name_teacher_profile);

		mTeacherType = (TextView) findViewById(R.id.tv_type_teacher_profile);

		mTeachingCategory1 = (TextView) findViewById(R.id.tv_category_1);
		mTeachingCategory2 = (TextView) findViewById(R.id.tv_category_2);
		mTeachingCategory3 = (TextView) findViewById(R.id.tv_category_3);
		mTeachingCategory4 = (TextView) findViewById(R.id.tv_category_4);
		mTeachingCategory5 = (TextView) findViewById(R.id.tv_category_5);
    
		goclassBtn = (Button) findViewById(R.id.btn_see_video_now);

		try {
			// 没有头像地址时使用默认头像
			ImageLoaderUtil.displayNetworkImage(mContext, URLDecoder.decode(
					teacherimg == null ? "drawable://" + R.drawable.default_img : teacherimg,"UTF-8"),
					mheaderImage);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}// 设置老师名字
		mTeacherName.setText(teachername);
		goclassBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The spinner is closed in the receiver when ACTION_START_CONTEXT_COMPLETE
				// arrives, or in login() when the start fails at once.
				Tools.showProgressDialog(mContext, "加载中……", false);
				login();
			}
		});
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Re-syncs both waiting dialogs with the control's current flags, e.g. when returning
        // while a start is still in progress.
        refreshWaitingDialog();
        Log.e(TAG, "=Test=WL_DEBUG StartContextActivity onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.e(TAG, "=Test=WL_DEBUG StartContextActivity onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        Log.e(TAG, "=Test=WL_DEBUG StartContextActivity onDestroy");
    }
    private void login() {
    	
    	Log.i("startAVVedioActivity 213 ", "lincoTecid :"+LoinCloudInfo.qclooudId);
    	// A non-zero return means the start failed at once and no completion broadcast will close
    	// the spinner, so it is closed here; 0 means the result will arrive through the receiver.
    	mLoginErrorCode = mQavsdkControl.startContext(LoinCloudInfo.qclooudId,
                LoinCloudInfo.qcloudsign);

        if (mLoginErrorCode != 0) {
            Tools.closeProgressDialog();
            showDialog(DIALOG_LOGIN_ERROR);
        }

        // Shows the login progress dialog if the control now reports a start in progress.
        refreshWaitingDialog();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e(TAG, "WL_DEBUG onReceive action = " + action);
            Log.e(TAG, "WL_DEBUG ANR StartContextActivity onReceive action = " + action + " In");

            if (action.equals("com.synolix.teacher.ACTION_START_CONTEXT_COMPLETE")) {
            	Tools.closeProgressDialog(); // 关闭旋转等待框

                // A broadcast without "av_error_result" falls back to 0 and is treated as a
                // successful start.
                mLoginErrorCode = intent.getIntExtra(
                        "av_error_result", 0);
                if (mLoginErrorCode == 0) {
                	refreshWaitingDialog();
                	
                	// "appointment" fills ClassVedioInfo; any other value fills OnlineLincoClass,
                	// and both paths open the same room activity.
                	if(from.equals("appointment")){
                		// 填充自己需要的内容
                		ClassVedioInfo.Clear();
                		ClassVedioInfo.setTeacherId(teacherid);
        				ClassVedioInfo.setStudentId(LoinCloudInfo.qclooudId);
        				ClassVedioInfo.setAppointId(appointid);
        				ClassVedioInfo.setClassGroupId(classgroupid);
        				// The class time recorded is the moment the context start succeeded.
        				ClassVedioInfo.setCourseAppointTime(DateUtil.getNowStausTime());
        				ClassVedioInfo.setCourseId(courseid);
        				ClassVedioInfo.setReceiverImg(teacherimg);
        				ClassVedioInfo.setReceiverName(teachername);
        				// The int extra is stored as text, e.g. 3 becomes "3".
        				ClassVedioInfo.setCoursePoint(String.valueOf(coursepoints));
        				LogUtil.i("myteacherid", ClassVedioInfo.getTeacherId());
        				LogUtil.i("coursepoints", ClassVedioInfo.getCoursePoint());
        				// The teacher id goes to the room activity as "QQIdentifier" together with
        				// the "from" value.
        				startActivityForResult(new Intent(ReadyForClassActivity.this, CreateRoomActivity.class).putExtra("QQIdentifier", teacherid).putExtra("from", from), REQUEST_CODE_CREATE_ACTIVITY);
                		finish();
                	}else{
                		OnlineLincoClass.Clear();
                		OnlineLincoClass.setTeacherId(teacherid);
        				OnlineLincoClass.setStudentId(LoinCloudInfo.qclooudId);
        				OnlineLincoClass.setAppointId(appointid);
        				OnlineLincoClass.setStartTime(DateUtil.getNowStausTime());
        				OnlineLincoClass.setCourseId(courseid);
        				OnlineLincoClass.setReceiverImg(teacherimg);
        				OnlineLincoClass.setReceiverName(teachername);
        				OnlineLincoClass.setPoints("29");
        				startActivityForResult(new Intent(ReadyForClassActivity.this, CreateRoomActivity.class).putExtra("QQIdentifier", teacherid).putExtra("from", from), REQUEST_CODE_CREATE_ACTIVITY);
                		finish();
                	}

                } else {
                    // The failure shows both a toast and the error dialog, whose message gets the
                    // code in onPrepareDialog.
                    Toast.makeText(getApplicationContext(), getString(R.string.help_msg_login_error),Toast.LENGTH_LONG).show();
                    showDialog(DIALOG_LOGIN_ERROR);

                }
            } else if (action
                    .equals("com.synolix.teacher.ACTION_CLOSE_CONTEXT_COMPLETE")) {

                // A completed stop only needs the logout waiting dialog hidden.
                refreshWaitingDialog();
            }

            Log.e(TAG, "WL_DEBUG ANR StartContextActivity onReceive action = "
                    + action + " Out");
        }
    };

    /**
     * Created lazily in onCreateDialog and null until then; refreshWaitingDialog passes them to
     * Util.switchWaitingDialog either way.
     */
    private ProgressDialog mDialogLogin = null;
    private ProgressDialog mDialogLogout = null;

    /**
     * The Activity caches a managed dialog after its first creation per id, so each progress
     * dialog is stored in its field here for refreshWaitingDialog to reach.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        AlertDialog dialog = null;

        switch (id) {
        case DIALOG_LOGIN:
            mDialogLogin = Util
                    .newProgressDialog(ReadyForClassActivity.this, R.string.at_login);
            dialog = mDialogLogin;
            break;

        case DIALOG_LOGOUT:
            mDialogLogout = Util.newProgressDialog(ReadyForClassActivity.this,
                    R.string.at_logout);
            dialog = mDialogLogout;
            break;

        case DIALOG_LOGIN_ERROR:
            dialog = Util.newErrorDialog(ReadyForClassActivity.this,
                    R.string.login_failed);
            break;

        default:
            break;
        }

        return dialog;
    }

    /**
     * Runs before every showing of a cached dialog, so the error text always carries the latest
     * mLoginErrorCode rather than the one from its first creation.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {

        switch (id) {
        case DIALOG_LOGIN_ERROR:
            ((AlertDialog) dialog).setMessage(getString(R.string.error_code_prefix)
                    + mLoginErrorCode);
            break;

        default:
            break;
        }
    }

    /**
     * When the room activity returns, the context started in login() is stopped; the stop
     * completion arrives as ACTION_CLOSE_CONTEXT_COMPLETE.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.e(TAG, "WL_DEBUG onActivityResult requestCode = " + requestCode);
        Log.e(TAG, "WL_DEBUG onActivityResult resultCode = " + resultCode);

        switch (requestCode) {
        case REQUEST_CODE_CREATE_ACTIVITY:
            mQavsdkControl.stopContext();
            refreshWaitingDialog();
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    /**
     * Posts to the UI thread so the dialog changes happen there whichever thread calls it; the
     * start flag drives DIALOG_LOGIN and the stop flag drives DIALOG_LOGOUT.
     */
    private void refreshWaitingDialog() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                Util.switchWaitingDialog(mContext, mDialogLogin,
                        DIALOG_LOGIN, mQavsdkControl.getIsInStartContext());

                Util.switchWaitingDialog(mContext, mDialogLogout,
                        DIALOG_LOGOUT, mQavsdkControl.getIsInStopContext());
            }
        });
    }

}
