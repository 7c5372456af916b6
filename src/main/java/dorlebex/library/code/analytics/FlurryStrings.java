package dorlebex.library.code.analytics;

/**
 * Event and parameter names sent to analytics. The string values are what reports group by, so
 * changing a value splits one event into two. Several values are shared by more than one constant
 * and are then counted as the same event.
 */
public final class FlurryStrings {

	/**
	 * This keeps track on user status
	 */
	public static final String USER_STATUS = "User Status";

	/**
	 * This keeps track on user status registered
	 */
	public static final String REGISTERED_USER = "Registered User";

	/**
	 * This keeps track on logins
	 */
	public static final String DORLEBEX_LOGIN = "Sign In";

	/**
	 * This keeps track on Dorlebex logins
	 */
	public static final String DORLEBEX_LOGIN_XML = "Dorlebex Login";

	/**
	 * This keeps track on Kid logins
	 */
	public static final String KID_LOGIN = "Kid Login";

	/**
	 * This keeps track on guest mode
	 */
	public static final String GUEST_MODE = "Guest Mode";

	/**
	 * This keeps track on registrations
	 */
	public static final String DORLEBEX_REGISTRATION = "Create Account";

	/**
	 * This keeps track on Complete Registration
	 */
	public static final String DORLEBEX_COMPLETE_REGISTRATION = "Kido'z Complete Registration";

	/**
	 * This keeps track on errors
	 */
	public static final String DORLEBEX_ERRORS = "Errors";

	/**
	 * This keeps track on Launcher related errors
	 */
	public static final String DORLEBEX_DESKTOP_ERROR = "Kido'z Desktop Error";

	/**
	 * This keeps track on Launcher related errors
	 */
	public static final String DORLEBEX_PRE_LAUNCHER_ERROR_MODE = "Launcher Setting Error";

	/**
	 * This keeps track on Clear Default related errors
	 */
	public static final String DORLEBEX_CLEAR_DEFAULT_ERROR = "Launcher Clear Default Error";

	/**
	 * This keeps track on no internet errors
	 */
	public static final String NO_INTERNET_ALERT = "No Internet Alert";

	/**
	 * This keeps track on login errors
	 */
	public static final String LOGIN_ALERT = "Login Error";

	/**
	 * This keeps track on time out errors
	 */
	public static final String TIME_OUT_ALERT = "Time Out Alert";

	/**
	 * This keeps track on videos
	 */
	public static final String DORLEBEX_VIDEOS_GALLERY = "Kido'z Videos Gallery";

	/**
	 * This keeps track on games
	 */
	public static final String GAME_CLICKED = "Game Play";

	/**
	 * This keeps track on web sites
	 */
	public static final String WEBSITE_CLICKED = "Site View";

	/**
	 * This keeps track on channels
	 */
	public static final String CHANNEL_CLICKED = "Video Channel Items List View";

	/**
	 * This keeps track on videos
	 */
	public static final String VIDEO_CLICKED = "Video Play";

	/**
	 * This keeps track on applications
	 */
	public static final String APPLICATION_DOWNLOAD = "App Download";

	/**
	 * This keeps track on notifications
	 */
	public static final String NOTIFICATION_CLICKED = "Notification Clicked";

	/**
	 * This keeps track of cancelled notifications
	 */
	public static final String NOTIFICATION_CANCELLED = "Notification Cancelled";

	/**
	 * This keeps track of notifications available
	 */
	public static final String NOTIFICATION_AVAILABLE = "Notification Available";

	/**
	 * This keeps track of a successful parent control login
	 */
	public static final String DORLEBEX_PARENTAL_CONTROL_LOGIN = "Parental Login";

	/**
	 * This keeps track on selected kid`s
	 */
	public static final String KID_SELECTED = "Kid Switched";

	/**
	 * This keeps track on add kid clicks
	 */
	public static final String ADD_KID_CLICKED = "Add Kid Clicked";

	/**
	 * This keeps track on add kid clicks from the guest dialog
	 */
	public static final String GUEST_ADD_KID_CLICKED = "Add Kid Guest Dialog";

	/**
	 * This keeps track on created guests
	 */
	public static final String GUEST_MODE_STARTED = "Guest Mode Started";

	/**
	 * This keeps track on application clicks
	 */
	public static final String APPLICATION_PLAY = "App Play";

	/**
	 * This keeps track on applications
	 */
	public static final String APPLICATIONS = "Apps";

	/**
	 * This keeps track on blocked applications
	 */
	public static final String APPLICATION_BLOCKED = "App Blocked";

	/**
	 * This keeps track on favorites
	 */
	public static final String FAVORITES = "Favorites";

	/**
	 * This keeps track on referrals definitions of keys
	 */
	public static final String REFERRAL = "Referral";

	/**
	 * This keeps track on backgrounds selected
	 */
	public static final String BACKGROUNDS_SELECTED = "Background Selected";

	/**
	 * This keeps track on the selected background
	 */
	public static final String BACKGROUND_NAME = "Background's Name";

	/**
	 * This keeps track on application play errors
	 */
	public static final String APPLICATION_PLAY_ERROR = "App Play Error";

	/**
	 * This keeps track on a game name
	 */
	public static final String GAME_NAME = "Game Name";

	/**
	 * This keeps track on the calling activity
	 */
	public static final String CALLING_ACTIVITY = "Source";

	/**
	 * This keeps track on a web site name
	 */
	public static final String WEBSITE_NAME = "Site Name";

	/**
	 * This keeps track on a channel name
	 */
	public static final String CHANNEL_NAME = "Channel Name";

	/**
	 * This keeps track on a video name
	 */
	public static final String VIDEO_NAME = "Video Name";

	/**
	 * This keeps track on an applicaton name
	 */
	public static final String APPLICATION_NAME = "Application Name";

	/**
	 * This keeps track on favorite addition
	 */
	public static final String ADD_GAME_TO_FAVORITES = "Game Added to Favorites";

	/**
	 * This keeps track on favorite addition
	 */
	public static final String ADD_VIDEO_TO_FAVORITES = "Video Added to Favorites";

	/**
	 * This keeps track on forgot pass requests that was been called from parent
	 * control screen
	 */
	public static final String FORGOT_PASSWORD_PARENTAL = "Forgot Password Parental";

	/**
	 * This keeps track on forgot pass exit button requests
	 */
	public static final String FORGOT_PASSWORD_EXIT = "Forgot Password Exit";

	/**
	 * This keeps track on favorite addition
	 */
	public static final String ADD_SITE_TO_FAVORITES = "Site Added to Favorites";

	/**
	 * This keeps track on backgrounds
	 */
	public static final String DORLEBEX_BACKGROUNDS = "Backgrounds";

	/**
	 * This keeps track on browser
	 */
	public static final String DORLEBEX_BROWSER = "Browser";

	/**
	 * This keeps track on video
	 */
	public static final String DORLEBEX_VIDEO = "Video";

	/**
	 * This keeps track on browser`s gallery
	 */
	public static final String DORLEBEX_BROWSER_GALLERY = "Browser List View";

	/**
	 * This keeps track on games
	 */
	public static final String DORLEBEX_GAMES = "Games";

	/**
	 * This keeps track on games gallery
	 */
	public static final String DORLEBEX_GAMES_GALLERY = "Games List View";

	/**
	 * This keeps track on channels gallery
	 */
	public static final String DORLEBEX_CHANNELS_GALLERY = "Video Channels List View";

	/**
	 * This keeps track on welcome registration
	 */
	public static final String DORLEBEX_WELCOME = "Welcome";

	/**
	 * This keeps track on try it first registration
	 */
	public static final String DORLEBEX_TRY_IT_FIRST = "Try It First";

	/**
	 * This keeps track on the exit dialog
	 */
	public static final String EXIT_DIALOG = "Exit Dialog";

	/**
	 * This keeps track on the guest exit dialog
	 */
	public static final String EXIT_GUEST_DIALOG = "Exit Guest Dialog";

	/**
	 * This keeps track on the parental dialog
	 */
	public static final String PARENTAL_DIALOG = "Parental Dialog";

	/**
	 * This keeps track on the guest parental dialog
	 */
	public static final String PARENTAL_GUEST_DIALOG = "Parental Guest Dialog";

	/**
	 * This keeps track when exit password views
	 */
	public static final String DESKTOP_EXIT_BUTTON_CLICKED = "Exit Password Dialog";

	/**
	 * Logged when the parental control button on the desktop is pressed.
	 */
	public static final String DESKTOP_PARENT_CONTROL_CLICKED = "Desktop Parental Control Button Clicked";

	/**
	 * Logged when the app is exited.
	 */
	public static final String EXIT_DORLEBEX = "Exit DORLEBEX";

	/**
	 * Logged when the app is exited after a password is entered.
	 */
	public static final String EXIT_DORLEBEX_WITH_PASSWORD = "Exit DORLEBEX With Password";

	/**
	 * Logged when the launcher settings step is skipped once.
	 */
	public static final String LAUNCHER_SETTINGS_SKIPPED = "Launcher Settings Skipped";

	/**
	 * Logged when the launcher settings step is skipped permanently.
	 */
	public static final String LAUNCHER_SETTINGS_SKIPPED_ALWAYS = "Launcher Settings Skipped Always";

	/**
	 * Logged when the clear default step is skipped permanently.
	 */
	public static final String CLEAR_DEFAULT_SKIPPED_ALWAYS = "Clear Default Skipped Always";
	/**
	 * This keeps track on the select kid dialog
	 */
	public static final String SELECT_KID_DIALOG = "Select Kid Dialog";

	/**
	 * Logged when the version update is accepted.
	 */
	public static final String VERSION_UPDATE_PRESSED = "Version Update Pressed";

	/**
	 * The value says Canceled, not the X button named by the constant. Reports show this event
	 * under that text.
	 */
	public static final String VERSION_UPDATE_X_BUTTON_PRESSED = "Version Update Canceled";

	/**
	 * Logged when a version update is offered.
	 */
	public static final String VERSION_UPDATE = "Version Update";

	/**
	 * Logged when an update must be installed before use.
	 */
	public static final String VERSION_REQUIRED = "Version Update Required";

	/**
	 * this is a DORLEBEX Launcher parameter - do not change this!
	 */
	public static final String DORLEBEX_LAUNCHER = "Launcher";

	/**
	 * this is a DORLEBEX Pre Launcher parameter - do not change this!
	 */
	public static final String DORLEBEX_PRE_LAUNCHER = "Launcher Explenation";

	/**
	 * this is a DORLEBEX Market parameter - do not change this!
	 */
	public static final String DORLEBEX_MARKET = "DORLEBEX Market";

	/**
	 * this is a Dorlebex market lobby view parameter - do not change this!
	 */
	public static final String DORLEBEX_MARKET_LOBBY_VIEW = "Lobby View";

	/**
	 * this is a Dorlebex market credit card view parameter - do not change this!
	 */
	public static final String DORLEBEX_MARKET_CREDIT_CARD_VIEW = "Credit Card View";

	/**
	 * this is a Dorlebex market search view parameter - do not change this!
	 */
	public static final String DORLEBEX_MARKET_SEARCH_VIEW = "Search View";

	/**
	 * this is a Dorlebex market search keyword parameter - do not change this!
	 */
	public static final String DORLEBEX_MARKET_SEARCH_KEYWORD = "Search Keyword";

	/**
	 * this is a Dorlebex market Application ID parameter - do not change this!
	 */
	public static final String DORLEBEX_MARKET_APP_ID = "App ID";

	/**
	 * this is a Dorlebex market Application source parameter - do not change this!
	 */
	public static final String DORLEBEX_MARKET_APP_SOURCE = "App Source";

	/**
	 * this is a Dorlebex market Application Name parameter - do not change this!
	 */
	public static final String DORLEBEX_MARKET_APP_NAME = "App Name";

	/**
	 * this is a Dorlebex market Category Name parameter - do not change this!
	 */
	public static final String DORLEBEX_MARKET_CATEGORY_NAME = "Category Name";

	/**
	 * this is a Dorlebex market APP DETAILS view parameter - do not change this!
	 */
	public static final String DORLEBEX_MARKET_APP_DETAILS_VIEW = "App Details View";

	/**
	 * this is a Dorlebex market APP PLAY parameter - do not change this!
	 */
	public static final String DORLEBEX_MARKET_APP_PLAY = "App Play";

	/**
	 * this is a Dorlebex market app download parameter - do not change this!
	 */
	public static final String DORLEBEX_MARKET_APP_DOWNLOAD = "App Download";

	/**
	 * this is a Dorlebex market app purchase parameter - do not change this!
	 */
	public static final String DORLEBEX_MARKET_APP_PURCHASE = "App Purchase";

	/**
	 * this is a Dorlebex market coins plan view parameter - do not change this!
	 */
	public static final String DORLEBEX_MARKET_COINS_PLAN_VIEW = "Coins Plan View";

	/**
	 * this is a Dorlebex market coins plan source parameter - do not change this!
	 */
	public static final String DORLEBEX_MARKET_COINS_PLAN_SOURCE = "Coins Plan Source";

	/**
	 * this is a Dorlebex market top bar Coins button parameter - do not change
	 * this!
	 */
	public static final String DORLEBEX_MARKET_COINS_PLAN_TOP_BUTTON = "Top Bar Coins Button";

	/**
	 * this is a Dorlebex market buy Coins views view parameter - do not change
	 * this!
	 */
	public static final String DORLEBEX_MARKET_BUY_COINS_EXISTING_SHOPPER_VIEW = "Buy Coins Existing Shopper View";

	/**
	 * this is a Dorlebex market category view parameter - do not change
	 * this!
	 */
	public static final String DORLEBEX_MARKET_CATEGORY_VIEW = "Category View";

	/**
	 * this is a Dorlebex market my apps view view parameter - do not change this!
	 */
	public static final String DORLEBEX_MARKET_MY_APPS_VIEW = "My Apps View";

	/**
	 * this is a notification type parameter - do not change this!
	 */
	public static final String NOTIFICATION_TYPE = "Notification Type";

	/**
	 * this is a google store application application_url parameter - do not
	 * change this!
	 */
	public static final String NOTIFICATION_APPLICATION_URL = "Application URL";

	/**
	 * this is a notification source parameter - do not change this!
	 */
	public static final String NOTIFICATION_TYPE_GOOGLE_STORE_APPLICATION = "Based On Google Play Store";

	/**
	 * this is a notification source parameter - do not change this!
	 */
	public static final String NOTIFICATION_TYPE_DORLEBEX_STORE_APPLICATION = "Based On Dorlebex Store";

	/**
	 * a basic parameter - do not change this!
	 */
	public static final String NOT_AVAILABLE = "Not Available";

	/**
	 * This keeps track on new app notifications
	 */
	public static final String NOTIFICATION_NEW_APPROVED_APP_INSTALLED = "New App Notification Initiated";

	/**
	 * This keeps track on new app notification clicks
	 */
	public static final String NOTIFICATION_NEW_APP_INSTALLED_CLICKED = "New App Notification Clicked";

	// ===========Feed Panel keys========

	/**
	 * this is a Feed Category init parameter - do not change this!
	 */
	public static final String FEED_CATEGORY = "Feed";

	/**
	 * this is a Feed user clicked an item parameter - do not change this!
	 */
	public static final String FEED_ACTION_ITEM_CLICK = "Click Feed Item";

	/**
	 * this is a Feed user selected an item Attribute id parameter - do not
	 * change this!
	 */
	public static final String FEED_ACTION_ITEM_ID = "Feed ID";

	/**
	 * this is a Feed user selected an item Attribute state parameter - do not
	 * change this!
	 */
	public static final String FEED_ACTION_ITEM_STATUS = "Feed Item Status";

	/**
	 * Item selected is new parameter - do not change this!
	 */
	public static final String FEED_ACTION_ITEM_STATUS_NEW = "New Item";

	/**
	 * Item selected is already seen parameter - do not change this!
	 */
	public static final String FEED_ACTION_ITEM_STATUS_SEEN = "Already Seen Item";

	/**
	 * Feed panel opened action - do not change this!
	 */
	public static final String FEED_ACTION_PANEL_OPEN = "Open Feed";

	/**
	 * Notification action - do not change this!
	 */
	public static final String FEED_ACTION_NEW_NOTIFICATION = "New Feed Notification";

	/**
	 * Notification action - do not change this!
	 */
	public static final String FEED_ACTION_NOTIFICATION_CANCELLED = "Feed Notification Cancelled";

	/**
	 * Notification action - do not change this!
	 */
	public static final String FEED_ACTION_NOTIFICATION_CLICK = "Feed Notification Click";

	/**
	 * Notification action - do not change this!
	 */
	public static final String FEED_ACTION_MULTIPLE_ID = "Multiple Notifications";

	/**
	 * Feed item deleted action - do not change this!
	 */
	public static final String FEED_ACTION_FEED_DELETED = "Feed Item Deleted";

	// ===============================

	public static final String CHANGE_AVATAR = "Change Avatar";

	/**
	 * Its value differs from DORLEBEX_MARKET only in letter case, "Dorlebex" against "DORLEBEX".
	 * Case-sensitive reports count them as two events, so use one of them consistently for a given
	 * event.
	 */
	public static final String MARKET = "Dorlebex Market";

	/**
	 * Logged for the notifications screen.
	 */
	public static final String NOTIFICATIONS = "Notifications";

	/**
	 * Logged for the rate us feature. Its view, cancel and click steps use their own names below.
	 */
	public static final String RATE_US = "Rate Us";

	/**
	 * This keeps track on the Rate Us view
	 */
	public static final String RATE_US_VIEW = "Rate Us View";

	/**
	 * This keeps track on the Rate Us canceled parameter
	 */
	public static final String RATE_US_CANCELLED = "Rate Us Cancelled";

	/**
	 * This keeps track on the Rate Us pressed parameter
	 */
	public static final String RATE_US_CLICKED = "Rate Us Clicked";

	/**
	 * This keeps track on the Opennning google play
	 */
	public static final String OPEN_GOOGLE_PLAY = "Open Google Play Link";

	/**
	 * Logged for the parental control screen.
	 */
	public static final String PARENTAL_CONTROL = "Parental Control";

	/**
	 * TRUE is 0 and FALSE is 1. Any value logged with these must be read by that mapping, not the
	 * usual one where 1 means true.
	 */
	public static final long TRUE = 0;
	/**
	 * This keeps track on software problems errors
	 */
	public static final String UNCAUGHT_EXCEPTION = "Uncaught Exception";

	/**
	 * Pairs with TRUE above: FALSE is stored as 1.
	 */
	public static final long FALSE = 1;

	/**
	 * Logged when a picture is taken.
	 */
	public static final String PICTURE_TAKEN = "Picture Taken";

	/**
	 * Logged when a picture is viewed.
	 */
	public static final String PICTURE_VIEW = "Picture View";

	/**
	 * Has the same value as FORGOT_PASSWORD_CLICKED, so both land on one event in reports.
	 */
	public static final String FORGOT_PASSWORD = "Forgot Password";

	/**
	 * This keeps track on forgot password dialog views
	 */
	public static final String FORGOT_PASSWORD_VIEW = "Forgot Password Dialog View";

	/**
	 * Logged when a web page is viewed.
	 */
	public static final String WEB_PAGE_VIEW = "Web Page View";

	/**
	 * Logged for the photo camera screen.
	 */
	public static final String PHOTO_CAMERA_ACTIVITY = "Photo Camera";

	/**
	 * Logged for the video camera screen.
	 */
	public static final String VIDEO_CAMERA_ACTIVITY = "Video Camera";

	/**
	 * This keeps track on forgot password clicks
	 */
	public static final String FORGOT_PASSWORD_CLICKED = "Forgot Password";

	/**
	 * This keeps track on parental control password dialog views
	 */
	public static final String PARENTAL_CONTROL_PASSWORD_DIALOG = "Parental Control Dialog View";

	/**
	 * The value is "Add New Kid", not "Create Kid". Search reports by this text.
	 */
	public static final String DORLEBEX_CREATE_KID = "Add New Kid";

	/**
	 * This keeps track on software install store dialog view tracker
	 */
	public static final String INSTALL_STORE_DIALOG = "Install DORLEBEX Store Dialog View";

	/**
	 * This keeps track on software install store dialog view tracker
	 */
	public static final String INSTALL_STORE_DIALOG_OPENED = "Install DORLEBEX Store Dialog Opened";

	/**
	 * This keeps track on software install store dialog view tracker
	 */
	public static final String INSTALL_STORE_DIALOG_GET_DORLEBEX_DOWNLOAD_CLICKED = "Get DORLEBEX Store Download Clicked";

	/**
	 * This keeps track on software launcher view tracker
	 */
	public static final String DORLEBEX_DESKTOP = "Desktop View";
}
