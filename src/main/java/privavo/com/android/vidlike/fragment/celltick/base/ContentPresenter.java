package privavo.com.android.vidlike.fragment.celltick.base;

import io.reactivex.Flowable;
import privavo.com.android.vidlike.utils.HttpClientManager;
import privavo.com.android.vidlike.utils.NetworkUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the content presenters: the view the content goes to and the content API of the server.
 * The view calls attachView and createService when it is created and detachView when it goes.
 *
 * @param <T> the reply of one page of fetchPage
 * @param <V> the view
 */
public abstract class ContentPresenter<T, V> {

    private V view;
    private CelltickApi api;

    public void attachView(V view) {
        this.view = view;
    }

    public void createService() {
        api = new Retrofit.Builder()
                .baseUrl(NetworkUtils.getServerUrl())
                .client(HttpClientManager.getInstance().getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(CelltickApi.class);
    }

    public void detachView() {
        view = null;
    }

    /**
     * Null once the view has gone.
     */
    public V getView() {
        return view;
    }

    public CelltickApi getApi() {
        return api;
    }

    public abstract Flowable<T> fetchPage(int page, int pageSize);
}
