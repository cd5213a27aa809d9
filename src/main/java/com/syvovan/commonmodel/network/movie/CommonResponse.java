/*
 * Parcelable status response holding a code, a message and an integer value.
 */
package com.syvovan.commonmodel.network.movie;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonResponse implements Parcelable {
    public int code;
    public String message;
    public int value;

    public int getCode() {
        return code;
    }

    public CommonResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order code, message, value; the Parcel constructor must read them back in
        // exactly this order.
        dest.writeInt(this.code);
        dest.writeString(this.message);
        dest.writeInt(this.value);
    }

    protected CommonResponse(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
        this.value = in.readInt();
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Parcelable.Creator<CommonResponse> CREATOR = new Parcelable.Creator<CommonResponse>() {
        @Override
        public CommonResponse createFromParcel(Parcel source) {
            return new CommonResponse(source);
        }

        @Override
        public CommonResponse[] newArray(int size) {
            return new CommonResponse[size];
        }
    };

}
