/*
 * Backs a list of image files with BaseAdapter, binding each FileInfoEntity to a reused
 * ViewHolder. Each row gets a thumbnail sized through Glide options, size and name text, a badge
 * picked from the entity's source name, and a share panel. imgList mirrors the file paths in list
 * order and goes to PhotoViewActivity with the tapped position, so it is rebuilt whenever the list
 * is set. checkShow switches rows between share buttons and a checkbox, and a long press turns it
 * on. Checkbox changes are written straight into each entity's check status, which holds the
 * selection. setListData does not request a redraw by itself.
 */
package privavo.com.android.vidlike.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.AppMainActivity;
import privavo.com.android.vidlike.activity.PhotoViewActivity;
import privavo.com.android.vidlike.activity.VideoPlayActivity;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.utils.AnalyticsUtil;
import privavo.com.android.vidlike.utils.Constants;
import privavo.com.android.vidlike.utils.DensityUtils;
import privavo.com.android.vidlike.utils.FileUtils;
import privavo.com.android.vidlike.utils.ImageLoader;
import privavo.com.android.vidlike.utils.NetworkUtils;
import privavo.com.android.vidlike.utils.ShareAndLaunchUtils;
import privavo.com.android.vidlike.utils.ToastUtils;

import com.bumptech.glide.request.RequestOptions;
import privavo.com.android.vidlike.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import oversea.com.android.app.core.base.CoreApplication;

public class ImageListAdapter extends BaseAdapter {
    private static String TAG = "OverSeaLog_ImageListAdapter";

    private Context mContext;
    private List<FileInfoEntity> mVideoList;
    /**
     * Holds paths in the same order as mVideoList, so a row position is also the page index passed
     * to the viewer.
     */
    private ArrayList<String> imgList = new ArrayList<String>(); //for preview
    /**
     * Read only while binding, so a change shows only after a redraw. When true, rows show the
     * checkbox in place of the two share buttons.
     */
    private boolean checkShow = false;
    /**
     * Lower bound for the thumbnail height in pixels, fixed at construction as 300 dp. At a
     * density of 3 it is 900.
     */
    private int miniHeight = 0;

    public void setCheckShow(boolean b) {
        checkShow = b;
    }

    public boolean isCheckShow() {
        return checkShow;
    }

    public ImageListAdapter(Context context, List<FileInfoEntity> videoList) {
        this.mContext = context;
        mVideoList = videoList;
        updateImgList(mVideoList);

        miniHeight = DensityUtils.dpToPx(context, 300); //300dp
    }

    public void setListData(List<FileInfoEntity> videoList) {
        mVideoList = videoList;
        updateImgList(mVideoList);
    }

    private void updateImgList(List<FileInfoEntity> list) {
        // A null list returns before clear(), so imgList keeps the previous paths while mVideoList
        // becomes null.
        if (list == null) return;
        imgList.clear();
        for (int i = 0; i < list.size(); i++) {
            imgList.add(list.get(i).getFilePath());
        }
    }

    @Override
    public int getCount() {
        return (mVideoList==null) ? 0 : mVideoList.size();
    }

    @Override
    public Object getItem(int position) {
        return (mVideoList==null) ? null : mVideoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder videoHolder = null;
        // A new row inflates list_item_image without a parent and stores its holder as the view
        // tag. A recycled row gets the holder back from that tag, so the binding below must reset
        // every view a previous entry may have changed.
        if(convertView==null) {
            videoHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_image, null);
            initView(videoHolder, convertView);
            convertView.setTag(videoHolder);
        } else{
            videoHolder = (ViewHolder) convertView.getTag();
        }

        FileInfoEntity entity = null;
        // A position past the end binds the last entry instead. With an empty list nothing is
        // bound and the view is returned as it was.
        if(position >= mVideoList.size()) {
            if(mVideoList.size() > 0) {
                entity = mVideoList.get(mVideoList.size()-1);
            }
        } else {
            entity = mVideoList.get(position);
        }
        if(entity != null) {
            changeViewData(videoHolder, entity, position);
        }
        return convertView;
    }

    private void changeViewData(ViewHolder videoHolder, FileInfoEntity entity, int position) {
        if (videoHolder != null) {
            // Heights below miniHeight are raised to it; others are capped at screenHeight / 2 +
            // 50. For example, with miniHeight 900 and screenHeight 2400 the cap is 1250, so 600
            // becomes 900 and 2000 becomes 1250. If the cap is below miniHeight, tall images end
            // up shorter than short ones.
            int height = entity.getHeight();
            if ( height < miniHeight) {
                height = miniHeight;
            } else {
                int lmt = Constants.screenHeight/2 + 50;
                height = (height> lmt ) ? lmt : height;
            }

            // A non-positive screenWidth falls back to miniHeight, so the Glide override never
            // gets a zero or negative width.
            int width = Constants.screenWidth;
            if(width <= 0) {
                width = miniHeight;
            }

            LogUtils.info(TAG, "changeViewData miniHeight:"+miniHeight+", image width:"+entity.getWidth()+", image height:"+entity.getHeight()
                    +", h:"+height+", sw:"+Constants.screenWidth+", sh:"+Constants.screenHeight+", name:"+entity.getFileName());
            // The thumbnail path is preferred, and only an empty one falls back to the full file
            // path.
            String filePath = entity.getThumbnailPath();
            if(TextUtils.isEmpty(filePath) ) filePath = entity.getFilePath();
            // override asks Glide for a center-cropped bitmap of the screen width by the clamped
            // height rather than the file's own size. The black placeholder fills the row until
            // loading ends.
            RequestOptions r = new RequestOptions()
                    .centerCrop()
                    .override(width, height)
                    .placeholder(R.color.black_video_bg);
            ImageLoader.loadImage(videoHolder.iv_thumbnail, filePath, r);

            videoHolder.btn_filesize.setText(entity.getFileSizeStr());
            videoHolder.tv_filename.setText(entity.getFileName());
            // The badge starts as round_def and is chosen by a case-insensitive match of the
            // entity's source name against a fixed set of names. An empty or unknown source keeps
            // the default, and two of the names map to the same drawable.
            int id = R.drawable.round_def;
            String tag = entity.getFileSource();
            if (!TextUtils.isEmpty(tag)) {
                if ("Facebook".equalsIgnoreCase(tag)) {
                    id = R.drawable.round_fb;
                } else if ("Instagram".equalsIgnoreCase(tag)) {
                    id = R.drawable.round_ins;
                } else if ("WhatsApp".equalsIgnoreCase(tag)) {
                    id = R.drawable.round_what;
                } else if ("Musical".equalsIgnoreCase(tag)) {
                    id = R.drawable.round_tiktok;
                } else if ("Vmate".equalsIgnoreCase(tag)) {
                    id = R.drawable.round_vmate;
                } else if ("Vigo Video".equalsIgnoreCase(tag)) {
                    id = R.drawable.round_vigo;
                } else if ("Kwai".equalsIgnoreCase(tag)) {
                    id = R.drawable.round_kwai;
                } else if ("Tiktok".equalsIgnoreCase(tag)) {
                    id = R.drawable.round_tiktok;
                } else if ("Clip".equalsIgnoreCase(tag)) {
                    id = R.drawable.round_clip;
                } else if ("Roposo".equalsIgnoreCase(tag)) {
                    id = R.drawable.round_roposo;
                } else if ("VidStatus".equalsIgnoreCase(tag)) {
                    id = R.drawable.round_vidstatus;
                } else if ("4Fun".equalsIgnoreCase(tag)) {
                    id = R.drawable.round_4fun;
                }else if (tag.equalsIgnoreCase("Helo")) {
                    id = R.drawable.round_helo;
                }else if (tag.equalsIgnoreCase("Like")) {
                    id = R.drawable.round_like;
                }else if (tag.equalsIgnoreCase("ShareChat")) {
                    id = R.drawable.round_sharechat;
                }else if (tag.equalsIgnoreCase("Twitter")) {
                    id = R.drawable.round_twitter;
                }
            }
            videoHolder.iv_icon.setImageResource(id);

            // Check mode hides both share buttons and shows the checkbox. The visibility resets
            // below apply in either mode.
            if (checkShow) {
                videoHolder.iv_share.setVisibility(View.GONE);
                videoHolder.iv_share_wh.setVisibility(View.GONE);
                videoHolder.ck_video.setVisibility(View.VISIBLE);
            } else {
                videoHolder.iv_share.setVisibility(View.VISIBLE);
                videoHolder.iv_share_wh.setVisibility(View.VISIBLE);
                videoHolder.ck_video.setVisibility(View.GONE);
            }

            // Resets a recycled row whatever state the previous entry left: an open share panel is
            // closed back to the name bar, the size and bottom bar are shown and the play button
            // is hidden.
            if (videoHolder.rl_fileshare.getVisibility() == View.VISIBLE) {
                videoHolder.rl_fileshare.setVisibility(View.GONE);
                videoHolder.rl_filename.setVisibility(View.VISIBLE);
            }
            if (videoHolder.btn_filesize.getVisibility() != View.VISIBLE) {
                videoHolder.btn_filesize.setVisibility(View.VISIBLE);
            }
            if (videoHolder.rl_bottom_view.getVisibility() != View.VISIBLE) {
                videoHolder.rl_bottom_view.setVisibility(View.VISIBLE);
            }
            if (videoHolder.iv_play_btn.getVisibility() == View.VISIBLE) {
                videoHolder.iv_play_btn.setVisibility(View.GONE);
            }
            // Listeners are set before setChecked, so the checkbox change fires this entry's
            // listener, which writes back its own status. In the other order, the listener of the
            // entry this view showed before would receive this entry's state.
            addClickListener(videoHolder, entity, position);
            videoHolder.ck_video.setChecked(entity.isCheckStatus());
        }
    }

    private void addClickListener(final ViewHolder videoHolder, final FileInfoEntity info, final int position) {
        // Every listener is replaced on each bind and captures this bind's entity and position, so
        // a recycled row acts only on the entry it now shows.
        videoHolder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, a toast is shown and the panel stays closed. When online, the name
                // bar is swapped for the share panel, which slides in from the right edge.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showShortToast(mContext.getString(R.string.network_unconnected));
                    return;
                }
                videoHolder.rl_filename.setVisibility(View.GONE);
                videoHolder.rl_fileshare.setVisibility(View.VISIBLE);
                startPropertyAnim(videoHolder.rl_fileshare);
            }
        });
        videoHolder.iv_thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position doubles as the page index into imgList, which holds paths in list
                // order.
                viewPhoto(position);
            }
        });
        videoHolder.iv_share_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAndLaunchUtils.shareFileDefault(mContext, info.getFilePath(), Constants.imageMimeType);
                AnalyticsUtil.logEvent(CoreApplication.getInstance(), "VD_040");
            }
        });
        videoHolder.iv_share_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoHolder.rl_fileshare.setVisibility(View.GONE);
                videoHolder.rl_filename.setVisibility(View.VISIBLE);
            }
        });
        videoHolder.iv_share_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three share buttons passes its own final argument, 0, 1 or 2, to
                // shareToAppByType with the same path and image MIME type.
                ShareAndLaunchUtils.shareToAppByType(mContext, info.getFilePath(), Constants.imageMimeType, 0);
            }
        });
        videoHolder.iv_share_wh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAndLaunchUtils.shareToAppByType(mContext, info.getFilePath(), Constants.imageMimeType, 1);
                AnalyticsUtil.logEvent(CoreApplication.getInstance(), "VD_039");
            }
        });
        videoHolder.iv_share_ins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAndLaunchUtils.shareToAppByType(mContext, info.getFilePath(), Constants.imageMimeType, 2);
            }
        });
        videoHolder.ck_video.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                // The checked state lives in the entity rather than the view, so it survives
                // recycling and is restored by the setChecked call in changeViewData.
                info.setCheckStatus(checked);
            }
        });
        // A long press marks this entry, switches the host activity and this adapter into check
        // mode, and redraws. It returns true: the press is consumed, so no click opens the viewer
        // when the finger lifts.
        videoHolder.iv_thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The size check keeps a position beyond the current list from throwing, and check
                // mode is still entered.
                if (mVideoList.size() > position) {
                    mVideoList.get(position).setCheckStatus(true);
                }
                // Only an AppMainActivity host is told to enter check mode. With any other
                // context, the adapter still switches its own rows.
                if (mContext instanceof AppMainActivity) {
                    ((AppMainActivity) mContext).showCheckMode();
                }
                setCheckShow(true);
                notifyDataSetChanged();
                return true;
            }
        });
    }

    private void playVideo() {
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        FileInfoEntity entity = new FileInfoEntity();
        Uri uri = FileUtils.getGuideVideoUri();
        FileUtils.fillFileInfo(CoreApplication.getInstance(), entity, uri);
        entity.setFilePath(uri.getPath());

        intent.putExtra("isGuideVideo", true);
        intent.putExtra("videoPath", entity.getFilePath());
        intent.putExtra("width", entity.getWidth());
        intent.putExtra("height", entity.getHeight());
        intent.putExtra("name", entity.getFileName());
        intent.putExtra("fileSource", entity.getFileSource());
        intent.putExtra("fileSize", entity.getFileSizeStr());
        intent.putExtra("fileTime", "" + (entity.getDuration()/1000L));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void viewPhoto(int selPage) {
        Intent intent = new Intent(mContext, PhotoViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The whole path list is passed so the viewer can page through every image, opening at
        // selPage. FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
        // activity.
        intent.putStringArrayListExtra("imgList", imgList);
        intent.putExtra("selPage", selPage);
        mContext.startActivity(intent);
    }

    /**
     * Slides the view in from translationX = screenWidth to its current offset. The three
     * keyframes are evenly spaced, so the move takes the first 500 ms and the view rests for the
     * remaining 500 ms.
     */
    private void startPropertyAnim(View view) {
        float x0 = view.getTranslationX();
        float x1 = Constants.screenWidth;
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationX", x1, x0, x0);
        oa.setDuration(1000);
        oa.start();
    }

    private void initView(ViewHolder videoHolder, View convertView) {
        // Looks up each row view once per inflated row, so recycled rows in getView skip
        // findViewById.
        if (videoHolder == null || convertView == null) return;
        videoHolder.iv_thumbnail = convertView.findViewById(R.id.iv_thumbnail);
        videoHolder.iv_icon = convertView.findViewById(R.id.iv_icon);
        videoHolder.iv_share = convertView.findViewById(R.id.iv_share);
        videoHolder.btn_filesize = convertView.findViewById(R.id.btn_filesize);
        videoHolder.tv_filename = convertView.findViewById(R.id.tv_filename);
        videoHolder.iv_share_fb = convertView.findViewById(R.id.iv_share_fb);
        videoHolder.iv_share_wh = convertView.findViewById(R.id.iv_share_wh);
        videoHolder.iv_share_ins = convertView.findViewById(R.id.iv_share_ins);
        videoHolder.iv_share_close = convertView.findViewById(R.id.iv_share_close);
        videoHolder.iv_share_more = convertView.findViewById(R.id.iv_share_more);
        videoHolder.rl_fileshare = convertView.findViewById(R.id.rl_fileshare);
        videoHolder.rl_filename = convertView.findViewById(R.id.rl_filename);
        videoHolder.ck_video = convertView.findViewById(R.id.ck_video);
        videoHolder.rl_bottom_view = convertView.findViewById(R.id.rl_bottom_view);
        videoHolder.rl_item_view = convertView.findViewById(R.id.rl_item_view);
        videoHolder.iv_play_btn = convertView.findViewById(R.id.iv_play_btn);
    }

    public class ViewHolder {
        ImageView iv_thumbnail;
        ImageView iv_icon;
        ImageView iv_share;
        Button btn_filesize;
        TextView tv_filename;
        ImageView iv_share_wh;
        ImageView iv_share_fb;
        ImageView iv_share_ins;
        ImageView iv_share_close;
        ImageView iv_share_more;
        RelativeLayout rl_fileshare;
        RelativeLayout rl_filename;
        CheckBox ck_video;
        RelativeLayout rl_bottom_view;
        RelativeLayout rl_item_view;
        ImageView iv_play_btn;
    }
}
