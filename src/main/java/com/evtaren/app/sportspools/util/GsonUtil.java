/*
 * Fetches a value from nested JSON objects by a path of keys and returns it as a string, with ""
 * when the path cannot be followed or ends at a JSON null.
 */
package com.evtaren.app.sportspools.util;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public class GsonUtil {
    private static final String TAG = GsonUtil.class.getSimpleName();

    public static String safeGetString(JsonObject jsonObject, String ... keys) {
        JsonElement elem = getElement(jsonObject, keys);

        if (elem == null || elem instanceof JsonNull)
            return "";

        return elem.getAsString();
    }

    private static JsonElement getElement(JsonObject jsonObject, String ... keys) {
        JsonElement elem = null;
        try {
            JsonObject nested = jsonObject;
            // Every key but the last names a nested object; keys ("a", "b") read jsonObject.a.b. A
            // missing or non-object step throws, and the catch turns that into a null result.
            for (int i = 0; i < keys.length -1; i++) {
                String key = keys[i];
                nested = nested.getAsJsonObject(key);
            }
            // An empty keys array makes this index -1, which is also caught and gives null, so
            // safeGetString returns "".
            elem = nested.get(keys[keys.length -1]);
        }
        catch (Throwable e) {
            Log.w(TAG, "error", e);
        }

        return elem;
    }
}
