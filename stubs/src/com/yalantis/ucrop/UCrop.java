// Stand-in for uCrop's UCrop (the library is not served): builds the intent that opens
// UCropActivity with the source and destination Uri and the crop options, and reads its result.
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

public class UCrop {

    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    public static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";

    /**
     * The extras of the intent: the two Uris and the options.
     */
    protected Bundle mCropOptionsBundle = new Bundle();

    public UCrop(@NonNull Uri source, @NonNull Uri destination) {
        mCropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        mCropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public UCrop() {
    }

    /**
     * The intent to start for a result: RESULT_OK carries the written Uri (getOutput), a failure
     * comes back as RESULT_FIRST_USER with the exception in EXTRA_ERROR.
     */
    public Intent getIntent(@NonNull Context context) {
        return new Intent(context, UCropActivity.class).putExtras(mCropOptionsBundle);
    }

    public static Uri getOutput(@NonNull Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {

        private final Bundle options = new Bundle();

        /**
         * The crop keeps this width:height ratio; without it the whole image is kept.
         */
        public Options withAspectRatio(float x, float y) {
            options.putFloat(EXTRA_ASPECT_RATIO_X, x);
            options.putFloat(EXTRA_ASPECT_RATIO_Y, y);
            return this;
        }

        public Bundle getOptionBundle() {
            return options;
        }
    }
}
