/*
 * Sets up process-wide state when the app starts and offers a way to shut every tracked screen
 * down. onCreate stores the application context and this instance in static fields, creates the
 * QavsdkControl returned by getQavsdkControl, and fills the RemoteDataManager singleton's endpoint
 * paths. Each path is built by appending a relative path to a base URL read from a system
 * property, with a fallback default. exitAll finishes each Activity in the static list and then
 * ends the process. The memory and terminate callbacks only log.
 */
package com.synolix.student;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.synolix.student.avsdk.control.QavsdkControl;
import com.synolix.student.model.RemoteDataManager;
import com.synolix.student.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class StuApplication extends Application{
	
	  private static final String TAG = "StuApplication";
	  
	  /**
	   * The property is read once, when the class is initialised. Paths are joined by plain
	   * concatenation, so an override must end with "/".
	   */
	  public static final String SERVICE_URL=System.getProperty("stu.service.url", "http://203.0.113.10/");
	  public static final String VIDEO_URL=System.getProperty("stu.video.url", "http://video.example/Qcloud_t/student/registerAndToken");

	  public static StuApplication instance;
	  private static Context mContext;
	  /**
	   * exitAll walks this list, but nothing in this class adds to it.
	   */
	  public static List<Activity> activities = new ArrayList<Activity>();
	  public static int logType = 0;
	  
	  private QavsdkControl mQavsdkControl = null; 
	  
	  @Override
	  public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();		
		instance = this;
		mQavsdkControl = new QavsdkControl(this);
		RemoteDataManager rdm =  RemoteDataManager.getInstance();
		// Paths ending in "=" or "/" are incomplete: callers append an id. For example,
		// getStudentInfoPath plus an id gives "<base>api/Students/<id>".
		rdm.registerPath=SERVICE_URL+"api/students/register";
		rdm.loginPath=SERVICE_URL+"api/students/tencent";
		rdm.searchListPath=SERVICE_URL+"api/mobileTeachers/search?studentId=";
		rdm.getCoursesPath=SERVICE_URL+"api/TeacherCourses?teacherId=";
		rdm.getAvailableTimesPath=SERVICE_URL+"api/TeacherTimes?teacherId=";
		rdm.quickMatchPath=SERVICE_URL+"api/mobileTeachersquickmatch?studentId=";
		rdm.getNotificationPath=SERVICE_URL+"api/NotificationSchedules";
		rdm.getPointHistoryPath=SERVICE_URL+"api/LinCoPointHistories?studentId=";
		rdm.getStudentInfoPath=SERVICE_URL+"api/Students/";
		rdm.getAppointmentsPath=SERVICE_URL+"api/Appointments?studentId=";
		rdm.getLinConClassPath=SERVICE_URL+"api/LinCoClasses?studentId=";
		rdm.getTeacherProPath=SERVICE_URL+"api/MobileTeachers/";
		rdm.getCourseByIdPath=SERVICE_URL+"api/TeacherCourses/";
		rdm.putStuProPath=SERVICE_URL+"api/Students/";
		rdm.putCancelAppointmentsPath=SERVICE_URL+"api/appointments/cancelByStudent";
		rdm.yuyuePath=SERVICE_URL+"api/Appointments";
		rdm.getSavedTeachersPath=SERVICE_URL+"api/mobileTeachersfavorite?studentId=";
		// This is the only path taken whole from VIDEO_URL instead of being built from
		// SERVICE_URL.
		rdm.qcloudRegAndLogPath=VIDEO_URL;
		rdm.weixinLoginPath=SERVICE_URL+"api/students/TencentExternal";
		rdm.videoFinishPath=SERVICE_URL+"api/LinCoClasses";
		rdm.putLincoClassPath=SERVICE_URL+"api/LinCoClasses/";
	  }	  
	  
	  /**
	   * Each finish has its own try, so one failing Activity does not stop the rest.
	   * System.exit(0) then ends the process whatever happened.
	   */
	  public void exitAll() {
			for (Activity activity : activities) {
				try {
					activity.finish();
					LogUtil.i("StuApplication", activity.toString() + "finished");
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e("StuApplication", activity.toString() + "can not finished");
				
				}
			}
			System.exit(0);
		}

	@Override
	public void onTerminate() {
		super.onTerminate();
		Log.e(TAG, "WL_DEBUG onTerminate");
	}
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getAppContext() {
		return mContext;
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.e(TAG, "WL_DEBUG onLowMemory");	
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onTrimMemory(int level) {	
		super.onTrimMemory(level);
		Log.e(TAG, "WL_DEBUG onTrimMemory");
	}
	
	public QavsdkControl getQavsdkControl() {
		return mQavsdkControl;
	}
	

}
