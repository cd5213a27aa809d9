/*
 * Drives the member page in three steps. loadPrices fetches the price list for the activity's
 * buttons. buy first has the server create an order for the item's skuId, and only after that
 * answer opens the store purchase. A paid purchase then goes on to PayStatusActivity together with
 * the server's order id. onResume shows the subscribed state when the saved user qualifies, and
 * all requests run through RequestExecutor on this presenter's mCompositeDisposable.
 */
package com.evtaro.googleplay.module.main.member;

import com.syvovan.commonmodel.model.User;
import com.syvovan.commonmodel.mvpImp.BasePresenter;
import com.syvovan.commonmodel.network.movie.MovieResponseWrapper;
import com.syvovan.commonmodel.network.movie.MovieSubscriber;
import com.evtaro.znqsy.module.main.mine.PayStatusActivity;
import com.evtaro.znqsy.service.znqsy.response.CreateorderPayBean;
import com.evtaro.znqsy.service.znqsy.response.PricelistInfoBean;
import com.brirator.common.CreateorderPayRequest;
import com.brirator.common.GetPricelistRequest;
import com.brirator.common.RequestExecutor;
import com.brirator.common.UserRepository;

import billing.StoreBilling;

/**
 * The member page: the price list, and a purchase as order (createorderpay), then the store, then
 * the pay-status check of what the store paid.
 */
public class MainMemberPresenter extends BasePresenter<MainMemberView> {

    /** The product type checkpay is told: memberships are subscriptions. */
    private static final int PROTYPE_SUBSCRIPTION = 1;

    /**
     * Held as the concrete activity because showPrices and showUnpaid are declared there, not
     * overridden from MainMemberView.
     */
    private final GooglePlayMemberActivity activity;

    public MainMemberPresenter(GooglePlayMemberActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * A valid member is shown as subscribed; the user is the one the server last gave.
     */
    @Override
    public void onResume() {
        UserRepository repository = UserRepository.Companion.getInstance(getCurrentActivity());
        User user = repository.getUser();
        // All three must hold: a user with vipLevel 2 whose membership is no longer valid is not
        // shown as subscribed.
        if (user != null && user.getVipLevel() > 0 && repository.isMemberValid()) {
            view.showSubscribed();
        }
    }

    public void loadPrices() {
        new RequestExecutor().execute(this.mCompositeDisposable, new GetPricelistRequest(),
                new MovieSubscriber<PricelistInfoBean>() {
                    @Override
                    public void onContent(MovieResponseWrapper<PricelistInfoBean> response, PricelistInfoBean prices) {
                        activity.showPrices(prices.getPriceItems());
                    }
                });
    }

    public void buy(PricelistInfoBean.PriceItem item) {
        new RequestExecutor().execute(this.mCompositeDisposable, new CreateorderPayRequest(item.getSkuId()),
                new MovieSubscriber<CreateorderPayBean>() {
                    @Override
                    public void onContent(MovieResponseWrapper<CreateorderPayBean> response, CreateorderPayBean order) {
                        // The store purchase starts inside the order callback, so it only begins
                        // once the server has created the order, and the order id is at hand when
                        // the store answers.
                        StoreBilling.purchase(item.getSkuId(), new StoreBilling.PurchaseListener() {
                            @Override
                            public void onPurchased(String skuId, String purchaseToken) {
                                // The skuId and purchaseToken come from the store's answer; the
                                // order id comes from the earlier createorderpay reply.
                                PayStatusActivity.start(getCurrentActivity(), PROTYPE_SUBSCRIPTION, skuId,
                                        purchaseToken, order.getOrderId());
                            }

                            @Override
                            public void onUnpaid(String skuId) {
                                activity.showUnpaid();
                            }
                        });
                    }
                });
    }
}
