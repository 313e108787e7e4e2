package app.ui.attrs.view.parser;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/** Reads an M3U playlist: returns its stream URLs, one a line, or "" when it holds none. */
public class M3uParser {

    public String parse(InputStream in, Context context) throws IOException {
        StringBuilder urls = new StringBuilder();
        // Decoded as UTF-8, whatever the playlist declares; closing the reader also closes in.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Blank lines and # lines such as #EXTINF are dropped, and only lines holding
                // "://" count, so a bare relative path is skipped.
                if (!line.isEmpty() && !line.startsWith("#") && line.contains("://")) {
                    urls.append(line).append('\n');
                }
            }
        }
        // Each URL ends with '\n', so the result is "" exactly when no line matched.
        return urls.toString();
    }
}
