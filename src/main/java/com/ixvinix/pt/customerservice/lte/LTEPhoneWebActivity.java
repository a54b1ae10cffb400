/*
 * Opens a web page in a WebView, sending the subscriber id, the generation type and fixed category
 * and method values as Base64 request headers, and shows a progress dialog while pages load.
 * onCreate builds the headers and mURL and then loads that URL. The same URL and headers are
 * reused for reloads from the WebViewClient and WebChromeClient callbacks. Back presses and dialog
 * cancels step back through WebView history before falling back to CommonActivity's backButton,
 * and JavaScript alerts and confirms are shown as native dialogs.
 */
package com.ixvinix.pt.customerservice.lte;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.CustomerParam;

import java.util.HashMap;

public class LTEPhoneWebActivity extends CommonActivity
{
    private WebView mWebView;
    private ProgressDialog mDialog;
    /**
     * Sent with every explicit loadUrl, including the reloads started from the callbacks.
     */
    private HashMap<String, String> mHeaders = new HashMap<String, String>();
    /**
     * Holds the starting page, and is also the entry shouldOverrideUrlLoading looks for in
     * history, so it must equal the URL that the first load records.
     */
    private String mURL;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setReturnClass( LTEMainActivity.class );
        String generationType;
        Bundle bundle = getIntent().getExtras();

        String subid = bundle.getString( "subid" );
        Log.d( "csapp", "subid for stage=" + subid );
        generationType = bundle.getString( "generation_type" );
        // A missing or empty generation_type falls back to "3G".
        if ( TextUtils.isEmpty( generationType ) )
        {
            generationType = "3G";
        }
        setContentView( R.layout.lte_phone_web_intro_layout );
        mDialog = ProgressDialog.show( this, "",
                getString( R.string.loading ), true );
        // Back can cancel the dialog but a touch outside cannot; cancelling stops the current load
        // and then runs backButton.
        mDialog.setCancelable( true );
        mDialog.setCanceledOnTouchOutside( false );
        mDialog.setOnCancelListener( new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel( DialogInterface dialog )
            {
                Log.d( "csapp", "dialogOnCancel" );
                if ( mWebView != null )
                {
                    Log.d( "csapp", "stopLoading" );
                    mWebView.stopLoading();
                    mWebView.removeAllViews();
                }

                backButton();
            }
        } );
        // header for special url
        if ( !subid.equals( "" ) )
        {
            // An empty subid uses CustomerParam.subscrid instead. Each header value is the Base64
            // of the string's bytes with flag 0 (Base64.DEFAULT), followed by one trailing space.
            mHeaders.put( "SSUSD",
                    Base64.encodeToString( subid.getBytes(), 0 ) + " " );
        }
        else
        {
            mHeaders.put( "SSUSD",
                    Base64.encodeToString( CustomerParam.subscrid.getBytes(), 0 ) + " "  );

        }
        mHeaders.put( "GENERATIONTYPE",
                Base64.encodeToString( generationType.getBytes(), 0 ) + " " );
        mHeaders.put( "PHONECATEID", Base64.encodeToString(
                "PHONE_TYPE_4G_PHONE".getBytes(), 0 ) + " " );
        mHeaders.put( "METHOD", Base64.encodeToString( "retentionProductList".getBytes(), 0 ) + " ");
        // Built as prepayment host, then a fixed path, then the method query; the exact string
        // matters for the history search below.
        mURL="";
        mURL += CustomerParam.urlsource_prepayment;
        mURL += "/emyfone/action/appMobile.do?";
        mURL += ( "method=addMemberData" );
        mWebView = (WebView) findViewById( R.id.webView );
        mWebView.setScrollbarFadingEnabled( false );
        mWebView.requestFocus();
        WebSettings websettings = mWebView.getSettings();
        websettings.setSupportZoom( false );
        websettings.setJavaScriptEnabled( true );
        mWebView.setWebViewClient( new WebViewClientEx() );
        mWebView.setWebChromeClient( new WebChromeClientEx() );
        doClickLog( "url", mURL );

        mWebView.loadUrl( mURL, mHeaders );

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if ( mWebView != null )
        {
            try
            {
                mWebView.resumeTimers();
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if ( mWebView != null )
        {
            try
            {
                // pauseTimers and resumeTimers act on all WebViews in the process, so they are
                // kept paired across onPause and onResume; any failure is printed and ignored.
                mWebView.pauseTimers();
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if ( mWebView != null )
        {
            destroyWebView( mWebView );
        }
    }

    @Override
    public void backButton()
    {
        // Uses WebView history first, so back leaves the activity only when there is no earlier
        // page.
        if ( mWebView.canGoBack() )
        {
            mWebView.goBack();
        }
        else
        {
            super.backButton();
        }
    }

    // ************* Class for WEB
    class WebViewClientEx extends WebViewClient
    {

        @Override
        public void onReceivedSslError( WebView view, SslErrorHandler handler,
                SslError error )
        {
            Log.d( "csapp", "SSL Error............" );
            mDialog.dismiss();
            // Closes the loading dialog and then leaves the error to the default handler, which
            // cancels the load.
            super.onReceivedSslError( view, handler, error );

        }

        @Override
        public void onPageFinished( WebView view, String url )
        {
            Log.d( "csapp", "onPageFinished: url " + url );
            // hide the progress dialog after finish loading page
            try
            {
                mDialog.dismiss();
            }
            catch ( Exception ex )
            {
                ex.printStackTrace();
            }
        }

        @Override
        public void onPageStarted( WebView view, String url, Bitmap favicon )
        {
            Log.d( "csapp", "onPageStarted: url " + url );
            try
            {
                // Re-shown for every navigation, including links followed inside the page.
                // Failures from show and dismiss are printed and ignored, so these callbacks do
                // not throw.
                mDialog.show();
            }
            catch ( Exception ex )
            {
                ex.printStackTrace();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading( WebView view, String url )
        {
            // A URL containing this path is intercepted: returning true stops the WebView from
            // loading it, and the view is sent back to mURL instead.
            if ( url.indexOf( "emyfone/jsp/index/ec_app_mobile_home_msg.jsp" ) != -1 )
            {

                // step back through the history to the first page loaded
                WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
                int mCurrentIndex = mWebBackForwardList.getCurrentIndex();
                int count = 0;
                // Counts entries from the current one back to the newest entry exactly equal to
                // mURL. Example: history [mURL, A, B] at index 2 gives count 2, so
                // goBackOrForward(-2) lands on mURL. If no entry matches, count is currentIndex+1,
                // which reaches past the start, so canGoBackOrForward fails and mURL is loaded
                // again with the headers.
                for ( int i = mCurrentIndex; i >= 0; i-- )
                {
                    if ( mURL.equals( mWebBackForwardList.getItemAtIndex( i ).getUrl() ) )
                    {
                        break;
                    }
                    else
                    {
                        count++;
                    }
                }

                if ( mWebView.canGoBackOrForward( -count ) )
                {
                    mWebView.goBackOrForward( -count );
                }
                else
                {
                    mWebView.loadUrl( mURL, mHeaders );
                }
                return true;
            }
            return false;
        }
    }

    class WebChromeClientEx extends WebChromeClient
    {
        @Override
        public boolean onJsAlert( WebView view, String url, final String msg,
                final JsResult result )
        {
            Log.d( "csapp", "onJsAlert" );
            Log.d( "csapp", "alert message=" + msg );
            Log.d( "csapp", "url " + url );
            // Returning true means the app shows the dialog itself. result.confirm() must be
            // called or the page's script keeps waiting, and the non-cancelable dialog makes sure
            // the button is what closes it.
            new AlertDialog.Builder( LTEPhoneWebActivity.this ).setMessage( msg ).setCancelable( false ).setPositiveButton( R.string.sure, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick( DialogInterface dialog, int which )
                {
                    // When the message contains this fixed text, the page reloads mURL with the
                    // headers after confirming.
                    if ( msg.indexOf( "自動登出" ) != -1 )
                    {
                        result.confirm();
                        mWebView.stopLoading();
                        mWebView.loadUrl( mURL, mHeaders );
                    }
                    else
                    {
                        result.confirm();
                    }
                }
            } ).show();
            return true;
        }

        @Override
        public boolean onJsConfirm( WebView view, String url, String message,
                final JsResult result )
        {
            Log.d( "csapp", "onJsConfirm" );
            // Not cancelable, so exactly one of confirm or cancel is reported back to the page.
            new AlertDialog.Builder( LTEPhoneWebActivity.this ).setMessage( message ).setCancelable( false ).setPositiveButton( R.string.sure, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick( DialogInterface dialog, int which )
                {
                    result.confirm();
                }
            } ).setNegativeButton( R.string.cancel, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick( DialogInterface dialog, int which )
                {
                    result.cancel();
                }
            } ).show();
            return true;
        }
    }
}
