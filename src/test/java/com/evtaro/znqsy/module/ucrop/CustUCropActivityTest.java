/*
 * Builds a crop intent with UCropIntentBuilder, checks that it targets CustUCropActivity, starts
 * that activity under Robolectric and calls cropAndSaveImage on it directly. The source is a 40x20
 * PNG written into the temporary folder, and the options ask for a 1:1 aspect ratio, so a saved
 * crop must be 20x20. The second test switches the shadowed default network off and then on. It
 * shows that with the save check enabled nothing is written and the screen stays open while
 * offline, and the crop is written once the network is active.
 */
package com.evtaro.znqsy.module.ucrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** J51: the crop screen the builder opens saves the crop, with the save check only once it passes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustUCropActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theCropIsSavedToTheDestination() throws Exception {
        File destination = new File(folder.getRoot(), "crop.jpg");
        // The destination is a file URI in the temporary folder, so assertSquare can decode it
        // straight from disk.
        CustUCropActivity activity = crop(UCropIntentBuilder.newInstance(source(), Uri.fromFile(destination))
                .withOptions(new UCrop.Options().withAspectRatio(1, 1)));

        activity.cropAndSaveImage();

        assertSquare(destination);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void withTheSaveCheckTheCropIsSavedOnlyOnline() throws Exception {
        File destination = new File(folder.getRoot(), "crop.jpg");
        CustUCropActivity activity = crop(UCropIntentBuilder.newInstance(source(), Uri.fromFile(destination))
                .withOptionsSaveCheck(new UCrop.Options().withAspectRatio(1, 1), true));
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // With the default network reported inactive, the save check must hold the crop back: no
        // file appears and the activity does not finish.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        activity.cropAndSaveImage();
        assertFalse(destination.exists());
        assertFalse(activity.isFinishing());

        // The same activity is reused, so the second cropAndSaveImage call runs on a screen that
        // stayed open after the refused save.
        shadowOf(connectivity).setDefaultNetworkActive(true);
        activity.cropAndSaveImage();
        assertSquare(destination);
    }

    private static CustUCropActivity crop(UCropIntentBuilder builder) {
        Intent intent = builder.getIntent(RuntimeEnvironment.getApplication());
        // Fails early if the builder's intent names any activity other than CustUCropActivity.
        assertEquals(CustUCropActivity.class.getName(), intent.getComponent().getClassName());
        // setup() drives create, start and resume, so the crop view has loaded the source before
        // the test calls cropAndSaveImage.
        return Robolectric.buildActivity(CustUCropActivity.class, intent).setup().get();
    }

    private Uri source() throws Exception {
        File file = folder.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40x20 bitmap: the shorter side, 20 px, bounds a 1:1 crop, which is what
            // assertSquare checks.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static void assertSquare(File file) {
        Bitmap crop = BitmapFactory.decodeFile(file.getPath());
        // 20 comes from the source's height: the largest square that fits in 40x20 is 20x20.
        assertEquals(20, crop.getWidth());
        assertEquals(20, crop.getHeight());
    }
}
