/*
 * Burns the edited layer of an IMGView into a video. applyWatermark checks that an edit exists.
 * overlayWatermark then writes the bitmap to a PNG in the external cache and runs an FFmpeg
 * overlay on an IO thread. The result comes back on the main thread to hide the loading dialog and
 * finish the activity. The presenter is also the FFmpeg statistics callback, and it turns encoded
 * time into per-mille progress using the duration read in the background task.
 */
package com.evtaro.znqsy.module.video.add;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.evtaro.znqsy.R;
import com.brirator.common.MediaScanner;
import com.brirator.common.MediaUtils;
import privavo.com.android.vidlike.utils.FileOperations;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import me.kareluo.imaging.view.IMGView;

public class VideoAddWMPresenter implements StatisticsCallback {
    /**
     * Holds the running overlay subscription so dispose can cancel it.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();

    private VideoAddWMActivity activity;
    /**
     * Written on the IO thread inside subscribe and read by apply when statistics arrive. It stays
     * 0 until the task has read the duration.
     */
    private int videoDurationMs;

    public VideoAddWMPresenter(VideoAddWMActivity activity) {
        this.activity = activity;
    }

    public void applyWatermark(IMGView imgView) {
        Bitmap bitmap = imgView.saveBitmap();
        int childCount = imgView.getChildCount();
        // A null bitmap or an IMGView with no child views is treated as no edit, so no task
        // starts.
        if (null == bitmap || childCount <= 0) {
            Toast.makeText(activity, activity.getString(R.string.text_no_operation), Toast.LENGTH_SHORT).show();
            return;
        }

        overlayWatermark(bitmap);
    }

    private void overlayWatermark(Bitmap bitmap) {
        // Runs on the main thread because of observeOn. Success and error both hide the loading
        // dialog, but only success finishes the activity.
        DisposableObserver observer = new DisposableObserver<String>() {
            @Override
            public void onNext(String o) {
                onSuccess(o);
            }

            @Override
            public void onError(Throwable e) {
                activity.hideLoading();
                Toast.makeText(activity, activity.getString(R.string.text_file_parsing_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }

            public void onSuccess(String result) {
                activity.hideLoading();

                activity.finish();
            }
        };
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                try {
                    // The duration is truncated to int so apply can divide encoded time by it.
                    videoDurationMs = (int)  MediaUtils
                            .getDuration(activity.getVideoPath());
                    String bmpPath = activity.getExternalCacheDir().getAbsolutePath() + File.separator + System.currentTimeMillis()+ ".png";
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(bmpPath);
                        // PNG is lossless, so the quality argument of 100 has no effect on the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (FileNotFoundException ex) {
                        ex.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    // Uses the extension that FileOperations.getExtension returns for the source,
                    // so FFmpeg picks the output format from the same extension.
                    String outPath = activity.getExternalCacheDir().getAbsolutePath() + File.separator + System.currentTimeMillis()
                            + FileOperations.getExtension(activity.getVideoPath());
                    // -y overwrites any existing output. The first input is the video and the
                    // second is the PNG, which is laid over the video at the top-left corner.
                    // Quoting the paths keeps spaces in them intact.
                    String commandLine = String.format("-y -i \"%s\" -i \"%s\"  -filter_complex overlay=x=0:y=0 \"%s\"",
                            activity.getVideoPath(), bmpPath, outPath);

                    if (!new File(outPath).getParentFile().exists())
                        new File(outPath).getParentFile().mkdirs();
                    Log.e("VideoAddWMPresenter", "cmd:" + commandLine);
                    // FFmpeg.execute blocks this IO thread until encoding ends, and a return code
                    // of 0 means success.
                    int result = FFmpeg.execute(commandLine);
                    if(result == 0) {
                        e.onNext(outPath);
                    } else {
                        e.onError(new Exception(""));
                    }

                    // 结束后删除临时文件
                    FileOperations.deleteFile(bmpPath);

                    // Reached after both success and failure, so the temp PNG is deleted and the
                    // media scan runs either way.
                    MediaScanner.scanFiles(activity, outPath);
                } catch (Exception err) {
                    // Any exception thrown above, such as one from a missing cache directory,
                    // reaches the observer's onError.
                    e.onError(err);
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // The observer is added to the composite, so dispose can stop delivery to an activity that
        // is gone.
        disposables.add(observer);
        // Statistics are reset before the run so that values from an earlier job do not feed the
        // progress bar.
        Config.resetStatistics();
        activity.showLoading(activity.getString(R.string.text_processing), false);
    }

    @Override
    public void apply(Statistics info) {
        // Per-mille progress: getTime() must use the same unit as videoDurationMs. For example, getTime()=5000
        // with a 20000 duration gives 250. With duration 0 the double is Infinity or NaN, which
        // casts to Integer.MAX_VALUE or 0.
        double progress = ((double) info.getTime()) / videoDurationMs * 1000;
        activity.updateProgress((int) progress);
    }


    /**
     * clear, unlike dispose, leaves the composite usable for later tasks.
     */
    public void dispose() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Registers this presenter globally with FFmpeg's Config, so apply receives statistics from
     * every execution until disableStatisticsCallback passes null.
     */
    public void enableStatisticsCallback() {
        Config.enableStatisticsCallback(this);
    }

    public void disableStatisticsCallback() {
        Config.enableStatisticsCallback(null);
    }
}
