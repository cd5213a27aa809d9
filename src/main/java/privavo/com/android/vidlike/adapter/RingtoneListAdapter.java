/*
 * Lists audio files, each with a play/pause button, a progress bar and share and set-as-ringtone
 * actions, plus a checkbox mode for selecting rows. One shared MediaPlayer plays one row at a
 * time. Each entity's playState (0 stopped, 1 playing, 2 paused), isProgressShow and playProgress
 * decide how getView draws its row. While a row plays, a Handler reads the player position and
 * redraws only that row through notifyItemDataSetChanged. The host calls onPause and onDestory to
 * stop polling and release the player; play must not run after onDestory, which sets the player to
 * null.
 */
package privavo.com.android.vidlike.adapter;

import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.AppMainActivity;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.fragment.RingtoneFragment;
import privavo.com.android.vidlike.utils.AnalyticsUtil;
import privavo.com.android.vidlike.utils.Constants;
import privavo.com.android.vidlike.utils.ShareAndLaunchUtils;
import privavo.com.android.vidlike.utils.SystemUtils;

import privavo.com.android.vidlike.utils.LogUtils;

import java.io.File;
import java.util.List;

import oversea.com.android.app.core.base.CoreApplication;

public class RingtoneListAdapter extends BaseAdapter {

    private static String TAG = "OverSeaLog_RingtoneListAdapter";
    private List<FileInfoEntity> mRingtoneList;

    /**
     * When true, rows show checkboxes instead of the share and set icons, and binding a row pauses
     * any playback.
     */
    private boolean checkShow;

    private RingtoneFragment mFragemnt;
    /**
     * Created once in the constructor and reused for every row through reset; it is released only
     * in onDestory.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Replaced on each fresh start in play; its repeating message drives the progress redraws, and
     * every pause or stop path clears it.
     */
    private Handler mHandler;
    private ListView mListView;

    /**
     * Kept in a field so the dialog's own buttons can dismiss it.
     */
    private Dialog getMusicDialog;

    public RingtoneListAdapter(RingtoneFragment fragemnt, List<FileInfoEntity> list, ListView listView) {
        this.mFragemnt = fragemnt;
        this.mRingtoneList = list;
        this.mListView = listView;
        mediaPlayer = new MediaPlayer();
    }

    public void setCheckShow(boolean checkShow) {
        this.checkShow = checkShow;
    }

    public boolean isCheckShow() {
        return checkShow;
    }

    public void setListData(List<FileInfoEntity> list) {
        mRingtoneList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mRingtoneList == null) ? 0 : mRingtoneList.size();
    }

    @Override
    public Object getItem(int position) {
        return (mRingtoneList == null) ? null : mRingtoneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder videoHolder = null;
        View rowview = null;
        // A recycled row already carries its holder as its tag, so inflating and findViewById
        // happen only for new rows.
        if (view == null) {
            videoHolder = new ViewHolder();
            rowview = LayoutInflater.from(mFragemnt.getActivity()).inflate(R.layout.list_item_ringtone, null);

            videoHolder.ringtonePlayImage = rowview.findViewById(R.id.ringtone_play_img);
            videoHolder.filenameText = rowview.findViewById(R.id.ringtone_title_txt);
            videoHolder.durationText = rowview.findViewById(R.id.ringtone_duration_txt);
            videoHolder.whatsAppShareImage = rowview.findViewById(R.id.ringtone_share_img);
            videoHolder.ringtoneSetImage = rowview.findViewById(R.id.ringtone_set_img);
            videoHolder.ringtoneCheck = rowview.findViewById(R.id.ringtone_check);
            videoHolder.ringtoneProgress = rowview.findViewById(R.id.ringtone_progressbar);
            videoHolder.view_line = rowview.findViewById(R.id.view_line);

            rowview.setTag(videoHolder);
        } else {
            rowview = view;
            videoHolder = (ViewHolder) rowview.getTag();
        }

        FileInfoEntity info = mRingtoneList.get(i);
        changeViewData(videoHolder, info, i);
        return rowview;
    }

    private void changeViewData(ViewHolder videoHolder, FileInfoEntity info, int position) {
        if (videoHolder == null) {
            return;
        }

        // Only the first row hides its divider line.
        if (position == 0) {
            videoHolder.view_line.setVisibility(View.GONE);
        } else {
            videoHolder.view_line.setVisibility(View.VISIBLE);
        }

        videoHolder.filenameText.setText(info.getFileName());
        videoHolder.durationText.setText(SystemUtils.formatDuration(info.getDuration()));
        if (checkShow) {
            videoHolder.ringtoneCheck.setVisibility(View.VISIBLE);
            videoHolder.ringtoneSetImage.setVisibility(View.GONE);
            videoHolder.whatsAppShareImage.setVisibility(View.GONE);

            // 如果正在播放状态，则暂停播放 暂停状态仍然是勾选状态
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // The playing row is marked paused, whichever row is bound first.
                for (FileInfoEntity item : mRingtoneList) {
                    if (item.playState == 1) {
                        item.playState = 2;
                    }
                }
                // Binding runs this for every row in check mode, so the first bind after entering
                // the mode pauses the player. Later binds see isPlaying false and skip.
                mediaPlayer.pause();
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
            }
        } else {
            videoHolder.ringtoneCheck.setVisibility(View.GONE);
            videoHolder.ringtoneSetImage.setVisibility(View.VISIBLE);
            videoHolder.whatsAppShareImage.setVisibility(View.VISIBLE);
        }

        // The bar's maximum is the entity's duration. Its value is the position last stored by the
        // polling handler, so a redraw keeps the current progress.
        if (info.isProgressShow) {
            videoHolder.ringtoneProgress.setVisibility(View.VISIBLE);
            videoHolder.ringtoneProgress.setMax((int) info.getDuration());
            videoHolder.ringtoneProgress.setProgress(info.playProgress);
        } else {
            videoHolder.ringtoneProgress.setProgress(0);
            videoHolder.ringtoneProgress.setVisibility(View.GONE);
        }

        if (info.playState == 1) {
            videoHolder.ringtonePlayImage.setImageResource(R.drawable.ringtone_pause_image);
        } else {
            videoHolder.ringtonePlayImage.setImageResource(R.drawable.ringtone_play_image);
        }

        // Listeners are set again on every bind because the holder is reused; each listener
        // captures this row's info and position.
        addClickListener(videoHolder, info, position);
        // This runs after the new check listener is in place, so a change made by setChecked is
        // written back to this row's own entity. In the reverse order, the listener left from the
        // row's previous binding would write this state into another entity.
        videoHolder.ringtoneCheck.setChecked(info.isCheckStatus());

    }

    private void addClickListener(final ViewHolder videoHolder, final FileInfoEntity info, final int position) {
        videoHolder.whatsAppShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAndLaunchUtils.shareToAppByType(mFragemnt.getActivity(), info.getFilePath(), Constants.audioMimeType, 1);
                AnalyticsUtil.logEvent(CoreApplication.getInstance(), "VD_108");
            }
        });

        videoHolder.ringtoneCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                info.setCheckStatus(isChecked);
            }
        });

        videoHolder.ringtonePlayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tapped row keeps its progress bar; setListData with the same list just
                // forces a full redraw before playback changes state.
                for (int i = 0; i < mRingtoneList.size(); i++) {
                    if (i == position) {
                        mRingtoneList.get(i).isProgressShow = true;
                    } else {
                        mRingtoneList.get(i).isProgressShow = false;
                    }
                }
                setListData(mRingtoneList);
                playRingtone(videoHolder, position);
            }
        });
        videoHolder.ringtoneSetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.debug(TAG, "whatsAppShareImage.setOnClickListener.position = " + position);
                setRingtoneDialog(position);
                AnalyticsUtil.logEvent(CoreApplication.getInstance(), "VD_107");
            }
        });
    }


    public void playRingtone(final ViewHolder holder, final int position) {
        LogUtils.debug(TAG, "playRingtone.position = " + position);
        // Stops on a negative or out-of-range position, an empty or null list, a null entity, or a
        // file that no longer exists on disk.
        if ((position < 0) || (mRingtoneList == null) || (mRingtoneList.size() == 0)
                || (position >= mRingtoneList.size())) {
            LogUtils.debug(TAG, "playRingtone.position is too large or mRingtoneList is null: " + mRingtoneList);
            return;
        }

        FileInfoEntity info = mRingtoneList.get(position);
        if (info == null) {
            LogUtils.debug(TAG, "playRingtone.info is null");
            return;
        }

        LogUtils.debug(TAG, "playRingtone.info.getFilePath() = " + info.getFilePath());
        File audioFile = new File(info.getFilePath());
        if (!audioFile.exists()) {
            LogUtils.debug(TAG, "playRingtone.audioFile is not exists");
            return;
        }

        play(holder, audioFile, position);
    }

    private void play(final ViewHolder holder, File audioFile, final int position) {

        LogUtils.debug(TAG, audioFile.getAbsolutePath());
        FileInfoEntity info = mRingtoneList.get(position);

        // playState picks the action: 0 starts this file from scratch, 1 pauses it, 2 resumes it.
        if (info.playState == 0) {
            // Starting a row marks every other row stopped, so a row that was left paused drops
            // back to stopped.
            for (int i = 0; i < mRingtoneList.size(); i++) {
                if (i == position) {
                    mRingtoneList.get(i).playState = 1;
                } else {
                    mRingtoneList.get(i).playState = 0;
                }
            }
            // reset puts the player back in its idle state, so a new data source can be set
            // whatever was playing before.
            mediaPlayer.reset();
            try {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                LogUtils.debug(TAG, "play.audioFile.getAbsolutePath() = " + audioFile.getAbsolutePath());
                mediaPlayer.setDataSource(audioFile.getAbsolutePath());

                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        LogUtils.debug(TAG, "setOnPreparedListener.holder = " + holder);
                        mp.start();
                        mp.seekTo(mp.getCurrentPosition());
                        // The bar is set from the player's own duration once it is ready,
                        // replacing the entity's stored duration.
                        holder.ringtoneProgress.setProgress(mp.getCurrentPosition());
                        LogUtils.debug(TAG, "play.duration1 = " + mp.getDuration());
                        holder.ringtoneProgress.setMax(mp.getDuration());
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        LogUtils.debug(TAG, "onCompletion.holder = " + holder);
                        // At the end of the file the row stops polling, returns to stopped and
                        // hides its bar. The size check covers a list that shrank while playing.
                        if (mHandler != null) {
                            mHandler.removeCallbacksAndMessages(null);
                        }

                        if (mRingtoneList.size() > position) {
                            mRingtoneList.get(position).playState = 0;
                            mRingtoneList.get(position).isProgressShow = false;
                        }

                        notifyItemDataSetChanged(mListView, position);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // A file the player cannot open leaves the row stopped, and no polling starts.
                info.playState = 0;
                info.isProgressShow = false;
                notifyItemDataSetChanged(mListView, position);
                return;
            }

            // The handler is created only after the data source was accepted, so a failed file
            // never starts polling.
            mHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    if (mRingtoneList.size() > position) {
                        mRingtoneList.get(position).playProgress = mediaPlayer.getCurrentPosition();
                    }

                    notifyItemDataSetChanged(mListView, position);
                    // The first read comes 100 ms after start, then one every 120 ms, about eight
                    // redraws of the playing row per second.
                    mHandler.sendEmptyMessageDelayed(0, 120);
                }
            };
            mHandler.sendEmptyMessageDelayed(0, 100);

        } else if (info.playState == 1) {
            // Pausing stops the polling, so the bar stays at the last stored position.
            info.playState = 2;
            mediaPlayer.pause();
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
        } else if (info.playState == 2) {
            // Resuming reuses the handler created by the earlier start in this same row, and a new
            // message restarts its polling loop.
            info.playState = 1;
            mediaPlayer.start();
            mHandler.sendEmptyMessageDelayed(0, 100);
            holder.ringtoneProgress.setVisibility(View.VISIBLE);
            mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() );
        }

    }

    /**
     * Marks the pressed row checked, puts the host activity into check mode, and turns a playing
     * row into a paused one. The full redraw then shows the checkboxes, and binding pauses the
     * player through changeViewData.
     */
    public void longClick(int position) {
        LogUtils.debug(TAG, "longClick.position = " + position);

        if ((position < 0) || (mRingtoneList == null) || (mRingtoneList.size() == 0)
                || (position >= mRingtoneList.size())) {
            LogUtils.debug(TAG, "longClick.position is too large or mRingtoneList is null: " + mRingtoneList);
            return;
        }

        FileInfoEntity info = mRingtoneList.get(position);
        if (info == null) {
            LogUtils.debug(TAG, "longClick.info is null");
            return;
        }

        info.setCheckStatus(true);

        // If the host is not AppMainActivity, the row stays checked but check mode is not entered
        // and nothing is redrawn.
        if (!(mFragemnt.getActivity() instanceof AppMainActivity)) {
            LogUtils.debug(TAG, "longClick.mContext is not TikTokMainActivity");
            return;
        }

        (((AppMainActivity) mFragemnt.getActivity())).showCheckMode();
        // 正在播放的条目标记为暂停状态

        for (FileInfoEntity audioEntity : mRingtoneList) {
            if (audioEntity.playState == 1) {
                audioEntity.playState = 2;
            }
        }
        setCheckShow(true);
        notifyDataSetChanged();
    }

    /**
     * Polling is always stopped. The player is paused only if it is playing, and then only the
     * first row in state 1 is marked paused, since play leaves at most one row in that state.
     */
    public void onPause() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            return;
        }

        mediaPlayer.pause();
        if (mRingtoneList.size() > 0) {
            for (int i = 0; i < mRingtoneList.size(); i++) {
                if (mRingtoneList.get(i).playState == 1) {
                    mRingtoneList.get(i).playState = 2;
                    notifyItemDataSetChanged(mListView, i);
                    break;
                }
            }
        }

    }

    /**
     * Stops and frees the player and sets it to null, so later calls to play or onPause must not
     * expect a player.
     */
    public void onDestory() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    /**
     * View references for one list_item_ringtone row, stored as that row's tag.
     */
    public class ViewHolder {

        ImageView ringtonePlayImage;
        TextView filenameText;
        TextView durationText;
        ImageView whatsAppShareImage;
        ImageView ringtoneSetImage;
        CheckBox ringtoneCheck;
        ProgressBar ringtoneProgress;
        View  view_line;
    }

    /**
     * Requires the fragment's activity to be AppMainActivity, because of the cast. OK sets the
     * row's file as the ringtone through SystemUtils and logs two events; Cancel only dismisses
     * the dialog.
     */
    public void setRingtoneDialog(int position) {
        getMusicDialog = new Dialog(mFragemnt.getActivity());
        View view = (((AppMainActivity) mFragemnt.getActivity()).getLayoutInflater()).inflate(R.layout.dialog_confirm, null);
        Button ignoreBt = view.findViewById(R.id.bt_d_cancel);
        Button makeUpBt = view.findViewById(R.id.bt_d_ok);
        TextView title = view.findViewById(R.id.tv_dialog_title);
        title.setText(mFragemnt.getActivity().getString(R.string.ringtone_set_title));
        final int p = position;
        ignoreBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMusicDialog.dismiss();
            }
        });
        LogUtils.info("OverSeaLog_", "setRingtoneDialog position1:" + position);
        // The entity is read when the dialog opens, so OK uses that row's file even if the list
        // changes later.
        FileInfoEntity info = mRingtoneList.get(position);
        LogUtils.info("OverSeaLog_", "setRingtoneDialog p:" + p);
        makeUpBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.info("OverSeaLog_", "setRingtoneDialog position:" + p);
                LogUtils.info("OverSeaLog_", "setRingtoneDialog info.getFilePath():" + info.getFilePath());
                SystemUtils.setRingtone(mFragemnt.getActivity(), new File(info.getFilePath()));
                getMusicDialog.dismiss();
                AnalyticsUtil.logEvent(CoreApplication.getInstance(), "VD_106");
                AnalyticsUtil.logEventNoop(CoreApplication.getInstance(), "Set ringtone");
            }
        });
        getMusicDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getMusicDialog.setContentView(view);
        getMusicDialog.show();
    }

    /**
     * Redraws a single row without notifyDataSetChanged by passing its existing child view to
     * getView. Rows off screen are skipped. For example, with first = 3, last = 9 and position 5,
     * the view is child index 2.
     */
    public void notifyItemDataSetChanged(ListView lv, int position) {
        int first = lv.getFirstVisiblePosition();
        int last = lv.getLastVisiblePosition();
        if (position >= first && position <= last) {
            View view = lv.getChildAt(position - first);
            getView(position, view, lv);
        }
    }
}
