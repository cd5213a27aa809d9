/*
 * Shows file entries in a list, each row with a cropped thumbnail, a name and a size, plus a play
 * icon and a duration for type 2 entries. getView reuses rows through ViewHolder, and
 * changeViewData fills each row and binds its click listeners again. A thumbnail tap opens
 * VideoPlayActivity for type 2 entries and PhotoViewActivity for all other types, paging through
 * imgList, which holds the paths of type 1 entries rebuilt from the shared list. The save icon
 * copies the file on a new thread, stores a FileDownloadData row through the greenDAO dao, points
 * the entry at the copy and posts a FileListEvent on EventBus.
 */
package privavo.com.android.vidlike.adapter;

import privavo.com.android.vidlike.utils.FileOperations;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.PhotoViewActivity;
import privavo.com.android.vidlike.activity.VideoPlayActivity;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.bean.FileDownloadData;
import privavo.com.android.vidlike.greendao.gen.FileDownloadDataDao;
import privavo.com.android.vidlike.utils.AnalyticsUtil;
import privavo.com.android.vidlike.utils.Constants;
import privavo.com.android.vidlike.utils.DateUtils;
import privavo.com.android.vidlike.utils.DensityUtils;
import privavo.com.android.vidlike.utils.FileUtils;
import privavo.com.android.vidlike.utils.ImageLoader;
import privavo.com.android.vidlike.utils.SystemUtils;

import com.bumptech.glide.request.RequestOptions;
import com.brirator.common.FileListEvent;
import privavo.com.android.vidlike.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WhatsAppListAdapter extends BaseAdapter {

    private Context mContext;
    private List<FileInfoEntity> mVideoList;

    /**
     * Minimum thumbnail height in pixels, which is 200dp converted for this context's density; it
     * is also used as the width when the screen width is not known.
     */
    private int miniHeight;
    /**
     * Paths of type 1 entries in list order; PhotoViewActivity receives this list as its pages, so
     * an index here is a page number.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private static String TAG = "OverSeaLog_WhatsAppListAdapter";
    /**
     * Data access object for FileDownloadData rows, fetched once from the greenDAO session and
     * written to from the copy thread.
     */
    private FileDownloadDataDao dao;

    /**
     * The list is kept by reference, not copied.
     */
    public WhatsAppListAdapter(Context context, List<FileInfoEntity> videoList) {
        mContext = context;
        mVideoList = videoList;
        dao = GreenDaoManager.getInstance().getSession().getFileDownloadDataDao();
        updateImgList(mVideoList);
        miniHeight = DensityUtils.dpToPx(context, 200.0F);
    }

    /**
     * Rebuilds imgList from scratch, and a null list leaves the previous contents in place. For
     * example, entries of types 2, 1 and 1 give two paths: the second and the third file paths.
     */
    private void updateImgList(List<FileInfoEntity> videoList) {
        if(videoList == null) return;
        imgList.clear();
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).getFileType() == 1) {
                imgList.add(videoList.get(i).getFilePath());
            }
        }
    }

    @Override
    public int getCount() {
        return mVideoList == null ? 0 : mVideoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mVideoList == null ? null : mVideoList.get(position);
    }

    /**
     * The row index is used as the id, so an entry's id changes when entries move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row and caches a new holder only when no recycled row is given; a recycled
        // row brings its holder back from its tag.
        ViewHolder viewHolder;
        View itemView;
        FileInfoEntity videoInfo = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_video_wh, null);
            initView(viewHolder, itemView);
            itemView.setTag(viewHolder);
        } else {
            itemView = convertView;
            viewHolder = (ViewHolder) itemView.getTag();
        }
        // When the position is past the end of the list, the last entry is shown instead; an empty
        // list leaves the recycled row as it was.
        if (position >= mVideoList.size()) {
            if (mVideoList.size() > 0) videoInfo = mVideoList.get(mVideoList.size() - 1);
        } else {
            videoInfo = mVideoList.get(position);
        }
        if (videoInfo != null) changeViewData(viewHolder, videoInfo);
        return itemView;
    }

    /**
     * Fills one row; a null holder skips everything, including the listener binding.
     */
    private void changeViewData(ViewHolder viewHolder, final FileInfoEntity videoInfo) {
        if (viewHolder != null) {
            // The entity's bitmap is shown first, and ImageLoader.loadImage is then asked to load
            // path into the same view.
            viewHolder.iv_thumbnail.setImageBitmap(videoInfo.getThumbnail());
            // Clamps the thumbnail height to [miniHeight, trueMaxHeight]. The minimum is checked
            // first, so if trueMaxHeight is below miniHeight the result can still be miniHeight.
            // For example, with screenHeight 1800, a video is capped at 1800/3+200 = 800 and an
            // image at 1800/2+50 = 950.
            int currentHeight = videoInfo.getHeight();
            int trueMaxHeight;
            if (videoInfo.getFileType() == 2) {
                trueMaxHeight = Constants.screenHeight / 3 + 200;
                if (currentHeight < miniHeight) {
                    currentHeight = miniHeight;
                } else {
                    if (currentHeight > trueMaxHeight) {
                        currentHeight = trueMaxHeight;
                    }
                }
            } else {
                trueMaxHeight = Constants.screenHeight / 2 + 50;
                if (currentHeight < miniHeight) {
                    currentHeight = miniHeight;
                } else {
                    if (currentHeight > trueMaxHeight) {
                        currentHeight = trueMaxHeight;
                    }
                }
            }
            // Falls back to miniHeight as the width when screenWidth is not positive.
            int trueMinWidth = Constants.screenWidth <= 0 ? miniHeight : Constants.screenWidth;

            String path = videoInfo.getThumbnailPath();
            // An entry without a thumbnail path is previewed from its own file.
            if (TextUtils.isEmpty(path)) path = videoInfo.getFilePath();
            // Asks Glide for a centre-cropped image of screen width by clamped height. For
            // example, with a 1080-wide screen, screenHeight 1800 and an image entry 1200 high
            // (above miniHeight), the request is 1080 by 950.
            RequestOptions requestOptions = new RequestOptions().
                    centerCrop().
                    override(trueMinWidth, currentHeight);
            ImageLoader.loadImage(viewHolder.iv_thumbnail, path, requestOptions);

            viewHolder.tv_filename.setText(videoInfo.getFileName());

            if (videoInfo.getFileType() == 2) {
                viewHolder.iv_play.setVisibility(View.VISIBLE);
                viewHolder.iv_icon.setImageResource(R.drawable.wh_icon_video);
                // Puts the size, a grey bar and the formatted duration into one label, using
                // Html.fromHtml for the font colour.
                viewHolder.btn_filesize.setText(Html.fromHtml(videoInfo.getFileSizeStr()
                        + " <font color='#484848'>|</font> "
                        + SystemUtils.formatDuration(videoInfo.getDuration())));

            } else {
                viewHolder.iv_play.setVisibility(View.GONE);
                viewHolder.iv_icon.setImageResource(R.drawable.wh_icon_image);
                viewHolder.btn_filesize.setText(videoInfo.getFileSizeStr());
            }

            // Listeners are set again on every bind, so a recycled row acts on the entry it now
            // shows and not on the one it was inflated for.
            addClickListener(viewHolder, videoInfo);
        }
    }

    /**
     * The save icon starts the copy, and the thumbnail opens a viewer chosen by file type, with
     * type 2 played as video.
     */
    private void addClickListener(ViewHolder holder, final FileInfoEntity videoInfo) {

        holder.iv_sv_wh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCopyFile(videoInfo);
            }
        });

        holder.iv_thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoInfo.getFileType() == 2) {
                    playVideo(videoInfo);
                } else {
                    viewPhoto(videoInfo.getFilePath());
                }
            }
        });
    }

    /**
     * Starts the in-app player with the path, dimensions, name, source and size as extras, then
     * logs an analytics event. fileTime is the duration divided by 1000, truncated and sent as
     * text: 125400 gives "125". NEW_TASK lets the start work when mContext is not an Activity.
     */
    private void playVideo(FileInfoEntity videoInfo) {
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        intent.putExtra("videoPath", videoInfo.getFilePath());
        intent.putExtra("width", videoInfo.getWidth());
        intent.putExtra("height", videoInfo.getHeight());
        intent.putExtra("name", videoInfo.getFileName());
        intent.putExtra("fileSource", videoInfo.getFileSource());
        intent.putExtra("fileSize", videoInfo.getFileSizeStr());
        intent.putExtra("fileTime", "" + (videoInfo.getDuration() / 1000L));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        AnalyticsUtil.logEvent(mContext, "VD_021");
    }

    /**
     * Hands the file to another app's viewer with the video MIME type. From Android N onward a
     * FileProvider content URI with a read grant is used, because file URIs exposed to other apps
     * are refused there; older versions pass a file URI with NEW_TASK. setFlags replaces all
     * flags, so the N branch carries only the read grant. Failures in the URI lookup or in the
     * start are caught and printed, and the event is logged only when the start returns normally.
     */
    private void playVideoInOtherApp(FileInfoEntity videoInfo) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(videoInfo.getFilePath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                Uri uri = FileProvider.getUriForFile(mContext, FileUtils.getFileProviderAuthority(), file);
                intent.setDataAndType(uri, Constants.videoMimeType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Uri uri = Uri.fromFile(file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, Constants.videoMimeType);
        }

        try {
            mContext.startActivity(intent);
            AnalyticsUtil.logEvent(mContext, "VD_021");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the tapped image's page by case-insensitive path match. If the path is not in imgList,
     * the viewer opens at page 0. The pages are read from the list again, so a saved status opens
     * its copy.
     */
    private void viewPhoto(String path) {
        updateImgList(mVideoList);
        int i = 0;
        // The first match wins, so duplicate paths open at the earlier page.
        for (int j = 0; j < imgList.size(); j++) {
            if (imgList.get(j).equalsIgnoreCase(path)) {
                i = j;
                break;
            }
        }
        Intent intent = new Intent(mContext, PhotoViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putStringArrayListExtra("imgList", imgList);
        intent.putExtra("selPage", i);
        mContext.startActivity(intent);
    }

    /**
     * Runs on a new thread because the copy does file I/O, and nothing in it touches views. The
     * destination is the video or image directory, chosen by type, joined with the entry's file
     * name.
     */
    private void toCopyFile(final FileInfoEntity videoInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String subDir;
                if (videoInfo.getFileType() == 2)
                    subDir = FileUtils.getVideoDir() + File.separator;
                else
                    subDir = FileUtils.getImageDir() + File.separator;
                String name = videoInfo.getFileName();
                String file = subDir + name;

                String oldFile = videoInfo.getFilePath();
                boolean result;
                // An IOException counts as a failed copy, so no record is written and only a log
                // line follows.
                try {
                    result = FileOperations.copyFile(oldFile, file);
                } catch (IOException e) {
                    result = false;
                }
                if (result) {
                    // On success, the copy is recorded with state 8, the copy's directory, the
                    // size and name, and an id from DateUtils.generateId. insertOrReplace
                    // overwrites any row that already has that id, and a database failure is
                    // printed without undoing the copy.
                    FileDownloadData bean = new FileDownloadData();
                    bean.setState(8);
                    bean.setDownloadFileName(videoInfo.getFileName());
                    bean.setFileType(videoInfo.getFileType());
                    bean.setCreatetime(System.currentTimeMillis());
                    bean.setDownloadFileDir(new File(file).getParent());
                    bean.setDownloadSize(videoInfo.getFileSize());
                    bean.setFileSizeStr(videoInfo.getFileSizeStr());
                    bean.setFileSource("WhatsApp");
                    bean.setId(DateUtils.generateId() + "");
                    bean.setOldFileName(videoInfo.getOldFileName());
                    try {
                        dao.insertOrReplace(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtils.info(TAG, "copy file success newfile:" + file);
                    // The shared entity now points at the copy, so later taps in this adapter open
                    // the copied file; the event carries a one-entry list for its subscribers.
                    videoInfo.setFilePath(file);
                    List<FileInfoEntity> list = new ArrayList<>();
                    list.add(videoInfo);
                    EventBus.getDefault().post(new FileListEvent(list));
                    // The second event is logged only for type 2 copies.
                    AnalyticsUtil.logEvent(mContext, "VD_013");
                    if (videoInfo.getFileType() == 2) {
                        AnalyticsUtil.logEventNoop(mContext, "SaveWhatsApp");
                    }
                } else {
                    LogUtils.info(TAG, "copy file error:" + videoInfo.getFilePath());
                }
            }
        }).start();
    }

    /**
     * Looks up each child view once per inflated row; the holder keeps them for reuse.
     */
    private void initView(ViewHolder holder, View itemView) {
        holder.iv_thumbnail = itemView.findViewById(R.id.iv_thumbnail);
        holder.iv_icon = itemView.findViewById(R.id.iv_icon);
        holder.iv_sv_wh = itemView.findViewById(R.id.iv_sv_wh);
        holder.btn_filesize = itemView.findViewById(R.id.btn_filesize);
        holder.tv_filename = itemView.findViewById(R.id.tv_filename);
        holder.iv_share_fb = itemView.findViewById(R.id.iv_share_fb);
        holder.iv_share_wh = itemView.findViewById(R.id.iv_share_wh);
        holder.iv_share_ins = itemView.findViewById(R.id.iv_share_ins);
        holder.iv_share_close = itemView.findViewById(R.id.iv_share_close);
        holder.iv_share_more = itemView.findViewById(R.id.iv_share_more);
        holder.iv_play = itemView.findViewById(R.id.iv_play);
        holder.rl_fileshare = itemView.findViewById(R.id.rl_fileshare);
    }

    /**
     * Child views of one row, stored as the row's tag by getView.
     */
    public class ViewHolder {
        ImageView iv_thumbnail;
        ImageView iv_icon;
        ImageView iv_sv_wh;
        Button btn_filesize;
        TextView tv_filename;
        ImageView iv_share_fb;
        ImageView iv_share_wh;
        ImageView iv_share_ins;
        ImageView iv_share_close;
        ImageView iv_share_more;
        ImageView iv_play;
        RelativeLayout rl_fileshare;
    }
}
