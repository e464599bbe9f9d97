package com.garneno.stub;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in user's cart. Lines are JSON objects with "merchantItemId", "merchantId" and "itemNum".
 */
public final class CartApi implements Area {
    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        server.on("/api/cart/queryItemSum.json", this::queryItemSum);
    }

    /** The user's cart lines (made on first use). */
    public List<JsonObject> cart(State.User user) {
        return user.area("cart", CopyOnWriteArrayList::new);
    }

    /** Sum of itemNum over the cart (of one merchant when "merchantId" is given); "0" without sign-in. */
    private Object queryItemSum(Req req) {
        String auth = req.header("Authorization");
        State.User user = auth == null || auth.isEmpty() ? null : server.state.requireUser(req);
        String merchantId = req.param("merchantId", "");
        int sum = 0;
        if (user != null) {
            for (JsonObject line : cart(user)) {
                if (merchantId.isEmpty() || merchantId.equals(line.get("merchantId").getAsString())) {
                    sum += line.get("itemNum").getAsInt();
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("itemSum", String.valueOf(sum));
        return Reply.ok(data);
    }
}
