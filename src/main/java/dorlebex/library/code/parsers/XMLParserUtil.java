/*
 * Turns a login response XML string into a DorlebexProfile by running a SAX parse with a local
 * handler that fills the profile as elements open. parseLoginUserXML wraps the string as a UTF-8
 * byte stream and sets up a namespace-aware parser. The handler uses two flags to track nesting:
 * RESULT sets the login outcome, USERINFO inside RESULT builds the parent, and KIDINFO or CATALOG
 * inside both build kids and the catalog. Three private helpers map attributes to those objects,
 * each reading only the attributes that are present. Errors are logged rather than thrown, and the
 * profile is returned holding whatever was filled before the failure.
 */
package dorlebex.library.code.parsers;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import dorlebex.library.code.infrastructures.Catalog;
import dorlebex.library.code.infrastructures.Kid;
import dorlebex.library.code.infrastructures.DorlebexProfile;
import dorlebex.library.code.infrastructures.Parent;
import dorlebex.library.code.utils.AppLogger;
import dorlebex.library.serverconnect.BaseAPImanager;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParserUtil {
	private final static String				TAG				= "XMLParserUtil";

	public static DorlebexProfile parseLoginUserXML(String inputXML) {
		// The profile is created and given the raw input before any check, so a null input or a
		// failed parse still returns a non-null profile that holds only that input.
		DorlebexProfile result = new DorlebexProfile();
		result.setInputXML(inputXML);
		InputStream responseStream = null;
		try {
			if (inputXML != null) {
				try {
					responseStream = new ByteArrayInputStream(
							inputXML.getBytes("UTF-8"));
				} catch (Exception e) {
					AppLogger.printErrorLog(TAG,
							"Can't create stream: " + e.getMessage());
				}
				if (responseStream != null) {
					InputSource is = null;
					try {
						is = new InputSource(new InputStreamReader(
								responseStream));
						SAXParserFactory spf = SAXParserFactory.newInstance();
						spf.setNamespaceAware(true);
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();

						// Don't resolve external entities; ignore parsers that lack these features
						try {
							xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
							xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						} catch (Exception ignored) {
						}

						// A local class, so it can write straight into the enclosing result; its
						// state lives only for this one parse.
						class XMLHandler extends DefaultHandler {

							private static final String RESULT = "RESULT";
							private static final String SUCCESS = "success";
							private static final String TRUE = "true";
							private static final String SESSION_ID = "sessionID";
							private static final String ERROR_MESSAGE = "errorMessage";
							private static final String USERINFO = "USERINFO";
							private static final String KIDINFO = "KIDINFO";
							private static final String CATALOG = "CATALOG";

							/**
							 * The nesting flags gate the child elements: a USERINFO outside
							 * RESULT, or a KIDINFO or CATALOG outside USERINFO, matches no branch
							 * and is skipped.
							 */
							boolean inResult = false, inUserInfo = false,
									inApps = false;

							@Override
							public void startElement(String uri,
									String localName, String qName,
									Attributes attributes) throws SAXException {

								// localName is filled in because the factory is namespace aware.
								if (RESULT.equals(localName)) {
									inResult = true;
									boolean success = false;
									String errorMessage = null;

									// success stays false unless the attribute is present and
									// equals "true" ignoring case, so "TRUE" gives true while
									// "yes", "1" or a missing attribute gives false.
									if (attributes.getIndex(SUCCESS) > -1) {
										String value = attributes
												.getValue(SUCCESS);
										if (value != null) {
											if (value.toLowerCase()
													.equals(TRUE))
												success = true;
											else
												success = false;
										}
									}

									// sessionID is read but not used
									if (attributes.getIndex(SESSION_ID) > -1) {
										attributes.getValue(SESSION_ID);
									}

									if (attributes.getIndex(ERROR_MESSAGE) > -1) {
										errorMessage = attributes
												.getValue(ERROR_MESSAGE);
									}

									// Runs for each RESULT element, so the outcome is set even
									// when the attribute is missing, as false with a null message.
									result.setLoginResult(success, errorMessage);
								} else if (inResult && USERINFO.equals(localName)) {
									inUserInfo = true;
									Parent parent = populateParentFromXML(attributes);
									result.setParent(parent);
								} else if (inResult && inUserInfo
										&& KIDINFO.equals(localName)) {
									// Each KIDINFO element adds one kid, so repeated elements give
									// several kids in document order.
									Kid kid = populateKidsFromXML(attributes);
									result.addKid(kid);
								} else if (inResult && inUserInfo
										&& CATALOG.equals(localName)) {
									Catalog catalog = populateCatalogFromXML(attributes);
									result.setCatalog(catalog);
								}

							}

							@Override
							public void endElement(String namespaceURI,
									String localName, String qName)
									throws SAXException {

								// Clearing the flag when the element closes means siblings that
								// follow a closed USERINFO or RESULT are no longer treated as
								// nested inside it.
								if (RESULT.equals(localName))
									inResult = false;
								else if (USERINFO.equals(localName))
									inUserInfo = false;

							}
						}
						xr.setContentHandler(new XMLHandler());
						// The parse calls startElement and endElement synchronously, so the
						// profile is complete once this returns; an exception partway leaves it
						// partly filled.
						xr.parse(is);

					} catch (Exception e) {
						AppLogger.printErrorLog(TAG,
								"Can't parse XML: " + e.getMessage());
					}

				}
			}
		} finally {
			// Close the I/O stream
			if (responseStream != null) {
				try {
					responseStream.close();
				} catch (Exception e) {
					AppLogger.printErrorLog(TAG,
							"Can't close stream: " + e.getMessage());
				}
			}
		}

		return result;
	}

	/**
	 * Builds a Parent from USERINFO attributes. Each flag is true for any present value other than
	 * "0", so "1" or "yes" gives true and "0" gives false. An absent attribute leaves its setter
	 * uncalled, so the Parent's own default stays. The attribute names must match the XML exactly,
	 * spelling included.
	 */
	private static Parent populateParentFromXML(Attributes attributes) {
		Parent result = new Parent();

		String USER_ID = "userID";
		String IS_LANUCH_ON_STARTUP = "IsLanuchOnStartup";
		String IS_QUIT_WITH_PASSWORD = "IsQuitWithPassword";
		String USER_LANGUAGE = "UserLanguage";
		String FALSE = "0";
		String DEFAULT_LANGUAGE = "en";
		String IS_WALL_ENABLED = "IsWall";
		String IS_APPROVED_TO_DOWNLOAD_FEED_APPS = "IsApprovedApps";
		String IS_FRIENDS_ENABLED = "IsFirends";
		String IS_WALL_NOTIFICATION_ENABLED = "IsWallNotification";

		if (attributes != null) {

			if (attributes.getIndex(IS_WALL_NOTIFICATION_ENABLED) > -1) {
				String value = attributes
						.getValue(IS_WALL_NOTIFICATION_ENABLED);
				result.setIsWallNotificationEnabled(value != null
						&& !value.equals(FALSE));
			}

			if (attributes.getIndex(IS_WALL_ENABLED) > -1) {
				String value = attributes.getValue(IS_WALL_ENABLED);
				result.setIsWallEnabled(value != null && !value.equals(FALSE));
			}

			if (attributes.getIndex(IS_APPROVED_TO_DOWNLOAD_FEED_APPS) > -1) {
				String value = attributes
						.getValue(IS_APPROVED_TO_DOWNLOAD_FEED_APPS);
				result.setIsCanDownloadFeedAppsEnabled(value != null
						&& !value.equals(FALSE));
			}

			if (attributes.getIndex(IS_FRIENDS_ENABLED) > -1) {
				String value = attributes.getValue(IS_FRIENDS_ENABLED);
				result.setIsFriendsEnabled(value != null
						&& !value.equals(FALSE));
			}

			if (attributes.getIndex(USER_ID) > -1) {
				result.setParentID(attributes.getValue(USER_ID));
			}
			if (attributes.getIndex(IS_LANUCH_ON_STARTUP) > -1) {
				String isSet = attributes.getValue(IS_LANUCH_ON_STARTUP);
				result.setIsLaunchOnStartUp(isSet != null
						&& !isSet.equals(FALSE));
			}

			if (attributes.getIndex(IS_QUIT_WITH_PASSWORD) > -1) {
				String isSet = attributes.getValue(IS_QUIT_WITH_PASSWORD);
				result.setIsQuitWithPassword(isSet != null
						&& !isSet.equals(FALSE));
			}

			if (attributes.getIndex(USER_LANGUAGE) > -1) {
				String language = attributes.getValue(USER_LANGUAGE);
				// A present but empty or null language falls back to "en"; when the attribute is
				// absent, setLanguage is not called at all.
				if (language == null || language.equals(""))
					language = DEFAULT_LANGUAGE;
				result.setLanguage(language);
			}
		}

		return result;
	}

	/**
	 * Builds a Kid from KIDINFO attributes. Most values are copied as plain strings, with the time
	 * limits and birth date left unparsed; only IsTimer is turned into a flag, true for any value
	 * other than "0".
	 */
	private static Kid populateKidsFromXML(Attributes attributes) {
		Kid result = new Kid();

		String DEFAULT_MALE_AVATAR = BaseAPImanager.MAIN_HOST_URL
				+ "/parents/thumbnails/default_boy.jpg";
		String DEFAULT_FEMALE_AVATAR = BaseAPImanager.MAIN_HOST_URL
				+ "/parents/thumbnails/default_girl.jpg";

		String FEMALE = "F";
		String FALSE = "0";
		String KID_ID = "kidID";
		String KID_NAME = "kidname";
		String KID_MAIN_LANG = "kidMainLang";
		String KID_BIRTH_DATE = "kidBirthDate";
		String KID_GENDER = "kidGender";
		String KID_PASSWORD = "kidPassword";
		String IS_TIMER = "IsTimer";
		String DAILY_TIME_LIMIT = "DailyTimeLimit";
		String DAILY_START_TIME_LIMIT = "DailyStartTimeLimit";
		String DAILY_END_TIME_LIMIT = "DailyEndTimeLimit";
		String KID_AVATAR = "kidAvatar";
		String DESKTOP_BACKGROUND = "desktopBackground";

		if (attributes != null) {
			if (attributes.getIndex(KID_ID) > -1)
				result.setkidID(attributes.getValue(KID_ID));
			if (attributes.getIndex(KID_NAME) > -1)
				result.setkidname(attributes.getValue(KID_NAME));
			if (attributes.getIndex(KID_MAIN_LANG) > -1)
				result.setkidMainLang(attributes.getValue(KID_MAIN_LANG));
			if (attributes.getIndex(KID_BIRTH_DATE) > -1)
				result.setkidBirthDate(attributes.getValue(KID_BIRTH_DATE));
			if (attributes.getIndex(KID_GENDER) > -1)
				result.setkidGender(attributes.getValue(KID_GENDER));
			if (attributes.getIndex(KID_PASSWORD) > -1)
				result.setkidPassword(attributes.getValue(KID_PASSWORD));
			if (attributes.getIndex(IS_TIMER) > -1) {
				String isSet = attributes.getValue(IS_TIMER);
				result.setIsTimer(isSet != null && !isSet.equals(FALSE));
			}

			if (attributes.getIndex(DAILY_TIME_LIMIT) > -1)
				result.setdailyTimeLimit(attributes.getValue(DAILY_TIME_LIMIT));
			if (attributes.getIndex(DAILY_START_TIME_LIMIT) > -1)
				result.setdailyStartTimeLimit(attributes
						.getValue(DAILY_START_TIME_LIMIT));
			if (attributes.getIndex(DAILY_END_TIME_LIMIT) > -1)
				result.setdailyEndTimeLimit(attributes
						.getValue(DAILY_END_TIME_LIMIT));

			if (attributes.getIndex(DESKTOP_BACKGROUND) > -1)
				result.setdesktopBackground(attributes
						.getValue(DESKTOP_BACKGROUND));

			if (attributes.getIndex(KID_AVATAR) > -1) {
				result.setkidAvatar(attributes.getValue(KID_AVATAR));

				// An empty avatar is replaced by a default image URL on the main host, chosen by
				// gender: "F" gives the girl image and any other value gives the boy image. Gender
				// is read above this block, so this check depends on that order.
				if (result.getkidAvatar().equals("")) {
					if (result.getkidGender().equals(FEMALE))
						result.setkidAvatar(DEFAULT_FEMALE_AVATAR);
					else
						result.setkidAvatar(DEFAULT_MALE_AVATAR);
				}
			}
		}

		return result;
	}

	/**
	 * Builds a Catalog from CATALOG attributes; only catalogID is read and any other attributes
	 * are ignored.
	 */
	private static Catalog populateCatalogFromXML(Attributes attributes) {
		Catalog result = new Catalog();

		String CATALOG_ID = "catalogID";

		if (attributes != null) {
			if (attributes.getIndex(CATALOG_ID) > -1)
				result.setCatalogID(attributes.getValue(CATALOG_ID));
		}

		return result;
	}
}
