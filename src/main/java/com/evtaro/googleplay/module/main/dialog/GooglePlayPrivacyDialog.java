/*
 * Builds the privacy-consent prompt on TwoButtonDialog as a titled message whose accept and
 * decline go to the Listener. Create it through newInstance, which applies setCancelable(false); a
 * plain constructor call keeps the DialogFragment default of cancelable.
 */
package com.evtaro.googleplay.module.main.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.evtaro.znqsy.R;

/**
 * Privacy consent. Only its two buttons close it: positive accepts, negative declines.
 */
public class GooglePlayPrivacyDialog extends TwoButtonDialog {

  public static GooglePlayPrivacyDialog newInstance() {
    GooglePlayPrivacyDialog dialog = new GooglePlayPrivacyDialog();
    dialog.setCancelable(false);
    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return builder(R.string.privacy_dialog_message, R.string.privacy_dialog_accept, R.string.privacy_dialog_decline)
        .setTitle(R.string.privacy_dialog_title)
        .create();
  }
}
