package privavo.com.android.vidlike.activity.feature.edit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Test media (videos from Debian's ffmpeg, PNGs from ImageIO) and waiting for background work. */
public final class EditTestSupport {

    private EditTestSupport() {
    }

    /** An MP4 of the given size with a video and an AAC audio track. */
    public static File video(File dir, String name, int width, int height) throws Exception {
        File file = new File(dir, name);
        Process process = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "color=c=red:s=" + width + "x" + height + ":d=0.3",
                "-f", "lavfi", "-i", "sine=d=0.3", "-c:v", "mpeg4", "-c:a", "aac", "-shortest",
                file.getAbsolutePath()).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("ffmpeg failed for " + file);
        }
        return file;
    }

    public static File png(File dir, String name, int width, int height) throws Exception {
        File file = new File(dir, name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Runs the main looper until the condition holds (the Rx io work runs on its own threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
