package unnamed;

/**
 * TypeReference under its short name: subclass it anonymously and read getType().
 */
public class ccp<T> extends TypeReference<T> {
}
