/*
 * Shows a full-width dialog offering four history deletion ranges (hour, today, today and
 * yesterday, all) plus a cancel option. Each option logs an analytics event and then dismisses the
 * dialog. The chosen range is reported through OnDeleteListener. With no listener set, a tap only
 * logs and closes. Views are looked up and wired in onCreate, so they exist only after the dialog
 * has been created.
 */
package privavo.com.android.vidlike.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.utils.AnalyticsUtils;

import java.util.HashMap;
import java.util.Map;

public class HistoryDeleteDialog extends Dialog implements View.OnClickListener {
    private TextView tvDelHour;
    private TextView tvDelToday;
    private TextView tvDelTodayYesterday;
    private TextView tvDelAll;
    private TextView tvCancel;
    private OnDeleteListener listener;

    /**
     * The theme resource is passed straight to Dialog, so the caller decides the style.
     */
    public HistoryDeleteDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_history_del);

        tvDelHour = findViewById(R.id.tv_del_hour);
        tvDelToday = findViewById(R.id.tv_del_today);
        tvDelTodayYesterday = findViewById(R.id.tv_del_today_yesterday);
        tvDelAll = findViewById(R.id.tv_del_all);
        tvCancel = findViewById(R.id.tv_cancel);

        // A tap on the root layout takes the same path as the cancel text.
        findViewById(R.id.dialog_root).setOnClickListener(this);
        tvDelHour.setOnClickListener(this);
        tvDelToday.setOnClickListener(this);
        tvDelTodayYesterday.setOnClickListener(this);
        tvDelAll.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // Stretches the window to the full width, while the height follows the layout's content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        // Closing with the back key or an outside touch does not go through onClick, so neither
        // logs an event.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A fresh map for each click holds one entry keyed by the event code. For a delete option
        // the value is the historyDeleteEvent prefix plus a range suffix, such as "today".
        Map<String, String> paramsMap = new HashMap<>();
        switch (v.getId()) {
            case R.id.tv_del_hour:
                paramsMap.put(AnalyticsUtils.EventKeys.historyDeleteCode, AnalyticsUtils.EventKeys.historyDeleteEvent + "hour");
                AnalyticsUtils.logEvent(AnalyticsUtils.EventKeys.historyDeleteCode, paramsMap);
                // The listener is called before dismiss, and a null listener is simply skipped.
                if (listener != null) {
                    listener.onDelHour();
                }
                dismiss();
                break;
            case R.id.tv_del_today:
                paramsMap.put(AnalyticsUtils.EventKeys.historyDeleteCode, AnalyticsUtils.EventKeys.historyDeleteEvent + "today");
                AnalyticsUtils.logEvent(AnalyticsUtils.EventKeys.historyDeleteCode, paramsMap);
                if (listener != null) {
                    listener.onDelToday();
                }
                dismiss();
                break;
            case R.id.tv_del_today_yesterday:
                paramsMap.put(AnalyticsUtils.EventKeys.historyDeleteCode, AnalyticsUtils.EventKeys.historyDeleteEvent + "today_yesterday");
                AnalyticsUtils.logEvent(AnalyticsUtils.EventKeys.historyDeleteCode, paramsMap);
                if (listener != null) {
                    listener.onDelTodayYesterday();
                }
                dismiss();
                break;
            case R.id.tv_del_all:
                paramsMap.put(AnalyticsUtils.EventKeys.historyDeleteCode, AnalyticsUtils.EventKeys.historyDeleteEvent + "all");
                AnalyticsUtils.logEvent(AnalyticsUtils.EventKeys.historyDeleteCode, paramsMap);
                if (listener != null) {
                    listener.onDelAll();
                }
                dismiss();
                break;
            case R.id.dialog_root:
            case R.id.tv_cancel:
                // Both the cancel text and the root layout log the historyUnfavoriteCode event.
                paramsMap.put(AnalyticsUtils.EventKeys.historyUnfavoriteCode, AnalyticsUtils.EventKeys.historyUnfavoriteEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventKeys.historyUnfavoriteCode, paramsMap);
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Exactly one method is called per option tap, before the dialog dismisses itself.
     */
    public interface OnDeleteListener {
        void onDelHour();

        void onDelToday();

        void onDelTodayYesterday();

        void onDelAll();
    }
}
