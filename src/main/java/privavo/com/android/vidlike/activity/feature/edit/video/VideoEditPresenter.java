/*
 * Runs three background jobs for the video edit screen. Two of them copy an edited video into
 * either the draft directory or the copy directory, delete the source, and then report the new
 * path. The third checks a file's size before background-music extraction. Each job wraps its work
 * in an RxJava Observable that runs on the io scheduler. The result goes to a DisposableObserver
 * on the main thread, and that observer is added to mCompositeDisposable. A loading dialog is
 * shown once the job is subscribed, and the observer hides it on success or error. A successful
 * save also triggers a media scan, finishes the view and posts RefreshEvent(true).
 */
package privavo.com.android.vidlike.activity.feature.edit.video;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.widget.Toast;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.utils.FileUtils;
import privavo.com.android.vidlike.utils.SystemUtils;
import privavo.com.android.vidlike.utils.ThreadUtils;

import com.syvovan.commonmodel.mvpImp.BasePresenter;
import privavo.com.android.vidlike.utils.FileOperations;
import privavo.com.android.vidlike.utils.StorageUtils;
import com.brirator.common.RefreshEvent;
import privavo.com.android.vidlike.utils.ToastUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 视频剪辑
 */
public class VideoEditPresenter extends BasePresenter<VideoEditView> {
    public VideoEditPresenter(VideoEditView view) {
        super(view);
    }



    /**
     * 将编辑后的视频移动到保存目录，并删除原文件
     */
    public void saveEdited(final String path) {
        // Receives the saved path on the main thread. A failure only closes the dialog and shows
        // no message, so the screen stays open.
        DisposableObserver<String> observer = new DisposableObserver<String>() {
            @Override
            public void onNext(String o) {
                onSaved(o);
            }

            @Override
            public void onError(Throwable t) {
                view.hideLoadingDialog();
            }

            @Override
            public void onComplete() {

            }

            // Runs in this order: close the dialog, toast the path, ask for a media scan, finish
            // the view, and finally post RefreshEvent so other screens reload.
            public void onSaved(String savePath) {
                view.hideLoadingDialog();
                // The save_title_toast format string takes the saved path as its only argument.
                ToastUtils.showShortToast(String.format(getCurrentActivity().getString(R.string.save_title_toast), savePath));

                // ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri asks the system media scanner to
                // index the new file, so it shows up in media apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(savePath)));
                getCurrentActivity().sendBroadcast(intent);

                view.finish();
                EventBus.getDefault().post(new RefreshEvent(true));
            }
        };

        // The subscribe body runs on an io thread. Any exception it throws reaches onError through
        // Observable.create.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // 存储新视频
                String newFilePath = StorageUtils.getDraftDirectory() + File.separator + System.currentTimeMillis() + FileOperations.getExtension(path);
                // The new name is System.currentTimeMillis() followed by whatever getExtension
                // returns for the source. The copy runs before the delete, so if copyFile throws,
                // the source is kept and only onError runs.
                FileOperations.copyFile(path, newFilePath);
                // 删除原视频
                FileOperations.deleteFile(path);

                // Emits exactly one path, which the observer passes to onSaved.
                emitter.onNext(newFilePath);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        // Keeps the observer in the presenter's composite so it can be disposed with the rest;
        // once it is disposed, onSaved no longer runs.
        mCompositeDisposable.add(observer);
        // The dialog is shown after subscribing. Results come through the main-thread scheduler,
        // so when this is called on the main thread, the hide cannot run before this show.
        view.showLoadingDialog(view.getCurrentActivity().getString(R.string.text_processing), false);
    }

    /**
     * 将编辑后的视频移动到另一个目录，并删除原文件
     */
    public void saveEditedCopy(final String path) {
        // Same flow as saveEdited; only the target directory differs.
        DisposableObserver<String> observer = new DisposableObserver<String>() {
            @Override
            public void onNext(String o) {
                onSaved(o);
            }

            @Override
            public void onError(Throwable t) {
                view.hideLoadingDialog();
            }

            @Override
            public void onComplete() {

            }

            public void onSaved(String savePath) {
                view.hideLoadingDialog();
                ToastUtils.showShortToast(String.format(getCurrentActivity().getString(R.string.save_title_toast), savePath));

                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(savePath)));
                getCurrentActivity().sendBroadcast(intent);

                view.finish();
                EventBus.getDefault().post(new RefreshEvent(true));
            }
        };

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // 存储新视频
                String newFilePath = StorageUtils.getCopyDir() + File.separator + System.currentTimeMillis() + FileOperations.getExtension(path);
                // The target is StorageUtils.getCopyDir() instead of the draft directory. The name
                // is still the timestamp plus the extension.
                FileOperations.copyFile(path, newFilePath);
                // 删除原视频
                FileOperations.deleteFile(path);

                emitter.onNext(newFilePath);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        mCompositeDisposable.add(observer);
        view.showLoadingDialog(view.getCurrentActivity().getString(R.string.text_processing), false);
    }

    /**
     * 校验文件后处理铃声
     */
    public void processRingtone(final String path, final int editType) {
        DisposableObserver<Pair<String, Integer>> observer = new DisposableObserver<Pair<String, Integer>>() {
            @Override
            public void onNext(Pair<String, Integer> result) {
                onProcessed(result);
            }

            @Override
            public void onError(Throwable t) {
                // Any failure in the check, not only an oversized file, ends here and shows the
                // same too-large message.
                view.hideLoadingDialog();
                Toast.makeText(view.getCurrentActivity(), view.getCurrentActivity().getString(R.string.text_get_ringtong_too_large), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }

            public void onProcessed(Pair<String, Integer> result) {
                // Only an editType of 11 leads to background-music extraction; any other closes
                // the loading dialog and does nothing.
                if (result.second != 11) {
                    view.hideLoadingDialog();
                    return;
                }
                // Extraction is handed to ThreadUtils.execute. The dialog is closed and
                // RefreshEvent posted only after extractBackgroundMusic returns.
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        SystemUtils.extractBackgroundMusic(getCurrentActivity(), new File(result.first));

                        view.hideLoadingDialog();

                        EventBus.getDefault().post(new RefreshEvent(true));
                    }
                });
            }
        };

        // The size check runs on an io thread through checkFileValid. Its pair or error comes back
        // on the main thread.
        Observable.<Pair<String, Integer>>create(emitter -> {
                    checkFileValid(path, editType, emitter);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        mCompositeDisposable.add(observer);
        view.showLoadingDialog(view.getCurrentActivity().getString(R.string.text_processing), false);
    }

    /**
     * Emits (path, editType) when isWithinSizeLimit passes. Otherwise, or if the check throws, it
     * emits an IllegalArgumentException. After onError the create emitter is disposed, so the
     * trailing onComplete has no effect.
     */
    private static void checkFileValid(String path, int editType, ObservableEmitter emitter) throws Exception {
        try {
            if (FileUtils.isWithinSizeLimit(path)) {
                // For example, (path, 11) within the limit reaches onProcessed and leads to
                // extraction, while (path, 5) only closes the dialog.
                emitter.onNext(new Pair(path, editType));
            } else {
                emitter.onError(new IllegalArgumentException(""));
            }
        } catch (Throwable t) {
            emitter.onError(new IllegalArgumentException(""));
        }
        emitter.onComplete();
    }
}
