package app.ui.styleable.view.parser;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads an M3U playlist and returns its stream URLs, one a line; "" when it holds none or cannot be read.
 */
public class PlaylistParser {

    public String parse(InputStream inputStream, Context context) {
        StringBuilder entries = new StringBuilder();
        // Decoded as UTF-8; closing the reader also closes inputStream.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Keeps every non-blank line that does not start with #, whether or not it holds a
                // URL, e.g. a relative path.
                if (!line.isEmpty() && !line.startsWith("#")) {
                    entries.append(line).append('\n');
                }
            }
        } catch (IOException e) {
            // Lines already read are dropped, so a read error gives the same "" as an empty
            // playlist.
            return "";
        }
        return entries.toString();
    }
}
