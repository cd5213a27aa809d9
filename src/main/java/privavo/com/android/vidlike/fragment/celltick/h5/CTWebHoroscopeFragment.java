/*
 * Shows a horoscope web page from the app's server inside a WebView, with pull-to-refresh.
 * onViewCreated links the refresh layout to this fragment, builds the page URL, sets up the
 * WebView and starts the load. Every finished page load closes the refresh indicator, and a pull
 * reloads whatever page is showing. onDestroy tears the WebView down and clears the field, so a
 * pull that arrives afterwards does nothing. refreshLayout must be assigned before any page can
 * finish loading, because finishRefresh uses it without a null check.
 */
package privavo.com.android.vidlike.fragment.celltick.h5;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.utils.CallerLogger;
import privavo.com.android.vidlike.utils.NetworkUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class CTWebHoroscopeFragment extends Fragment implements OnRefreshListener {

    private String logTag = "OverSeaLog_CTWebVideoFragment";


    /**
     * Set in onViewCreated and set back to null in onDestroy; onRefresh relies on that null.
     */
    private WebView webView;
    private String url;
    private SmartRefreshLayout refreshLayout;

    /**
     * The arguments bundle stays empty, and nothing in this class reads it.
     */
    public static CTWebHoroscopeFragment newInstance() {

        Bundle args = new Bundle();

        CTWebHoroscopeFragment fragment = new CTWebHoroscopeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain the ids refreshLayout and game_webview, because onViewCreated
        // looks up both.
        return inflater.inflate(R.layout.fragment_find_game,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);

        // The relative path is joined to the server base with no separator added.
        url = NetworkUtils.getServerUrl() + "web/horoscope.html";


        webView = view.findViewById(R.id.game_webview);
        // Settings and the client are applied before loadUrl, so the first load already uses them
        // and reports onPageFinished.
        initWebView();
        webView.loadUrl(url);


    }

    private void initWebView() {

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false); // the remote pages may open no local file
        webSettings.setBuiltInZoomControls(true); //设置支持缩放

        //是否自动加载图片

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//是否允许通过js开启窗口
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient(){

            // Loading each link in this same view and returning true keeps navigation inside the
            // WebView rather than passing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            // This also fires for the first load, so finishRefresh runs even when no pull is in
            // progress.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CallerLogger.debug(logTag,"onPageFinished view.getTitle()："+ view.getTitle()  + ", url:" + url);
             finishRefresh();
            }

            // Only the base class handles errors here, so the indicator is closed only when
            // onPageFinished fires.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }

        });

    }

    /**
     * The WebView is paused, emptied and then destroyed in that order, and the field is nulled.
     * Any exception is caught and printed so teardown cannot crash the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (webView != null) {
                webView.onPause();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * This needs onViewCreated to have run first, or refreshLayout is still null.
     */
    public void finishRefresh(){
        refreshLayout.finishRefresh();
    }

    /**
     * It reloads getUrl(), the page shown now, which may be a link followed from the start URL
     * rather than the url field.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (webView != null){
            webView.loadUrl(webView.getUrl());
        }
    }
}
