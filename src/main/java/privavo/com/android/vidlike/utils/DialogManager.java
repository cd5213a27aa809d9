/*
 * Builds two untitled dialogs over a saved file's entry, each inflated from a layout. The music
 * dialog checks the file's size, then runs the extraction on a new thread, and shows progress
 * while it runs when the main screen is the host. The edit dialog opens the image editor, the
 * video editor or the reverse screen. Every button dismisses its dialog first. The shared instance
 * holds no other state, so each dialog lives only in the locals of its own call.
 */
package privavo.com.android.vidlike.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.AppMainActivity;
import privavo.com.android.vidlike.activity.ae.AEReverseVideoActivity;
import privavo.com.android.vidlike.activity.feature.edit.image.ImageEditActivity;
import privavo.com.android.vidlike.activity.feature.edit.video.VideoEditActivity;
import privavo.com.android.vidlike.entity.FileInfoEntity;

import java.io.File;

import oversea.com.android.app.core.base.CoreApplication;

/**
 * The dialogs of a saved file's card: extracting its background music, and its edit choices.
 */
public class DialogManager {

    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static DialogManager instance;

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * Asks before extracting the video's background music into the ringtone folder. Files of the
     * size limit or more only get a toast; otherwise the main screen shows its progress until the
     * extracted file's event arrives.
     */
    public void showMusicDialog(final Context context, final FileInfoEntity info) {
        final Dialog dialog = new Dialog(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        ((TextView) layout.findViewById(R.id.tv_dialog_title)).setText(R.string.ringtone_get_background_music);
        layout.findViewById(R.id.bt_d_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.bt_d_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // isWithinSizeLimit is false for files of 25 MiB or more, and also for a path that
                // is not an existing file. Both cases end here with the same toast and no
                // extraction.
                if (!FileUtils.isWithinSizeLimit(info.getFilePath())) {
                    ToastUtils.showShortToast(context.getString(R.string.text_get_ringtong_too_large));
                    return;
                }
                // Only the main screen has the progress view. From any other context the
                // extraction runs with no progress shown.
                if (context instanceof AppMainActivity) {
                    ((AppMainActivity) context).showProgress();
                }
                // The extraction works on files, so it runs off the UI thread. The dialog is
                // already gone by this point.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // This call runs to its end before the progress is hidden below.
                        // hideProgress has to be posted through runOnUiThread because this is the
                        // worker thread.
                        SystemUtils.extractBackgroundMusicToVidLike(context, new File(info.getFilePath()));
                        // ends the progress after a failure too (a success has posted its event)
                        if (context instanceof AppMainActivity) {
                            ((AppMainActivity) context).runOnUiThread(((AppMainActivity) context)::hideProgress);
                        }
                    }
                }).start();
                // Logged as soon as the thread starts, before the extraction has finished or
                // failed.
                AnalyticsUtil.logEvent(CoreApplication.getInstance(), "VD_105");
            }
        });
        // Android accepts a window feature only before content is set, so this call has to stay
        // ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Edit opens the file in the image or the video editor; a video can also be reversed.
     */
    public void showEditDialog(final Context context, final boolean isImage, final FileInfoEntity info) {
        final Dialog dialog = new Dialog(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_works_edit, null);
        View reverse = layout.findViewById(R.id.tv_works_reverse);
        // Reversing applies only to videos, so the entry is hidden for images. Its click listener
        // is still set below, but it cannot be reached while the view is gone.
        reverse.setVisibility(isImage ? View.GONE : View.VISIBLE);
        layout.findViewById(R.id.tv_works_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Both editors are started with the context cast to Activity, so this dialog needs
                // an Activity as its context. The editor receives the file by its path.
                if (isImage) {
                    ImageEditActivity.start((Activity) context, info.getFilePath());
                } else {
                    VideoEditActivity.start((Activity) context, info.getFilePath());
                }
            }
        });
        reverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                context.startActivity(new Intent(context, AEReverseVideoActivity.class));
            }
        });
        layout.findViewById(R.id.tv_works_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.show();
    }
}
