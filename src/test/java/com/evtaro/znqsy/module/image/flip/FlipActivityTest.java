/*
 * Writes a 40x20 PNG that is red on the left half and blue on the right, then opens FlipActivity
 * on that path through the "data" extra. It taps horizontal flip and then save. Afterwards,
 * exactly one file must exist in public DCIM with the colours swapped sides, and the screen must
 * be finishing.
 */
package com.evtaro.znqsy.module.image.flip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.evtaro.znqsy.R;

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

/** J50: the picture flipped left-right is saved to DCIM. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlipActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theFlippedPictureIsSaved() throws Exception {
        // red left half, blue right half
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                picture.setPixel(x, y, Color.BLUE);
            }
        }
        File file = folder.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The directory must also exist for listFiles below, which returns null for a missing
        // directory.
        dcim.mkdirs(); // as on a device
        FlipActivity activity = Robolectric.buildActivity(FlipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlipActivity.class).putExtra("data", file.getPath()))
                .setup().get();

        activity.findViewById(R.id.btn_flip_horizontal).performClick();
        activity.findViewById(R.id.btn_flip_save).performClick();

        File[] saved = dcim.listFiles();
        // Exactly one file is expected, so the save must write a single picture and nothing else
        // may land in DCIM.
        assertEquals(1, saved.length);
        Bitmap flipped = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(40, flipped.getWidth());
        // Before the flip, x=5 was red and x=35 was blue. The loose thresholds tolerate small
        // colour changes from decoding.
        assertTrue(Color.blue(flipped.getPixel(5, 10)) > 200 && Color.red(flipped.getPixel(5, 10)) < 50);
        assertTrue(Color.red(flipped.getPixel(35, 10)) > 200 && Color.blue(flipped.getPixel(35, 10)) < 50);
        assertTrue(activity.isFinishing());
    }
}
