/*
 * Part of the API stand-in (see ApiStandIn): cancelling the account of the token's student.
 */
package standin;

import com.google.gson.JsonObject;

final class SettingRoutes {
    private SettingRoutes() {
    }

    static void register(ApiStandIn api) {
        // the student is removed from the data, so its token and its log-in no longer work
        api.studentRoute("/person/cancellation", (request, student) -> {
            ApiStandIn.array(api.data, "students").remove(student);
            return ApiStandIn.reply(0, "账号已注销");
        });
    }
}
