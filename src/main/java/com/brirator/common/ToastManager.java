/*
 * Shows a centered short toast with an icon and a message through one shared Toast, whose custom
 * view is inflated once and then updated on each call. The holder class creates the singleton on
 * the first getInstance call.
 */
package com.brirator.common;

import privavo.com.android.vidlike.utils.ActivityCheckUtils;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaro.znqsy.R;

/**
 *
 *  这是一个管理Toast显示逻辑的类 单例模式
 *  能够动态管理Toast的显示逻辑
 *  复用Toast  提高性能
 */
public class ToastManager {

    private Toast toast;

    private static class SingletonHolder {

        private static ToastManager INSTANCE = new ToastManager();
    }


    public static ToastManager getInstance() {
        return ToastManager.SingletonHolder.INSTANCE;
    }

    public void showFailTip(Context context,String msg){
        showTip(context, R.drawable.fail_icon,msg);
    }

    public void showTip(Context context, int iconId, String msg) {

        // Nothing is shown for a context that ActivityCheckUtils rejects.
        if (!ActivityCheckUtils.isValid(context)) {
            return;
        }


        // The toast is built only once; later calls only swap its icon and text before showing it
        // again.
        if (toast == null) {

            // 使用ApplicationContext 防止 context的泄漏
            toast = new Toast(context.getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            // Inflated with a null parent, so no parent layout params are applied to the root
            // view.
            toast.setView(LayoutInflater.from(context).inflate(R.layout.view_toast_layout, null));
        }
        ImageView imageView = toast.getView().findViewById(R.id.tips_icon);
        imageView.setImageResource(iconId);
        TextView textView = toast.getView().findViewById(R.id.tips_msg);
        textView.setText(msg);
        toast.show();
    }
}
