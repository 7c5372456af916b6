/*
 * Provides static HTTP helpers for a signed REST API, plus image loading, stream reading, SOAP
 * calls and a connectivity check. Before a GET or POST goes out, makeValidationEncryption appends
 * a timestamp and a SHA-1 validation key computed over the timestamp, the private key and every
 * parameter value, working on a copy of the caller's list. Both REST methods use a 20-second
 * connect and read timeout and do not follow redirects. They return the body as a string only on
 * HTTP 200, and log and return null on any other status or I/O error. The calls block, so callers
 * such as BaseAPImanager run them off the main thread.
 */
package dorlebex.library.serverconnect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import dorlebex.library.code.utils.AppLogger;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class BaseConnectionClient
{
	/**
	 * Shared by the connect and read timeouts of every request here and by the SOAP transport.
	 */
	private static final int CONNECTION_TIME_OUT = 20000; // Milliseconds == 20 Sec
	
	/**
	 * Names of the two parameters that makeValidationEncryption appends to each signed request.
	 */
	private static final String PARAM_VALIDATION_KEY = "vkey";
	private static final String PARAM_TIMESATAMP = "timestamp";
	
	public static final String PK = "YOUR_PRIVATE_KEY";

	
	/*********************************** Constructor ***********************************************/
	
	public BaseConnectionClient()
	{
	}

	
	/*********************************** Public Methods ***********************************************/
	
	public static void initCookieManager()
	{
		// Installs a default handler for the whole process, so every later HttpURLConnection keeps
		// and resends cookies from any host; call it once before requests that depend on a session
		// cookie.
		CookieManager cookieManager = new CookieManager();
		cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
		CookieHandler.setDefault(cookieManager);
	}
	
	/*********************************** REST GET API Methods ***********************************************/
	
	protected static String makeRESTGetConnection(String host, String pk, List<NameValuePair> nameValuePairs)
	{
		String response = null;
		
		// Copy first, so signing adds timestamp and vkey to a private list instead of the
		// caller's.
		nameValuePairs = new ArrayList<NameValuePair>(nameValuePairs);
		makeValidationEncryption(pk,nameValuePairs);
		
		if( nameValuePairs != null )
		{
			StringBuilder sb = new StringBuilder("");
			for (int i = 0; i<nameValuePairs.size(); i++)
			{
				if( i != 0 )
					sb.append("&");
				
			   // Names go in raw and only values are percent-encoded; the pairs added by signing
			   // come last, e.g. id=5&timestamp=...&vkey=...
			   sb.append(nameValuePairs.get(i).getName()+"="+Uri.encode(nameValuePairs.get(i).getValue()));
			}
			
			if(sb.length() > 0)
				host+="?"+sb.toString();
		}
		
		AppLogger.printDebbugLog("API - GET REQUEST: "+ host );
		
		HttpURLConnection urlConnection = null;
		try
		{
			URL url = new URL(host);
			urlConnection = (HttpURLConnection) url.openConnection();
			
			urlConnection.setDoOutput(false);
			urlConnection.setDoInput(true);
			urlConnection.setUseCaches(true);
			urlConnection.setRequestMethod("GET");
			urlConnection.setConnectTimeout(CONNECTION_TIME_OUT);
			urlConnection.setReadTimeout(CONNECTION_TIME_OUT);
			
			urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		    urlConnection.addRequestProperty("Accept", "*/*");
			
			// Redirects are not followed, so a 3xx reply gives a non-200 status and a null result.
			urlConnection.setInstanceFollowRedirects(false);
			
			// Read Response
			InputStream in = new BufferedInputStream(urlConnection.getInputStream());
			
			int status = urlConnection.getResponseCode();
			if( status == HttpURLConnection.HTTP_OK )
			{
				response = readStreamByBytes(in);
				
				AppLogger.printDebbugLog("API - GET RESPONSE: "+ response);
			}
			else
			{
				AppLogger.printErrorLog("API - GET RESPONSE: Error connection resposne CODE : "+status);
			}
		}
		catch( MalformedURLException e)
		{
			AppLogger.printErrorLog("API - GET EXCEPTION: MalformedURLException => "+e.getMessage());
		}
		catch( IOException e)
		{
			AppLogger.printErrorLog("API - GET EXCEPTION: IOException => "+e.getMessage());
		}
		finally
		{
			// Runs on success and on failure alike, releasing the connection.
			if( urlConnection != null)
				urlConnection.disconnect();
		}
		
		return response;
	}
	
	
	/*********************************** REST POST API Methods ***********************************************/
	
	protected static String makeRESTPostConnection(String host, String pk, List<NameValuePair> nameValuePairs)
	{
		String response = null;
		
		// Signs a copy, so a caller that sends the same list again is signed once, not twice.
		nameValuePairs = new ArrayList<NameValuePair>(nameValuePairs);
		makeValidationEncryption(pk,nameValuePairs);
		
		HttpURLConnection urlConnection = null;
		try
		{
			URL url = new URL(host);
			urlConnection = (HttpURLConnection) url.openConnection();
			
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			urlConnection.setUseCaches(true);
			urlConnection.setRequestMethod("POST");
			urlConnection.setConnectTimeout(CONNECTION_TIME_OUT);
			urlConnection.setInstanceFollowRedirects(false);
			urlConnection.setReadTimeout(CONNECTION_TIME_OUT);
			
			urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		    urlConnection.addRequestProperty("Accept", "*/*");
			
			// Serialises the signed pairs as a UTF-8 urlencoded body, e.g.
			// a=1&timestamp=...&vkey=...
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(nameValuePairs, "utf-8");
			
			OutputStream output = null;
			try {
			    output = new BufferedOutputStream(urlConnection.getOutputStream());
			    formEntity.writeTo(output);
			} finally {
				// A failure while closing is only logged, and the method goes on to read the
				// response.
				if (output != null) try { output.close(); } catch (IOException e) {
					AppLogger.printErrorLog("API - POST EXCEPTION: IOException => "+e.getMessage());
				}
			}
			
			// Read Response
			InputStream in = new BufferedInputStream(urlConnection.getInputStream());
			
			int status = urlConnection.getResponseCode();
			// Only an exact 200 counts; any other code, including other 2xx codes, leaves the
			// result null.
			if( status == HttpURLConnection.HTTP_OK )
			{
				response = readStreamByBytes(in);
				
				AppLogger.printDebbugLog("API - POST RESPONSE: "+ response);
			}
			else
			{
				AppLogger.printErrorLog("API - POST RESPONSE: Error connection resposne CODE : "+status);
			}
			
		}
		catch( MalformedURLException e)
		{
			AppLogger.printErrorLog("API - POST EXEPTION: MalformedURLException => "+e.getMessage());
		}
		catch( IOException e)
		{
			AppLogger.printErrorLog("API - POST EXEPTION: IOException => "+e.getMessage());
		}
		finally
		{
			if( urlConnection != null)
				urlConnection.disconnect();
		}
		
		return response;
	}
	
	
	/*********************************** General Common HTTP Methods ***********************************************/
	
	public static Bitmap loadImageFromUrl(String url)
	{
		Bitmap loadedBitmap = null;
		
		if( url == null )
			return null;
		
		try
		{
			URL myImageUrl = new URL(url);
			
			HttpURLConnection urlConnection = (HttpURLConnection) myImageUrl.openConnection();
			
			urlConnection.setConnectTimeout(CONNECTION_TIME_OUT);
			urlConnection.setReadTimeout(CONNECTION_TIME_OUT);
			
			urlConnection.setDoInput(true);
			urlConnection.setRequestMethod("GET");
			urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			urlConnection.addRequestProperty("Accept", "*/*");
	
			// Read Response
			InputStream in = new BufferedInputStream(urlConnection.getInputStream());
			
			// decodeStream returns null for data it can't decode, so a null result covers both
			// unreadable images and network failures.
			loadedBitmap = BitmapFactory.decodeStream(in);
		}
		catch(Throwable e)
		{
			// Throwable also covers errors such as running out of memory on a large image, so such
			// failures reach the caller as null rather than a crash.
			AppLogger.printErrorLog("BaseConnectionClient", "Error loading bitmap from server (Connetion Problem)");
			if( e != null && e.getMessage() != null )
				AppLogger.printErrorLog(e.getMessage());
			
			loadedBitmap = null;
		}
		
		return loadedBitmap;
	}
	
	protected static String readStreamByLines(InputStream is)
	{
		StringBuilder total = new StringBuilder();
		
		try {
			// Uses the platform default charset, and readLine drops line terminators, so "a\nb"
			// comes back as "ab"; null on an IOException.
			BufferedReader rd = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = rd.readLine()) != null) {
			  total.append(line);
			}
		} catch (IOException e) {
			AppLogger.printErrorLog("STREAM TO STRING ERROR => "+e.getMessage());
			return null;
		}
		
		return total.toString();
	}

	public static String readStreamByBytes(InputStream is)
	{
		String theString = null;
		
		try
		{
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			// Reads one byte per call; the REST methods pass a buffered stream, so this does not
			// hit the socket for each byte.
			int i = is.read();
			while(i != -1) {
				bo.write(i);
				i = is.read();
			}
			
			// Decodes with the platform default charset; on an IOException the partial bytes are
			// discarded and null is returned.
			theString = bo.toString();
		}
		catch (IOException e) {
			AppLogger.printErrorLog("STREAM TO STRING ERROR => "+e.getMessage());
		}
		
		return theString;
	}
	
	/**
	 *  Installs the platform HTTP response cache through reflection, if it is available.
	 */
	protected void enableHttpResponseCache(Context ctx)
	{
	    long httpCacheSize = 10 * 1024 * 1024; // 10 MiB
	    try {
	        File httpCacheDir = new File(ctx.getCacheDir(), "http");
	        // Looked up by name, so this runs on platforms without the class, and any failure
	        // silently leaves caching off. Once installed, the cache serves connections that set
	        // setUseCaches(true), as the REST calls above do.
	        Class.forName("android.net.http.HttpResponseCache")
	            .getMethod("install", File.class, long.class)
	            .invoke(null, httpCacheDir, httpCacheSize);
	    } catch (Exception httpResponseCacheNotAvailable) {
	    }
	}
	
	/**
	 * SOAP REQUEST
	 */
	public static String makeSOAPrequest(String hostUrl, String nameSpace, String methodName, ArrayList<PropertyInfo> properties)
	{
		SoapObject request = new SoapObject(nameSpace, methodName);
		
		for (PropertyInfo propertyInfo : properties)
		{
			request.addProperty(propertyInfo);
		}
		
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    soapEnvelope.setOutputSoapObject(request);
	    // SOAP 1.1 without .NET conventions; implicitTypes and no adornments keep type and id
	    // attributes out of the request XML.
	    soapEnvelope.dotNet = false;
	    
	    soapEnvelope.implicitTypes = true;
	    soapEnvelope.setAddAdornments(false);
	    
	    // Sets a process-wide property, so HTTP keep-alive is off for every later connection, not
	    // just this call.
	    System.setProperty("http.keepAlive", "false");
	    
		HttpTransportSE androidHttpTransport = new HttpTransportSE(hostUrl, CONNECTION_TIME_OUT );

		String responseXML = "";
		
		try
		{
			// The SOAP action is the namespace and method joined by '#', e.g. urn:svc#getItems.
			androidHttpTransport.call(nameSpace + "#" + methodName, soapEnvelope);
			responseXML = soapEnvelope.getResponse().toString();
			
			AppLogger.printDebbugLog("API - SOAP RESPONSE: \n"+responseXML);
			
			return responseXML;
		}
		catch(Exception ex)
		{
			// Any failure returns null after logging the request dump.
			String reqDump = androidHttpTransport.requestDump;
			
			AppLogger.printErrorLog("API - SOAP REQUEST EXCEPTION: \n"+reqDump);
			
			return null;
		}
	}
	
	
	/*********************************** Network Methods Helpers ***********************************************/
	
	public static boolean isNetworkAvailable(Context context) {
	      ConnectivityManager cm =  (ConnectivityManager) context.getSystemService(
	            Context.CONNECTIVITY_SERVICE);
	      // getActiveNetworkInfo is null when there is no default network; the network must also
	      // be connected for the method to return true.
	      NetworkInfo networkInfo = cm.getActiveNetworkInfo();
	      // if no network is available networkInfo will be null, otherwise check if we are connected
	      if (networkInfo != null && networkInfo.isConnected()) {
	          return true;
	      }
	      return false;
	}
	
	
	/*********************************** Encryption Methods Helpers ***********************************************/

	private static void makeValidationEncryption(String pk, List<NameValuePair> nameValuePairs)
	{
		// Craete timestampe
		long timestamp = System.currentTimeMillis();
		
		// The signed string is the timestamp, then the private key, then each value in list order,
		// with no separators: timestamp 1000, key k and values a, b give SHA-1 of "1000kab". Names
		// are not signed, and values are signed in the same order they are sent.
		StringBuilder builder = new StringBuilder();
		 
	    builder.append(String.valueOf(timestamp));
	    builder.append(pk);
	    
	    for (NameValuePair nameValuePair : nameValuePairs)
	    {
	    	builder.append(nameValuePair.getValue());
		}
	    
	    
		// If hashing throws, neither parameter is added and the request is sent without them.
		try
		{
			String vKey = EncoderUtils.SHA1(builder.toString());
			
		    // Added after hashing, so timestamp and vkey are not part of their own signature and
		    // sit at the end of the list.
		    nameValuePairs.add(new BasicNameValuePair(PARAM_TIMESATAMP , String.valueOf(timestamp)));
		    nameValuePairs.add(new BasicNameValuePair(PARAM_VALIDATION_KEY ,  vKey));
		} 
		catch (UnsupportedEncodingException e)
		{
			AppLogger.printErrorLog("BaseConnectionClient", "Unsuported ecoding !!");
		} 
		catch (NoSuchAlgorithmException e)
		{
			AppLogger.printErrorLog("BaseConnectionClient", "No Such Algorithn - SHA1");
			AppLogger.printErrorLog("BaseConnectionClient", "Unsuported encodig - SHA1");
		}
	}
	
}
