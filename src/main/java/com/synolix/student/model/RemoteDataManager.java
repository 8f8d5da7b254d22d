/*
 * Sends the student app's HTTP requests on background threads and hands each raw response body to
 * a callback. Each public entry method creates a short-lived thread pool and submits one Runnable
 * worker. That worker calls a matching synchronous method, which builds the URL from a public path
 * field and calls HttpUtil. On status 200 the content string goes to the matching
 * FromServerListener's onSuccess; on any other status it goes to onError. Paths, listeners and
 * results such as loginResult are public fields on the one instance from getInstance(), so callers
 * set the path, the listener and any id-carrying result before starting a request. md5 is a
 * standalone helper that returns a lowercase hex digest.
 */
package com.synolix.student.model;

import android.util.Log;

import com.synolix.student.listener.FromServerListener;
import com.synolix.student.net.HttpUtil;
import com.synolix.student.net.NetException;
import com.synolix.student.net.response.CourseAppointments;
import com.synolix.student.net.response.FilterOneResult;
import com.synolix.student.net.response.LoginResult;
import com.synolix.student.net.response.Response;
import com.synolix.student.net.response.StudentInfoResult;
import com.synolix.student.net.response.VideoFinishResult;
import com.synolix.student.net.response.WeixinLoginResult;
import com.synolix.student.requestentity.AppointRequest;
import com.synolix.student.requestentity.CancelAppointmentsRequest;
import com.synolix.student.requestentity.FilterRequest;
import com.synolix.student.requestentity.LoginRequest;
import com.synolix.student.requestentity.QcloudRegAndLogRequest;
import com.synolix.student.requestentity.RegisterRequest;
import com.synolix.student.requestentity.UploadProfileRequest;
import com.synolix.student.requestentity.VideoFinishRequest;
import com.synolix.student.requestentity.WeixinLoginRequest;
import com.synolix.student.util.LogUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * There are no locks here. Callers write the fields and worker threads read them. Anything
 * assigned before an entry method hands its task to the executor is visible to that task, but the
 * worker reads fields only when it runs, so later changes may also be seen.
 */
public class RemoteDataManager {
	
	private static final String TAG = "RemoteDataManager";
	/**
	 * Created on the first getInstance() call and never reset, so it lives as long as the process.
	 */
	private static RemoteDataManager sharedManager = null;

	/**
	 * Endpoint prefixes set by callers; none gets a value here. Most request methods append an id
	 * with plain string concatenation, so a prefix must already end with the separator the server
	 * expects. For example, a prefix ending in a slash plus user id 42 requests that prefix
	 * followed by 42, while an unset prefix joined to 42 gives the text null42.
	 */
	public String registerPath;
	public String loginPath;
	public String searchListPath;
	public String getCoursesPath;
	public String getAvailableTimesPath;
	public String quickMatchPath;
	public String getNotificationPath;
	public String getPointHistoryPath;
	public String getStudentInfoPath;
	public String getAppointmentsPath;
	public String getLinConClassPath;
	public String yuyuePath;
	public String getTeacherProPath;
	public String getCourseByIdPath;
	public String putStuProPath;
	public String putCancelAppointmentsPath;
	public String getHisTeacherProPath;
	public String getSavedTeachersPath;
	public String qcloudRegAndLogPath;
	public String weixinLoginPath;
	public String videoFinishPath;
	public String putLincoClassPath;
	/**
	 * Id appended to putLincoClassPath by doPutLincoClass. It is read when the worker runs, not
	 * when putLincoClass is called.
	 */
	public String putLincoId;
	public ArrayList<CourseAppointments> appointmentResult;
	public StudentInfoResult studentInfoResult;
	/**
	 * doSearchList, getQuickMatchList, getPointHistoryList, dogetStudentInfo, getAppointmentsList,
	 * getLinCoClassList, doUpPro and getSavedTeachersList all append its getUserId(). If it is
	 * still null, those methods throw NullPointerException on the pool thread, which the
	 * NetException catch does not handle, so no callback fires.
	 */
	public LoginResult loginResult;
	/**
	 * Starts as an empty FilterRequest. searchList posts its own argument rather than this field,
	 * because the parameters named filterRequest below shadow it.
	 */
	public FilterRequest filterRequest = new FilterRequest();
	/**
	 * getCoursesList and doAvailableTimes append its getId(), so it must be non-null before
	 * getCourses or getAvailableTimes runs.
	 */
	public FilterOneResult teacherInfoResult;
	public WeixinLoginResult weixinLoginResult;
	
	/**
	 * One callback per request kind, and each do-method calls only its own listener. Callbacks run
	 * on the pool thread, not the caller's thread, so view updates inside onSuccess or onError
	 * need their own hand-off to the main thread. The field is read when the reply arrives:
	 * replacing a listener mid-request redirects that reply, and a null listener throws on the
	 * pool thread.
	 */
	public FromServerListener registerListener;
	public FromServerListener loginListener;
	public FromServerListener searchListListener;
	public FromServerListener getCoursesListener;
	public FromServerListener getAvailableTimesListener;
	public FromServerListener quickMatchListener;
	public FromServerListener getNotificationListener;
	public FromServerListener getPointHistoryListener;
	public FromServerListener getStudentInfoListener;
	public FromServerListener getAppointmentsListener;
	public FromServerListener getLinConClassListener;
	public FromServerListener yuyueListener;
	public FromServerListener getTeacherProListener;
	public FromServerListener getCourseByIdListener;
	public FromServerListener putStuProListener;
	public FromServerListener putCancelAppointmentsListener;
	public FromServerListener getHisTeacherProListener;
	public FromServerListener getSavedTeachersListener;
	public FromServerListener qcloudRegAndLogListener;
	public FromServerListener weixinLoginListener;
	public FromServerListener videoFinishListener;
	public FromServerListener putLincoClassListener;
	
	/**
	 * Returns the same object on every call after the first, so every field set through it is
	 * shared across the app.
	 */
	public static RemoteDataManager getInstance() {
		if (sharedManager == null) {
			sharedManager = new RemoteDataManager();
		}
		
		return sharedManager;
	}
	
	/**
	 * Each call builds a new five-thread pool but submits one task. shutdown() right after
	 * execute() still lets the queued task run to completion while refusing new ones, so the
	 * pool's thread ends once the request finishes. The method returns at once, and the outcome
	 * arrives only through registerListener.
	 */
	public void register(RegisterRequest registerRequest) {
		ExecutorService executor = Executors.newFixedThreadPool(5);
		executor.execute(new RegisterWorker(registerRequest));
		executor.shutdown();
	}
	
	/**
	 * Non-static inner class, so it holds a reference to this manager. On the pool thread it calls
	 * doRegister with the request captured at construction.
	 */
	public class RegisterWorker implements Runnable {
		RegisterRequest registerRequest;
		public RegisterWorker(RegisterRequest registerRequest){
			this.registerRequest = registerRequest;
		}
		@Override
		public void run() {
			doRegister(this.registerRequest);
		}
	}
	
	// 注册
	public void doRegister(RegisterRequest registerRequest) {
		ArrayList<String> error = new ArrayList<String>();
		Response response = null;
		// Runs synchronously on the calling thread. It posts registerRequest to registerPath and
		// treats only status 200 as success, passing the body on unparsed.
		try {
			response = HttpUtil.getInfoByPostObject(registerPath, registerRequest);
			if(response.getStatusCode() == 200) {
				String strResult = response.getContent();
				LogUtil.i("RemoteDataManagerregister", strResult);
				this.registerListener.onSuccess(strResult);
			} else {
				// Any status other than 200, including other 2xx codes such as 201, becomes a
				// NetException, so it takes the same catch path as other NetExceptions. A 500, for
				// example, reaches onError with the message "Negative response from server. 500".
				throw new NetException("Negative response from server. " + response.getStatusCode());
			}
		} catch (NetException e) {
			// Only NetException is caught. An unchecked exception raised inside the try, such as
			// one thrown from a listener's onSuccess, escapes to the pool thread, and neither
			// callback is then invoked.
			Log.e("RemoteDataManager::GetOrderList", e.getMessage());
			this.registerListener.onError("NetException", e.getMessage());
		}
	}
	
	/**
	 * Same pattern as register: returns immediately, and the reply comes only through
	 * loginListener.
	 */
	public void login(LoginRequest loginRequest) {
		ExecutorService executor = Executors.newFixedThreadPool(5);
		executor.execute(new LoginWorker(loginRequest));
		executor.shutdown();
	}
	
	/**
	 * Captures the request so the pool thread can pass it to doLogin.
	 */
	public class LoginWorker implements Runnable {
		LoginRequest loginRequest;
		public LoginWorker(LoginRequest loginRequest) {
			this.loginRequest = loginRequest;
		}
		@Override
		public void run() {
			doLogin(this.loginRequest);
		}
	}
	
	// 登录
	public void doLogin(LoginRequest loginRequest) {
		ArrayList<String> error = new ArrayList<String>();
		Response response = null;
		try {
			// Posts loginRequest to loginPath. The info and error log tags are the same ones
			// register uses, so a tag filter shows both requests together.
			response = HttpUtil.getInfoByPostObject(loginPath, loginRequest);
			if(response.getStatusCode() == 200) {
				String strResult = response.getContent();
				LogUtil.i("RemoteDataManagerregister", strResult);
				// The raw body is handed over without being parsed, and this method does not
				// assign loginResult. Every user-scoped request below needs loginResult set first.
				this.loginListener.onSuccess(strResult);
			} else {
				throw new NetException("Negative response from server. " + response.getStatusCode());
			}
		} catch (NetException e) {
			Log.e("RemoteDataManager::GetOrderList", e.getMessage());
			this.loginListener.onError("NetException", e.getMessage());
		}
	}
	
	/**
	 * Returns at once; the filtered list arrives as a raw string through searchListListener.
	 */
	public void searchList(FilterRequest filterRequest) {
		ExecutorService executor = Executors.newFixedThreadPool(5);
		executor.execute(new SearchListWorker(filterRequest));
		executor.shutdown();
	}
	
	public class SearchListWorker implements Runnable {
		FilterRequest filterRequest;
		public SearchListWorker(FilterRequest filterRequest) {
			this.filterRequest = filterRequest;
		}
		@Override
		public void run() {
			doSearchList(this.filterRequest);
		}
	}
	
	// 筛选
	public void doSearchList(FilterRequest filterRequest) {
		ArrayList<String> error = new ArrayList<String>();
		Response response = null;
		try {
			// POSTs the filter as the body to searchListPath followed by the logged-in user id,
			// e.g. prefix plus 42. The id comes from loginResult at run time.
			response = HttpUtil.getInfoByPostObject(searchListPath + loginResult.getUserId(), filterRequest);
			if(response.getStatusCode() == 200) {
				String strResult = response.getContent();
				LogUtil.i("RemoteDataManagerfilter", strResult);
				this.searchListListener.onSuccess(strResult);
			} else {
				throw new NetException("Negative response from server. " + response.getStatusCode());
			}
		} catch (NetException e) {
			Log.e("RemoteDataManager::GetOrderList", e.getMessage());
			this.searchListListener.onError("NetException", e.getMessage());
		}
	}
	
	/**
	 * Takes no teacher argument. The teacher id is read from teacherInfoResult when the worker
	 * runs, not when getCourses is called.
	 */
	public void getCourses() {
		ExecutorService executor = Executors.newFixedThreadPool(5);
		executor.execute(new GetCoursesWorker());
		executor.shutdown();
	}
	
	public class GetCoursesWorker implements Runnable {
		@Override
		public void run() {
			getCoursesList();
		}
	}
	
	// 课程列表
	public void getCoursesList() {
		ArrayList<String> error = new ArrayList<String>();
		Response response = null;
		try {
			// GET to getCoursesPath plus the stored teacher id. With id 7, a prefix ending in a
			// slash requests that prefix followed by 7.
			response = HttpUtil.getInfoByGet(getCoursesPath + teacherInfoResult.getId());
			if(response.getStatusCode() == 200) {
				String strResult = response.getContent();
				LogUtil.i("RemoteDataManagerfilter", strResult);
				this.getCoursesListener.onSuccess(strResult);
			} else {
				throw new NetException("Negative response from server. " + response.getStatusCode());
			}
		} catch (NetException e) {
			Log.e("RemoteDataManager::GetOrderList", e.getMessage());
			this.getCoursesListener.onError("NetException", e.getMessage());
		}
	}
	
	/**
	 * Like getCourses, this reads the teacher from teacherInfoResult rather than taking a
	 * parameter.
	 */
	public void getAvailableTimes() {
		ExecutorService executor = Executors.newFixedThreadPool(5);
		executor.execute(new getAvailableTimesWorker());
		executor.shutdown();
	}

	public class getAvailableTimesWorker implements Runnable {

		@Override
		public void run() {
			doAvailableTimes();
		}
		
	}

	public void doAvailableTimes() {
		ArrayList<String> error = new ArrayList<String>();
		Response response = null;
		try {
			// Uses the same teacher id source as getCoursesList, so courses and available times
			// both describe whichever teacher is stored when each worker runs.
			response = HttpUtil.getInfoByGet(getAvailableTimesPath + teacherInfoResult.getId());
			if(response.getStatusCode() == 200) {
				String strResult = response.getContent();
				LogUtil.i("RemoteDataManagerfilter", strResult);
				this.getAvailableTimesListener.onSuccess(strResult);
			} else {
				throw new NetException("Negative response from server. " + response.getStatusCode());
			}
		} catch (NetException e) {
			Log.e("RemoteDataManager::GetOrderList", e.getMessage());
			this.getAvailableTimesListener.onError("NetException", e.getMessage());
		}
	}
	
	/**
	 * Returns at once; the matches come back as a raw string through quickMatchListener.
	 */
	public void getQuickMatch() {
		ExecutorService executor = Executors.newFixedThreadPool(5);
		executor.execute(new getQuickMatchWorker());
		executor.shutdown();
	}

	public class getQuickMatchWorker implements Runnable {

		@Override
		public void run() {
			getQuickMatchList();
		}
		
	}

	public void getQuickMatchList() {
		ArrayList<String> error = new ArrayList<String>();
		Response response = null;
		try {
			// GET keyed only by the user id from loginResult; the request carries no filter body.
			response = HttpUtil.getInfoByGet(quickMatchPath+ loginResult.getUserId());
			if(response.getStatusCode() == 200) {
				String strResult = response.getContent();
				LogUtil.i("RemoteDataManagerquickresult", strResult);
				this.quickMatchListener.onSuccess(strResult);
			} else {
				throw new NetException("Negative response from server. " + response.getStatusCode());
			}
		} catch (NetException e) {
			Log.e("RemoteDataManager::quickMatchList", e.getMessage());
			this.quickMatchListener.onError("NetException", e.getMessage());
		}
	}

	/**
	 * Returns at once; the reply arrives through getNotificationListener.
	 */
	public void getNotification() {
		ExecutorService executor = Executors.newFixedThreadPool(5);
		executor.execute(new getNotificationWorker());
		executor.shutdown();
	}

	public class getNotificationWorker implements Runnable {

		@Override
		public void run() {
			getNotificationList();
		}
		
	}

	public void getNotificationList() {
		ArrayList<String> error = new ArrayList<String>();
		Response response = null;
		try {
			// Unlike the other GETs, nothing is appended to the path and loginResult is not read,
			// so this can run before any login data is stored.
			response = HttpUtil.getInfoByGet(getNotificationPath);
			if(response.getStatusCode() == 200) {
				String strResult = response.getContent();
				LogUtil.i("RemoteDataManagergetNotification", strResult);
				this.getNotificationListener.onSuccess(strResult);
			} else {
				throw new NetException("Negative response from server. " + response.getStatusCode());
			}
		} catch (NetException e) {
			Log.e("RemoteDataManager::quickMatchList", e.getMessage());
			this.getNotificationListener.onError("NetException", e.getMessage());
		}
	}
	
	/**
	 * Returns at once; the history comes through getPointHistoryListener.
	 */
	public void getPointHistory() {
		ExecutorService executor = Executors.newFixedThreadPool(5);
		executor.execute(new getPointHistoryWorker());
		executor.shutdown();
	}

	public class getPointHistoryWorker implements Runnable {

		@Override
		public void run() {
			getPointHistoryList();
		}
		
	}

	public void getPointHistoryList() {
		ArrayList<String> error = new ArrayList<String>();
		Response response = null;
		try {
			// GET to getPointHistoryPath plus the user id from loginResult.
			response = HttpUtil.getInfoByGet(getPointHistoryPath + loginResult.getUserId());
			if(response.getStatusCode() == 200) {
				String strResult = response.getContent();
				LogUtil.i("RemoteDataManagergetPointHistory", strResult);
				this.getPointHistoryListener.onSuccess(strResult);
			} else {
				throw new NetException("Negative response from server. " + response.getStatusCode());
			}
		} catch (NetException e) {
			Log.e("RemoteDataManager::getPointHistory", e.getMessage());
			this.getPointHistoryListener.onError("NetException", e.getMessage());
		}
	}
	
	/**
	 * Returns at once; the raw student record comes through getStudentInfoListener. This class
	 * does not store it in studentInfoResult.
	 */
	public void getStudentInfo() {
		ExecutorService executor = Executors.newFixedThreadPool(5);
		executor.execute(new getStudentInfoWorker());
		executor.shutdown();
	}

	public class getStudentInfoWorker implements Runnable {

		@Override
		public void run() {
			dogetStudentInfo();
		}
		
	}

	public void dogetStudentInfo() {
		ArrayList<String> error = new ArrayList<String>();
		Response response = null;
		try {
			// GET to getStudentInfoPath plus the user id.
			response = HttpUtil.getInfoByGet(getStudentInfoPath + loginResult.getUserId());
			if(response.getStatusCode() == 200) {
				String strResult = response.getContent();
				LogUtil.i("RemoteDataManagerstudentinforesult", strResult);
				this.getStudentInfoListener.onSuccess(strResult);
			} else {
				throw new NetException("Negative response from server. " + response.getStatusCode());
			}
		} catch (NetException e) {
			Log.e("RemoteDataManager::studentinforesult", e.getMessage());
			this.getStudentInfoListener.onError("NetException", e.getMessage());
		}
	}
	
	/**
	 * Returns at once; the reply goes to getAppointmentsListener, and this class does not fill
	 * appointmentResult.
	 */
	public void getAppointments() {
		ExecutorService executor = Executors.newFixedThreadPool(5);
		executor.execute(new getAppointmentsWorker());
		executor.shutdown();
	}

	public class getAppointmentsWorker implements Runnable {

		@Override
		public void run() {
			getAppointmentsList();
		}
		
	}

	public void getAppointmentsList() {
		ArrayList<String> error = new ArrayList<String>();
		Response response = null;
		try {
			// GET to getAppointmentsPath plus the user id from loginResult.
			response = HttpUtil.getInfoByGet(getAppointmentsPath + loginResult.getUserId());
			if(response.getStatusCode() == 200) {
				String strResult = response.getContent();
				LogUtil.i("RemoteDataManagergetAppointments", strResult);
				this.getAppointmentsListener.onSuccess(strResult);
			} else {
				throw new NetException("Negative response from server. " + response.getStatusCode());
			}
		} catch (NetException e) {
			Log.e("RemoteDataManager::getAppointments", e.getMessage());
			this.getAppointmentsListener.onError("NetException", e.getMessage());
		}
	}
	
	/**
	 * The method and worker names use LinCo, while the path field and listener are spelled
	 * getLinConClassPath and getLinConClassListener. Search for both spellings when changing this
	 * request.
	 */
	public void getLinCoClass() {
		ExecutorService executor = Executors.newFixedThreadPool(5);
		executor.execute(new getLinCoClasssWorker());
		executor.shutdown();
	}

	public class getLinCoClasssWorker implements Runnable {

		@Override
		public void run() {
			getLinCoClassList();
		}
		
	}

	public void getLinCoClassList() {
		ArrayList<String> error = new ArrayList<String>();
		Response response = null;
		try {
			// GET to getLinConClassPath plus the user id.
			response = HttpUtil.getInfoByGet(getLinConClassPath + loginResult.getUserId());
			if(response.getStatusCode() == 200) {
				String strResult = response.getContent();
				LogUtil.i("RemoteDataManagergetLinCoClass", strResult);
				this.getLinConClassListener.onSuccess(strResult);
			} else {
				throw new NetException("Negative response from server. " + response.getStatusCode());
			}
		} catch (NetException e) {
			Log.e("RemoteDataManager::getLinCoClass", e.getMessage());
			this.getLinConClassListener.onError("NetException", e.getMessage());
		}
	}
	
	/**
	 * Returns at once; the booking result comes through yuyueListener.
	 */
	public void yuyue(AppointRequest appointRequest) {
		ExecutorService executor = Executors.newFixedThreadPool(5);
		executor.execute(new yuyueWorker(appointRequest));
		executor.shutdown();
	}
	
	public class yuyueWorker implements Runnable {
		AppointRequest appointRequest;
		public yuyueWorker(AppointRequest appointRequest) {
			this.appointRequest = appointRequest;
		}
		@Override
		public void run() {
			doyuyue(this.appointRequest);
		}
	}
	
	// 预约
	public void doyuyue(AppointRequest appointRequest) {
		ArrayList<String> error = new ArrayList<String>();
		Response response = null;
		try {
			// The URL carries no id, so the request body alone identifies what is being booked.
			response = HttpUtil.getInfoByPostObject(yuyuePath, appointRequest);
			if(response.getStatusCode() == 200) {
				String strResult = response.getContent();
				LogUtil.i("RemoteDataManageryuyue", strResult);
				this.yuyueListener.onSuccess(strResult);
			} else {
				throw new NetException("Negative response from server. " + response.getStatusCode());
			}
		} catch (NetException e) {
			Log.e("RemoteDataManager::yuyue", e.getMessage());
			this.yuyueListener.onError("NetException", e.getMessage());
		}
	}
	
	/**
	 * Unlike getCourses, the teacher id is passed in and captured by the worker when the call is
	 * made.
	 */
	public void getTeacherInfo(String teacherId) {
		ExecutorService executor = Executors.newFixedThreadPool(5);
		executor.execute(new getTeacherInfoWorker(teacherId));
		executor.shutdown();
	}

	public class getTeacherInfoWorker implements Runnable {
		String teacherId = null;
		public getTeacherInfoWorker(String teacherId){
			this.teacherId = teacherId;
		}
		@Override
		public void run() {
			dogetTeacherInfo(this.teacherId);
		}
		
	}

	public void dogetTeacherInfo(String teacherId) {
		ArrayList<String> error = new ArrayList<String>();
		Response response = null;
		try {
			// Joining a null teacherId with a string appends the text "null" to the path instead of
			// throwing.
			response = HttpUtil.getInfoByGet(getTeacherProPath + teacherId);
			if(response.getStatusCode() == 200) {
				String strResult = response.getContent();
				// The log line prefixes the response with the teacher id, so the two appear run
				// together.
				LogUtil.i("RemoteDataManagerTeacherinforesult", teacherId + strResult);
				this.getTeacherProListener.onSuccess(strResult);
			} else {
				throw new NetException("Negative response from server. " + response.getStatusCode());
			}
		} catch (NetException e) {
			Log.e("RemoteDataManager::Teacherinforesult", e.getMessage());
			this.getTeacherProListener.onError("NetException", e.getMessage());
		}
	}
	
	/**
	 * The course id is captured at call time and appended to getCourseByIdPath by the worker.
	 */
	public void getCourseInfo(String courseid) {
		ExecutorService executor = Executors.newFixedThreadPool(5);
		executor.execute(new getCourseInfoWorker(courseid));
		executor.shutdown();
	}

	public class getCourseInfoWorker implements Runnable {
		String courseid;
		public getCourseInfoWorker(String courseid) {
			this.courseid = courseid;
		}
		@Override
		public void run() {
			dogetCourseInfo(this.courseid);
		}
		
	}

	public void dogetCourseInfo(String courseid) {
		ArrayList<String> error = new ArrayList<String>();
		Response response = null;
		try {
			// GET to getCourseByIdPath plus courseid; a null courseid is joined as the text null.
			response = HttpUtil.getInfoByGet(getCourseByIdPath + courseid);
			if(response.getStatusCode() == 200) {
				String strResult = response.getContent();
				LogUtil.i("RemoteDataManagerCourseinforesult", strResult);
				this.getCourseByIdListener.onSuccess(strResult);
			} else {
				throw new NetException("Negative response from server. " + response.getStatusCode());
			}
		} catch (NetException e) {
			// The course id is written right after the message with no separator, e.g. "...server.
			// 404" followed by the id.
			Log.e("RemoteDataManager::Courseinforesult", e.getMessage() + courseid);
			this.getCourseByIdListener.onError("NetException", e.getMessage());
		}
	}
	
	/**
	 * Returns at once; the reply goes to putStuProListener.
	 */
	public void upPro(UploadProfileRequest uploadProfileRequest) {
		ExecutorService executor = Executors.newFixedThreadPool(5);
		executor.execute(new upProWorker(uploadProfileRequest));
		executor.shutdown();
	}
	
	public class upProWorker implements Runnable {
		UploadProfileRequest uploadProfileRequest;
		public upProWorker(UploadProfileRequest uploadProfileRequest){
			this.uploadProfileRequest = uploadProfileRequest;
		}
		@Override
		public void run() {
			doUpPro(this.uploadProfileRequest);
		}
	}
	
	// 更新学生资料
	public void doUpPro(UploadProfileRequest uploadProfileRequest) {
		ArrayList<String> error = new ArrayList<String>();
		Response response = null;
		try {
			// Uses PUT rather than POST, to putStuProPath plus the user id, with the profile
			// object as the body.
			response = HttpUtil.getInfoByPutObject(putStuProPath + loginResult.getUserId(), uploadProfileRequest);
			if(response.getStatusCode() == 200) {
				String strResult = response.getContent();
				LogUtil.i("RemoteDataManagerputStuProListener", strResult);
				this.putStuProListener.onSuccess(strResult);
			} else {
				throw new NetException("Negative response from server. " + response.getStatusCode());
			}
		} catch (NetException e) {
			Log.e("RemoteDataManager::putStuProListener", e.getMessage());
			this.putStuProListener.onError("NetException", e.getMessage());
		}
	}
	
	/**
	 * Returns at once; the reply goes to putCancelAppointmentsListener.
	 */
	public void upCancelAppointments(CancelAppointmentsRequest cancelAppointmentsRequest) {
		ExecutorService executor = Executors.newFixedThreadPool(5);
		executor.execute(new upCancelAppointmentsWorker(cancelAppointmentsRequest));
		executor.shutdown();
	}
	
	public class upCancelAppointmentsWorker implements Runnable {
		CancelAppointmentsRequest cancelAppointmentsRequest;
		public upCancelAppointmentsWorker(CancelAppointmentsRequest cancelAppointmentsRequest){
			this.cancelAppointmentsRequest = cancelAppointmentsRequest;
		}
		@Override
		public void run() {
			doupCancelAppointments(this.cancelAppointmentsRequest);
		}
	}
	
	// 取消预约
	public void doupCancelAppointments(CancelAppointmentsRequest cancelAppointmentsRequest) {
		ArrayList<String> error = new ArrayList<String>();
		Response response = null;
		try {
			// PUT to a fixed path with nothing appended, so the request body alone says which
			// appointments to cancel.
			response = HttpUtil.getInfoByPutObject(putCancelAppointmentsPath, cancelAppointmentsRequest);
			if(response.getStatusCode() == 200) {
				String strResult = response.getContent();
				LogUtil.i("RemoteDataManagerputCancelAppointmentsListener", strResult);
				this.putCancelAppointmentsListener.onSuccess(strResult);
			} else {
				throw new NetException("Negative response from server. " + response.getStatusCode());
			}
		} catch (NetException e) {
			Log.e("RemoteDataManager::putCancelAppointmentsListener", e.getMessage());
			this.putCancelAppointmentsListener.onError("NetException", e.getMessage());
		}
	}
	
	/**
	 * Same flow as getTeacherInfo, but the reply goes to getHisTeacherProListener.
	 */
	public void getHisTeacherInfo(String teacherId) {
		ExecutorService executor = Executors.newFixedThreadPool(5);
		executor.execute(new getHisTeacherInfoWorker(teacherId));
		executor.shutdown();
	}

	public class getHisTeacherInfoWorker implements Runnable {
		String teacherId = null;
		public getHisTeacherInfoWorker(String teacherId){
			this.teacherId = teacherId;
		}
		@Override
		public void run() {
			dogetHisTeacherInfo(this.teacherId);
		}
		
	}

	public void dogetHisTeacherInfo(String teacherId) {
		ArrayList<String> error = new ArrayList<String>();
		Response response = null;
		try {
			// Builds the URL from getTeacherProPath, the same prefix dogetTeacherInfo uses, and
			// does not read getHisTeacherProPath. The two lookups differ only in which listener
			// gets the reply and in their log tags.
			response = HttpUtil.getInfoByGet(getTeacherProPath + teacherId);
			if(response.getStatusCode() == 200) {
				String strResult = response.getContent();
				LogUtil.i("RemoteDataManagerHisTeacherinforesult", teacherId + strResult);
				this.getHisTeacherProListener.onSuccess(strResult);
			} else {
				throw new NetException("Negative response from server. " + response.getStatusCode());
			}
		} catch (NetException e) {
			Log.e("RemoteDataManager::HisTeacherinforesult", e.getMessage());
			this.getHisTeacherProListener.onError("NetException", e.getMessage());
		}
	}
	
	/**
	 * Returns at once; the list comes through getSavedTeachersListener.
	 */
	public void getSavedTeachers() {
		ExecutorService executor = Executors.newFixedThreadPool(5);
		executor.execute(new getSavedTeachersWorker());
		executor.shutdown();
	}

	public class getSavedTeachersWorker implements Runnable {

		@Override
		public void run() {
			getSavedTeachersList();
		}
		
	}

	public void getSavedTeachersList() {
		ArrayList<String> error = new ArrayList<String>();
		Response response = null;
		try {
			// GET to getSavedTeachersPath plus the user id from loginResult.
			response = HttpUtil.getInfoByGet(getSavedTeachersPath + loginResult.getUserId());
			if(response.getStatusCode() == 200) {
				String strResult = response.getContent();
				LogUtil.i("RemoteDataManagergetSavedTeachers", strResult);
				this.getSavedTeachersListener.onSuccess(strResult);
			} else {
				throw new NetException("Negative response from server. " + response.getStatusCode());
			}
		} catch (NetException e) {
			Log.e("RemoteDataManager::getSavedTeachers", e.getMessage());
			this.getSavedTeachersListener.onError("NetException", e.getMessage());
		}
	}
	
	/**
	 * Returns at once; the combined register-and-login reply goes to qcloudRegAndLogListener.
	 */
	public void qcloudRegister(QcloudRegAndLogRequest qcloudRegisterRequest) {
		ExecutorService executor = Executors.newFixedThreadPool(5);
		executor.execute(new QcloudRegisterWorker(qcloudRegisterRequest));
		executor.shutdown();
	}
	
	public class QcloudRegisterWorker implements Runnable {
		QcloudRegAndLogRequest qcloudRegisterRequest;
		public QcloudRegisterWorker(QcloudRegAndLogRequest qcloudRegisterRequest) {
			this.qcloudRegisterRequest = qcloudRegisterRequest;
		}
		@Override
		public void run() {
			doQcloudRegister(this.qcloudRegisterRequest);
		}
	}
	
	// 注册并登录
	public void doQcloudRegister(QcloudRegAndLogRequest qcloudRegisterRequest) {
		ArrayList<String> error = new ArrayList<String>();
		Response response = null;
		try {
			// POST to qcloudRegAndLogPath with nothing appended, so it needs no prior loginResult.
			response = HttpUtil.getInfoByPostObject(qcloudRegAndLogPath, qcloudRegisterRequest);
			if(response.getStatusCode() == 200) {
				String strResult = response.getContent();
				LogUtil.i("RemoteDataManagerqcloudRegisterListener", strResult);
				this.qcloudRegAndLogListener.onSuccess(strResult);
			} else {
				throw new NetException("Negative response from server. " + response.getStatusCode());
			}
		} catch (NetException e) {
			Log.e("RemoteDataManager::qcloudRegisterListener", e.getMessage());
			this.qcloudRegAndLogListener.onError("NetException", e.getMessage());
		}
	}
	
	/**
	 * Returns at once; the reply goes to weixinLoginListener, and this class does not store it in
	 * weixinLoginResult.
	 */
	public void weixinlogin(WeixinLoginRequest loginRequest) {
		ExecutorService executor = Executors.newFixedThreadPool(5);
		executor.execute(new WeixinLoginWorker(loginRequest));
		executor.shutdown();
	}
	
	public class WeixinLoginWorker implements Runnable {
		WeixinLoginRequest loginRequest;
		public WeixinLoginWorker(WeixinLoginRequest loginRequest) {
			this.loginRequest = loginRequest;
		}
		@Override
		public void run() {
			doWeixinLogin(this.loginRequest);
		}
	}
	
	// 登录
	public void doWeixinLogin(WeixinLoginRequest loginRequest) {
		ArrayList<String> error = new ArrayList<String>();
		Response response = null;
		try {
			// POST to weixinLoginPath; like doLogin, it needs no stored user id.
			response = HttpUtil.getInfoByPostObject(weixinLoginPath, loginRequest);
			if(response.getStatusCode() == 200) {
				String strResult = response.getContent();
				LogUtil.i("RemoteDataManagerweixinLoginListener", strResult);
				this.weixinLoginListener.onSuccess(strResult);
			} else {
				throw new NetException("Negative response from server. " + response.getStatusCode());
			}
		} catch (NetException e) {
			Log.e("RemoteDataManager::weixinLoginListener", e.getMessage());
			this.weixinLoginListener.onError("NetException", e.getMessage());
		}
	}
	
	/**
	 * Returns at once; the reply goes to videoFinishListener.
	 */
	public void videoFinish(VideoFinishRequest videoFinishRequest) {
		ExecutorService executor = Executors.newFixedThreadPool(5);
		executor.execute(new VideoFinishWorker(videoFinishRequest));
		executor.shutdown();
	}
	
	public class VideoFinishWorker implements Runnable {
		VideoFinishRequest videoFinishRequest;
		public VideoFinishWorker(VideoFinishRequest videoFinishRequest) {
			this.videoFinishRequest = videoFinishRequest;
		}
		@Override
		public void run() {
			doVideoFinish(this.videoFinishRequest);
		}
	}
	
	public void doVideoFinish(VideoFinishRequest videoFinishRequest) {
		ArrayList<String> error = new ArrayList<String>();
		Response response = null;
		try {
			// POST to videoFinishPath with nothing appended; the body object carries everything
			// the server receives.
			response = HttpUtil.getInfoByPostObject(videoFinishPath, videoFinishRequest);
			if(response.getStatusCode() == 200) {
				String strResult = response.getContent();
				LogUtil.i("RemoteDataManagervideoFinish", strResult);
				this.videoFinishListener.onSuccess(strResult);
			} else {
				throw new NetException("Negative response from server. " + response.getStatusCode());
			}
		} catch (NetException e) {
			Log.e("RemoteDataManager::videoFinish", e.getMessage());
			this.videoFinishListener.onError("NetException", e.getMessage());
		}
	}
	
	/**
	 * The body of this PUT is a VideoFinishResult object, sent as passed.
	 */
	public void putLincoClass(VideoFinishResult videoFinishResult) {
		ExecutorService executor = Executors.newFixedThreadPool(5);
		executor.execute(new putLincoClassWorker(videoFinishResult));
		executor.shutdown();
	}
	
	public class putLincoClassWorker implements Runnable {
		VideoFinishResult videoFinishResult;
		public putLincoClassWorker(VideoFinishResult videoFinishResult) {
			this.videoFinishResult = videoFinishResult;
		}
		@Override
		public void run() {
			doPutLincoClass(this.videoFinishResult);
		}
	}
	
	public void doPutLincoClass(VideoFinishResult videoFinishResult) {
		ArrayList<String> error = new ArrayList<String>();
		Response response = null;
		try {
			// PUT to putLincoClassPath followed by putLincoId. The id is read when the worker
			// runs, so a change made after putLincoClass returns but before the worker starts is
			// what gets used.
			response = HttpUtil.getInfoByPutObject(putLincoClassPath + putLincoId, videoFinishResult);
			if(response.getStatusCode() == 200) {
				String strResult = response.getContent();
				LogUtil.i("RemoteDataManagerputLincoClassListener", strResult);
				this.putLincoClassListener.onSuccess(strResult);
			} else {
				throw new NetException("Negative response from server. " + response.getStatusCode());
			}
		} catch (NetException e) {
			Log.e("RemoteDataManager::putLincoClassListener", e.getMessage());
			this.putLincoClassListener.onError("NetException", e.getMessage());
		}
	}
	
	/**
	 * Returns the MD5 digest of text as a 32-character lowercase hex string, two characters for
	 * each of the 16 digest bytes. A null text throws NullPointerException at getBytes.
	 */
	public static String md5(String text) {
		MessageDigest msgDigest = null;

		try {
			// MD5 is requested by name. If the platform lacks it, the checked exception becomes an
			// unchecked IllegalStateException, so callers need no try block.
			msgDigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("System doesn't support MD5 algorithm.");	  
		}

		// getBytes() without an argument uses the platform default charset, so the same text
		// hashes to the same value only when that charset matches.
		msgDigest.update(text.getBytes());
		byte[] bytes = msgDigest.digest();

		String md5Str = new String();

		// Each byte is emitted high nibble first, then low nibble, which keeps the usual hex order
		// and leading zeros; byte 0x05 becomes "05", not "5".
		for (int i = 0; i < bytes.length; i++)
		{
			byte tb = bytes[i];
			// The byte is sign-extended to int before the shift, so the mask is needed. For 0xA3,
			// stored as -93, the int is 0xFFFFFFA3; >>> 4 gives 0x0FFFFFFA, and & 0x0F leaves 10.
			char tmpChar = (char) ((tb >>> 4) & 0x0F);
			char tmpCh;
			// Values 10 to 15 map to 'a' to 'f', giving lowercase hex. The 10 from the 0xA3
			// example becomes 'a'.
			if(tmpChar >= 10){
				tmpCh = (char)((tmpChar - 10) + 'a');
			} else {
				tmpCh = (char)(tmpChar + '0');
			}
			md5Str += tmpCh;

			// The low nibble needs no shift. For 0xA3 the mask leaves 3, which maps to '3', so
			// that byte contributes "a3".
			tmpChar = (char) (tb & 0x0F);
			if(tmpChar >= 10){
				tmpCh = (char)((tmpChar - 10) + 'a');
			} else {
				tmpCh = (char)(tmpChar + '0');
			}
			md5Str += tmpCh;
		}
		// The result is always 32 characters, since MD5 always yields 16 bytes.
		return md5Str;
	} 
}
