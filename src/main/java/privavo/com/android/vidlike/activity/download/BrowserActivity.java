/*
 * Hosts a BrowserFragment beside an address bar and a bookmark button. The base class's hooks set
 * it up: the layout id, findViews, setupView and setListeners. setupView writes the start URL into
 * urlEdit, so it depends on findViews having run first. When the activity is recreated, the
 * fragment manager already holds the fragment, so it is reused instead of being added again.
 */
package privavo.com.android.vidlike.activity.download;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.BaseThemeActivity;
import privavo.com.android.vidlike.activity.web.BrowserFragment;

import com.brirator.common.LifecycleHost;

/**
 * The in-app browser: a BrowserFragment that opens the URL passed under RESULT_URL, an address
 * bar that loads what is typed into it, and a button that toggles the page's bookmark.
 */
public class BrowserActivity extends BaseThemeActivity<LifecycleHost> implements View.OnClickListener {
    /**
     * Intent extra key for the start URL, read once in setupView.
     */
    public static final String RESULT_URL = "RESULT_URL";

    private EditText urlEdit;
    private BrowserFragment browserFragment;

    @Override
    protected LifecycleHost createPresenter() {
        // the page's presenter belongs to BrowserFragment
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void findViews() {
        urlEdit = findViewById(R.id.et_browser_url);
    }

    @Override
    protected void setupView() {
        browserFragment = (BrowserFragment) getSupportFragmentManager().findFragmentById(R.id.browser_container);
        // Null only on a fresh start. After a recreate the restored fragment is found and kept, so
        // the page is never added twice.
        if (browserFragment == null) {
            String url = getIntent().getStringExtra(RESULT_URL);
            // With no URL the fragment gets null arguments and the address bar stays empty.
            Bundle args = null;
            if (url != null) {
                args = new Bundle();
                args.putString(BrowserFragment.ARG_URL, url);
                urlEdit.setText(url);
            }
            browserFragment = BrowserFragment.newInstance(args);
            // commitNow attaches the fragment at once, so browserFragment is ready before any
            // click can call loadUrl or toggleBookmark.
            getSupportFragmentManager().beginTransaction().add(R.id.browser_container, browserFragment).commitNow();
        }
    }

    @Override
    protected void setListeners() {
        findViewById(R.id.bt_browser_go).setOnClickListener(this);
        findViewById(R.id.bt_browser_bookmark).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_browser_go:
                String url = urlEdit.getText().toString().trim();
                if (url.length() > 0) {
                    browserFragment.loadUrl(url.contains("://") ? url : "http://" + url);
                }
                break;
            case R.id.bt_browser_bookmark:
                browserFragment.toggleBookmark();
                break;
            default:
        }
    }
}
