/*
 * Image editor screen. start() puts the image path in the intent, findViews reads it and loads the
 * picture fitted to the view, and both buttons pass that same path to ImageEditPresenter, which
 * does the saving.
 */
package privavo.com.android.vidlike.activity.feature.edit.image;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.BaseThemeActivity;
import privavo.com.android.vidlike.utils.ImageLoader;

import com.brirator.common.LifecycleHost;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image editor: shows the picture and saves it to the album or to the drafts.
 */
public class ImageEditActivity extends BaseThemeActivity<ImageEditPresenter> implements View.OnClickListener, ImageEditView {

    /**
     * Intent extra key shared by start and findViews.
     */
    private static final String KEY_PATH = "image_path";

    /**
     * Kept with its own type, because createPresenter returns it only as a LifecycleHost.
     */
    private ImageEditPresenter presenter;
    private String imagePath;

    /**
     * Entry point that puts the path under KEY_PATH, where findViews looks for it.
     */
    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, ImageEditActivity.class);
        intent.putExtra(KEY_PATH, path);
        activity.startActivity(intent);
    }

    @Override
    protected LifecycleHost createPresenter() {
        presenter = new ImageEditPresenter(this);
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_edit;
    }

    @Override
    protected void findViews() {
        // imagePath is set here and read by both click handlers.
        imagePath = getIntent().getStringExtra(KEY_PATH);
        // fitCenter, from Glide's RequestOptions, scales the whole picture to fit inside the view
        // without cropping.
        ImageLoader.loadImage((ImageView) findViewById(R.id.iv_image), imagePath, new RequestOptions().fitCenter());
    }

    @Override
    protected void setupView() {
    }

    @Override
    protected void setListeners() {
        findViewById(R.id.btn_save_album).setOnClickListener(this);
        findViewById(R.id.btn_save_draft).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_album:
                // The album button saves through saveImageToAlbum and the draft button through
                // saveImageToStorage, both with the same path.
                presenter.saveImageToAlbum(imagePath);
                break;
            case R.id.btn_save_draft:
                presenter.saveImageToStorage(imagePath);
                break;
            default:
                break;
        }
    }
}
