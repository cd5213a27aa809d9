// Part of the stand-in for the app's backend (see BackendServer): the ZnqsyApi paths. A request
// carries a JSON body and the signed-in user's token in the "token" header. Every reply has the
// shape of MovieResponseWrapper:
// {"response":{"code":0,"message":"ok"},"result":{"code":int,"message":String,"data":T}}. Result
// codes: 0 done (data absent when there is nothing to give), 400 a needed field is missing, 401 the
// token is not (or no longer) known, 404 no such product. checkpay's status: 0 unpaid (no such
// order), 1 paid (its purchase token was recorded by a test through recordPurchase), 2 pending.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class ZnqsyPaths {

    private final BackendServer server;
    private final Map<String, BackendServer.User> byOpenId = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final Map<String, BackendServer.User> orderUsers = new ConcurrentHashMap<>();

    ZnqsyPaths(BackendServer server) {
        this.server = server;
    }

    Object handle(BackendServer.Request r) {
        String token = r.header("token");
        BackendServer.User user = BackendServer.isEmpty(token) ? null : server.users.get(token);
        boolean unknownToken = !BackendServer.isEmpty(token) && user == null;
        switch (r.path) {
            case "api/sys/loadconf":
                return wrap(0, "ok", server.znqsy.get("conf"));
            case "api/user/initdevcode":
                JsonObject devCode = new JsonObject();
                devCode.addProperty("devCode", UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase());
                return wrap(0, "ok", devCode);
            case "api/sys/bannerlist":
                JsonArray banners = new JsonArray();
                for (JsonElement banner : server.znqsy.getAsJsonArray("banners")) {
                    // a member gets no banner that leads to the member page
                    if (user == null || !user.isVip() || !"goPayPage".equals(banner.getAsJsonObject().get("linkUrl").getAsString())) {
                        banners.add(banner);
                    }
                }
                return wrap(0, "ok", banners);
            case "api/uorder/getpricelist":
                JsonObject prices = new JsonObject();
                prices.add("priceItems", server.znqsy.get("priceItems"));
                return wrap(0, "ok", prices);
            case "api/uorder/createorderpay":
                return createOrder(r, user);
            case "api/uorder/checkpay":
                return checkPay(r, user);
            case "api/user/oauthlogin":
                return login(r);
            case "api/user/getuinfo":
                return unknownToken ? wrap(401, "token expired", null) : wrap(0, "ok", user == null ? null : userJson(user));
            case "api/user/logout":
                if (user == null) {
                    return wrap(0, "not signed in", null);
                }
                server.users.remove(token);
                user.token = null;
                return wrap(0, "ok", new JsonObject());
            default:
                return BackendServer.NOT_FOUND;
        }
    }

    private static JsonObject wrap(int code, String message, JsonElement data) {
        JsonObject response = new JsonObject();
        response.addProperty("code", 0);
        response.addProperty("message", "ok");
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        if (data != null) {
            result.add("data", data);
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("response", response);
        wrapper.add("result", result);
        return wrapper;
    }

    private static JsonObject userJson(BackendServer.User user) {
        JsonObject json = new JsonObject();
        json.addProperty("uid", user.account);
        json.addProperty("nickname", user.name);
        json.addProperty("vipLevel", user.isVip() ? user.vipLevel : 0);
        json.addProperty("vipExpireTime", user.vipExpireTime);
        return json;
    }

    /** Sign-in stand-in: the account for "platform" + "openId" is found or made, with a token. */
    private Object login(BackendServer.Request r) {
        String openId = r.field("openId");
        if (BackendServer.isEmpty(openId)) {
            return wrap(400, "openId missing", null);
        }
        BackendServer.User user = byOpenId.computeIfAbsent(r.field("platform") + ":" + openId, key -> server.newUser());
        if (r.field("nickname") != null) {
            user.name = r.field("nickname");
        }
        if (user.token == null) {
            user.token = UUID.randomUUID().toString().replace("-", "");
        }
        server.users.put(user.token, user);
        JsonObject loginUser = new JsonObject();
        loginUser.addProperty("token", user.token);
        loginUser.add("user", userJson(user));
        return wrap(0, "ok", loginUser);
    }

    private JsonObject priceItem(String skuId) {
        for (JsonElement item : server.znqsy.getAsJsonArray("priceItems")) {
            if (item.getAsJsonObject().get("skuId").getAsString().equals(skuId)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private Object createOrder(BackendServer.Request r, BackendServer.User user) {
        if (user == null) {
            return wrap(401, "sign in first", null);
        }
        JsonObject item = priceItem(r.field("skuId"));
        if (item == null) {
            return wrap(404, "no such product", null);
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "O" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        order.add("skuId", item.get("skuId"));
        order.add("price", item.get("price"));
        order.add("currency", item.get("currency"));
        orders.put(order.get("orderId").getAsString(), order);
        orderUsers.put(order.get("orderId").getAsString(), user);
        return wrap(0, "ok", order);
    }

    /**
     * Paid only if the purchase token was recorded; the first such check makes the order's user
     * (else the signed-in user) a member for the product's days.
     */
    private Object checkPay(BackendServer.Request r, BackendServer.User user) {
        String orderId = String.valueOf(r.field("orderId"));
        String purchaseToken = String.valueOf(r.field("purchaseToken"));
        JsonObject order = orders.get(orderId);
        int status = order == null ? 0 : 2;
        if (server.purchases.containsKey(purchaseToken)) {
            status = 1;
            BackendServer.User buyer = order == null ? user : orderUsers.get(orderId);
            JsonObject item = priceItem(order == null ? r.field("skuId") : order.get("skuId").getAsString());
            if (buyer != null && item != null && server.purchases.replace(purchaseToken, true, false)) {
                buyer.vipLevel = Math.max(buyer.vipLevel, item.get("vipLevel").getAsInt());
                buyer.vipExpireTime = Math.max(buyer.vipExpireTime, System.currentTimeMillis())
                        + item.get("days").getAsLong() * 24 * 3600 * 1000;
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("orderId", orderId);
        bean.addProperty("status", status);
        return wrap(0, "ok", bean);
    }
}
