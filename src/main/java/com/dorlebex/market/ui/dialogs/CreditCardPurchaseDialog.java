/*
 * A modal form for buying a coin plan by credit card, shown inside MarketLauncherActivity for the
 * active kid from the session. The constructor inflates the layout and wires each input, and
 * starts a background load of country and state lists that fills the two spinners and then
 * restores any saved field values. Text watchers, spinner listeners and the date picker set shared
 * boolean flags. The buy button checks those flags, builds a ShoperData from the fields and sends
 * it to createSubsription. The reply callback then either updates the kid's balance and closes the
 * dialog, or swaps the form for an error panel.
 */
package com.dorlebex.market.ui.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.dorlebex.market.hosts.HostUrlContainer;
import com.dorlebex.market.lib.connect.MarketAPImanager;
import com.dorlebex.market.lib.datastruct.CountryData;
import com.dorlebex.market.lib.datastruct.PurchasePlanItem;
import com.dorlebex.market.lib.datastruct.SessionData;
import com.dorlebex.market.lib.datastruct.ShoperCreditCardData;
import com.dorlebex.market.lib.datastruct.ShoperData;
import com.dorlebex.market.lib.datastruct.StateData;
import com.dorlebex.market.lib.datastruct.SubscriptionItem;
import com.dorlebex.market.lib.dialogs.SimpleDatePickerDialog;
import com.dorlebex.store.R;
import com.dorlebex.store.ui.activities.MarketLauncherActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import dorlebex.library.code.parsers.Response;
import dorlebex.library.code.utils.AppLogger;
import dorlebex.library.code.utils.GeneralUtils;
import dorlebex.library.code.views.LoadingCircleProgressView;
import dorlebex.library.serverconnect.BaseAPImanager;

@SuppressLint("NewApi")
public class CreditCardPurchaseDialog extends BaseDialog {

	////////////////////
	//  Fields
	///////////////////

	private final String TAG = "PasswordDialog";
	/**
	 * Always a MarketLauncherActivity in practice: it is cast to Activity in showDialog and
	 * closeDialog, and to MarketLauncherActivity in setDialogData and the purchase callback, so
	 * any other Context makes those casts throw.
	 */
	private Context mContext = null;
	private PurchasePlanItem mPurchasePlanItem;

	/**
	 * Position of the country whose id lower-cases to "us", used as the default spinner selection;
	 * it stays 0 if no such country arrives.
	 */
	private int mUSACountryIndex;

	// GUI Components
	private ImageButton creditCardButton;
	private ImageButton paypalButton;
	/**
	 * Holds the input form; it is hidden while a request runs or an error is shown, and brought
	 * back by the error panel's submit button.
	 */
	private LinearLayout userCardDetailsLayoutContainer;

	private LoadingCircleProgressView loadingProgressView;
	private LinearLayout errorViewLayout;
	private TextView errorTextView;
	private Button submitButton;

	// Instance variables
	private ArrayAdapter<String> mAdapter;
	/**
	 * Country list in spinner order, so a spinner position indexes straight into it.
	 */
	private ArrayList<CountryData> mCountryDataArrayList;
	/**
	 * The state list now bound to mStateSpinner, swapped by setStateAdapter when the country
	 * changes.
	 */
	private ArrayList<StateData> mCurrentStateArrayList;
	/**
	 * Outer index 0 holds the "us" states and index 1 the "ca" states, the order of the ids passed
	 * to the state request.
	 */
	private ArrayList<ArrayList<StateData>> mStateDataDoubleArrayList;

	private View mRootView;
	private Spinner mCountrySpinner, mStateSpinner;
	private CountryData mSelectedCountryData;
	private StateData mSelectedStateData;
	/**
	 * Validity flags written by the listeners and read in getCreditCardDetails; all start false,
	 * so nothing is sent until each input has been touched.
	 */
	private boolean mIsCountryOK, mIsStateOK, mIsCardNumberOK,
			mIsExpirationDateOK, mIsVerificationNumberOK;
	/**
	 * Month as 1 to 12 and four-digit year, both as strings, set by the date picker or by state
	 * restore.
	 */
	private String mSelectedMonth;
	private String mSelectedYear;
	private EditText firstNameEditText, lastNameEditText, cardNumnerEditText,
			cvvEditText;
	private CheckBox saveInfoCheckBox;
	private TextView expirationDate;
	/**
	 * May be null; when present its shopper id is sent with the purchase instead of "0".
	 */
	private ShoperCreditCardData mCreditCardData;
	/**
	 * Field values to reapply once the country data has loaded; null for a fresh dialog.
	 */
	private Bundle savedInstanceStateBundle = null;
	/**
	 * Used only to delay the spinner part of restoreCreditCardFieldsViewState.
	 */
	private GeneralUtils.GeneralHandler handler = new GeneralUtils.GeneralHandler();
	private SessionData sessionData;

	/**
	 * State id of the placeholder entry in a state list; its name is replaced by a hint string and
	 * selecting it leaves mIsStateOK false.
	 */
	public static final String BLANK_STATE_ID = "-1";
	/**
	 * Country ids for which a state must be picked; any other country hides the state spinner and
	 * sends an empty state id.
	 */
	public static final String COUNTRY_STATE_DIVIDER_1 = "us";
	public static final String COUNTRY_STATE_DIVIDER_2 = "ca";

	////////////////////
	//  Constructor
	///////////////////

	public CreditCardPurchaseDialog(Context context, SessionData sessionData,
			PurchasePlanItem planItem, ShoperCreditCardData creditCardData,
			Bundle savedInstance) {
		// Window setup comes before setContentView, and requestWindowFeature must be called before
		// content is added or the platform throws.
		super(context);
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogWindow.setGravity(Gravity.CENTER);
		savedInstanceStateBundle = savedInstance;
		setCancelable(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(false);
		this.sessionData = sessionData;
		mCreditCardData = creditCardData;
		mPurchasePlanItem = planItem;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		mRootView = inflater.inflate(
				R.layout.credit_card_purchase_dialog_layout, null, false);

		// set the content view of the dialog
		this.setContentView(mRootView);
		// initSpinners runs before loadCountriesAndStatesData, so both spinner listeners exist
		// before the background task assigns adapters. setDialogData reads the balance from the
		// hosting activity during construction.
		initDialog();
		if (creditCardData != null)
			AppLogger.printWarningLog("SHOPER ID :",
					creditCardData.getShoperID());

		//Monitoring
		sendCreditCardViewReport();

	}

	//Init Methods

	private void initDialog() {

		// Text Views
		initTextViews();

		// User Input Fields
		// First Name
		initFirstNameEditText();

		// Must run before startBuyingProcess can be triggered, because the purchase flow and its
		// callback toggle these loading and error views.
		initLoadingAndErrorViews();

		// Last Name
		initLastNameEditText();

		// Card Number
		initCardNumberEditText();

		// Verification Number
		initVerificationNumberEditText();

		// Expiratoin Day
		initDatePickerWidget();

		// Buy Button
		initBuyButton();

		// Country and State spinners
		initSpinners();

		// Setting balance and coin plan
		setDialogData();

		// Loading the data for country / state
		loadCountriesAndStatesData();

	}

	/**
	 * Shows the active kid's name from the session and keeps the "save card info" checkbox, whose
	 * state becomes the user permit flag.
	 */
	private void initTextViews() {
		TextView kidNameTextView = (TextView) mRootView
				.findViewById(R.id.KidNameTextView);
		kidNameTextView.setText(sessionData.getActiveKidName());
		saveInfoCheckBox = (CheckBox) mRootView
				.findViewById(R.id.SaveCreditCardInfoCheckBox);

	}

	/**
	 * Looks up the loading circle, the error panel and its submit button. The button only switches
	 * back from the error panel to the form; it sends nothing.
	 */
	private void initLoadingAndErrorViews() {
		userCardDetailsLayoutContainer = (LinearLayout) mRootView
				.findViewById(R.id.userCreditCardDetailsViewLayout);

		loadingProgressView = (LoadingCircleProgressView) mRootView
				.findViewById(R.id.creditCardLoadindProgressView);

		errorViewLayout = (LinearLayout) mRootView
				.findViewById(R.id.creditCardErrorViewLaoyut);

		errorTextView = (TextView) mRootView
				.findViewById(R.id.creditCardErrorText);

		submitButton = (Button) mRootView
				.findViewById(R.id.creditCardErrorSubmitButton);

		// Stops the animation and restores the form, so the user can edit the fields and press buy
		// again.
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadingProgressView.stopLoadingViewAnimation();
				loadingProgressView.setVisibility(View.INVISIBLE);
				userCardDetailsLayoutContainer.setVisibility(View.VISIBLE);
				errorViewLayout.setVisibility(View.GONE);

			}
		});

	}

	/**
	 * Limits the first name to ASCII letters, space and apostrophe; the result only feeds log
	 * lines and sets no flag.
	 */
	private void initFirstNameEditText() {
		firstNameEditText = (EditText) mRootView
				.findViewById(R.id.firstNameEditText);

		// Two passes per edit: onTextChanged trims a rejected keystroke, and afterTextChanged
		// rescans the whole text for logging.
		TextWatcher checkAtLeastOneNameCharacter = new TextWatcher() {
			final String allowedCharacters = " 'abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text logs and exits before the character scan.
				if (s == null || s.length() <= 0) {
					AppLogger.printInfoLog("Dana", "First Name Wrong");
					return;
				}
				String typedText = s.toString();
				boolean isValid = true;
				for (int charIndex = 0; charIndex < typedText.length(); charIndex++) {
					if (!allowedCharacters.contains(Character.toString(typedText
							.charAt(charIndex)))) {
						isValid = false;
						break;
					}
				}
				if (isValid) {
					AppLogger.printInfoLog("Dana", "First Name OK");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only the character at the edit's start index is checked. For "Jo3" the start is
				// 2 and '3' is not allowed, so the branch runs.
				if ((s != null) && (s.length() > start)
						&& !allowedCharacters.contains(Character.toString(s
								.charAt(start)))) {

					// Removes the last character of the whole text: "Jo3" becomes "Jo". setText
					// fires this watcher again with the shortened text, which passes because its
					// start index is now at or past the length.
					firstNameEditText
							.setText(firstNameEditText
									.getText()
									.toString()
									.substring(
											0,
											firstNameEditText.getText()
													.toString().length() - 1));
					// setText puts the cursor at the front, so it is moved back to the end to let
					// typing continue.
					int position = firstNameEditText.length();
					Editable etext = firstNameEditText.getText();
					Selection.setSelection(etext, position);
				}
			}
		};
		firstNameEditText.addTextChangedListener(checkAtLeastOneNameCharacter);
	}

	/**
	 * Same filter as the first name on the last name field; it also only logs and leaves no
	 * validity flag.
	 */
	private void initLastNameEditText() {
		lastNameEditText = (EditText) mRootView
				.findViewById(R.id.lastNameEditText);

		TextWatcher checkAtLeastOneNameCharacter = new TextWatcher() {
			final String allowedCharacters = " 'abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

			@Override
			public void afterTextChanged(Editable s) {
				if (s == null || s.length() <= 0) {
					AppLogger.printInfoLog("Dana", "Last Name Wrong");
					return;
				}
				String typedText = s.toString();
				boolean isValid = true;
				for (int charIndex = 0; charIndex < typedText.length(); charIndex++) {
					if (!allowedCharacters.contains(Character.toString(typedText
							.charAt(charIndex)))) {
						isValid = false;
						break;
					}
				}
				if (isValid) {
					AppLogger.printInfoLog("Dana", "Last Name OK");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if ((s != null) && (s.length() > start)
						&& !allowedCharacters.contains(Character.toString(s
								.charAt(start)))) {

					lastNameEditText.setText(lastNameEditText
							.getText()
							.toString()
							.substring(
									0,
									lastNameEditText.getText().toString()
											.length() - 1));
					int position = lastNameEditText.length();
					Editable etext = lastNameEditText.getText();
					Selection.setSelection(etext, position);
				}
			}
		};
		lastNameEditText.addTextChangedListener(checkAtLeastOneNameCharacter);
	}

	/**
	 * Restricts the card number to the digits 0 to 9 and drives mIsCardNumberOK; length and
	 * checksum are not checked here.
	 */
	private void initCardNumberEditText() {
		cardNumnerEditText = (EditText) mRootView
				.findViewById(R.id.cardNumnerEditText);

		TextWatcher checkAtLeastOneDigitCharacter = new TextWatcher() {
			final String allowedCharacters = "0123456789";

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the field is the only path in this watcher that sets the flag back to
				// false.
				if (s == null || s.length() <= 0) {
					mIsCardNumberOK = false;
					return;
				}
				String typedText = s.toString();
				boolean isValid = true;
				for (int charIndex = 0; charIndex < typedText.length(); charIndex++) {
					if (!allowedCharacters.contains(Character.toString(typedText
							.charAt(charIndex)))) {
						isValid = false;
						break;
					}
				}
				// Reached when every character is a digit; a non-digit leaves the flag as it was.
				if (isValid) {
					mIsCardNumberOK = true;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The same trim-last-character step as the name fields: a pasted or typed
				// non-digit at the edit start removes the final character, and the text is set
				// again.
				if ((s != null) && (s.length() > start)
						&& !allowedCharacters.contains(Character.toString(s
								.charAt(start)))) {

					cardNumnerEditText
							.setText(cardNumnerEditText
									.getText()
									.toString()
									.substring(
											0,
											cardNumnerEditText.getText()
													.toString().length() - 1));
					int position = cardNumnerEditText.length();
					Editable etext = cardNumnerEditText.getText();
					Selection.setSelection(etext, position);
				}
			}
		};
		cardNumnerEditText
				.addTextChangedListener(checkAtLeastOneDigitCharacter);
	}

	/**
	 * Same digit filter for the security code, driving mIsVerificationNumberOK. Its length is not
	 * limited by this code.
	 */
	private void initVerificationNumberEditText() {
		cvvEditText = (EditText) mRootView.findViewById(R.id.cvvEditText);

		TextWatcher checkAtLeastOneDigitCharacter = new TextWatcher() {
			final String allowedCharacters = "0123456789";

			@Override
			public void afterTextChanged(Editable s) {
				if (s == null || s.length() <= 0) {
					mIsVerificationNumberOK = false;
					return;
				}
				String typedText = s.toString();
				boolean isValid = true;
				for (int charIndex = 0; charIndex < typedText.length(); charIndex++) {
					if (!allowedCharacters.contains(Character.toString(typedText
							.charAt(charIndex)))) {
						isValid = false;
						break;
					}
				}
				if (isValid) {
					mIsVerificationNumberOK = true;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if ((s != null) && (s.length() > start)
						&& !allowedCharacters.contains(Character.toString(s
								.charAt(start)))) {

					cvvEditText
							.setText(cvvEditText
									.getText()
									.toString()
									.substring(
											0,
											cvvEditText.getText().toString()
													.length() - 1));
					int position = cvvEditText.length();
					Editable etext = cvvEditText.getText();
					Selection.setSelection(etext, position);
				}
			}
		};
		cvvEditText.addTextChangedListener(checkAtLeastOneDigitCharacter);
	}

	/**
	 * A tap opens a date picker seeded with today; the chosen day is ignored and only month and
	 * year are kept.
	 */
	private void initDatePickerWidget() {
		expirationDate = (TextView) mRootView
				.findViewById(R.id.expirationDate);
		expirationDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh Calendar on each tap, so the picker starts on the current date rather
				// than on an earlier choice.
				final Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);
				// The second argument is passed as 0; the listener and the seed date follow it.
				SimpleDatePickerDialog dateDialog = new SimpleDatePickerDialog(
						mContext, 0, new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// DatePicker months are zero-based, so the +1 turns a picked March
								// (2) into "3/2025"-style text and mSelectedMonth "3".
								expirationDate.setText(""
										+ (monthOfYear + 1) + "/" + year);
								mSelectedMonth = String.valueOf(monthOfYear + 1);
								mSelectedYear = String.valueOf(year);
								mIsExpirationDateOK = true;
							}
						}, mYear, mMonth, mDay);

				dateDialog.show();
			}
		});

	}

	/**
	 * Fills the summary texts: current balance, balance after purchase, coins in the plan, and
	 * price.
	 */
	private void setDialogData() {

		String currentKidBalance = ((MarketLauncherActivity) mContext)
				.getKidBalance();
		// Both values default to 0 when parsing fails, so a bad string shows as 0 and is left out
		// of the sum.
		int coinsValue = 0;
		int currentKidBalanceAsInt = 0;
		try {
			coinsValue = Integer.parseInt(mPurchasePlanItem.getCoinsAmount());
		} catch (Exception ex) {
			AppLogger.printErrorLog(TAG,
					"Can't parse coins amount: " + ex.getMessage());
		}
		try {
			currentKidBalanceAsInt = Integer.parseInt(currentKidBalance);
		} catch (Exception ex) {
			AppLogger.printErrorLog(TAG,
					"Can't parse current kid balance: " + ex.getMessage());
		}
		TextView coinsBalanceValueTV = (TextView) mRootView
				.findViewById(R.id.CurrentBalanceTextView);
		// Shows the parsed integer, not the raw string, so a balance that cannot be parsed shows
		// as 0.
		coinsBalanceValueTV.setText(String.valueOf(currentKidBalanceAsInt));
		TextView newCoinsBalanceTV = (TextView) mRootView
				.findViewById(R.id.NewCoinsBalanceTextView);
		// New balance = current + plan coins; with a balance of "120" and a plan of "50" the two
		// texts read 120 and 170.
		newCoinsBalanceTV.setText(String.valueOf(currentKidBalanceAsInt
				+ coinsValue));
		TextView coinsPlanAmountTV = (TextView) mRootView
				.findViewById(R.id.CoinsPlanAmountTextView);
		coinsPlanAmountTV.setText(mPurchasePlanItem.getCoinsAmount());

		TextView planPriceTV = (TextView) mRootView
				.findViewById(R.id.PriceTextView);
		// Price is shown with a leading dollar sign; the coin amount above is shown as the raw
		// string.
		planPriceTV.setText("$" + mPurchasePlanItem.getPrice());

	}

	/**
	 * Skips the call when the dialog is already up or the activity is finishing, so no window is
	 * opened for an activity on its way out.
	 */
	public void showDialog() {
		if (!this.isShowing() && !(((Activity) mContext).isFinishing())) {
			this.show();
		}
	}

	/**
	 * Mirrors showDialog: it dismisses only a showing dialog of a live activity. It is also the
	 * success exit of the purchase callback.
	 */
	public void closeDialog() {
		if (this.isShowing() && !(((Activity) mContext).isFinishing())) {
			this.dismiss();
		}
	}

	/**
	 * The buy button is the only entry to the purchase flow; the checks happen in
	 * getCreditCardDetails.
	 */
	private void initBuyButton() {
		Button buyButton = (Button) mRootView.findViewById(R.id.BuyButton);
		buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startBuyingProcess();
			}
		});
	}

	/**
	 * Country selection decides whether a state is needed; state selection decides whether the
	 * chosen state counts as valid.
	 */
	private void initSpinners() {
		mCountrySpinner = (Spinner) mRootView.findViewById(R.id.CountrySpinner);
		mStateSpinner = (Spinner) mRootView.findViewById(R.id.StateSpinner);
		mCountrySpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Any country pick counts as valid, and its position indexes
						// mCountryDataArrayList, which shares the adapter's order.
						mIsCountryOK = true;
						mSelectedCountryData = mCountryDataArrayList
								.get(position);
						// Exact, case-sensitive match on "us" and "ca"; setCountrySpinnerContent
						// lower-cases when it finds the default index.
						if (mSelectedCountryData.getCountryID().equals(
								COUNTRY_STATE_DIVIDER_1)
								|| mSelectedCountryData.getCountryID().equals(
										COUNTRY_STATE_DIVIDER_2)) {
							mIsStateOK = false;
							mStateSpinner.setVisibility(View.VISIBLE);
							// Picks the outer state list: 0 for "us", otherwise 1 ("ca"). The
							// state flag is reset first, so the placeholder must be left before
							// buying.
							setStateAdapter(mSelectedCountryData.getCountryID()
									.equals(COUNTRY_STATE_DIVIDER_1) ? 0 : 1);
						} else {
							// Countries without states get an empty state id and count as valid,
							// so the state check in getCreditCardDetails passes.
							mIsStateOK = true;
							mSelectedStateData = new StateData();
							mSelectedStateData.setStateID("");
							mStateSpinner.setVisibility(View.INVISIBLE);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		mStateSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The placeholder entry with BLANK_STATE_ID keeps the flag false; any real
						// state makes it true.
						mSelectedStateData = mCurrentStateArrayList
								.get(position);
						if (mSelectedStateData.getStateID().equals(
								BLANK_STATE_ID)) {
							mIsStateOK = false;
						} else {
							mIsStateOK = true;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	/**
	 * Builds the country adapter but does not attach it. It is called from the background thread,
	 * and setCountryAdapter binds the adapter later on the main thread.
	 */
	public void setCountrySpinnerContent(ArrayList<CountryData> content) {
		mCountryDataArrayList = content;
		ArrayList<String> adapterContent = new ArrayList<String>();
		CountryData currentCountryData;
		for (int i = 0; i < mCountryDataArrayList.size(); i++) {
			currentCountryData = mCountryDataArrayList.get(i);
			adapterContent.add(currentCountryData.getCountryName());
			// Last match wins if several ids lower-case to "us"; with no match the index stays at
			// its previous value.
			if (currentCountryData.getCountryID().toLowerCase().equals("us")) {
				mUSACountryIndex = i;
			}
		}
		mAdapter = new ArrayAdapter<String>(mContext,
				R.layout.purchase_credit_card_dialog_spinner_item_layout);
		mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// ArrayAdapter.addAll exists from API 11, the first level above GINGERBREAD_MR1; older
		// devices add items one by one.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			mAdapter.addAll(adapterContent);
		} else {
			for (String string : adapterContent) {
				mAdapter.add(string);
			}
		}
	}

	/**
	 * Only stores the nested lists; a state adapter is built on demand when a country needing
	 * states is selected.
	 */
	public void setStateSpinnerContent(
			ArrayList<ArrayList<StateData>> content) {
		mStateDataDoubleArrayList = content;
	}

	/**
	 * Builds and attaches a fresh state adapter for the list at countryIndex (0 for "us", 1 for
	 * "ca"); it throws if the nested list has fewer entries.
	 */
	private void setStateAdapter(int countryIndex) {
		// mCurrentStateArrayList is replaced here, so state positions from the listener always
		// refer to the list now shown.
		mCurrentStateArrayList = mStateDataDoubleArrayList.get(countryIndex);
		ArrayList<String> adapterContent = new ArrayList<String>();
		StateData currentStateData;
		for (int i = 0; i < mCurrentStateArrayList.size(); i++) {
			currentStateData = mCurrentStateArrayList.get(i);
			// Renames the placeholder entry in place, so its StateData object keeps the hint text
			// after this call.
			if (currentStateData.getStateID().equals(BLANK_STATE_ID))
				currentStateData.setStateName(mContext
						.getString(R.string.credit_card_verificatino_hint));
			adapterContent.add(currentStateData.getStateName());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.purchase_credit_card_dialog_spinner_item_layout);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			adapter.addAll(adapterContent);
		} else {
			for (String string : adapterContent) {
				adapter.add(string);
			}
		}
		mStateSpinner.setAdapter(adapter);
	}

	/**
	 * Must run on the main thread after setCountrySpinnerContent, which creates mAdapter;
	 * selecting the US index then fires the country listener.
	 */
	public void setCountryAdapter() {
		mCountrySpinner.setAdapter(mAdapter);
		// Selecting an index fires the country listener, which sets the country flag and shows the
		// state spinner for "us".
		mCountrySpinner.setSelection(mUSACountryIndex);
	}

	/**
	 * Network calls run in doInBackground; adapter binding and state restore wait for
	 * onPostExecute on the main thread.
	 */
	private void loadCountriesAndStatesData() {
		AsyncTask<Void, Void, Void> loadingCountrySpinnerContentAsyncTask = new AsyncTask<Void, Void, Void>() {

			ArrayList<CountryData> countryResult;
			ArrayList<ArrayList<StateData>> stateResult;

			@Override
			protected Void doInBackground(Void... params) {
				Thread.currentThread().setName(
						"loadingCountrySpinnerContentAsyncTask");
				// A new API manager per load, aimed at the main host; both requests run one after
				// the other on the same worker thread.
				final MarketAPImanager marketAPImanager = new MarketAPImanager(
						mContext, HostUrlContainer.MAIN_HOST_URL);
				countryResult = marketAPImanager.getPlimusCountryData();
				stateResult = marketAPImanager.getPlimusStateData(new String[] {
						COUNTRY_STATE_DIVIDER_1, COUNTRY_STATE_DIVIDER_2 });

				// Empty or null results leave the previous lists in place, and onPostExecute
				// applies the same check before binding.
				if (countryResult != null && countryResult.size() > 0) {
					setCountrySpinnerContent(countryResult);
				}

				if (stateResult != null && stateResult.size() > 0) {
					setStateSpinnerContent(stateResult);
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// With no countries the spinner stays empty and mIsCountryOK stays false, so
				// buying is refused with the country toast.
				if (countryResult != null && countryResult.size() > 0) {
					setCountryAdapter();
				}
				// Restore runs only after the country list exists, because its delayed step looks
				// saved ids up in mCountryDataArrayList.
				if (savedInstanceStateBundle != null) {
					restoreCreditCardFieldsViewState(savedInstanceStateBundle);
				}
			}
		};
		// From Honeycomb on, plain execute() runs tasks one at a time, so the thread pool is named
		// to run this load in parallel with other tasks.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			loadingCountrySpinnerContentAsyncTask.execute();
		} else {
			loadingCountrySpinnerContentAsyncTask
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * Keeps the first four digits and zeroes the rest, keeping the length: "4111222233334444"
	 * becomes "4111000000000000". Input of four characters or fewer returns null.
	 */
	private String prepareCardNumberForServerCardTypeDetection(String content) {
		String result = null;
		// Only longer numbers are masked; result stays null otherwise and is sent as the card type
		// as it is.
		if (content.length() > 4) {
			result = "";
			for (int i = 0; i < content.length(); i++) {
				if (i < 4) {
					result += content.charAt(i);
				} else {
					result += "0";
				}
			}
		}
		return result;
	}

	/**
	 * Returns null after showing one toast for the first failing check, in the order card number,
	 * security code, country, state and expiration date.
	 */
	public ShoperData getCreditCardDetails() {

		ShoperData result = null;

		// Each else-if stops at the first failure, so the user sees one message per buy attempt.
		if (!mIsCardNumberOK) {
			Toast.makeText(
					mContext,
					mContext.getString(R.string.creditcard_error_input_invalid_number),
					Toast.LENGTH_SHORT).show();
		} else if (!mIsVerificationNumberOK) {
			Toast.makeText(
					mContext,
					mContext.getString(R.string.creditcard_error_input_invalid_cvv),
					Toast.LENGTH_SHORT).show();

		} else if (!mIsCountryOK) {
			Toast.makeText(
					mContext,
					mContext.getString(R.string.creditcard_error_input_invalid_country),
					Toast.LENGTH_SHORT).show();

		} else if (!mIsStateOK) {
			Toast.makeText(
					mContext,
					mContext.getString(R.string.creditcard_error_input_invalid_state),
					Toast.LENGTH_SHORT).show();
		} else if (!mIsExpirationDateOK) {
			Toast.makeText(
					mContext,
					mContext.getString(R.string.creditcard_error_input_invalid_expiration_date),
					Toast.LENGTH_SHORT).show();
		} else {
			// Built only when all five flags are true; mSelectedCountryData and mSelectedStateData
			// are set by then through the spinner listeners.
			result = new ShoperData();
			String userID = "0";
			String firstName = firstNameEditText.getText().toString();
			String lastName = lastNameEditText.getText().toString();
			String country = mSelectedCountryData.getCountryID();
			String state = mSelectedStateData.getStateID();
			// The card type field carries the masked number from
			// prepareCardNumberForServerCardTypeDetection, not a named brand.
			String cardType = prepareCardNumberForServerCardTypeDetection(cardNumnerEditText
					.getText().toString());
			String expirationMonth = mSelectedMonth;
			String expirationYear = mSelectedYear;
			String cardNumber = cardNumnerEditText.getText().toString();
			String securityCode = cvvEditText.getText().toString();
			// The "save card info" checkbox becomes the string "1" or "0" expected by the purchase
			// call.
			String userPermit = saveInfoCheckBox.isChecked() ? "1" : "0";
			result.setState(state);
			result.setUserPermit(userPermit);
			result.setUserID(userID);
			result.setFirstName(firstName);
			result.setLastName(lastName);
			result.setCountry(country);
			result.setState(state);
			result.setCardType(cardType);
			result.setExpirationMonth(expirationMonth);
			result.setExpirationYear(expirationYear);
			result.setCardNumber(cardNumber);
			result.setSecurityCode(securityCode);

		}
		return result;

	}

	/**
	 * Validates the fields, shows the loading state, then sends the subscription request; the
	 * callback decides whether the dialog closes or shows an error.
	 */
	private void startBuyingProcess() {
		ShoperData shoperDetails = getCreditCardDetails();
		// A null result means a toast was already shown; nothing changes on screen.
		if (shoperDetails != null) {
			loadingProgressView.startLoadingViewAnimation();
			// Both the form and the error panel are hidden while the request runs, so buy cannot
			// be pressed again.
			userCardDetailsLayoutContainer.setVisibility(View.INVISIBLE);
			errorViewLayout.setVisibility(View.INVISIBLE);
			// "0" is sent as the shopper id when no saved card data was passed to the constructor.
			String shoperID = "0";
			if (mCreditCardData != null) {
				shoperID = mCreditCardData.getShoperID();
			}
			final MarketAPImanager marketAPImanager = new MarketAPImanager(
					mContext, HostUrlContainer.MAIN_HOST_URL);
			// Arguments follow the method's positional order: the empty string and the trailing 0
			// are passed as they are.
			marketAPImanager.createSubsription(sessionData.getActiveKidID(),
					mPurchasePlanItem.getmCoinPlanID(), shoperID,
					shoperDetails.getFirstName(), shoperDetails.getLastName(),
					"", shoperDetails.getCountry(), shoperDetails.getState(),
					shoperDetails.getCardType(),
					shoperDetails.getExpirationMonth(),
					shoperDetails.getExpirationYear(),
					shoperDetails.getCardNumber(),
					shoperDetails.getSecurityCode(),
					shoperDetails.getUserPermit(), 0,
					new BaseAPImanager.RestResultCallback<SubscriptionItem>() {

						@Override
						public void onResult(
								Response<SubscriptionItem> resposne) {
							// A null reply or status is handled as a transport failure: the form
							// comes back and a separate server error dialog opens, without the
							// error panel.
							if (resposne == null
									|| resposne.getResponseStatus() == null) {
								loadingProgressView.stopLoadingViewAnimation();
								userCardDetailsLayoutContainer
										.setVisibility(View.VISIBLE);
								errorViewLayout.setVisibility(View.GONE);
								ServerErrorDialog msgDialog = new ServerErrorDialog(
										mContext);
								msgDialog.showDialog();
							} else {
								// Both the request status and the data status must succeed; the
								// new balance from the reply is pushed to the activity with the
								// active kid's id.
								if (resposne.getResponseStatus()
										.isSuccssesfull()
										&& resposne.getResponseStatus()
												.isDataResponseSuccesfull()) {
									((MarketLauncherActivity) mContext)
											.updateKidBalance(resposne.getData()
													.getNewKidBalance(),
													sessionData
															.getActiveKidID(),
													true);
									((MarketLauncherActivity) mContext)
											.closeByCoinsDialogIfShowing();

									// Closes this dialog only after the activity has updated the
									// balance and closed its buy-coins dialog.
									closeDialog();
								} else {
									// A server-side refusal keeps the form hidden and shows the
									// server's error message; the submit button returns to the
									// form.
									loadingProgressView
											.stopLoadingViewAnimation();
									userCardDetailsLayoutContainer
											.setVisibility(View.INVISIBLE);
									errorViewLayout.setVisibility(View.VISIBLE);
									errorTextView.setText(resposne
											.getResponseStatus()
											.getErrorMessage());
								}
							}
						}
					});

		}

	}

	////////////////////
	//  Monitoring
	///////////////////

	/**
	 * This method should be called when this view opens
	 */
	private void sendCreditCardViewReport() {

		//Google
		EasyTracker easyTracker = EasyTracker.getInstance(mContext);
		// EasyTracker.getInstance may give null, so the event is sent only when a tracker is
		// present.
		if (easyTracker != null)
			easyTracker.send(MapBuilder.createEvent("DORLEBEX Market", // Event Category
					"Credit Card View", // Event Action
					null,  // Event label
					null).  // Event value
					build());

		//Flurry

		HashMap<String, String> eventArgsHashMap = new HashMap<String, String>();
		// The Flurry event is logged with an empty parameter map, under the same name as the
		// Google event action.
		FlurryAgent.logEvent("Credit Card View", eventArgsHashMap);

	}

	/**
	 * Writes each field under a "ccpd_" key; the keys must match those read in
	 * restoreCreditCardFieldsViewState, and null country or state ids are stored as null.
	 */
	public void saveCreditCardFieldsViewState(Bundle bundle) {
		bundle.putString("ccpd_firstanme", firstNameEditText.getText()
				.toString());
		bundle.putString("ccpd_lastName", lastNameEditText.getText().toString());
		bundle.putString("ccpd_country", mSelectedCountryData != null
				? mSelectedCountryData.getCountryID() : null);
		bundle.putString("ccpd_state", mSelectedStateData != null
				? mSelectedStateData.getStateID() : null);
		bundle.putString("ccpd_expirationMonth", mSelectedMonth);
		bundle.putString("ccpd_expirationYear", mSelectedYear);
		bundle.putString("ccpd_cardNumber", cardNumnerEditText.getText()
				.toString());
		bundle.putString("ccpd_securityCode", cvvEditText.getText().toString());
		bundle.putBoolean("ccpd_userPermit", saveInfoCheckBox.isChecked());
	}

	/**
	 * Text fields are set at once, and each setText fires its watcher, which sets the card and
	 * security code flags again. Spinner selections wait for the delayed step below.
	 */
	public void restoreCreditCardFieldsViewState(Bundle bundle) {
		// A missing key gives null, which setText shows as empty text.
		firstNameEditText.setText(bundle.getString("ccpd_firstanme"));
		lastNameEditText.setText(bundle.getString("ccpd_lastName"));
		cardNumnerEditText.setText(bundle.getString("ccpd_cardNumber"));
		cvvEditText.setText(bundle.getString("ccpd_securityCode"));
		saveInfoCheckBox.setChecked(bundle.getBoolean("ccpd_userPermit"));
		mSelectedMonth = bundle.getString("ccpd_expirationMonth");
		mSelectedYear = bundle.getString("ccpd_expirationYear");
		// The date text is restored only when both parts exist; mIsExpirationDateOK is not set
		// here, so the date must be picked again before buying.
		if (mSelectedMonth != null && mSelectedYear != null)
			expirationDate.setText("" + mSelectedMonth + "/" + mSelectedYear);

		final String selectedCountryID = bundle.getString("ccpd_country");
		final String selectedStateID = bundle.getString("ccpd_state");
		// Runs 300 ms later on the handler, after onPostExecute has bound the country adapter,
		// then matches the saved ids against the loaded lists.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// If the country list never loaded, nothing is restored and the spinners keep
				// their defaults.
				if (mCountryDataArrayList != null) {
					int indexCountry = -1;
					for (int i = 0; i < mCountryDataArrayList.size(); i++) {
						if (mCountryDataArrayList.get(i).getCountryID()
								.equals(selectedCountryID)) {
							indexCountry = i;
							break;
						}
					}

					if (indexCountry != -1) {
						mSelectedCountryData = mCountryDataArrayList
								.get(indexCountry);
						mCountrySpinner.setSelection(indexCountry);
						// Rebuilds the state list for the saved country before the state lookup,
						// using the same us/ca index rule as the country listener.
						setStateAdapter(mCountryDataArrayList
								.get(indexCountry)
								.getCountryID()
								.equals(CreditCardPurchaseDialog.COUNTRY_STATE_DIVIDER_1) ? 0
								: 1);
						// For a country other than "us", index 1 is used, so a saved non-state
						// country looks its id up in the "ca" list; an empty saved id normally
						// matches nothing there.
						if (mCurrentStateArrayList != null) {
							int indexState = -1;
							for (int i = 0; i < mCurrentStateArrayList.size(); i++) {
								if (mCurrentStateArrayList.get(i).getStateID()
										.equals(selectedStateID)) {
									indexState = i;
									break;
								}
							}
							if (indexState != -1) {
								mSelectedStateData = mCurrentStateArrayList
										.get(indexState);
								// setSelection with animate true; its listener sets
								// mSelectedStateData again and updates mIsStateOK for the restored
								// state.
								mStateSpinner.setSelection(indexState, true);
							}
						}
					}
				}
			}
		}, 300);

	}
}
