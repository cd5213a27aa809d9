/*
 * Binds video entries to item pages that hold a custom video view and a thumbnail taken from the
 * video's frame at time 0. For each bound position it picks a URI: entries with guide status 1 use
 * fixed guide URIs from FileUtils, and others parse their file path. Play data, including a play
 * tag read from the host, is handed to the video view only when the context is
 * VerticalVideoActivity or NewVideoGuideActivity. An empty path or any exception during binding
 * shows an error toast and finishes whichever of those two activities hosts the adapter.
 */
package privavo.com.android.vidlike.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.NewVideoGuideActivity;
import privavo.com.android.vidlike.activity.VerticalVideoActivity;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.utils.FileUtils;
import privavo.com.android.vidlike.utils.ToastUtils;
import privavo.com.android.vidlike.view.MyVideoView;

import privavo.com.android.vidlike.utils.LogUtils;

import java.util.ArrayList;

public class VerciatlVideoAdapter extends RecyclerView.Adapter<VerciatlVideoAdapter.MyViewHolder> {
    private static final String TAG = "OverSeaLog_VerciatlVideoAdapter";
    /**
     * Expected to be the host activity: binding casts it to read the play tag and to finish it on
     * error.
     */
    private Context mContext;

    private ArrayList<FileInfoEntity> mEntities;


    public VerciatlVideoAdapter(Context mContext, ArrayList<FileInfoEntity> list) {
        this.mContext = mContext;
        this.setmEntities(list);
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.video_play_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    /**
     * A null list becomes an empty one, so getItemCount and binding never see null; no rebind is
     * triggered here.
     */
    public void setmEntities(ArrayList<FileInfoEntity> entities) {
        if (entities == null) {
            this.mEntities = new ArrayList<>();
        } else {
            this.mEntities = entities;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        LogUtils.warn(TAG, "position = " + i + "," + mEntities.size());
        FileInfoEntity entity = mEntities.get(i);
        initVideo(entity, myViewHolder, i);
    }

    @Override
    public int getItemCount() {
        return mEntities.size();
    }


    private void initVideo(final FileInfoEntity entity, MyViewHolder holder, int position) {

        try {
            String videoPath = entity.getFilePath();
            String videoName = entity.getFileName();

            LogUtils.debug(TAG, "videoplay videoName:" + videoName + ",videoPath:" + videoPath);
            if (TextUtils.isEmpty(videoPath)) {
                ToastUtils.showShortToast(mContext.getString(R.string.video_play_error));
                if (mContext instanceof VerticalVideoActivity) {
                    ((VerticalVideoActivity) mContext).finish();
                } else if (mContext instanceof NewVideoGuideActivity) {
                    ((NewVideoGuideActivity) mContext).finish();
                }
                return;
            }
            String fileSource = entity.getFileSource();
            String videoSize = entity.getFileSizeStr();
            // The duration is passed as whole seconds in a string, truncated: 65400 ms gives "65".
            String duration = "" + (entity.getDuration() / 1000);
            boolean isGuideVideo = entity.getGuideStatus() == 1;
            LogUtils.debug(TAG, "videoplay isGuideVideo:" + isGuideVideo);
            Uri videoUri;
            // In the guide activity, position 0 plays the first guide video and every later
            // position the second; any other host uses the single guide video.
            if (isGuideVideo) {

                if (mContext instanceof NewVideoGuideActivity) {
                    if (position == 0) {
                        videoUri = FileUtils.getGuideFirstUri();
                    } else {
                        videoUri = FileUtils.getGuideSecondUri();
                    }
                } else {
                    videoUri = FileUtils.getGuideVideoUri();
                }
                holder.videoView.setIsGuideVideo(isGuideVideo);
            } else {
                videoUri = Uri.parse(videoPath);
            }



           // Any other host gets no play data, only the thumbnail below.
           if (mContext instanceof VerticalVideoActivity) {
                    holder.videoView.setPlayData(videoUri, videoName, fileSource, videoSize, 0, duration,((VerticalVideoActivity) mContext).getPlayTag());
           } else if (mContext instanceof NewVideoGuideActivity) {
                holder.videoView.setPlayData(videoUri, videoName, fileSource, videoSize, 0, duration,((NewVideoGuideActivity) mContext).getPlayTag());
           }

            LogUtils.debug(TAG, "videoplay start:" + videoUri.getPath());
            // The thumbnail is the frame at time 0. Any failure here, as with play data, goes to
            // the catch below and closes the host; the retriever is released either way.
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                media.setDataSource(mContext,videoUri);
                Bitmap bitmap = media.getFrameAtTime(0);
                holder.img_thumb.setImageBitmap(bitmap);
            } finally {
                media.release();
            }
        } catch (Exception e) {
            LogUtils.warn(TAG, "videoplay error:" + e.getMessage());
            e.printStackTrace();
            ToastUtils.showShortToast(mContext.getString(R.string.video_play_error));
            if (mContext instanceof VerticalVideoActivity) {
                ((VerticalVideoActivity) mContext).finish();
            } else if (mContext instanceof NewVideoGuideActivity) {
                ((NewVideoGuideActivity) mContext).finish();
            }
        }

    }



    /**
     * Holds one page's thumbnail image and video view.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_thumb = itemView.findViewById(R.id.vv_video_background);
            videoView = itemView.findViewById(R.id.vv_video_play);
        }

        ImageView img_thumb;
        MyVideoView videoView;
    }

}
