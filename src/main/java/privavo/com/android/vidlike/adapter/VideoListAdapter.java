/*
 * Binds a list of video file entries to rows showing a thumbnail, a size and duration line, a
 * source badge and share or selection controls, and routes row actions to playback, sharing and
 * selection. getView reuses each row's ViewHolder, then changeViewData resets every visible part
 * and calls addClickListener to attach listeners for the row's current entity. A long press on the
 * thumbnail flips the shared checkShow flag and redraws all rows, so checkboxes replace the share
 * buttons. Checkbox changes are written back into the entities, so the selection lives in the list
 * rather than in the recycled views.
 */
package privavo.com.android.vidlike.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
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

import androidx.core.content.FileProvider;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.AppMainActivity;
import privavo.com.android.vidlike.activity.VideoPlayActivity;
import privavo.com.android.vidlike.entity.FileInfoEntity;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oversea.com.android.app.core.base.CoreApplication;

public class VideoListAdapter extends BaseAdapter
{
    private static String TAG = "OverSeaLog_VideoListAdapter";
    /**
     * The list object the caller passes in is kept as is, not copied, and the check listeners
     * mutate its entities in place.
     */
    private ArrayList<FileInfoEntity> mVideoList;
    private Context mContext;
    /**
     * Height in pixels for 230 dp; it is the lower bound for thumbnail height and the fallback
     * thumbnail width.
     */
    private int miniHeight;
    /**
     * Selection mode flag, read on every bind; it is switched on by a long press on a thumbnail.
     */
    private boolean checkShow;

    public VideoListAdapter(Context context, List<FileInfoEntity> videoList) 
    {
        super();

        mContext = context;
        mVideoList = (ArrayList<FileInfoEntity>)videoList;
        miniHeight = DensityUtils.dpToPx(context, 230.0F);
    }

    /**
     * Only sets the flag; rows already on screen change only after notifyDataSetChanged, as the
     * long press handler does.
     */
    public void setCheckShow(boolean show) 
    {
    	checkShow = show;
    }
    
    public boolean isCheckShow()
    {
    	return checkShow;
    }
    
    /**
     * Replaces the list reference without notifying, so the caller must call notifyDataSetChanged
     * for the rows to show the new data.
     */
    public void setListData(List<FileInfoEntity> videoList) 
    {
        mVideoList = (ArrayList<FileInfoEntity>)videoList;
    }

    /**
     * Holds the row's subviews, looked up once in initView and stored as the row's tag so reused
     * rows skip findViewById.
     */
    public class ViewHolder 
    {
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
        ImageView iv_play_btn;
        RelativeLayout rl_item_view;
    }

    @Override
    public int getCount() 
    {
        // A null list shows as zero rows.
        return mVideoList == null ? 0 : mVideoList.size();
    }

    @Override
    public Object getItem(int position) 
    {
        return mVideoList == null ? null : mVideoList.get(position);
    }

    @Override
    public long getItemId(int position) 
    {
        // The id is just the position, so it does not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView,final ViewGroup parent)
    {
        ViewHolder videoHolder = null;

        // A new row is inflated only when the list has none to recycle; it is inflated without a
        // parent.
        if (convertView == null)
        {
            videoHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate( R.layout.list_item_video, null);
            initView(videoHolder, convertView);
            convertView.setTag(videoHolder);
        }
        else
        {
            // A reused row still shows the previous entry's state, which is why changeViewData
            // resets each view it touches.
            videoHolder = (ViewHolder) convertView.getTag();
        }

        // Positions past the end fall back to the last item
        final FileInfoEntity videoInfo = position >= mVideoList.size() ? (mVideoList.size() > 0 ? mVideoList.get(mVideoList.size()-1) : null) : mVideoList.get(position);

        // Null only when the list is empty; the row is then returned without being rebound.
        if (videoInfo != null) 
        {
            changeViewData(videoHolder, videoInfo, position);
        }

        return convertView;
    }

    /**
     * Rebinds every part of a row. Each visibility is set for both cases so nothing from a
     * recycled row's earlier entry leaks through.
     */
    private void changeViewData(final ViewHolder videoHolder, final FileInfoEntity videoInfo, final int position)
    {
        if (videoHolder == null)
        {
            return;
        }

        // Clamp the thumbnail height to between miniHeight and 200 + screenHeight/3, with the
        // lower bound checked first. For example, with miniHeight 690 and screenHeight 1920 the
        // cap is 840, so 500 becomes 690 and 1200 becomes 840. If the cap falls below miniHeight,
        // every height not raised to miniHeight ends at the cap.
        int h = videoInfo.getHeight();
        if (h < miniHeight) 
        {
            h = miniHeight;
        }
        else if (h > 200 + Constants.screenHeight/3) 
        {
            h = 200 + Constants.screenHeight/3;
        }

        // Falls back to miniHeight when screenWidth is not positive, so override always gets a
        // positive width.
        int w = Constants.screenWidth;

        if(Constants.screenWidth <= 0)
        {
        	w = miniHeight;
        }

        CallerLogger.debug(TAG, "changeViewData miniHeight:"+miniHeight+", image width:"+videoInfo.getWidth()+", image height:"+videoInfo.getHeight() + ", h:"+h+", sw:"+Constants.screenWidth+", sh:"+Constants.screenHeight+", name:"+videoInfo.getFileName());

        // With no thumbnail path, the video file path itself is passed to the image loader.
        String path = videoInfo.getThumbnailPath();
        if(TextUtils.isEmpty(path))
        {
        	path = videoInfo.getFilePath();
        }

        // Glide center-crops to exactly w by h and shows the black background color until the
        // image loads.
        RequestOptions options = new RequestOptions().centerCrop().override(w, h).placeholder(R.color.black_video_bg);
        ImageLoader.loadImage(videoHolder.iv_thumbnail, path, options);

        // Size text and formatted duration, split by a grey bar rendered through Html.fromHtml.
        videoHolder.btn_filesize.setText(Html.fromHtml(videoInfo.getFileSizeStr()+" <font color='#484848'>|</font> "+ SystemUtils.formatDuration(videoInfo.getDuration())));
        videoHolder.tv_filename.setText(videoInfo.getFileName());

        // round_def stays when the source is empty or matches none of the names below; the matches
        // ignore case.
        int resourseId = R.drawable.round_def;

        String fs = videoInfo.getFileSource();
        if (!TextUtils.isEmpty(fs))
        {
            if ("Facebook".equalsIgnoreCase(fs))      resourseId = R.drawable.round_fb;
            else if ("Instagram".equalsIgnoreCase(fs))      resourseId = R.drawable.round_ins;
            else if ("WhatsApp".equalsIgnoreCase(fs))      	resourseId = R.drawable.round_what;
            else if ("Musical".equalsIgnoreCase(fs))      	resourseId = R.drawable.round_tiktok;
            else if ("Vmate".equalsIgnoreCase(fs))      	resourseId = R.drawable.round_vmate;
            else if ("Vigo Video".equalsIgnoreCase(fs))     resourseId = R.drawable.round_vigo;
            else if ("Kwai".equalsIgnoreCase(fs))      		resourseId = R.drawable.round_kwai;
            else if ("Tiktok".equalsIgnoreCase(fs))      	resourseId = R.drawable.round_tiktok;
            else if ("Clip".equalsIgnoreCase(fs))       	resourseId = R.drawable.round_clip;
            else if ("Roposo".equalsIgnoreCase(fs))       	resourseId = R.drawable.round_roposo;
            else if ("VidStatus".equalsIgnoreCase(fs))      resourseId = R.drawable.round_vidstatus;
            else if ("4Fun".equalsIgnoreCase(fs))      		resourseId = R.drawable.round_4fun;
            else if (fs.equalsIgnoreCase("Helo"))      		resourseId = R.drawable.round_helo;
            else if (fs.equalsIgnoreCase("Like"))      		resourseId = R.drawable.round_like;
            else if (fs.equalsIgnoreCase("ShareChat"))      resourseId = R.drawable.round_sharechat;
            else if (fs.equalsIgnoreCase("Twitter"))      	resourseId = R.drawable.round_twitter;
        }

        videoHolder.iv_icon.setImageResource(resourseId);

        // Selection mode swaps both share buttons for the checkbox.
        if (checkShow) 
        {
        	videoHolder.iv_share.setVisibility(View.GONE);
            videoHolder.iv_share_wh.setVisibility(View.GONE);
        	videoHolder.ck_video.setVisibility(View.VISIBLE);
        } 
        else 
        {
            videoHolder.iv_share.setVisibility(View.VISIBLE);
            videoHolder.iv_share_wh.setVisibility(View.VISIBLE);
            videoHolder.ck_video.setVisibility(View.GONE);
        }
        // Closes a share panel left open by whichever entry this row showed before.
        if (videoHolder.rl_fileshare.getVisibility() == View.VISIBLE)
        {
        	videoHolder.rl_fileshare.setVisibility(View.GONE);
        	videoHolder.rl_filename.setVisibility(View.VISIBLE);
        }

        if(videoHolder.btn_filesize.getVisibility() != View.VISIBLE)
        {
            videoHolder.btn_filesize.setVisibility(View.VISIBLE);
        }
        if (videoHolder.rl_bottom_view.getVisibility() != View.VISIBLE)
        {
        	videoHolder.rl_bottom_view.setVisibility(View.VISIBLE);
        }

        // Listeners are attached again on each bind so they capture this row's current entity and
        // position.
        addClickListener(videoHolder, videoInfo, position);

        // Called after the listeners are attached, so the change is written to this entity. Set
        // before that, the previous entry's listener would fire and change that entry's check
        // status.
        videoHolder.ck_video.setChecked(videoInfo.isCheckStatus());
    }

    /**
     * Wires every tappable part of a row. Each listener is an anonymous class holding the entity
     * and position from this bind.
     */
    private void addClickListener(final ViewHolder videoHolder, final FileInfoEntity videoInfo, final int position)
    {
        videoHolder.iv_share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Offline, only a toast is shown and the share panel stays closed.
                if(!NetworkUtils.isNetworkAvailable()) 
                {
                	ToastUtils.showShortToast(mContext.getString(R.string.network_unconnected));
                    return;
                }
                
                // The filename bar hides while the share panel slides in over it.
                videoHolder.rl_filename.setVisibility(View.GONE);
                videoHolder.rl_fileshare.setVisibility(View.VISIBLE);
                startPropertyAnim(videoHolder.rl_fileshare);
            }
        });
        
        // Both the thumbnail and the play button start the in-app player.
        videoHolder.iv_thumbnail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                playVideo(videoInfo, position);
            }
        });

        videoHolder.iv_play_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                playVideo(videoInfo, position);
            }
        });

        videoHolder.iv_share_more.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            	// Uses the generic share path with the video MIME type and logs analytics event
            	// VD_034.
            	ShareAndLaunchUtils.shareFileDefault(mContext, videoInfo.getFilePath(), Constants.videoMimeType);
            	AnalyticsUtil.logEvent(CoreApplication.getInstance(), "VD_034");
            }
        });
        
        // Closing the panel restores the filename bar, undoing the share button's swap.
        videoHolder.iv_share_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            	videoHolder.rl_fileshare.setVisibility(View.GONE);
            	videoHolder.rl_filename.setVisibility(View.VISIBLE);
            }
        });

        videoHolder.iv_share_fb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            	// The final argument picks the share target inside shareToAppByType: 0 here, 1 and
            	// 2 in the next two listeners.
            	ShareAndLaunchUtils.shareToAppByType(mContext, videoInfo.getFilePath(), Constants.videoMimeType, 0);
            }
        });

        videoHolder.iv_share_wh.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            	ShareAndLaunchUtils.shareToAppByType(mContext, videoInfo.getFilePath(), Constants.videoMimeType, 1);
            	// The duration goes out as a string after integer division by 1000, so 65400
            	// becomes "65".
            	DateUtils.trackEvent("VD_032", videoInfo.getFileSource(), videoInfo.getFileSizeStr(), (videoInfo.getDuration()/1000)+"");
            }
        });

        videoHolder.iv_share_ins.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            	ShareAndLaunchUtils.shareToAppByType(mContext, videoInfo.getFilePath(), Constants.videoMimeType, 2);
            }
        });

        videoHolder.ck_video.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
            	// Stores the state on the entity so it survives row recycling and can be read back
            	// from the list.
            	videoInfo.setCheckStatus(b);
            }
        });

        videoHolder.iv_thumbnail.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                // The position was captured at bind time; the size check avoids an out-of-range
                // get if the list has shrunk since then.
                if (mVideoList.size() > position)
                {
                    mVideoList.get(position).setCheckStatus(true);
                }

				// The host is told to enter check mode only when the context is that activity;
				// other contexts only get the adapter change.
				if(mContext instanceof AppMainActivity)
				{
					((AppMainActivity)mContext).showCheckMode();
				}

                // Turns on checkboxes for every row and rebinds them, which also ticks the pressed
                // entry through its stored status.
                setCheckShow(true);
                VideoListAdapter.this.notifyDataSetChanged();

                // The long press is consumed, so no click starts playback on release.
                return true;
            }
        });
    }

    /**
     * Starts VideoPlayActivity with the entity's path, dimensions, name, source and sizes, then
     * logs two analytics events.
     */
    private void playVideo(FileInfoEntity videoInfo, int position)
    {
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        intent.putExtra("videoPath", videoInfo.getFilePath());
        intent.putExtra("width", videoInfo.getWidth());
        intent.putExtra("height", videoInfo.getHeight());
        intent.putExtra("name", videoInfo.getFileName());
        intent.putExtra("fileSource", videoInfo.getFileSource());
        intent.putExtra("fileSize", videoInfo.getFileSizeStr());
        intent.putExtra("fileSizeInt", videoInfo.getFileSize());
        // Same integer-second string as the share tracking, such as "65" for 65400.
        intent.putExtra("fileTime", (videoInfo.getDuration()/1000)+"");
        // Needed because an activity started from a context that is not an Activity must begin a
        // new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);

        AnalyticsUtil.logEvent(mContext, "VD_021");
        AnalyticsUtil.logEventNoop(mContext, "Play");
    }

    /**
     * Opens the file through an ACTION_VIEW intent for another app to handle.
     */
    private void playVideoInOtherApp(FileInfoEntity videoInfo)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(videoInfo.getFilePath());
        //兼容7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            //临时赋予读取Uri所对应文件的权限，读取完成之后销毁该URI临时产生的访问权限
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try 
            {
                Uri apkUri = FileProvider.getUriForFile(mContext, FileUtils.getFileProviderAuthority(), file);
                intent.setDataAndType(apkUri, Constants.videoMimeType);
            }
            catch (Exception e) 
            {
                e.printStackTrace();
            }
        }
        else
        {
            // Before Android 7.0, a plain file URI is allowed.
            Uri apkUri = Uri.fromFile(file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(apkUri,  Constants.videoMimeType);
        }
        
        // A failed start, such as no app accepting the intent, is caught and printed, and
        // analytics event VD_021 is logged only when the start succeeds.
        try
        {
            mContext.startActivity(intent);
            AnalyticsUtil.logEvent(mContext, "VD_021");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void startPropertyAnim(View v)
    {
    	float x = v.getTranslationX();
        // Starts at screenWidth and moves to the current offset x. With the repeated x keyframe
        // and the 1000 ms duration, it reaches x at 500 ms and holds there. For example,
        // screenWidth 1080 and x 0 slide the panel in from 1080.
        ObjectAnimator mValueAnimator = ObjectAnimator.ofFloat(v, "translationX", Constants.screenWidth, x, x); // 需要动画的控件，移动的方向，开始位置
        mValueAnimator.setDuration(1000);  //时长
        mValueAnimator.start();
    }

    /**
     * Fills the holder from the inflated row; null input leaves the holder untouched.
     */
    private void initView(ViewHolder videoHolder, View convertView)
    {
        if (videoHolder == null || convertView == null) 
        {
            return;
        }

        videoHolder.iv_thumbnail = convertView.findViewById(R.id.iv_thumbnail);
        videoHolder.iv_icon = convertView.findViewById(R.id.iv_icon);
        videoHolder.iv_share = convertView.findViewById(R.id.iv_share);
        videoHolder.btn_filesize = convertView.findViewById(R.id.btn_filesize);
        videoHolder.tv_filename = convertView.findViewById(R.id.tv_filename);

        videoHolder.iv_share_fb = convertView.findViewById(R.id.iv_share_fb);
        videoHolder.iv_share_wh = convertView.findViewById(R.id.iv_share_wh);
        videoHolder.iv_share_ins = convertView.findViewById(R.id.iv_share_ins);
        videoHolder.iv_share_close = convertView.findViewById(R.id.iv_share_close);
        videoHolder.iv_share_more= convertView.findViewById(R.id.iv_share_more);

        videoHolder.rl_fileshare = convertView.findViewById(R.id.rl_fileshare);
        videoHolder.rl_filename = convertView.findViewById(R.id.rl_filename);

        videoHolder.ck_video = convertView.findViewById(R.id.ck_video);
        videoHolder.rl_bottom_view = convertView.findViewById(R.id.rl_bottom_view);
        videoHolder.iv_play_btn = convertView.findViewById(R.id.iv_play_btn);
        // rl_item_view is found here, but changeViewData and addClickListener never read it.
        videoHolder.rl_item_view = convertView.findViewById(R.id.rl_item_view);
    }
}
