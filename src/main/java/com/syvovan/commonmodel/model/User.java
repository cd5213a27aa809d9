/*
 * Carries the user's membership level and expiry through a Parcel. writeToParcel writes vipLevel
 * and then vipExpireTime, and CREATOR rebuilds a User through the Parcel constructor.
 */
package com.syvovan.commonmodel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user; vipLevel above 0 marks a member, whose membership lasts until
 * vipExpireTime (ms).
 */
public class User implements Parcelable {
    private int vipLevel;
    private long vipExpireTime;

    public int getVipLevel() {
        return vipLevel;
    }

    public long getVipExpireTime() {
        return vipExpireTime;
    }

    public User() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.vipLevel);
        dest.writeLong(this.vipExpireTime);
    }

    /**
     * Reads must follow the write order in writeToParcel. A field added on only one side shifts
     * every later value.
     */
    protected User(Parcel in) {
        this.vipLevel = in.readInt();
        this.vipExpireTime = in.readLong();
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
