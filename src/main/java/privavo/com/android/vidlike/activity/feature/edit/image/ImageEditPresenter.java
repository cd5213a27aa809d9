/*
 * Moves an edited image from its working path into the album or storage directory on an IO thread.
 * On the main thread it then shows a toast with the new path, asks the media scanner to index the
 * file, finishes the view and posts an ImageSavedEvent. Both methods show a non-cancelable loading
 * dialog after subscribing and hide it on success or error. Each observer is added to
 * mCompositeDisposable, so disposing that composite stops delivery to the view. The two methods
 * differ only in the target directory.
 */
package privavo.com.android.vidlike.activity.feature.edit.image;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import android.content.Intent;
import android.net.Uri;

import privavo.com.android.vidlike.R;

import com.syvovan.commonmodel.mvpImp.BasePresenter;
import com.brirator.common.ImageSavedEvent;
import privavo.com.android.vidlike.utils.FileOperations;
import privavo.com.android.vidlike.utils.StorageUtils;
import privavo.com.android.vidlike.utils.ToastUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ImageEditPresenter  extends BasePresenter<ImageEditView> {

    public ImageEditPresenter(ImageEditView imageEditView) {
        super(imageEditView);
    }

    public void saveImageToAlbum(final String imgPath){

       class SaveAlbumObserver extends DisposableObserver {

            @Override
            public void onNext(Object value) {
                // The observer is raw-typed, so the emitted path arrives as an Object and is cast
                // back to String.
                onSaved((String) value);
            }

            public void onSaved(String savePath) {

                view.hideLoadingDialog();

                ToastUtils.showShortToast(String.format(getCurrentActivity().getString(R.string.save_title_toast),savePath));

                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(savePath));
                scanIntent.setData(uri);
                // The scan broadcast makes the new file visible to apps that read the media store.
                getCurrentActivity().sendBroadcast(scanIntent);

                view.finish();

                // Posted with true after finish, so any subscriber learns that a save completed.
                EventBus.getDefault().post(new ImageSavedEvent(true));
            }

            @Override
            public void onError(Throwable e) {
                // On failure, only the dialog is hidden: the view stays open and no message is
                // shown. If copyFile throws, deleteFile is never reached and the source file is
                // kept.
                view.hideLoadingDialog();
            }

            @Override
            public void onComplete() {
            }
        }

        SaveAlbumObserver albumObserver = new SaveAlbumObserver();

        // Move the image into the album directory off the main thread
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // The target name is the current time in milliseconds followed by whatever
                // getExtension returns for the source path.
                String destFile = StorageUtils.getAlbumDirectory() + File.separator + System.currentTimeMillis() + FileOperations.getExtension(imgPath);
                // Copying then deleting acts as a move, and the source is kept until the copy step
                // has returned.
                FileOperations.copyFile(imgPath, destFile);
                FileOperations.deleteFile(imgPath);
                emitter.onNext(destFile);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(albumObserver);

        mCompositeDisposable.add(albumObserver);

        // The dialog is shown after subscribing, but results come through the main-thread
        // scheduler, so when this is called on the main thread they cannot arrive before the
        // dialog is shown.
        view.showLoadingDialog(view.getCurrentActivity().getString(R.string.text_processing),false);
    }


    /**
     * Same flow as saveImageToAlbum, except the image is moved into the storage directory and the
     * work is written as named local classes.
     */
    public void saveImageToStorage(final String imgPath){
        class SaveDraftObserver extends DisposableObserver {

            @Override
            public void onNext(Object value) {
                onSaved((String) value);
            }

            public void onSaved(String savePath) {
                view.hideLoadingDialog();

                ToastUtils.showShortToast(String.format(getCurrentActivity().getString(R.string.save_title_toast),savePath));

                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(savePath));
                scanIntent.setData(uri);
                getCurrentActivity().sendBroadcast(scanIntent);

                view.finish();

                EventBus.getDefault().post(new ImageSavedEvent(true));
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingDialog();
            }

            @Override
            public void onComplete() {
            }
        }

        class SaveDraftOnSubscribe implements ObservableOnSubscribe<String>{

            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Uses the same naming as the album path, under getStorageDirectory instead.
                String destFile = StorageUtils.getStorageDirectory() + File.separator + System.currentTimeMillis() + FileOperations.getExtension(imgPath);
                FileOperations.copyFile(imgPath, destFile);
                FileOperations.deleteFile(imgPath);
                emitter.onNext(destFile);
                emitter.onComplete();
            }
        }

        DisposableObserver draftObserver = new SaveDraftObserver();
        Observable.create(new SaveDraftOnSubscribe()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(draftObserver);

        mCompositeDisposable.add(draftObserver);

        view.showLoadingDialog(view.getCurrentActivity().getString(R.string.text_processing),false);
    }
}
