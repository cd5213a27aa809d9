/*
 * Mirror tool for one picture. The file path arrives in the data extra and is decoded once in
 * setupView. Each flip button replaces the held bitmap with a mirrored copy and shows it at once.
 * Save hands the ImageView to FlipPresenter, so the saved picture carries every flip made so far.
 */
package com.evtaro.znqsy.module.image.flip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import com.evtaro.znqsy.R;
import com.syvovan.commonmodel.mvpImp.BaseActivityTemp;

/**
 * Shows the picture, mirrors it left-right or upside down, and saves what is shown through
 * FlipPresenter.
 */
public class FlipActivity extends BaseActivityTemp<FlipPresenter> implements FlipView, View.OnClickListener {

    private ImageView imageView;
    private Bitmap bitmap;

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, FlipActivity.class);
        intent.putExtra("data", path);
        context.startActivity(intent);
    }

    @Override
    protected FlipPresenter createPresenter() {
        return new FlipPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_flip;
    }

    @Override
    protected void findViews() {
        imageView = findViewById(R.id.image_flip);
        findViewById(R.id.btn_flip_horizontal).setOnClickListener(this);
        findViewById(R.id.btn_flip_vertical).setOnClickListener(this);
        findViewById(R.id.btn_flip_save).setOnClickListener(this);
    }

    @Override
    protected void setupView() {
        // Set as a bitmap, so the presenter finds a BitmapDrawable to save.
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("data"));
        imageView.setImageBitmap(bitmap);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_flip_horizontal) {
            // A scale of -1 on x mirrors left-right, and -1 on y mirrors upside down.
            flip(-1, 1);
        } else if (v.getId() == R.id.btn_flip_vertical) {
            flip(1, -1);
        } else if (v.getId() == R.id.btn_flip_save) {
            getPresenter().saveImage(this, imageView);
        }
    }

    /**
     * Flips build on the current bitmap, not the decoded file, so two horizontal flips bring the
     * picture back to how it was loaded.
     */
    private void flip(float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY);
        // With a mirroring matrix, createBitmap returns a new bitmap of the same width and height,
        // with the content placed at its origin.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        imageView.setImageBitmap(bitmap);
    }
}
