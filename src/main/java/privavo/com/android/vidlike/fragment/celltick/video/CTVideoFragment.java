/*
 * Lists the first page of ten videos from the content feed, with a label for each video's download
 * state. onViewCreated connects a RecyclerView to the adapter, attaches a new presenter, builds
 * its API and subscribes to page 1; the reply replaces the adapter's list. onFileDownloaded takes
 * a finished file, sets state 2 on the matching videos and redraws. onDestroyView disposes the
 * page task and then detaches the presenter.
 */
package privavo.com.android.vidlike.fragment.celltick.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.entity.celltick.CTVideoEntity;
import privavo.com.android.vidlike.entity.celltick.CTVideoList;

import java.util.ArrayList;
import java.util.List;

/**
 * The first page of the content video feed, each video marked "Downloading" (state 1) or
 * "Downloaded" (state 2); a file that finishes downloading marks the videos whose title its name
 * holds.
 */
public class CTVideoFragment extends Fragment {

    private static final int PAGE_SIZE = 10;

    private CelltickVideoPresenter presenter;
    private Disposable pageTask;
    /**
     * Created with the fragment, and its list starts empty, so a call to onFileDownloaded before
     * the reply arrives matches nothing.
     */
    private final VideoAdapter adapter = new VideoAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ct_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.rv_ct_video);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        presenter = new CelltickVideoPresenter();
        // attachView and createService come before fetchPage, because getApi is null until
        // createService has run.
        presenter.attachView(this);
        presenter.createService();
        pageTask = presenter.fetchPage(1, PAGE_SIZE).subscribe(new Consumer<CTVideoList>() {
            @Override
            public void accept(CTVideoList videoList) throws Exception {
                // The reply's list replaces the whole list, which drops any states set on the
                // previous one.
                adapter.videos = videoList.getContent();
                adapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // the feed stays empty
            }
        });
    }

    public void onFileDownloaded(FileInfoEntity fileInfo) {
        for (CTVideoEntity video : adapter.videos) {
            // This is a substring test: the file name "Sunset clip.mp4" contains the title "Sunset
            // clip", so that video turns to state 2. One file can mark several videos.
            if (fileInfo.getFileName().contains(video.getTitle())) {
                video.setStateDownload(2);
            }
        }
        // Redraws every row, since more than one row may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing first keeps a late reply from touching the adapter after the view is gone.
        pageTask.dispose();
        presenter.detachView();
    }

    private static class VideoAdapter extends RecyclerView.Adapter<VideoHolder> {
        List<CTVideoEntity> videos = new ArrayList<>();

        @NonNull
        @Override
        public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ct_video, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
            CTVideoEntity video = videos.get(position);
            holder.titleView.setText(video.getTitle());
            // States 2 and 1 get labels, and any other state clears the text, so a recycled holder
            // shows no label left over from an earlier row.
            if (video.getStateDownload() == 2) {
                holder.stateView.setText(R.string.ct_video_downloaded);
            } else if (video.getStateDownload() == 1) {
                holder.stateView.setText(R.string.ct_video_downloading);
            } else {
                holder.stateView.setText("");
            }
        }

        @Override
        public int getItemCount() {
            // There are zero rows until the first page arrives.
            return videos.size();
        }
    }

    private static class VideoHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView stateView;

        VideoHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_video_title);
            stateView = itemView.findViewById(R.id.tv_video_state);
        }
    }
}
