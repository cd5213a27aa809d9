/*
 * Hosts a BrowserDownloadView that loads the URL passed in the arguments under ARG_URL. The
 * fragment forwards pause and resume to that view and can add or remove a bookmark for the page it
 * shows. setupViews and the public methods rely on downloadView and bookmarkManager having been
 * set in findViews.
 */
package privavo.com.android.vidlike.activity.web;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.greendao.bean.BookmarkEntity;
import privavo.com.android.vidlike.greendao.manager.BookmarkManager;
import privavo.com.android.vidlike.utils.ToastUtils;
import privavo.com.android.vidlike.view.BrowserDownloadView;

import com.syvovan.commonmodel.mvpImp.BaseFragmentTemp;
import com.brirator.common.LifecycleHost;

import java.util.List;

public class BrowserFragment extends BaseFragmentTemp {
    /**
     * Argument key for the start URL.
     */
    public static String ARG_URL = "key_url";

    private BrowserDownloadView downloadView;

    /**
     * Starts empty, but setupViews replaces it with null when there are no arguments.
     */
    private String url = "";

    private BookmarkManager bookmarkManager;

    @Override
    @NonNull
    protected LifecycleHost createPresenter() {
        // Delegates to newPresenter, so a subclass can supply a different BrowserPresenter by
        // overriding that method.
        return newPresenter();
    }

    @NonNull
    protected BrowserPresenter newPresenter() {
        return new BrowserPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_browser;
    }

    public static BrowserFragment newInstance(Bundle args) {
        BrowserFragment browserFragment = new BrowserFragment();

        // With null args no arguments are set, so setupViews finds no URL and loads nothing.
        if (null != args) {
            browserFragment.setArguments(args);
        }
        return browserFragment;
    }

    @Override
    protected void findViews() {
        bookmarkManager = BookmarkManager.getInstance(getContext());

        downloadView = view.findViewById(R.id.browserDownloadView);
    }

    @Override
    protected void setupViews() {
        // 未传入参数时没有可加载的地址
        url = getArguments() != null ? getArguments().getString(ARG_URL) : null;

        // getString also returns null when the key is missing, so no page is loaded in that case.
        if (null != url) {
            loadUrl(url);
        }
    }

    @Override
    protected void setListeners() {
    }


    public void loadUrl(String aimUrl) {
        downloadView.setVisibility(View.VISIBLE);
        downloadView.loadUrl(aimUrl);
    }

    public String getWebViewUrl() {
        return downloadView.getWebView().getUrl();
    }

    public void toggleBookmark() {
        // The lookup is keyed by the current URL. Every matching entry is deleted in one call, so
        // duplicates are removed together.
        String current_url = downloadView.getCurrentUrl();
        List<BookmarkEntity> resultList = bookmarkManager.existData(current_url);
        if (null != resultList && resultList.size() > 0) {
            bookmarkManager.delDataList(resultList);
            ToastUtils.showLongToast(getString(R.string.de_delete_success));
        } else {
            String current_title = downloadView.getCurrentTitle();
            // The same timestamp fills both the init and recent dates. A new bookmark starts
            // unpinned, with istop "0" and a top date of 0.
            Long init_date = System.currentTimeMillis();
            BookmarkEntity bookmark = new BookmarkEntity();
            bookmark.setUrl(current_url);
            bookmark.setTitle(current_title);
            bookmark.setInit_date(init_date);
            bookmark.setRecently_date(init_date);
            bookmark.setIstop("0");
            bookmark.setTop_date(0L);
            bookmarkManager.insert(bookmark);

            ToastUtils.showLongToast(getString(R.string.text_add_bookmark));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded after the fragment's own lifecycle call.
        downloadView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        downloadView.onResume();
    }
}
