/*
 * Turns a video into a GIF in two FFmpeg passes driven by RxJava. readIntentData stores the video
 * path from the launching intent, and both later steps use the last stored path. extractFrames
 * runs FFmpeg on an IO thread to write small JPEG frames into the frame cache directory. Back on
 * the main thread it decodes them in frame order into the shared bitmap list and hands that list
 * to the view as thumbnails. generateGif encodes the chosen time span to a new GIF; on success it
 * clears the frame cache, has the media scanner index the file, closes the screen and posts a
 * GifSaveEvent. Each run shows a loading dialog that both success and error hide.
 */
package com.evtaro.znqsy.module.video.gif;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.blankj.utilcode.util.SizeUtils;
import com.syvovan.commonmodel.mvpImp.BasePresenter;
import com.evtaro.znqsy.R;
import com.brirator.common.PathUtils;
import privavo.com.android.vidlike.utils.ToastUtils;
import privavo.com.android.vidlike.utils.AppDeviceUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class VideoToGifPresenter extends BasePresenter<VideoToGifView>{

    static String TAG = "VideoToGifPresenter";
    /**
     * Paths are only appended, and both FFmpeg steps read the last one, so a second readIntentData
     * call switches the source without dropping earlier entries.
     */
    public LinkedList<String> inputPaths = new LinkedList<>();

    /**
     * Filled on the main thread by each frame extraction and not cleared here, so a repeated
     * extraction appends its frames after the earlier ones. A frame that cannot be opened adds a
     * null entry.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();

    public VideoToGifPresenter(VideoToGifView videoToGifView) {
        super(videoToGifView);
    }

    /**
     * Must run before extractFrames or generateGif, which call getLast. On an empty list getLast
     * throws, and their try blocks turn that into onError and a hidden dialog.
     */
    public void readIntentData() {
        Intent intent = getCurrentActivity().getIntent();
        inputPaths.add(intent.getStringExtra("data"));
    }

    public void extractFrames() {

        //抽帧
        DisposableObserver<String> extractObserver = new DisposableObserver<String>() {
            @Override
            public void onNext(String path) {
                onFramesExtracted(path);
            }

            @Override
            public void onError(Throwable e) {
                // Any failure, including a non-zero FFmpeg exit, only hides the dialog, so no
                // thumbnails are shown.
                view.hideLoadingDialog();
            }

            @Override
            public void onComplete() {

            }

            private void onFramesExtracted(String path) {
                view.hideLoadingDialog();
                // The emitted path is the frame cache directory FFmpeg wrote into, not a single
                // file.
                File file = new File(path);
                File[] files = file.listFiles();
                // In frame order: frame_2.jpg before frame_10.jpg.
                Arrays.sort(files, (a, b) -> a.getName().length() != b.getName().length()
                        ? a.getName().length() - b.getName().length() : a.getName().compareTo(b.getName()));
                for (int i = 0; i < files.length; i++) {
                    File f = files[i];
                    // Only .jpg files, in any letter case, are decoded; other entries in the cache
                    // directory are skipped.
                    if (isJpg(f.getPath())){
                        bitmaps.add(decodeBitmap(f.getPath()));
                    }
                }
                notifyThumbnails();
            }
        };
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {

                try {
                    String output = PathUtils.getFrameCacheDir();
                    // Frames cover the video from 0 to its full duration at three per second. The
                    // duration is truncated to int before it becomes the -t length.
                    String[] command = buildExtractFramesCommand(inputPaths.getLast(), 0, (int) AppDeviceUtil.getVideoDuration(inputPaths.getLast()), 3, output);

                    Log.e(TAG, "cmd:"+command.toString());
                    int rc = FFmpeg.execute(command);
                    // Exit code 0 means success. The directory itself is passed on, so listing and
                    // decoding happen on the main thread.
                    if (rc == 0) {
                        e.onNext(output);
                    } else {
                        e.onError(new Exception(""));
                    }
                } catch (Exception ex) {
                    e.onError(ex);
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(extractObserver);

        // Registering the observer means disposing the presenter's composite stops delivery of a
        // pending result.
        mCompositeDisposable.add(extractObserver);

        Config.resetStatistics();
        // Shown after subscribing, but results reach the view only through the main-thread
        // scheduler. When this runs on the main thread, the dialog therefore appears before either
        // callback can hide it.
        view.showLoadingDialog(getCurrentActivity().getString(R.string.text_video_img),false);
    }

    /**
     * startTime and duration are seconds, passed as floats to -ss and -t; for example 1.5f and
     * 3.0f become "1.5" and "3.0". The GIF is encoded at 15 frames per second.
     */
    public void generateGif(float startTime,float duration) {

        DisposableObserver<String> gifObserver = new DisposableObserver<String>() {
            @Override
            public void onNext(String path) {
                onGifGenerated(path);
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingDialog();
            }

            @Override
            public void onComplete() {

            }

            private void onGifGenerated(String path) {
                view.hideLoadingDialog();
                // Frames are deleted only after a GIF was saved, so a failed encode keeps the
                // thumbnails' source files.
                AppDeviceUtil.deleteRecursively(new File(PathUtils.getFrameCacheDir()));
                ToastUtils.showShortToast(String.format(getCurrentActivity().getString(R.string.save_title_toast), path));
                //通知媒体库扫描生成的文件
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The scan broadcast lets gallery apps find the new file.
                Uri uri = Uri.fromFile(new File(path));
                intent.setData(uri);
                getCurrentActivity().sendBroadcast(intent);
                // The screen closes before the event is posted, so bus subscribers learn of the
                // save while this screen is finishing.
                view.finish();
                EventBus.getDefault().post(new GifSaveEvent(true));
            }
        };



        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                try {
                    // The current time in milliseconds names the file, so each save gets a new
                    // name; -y in the command would overwrite a clash anyway.
                    String output = PathUtils.getGifSaveDir() + File.separator + System.currentTimeMillis() + ".gif";
                    String[] command = buildGifCommand(inputPaths.getLast(), startTime, duration, 15, output);

                    Log.e(TAG, "cmd:"+command.toString());
                    int rc = FFmpeg.execute(command);
                    if (rc == 0) {
                        e.onNext(output);
                    } else {
                        e.onError(new Exception(""));
                    }
                } catch (Exception ex) {
                    e.onError(ex);
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(gifObserver);

        mCompositeDisposable.add(gifObserver);
        Config.resetStatistics();
        view.showLoadingDialog(getCurrentActivity().getString(R.string.text_gener_gif),false);

    }

    /**
     * Passes the whole list, including frames from earlier extractions.
     */
    private void notifyThumbnails() {
        if (bitmaps != null){
            view.showThumbnails(bitmaps);
        }
    }

    /**
     * One FFmpeg argument each, so paths with spaces stay whole. Example: ("/v.mp4", 0, 10, 3, "/c")
     * gives "-i /v.mp4 -ss 0 -t 10 -r 3 -vf scale=-1:56 -f image2 /c/frame_%d.jpg" (at 1 px a
     * dp). FFmpeg reads -t as a length, which equals the end time only when start is 0. The frames
     * are only shown on the 56dp high thumbnail strip, so they are made that high: hundreds of
     * full-size frames would not fit in memory.
     */
    public static String[] buildExtractFramesCommand(String path, int startTime, int endTime, int frameRate, String outputFolder) {
        return new String[]{"-i", path, "-ss", String.valueOf(startTime), "-t", String.valueOf(endTime),
                "-r", String.valueOf(frameRate), "-vf", "scale=-1:" + SizeUtils.dp2px(56), "-f", "image2", outputFolder + "/frame_%d.jpg"};
    }

    /**
     * With -ss placed after -i, FFmpeg decodes and drops frames up to the start instead of seeking
     * the input. crop=iw:ih keeps the full frame, -y overwrites an existing output, and the format
     * follows the .gif extension of outputPath.
     */
    public static String[] buildGifCommand(String path, float startTime, float duration, int frameRate, String outputPath) {
        return new String[]{"-i", path, "-ss", String.valueOf(startTime), "-t", String.valueOf(duration),
                "-vf", "crop=iw:ih", "-r", String.valueOf(frameRate), "-y", outputPath};
    }

    @SuppressLint("DefaultLocale")
    private boolean isJpg(String path) {
        // Takes everything after the last dot in the whole path and compares it ignoring case, so
        // "frame_1.JPG" matches. A path with no dot compares the full path.
        String suffix = path.substring(path.lastIndexOf(".")+1,path.length());
        if (suffix.toLowerCase().equals("jpg")){
            return true;
        }
        return false;
    }

    /**
     * Decodes the file at its stored size, which extraction already made small. Returns null after
     * a toast if the file cannot be opened, and null when BitmapFactory cannot decode it. The
     * stream is closed in finally on every path.
     */
    public Bitmap decodeBitmap(String url) {
        BufferedInputStream bis = null;
        Bitmap bitmap = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(url));
            bitmap = BitmapFactory.decodeStream(bis);
        } catch (FileNotFoundException e) {
            ToastUtils.showShortToast(getCurrentActivity().getString(R.string.text_file_parsing_error));
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (bis != null)
                    bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

}
