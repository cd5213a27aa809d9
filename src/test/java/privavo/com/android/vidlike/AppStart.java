/*
 * Starts the backend server on a free port and points the app at it through the "vidlike.server"
 * system property. It then launches every activity the manifest lists for the MAIN/LAUNCHER intent
 * of this package. For each one it prints every visible non-empty text of the window and of the
 * dialogs the activity newly showed. It renders the window into a bitmap, dims it and paints each
 * new dialog centred on top, and writes the result as target/screens/<simple class name>.png. The
 * server is stopped after the last activity.
 */
package privavo.com.android.vidlike;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: `mvn -q test -Dtest=AppStart` (a plain `mvn test` skips it). Starts each launcher
 * activity of the manifest, prints the texts on its screen and writes
 * target/screens/&lt;activity&gt;.png (its window and, centred over it, the dialogs it shows).
 * The backend stand-in runs first, on a free port, and "vidlike.server" points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server pick a free port; getUrl() reports which one.
        BackendServer server = BackendServer.start(0);
        // Set before any activity starts, so the first server call of the app already sees it.
        System.setProperty("vidlike.server", server.getUrl());
        System.out.println("backend stand-in at " + server.getUrl());
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> entries = context.getPackageManager().queryIntentActivities(launcher, 0);
        // An empty result means the manifest declares no launcher activity, and the run fails here
        // rather than writing no screens.
        assertFalse(entries.isEmpty());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (ResolveInfo entry : entries) {
            ActivityInfo info = entry.activityInfo;
            // A snapshot of the dialogs shown so far, so each screen only includes the dialogs its
            // own activity opened.
            List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());
            Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class),
                    new Intent(launcher).setClassName(info.packageName, info.name)).setup().get();
            // Runs posted work, such as dialogs shown after start, before the screen is captured.
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("== " + info.name);
            View decor = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, set by the w360dp-h640dp-xhdpi
            // qualifiers.
            Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screen);
            printTexts(decor);
            decor.draw(canvas);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Dialogs from earlier activities and dialogs already dismissed are skipped.
                if (before.contains(dialog) || !dialog.isShowing()) {
                    continue;
                }
                View window = dialog.getWindow().getDecorView();
                printTexts(window);
                // Half-opaque black (alpha 0x80) dims the window under each dialog; each further
                // dialog dims what is already drawn again.
                canvas.drawARGB(0x80, 0, 0, 0);
                canvas.save();
                // Centring: for a 720 px wide screen and a 600 px wide dialog the offset is (720 -
                // 600) / 2 = 60 px.
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                // Restoring drops the translation so the next dialog is centred from the original
                // origin.
                canvas.restore();
            }
            // The file is named after the simple class name, the text after the last dot.
            File png = new File(dir, info.name.substring(info.name.lastIndexOf('.') + 1) + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("-> " + png);
        }
        server.stop();
    }

    /**
     * Walks the view tree depth first; a view that is not shown is skipped together with all its
     * children.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
