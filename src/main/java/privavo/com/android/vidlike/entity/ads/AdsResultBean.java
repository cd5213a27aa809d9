package privavo.com.android.vidlike.entity.ads;

import java.util.List;

/**
 * Reply of the ads config call; result.adss is the list of ad placements, kept as JSON.
 */
public class AdsResultBean {
    private int resultCode;
    private Result result;

    public int getResultCode() {
        return resultCode;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private List<Object> adss;

        public List<Object> getAdss() {
            return adss;
        }
    }
}
