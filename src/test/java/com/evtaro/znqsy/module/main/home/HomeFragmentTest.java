/*
 * Taps each tool on the Home tab, answers its ACTION_PICK intent with a file, and checks the tool
 * activity started and its "data" extra. Video tools get a 2-second clip that Media also registers
 * with the media shadows, and picture tools get a blank 40x20 PNG. The crop tool instead starts
 * CustUCropActivity, and answering it with its own output URI shows a toast with the saved path.
 * The helpers share the activity and screen fields, which the test assigns first.
 */
package com.evtaro.znqsy.module.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.evtaro.znqsy.R;
import com.evtaro.znqsy.module.Media;
import com.evtaro.znqsy.module.image.flip.FlipActivity;
import com.evtaro.znqsy.module.main.MainActivity;
import com.evtaro.znqsy.module.ucrop.CustUCropActivity;
import com.evtaro.znqsy.module.video.add.VideoAddWMActivity;
import com.evtaro.znqsy.module.video.gif.VideoToGifActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** J48–J51 from the tools screen's Home tab: each tool opens on the file picked for it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set in the test before pick and assertStarted run.
     */
    private MainActivity activity;
    private ShadowActivity screen;

    @Test
    public void eachToolOpensOnThePickedFile() throws Exception {
        // Needs the ffmpeg program on the path. The shadows are told the clip is 2 seconds long.
        File video = Media.clip(folder.getRoot(), "testsrc=s=160x120:r=15:d=2", 2);
        File picture = folder.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Compressed to PNG so the picture check that the tools run can decode it.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen = shadowOf(activity);

        pick(R.id.tool_video_gif, video);
        assertStarted(VideoToGifActivity.class, video);
        pick(R.id.tool_video_wm, video);
        assertStarted(VideoAddWMActivity.class, video);
        pick(R.id.tool_image_flip, picture);
        // The flip tool starts only after its picture check finishes asynchronously.
        // peekNextStartedActivity leaves the intent in place for assertStarted.
        Media.waitFor(() -> screen.peekNextStartedActivity() != null); // after the picture check
        assertStarted(FlipActivity.class, picture);
        assertFalse(activity.isFinishing());

        pick(R.id.tool_image_crop, picture);
        Intent crop = screen.getNextStartedActivity();
        assertEquals(CustUCropActivity.class.getName(), crop.getComponent().getClassName());
        Uri destination = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The same destination is returned as the crop result, so the toast must name exactly that
        // path.
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        assertEquals(activity.getString(R.string.save_title_toast, destination.getPath()), ShadowToast.getTextOfLatestToast());
    }

    /** Taps the tool and answers the system picker with the file. */
    private void pick(int tool, File file) {
        activity.findViewById(tool).performClick();
        Intent picker = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        screen.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private void assertStarted(Class<? extends Activity> tool, File file) {
        // Each call consumes the next recorded launch, so the checks must follow the order of the
        // taps.
        Intent started = screen.getNextStartedActivity();
        assertEquals(tool.getName(), started.getComponent().getClassName());
        assertEquals(file.getPath(), started.getStringExtra("data"));
    }
}
