/*
 * Holds one int given to the constructor in a private, mutable field.
 */
package unnamed;

public class OffsetHolder {
    private int value;

    public OffsetHolder(int value) {
        this.value = value;
    }
}
