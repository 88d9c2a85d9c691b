/*
 * Converts between objects and JSON text through one shared Gson instance, which Gson permits
 * because it is thread-safe.
 */
package io.dcloud.yuandong.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJsonStr(Object obj) {
        return GSON.toJson(obj);
    }

    /** Text that does not parse gives null. */
    public static <T> T toObj(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
