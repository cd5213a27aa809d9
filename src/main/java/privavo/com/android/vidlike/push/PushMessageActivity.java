/*
 * Lists the push messages stored by AppDataStore and reloads them whenever a PushMessageEvent
 * arrives. onCreate builds the RecyclerView first, then the adapter, and only then registers with
 * EventBus. That order ensures an event never reaches refreshMessages before the adapter exists.
 * Registration is balanced by unregistering in onDestroy.
 */
package privavo.com.android.vidlike.push;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.BaseActivity;
import privavo.com.android.vidlike.push.entity.PushMessageEntity;
import privavo.com.android.vidlike.utils.AppDataStore;
import privavo.com.android.vidlike.utils.LogUtils;

import com.brirator.common.PushMessageEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushMessageActivity extends BaseActivity {

    private ArrayList<PushMessageEntity> messages;
    private RecyclerView recyclerView;
    private PushMessageAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_message);
        initTitleBar(getString(R.string.push_message_center), "PushMessageActivity");

        // initAdapter calls setAdapter on the RecyclerView, so this must run first.
        initRecyclerView();
        initAdapter();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, EventBus would keep a reference to the destroyed activity and
        // keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initAdapter() {
        // The list is a snapshot from the store and is kept in sync only by refreshMessages.
        messages = AppDataStore.getPushMessages();
        adapter = new PushMessageAdapter(this, messages);
        recyclerView.setAdapter(adapter);
    }

    private void refreshMessages() {
        // Reloads the whole list rather than inserting the new item, which also picks up
        // read-state changes saved by the adapter.
        messages = AppDataStore.getPushMessages();
        adapter.setMessages(messages);
    }

    /**
     * MAIN delivery lets the adapter update views safely even though the event is posted from the
     * messaging service callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventPushMessage(PushMessageEvent event) {
        LogUtils.debug("push PushMessageEvent");
        refreshMessages();
    }
}
