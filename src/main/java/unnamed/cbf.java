package unnamed;

import java.lang.reflect.Type;

/**
 * The JSON parser under its short name: a(json, type) is JsonParser.fromJson.
 */
public class cbf {

    public <T> T a(String json, Type type) {
        return new JsonParser().fromJson(json, type);
    }
}
