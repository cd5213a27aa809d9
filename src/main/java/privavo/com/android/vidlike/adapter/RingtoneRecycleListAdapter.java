/*
 * Binds a list of audio file entries to rows that show a name, a duration, a progress bar and
 * play, share and set-as-ringtone buttons, and plays one entry at a time through a single
 * MediaPlayer owned by the adapter. Each entry's playState (0 stopped, 1 playing, 2 paused),
 * isProgressShow and playProgress fields hold the playback UI state, so binding redraws rows from
 * the entries rather than from the player. Row and play-icon taps go through playRingtone, which
 * checks the file, and then play, which switches on playState. While a ringtone plays, a Handler
 * polls the player position and updates only the visible row for that position. A long press turns
 * on check mode, which hides the action icons, shows check boxes and pauses playback; onDestory
 * resets the player and every entry.
 */
package privavo.com.android.vidlike.adapter;

import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.AppMainActivity;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.fragment.RingtoneFragment;
import privavo.com.android.vidlike.utils.Constants;
import privavo.com.android.vidlike.utils.ShareAndLaunchUtils;
import privavo.com.android.vidlike.utils.SystemUtils;

import privavo.com.android.vidlike.utils.LogUtils;

import java.io.File;
import java.util.List;

/**
 * adapter for ringtone list inside recycle view
 * 
 */
public class RingtoneRecycleListAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Held by reference from the caller; entries are changed in place for play and check state,
	 * and setListData swaps the whole list.
	 */
	private List<FileInfoEntity> mRingtoneList;
	/**
	 * Holds the latest set-ringtone confirmation dialog so its buttons can dismiss it.
	 */
	private Dialog getMusicDialog;
	/**
	 * One player for the whole adapter, created with it; each new play resets and reuses it, so
	 * only one ringtone sounds at a time.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();
	/**
	 * Polls playback progress; it is recreated for each fresh play, and its queued messages are
	 * cleared whenever playback stops, pauses or switches rows.
	 */
	private Handler mHandler;
	/**
	 * When true, rows show check boxes instead of the set and share icons, and binding pauses any
	 * playback.
	 */
	private boolean checkShow;
	private RingtoneFragment mFragemnt;
	private static String TAG = "OverSeaLog_RingtoneListAdapter";
	/**
	 * Used to find the bound holder for a position, so progress and icon updates touch one row
	 * instead of rebinding all of them.
	 */
	private RecyclerView mRecyclerView;

	public RingtoneRecycleListAdapter(RingtoneFragment fragment,
			List<FileInfoEntity> ringtoneList, RecyclerView recyclerView) {
		mFragemnt = fragment;
		mRingtoneList = ringtoneList;
		mRecyclerView = recyclerView;
	}

	/**
	 * Rebinds every row so the visibility switch and the playback pause in changeViewData take
	 * effect at once.
	 */
	public void setCheckShow(boolean checkShow) {
		this.checkShow = checkShow;
		notifyDataSetChanged();
	}

	public boolean isCheckShow() {
		return checkShow;
	}

	/**
	 * Replaces the list reference without touching the player; entries of the new list carry their
	 * own play state.
	 */
	public void setListData(List<FileInfoEntity> videoList) {
		mRingtoneList = videoList;
		notifyDataSetChanged();

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {

		View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.list_item_ringtone, parent, false);

		return new ViewHolder(v);
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		holder.itemView.setTag(position);
		FileInfoEntity imageInfo = null;
		// A position past the end falls back to the last entry; with an empty list nothing is
		// bound and the row keeps its old views.
		if (position >= mRingtoneList.size()) {
			// last item
			if (mRingtoneList.size() > 0)
				imageInfo = mRingtoneList.get(mRingtoneList.size() - 1);
		} else {
			imageInfo = mRingtoneList.get(position);
		}
		if (imageInfo != null) {
			changeViewData((ViewHolder) holder, imageInfo, position);
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows, so no bind is requested for it.
		return mRingtoneList == null ? 0 : mRingtoneList.size();
	}

	/**
	 * Caches a row's child views; ringtonePlayImage and ringtone_play_img look up the same id, one
	 * used for icon changes and the other for its click listener.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public final View mView;

		ImageView ringtonePlayImage;
		TextView filenameText;
		TextView durationText;
		ImageView whatsAppShareImage;
		ImageView ringtoneSetImage;
		CheckBox ringtoneCheck;
		ProgressBar ringtoneProgress;
		RelativeLayout rl_ringtone;
		ImageView ringtone_play_img;
		View view_line;

		public ViewHolder(View view) {
			super(view);
			mView = view;
			ringtonePlayImage = view.findViewById(R.id.ringtone_play_img);
			filenameText = view.findViewById(R.id.ringtone_title_txt);
			durationText = view.findViewById(R.id.ringtone_duration_txt);
			whatsAppShareImage = view.findViewById(R.id.ringtone_share_img);
			ringtoneSetImage = view.findViewById(R.id.ringtone_set_img);
			ringtoneCheck = view.findViewById(R.id.ringtone_check);
			ringtoneProgress = view.findViewById(R.id.ringtone_progressbar);
			rl_ringtone = view.findViewById(R.id.rl_ringtone);
			view_line = view.findViewById(R.id.view_line);
			ringtone_play_img = view.findViewById(R.id.ringtone_play_img);
		}
	}

	/**
	 * change view data if recycle view layout data changed
	 * 
	 * @param viewHolder
	 *            ringtone item holder
	 * @param imageInfo
	 *            ringtone information
	 * @param position
	 *            current position in list
	 */
	private void changeViewData(final ViewHolder viewHolder,
			final FileInfoEntity imageInfo, final int position) {
		if (viewHolder == null) {
			return;
		}

		// The divider view is hidden only on the first row.
		if (position == 0) {
			viewHolder.view_line.setVisibility(View.GONE);
		} else {
			viewHolder.view_line.setVisibility(View.VISIBLE);
		}

		// show file name and duration

		viewHolder.filenameText.setText(imageInfo.getFileName());
		viewHolder.durationText.setText(SystemUtils.formatDuration(imageInfo
				.getDuration()));
		// check box and image check view
		if (checkShow) {
			// Check mode: the check box replaces the set and share icons.
			viewHolder.ringtoneCheck.setVisibility(View.VISIBLE);
			viewHolder.ringtoneSetImage.setVisibility(View.GONE);
			viewHolder.whatsAppShareImage.setVisibility(View.GONE);

			// pause the current playback
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				// The playing row is marked paused, whichever row is bound first.
				for (FileInfoEntity item : mRingtoneList) {
					if (item.playState == 1) {
						item.playState = 2;
					}
				}
				// Pausing and clearing the polling handler keeps progress still while entries are
				// selected; the entry's state 2 lets a later tap resume from the same point.
				mediaPlayer.pause();

				if (mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
				}
			}
		} else {
			viewHolder.ringtoneCheck.setVisibility(View.GONE);
			viewHolder.ringtoneSetImage.setVisibility(View.VISIBLE);
			viewHolder.whatsAppShareImage.setVisibility(View.VISIBLE);
		}

		// Only the last tapped row has isProgressShow set; every other row resets its bar to 0, so
		// a recycled view shows no stale progress.
		if (imageInfo.isProgressShow) {
			viewHolder.ringtoneProgress.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ringtoneProgress.setProgress(0);
			viewHolder.ringtoneProgress.setVisibility(View.GONE);

		}

		// A playing row sets the bar maximum to the duration and restores the saved progress; for
		// example, duration 30000 ms and playProgress 15000 show a half-full bar.
		if (imageInfo.playState == 1) {
			viewHolder.ringtonePlayImage
					.setImageResource(R.drawable.ringtone_pause_image);

			viewHolder.ringtoneProgress.setMax((int) imageInfo.getDuration());
			viewHolder.ringtoneProgress.setProgress(imageInfo.playProgress);
		} else {
			viewHolder.ringtonePlayImage
					.setImageResource(R.drawable.ringtone_play_image);
		}
		// add click listener
		addClickListener(viewHolder, imageInfo, position);

		// The new listener is attached before this call, and setChecked fires it. The check state
		// is therefore written back to this entry rather than to the entry previously bound to the
		// recycled view.
		viewHolder.ringtoneCheck.setChecked(imageInfo.isCheckStatus());

	}

	/**
	 * add on click listener for adapter view
	 * 
	 * @param videoHolder
	 *            ringtone item holder
	 * @param info
	 *            ringtone information
	 * @param position
	 *            current position in list
	 */
	private void addClickListener(final ViewHolder videoHolder,
			final FileInfoEntity info, final int position) {
		// share the file if the share image is clicked
		videoHolder.whatsAppShareImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares the entry's file path with the audio MIME type, using the fragment's
				// activity as the context.
				ShareAndLaunchUtils.shareToAppByType(
						mFragemnt.getActivity(), info.getFilePath(),
						Constants.audioMimeType, 1);
			}
		});

		videoHolder.ringtoneCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The check state lives on the entry, so it survives view recycling.
						info.setCheckStatus(isChecked);
					}
				});

		// Marking only this position with isProgressShow makes the next full rebind hide every
		// other row's bar.
		videoHolder.rl_ringtone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < mRingtoneList.size(); i++) {
					if (i == position) {
						mRingtoneList.get(i).isProgressShow = true;
					} else {
						mRingtoneList.get(i).isProgressShow = false;
					}
				}
				playRingtone(videoHolder, position);
			}
		});
		// Same action as a row tap, for taps on the play icon.
		videoHolder.ringtone_play_img
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						for (int i = 0; i < mRingtoneList.size(); i++) {
							if (i == position) {
								mRingtoneList.get(i).isProgressShow = true;
							} else {
								mRingtoneList.get(i).isProgressShow = false;
							}
						}
						playRingtone(videoHolder, position);
					}
				});
		videoHolder.ringtoneSetImage
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LogUtils.debug(TAG,
								"ringtoneSetImage.setOnClickListener.position = "
										+ position);
						// Opens the confirmation dialog; the ringtone is set only when OK is
						// pressed.
						setRingtoneDialog(position);
					}
				});
		// long click on to enter manage action
		videoHolder.rl_ringtone
				.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						longClick(position);
						// The long press is consumed, so the row's click does not play or pause
						// a ringtone when the finger lifts.
						return true;
					}
				});
	}

	/**
	 * Validates before playing: the position must be in range and the entry's file must exist on
	 * disk; otherwise the tap is only logged.
	 */
	private void playRingtone(final ViewHolder holder, final int position) {
		LogUtils.debug(TAG, "OnClickListener playRingtone.position = " + position);
		if (position < 0 || mRingtoneList == null
				|| mRingtoneList.size() == 0 || position >= mRingtoneList.size()) {
			LogUtils.debug(TAG, "playRingtone.position is too large or mRingtoneList is null: " + mRingtoneList);
			return;
		}
		FileInfoEntity ringtoneInfo = mRingtoneList.get(position);
		if (ringtoneInfo == null) {
			LogUtils.debug(TAG, "playRingtone.info is null");
			return;
		}
		LogUtils.debug(TAG, "playRingtone.info.getFilePath() = " + ringtoneInfo.getFilePath());
		File audioFile = new File(ringtoneInfo.getFilePath());
		if (!audioFile.exists()) {
			LogUtils.debug(TAG, "playRingtone.audioFile is not exists");
			return;
		}
		play(holder, audioFile, position);
	}

	/**
	 * Works as a three-way toggle on the tapped entry's playState: 0 starts fresh playback, 1
	 * pauses and 2 resumes. Tapping a second row while another plays starts the new row, because
	 * its state is 0 and the loop below resets the old one.
	 */
	private void play(final ViewHolder holder, final File audioFile,
			final int position) {
		LogUtils.debug(TAG, audioFile.getAbsolutePath());
		FileInfoEntity ringtoneInfo = mRingtoneList.get(position);
		if (ringtoneInfo.playState == 0) {
			if (mHandler != null) {
				mHandler.removeCallbacksAndMessages(null);
			}

			// Exactly one entry is marked playing; a previously paused entry (2) goes back to 0,
			// so it restarts from the beginning next time.
			for (int i = 0; i < mRingtoneList.size(); i++) {
				if (i == position) {
					mRingtoneList.get(i).playState = 1;
				} else {
					mRingtoneList.get(i).playState = 0;
				}

			}
			// reset returns the shared player to its idle state so that a new data source can be
			// set.
			mediaPlayer.pause();
			mediaPlayer.reset();
			try {
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				LogUtils.debug(TAG, "play.audioFile.getAbsolutePath() = " + audioFile.getAbsolutePath());
				mediaPlayer.setDataSource(audioFile.getAbsolutePath());
				// Preparation runs in the background and start happens in onPrepared, which also
				// rebinds all rows so the playing row shows the pause icon and its bar.
				mediaPlayer.prepareAsync();

				mediaPlayer
						.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

							@Override
							public void onPrepared(MediaPlayer mp) {
								LogUtils.debug(TAG, "setOnPreparedListener.holder = " + holder);
								mp.start();
								mp.seekTo(mp.getCurrentPosition());
								LogUtils.debug(TAG, "play.duration1 = "
										+ mp.getDuration());
								notifyDataSetChanged();
							}
						});
				mediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								// On completion the entry goes back to stopped, with no bar and
								// zero progress; the size check covers a list that was replaced
								// during playback.
								LogUtils.debug(TAG, "onCompletion.holder = "
										+ holder);
								if (mHandler != null) {
									mHandler.removeCallbacksAndMessages(null);
								}
								if (mRingtoneList.size() > position) {
									mRingtoneList.get(position).playState = 0;
									mRingtoneList.get(position).isProgressShow = false;
									mRingtoneList.get(position).playProgress = 0;
									notifyDataSetChanged();
								}
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
				// A file the player cannot open leaves the row stopped, and no polling starts.
				ringtoneInfo.playState = 0;
				ringtoneInfo.isProgressShow = false;
				notifyDataSetChanged();
				return;
			}

			// The handler runs on the thread that creates it. Each message copies the player
			// position into the entry, updates only that row's bar, and queues itself again every
			// 150 ms until the position reaches the duration. The first tick comes 100 ms after
			// preparation is requested.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (mRingtoneList.size() > position) {
						mRingtoneList.get(position).playProgress = mediaPlayer
								.getCurrentPosition();
						refreshItemView(position, mRingtoneList.get(position));
						if (mediaPlayer.getDuration() > mediaPlayer
								.getCurrentPosition()) {
							// 2、简单递归完成可控次数的定时
							mHandler.sendEmptyMessageDelayed(0, 150L);
						}
					}
				}
			};
			mHandler.sendEmptyMessageDelayed(0, 100L);

		} else if (ringtoneInfo.playState == 1) {
			// Pausing keeps the player's position and the entry's progress, and changes just the
			// visible row's icon without a rebind.
			ringtoneInfo.playState = 2;
			mediaPlayer.pause();
			if (mHandler != null) {
				mHandler.removeCallbacksAndMessages(null);
			}
			refreshItemViewPlayImageRes(position,
					R.drawable.ringtone_play_image);
		} else if (ringtoneInfo.playState == 2) {
			// Resuming restarts the player and the polling from the paused point, and shows the
			// bar on the tapped holder directly.
			ringtoneInfo.playState = 1;
			mediaPlayer.start();
			mHandler.sendEmptyMessageDelayed(0, 100L);
			holder.ringtoneProgress.setVisibility(View.VISIBLE);
			mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
			refreshItemViewPlayImageRes(position,
					R.drawable.ringtone_pause_image);
		}
	}

	/**
	 * A long press selects the pressed entry. Only when the host is AppMainActivity does it also
	 * ask the activity to show check mode and switch the adapter into check mode, which pauses
	 * playback on rebind.
	 */
	private void longClick(final int position) {
		LogUtils.debug(TAG, "longClick.position = " + position);
		if (position < 0 || mRingtoneList == null
				|| mRingtoneList.size() == 0 || position >= mRingtoneList.size()) {
			LogUtils.debug(TAG, "longClick.position is too large or mRingtoneList is null: " + mRingtoneList);
			return;
		}
		FileInfoEntity ringtoneInfo = mRingtoneList.get(position);
		if (ringtoneInfo == null) {
			LogUtils.debug(TAG, "longClick.info is null");
			return;
		}
		// The entry stays checked even if the host check below returns early.
		ringtoneInfo.setCheckStatus(true);

		if (!(mFragemnt.getActivity() instanceof AppMainActivity)) {
			LogUtils.debug(TAG, "longClick.mContext is not TikTokMainActivity");
			return;
		}

		if (mFragemnt.getActivity() instanceof AppMainActivity) {
			((AppMainActivity) mFragemnt.getActivity()).showCheckMode();
		}

		setCheckShow(true);
	}

	/**
	 * Stops polling, resets the player to idle, and clears play and progress flags on every entry.
	 * The player is reset, not released, so the adapter can play again afterwards.
	 */
	public void onDestory() {
		if (mHandler != null)
			mHandler.removeCallbacksAndMessages(null);
		if (mediaPlayer != null)
			mediaPlayer.reset();
		for (FileInfoEntity imfo : mRingtoneList) {
			imfo.playState = 0;
			imfo.isProgressShow = false;
		}
		notifyDataSetChanged();
	}

	/**
	 * Builds a title-less confirmation dialog from dialog_confirm. The entry is read when the
	 * dialog opens, so OK sets that entry's file as the ringtone through SystemUtils.
	 */
	public void setRingtoneDialog(final int position) {
		getMusicDialog = new Dialog(mFragemnt.getActivity());
        View layout = ((AppMainActivity)mFragemnt.getActivity()).getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        Button cancleBtn =  layout.findViewById(R.id.bt_d_cancel);
        Button okBtn =layout.findViewById(R.id.bt_d_ok);
        ((TextView) layout.findViewById(R.id.tv_dialog_title)).setText(mFragemnt.getActivity().getString(R.string.ringtone_set_title));

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMusicDialog.dismiss();
            }
        });

		LogUtils.debug("OverSeaLog_","setRingtoneDialog position1:" +position);
		final FileInfoEntity info = mRingtoneList.get(position);
		LogUtils.debug("OverSeaLog_","setRingtoneDialog p:" +position);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	LogUtils.debug("OverSeaLog_","setRingtoneDialog position:" +position);
				LogUtils.debug("OverSeaLog_","setRingtoneDialog info.getFilePath():" +info.getFilePath());
            	SystemUtils.setRingtone(mFragemnt.getActivity(),
            			new File(info.getFilePath()));
                getMusicDialog.dismiss();
            }
        });
        // requestWindowFeature has to run before setContentView, or the Dialog throws.
        getMusicDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getMusicDialog.setContentView(layout);
        getMusicDialog.show();
	}

	/**
	 * refresh one item
	 */
	private void refreshItemView(int position, FileInfoEntity itemInfo) {
		// findViewHolderForAdapterPosition returns null for a row that is off screen or not laid
		// out, so the update is dropped and the next bind redraws that row from the entry.
		RecyclerView.ViewHolder holder = mRecyclerView
				.findViewHolderForAdapterPosition(position);
		if (holder != null && holder instanceof ViewHolder) {
			((ViewHolder) holder).ringtoneProgress.setProgress(itemInfo.playProgress);
		}
	}

	private void refreshItemViewProgressVisibl(int position, int progressVisibility) {
		RecyclerView.ViewHolder holder = mRecyclerView
				.findViewHolderForAdapterPosition(position);
		if (holder != null && holder instanceof ViewHolder) {
			((ViewHolder) holder).ringtoneProgress.setVisibility(progressVisibility);
		}
	}

	/**
	 * Same lookup as refreshItemView, but it changes only the play icon.
	 */
	private void refreshItemViewPlayImageRes(int position, int resId) {
		RecyclerView.ViewHolder holder = mRecyclerView
				.findViewHolderForAdapterPosition(position);
		if (holder != null && holder instanceof ViewHolder) {
			((ViewHolder) holder).ringtonePlayImage.setImageResource(resId);
		}
	}
}
