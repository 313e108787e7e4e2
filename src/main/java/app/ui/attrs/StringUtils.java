package app.ui.attrs;

public class StringUtils {

    public static boolean isValid(String s) {
        return s != null && !s.isEmpty();
    }
}
