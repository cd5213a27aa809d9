/*
 * Hides the soft keyboard for the window holding the given view, using the application's input
 * method service; if that service is unavailable it does nothing.
 */
package privavo.com.android.vidlike.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import privavo.com.android.vidlike.MyApp;

/**
 * 软键盘工具
 */
public class KeyboardUtils {

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm
                = (InputMethodManager) MyApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
