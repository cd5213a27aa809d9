package privavo.com.android.vidlike.fragment.celltick.horoscope.detail;

import android.annotation.SuppressLint;

import privavo.com.android.vidlike.entity.celltick.CTHoroscopeEntity;
import privavo.com.android.vidlike.entity.celltick.CTHoroscopeList;
import privavo.com.android.vidlike.entity.celltick.CTPromoteList;
import privavo.com.android.vidlike.entity.celltick.CelltickParams;
import privavo.com.android.vidlike.fragment.celltick.base.ContentPresenter;
import privavo.com.android.vidlike.utils.UserIdHelper;

import com.brirator.lib.RxAndroidSchedulers;
import com.brirator.lib.RxConsumer;
import com.brirator.lib.RxFunction;
import com.brirator.lib.RxObservable;
import com.brirator.lib.RxSchedulers;
import com.brirator.lib.RxSource;

import java.util.HashMap;

/**
 * Loads one horoscope entry and pages of promoted content. Each request is sent once more with
 * "en" when the first reply has no content.
 */
public class HoroscopeDetailPresenter extends ContentPresenter<CTPromoteList, HoroscopeDetailFragment> {


    /**
     * The subscription is not kept. The getView() check below covers a view that goes away before
     * the reply arrives.
     */
    @SuppressLint("CheckResult")
    public void loadHoroscope(String sign, String period) {

        UserIdHelper.getUserId()
                .flatMap(new RxFunction<String, RxSource<CTHoroscopeList>>() {
                    @Override
                    public RxSource<CTHoroscopeList> apply(String s) throws Exception {
                        // The first request passes "" as the language argument; the fallback below
                        // repeats it with "en".
                        HashMap<String, String> map = CelltickParams.createCelltickHoroscopeParams(s,"",period);
                        return getApi().horoscope(sign,map)
                                .flatMap(new RxFunction<CTHoroscopeList, RxSource<CTHoroscopeList>>() {
                                    @Override
                                    public RxSource<CTHoroscopeList> apply(final CTHoroscopeList ctHoroscopeList) throws Exception {
                                        // Empty localized result: request the English content instead
                                        if (ctHoroscopeList.getContent().isEmpty()){
                                            HashMap<String, String> map = CelltickParams.createCelltickHoroscopeParams(s,"en",period);
                                            // There is only one fallback: an empty English reply
                                            // is passed on unchanged.
                                            return getApi().horoscope(sign,map);
                                        }
                                        return RxObservable.just(ctHoroscopeList);
                                    }
                                });
                    }
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxAndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<CTHoroscopeList>() {
                    @Override
                    public void accept(CTHoroscopeList ctHoroscopeList) throws Exception {
                        if (getView() != null) {
                            // Only the first content entry is shown, and the cast requires the
                            // list to hold CTHoroscopeEntity items.
                            getView().showHoroscope((CTHoroscopeEntity) ctHoroscopeList.getContent().get(0));
                        }
                    }
                }, new RxConsumer<Throwable>() {
                    // Errors are dropped, so the view gets no call when loading fails.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });


    }

    @Override
    public RxObservable<CTPromoteList> fetchPage(final int page, int pageSize) {
        return UserIdHelper.getUserId()
                .flatMap(new RxFunction<String, RxSource<CTPromoteList>>() {
                    @Override
                    public RxSource<CTPromoteList> apply(final String s) throws Exception {
                        HashMap<String, String> map = CelltickParams.createPromoteParams(s, "", String.valueOf(page), String.valueOf(4));
                        return getApi().promoted(map)
                                .flatMap(new RxFunction<CTPromoteList, RxSource<CTPromoteList>>() {
                                    @Override
                                    public RxSource<CTPromoteList> apply(CTPromoteList ctPromoteList) throws Exception {
                                        // Empty localized result: request the English content instead
                                        if (ctPromoteList.getContent().isEmpty()) {
                                            // The fallback keeps the same page number and size;
                                            // only the language changes to "en".
                                            HashMap<String, String> map = CelltickParams.createPromoteParams(s, "en", String.valueOf(page), String.valueOf(4));
                                            return getApi().promoted(map);
                                        }
                                        return RxObservable.just(ctPromoteList);
                                    }
                                });
                    }
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxAndroidSchedulers.mainThread());

    }
}
