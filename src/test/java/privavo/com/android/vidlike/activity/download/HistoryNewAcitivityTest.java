/*
 * Inserts four visits made 0.5, 5, 30 and 60 hours ago. It builds the expected day labels in
 * yyyy.MM.dd in insertion order, newest first with repeats dropped, and checks the history
 * screen's day groups against them. It then opens the delete dialog four times, choosing hour,
 * today, today-and-yesterday and all in turn, asserting 3, 2, 1 and then 0 records left. Last, the
 * empty view must show and the bottom bar must be gone.
 */
package privavo.com.android.vidlike.activity.download;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.TestBackend;
import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.bean.HistoryRecordEntity;
import privavo.com.android.vidlike.greendao.gen.HistoryRecordEntityDao;

/** J27: browsing history grouped by day, and the four delete ranges. */
@RunWith(RobolectricTestRunner.class)
public class HistoryNewAcitivityTest {

    /**
     * One hour in milliseconds: 3,600,000.
     */
    private static final long HOUR = 3600_000L;

    @Test
    public void groupsByDayNewestFirstAndDeletesByRange() {
        HistoryRecordEntityDao dao = GreenDaoManager.getInstance().getSession().getHistoryRecordEntityDao();
        long now = System.currentTimeMillis();
        List<String> days = new ArrayList<>();
        // visited 0.5, 5, 30 and 60 hours ago
        for (long ago : new long[]{HOUR / 2, 5 * HOUR, 30 * HOUR, 60 * HOUR}) {
            // A null id lets the DAO assign one. Each URL carries its age as a query, so the four
            // rows differ.
            dao.insert(new HistoryRecordEntity(null, TestBackend.url() + "web/page.html?" + ago, "page " + ago, now - ago, null));
            // Two visits can share a date; for example, at 18:00 the 0.5 and 5 hour visits are
            // both today. Repeats are skipped, so the list size is the expected group count.
            String day = new SimpleDateFormat("yyyy.MM.dd").format(new Date(now - ago));
            if (!days.contains(day)) {
                days.add(day);
            }
        }
        HistoryNewAcitivity activity = Robolectric.buildActivity(HistoryNewAcitivity.class).setup().get();
        RecyclerView groups = activity.findViewById(R.id.history_recycler);
        // Measured UNSPECIFIED and laid out 1000x4000 so every day group is a child for
        // getChildAt.
        groups.measure(0, 0);
        groups.layout(0, 0, 1000, 4000);
        assertEquals(days.size(), groups.getAdapter().getItemCount());
        for (int i = 0; i < days.size(); i++) {
            assertEquals(days.get(i), ((TextView) groups.getChildAt(i).findViewById(R.id.tv_history_time)).getText().toString());
        }

        int[] choices = {R.id.tv_del_hour, R.id.tv_del_today, R.id.tv_del_today_yesterday, R.id.tv_del_all};
        for (int i = 0; i < choices.length; i++) {
            // Each round reopens the dialog from the bottom delete icon; the latest dialog is the
            // one just shown.
            activity.findViewById(R.id.bottom_del_iv).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(choices[i]).performClick();
            // 3 - i: three records remain after round 0 and none after round 3.
            assertEquals(3 - i, dao.loadAll().size());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_history).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_ll).getVisibility());
    }
}
