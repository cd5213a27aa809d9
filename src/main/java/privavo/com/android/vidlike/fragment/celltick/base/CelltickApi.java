package privavo.com.android.vidlike.fragment.celltick.base;

import java.util.Map;

import io.reactivex.Flowable;
import privavo.com.android.vidlike.entity.celltick.CTHoroscopeList;
import privavo.com.android.vidlike.entity.celltick.CTPromoteList;
import privavo.com.android.vidlike.entity.celltick.CTVideoList;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * The content calls of ContentPresenter.getApi(). The params come from CelltickParams; a reply
 * holds its items in "content", which is empty when nothing is there in the asked language.
 */
public interface CelltickApi {

    @GET("celltick/horoscope/{sign}")
    Flowable<CTHoroscopeList> horoscope(@Path("sign") String sign, @QueryMap Map<String, String> params);

    @GET("celltick/promoted")
    Flowable<CTPromoteList> promoted(@QueryMap Map<String, String> params);

    @GET("celltick/video")
    Flowable<CTVideoList> video(@QueryMap Map<String, String> params);
}
