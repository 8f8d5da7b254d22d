/*
 * Sends HTTP requests with Apache HttpClient and turns each reply into a String or a Response.
 * Each call builds its own DefaultHttpClient with the shared timeouts and shuts down its
 * connection manager afterwards. The form POST and the parameter GET share a session: before the
 * request getCookie hands over the cached cookie store or rebuilds it from PreferencesService, and
 * after it saveCookie caches the client's store and writes any JSESSIONID cookie back to
 * preferences. The form, parameter and file methods return the JSON object text, or
 * NONE_JSON_STRINGS_ERROR. The JSON-body methods return the status and raw body whatever the
 * status. Failures are logged rather than thrown.
 */
package com.synolix.student.net;

import com.google.gson.GsonBuilder;
import com.synolix.student.common.PreferencesService;
import com.synolix.student.net.response.Response;
import com.synolix.student.util.LogUtil;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @fileName HttpUtil.java
 * @description This class defines methods to communicate with Servers
 */
public class HttpUtil {

	// Set the Cookie
	private static CookieStore cookieStore;

	// Set the connection and socket timeout
	private static final int CONNECTION_TIMEOUT = (int) TimeUnit.SECONDS
			.toMillis(30);
	/**
	 * Both values are in milliseconds: 30 s becomes 30000 for connecting and 60 s becomes 60000
	 * for waiting on socket data.
	 */
	private static final int SOCKET_TIMEOUT = (int) TimeUnit.SECONDS
			.toMillis(60);

	// Set the error message
	private static final String NONE_JSON_STRINGS_ERROR = "None Json String Returned";

	/**
	 * @param url
	 * @param parameters
	 * @return String
	 * 
	 *         Send a Post data to Server
	 */
	public static String getInfoByPost(String url, List<NameValuePair> parameters) {

		// Return value
		String rValue = null;

		// Check the parameter list
		if (parameters == null) {
			// A null list returns null before any request or cookie work, whereas failures later
			// in the method return NONE_JSON_STRINGS_ERROR instead.
			return rValue;
		}

		// Response content
		String content = null;

		// Set the connection manager and parameters
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParameters, SOCKET_TIMEOUT);

		// A new client per call means no connections are reused between calls; the finally block
		// below shuts this one down.
		DefaultHttpClient _httpClient = new DefaultHttpClient(httpParameters);

		// Attaching the cached store sends the session cookie that an earlier form POST or
		// parameter GET received, or one rebuilt from preferences while the static field is still
		// null.
		CookieStore cookieStore = getCookie();
		if (null != cookieStore) {
			_httpClient.setCookieStore(cookieStore);
		}

		HttpPost httppost = new HttpPost(url);
		try {
			// The pairs are form-encoded as UTF-8, so a pair user="a b" becomes the body
			// "user=a+b".
			HttpEntity he = new UrlEncodedFormEntity(parameters, "UTF-8");
			httppost.setEntity(he);
			HttpResponse response = _httpClient.execute(httppost);
			if (response == null) {
				Log.i("Asset", "get url failed, response is empty.");
			} else {
				int statusCode = response.getStatusLine().getStatusCode();
				// Only a 200 reply is read; any other status leaves content null, which later
				// turns into NONE_JSON_STRINGS_ERROR, so callers cannot tell the status code from
				// the result.
				if (statusCode != 200) {
					Log.i("Asset", "get url failed, status code is not 200");
				} else {
					HttpEntity entity = response.getEntity();
					if (entity == null) {
						Log.i("Asset", "get url failed, entity is null");
					} else {
						InputStream instreams = entity.getContent();
						// convertStreamToString ends every line, including the last, with "\n",
						// which the substring step below strips again.
						content = convertStreamToString(instreams);
						Log.e("leike", content);
						instreams.close();
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			// Exceptions are printed and swallowed; content stays null and the method still
			// returns the error text rather than throwing.
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Close the HTTP Client
			_httpClient.getConnectionManager().shutdown();
		}

		// Check Json format
		if (isJson(content)) {
			// The result is cut from the first '{' through the last '}': a body read as {"ok":1}
			// plus a newline becomes {"ok":1}.
			rValue = content.substring(content.indexOf("{"),
					content.lastIndexOf("}") + 1);
		} else {
			rValue = NONE_JSON_STRINGS_ERROR;
		}

		// This runs even when the request failed, so the static store is always replaced by this
		// client's store, which is the same object when one was attached above.
		saveCookie(_httpClient.getCookieStore());

		return rValue;
	}

	/**
	 * @param sendurl
	 * @param object
	 * @return Response
	 * 
	 *         Send the object data in post
	 */
	public static Response getInfoByPostObject(String sendurl, Object object) {

		GsonBuilder builder = new GsonBuilder();
		String send = builder.create().toJson(object);
		LogUtil.i("sss",
				"getInfoByPostObject==========sendurl====================="
						+ sendurl);
		LogUtil.i("sss",
				"getInfoByPostObject==========send====================="
						+ send);
		// If any exception is thrown, this Response is returned as constructed, because status and
		// content are set only at the end of the try block.
		Response response = new Response();

		try {

			/* 建立HTTP Post联机 */
			StringEntity entity = new StringEntity(send, "UTF-8");
			entity.setContentType("application/json");

			/* 發Request送 */
			DefaultHttpClient httpclient = new DefaultHttpClient();
			// No cookie store is attached here, so this request neither sends the session cookie
			// nor updates the cached one.
			httpclient.getParams().setIntParameter("http.socket.timeout",
					SOCKET_TIMEOUT);
			httpclient.getParams().setIntParameter("http.connection.timeout",
					CONNECTION_TIMEOUT);
			/* 取得HttpPost物件 */
			HttpPost httppost = new HttpPost(sendurl);
			/* 发出请求 */
			httppost.setEntity(entity);
			HttpResponse httpResponse = httpclient.execute(httppost);

			// The headers and the response are used only for logging.
			Header[] head = httpResponse.getAllHeaders();

			LogUtil.i("sss1", head.getClass().getName().toString());
			LogUtil.i("sss", httpResponse.toString());
			/* 取出reponse */
			// A bodyless reply such as 204 has no entity, so it reads as an empty body.
			InputStream content = httpResponse.getEntity() == null
					? new ByteArrayInputStream(new byte[0])
					: httpResponse.getEntity().getContent();

			// Lines are appended with no separator, so a body of "{" and "\"a\":1}" on two lines
			// becomes {"a":1}; the reader uses the platform default charset, not an explicit
			// UTF-8.
			StringBuffer jsonOut = new StringBuffer();

			InputStreamReader inputReader = new InputStreamReader(content);
			BufferedReader bufferReader = new BufferedReader(inputReader);
			String rewReadLine = "";
			rewReadLine = new String("");
			while ((rewReadLine = bufferReader.readLine()) != null) {
				jsonOut.append(rewReadLine);
			}
			bufferReader.close();
			httpclient.getConnectionManager().shutdown();

			String received = jsonOut.toString();
			LogUtil.i("sss",
					"getInfoByPostObject==========received====================="
							+ received);
			System.out.println(received);
			// The status is stored whatever it is, so a 404 arrives here with its error body as
			// content, and callers must check the status themselves.
			response.setStatusCode(httpResponse.getStatusLine().getStatusCode());
			response.setContent(received);

		} catch (UnsupportedEncodingException e) {
			Log.d("service", "UnsupportedEncodingException");
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			Log.d("service", "ClientProtocolException");
			e.printStackTrace();
		} catch (IOException e) {
			Log.d("service", "IOException");
			e.printStackTrace();

		}
		return response;

	}

	/**
	 * @param sendurl
	 * @param object
	 * @return Response
	 * 
	 *         Send the object data in put
	 */
	public static Response getInfoByPutObject(String sendurl, Object object) {

		// This is the POST-object flow with HttpPut as the method; the log tags still name the
		// POST variant.
		GsonBuilder builder = new GsonBuilder();
		String send = builder.create().toJson(object);
		LogUtil.i("sss",
				"getInfoByPostObject==========sendurl====================="
						+ sendurl);
		LogUtil.i("sss",
				"getInfoByPostObject==========send====================="
						+ send);
		Response response = new Response();

		try {

			/* 建立HTTP Put联机 */
			StringEntity entity = new StringEntity(send, "UTF-8");
			entity.setContentType("application/json");

			/* 發Request送 */
			DefaultHttpClient httpclient = new DefaultHttpClient();
			httpclient.getParams().setIntParameter("http.socket.timeout",
					SOCKET_TIMEOUT);
			httpclient.getParams().setIntParameter("http.connection.timeout",
					CONNECTION_TIMEOUT);
			/* 取得HttpPut物件 */
			HttpPut httpput = new HttpPut(sendurl);
			/* 发出请求 */
			httpput.setEntity(entity);
			// Like the POST variant, the client has no cookie store, so no session cookie is sent
			// or saved.
			HttpResponse httpResponse = httpclient.execute(httpput);

			Header[] head = httpResponse.getAllHeaders();

			LogUtil.i("sss1", head.getClass().getName().toString());
			LogUtil.i("sss", httpResponse.toString());
			/* 取出reponse */
			InputStream content = httpResponse.getEntity() == null
					? new ByteArrayInputStream(new byte[0])
					: httpResponse.getEntity().getContent();

			StringBuffer jsonOut = new StringBuffer();

			InputStreamReader inputReader = new InputStreamReader(content);
			BufferedReader bufferReader = new BufferedReader(inputReader);
			String rewReadLine = "";
			rewReadLine = new String("");
			while ((rewReadLine = bufferReader.readLine()) != null) {
				jsonOut.append(rewReadLine);
			}
			bufferReader.close();
			httpclient.getConnectionManager().shutdown();

			String received = jsonOut.toString();
			LogUtil.i("sss",
					"getInfoByPostObject==========received====================="
							+ received);
			System.out.println(received);
			// Non-2xx replies are returned the same way as successes, with their status and body.
			response.setStatusCode(httpResponse.getStatusLine().getStatusCode());
			response.setContent(received);

		} catch (UnsupportedEncodingException e) {
			Log.d("service", "UnsupportedEncodingException");
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			Log.d("service", "ClientProtocolException");
			e.printStackTrace();
		} catch (IOException e) {
			Log.d("service", "IOException");
			e.printStackTrace();

		}
		return response;

	}

	/**
	 * @param sendurl
	 * @return Response
	 * 
	 *         Send a post without a body
	 */
	public static Response getInfoByPostNothing(String sendurl) {

		LogUtil.i("sss",
				"getInfoByPostObject==========sendurl====================="
						+ sendurl);
		Response response = new Response();
		// The entity stays null, so the POST goes out with no body and no content type.
		StringEntity entity = null;

		try {

			/* 發Request送 */
			DefaultHttpClient httpclient = new DefaultHttpClient();
			httpclient.getParams().setIntParameter("http.socket.timeout",
					SOCKET_TIMEOUT);
			httpclient.getParams().setIntParameter("http.connection.timeout",
					CONNECTION_TIMEOUT);
			/* 取得HttpPost物件 */
			HttpPost httppost = new HttpPost(sendurl);

			/* 发出请求 */
			httppost.setEntity(entity);
			// The request runs without the cached cookie store, exactly as in the object methods.
			HttpResponse httpResponse = httpclient.execute(httppost);

			Header[] head = httpResponse.getAllHeaders();

			LogUtil.i("sss1", head.getClass().getName().toString());
			LogUtil.i("sss", httpResponse.toString());
			/* 取出reponse */
			InputStream content = httpResponse.getEntity() == null
					? new ByteArrayInputStream(new byte[0])
					: httpResponse.getEntity().getContent();

			StringBuffer jsonOut = new StringBuffer();

			InputStreamReader inputReader = new InputStreamReader(content);
			BufferedReader bufferReader = new BufferedReader(inputReader);
			String rewReadLine = "";
			rewReadLine = new String("");
			while ((rewReadLine = bufferReader.readLine()) != null) {
				jsonOut.append(rewReadLine);
			}
			bufferReader.close();
			httpclient.getConnectionManager().shutdown();

			String received = jsonOut.toString();
			LogUtil.i("sss",
					"getInfoByPostObject==========received====================="
							+ received);
			System.out.println(received);
			// As in the other JSON methods, the status is recorded without any check against 200.
			response.setStatusCode(httpResponse.getStatusLine().getStatusCode());
			response.setContent(received);

		} catch (UnsupportedEncodingException e) {
			Log.d("service", "UnsupportedEncodingException");
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			Log.d("service", "ClientProtocolException");
			e.printStackTrace();
		} catch (IOException e) {
			Log.d("service", "IOException");
			e.printStackTrace();

		}
		return response;

	}

	/**
	 * @param sendurl
	 * @param jsonString
	 * @return String
	 * 
	 *         Send a Post data to Server
	 */
	public static String getInfoByPostString(String sendurl, String jsonString) {
		// Null is returned only when an exception occurs; otherwise the body is returned even for
		// a non-200 status, since the status is never read.
		String received = null;
		try {
			/* 建立HTTP Post联机 */
			StringEntity entity = new StringEntity(jsonString, "UTF-8");
			entity.setContentType("application/json");
			/* 發Request送 */
			DefaultHttpClient httpclient = new DefaultHttpClient();
			httpclient.getParams().setIntParameter("http.socket.timeout",
					SOCKET_TIMEOUT);
			httpclient.getParams().setIntParameter("http.connection.timeout",
					CONNECTION_TIMEOUT);
			/* 取得HttpPost物件 */
			HttpPost httppost = new HttpPost(sendurl);

			/* 发出请求 */
			httppost.setEntity(entity);
			HttpResponse httpResponse = httpclient.execute(httppost);
			/* 取出reponse */
			InputStream content = httpResponse.getEntity() == null
					? new ByteArrayInputStream(new byte[0])
					: httpResponse.getEntity().getContent();

			StringBuffer jsonOut = new StringBuffer();

			InputStreamReader inputReader = new InputStreamReader(content);
			BufferedReader bufferReader = new BufferedReader(inputReader);
			String rewReadLine = "";
			rewReadLine = new String("");
			while ((rewReadLine = bufferReader.readLine()) != null) {
				jsonOut.append(rewReadLine);
			}
			bufferReader.close();
			httpclient.getConnectionManager().shutdown();

			received = jsonOut.toString();

			// The received text is echoed to standard output as well as returned.
			System.out.println(received);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return received;
	}

	/**
	 * @param url
	 * @return Response
	 * 
	 *         Get information from servers by using GET method
	 */
	public static Response getInfoByGet(final String url) {

		// Set the connection manager and parameters
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParameters, SOCKET_TIMEOUT);

		// Using HTTPGet to acquire asset information
		DefaultHttpClient _httpClient = new DefaultHttpClient(httpParameters);

		HttpGet httpget = new HttpGet(url);

		// Return value
		String rValue = null;
		// The Response is created before the request so that a status can be recorded even if
		// reading the body fails later.
		Response responseData = new Response();
		try {
			// No cookie store is attached and saveCookie is never called, so this GET is
			// independent of the shared session.
			HttpResponse response = _httpClient.execute(httpget);
			if (response == null) {
				Log.i("Asset", "get url failed, response is empty.");
			} else {
				int statusCode = response.getStatusLine().getStatusCode();
				// The status is set before the 200 check, so a non-200 reply gives a Response
				// carrying that status with null content.
				responseData.setStatusCode(statusCode);
				if (statusCode != 200) {
					Log.i("Asset", "get url failed, status code is not 200");
				} else {
					HttpEntity entity = response.getEntity();
					if (entity == null) {
						Log.i("Asset", "get url failed, entity is null");
					} else {
						InputStream instreams = entity.getContent();
						rValue = convertStreamToString(instreams);
						Log.e("leike", rValue);
						instreams.close();
					}
				}
			}
		} catch (Exception e) {
			// Catching Exception also swallows runtime errors such as a malformed url; the
			// Response keeps any status already set.
			Log.e("Asset", "Exception = " + e.toString());
		} finally {
			// Close the HTTP Client
			ClientConnectionManager connectionMgr = _httpClient
					.getConnectionManager();
			// Expired connections are closed first, then shutdown releases the rest of the
			// manager.
			connectionMgr.closeExpiredConnections();
			connectionMgr.shutdown();
		}

		// Content is null on failure, on a non-200 status or on a missing entity; there is no JSON
		// check here, so the text keeps its "\n" line endings.
		responseData.setContent(rValue);

		// Return the Content
		return responseData;
	}

	/**
	 * @param url
	 * @param parameters
	 * @return String
	 * 
	 *         Send a Get request with the parameters as query string
	 */
	public static String getInfoByGet(String url, List<NameValuePair> parameters) {

		// Return value
		String rValue = null;

		// Check the parameter list
		if (parameters == null) {
			return rValue;
		}

		// Response content
		String content = null;
		// The pairs become a UTF-8 query string, so [name="a b", id=1] gives "name=a+b&id=1".
		String urlparam = URLEncodedUtils.format(parameters, "UTF-8");

		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParameters, SOCKET_TIMEOUT);

		DefaultHttpClient _httpClient = new DefaultHttpClient(httpParameters);
		CookieStore cookieStore = getCookie();
		if (null != cookieStore) {
			_httpClient.setCookieStore(cookieStore);
		}

		// The query is always joined with "?", so an empty list leaves the url ending in "?".
		HttpGet httpget = new HttpGet(url + "?" + urlparam);
		try {

			HttpResponse response = _httpClient.execute(httpget);
			if (response == null) {
				Log.i("Asset", "get url failed, response is empty.");
			} else {
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode != 200) {
					Log.i("Asset", "get url failed, status code is not 200");
				} else {
					HttpEntity entity = response.getEntity();
					if (entity == null) {
						Log.i("Asset", "get url failed, entity is null");
					} else {
						InputStream instreams = entity.getContent();
						content = convertStreamToString(instreams);
						Log.e("leike", content);
						instreams.close();
					}
				}
			}

		} catch (Exception e) {

			// Any failure is logged; content stays null and the result becomes
			// NONE_JSON_STRINGS_ERROR.
			Log.e("Asset", "Exception = " + e.toString());
		} finally {
			// Close the HTTP Client
			ClientConnectionManager connectionMgr = _httpClient
					.getConnectionManager();
			connectionMgr.closeExpiredConnections();
			connectionMgr.shutdown();
		}
		// Check Json format
		if (isJson(content)) {
			// The same first-'{' to last-'}' trimming as the form POST is used, so the trailing
			// newline is dropped.
			rValue = content.substring(content.indexOf("{"),
					content.lastIndexOf("}") + 1);
		} else {
			rValue = NONE_JSON_STRINGS_ERROR;
		}

		// The session cookie is cached and persisted here just as after the form POST.
		saveCookie(_httpClient.getCookieStore());

		return rValue;

	}
	/**
	 * Uploads one file as multipart POST and returns the trimmed JSON text, or
	 * NONE_JSON_STRINGS_ERROR; it uses no cookie store and does not call saveCookie.
	 */
	public static String getInfoByPost(String url, File imageFile) {
		// Return value
		String rValue = null;

		// Check the file
		if (imageFile == null) {
			return rValue;
		}

		// Response content
		String content = null;

		// Set the connection manager and parameters
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParameters, SOCKET_TIMEOUT);

		DefaultHttpClient _httpClient = new DefaultHttpClient(httpParameters);
		HttpPost httppost = new HttpPost(url);
		try {
			MultipartEntity mpEntity = new MultipartEntity();
			// The part is always declared image/jpeg whatever the file holds, and "imageFile" is
			// the form field name the server receives.
			ContentBody cbFile = new FileBody(imageFile, "image/jpeg");
			mpEntity.addPart("imageFile", cbFile);
			
			httppost.setEntity(mpEntity);
			HttpResponse response = _httpClient.execute(httppost);
			if (response == null) {
				Log.i("Asset", "get url failed, response is empty.");
			} else {
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode != 200) {
					Log.i("Asset", "get url failed, status code is not 200");
				} else {
					HttpEntity entity = response.getEntity();
					if (entity == null) {
						Log.i("Asset", "get url failed, entity is null");
					} else {
						InputStream instreams = entity.getContent();
						content = convertStreamToString(instreams);
						Log.e("leike", content);
						instreams.close();
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Close the HTTP Client
			_httpClient.getConnectionManager().shutdown();
		}

		// Check Json format
		if (isJson(content)) {
			// The JSON check and trimming are the same as in the form POST.
			rValue = content.substring(content.indexOf("{"),
					content.lastIndexOf("}") + 1);
		} else {
			rValue = NONE_JSON_STRINGS_ERROR;
		}
		return rValue;
	}

	/**
	 * @param content
	 * @return Boolean
	 * 
	 *         Check the result string is Json format or not
	 */
	public static Boolean isJson(String content) {
		// Null or empty text returns false without parsing; otherwise the text counts only if it
		// parses as a JSONObject, so a top-level array such as [1] gives false.
		Boolean isJson = false;
		if (content != null && content.length() > 0) {
			try {
				new JSONObject(content);
				isJson = true;
			} catch (JSONException e) {
				return false;
			}
		}
		return isJson;
	}

	/**
	 * @param is
	 * @return String
	 * 
	 *         InputStream to String
	 */
	private static String convertStreamToString(InputStream is) {

		String line;
		BufferedReader reader = null;
		try {
			// The body is decoded as UTF-8 whatever charset the reply declares, using an
			// 8-character buffer.
			reader = new BufferedReader(new InputStreamReader(is, "utf-8"), 8);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		try {
			while ((line = reader.readLine()) != null) {
				// Each line gets "\n" back, so "a\r\nb" becomes "a\nb\n".
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// The stream is closed here in every case, so it is already closed when this
				// returns to the caller.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * @param cookieStore
	 */
	private static void saveCookie(CookieStore cookieStore) {
		// The static field is replaced whatever the store holds, including an empty store from a
		// client that received no cookies.
		HttpUtil.cookieStore = cookieStore;
		if (null != cookieStore) {
			Log.i("leike", "Cookie store saved");
		}
		List<Cookie> cookies = cookieStore.getCookies();
		if (null != cookies && cookies.size() > 0) {
			for (int i = 0; i < cookies.size(); i++) {
				BasicClientCookie cookie = (BasicClientCookie) cookies.get(i);

				// Only a cookie named JSESSIONID, in any letter case, is persisted, as
				// "name:value" together with its domain, path and version; a later match
				// overwrites an earlier one.
				if ("JSESSIONID".equalsIgnoreCase(cookie.getName())) {
					String domain = cookie.getDomain();
					String path = cookie.getPath();
					int version = cookie.getVersion();

					PreferencesService.setPreferences("cookie", cookie.getName() + ":" + cookie.getValue());
					PreferencesService.setPreferences("domain", domain);
					PreferencesService.setPreferences("path", path);
					PreferencesService.setInt("version", version);

				}
			}
		}
	}

	/**
	 * Returns the cached cookie store, restoring it from preferences if needed
	 */
	private static CookieStore getCookie() {

		// The cached store wins, so preferences are read only while the static field is null, for
		// example on the first call in a process.
		if (null != cookieStore) {
			return cookieStore;

		} else {
			String cookie = PreferencesService.getInfo("cookie");
			String domain = PreferencesService.getInfo("domain");
			String path = PreferencesService.getInfo("path");
			int version = PreferencesService.getInt("version");
			// A null or empty saved cookie leaves the field null, so null is returned and the
			// caller keeps the client's default store.
			if (null != cookie && !cookie.equals("")) {
				String[] sp = cookie.split(":");
				// The saved text is split on ':', so "JSESSIONID:xyz" gives a cookie named
				// JSESSIONID with value xyz.
				BasicClientCookie newCookie = new BasicClientCookie(sp[0], sp[1]);
				newCookie.setVersion(version);
				newCookie.setDomain(domain);
				newCookie.setPath(path);

				// Assigning the static field means later calls return this store directly without
				// reading preferences again.
				cookieStore = new BasicCookieStore();
				cookieStore.addCookie(newCookie);
			}
			if (null != cookieStore) {
				Log.i("leike", "Cookie store restored");
			}

			return cookieStore;
		}
	}

}
