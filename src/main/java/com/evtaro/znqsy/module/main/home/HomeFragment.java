package com.evtaro.znqsy.module.main.home;

import androidx.viewpager.widget.ViewPager;

import com.evtaro.znqsy.R;
import com.evtaro.znqsy.service.znqsy.response.BannerListBean;
import com.brirator.common.GetBannerListRequest;
import com.brirator.common.LifecycleHost;
import com.brirator.common.RequestExecutor;
import com.syvovan.commonmodel.mvpImp.BaseFragmentTemp;
import com.syvovan.commonmodel.network.movie.MovieResponseWrapper;
import com.syvovan.commonmodel.network.movie.MovieSubscriber;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Home tab of the tools screen.
 */
public class HomeFragment extends BaseFragmentTemp {

  @Override
  protected LifecycleHost createPresenter() {
    return null;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_tools_home;
  }

  @Override
  protected void findViews() {
  }

  @Override
  protected void setupViews() {
    setupBanners();
  }

  @Override
  protected void setListeners() {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    bannerRequests.clear();
  }

  // ---- banners: api/sys/bannerlist shown by BannerAdapter ----

  private final CompositeDisposable bannerRequests = new CompositeDisposable();
  private BannerAdapter bannerAdapter;

  private void setupBanners() {
    ViewPager bannerPager = view.findViewById(R.id.banner_pager);
    bannerAdapter = new BannerAdapter(getActivity());
    bannerPager.setAdapter(bannerAdapter);
    new RequestExecutor().execute(bannerRequests, new GetBannerListRequest(),
        new MovieSubscriber<List<BannerListBean>>() {
          @Override
          public void onContent(MovieResponseWrapper<List<BannerListBean>> response, List<BannerListBean> banners) {
            bannerAdapter.setBanners(banners);
          }
        });
  }
}
