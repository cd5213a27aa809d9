/*
 * Shows a videos web page from the app's server inside a WebView, with pull-to-refresh. After the
 * layout is inflated, onViewCreated sets this fragment as the refresh listener, configures the
 * WebView and loads the server base plus the videos path. When a page finishes loading, the
 * refresh indicator is closed; a pull reloads the current page. onDestroy pauses, empties and
 * destroys the WebView and nulls the field, which turns later refresh requests into no-ops.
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

public class CTWebVideoFragment extends Fragment implements OnRefreshListener {

    private String logTag = "OverSeaLog_CTWebVideoFragment";


    /**
     * This stays null before onViewCreated and after onDestroy; onRefresh checks for that.
     */
    private WebView webView;
    private String url;
    private SmartRefreshLayout refreshLayout;

    /**
     * Nothing is put into the bundle, and no code here reads it back.
     */
    public static CTWebVideoFragment newInstance() {

        Bundle args = new Bundle();

        CTWebVideoFragment fragment = new CTWebVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is reused here, so it must provide both refreshLayout and game_webview.
        return inflater.inflate(R.layout.fragment_find_game,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);

        // The path is appended directly to the server base, with no slash inserted.
        url = NetworkUtils.getServerUrl() + "web/videos.html";


        webView = view.findViewById(R.id.game_webview);
        // Configuration comes before loadUrl so the first request runs with JavaScript on and the
        // custom client attached.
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

            // Returning true after loading the link in this view stops the system from opening it
            // in another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            // This is the only place the refresh indicator is closed; it runs for the first load
            // as well as for reloads.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CallerLogger.debug(logTag,"onPageFinished view.getTitle()："+ view.getTitle()  + ", url:" + url);
             finishRefresh();
            }

            // Failed loads go only to the base handler and do not call finishRefresh here.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }

        });

    }

    /**
     * Tear-down order is pause, remove children, destroy, then null. Exceptions are caught and
     * printed so that destroying the fragment continues.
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
     * refreshLayout is only set in onViewCreated, so calling this earlier would dereference null.
     */
    public void finishRefresh(){
        refreshLayout.finishRefresh();
    }

    /**
     * The current URL is reloaded, so a page reached by a link is what refreshes, not necessarily
     * the videos page.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (webView != null){
            webView.loadUrl(webView.getUrl());
        }
    }
}
