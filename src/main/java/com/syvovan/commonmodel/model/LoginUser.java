/*
 * Holds the user and token returned by a successful login, packed as a Parcelable so it can travel
 * between Android components. writeToParcel writes token then user. CREATOR builds a copy through
 * the Parcel constructor, which reads them back in that same order.
 */
package com.syvovan.commonmodel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 登录成功返回的用户
 **/

public class LoginUser implements Parcelable {


    private User user;
    private String token;


    public User getUser() {
        return user;
    }


    public String getToken() {
        return token;
    }


    public LoginUser() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads fields in exactly this order. Reordering either side alone
        // would read the user's bytes as the token string.
        dest.writeString(this.token);
        dest.writeParcelable(this.user, flags);
    }

    protected LoginUser(Parcel in) {
        this.token = in.readString();
        this.user = in.readParcelable(User.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LoginUser> CREATOR = new Parcelable.Creator<LoginUser>() {
        @Override
        public LoginUser createFromParcel(Parcel source) {
            return new LoginUser(source);
        }

        @Override
        public LoginUser[] newArray(int size) {
            return new LoginUser[size];
        }
    };
}
