/*
 * Part of the API stand-in (see ApiStandIn): version info, log-in and the student info.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class StudentRoutes {
    private StudentRoutes() {
    }

    static void register(ApiStandIn api) {
        api.route("/ver/android", request -> {
            JsonObject reply = ApiStandIn.reply(0, "ok");
            reply.add("info", api.data.get("version").deepCopy());
            return reply;
        });
        api.studentRoute("/login/stu_info", (request, student) -> info(student));
        api.route("/login/login", request -> {
            for (JsonElement element : ApiStandIn.array(api.data, "students")) {
                JsonObject student = element.getAsJsonObject();
                if (student.get("stu_phone").getAsString().equals(request.param("phone"))) {
                    if (student.get("password").getAsString().equals(request.param("password"))) {
                        return info(student);
                    }
                    break;
                }
            }
            return ApiStandIn.reply(1, "手机号或密码错误");
        });
    }

    /** The student's record as the app reads it: all but the password, the user part apart. */
    private static JsonObject info(JsonObject student) {
        JsonObject data = student.deepCopy();
        data.remove("password");
        JsonObject user = new JsonObject();
        user.add("stu_phone", data.remove("stu_phone"));
        user.add("stu_id", data.remove("stu_id"));
        data.add("user", user);
        JsonObject reply = ApiStandIn.reply(0, "ok");
        reply.add("data", data);
        return reply;
    }
}
