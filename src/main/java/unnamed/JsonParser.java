/*
 * Converts between JSON text and objects with fastjson. type may be a generic Type, such as a
 * parameterized list.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

/**
 * The app's JSON parser (fastjson underneath).
 */
public class JsonParser {

    public <T> T fromJson(String json, Type type) {
        return JSON.parseObject(json, type);
    }

    public String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
