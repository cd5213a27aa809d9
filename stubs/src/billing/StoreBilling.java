// Stand-in for the app store's billing service (DESIGN.md §4: billing is a plain stand-in). A
// purchase here is never paid: it answers unpaid, unless a test's own call to setPurchase has put
// a purchase for that product, which the next purchase of it then returns with its token.
package billing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StoreBilling {

    /** The store's answer to one purchase. */
    public interface PurchaseListener {

        void onPurchased(String skuId, String purchaseToken);

        void onUnpaid(String skuId);
    }

    private static final Map<String, String> purchases = new ConcurrentHashMap<>();

    private StoreBilling() {
    }

    /**
     * Called only by tests: the next purchase of skuId comes back paid with purchaseToken.
     */
    public static void setPurchase(String skuId, String purchaseToken) {
        purchases.put(skuId, purchaseToken);
    }

    /**
     * Buys skuId; the answer comes at once.
     */
    public static void purchase(String skuId, PurchaseListener listener) {
        String purchaseToken = purchases.remove(skuId);
        if (purchaseToken == null) {
            listener.onUnpaid(skuId);
        } else {
            listener.onPurchased(skuId, purchaseToken);
        }
    }
}
