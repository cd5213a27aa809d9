/*
 * Checks that the app's string resources load under Robolectric. It also checks that a boolean
 * written through PrefsUtils lands in the SharedPreferences file named "default", by reading that
 * file directly after the write.
 */
package com.brirator.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import privavo.com.android.vidlike.R;

@RunWith(RobolectricTestRunner.class)
public class PrefsUtilsTest {

    @Test
    public void storesValuesInTheDefaultFileAndReadsAppResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("VidLike", context.getString(R.string.app_name));

        // The false default comes back before any write, so the key starts unset in each test
        // application.
        assertFalse(PrefsUtils.getBoolean(context, "privacy_dialog", false));
        PrefsUtils.putBoolean(context, "privacy_dialog", true);
        assertTrue(PrefsUtils.getBoolean(context, "privacy_dialog", false));
        assertTrue(context.getSharedPreferences("default", Context.MODE_PRIVATE).getBoolean("privacy_dialog", false));
    }
}
