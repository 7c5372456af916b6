/*
 * Turns the market server's JSON replies into typed Response objects. Most replies are a JSON
 * array: element 0 is a status object, read by parseResposneStatus, and element 1 holds the
 * payload. Purchase plans also use elements 2 and 3. App lists and app details are not returned
 * whole. The parsed AppItem objects go into DataHolderSingletone's fast-access maps, and the
 * Response carries only package names, so callers look the items up there afterwards. Parsers that
 * wrap their work in a try block return null outright on a JSONException, and return a Response
 * with null data when the payload is simply absent.
 */
package com.dorlebex.market.lib.parsers;

import com.dorlebex.market.lib.datastruct.AppItem;
import com.dorlebex.market.lib.datastruct.AppItemCategory;
import com.dorlebex.market.lib.datastruct.AppItemImage;
import com.dorlebex.market.lib.datastruct.AppItemLanuage;
import com.dorlebex.market.lib.datastruct.AppsCategoryItem;
import com.dorlebex.market.lib.datastruct.BalanceItem;
import com.dorlebex.market.lib.datastruct.CountryData;
import com.dorlebex.market.lib.datastruct.DataHolderSingletone;
import com.dorlebex.market.lib.datastruct.LobbyItems;
import com.dorlebex.market.lib.datastruct.PurchaseItem;
import com.dorlebex.market.lib.datastruct.PurchasePlanItem;
import com.dorlebex.market.lib.datastruct.PurchasePlansData;
import com.dorlebex.market.lib.datastruct.ShoperCreditCardData;
import com.dorlebex.market.lib.datastruct.StateData;
import com.dorlebex.market.lib.datastruct.SubscriptionItem;
import com.dorlebex.market.lib.utils.DeviceAppManager;
import com.dorlebex.market.lib.utils.StringUtils;

import java.util.ArrayList;

import dorlebex.library.code.parsers.Response;
import dorlebex.library.code.parsers.ResponseStatus;
import dorlebex.library.code.utils.AppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and one constant, so the parsers share no state of their own; the only
 * shared state they touch is DataHolderSingletone's maps.
 */
public class MarketResposneJSONparser {

    /**
     * Log tag passed to AppLogger only by the two parsePlimusCountryJson overloads and
     * parseCreateShoperErrorMessage; the other parsers log without a tag.
     */
    private static final String TAG = "MarketResposneJSONparser";

    /**
     * Reads only the status object and no payload element. For null input the Response comes back
     * with neither status nor data set.
     */
    public static Response<Boolean> parseGetIsEmailAvailableData(String data) {

        Response<Boolean> result = new Response<Boolean>();

        if (data != null) {
            ResponseStatus responseStatus = parseResposneStatus(data);
            result.setResponseStatus(responseStatus);
            // Compares the message text rather than the success flag, so a reply with success true
            // but any message other than the exact word "success" yields false.
            if (result.getResponseStatus().getErrorMessage().equals("success")) {
                result.setData(true);
            } else {
                result.setData(false);
            }

        }
        return result;

    }


    /**
     * Builds the lobby from element 1, an object whose optional arrays "top", "lastadded",
     * "mostdownloaded" and "bottom" fill four sections of LobbyItems. Each section is parsed into
     * AppItems, stored in the holder maps, and kept in LobbyItems as an ordered list of package
     * names. A missing or empty array leaves that section unset rather than setting an empty list.
     */
    public static Response<LobbyItems> parseMarketLobbyData(String data) {

        Response<LobbyItems> response = new Response<LobbyItems>();

        if (data != null) {
            // Status comes from a separate parse of the same text and is attached before the
            // payload is read; a JSONException below still discards the whole Response by
            // returning null.
            ResponseStatus responseStatus = parseResposneStatus(data);
            response.setResponseStatus(responseStatus);
            try {
                JSONArray jsonArray = new JSONArray(data);
                // A reply holding only the status element (length 1) keeps the status but leaves
                // data null.
                if (jsonArray != null && jsonArray.length() > 1) {
                    // getJSONObject throws when element 1 is not an object, for example a JSON
                    // null or an array, which ends in the null return below.
                    JSONObject lobbyData = jsonArray.getJSONObject(1);

                    LobbyItems lobbyItems = null;
                    if (lobbyData != null) {
                        lobbyItems = new LobbyItems();
                        if (lobbyData.has("top")) {
                            JSONArray array = lobbyData.getJSONArray("top");
                            if (array != null && array.length() > 0) {
                                ArrayList<AppItem> items = parseAppItemsList(array);
                                // Items must reach the holder maps here, because LobbyItems keeps
                                // only package names and callers resolve them through those maps.
                                DataHolderSingletone.getHolder().setAppItemsToLocalFastAccessMaps(items);
                                lobbyItems.setUpperPromotedApps(getListOfPackageNamesFromItemsList(items));
                            }
                        }
                        if (lobbyData.has("lastadded")) {
                            JSONArray array = lobbyData.getJSONArray("lastadded");
                            if (array != null && array.length() > 0) {
                                ArrayList<AppItem> items = parseAppItemsList(array);
                                DataHolderSingletone.getHolder().setAppItemsToLocalFastAccessMaps(items);
                                lobbyItems.setNewApps(getListOfPackageNamesFromItemsList(items));
                            }
                        }
                        if (lobbyData.has("mostdownloaded")) {
                            JSONArray array = lobbyData.getJSONArray("mostdownloaded");
                            if (array != null && array.length() > 0) {
                                ArrayList<AppItem> items = parseAppItemsList(array);
                                DataHolderSingletone.getHolder().setAppItemsToLocalFastAccessMaps(items);
                                lobbyItems.setMostDownloadedApps(getListOfPackageNamesFromItemsList(items));
                            }
                        }
                        if (lobbyData.has("bottom")) {
                            JSONArray array = lobbyData.getJSONArray("bottom");
                            if (array != null && array.length() > 0) {
                                ArrayList<AppItem> items = parseAppItemsList(array);
                                DataHolderSingletone.getHolder().setAppItemsToLocalFastAccessMaps(items);
                                lobbyItems.setBottomPromotedApps(getListOfPackageNamesFromItemsList(items));
                            }
                        }
                    }
                    response.setData(lobbyItems);
                }

            } catch (JSONException e) {
                AppLogger.printErrorLog("Error Parsing MARKET Lobby items : " + e.getMessage());
                // Returning null, not the partly built Response, marks the reply as malformed,
                // which callers can tell apart from a Response whose data is null.
                return null;
            }
        }

        return response;

    }

    /**
     * Parsing categories list
     */
    public static Response<ArrayList<AppsCategoryItem>> parseCategoriesData(String data) {

        // Category items are not sent to the holder maps; the full AppsCategoryItem list is the
        // data itself.
        Response<ArrayList<AppsCategoryItem>> response = new Response<ArrayList<AppsCategoryItem>>();
        if (data != null) {
            ResponseStatus responseStatus = parseResposneStatus(data);
            response.setResponseStatus(responseStatus);
            try {
                ArrayList<AppsCategoryItem> list;
                JSONArray jsonArray = new JSONArray(data);
                if (jsonArray != null && jsonArray.length() > 1) {
                    // Element 1 must be an array; any other value makes getJSONArray throw and the
                    // method return null.
                    JSONArray arrayData = jsonArray.getJSONArray(1);
                    if (arrayData != null) {
                        list = new ArrayList<AppsCategoryItem>();
                        for (int i = 0; i < arrayData.length(); i++) {
                            JSONObject category = arrayData.getJSONObject(i);
                            if (category != null) {
                                AppsCategoryItem item = new AppsCategoryItem();
                                // All four keys are required in every category; one missing key
                                // aborts the whole list with a null return instead of skipping
                                // that entry. An empty array at element 1 gives an empty list, not
                                // null data.
                                item.setCategoryID(category.getString("ItemID"));
                                item.setCategoryName(category.getString("CatName"));
                                item.setCategoryDescription(category.getString("CatDescription"));
                                item.setThumbURL(category.getString("CatIcon"));
                                list.add(item);
                            }
                        }
                        response.setData(list);
                    }
                }
            } catch (JSONException e) {
                AppLogger.printErrorLog("Error Parsing MARKET : Categories data  " + e.getMessage());
                return null;
            }

        }
        return response;
    }

    /**
     * Parsing all apps of selected category
     */
    public static Response<ArrayList<String>> parseCategoryApps(String data) {

        // Follows the same path as search and my-apps: the apps array at element 1 is parsed,
        // stored in the holder maps, and only package names are returned.
        Response<ArrayList<String>> response = new Response<ArrayList<String>>();

        if (data != null) {
            ResponseStatus responseStatus = parseResposneStatus(data);
            response.setResponseStatus(responseStatus);
            try {
                JSONArray jsonArray = new JSONArray(data);
                // The isNull check turns a JSON null at element 1 into null data instead of an
                // exception; any other non-array value still throws inside getJSONArray and leads
                // to the null return.
                if (jsonArray != null && jsonArray.length() > 1
                        && !jsonArray.isNull(1) && jsonArray.getJSONArray(1) != null) {
                    JSONArray catApps = jsonArray.getJSONArray(1);

                    // An empty array also leaves data null, so data alone cannot tell "no apps"
                    // from "no payload".
                    if (catApps != null && catApps.length() > 0) {

                        // parseAppItemsList returns null if any element lacks a required key;
                        // getListOfPackageNamesFromItemsList then passes that null on as the data.
                        ArrayList<AppItem> items = parseAppItemsList(catApps);
                        DataHolderSingletone.getHolder().setAppItemsToLocalFastAccessMaps(items);
                        response.setData(getListOfPackageNamesFromItemsList(items));

                    }
                }
            } catch (JSONException e) {
                AppLogger.printErrorLog("Error Parsing MARKET : Category apps : " + e.getMessage());
                return null;
            }

        }
        return response;
    }

    /**
     * Parsing apps result from search
     */
    public static Response<ArrayList<String>> parseSearchAppsResult(String data) {

        Response<ArrayList<String>> response = new Response<ArrayList<String>>();

        if (data != null) {
            ResponseStatus responseStatus = parseResposneStatus(data);
            response.setResponseStatus(responseStatus);
            try {

                JSONArray jsonArray = new JSONArray(data);

                // A JSON null or short reply leaves data null with the status kept, while a
                // non-array element 1 ends in the null return.
                if (jsonArray != null && jsonArray.length() > 1
                        && !jsonArray.isNull(1) && jsonArray.getJSONArray(1) != null) {
                    JSONArray searchApps = jsonArray.getJSONArray(1);

                    if (searchApps != null && searchApps.length() > 0) {

                        // Result order is kept: the package-name list follows the server array,
                        // minus any null or non-object elements the helper drops.
                        ArrayList<AppItem> items = parseAppItemsList(searchApps);
                        DataHolderSingletone.getHolder().setAppItemsToLocalFastAccessMaps(items);
                        response.setData(getListOfPackageNamesFromItemsList(items));

                    }
                }
            } catch (JSONException e) {
                AppLogger.printErrorLog("Error Parsing MARKET : Search Apps Result " + e.getMessage());
                return null;
            }
        }

        return response;
    }

    /**
     * Parsing all my Apps data
     */
    public static Response<ArrayList<String>> parseMyApps(String data) {

        Response<ArrayList<String>> response = new Response<ArrayList<String>>();

        if (data != null) {
            ResponseStatus responseStatus = parseResposneStatus(data);
            response.setResponseStatus(responseStatus);
            try {

                JSONArray jsonArray = new JSONArray(data);

                // Same guard as the other list parsers: a missing or JSON null element 1 leaves
                // data null without an exception.
                if (jsonArray != null && jsonArray.length() > 1
                        && !jsonArray.isNull(1) && jsonArray.getJSONArray(1) != null) {
                    JSONArray myApps = jsonArray.getJSONArray(1);

                    if (myApps != null && myApps.length() > 0) {

                        // The holder must be filled before the names are returned, because the
                        // names are all the caller receives.
                        ArrayList<AppItem> items = parseAppItemsList(myApps);
                        DataHolderSingletone.getHolder().setAppItemsToLocalFastAccessMaps(items);
                        response.setData(getListOfPackageNamesFromItemsList(items));

                    }
                }

            } catch (JSONException e) {
                AppLogger.printErrorLog("Error Parsing MARKET : My Apps  " + e.getMessage());
                return null;
            }

        }
        return response;
    }

    /**
     * Parsing APP details data
     */
    public static Response<String> parseAppDetailsResult(String data) {
        // Reads the full detail record rather than the short field set used for lists. The filled
        // AppItem goes into the holder maps and the Response carries only its package ID.
        Response<String> response = new Response<String>();

        if (data != null) {
            ResponseStatus responseStatus = parseResposneStatus(data);
            response.setResponseStatus(responseStatus);
            try {

                JSONArray jsonArray = new JSONArray(data);

                if (jsonArray != null && jsonArray.length() > 1) {
                    JSONObject object = jsonArray.getJSONObject(1);

                    if (object != null) {
                        AppItem appItem = new AppItem();

                        // Every field read with getString or getInt is required. A missing key, or
                        // a value getInt cannot read as a number, throws, and the whole method
                        // returns null.
                        appItem.setAppAge(object.getString("AppAge"));
                        appItem.setAppAndroidVerMax(object.getString("AppAndroidVerMax"));
                        appItem.setAppAndroidVerMin(object.getString("AppAndroidVerMin"));
                        appItem.setAppCreateDate(object.getInt("AppCreateDate"));
                        appItem.setAppDescription(object.getString("AppDescription"));
                        appItem.setAppFileSize(object.getString("AppFileSize"));
                        appItem.setAppGender(object.getString("AppGender"));
                        appItem.setAppImage(object.getString("AppImage"));
                        appItem.setAppLanguage(object.getString("AppLanguage"));
                        appItem.setAppName(object.getString("AppName"));
                        appItem.setAppPackageID(object.getString("AppPackageID"));
                        appItem.setAppPrice(object.getString("AppPrice"));
                        appItem.setAppPrivacyPolicy(object.getString("AppPrivacyPolicy"));
                        appItem.setAppPromoImage(object.getString("AppPromoImage"));
                        appItem.setAppSortRank(object.getString("AppSortRank"));
                        appItem.setAppStatus(object.getString("AppStatus"));
                        appItem.setAppTags(object.getString("AppTags"));

                        // fixUrlLink is applied to the thumbnail and download URLs here; AppImage
                        // and AppPromoImage are stored as received.
                        appItem.setAppThumb(StringUtils.fixUrlLink(object.getString("AppThumb")));
                        appItem.setAppUrl(StringUtils.fixUrlLink(object.getString("AppUrl")));
                        appItem.setAppVersionName(object.getString("AppVersion"));
                        // Optional fields are checked with both has and isNull, so a missing key
                        // and an explicit JSON null are treated alike and leave the AppItem's
                        // default.
                        if (object.has("DeveloperName") && !object.isNull("DeveloperName")) {
                            appItem.setDeveloperName(object.getString("DeveloperName"));
                        }
                        if (object.has("AppVersionCode") && !object.isNull("AppVersionCode")) {
                            // The version code is read as a string and converted leniently: "12"
                            // becomes 12, while "1.2" becomes 0 instead of aborting the parse.
                            appItem.setAppVersionCode(parseIntOrZero(object.getString("AppVersionCode")));
                        }
                        if (object.has("AppPurchaseStatus") && !object.isNull("AppPurchaseStatus")) {
                            // Only the exact string "1" means purchased; "0", "true" or any other
                            // text marks the app as not purchased, and an absent key leaves the
                            // default.
                            if (object.getString("AppPurchaseStatus").equals("1")) {
                                appItem.setAppPurchased(true);
                            } else {
                                appItem.setAppPurchased(false);
                            }
                        }
                        appItem.setCoins(object.getInt("Coins"));
                        appItem.setDeveloperID(object.getInt("DeveloperID"));
                        appItem.setDownloadCounter(object.getString("DownloadCounter"));
                        appItem.setItemID(object.getInt("ItemID"));
                        appItem.setNeedCamera(object.getString("NeedCamera"));

                        // Parsing app categories
                        if (object.has("ItemCategories") && !object.isNull("ItemCategories")) {
                            // Each entry must be an object carrying all four category keys, or the
                            // JSONException aborts the whole detail parse; an empty array leaves
                            // categories unset.
                            JSONArray array = object.getJSONArray("ItemCategories");
                            if (array != null && array.length() > 0) {
                                ArrayList<AppItemCategory> list = new ArrayList<AppItemCategory>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject categoryObj = array.getJSONObject(i);
                                    if (categoryObj != null) {
                                        AppItemCategory item = new AppItemCategory();
                                        item.setItemID(categoryObj.getString("ItemID"));
                                        item.setCatName(categoryObj.getString("CatName"));
                                        item.setCatIcon(categoryObj.getString("CatIcon"));
                                        item.setCatDescription(categoryObj.getString("CatDescription"));
                                        list.add(item);

                                    }
                                }
                                appItem.setAppItemCategories(list);
                            }
                        }

                        // Parsing app images data
                        if (object.has("ItemImages") && !object.isNull("ItemImages")) {
                            // An empty or absent array leaves images unset; the list keeps the
                            // array's order, and SortRank is stored as the server's string without
                            // any sorting here.
                            JSONArray array = object.getJSONArray("ItemImages");
                            if (array != null && array.length() > 0) {
                                ArrayList<AppItemImage> list = new ArrayList<AppItemImage>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject imageObj = array.getJSONObject(i);
                                    if (imageObj != null) {
                                        AppItemImage item = new AppItemImage();
                                        item.setItemID(imageObj.getString("AppItemID"));
                                        item.setBigImageUrl(StringUtils.fixUrlLink(imageObj.getString("BigImageUrl")));
                                        item.setImageUrl(StringUtils.fixUrlLink(imageObj.getString("ImageUrl")));
                                        item.setItemID(imageObj.getString("ItemID"));
                                        item.setSortRank(imageObj.getString("SortRank"));
                                        list.add(item);

                                    }
                                }
                                appItem.setAppItemImages(list);
                            }
                        }

                        // Parsing app specific languages which is suported
                        if (object.has("ItemLanguages") && !object.isNull("ItemLanguages")) {
                            // Only ShortName and DisplayName are read from each language entry; a
                            // missing one aborts the whole detail parse.
                            JSONArray array = object.getJSONArray("ItemLanguages");
                            if (array != null && array.length() > 0) {
                                ArrayList<AppItemLanuage> list = new ArrayList<AppItemLanuage>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject languageObj = array.getJSONObject(i);
                                    if (languageObj != null) {
                                        AppItemLanuage item = new AppItemLanuage();
                                        item.setShortName(languageObj.getString("ShortName"));
                                        item.setDisplayName(StringUtils.fixUrlLink(languageObj.getString("DisplayName")));
                                        list.add(item);

                                    }
                                }
                                appItem.setAppItemLanuages(list);
                            }
                        }

                        // Install status is worked out only after every field is set, because
                        // checkAppStatus receives the finished AppItem. The map then receives the
                        // item with that status already on it.
                        appItem.setInnerAppStaus(DeviceAppManager.checkAppStatus(appItem));
                        // The item is stored before data is set, so a caller that receives the
                        // package ID can resolve it in the holder maps.
                        DataHolderSingletone.getHolder().setAppItemToLocalFastAccessMaps(appItem);
                        response.setData(appItem.getAppPackageID());
                    }
                }
            } catch (JSONException e) {
                AppLogger.printErrorLog("Error Parsing MARKET : App Details : " + e.getMessage());
                return null;
            }
        }
        return response;
    }

    /**
     * Parsing Kid balance info
     */
    public static Response<BalanceItem> parseKidBalance(String data) {

        // The BalanceItem is created before parsing and set as data even when element 1 is missing
        // or not an object, so a status-only reply yields an empty BalanceItem rather than null
        // data.
        Response<BalanceItem> response = new Response<BalanceItem>();

        if (data != null) {
            ResponseStatus responseStatus = parseResposneStatus(data);
            response.setResponseStatus(responseStatus);
            BalanceItem balanceItem = new BalanceItem();
            try {
                JSONArray jsonArray = new JSONArray(data);
                // optJSONObject returns null instead of throwing for a non-object element 1, so
                // that case skips the fields rather than ending in the null return.
                if (jsonArray != null && jsonArray.length() > 1
                        && !jsonArray.isNull(1) && jsonArray.optJSONObject(1) != null) {
                    JSONObject balanceData = jsonArray.getJSONObject(1);

                    if (balanceData != null) {
                        // Both values are required strings; a missing KidID or KidBalance throws,
                        // and the method returns null.
                        balanceItem.setKidID(balanceData.getString("KidID"));
                        balanceItem.setKidBalance(balanceData.getString("KidBalance"));


                    }
                }
                response.setData(balanceItem);
            } catch (JSONException e) {
                AppLogger.printErrorLog("Error Parsing MARKET : Kid Balance " + e.getMessage());
                return null;
            }

        }
        return response;


    }

    /**
     * Parsing purchase app data
     */
    public static Response<PurchaseItem> parsePurchaseAppResposne(String data) {

        // Handles the reply to buying an app with coins, copying the transaction record from
        // element 1 into a PurchaseItem.
        Response<PurchaseItem> response = new Response<PurchaseItem>();
        if (data != null) {
            ResponseStatus responseStatus = parseResposneStatus(data);
            response.setResponseStatus(responseStatus);
            try {
                JSONArray jsonArray = new JSONArray(data);
                if (jsonArray != null && jsonArray.length() > 1) {
                    // Element 1 must be an object carrying all nine keys; a missing key throws and
                    // the method returns null, so a partly filled PurchaseItem is never returned.
                    JSONObject purchaseData = jsonArray.getJSONObject(1);
                    if (purchaseData != null) {
                        PurchaseItem purchaseItem = new PurchaseItem();
                        purchaseItem.setCoinPrice(purchaseData.getString("CoinPrice"));
                        purchaseItem.setDatePurchased(purchaseData.getString("Date"));
                        purchaseItem.setDownLoadCount(purchaseData.getString("DownLoadCount"));
                        purchaseItem.setKidID(purchaseData.getString("KidID"));
                        purchaseItem.setKidTransactionID(purchaseData.getString("KidTransactionID"));
                        purchaseItem.setNewUserBalance(purchaseData.getString("NewBalance"));
                        purchaseItem.setPrice(purchaseData.getString("Price"));
                        purchaseItem.setPurchasedItemID(purchaseData.getString("PurchasedItemID"));
                        purchaseItem.setPurchasedItemType(purchaseData.getString("PurchasedItemType"));
                        response.setData(purchaseItem);
                    }
                }
            } catch (JSONException e) {
                AppLogger.printErrorLog("Error Parsing MARKET : Purchase App Item  " + e.getMessage());
                return null;
            }

        }
        return response;
    }

    /**
     * Reads a four-element reply. Element 1 is the list of coin plans, element 2 is an object with
     * UserPermit, and element 3 is an array holding a shopper-flag object and a card object.
     * org.json's isNull treats an index past the end as null, so a shorter reply still yields a
     * PurchasePlansData with those parts unset.
     */
    public static Response<PurchasePlansData> parsePurchasePlansResponse(String data) {

        Response<PurchasePlansData> response = new Response<PurchasePlansData>();
        if (data != null) {
            ResponseStatus responseStatus = parseResposneStatus(data);
            response.setResponseStatus(responseStatus);
            try {
                JSONArray jsonArray = new JSONArray(data);
                if (jsonArray != null && jsonArray.length() > 1) {
                    // PurchasePlansData is created as soon as a payload element exists, so data is
                    // set even when no plans are found.
                    PurchasePlansData plansData = new PurchasePlansData();
                    ArrayList<PurchasePlanItem> list = new ArrayList<PurchasePlanItem>();

                    //region Parsing plans
                    JSONArray purchasePlans = jsonArray.optJSONArray(1);
                    // optJSONArray avoids a throw when element 1 is not an array; together with
                    // isNull and the length check, a null, non-array or empty plan list leaves the
                    // subscriptions list unset.
                    if (!jsonArray.isNull(1) && purchasePlans != null && purchasePlans.length() > 0) {

                        for (int i = 0; i < purchasePlans.length(); i++) {
                            JSONObject plan = purchasePlans.getJSONObject(i);
                            if (plan != null) {
                                PurchasePlanItem item = new PurchasePlanItem();
                                // Five keys are required per plan, with "value" in lower case
                                // unlike the rest; one missing key aborts the whole reply with a
                                // null return.
                                item.setCoinPlanID(plan.getString("CoinPlanID"));
                                item.setCoinsAmount(plan.getString("CoinsAmount"));
                                item.setPrice(plan.getString("Price"));
                                item.setValue(plan.getString("value"));
                                item.setImageURL(plan.getString("ImageUrl"));
                                list.add(item);
                            }
                        }
                        plansData.setSubscriptionsList(list);
                    }
                    //endregion

                    JSONObject jsonObject;
                    // Parsing user permit
                    if (!jsonArray.isNull(2)) {
                        // A present element 2 must be an object, otherwise getJSONObject throws;
                        // when the UserPermit key is absent the permit keeps its default.
                        jsonObject = jsonArray.getJSONObject(2);
                        if (jsonObject != null && jsonObject != null && jsonObject.has("UserPermit")) {
                            String var = jsonObject.getString("UserPermit");
                            // Only the string "1" grants the permit; any other text sets it false.
                            if (var != null && var.equals("1")) {
                                plansData.setUserPermit(true);
                            } else {
                                plansData.setUserPermit(false);
                            }

                        }
                    }

                    // Parsing shoper data
                    if (!jsonArray.isNull(3)) {
                        // Element 3, when present, must be an array; a non-null value of another
                        // type makes getJSONArray throw.
                        JSONArray shoperArray;
                        shoperArray = jsonArray.getJSONArray(3);
                        if (shoperArray != null) {

                            if (!shoperArray.isNull(0)) {
                                jsonObject = shoperArray.getJSONObject(0);
                                if (jsonObject != null && jsonObject.has("isshopper")) {
                                    // "isshopper" is read here as a JSON boolean, unlike
                                    // parseIsShoperResposne, which reads "IsShopper" and compares
                                    // it to the string "1".
                                    plansData.setHasShoper(jsonObject.getBoolean("isshopper"));
                                }
                            }

                            if (!shoperArray.isNull(1)) {
                                // Card data is built only when the second shopper element exists,
                                // and each of its five keys is required.
                                jsonObject = shoperArray.getJSONObject(1);
                                if (jsonObject != null) {
                                    ShoperCreditCardData cardData = new ShoperCreditCardData();
                                    cardData.setCardTypeName(jsonObject.getString("CardType"));
                                    cardData.setCardLastFourDigits(jsonObject.getString("CardLastFourDigits"));
                                    cardData.setFirstName(jsonObject.getString("FirstName"));
                                    cardData.setLastName(jsonObject.getString("LastName"));
                                    cardData.setShoperID(jsonObject.getString("ShopperID"));
                                    plansData.setCreditCardData(cardData);

                                }
                            }
                        }
                    }
                    response.setData(plansData);
                }
            } catch (JSONException e) {
                AppLogger.printErrorLog("Error Parsing MARKET : Purchase Plans Items and shoper data : " + e.getMessage());
                return null;
            }
        }
        return response;
    }

    /**
     * Parsing subscription response
     */
    public static Response<SubscriptionItem> parseSubscriptionResponse(String data) {

        // Holds the new kid balance and shopper ID returned after a subscription purchase, taken
        // from element 1.
        Response<SubscriptionItem> response = new Response<SubscriptionItem>();
        if (data != null) {
            ResponseStatus responseStatus = parseResposneStatus(data);
            response.setResponseStatus(responseStatus);
            try {
                JSONArray jsonArray = new JSONArray(data);
                // The isNull check lets a JSON null at element 1 leave data null without throwing;
                // a non-object value still throws in getJSONObject.
                if (jsonArray != null && jsonArray.length() > 1 && !jsonArray.isNull(1)) {
                    JSONObject object = jsonArray.getJSONObject(1);
                    if (object != null) {
                        SubscriptionItem item = new SubscriptionItem();
                        // Both NewBalance and ShopperID are required; a missing one leads to the
                        // null return.
                        item.setNewKidBalance(object.getString("NewBalance"));
                        item.setmShoperID(object.getString("ShopperID"));
                        response.setData(item);
                    }
                }
            } catch (JSONException e) {
                AppLogger.printErrorLog("Error Parsing MARKET : Subscription resposne " + e.getMessage());
                return null;
            }

        }
        return response;

    }

    /**
     * Parsing log app download response
     */
    public static Response<Boolean> parseAppDLresposne(String data) {
        // Only the status is read, and data mirrors its success flag. There is no try block
        // because parseResposneStatus handles its own JSON errors, so this method returns a
        // Response for any input.
        Response<Boolean> response = new Response<Boolean>();
        if (data != null) {
            ResponseStatus responseStatus = parseResposneStatus(data);
            response.setResponseStatus(responseStatus);
            response.setData(responseStatus.isSuccssesfull());
        }
        return response;
    }

    /**
     * Parsing create shoper response
     */
    public static Response<Boolean> parseCreateShoperResposne(String data) {
        // A nested error description found in element 1 replaces the top-level errorMessage,
        // giving the more specific cause. Without one, the status keeps the server's own message.
        Response<Boolean> response = new Response<Boolean>();
        if (data != null) {
            ResponseStatus responseStatus = parseResposneStatus(data);
            String errorMessage = parseCreateShoperErrorMessage(data);
            if (errorMessage != null) {
                responseStatus.setErrorMessage(errorMessage);
            }
            response.setResponseStatus(responseStatus);
            if (responseStatus != null) {
                // Data follows the success flag, not the message text, so replacing the message
                // does not change the outcome.
                response.setData(responseStatus.isSuccssesfull());
            }

        }
        return response;
    }

    /**
     * Parsing kid isShoper or not
     */
    public static Response<Boolean> parseIsShoperResposne(String data) {
        // Answers whether the kid is a shopper from the "IsShopper" string in element 1.
        Response<Boolean> response = new Response<Boolean>();
        if (data != null) {
            ResponseStatus responseStatus = parseResposneStatus(data);
            response.setResponseStatus(responseStatus);
            try {
                JSONArray jsonArray = new JSONArray(data);
                // getJSONObject inside the condition throws when element 1 is not an object,
                // unlike the optJSONObject check in parseKidBalance, so that case ends in the null
                // return.
                if (jsonArray != null && jsonArray.length() > 1
                        && !jsonArray.isNull(1) && jsonArray.getJSONObject(1) != null) {
                    JSONObject shoperObj = jsonArray.getJSONObject(1);
                    if (shoperObj != null && shoperObj.has("IsShopper") && !shoperObj.isNull("IsShopper")) {
                        String var = shoperObj.getString("IsShopper");
                        if (var != null) {
                            // "1" gives true and any other string, such as "0", gives false; a
                            // missing or null key leaves data null, so callers can see three
                            // outcomes.
                            if (var.equals("1")) {
                                response.setData(true);
                            } else {
                                response.setData(false);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                AppLogger.printErrorLog("Error Parsing MARKET : parseIsShoperResposne resposne " + e.getMessage());
                return null;
            }
        }
        return response;
    }

    /**
     * HELPER method for parsing list of apps data
     */
    private static ArrayList<AppItem> parseAppItemsList(JSONArray array) {
        // Turns an array of short app records into AppItems in array order, applying the same
        // optional-field rules as the detail parser to a smaller set of keys.
        ArrayList<AppItem> list = new ArrayList<AppItem>();
        try {
            for (int i = 0; i < array.length(); i++) {
                // Null or non-object elements are skipped silently, so the list can be shorter
                // than the array: [object, null, 5, object] gives two items.
                if (!array.isNull(i) && array.optJSONObject(i) != null) {
                    JSONObject appItemObj = array.getJSONObject(i);
                    AppItem appItem = new AppItem();
                    // ItemID, AppPackageID, AppName, Coins and AppThumb are required; a missing
                    // one throws, and the helper returns null, dropping items already parsed.
                    appItem.setItemID(appItemObj.getInt("ItemID"));
                    appItem.setAppPackageID(appItemObj.getString("AppPackageID"));
                    appItem.setAppName(appItemObj.getString("AppName"));
                    appItem.setCoins(appItemObj.getInt("Coins"));
                    appItem.setAppThumb(StringUtils.fixUrlLink(appItemObj.getString("AppThumb")));

                    if (appItemObj.has("DeveloperName") && !appItemObj.isNull("DeveloperName")) {
                        appItem.setDeveloperName(appItemObj.getString("DeveloperName"));
                    }
                    if (appItemObj.has("AppVersion") && !appItemObj.isNull("AppVersion")) {
                        appItem.setAppVersionName(appItemObj.getString("AppVersion"));
                    }
                    if (appItemObj.has("AppVersionCode") && !appItemObj.isNull("AppVersionCode")) {
                        appItem.setAppVersionCode(parseIntOrZero(appItemObj.getString("AppVersionCode")));
                    }
                    if (appItemObj.has("AppPurchaseStatus") && !appItemObj.isNull("AppPurchaseStatus")) {
                        if (appItemObj.getString("AppPurchaseStatus").equals("1")) {
                            appItem.setAppPurchased(true);
                        } else {
                            appItem.setAppPurchased(false);
                        }
                    }
                    if (appItemObj.has("AppPromoImage") && !appItemObj.isNull("AppPromoImage")) {
                        appItem.setAppPromoImage(StringUtils.fixUrlLink(appItemObj.getString("AppPromoImage")));
                    }

                    // Status is computed after all fields are set, so checkAppStatus sees the
                    // package ID and version fields of this record.
                    appItem.setInnerAppStaus(DeviceAppManager.checkAppStatus(appItem));
                    list.add(appItem);
                }
            }
        } catch (JSONException e) {
            AppLogger.printErrorLog("Error Parsing MARKET : HELPER ->  Items list : " + e.getMessage());
            // Callers pass this null straight into DataHolderSingletone and into
            // getListOfPackageNamesFromItemsList, which returns null for it.
            return null;
        }

        return list;
    }

    /**
     * HELPER parsing a number string, falling back to 0 when it isn't a valid integer
     */
    private static int parseIntOrZero(String value) {
        // Trims first, so " 42 " gives 42, while "4.2", "" or "3000000000" (beyond int range) give
        // 0. Callers only pass strings read with getString after has and isNull checks.
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * HELPER Parsing success node
     */
    private static ResponseStatus parseResposneStatus(String data) {
        // Reads element 0 of a reply. Example:
        // [{"success":true,"errorMessage":"success","sessionID":"s1"}] sets the success flag, the
        // data-response flag and session ID "s1".
        ResponseStatus status = new ResponseStatus();
        try {
            if (data != null) {
                JSONArray jsonArray = new JSONArray(data);
                if (jsonArray != null && jsonArray.length() > 0) {
                    JSONObject object = jsonArray.getJSONObject(0);
                    if (object != null) {

                        // Each key is optional; a missing or null key leaves that field at
                        // ResponseStatus's default.
                        if (!object.isNull("success")) {
                            status.setSuccssesfull(object.getBoolean("success"));
                        }
                        if (!object.isNull("errorMessage")) {
                            status.setErrorMessage(object.getString("errorMessage"));

                            // The message doubles as a data flag: only the exact text "success"
                            // sets it true, so "Success" or "ok" set it false.
                            if (object.getString("errorMessage").equals("success")) {
                                status.setDataResponseSuccesfull(true);
                            } else {
                                status.setDataResponseSuccesfull(false);
                            }
                        }
                        if (!object.isNull("sessionID")) {
                            status.setSessionID(object.getString("sessionID"));
                        }

                    }
                }
            }
        } catch (JSONException e) {
            AppLogger.printErrorLog("Error Parsing MARKET : HELPER ->  Success Resposne  : " + e.getMessage());
            // On any JSON error, including a non-object element 0 or a non-boolean "success", a
            // fresh status replaces the partly filled one. Callers therefore get either the fields
            // read from element 0 or only defaults, and never null.
            status = new ResponseStatus();
        }
        return status;
    }

    /**
     * HELPER
     * Returns the package names of the given list of apps, for lookup in the AppItems map
     */
    private static ArrayList<String> getListOfPackageNamesFromItemsList(ArrayList<AppItem> list) {
        // Maps AppItems to their package IDs in list order. A null list gives null and an empty
        // list gives an empty list.
        ArrayList<String> names = null;
        if (list != null) {
            names = new ArrayList<String>();
            for (AppItem appItem : list) {
                names.add(appItem.getAppPackageID());
            }
            return names;
        }
        return names;
    }

    /**
     * Groups states by country for the IDs in countriesDevider. The result has one list per ID in
     * the same order, each starting with a placeholder state whose StateID is "-1" and whose name
     * and country are empty. Example: with {"10","20"} and a state whose CountryID is "20", that
     * state is appended to result.get(1) after its placeholder.
     */
    public static ArrayList<ArrayList<StateData>> parsePlimusCountryJson(String jsonString, String[] countriesDevider) {
        ArrayList<ArrayList<StateData>> result = new ArrayList<ArrayList<StateData>>();
        for (int i = 0; i < countriesDevider.length; ++i) {
            ArrayList<StateData> nextArray = new ArrayList<StateData>();
            StateData blankState = new StateData();
            blankState.setCountryID("");
            blankState.setStateID("-1");
            blankState.setStateName("");
            nextArray.add(blankState);
            result.add(nextArray);
        }

        try {
            if (jsonString != null) {
                JSONArray jsonArray = new JSONArray(jsonString);
                // The input is a bare array of state objects with no status element; an array of
                // fewer than two entries is ignored, leaving only the placeholders.
                if (jsonArray != null && jsonArray.length() > 1) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject stateObj = jsonArray.getJSONObject(i);

                        if (stateObj != null) {
                            StateData stateData = new StateData();
                            stateData.setCountryID(stateObj.getString("CountryID"));
                            stateData.setStateID(stateObj.getString("StateID"));
                            stateData.setStateName(stateObj.getString("StateName"));

                            // look for matching argument and put the state in the fitting place
                            for (int j = 0; j < countriesDevider.length; ++j) {
                                // A state whose country is not listed is dropped; if the same ID
                                // appears twice in countriesDevider, the state is added to both
                                // lists.
                                if (stateData.getCountryID().equals(countriesDevider[j])) {
                                    result.get(j).add(stateData);
                                }
                            }
                        }

                    }
                    return result;
                }
            }
        } catch (Exception ex) {
            // Every Exception is caught, so a bad entry partway through returns the lists filled
            // so far instead of failing.
            AppLogger.printErrorLog(TAG, "Error parsing plimus country json: " + ex.getMessage());
        }
        return result;
    }

    /**
     * Reads a bare array of country objects into CountryData in input order. Both CountryID and
     * CountryName are required in each entry.
     */
    public static ArrayList<CountryData> parsePlimusCountryJson(String jsonString) {
        ArrayList<CountryData> result = new ArrayList<CountryData>();
        try {
            if (jsonString != null) {
                JSONArray jsonArray = new JSONArray(jsonString);
                // Arrays of fewer than two entries give an empty list, and any exception below
                // returns the countries parsed before it.
                if (jsonArray != null && jsonArray.length() > 1) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject countryObj = jsonArray.getJSONObject(i);

                        if (countryObj != null) {
                            CountryData countryData = new CountryData();
                            countryData.setCountryID(countryObj.getString("CountryID"));
                            countryData.setCountryName(countryObj.getString("CountryName"));
                            result.add(countryData);
                        }
                    }
                    return result;
                }
            }
        } catch (Exception ex) {
            AppLogger.printErrorLog(TAG, "Error parsing plimus country json: " + ex.getMessage());
        }
        return result;
    }

    private static String parseCreateShoperErrorMessage(String data) {
        String result = null;

        try {
            if (data != null) {
                JSONArray jsonArray = new JSONArray(data);
                if (jsonArray != null && jsonArray.length() > 1) {
                    // A non-object element 1 throws here; the catch below swallows it, so the
                    // result stays null and the caller keeps the top-level errorMessage.
                    JSONObject parentJsonObject = jsonArray.getJSONObject(1);

                    if (parentJsonObject.has("message") && !parentJsonObject.isNull("message")) {
                        JSONArray messageJsonArray = parentJsonObject.getJSONArray("message");
                        if (messageJsonArray.length() > 0) {
                            // The last entry of "message" is taken as the cause: with three
                            // entries, the description at index 2 is returned.
                            final JSONObject realCauseMessageJsonObject = messageJsonArray.getJSONObject(messageJsonArray.length() - 1);
                            if (realCauseMessageJsonObject != null && realCauseMessageJsonObject.has("description") && !realCauseMessageJsonObject.isNull("description")) {
                                result = realCauseMessageJsonObject.getString("description");
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Errors are logged and swallowed rather than rethrown, so parseCreateShoperResposne
            // still receives its status and simply finds no override.
            AppLogger.printErrorLog(TAG, "Error parsing CreateShoperErrorMessage: " + ex.getMessage());
        }
        return result;
    }

}
