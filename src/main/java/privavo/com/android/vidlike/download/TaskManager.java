package privavo.com.android.vidlike.download;

/**
 * Holds the one listener of the download managers. Until a screen sets its own through
 * setMyIntelDownloadLintier, the calls go to a listener that does nothing, so the managers always
 * have one to call.
 */
public class TaskManager {
    private static TaskManager instance;

    private static final MyDownloadListner NO_SCREEN = new MyDownloadListner() {
        @Override
        public void onProgress(String id, int progress, int status) {
        }

        @Override
        public void onFinished(String id) {
        }

        @Override
        public void onPause(String id) {
        }

        @Override
        public void onCancel(String id) {
        }
    };

    private MyDownloadListner downloadListner = NO_SCREEN;

    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null listener leaves the calls with the listener that does nothing.
     */
    public void init(MyDownloadListner listner) {
        downloadListner = listner == null ? NO_SCREEN : listner;
    }

    public MyDownloadListner getDownloadListner() {
        return downloadListner;
    }
}
