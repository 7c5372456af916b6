/*
 * Turns server replies into Response objects. Each reply is a JSON array whose first element is a
 * status object; parseItemData reads an Item from the second element. parseLogResposne and the
 * private parseResposneStatus read only the status object and derive a true or false result from
 * the error message text.
 */
package dorlebex.library.code.parsers;

import dorlebex.library.code.appdataobjects.Item;
import dorlebex.library.code.utils.AppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONContentParser {


	/*
	 * Parses an item response: the first element holds the response status,
	 * the second one the item data.
	 * @param data - Server response
	 * @return the parsed response, or null if the data could not be parsed
	 */
	public static Response<Item> parseItemData(String data){

		// For null input, this empty Response is returned as is, with neither status nor data set.
		Response<Item> response=new Response<Item>();

		if(data!=null){
			ResponseStatus responseStatus=new ResponseStatus();
			
			
			JSONArray jsonArrayFromString = null;

			try{

				// The reply must be a top-level JSON array; an object or invalid text throws and
				// the method returns null.
				jsonArrayFromString=new JSONArray(data);

				if (jsonArrayFromString!=null && jsonArrayFromString.length()>0){
					JSONObject msg = jsonArrayFromString.getJSONObject(0);
					if(msg!=null){
						// "success" is required here: if it is missing, getBoolean throws and the
						// whole result becomes null.
						responseStatus.setSuccssesfull(msg.getBoolean("success"));

						if(!msg.isNull("errorMessage"))
							responseStatus.setErrorMessage(msg.getString("errorMessage"));

						if(!msg.isNull("sessionID"))
							responseStatus.setSessionID(msg.getString("sessionID"));
					}
				}

				// The status is attached even when the array is empty, in which case it keeps its
				// default values.
				response.setResponseStatus(responseStatus);

				// An item is built only when a second element exists; a one-element reply yields a
				// Response with status but no data.
				if (jsonArrayFromString!=null && jsonArrayFromString.length()>1){



					Item item = new Item();


					JSONObject msg = jsonArrayFromString.getJSONObject(1);

					if(msg!=null){

						// Every field is required and must have the right type; one missing or
						// mistyped key throws and the method returns null. ItemCreateDate is read
						// as an int.
						item.ItemID=msg.getInt("ItemID");
						item.ParentItem=msg.getInt("ParentItem");
						item.ItemType=msg.getString("ItemType");
						item.ItemStatus=msg.getInt("ItemStatus");
						item.AuthorID=msg.getInt("AuthorID");

						item.KidID=msg.getInt("KidID");
						item.ItemName=msg.getString("ItemName");
						item.ItemThumbnail=msg.getString("ItemThumbnail");
						item.ItemShortDesc=msg.getString("ItemShortDesc");
						item.ItemFullDesc=msg.getString("ItemFullDesc");
						item.ItemURL=msg.getString("ItemURL");
						item.ItemDomain=msg.getString("ItemDomain");
						item.ItemLanguage=msg.getString("ItemLanguage");
						item.ItemLangOther=msg.getString("ItemLangOther");
						item.ItemAge=msg.getInt("ItemAge");
						item.ItemPackage=msg.getString("ItemPackage");
						item.ItemPrice=msg.getInt("ItemPrice");
						item.ItemGender=msg.getString("ItemGender");
						item.ItemSortRank=msg.getInt("ItemSortRank");
						item.ItemCreateDate=msg.getInt("ItemCreateDate");
						item.NumReviews=msg.getInt("NumReviews");
						item.TotalScore=msg.getInt("TotalScore");
						item.ItemPopularity=msg.getInt("ItemPopularity");

						if (item.ItemThumbnail.contains("http:") && item.ItemThumbnail.contains(" ")) 
						{
							String itemThumbnail=item.ItemThumbnail;
							itemThumbnail=itemThumbnail.replace(" ", "%20");
							item.ItemThumbnail=itemThumbnail;
						}

					}



					response.setData(item);
				}

			}catch(JSONException e) {

				AppLogger.printErrorLog("Error Parsing Item : "+e.getMessage());
				// Any parse failure discards the partly built response, so callers must handle
				// null.
				response = null;
			}
		}




		return response; 
	}
	
	/**
	 * Data is true only when the status error message is exactly "success"; every other message
	 * gives false.
	 */
	public static Response<Boolean> parseLogResposne(String data){
		Response<Boolean> result =new Response<Boolean>();
	
		if(data!=null){
			ResponseStatus responseStatus = parseResposneStatus(data);			
			result.setResponseStatus(responseStatus);
			if(result.getResponseStatus().getErrorMessage().equals("success")){
				result.setData(true);
			}else{
				result.setData(false);
			}
		}
		return result;
	}
	
	
	/**
	 * Unlike parseItemData, every key is optional here; absent keys leave the default
	 * ResponseStatus values.
	 */
	private static  ResponseStatus parseResposneStatus(String data){

		ResponseStatus responseStatus = new ResponseStatus();

		
		JSONArray jsonArrayFromString = null;
		try{


			if ( data != null){
				jsonArrayFromString=new JSONArray(data);

				if (jsonArrayFromString!=null && jsonArrayFromString.length()>0){
					JSONObject msg = jsonArrayFromString.getJSONObject(0);
					if(msg!=null){


						if(!msg.isNull("success")) 
							responseStatus.setSuccssesfull(msg.getBoolean("success"));
						if(!msg.isNull("errorMessage")) {
							responseStatus.setErrorMessage(msg.getString("errorMessage"));							
							// The data flag follows the error message text, not the "success"
							// boolean: {"success":false,"errorMessage":"success"} still marks the
							// data response as successful.
							if(msg.getString("errorMessage").equals("success")){
								responseStatus.setDataResponseSuccesfull(true);
							} else {
								responseStatus.setDataResponseSuccesfull(false);
							}

						}
						if(!msg.isNull("sessionID"))  
							responseStatus.setSessionID(msg.getString("sessionID"));


					}

				}



			}


		}catch(JSONException e) {
			AppLogger.printErrorLog("Error Parsing MARKET : HELPER ->  Success Resposne  : "+e.getMessage());

			// On error, any fields already set are dropped and a fresh default status is returned
			// instead.
			responseStatus = new ResponseStatus();

		}


		return responseStatus;
	}


}
