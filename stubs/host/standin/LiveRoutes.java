/*
 * Part of the API stand-in (see ApiStandIn): the student's live classes (paged), the student's
 * photo and phone, and the live-video SDK's server (log-in check, channel status, class detail)
 * for the channels of stubs/data/live.json. Class times are offsets from the moment of the answer.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

final class LiveRoutes {
    private LiveRoutes() {
    }

    static void register(ApiStandIn api) throws IOException {
        JsonObject live = api.read("live.json");
        api.studentRoute("/class/live", (request, student) -> {
            JsonArray mine = new JsonArray();
            for (JsonElement element : live.getAsJsonArray("classes")) {
                if (element.getAsJsonObject().getAsJsonArray("students").contains(student.get("stu_id"))) {
                    mine.add(element);
                }
            }
            if (mine.size() == 0) {
                return ApiStandIn.reply(1, "直播暂时值支持高端班型");
            }
            int count = number(request.param("count"), 20);
            int from = (number(request.param("page"), 1) - 1) * count;
            long now = System.currentTimeMillis() / 1000;
            JsonArray list = new JsonArray();
            for (int i = Math.max(from, 0); i < Math.min(from + count, mine.size()); i++) {
                JsonObject item = mine.get(i).getAsJsonObject();
                long start = now + item.get("start_min").getAsLong() * 60;
                JsonObject liClass = new JsonObject();
                liClass.add("live_viewurl", item.get("live_viewurl"));
                liClass.add("live_instructor", item.get("live_instructor"));
                liClass.addProperty("live_lat", start);
                liClass.addProperty("live_eat", start + item.get("length_min").getAsLong() * 60);
                JsonObject row = new JsonObject();
                row.add("live_id", item.get("live_id"));
                row.add("li_class", liClass);
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            JsonObject reply = ApiStandIn.reply(0, "ok");
            reply.add("data", data);
            return reply;
        });
        api.studentRoute("/blem/u_list", (request, student) -> {
            JsonElement photo = live.getAsJsonObject("photos").get(student.get("stu_id").getAsString());
            JsonObject me = new JsonObject();
            me.addProperty("stu_file", photo == null ? "" : photo.getAsString());
            me.add("stu_phone", student.get("stu_phone"));
            JsonArray list = new JsonArray();
            list.add(me);
            JsonObject reply = ApiStandIn.reply(0, "ok");
            reply.add("list", list);
            return reply;
        });
        JsonObject account = live.getAsJsonObject("account");
        api.route("/sdk/login/check", request -> {
            if (!account.get("userId").getAsString().equals(request.param("userId"))
                    || !account.get("appId").getAsString().equals(request.param("appId"))
                    || !account.get("secret").getAsString().equals(request.param("token"))) {
                return sdk(403, "账号校验失败");
            }
            if (channel(live, request) == null) {
                return sdk(404, "频道不存在");
            }
            JsonObject reply = sdk(200, "success");
            reply.add("chatDomain", account.get("chatDomain"));
            return reply;
        });
        api.route("/sdk/channel/status", request -> {
            JsonObject channel = channel(live, request);
            if (channel == null) {
                return sdk(404, "频道不存在");
            }
            JsonObject reply = sdk(200, "success");
            reply.add("channelType", channel.get("type"));
            return reply;
        });
        api.route("/sdk/channel/detail", request -> {
            JsonObject channel = channel(live, request);
            if (channel == null) {
                return sdk(404, "频道不存在");
            }
            JsonObject detail = new JsonObject();
            detail.add("rtcType", channel.get("rtcType"));
            JsonObject reply = sdk(200, "success");
            reply.add("data", detail);
            return reply;
        });
    }

    private static JsonObject channel(JsonObject live, ApiStandIn.Request request) {
        String id = request.param("channelId");
        JsonObject channels = live.getAsJsonObject("channels");
        return id != null && channels.has(id) ? channels.getAsJsonObject(id) : null;
    }

    /** The SDK server's reply: code 200 is success; the data sit beside code and message. */
    private static JsonObject sdk(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
