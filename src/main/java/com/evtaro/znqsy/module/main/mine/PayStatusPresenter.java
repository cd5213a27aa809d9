/*
 * Presenter that confirms a purchase with the server. It reads the purchase details from the
 * intent that opened the current activity and sends them in one check request under a loading
 * dialog. On a content reply it resets the storage-ready state and the pay-report flag. The screen
 * is closed only when the reported status is pending, and failures just close the dialog.
 */
package com.evtaro.znqsy.module.main.mine;

import com.syvovan.commonmodel.mvpImp.BasePresenter;
import com.syvovan.commonmodel.network.movie.MovieResponseWrapper;
import com.syvovan.commonmodel.network.movie.MovieSubscriber;
import com.evtaro.znqsy.R;
import com.evtaro.znqsy.service.znqsy.response.CheckPayStatusBean;
import com.brirator.common.AppStartupManager;
import com.brirator.common.CheckPayRequest;
import com.brirator.common.PrefsUtils;
import com.brirator.common.RequestExecutor;

public class PayStatusPresenter extends BasePresenter<PayStatusView> {

    public PayStatusPresenter(PayStatusView view) {
        super(view);
    }

    public void checkPayStatus(){

        // Missing extras give protype 0 and null strings, which are passed to the request
        // unchanged.
        int protype = getCurrentActivity().getIntent().getIntExtra("protype", 0);
        String skuid = getCurrentActivity().getIntent().getStringExtra("skuId");
        String purchaseToken = getCurrentActivity().getIntent().getStringExtra("purchaseToken");
        String orderId = getCurrentActivity().getIntent().getStringExtra("orderId");
        view.showLoadingDialog(view.getCurrentActivity().getString(R.string.text_processing),false);

        new RequestExecutor().execute(this.mCompositeDisposable, new CheckPayRequest(protype,skuid,purchaseToken,orderId),
                new MovieSubscriber<CheckPayStatusBean>() {


                    @Override
                    public void onContent(MovieResponseWrapper<CheckPayStatusBean> response, CheckPayStatusBean bean) {
                        super.onContent(response, bean);
                        view.hideLoadingDialog();
                        // Every content reply marks storage not ready, whatever the status.
                        AppStartupManager.getInstance().setStorageReady(false);
                        // Only a pending status finishes the screen; other statuses leave it open.
                        if (bean.getStatus()==CheckPayStatusBean.STATUS_PENDING){
                            view.finish();
                        }
                        // The flag is cleared on a content reply only; failure and error keep it
                        // as it was.
                        PrefsUtils.putBoolean(getCurrentActivity(),"key_pay_report",false);
                    }

                    @Override
                    public void onFailure(MovieResponseWrapper<CheckPayStatusBean> response) {
                        super.onFailure(response);
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        view.hideLoadingDialog();
                    }
                });
    }

}
