/*
 * Shows a custom icon-and-text toast through one Toast shared by a lazily created singleton. The
 * first valid call builds the Toast from the application context with a centered custom layout.
 * Later calls only change the icon and text and show the same Toast again.
 */
package privavo.com.android.vidlike.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import privavo.com.android.vidlike.R;

public class ToastHelper {

    private Toast toast;

    private static class InstanceHolder {

        private static ToastHelper instance = new ToastHelper();
    }

    public static ToastHelper getInstance() {
        return InstanceHolder.instance;
    }

    public void showFailToast(Context activity, String str) {
        showToast(activity, R.mipmap.fail_icon, str);
    }


    public void showToast(Context activity, int round_icon, String str) {
        // An invalid context is ignored, so nothing is created or shown for it.
        if (!ActivityCheckUtils.isValid(activity)) {
            return;
        }
        if (toast == null) {
            toast = new Toast(activity.getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0,0);
            toast.setView(LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.view_toast_layout,null));
        }
        ImageView imageView = toast.getView().findViewById(R.id.tips_icon);
        imageView.setImageResource(round_icon);

        TextView textView = toast.getView().findViewById(R.id.tips_msg);
        textView.setText(str);
        toast.show();

    }

}
