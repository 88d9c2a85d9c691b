/*
 * Part of the API stand-in (see ApiStandIn): a student's orders, the agreements signed for an
 * order, and the billing stand-in (the pay endpoints), which never takes a payment: it answers
 * that the order is still unpaid.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register(ApiStandIn api) throws IOException {
        JsonArray orders = api.read("orders.json").getAsJsonArray("orders");
        api.studentRoute("/person/my_order", (request, student) -> {
            String state = request.param("state");
            JsonArray data = new JsonArray();
            for (JsonElement element : orders) {
                JsonObject order = element.getAsJsonObject();
                if (order.get("stu_id").equals(student.get("stu_id"))
                        && (state == null || state.isEmpty() || order.get("state").getAsString().equals(state))) {
                    JsonObject copy = order.deepCopy();
                    copy.remove("agreements");
                    data.add(copy);
                }
            }
            JsonObject reply = ApiStandIn.reply(0, "ok");
            reply.add("data", data);
            return reply;
        });
        api.studentRoute("/agreement/agree_sign_list", (request, student) -> {
            JsonObject order = order(orders, student, request.param("order_id"));
            if (order == null) {
                return ApiStandIn.reply(1, "订单不存在");
            }
            JsonObject reply = ApiStandIn.reply(0, "ok");
            reply.add("data", ApiStandIn.array(order, "agreements").deepCopy());
            return reply;
        });
        for (String path : new String[]{"/order/apppay_order", "/order/appwxpay_order"}) {
            api.studentRoute(path, (request, student) -> {
                JsonObject order = order(orders, student, request.param("order_id"));
                if (order == null) {
                    return ApiStandIn.reply(1, "订单不存在");
                }
                JsonObject reply = ApiStandIn.reply(0, "ok");
                reply.addProperty("order_id", order.get("id").getAsInt());
                reply.addProperty("pay_state", 0);
                return reply;
            });
        }
    }

    /** The order with this id, if it is the student's. */
    private static JsonObject order(JsonArray orders, JsonObject student, String id) {
        for (JsonElement element : orders) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("id").getAsString().equals(id) && order.get("stu_id").equals(student.get("stu_id"))) {
                return order;
            }
        }
        return null;
    }
}
