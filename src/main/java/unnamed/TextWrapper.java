/*
 * Keeps one String from the constructor and returns it through getText.
 */
package unnamed;

public class TextWrapper {
    private String text;

    public TextWrapper(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
