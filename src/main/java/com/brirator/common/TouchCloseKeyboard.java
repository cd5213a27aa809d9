package com.brirator.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Closes the soft keyboard when a touch goes down outside the text field that has the focus.
 */
public class TouchCloseKeyboard {

    /**
     * Returns true when it closed the keyboard for this event.
     */
    public boolean autoClose(Activity activity, MotionEvent ev) {
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        View focus = activity.getCurrentFocus();
        if (!(focus instanceof EditText)) {
            return false;
        }
        Rect bounds = new Rect();
        focus.getGlobalVisibleRect(bounds);
        if (bounds.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        focus.clearFocus();
        return true;
    }
}
