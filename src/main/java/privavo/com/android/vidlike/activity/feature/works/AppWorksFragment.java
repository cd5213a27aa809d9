package privavo.com.android.vidlike.activity.feature.works;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.feature.works.gif.GifFragment;
import privavo.com.android.vidlike.activity.feature.works.image.ImageFragment;
import privavo.com.android.vidlike.activity.feature.works.video.VideoFragment;
import privavo.com.android.vidlike.adapter.MyViewPagerAdapter;
import privavo.com.android.vidlike.fragment.RingtoneFragment;

import com.brirator.common.FileInfoEvent;
import com.brirator.common.LifecycleHost;
import com.syvovan.commonmodel.mvpImp.BaseFragmentTemp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Works tab of the main screen: the files the app saved, one page each for videos, images, audio
 * and GIFs. It holds the check-mode bar (delete, cancel) for the visible page and the progress of
 * a music extraction.
 */
public class AppWorksFragment extends BaseFragmentTemp implements WorksView, View.OnClickListener {

    private ViewPager pager;
    private View checkBar;
    private View progress;
    private final List<WorksListFragment> pages = new ArrayList<>();

    @NonNull
    @Override
    protected LifecycleHost createPresenter() {
        return newPresenter();
    }

    @NonNull
    protected WorksPresenter newPresenter() {
        return new WorksPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_app_works;
    }

    @Override
    protected void findViews() {
        pager = view.findViewById(R.id.works_pager);
        checkBar = view.findViewById(R.id.works_check_bar);
        progress = view.findViewById(R.id.works_progress);
    }

    @Override
    protected void setupViews() {
        pages.clear();
        pages.addAll(Arrays.asList(new VideoFragment(), new ImageFragment(), new RingtoneFragment(), new GifFragment()));
        List<String> titles = Arrays.asList(getString(R.string.works_tab_video), getString(R.string.works_tab_image),
                getString(R.string.works_tab_audio), getString(R.string.works_tab_gif));
        // Every page keeps its view, so each stays subscribed to the file events.
        pager.setOffscreenPageLimit(pages.size() - 1);
        pager.setAdapter(new MyViewPagerAdapter<>(getChildFragmentManager(), pages, titles));
        ((TabLayout) view.findViewById(R.id.works_tabs)).setupWithViewPager(pager);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setListeners() {
        view.findViewById(R.id.works_delete).setOnClickListener(this);
        view.findViewById(R.id.works_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        WorksListFragment page = pages.get(pager.getCurrentItem());
        if (v.getId() == R.id.works_delete) {
            page.deleteChecked();
        } else {
            page.cancelCheck();
        }
        checkBar.setVisibility(View.GONE);
    }

    /**
     * Shows delete and cancel for the checked rows of the visible page.
     */
    public void showCheckMode() {
        checkBar.setVisibility(View.VISIBLE);
    }

    /**
     * Shown until the extracted file's event arrives, or until hideProgress() after a failure.
     */
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileInfoEvent(FileInfoEvent event) {
        hideProgress();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
