/*
 * Hosts a WebView with a thin loading bar over its top edge. When a page starts, the JavaScript
 * bridge is given this view as its listener and the template that best matches the URL. When the
 * page finishes, it is saved to history, its URL is kept, and a script passes its whole HTML to
 * the bridge. onComplete takes a media link and posts the kept page URL for analysis, adding the
 * stored token when there is one.
 */
package privavo.com.android.vidlike.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import privavo.com.android.vidlike.common.CommonApiUtils;
import privavo.com.android.vidlike.common.InJavaScriptLocalObj;
import privavo.com.android.vidlike.common.singleton.Templates;
import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.bean.HistoryRecordEntity;
import privavo.com.android.vidlike.greendao.bean.TemplateTempNewsEntity;
import privavo.com.android.vidlike.utils.AppDataStore;
import privavo.com.android.vidlike.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The in-app browser's page: a WebView whose finished pages are written to the browsing history
 * and handed, through the InJavaScriptLocalObj bridge, to the server template for their URL. When
 * the template finds a media link, the page goes to the server for link analysis, which queues its
 * downloads.
 */
public class BrowserDownloadView extends FrameLayout implements LoadingManager.OnCompleteListener {
    private static String logTag = "OverSeaLog_BrowserDownloadView";

    /**
     * The name the page's script reaches the bridge under.
     */
    public static final String JS_NAME = "local_obj";

    private final WebView webView;
    private final ProgressBar loadingBar;
    private final InJavaScriptLocalObj jsObj = new InJavaScriptLocalObj();
    /**
     * The page whose source the bridge reads; the bridge calls back on its own thread, where the
     * WebView may not be asked.
     */
    private volatile String sourcePageUrl;

    public BrowserDownloadView(Context context) {
        this(context, null);
    }

    /**
     * Suppresses lint's warnings for turning on JavaScript and adding a script interface; the page
     * reading below depends on both.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public BrowserDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Indeterminate and hidden until a page starts. It overlays the top of the WebView, which
        // fills the frame.
        loadingBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        loadingBar.setIndeterminate(true);
        loadingBar.setVisibility(GONE);
        addView(loadingBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        WebSettings settings = webView.getSettings();
        // Without JavaScript, neither the script run on page finish nor the bridge would work.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // This name must match JS_NAME in the script run from onPageFinished, or that call finds
        // no object.
        webView.addJavascriptInterface(jsObj, JS_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // the bridge parses one source per page, with the template of that page
                jsObj.setListenerRegex(BrowserDownloadView.this, templateFor(url), false);
                LoadingManager.getInstance().showLoading(loadingBar);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.info(logTag, "onPageFinished title:" + view.getTitle() + ", url:" + url);
                // Every finished page adds a new history row, and there is no check for an earlier
                // visit.
                addHistory(url, view.getTitle());
                // Stored before the script runs, so a result for this page is sent with this
                // page's URL and not the previous one.
                sourcePageUrl = url;
                // No result callback is given. The HTML reaches the bridge only through its
                // getSource method.
                view.evaluateJavascript("window." + JS_NAME + ".getSource(document.documentElement.outerHTML);", null);
            }
        });
    }

    /**
     * The template whose URL is the longest prefix of the page URL, or null.
     */
    private static TemplateTempNewsEntity templateFor(String pageUrl) {
        List<TemplateTempNewsEntity> templates = Templates.getInstance().getTemplates();
        TemplateTempNewsEntity found = null;
        if (templates != null && pageUrl != null) {
            for (TemplateTempNewsEntity template : templates) {
                String prefix = template.getUrl();
                if (!TextUtils.isEmpty(prefix) && pageUrl.startsWith(prefix)
                        && (found == null || prefix.length() > found.getUrl().length())) {
                    found = template;
                }
            }
        }
        return found;
    }

    private void addHistory(String url, String title) {
        // The title falls back to the URL when the page has none, and the time is the moment the
        // page finished.
        HistoryRecordEntity record = new HistoryRecordEntity(null, url, TextUtils.isEmpty(title) ? url : title,
                System.currentTimeMillis(), null);
        GreenDaoManager.getInstance().getSession().getHistoryRecordEntityDao().insert(record);
    }

    @Override
    public void onComplete(String url, String templateId, String html) {
        LogUtils.info(logTag, "onComplete template:" + templateId + ", media url:" + url);
        // An empty media link ends here without a request.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The request sends the page URL, not the media link received. It is read from the
        // volatile field because this callback may run off the UI thread.
        params.put("url", sourcePageUrl);
        String token = AppDataStore.getString(getContext(), AppDataStore.KEY_TOKEN);
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        CommonApiUtils.postAnalysisUrl(params, 0);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public WebView getWebView() {
        return webView;
    }

    public String getCurrentUrl() {
        return webView.getUrl();
    }

    public String getCurrentTitle() {
        return webView.getTitle();
    }

    /**
     * The host must call these from its own lifecycle so that the WebView pauses and resumes with
     * it.
     */
    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }
}
