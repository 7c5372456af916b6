/*
 * Feeds hand-written JSON answers to the market parser and checks the status, the returned data
 * and what reaches the shared holder. Each answer is an array whose element 0 is the status and
 * whose later elements are the payload. The holder is emptied around every test because parsed
 * apps are stored in it.
 */
package com.dorlebex.market.lib.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorlebex.market.lib.datastruct.AppItem;
import com.dorlebex.market.lib.datastruct.BalanceItem;
import com.dorlebex.market.lib.datastruct.DataHolderSingletone;
import com.dorlebex.market.lib.datastruct.LobbyItems;
import com.dorlebex.market.lib.datastruct.PurchasePlansData;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dorlebex.library.code.parsers.Response;
import dorlebex.library.code.parsers.ResponseStatus;

/**
 * The market answer rules (status, app lists, lobby, balance, plans) the store screens rely on, in the branches the job
 * tests (whose server always answers well-formed) never take.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketResposneJSONparserTest {

	/**
	 * A status with only "success" and no errorMessage, so the data flag stays false.
	 */
	private static final String OK = "{'success':true}";
	private DataHolderSingletone holder;

	@Before
	public void setUp() {
		holder = DataHolderSingletone.getHolder();
		holder.clearAllData();
	}

	@After
	public void tearDown() {
		DataHolderSingletone.getHolder().clearAllData();
	}

	/** JSON written with single quotes. */
	private static String json(String text) {
		// Lets test JSON use single quotes; in return, no test value may contain an apostrophe.
		return text.replace('\'', '"');
	}

	private static String app(String pkg, String extra) {
		// The fields a list entry needs; extra must start with a comma because it is appended just
		// before the closing brace.
		return "{'ItemID':7,'AppPackageID':'" + pkg + "','AppName':'N','Coins':10,'AppThumb':'http://h/t.png'" + extra + "}";
	}

	@Test
	public void statusSuccessAcceptsBooleanTextAndOnlyExactSuccessMarksTheData() {
		// The text "TRUE" is read as true, and errorMessage "success" also sets the data flag.
		ResponseStatus text = MarketResposneJSONparser.parseAppDLresposne(json("[{'success':'TRUE','errorMessage':'success'}]")).getResponseStatus();
		assertTrue(text.isSuccssesfull());
		assertTrue(text.isDataResponseSuccesfull());

		// "Success" with a capital S keeps the message but does not set the data flag.
		ResponseStatus refused = MarketResposneJSONparser.parseAppDLresposne(json("[{'success':false,'errorMessage':'Success'}]")).getResponseStatus();
		assertFalse(refused.isSuccssesfull());
		assertEquals("Success", refused.getErrorMessage());
		assertFalse(refused.isDataResponseSuccesfull());

		// A "1" cannot be read as a boolean: the whole status falls back to its defaults.
		Response<Boolean> one = MarketResposneJSONparser.parseAppDLresposne(json("[{'success':'1','errorMessage':'success'}]"));
		// A status read that fails also leaves the data as false.
		assertFalse(one.getData());
		assertFalse(one.getResponseStatus().isSuccssesfull());
		assertNull(one.getResponseStatus().getErrorMessage());
		assertFalse(one.getResponseStatus().isDataResponseSuccesfull());
	}

	@Test
	public void appListSkipsNonObjectsReadsOptionalFieldsAndOneBadEntryDropsTheList() {
		// The null and the 5 in the list are skipped, not treated as errors, and the package ids
		// come back in input order.
		Response<ArrayList<String>> apps = MarketResposneJSONparser.parseCategoryApps(json("[" + OK + ",[null,5,"
				+ app("a.paid", ",'AppPurchaseStatus':1,'AppVersionCode':'v2','AppThumb':'http://h/a b.png','AppPromoImage':'http://h/p q.png'") + ","
				+ app("b.paid", ",'AppPurchaseStatus':true,'AppVersionCode':'7','AppPromoImage':null") + "]]"));
		assertEquals(Arrays.asList("a.paid", "b.paid"), apps.getData());
		AppItem a = holder.getAppItemByPackageId("a.paid");
		// AppPurchaseStatus 1 marks the app purchased with status DOWNLOAD, while true leaves it
		// unpurchased with status BUY.
		assertTrue(a.isAppPurchased());
		assertEquals(AppItem.APP_STATUS.DOWNLOAD, a.getInnerAppStaus());
		// The non-numeric version "v2" gives 0, while "7" gives 7.
		assertEquals(0, a.getAppVersionCode());
		// Spaces in image URLs come back as %20.
		assertEquals("http://h/a%20b.png", a.getAppThumb());
		assertEquals("http://h/p%20q.png", a.getAppPromoImage());
		AppItem b = holder.getAppItemByPackageId("b.paid");
		assertFalse(b.isAppPurchased());
		assertEquals(AppItem.APP_STATUS.BUY, b.getInnerAppStaus());
		assertEquals(7, b.getAppVersionCode());
		assertNull(b.getAppPromoImage());

		holder.clearAllData();
		// The second entry has no AppThumb, so the data is null and the holder stays empty, even
		// of c.ok, which came first.
		Response<ArrayList<String>> bad = MarketResposneJSONparser.parseCategoryApps(json("[" + OK + ",["
				+ app("c.ok", "") + ",{'ItemID':8,'AppPackageID':'d.nothumb','AppName':'N','Coins':0}]]"));
		assertNull(bad.getData());
		assertTrue(holder.getFastAccesAppMap().isEmpty());
	}

	@Test
	public void lobbySectionsAreEachOptionalButAPresentOneMustBeAnArray() {
		// A present but empty "lastadded" gives a null section, as does a missing key, and a
		// "bottom" whose entry lacks the app fields gives null without failing the lobby.
		LobbyItems lobby = MarketResposneJSONparser.parseMarketLobbyData(json("[" + OK + ",{'top':[" + app("t.one", "")
				+ "],'lastadded':[],'bottom':[{'ItemID':9}]}]")).getData();
		assertEquals(Arrays.asList("t.one"), lobby.getUpperPromotedApps());
		assertEquals("N", holder.getAppItemByPackageId("t.one").getAppName());
		assertNull(lobby.getNewApps());
		assertNull(lobby.getMostDownloadedApps());
		assertNull(lobby.getBottomPromotedApps());

		// A status-only answer still reports success but has no data.
		Response<LobbyItems> statusOnly = MarketResposneJSONparser.parseMarketLobbyData(json("[" + OK + "]"));
		assertTrue(statusOnly.getResponseStatus().isSuccssesfull());
		assertNull(statusOnly.getData());
		// A section that is present but not an array makes the whole result null, not just its
		// data.
		assertNull(MarketResposneJSONparser.parseMarketLobbyData(json("[" + OK + ",{'top':null}]")));
	}

	@Test
	public void kidBalanceDefaultsToZeroWithoutElementOneButNeedsBothKeysWithIt() {
		// With no element 1 the balance is "0" and the kid id is null.
		BalanceItem none = MarketResposneJSONparser.parseKidBalance(json("[" + OK + "]")).getData();
		assertEquals("0", none.getKidBalance());
		assertNull(none.getKidID());
		// An element 1 without its balance key makes the whole result null.
		assertNull(MarketResposneJSONparser.parseKidBalance(json("[" + OK + ",{'KidID':'201'}]")));
	}

	@Test
	public void purchasePlansArePositionalWithStrictShopperFlagAndCard() {
		// The elements are read by position: subscriptions, then the permit object, then a list
		// holding the shopper flag and card; an empty subscriptions array gives a null list.
		PurchasePlansData plans = MarketResposneJSONparser.parsePurchasePlansResponse(
				json("[" + OK + ",[],{'UserPermit':1},[{'isshopper':'TRUE'}]]")).getData();
		assertNull(plans.getSubscriptionsList());
		assertTrue(plans.isUserPermit());
		assertTrue(plans.isHasShoper());
		assertNull(plans.getCreditCardData());

		PurchasePlansData permitTrue = MarketResposneJSONparser.parsePurchasePlansResponse(
				json("[" + OK + ",[],{'UserPermit':true},null]")).getData();
		// Only the number 1 grants the permit; true does not.
		assertFalse(permitTrue.isUserPermit());
		assertFalse(permitTrue.isHasShoper());

		// With no element 1 there is no plans data at all.
		assertNull(MarketResposneJSONparser.parsePurchasePlansResponse(json("[" + OK + "]")).getData());
		// A null subscriptions element leaves the list null while the plans object still exists.
		assertNull(MarketResposneJSONparser.parsePurchasePlansResponse(json("[" + OK + ",null]")).getData().getSubscriptionsList());
		// A numeric isshopper makes the whole result null, while the text "TRUE" is accepted.
		assertNull(MarketResposneJSONparser.parsePurchasePlansResponse(json("[" + OK + ",[],null,[{'isshopper':1}]]")));
		// A null first entry in the card list makes the whole result null, even though a card
		// follows it.
		assertNull(MarketResposneJSONparser.parsePurchasePlansResponse(json("[" + OK + ",[],null,[null,{'CardType':'Visa'}]]")));
	}

	@Test
	public void isShopperReadsTheShopperObject() {
		// The text "1" reads as true and "0" as false.
		assertTrue(MarketResposneJSONparser.parseIsShoperResposne(json("[" + OK + ",{'IsShopper':'1'}]")).getData());
		assertFalse(MarketResposneJSONparser.parseIsShoperResposne(json("[" + OK + ",{'IsShopper':'0'}]")).getData());
	}
}
