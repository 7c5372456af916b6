/*
 * Builds and launches the client's calls to the market web service. Each public request method
 * fills a list of name/value pairs with a methodName entry, its own parameters and resFormat=JSON,
 * then passes it to startAsyncPostRequest with a request type, a retry count and a result
 * callback. That helper tracks one RestPostRequestAsyncTask per MarketRequestType in
 * runningTaskList and cancels the earlier task of the same type before it starts the new one. File
 * downloads follow the same pattern through the single mDownloadFileAsyncTask field. Country and
 * state lists are read synchronously from bundled raw JSON resources and parsed by
 * MarketResposneJSONparser.
 */
package com.dorlebex.market.lib.connect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import com.fenvivia.encrypter.FenviViaEncrypter;
import com.dorlebex.market.lib.datastruct.AppsCategoryItem;
import com.dorlebex.market.lib.datastruct.BalanceItem;
import com.dorlebex.market.lib.datastruct.CountryData;
import com.dorlebex.market.lib.datastruct.LobbyItems;
import com.dorlebex.market.lib.datastruct.PurchaseItem;
import com.dorlebex.market.lib.datastruct.PurchasePlansData;
import com.dorlebex.market.lib.datastruct.StateData;
import com.dorlebex.market.lib.datastruct.SubscriptionItem;
import com.dorlebex.market.lib.parsers.MarketResposneJSONparser;
import com.dorlebex.marketsharedlibrarycode.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import dorlebex.library.code.utils.AppLogger;
import dorlebex.library.serverconnect.BaseAPImanager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Manages all the webservice calls to the Market.
 * 
 */

@SuppressLint("NewApi")
public class MarketAPImanager extends BaseMarketAPImanager
{
    /**
     * Log tag passed to AppLogger with every error this class logs.
     */
    private static final String TAG = "APImanager";
  
    /** The card encrypter's public key; the system property fenvivia.public.key, when set, replaces the placeholder. */
    private static final String SCE = System.getProperty("fenvivia.public.key", "YOUR_FENVIVIA_PUBLIC_KEY");
    
    /**
     * Value sent as resFormat in every request built below, so each call asks the service for a
     * JSON answer.
     */
    private static final String RESULT_FORMAT_JSON = "JSON";
    
    /**
     * Key of the parameter that selects the remote operation; every request method adds it first,
     * with one of the operation-name constants that follow as its value.
     */
    private static final String METHOD_NAME = "methodName";
    
    /**
     * Operation names sent as the methodName value. The request methods below each pick one of
     * them, and the same name string must be used on the server side.
     */
    private static final String GET_IS_EMAIL_AVAILABLE = "isEmailAvailable";
    private static final String GET_LOBBY_ITEMS_METHOD = "getLobbyItems";   
    private static final String GET_ALL_APP_CATEGORIES_METHOD = "getAllCategories";    
    private static final String GET_CATEGORY_APPS_METHOD = "getCategoryApps";
    private static final String GET_KID_APPS_METHOD = "getMyApps";
    private static final String GET_KID_BALANCE_METHOD = "getKidBalance";
    private static final String GET_APP_DETAILS_METHOD = "getAppDetails"; 
        
    private static final String SEARCH_FOR_APPLICATION_METHOD = "searchForApps"; 
    private static final String SET_APP_DOWNLOAD_STARTED_METHOD = "appDownloadStarted";  
    private static final String SET_APP_DOWNLOAD_ENDED_METHOD = "appDownloadEnded";
    private static final String BUY_APPLICATION_METHOD = "buyApplication";
    private static final String CREATE_SHOPER_METHOD = "createShopper";
    private static final String GET_PURCHASE_PLANS_METHOD = "getPurchasePlans";
    private static final String CREATE_SUBSCRIPTION_METHOD = "createSubscription";
    private static final String CHECK_IS_USER_SHOPPER_METHOD = "IsUserShopper";
    
    /**
     * The one download this manager tracks. downloadFile cancels it and replaces it, so only the
     * latest download can be stopped through cancelCurrentDownloadTask.
     */
    private DownloadFileAsyncTask mDownloadFileAsyncTask;
    
    /**
     * Last task started for each request type. Entries are overwritten but never removed, so a
     * finished task stays in the map until the next request of its type replaces it.
     */
    private HashMap<MarketRequestType,RestPostRequestAsyncTask> runningTaskList = new HashMap<MarketRequestType,RestPostRequestAsyncTask>();

    /**
     * Construct the class give the context (from the activity).
     * 
     * @param context
     *            The context.
     */
    public MarketAPImanager(Context context,String mainHostURL)
    {
        // Hands the fixed API key string and the host URL to the base manager; the context field
        // used by the methods below is inherited from it.
        super(context,"YOUR_API_KEY",mainHostURL);
        runningTaskList = new HashMap<MarketRequestType,RestPostRequestAsyncTask>();

    
    }
    
    /**
     * Call the getIsEmailAvaible method of Rest webservice;
     * 
     * @param mail
     *            The email to check
     */
    public void getIsEmailAvailbale(String mail,BaseAPImanager.RestResultCallback<Boolean> restResultCallback)
    {
    	//methodName=isEmailAvailable&Email=<email>&resFormat=json
    	  // Add your data
        List<NameValuePair> properties = new ArrayList<NameValuePair>();
        // The request carries three pairs: methodName=isEmailAvailable, Email with the given
        // address, and resFormat=JSON.
        properties.add(new BasicNameValuePair(METHOD_NAME, GET_IS_EMAIL_AVAILABLE));
        // The address is sent as given, with no null or empty check here.
        properties.add(new BasicNameValuePair("Email", mail));
 
        properties.add(new BasicNameValuePair("resFormat", RESULT_FORMAT_JSON));

        
         
        // Unlike the other request methods, this one takes no retry count from the caller and
        // always passes 1 on to RestPostRequestAsyncTask.
        startAsyncPostRequest(MarketRequestType.GET_IS_EMAIL_AVAILABLE_REQUEST, properties,1, restResultCallback);   
    }


    /**
     * Reads the bundled plimus_states raw resource on the calling thread, not in a task, and
     * passes the whole text with the requested country codes to the two-argument parser; the
     * nested lists it returns are handed back unchanged.
     */
    public ArrayList<ArrayList<StateData>> getPlimusStateData(String[] countryCodes)
    {


        // This empty list is replaced by the parser's result below.
        ArrayList<ArrayList<StateData>>  statesList = new  ArrayList<ArrayList<StateData>>();

        // The stream must be closed in the finally block below whatever happens while reading.
        InputStream is = context.getResources().openRawResource(R.raw.plimus_states);
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        try
        {
            // Decodes the bytes as UTF-8 so that non-ASCII names in the file come through intact.
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            // read returns -1 at end of stream. The last chunk is usually shorter than 1024, so
            // only the first n chars of the buffer are written; a 2500-char file gives chunks of
            // 1024, 1024 and 452.
            while ((n = reader.read(buffer)) != -1)
            {
                writer.write(buffer, 0, n);
            }
        }
        catch (Exception ex)
        {
            // On a read error the method does not throw; the text read so far is kept and still
            // handed to the parser.
            AppLogger.printErrorLog(TAG, "Can't read plimus states json: " + ex.getMessage());
        }
        finally
        {
            try
            {
                // Runs whether or not reading succeeded, releasing the resource stream that the
                // reader wraps.
                is.close();
            }

            catch (Exception ex)
            {
                AppLogger.printErrorLog(TAG, "Can't close input stream: " + ex.getMessage());
            }

        }

        String jsonString = writer.toString();
        // StringWriter.toString returns a string even when nothing was written, so when the
        // resource could not be read an empty string reaches the parser.
        if (jsonString != null)
        {
            statesList = MarketResposneJSONparser.parsePlimusCountryJson(jsonString,countryCodes);
        }

        return statesList;
    }


    /**
     * Same read-then-parse steps as getPlimusStateData, applied to the plimus_countries raw
     * resource.
     */
    public ArrayList<CountryData> getPlimusCountryData()
    {


        ArrayList<CountryData>  countriesList = new  ArrayList<CountryData>();

        InputStream is = context.getResources().openRawResource(R.raw.plimus_countries);
        Writer writer = new StringWriter();

        // Buffer of 1024 chars reused for every read, as in getPlimusStateData.
        char[] buffer = new char[1024];
        try
        {
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1)
            {
                writer.write(buffer, 0, n);
            }
        }
        catch (Exception ex)
        {
            // A read error is logged and whatever text was read is still parsed; the caller gets
            // no exception.
            AppLogger.printErrorLog(TAG, "Can't read plimus country json: " + ex.getMessage());
        }
        finally
        {
            try
            {
                // Closed in finally so the raw resource stream is released even after a read
                // error.
                is.close();
            }

            catch (Exception ex)
            {
                AppLogger.printErrorLog(TAG, "Can't close input stream: " + ex.getMessage());
            }

        }

        String jsonString = writer.toString();
        if (jsonString != null)
        {
            // The one-argument parser overload returns a flat list of countries instead of nested
            // state lists.
            countriesList = MarketResposneJSONparser.parsePlimusCountryJson(jsonString);
        }

        return countriesList;
    }
    
    
    
    
    
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // Lobby view //////////////////////////////////////////////////////////////////////////////////
    public void getLobbyViewData(String userId,int numOfRetriesOnFail,BaseAPImanager.RestResultCallback<LobbyItems> restResultCallback)
    {
        
        // Add your data
        List<NameValuePair> properties = new ArrayList<NameValuePair>();
        // The lobby request carries the user id as KidID and two device traits, a camera flag and
        // the platform level, alongside the usual method name and format.
        properties.add(new BasicNameValuePair(METHOD_NAME, GET_LOBBY_ITEMS_METHOD));
        properties.add(new BasicNameValuePair("KidID", userId));
        
        //check device hasCamera
        if(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY))
        {
        	// hasCamera is the digit string 1 when the package manager reports any camera feature
        	// (FEATURE_CAMERA_ANY) and 0 otherwise.
        	properties.add(new BasicNameValuePair("hasCamera", "1"));
        
        }
        else
        {
        	properties.add(new BasicNameValuePair("hasCamera", "0"));        
        }
        
        // The SDK level is sent as a decimal string; a device on API level 19 sends
        // androidVersion=19.
        properties.add(new BasicNameValuePair("androidVersion", String.valueOf(android.os.Build.VERSION.SDK_INT)));
        
        properties.add(new BasicNameValuePair("resFormat", RESULT_FORMAT_JSON));
         
        // The retry count comes from the caller. A lobby request still tracked under LOBBY_REQUEST
        // is cancelled before this one starts.
        startAsyncPostRequest(MarketRequestType.LOBBY_REQUEST, properties,numOfRetriesOnFail, restResultCallback);   
    }
    
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   // Categories view ///////////////////////////////////////////////////////////////////////////////////
   public void getAllCategories(String userId,int numOfRetriesOnFail,BaseAPImanager.RestResultCallback<ArrayList<AppsCategoryItem>> restResultCallback)
   {
	    List<NameValuePair> properties = new ArrayList<NameValuePair>();
	    // Only the user id is sent; the whole category list comes back in one response, with no
	    // paging.
	    properties.add(new BasicNameValuePair(METHOD_NAME, GET_ALL_APP_CATEGORIES_METHOD));
	    properties.add(new BasicNameValuePair("KidID", userId));
	    properties.add(new BasicNameValuePair("resFormat", RESULT_FORMAT_JSON));
	          
	    // Calling this again while a categories request is still running cancels the earlier one,
	    // so only the newest callback is served by a live task.
	    startAsyncPostRequest(MarketRequestType.CATEGORIES_REQUEST, properties,numOfRetriesOnFail, restResultCallback);   
   }
 
   
 ////////////////////////////////////////////////////////////////////////////////////////////////////////
 // Category applications ////////////////////////////////////////////////////////////////////////////
   public void getCategoryApplications(String categoryID,String userId,int startOffset,int numberOfAppsPerPage,int numOfRetriesOnFail,BaseAPImanager.RestResultCallback<ArrayList<String>> restResultCallback)
   {
        // Add your data
        List<NameValuePair> properties = new ArrayList<NameValuePair>();
        // The category id and the user id are sent as given, followed by the paging pair described
        // below.
        properties.add(new BasicNameValuePair(METHOD_NAME, GET_CATEGORY_APPS_METHOD));
        properties.add(new BasicNameValuePair("CatID", categoryID));
        properties.add(new BasicNameValuePair("KidID", userId));  
        // Start takes the offset of the first app as given and MaxApps the page size, both as
        // decimal strings, for example the second page of 20 sends Start=20, MaxApps=20.
        properties.add(new BasicNameValuePair("Start", String.valueOf(startOffset)));
        properties.add(new BasicNameValuePair("MaxApps",String.valueOf(numberOfAppsPerPage)));
        properties.add(new BasicNameValuePair("resFormat", RESULT_FORMAT_JSON));
      
        // A category page still loading under CATEGORY_APPS_REQUEST is cancelled, so quickly
        // requesting the next page drops the previous page's task.
        startAsyncPostRequest(MarketRequestType.CATEGORY_APPS_REQUEST, properties,numOfRetriesOnFail, restResultCallback);   
        
   }
 
   ////////////////////////////////////////////////////////////////////////////////////////////
   // My Kid Apps ////////////////////////////////////////////////////////////////////////////////////
    public void getKidApplications(String userId,int numOfRetriesOnFail,BaseAPImanager.RestResultCallback<ArrayList<String>> restResultCallback)
    {
        // Add your data
        List<NameValuePair> properties = new ArrayList<NameValuePair>();
        // The operation name sent here is getMyApps, tracked under GET_MY_APPS_REQUEST.
        properties.add(new BasicNameValuePair(METHOD_NAME, GET_KID_APPS_METHOD));
        properties.add(new BasicNameValuePair("KidID", userId));
        properties.add(new BasicNameValuePair("resFormat", RESULT_FORMAT_JSON));
       
        startAsyncPostRequest(MarketRequestType.GET_MY_APPS_REQUEST, properties,numOfRetriesOnFail, restResultCallback);   
    }
    
    
 
    //////////////////////////////////////////////////////////////////////////////////////////////
    // Search for applications ///////////////////////////////////////////////////////////////////
    public void searchForApplications(String userId,String searchString,int startOffset,int numberOfAppsPerPage,int numOfRetriesOnFail,BaseAPImanager.RestResultCallback<ArrayList<String>> restResultCallback)
    {
        // Add your data
        List<NameValuePair> properties = new ArrayList<NameValuePair>();
        properties.add(new BasicNameValuePair(METHOD_NAME, SEARCH_FOR_APPLICATION_METHOD));
        properties.add(new BasicNameValuePair("KidID", userId));
        // The search term is sent as given, and Start and MaxApps page the results the same way as
        // in getCategoryApplications.
        properties.add(new BasicNameValuePair("SearchTerm", searchString));
        properties.add(new BasicNameValuePair("Start", String.valueOf(startOffset)));
        properties.add(new BasicNameValuePair("MaxApps",String.valueOf(numberOfAppsPerPage)));
        properties.add(new BasicNameValuePair("resFormat", RESULT_FORMAT_JSON));
         
        // A new search cancels any search still running, so typing a new term replaces the earlier
        // query's task.
        startAsyncPostRequest(MarketRequestType.SEARCH_FOR_APPS_REQUEST, properties,numOfRetriesOnFail, restResultCallback);   
    
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Application details ///////////////////////////////////////////////////////////////////
    public void getAppDetails(String userID,String appID,int numOfRetriesOnFail,BaseAPImanager.RestResultCallback<String> restResultCallback)
    {
       List<NameValuePair> properties = new ArrayList<NameValuePair>();
       properties.add(new BasicNameValuePair(METHOD_NAME, GET_APP_DETAILS_METHOD));   
       // AppID is sent before KidID here, the reverse of the other two-id requests; the values
       // themselves are sent as given.
       properties.add(new BasicNameValuePair("AppID", appID));
       properties.add(new BasicNameValuePair("KidID", userID));
       properties.add(new BasicNameValuePair("resFormat", RESULT_FORMAT_JSON));
              
       // The result callback is typed to String rather than to a parsed item.
       startAsyncPostRequest(MarketRequestType.GET_APP_DETAILS_REQUEST, properties,numOfRetriesOnFail, restResultCallback);   

    }
    

    //////////////////////////////////////////////////////////////////////////////
    ///get kid balance
    public void getKidBalance(String userId,int numOfRetriesOnFail,BaseAPImanager.RestResultCallback<BalanceItem> restResultCallback)
    {
        // Add your data
        List<NameValuePair> properties = new ArrayList<NameValuePair>();
        // Only the user id is sent as KidID; the result callback is typed to BalanceItem.
        properties.add(new BasicNameValuePair(METHOD_NAME, GET_KID_BALANCE_METHOD));
        properties.add(new BasicNameValuePair("KidID", userId));
        properties.add(new BasicNameValuePair("resFormat", RESULT_FORMAT_JSON));
         
        startAsyncPostRequest(MarketRequestType.GET_KID_BALANCE_REQUEST, properties,numOfRetriesOnFail, restResultCallback);   
    }
    
    ///////////////////////////////////////////////////////////////
    // Set downlnoad started notification 
    public void setDownloadStarted(String userId,String appId,int numOfRetriesOnFail,BaseAPImanager.RestResultCallback<Boolean> restResultCallback)
    {
    	
        List<NameValuePair> properties = new ArrayList<NameValuePair>();
        properties.add(new BasicNameValuePair(METHOD_NAME, SET_APP_DOWNLOAD_STARTED_METHOD));
        properties.add(new BasicNameValuePair("KidID", userId));
        properties.add(new BasicNameValuePair("AppID", appId));
        properties.add(new BasicNameValuePair("resFormat", RESULT_FORMAT_JSON));
 
        // Shares SET_DOWNLOAD_NOTIF_REQUEST with setDownloadEnded, so either call cancels the
        // other's notification if it is still tracked and running.
        startAsyncPostRequest(MarketRequestType.SET_DOWNLOAD_NOTIF_REQUEST, properties,numOfRetriesOnFail, restResultCallback);   
 
    }
    
    
    
    
    ///////////////////////////////////////////////////////////////
    // Set downlnoad ended notification 
      public void setDownloadEnded(String userId,String appId,int numOfRetriesOnFail,BaseAPImanager.RestResultCallback<Boolean> restResultCallback)
      {
      	
          List<NameValuePair> properties = new ArrayList<NameValuePair>();
          properties.add(new BasicNameValuePair(METHOD_NAME, SET_APP_DOWNLOAD_ENDED_METHOD));
          properties.add(new BasicNameValuePair("KidID", userId));
          properties.add(new BasicNameValuePair("AppID", appId));
          properties.add(new BasicNameValuePair("resFormat", RESULT_FORMAT_JSON));
         
          // Uses the same request type as setDownloadStarted: an ended notice sent right after a
          // started notice replaces that task in runningTaskList and cancels it.
          startAsyncPostRequest(MarketRequestType.SET_DOWNLOAD_NOTIF_REQUEST, properties,numOfRetriesOnFail, restResultCallback);   
   
      }
    
    
     //////////////////////////////////////////////////////////////////
     /// buy application
      public void buyApplication(String userId,String appId,int numOfRetriesOnFail,BaseAPImanager.RestResultCallback<PurchaseItem> restResultCallback)
      {
          // Add your data
          List<NameValuePair> properties = new ArrayList<NameValuePair>();
          // Sends the user id and app id to the buyApplication operation, tracked under
          // START_BUY_APPLICATION_REQUEST.
          properties.add(new BasicNameValuePair(METHOD_NAME, BUY_APPLICATION_METHOD));
          properties.add(new BasicNameValuePair("KidID", userId));
          properties.add(new BasicNameValuePair("AppID", appId));
          properties.add(new BasicNameValuePair("resFormat", RESULT_FORMAT_JSON));
           
          startAsyncPostRequest(MarketRequestType.START_BUY_APPLICATION_REQUEST, properties,numOfRetriesOnFail, restResultCallback);   
      }
    
      //////////////////////////////////////////////////////////////////
      /// get purchase plans
       public void getPurchasePlans(String userId,int numOfRetriesOnFail,BaseAPImanager.RestResultCallback<PurchasePlansData> restResultCallback)
       {
           // Add your data
           List<NameValuePair> properties = new ArrayList<NameValuePair>();
           properties.add(new BasicNameValuePair(METHOD_NAME, GET_PURCHASE_PLANS_METHOD));
           // This operation takes the id under the key UserID, not KidID as most other requests
           // here do.
           properties.add(new BasicNameValuePair("UserID", userId));
           properties.add(new BasicNameValuePair("resFormat", RESULT_FORMAT_JSON));
            
           startAsyncPostRequest(MarketRequestType.GET_PUCHASE_PLANS_REQUEST, properties,numOfRetriesOnFail, restResultCallback);   
       }   
       
       //////////////////////////////////////////////////////////////////
       ///createSubsription
       public void createSubsription(String kidID, String planID,String ShopperID,String FirstName,String LastName,String Email,String Country,String State,String CardType,String ExpirationMonth,String ExpirationYear,String cardNumber,String securityCode,String UserPermit,int numOfRetriesOnFail,BaseAPImanager.RestResultCallback<SubscriptionItem> restResultCallback)
       {
    	   //need to perform encryption for card number and security code
    	   
      	   FenviViaEncrypter encrypter = new FenviViaEncrypter(SCE);
     	   // The card number and security code are encrypted on the device with the FenviVia
     	   // public key, and only the encrypted values are added to the request below; the plain
     	   // values are never put in the request.
     	   String EncryptedCardNumber = encrypter.encrypt(cardNumber);
           // A new FenviViaEncrypter is built from SCE on every call, and the same instance
           // encrypts both values.
           String EncryptedSecurityCode = encrypter.encrypt(securityCode);
           
           
           List<NameValuePair> properties = new ArrayList<NameValuePair>();
           // The pairs are added in a fixed order: method name, ids, holder name, email, address,
           // card type and expiry, then the two encrypted values.
           properties.add(new BasicNameValuePair(METHOD_NAME, CREATE_SUBSCRIPTION_METHOD));
           properties.add(new BasicNameValuePair("KidID", kidID));
           properties.add(new BasicNameValuePair("PlanID", planID));
           properties.add(new BasicNameValuePair("ShopperID", ShopperID));
           properties.add(new BasicNameValuePair("FirstName", FirstName));
           properties.add(new BasicNameValuePair("LastName", LastName));
           properties.add(new BasicNameValuePair("Email", Email));
           properties.add(new BasicNameValuePair("Country", Country));
           properties.add(new BasicNameValuePair("State",State));
           // Card type and expiry month and year are sent as given, with no format check here.
           properties.add(new BasicNameValuePair("CardType", CardType));
           properties.add(new BasicNameValuePair("ExpirationMonth", ExpirationMonth));
           properties.add(new BasicNameValuePair("ExpirationYear",ExpirationYear));
       
           properties.add(new BasicNameValuePair("EncryptedCardNumber", EncryptedCardNumber));
           properties.add(new BasicNameValuePair("EncryptedSecurityCode", EncryptedSecurityCode));
      
           // UserPermit is sent as given, just before the format pair.
           properties.add(new BasicNameValuePair("UserPermit", UserPermit));
           properties.add(new BasicNameValuePair("resFormat", RESULT_FORMAT_JSON));
            
           // A second subscription call made before the first finishes cancels the first task
           // under PURCHASE_SUBSCRIPTION_REQUEST.
           startAsyncPostRequest(MarketRequestType.PURCHASE_SUBSCRIPTION_REQUEST, properties,numOfRetriesOnFail, restResultCallback);     
           
       }
       
       
       
       
       ////////////////////////////////////
       ///get is shoper
       public void getIsUserShoper(String userId,int numOfRetriesOnFail,BaseAPImanager.RestResultCallback<SubscriptionItem> restResultCallback)
       {
           //IsUserShopper&UserID=19&resFormat=Json
      		List<NameValuePair> properties = new ArrayList<NameValuePair>();
            properties.add(new BasicNameValuePair(METHOD_NAME, CHECK_IS_USER_SHOPPER_METHOD));
            // The id is sent as UserID, and the result callback is typed to SubscriptionItem, the
            // same type createSubsription uses.
            properties.add(new BasicNameValuePair("UserID", userId));
            properties.add(new BasicNameValuePair("resFormat", RESULT_FORMAT_JSON));
             
            startAsyncPostRequest(MarketRequestType.GET_IS_SHOPER_REQUEST, properties,numOfRetriesOnFail, restResultCallback);   
   
       }
       
      //Downloading APPS/////////////////////////////////////////////////////////////
      /**
       * Asynchronously download file from webservice
       *
       * @param url - the HTTP url
       * @param destinationOutPut - output file location
       * @param downloadFileListener - callback for download progress or success
       */
      
      public void downloadFile(String url,File destinationOutPut, DownloadFileListener downloadFileListener){
      	// Only one download is tracked at a time, so starting a download stops the one before it.
      	try
      	{
      		//if previous download AsyncTask is still running close it;
      		if(mDownloadFileAsyncTask!=null)
      		{
      			// cancel(true) stops a pending task from running and may interrupt a running one;
      			// on an already finished task it has no effect.
      			mDownloadFileAsyncTask.cancel(true);
      		}
      	}
      	catch(Exception ex)
      	{
      		AppLogger.printErrorLog(TAG,"Can't cancel AsyncTask: "+ex.getMessage());
      	}
      	// The new task replaces the field even if cancelling threw, so cancelCurrentDownloadTask
      	// always targets the latest download.
      	mDownloadFileAsyncTask = new DownloadFileAsyncTask(url, destinationOutPut, downloadFileListener);
  				
      	// Below Honeycomb execute() is used. From Honeycomb on, execute() runs tasks one after
      	// another, so the thread pool executor is chosen to let downloads run alongside REST
      	// requests.
      	if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
      	    mDownloadFileAsyncTask.execute();
      	else
      	{
              // If we are on HoneyComb or higher we can execute asynctask with thread pool (parallel execution).
      		mDownloadFileAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);	
      	}
      	
      }
      
      
      //HELPER METHODS /////////////////////////////////////////////////////////////////////////////////////////
      
   
      /**
       * Start a new asyncTask to fetch data from the rest web service.
       *
       */
      
      private void startAsyncPostRequest(MarketRequestType requestType,List<NameValuePair> properties,int numOfReconnecsOnFail,BaseAPImanager.RestResultCallback<?> resultCallback)
      {
      	// Cancelling the old task comes before the map entry is overwritten; once replaced, the
      	// old task can no longer be reached.
      	try
      	{
      		//If there is a currently request running with the like type of start request Cancel it
      		if(runningTaskList.containsKey(requestType) && runningTaskList.get(requestType)!=null)
      		{
      			// cancel(true) on the earlier task of this type; a task that has already finished
      			// is left as it is.
      			runningTaskList.get(requestType).cancel(true);
      		}
      	}
      	catch(Exception ex)
      	{
      		AppLogger.printErrorLog(TAG,"Can't cancel AsyncTask: "+ex.getMessage());
      	}
        // The callback's wildcard type lets one helper serve every request method; the retry count
        // is passed to the task unchanged.
        RestPostRequestAsyncTask  restPostAppsAsyncTask = new RestPostRequestAsyncTask(requestType,properties,numOfReconnecsOnFail, resultCallback);
       
      
         
        //add the async tast to be reference later
        runningTaskList.put(requestType, restPostAppsAsyncTask);
         
        
        // Same executor choice as in downloadFile, so requests of different types run in parallel
        // on Honeycomb and later.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
      	   restPostAppsAsyncTask.execute();
      	else
        {
             // If we are on HoneyComb or higher we can execute asynctask with thread pool (parallel execution).
      		restPostAppsAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);	
        }
      
      }
      
      
      //CANEL ALL //////////////////////////////////////////////////////////
      
      public void cancelCurrentDownloadTask()
      {
      	// Cancels only the tracked download; REST requests are stopped by cancelAllRunningTasks
      	// instead.
      	if(mDownloadFileAsyncTask!=null)
      	{
      		mDownloadFileAsyncTask.cancel(true);
      	}
      }
      
      
      /**
       * Walks every tracked request task and cancels those still pending or running. Entries stay
       * in the map, and the download task is not touched.
       */
      public void cancelAllRunningTasks()
      {
        
      	Iterator<Map.Entry<MarketRequestType, RestPostRequestAsyncTask>> it = runningTaskList.entrySet().iterator();
        while (it.hasNext()) 
        {
        	Map.Entry<MarketRequestType, RestPostRequestAsyncTask> entrry = it.next();
        	// A value can be null only if one was put there; the check below guards against it
        	// before the status is read.
        	RestPostRequestAsyncTask asyncTask = entrry.getValue();

            //only canel running and pendimg tasks
        	if(asyncTask!=null && (asyncTask.getStatus() == AsyncTask.Status.RUNNING || asyncTask.getStatus() == AsyncTask.Status.PENDING))
        	{
        		// Finished tasks are skipped by the status test above, so only tasks that have not
        		// completed are cancelled.
        		asyncTask.cancel(true);
        	}
        }      
      }

}
