package com.brirator.common

import android.content.Context
import android.text.TextUtils

class AppChannel {

    companion object {
        // The channel read from the APK is stored on first use; later calls return the stored value.
        fun getChannelName(application: Context) : String {
            // The !! throws NullPointerException if the reader returns null.
            return ApkChannelReader.getChannel(application, "dev")!!.let {
                var channelName by PreferenceProperty<String>(application, "app_channel", "")

                // An empty stored value counts as unset, so the channel read from the APK replaces
                // it.
                if (TextUtils.isEmpty(channelName))
                    channelName = it
                channelName
            }
        }
    }
}
