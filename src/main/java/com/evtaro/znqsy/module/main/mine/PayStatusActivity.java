/*
 * Pay-status screen. start packs a finished store purchase into the intent, and setupView has
 * PayStatusPresenter check it with the server once the base class has built the layout. The
 * activity wires no views or listeners of its own.
 */
package com.evtaro.znqsy.module.main.mine;

import android.content.Context;
import android.content.Intent;

import com.brirator.common.LifecycleHost;
import com.evtaro.znqsy.R;
import com.syvovan.commonmodel.mvpImp.BaseActivityTemp;

/**
 * The pay-status screen: has the server check the store purchase it is started with.
 */
public class PayStatusActivity extends BaseActivityTemp implements PayStatusView {

    private PayStatusPresenter presenter;

    /**
     * The extras are the ones PayStatusPresenter.checkPayStatus reads.
     */
    public static void start(Context context, int protype, String skuId, String purchaseToken, String orderId) {
        Intent intent = new Intent(context, PayStatusActivity.class);
        // protype is an int extra; the member page sends 1 for a subscription.
        intent.putExtra("protype", protype);
        intent.putExtra("skuId", skuId);
        intent.putExtra("purchaseToken", purchaseToken);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_status;
    }

    @Override
    protected LifecycleHost createPresenter() {
        // Kept typed so setupView can call checkPayStatus.
        presenter = new PayStatusPresenter(this);
        return presenter;
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setupView() {
        presenter.checkPayStatus();
    }

    @Override
    protected void setListeners() {
    }
}
