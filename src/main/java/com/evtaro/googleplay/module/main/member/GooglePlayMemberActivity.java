/*
 * Member page. setupView asks MainMemberPresenter for the price list, and the presenter calls back
 * showPrices to fill layout_price_list with buttons. A tap hands that PriceItem to presenter.buy.
 * The presenter also calls showSubscribed on resume for a valid member, and showUnpaid when the
 * store reports no payment.
 */
package com.evtaro.googleplay.module.main.member;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirator.common.AmountFormatter;
import com.brirator.common.LifecycleHost;
import com.brirator.common.UserRepository;
import com.evtaro.znqsy.R;
import com.evtaro.znqsy.service.znqsy.response.PricelistInfoBean;
import com.syvovan.commonmodel.mvpImp.BaseActivityTemp;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * The member page: one button per price; a tap buys that membership.
 */
public class GooglePlayMemberActivity extends BaseActivityTemp implements MainMemberView {

    private MainMemberPresenter presenter;
    private TextView memberState;
    private LinearLayout priceList;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GooglePlayMemberActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_google_play_member;
    }

    @Override
    protected LifecycleHost createPresenter() {
        // Also kept in a typed field, so setupView and the price buttons can call loadPrices and
        // buy.
        presenter = new MainMemberPresenter(this);
        return presenter;
    }

    @Override
    protected void findViews() {
        memberState = (TextView) findViewById(R.id.text_member_state);
        priceList = (LinearLayout) findViewById(R.id.layout_price_list);
    }

    @Override
    protected void setupView() {
        presenter.loadPrices();
    }

    @Override
    protected void setListeners() {
    }

    void showPrices(List<PricelistInfoBean.PriceItem> items) {
        // Removes the previous buttons first, so a second price list replaces the first instead of
        // adding to it. An empty list leaves the page with no buttons.
        priceList.removeAllViews();
        for (PricelistInfoBean.PriceItem item : items) {
            Button button = new Button(this);
            button.setText(getString(R.string.member_price, item.getName(),
                    AmountFormatter.centsToYuan(item.getPrice()), item.getCurrency()));
            button.setOnClickListener(v -> presenter.buy(item));
            priceList.addView(button);
        }
    }

    void showUnpaid() {
        Toast.makeText(this, R.string.member_unpaid, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSubscribed() {
        // getVipExpireTime goes straight into new Date, so it must be milliseconds since the
        // epoch. The date is written in the device locale's default date format.
        long expireTime = UserRepository.Companion.getInstance(this).getUser().getVipExpireTime();
        memberState.setText(getString(R.string.member_subscribed, DateFormat.getDateInstance().format(new Date(expireTime))));
    }
}
