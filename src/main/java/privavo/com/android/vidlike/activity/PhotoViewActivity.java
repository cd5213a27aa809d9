/*
 * Shows pictures full screen in a pager. onCreate reads the image list and the start page from the
 * intent, and gives the list to PhotoPagerAdapter together with a main-looper Handler. The adapter
 * reports taps through that Handler, which closes the screen.
 */
package privavo.com.android.vidlike.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.adapter.PhotoPagerAdapter;

import java.util.ArrayList;

/**
 * Zoomable pages of the pictures in "imgList", opened on page "selPage". A tap closes it.
 */
public class PhotoViewActivity extends AppCompatActivity {

    /**
     * Bound to the main looper, so finish() runs on the UI thread whatever thread sends the
     * message. Any message other than 1 is ignored.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // PhotoPagerAdapter sends 1 for a tap on a page.
            if (msg.what == 1) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ArrayList<String> images = getIntent().getStringArrayListExtra("imgList");
        ViewPager pager = findViewById(R.id.photo_view_pager);
        pager.setAdapter(new PhotoPagerAdapter(this, images, handler));
        // Without a "selPage" extra the pager opens on the first page.
        pager.setCurrentItem(getIntent().getIntExtra("selPage", 0));
    }
}
