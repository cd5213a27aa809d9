/*
 * Loads one horoscope for a sign and period, and supplies pages of promoted content to the shared
 * content presenter. Both chains first get the user id, build query parameters with an empty
 * language, and call the API. If the reply's content list is empty, they repeat the request with
 * "en". Work is subscribed on the IO scheduler, and results arrive on the main thread.
 * loadHoroscope subscribes itself and pushes the result to the view or shows a toast. fetchPage
 * only returns the Flowable, so its caller decides when to subscribe.
 */
package privavo.com.android.vidlike.fragment.celltick.horoscope.detail;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import org.reactivestreams.Publisher;
import android.annotation.SuppressLint;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.entity.celltick.CTHoroscopeList;
import privavo.com.android.vidlike.entity.celltick.CTPromoteList;
import privavo.com.android.vidlike.entity.celltick.CelltickParams;
import privavo.com.android.vidlike.fragment.celltick.base.ContentPresenter;
import privavo.com.android.vidlike.utils.ToastUtils;
import privavo.com.android.vidlike.utils.UserIdHelper;


import java.util.HashMap;

import oversea.com.android.app.core.base.CoreApplication;

public class HoroscopeDetailPresenter extends ContentPresenter<CTPromoteList, HoroscopeDetailFragment> {


    /**
     * The Disposable returned by subscribe is not kept, and the annotation silences the lint check
     * about that.
     */
    @SuppressLint("CheckResult")
    public void loadHoroscope(String sign, String period) {

        UserIdHelper.getUserId()
                .flatMap(new Function<String, Publisher<CTHoroscopeList>>() {
                    @Override
                    public Publisher<CTHoroscopeList> apply(String s) throws Exception {
                        // The first attempt sends an empty language together with the user id and
                        // the period; the sign goes into the call itself.
                        HashMap<String, String> map = CelltickParams.createCelltickHoroscopeParams(s,"",period);
                        // The fallback is chained inside this call so that the English request can
                        // reuse the same user id s, sign and period.
                        return getApi().horoscope(sign,map)
                                .flatMap(new Function<CTHoroscopeList, Publisher<CTHoroscopeList>>() {
                                    @Override
                                    public Publisher<CTHoroscopeList> apply(final CTHoroscopeList ctHoroscopeList) throws Exception {
                                        // Empty localized result: request the English content instead
                                        if (ctHoroscopeList.getContent().isEmpty()){
                                            HashMap<String, String> map = CelltickParams.createCelltickHoroscopeParams(s,"en",period);
                                            return getApi().horoscope(sign,map);
                                        }
                                        // A non-empty reply is passed on unchanged as a
                                        // single-item Flowable.
                                        return Flowable.just(ctHoroscopeList);
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CTHoroscopeList>() {
                    @Override
                    public void accept(CTHoroscopeList ctHoroscopeList) throws Exception {
                        // An empty English reply too leaves nothing to show.
                        if (getView() != null && !ctHoroscopeList.getContent().isEmpty()) {
                            // Only the first content entry is shown.
                            getView().showHoroscope(ctHoroscopeList.getContent().get(0));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed load (network, user id, reply) is told while the view is there.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The reply can arrive after the view is detached, so the toast is only
                        // shown while a view is attached.
                        if (getView() != null) {
                            ToastUtils.showShortToast(CoreApplication.getInstance().getString(R.string.net_request_failed));
                        }
                    }
                });


    }

    @Override
    public Flowable<CTPromoteList> fetchPage(final int page, int pageSize) {
        // The same user id lookup, then the API call and an English fallback on an empty list, as
        // in loadHoroscope.
        return UserIdHelper.getUserId()
                .flatMap(new Function<String, Publisher<CTPromoteList>>() {
                    @Override
                    public Publisher<CTPromoteList> apply(final String s) throws Exception {
                        // The page number is sent as a string, and the page size is fixed at 4
                        // whatever pageSize is passed. For example, page 2 sends "2" and "4".
                        HashMap<String, String> map = CelltickParams.createPromoteParams(s, "", String.valueOf(page), String.valueOf(4));
                        return getApi().promoted(map)
                                .flatMap(new Function<CTPromoteList, Publisher<CTPromoteList>>() {
                                    @Override
                                    public Publisher<CTPromoteList> apply(CTPromoteList ctPromoteList) throws Exception {
                                        // Empty localized result: request the English content instead
                                        if (ctPromoteList.getContent().isEmpty()) {
                                            HashMap<String, String> map = CelltickParams.createPromoteParams(s, "en", String.valueOf(page), String.valueOf(4));
                                            return getApi().promoted(map);
                                        }
                                        // A non-empty first reply skips the second request
                                        // entirely.
                                        return Flowable.just(ctPromoteList);
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
