package privavo.com.android.vidlike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.adapter.WhatsAppListAdapter;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.utils.FileUtils;
import privavo.com.android.vidlike.utils.StorageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The WhatsApp statuses on this phone (its ".Statuses" folder), newest first, to open or save into
 * the app's own folders. Opened from the Home tab and from the statuses notification.
 */
public class WhatsAppActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp);
        initTitleBar(getString(R.string.d_what_save), "WhatsAppActivity");
        List<FileInfoEntity> statuses = new ArrayList<>();
        String dir = StorageUtils.getStoragePath(this, 0L) + "/WhatsApp/Media/.Statuses";
        for (FileInfoEntity info : FileUtils.getFileInfoList(dir)) {
            // The folder also holds WhatsApp's hidden ".nomedia" marker.
            if (!info.getFileName().startsWith(".")) {
                statuses.add(info);
            }
        }
        Collections.sort(statuses, (a, b) -> Long.compare(b.getDateAdded(), a.getDateAdded()));
        ((ListView) findViewById(R.id.whatsapp_list)).setAdapter(new WhatsAppListAdapter(this, statuses));
        findViewById(R.id.whatsapp_empty).setVisibility(statuses.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
