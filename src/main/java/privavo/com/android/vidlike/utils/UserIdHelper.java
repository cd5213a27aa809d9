package privavo.com.android.vidlike.utils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import org.reactivestreams.Subscriber;
import android.text.TextUtils;

import privavo.com.android.vidlike.MyApp;
import privavo.com.android.vidlike.common.CommonApiUtils;


import java.util.concurrent.TimeUnit;

public class UserIdHelper {

    private volatile static String userId = "";

    /**
     * The sources are tried in order: the in-memory id, then the stored id, then registration
     * followed by a 5-second wait and a second read of the store. The first non-empty value wins.
     * Because firstOrError stops there, registration runs only when both earlier values are empty;
     * when all three are empty the stream ends in a NoSuchElementException.
     */
    public static Flowable<String> getUserId() {
        try {
            Flowable<String> cachedId = Flowable.just(userId);
            // The stored id is read when this method is called, not when the result is subscribed
            // to.
            String savedId = AppDataStore.getStringOrNull(MyApp.getInstance(), AppDataStore.KEY_USER_ID);
            return Flowable.concat(
                cachedId,
                Flowable.just(savedId != null ? savedId : "")
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        userId = s;
                    }
                }),
                Flowable.just("")
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        CommonApiUtils.userRegister();
                    }
                })
                .delay(5L, TimeUnit.SECONDS)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        String id = AppDataStore.getStringOrNull(MyApp.getInstance(), AppDataStore.KEY_USER_ID);
                        // Still no id: "" is dropped by the filter, so the stream ends in an error
                        // and userId stays "". A null userId would make every later call return a
                        // stream that never emits.
                        userId = id != null ? id : "";
                        return userId;
                    }
                })
            )
            .filter(new Predicate<String>() {
                @Override
                public boolean test(String s) throws Exception {
                    return !TextUtils.isEmpty(s);
                }
            }).firstOrError().toFlowable();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, the returned Flowable never emits and never completes.
            return new Flowable<String>(){
                @Override
                protected void subscribeActual(Subscriber<? super String> observer) {

                }
            };
        }
    }

}
