package com.dorlebex.market.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.dorlebex.market.fragments.AppDetailsViewFragment.IonActionButtonClickListener;
import com.dorlebex.market.fragments.BaseFragment.FRAGMENT_TYPE;
import com.dorlebex.market.fragments.BaseFragment.FragmentLoadMoreAppsListener;
import com.dorlebex.market.hosts.HostUrlContainer;
import com.dorlebex.market.lib.apkloader.ApkFileLoader;
import com.dorlebex.market.lib.apkloader.ApkFileLoader.IApkDownloaderListener;
import com.dorlebex.market.lib.apkloader.DLstatus;
import com.dorlebex.market.lib.connect.MarketAPImanager;
import com.dorlebex.market.lib.custom_views.CustomScrollView.CustomScrollViewListener;
import com.dorlebex.market.lib.datastruct.AppItem;
import com.dorlebex.market.lib.datastruct.DataHolderSingletone;
import com.dorlebex.market.lib.datastruct.LobbyItems;
import com.dorlebex.market.lib.datastruct.PurchaseItem;
import com.dorlebex.market.lib.datastruct.SessionData;
import com.dorlebex.market.lib.utils.DeviceAppManager;
import com.dorlebex.market.lib.utils.DeviceManager;
import com.dorlebex.market.lib.utils.MarketSharedPreferences;
import com.dorlebex.market.ui.custom_views.AppItemView;
import com.dorlebex.market.ui.logics.LauncherHelper;
import com.dorlebex.store.R;
import com.dorlebex.store.ui.activities.LoadingViewHelper;
import com.dorlebex.store.ui.activities.MarketLauncherActivity;

import java.util.ArrayList;
import java.util.HashMap;

import dorlebex.library.code.parsers.Response;
import dorlebex.library.code.utils.AppLogger;
import dorlebex.library.serverconnect.BaseAPImanager.RestResultCallback;

/**
 * Helper that centralises the market fragments and the services they depend on.
 * <br>
 * Helper for apps apkFileLoader {@link ApkFileLoader}.
 * <br>
 * Helper for market connection manager {@link MarketAPImanager}.
 * <br>
 * Helper for market fragments and view handling {@link BaseFragment}.
 * <br>
 * Helper for market loading view {@link LoadingViewHelper}.
 * <br>
 * <br>
 * This class creates and holds reference to all the market fragments {@link LobbyViewFragment}.
 * {@link SearchFragment}. {@link MyAppsViewFragment}. {@link AppDetailsViewFragment}. {@link AppsViewFragment}.
 * <br>
 * This class provide mechanism to save and restore market 'Back Stack' so
 * each user will have it's own navigation flow. {@link BaseFragment.FRAGMENT_TYPE}.
 * <br>
 * This class access and # CENTRALISE # MARKET-APP 'Back Stack' manipulation functionality.
 */

@SuppressWarnings("unused")
public class FragmentManipulationHelper implements
        IApkDownloaderListener,
        IonActionButtonClickListener
{
    // Fragments
    /**MarketLauncherActivity launching Activity**/
    private Context                  mContext;
    /**Communication channel with server**/
    private MarketAPImanager         marketAPImanager;
    /**Handles all apps downloads, installation and package change receiver**/
    private ApkFileLoader            apkFileLoader;
    /**Handle market NO Connection or errors views states**/
    private LoadingViewHelper        loadingViewHelper;
    /**Current launching session data**/
    private SessionData              mSessionData;
    /**Activity LauncherHelper instance**/
    private LauncherHelper           mLauncherHelper;
    /**Navigation stack of fragment types, the last one is currently in view**/
    private ArrayList<FRAGMENT_TYPE> fragmentHeirarchyStack = new ArrayList<FRAGMENT_TYPE>();
    /**Fragments Manager**/
    private FragmentManager          mFragmentManager;
    /**LobbyViewFragment instance**/
    private LobbyViewFragment        lobbyViewFragment;
    /**MyAppsViewFragment instance**/
    private MyAppsViewFragment       mMyAppsViewFragment;
    /**SearchFragment instance**/
    private SearchFragment           mSearchFragment;
    /**AppDetailsViewFragment instance**/
    private AppDetailsViewFragment   appDetailsViewFragment;
    /**AppsViewFragment instance**/
    private AppsViewFragment         appsViewFragment;
    /**Auto-Scrollable container loading listener**/
    private CustomScrollViewListener            customScrollViewListener;
    /**Market loading list from server listener**/
    private FragmentLoadMoreAppsListener        fragmentLoadMoreAppsListener;
    /**Header search bar button listener**/
    private OnClickListener                     searchInnerButtonClickLictener;
    /**Search bar view padding refference, accounting for status bar height**/
    private int searchFragmentHandleHeight;

    // CONSTS
    private static final String LOBY_FRAGMENT_TAG           = "Lobby";
    private static final String SEARCH_FRAGMENT_TAG         = "Search";
    private static final String APPS_FRAGMENT_TAG           = "Apps";
    private static final String APP_DETAILS_FRAGMENT_TAG    = "Apps_Details";
    private static final String MY_APPS_FRAGMENT_TAG        = "My_Apps";

    /**
     * App item click listener
     */
    public interface IAppItemClickListener
    {
        void onAppItemClicked(AppItem appItem);
    }

    /**
     *
     * This general {@link FragmentManipulationHelper} constructor assist in initialization of various 
     * actions taking place in the market as soon as the user have entered the market, 
     * regardless of what he wants to do next.
     * <br>
     * Call
     * constructor instance @ {@link MarketLauncherActivity}'s onCreate() Method.
     * 
     * @param context
     * 			Should be the running activity reference
     * 
     * @param sessionData
     * 			Current launching session data
     * 
     * @param fragmentManager
     * 			MAIN market FragmentManager 
     * 
     * @param launcherHelper
     *      The Activity LauncherHelper instance
     *
     */
    public FragmentManipulationHelper (Context context,
    								   SessionData sessionData,
                                       FragmentManager fragmentManager,
                                       LauncherHelper launcherHelper )
    {

        mContext         = context;
        mFragmentManager = fragmentManager;
        // The API manager and the apk loader are given the same endpoint. This class registers
        // itself as the loader's listener, so download callbacks come back here.
        marketAPImanager = new MarketAPImanager(mContext,HostUrlContainer.MAIN_HOST_URL);
        apkFileLoader    = new ApkFileLoader(mContext,HostUrlContainer.MAIN_HOST_URL);
        apkFileLoader.setDownloadApkListener(this);
        this.mSessionData  = sessionData;
        this.mLauncherHelper = launcherHelper;
        // The load-more listener and the loading view are built here, before any fragment is
        // opened. setFragmentData and the retry button depend on them.
        initOnLoadMoreAppsListener();
        initLoadingProgressView();
    }
    
   /** 
    * Initializing LobbyViewFragment  
    *
    */
    public void initAndStartLobbyView (  )
    {
        LobbyViewFragment existinglobbyViewFragment =
                (LobbyViewFragment ) mFragmentManager.findFragmentByTag( LOBY_FRAGMENT_TAG);
        appsViewFragment = (AppsViewFragment )mFragmentManager.findFragmentByTag( APPS_FRAGMENT_TAG);
        appDetailsViewFragment = (AppDetailsViewFragment ) mFragmentManager.findFragmentByTag( APP_DETAILS_FRAGMENT_TAG);
        mMyAppsViewFragment = (MyAppsViewFragment ) mFragmentManager.findFragmentByTag( MY_APPS_FRAGMENT_TAG);
        mSearchFragment = (SearchFragment ) mFragmentManager.findFragmentByTag( SEARCH_FRAGMENT_TAG);

         // the main/root fragment added to container so going back from any sub fragment
        // will get to this root fragment
        if ( fragmentHeirarchyStack.size() > 1 )
        {
              return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        if ( lobbyViewFragment == null )
        {
            lobbyViewFragment = new LobbyViewFragment ();
        }

        // The lobby is pushed onto the stack only when it is added for the first time. If a tagged
        // lobby already exists, it is replaced in place and the stack stays as it is, so the lobby
        // entry is not duplicated.
        if ( existinglobbyViewFragment == null )
        {
            // The lobby is tagged so that a later call, for example after the activity is
            // recreated, can find it by LOBY_FRAGMENT_TAG.
            transaction.add(R.id.mainFragmentContainer,lobbyViewFragment,LOBY_FRAGMENT_TAG );
            fragmentHeirarchyStack.add(FRAGMENT_TYPE.LOBBY_VIEW);
        }
        else
        {
            transaction.replace( R.id.mainFragmentContainer , lobbyViewFragment , LOBY_FRAGMENT_TAG );
        }

        transaction.commit();
    }
    
   /**
    * Initializing LobbyViewFragment
    * 
    * @param customScrollListener
    * 			Interface implemented by the current launching activity so getting notified 
    * 			when lobby view is scrolling and what is it margins
    * 
    */
    public void initAndStartLobbyView ( CustomScrollViewListener customScrollListener )
    {
        // The listener is kept so returnToLobbyView and setFragmentData can attach it to fragments
        // created later.
        this.customScrollViewListener = customScrollListener;
        initAndStartLobbyView();
    }
    
    /**
     * Initializing proper loading progress view in response to case if no
     * connection to market server found
     */
    private void initLoadingProgressView()
    {
        // mContext must be an Activity, because the loading view helper is built from this cast.
        loadingViewHelper =  new LoadingViewHelper((Activity)(mContext),
                                                new OnClickListener () {
                @Override
                public void onClick( View v )
                {
                    // Retry handler for the no-connection view. It shows the loader again and
                    // re-requests data for whatever fragment is on top of the stack. Search is not
                    // retried here, and for an empty stack only the loader is shown.
                    loadingViewHelper.showLoadingRogressView();
                    if( !fragmentHeirarchyStack.isEmpty() )
                    {
                        FRAGMENT_TYPE type = fragmentHeirarchyStack.get(fragmentHeirarchyStack.size()-1);

                        switch ( type )
                        {
                            case LOBBY_VIEW:
                            {
                                getLobbyMarketData();
                            }break;
                            case APP_DETAILS:
                            {
                                getApplicationDetailsFromServer();
                            }break;
                            case SEARCH: break;
                            case APPS_VIEW:
                            {
                                if ( appsViewFragment != null )
                                {
                                    // Retry always restarts the category list from page 0,
                                    // replacing the content.
                                    getCategoryAppsFromServer(0);
                                }
                            }break;
                            case MY_APPS:
                            {
                                getKidAppsFromServer();
                            }break;

                        }
                    }

                }
            });
        }

    /**
     * Handles initialization of listener of the task of load more apps from
     * server into supported market fragments upon user scrolling to the end of
     * content.
     */
    private void initOnLoadMoreAppsListener()
    {

        fragmentLoadMoreAppsListener = new FragmentLoadMoreAppsListener()
        {

            @Override
            public void onLoadMoreApps( FRAGMENT_TYPE fragType , final int statrtCount )
            {
                // Only search and category lists page. The other types ignore load-more requests.
                switch ( fragType )
                {
                    case LOBBY_VIEW:
                    {
                        // Nothing to do here
                    }break;
                    case APP_DETAILS:
                    {
                        // Nothing to do here
                    }break;
                    case SEARCH:
                    {
                        if ( mSearchFragment != null )
                        {
                            // The term is read from the fragment at request time, so paging
                            // continues the term now in the search field.
                            getSearchResultsFromServer( mSearchFragment.getSearchTerm() , statrtCount );
                        }
                    }break;
                    case APPS_VIEW:
                    {
                        if ( appsViewFragment != null )
                        {
                            getCategoryAppsFromServer( statrtCount );
                        }
                    }break;
                    case MY_APPS:
                    {
                        // Nothing to do here
                    }break;
                }
            }
        };
    }
    
    /**
     * Retrieve last added fragment type in the heirarchy stack which indicate
     * currently in view fragment type and responsible for maintaining user
     * friendly navigation.
     * 
     * @return the last added fragment type indicating the type of the fragment
     *         user currently see on market.
     */
    public FRAGMENT_TYPE getFragmentTypeCurrentlyInView()
    {
        // Returns NONE for an empty stack instead of throwing.
        return (!fragmentHeirarchyStack.isEmpty()) ? fragmentHeirarchyStack
                .get(fragmentHeirarchyStack.size() - 1) : FRAGMENT_TYPE.NONE;
    }

    /**
     * @return the top fragment type in the heirarchy stack which indicate 'one
     *         step back' in market navigation flow..
     */
    public FRAGMENT_TYPE getNextOnBackTypeInView()
    {
        // Returns the entry one below the top. This needs at least two entries on the stack: with
        // one or none, size() - 2 is negative and get throws IndexOutOfBoundsException.
        return fragmentHeirarchyStack.get(fragmentHeirarchyStack.size() - 2);
    }
    
    /**
     * Create & Open Category AppsViewFragment.
     * 
     * @param categoryID
     * 			The category id to retrieve content apps list from server for applying to 
     * 			created AppsViewFragment.
     * 
     * @param backPressed
     * 			Indicate if it's 'back step in fragments' navigation flow.
     * 
     */
	public void openCategoryAppsView( String categoryID , boolean backPressed )
    {
		
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        // sameCategory is true only when a non-null id equals the fragment's current one. It
        // decides whether an already shown list is reloaded.
        boolean sameCategory = false;
        if ( appsViewFragment == null )
        {
            appsViewFragment = new AppsViewFragment ();
        }
        if ( categoryID != null )
        {
            sameCategory = categoryID.equals(appsViewFragment.getCategoryID());
            appsViewFragment.setCategory(categoryID);
        }

        // If the apps fragment is already attached, no transaction is committed and the stack is
        // not changed. The view only reloads when the category differs. The transaction begun
        // above is then dropped.
        if ( appsViewFragment.isAdded() )
        {
            if ( !sameCategory )
            {
                showLoadingProgressView();
                setFragmentData( FRAGMENT_TYPE.APPS_VIEW );
            }
        }
        else
        {
            // The loading view is shown only when no category list is cached yet. Otherwise the
            // cached list is expected to be applied without waiting.
            if ( DataHolderSingletone.getHolder().getCategoryItems() == null )
            {
                showLoadingProgressView();
            }

            if ( backPressed )
            {
                transaction.setCustomAnimations(R.anim.fragment_slide_in_animation_left,
                                                R.anim.fragment_slide_out_animation_left);
            }
            else
            {
                transaction.setCustomAnimations(R.anim.fragment_slide_in_animation_right,
                                                R.anim.fragment_slide_out_animation_right);
            }

            transaction.replace(R.id.mainFragmentContainer, appsViewFragment, APPS_FRAGMENT_TAG);
            // reset previous fragment in case of required some stuff there.
            resetPreviouslyViewdFragment();
            transaction.commit();

            // A forward open always resets the stack to lobby -> apps. Back then leads straight to
            // the lobby, whatever path led here.
            if ( !backPressed )
            {
                fragmentHeirarchyStack.clear();
                fragmentHeirarchyStack.add(FRAGMENT_TYPE.LOBBY_VIEW);
                fragmentHeirarchyStack.add(FRAGMENT_TYPE.APPS_VIEW);
            }
        }
    }
	
	/**
     * Create & Open app details view fragment depending of if the invocation
     * from 'back pressed mode' or user clicks on app item view.
     * 
     * @param backPressed
     * 			Indicate if it's 'back step in fragments' navigation flow.
     * 
     */
    public void openAppDetailsView( int appID, String appPckageId,boolean backPressed )
    {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if ( appDetailsViewFragment == null )
        {
            appDetailsViewFragment = new AppDetailsViewFragment ();
        }

        // The package id takes precedence over the numeric id. The value -1 for appID means "no
        // new id", so the fragment keeps its previous one.
        if (appPckageId != null)
        {
            appDetailsViewFragment.setAppPckageID(appPckageId);
        }
        else if ( appID != -1 )
        {
            appDetailsViewFragment.setAppID( appID );
        }

        if ( backPressed )
        {
            transaction.setCustomAnimations(R.anim.fragment_slide_in_animation_left,
                                            R.anim.fragment_slide_out_animation_left);
        }
        else
        {
            transaction.setCustomAnimations(R.anim.fragment_slide_in_animation_right,
                                            R.anim.fragment_slide_out_animation_right);
        }

        transaction.replace( R.id.mainFragmentContainer , appDetailsViewFragment , APP_DETAILS_FRAGMENT_TAG );
        // reset previous fragment in case of required some stuff there.
        resetPreviouslyViewdFragment();
        transaction.commit();

        // On a forward open, if app details is already on the stack, every entry above it is
        // dropped. Only one details level is kept. For example, [LOBBY, APP_DETAILS, SEARCH]
        // becomes [LOBBY, APP_DETAILS]. If details is not on the stack, it is pushed, so the stack
        // keeps whatever led here.
        if ( !backPressed )
        {
            if ( fragmentHeirarchyStack.contains(FRAGMENT_TYPE.APP_DETAILS) )
            {
                int index = fragmentHeirarchyStack.indexOf(FRAGMENT_TYPE.APP_DETAILS);
                if ( (fragmentHeirarchyStack.size() - 1) > index )
                {
                    while ( index < (fragmentHeirarchyStack.size() - 1) )
                    {
                        fragmentHeirarchyStack.remove(fragmentHeirarchyStack.size() - 1);
                    }
                }
            }
            else
            {
                fragmentHeirarchyStack.add( FRAGMENT_TYPE.APP_DETAILS );
            }
        }
    }
    
    /**
     * Create & Open My apps view fragment depending of if the invocation
     * from 'back pressed mode' or user clicks on my aps nav item view.
     * 
     * @param backPressed
     * 			Indicate if it's 'back step in fragments navigation flow.
     * 
     */
	public void openMyAppsView( boolean backPressed )
    {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        if(mMyAppsViewFragment == null)
        {
            mMyAppsViewFragment = new MyAppsViewFragment ();
        }

        // Unlike the other open methods, this one refreshes the data even when the fragment is
        // already attached, with no check for same content.
        if ( mMyAppsViewFragment.isAdded() )
        {
            if ( DataHolderSingletone.getHolder().getMyApps() == null )
            {
                showLoadingProgressView();
            }
            setFragmentData( FRAGMENT_TYPE.MY_APPS );
        }
        else
        {
            if ( DataHolderSingletone.getHolder().getMyApps() == null )
            {
                showLoadingProgressView();
            }

            if ( backPressed )
            {
                transaction.setCustomAnimations(R.anim.fragment_slide_in_animation_left,
                                                R.anim.fragment_slide_out_animation_left);
            }
            else
            {
                transaction.setCustomAnimations(R.anim.fragment_slide_in_animation_right,
                                                R.anim.fragment_slide_out_animation_right);
            }

            transaction.replace(R.id.mainFragmentContainer, mMyAppsViewFragment, MY_APPS_FRAGMENT_TAG);
            transaction.commit();

            // A forward open always resets the stack to lobby -> my apps.
            if ( !backPressed )
            {
                fragmentHeirarchyStack.clear();
                fragmentHeirarchyStack.add( FRAGMENT_TYPE.LOBBY_VIEW );
                fragmentHeirarchyStack.add( FRAGMENT_TYPE.MY_APPS );
            }
        }
	}
	
	/**
     * Create & Open search view fragment depending of if the invocation
     * from 'back pressed mode' or user clicks on header search bar view.
     * 
     * @param fragmentPaddingTop
     * 			The view top padding to account for transparent status bar height.
     * 
     * @param backPressed
     * 			Indicate if it's 'back step in fragments navigation flow, to change forth
     * 			and back navigation flow animations and behavior.
     * 
     * @param autoSearchKeyWord
     * 			Pre Supplied keyword to search for upon search view creation.
     * 
     */
	public void openSearchFragment( int fragmentPaddingTop, boolean backPressed, String autoSearchKeyWord )
    {
        searchFragmentHandleHeight = fragmentPaddingTop;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        if ( mSearchFragment == null )
        {
            mSearchFragment = new SearchFragment();
        }

        mSearchFragment.setPaddingTop(searchFragmentHandleHeight);
        // Only a forward open clears earlier results. Going back keeps the results the user left.
        if ( !backPressed )
        {
            mSearchFragment.clearSearchContent();
        }

        mSearchFragment.setAutoSearchKeyWord( autoSearchKeyWord );
        // If the search fragment is already attached, only its data is reapplied. No transaction
        // is committed and the stack is unchanged.
        if ( mSearchFragment.isAdded() )
        {
            setFragmentData(FRAGMENT_TYPE.SEARCH);
        }
        else
        {
            if ( backPressed )
            {
                transaction.setCustomAnimations(R.anim.fragment_slide_in_animation_left,
                                                R.anim.fragment_slide_out_animation_left);
            }
            else
            {
                transaction.setCustomAnimations(R.anim.fragment_slide_in_animation_right,
                                                R.anim.fragment_slide_out_animation_right);
            }

            transaction.replace(R.id.mainFragmentContainer, mSearchFragment, SEARCH_FRAGMENT_TAG);
            // reset previous fragment in case of required some stuff there.
            resetPreviouslyViewdFragment();
            transaction.commit();

            // A forward open always resets the stack to lobby -> search.
            if ( !backPressed )
            {
                fragmentHeirarchyStack.clear();
                fragmentHeirarchyStack.add(FRAGMENT_TYPE.LOBBY_VIEW);
                fragmentHeirarchyStack.add(FRAGMENT_TYPE.SEARCH);
            }
        }
    }
    
    /**
     * Click listener for manual search bar button click event. Initiate the
     * search and retrieve results from market server.
     */
	private void initSearchInnerButtonClick()
    {
        if ( searchInnerButtonClickLictener == null )
        {
            searchInnerButtonClickLictener = new OnClickListener ()
            {

                @Override
                public void onClick( View v )
                {
                    // The search fragment is cleared and the loader shown before the request. The
                    // term read at click time is always requested from page 0.
                    if ( mSearchFragment != null )
                    {
                        sendSearchViewReport();

                        mSearchFragment.clearSearchContent();
                        mSearchFragment.hideKeyboard( mContext );
                        showLoadingProgressView();
                        mSearchFragment.hideNoResultTitle();
                        getSearchResultsFromServer( mSearchFragment.getSearchTerm() , 0 );
                    }
                }
            };
        }
    }
    
    /*
     * Resets the state of the fragment currently on top of the stack
     * before it gets replaced.
     */
    private void resetPreviouslyViewdFragment()
    {
        // Reads the top of the stack, which at this point is still the fragment being replaced.
        // Call it before the stack is updated for the new fragment.
        if ( !fragmentHeirarchyStack.isEmpty() )
        {
            FRAGMENT_TYPE type = fragmentHeirarchyStack.get(fragmentHeirarchyStack.size() - 1);

            switch ( type )
            {
                case LOBBY_VIEW:
                {
                    if ( lobbyViewFragment != null )
                    {
                        lobbyViewFragment.setAppLableVisiblity(false);
                    }

                } break;
                case APP_DETAILS:
                {

                } break;
                case SEARCH:
                {
                    if (mSearchFragment != null)
                    {
                        mSearchFragment.hideKeyboard( mContext );
                    }
                } break;
                case APPS_VIEW:
                {

                } break;
                case MY_APPS:
                {

                } break;

            }
        }
    }
    
    /**
     * Create and open lobby view, preaty straight forward 
     */
    public void returnToLobbyView()
    {
        // This always creates a new lobby fragment rather than reusing the cached one, and it
        // re-attaches the scroll listener if one was given. The stack is reset to the lobby alone,
        // so back from here exits.
        lobbyViewFragment = new LobbyViewFragment ();
        if ( customScrollViewListener != null )
        {
            lobbyViewFragment.setCustomScrollViewListener(customScrollViewListener);
        }

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_slide_in_animation_left,
                                        R.anim.fragment_slide_out_animation_left);
        transaction.replace(R.id.mainFragmentContainer, lobbyViewFragment, LOBY_FRAGMENT_TAG);
        transaction.commit();

        fragmentHeirarchyStack.clear();
        fragmentHeirarchyStack.add(FRAGMENT_TYPE.LOBBY_VIEW);

    }
    
    /**
     * Push one step back in 'fragment stack' navigation flow so user can reach
     * 'one step back in view list'. this method is used when DORLEBEX market library
     * user press hard back button or arrow up button (lower left button);
     * 
     * @return {@code true} if no more fragments in stack, nothing to return back.
     *         {@code false} if this call result switching back of view
     *         pointing of what's next in the stack.
     * 
     */
	public boolean returnOneStepBackInFragmentStack()
    {
        // Returns true when there is nothing to go back to, so the caller can leave the market. It
        // returns false once it has switched views. An empty stack falls through both branches and
        // also returns true.
        boolean returnExit = true;

        if ( fragmentHeirarchyStack.size() == 1 )
        {
            return true;
        }
        else if (fragmentHeirarchyStack.size() > 1)
        {
            // The target is read before the top is popped, because after the remove the index
            // size() - 2 would point one level deeper.
            FRAGMENT_TYPE type =
                    fragmentHeirarchyStack.get(fragmentHeirarchyStack.size() - 2);

            FRAGMENT_TYPE currtype = fragmentHeirarchyStack.remove( fragmentHeirarchyStack.size() -1);
            if ( currtype == FRAGMENT_TYPE.SEARCH && mSearchFragment != null )
            {
                mSearchFragment.hideKeyboard( mContext );
            }

            // From here on the caller is told a view switch happened, even if the switch below
            // matches no case.
            returnExit = false;

            // Every target is reopened with backPressed = true. That makes the open methods use
            // left-slide animations and leave the stack as it is, since the top was already popped
            // above.
            switch ( type )
            {
                case LOBBY_VIEW:
                {
                    returnToLobbyView();

                } break;
                case APP_DETAILS:
                {
                    // -1 and null keep the app id and package id the details fragment already
                    // holds, so the previously shown app comes back.
                    openAppDetailsView( -1 , null , true );

                } break;
                case SEARCH:
                {
                    // Reuses the top padding saved by the last forward openSearchFragment call and
                    // passes no auto-search keyword, so the earlier results are not cleared.
                    openSearchFragment(searchFragmentHandleHeight, true, null);
                } break;
                case APPS_VIEW:
                {
                    // A null category keeps the category already set on the fragment, which also
                    // leaves sameCategory false.
                    openCategoryAppsView( null , true );

                } break;
                case MY_APPS:
                {
                    openMyAppsView( true );

                } break;
            }
        }
        return returnExit;
    }
    
    /**
     * Refreshes the lobby view adapters with the current data.
     */
	public void refreshLobbyView()
    {
        // Assumes the lobby fragment has been created. Before initAndStartLobbyView or
        // returnToLobbyView this field is null.
        lobbyViewFragment.refreshAdapters();
    }
	
	/**
	 * Applies data and listeners to the fragment of the given type, requesting
	 * the data from the server when none is held yet.
	 * 
	 * @param fragmentType
	 *            the type of the fragment to populate.
	 * 
	 * @see FRAGMENT_TYPE
	 */
	public void setFragmentData(FRAGMENT_TYPE fragmentType)
    {

        switch ( fragmentType )
        {
            case LOBBY_VIEW:
            {
                if ( lobbyViewFragment != null )
                {
                    lobbyViewFragment.setAppLableVisiblity(true);
                }

                if ( DataHolderSingletone.getHolder().getLobbyItems() == null )
                {
                    getLobbyMarketData();
                }
                else
                {
                    hideLoadingPRogressView();
                }

                if ( lobbyViewFragment != null )
                {
                    lobbyViewFragment.setCustomScrollViewListener(customScrollViewListener);
                }

            } break;
            case APP_DETAILS:
            {
                // A package id cached in the holder from the last details response is applied
                // directly without a request. Otherwise the fragment's own package id is looked
                // up, and the server is asked only when that item is unknown or not yet fully
                // loaded.
                String packageName = DataHolderSingletone.getHolder().getAppDetailsItem();

                if ( packageName == null )
                {
                    // This dereferences appDetailsViewFragment before the null check further down,
                    // so the fragment has to exist when APP_DETAILS is requested.
                    packageName = appDetailsViewFragment.getAppPackageID();

                    if ( packageName != null
                            && DataHolderSingletone.getHolder().getAppItemByPackageId( packageName ) != null )
                    {
                        AppItem appItem = DataHolderSingletone.getHolder().getAppItemByPackageId( packageName );
                        if ( appItem.isFullView() )
                        {
                            hideLoadingPRogressView();
                            appDetailsViewFragment.refreshFragmentData();
                            apkFileLoader.getCurrentDownloadStatus();
                        }
                        else
                        {
                            getApplicationDetailsFromServer();
                        }
                    }
                    else
                    {
                        getApplicationDetailsFromServer();
                    }

                }
                else
                {
                    appDetailsViewFragment.setAppPckageID( packageName );
                    hideLoadingPRogressView();
                    appDetailsViewFragment.refreshFragmentData();
                }

                if ( appDetailsViewFragment != null )
                {
                    appDetailsViewFragment.setActionButtonClickListener(this);
                    appDetailsViewFragment.setCustomScrollViewListener(customScrollViewListener);
                }
            } break;
            case APPS_VIEW:
            {

                if ( appsViewFragment != null )
                {
                    appsViewFragment.setOnLoadMoreAppsRequestListener( fragmentLoadMoreAppsListener );
                    appsViewFragment.setCustomScrollViewListener(customScrollViewListener);
                }

                // A cached category list is shown as is. Only a missing one triggers a request for
                // page 0.
                ArrayList<String> category = DataHolderSingletone.getHolder().getCategoryItems();
                if ( category == null )
                {
                    getCategoryAppsFromServer(0);
                }
                else
                {
                    appsViewFragment.setContent(category);
                    hideLoadingPRogressView();
                    appsViewFragment.refreshDataSetChanged();
                }
            } break;
            case MY_APPS:
            {

                if ( DataHolderSingletone.getHolder().getMyApps() == null )
                {
                    getKidAppsFromServer();
                }
                else
                {
                    hideLoadingPRogressView();
                    mMyAppsViewFragment.setContent( DataHolderSingletone.getHolder().getMyApps() );
                }

                if ( mMyAppsViewFragment != null )
                {
                    mMyAppsViewFragment.setCustomScrollViewListener(customScrollViewListener);
                }
            } break;
            case SEARCH:
            {
                hideLoadingPRogressView();
                ArrayList<String> serchData = DataHolderSingletone.getHolder().getSearchResults();
                // With no cached results, the field is cleared and auto-search starts with the
                // keyboard shown. With results, they are shown and the keyboard is hidden.
                if ( serchData == null || serchData.size() <= 0 )
                {
                    mSearchFragment.clearSearchField();
                    mSearchFragment.startAutoSearch();
                    mSearchFragment.showKeyboardAndFocus( mContext );

                }
                else
                {
                    mSearchFragment.setContent( serchData );
                    mSearchFragment.hideKeyboard( mContext );
                }

                if ( mSearchFragment != null )
                {
                    // The search button listener is created once and reused for every later
                    // setFragmentData(SEARCH).
                    if ( searchInnerButtonClickLictener == null )
                    {
                        initSearchInnerButtonClick();
                    }
                    mSearchFragment.setOnSearchButtonClickListener(searchInnerButtonClickLictener);
                    mSearchFragment.setOnLoadMoreAppsRequestListener(fragmentLoadMoreAppsListener);
                    mSearchFragment.setCustomScrollViewListener(customScrollViewListener);
                }

            } break;

        }

    }
	
	/**
	 * This will add app item to the app item table list in LobbyViewFragment
	 * holding it for later update in case of action taken on the apps status,
	 * such action can be any state change in the app 'App details view UI',
	 * like instalation, purchase, uninstaletion, etc..
	 * 
	 * @param itemPackageID
	 *            The app identifier to lookup for item view content
	 * 
	 * @param appItemView
	 *            The actual app item view UI element
	 */
	public void addLobbyAppItemViewToLookupTable( String itemPackageID , AppItemView appItemView )
    {
        if ( lobbyViewFragment != null )
        {
            lobbyViewFragment.addAppItemViewToLookupTable( itemPackageID , appItemView );
        }
    }
	
	/**
	 * Method to use when trigger to lobby view apps content from new data if
	 * any.
	 * 
	 * @param itemPackageID
     *        string text holding application package id
	 */
	public void updateLobbyAppItem( String itemPackageID )
    {
        if (lobbyViewFragment != null)
        {
            lobbyViewFragment.updateLobbyAppItemView( itemPackageID );
        }
    }
	
	/**
	 * Pulling indicated app in AppID member in {@link AppDetailsViewFragment}
	 * data from server.
	 */
	@SuppressLint("NewApi")
    private void getApplicationDetailsFromServer()
    {

        marketAPImanager.getAppDetails( mSessionData.getActiveKidID(), String.valueOf(appDetailsViewFragment.getAppID()),
                                        2 ,
                                        new RestResultCallback<String> () {

                @Override
                public void onResult(Response<String> resposne )
                {
                    {
                        // A missing response or missing data shows the no-connection view. The
                        // retry button on that view calls this method again while APP_DETAILS is
                        // on top.
                        if ( resposne == null || resposne.getData() == null )
                        {
                            loadingViewHelper.showNoConnectionErrorView();
                        }
                        else
                        {
                            // Save data to singleton
                            DataHolderSingletone.getHolder().setAppDetailsItem(resposne.getData());
                            // The returned package id is used as the key into the fast-access map
                            // to mark the item as fully loaded. The next
                            // setFragmentData(APP_DETAILS) can then skip the server request. The
                            // map may have been cleared meanwhile, when the store was left.
                            AppItem detailsItem = DataHolderSingletone.getHolder().getAppItemByPackageId( resposne.getData() );
                            if ( detailsItem != null )
                            {
                                detailsItem.setFullView(true);
                            }

                            hideLoadingPRogressView();
                            if ( appDetailsViewFragment != null )
                            {
                                appDetailsViewFragment.setAppPckageID( resposne.getData() );
                                appDetailsViewFragment.refreshFragmentData();
                                apkFileLoader.getCurrentDownloadStatus();
                            }
                        }

                    }
                }
            });

    }

    /**
     * Pulling apps list for provided category to the currently viewed category
     * from server, and updating {@link AppsViewFragment} so it refresh it's UI
     * when data is populated.
     *
     * @param startOffset The offset of the first app to request; 0 replaces the shown content,
     *                  any other value appends to it.
     */
    @SuppressLint("NewApi")
	private void getCategoryAppsFromServer( final int startOffset )
    {
        // Page size is the product of the lobby's landscape and portrait item counts. For example,
        // 4 and 3 would request 12 apps per page.
        int numberOfResults = LobbyViewFragment.NUM_OF_NEW_AND_TOP_ITEMS_IN_LANDSCAPE_MODE *
                LobbyViewFragment.NUM_OF_NEW_AND_TOP_ITEMS_IN_PORTRAIT_MODE;
        marketAPImanager.getCategoryApplications(appsViewFragment.getCategoryID(),
                mSessionData.getActiveKidID(),
                startOffset,
                numberOfResults ,
                2,
                new RestResultCallback<ArrayList<String>> () {

                    @Override
                    public void onResult( Response<ArrayList<String>> resposne )
                    {
                        {
                            // An empty or failed page changes nothing cached or shown, but the
                            // loading view is still hidden.
                            if ( resposne != null && resposne.getData() != null && resposne.getData().size() > 0 )
                            {
                                // The holder keeps every page, so a list restored from it shows
                                // all the apps loaded so far.
                                if ( startOffset == 0 || DataHolderSingletone.getHolder().getCategoryItems() == null )
                                {
                                    DataHolderSingletone.getHolder().setCategoryItems(resposne.getData());
                                }
                                else
                                {
                                    DataHolderSingletone.getHolder().getCategoryItems().addAll(resposne.getData());
                                }
                                // Page 0 replaces the list. Later pages are appended, as requested
                                // by the load-more listener.
                                if ( startOffset == 0 )
                                {
                                    appsViewFragment.setContent(resposne.getData());
                                }
                                else
                                {
                                    appsViewFragment.addMoreToContent(resposne.getData());
                                }
                            }

                            hideLoadingPRogressView();
                        }
                    }
                });
    }
	
	/**
	 * Pulling kid apps list from server,
	 * and updating {@link MyAppsViewFragment} so it refresh it's UI
     * when data is populated.
	 */
	@SuppressLint("NewApi")
	private void getKidAppsFromServer()
    {
        marketAPImanager.getKidApplications( mSessionData.getActiveKidID(),
                                             2,
                                             new RestResultCallback<ArrayList<String>> () {

                @Override
                public void onResult( Response<ArrayList<String>> resposne )
                {
                    {

                        // The loading view is hidden before the status is checked, and then
                        // replaced by the error view on failure. The response data is cached
                        // whenever a response arrives, even one whose status is not successful.
                        hideLoadingPRogressView();
                        if ( resposne != null )
                        {
                             DataHolderSingletone.getHolder().setMyApps(resposne.getData());
                        }

                        if (resposne != null
                                && resposne.getResponseStatus() != null
                                && resposne.getResponseStatus().isSuccssesfull())
                        {
                            mMyAppsViewFragment.setContent( resposne.getData() );
                        }
                        else
                        {
                            loadingViewHelper.showNoConnectionErrorView();
                        }
                    }

                }
            });
    }
	
	/**
	 * Pulling search result from server according to @param searchTerm which is
	 * the keyword to search for on server side, updating {@link SearchFragment}
	 * to refresh satisfying results on screen if any, and hiding the loading
	 * view.
	 * 
	 * @param searchTerm
     * 			search words
     *
	 * @param startOffset The offset of the first app to request; 0 replaces the shown results,
     *                  any other value appends to them.
     *
	 */
	private void getSearchResultsFromServer( final String searchTerm , final int startOffset )
    {
        // Valid search keyword given   /////////////////////////////////////////
        if ( mSearchFragment.getSearchTerm() != null && !mSearchFragment.getSearchTerm().equals("") )
        {
            // Set search keyword title on header bar
            if ( mContext instanceof MarketLauncherActivity )
            {
                ((MarketLauncherActivity) mContext).seTopBarTitle( searchTerm );
            }

            // Same page size as the category list: the product of the lobby's landscape and
            // portrait item counts.
            int numberOfResults = LobbyViewFragment.NUM_OF_NEW_AND_TOP_ITEMS_IN_LANDSCAPE_MODE *
                    LobbyViewFragment.NUM_OF_NEW_AND_TOP_ITEMS_IN_PORTRAIT_MODE;
            marketAPImanager.searchForApplications(mSessionData.getActiveKidID(),
                    searchTerm,
                    startOffset,
                    numberOfResults,
                    2,
                    new RestResultCallback<ArrayList<String>>() {

                        @Override
                        public void onResult(Response<ArrayList<String>> resposne)
                        {
                            {

                                // When a page brings no results, "no results" is shown only if
                                // nothing is on screen. This way an empty later page leaves
                                // earlier results visible.
                                if (resposne != null && resposne.getData() != null && resposne.getData().size() > 0 )
                                {
                                    // The holder keeps every page, so results restored from it
                                    // show all the apps loaded so far.
                                    if ( startOffset == 0 || DataHolderSingletone.getHolder().getSearchResults() == null )
                                    {
                                        DataHolderSingletone.getHolder().setSearchResults(resposne.getData());
                                    }
                                    else
                                    {
                                        DataHolderSingletone.getHolder().getSearchResults().addAll(resposne.getData());
                                    }
                                    // Page 0 replaces the results. Later pages are appended.
                                    if(startOffset == 0)
                                    {
                                        mSearchFragment.setContent(resposne.getData());
                                    }
                                    else
                                    {
                                        mSearchFragment.addMoreToContent( resposne.getData() );
                                    }
                                }
                                else if ( mSearchFragment.isViewContentEmpty() )
                                {
                                    mSearchFragment.showNoResultTitle();
                                }

                                hideLoadingPRogressView();
                            }

                        }
                    });
        }
        else // NO Keyword from user ///////////////////////////////////////////
        {
            // Empty content after empty keyword so show no results title
            if ( mSearchFragment.isViewContentEmpty() )
            {
                mSearchFragment.showNoResultTitle();
            }

            hideLoadingPRogressView();
        }
    }
	
	/**
	 * Pulling Lobby data from server, applying it to local static object,
	 * with that calling for refresh of lobby view UI, loading view and
	 * download status.
	 */
	private void getLobbyMarketData()
    {
    	
    	marketAPImanager.getLobbyViewData(mSessionData.getActiveKidID(),
                                          1,
                                          new RestResultCallback<LobbyItems> () {

            @Override
            public void onResult( Response<LobbyItems> resposne)
            {
                {
                    if ( resposne == null )
                    {
                        loadingViewHelper.showNoConnectionErrorView();
                    }
                    else
                    {
                        // A response with no data is treated the same as no response: the
                        // no-connection view with its retry button is shown.
                        if ( resposne.getData() == null )
                        {
                            loadingViewHelper.showNoConnectionErrorView();
                            return;
                        }

                        // Store the lobby data off the UI thread, then refresh the views on the UI thread
                        Thread thread = new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                DataHolderSingletone.getHolder().setLobbyItems(resposne.getData());

                                // This check assumes mContext is an Activity. The cast below it,
                                // for openStraitAppDetailsIfNeeed, also assumes it is a
                                // MarketLauncherActivity, beyond the instanceof guard that
                                // protects only loadKidBalance.
                                if( mContext != null && !(((Activity)mContext).isFinishing()) )
                                {
                                    ((Activity)mContext).runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            loadingViewHelper.removeLoadingRogressView();

                                            refreshLobbyView();
                                            if(mContext instanceof MarketLauncherActivity)
                                            {
                                                ((MarketLauncherActivity)mContext).loadKidBalance();
                                            }

                                            apkFileLoader.getCurrentDownloadStatus();
                                            ((MarketLauncherActivity)mContext).openStraitAppDetailsIfNeeed();
                                        }
                                    });
                                }
                            }
                        });

                        thread.start();
                    }
                }

            }
        });
    }
	
	/**
	 * Method used for cleaning ApkLoader related resources. to be called from the overriding
	 * activity's 'onDestroy()' method.
	 */
	public void onCallDestroy()
    {
        // Called from the activity's onDestroy to release the loader.
        apkFileLoader.onDestroy();
    }
	
	/**
	 * Method used for refreshing ApkLoader related states. to be called from the 
	 * overriding activity's 'onResume()' method.
	 */
	public void onCallResume()
    {
        // Registered in onResume and unregistered in onPause, so install and uninstall events
        // arrive only while the activity is in the foreground.
        apkFileLoader.registerPackageChangeReciever();
    }
	
	/**
	 * Method used for cleaning ApkLoader related states. to be called from the 
	 * overriding activity's 'onPause()' method.
	 */
	public void onCallPause()
    {
        apkFileLoader.unregisterPackageChangeReciever();
    }
	
	/**
	 * Show loading progress view UI from LoadingViewHelper utility class.
	 */
	public void showLoadingProgressView()
    {
        loadingViewHelper.showLoadingRogressView();
    }
	
	/**
	 * Hide loading progress view UI from LoadingViewHelper utility class.
	 */
	public void hideLoadingPRogressView()
    {
        loadingViewHelper.removeLoadingRogressView();
    }

    @Override
    public void onActionButtonClick( final String selectedApplicationPackageId )
    {
        // if guest  mode and the action is not LAUNCHING app
        AppItem item = DataHolderSingletone.getHolder().getAppItemByPackageId( selectedApplicationPackageId );
        // In guest mode, every action except launching an installed app closes the store instead
        // of acting.
        if ( mSessionData.getIsGuestMode() && item.getInnerAppStaus() != AppItem.APP_STATUS.OPEN_AND_PLAY )
        {
            ((MarketLauncherActivity) mContext).closeStoreAndShowProperNotificationIfNeded();
        }
        else // Not GUEST limitation flow ///////////////////////////////////////////////////////////////////
        {
            // Clear the stored guest limitation dialog flag
            DeviceManager.removeSharedPreferencesData(mContext, MarketLauncherActivity.SHARED_PREFERENCES_KEY_FOR_GUEST_LIMITATION_DIALOG);

            if ( item.getInnerAppStaus() == AppItem.APP_STATUS.BUY )
            {
                //changing here the button so after clicking on its pending and cant
                //be clicked again
                appDetailsViewFragment.setActionButtonType(AppItem.APP_STATUS.LOADING);

                marketAPImanager.buyApplication( mSessionData.getActiveKidID() , String.valueOf(item.getItemID()) ,
                                                2, new RestResultCallback<PurchaseItem> () {

                                                @Override
                                                public void onResult( Response<PurchaseItem> resposne )
                                                {
                                                        // Loading animation stops on every callback,
                                                        // including a null response.
                                                        appDetailsViewFragment.animateActionButtonLoading(false);
                                                    {
                                                        if ( resposne != null )
                                                        {
                                                                // If the response is present, its status is read
                                                                // without a null check. On failure the button goes
                                                                // back to BUY and the buy-coins dialog opens.
                                                                if ( resposne.getResponseStatus().isSuccssesfull() )
                                                                {
                                                                    String newKidBalance = resposne.getData().getNewUserBalance();
                                                                    // update balance
                                                                    ((MarketLauncherActivity)mContext).updateKidBalance(newKidBalance , mSessionData.getActiveKidID(),true );
                                                                    appDetailsViewFragment.setActionButtonType(AppItem.APP_STATUS.DOWNLOAD);
                                                                    item.setAppPurchased(true);
                                                                    item.setInnerAppStaus(AppItem.APP_STATUS.DOWNLOAD);

                                                                    sendAppPurchaseReport(item);
                                                                } else
                                                                {
                                                                    sendCoinsPlanViewReport(item);
                                                                    appDetailsViewFragment.setActionButtonType(AppItem.APP_STATUS.BUY);

                                                                    ((MarketLauncherActivity)mContext).openBuyCoinsDialog(false );
                                                                }

                                                        }
                                                    }

                                                }
                            });

            }
            else if ( item.getInnerAppStaus() == AppItem.APP_STATUS.OPEN_AND_PLAY )
            {
                sendAppPlayReport(item);
                // The launching mode flag is set before the app is started, so it is already
                // stored when the market loses focus.
                MarketSharedPreferences.setLaunchingApplicationMode(mContext , true);
                DeviceAppManager.lounchApplication(mContext, item.getAppPackageID());
            }
            else if ( item.getInnerAppStaus() == AppItem.APP_STATUS.DOWNLOAD || item.getInnerAppStaus() == AppItem.APP_STATUS.FREE_DOWNLOAD )
            {
                sendAppDownloadReport(item);
                // For a download of an app not yet marked as purchased, the purchase call is sent
                // first. The download below starts at once without waiting for the purchase
                // result.
                if ( !item.isAppPurchased() )
                {
                    AppLogger.printWarningLog("Purchase FREE App");
                    marketAPImanager.buyApplication(mSessionData.getActiveKidID(), String.valueOf(item.getItemID()),
                            2, new RestResultCallback<PurchaseItem>()
                            {

                                @Override
                                public void onResult(Response<PurchaseItem> resposne)
                                {
                                    {
                                        if (resposne != null)
                                        {

                                            if (resposne.getResponseStatus().isSuccssesfull())
                                            {
                                                item.setAppPurchased(true);
                                                sendAppPurchaseReport(item);
                                            }
                                        }
                                    }
                                }
                            });
                }

                apkFileLoader.startApkDownloadProcess(mSessionData.getActiveKidID(), item);
            }

       }
    }
    
    /**
     * Rebuilds the navigation stack from ordinals written by saveCurrentHierachyStack, mapping
     * each one back through FRAGMENT_TYPE.values(). The stored ints are positions in the enum, so
     * reordering or inserting FRAGMENT_TYPE constants changes what a saved stack restores to. For
     * example, a saved {0, 3} restores whatever constants sit at positions 0 and 3 now. A null
     * array leaves the current stack untouched. Any other array, including an empty one, replaces
     * the stack.
     */
    public void restoreFragmentHierachyStack(int[] stack)
    {
        FRAGMENT_TYPE[] types = FRAGMENT_TYPE.values();
        if ( stack != null )
        {
            fragmentHeirarchyStack.clear();
            for ( int i = 0 ; i < stack.length ; i++ )
            {
                // An ordinal outside 0..values().length-1 throws ArrayIndexOutOfBoundsException
                // here, after the stack has already been cleared.
                fragmentHeirarchyStack.add(types[stack[i]]);

            }
        }
    }

    /**
     * Writes the navigation stack as enum ordinals, bottom first, so the last element is the
     * fragment in view. An empty stack yields null rather than an empty array, and
     * restoreFragmentHierachyStack treats null as "keep the current stack".
     */
    public int[] saveCurrentHierachyStack()
    {
        int[] stack = null;
        if (!fragmentHeirarchyStack.isEmpty())
        {
            stack = new int[fragmentHeirarchyStack.size()];

            for ( int i = 0 ; i < fragmentHeirarchyStack.size() ; i++)
            {
                stack[i] = fragmentHeirarchyStack.get(i).ordinal();
            }
        }

        return stack;
    }

    @Override
    public void onAddedToDownloadQueue( String itemPackageId )
    {
        AppLogger.printWarningLog(" ^^^$$$$---$$$$^^^ ADDED TO DL QUEUE ");
        if ( !fragmentHeirarchyStack.isEmpty() )
        {
            FRAGMENT_TYPE type = fragmentHeirarchyStack.get(fragmentHeirarchyStack.size() - 1);
            if ( type == FRAGMENT_TYPE.APP_DETAILS )
            {
                if ( appDetailsViewFragment != null
                        && appDetailsViewFragment != null )
                {
                    updateAppItemAndItemViewStatus(itemPackageId, AppItem.APP_STATUS.DOWNLOADING, 0);
                }
            }
        }
    }

    @Override
    public void onDownloadInitiated( String package_id )
    {
        AppLogger.printWarningLog(" ^^^$$$$---$$$$^^^  DOWNLOAD INITIATED ");

        if ( !fragmentHeirarchyStack.isEmpty() )
        {
            FRAGMENT_TYPE type = fragmentHeirarchyStack.get(fragmentHeirarchyStack.size() - 1);
            if ( type == FRAGMENT_TYPE.APP_DETAILS )
            {
                // Only the details screen showing this package changes state. Downloads of other
                // apps are ignored here.
                if ( appDetailsViewFragment != null
                        && appDetailsViewFragment.getAppPackageID().equals(package_id) )
                {
                   updateAppItemAndItemViewStatus(package_id, AppItem.APP_STATUS.DOWNLOADING, 0);
                }
            }
        }
    }

    @Override
    public void onDownloadStarted( String package_id, String fileSizeText )
    {
        AppLogger.printWarningLog(" ^^^$$$$---$$$$^^^  DOWNLOAD STARTED  - ITEM ID:" + package_id + "    FILE SIZE :   " + fileSizeText );
    }

    @Override
    public void onDownloadProgress( String itemPackageId, String downloadProgressText, int progress )
    {
        // Progress is forwarded only while app details is on top. updateAppItemAndItemViewStatus
        // then checks the package id again.
        if ( !fragmentHeirarchyStack.isEmpty() )
        {
            FRAGMENT_TYPE type = fragmentHeirarchyStack.get(fragmentHeirarchyStack.size() - 1);
            if ( type == FRAGMENT_TYPE.APP_DETAILS )
            {
                if ( appDetailsViewFragment != null )
                {
                    updateAppItemAndItemViewStatus(itemPackageId, AppItem.APP_STATUS.DOWNLOADING, progress);
                }
            }
        }
    }

    @Override
    public void onDownloadFinished( String package_id )
    {
        AppLogger.printWarningLog(" ^^^$$$$---$$$$^^^ DOWNLOAD FINISHED ");
        // A finished download moves to INSTALLING at 100%. This is applied for any screen, not
        // only details.
        updateAppItemAndItemViewStatus(package_id, AppItem.APP_STATUS.INSTALLING, 100);
    }

    @Override
    public void onDownloadFailed( String package_id )
    {
        AppLogger.printWarningLog(" ^^^$$$$---$$$$^^^ DOWNLOAD FAILED ");

        AppItem appItem = DataHolderSingletone.getHolder().getAppItemByPackageId(package_id);
        if ( appItem != null )
        {
            Toast.makeText(mContext, mContext.getString(R.string.UnableToDownloadApplication), Toast.LENGTH_SHORT).show();
            // Free apps (0 coins) go back to FREE_DOWNLOAD and paid ones to DOWNLOAD. -1 leaves
            // the progress bar untouched.
            if ( appItem.getCoins() == 0 )
            {
                updateAppItemAndItemViewStatus(package_id, AppItem.APP_STATUS.FREE_DOWNLOAD, -1);
            }
            else
            {
                updateAppItemAndItemViewStatus(package_id, AppItem.APP_STATUS.DOWNLOAD, -1);
            }
        }
    }

    @Override
    public void onDownloadAlreadyAdded( String package_id )
    {
        AppLogger.printWarningLog(" ^^^$$$$---$$$$^^^  DOWNLOAD ALREADY ADDED:");

        AppItem appItem = DataHolderSingletone.getHolder().getAppItemByPackageId(package_id);
        if ( appItem != null )
        {
            Toast.makeText(mContext, "Already Downloading ", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemsInDownloadProgress( ArrayList<DLstatus> dLstatusesInDownload )
    {
        AppLogger.printWarningLog(" ++++++ ITEMS IN DOWNLOAD:- SIZE : "
                + (dLstatusesInDownload != null ? dLstatusesInDownload.size() : -1) );
        if ( dLstatusesInDownload != null && !dLstatusesInDownload.isEmpty() )
        {
            // Each ongoing download is re-applied as DOWNLOADING with its current progress, for
            // example after the details view asks for the download status.
            for ( DLstatus dlSatus : dLstatusesInDownload )
            {
                updateAppItemAndItemViewStatus(dlSatus.getPackageName(), AppItem.APP_STATUS.DOWNLOADING, dlSatus.getCurrentProgress());
            }
        }
    }

    @Override
    public void onInstallFailed( String package_id, int failedStatusCode )
    {
        AppLogger.printWarningLog(" ^^^$$$$---$$$$^^^ INSTALL FAILED - FAILURE CODE : " + failedStatusCode );
        AppItem appItem = DataHolderSingletone.getHolder().getAppItemByPackageId(package_id);
        if ( appItem != null )
        {
            // Only failure code -4 gets the not-enough-space message. Every failure still resets
            // the button below.
            if ( failedStatusCode == -4 )
            {
                Toast.makeText(mContext, mContext.getString(R.string.UnableToInstall) + " "
                                        + appItem.getAppName()
                                        + " ,"
                                        + mContext.getString(R.string.NotEnoughSpace), Toast.LENGTH_SHORT).show();
            }
            if ( appItem.getCoins() == 0 )
            {
                updateAppItemAndItemViewStatus(package_id, AppItem.APP_STATUS.FREE_DOWNLOAD, -1);
            }
            else
            {
                updateAppItemAndItemViewStatus(package_id, AppItem.APP_STATUS.DOWNLOAD, -1);
            }
        }
    }

    @Override
    public void onAppInstalled( String package_id )
    {
        AppLogger.printWarningLog(" ^^^$$$$---$$$$^^^ ON INSTALLED ");
        AppItem appItem = DataHolderSingletone.getHolder().getAppItemByPackageId(package_id);
        // A package the holder does not know is passed on with DOWNLOAD, but
        // updateAppItemAndItemViewStatus ignores packages it cannot find.
        if ( appItem != null )
        {   
            updateAppItemAndItemViewStatus(package_id, AppItem.APP_STATUS.OPEN_AND_PLAY, -1);
        }
        else
        {
            updateAppItemAndItemViewStatus(package_id, AppItem.APP_STATUS.DOWNLOAD, -1);
        }
    }

    @Override
    public void onAppUpdated( String package_id )
    {
        AppLogger.printWarningLog(" ^^^$$$$---$$$$^^^ ON APP UPDATED ");
        AppItem appItem = DataHolderSingletone.getHolder().getAppItemByPackageId(package_id);
        if ( appItem != null )
        {
            Toast.makeText(mContext, appItem.getAppName() + " " + mContext.getString(R.string.SuccessfullyUpdated),
                    Toast.LENGTH_SHORT).show();
            updateAppItemAndItemViewStatus(package_id, AppItem.APP_STATUS.OPEN_AND_PLAY, -1);
        }
    }

    @Override
    public void onAppUninstalled( String package_id )
    {
        AppLogger.printWarningLog(" ^^^$$$$---$$$$^^^ ON APP UNINSTALLED ");
        AppItem appItem = DataHolderSingletone.getHolder().getAppItemByPackageId(package_id);
        if ( appItem != null )
        {   
            if ( appItem.getCoins() == 0 )
            {
                updateAppItemAndItemViewStatus(package_id, AppItem.APP_STATUS.FREE_DOWNLOAD, -1);
            }
            else
            {
                updateAppItemAndItemViewStatus(package_id, AppItem.APP_STATUS.DOWNLOAD, -1);
            }
        }
    }
    
    public void updateAppItemAndItemViewStatus( String itemPackageId,
                                                AppItem.APP_STATUS status,
                                                int downloadProgress )
    {
        AppItem item = DataHolderSingletone.getHolder().getAppItemByPackageId(itemPackageId);
        if ( item != null )
        {
            // The status is stored on the shared AppItem first, so list fragments that only
            // refresh their adapters still show the new state.
            item.setInnerAppStaus(status);
            // Reads the top of the stack without checking for empty. Calling this before any
            // fragment has been pushed throws IndexOutOfBoundsException. The app item's status is
            // still updated before that point.
            FRAGMENT_TYPE type = fragmentHeirarchyStack.get(fragmentHeirarchyStack.size() - 1);
            switch ( type )
            {
                case LOBBY_VIEW:
                {
                    updateLobbyAppItem( itemPackageId );
                } break;
                case APP_DETAILS:
                {
                    if ( appDetailsViewFragment != null
                            && appDetailsViewFragment.getAppPackageID().equals(itemPackageId) )
                    {
                        appDetailsViewFragment.setActionButtonType( status );
                        // -1 means "no progress value". The button type changes but the progress
                        // bar is left as it is.
                        if ( downloadProgress != -1 )
                        {
                            appDetailsViewFragment.setDownloadAppCurrentPogress(downloadProgress);
                        }

                    }
                } break;
                case APPS_VIEW:
                {
                    if ( appsViewFragment != null )
                    {
                        appsViewFragment.refreshDataSetChanged();
                    }
                } break;
                case MY_APPS:
                {
                    if ( mMyAppsViewFragment != null )
                    {
                        mMyAppsViewFragment.refreshDataSetChanged();
                    }
                } break;
                case SEARCH:
                {
                    if ( mSearchFragment != null )
                    {
                        mSearchFragment.refreshDataSetChanged();
                    }
                } break;
            }
        }
    }

    private void sendSearchViewReport()
    {
        EasyTracker easyTracker = EasyTracker.getInstance(mContext);
        if (easyTracker != null)
        {
            easyTracker.send(MapBuilder.createEvent("DORLEBEX Market",           // Event  category (required)
                    "Search View",            // Event action (required)
                    mSearchFragment.getSearchTerm(), // Event label
                    null).build());
        }

        HashMap<String, String> eventArgsHashMap = new HashMap<String, String>();
        if(mSessionData != null)
        {
            eventArgsHashMap.put("User Status", mSessionData.getIsGuestMode() ? "Guest Mode" : "Registered User");
        }

        eventArgsHashMap.put("Search Keyword", mSearchFragment.getSearchTerm());
        FlurryAgent.logEvent("Search View", eventArgsHashMap);
    }

    private void sendAppPurchaseReport(AppItem item)
    {
        EasyTracker easyTracker = EasyTracker.getInstance(mContext);
        if (easyTracker != null)
        {
            easyTracker.send(MapBuilder.createEvent("DORLEBEX Market",           // Event  category (required)
                    "App Purchase",           // Event action (required)
                    item.getAppName(),        // Event label
                    null).build());
        }

        HashMap<String, String> eventArgsHashMap = new HashMap<String, String>();
        eventArgsHashMap.put("App Name", item.getAppName());
        FlurryAgent.logEvent("App Purchase", eventArgsHashMap);
    }

    private void sendCoinsPlanViewReport(AppItem item)
    {
        EasyTracker easyTracker = EasyTracker.getInstance(mContext);
        if (easyTracker != null)
        {
            easyTracker.send(MapBuilder.createEvent("DORLEBEX Market",           // Event  category (required)
                    "Coins Plan View",        // Event action (required)
                    item.getAppName(),            // Event label
                    null).build());
        }

        HashMap<String, String> eventArgsHashMap = new HashMap<String, String>();
        if(mSessionData != null)
        {
            eventArgsHashMap.put("User Status", mSessionData.getIsGuestMode() ? "Guest Mode" : "Registered User");
        }

        eventArgsHashMap.put("Coins Plan Source", item.getAppName());
        FlurryAgent.logEvent("Coins Plan View", eventArgsHashMap);
    }

    private void sendAppPlayReport(AppItem item)
    {
        EasyTracker easyTracker = EasyTracker.getInstance(mContext);
        if (easyTracker != null)
        {
            easyTracker.send(MapBuilder.createEvent("DORLEBEX Market",           // Event  category (required)
                    "App Play",               // Event action (required)
                    item.getAppName(),            // Event label
                    null).build());
        }

        HashMap<String, String> eventArgsHashMap = new HashMap<String, String>();
        eventArgsHashMap.put("App Name", item.getAppName());
        FlurryAgent.logEvent("App Play", eventArgsHashMap);
    }

    private void sendAppDownloadReport(AppItem item)
    {
        EasyTracker easyTracker = EasyTracker.getInstance(mContext);
        if (easyTracker != null)
        {
            easyTracker.send(MapBuilder.createEvent("DORLEBEX Market",           // Event  category (required)
                    "App Download",           // Event action (required)
                    item.getAppName(),            // Event label
                    null).build());
        }

        HashMap<String, String> eventArgsHashMap = new HashMap<String, String>();
        eventArgsHashMap.put("App Name", item.getAppName());
        FlurryAgent.logEvent("App Download", eventArgsHashMap);
    }
}
