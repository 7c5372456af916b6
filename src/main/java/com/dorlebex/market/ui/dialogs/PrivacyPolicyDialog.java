/*
 * Shows web content full-screen in a translucent dialog with no title. The constructor inflates
 * the layout, configures the WebView and stretches the window. setURL only stores the address;
 * showDialog loads it right after showing, so setURL must be called first. Links followed inside
 * the page load in the same WebView.
 */
package com.dorlebex.market.ui.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlebex.market.lib.utils.DeviceManager;
import com.dorlebex.store.R;

public class PrivacyPolicyDialog extends Dialog {

    private final String DEFAULT_WEB_SITE_URL = "http://www.store.example/";

    private String mURL;
    private WebView mWebView;
    private Context mContext;

    public PrivacyPolicyDialog(Context context) {
        super(context, R.style.Theme_Dialog_Translucent);

        mContext = context;

        this.setCancelable(true);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.privacy_policy_dialog_layout, null, false);

        setContentView(rootView);

        initWebView(rootView);

        DeviceManager.getScreenSize(context, true);

        DeviceManager.getScreenSize(context, false);

        // Both dimensions match the parent, so the dialog covers the whole screen.
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(View rootView) {
        mWebView = (WebView) rootView.findViewById(R.id.PrivacyPolicyWebView);

        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Overview mode with the wide viewport turned off fits the page to the device width.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(false);

        // Sends this fixed user agent string with every request instead of the WebView default.
        mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 3.2.1; en-us; Transformer TF101 Build/HTK75) AppleWebKit/534.13 (KHTML, like Gecko) Version/4.0 Safari/534.13");

        mWebView.setWebViewClient(new WebViewClient() {
            // Returning true after loading the URL itself keeps each navigation in this WebView; a
            // null URL falls back to the default site address.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null)
                    mWebView.loadUrl(url);
                else
                    mWebView.loadUrl(DEFAULT_WEB_SITE_URL);

                return true;
            }
        });

    }

    public void setURL(String url) {
        mURL = url;
    }

    /**
     * The page is loaded only when this call actually shows the dialog, so repeated calls while it
     * is visible do not reload it.
     */
    public void showDialog() {
        if (!isShowing() && !((Activity) mContext).isFinishing()) {
            show();
            mWebView.loadUrl(mURL);
        }
    }
}
