package privavo.com.android.vidlike.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.adapter.VerciatlVideoAdapter;
import privavo.com.android.vidlike.entity.FileInfoEntity;

import java.util.ArrayList;

/**
 * Plays videos one per page; swiping up or down goes to the next or the previous one. The
 * videos come in the "localVideoList" extra, and "currentClickPosition" (a number as text) is the
 * page it opens on.
 */
public class VerticalVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertical_video);
        RecyclerView recyclerView = findViewById(R.id.vertical_video_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new VerciatlVideoAdapter(this, getVideoList()));
        recyclerView.scrollToPosition(getStartPosition());
    }

    protected ArrayList<FileInfoEntity> getVideoList() {
        return getIntent().getParcelableArrayListExtra("localVideoList");
    }

    protected int getStartPosition() {
        String position = getIntent().getStringExtra("currentClickPosition");
        return TextUtils.isEmpty(position) ? 0 : Integer.parseInt(position);
    }

    /**
     * Where the videos were opened from, for the play event: the "action_key" extra.
     */
    public String getPlayTag() {
        return "" + getIntent().getIntExtra("action_key", 0);
    }
}
