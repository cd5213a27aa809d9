/*
 * Shows stored browsing history grouped by day, newest first, and lets the user delete or bookmark
 * single entries and delete ranges of history. setListeners builds the outer adapter, then
 * loadRecords(3) fills the shared records list with every stored record and reloadData sorts it,
 * buckets it by day key and hands the buckets to the adapter. Each day row hosts its own inner
 * list whose item callbacks come back through the outer adapter to deleteRecord and
 * addToFavorites. loadRecords uses historyManager, which setupView assigns, so setupView must have
 * run before setListeners. Range deletion briefly reuses records for the subset being deleted
 * before reloading the full list.
 */
package privavo.com.android.vidlike.activity.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.BaseThemeActivity;
import privavo.com.android.vidlike.adapter.HistoryNewAdapter;
import privavo.com.android.vidlike.greendao.bean.BookmarkEntity;
import privavo.com.android.vidlike.greendao.bean.HistoryRecordEntity;
import privavo.com.android.vidlike.greendao.manager.BookmarkManager;
import privavo.com.android.vidlike.greendao.manager.HistoryRecordManager;
import privavo.com.android.vidlike.utils.AnalyticsUtils;
import privavo.com.android.vidlike.utils.DateFormatUtil;
import privavo.com.android.vidlike.utils.LogUtils;
import privavo.com.android.vidlike.utils.CallerLogger;
import privavo.com.android.vidlike.utils.ToastUtils;
import privavo.com.android.vidlike.view.HistoryItemCallback;
import privavo.com.android.vidlike.view.dialog.HistoryDeleteDialog;

import com.blankj.utilcode.util.ObjectUtils;
import com.brirator.common.LifecycleHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryNewAcitivity extends BaseThemeActivity<HistoryPresenter> implements View.OnClickListener, HistoryView {
    private static String logTag = "OverSeaLog_" + HistoryNewAcitivity.class.getSimpleName();
    private ImageView backButton, deleteButton;
    private RecyclerView historyRecycler;
    private TextView titleView;
    private LinearLayout bottomLayout;
    private AppCompatTextView emptyView;

    private HistoryGroupAdapter adapter;

    private HistoryRecordManager historyManager;
    private BookmarkManager bookmarkManager;
    /**
     * Flat list behind the screen; loadRecords replaces its contents, and during
     * deleteRecordsByType it briefly holds only the records being deleted.
     */
    private List<HistoryRecordEntity> records = new ArrayList<>();
    /**
     * Day key to that day's records; because it is filled from the sorted records, each list is
     * newest first.
     */
    private Map<String, List<HistoryRecordEntity>> recordsByDate = new HashMap<>();
    /**
     * Day keys in the order they are first met in the sorted records, so the newest day comes
     * first; adapter positions index into this order.
     */
    private List<String> dateList = new ArrayList<>();

    @NonNull
    @Override
    protected LifecycleHost createPresenter() {
        return new HistoryPresenter(this);
    }

    @Override
    protected void findViews() {
        backButton = findViewById(R.id.back_iv);
        titleView = findViewById(R.id.page_title_tv);


        historyRecycler = findViewById(R.id.history_recycler);
        deleteButton = findViewById(R.id.bottom_del_iv);
        bottomLayout = findViewById(R.id.bottom_ll);
        emptyView = findViewById(R.id.tv_no_history);
    }

    @Override
    protected void setupView() {
        titleView.setText(R.string.page_title_name2);

        // Both managers are obtained here, so they exist before setListeners loads and groups the
        // records.
        bookmarkManager = BookmarkManager.getInstance(this);
        historyManager = HistoryRecordManager.getInstance(this);

    }

    @Override
    protected void setListeners() {
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // The adapter must exist before reloadData runs, because reloadData passes the groups to
        // it.
        adapter = new HistoryGroupAdapter(this);
        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        historyRecycler.setAdapter(adapter);

        LogUtils.info("setListeners" + records.size());
        // Code 3 loads every stored record rather than a time-limited subset.
        loadRecords(3);
        reloadData();


    }

    /**
     * Rebuilds the day groups from records and switches between the list with its delete bar and
     * the empty text; both maps are cleared first, so groups from earlier calls never linger.
     */
    private void reloadData() {
        dateList.clear();
        recordsByDate.clear();
        if (ObjectUtils.isNotEmpty(records)) {
            // Sorts by init_date descending, so both the day order and the order inside each day
            // are newest first; for example 300, 100, 200 becomes 300, 200, 100.
            Collections.sort(records, new Comparator<HistoryRecordEntity>() {
                @Override
                public int compare(HistoryRecordEntity o1, HistoryRecordEntity o2) {
                    return compareByInitDate(o1, o2);
                }

                public int compareByInitDate(HistoryRecordEntity hs1, HistoryRecordEntity hs2) {
                    if (hs1.getInit_date() > hs2.getInit_date()) {
                        return -1;
                    } else if (hs1.getInit_date() < hs2.getInit_date()) {
                        return 1;
                    }
                    return 0;
                }
            });

            for (HistoryRecordEntity record : records) {
                Long time = record.getInit_date();
                // If formatting throws, date keeps its initial value, so every record that fails
                // to format shares one group.
                String date = "";
                try {
                    date = DateFormatUtil.formatMillis(time, "yyyy.MM.dd");
                    CallerLogger.debug("VideoDraftFragment findViews() yyyy.MM.dd:", date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The first record of a day creates its bucket and appends the key to dateList;
                // later records of that day only join the bucket, so each key appears once in
                // dateList.
                if (recordsByDate.get(date) == null) {
                    List<HistoryRecordEntity> list = new ArrayList<>();
                    list.add(record);
                    recordsByDate.put(date, list);
                    dateList.add(date);
                } else {
                    recordsByDate.get(date).add(record);
                }
            }
            if (ObjectUtils.isNotEmpty(recordsByDate)) {
                emptyView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                historyRecycler.setVisibility(View.VISIBLE);
                adapter.updateGroups(dateList, recordsByDate);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                historyRecycler.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }

        } else {
            // With no records, the list and the bottom delete bar are hidden and the empty text is
            // shown.
            historyRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        }
    }


    /*
    * 加载指定记录
    */
    private void loadRecords(int value) {
        records.clear();
        switch (value) {
            case 0:
                records.addAll(historyManager.queryDataForHour());
                break;
            case 1:
                records.addAll(historyManager.queryDataFor24());
                break;
            case 2:
                records.addAll(historyManager.queryDataFor48());
                break;
            case 3:
                records.addAll(historyManager.queryListDB());
                break;

            default:
        }


    }


    /**
     * 收藏历史记录到书签
     *
     * @param record：历史记录项（含有URL和标题信息）
     */
    private void addToFavorites(HistoryRecordEntity record) {
        // existData returning a non-empty list means this URL is already bookmarked, so the user
        // gets a toast and no second bookmark is stored for the same URL.
        String url = record.getUrl();
        List<BookmarkEntity> data = bookmarkManager.existData(url);
        if (data != null && data.size() > 0) {
            com.blankj.utilcode.util.LogUtils.d("已收藏过！");
            ToastUtils.showShortToast(getString(R.string.toast_collected));
            return;
        }

        String title = record.getTitle();

        // One timestamp serves as both creation and recent-use time, so the two fields are equal
        // on a new bookmark.
        Long recently_date = System.currentTimeMillis();
        BookmarkEntity vlike = new BookmarkEntity();
        vlike.setUrl(url);
        vlike.setTitle(title);
        vlike.setInit_date(recently_date);
        vlike.setRecently_date(recently_date);
        // Stored as not pinned, with a zero pin time.
        vlike.setIstop("0");
        vlike.setTop_date(0L);
        bookmarkManager.insert(vlike);

    }

    /*
    删除指定记录
    */
    private void deleteRecord(HistoryRecordEntity record) {
        // Removes the record from the database by id and from the in-memory list, then regroups
        // what remains, so the screen matches storage without reloading it.
        historyManager.deleteByKey(record.getId());

        records.remove(record);

        reloadData();
        adapter.notifyDataSetChanged();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.bottom_del_iv:
                // With nothing loaded there is nothing to delete, so the dialog is not shown.
                if (records.size() == 0) {
                    return;
                }
                HistoryDeleteDialog delDialog = new HistoryDeleteDialog(HistoryNewAcitivity.this, R.style.AppTheme_Dialog_Alert);
                // Each dialog choice maps to a loadRecords code: hour to 0, today to 1, today and
                // yesterday to 2, all to 3.
                delDialog.setOnDeleteListener(new HistoryDeleteDialog.OnDeleteListener() {
                    @Override
                    public void onDelHour() {
                        deleteRecordsByType(0);
                    }

                    @Override
                    public void onDelToday() {
                        deleteRecordsByType(1);
                    }

                    @Override
                    public void onDelTodayYesterday() {
                        deleteRecordsByType(2);

                    }

                    @Override
                    public void onDelAll() {
                        deleteRecordsByType(3);
                    }
                });
                delDialog.show();


                break;


            default:
        }
    }

    /**
     * Order matters: records is first replaced by the subset for this code, that subset is
     * deleted, and then code 3 reloads everything left so reloadData shows the remaining history.
     * For example, onDelToday passes 1, deletes whatever queryDataFor24 returned, then shows the
     * rest.
     */
    private void deleteRecordsByType(int type) {
        loadRecords(type);
        historyManager.delDataList(records);
        loadRecords(3);
        reloadData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_history_new;
    }


    /**
     * Outer adapter with one row per day, each row holding a nested list of that day's records; it
     * also receives the nested items' delete and favorite callbacks and forwards them to the
     * activity.
     */
    private class HistoryGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements HistoryItemCallback {


        private Context context;


        /**
         * The adapter's own containers, filled by copying in updateGroups, so the activity
         * clearing its map and list in reloadData does not empty the adapter before the next
         * update.
         */
        private Map<String, List<HistoryRecordEntity>> recordsByDate;
        private List<String> dates;

        public HistoryGroupAdapter(Context context) {
            this.context = context;
            recordsByDate = new HashMap<>();
            dates = new ArrayList<>();
        }

        public void updateGroups(List<String> dates, Map<String, List<HistoryRecordEntity>> newGroups) {
            // An empty map leaves the previous groups in place, though the adapter is still
            // notified.
            if (ObjectUtils.isNotEmpty(newGroups)) {
                recordsByDate.clear();
                this.dates.clear();
                recordsByDate.putAll(newGroups);
                this.dates.addAll(dates);
            }
            this.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_history_recyclerview, parent, false);
            return new GroupViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            try {
                if (ObjectUtils.isNotEmpty(recordsByDate)) {
                    // Positions index dates; getItemCount uses the map size, which matches dates
                    // because updateGroups fills both from the same groups, with each key once.
                    String date = dates.get(position);
                    List<HistoryRecordEntity> records = recordsByDate.get(date);

                    ((GroupViewHolder) holder).dateText.setText(date);
                    // A new inner adapter is made on every bind, and its callback is this outer
                    // adapter, so item actions reach del and favorites.
                    HistoryNewAdapter adapter = new HistoryNewAdapter(context);
                    adapter.setCallback(this);
                    ((GroupViewHolder) holder).recyclerView.setNestedScrollingEnabled(false);
                    ((GroupViewHolder) holder).recyclerView.setFocusable(false);
                    ((GroupViewHolder) holder).recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    ((GroupViewHolder) holder).recyclerView.setAdapter(adapter);
                    adapter.updateData(records);


                }
            } catch (Exception e) {
                // A failure while binding is only printed, leaving that row as it was.
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            return recordsByDate.size();
        }


        @Override
        public void del(HistoryRecordEntity entity) {
            // The list is updated before the analytics event is logged; the event uses its code
            // both as the event name and as the single parameter key.
            deleteRecord(entity);
            Map<String, String> event = new HashMap<>();
            event.put(
                    AnalyticsUtils.EventKeys.historySwipeDeleteCode,
                    AnalyticsUtils.EventKeys.historySwipeDeleteEvent
            );
            AnalyticsUtils.logEvent(AnalyticsUtils.EventKeys.historySwipeDeleteCode, event);
        }

        @Override
        public void favorites(HistoryRecordEntity entity) {
            // Bookmarks the entry, then logs the favorite event, keyed the same way as the delete
            // event.
            addToFavorites(entity);
            Map<String, String> event = new HashMap<>();
            event.put(
                    AnalyticsUtils.EventKeys.historyFavoriteCode,
                    AnalyticsUtils.EventKeys.historyFavoriteEvent
            );
            AnalyticsUtils.logEvent(AnalyticsUtils.EventKeys.historyFavoriteCode, event);
        }

        /**
         * Holds the day header text and the nested list for one day row.
         */
        private class GroupViewHolder extends RecyclerView.ViewHolder {
            TextView dateText;
            RecyclerView recyclerView;

            public GroupViewHolder(@NonNull View itemView) {
                super(itemView);
                dateText = itemView.findViewById(R.id.tv_history_time);
                recyclerView = itemView.findViewById(R.id.history_recyclerView);
            }
        }


    }
}
