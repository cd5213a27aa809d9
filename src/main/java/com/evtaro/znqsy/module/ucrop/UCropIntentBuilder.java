package com.evtaro.znqsy.module.ucrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.yalantis.ucrop.UCrop;

/**
 * UCrop builder whose intent opens CustUCropActivity instead of the base crop screen. It can also
 * add the save-check flag.
 */
public class UCropIntentBuilder extends UCrop {

    public static UCropIntentBuilder newInstance(@NonNull Uri source, @NonNull Uri destination) {
        return new UCropIntentBuilder(source, destination);
    }


    public UCropIntentBuilder withOptions(@NonNull UCrop.Options options) {
        // Bundle.putAll overwrites keys already in mCropOptionsBundle with the values from the options.
        mCropOptionsBundle.putAll(options.getOptionBundle());
        return this;
    }

    public UCropIntentBuilder withOptionsSaveCheck(@NonNull UCrop.Options options
            , boolean saveCheck) {
        mCropOptionsBundle.putAll(options.getOptionBundle());
        // Passing false leaves mCropOptionsBundle untouched, so it does not clear a flag that was put there
        // earlier.
        if (saveCheck) {
            // CustUCropActivity reads this exact key.
            mCropOptionsBundle.putBoolean("com.yalantis.ucrop.SAVE_CHECK_USER", true);
        }
        return this;
    }

    public UCropIntentBuilder(@NonNull Uri source, @NonNull Uri destination) {
        super(source, destination);
    }

    public UCropIntentBuilder() {
        super();
    }


    @Override
    public Intent getIntent(@NonNull Context context) {
        Intent intent = super.getIntent(context);
        // Replaces the target component. CustUCropActivity must therefore be declared in the
        // manifest, or startActivity fails.
        intent.setClass(context, CustUCropActivity.class);
        return intent;
    }


}
