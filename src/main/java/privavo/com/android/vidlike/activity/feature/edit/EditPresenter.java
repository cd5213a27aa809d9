/*
 * Checks a chosen video or image on an IO thread before opening the matching editor on the main
 * thread. Each open method subscribes an Observable that runs the check on Schedulers.io, observes
 * it on the main thread and then shows a non-cancelable loading dialog. The observer hides the
 * dialog and either starts the editor or shows an error toast. When called on the main thread, a
 * result posted through observeOn cannot be handled before the dialog is shown. Observers are
 * added to mCompositeDisposable from BasePresenter.
 */
package privavo.com.android.vidlike.activity.feature.edit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import android.widget.Toast;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.feature.edit.image.ImageEditActivity;
import privavo.com.android.vidlike.activity.feature.edit.video.VideoEditActivity;

import com.syvovan.commonmodel.mvpImp.BasePresenter;
import com.brirator.common.ImageUtils;
import privavo.com.android.vidlike.utils.ToastUtils;
import com.brirator.common.VideoResolutionChecker;

public class EditPresenter extends BasePresenter<EditView> {
    public EditPresenter(EditView view) {
        super(view);
    }

    /**
     * 打开视频编辑器
     *
     * @param videoPath 视频路径
     */
    public void openVideoEditor(final String videoPath) {
        // A raw observer, so onNext receives Object and casts it back to the emitted path.
        final DisposableObserver observer = new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                openVideoEditorResult((String) o);
            }

            public void openVideoEditorResult(final String videoPath) {
                view.hideLoadingDialog();
                VideoEditActivity.start(view.getCurrentActivity(), videoPath);
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingDialog();
                Toast.makeText(view.getCurrentActivity(), view.getCurrentActivity().getString(R.string.text_video_resolution_large), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        };

        Observable.create(
                new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        try {
                            // A video judged too large, or any throw from the checker, ends in
                            // onError, so both cases show the same resolution message.
                            if (!VideoResolutionChecker.isTooLarge(videoPath)) {
                                e.onNext(videoPath);
                            } else {
                                e.onError(new IllegalArgumentException(""));
                            }
                        } catch (Throwable t) {
                            e.onError(new IllegalArgumentException(""));
                        }

                        // Once onError has been called, this onComplete has no effect, since the
                        // RxJava create emitter ignores calls after a terminal event.
                        e.onComplete();
                    }
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        mCompositeDisposable.add(observer);
        view.showLoadingDialog(view.getCurrentActivity().getString(R.string.text_processing), false);
    }

    /**
     * 打开图片编辑器
     *
     * @param imagePath 图片路径
     */
    public void openImageEditor(final String imagePath) {
        final DisposableObserver observer = new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                openImageEditorResult((Boolean) o);
            }

            public void openImageEditorResult(Boolean checkResult) {
                view.hideLoadingDialog();
                // A true check result counts as a failure and shows the picture error toast; only
                // false opens the image editor.
                if (checkResult) {
                    Toast.makeText(view.getCurrentActivity(), view.getCurrentActivity().getString(R.string.text_selected_picture_long_error), Toast.LENGTH_SHORT).show();
                } else {
                    ImageEditActivity.start(view.getCurrentActivity(), imagePath);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingDialog();
                ToastUtils.showShortToast(view.getCurrentActivity().getString(R.string.text_picture_parsing_error));
            }

            @Override
            public void onComplete() {
            }
        };

        Observable.create(
                emitter -> emitImageCheck(imagePath, emitter)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        mCompositeDisposable.add(observer);
        view.showLoadingDialog(view.getCurrentActivity().getString(R.string.text_processing), false);
    }

    /**
     * 执行图片尺寸检查
     */
    private static void emitImageCheck(String imagePath, ObservableEmitter emitter) throws Exception {
        boolean result = false;
        Throwable error = null;
        try {
            result = ImageUtils.isValidPicture(imagePath);
        } catch (Throwable t) {
            error = t;
        }
        if (error == null) {
            emitter.onNext(result);
        } else {
            emitter.onError(new IllegalArgumentException(""));
        }
        emitter.onComplete();
    }
}
