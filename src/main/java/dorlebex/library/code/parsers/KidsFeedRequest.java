/*
 * Builds the body of a multi-kid feed request as one JSON object. Each added kid becomes a key
 * holding its last update, last displayed value and app version; toString returns the finished
 * JSON text.
 */
package dorlebex.library.code.parsers;

import dorlebex.library.code.utils.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class KidsFeedRequest {
	JSONObject list;
	
	 public KidsFeedRequest() {
		 list = new JSONObject();
	 }
	 
	 /**
	  * Adding an ID that is already present replaces the earlier entry; org.json's putOpt adds
	  * nothing when the key or value is null.
	  */
	 public void addKidToRequest(String kidId, int kidLastUpadteMillies, int lastDisplay, String appVer){
		 
		 JSONObject kidInfo = new JSONObject();
		 
		 try {
			kidInfo.put("lastUpdate",kidLastUpadteMillies);
			kidInfo.put("lastDisplayed", lastDisplay);
			kidInfo.put("appVersion", appVer);
			
			list.putOpt(kidId, kidInfo);
		} catch (JSONException e) {
			// If a put fails, the kid is left out and only an error is logged.
			AppLogger.printErrorLog("", "Error adding parameters to GetMultiKid feed");
		} 
		 
	 }

	 @Override
	 public String toString() {
		 // Returns compact JSON, e.g. {"7":{"lastUpdate":0,"lastDisplayed":3,"appVersion":"v"}}
		 // for one kid with ID "7".
		 return list.toString();
	 }
}
