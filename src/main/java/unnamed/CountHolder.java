/*
 * Stores one int, passed to the constructor, in a private field.
 */
package unnamed;

public class CountHolder {
    private int value;

    public CountHolder(int value) {
        this.value = value;
    }
}
