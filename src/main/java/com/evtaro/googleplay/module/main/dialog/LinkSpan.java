package com.evtaro.googleplay.module.main.dialog;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.seldarel.web.WebActivity;

/**
 * A link inside a text (the agreements): a tap opens its URL in the app's web page.
 */
public class LinkSpan extends ClickableSpan {

    private final String url;
    private final Context context;

    public LinkSpan(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        WebActivity.startActivity(context, url);
    }
}
