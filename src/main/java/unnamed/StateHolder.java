/*
 * Wraps one int set at construction.
 */
package unnamed;

public class StateHolder {
    /**
     * The default of 1 is always overwritten by the constructor.
     */
    private int value = 1;

    public StateHolder(int value) {
        this.value = value;
    }
}
