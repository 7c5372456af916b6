package dorlebex.library.serverconnect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import dorlebex.library.code.parsers.KidsFeedRequest;
import dorlebex.library.code.utils.AppLogger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("NewApi")
public class APImanager extends BaseAPImanager {

	/*
	 ************** Kids feed services constants
	 */
	private static final String GET_KID_FEED_MESSAGES = "GetKidMessages";
	private static final String	GET_KID_FEED_MESSAGES_BY_CODE = "GetKidMessagesByVersion";
	private static final String SEND_LOG = "AddBulkLogEntries"; 
	private static final String GET_KID_MULTI_FEED_MESSAGES = "GetMultiKidsMessages";
	
	
	
	
	
	protected static final String GET_CONTENT_ITEM_RECORD_DATA = "getRecordData";//get's information about specific record ID in given table name (gets information about specific content item)
	/**
	 * Key of the parameter naming the server operation. Every request below adds it first.
	 */
	public static final String METHOD_NAME = "methodName";
	private static final String LOGIN_USER = "UserNewLogin";//login user for loyalty services
	
	
	/*
	 ************************** CONNECTION constants  **************************
	 */
	private static final String USER_EMIAL = "parentEmail";
	private static final String USER_PASSWORD = "parentPassword";
	private static final String USER_LANGUAGE = "mainLanguage";
	/**
	 * Passed to the base class and to the direct makeRESTPostConnection call below.
	 */
	private static final String PK = "YOUR_PRIVATE_KEY";
	/*
	 ************************** connection and request **************************
	 */
	private static final String RESULT_FORMAT_JSON = "JSON";
	private static final String RESULT_FORMAT_XML = "XML";
    private static final String TAG = "APImanager";

	
	/*
	 ************************** AsyncTasks of the server requests **************************
	 */
	private BaseAPImanager.RestPostRequestAsyncTask mRestPostRequestAsyncTask;
	/**
	 * Each request kind keeps its own last task, so a new request cancels only an earlier one of
	 * the same kind. Login uses mRestPostRequestAsyncTask.
	 */
	private BaseAPImanager.RestPostRequestAsyncTask logAsyncTask;
	private BaseAPImanager.RestPostRequestAsyncTask kidMessagesAsyncTask;
	private BaseAPImanager.RestPostRequestAsyncTask multiKidMessagesAsyncTask;
	private BaseAPImanager.RestPostRequestAsyncTask contentItemAsyncTask;
	
	/**
	 * constructor of the API manager (to initialize member class
	 * members)
	 * 
	 * @param context
	 * @param mainHostUrl
	 */
	public APImanager(Context context, String mainHostUrl) {
		// Every request made by this manager goes through the base class set up with PK and this
		// host URL.
		super(context, PK, mainHostUrl);
	}
	
	
	/**
	 * method used to get Kid feed massages by the given kid id by connecting to server
	 * @param kidId
	 * 		-the HASHED string ID of the requested kid (and not the real non-hashed ID) as given by server 
	 * @param idType 
	 * @param maxMessages
	 * 		-max messages to retrieve
	 * @param lastUpdate
	 * 		-last update time stamp, as given by server in previous connection
	 * @param lastDisplayed
	 * 		-the last displayed message ID
	 * @param numOfRetriesOnFail
	 * @param restResultCallback
	 */
	@SuppressLint("NewApi")
	public void getKidFeedMassagesFromServer(String kidId,String idType,int maxMessages,long lastUpdate,
			long lastDisplayed,int numOfRetriesOnFail,RestResultCallback<?> restResultCallback) {
		
		// IdType is added only when idType is non-null, so a null leaves the key out of the
		// request entirely.
		List<NameValuePair> requestProperties = new ArrayList<NameValuePair>();
		requestProperties.add(new BasicNameValuePair(METHOD_NAME,GET_KID_FEED_MESSAGES));
		requestProperties.add(new BasicNameValuePair("KidID",kidId));
		// Numbers are sent as decimal strings; for example, 0 sends "0".
		requestProperties.add(new BasicNameValuePair("lastUpdate",String.valueOf(lastUpdate)));
		requestProperties.add(new BasicNameValuePair("lastDisplayed",String.valueOf(lastDisplayed)));
		requestProperties.add(new BasicNameValuePair("resFormat",RESULT_FORMAT_JSON));
		requestProperties.add(new BasicNameValuePair("maxMessages",String.valueOf(maxMessages)));
		if (idType != null) {
			requestProperties.add(new BasicNameValuePair("IdType",idType));			
		}
		
		
		// This method and the version-code variant share kidMessagesAsyncTask, so either call
		// cancels a pending or running request started by the other.
		if (kidMessagesAsyncTask != null 
				&& (kidMessagesAsyncTask.getStatus() == AsyncTask.Status.RUNNING
				|| kidMessagesAsyncTask.getStatus() == AsyncTask.Status.PENDING)) {
			kidMessagesAsyncTask.cancel(true);
		}
		
		// Below Honeycomb execute() already runs tasks in parallel. From Honeycomb on it is
		// serial, so the thread pool stops these requests queuing behind other AsyncTasks.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
		// execute() returns the task itself, so the field holds the task just started.
		kidMessagesAsyncTask = (BaseAPImanager.RestPostRequestAsyncTask) new RestPostRequestAsyncTask(REQUEST_TYPE.GET_KID_FEEDS_MESSAGES,requestProperties,numOfRetriesOnFail,
						restResultCallback).execute(new Void[0]);
		} else {
			kidMessagesAsyncTask = (BaseAPImanager.RestPostRequestAsyncTask) new RestPostRequestAsyncTask(REQUEST_TYPE.GET_KID_FEEDS_MESSAGES,requestProperties,numOfRetriesOnFail,
						restResultCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
		
	}
	
	
	/**
	 * method used to get Kid feed massages by the given kid id by connecting to server
	 * according to version code
	 * @param kidId
	 * 		-the HASHED string ID of the requested kid (and not the real non-hashed ID) as given by server 
	 * @param idType 
	 * @param maxMessages
	 * 		-max messages to retrieve
	 * @param lastUpdate
	 * 		-last update time stamp, as given by server in previous connection
	 * @param lastDisplayed
	 * 		-the last displayed message ID
	 * @param numOfRetriesOnFail
	 * @param versionCode
	 * @param restResultCallback
	 */
	@SuppressLint("NewApi")
	public void getKidFeedMassagesFromServerByVersionCode(String kidId,String idType,int maxMessages,long lastUpdate,
			long lastDisplayed,int numOfRetriesOnFail,int versionCode,RestResultCallback<?> restResultCallback) {
		
		List<NameValuePair> requestProperties = new ArrayList<NameValuePair>();
		requestProperties.add(new BasicNameValuePair(METHOD_NAME,GET_KID_FEED_MESSAGES_BY_CODE));
		requestProperties.add(new BasicNameValuePair("KidID",kidId));
		requestProperties.add(new BasicNameValuePair("lastUpdate",String.valueOf(lastUpdate)));
		requestProperties.add(new BasicNameValuePair("lastDisplayed",String.valueOf(lastDisplayed)));
		requestProperties.add(new BasicNameValuePair("resFormat",RESULT_FORMAT_JSON));
		requestProperties.add(new BasicNameValuePair("maxMessages",String.valueOf(maxMessages)));
		if (idType != null) {
			requestProperties.add(new BasicNameValuePair("IdType",idType));			
		}
		// The only parameter not sent by the plain call. The REQUEST_TYPE is the same
		// GET_KID_FEEDS_MESSAGES.
		requestProperties.add(new BasicNameValuePair("appVersion",String.valueOf(versionCode)));
		
		if (kidMessagesAsyncTask != null 
				&& (kidMessagesAsyncTask.getStatus() == AsyncTask.Status.RUNNING
				|| kidMessagesAsyncTask.getStatus() == AsyncTask.Status.PENDING)) {
			kidMessagesAsyncTask.cancel(true);
		}
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
		kidMessagesAsyncTask = (BaseAPImanager.RestPostRequestAsyncTask) new RestPostRequestAsyncTask(REQUEST_TYPE.GET_KID_FEEDS_MESSAGES
				,requestProperties,numOfRetriesOnFail,
						restResultCallback).execute(new Void[0]);
		} else {
			kidMessagesAsyncTask = (BaseAPImanager.RestPostRequestAsyncTask) new RestPostRequestAsyncTask(REQUEST_TYPE.GET_KID_FEEDS_MESSAGES,requestProperties,numOfRetriesOnFail,
						restResultCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
		
	}
	
	
	/**
	 * method used to get Kid feed massages for several kids
	 * @param kidsFeedRequest
	 * @param maxMessages
	 * @param numOfRetriesOnFail
	 * @param restResultCallback
	 */
	@SuppressLint("NewApi")
	public void getMultiKidFeedMessagesFromServer(KidsFeedRequest kidsFeedRequest,
			int maxMessages,int numOfRetriesOnFail,
			RestResultCallback<?> restResultCallback) {
		
		List<NameValuePair> requestProperties = new ArrayList<NameValuePair>();
		requestProperties.add(new BasicNameValuePair(METHOD_NAME,GET_KID_MULTI_FEED_MESSAGES));
		// The whole Kids value is kidsFeedRequest.toString().
		requestProperties.add(new BasicNameValuePair("Kids",kidsFeedRequest.toString()));
		requestProperties.add(new BasicNameValuePair("resFormat",RESULT_FORMAT_JSON));
		requestProperties.add(new BasicNameValuePair("maxMessages",String.valueOf(maxMessages)));
		
		if (multiKidMessagesAsyncTask != null 
				&& (multiKidMessagesAsyncTask.getStatus() == AsyncTask.Status.RUNNING
				|| multiKidMessagesAsyncTask.getStatus() == AsyncTask.Status.PENDING)) {
			multiKidMessagesAsyncTask.cancel(true);
		}
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			multiKidMessagesAsyncTask = (BaseAPImanager.RestPostRequestAsyncTask) new RestPostRequestAsyncTask(REQUEST_TYPE.GET_MULTI_KID_FEEDS_MESSAGES,requestProperties,numOfRetriesOnFail,
						restResultCallback).execute(new Void[0]);
		} else {
			multiKidMessagesAsyncTask = (BaseAPImanager.RestPostRequestAsyncTask) new RestPostRequestAsyncTask(REQUEST_TYPE.GET_MULTI_KID_FEEDS_MESSAGES,requestProperties,numOfRetriesOnFail,
						restResultCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
	}
	
	
	/**
	 * get given record ID information, for example - item with a specific ID
	 * information
	 * 
	 * @param contentItemId
	 * @param numOfRetriesOnFail
	 * @param restResultCallback
	 */
	@SuppressLint("NewApi")
	public void getContentItemRecordData(String contentItemId,int numOfRetriesOnFail,
			RestResultCallback<?> restResultCallback) {
		List<NameValuePair> requestProperties = new ArrayList<NameValuePair>();
		requestProperties.add(new BasicNameValuePair(METHOD_NAME, GET_CONTENT_ITEM_RECORD_DATA));
		// The record is always looked up by ItemID in table "items". The literal "JSON" equals
		// RESULT_FORMAT_JSON.
		requestProperties.add(new BasicNameValuePair("KeyField", "ItemID"));
		requestProperties.add(new BasicNameValuePair("KeyValue", contentItemId));
		requestProperties.add(new BasicNameValuePair("TableName", "items"));
		requestProperties.add(new BasicNameValuePair("resFormat", "JSON"));
		
		if (contentItemAsyncTask != null 
				&& (contentItemAsyncTask.getStatus() == AsyncTask.Status.RUNNING
				|| contentItemAsyncTask.getStatus() == AsyncTask.Status.PENDING)) {
			contentItemAsyncTask.cancel(true);
		}
		
		// start connection of requests on background thread;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			contentItemAsyncTask = (BaseAPImanager.RestPostRequestAsyncTask) new RestPostRequestAsyncTask(REQUEST_TYPE.GET_CONTENT_ITEM_RECORD_DATA,requestProperties,numOfRetriesOnFail,
						restResultCallback).execute(new Void[0]);
		} else {
			contentItemAsyncTask = (BaseAPImanager.RestPostRequestAsyncTask) new RestPostRequestAsyncTask(REQUEST_TYPE.GET_CONTENT_ITEM_RECORD_DATA,requestProperties,numOfRetriesOnFail,
						restResultCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
	}
	
	
	/**
	 * logging in user (or sign up) according to given input and the correct
	 * connection service
	 * 
	 * @param userEmail
	 *            -users email to log in\sing up with
	 * @param userPassword
	 *            -user password to log in\sign up with
	 * @param userLanguage
	 *            -users language to log in\sign up with
	 */
	public void loginUser(String userEmail, String userPassword, String userLanguage,
			int numOfRetriesOnFail,RestResultCallback<?> restResultCallback) {
		// Only the value returned for the email and password pair goes into the request.
		// userPassword itself is never added.
		String parentEncryptedMD5Password = EncoderUtils.encryptWithMD5(userEmail,userPassword);

		List<NameValuePair> requestProperties = new ArrayList<NameValuePair>();
		requestProperties.add(new BasicNameValuePair(METHOD_NAME, LOGIN_USER));
		requestProperties.add(new BasicNameValuePair(USER_EMIAL, userEmail));
		requestProperties.add(new BasicNameValuePair(USER_PASSWORD, parentEncryptedMD5Password));
		requestProperties.add(new BasicNameValuePair(USER_LANGUAGE, userLanguage));
		
		try {
			// Unlike the feed requests, any earlier login task is cancelled whatever its state;
			// cancelling a finished task has no effect. A failure here is logged so the new login
			// still starts.
			if (mRestPostRequestAsyncTask != null) {
				mRestPostRequestAsyncTask.cancel(true);
			}
		} catch (Exception e) {
			AppLogger.printErrorLog(TAG, "Can't cancel AsyncTask: " + e.getMessage());
		}

		mRestPostRequestAsyncTask = new RestPostRequestAsyncTask(REQUEST_TYPE.LOGIN_USER,
				requestProperties,numOfRetriesOnFail, restResultCallback);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			mRestPostRequestAsyncTask.execute(new Void[0]);
		} else {
			mRestPostRequestAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
	}
	
	/**
	 * send bulk of logs to the server
	 * @param context
	 * @param logBulk
	 */
	public void sendLog(Context context,String logBulk,
			int numOfRetriesOnFail,	RestResultCallback<?> restResultCallback) {
		
		List<NameValuePair> requestProperties = new ArrayList<NameValuePair>();
		requestProperties.add(new BasicNameValuePair(METHOD_NAME, SEND_LOG));
		requestProperties.add(new BasicNameValuePair("LogJSON", logBulk));
		requestProperties.add(new BasicNameValuePair("resFormat", RESULT_FORMAT_JSON));
		
		try {
			// Each call cancels the previous log task, so a new bulk can interrupt an earlier one
			// still uploading.
			if (logAsyncTask != null) {
				logAsyncTask.cancel(true);
			}
		} catch (Exception e) {
			AppLogger.printErrorLog(TAG, "Can't cancel AsyncTask: " + e.getMessage());
		}

		logAsyncTask = new RestPostRequestAsyncTask(REQUEST_TYPE.SEND_LOG,
				requestProperties,numOfRetriesOnFail, restResultCallback);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			logAsyncTask.execute(new Void[0]);
		} else {
			logAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
		
	}
	
	
	/**
	 * Unlike the other requests, this runs on the calling thread and returns the response
	 * directly. No task is stored or cancelled.
	 */
	public String getServerResponseXML(ArrayList<BasicNameValuePair> requestProperties) {
		// Copied because an ArrayList<BasicNameValuePair> cannot be passed where a
		// List<NameValuePair> is expected.
		List<NameValuePair> properties = new ArrayList<NameValuePair>();
		properties.addAll(requestProperties);
		return makeRESTPostConnection(DORLEBEX_SERVICES_HOST_URL,PK, properties);
	}
	
	
	/**
	 * cancel all current running tasks of request server
	 */
	public void cancelAllRunningTasks(){
		
		// The feed and content tasks are cancelled only while RUNNING or PENDING, while the login
		// and log tasks are cancelled whatever their state. The fields are not cleared.
		if (contentItemAsyncTask != null 
				&& (contentItemAsyncTask.getStatus() == AsyncTask.Status.RUNNING
				|| contentItemAsyncTask.getStatus() == AsyncTask.Status.PENDING)) {
			contentItemAsyncTask.cancel(true);
		}
		if (kidMessagesAsyncTask != null 
				&& (kidMessagesAsyncTask.getStatus() == AsyncTask.Status.RUNNING
				|| kidMessagesAsyncTask.getStatus() == AsyncTask.Status.PENDING)) {
			kidMessagesAsyncTask.cancel(true);
		}
		if (multiKidMessagesAsyncTask != null 
				&& (multiKidMessagesAsyncTask.getStatus() == AsyncTask.Status.RUNNING
				|| multiKidMessagesAsyncTask.getStatus() == AsyncTask.Status.PENDING)) {
			multiKidMessagesAsyncTask.cancel(true);
		}
		if (mRestPostRequestAsyncTask != null) {
			mRestPostRequestAsyncTask.cancel(true);
		}
		if (logAsyncTask != null) {
			logAsyncTask.cancel(true);
		}
	}
}
