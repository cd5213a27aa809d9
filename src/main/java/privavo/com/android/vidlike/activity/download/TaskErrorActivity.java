/*
 * Error screen for one failed download. onCreate loads the FileDownloadEntity row given by
 * "data_id" through the greenDAO session, and closes at once if there is no such row; otherwise it
 * shows the task's name and URL. Retry and delete both first copy the FileDownloader id from
 * "taskid" into the entity, keeping the stored id when the extra is absent, and then hand the
 * entity to TaskDownloadHelper. Delete also removes the row.
 */
package privavo.com.android.vidlike.activity.download;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.download.TaskDownloadHelper;
import privavo.com.android.vidlike.entity.browserDownload.FileDownloadEntity;
import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.gen.FileDownloadEntityDao;

/**
 * Opened by TaskDownloadHelper when a download fails: shows the task of the row "data_id" (the
 * FileDownloader task "taskid"), and offers to try it again or to delete it.
 */
public class TaskErrorActivity extends AppCompatActivity {

    /**
     * Set in onCreate before either click handler exists, and used by both of them.
     */
    private FileDownloadEntity task;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_error);
        // A missing extra gives -1, which finds no row unless one has that key; the screen then
        // closes.
        long dataId = getIntent().getLongExtra("data_id", -1);
        task = dao().load(dataId);
        if (task == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_task_name)).setText(task.getFileName());
        ((TextView) findViewById(R.id.tv_task_url)).setText(task.getUrl());
        findViewById(R.id.bt_task_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored id is only the fallback for when "taskid" is absent.
                task.setTaskId(getIntent().getIntExtra("taskid", task.getTaskId()));
                TaskDownloadHelper.getInstance(TaskErrorActivity.this).restart_task(task);
                finish();
            }
        });
        findViewById(R.id.bt_task_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                task.setTaskId(getIntent().getIntExtra("taskid", task.getTaskId()));
                TaskDownloadHelper.getInstance(TaskErrorActivity.this).delete_task(task);
                // Only delete drops the database row; retry keeps it for the restarted task.
                dao().delete(task);
                finish();
            }
        });
    }

    /**
     * Looked up again on each call from the GreenDaoManager singleton's session.
     */
    private static FileDownloadEntityDao dao() {
        return GreenDaoManager.getInstance().getSession().getFileDownloadEntityDao();
    }
}
