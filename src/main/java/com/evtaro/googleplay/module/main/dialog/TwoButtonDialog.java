/*
 * Base for the app's two-button dialogs. A subclass's onCreateDialog calls builder with string
 * resource ids, may add more such as a title, then calls create(). Each tap calls the matching
 * Listener method, and the AlertDialog then dismisses itself.
 */
package com.evtaro.googleplay.module.main.dialog;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;

/**
 * A message with a positive and a negative button, each reported to the Listener.
 */
public abstract class TwoButtonDialog extends DialogFragment {

  public interface Listener {
    void onPositive();

    void onNegative();
  }

  /**
   * Must be set with setListener before either button is tapped, because the click handlers call
   * it without a check.
   */
  private Listener listener;

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  protected AlertDialog.Builder builder(int message, int positive, int negative) {
    return new AlertDialog.Builder(getActivity())
        .setMessage(message)
        .setPositiveButton(positive, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            listener.onPositive();
          }
        })
        .setNegativeButton(negative, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            listener.onNegative();
          }
        });
  }
}
