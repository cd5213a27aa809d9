/*
 * Shows local videos as square thumbnails, each with its duration, and reports a tapped video's
 * path to the listener only when it passes size and duration limits. onBindViewHolder picks the
 * entity for a position and hands it to changeViewData, which loads the thumbnail through Glide
 * and wires the tap check. setListData swaps the whole list and redraws every row.
 */
package privavo.com.android.vidlike.adapter;

import privavo.com.android.vidlike.utils.FileOperations;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.utils.FileUtils;
import privavo.com.android.vidlike.utils.ScreenUtils;
import privavo.com.android.vidlike.utils.SystemUtils;
import privavo.com.android.vidlike.utils.ToastHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ReverseRecyclerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<FileInfoEntity> mVideoList;
    private OnItemClickListener onItemClickListener;

    public ReverseRecyclerListAdapter(Context mContext, List<FileInfoEntity> list, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;
        // The cast requires the caller to pass an ArrayList (or null); any other List type throws
        // ClassCastException here and in setListData.
        mVideoList = (ArrayList<FileInfoEntity>) list;
    }


    public void setListData(List<FileInfoEntity> list) {
        mVideoList = (ArrayList<FileInfoEntity>) list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_local_media_item, parent, false);
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        FileInfoEntity videoEntity = null;
        // A position at or past the end binds the last entry instead of throwing; with an empty
        // list the entity stays null and the row is left as it was.
        if (position >= mVideoList.size()) {
            if (mVideoList.size() > 0) {
                videoEntity = mVideoList.get(mVideoList.size() - 1);
            }
        } else {
            videoEntity = mVideoList.get(position);
        }

        if (videoEntity == null) {
            return;
        }
        changeViewData((ViewHolder) holder, videoEntity, position);
    }

    @Override
    public int getItemCount() {
        return (mVideoList == null) ? 0 : mVideoList.size();
    }


    private void changeViewData(ViewHolder videoHolder, final FileInfoEntity info, int position) {
        if (videoHolder == null) {
            return;
        }

        // Side length in pixels: on a 1080-pixel-wide screen, (1080 - 50) / 4 = 257 after integer
        // division.
        int width = (ScreenUtils.getScreenWidth() - 50) / 4;

        String path = info.getThumbnailPath();
        // When no thumbnail file exists, Glide is given the video file itself to draw from.
        if (!FileOperations.pathExists(path)) {
            path = info.getFilePath();
        }

        //设置缩略图大小
        RequestOptions options = new RequestOptions()
                .override(width, width);
        Glide.with(mContext).load(path).apply(options).into(videoHolder.image_thumb);

        videoHolder.text_duration.setText(SystemUtils.formatDuration(info.getDuration()));
        videoHolder.image_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Durations are compared in milliseconds: 50 * 1024 * 1024 = 52,428,800 bytes, and
                // 3 * 60 * 1000 = 180,000 ms. A clip of exactly 180,000 ms still passes, because
                // the test is strictly greater.
                if (info.getFileSize() >= 50 * 1024 * 1024
                        || info.getDuration() > 3 * 60 * 1000) {
                    ToastHelper.getInstance().showFailToast(mContext, mContext.getString(R.string.text_reverse_file_too_large));
                    return;
                }

                // Anything under 3,000 ms is refused, so a 2.5 s clip of 10 MB gets this toast.
                if (info.getDuration() < 3 * 1000) {
                    ToastHelper.getInstance().showFailToast(mContext, "所选视频时间太短，无法制作");
                    return;
                }

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListner(info.getFilePath());
                }
            }
        });
    }

    /**
     * Holds the thumbnail and duration views of one inflated view_local_media_item row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;

        ImageView image_thumb;
        TextView text_duration;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            image_thumb = view.findViewById(R.id.image_thumb);
            text_duration = view.findViewById(R.id.text_duration);
        }
    }


    /**
     * Called only with the file path of a video that passed every check in the click handler.
     */
    public interface OnItemClickListener {
        void onItemClickListner(String path);
    }
}
