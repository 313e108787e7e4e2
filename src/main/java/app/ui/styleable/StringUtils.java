/*
 * True for non-null, non-empty text; a lone space counts as text.
 */
package app.ui.styleable;

public class StringUtils {

    public static boolean hasText(String text) {
        return text != null && !text.isEmpty();
    }
}
