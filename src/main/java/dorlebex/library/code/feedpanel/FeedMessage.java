/*
 * A plain data holder for one feed entry, with public fields the rest of the program reads and
 * writes directly. Integer codes classify the entry (itemType) and what it points at
 * (contentType). The class defines the constants for both, with TYPE_NONE marking an unset code.
 */
package dorlebex.library.code.feedpanel;

public class FeedMessage
{
	public int id;
	public int senderID;
	public int recieverID;
	public int actual_recieverID;
	public int itemType;
	public String itemText;
	public String itemGender;
	public int contentType;
	public String itemLanguage;
	public String itemRefferal;
	public String contentData;
	public String itemThumbUrl;
	public int itemAge;
	public int itemID;
	public int contentID;
	public int itemCreateDateTimeStamp;
	public String senderAvatarUrl;
	public boolean addToNotification;
	public boolean isViewed;
	public int itemStatus;

	/**
	 * Sets the two type codes to TYPE_NONE, the strings to null and both flags to false. The
	 * fields it does not touch keep Java's default of 0.
	 */
	public FeedMessage()
	{
		id = 0;
		senderID = 0;
		itemType = TYPE_NONE;
		itemText = null;
		itemGender = null;
		contentType = TYPE_NONE;
		itemLanguage = null;
		itemRefferal = null;
		contentData = null;
		itemThumbUrl = null;
		senderAvatarUrl = null;

		addToNotification = false;
		isViewed = false;
	}

	/**
	 * Shared by itemType and contentType as the unset value. It cannot collide with the codes
	 * below, which all start at 1.
	 */
	public static final int TYPE_NONE = -1;

	// Item type
	public static final int ITEM_TYPE_NEW = 1;
	/**
	 * Item type codes run from 1 to 7 and content type codes from 1 to 12. The ranges overlap, so
	 * a number only has meaning together with the field it is stored in.
	 */
	public static final int ITEM_TYPE_PRESENT = 2;
	public static final int ITEM_TYPE_FUNNY = 3;
	public static final int ITEM_TYPE_COOL = 4;
	public static final int ITEM_TYPE_LIKE = 5;
	public static final int ITEM_TYPE_INFO = 6;
	public static final int ITEM_TYPE_MESSAGE = 7;

	// Content type
	public static final int CONTENT_TYPE_VIDEO = 1;
	public static final int CONTENT_TYPE_CHANNEL = 2;
	public static final int CONTENT_TYPE_BACKGROUND = 3;
	public static final int CONTENT_TYPE_SITES_VIEW = 4;
	public static final int CONTENT_TYPE_SITE = 5;
	public static final int CONTENT_TYPE_GAMES_VIEW = 6;
	public static final int CONTENT_TYPE_GAME = 7;
	public static final int CONTENT_TYPE_APP = 8;
	public static final int CONTENT_TYPE_WEB = 9;
	public static final int CONTENT_TYPE_ART = 10;
	public static final int CONTENT_TYPE_BOOKS = 11;
	public static final int CONTENT_TYPE_PHOTO = 12;
}
