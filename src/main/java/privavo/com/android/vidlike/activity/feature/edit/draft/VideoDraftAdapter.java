/*
 * Shows one date group of video drafts as thumbnails. The menu button on each cell opens
 * DraftEditDialog for delete, rename or edit. Delete and a successful rename post
 * EditUpdateEvent(true) so the host list can reload. A successful rename also asks the media
 * scanner to index the renamed file. Edit starts VideoEditActivity, which requires the context to
 * be an Activity.
 */
package privavo.com.android.vidlike.activity.feature.edit.draft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.feature.edit.video.VideoEditActivity;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.utils.FileOperations;
import privavo.com.android.vidlike.utils.ImageLoader;
import privavo.com.android.vidlike.utils.ToastUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.request.RequestOptions;
import com.brirator.common.EditUpdateEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoDraftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private List<FileInfoEntity> items;

	public VideoDraftAdapter(Context context) {
		this.context = context;
		items = new ArrayList<>();
	}

	/**
	 * A non-empty list replaces the current one by reference. Null or empty input keeps the old
	 * items but still triggers a refresh.
	 */
	public void setItems(List<FileInfoEntity> data) {
		if (ObjectUtils.isNotEmpty(data)) {
			this.items.clear();
			this.items = data;
		}
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_video_draft_layout, parent, false);
		return new VideoViewHolder(v);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		try {
			// Any exception thrown while binding is caught below and printed, so a bad entry
			// leaves its cell as it was.
			if (ObjectUtils.isNotEmpty(items)) {

				FileInfoEntity file = items.get(position);
				String filePath = file.getFilePath();
				String oldFileName = file.getOldFileName();

				RequestOptions options = new RequestOptions()
						.centerCrop()
						.placeholder(R.color.black_video_bg);

				// The thumbnail request gets the video's path, is cropped to fill the cell, and
				// shows the black placeholder while it loads.
				ImageLoader.loadImage(((VideoViewHolder) holder).thumbnail, filePath, options);

				((VideoViewHolder) holder).menuButton.setOnClickListener(view -> {
					// The click uses the path and name captured for this position at bind time.
					showItemMenu(filePath, oldFileName, view);
				});

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showItemMenu(String filePath, String oldFileName, View itemView) {
		DraftEditDialog dialog = new DraftEditDialog(context, R.style.AppTheme_Dialog_Alert);

		dialog.setActionListener(new DraftEditDialog.DraftEditListener() {

			@Override
			public void onDelete() {
				// The update event is posted whatever the deletion returns.
				FileOperations.deleteFile(filePath);
				EventBus.getDefault().post(new EditUpdateEvent(true));

			}

			@Override
			public void onRename() {
				RenameDialog dialog = new RenameDialog(context, R.style.AppTheme_Dialog_Alert);
				dialog.setDefaultName(oldFileName);
				dialog.setRenameListener(new RenameDialog.RenameListener() {
					@Override
					public void onDetermine(String value) {
						// Only an ".mp4" ending, in any letter case, is accepted, and anything
						// else gets ".mp4" added. "Clip.MP4" stays as typed, while "clip" and
						// "clip.mov" become "clip.mp4" and "clip.mov.mp4".
						String suffix = value.trim().toLowerCase();
						String newFileName;

						if (suffix.endsWith(".mp4")) {
							newFileName = value;
						} else {
							newFileName = value + ".mp4";
						}

						// 修改文件名
						if (FileOperations.renameFileByPath(filePath, newFileName)) {
							ToastUtils.showShortToast(context.getResources().getString(R.string.text_successfully_modified));

							// 通知图库更新
							Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							// The scan target is the old file's folder plus the new name.
							Uri uri = Uri.fromFile(new File(new File(filePath).getParent(), newFileName));
							intent.setData(uri);
							context.sendBroadcast(intent);
							// Posted only when the rename succeeds, so listeners reload with the
							// new name.
							EventBus.getDefault().post(new EditUpdateEvent(true));
						}
					}
				});
				dialog.show();
			}

			@Override
			public void onEdit() {
				// The cast fails with a ClassCastException for a non-Activity context.
				VideoEditActivity.start((Activity) context, filePath);
			}
		});
		dialog.show();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Holds the thumbnail view and the menu button for one grid cell.
	 */
	private class VideoViewHolder extends RecyclerView.ViewHolder {
		ImageView thumbnail;
		ImageView menuButton;

		public VideoViewHolder(View v) {
			super(v);
			thumbnail = v.findViewById(R.id.iv_draft_video);
			menuButton = v.findViewById(R.id.iv_draft_edit);
		}
	}
}
