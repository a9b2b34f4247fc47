package unnamed;

/**
 * Captures a generic type: subclass it anonymously and read getType().
 */
public class TypeReference<T> extends com.alibaba.fastjson.TypeReference<T> {
}
