/*
 * Builder that collects a target, extras, data, flags, interceptors and shared-element views, then
 * turns them into an Intent and starts the activity. start runs each IntentInterceptor in order,
 * launch builds and checks the Intent, and dispatch picks a scene-transition or a plain start. A
 * request code of -1 means no result is expected; other codes start for a result from the Activity
 * or, when set, from the Fragment.
 */
package com.brirator.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SmartIntent {

    private String action;
    private Context context;
    private Class targetClass;
    private String className;
    private Bundle extras = new Bundle();
    private Uri data;
    private Fragment fragment;
    private List<IntentInterceptor> filters = new ArrayList<>();
    private List<Integer> flags = new ArrayList<>();
    private List<Pair<View, String>> sharedElements = new ArrayList<>();

    public SmartIntent(Context ctx) {
        context = ctx;
    }

    public SmartIntent putStringExtra(String name, String value) {
        extras.putString(name, value);
        return this;
    }

    public SmartIntent putBooleanExtra(String name, boolean value) {
        extras.putBoolean(name, value);
        return this;
    }

    public SmartIntent setTargetClass(Class clz) {
        targetClass = clz;
        return this;
    }


    /**
     * The first interceptor that returns true consumes the launch, so later interceptors are not
     * asked and nothing starts; -1 launches without waiting for a result.
     */
    public void start() {
        for (IntentInterceptor filter : filters) {
            if (filter.doInFilter(this)) {
                return;
            }
        }
        launch(context, -1);
    }

    private void launch(Context context, int requestCode) {
        Intent intent = new Intent();
        // Target choice: an explicit class wins over className, which wins over action; with none
        // set, the method logs and starts nothing.
        if (targetClass != null) {
            intent.setClass(context, targetClass);
        } else if (!TextUtils.isEmpty(className)) {
            intent.setClassName(context, className);
        } else if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        } else {
            Log.e("SmartIntent", "startActivity: 请设置Class或者className或者action");
            return;
        }

        if (data != null) {
            intent.setData(data);
        }
        intent.putExtras(extras);

        for (Integer flag : flags) {
            intent.addFlags(flag);
        }

        // Starting an activity from a non-Activity context such as an Application needs
        // FLAG_ACTIVITY_NEW_TASK, so it is added here after any caller flags.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        PackageManager pm = context.getPackageManager();
        // When no installed activity matches, the launch is dropped silently rather than letting
        // startActivity throw ActivityNotFoundException.
        if (intent.resolveActivity(pm) == null) {
            return;
        }

        dispatch(intent, requestCode);

    }

    private void dispatch(Intent intent, int requestCode) {
        // Shared-element transitions need an Activity for makeSceneTransitionAnimation, so with
        // any other context the views are ignored and a warning is logged.
        if (sharedElements.size() > 0 && context instanceof Activity) {
            startWithTransition(intent, requestCode);
        } else {
            if (sharedElements.size() > 0) {
                Log.w("SmartIntent", "无法执行过渡动画（context类型非Activity）" + "，已切换到普通过渡");
            }
            startPlain(intent, requestCode);
        }
    }

    private void startWithTransition(Intent intent, int requestCode) {
        Activity activity = (Activity) context;
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElements.toArray(new Pair[0]));

        if (requestCode == -1) {
            context.startActivity(intent, options.toBundle());
        } else {
            if (fragment == null) {
                activity.startActivityForResult(intent, requestCode, options.toBundle());
            } else {
                fragment.startActivityForResult(intent, requestCode, options.toBundle());
            }
        }
    }

    private void startPlain(Intent intent, int requestCode) {
        if (requestCode == -1) {
            //not startActivityResult
            context.startActivity(intent);
        } else {
            // Results can only come back to an Activity or Fragment, so a request code other than
            // -1 with a non-Activity context throws IllegalArgumentException.
            if (context instanceof Activity) {
                if (fragment == null) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else {
                throw new IllegalArgumentException("context 必须为activity ");
            }
        }
    }
}
