/*
 * Wraps one int value, assigned once by the only constructor.
 */
package unnamed;

public class LevelHolder {
    private int value;

    public LevelHolder(int value) {
        this.value = value;
    }
}
