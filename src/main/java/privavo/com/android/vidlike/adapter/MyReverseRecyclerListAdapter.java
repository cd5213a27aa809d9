/*
 * Binds a list of local video entries to RecyclerView cards that show a thumbnail, size and
 * duration, share buttons and a selection checkbox. onBindViewHolder picks the entry,
 * changeViewData fills the card and switches it between share mode and check mode, and
 * addClickListener wires each control to playback, sharing, check mode, app launch or audio
 * extraction. The checkShow flag is shared by all rows: a long press on a thumbnail sets it and
 * rebinds every row into check mode, and the hosting screen can read or set it. The adapter keeps
 * the caller's list object itself, so check status written into entries is seen by anyone holding
 * that list, and onDestroy must be the last call.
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
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.AppMainActivity;
import privavo.com.android.vidlike.activity.ShowLocalVideoDetailsActivity;
import privavo.com.android.vidlike.activity.ae.AEMyReverseVideoActivity;
import privavo.com.android.vidlike.common.singleton.PtFilePathManages;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.utils.AnalyticsUtil;
import privavo.com.android.vidlike.utils.Constants;
import privavo.com.android.vidlike.utils.DateUtils;
import privavo.com.android.vidlike.utils.DensityUtils;
import privavo.com.android.vidlike.utils.FileUtils;
import privavo.com.android.vidlike.utils.ImageLoader;
import privavo.com.android.vidlike.utils.NetworkUtils;
import privavo.com.android.vidlike.utils.ShareAndLaunchUtils;
import privavo.com.android.vidlike.utils.SystemUtils;
import privavo.com.android.vidlike.utils.ToastUtils;

import privavo.com.android.vidlike.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oversea.com.android.app.core.base.CoreApplication;

public class MyReverseRecyclerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String TAG = "OverSeaLog_" + MyReverseRecyclerListAdapter.class.getSimpleName();
    /**
     * The caller's list, cast to ArrayList so playVideo can pass it as a parcelable array list;
     * any other List implementation makes the cast throw ClassCastException.
     */
    private ArrayList<FileInfoEntity> mVideoList;
    private Context mContext;
    private int miniHeight;
    /**
     * True while rows show checkboxes instead of share icons; every bind reads it.
     */
    private boolean checkShow;
    /**
     * Holds the dialog from the latest getBackgroundMusicDialog call and is replaced on each call.
     */
    private Dialog getMusicDialog;

    public MyReverseRecyclerListAdapter(Context context, List<FileInfoEntity> list) {
        mContext = context;
        mVideoList = (ArrayList<FileInfoEntity>) list;
        // 230 dp in pixels. It is the lower bound for a thumbnail's height and the fallback width
        // when Constants.screenWidth is not positive.
        miniHeight =  DensityUtils.dpToPx(context, 230.0F);
    }

    /**
     * Only stores the flag; visible rows switch mode only after a rebind, as the long-press
     * handler does with notifyDataSetChanged.
     */
    public void setCheckShow(boolean show){
        this.checkShow = show;
    }

    public boolean isCheckShow(){
        return this.checkShow;
    }

    /**
     * Swaps the list reference, with the same ArrayList cast rule as the constructor, and rebinds
     * every row.
     */
    public void setListData(List<FileInfoEntity> list) {
        mVideoList = (ArrayList<FileInfoEntity>) list;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the layout params resolve, but not attached, because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video, parent, false);
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        FileInfoEntity video = null;
        // A position past the end falls back to the last entry: with 3 entries, position 5 shows
        // entry 2 while the listeners still capture position 5. An empty list leaves video null
        // and the row is not bound.
        if (position >= mVideoList.size()) {
            if (mVideoList.size() > 0) {
                video = mVideoList.get(mVideoList.size() - 1);
            }
        } else {
            video = mVideoList.get(position);
        }
        if (video != null) {
            changeViewData((ViewHolder) holder, video, position);
        }
    }


    @Override
    public int getItemCount() {
        // The null check covers the state after onDestroy, which reports zero rows.
        return mVideoList == null ? 0 : mVideoList.size();
    }

    private void changeViewData(ViewHolder viewHolder, final FileInfoEntity video, final int position) {
        if (viewHolder != null) {
            // Height is clamped to miniHeight at the bottom and screenHeight / 3 + 200 at the top.
            // With screenHeight 1920 the cap is 840, so a 1080-high video loads at 840 and a
            // 100-high one at miniHeight. If the cap is below miniHeight, short videos get
            // miniHeight and tall ones get the cap.
            int h = video.getHeight();
            if (h < miniHeight) {
                h = miniHeight;
            } else if (h > Constants.screenHeight / 3 + 200) {
                h = Constants.screenHeight / 3 + 200;
            }
            // A width that is not positive falls back to miniHeight, so the loader never gets a
            // zero or negative target width.
            int sw = Constants.screenWidth;
            if (sw <= 0) {
                sw = miniHeight;
            }

            String path = video.getThumbnailPath();
            //检查本地是否有缩略图
            if (!FileOperations.pathExists(path)) {
                //没有则尝试使用文件路径加载
                path = video.getFilePath();
            }

            LogUtils.info(TAG, "changeViewData " + position +", miniHeight:"
                    + miniHeight + ", image width:" + video.getWidth() + ", image height:" + video.getHeight()
                    + ", h:" + h + ", sw:" + Constants.screenWidth + ", sh:" + Constants.screenHeight + ", name:" + video.getFileName() + ", path:" + path);
            // The image is requested at the screen width and the clamped height, not at the
            // video's own size.
            ImageLoader.loadImage(viewHolder.iv_thumbnail, path, sw, h);
            // Html.fromHtml renders the size and the formatted duration with a grey bar between
            // them.
            viewHolder.btn_filesize.setText(Html.fromHtml(video.getFileSizeStr() + " <font color='#484848'>|</font> "
                    + SystemUtils.formatDuration(video.getDuration())));
            // In check mode the share icons are hidden and the checkbox shown; rl_filename is made
            // visible only in the share branch and in the reset below.
            if(checkShow){
                viewHolder.iv_share.setVisibility(View.GONE);
                viewHolder.iv_share_wh.setVisibility(View.GONE);
                viewHolder.ck_video.setVisibility(View.VISIBLE);
            }else{
                viewHolder.iv_share.setVisibility(View.VISIBLE);
                viewHolder.iv_share_wh.setVisibility(View.VISIBLE);
                viewHolder.rl_filename.setVisibility(View.VISIBLE);
                viewHolder.ck_video.setVisibility(View.GONE);
            }
            // Rows are recycled, so a share panel left open by an earlier binding is closed and
            // the name bar restored.
            if (viewHolder.rl_fileshare.getVisibility() == View.VISIBLE) {
                viewHolder.rl_fileshare.setVisibility(View.GONE);
                viewHolder.rl_filename.setVisibility(View.VISIBLE);
            }
            if (viewHolder.btn_filesize.getVisibility() != View.VISIBLE) {
                viewHolder.btn_filesize.setVisibility(View.VISIBLE);
            }
            // Listeners are attached before setChecked so that the checkbox listener already
            // belongs to this entry; otherwise setChecked would fire the previous binding's
            // listener and write this entry's status into whichever entry the recycled row showed
            // before.
            addClickListener(viewHolder, video, position);
            viewHolder.ck_video.setChecked(video.isCheckStatus());
        }
    }


    /**
     * Replaces every listener on the row; each closure captures this binding's entry and position,
     * so a row must be rebound whenever its entry changes.
     */
    private void addClickListener(final ViewHolder videoHolder, final FileInfoEntity video, final int position) {
        videoHolder.iv_share.setOnClickListener(new View.OnClickListener() {//显示分享栏
            @Override
            public void onClick(View v) {
                // Without a network the share panel never opens, and only a toast is shown.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showShortToast(mContext.getString(R.string.network_unconnected));
                    return;
                } else {
                    videoHolder.rl_filename.setVisibility(View.GONE);
                    videoHolder.rl_fileshare.setVisibility(View.VISIBLE);
                    // The name bar is hidden before the panel slides in so the two never show
                    // together.
                    startPropertyAnim(videoHolder.rl_fileshare);
                }
            }
        });
        videoHolder.iv_thumbnail.setOnClickListener(new View.OnClickListener() {//播放视频
            @Override
            public void onClick(View v) {
                playVideo(video, position);
            }
        });
        videoHolder.iv_play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(video, position);
            }
        });
        videoHolder.iv_share_more.setOnClickListener(new View.OnClickListener() {//分享到更多
            @Override
            public void onClick(View v) {
                ShareAndLaunchUtils.shareFile(mContext, video.getFilePath(), Constants.videoMimeType, 1);
                //获取手机自带app分享文件时增加统计
                AnalyticsUtil.logEvent(CoreApplication.getInstance(), "VD_034");
            }
        });
        videoHolder.iv_share_close.setOnClickListener(new View.OnClickListener() {//分享界面取消
            @Override
            public void onClick(View v) {
                videoHolder.rl_fileshare.setVisibility(View.GONE);
                videoHolder.rl_filename.setVisibility(View.VISIBLE);
            }
        });
        videoHolder.iv_share_fb.setOnClickListener(new View.OnClickListener() {//直接分享到Facebook
            @Override
            public void onClick(View v) {
                ShareAndLaunchUtils.shareToAppByType(mContext, video.getFilePath(), Constants.videoMimeType, 0);
            }
        });
        videoHolder.iv_share_wh.setOnClickListener(new View.OnClickListener() {//直接分享到WhatsApp
            @Override
            public void onClick(View v) {
                ShareAndLaunchUtils.shareToApp(mContext, video.getFilePath(), Constants.videoMimeType, 1,1);
                // Duration is divided by 1000 with integer division before logging, so 65400 is
                // sent as "65".
                DateUtils.trackEvent("VD_032", video.getFileSource(), video.getFileSizeStr(), (video.getDuration() / 1000) + "");
            }
        });
        videoHolder.iv_share_ins.setOnClickListener(new View.OnClickListener() {//直接分享到Instagram
            @Override
            public void onClick(View v) {
                ShareAndLaunchUtils.shareToAppByType(mContext, video.getFilePath(), Constants.videoMimeType, 2);
            }
        });
        videoHolder.ck_video.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox writes straight into the entry, so the selection lives in the
                // shared list, not in the row.
                video.setCheckStatus(isChecked);
            }
        });
        videoHolder.iv_thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The captured position is checked against the current size, because the fallback
                // in onBindViewHolder can bind a row with a position past the end.
                if(mVideoList.size() > position) {
                    mVideoList.get(position).setCheckStatus(true);
                }
                // The host screen is told about check mode only when it is that reverse-video
                // activity; the adapter switches mode regardless.
                if(mContext instanceof AEMyReverseVideoActivity) {
                    ((AEMyReverseVideoActivity)mContext).enterCheckMode();
                }
                setCheckShow(true);
                // Rebinding every row switches all visible cards to check mode, and the pressed
                // entry appears checked because its status was set first.
                notifyDataSetChanged();
                // The long press is consumed, so no click starts the player on release.
                return true;
            }
        });
        videoHolder.iv_get_background_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.warn("OverSeaLog_",  "setOnClickListener.getBackgroundMusicDialog position:"+position);
                getBackgroundMusicDialog(position);
            }
        });

        videoHolder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appName = video.getFileSource();
                // The entry's source name is looked up in the app package map, and the app is
                // launched only when a non-empty package is found.
                String pkgName = PtFilePathManages.getInstance().getAppPkgMaps().get(appName);
                LogUtils.info(TAG, "iv_icon appName:"+appName + ", pkgName:"+pkgName);
                if(!TextUtils.isEmpty(pkgName)) {
                    ShareAndLaunchUtils.launchAppByPackage(mContext, appName, pkgName);
                }
            }
        });
    }


    /**
     * Opens the details screen with the whole list and the clicked position. The position is sent
     * as a String, e.g. "4", and action_key 3 marks this entry point. FLAG_ACTIVITY_NEW_TASK lets
     * the start work when mContext is not an activity.
     */
    private void playVideo(FileInfoEntity video, int position) {
        Intent intent = new Intent(mContext, ShowLocalVideoDetailsActivity.class);
        intent.putParcelableArrayListExtra("localVideoList", mVideoList);
        intent.putExtra("currentClickPosition", position + "");
        intent.putExtra("action_key", 3);   //action 区分是从哪个入口进行的跳转
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Opens the file in an external viewer. From Android N a FileProvider content URI with a read
     * grant is used, because file URIs cannot be shared with other apps there, while older
     * versions use a plain file URI. If FileProvider throws, the intent is started with no data.
     */
    private void playVideoInOtherApp(FileInfoEntity video) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File videoFile = new File(video.getFilePath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = null;
            try {
                contentUri = FileProvider.getUriForFile(
                        mContext, FileUtils.getFileProviderAuthority(), videoFile);
                intent.setDataAndType(contentUri, Constants.videoMimeType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Uri videoUri = Uri.fromFile(videoFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(videoUri, Constants.videoMimeType);
        }
        // A failed start is caught and printed, and the analytics event is logged only after a
        // successful start.
        try {
            mContext.startActivity(intent);
            AnalyticsUtil.logEvent(mContext, "VD_021");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Slides the share panel in from the screenWidth offset to its current translation.
     */
    private void startPropertyAnim(final View view) {
        float x = view.getTranslationX();
        // Three values on a 1000 ms animation put the keyframes at 0, 500 and 1000 ms. With
        // screenWidth 1080 and x 0, the panel travels from 1080 to 0 in the first 500 ms and then
        // holds still.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", Constants.screenWidth, x, x);
        animator.setDuration(1000);
        animator.start();
    }

    //获取背景音乐
    private void getBackgroundMusicDialog(final  int position){
        getMusicDialog = new Dialog(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View content_view = inflater.inflate(R.layout.dialog_confirm, null);
        Button cancel = content_view.findViewById(R.id.bt_d_cancel);//取消按钮
        Button ok = content_view.findViewById(R.id.bt_d_ok);//确定按钮
        TextView title = content_view.findViewById(R.id.tv_dialog_title);//标题
        title.setText(mContext.getString(R.string.ringtone_get_background_music));
        cancel.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                getMusicDialog.dismiss();
            }
        });
        LogUtils.info("OverSeaLog_",  "getBackgroundMusicDialog position1:"+position);
        // The entry is resolved when the dialog opens, so the OK handler works on that entry even
        // if the list changes before the click.
        final FileInfoEntity info = mVideoList.get(position);
        LogUtils.info("OverSeaLog_",  "getBackgroundMusicDialog p:"+position);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.info("OverSeaLog_",  "getBackgroundMusicDialog position:"+position+ ", FilePath():"+info.getFilePath());
                getMusicDialog.dismiss();

                // The limit is 25 * 1024 * 1024 = 26,214,400 bytes, and a file of exactly that
                // size is rejected as too large.
                if(info.getFileSize() >= 25 * 1024 * 1024) {
                    ToastUtils.showShortToast(mContext.getString(R.string.text_get_ringtong_too_large));
                    return;
                }

                // Progress is shown only when the host is the main activity; other hosts get no
                // indicator.
                if (mContext instanceof AppMainActivity) {
                    ((AppMainActivity) mContext).showProgress();
                }
                // Extraction runs off the main thread. The main screen hides the progress shown
                // above when the extracted file's event arrives.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        SystemUtils.extractBackgroundMusicToVidLike(mContext,new File(info.getFilePath()));
                    }
                }).start();
                //提取音乐按钮触发的事件
                AnalyticsUtil.logEvent(CoreApplication.getInstance(), "VD_105");
                AnalyticsUtil.logEventNoop(CoreApplication.getInstance(), "Music conversion");
            }
        });
        // The no-title feature must be requested before setContentView, because Android rejects
        // feature requests after content is added.
        getMusicDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getMusicDialog.setContentView(content_view);
        getMusicDialog.show();
    }

    /**
     * Drops the context and list; after this getItemCount reports zero and no other method should
     * be called.
     */
    public void onDestroy() {
        mContext = null;
        mVideoList = null;
    }


    /**
     * Looks up each row's child views once per inflated row so binds do not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        TextView tv_filename;
        ImageView iv_thumbnail;
        ImageView iv_play_btn;
        Button btn_filesize;
        ImageView iv_share;
        ImageView iv_share_more;
        ImageView iv_share_fb;
        ImageView iv_share_wh;
        ImageView iv_share_ins;
        ImageView iv_share_close;
        RelativeLayout rl_filename;
        RelativeLayout rl_fileshare;
        CheckBox ck_video;
        ImageView iv_icon;
        RelativeLayout rl_item_view;
        ImageView iv_get_background_music;
        RelativeLayout rl_edit;
        ImageView iv_reverse;
        ImageView iv_edit;
        ImageView iv_edit_close;
        RelativeLayout rl_bottom_view;

        public ViewHolder(View view) {
            super(view);
            mView = view;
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
            iv_share_more = view.findViewById(R.id.iv_share_more);
            rl_filename = view.findViewById(R.id.rl_filename);
            rl_fileshare = view.findViewById(R.id.rl_fileshare);
            ck_video = view.findViewById(R.id.ck_video);
            iv_get_background_music = view.findViewById(R.id.iv_get_background_music);
            rl_edit = view.findViewById(R.id.rl_edit);
            iv_reverse = view.findViewById(R.id.iv_reverse);
            iv_edit_close = view.findViewById(R.id.iv_edit_close);
            iv_edit = view.findViewById(R.id.iv_edit);
            // The icon and edit button start invisible, and the edit button is narrowed to 1 px so
            // it takes almost no width. No bind changes these settings afterwards.
            iv_icon.setVisibility(View.INVISIBLE);
            iv_edit.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams params = iv_edit.getLayoutParams();
            params.width = 1;
            iv_edit.setLayoutParams(params);
        }
    }

}
