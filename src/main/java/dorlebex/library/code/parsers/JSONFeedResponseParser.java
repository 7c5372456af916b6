/*
 * Builds a Response holding a list of FeedMessage objects from a server reply. The reply is a JSON
 * array: element 0 carries the status, every later element is one feed message. Each message is
 * copied field by field, spaces in its "http:" URLs are encoded, and the finished list is sorted
 * by GeneralUtils.sortFeedListByCreateDate before it is stored. Parse errors are swallowed, so the
 * caller receives whatever had been set before the failure.
 */
package dorlebex.library.code.parsers;

import android.annotation.SuppressLint;

import java.util.ArrayList;

import dorlebex.library.code.feedpanel.FeedMessage;
import dorlebex.library.code.utils.GeneralUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public final class JSONFeedResponseParser {

	// ItemId ==> feedMessage itemID

	public static Response<ArrayList<FeedMessage>> parseFeedMessages (
			String data) {

		// For null input this Response comes back with neither status nor data set.
		Response<ArrayList<FeedMessage>>  response = new Response<ArrayList<FeedMessage>>();
		JSONArray 			jsonArrayFromString	= null;

		if(data!=null) {
			ResponseStatus responseStatus=new ResponseStatus();


			try {

				jsonArrayFromString=new JSONArray(data);

				if (jsonArrayFromString!=null && jsonArrayFromString.length()>0){
					JSONObject msg = jsonArrayFromString.getJSONObject(0);
					if(msg!=null){
						// A missing "success" key throws here, before the status is attached, so
						// the result then has no status either.
						responseStatus.setSuccssesfull(msg.getBoolean("success"));

						if(!msg.isNull("errorMessage"))
							responseStatus.setErrorMessage(msg.getString("errorMessage"));

						if(!msg.isNull("sessionID"))
							responseStatus.setSessionID(msg.getString("sessionID"));
					}
				}

				response.setResponseStatus(responseStatus);

				// Stays null for a reply with only the status element, so setData stores null
				// rather than an empty list.
				ArrayList<FeedMessage> result = null;

				if (jsonArrayFromString!=null && jsonArrayFromString.length()>1){

					result = new ArrayList<FeedMessage>();


					// Starts at index 1 because index 0 is the status object.
					for (int i = 1 ; i < jsonArrayFromString.length() ; i ++) {
						JSONObject msg = jsonArrayFromString.getJSONObject(i);
						if (msg!=null) {

							FeedMessage feedMessage 								= new FeedMessage();					

							// Every key is required; one missing or mistyped value throws, the
							// remaining messages are skipped and setData is never reached, leaving
							// the status set but no data.
							feedMessage.itemID   									= msg.getInt("ItemID");
							feedMessage.senderID 									= msg.getInt("SenderID");
							feedMessage.recieverID 									= msg.getInt("RecieverID");
							feedMessage.itemText									= msg.getString("ItemText");
							feedMessage.itemThumbUrl		     					= msg.getString("ItemThumb");
							feedMessage.itemType				   					= msg.getInt("ItemType");
							feedMessage.contentType 								= msg.getInt("ContentType");
							feedMessage.contentID 									= msg.getInt("ContentID");
							feedMessage.contentData									= msg.getString("ContentUrl");
							feedMessage.itemAge										= msg.getInt("ItemAge");
							feedMessage.itemLanguage								= msg.getString("ItemLanguage");
							feedMessage.itemGender									= msg.getString("ItemGender");
							feedMessage.itemCreateDateTimeStamp						= msg.getInt("ItemCreateDate");
							feedMessage.itemRefferal			    				= msg.getString("ItemReferralType");
							feedMessage.itemStatus							 		= msg.getInt("ItemStatus");
							feedMessage.senderAvatarUrl 							= msg.getString("senderAvatar");
							feedMessage.actual_recieverID							= msg.getInt("ActualRecieverID");

							// The flag is true only for the text "1"; any other value sets false.
							String val = msg.getString("addToNotification");

							if(val !=null)
							{
								if (val.equals("1")){
									feedMessage.addToNotification = true;

								}
								else {
									feedMessage.addToNotification = false;

								}
							}

							// adjust items content

							if (feedMessage.itemThumbUrl.contains("http:") && feedMessage.itemThumbUrl.contains(" ")) 
							{

								String itemThumbUrl=feedMessage.itemThumbUrl;
								itemThumbUrl=itemThumbUrl.replace(" ", "%20");

								feedMessage.itemThumbUrl=itemThumbUrl;
							}

							// Same encoding as the thumbnail: spaces become %20, and only in URLs
							// that contain "http:".
							if (feedMessage.senderAvatarUrl.contains("http:") && feedMessage.senderAvatarUrl.contains(" ")) 
							{

								String senderAvatarUrl=feedMessage.senderAvatarUrl;
								senderAvatarUrl = senderAvatarUrl.replace(" ", "%20");
								feedMessage.senderAvatarUrl = senderAvatarUrl;
							}

							// contentData comes from the ContentUrl key, so it gets the same space
							// encoding.
							if (feedMessage.contentData.contains("http:") && feedMessage.contentData.contains(" ")) 
							{
								String contentData = feedMessage.contentData;
								contentData = contentData.replace(" ", "%20");
								feedMessage.contentData = contentData;
							}
							result.add(feedMessage);
						}
					}

					// The sort works on the list in place before it is stored in the response.
					if (result != null)
						GeneralUtils.sortFeedListByCreateDate(result);

				}

				response.setData(result);
			} catch (JSONException e) { }
		}

		return response;
	}

}
