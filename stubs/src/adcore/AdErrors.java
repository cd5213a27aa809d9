// Stand-in for the ad SDK's error codes (no ad network is reached here).
package adcore;

public class AdErrors {

    public static final int NO_AD = 20001;
    public static final int ABANDONED = 20007;
    public static final int NO_CODE_ID = 40001;

    public static String getMessage(int code) {
        switch (code) {
            case NO_AD:
                return "no ad to show";
            case ABANDONED:
                return "ad abandoned by the app";
            case NO_CODE_ID:
                return "request without a code id";
            default:
                return "ad error " + code;
        }
    }
}
