/*
 * Sends signed form POSTs to one services endpoint off the main thread and turns each reply into a
 * typed Response, with the parser chosen by the request kind. The constructor writes the static
 * host fields from the given base URL, so every instance and task shares the most recently
 * constructed URL. A RestPostRequestAsyncTask posts through the inherited makeRESTPostConnection
 * with retries, parses in doInBackground according to its REQUEST_TYPE, then hands the result to a
 * RestResultCallback on the main thread.
 */
package dorlebex.library.serverconnect;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import dorlebex.library.code.appdataobjects.Item;
import dorlebex.library.code.infrastructures.DorlebexProfile;
import dorlebex.library.code.parsers.JSONContentParser;
import dorlebex.library.code.parsers.JSONFeedResponseParser;
import dorlebex.library.code.parsers.Response;
import dorlebex.library.code.parsers.XMLParserUtil;

import org.apache.http.NameValuePair;

public class BaseAPImanager extends BaseConnectionClient
{
	
	public static String				MAIN_HOST_URL = "http://api.example";
	
	/**
	 * Set only by the constructor, as MAIN_HOST_URL plus the secured REST script path; every task
	 * posts here.
	 */
	protected static String 			DORLEBEX_SERVICES_HOST_URL;
	
	protected Context context;
	protected String privateKey;
	
	/**
	 * Selects which parser doInBackground applies to the raw reply; the three feed kinds share one
	 * parser.
	 */
	public enum REQUEST_TYPE
	{
		LOGIN_USER,
		GENERAL_XML_REQUEST,
		GET_KID_FEEDS_MESSAGES,
		GET_KID_FEEDS_MESSAGES_BY_VERSION,
		GET_MULTI_KID_FEEDS_MESSAGES,
		GET_CONTENT_ITEM_RECORD_DATA,
		SEND_LOG
	};

	

	/************************* Callbacks Interfaces **************************/
	
	public interface ItemResultCallback
	{
		public void onResult(Response<Item> item);
	}
	
	public interface RestResultCallback<T>
	{
		public void onResult(Response<T> item);
	}
	

	/************************* Constructor **************************/
	
	public BaseAPImanager(Context ctx, String pk, String hostUrl)
	{
		this.context = ctx;
		// Static, so this replaces the host for every existing instance too; it must come before
		// the next line, which derives from it.
		MAIN_HOST_URL = hostUrl;
		DORLEBEX_SERVICES_HOST_URL = MAIN_HOST_URL+"/parents/DorlebexRestMobileSecured.php";
		this.privateKey = pk;
	}

	
	/************************* REST Request Task **************************/
	
	class RestPostRequestAsyncTask extends AsyncTask<Void, Void, Response<?>> 
	{
		private REQUEST_TYPE mRequestType;
		private List<NameValuePair> mProperties;
		private RestResultCallback mRestResultCallback;
		private int numOfReconnectionsOnFail = 0;
		
        public RestPostRequestAsyncTask(REQUEST_TYPE requestType, List<NameValuePair> properties, int numOfReconnecsOnFail, RestResultCallback resultCallback)
        {
            super();
            this.mRequestType = requestType;
            this.mProperties = properties;
            this.mRestResultCallback = resultCallback;
            this.numOfReconnectionsOnFail = numOfReconnecsOnFail;
        }

        protected Response<?> doInBackground(Void... voids)
        {
            Response response = null;
    		String responseXML = null;
    		
    		int reconnTry = 0;
    		// Allows up to numOfReconnectionsOnFail + 1 attempts: with 2 it posts at most three
    		// times, stopping at the first non-null body. Each attempt is signed again with a
    		// fresh timestamp.
    		while(reconnTry<=numOfReconnectionsOnFail)
    		{
    			reconnTry++;
    			responseXML = makeRESTPostConnection(DORLEBEX_SERVICES_HOST_URL, privateKey , this.mProperties);
    			
    			if( responseXML != null ) // stop reconnection !
    				break;
    		}
    		
    		// When every attempt fails the task returns null, so callbacks must accept a null
    		// Response.
    		if( responseXML != null )
    		{
    			if( mRequestType == REQUEST_TYPE.GENERAL_XML_REQUEST )
	    		{
	    			response = new Response<String>();
	    			response.setData(responseXML);
	    		}
	    		else if( mRequestType == REQUEST_TYPE.LOGIN_USER )
	    		{
	    			Response<DorlebexProfile> dorlebexProfileResponse = new Response<DorlebexProfile>();
	    			dorlebexProfileResponse.setData(XMLParserUtil.parseLoginUserXML(responseXML));
	    			response = dorlebexProfileResponse;
	    		}
    			else if( mRequestType == REQUEST_TYPE.GET_KID_FEEDS_MESSAGES || mRequestType == REQUEST_TYPE.GET_KID_FEEDS_MESSAGES_BY_VERSION || mRequestType == REQUEST_TYPE.GET_MULTI_KID_FEEDS_MESSAGES )
    			{
    				response = JSONFeedResponseParser.parseFeedMessages(responseXML);
    			}
    			else if( mRequestType == REQUEST_TYPE.GET_CONTENT_ITEM_RECORD_DATA )
    			{
    				response = JSONContentParser.parseItemData(responseXML);
    			}
    			else if( mRequestType == REQUEST_TYPE.SEND_LOG )
    			{
    				response = JSONContentParser.parseLogResposne(responseXML);
    			}
    		}
    		
            return response;
        }

        /**
         * AsyncTask runs this on the main thread, so callbacks can touch the UI; with no callback
         * the result is dropped.
         */
        protected void onPostExecute(Response<?> result)
        {
        	if (mRestResultCallback != null)
            {
            	mRestResultCallback.onResult(result);
            }
        }

    }

}
