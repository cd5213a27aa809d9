package privavo.com.android.vidlike.entity.celltick;

/**
 * One video of the content feed; stateDownload is 1 while a download of it runs, 2 once its
 * file is on the device.
 */
public class CTVideoEntity {
    private String title;
    private int stateDownload;

    public String getTitle() {
        return title;
    }

    public int getStateDownload() {
        return stateDownload;
    }

    public void setStateDownload(int stateDownload) {
        this.stateDownload = stateDownload;
    }
}
