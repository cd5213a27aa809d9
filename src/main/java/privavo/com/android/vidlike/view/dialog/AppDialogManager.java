/*
 * Builds and shows two dialogs, a login notice and a review prompt, and keeps the one live
 * instance of each in fields of a lazily created shared manager. The review prompt is limited by
 * persisted counters: maybeRequestGpScore lets its first two calls through without showing
 * anything, and checkGpScore allows at most three shows in total and at most one per date string.
 * When both limits pass, checkGpScore posts showGpScoreDialog to the main handler one second
 * later. showGpScoreDialog records each show by raising the count and storing today's date.
 * dismissDialogs closes both dialogs and drops the references to them.
 */
package privavo.com.android.vidlike.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import privavo.com.android.vidlike.MyApp;
import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.utils.ActivityCheckUtils;
import privavo.com.android.vidlike.utils.AnalyticsUtil;
import privavo.com.android.vidlike.utils.AppDataStore;
import privavo.com.android.vidlike.utils.DateUtils;
import privavo.com.android.vidlike.utils.ShareAndLaunchUtils;
import privavo.com.android.vidlike.utils.ThreadUtils;

import privavo.com.android.vidlike.utils.LogUtils;

import oversea.com.android.app.core.base.CoreApplication;

public class AppDialogManager {
    /**
     * Created on the first getInstance call and then reused for every later call.
     */
    private static AppDialogManager instance;
    /**
     * Holds the most recently built review dialog, so a new one can replace it and dismissDialogs
     * can release it.
     */
    private Dialog gpScoreDialog;
    /**
     * Holds the most recently built login notice, with the same replace and release role as
     * gpScoreDialog.
     */
    private Dialog warnDialog;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each building a manager.
     */
    public static AppDialogManager getInstance() {
        if (instance == null) {
            synchronized (AppDialogManager.class) {
                if (instance == null) {
                    instance = new AppDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores source under fbLoginSourceKey before anything is shown. Logs VD_093 even when the
     * activity is finishing and the dialog was skipped.
     */
    public void showFbLoginDialog(final Activity activity, String source) {
        LogUtils.info("OverSeaLog_", "fbLoginDialogShow");
        AppDataStore.putString(CoreApplication.getInstance(), AppDataStore.fbLoginSourceKey, source);
        // Closes the old notice before the field is overwritten, since nothing else holds a
        // reference that could close it later.
        if (this.warnDialog != null && this.warnDialog.isShowing()) {
            this.warnDialog.dismiss();
        }
        this.warnDialog = new Dialog(activity);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_warn, null);

        Button cancelBtn = root.findViewById(R.id.bt_d_cancel);
        Button okBtn = root.findViewById(R.id.bt_d_ok);
        ImageView image = root.findViewById(R.id.iv_dialog_icon);
        TextView closeTitileTV = root.findViewById(R.id.tv_dialog_title);
        cancelBtn.setVisibility(View.VISIBLE);
        image.setImageResource(R.drawable.guide_fb);
        closeTitileTV.setText(activity.getString(R.string.text_no_login_notice));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                warnDialog.dismiss();
            }
        });
        // Both buttons only dismiss the notice, and neither one starts anything else.
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                warnDialog.dismiss();
            }
        });
        // Taps outside the window do not close the notice, so the user has to use a button.
        this.warnDialog.setCanceledOnTouchOutside(false);
        // Android requires the window feature to be requested before setContentView, so this line
        // must stay ahead of the next one.
        this.warnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.warnDialog.setContentView(root);
        // Showing a dialog on a finishing activity can fail for lack of a valid window, so the
        // show is skipped.
        if (!activity.isFinishing()) {
            this.warnDialog.show();
        }
        AnalyticsUtil.logEvent(CoreApplication.getInstance(), "VD_093");
    }

    /**
     * The counter only increments at 0 and 1, so the third call (count 2) reaches checkGpScore and
     * every later call does too. Passing true means a dialog that gets shown sets gpScoreShownKey,
     * which turns this method into a no-op.
     */
    public void maybeRequestGpScore(Activity activity) {
        if (!AppDataStore.getBoolean(MyApp.getInstance(), AppDataStore.gpScoreShownKey)) {
            int count = AppDataStore.getInt(MyApp.getInstance(), AppDataStore.gpScorePromptCountKey);
            if (count < 2) {
                AppDataStore.putInt(MyApp.getInstance(), AppDataStore.gpScorePromptCountKey, count + 1);
            } else {
                checkGpScore(activity, true);
            }
        }
    }

    /**
     * Runs the same checks but passes false, so a show here never sets gpScoreShownKey.
     */
    public void requestGpScore(Activity activity) {
        checkGpScore(activity, false);
    }

    /**
     * The boolean is passed on as stopCheck, not as a show switch. Example: count 1 with today's
     * date stored shows nothing, while the same count on a new date shows the dialog 1000 ms
     * later.
     */
    public void checkGpScore(final Activity activity, final boolean showGpScoreDialog) {
        int score_count = AppDataStore.getInt(activity, "key_has_gp_score_count");
        if (score_count < 3) {
            String score_date = AppDataStore.getString(activity, "key_has_gp_score_date");
            String cur_date = DateUtils.getCurrentDate();
            LogUtils.info("OverSeaLog_", "needGpScore score_count:" + score_count + ", score_date:" + score_date + ", cur_date:" + cur_date);
            // An empty stored date means no show has been recorded yet.
            if (TextUtils.isEmpty(score_date) || !score_date.equals(cur_date)) {
                // The activity is captured for the delayed run, and showGpScoreDialog checks
                // isFinishing again when it runs.
                ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                    public void run() {
                        AppDialogManager.this.showGpScoreDialog(activity, showGpScoreDialog);
                    }
                }, 1000);
            }
        }
    }


    /**
     * Skips the count and date limits when called directly.
     */
    public void showGpScoreDialog(final Activity activity, boolean stopCheck) {
        if (this.gpScoreDialog != null && this.gpScoreDialog.isShowing()) {
            this.gpScoreDialog.dismiss();
        }
        this.gpScoreDialog = new Dialog(activity);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_gp_score, null);
        Button cancelBtn = root.findViewById(R.id.bt_d_cancel);
        Button okBtn = root.findViewById(R.id.bt_d_ok);
        TextView closeTitileTV = root.findViewById(R.id.tv_dialog_title);
        closeTitileTV.setText(activity.getString(R.string.text_give_good_review));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (gpScoreDialog != null && gpScoreDialog.isShowing()) {
                    gpScoreDialog.dismiss();
                }
                AnalyticsUtil.logEventWithParam(CoreApplication.getInstance(), "VD_078", "review_or_not", "0");
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShareAndLaunchUtils.openGpScore(CoreApplication.getInstance());
                if (gpScoreDialog != null && gpScoreDialog.isShowing()) {
                    gpScoreDialog.dismiss();
                }
                AnalyticsUtil.logEventWithParam(CoreApplication.getInstance(), "VD_078", "review_or_not", "1");
            }
        });
        this.gpScoreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.gpScoreDialog.setContentView(root);
        // If show() throws, the error is only printed, and the count and date below are still
        // updated, so the failed show counts toward the limits.
        if (!activity.isFinishing()) {
            try {
                this.gpScoreDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.info("OverSeaLog_", "gpScoreDialog.show()");
            if (stopCheck) {
                AppDataStore.putBoolean(activity, AppDataStore.gpScoreShownKey, true);
            }
            AppDataStore.putInt(activity, "key_has_gp_score_count", AppDataStore.getInt(activity, "key_has_gp_score_count") + 1);
            // Storing today's string blocks any further show until DateUtils.getCurrentDate
            // returns a different value.
            AppDataStore.putString(activity, "key_has_gp_score_date", DateUtils.getCurrentDate());
        }
    }

    /**
     * Does nothing when ActivityCheckUtils.isValid rejects the context. Otherwise each dialog is
     * dismissed, cancelled and set to null.
     */
    public void dismissDialogs(Context activity) {
        if (ActivityCheckUtils.isValid(activity)) {
            if (this.warnDialog != null) {
                if (this.warnDialog.isShowing()) {
                    this.warnDialog.dismiss();
                }
                this.warnDialog.cancel();
                this.warnDialog = null;
            }
            if (this.gpScoreDialog != null) {
                // Errors from the review dialog are swallowed so that the field is still cleared.
                try {
                    if (this.gpScoreDialog.isShowing()) {
                        this.gpScoreDialog.dismiss();
                    }
                    this.gpScoreDialog.cancel();
                } catch (Exception e) {
                }
                this.gpScoreDialog = null;
            }
        }
    }
}
