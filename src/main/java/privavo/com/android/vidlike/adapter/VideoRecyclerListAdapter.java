/*
 * Binds a list of local video files to card rows in a RecyclerView, one layout per row, with no
 * separate view types. Each bind sizes and loads the thumbnail, shows size, duration, name and a
 * source icon, resets the share and edit panels, and re-attaches click listeners that capture that
 * row's item and position. A shared checkShow flag switches every row between normal mode, with
 * share and edit buttons, and check mode, with a checkbox that writes straight into the item's
 * check status. Some rows also request a native ad, spaced by adHz, through a shared ad manager.
 */
package privavo.com.android.vidlike.adapter;

import privavo.com.android.vidlike.utils.FileOperations;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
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
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.AppMainActivity;
import privavo.com.android.vidlike.activity.ShowLocalVideoDetailsActivity;
import privavo.com.android.vidlike.common.singleton.AdsConfigManager;
import privavo.com.android.vidlike.common.singleton.PtFilePathManages;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.utils.DialogManager;
import privavo.com.android.vidlike.utils.CallerLogger;
import privavo.com.android.vidlike.utils.NetworkUtils;
import privavo.com.android.vidlike.utils.ShareAndLaunchUtils;
import privavo.com.android.vidlike.utils.SystemUtils;
import privavo.com.android.vidlike.utils.ToastUtils;
import privavo.com.android.vidlike.utils.AnalyticsUtil;
import privavo.com.android.vidlike.utils.DateUtils;
import privavo.com.android.vidlike.utils.DensityUtils;
import privavo.com.android.vidlike.utils.FileUtils;
import privavo.com.android.vidlike.utils.Constants;
import privavo.com.android.vidlike.utils.ImageLoader;

import com.bumptech.glide.request.RequestOptions;
import com.ly.ad.manage.AdsManager;
import com.ly.ad.manage.bean.AdConfigInfo;
import privavo.com.android.vidlike.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oversea.com.android.app.core.base.CoreApplication;

public class VideoRecyclerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as an ArrayList because playVideo hands the whole list to the player through
     * putParcelableArrayListExtra; both the constructor and setListData cast the caller's List, so
     * callers must pass an ArrayList.
     */
    private ArrayList<FileInfoEntity> mVideoList;
    private Context mContext;
    private static String TAG ="OverSeaLog_VideoRecyclerListAdapter";
    /**
     * Shared by every row: true shows checkboxes, false shows share and edit buttons; read on each
     * bind in changeViewData.
     */
    private boolean checkShow;
    private Dialog getMusicDialog;
    private Dialog vidEditMoreDialog;
    /**
     * Ad spacing: rows whose position is a positive multiple of this value request an ad. It
     * starts at 4 and showAdsNative replaces it with the configured value once that value is above
     * 1.
     */
    private int adHz = 4;
    /**
     * Smallest thumbnail height in pixels, 230dp converted once for this context's density, also
     * used as the width fallback.
     */
    private int miniHeight;

    public VideoRecyclerListAdapter(Context context, List<FileInfoEntity> httpList) {
        this.mContext = context;
        // Keeps the caller's list reference rather than a copy, so changes the caller makes to
        // that list show up on the next bind.
        this.mVideoList = (ArrayList<FileInfoEntity>) httpList;
        miniHeight = DensityUtils.dpToPx(context, 230f);
    }

    /**
     * Only sets the flag; rows change only after the caller triggers a rebind, as the long-press
     * handler does with notifyDataSetChanged.
     */
    public void setCheckShow(boolean checkShow) {
        this.checkShow = checkShow;
    }

    public boolean isCheckShow() {
        return this.checkShow;
    }

    /**
     * Replaces the backing list reference and rebinds all rows; the same ArrayList cast rule as
     * the constructor applies.
     */
    public void setListData(List<FileInfoEntity> beanList) {
        this.mVideoList = (ArrayList<FileInfoEntity>) beanList;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The bind-time position stored as the tag lets the ad callback check later that this
        // holder still shows the row that asked for the ad.
        holder.itemView.setTag(position);
        FileInfoEntity videoItem = null;
        // A position past the end falls back to the last item, and with an empty list nothing is
        // bound, so the holder keeps whatever it showed before.
        if(position >= mVideoList.size()){
            if(mVideoList.size() > 0){
                videoItem =  mVideoList.get(mVideoList.size() - 1);
            }
        }else{
            videoItem =  mVideoList.get(position);
        }
        if(videoItem != null){
            changeViewData((ViewHolder)holder,videoItem,position);
        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return mVideoList == null ? 0 : mVideoList.size();
    }

    /**
     * Fills one row from its item. The order matters: visibility resets come before listeners, and
     * listeners come before the checkbox state is set.
     */
    private void changeViewData(final ViewHolder videoHolder, final FileInfoEntity videoItem,final int position) {
        if(videoHolder != null){
            int show_h = videoItem.getHeight();
            int show_w = Constants.screenWidth;
            //设置最小和最大值
            if(show_h < miniHeight){
                show_h = miniHeight;
            }else{
                // Largest height allowed: a third of the screen height plus 200px. For example,
                // with a 1920px screen and miniHeight 460px, a 300px video becomes 460 and a
                // 1000px video becomes 840 (640 + 200).
                int maxH = Constants.screenHeight / 3 + 200;
                if(show_h > maxH){
                    show_h = maxH;
                }
            }

            // Screen width may not be known yet (zero or less); the minimum height is then used as
            // the width so the override size stays positive.
            if(show_w <= 0){
                show_w = miniHeight;
            }

            String showImgThumb = videoItem.getThumbnailPath();
            // When the thumbnail file is missing, the video file's own path is passed to the
            // loader instead.
            if(!FileOperations.pathExists(showImgThumb)){
                showImgThumb = videoItem.getFilePath();
            }
            LogUtils.debug(TAG,"changeViewData " + position + ", miniHeight:" + miniHeight + ", image width:" + videoItem.getWidth() + ", image height:" + videoItem.getHeight() +
                    ", h:" + show_h + ", sw:" + Constants.screenWidth + ", sh:" + Constants.screenHeight +  ", name:" + videoItem.getFileName() + ", path:" + showImgThumb);
            // Center-crop into exactly show_w by show_h pixels, with a black placeholder while
            // loading, so rows keep a stable size before the image arrives.
            RequestOptions options =  new RequestOptions().centerCrop().override(show_w,show_h).placeholder(R.color.black_video_bg);
            ImageLoader.loadImage(videoHolder.iv_thumbnail,showImgThumb, options);
            String filesizeStr = videoItem.getFileSizeStr();

            // Duration is appended only when positive, after a grey "|" written as HTML, so the
            // button text goes through Html.fromHtml for the colour to render.
            if(videoItem.getDuration() > 0){
                filesizeStr += " <font color='#484848'>|</font> " + SystemUtils.formatDuration(videoItem.getDuration());
            }

            videoHolder.btn_filesize.setText(Html.fromHtml(filesizeStr));
            videoHolder.tv_filename.setText(videoItem.getFileName());

            String fileSource = videoItem.getFileSource();
            // Default icon when the source is empty or not matched. Matching ignores case, and
            // "Musical" and "Tiktok" share one icon.
            int appSource = R.drawable.round_def;
            if (!TextUtils.isEmpty(fileSource)) {
                if ("Facebook".equalsIgnoreCase(fileSource)) {
                    appSource = R.drawable.round_fb;
                } else if ("Instagram".equalsIgnoreCase(fileSource)) {
                    appSource = R.drawable.round_ins;
                } else if ("WhatsApp".equalsIgnoreCase(fileSource)) {
                    appSource = R.drawable.round_what;
                } else if ("Musical".equalsIgnoreCase(fileSource)) {
                    appSource = R.drawable.round_tiktok;
                } else if ("Vmate".equalsIgnoreCase(fileSource)) {
                    appSource = R.drawable.round_vmate;
                } else if ("Vigo Video".equalsIgnoreCase(fileSource)) {
                    appSource = R.drawable.round_vigo;
                } else if ("Kwai".equalsIgnoreCase(fileSource)) {
                    appSource = R.drawable.round_kwai;
                } else if ("Tiktok".equalsIgnoreCase(fileSource)) {
                    appSource = R.drawable.round_tiktok;
                } else if ("Clip".equalsIgnoreCase(fileSource)) {
                    appSource = R.drawable.round_clip;
                } else if ("Roposo".equalsIgnoreCase(fileSource)) {
                    appSource = R.drawable.round_roposo;
                } else if ("VidStatus".equalsIgnoreCase(fileSource)) {
                    appSource = R.drawable.round_vidstatus;
                } else if ("4Fun".equalsIgnoreCase(fileSource)) {
                    appSource = R.drawable.round_4fun;
                } else if (fileSource.equalsIgnoreCase("Helo")){
                    appSource = R.drawable.round_helo;
                } else if (fileSource.equalsIgnoreCase("Like")){
                    appSource = R.drawable.round_like;
                } else if (fileSource.equalsIgnoreCase("ShareChat")){
                    appSource = R.drawable.round_sharechat;
                } else if (fileSource.equalsIgnoreCase("Twitter")){
                    appSource = R.drawable.round_twitter;
                }
            }

            videoHolder.iv_icon.setImageResource(appSource);

            // Check mode hides the share, WhatsApp-share and edit buttons and the edit panel;
            // normal mode shows them and the filename row and hides the checkbox.
            if(checkShow){
                videoHolder.iv_share.setVisibility(View.GONE);
                videoHolder.iv_share_wh.setVisibility(View.GONE);
                videoHolder.iv_edit.setVisibility(View.GONE);
                videoHolder.ck_video.setVisibility(View.VISIBLE);
                videoHolder.rl_edit.setVisibility(View.GONE);
            }else{
                videoHolder.iv_share.setVisibility(View.VISIBLE);
                videoHolder.iv_share_wh.setVisibility(View.VISIBLE);
                videoHolder.iv_edit.setVisibility(View.VISIBLE);
                videoHolder.rl_filename.setVisibility(View.VISIBLE);
                videoHolder.ck_video.setVisibility(View.GONE);
            }

            // Recycled holders may still have the share or edit panel open from an earlier row, so
            // both are closed here and the filename row restored.
            if(videoHolder.rl_fileshare.getVisibility() == View.VISIBLE){
                videoHolder.rl_fileshare.setVisibility(View.GONE);
                videoHolder.rl_filename.setVisibility(View.VISIBLE);
            }

            if(videoHolder.rl_edit.getVisibility() == View.VISIBLE){
                videoHolder.rl_edit.setVisibility(View.GONE);
                videoHolder.rl_filename.setVisibility(View.VISIBLE);
            }

            if(videoHolder.btn_filesize.getVisibility() != View.VISIBLE){
                videoHolder.btn_filesize.setVisibility(View.VISIBLE);
            }

            // Listeners are attached before setChecked, so the checkbox listener that fires
            // belongs to this item and writes its own status back to it. Set the other way round,
            // a recycled holder's old listener would change the previous item's status.
            addClickListener(videoHolder,videoItem,position);
            videoHolder.ck_video.setChecked(videoItem.isCheckStatus());
            showAdsNative(videoHolder,position);
        }

    }

    /**
     * Every listener here captures this bind's item and position. Rebinding replaces them, so a
     * recycled holder never acts on a stale item.
     */
    private void addClickListener(final ViewHolder videoHolder,final FileInfoEntity fileInfoEntity,final int position){
        videoHolder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share panel opens only with a network connection; otherwise a toast is shown
                // and the filename row stays.
                if(!NetworkUtils.isNetworkAvailable()){
                    ToastUtils.showShortToast(mContext.getString(R.string.network_unconnected));
                    return;
                }
                videoHolder.rl_filename.setVisibility(View.GONE);
                videoHolder.rl_fileshare.setVisibility(View.VISIBLE);
                startPropertyAnim(videoHolder.rl_fileshare);
            }
        });
        // Thumbnail, play button and whole-row clicks all open the same in-app player at this
        // position.
        videoHolder.iv_thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(fileInfoEntity,position);
            }
        });
        videoHolder.iv_play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playVideo(fileInfoEntity,position);
            }
        });
        videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playVideo(fileInfoEntity,position);
            }
        });
        videoHolder.iv_share_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareAndLaunchUtils.shareFileDefault(mContext,fileInfoEntity.getFilePath(),Constants.videoMimeType);
                AnalyticsUtil.logEvent(CoreApplication.getInstance(), "VD_034");
            }
        });
        videoHolder.iv_share_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoHolder.rl_fileshare.setVisibility(View.GONE);
                videoHolder.rl_filename.setVisibility(View.VISIBLE);
            }
        });
        videoHolder.iv_share_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three direct-share buttons differ only in the type index passed to
                // shareToAppByType: 0, 1 or 2.
                ShareAndLaunchUtils.shareToAppByType(mContext, fileInfoEntity.getFilePath(), Constants.videoMimeType, 0);
            }
        });
        videoHolder.iv_share_wh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareAndLaunchUtils.shareToAppByType(mContext, fileInfoEntity.getFilePath(), Constants.videoMimeType, 1);
                // Duration is divided by 1000 with integer division before logging, so 15500
                // becomes "15".
                DateUtils.trackEvent("VD_032", fileInfoEntity.getFileSource(), fileInfoEntity.getFileSizeStr(), "" + fileInfoEntity.getDuration()/1000);
            }
        });
        videoHolder.iv_share_ins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareAndLaunchUtils.shareToAppByType(mContext, fileInfoEntity.getFilePath(), Constants.videoMimeType, 2);
            }
        });


        // The checkbox writes straight into the entity, so the selection lives in the list items
        // and survives row recycling.
        videoHolder.ck_video.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                fileInfoEntity.setCheckStatus(b);
            }
        });

        // A long press marks this item checked, switches the main activity into check mode when it
        // hosts the list, and rebinds every row so all checkboxes appear. It is consumed, so no
        // click opens the player on release.
        videoHolder.iv_thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Bounds check, because the list may have shrunk since this row was bound.
                if(mVideoList.size() > position){
                    mVideoList.get(position).setCheckStatus(true);
                }
                if(mContext instanceof AppMainActivity){
                    ((AppMainActivity) mContext).showCheckMode();
                }
                setCheckShow(true);
                notifyDataSetChanged();
                return true;
            }
        });

        videoHolder.iv_get_background_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallerLogger.debug("OverSeaLog_","setOnClickListener.getBackgroundMusicDialog position:"+position);
                DialogManager.getInstance().showMusicDialog(mContext,fileInfoEntity);

            }
        });

        videoHolder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fileSource = fileInfoEntity.getFileSource();
                // The source name is looked up in the shared source-to-package map; an unknown
                // source gives null, which isEmpty treats like empty, so nothing is launched.
                String pkgName = PtFilePathManages.getInstance().getAppPkgMaps().get(fileSource);
                CallerLogger.debug(TAG,"iv_icon appName:" + fileSource + ", pkgName:" + pkgName);
                if(!TextUtils.isEmpty(pkgName)) {
                    ShareAndLaunchUtils.launchAppByPackage(mContext, fileSource, pkgName);
                }
            }
        });

        videoHolder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEidtDialog(fileInfoEntity);
            }
        });

        videoHolder.iv_edit_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoHolder.rl_filename.setVisibility(View.VISIBLE);
                videoHolder.rl_edit.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens the detail player with the full list and the clicked position; the position is sent as
     * a String, so the receiver must read it as one. NEW_TASK lets the start succeed when mContext
     * is not an Activity.
     */
    private void playVideo(FileInfoEntity fileInfoEntity,int position) {
        Intent intent = new Intent(mContext, ShowLocalVideoDetailsActivity.class);
        intent.putParcelableArrayListExtra("localVideoList", this.mVideoList);
        intent.putExtra("currentClickPosition", ""+position);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void playVideoInOtherApp(FileInfoEntity fileInfoEntity) {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        File file = new File(fileInfoEntity.getFilePath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // If the provider cannot map the file, the exception is only printed and the intent is
            // started without data.
            try {
                Uri apkUri = FileProvider.getUriForFile(mContext, FileUtils.getFileProviderAuthority(), file);
                intent.setDataAndType(apkUri, Constants.videoMimeType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Uri uri = Uri.fromFile(file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, Constants.videoMimeType);
        }

        // A missing handler app or a failed start is caught and printed; the analytics event is
        // logged only after a successful start.
        try {
            mContext.startActivity(intent);
            AnalyticsUtil.logEvent(mContext, "VD_021");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPropertyAnim(View view) {
        float lastX = view.getTranslationX();
        // Slide the view in from the right edge back to its current position
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{Constants.screenWidth, lastX, lastX});
        // With three evenly spaced values over 1000ms, the view slides from screenWidth to lastX
        // in the first 500ms and holds there for the rest.
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * The edit dialog comes from the shared DialogManager with a false flag, and the open is
     * logged as event VD_125.
     */
    private void showEidtDialog(final FileInfoEntity fileInfoEntity) {

        DialogManager.getInstance().showEditDialog(mContext,false, fileInfoEntity);
        AnalyticsUtil.logEvent(mContext, "VD_125");
    }

    private void showAdsNative(final ViewHolder videoHolder, final int position) {
        // The ad card is hidden first on every bind so a recycled holder never shows a stale ad on
        // a row that should have none.
        videoHolder.cardview_ads.setVisibility(View.GONE);
        // Position 0 never gets an ad. With adHz 4, positions 4, 8, 12 and so on qualify, while 1
        // to 3 and 5 to 7 return here.
        if (position == 0 || position % adHz != 0) {
            return;
        }

        // An ad is requested only when a "video_carousel" configuration exists and the ad manager
        // is available.
        AdConfigInfo adConfigInfo = AdsConfigManager.getInstance().getAdConfigInfo("video_carousel");
        if (adConfigInfo == null || AdsManager.getManager() == null) {
            CallerLogger.debug(TAG, "yyy====showAdsNative not need to show banner");
            return;
        }
        CallerLogger.debug(TAG, "yyy====showAdsNative to load Native pos:" + position);
        // The configured spacing applies only from later binds, because this row already passed
        // the check with the old value. Values of 1 or less are ignored, which keeps the modulo
        // check from putting an ad on every row.
        if(adConfigInfo.getAdHz() > 1){
            adHz = adConfigInfo.getAdHz();
        }

        // The ad manager is a shared instance. The listener set here fills this holder's card only
        // when views come back non-empty and the holder still shows this ad row (its tag is the
        // bind-time position).
        AdsManager.getManager().initData(adConfigInfo,false);
        AdsManager.getManager().setVideoNativeAdViewListener(new AdsManager.VideoNativeAdViewListener() {
            @Override
            public void onAdViewComplete(List<View> views) {
                CallerLogger.debug(TAG, "yyy====onNativeAdViewComplete :" + views);
                // Stale or empty results are dropped: views must be non-empty and the holder's tag
                // must still equal this position.
                if (null == views || views.isEmpty() || !Integer.valueOf(position).equals(videoHolder.itemView.getTag()))
                    return;

                videoHolder.cardview_ads.setVisibility(View.VISIBLE);
                // Only the first returned view is shown, replacing any earlier ad; a failure while
                // adding it leaves the card visible but its content unchanged.
                try {
                    videoHolder.ads_content_native.removeAllViews();
                    videoHolder.ads_content_native.addView(views.get(0));
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdsViewNone() {
                CallerLogger.debug(TAG, "yyy====onNativeAdsViewNone");
            }
        });
    }

    /**
     * Looks up each row's child views once when the row is inflated, so binding does not repeat
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        ImageView iv_thumbnail;
        ImageView iv_play_btn;
        ImageView iv_icon;
        ImageView iv_share;
        Button btn_filesize;
        TextView tv_filename;
        ImageView iv_share_fb;
        ImageView iv_share_wh;
        ImageView iv_share_ins;
        ImageView iv_share_more;
        ImageView iv_share_close;
        RelativeLayout rl_item_view;
        RelativeLayout rl_bottom_view;
        RelativeLayout rl_filename;
        RelativeLayout rl_fileshare;
        CheckBox ck_video;
        ImageView iv_get_background_music;
        ImageView iv_edit;
        LinearLayout ads_content_native;
        CardView cardview_ads;
        RelativeLayout rl_edit;
        ImageView iv_reverse;
        ImageView iv_edit_close;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            // Each lookup expects the id in list_item_video; an id the layout lacks leaves its
            // field null and makes binding fail on first use.
            iv_thumbnail = view.findViewById(R.id.iv_thumbnail);
            iv_play_btn = view.findViewById(R.id.iv_play_btn);
            iv_icon = view.findViewById(R.id.iv_icon);
            iv_share = view.findViewById(R.id.iv_share);
            btn_filesize = view.findViewById(R.id.btn_filesize);
            tv_filename = view.findViewById(R.id.tv_filename);
            iv_share_fb = view.findViewById(R.id.iv_share_fb);
            iv_share_wh = view.findViewById(R.id.iv_share_wh);
            iv_share_ins = view.findViewById(R.id.iv_share_ins);
            iv_share_close = view.findViewById(R.id.iv_share_close);
            rl_filename = view.findViewById(R.id.rl_filename);
            rl_fileshare = view.findViewById(R.id.rl_fileshare);
            ck_video = view.findViewById(R.id.ck_video);
            iv_get_background_music = view.findViewById(R.id.iv_get_background_music);
            iv_share_more = view.findViewById(R.id.iv_share_more);
            rl_edit = view.findViewById(R.id.rl_edit);
            iv_reverse = view.findViewById(R.id.iv_reverse);
            iv_edit_close = view.findViewById(R.id.iv_edit_close);
            iv_edit = view.findViewById(R.id.iv_edit);
            ads_content_native = view.findViewById(R.id.ads_content_native);
            cardview_ads = view.findViewById(R.id.cardview_ads);
        }
    }

}
