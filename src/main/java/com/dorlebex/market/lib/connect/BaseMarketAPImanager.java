package com.dorlebex.market.lib.connect;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dorlebex.market.lib.datastruct.BalanceItem;
import com.dorlebex.market.lib.datastruct.PurchaseItem;
import com.dorlebex.market.lib.datastruct.PurchasePlansData;
import com.dorlebex.market.lib.datastruct.SubscriptionItem;
import com.dorlebex.market.lib.parsers.MarketResposneJSONparser;
import com.dorlebex.market.lib.utils.DeviceAppManager;
import com.dorlebex.marketsharedlibrarycode.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import dorlebex.library.code.parsers.Response;
import dorlebex.library.code.utils.AppLogger;
import dorlebex.library.serverconnect.BaseAPImanager;
import dorlebex.library.serverconnect.BaseConnectionClient;

import org.apache.http.NameValuePair;

/**
 * The Class BaseMarketAPImanager.
 * 
 * This class used to manage connectivity between market
 * application and it's server.
 */
public class BaseMarketAPImanager extends BaseConnectionClient {

	/** Market Request Type */
	public enum MarketRequestType {
		
		/** Market main lobby */
		LOBBY_REQUEST,
		
		/** App store categories list */
		CATEGORIES_REQUEST, 
		
		/** Category apps request */
		CATEGORY_APPS_REQUEST, 
		
		/** Application details request */
		APP_DETAILS_REQUEST, 
		
		/** Search for applications request */
		SEARCH_FOR_APPS_REQUEST, 
		
		/** Get Application details request */
		GET_APP_DETAILS_REQUEST, 
		
		/** Get Applications list that owned by kid */
		GET_MY_APPS_REQUEST, 
		
		/** Get kid balance request */
		GET_KID_BALANCE_REQUEST, 
		
		/** Set application download notification */
		SET_DOWNLOAD_NOTIF_REQUEST, 
		
		/** Start buy application request */
		START_BUY_APPLICATION_REQUEST, 
		
		/** Get market purchases plans request */
		GET_PUCHASE_PLANS_REQUEST, 
		
		/** Purchase subscription request */
		PURCHASE_SUBSCRIPTION_REQUEST, 
		
		/** create shoper request */
		CREATE_SHOPER_REQUEST, 
		
		/** Get is shoper created request */
		GET_IS_SHOPER_REQUEST, 
		
		/** Get is email exist request */
		GET_IS_EMAIL_AVAILABLE_REQUEST
	};

	/** The Core Request Asynchronous Task */
	class RestPostRequestAsyncTask extends
			AsyncTask<Void, Void, Response<?>> {

		/** The m request type. */
		private MarketRequestType mRequestType;

		/** The parameters. */
		private List<NameValuePair> mProperties;

		/** The m rest result callback. */
		private BaseAPImanager.RestResultCallback mRestResultCallback;

		/** The Number of automatic request reconnections on failure */
		private int numOfReconnectionsOnFail = 0;

		public RestPostRequestAsyncTask(MarketRequestType type,
				List<NameValuePair> properties, int numOfReconnecsOnFail,
				BaseAPImanager.RestResultCallback resultCallback) {
			this.mRequestType = type;
			this.mProperties = properties;
			this.numOfReconnectionsOnFail = numOfReconnecsOnFail;
			mRestResultCallback = resultCallback;
		}

		@Override
		protected Response<?> doInBackground(Void... params) {
			Response<?> parsedResponse = null;

			String response = null;
			int reconnTry = 0;
			// The loop runs numOfReconnectionsOnFail + 1 times at most.
			while (reconnTry <= numOfReconnectionsOnFail) {
				reconnTry++;
				response = makeRESTPostConnection(mainUrlHost, privateKey, mProperties);
				if (response != null) {
					break;
				}
			}
			// With no response, or a request type not listed below (LOBBY_REQUEST aside,
			// APP_DETAILS_REQUEST has no case), the callback receives null.
			if(response != null){
				switch (mRequestType) {
				case LOBBY_REQUEST:
					parsedResponse = MarketResposneJSONparser
							.parseMarketLobbyData(response);
					break;
				case CATEGORIES_REQUEST:
					parsedResponse = MarketResposneJSONparser
							.parseCategoriesData(response);
					break;
				case CATEGORY_APPS_REQUEST:
					parsedResponse = MarketResposneJSONparser
							.parseCategoryApps(response);
					break;
				case SEARCH_FOR_APPS_REQUEST:
					parsedResponse = MarketResposneJSONparser
							.parseSearchAppsResult(response);
					break;
				case GET_APP_DETAILS_REQUEST:
					parsedResponse = MarketResposneJSONparser
							.parseAppDetailsResult(response);
					break;
				case GET_MY_APPS_REQUEST:
					parsedResponse = MarketResposneJSONparser
							.parseMyApps(response);
					break;
				case GET_KID_BALANCE_REQUEST:
					Response<BalanceItem> balanceResponse = MarketResposneJSONparser
							.parseKidBalance(response);
					parsedResponse = balanceResponse;
					break;
				case SET_DOWNLOAD_NOTIF_REQUEST:
					parsedResponse = MarketResposneJSONparser
							.parseAppDLresposne(response);
					break;
				case START_BUY_APPLICATION_REQUEST:
					Response<PurchaseItem> buyResponae = MarketResposneJSONparser
							.parsePurchaseAppResposne(response);
					parsedResponse = buyResponae;
					break;
				case GET_PUCHASE_PLANS_REQUEST:
					Response<PurchasePlansData> plansResponae = MarketResposneJSONparser
							.parsePurchasePlansResponse(response);
					parsedResponse = plansResponae;
					break;
				case PURCHASE_SUBSCRIPTION_REQUEST:
					Response<SubscriptionItem> subscriptionResponae = MarketResposneJSONparser
							.parseSubscriptionResponse(response);
					parsedResponse = subscriptionResponae;
					break;
				case CREATE_SHOPER_REQUEST:
					Response<Boolean> createShoperResposne = MarketResposneJSONparser
							.parseCreateShoperResposne(response);
					parsedResponse = createShoperResposne;
					break;
				case GET_IS_SHOPER_REQUEST:
					Response<Boolean> isShoperResposne = MarketResposneJSONparser
							.parseIsShoperResposne(response);
					parsedResponse = isShoperResposne;
					break;
				case GET_IS_EMAIL_AVAILABLE_REQUEST:
					parsedResponse = MarketResposneJSONparser
							.parseGetIsEmailAvailableData(response);
					break;
				default:
					break;
				}
			}

			return parsedResponse;
		}

		@Override
		protected void onPostExecute(Response<?> result) {
			// Runs on the main thread, so callbacks may touch the UI.
			if (mRestResultCallback != null) {
				mRestResultCallback.onResult(result);
			}
		}
	}

	/** The context */
	protected Context context;

	/** The m main url host. */
	private String mainUrlHost = null;

	/** The private key. */
	private String privateKey;

	/**
	 * Instantiates a new base market api manager.
	 *
	 * @param context the context
	 * @param key the key
	 * @param mainUrlHost the main url host
	 */
	public BaseMarketAPImanager(Context context, String key, String mainUrlHost) {
		this.context = context;
		this.mainUrlHost = mainUrlHost;
		privateKey = key;
	}

	class DownloadFileAsyncTask extends AsyncTask<Void, Integer, String> {
		private String fileURl;
		private File destination;
		private DownloadFileListener downloadFileListener;
		private static final int BUFFER_SIZE = 4096;
		/**
		 * Progress is reported to the listener about once per 256000 bytes, not on every buffer
		 * read.
		 */
		private static final int PROGRESS_STEP = 256000; //250KB
		private int progressCount = 0;
		private Integer[] progress;

		public DownloadFileAsyncTask(String fileURl, File destination,
				DownloadFileListener downloadFileListener) {
			this.fileURl = fileURl;
			this.destination = destination;
			this.downloadFileListener = downloadFileListener;

			// A single array is filled on every read; publishProgress gets a copy of it, so
			// onProgressUpdate reads the numbers of the read that published them.
			progress = new Integer[2];
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (downloadFileListener != null) {
				downloadFileListener.onDownloadStart();
			}
			
			progressCount = 0;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				URL url = new URL(fileURl);
				HttpURLConnection conection = (HttpURLConnection) url
						.openConnection();
				conection.connect();
				// this will be useful so that you can show a typical 0-100%
				// progress bar
				int lenghtOfFile = conection.getContentLength();

				if (downloadFileListener != null) {
					downloadFileListener.onInitiatlFileSize(lenghtOfFile);
				}
				// download the file
				InputStream input = new BufferedInputStream(url.openStream(),
						BUFFER_SIZE);
				OutputStream output = new BufferedOutputStream(
						new FileOutputStream(destination));

				byte data[] = new byte[BUFFER_SIZE];

				long total = 0;

				// If an exception is thrown inside this loop, the streams are not closed.
				while (true) {
					int count = input.read(data);

					if (count == -1) {
						break;
					}

					// Both values are cast to int, so a file above 2 GB overflows. For example,
					// 512000 of 1024000 bytes gives progress [512000, 50].
					total += count;
					// publishing the progress....
					progress[0] = (int) total;
					// A content length of 0 throws ArithmeticException here, and the download
					// returns the exception message as its error.
					progress[1] = (int) (total * 100 / lenghtOfFile);
					publishProgress(progress.clone());

					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();
				// An empty string means success; any other string is the error message.
				return "";
			} catch (Exception e) {
				final String error = e.getMessage();
				AppLogger.printErrorLog("Download file Error:", error);
				return error;
			}
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// Reports only after more than PROGRESS_STEP bytes since the last report. Otherwise
			// only the final 100% (or above) is flagged as done.
			if (progress[0] - progressCount> PROGRESS_STEP) {
				progressCount = progress[0];
				if (downloadFileListener != null) {
					downloadFileListener
							.onDownloadProgress(progress[0], progress[1], false);
				}
			} else {
				if (progress[1] > 99) {
					if (downloadFileListener != null) {
						if (progress[1] >= 100) {
							downloadFileListener.onDownloadProgress(
									progress[0], progress[1], true);
						} else {
							downloadFileListener.onDownloadProgress(
									progress[0], progress[1], false);
						}
					}
				}
			}

		}

		@Override
		protected void onPostExecute(String downloadResult) {
			boolean succeed = false;
			// A null message from an exception counts as neither success nor an error path, so no
			// cleanup runs and failure is reported.
			if (downloadResult != null) {
				if (downloadResult.equals("")) {
					succeed = true;
				} else {
					// The partial file is removed; only when the device ran out of space is the
					// whole temp folder cleared and the no-space message shown.
					destination.delete();
					if (downloadResult.contains("ENOSPC")) {
						try {
							DeviceAppManager.clearTempStoreFolder();
						} catch (Exception err) {
							AppLogger.printErrorLog("DownloadFileAsyncTask",
									"Error clearing temp applications folder!");
						}

						Toast.makeText(context, R.string.no_space_left_on_device,
								Toast.LENGTH_LONG).show();
					}
				}
			}
			if (downloadFileListener != null) {
				downloadFileListener.onDownloadEnd(succeed);
			}
		}

	}

	/**
	 * Callbacks from the task run on the main thread, except onInitiatlFileSize, which is called
	 * from the background thread.
	 */
	public interface DownloadFileListener {
		public void onDownloadStart();

		public void onDownloadProgress(int totalByteDownloaded,
				int percentageDownloaded, boolean doneDownloading);

		public void onInitiatlFileSize(int sizeInBytes);

		public void onDownloadEnd(boolean succeed);
	}

}
