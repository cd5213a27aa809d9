package com.evtaro.googleplay.module.main.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.evtaro.znqsy.R;

/**
 * Asked on back from the tools screen's home tab: positive stays, negative leaves the app.
 */
public class ExitInsertAdDialog extends TwoButtonDialog {

  public static ExitInsertAdDialog newInstance() {
    return new ExitInsertAdDialog();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return builder(R.string.exit_dialog_message, R.string.exit_dialog_stay, R.string.exit_dialog_exit).create();
  }
}
