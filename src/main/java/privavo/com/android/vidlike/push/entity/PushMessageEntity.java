/*
 * Holds one received push message and implements Parcelable so it can travel in an Intent or
 * Bundle. writeToParcel and the Parcel constructor must handle the fields in the same order. check
 * is the only field that can change after construction.
 */
package privavo.com.android.vidlike.push.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A received push message; check is true once the user has opened it.
 */
public class PushMessageEntity implements Parcelable {
    private String messageId;
    private String title;
    private String content;
    private long time;
    /**
     * Changed through setCheck; the other fields have no setters.
     */
    private boolean check;

    public PushMessageEntity(String messageId, String title, String content, long time, boolean check) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
        this.time = time;
        this.check = check;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.messageId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeLong(this.time);
        // A boolean is written as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order written: messageId, title, content, time, check. Reordering
     * either side would put values into the wrong fields.
     */
    protected PushMessageEntity(Parcel in) {
        this.messageId = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.time = in.readLong();
        this.check = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds a message through the Parcel
     * constructor, and newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<PushMessageEntity> CREATOR = new Parcelable.Creator<PushMessageEntity>() {
        @Override
        public PushMessageEntity createFromParcel(Parcel source) {
            return new PushMessageEntity(source);
        }

        @Override
        public PushMessageEntity[] newArray(int size) {
            return new PushMessageEntity[size];
        }
    };
}
