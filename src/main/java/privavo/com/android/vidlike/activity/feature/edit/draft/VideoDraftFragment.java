/*
 * Lists the video drafts from the draft directory, grouped by the day they were added, with the
 * newest first. loadVideoDrafts builds dateKeys, the day labels in display order, and
 * groupedFiles, which maps each label to its drafts, then hands both to the outer
 * DraftListAdapter. Each row of that adapter holds a day header and a three-column grid fed by a
 * VideoDraftAdapter. The list is built in findViews and rebuilt whenever an EditUpdateEvent
 * reports an update, through an EventBus subscription made in setupViews and removed in onDestroy.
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
import privavo.com.android.vidlike.utils.CallerLogger;
import privavo.com.android.vidlike.utils.DateFormatUtil;
import privavo.com.android.vidlike.utils.FileUtils;

import com.syvovan.commonmodel.mvpImp.BaseFragmentTemp;
import com.brirator.common.EditUpdateEvent;
import com.brirator.common.LifecycleHost;
import privavo.com.android.vidlike.utils.StorageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDraftFragment extends BaseFragmentTemp implements DraftView {


    private RecyclerView draftRecyclerView;
    private DraftListAdapter adapter;
    /**
     * Keyed by the yyyy.MM.dd label; HashMap iteration order is arbitrary, so dateKeys carries the
     * display order.
     */
    private Map<String, List<FileInfoEntity>> groupedFiles = new HashMap<>();
    private List<String> dateKeys = new ArrayList<>();

    private DraftActivity activity;

    private static String logTag = "OverSeaLog_VideoDraftFragment";

    @NonNull
    @Override
    protected LifecycleHost createPresenter() {
        return createDraftPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a DraftActivity; the activity then
        // serves as the Context for the adapters and layout managers.
        activity = (DraftActivity) context;
    }

    @NonNull
    protected DraftPresenter createDraftPresenter() {
        return new DraftPresenter(this);
    }

    @Override
    protected void findViews() {
        draftRecyclerView = view.findViewById(R.id.draft_video_recyclerView);
        adapter = new DraftListAdapter(activity);
        draftRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        draftRecyclerView.setAdapter(adapter);

        // Loading here relies on draftRecyclerView and adapter having just been assigned above.
        loadVideoDrafts();
    }

    private void loadVideoDrafts(){

        // Both collections are cleared so a reload after an update event starts over instead of
        // appending duplicate groups.
        dateKeys.clear();
        groupedFiles.clear();

        List<FileInfoEntity> fileInfoEntityList = FileUtils.listVideoFiles(StorageUtils.getDraftDirectory());
        // Newest drafts first
        Collections.sort(fileInfoEntityList, new Comparator<FileInfoEntity>() {
            @Override
            public int compare(FileInfoEntity o1, FileInfoEntity o2) {
                return compareByDateAdded(o1,o2);
            }

            // Sorts in descending order of dateAdded: a larger timestamp returns -1 and sorts
            // earlier, so comparing 2000 with 1000 gives -1 and the 2000 draft comes first.
            // Explicit comparisons avoid the overflow that casting a long difference to int could
            // cause.
            public int compareByDateAdded(FileInfoEntity o1, FileInfoEntity o2) {
                int flag ;
                if(o1.getDateAdded() > o2.getDateAdded()){
                    flag = -1;
                } else if (o1.getDateAdded() < o2.getDateAdded()) {
                    flag = 1;
                }else {
                    flag = 0;
                }
                return flag;
            }
        });

        // Group the drafts by the day they were added, keeping the order of first appearance
        for(FileInfoEntity entity : fileInfoEntityList){
           long date = entity.getDateAdded();
           // If formatting throws, the title stays empty, so all such drafts share one group under
           // a blank header.
           String mTitle = "";

            try {

                mTitle = DateFormatUtil.formatMillis(date,"yyyy.MM.dd");

                CallerLogger.debug("VideoDraftFragment findViews() yyyy.MM.dd:" , mTitle);


            }catch (Exception e){
                e.printStackTrace();
            }

            // The list is already sorted newest first, so each label is added to dateKeys the
            // first time it is met, and dateKeys ends up in descending day order. For example, two
            // drafts from day B and then one from an earlier day A give the keys [B, A], with B
            // holding two entries.
            if(groupedFiles.get(mTitle) == null){
                List<FileInfoEntity> dataList = new ArrayList<>();
                dataList.add(entity);
                groupedFiles.put(mTitle,dataList);

                dateKeys.add(mTitle);

            }else {
                groupedFiles.get(mTitle).add(entity);
            }

        }


        // An empty draft folder hides the list; the adapter is not updated in that case, and
        // updateData would keep its old data anyway.
        if(com.blankj.utilcode.util.ObjectUtils.isNotEmpty(groupedFiles)){
            draftRecyclerView.setVisibility(View.VISIBLE);

            // The adapter copies both collections into its own, so clearing them on the next
            // reload does not change what is shown until updateData runs again.
            adapter.updateData(dateKeys,groupedFiles);
        }else {
            draftRecyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_video_draft;
    }


    @Override
    protected void setListeners() {
    }

    @Override
    protected void setupViews() {
        // Pairs with the unregister in onDestroy; EventBus throws if the same subscriber registers
        // twice, so this must run only once per instance.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditUpdateEvent(EditUpdateEvent event) {

        // Events with isUpdated false are ignored; MAIN thread mode lets the reload touch views
        // directly.
        if(event.isUpdated()){
            loadVideoDrafts();
        }

    }

    class DraftListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private Map<String, List<FileInfoEntity>> groups;
        private List<String> dates;

        public DraftListAdapter(Context context) {
            this.context = context;
            groups = new HashMap<>();
            dates = new ArrayList<>();
        }

        /**
         * An empty map leaves the previous groups in place and only calls notifyDataSetChanged, so
         * the fragment hides the list rather than clearing it.
         */
        public void updateData(List<String> datesList, Map<String, List<FileInfoEntity>> dataMap) {
            if (com.blankj.utilcode.util.ObjectUtils.isNotEmpty(dataMap)) {
                groups.clear();
                dates.clear();
                groups.putAll(dataMap);
                dates.addAll(datesList);
            }

            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_video_draft_recyclerview, parent, false);
            return new DraftListAdapter.DraftGroupHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            try {

                // Skips binding when there are no groups; any exception is printed and the row
                // keeps whatever it was bound to before.
                if(com.blankj.utilcode.util.ObjectUtils.isNotEmpty(groups)){

                    String mKey = dates.get(position);
                    List<FileInfoEntity> mValue = groups.get(mKey);

                    ((DraftListAdapter.DraftGroupHolder)holder).dateText.setText(mKey);

                    // A new inner adapter and a three-column GridLayoutManager are created on
                    // every bind. Nested scrolling and focus are turned off so the inner grid
                    // neither scrolls on its own nor takes focus from the outer list.
                    VideoDraftAdapter tempAdapter = new VideoDraftAdapter(activity);

                    ((DraftListAdapter.DraftGroupHolder)holder).videoList.setNestedScrollingEnabled(false);

                    ((DraftListAdapter.DraftGroupHolder)holder).videoList.setFocusable(false);

                    ((DraftListAdapter.DraftGroupHolder)holder).videoList.setLayoutManager(new GridLayoutManager(activity,3));

                    ((DraftListAdapter.DraftGroupHolder)holder).videoList.setAdapter(tempAdapter);


                    tempAdapter.setItems(mValue);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The row count is the number of day groups, which equals dates.size() because
            // updateData fills both together.
            return groups.size();
        }


        private class DraftGroupHolder extends RecyclerView.ViewHolder {

            TextView dateText;
            RecyclerView videoList;

            public DraftGroupHolder(View view) {
                super(view);

                dateText = view.findViewById(R.id.tv_video_time);
                videoList = view.findViewById(R.id.video_recyclerView);

            }
        }


    }
}
