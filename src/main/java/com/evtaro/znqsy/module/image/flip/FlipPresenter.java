/*
 * Presenter for the flip screen with two jobs. It saves the image shown in an ImageView to the
 * DCIM folder and announces it to the media scanner. It also checks a picture path on an IO thread
 * before opening FlipActivity for it. The check shows a loading dialog while it runs and hides it
 * on either outcome, and both jobs finish the view when they succeed.
 */
package com.evtaro.znqsy.module.image.flip;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.syvovan.commonmodel.mvpImp.BasePresenter;
import com.evtaro.znqsy.R;
import com.brirator.common.ImageUtils;
import privavo.com.android.vidlike.utils.ToastUtils;

import java.io.File;

public class FlipPresenter extends BasePresenter<FlipView> {

  public FlipPresenter(FlipView iView) {
    super(iView);
  }

  public void saveImage(Context context, ImageView view) {
    // Assumes the ImageView holds a BitmapDrawable; a drawable without a bitmap makes the method
    // return without saving.
    BitmapDrawable drawable = (BitmapDrawable) view.getDrawable();
    Bitmap bitmap = drawable.getBitmap();
    if (bitmap == null) {
      return;
    }
    // The name comes from the current time, e.g. DCIM/<millis>.jpg under public external storage,
    // so saves made at different milliseconds get different files.
    String imgPath =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            .getAbsoluteFile()
            + File.separator
            + System.currentTimeMillis()
            + ".jpg";
    ImageUtils.saveBitmap(bitmap, imgPath);
    File file = new File(imgPath);
    // The scan broadcast asks the media scanner to index this one file so media listing apps pick
    // it up.
    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    Uri uri = Uri.fromFile(file);
    intent.setData(uri);
    context.sendBroadcast(intent);
    // The toast string takes the saved path as its format argument, and the screen is finished
    // afterwards.
    ToastUtils.showShortToast(String.format(getCurrentActivity().getString(R.string.save_title_toast), imgPath));
    this.view.finish();
  }

    public void loadPicture(String path) {
        DisposableObserver<Object> observer = new DisposableObserver<Object>() {
            @Override
            public void onNext(Object object) {
                handleResult((Boolean) object);
            }

            @Override
            public void onError(Throwable t) {
                view.hideLoadingDialog();
                ToastUtils.showShortToast(StringUtils.getString(R.string.text_picture_parsing_error));
            }

            @Override
            public void onComplete() {

            }

            public void handleResult(Boolean result) {
                view.hideLoadingDialog();
                // A true result from isValidPicture counts as a rejection: the too-long toast is
                // shown and FlipActivity is not opened.
                if (result) {
                    Toast.makeText(view.getCurrentActivity(), StringUtils.getString(R.string.text_selected_picture_long_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                FlipActivity.start(view.getCurrentActivity(), path);
                view.finish();
            }
        };
        Observable.create(e -> {
            // error starts true and is cleared only once isValidPicture returns, so any throwable
            // from it becomes an onError with an empty message.
            boolean error = true;
            boolean switchOnTools = false;
            try {
                switchOnTools = ImageUtils.isValidPicture(path);
                error = false;
            } catch (Throwable th) {
            }
            if (error) {
                e.onError(new IllegalArgumentException(""));
            } else {
                e.onNext(switchOnTools);
            }
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        mCompositeDisposable.add(observer);
        // The dialog is shown after subscribing; since results are observed on the main thread, a
        // call made from the main thread has them hide it only after this method returns.
        view.showLoadingDialog(StringUtils.getString(R.string.text_processing), false);
    }
}
