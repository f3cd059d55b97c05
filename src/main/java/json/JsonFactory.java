package json;

import com.google.gson.JsonObject;

/**
 * Builds the small JSON objects that event logs carry as their value.
 */
public final class JsonFactory {

    private JsonFactory() {
    }

    /**
     * An object with the one property; a null value is kept as JSON null.
     */
    public static JsonObject create(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }
}
