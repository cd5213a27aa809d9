package privavo.com.android.vidlike.fragment.celltick;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.TestBackend;
import com.brirator.common.FileInfoEvent;
import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.fragment.celltick.horoscope.detail.HoroscopeDetailFragment;
import privavo.com.android.vidlike.fragment.celltick.video.CTVideoFragment;
import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.bean.FileDownloadData;
import privavo.com.android.vidlike.utils.AppDataStore;

/** J36, J37: the horoscope with its promoted content, and the video feed's download marks. */
@RunWith(RobolectricTestRunner.class)
public class ContentFragmentsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void registeredUser() {
        TestBackend.url();
        AppDataStore.putValue(app, AppDataStore.KEY_TOKEN, "content-reader");
    }

    private ActivityController<FragmentActivity> host;

    @After
    public void closeHost() {
        host.destroy();
    }

    private View show(Fragment fragment) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void horoscopeFallsBackToEnglish() {
        // the first requests ask for the device language, for which the server has nothing
        View root = show(HoroscopeDetailFragment.newInstance("aries", "today"));
        TestBackend.waitFor(() -> text(root, R.id.tv_horoscope_title).equals("Aries today"));
        ViewGroup promoted = root.findViewById(R.id.ll_promoted);
        TestBackend.waitFor(() -> promoted.getChildCount() == 4);
        assertEquals("Promoted story 1", ((TextView) promoted.getChildAt(0)).getText().toString());
    }

    @Test
    public void videoFeedMarksDownloadedTitles() throws Exception {
        File videos = new File(Environment.getExternalStorageDirectory(), "VidLike/Videos");
        videos.mkdirs();
        new File(videos, "Sample clip 3.mp4").createNewFile();
        FileDownloadData running = new FileDownloadData();
        running.setId("feed-running");
        running.setDownloadFileName("Sample clip 4.mp4");
        running.setState(3);
        GreenDaoManager.getInstance().getSession().getFileDownloadDataDao().insert(running);

        View root = show(new CTVideoFragment());
        RecyclerView feed = root.findViewById(R.id.rv_ct_video);
        TestBackend.waitFor(() -> feed.getAdapter().getItemCount() == 7);
        FileInfoEntity finished = new FileInfoEntity();
        finished.setFileName("Sample clip 1.mp4");
        EventBus.getDefault().post(new FileInfoEvent(finished));

        feed.measure(0, 0);
        feed.layout(0, 0, 1000, 4000);
        List<String> marks = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View row = feed.getChildAt(i);
            marks.add(text(row, R.id.tv_video_title) + ": " + text(row, R.id.tv_video_state));
        }
        assertEquals("[Sample clip 1: Downloaded, Sample clip 3: Downloaded, Sample clip 4: Downloading]", marks.toString());
    }
}
