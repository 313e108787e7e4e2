package app.styles.core;

public class StringUtils {
    public static boolean isNotEmpty(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
