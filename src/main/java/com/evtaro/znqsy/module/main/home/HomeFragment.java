/*
 * Home tab of the tools screen: banners from GetBannerListRequest at the top, and four tools that
 * each start the system picker from the host activity with their own request code. When the
 * activity hands the pick back, onActivityResult routes it by code. A video goes to the GIF or
 * watermark screen, and an image goes to FlipPresenter.loadPicture. For the crop tool the image
 * goes into a square UCrop, whose result comes back under REQUEST_CROP. The fragment acts as
 * FlipView only for that FlipPresenter.
 */
package com.evtaro.znqsy.module.main.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evtaro.znqsy.R;
import com.evtaro.znqsy.service.znqsy.response.BannerListBean;
import com.brirator.common.GetBannerListRequest;
import com.brirator.common.ImageLoader;
import com.brirator.common.LifecycleHost;
import com.brirator.common.MediaScanner;
import com.brirator.common.RequestExecutor;
import com.evtaro.znqsy.module.image.flip.FlipPresenter;
import com.evtaro.znqsy.module.image.flip.FlipView;
import com.evtaro.znqsy.module.ucrop.UCropIntentBuilder;
import com.evtaro.znqsy.module.video.add.VideoAddWMActivity;
import com.evtaro.znqsy.module.video.gif.VideoToGifActivity;
import com.syvovan.commonmodel.mvpImp.BaseFragmentTemp;
import com.syvovan.commonmodel.network.movie.MovieResponseWrapper;
import com.syvovan.commonmodel.network.movie.MovieSubscriber;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import privavo.com.android.vidlike.utils.FileUtils;
import privavo.com.android.vidlike.utils.PreferencesManager;
import privavo.com.android.vidlike.utils.ToastUtils;

/**
 * Home tab of the tools screen.
 */
public class HomeFragment extends BaseFragmentTemp implements FlipView, View.OnClickListener {

  // Tools: the system picker's result goes to the tool the request code names.
  private static final int REQUEST_VIDEO_GIF = 1;
  private static final int REQUEST_VIDEO_WATERMARK = 2;
  private static final int REQUEST_IMAGE_FLIP = 3;
  private static final int REQUEST_IMAGE_CROP = 4;
  /**
   * Not a picker code: it marks the UCrop screen started for REQUEST_IMAGE_CROP, so its result
   * ends the crop chain.
   */
  private static final int REQUEST_CROP = 5;

  @Override
  protected LifecycleHost createPresenter() {
    return new FlipPresenter(this);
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
    view.findViewById(R.id.tool_video_gif).setOnClickListener(this);
    view.findViewById(R.id.tool_video_wm).setOnClickListener(this);
    view.findViewById(R.id.tool_image_flip).setOnClickListener(this);
    view.findViewById(R.id.tool_image_crop).setOnClickListener(this);
  }

  /**
   * Opens the system picker for videos or images. It is started from the activity, which hands
   * the result to the visible tab.
   */
  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.tool_video_gif) {
      pick(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, REQUEST_VIDEO_GIF);
    } else if (v.getId() == R.id.tool_video_wm) {
      pick(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, REQUEST_VIDEO_WATERMARK);
    } else if (v.getId() == R.id.tool_image_flip) {
      pick(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, REQUEST_IMAGE_FLIP);
    } else if (v.getId() == R.id.tool_image_crop) {
      pick(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, REQUEST_IMAGE_CROP);
    }
  }

  private void pick(Uri collection, int requestCode) {
    // Started on the activity rather than the fragment, so the result reaches the activity's
    // onActivityResult with these request codes unchanged. A fragment's own startActivityForResult
    // would alter them.
    getActivity().startActivityForResult(new Intent(Intent.ACTION_PICK, collection), requestCode);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled picker or crop returns here. A request code outside the switch passes this check
    // but matches no case and does nothing.
    if (resultCode != Activity.RESULT_OK || data == null) {
      return;
    }
    Activity activity = getActivity();
    switch (requestCode) {
      case REQUEST_VIDEO_GIF:
        // ImageLoader.getRealPath turns the picked content Uri into the path string the tool
        // screens take. The GIF screen also gets the dark_night_mode setting, which is false when
        // never set.
        VideoToGifActivity.start(activity, ImageLoader.getRealPath(activity, data.getData()),
            PreferencesManager.getInstance(activity).getBoolean("dark_night_mode", false));
        break;
      case REQUEST_VIDEO_WATERMARK:
        VideoAddWMActivity.start(activity, ImageLoader.getRealPath(activity, data.getData()));
        break;
      case REQUEST_IMAGE_FLIP:
        ((FlipPresenter) getPresenter()).loadPicture(ImageLoader.getRealPath(activity, data.getData()));
        break;
      case REQUEST_IMAGE_CROP:
        // A square crop, saved beside the app's other pictures.
        Uri destination = Uri.fromFile(new File(FileUtils.getImageDir(), System.currentTimeMillis() + ".jpg"));
        // Also started from the activity, so the crop result returns by the same route under
        // REQUEST_CROP.
        activity.startActivityForResult(UCropIntentBuilder.newInstance(data.getData(), destination)
            .withOptions(new UCrop.Options().withAspectRatio(1, 1)).getIntent(activity), REQUEST_CROP);
        break;
      case REQUEST_CROP:
        // UCrop.getOutput returns the destination Uri set above, so saved is a path inside
        // FileUtils.getImageDir().
        String saved = UCrop.getOutput(data).getPath();
        MediaScanner.scanFiles(activity, saved);
        ToastUtils.showShortToast(getString(R.string.save_title_toast, saved));
        break;
    }
  }

  /**
   * The flip check closes the screen the picture was picked on. Here that is the system picker,
   * which is gone already, so the tools screen stays open.
   */
  @Override
  public void finish() {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Disposing the banner request here keeps a late answer from reaching bannerAdapter after the
    // view is gone.
    bannerRequests.clear();
  }

  // ---- banners: api/sys/bannerlist shown by BannerAdapter ----

  private final CompositeDisposable bannerRequests = new CompositeDisposable();
  private BannerAdapter bannerAdapter;

  /**
   * The adapter is set on the pager before the request, so the pager has it at once; the answer
   * only calls setBanners.
   */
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
