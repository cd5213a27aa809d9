/*
 * Posts app notifications of two kinds. A plain one opens a screen chosen by a type number when
 * tapped. A cricket match one, on API 24 and above, first loads both team logos in the background
 * and shows them in a custom layout. Both kinds bump the shared notificationId, take a
 * high-priority builder from buildBuilder on channel "channel_1", attach a tap intent whose
 * request code is that id, and post under the same id through notifyBuilder.
 */
package privavo.com.android.vidlike.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import privavo.com.android.vidlike.CTWebviewActivity;
import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.AppMainActivity;
import privavo.com.android.vidlike.activity.WhatsAppActivity;
import privavo.com.android.vidlike.activity.vip.VipUserActivity;
import privavo.com.android.vidlike.entity.celltick.CTCricketMatchEntity;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * All methods are static, and the only state is the id counter.
 */
public class NotificationHelper {

    /**
     * Never reset, so each post takes a new id and adds a notification instead of replacing the
     * last one. A post is made with the id its show call took, even when it comes later.
     */
    static int notificationId;

    /**
     * 显示通知栏
     * @param context
     * @param title
     * @param text
     * @param notificationType 通知类型
     */
    public static void show(Context context, String title, String text, int notificationType) {
        // Passes an empty url. Only type 4 reads the url, so a tap that should open a web page
        // needs the five-argument form.
        show(context, title, text, "", notificationType);
    }

    /**
     * 显示通知栏
     * @param context
     * @param title 标题
     * @param text 内容
     * @param url 通知被点击的url链接
     * @param notificationType 通知类型
     */
    public static void show(Context context, String title, String text, String url, int notificationType) {
        // Incremented before createPendingIntent reads it, so the notification id and the intent's
        // request code match; for example, the third post uses 3 for both. Distinct request codes
        // keep one notification's extras from overwriting another's under FLAG_UPDATE_CURRENT.
        notificationId++;
        //通知管理
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        //构建通知栏
        Notification.Builder notificationBuilder = buildBuilder(context, title, text, notificationManager);
        //插入跳转事件
        notificationBuilder.setContentIntent(createPendingIntent(context, url, notificationType));
        //通知栏开始显示执行
        notifyBuilder(notificationManager, notificationBuilder, notificationId);
    }

    /**
     * 显示cricketMatch 通知栏
     * @param context
     * @param matchEntity
     */
    @SuppressLint("CheckResult")
    public static void showCricketMatch(Context context, CTCricketMatchEntity matchEntity) {
        // Incremented before createPendingIntent, so the tap intent below uses the same request
        // code as id.
        notificationId++;
        // the id this notice posts with, though the logos may arrive after other posts
        final int id = notificationId;
        //获取队伍
        List<CTCricketMatchEntity.TeamsBean> teams = matchEntity.getTeams();
        //生成简易标题
        String title = teams.get(0).getName() + " vs. " + teams.get(1).getName();
        // The entity must hold at least two teams, or teams.get(1) above throws before anything is
        // posted. The start time is reformatted as month, day, year and 12-hour time, and the same
        // pattern is reused in the custom layout's title.
        String text = DateFormatUtils.convertDateFormat(matchEntity.getStartTime(), "MMM dd, yyyy h:mm a");
        //通知管理
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        //构建通知栏
        Notification.Builder notificationBuilder = buildBuilder(context, title, text, notificationManager);
        //插入跳转事件, 类型4: 点击进入落地页
        notificationBuilder.setContentIntent(createPendingIntent(context, matchEntity.getGamePageURL(), 4));
        // Below API 24 no custom content view is set, so it posts the plain text notification at
        // once without loading logos.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //低于API24 直接执行
            notifyBuilder(notificationManager, notificationBuilder, id);
        } else {
            //异步加载图片
            Observable.just(matchEntity)
                    .map(new Function<CTCricketMatchEntity, Pair<Bitmap, Bitmap>>() {
                        // Runs on an io thread because of subscribeOn. Glide's submit().get()
                        // blocks until each bitmap loads, one after the other, and a failed load
                        // throws, which routes to the error consumer.
                        @Override
                        public Pair<Bitmap, Bitmap> apply(CTCricketMatchEntity matchEntity) throws Exception {
                            List<CTCricketMatchEntity.TeamsBean> teams = matchEntity.getTeams();
                            String logoURL = teams.get(0).getLogoURL();
                            String logoURL1 = teams.get(1).getLogoURL();
                            //加载图片
                            Bitmap headLeftBitmap = Glide.with(context)
                                    .asBitmap()
                                    .load(logoURL)
                                    .submit()
                                    .get();
                            Bitmap headRightBitmap = Glide.with(context)
                                    .asBitmap()
                                    .load(logoURL1)
                                    .submit()
                                    .get();
                            // The left logo comes first, matching teams index 0;
                            // buildCricketRemoteViews relies on this order.
                            return new Pair<Bitmap, Bitmap>(headLeftBitmap, headRightBitmap);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Pair<Bitmap, Bitmap>>() {
                        // Runs on the main thread because of observeOn. If building the views
                        // throws, for example when the series is null, RxJava passes the exception
                        // to the error consumer below, which still posts the notification.
                        @Override
                        public void accept(Pair<Bitmap, Bitmap> bitmapPair) throws Exception {
                            //构建RemoteViews实例
                            RemoteViews remoteViews = buildCricketRemoteViews(context, matchEntity, bitmapPair);
                            // Always true on this path, since the asynchronous branch runs only on
                            // API 24 and above.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                //api 24 以上
                                notificationBuilder.setCustomContentView(remoteViews);
                            }
                            //通知栏开始显示执行
                            notifyBuilder(notificationManager, notificationBuilder, id);
                        }
                    }, new Consumer<Throwable>() {
                        // A failed logo load or view build still posts, under the same id, but
                        // without the custom view.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            //通知栏开始显示执行
                            notifyBuilder(notificationManager, notificationBuilder, id);
                        }
                    });
        }
    }

    /**
     * 构造通知栏一般设置
     *
     * @param context
     * @param title
     * @param text
     * @param notificationManager
     * @return
     */
    @NonNull
    private static Notification.Builder buildBuilder(Context context, String title, String text, NotificationManager notificationManager) {
        //通知管理及构造器
        Notification.Builder notificationBuilder;
        //兼容处理 安卓8.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when it is absent; later calls reuse it. The
            // IMPORTANCE_HIGH set here therefore applies only on first creation.
            if (notificationManager.getNotificationChannel("channel_1") == null) {
                //安卓8.0及以上 需要专门创建Channel
                NotificationChannel channel = new NotificationChannel("channel_1", "channel_name_1", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
            notificationBuilder = new Notification.Builder(context, "channel_1");
        } else {
            // Before API 26 there are no channels, so the priority and defaults set below decide
            // how the notification alerts.
            notificationBuilder = new Notification.Builder(context);
        }
        //基本内容
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(text);
        //自动删除
        notificationBuilder.setAutoCancel(true);
        //设置声音等表现
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        notificationBuilder.setSmallIcon(R.mipmap.app_logo);
        notificationBuilder.setTicker(title);
        // An empty Intent with request code 1, used only as a full-screen intent so the
        // notification shows as a heads-up; it is immutable because nothing fills it in later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, new Intent(),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // 设置悬浮通知
        String phoneBrand = AppDeviceUtil.getDeviceBrand();
        // isHeadUp marks that a brand-specific branch has already decided the heads-up handling,
        // so the generic setting below is skipped.
        boolean isHeadUp = false;
        if (!TextUtils.isEmpty(phoneBrand)) {
            phoneBrand = phoneBrand.toLowerCase();
            LogUtils.warn("OverSeaLog_", "phoneBrand:" + phoneBrand);
            // Brands are matched by lowercase substring. The first group sets the full-screen
            // intent itself, while the second group sets none at all.
            if (phoneBrand.contains("xiaomi") || phoneBrand.contains("redmi")) {
                notificationBuilder.setFullScreenIntent(pendingIntent, false);
                isHeadUp = true;
            } else if (phoneBrand.contains("oneplus")) {
                isHeadUp = true;
            }
        }
        // 全部统一设置
        if (!isHeadUp && Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            // Every other device gets the same full-screen intent, but only above N_MR1 (API 25),
            // that is, from API 26 on.
            notificationBuilder.setFullScreenIntent(pendingIntent, false);
        }

        // Priority takes effect before API 26; on newer versions the channel importance decides
        // instead.
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
        return notificationBuilder;
    }

    /**
     * 通知栏开始显示执行
     *
     * @param notificationManager
     * @param notificationBuilder
     * @param id the notification id, also its intent's request code
     */
    private static void notifyBuilder(NotificationManager notificationManager, Notification.Builder notificationBuilder, int id) {
        //获取Notification对象
        Notification notification = notificationBuilder.build();
        //通知栏开始显示
        try {
            // The caller is not told when posting fails; the exception is only printed.
            notificationManager.notify(id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知跳转activity 设置
     *
     * @param context
     * @param url
     * @param notificationType 通知类型: 1、2 会员页面, 3 WhatsApp页面, 4 落地页, 其他 主页
     * @return
     */
    private static PendingIntent createPendingIntent(Context context, String url, int notificationType) {
        //前往的Activity
        Intent intent;
        // Types 1 and 2 both open the VIP screen. Any value outside 1 to 4 falls to the main
        // screen with the download_notifi extra set. The request code of the returned intent is
        // the current notificationId.
        if (2 == notificationType) {
            //进入VIP
            intent = new Intent(context, VipUserActivity.class);
        } else if (1 == notificationType) {
            //进入VIP
            intent = new Intent(context, VipUserActivity.class);
        } else if (3 == notificationType) {
            //进入WhatsApp页面
            intent = new Intent(context, WhatsAppActivity.class);
        } else if (4 == notificationType) {
            //进入落地页
            intent = new Intent(context, CTWebviewActivity.class);
            // Only this branch forwards the url, under the params_url extra.
            intent.putExtra("params_url", url);
        } else {
            //进入主页
            intent = new Intent(context, AppMainActivity.class);
            intent.putExtra("download_notifi", true);
        }
        //PendingIntent 设置跳转事件
        return PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 构建RemoteViews 内容视图注入数据
     *
     * @param context
     * @param matchEntity
     * @param bitmapPair
     */
    @NonNull
    private static RemoteViews buildCricketRemoteViews(Context context, CTCricketMatchEntity matchEntity, Pair<Bitmap, Bitmap> bitmapPair) {
        // The left side takes teams[0] and the pair's first bitmap, and the right side takes
        // teams[1] and the second. This order must match the loading order in showCricketMatch.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notication_cricket_match);
        //获取队伍
        List<CTCricketMatchEntity.TeamsBean> teams = matchEntity.getTeams();
        //获取左队信息
        CTCricketMatchEntity.TeamsBean headLeft = teams.get(0);
        // The title joins the formatted start time and the series name, so a null series throws
        // here.
        remoteViews.setTextViewText(R.id.tv_title,
                DateFormatUtils.convertDateFormat(matchEntity.getStartTime(), "MMM dd, yyyy h:mm a")
                        + " " + matchEntity.getSeries().getName());
        remoteViews.setImageViewBitmap(R.id.iv_head_left, bitmapPair.first);
        remoteViews.setTextViewText(R.id.tv_left_name, headLeft.getName());
        //获取右队信息
        CTCricketMatchEntity.TeamsBean headRight = teams.get(1);
        remoteViews.setImageViewBitmap(R.id.iv_head_right, bitmapPair.second);
        remoteViews.setTextViewText(R.id.tv_right_name, headRight.getName());
        return remoteViews;
    }
}
