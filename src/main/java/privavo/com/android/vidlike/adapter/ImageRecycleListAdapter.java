/*
 * Shows a list of image FileInfoEntity records as RecyclerView cards, each with a Glide thumbnail,
 * size, name, source icon and share controls, and a native ad slot on some positions. A path list
 * built from the same entities in the same order is handed to PhotoViewActivity with the tapped
 * index, so the two must be rebuilt together whenever the data changes. The checkShow flag
 * switches every row between share mode and checkbox selection mode. A long press on a thumbnail
 * turns selection mode on and rebinds all rows. Ad slots appear at positions that are multiples of
 * adHz; the ad config can change adHz after the first ad bind.
 */
package privavo.com.android.vidlike.adapter;

import privavo.com.android.vidlike.utils.FileOperations;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.AppMainActivity;
import privavo.com.android.vidlike.activity.PhotoViewActivity;
import privavo.com.android.vidlike.activity.VideoPlayActivity;
import privavo.com.android.vidlike.common.singleton.AdsConfigManager;
import privavo.com.android.vidlike.common.singleton.PtFilePathManages;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.utils.CallerLogger;
import privavo.com.android.vidlike.utils.NetworkUtils;
import privavo.com.android.vidlike.utils.ShareAndLaunchUtils;
import privavo.com.android.vidlike.utils.ToastUtils;
import privavo.com.android.vidlike.utils.AnalyticsUtil;
import privavo.com.android.vidlike.utils.DensityUtils;
import privavo.com.android.vidlike.utils.FileUtils;
import privavo.com.android.vidlike.utils.Constants;
import privavo.com.android.vidlike.utils.ImageLoader;

import com.bumptech.glide.request.RequestOptions;
import com.ly.ad.manage.AdsManager;
import com.ly.ad.manage.bean.AdConfigInfo;
import privavo.com.android.vidlike.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import oversea.com.android.app.core.base.CoreApplication;

public class ImageRecycleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Entity list shared with the caller; the adapter only reads from it and sets per-item check
     * status on its entities.
     */
    private List<FileInfoEntity> mVideoList;
    /**
     * File paths at the same indexes as mVideoList, so a row position is also a page index into
     * this list for the photo viewer.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private static String TAG = "OverSeaLog_ImageListAdapter";
    /**
     * True while rows show checkboxes instead of share buttons; read only during binding.
     */
    private boolean checkShow;
    private int miniHeight;
    /**
     * Spacing of ad rows in positions; starts at 4 and may be replaced by the config value once an
     * ad row is bound.
     */
    private int adHz = 4;

    /**
     * Builds imgList before the first bind, so viewPhoto has paths even if setListData is never
     * called.
     */
    public ImageRecycleListAdapter(Context context, List<FileInfoEntity> videoList) {
        this.mContext = context;
        this.mVideoList = videoList;
        updateImgList(mVideoList);
        // 300dp in pixels. It is the minimum row height and also the fallback width when
        // screenWidth is not positive.
        miniHeight = DensityUtils.dpToPx(context, 300.0F);
    }

    /**
     * Caches the item views once per inflated row; the constructor looks up only the views that
     * binding and the ad slot use.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumbnail;
        ImageView iv_icon;
        ImageView iv_share;
        Button btn_filesize;
        TextView tv_filename;
        ImageView iv_share_fb;
        ImageView iv_share_wh;
        ImageView iv_share_ins;
        ImageView iv_share_close;
        ImageView iv_share_more;
        RelativeLayout rl_fileshare;
        RelativeLayout rl_filename;
        CheckBox ck_video;
        RelativeLayout rl_bottom_view;
        RelativeLayout rl_item_view;
        ImageView iv_play_btn;
        LinearLayout ads_content_native;
        CardView cardview_ads;
        public final View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            iv_thumbnail = view.findViewById(R.id.iv_thumbnail);
            iv_icon = view.findViewById(R.id.iv_icon);
            iv_share = view.findViewById(R.id.iv_share);
            btn_filesize = view.findViewById(R.id.btn_filesize);
            tv_filename = view.findViewById(R.id.tv_filename);
            iv_share_fb = view.findViewById(R.id.iv_share_fb);
            iv_share_wh = view.findViewById(R.id.iv_share_wh);
            iv_share_ins = view.findViewById(R.id.iv_share_ins);
            iv_share_close = view.findViewById(R.id.iv_share_close);
            iv_share_more = view.findViewById(R.id.iv_share_more);
            rl_filename = view.findViewById(R.id.rl_filename);
            rl_fileshare = view.findViewById(R.id.rl_fileshare);
            ck_video = view.findViewById(R.id.ck_video);
            ads_content_native = view.findViewById(R.id.ads_content_native);
            cardview_ads = view.findViewById(R.id.cardview_ads);
        }
    }

    /**
     * Only stores the flag; rows change on their next bind, so callers must notify the adapter for
     * the change to show.
     */
    public void setCheckShow(boolean aShow){
        this.checkShow = aShow;
    }

    public boolean isCheckShow(){
        return this.checkShow;
    }

    /**
     * Swaps the list, rebuilds the path list in the same order and redraws every row.
     */
    public void setListData(List<FileInfoEntity> list) {
        this.mVideoList = list;
        updateImgList(mVideoList);
        notifyDataSetChanged();
    }

    /**
     * A null list returns early, so the previous paths stay; otherwise the list is cleared and
     * refilled, keeping one path per entity.
     */
    private void updateImgList(List<FileInfoEntity> list) {
        if (list == null) return;

        imgList.clear();
        for (int i = 0; i < list.size(); i++) {
            FileInfoEntity fileInfo = list.get(i);
            imgList.add(fileInfo.getFilePath());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_image, parent, false);
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag records the bound position; the ad callback compares against it to tell whether
        // the holder has since been rebound to another row.
        holder.itemView.setTag(position);

        FileInfoEntity videoEntity = null;
        // A position past the end binds the last entity instead; with an empty list nothing is
        // bound and the holder keeps its old content.
        if (position >= mVideoList.size()) {
            if (mVideoList.size() > 0) {
                videoEntity = mVideoList.get(mVideoList.size() - 1);
            }
        } else {
            videoEntity = mVideoList.get(position);
        }
        if (videoEntity != null) {
            changeViewData((ViewHolder) holder, videoEntity, position);
        }
    }

    @Override
    public int getItemCount() {
        return mVideoList == null ? 0 : mVideoList.size();
    }

    /**
     * Sizes and loads the thumbnail, fills the text and icon, sets the mode of each control,
     * resets the share panel, attaches listeners and then handles the ad slot.
     */
    private void changeViewData(ViewHolder videoHolder, FileInfoEntity videoEntity, final int position) {
        if (videoHolder == null)
            return;
        // Clamp the item height between miniHeight and half the screen height plus 50
        int uh = videoEntity.getHeight();
        int h;
        // If miniHeight is larger than BigHeight, tall images get BigHeight and shorter ones
        // miniHeight. Example with miniHeight 900 and screenHeight 2000 (BigHeight 1050): heights
        // 500, 1000 and 1200 give 900, 1000 and 1050.
        if(uh < miniHeight){
            h = miniHeight;
        }else {
            int BigHeight = Constants.screenHeight/2 + 50;
            if(uh > BigHeight) {
                h = BigHeight;
            }else {
                h = uh;
            }
        }

        int w = Constants.screenWidth;
        // Keeps the Glide override width positive even before screenWidth has been set.
        if(w<=0){
            w = miniHeight;
        }
        LogUtils.debug(TAG, "changeViewData miniHeight:" + miniHeight + ", image width:" + videoEntity.getWidth() + ", image height:" + videoEntity.getHeight() +", h:" + h + ", sw:" + Constants.screenWidth + ", sh:" + Constants.screenHeight + ", name:" + videoEntity.getFileName());

        // Uses the thumbnail file when it exists on disk and otherwise loads the full image from
        // the file path.
        String imgPath = videoEntity.getThumbnailPath();
        if (!FileOperations.pathExists(imgPath)) {
            imgPath = videoEntity.getFilePath();
        }

        // Glide decodes at w by h and center-crops into that size; the black color shows until the
        // load finishes.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .override(w, h)
                .placeholder(R.color.black_video_bg);
        ImageLoader.loadImage(videoHolder.iv_thumbnail, imgPath, requestOptions);
        videoHolder.btn_filesize.setText(videoEntity.getFileSizeStr());
        videoHolder.tv_filename.setText(videoEntity.getFileName());

        // Source names are matched ignoring case; an empty or unknown source keeps the default
        // icon, and two different names map to the same drawable.
        int resId = R.drawable.round_def;
        String fileSource = videoEntity.getFileSource();
        if (!TextUtils.isEmpty(fileSource)) {
            if ("Facebook".equalsIgnoreCase(fileSource)) {
                resId = R.drawable.round_fb;
            } else if ("Instagram".equalsIgnoreCase(fileSource)) {
                resId = R.drawable.round_ins;
            } else if ("WhatsApp".equalsIgnoreCase(fileSource)) {
                resId = R.drawable.round_what;
            } else if ("Musical".equalsIgnoreCase(fileSource)) {
                resId = R.drawable.round_tiktok;
            } else if ("Vmate".equalsIgnoreCase(fileSource)) {
                resId = R.drawable.round_vmate;
            } else if ("Vigo Video".equalsIgnoreCase(fileSource)) {
                resId = R.drawable.round_vigo;
            } else if ("Kwai".equalsIgnoreCase(fileSource)) {
                resId = R.drawable.round_kwai;
            } else if("Tiktok".equalsIgnoreCase(fileSource)){
                resId = R.drawable.round_tiktok;
            }else if ("Clip".equalsIgnoreCase(fileSource)) {
                resId = R.drawable.round_clip;
            } else if ("Roposo".equalsIgnoreCase(fileSource)) {
                resId = R.drawable.round_roposo;
            } else if ("VidStatus".equalsIgnoreCase(fileSource)) {
                resId = R.drawable.round_vidstatus;
            } else if ("4Fun".equalsIgnoreCase(fileSource)) {
                resId = R.drawable.round_4fun;
            } else if ("Helo".equalsIgnoreCase(fileSource)) {
                resId = R.drawable.round_helo;
            } else if ("Like".equalsIgnoreCase(fileSource)) {
                resId = R.drawable.round_like;
            } else if ("ShareChat".equalsIgnoreCase(fileSource)) {
                resId = R.drawable.round_sharechat;
            } else if ("Twitter".equalsIgnoreCase(fileSource)) {
                resId = R.drawable.round_twitter;
            }
        }
        videoHolder.iv_icon.setImageResource(resId);

        // Selection mode hides the share entry points and shows the checkbox; share mode does the
        // reverse.
        if(checkShow) {
            videoHolder.iv_share.setVisibility(View.GONE);
            videoHolder.iv_share_wh.setVisibility(View.GONE);
            videoHolder.ck_video.setVisibility(View.VISIBLE);
        } else {
            videoHolder.iv_share.setVisibility(View.VISIBLE);
            videoHolder.iv_share_wh.setVisibility(View.VISIBLE);
            videoHolder.ck_video.setVisibility(View.GONE);
        }

        // Holders are recycled, so a share panel left open on an earlier item is closed and the
        // name row restored before reuse.
        if (videoHolder.rl_fileshare.getVisibility() == View.VISIBLE) {
            videoHolder.rl_fileshare.setVisibility(View.GONE);
            videoHolder.rl_filename.setVisibility(View.VISIBLE);
        }
        if (videoHolder.btn_filesize.getVisibility() != View.VISIBLE) {
            videoHolder.btn_filesize.setVisibility(View.VISIBLE);
        }
        // Listeners are reattached on every bind so they capture this entity and position rather
        // than those of the holder's previous item.
        addClickListener(videoHolder, videoEntity, position);
        // Runs after the new checkbox listener is attached, so the listener fired by setChecked
        // writes to this entity and not to the one previously bound here.
        videoHolder.ck_video.setChecked(videoEntity.isCheckStatus());

        showAdsNative(videoHolder, position);
    }

    /**
     * Every listener closes over the holder, entity and bind-time position passed in, so each one
     * acts on the item shown when the row was bound.
     */
    private void addClickListener(final ViewHolder videoHolder, final FileInfoEntity fileInfoEntity, final int pos) {
        videoHolder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the share panel does not open and only a toast is shown.
                if(!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showShortToast(mContext.getString(R.string.network_unconnected));
                    return;
                }

                videoHolder.rl_filename.setVisibility(View.GONE);
                videoHolder.rl_fileshare.setVisibility(View.VISIBLE);
                // Slides the panel in from the right edge after making it visible.
                startPropertyAnim(videoHolder.rl_fileshare);
            }
        });

        videoHolder.iv_thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time as the starting page in the photo
                // viewer.
                viewPhoto(pos);
            }
        });

        videoHolder.iv_share_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the file to the system share flow with the image MIME type and logs an
                // analytics event.
                ShareAndLaunchUtils.shareFileDefault(mContext, fileInfoEntity.getFilePath(), Constants.imageMimeType);
                AnalyticsUtil.logEvent(CoreApplication.getInstance(), "VD_040");
            }
        });

        // Closes the share panel without an animation and restores the name row.
        videoHolder.iv_share_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoHolder.rl_fileshare.setVisibility(View.GONE);
                videoHolder.rl_filename.setVisibility(View.VISIBLE);
            }
        });

        // The three share buttons differ only in the type code passed to shareToAppByType.
        videoHolder.iv_share_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAndLaunchUtils.shareToAppByType(mContext, fileInfoEntity.getFilePath(), Constants.imageMimeType, 0);
            }
        });

        videoHolder.iv_share_wh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAndLaunchUtils.shareToAppByType(mContext, fileInfoEntity.getFilePath(), Constants.imageMimeType, 1);
                AnalyticsUtil.logEvent(CoreApplication.getInstance(), "VD_039");
            }
        });

        videoHolder.iv_share_ins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAndLaunchUtils.shareToAppByType(mContext, fileInfoEntity.getFilePath(), Constants.imageMimeType, 2);
            }
        });

        videoHolder.ck_video.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the entity's check status in step with the checkbox, so the selection
                // lives in the data and survives recycling.
                fileInfoEntity.setCheckStatus(isChecked);
            }
        });

        videoHolder.iv_thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The size check keeps a stale position from indexing past the end of the list.
                if(mVideoList.size() > pos) {
                    mVideoList.get(pos).setCheckStatus(true);
                }
                // Only an AppMainActivity host is told to enter check mode; any other context
                // skips this step.
                if (mContext instanceof AppMainActivity) {
                    ((AppMainActivity)mContext).showCheckMode();
                }

                setCheckShow(true);
                // Rebinds every row so all holders show the checkbox, with the long-pressed item
                // already checked. The press is consumed, so no click opens the viewer on release.
                notifyDataSetChanged();
                return true;
            }
        });

        // Launches the app that matches the file's source name; when the package map has no entry
        // for that name, nothing happens.
        videoHolder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appName = fileInfoEntity.getFileSource();
                String pkgName = PtFilePathManages.getInstance().getAppPkgMaps().get(appName);
                LogUtils.debug(TAG, "iv_icon appName:" + appName + ", pkgName:" + pkgName);
                if(!TextUtils.isEmpty(pkgName)) {
                    ShareAndLaunchUtils.launchAppByPackage(mContext, appName, pkgName);
                }
            }
        });
    }

    /**
     * Builds a VideoPlayActivity intent for the guide video from its Uri, passing the duration in
     * whole seconds as a string (15500 ms becomes "15").
     */
    private void playVideo() {
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        FileInfoEntity info = new FileInfoEntity();
        Uri uri = FileUtils.getGuideVideoUri();
        FileUtils.fillFileInfo(CoreApplication.getInstance(), info, uri);
        info.setFilePath(uri.getPath());
        intent.putExtra("isGuideVideo", true);
        intent.putExtra("videoPath", info.getFilePath());
        intent.putExtra("width", info.getWidth());
        intent.putExtra("height", info.getHeight());
        intent.putExtra("name", info.getFileName());
        intent.putExtra("fileSource", info.getFileSource());
        intent.putExtra("fileSize", info.getFileSizeStr());
        intent.putExtra("fileTime", "" + info.getDuration() / 1000L);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * NEW_TASK allows the activity to be started from a non-activity context; the viewer gets the
     * whole path list plus the index to open.
     */
    private void viewPhoto(int pos) {
        Intent intent = new Intent(mContext, PhotoViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putStringArrayListExtra("imgList", imgList);
        intent.putExtra("selPage", pos);
        mContext.startActivity(intent);
    }

    /**
     * Animates translationX from the screen width back to the view's current offset, so the view
     * enters from off screen.
     */
    private void startPropertyAnim(View v) {
        float translationX = v.getTranslationX();
        // Three evenly spaced values over 1000 ms: the view slides in from screenWidth during the
        // first 500 ms, then holds at its resting offset.
        ObjectAnimator objAnim = ObjectAnimator.ofFloat(v, "translationX", Constants.screenWidth, translationX, translationX);
        objAnim.setDuration(1000);
        objAnim.start();
    }

    /**
     * Does the same view lookups as the ViewHolder constructor and also fills the bottom view,
     * item view and play button fields.
     */
    private void initView(ViewHolder holder, View itemView) {
        if (holder == null || itemView == null)
            return;

        holder.iv_thumbnail = itemView.findViewById(R.id.iv_thumbnail);
        holder.iv_icon = itemView.findViewById(R.id.iv_icon);
        holder.iv_share = itemView.findViewById(R.id.iv_share);
        holder.btn_filesize = itemView.findViewById(R.id.btn_filesize);
        holder.tv_filename = itemView.findViewById(R.id.tv_filename);

        holder.iv_share_fb = itemView.findViewById(R.id.iv_share_fb);
        holder.iv_share_wh = itemView.findViewById(R.id.iv_share_wh);
        holder.iv_share_ins = itemView.findViewById(R.id.iv_share_ins);
        holder.iv_share_close = itemView.findViewById(R.id.iv_share_close);
        holder.iv_share_more = itemView.findViewById(R.id.iv_share_more);
        holder.rl_fileshare = itemView.findViewById(R.id.rl_fileshare);
        holder.rl_filename = itemView.findViewById(R.id.rl_filename);
        holder.ck_video = itemView.findViewById(R.id.ck_video);

        holder.rl_bottom_view = itemView.findViewById(R.id.rl_bottom_view);
        holder.rl_item_view = itemView.findViewById(R.id.rl_item_view);
        holder.iv_play_btn = itemView.findViewById(R.id.iv_play_btn);
    }

    // Loads a native ad into every adHz-th item (never the first one)
    private void showAdsNative(final ImageRecycleListAdapter.ViewHolder videoHolder, final int adPos) {
        // Hidden first so a recycled holder does not keep showing an ad from its previous
        // position.
        videoHolder.cardview_ads.setVisibility(View.GONE);

        // Position 0 never gets an ad. With adHz 4, positions 4, 8 and 12 do, and a position such
        // as 6 returns here.
        if (adPos == 0 || adPos % adHz != 0) {
            return;
        }
        // Ads are shown only when the config for this placement and the ad manager both exist.
        AdConfigInfo adConfigInfo = AdsConfigManager.getInstance().getAdConfigInfo("video_carousel");
        if (adConfigInfo == null || AdsManager.getManager() == null) {
            CallerLogger.debug(TAG, "yyy====showAdsNative not need to show banner");
            return;
        }
        CallerLogger.debug(TAG, "yyy====showAdsNative to load Native pos:" + adPos);
        // A configured spacing above 1 replaces adHz for later binds; this row was already checked
        // against the old value.
        if (adConfigInfo.getAdHz() > 1) {
            adHz = adConfigInfo.getAdHz();
        }
        // Loads the native ad using the config, then registers a listener that receives the
        // resulting views.
        AdsManager.getManager().initData(adConfigInfo, false);
        AdsManager.getManager().setVideoNativeAdViewListener(new AdsManager.VideoNativeAdViewListener() {
            @Override
            public void onAdViewComplete(List<View> nativeAdView) {
                CallerLogger.debug(TAG, "yyy====onNativeAdViewComplete :" + nativeAdView);
                // Only the first returned view is shown, and only while the holder still shows
                // this ad row (its tag is the bind-time position). Old children are removed first
                // so a rebound holder does not stack ads.
                if (nativeAdView != null && !nativeAdView.isEmpty() && Integer.valueOf(adPos).equals(videoHolder.itemView.getTag())) {
                    videoHolder.cardview_ads.setVisibility(View.VISIBLE);
                    videoHolder.ads_content_native.removeAllViews();
                    videoHolder.ads_content_native.addView(nativeAdView.get(0));
                }
            }

            @Override
            public void onAdsViewNone() {
                CallerLogger.debug(TAG, "yyy====onNativeAdsViewNone");
            }
        });
    }
}
