/*
 * Lists the files read from the storage directory in groups by calendar day, newest first.
 * loadImages sorts the entries by dateAdded in descending order and puts each into a bucket keyed
 * by its "yyyy.MM.dd" date. It records the keys in dateKeys in the order they are first seen, then
 * hands both to DateGroupAdapter. Each date row holds a nested three-column grid driven by
 * ImageDraftAdapter. The fragment registers with EventBus in setupViews and unregisters in
 * onDestroy. In between, an EditUpdateEvent flagged as updated reloads everything on the main
 * thread.
 */
package privavo.com.android.vidlike.activity.feature.edit.draft;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.utils.DateFormatUtil;
import privavo.com.android.vidlike.utils.FileUtils;
import privavo.com.android.vidlike.utils.CallerLogger;

import com.blankj.utilcode.util.ObjectUtils;
import com.syvovan.commonmodel.mvpImp.BaseFragmentTemp;
import privavo.com.android.vidlike.utils.StorageUtils;
import com.brirator.common.EditUpdateEvent;
import com.brirator.common.LifecycleHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageDraftFragment extends BaseFragmentTemp implements DraftView {

    private static String logTag = "OverSeaLog_ImageDraftFragment";
    /**
     * Set in onAttach and used as the context for both adapters and both layout managers.
     */
    private DraftActivity activity;
    private RecyclerView recyclerView;
    private DateGroupAdapter dateAdapter;
    /**
     * Maps each day key to its files in newest-first order. A HashMap has no order, so dateKeys
     * holds the display order.
     */
    private Map<String, List<FileInfoEntity>> groups = new HashMap<>();
    private List<String> dateKeys = new ArrayList<>();


    @NonNull
    @Override
    protected LifecycleHost createPresenter() {
        // Delegates to newPresenter, which binds an ImageDraftPresenter to this fragment.
        return newPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the fragment to be hosted by DraftActivity and throws a
        // ClassCastException otherwise.
        this.activity = (DraftActivity) context;
    }

    @NonNull
    protected ImageDraftPresenter newPresenter() {
        return new ImageDraftPresenter(this);
    }

    @Override
    protected void findViews() {
        recyclerView = view.findViewById(R.id.draft_image_recyclerView);
        dateAdapter = new DateGroupAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(dateAdapter);
        // The first load runs as soon as the list and its adapter are wired together.
        loadImages();
    }

    private void loadImages() {

        // Both collections are cleared so that a reload replaces the groups instead of adding to
        // them.
        dateKeys.clear();
        groups.clear();
        List<FileInfoEntity> lists = FileUtils.getFileInfoList(StorageUtils.getStorageDirectory());
        // Sorts newest first. With dateAdded values 200 and 100 the comparator returns -1, so 200
        // comes first. Equal values return 0, and Collections.sort is stable, so such files keep
        // their listed order.
        Collections.sort(lists, new Comparator<FileInfoEntity>() {
            private int compareDateAdded(FileInfoEntity fileItem1, FileInfoEntity fileItem2) {
                if (fileItem1.getDateAdded() > fileItem2.getDateAdded()) {
                    return -1;
                } else if (fileItem1.getDateAdded() < fileItem2.getDateAdded()) {
                    return 1;
                } else {
                    return 0;
                }
            }

            @Override
            public int compare(FileInfoEntity o1, FileInfoEntity o2) {
                return compareDateAdded(o1, o2);
            }
        });

        for (FileInfoEntity fileInfo : lists) {
            // If formatting throws, the key keeps this initial value, so every such file shares
            // one group.
            String key = "";
            long time = fileInfo.getDateAdded();
            try {
                key = DateFormatUtil.formatMillis(time, "yyyy.MM.dd");
                CallerLogger.debug("VideoDraftFragment findViews() yyyy.MM.dd:", key);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The list is already sorted, so each key is added to dateKeys once, at its newest
            // file, and the days come out newest first.
            if (groups.get(key) == null) {
                List<FileInfoEntity> childList = new ArrayList<>();
                childList.add(fileInfo);
                groups.put(key, childList);
                dateKeys.add(key);
            } else {
                groups.get(key).add(fileInfo);
            }
        }
        // With no files the list is hidden and the adapter is not updated, so it keeps whatever
        // groups it held before.
        if (ObjectUtils.isNotEmpty(groups)) {
            recyclerView.setVisibility(View.VISIBLE);
            dateAdapter.setGroups(dateKeys, groups);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_image_draft;
    }

    @Override
    protected void setupViews() {
        // Registered here and unregistered in onDestroy, so events arrive only in between.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setListeners() {

    }

    /**
     * The outer list, with one row per day that holds the day's date and a grid of its images. As
     * an inner class it uses the fragment's activity field for the nested adapters.
     */
    class DateGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<String> dateKeys;
        private Map<String, List<FileInfoEntity>> groups;

        public DateGroupAdapter(Context context) {
            this.context = context;
            this.groups = new HashMap<>();
            this.dateKeys = new ArrayList<>();
        }

        /**
         * Copies the keys and entries into the adapter's own collections, so the clear at the
         * start of loadImages does not empty them. Null or empty data leaves the previous contents
         * in place.
         */
        public void setGroups(List<String> dateKeys, Map<String, List<FileInfoEntity>> data) {
            if (ObjectUtils.isNotEmpty(data)) {
                this.groups.clear();
                this.dateKeys.clear();
                this.groups.putAll(data);
                this.dateKeys.addAll(dateKeys);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Reuses the video draft row layout, which supplies the date text and the nested list.
            View v = LayoutInflater.from(context).inflate(R.layout.item_video_draft_recyclerview, parent, false);
            return new DateGroupViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            try {
                if (ObjectUtils.isNotEmpty(groups)) {
                    // Positions index dateKeys, while getItemCount uses groups.size(). The two
                    // agree because loadImages adds each key to both exactly once.
                    String date = dateKeys.get(position);
                    List<FileInfoEntity> fileList = groups.get(date);
                    ((DateGroupViewHolder) holder).dateText.setText(date);

                    // Each bind creates a new grid adapter and layout manager. Nested scrolling is
                    // turned off so that only the outer list scrolls.
                    ImageDraftAdapter imageAdapter = new ImageDraftAdapter(activity);
                    ((DateGroupViewHolder) holder).imageList.setNestedScrollingEnabled(false);
                    ((DateGroupViewHolder) holder).imageList.setFocusable(false);
                    ((DateGroupViewHolder) holder).imageList.setLayoutManager(new GridLayoutManager(activity, 3));
                    ((DateGroupViewHolder) holder).imageList.setAdapter(imageAdapter);
                    imageAdapter.setItems(fileList);
                }
            } catch (Exception e) {
                // Any exception while binding is printed, and the row keeps whatever it showed
                // before.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        private class DateGroupViewHolder extends RecyclerView.ViewHolder {
            TextView dateText;
            RecyclerView imageList;

            public DateGroupViewHolder(View v) {
                super(v);
                dateText = v.findViewById(R.id.tv_video_time);
                imageList = v.findViewById(R.id.video_recyclerView);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setupViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because loadImages touches the views. Events not flagged as
     * updated are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditUpdateEvent(EditUpdateEvent defaultEvent) {
        // 更新 ImageDraftFragment
        if (defaultEvent.isUpdated()) {
            loadImages();
        }
    }

}
