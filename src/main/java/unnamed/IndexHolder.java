/*
 * Keeps a single int supplied at construction in a private field.
 */
package unnamed;

public class IndexHolder {
    private int value;

    public IndexHolder(int value) {
        this.value = value;
    }
}
