/*
 * Extends the uCrop crop screen to style the status bar right after creation and, when the
 * launching intent carries the save-check flag, to save the crop only while a network connection
 * is reported.
 */
package com.evtaro.znqsy.module.ucrop;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.evtaro.znqsy.R;
import privavo.com.android.vidlike.utils.HttpClientManager;
import com.brirator.common.StatusBarUtils;
import com.yalantis.ucrop.UCropActivity;

public class CustUCropActivity extends UCropActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateStatusBar();
    }

    /**
     * With isDarkMode returning false as written, only the else branch runs and dark status-bar
     * icons are requested.
     */
    public void updateStatusBar() {
        if (isDarkMode()) {
            StatusBarUtils.setTranslucent(this);
            setupDarkMode();
        } else {
            StatusBarUtils.setStatusBarDarkMode(this, true);
        }
        // The bar color depends on whether dark icons are supported: white when they are, the
        // fixed translucent color when they are not.
        if (!StatusBarUtils.isDarkModeSupported(this, true)) {
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        } else {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        }
    }

    @Override
    protected void cropAndSaveImage() {
        // With the save-check flag set, a failed network check returns early without saving, and
        // a passing one saves.
        if (getIntent()
                .getBooleanExtra("com.yalantis.ucrop.SAVE_CHECK_USER", false)) {
            if (!HttpClientManager.isNetworkConnected(this)) {
                return;
            }
            super.cropAndSaveImage();
        } else {
            super.cropAndSaveImage();
        }
    }

    /**
     * Public and not final, so a subclass that returns true takes the translucent branch in
     * updateStatusBar.
     */
    public boolean isDarkMode() {
        return false;
    }

    private void setupDarkMode() {

    }
}
