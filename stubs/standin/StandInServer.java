/*
 * Stand-in for the servers the app talks to and that cannot be had here, on one local port
 * (setting: -Dstandin.port, default 8923, the port of res/raw/awsconfiguration.json's ApiUrl):
 * - /graphql: the AppSync GraphQL endpoint. It answers GetSmartersUrl and UpdateSmartersUrl
 *   from the SmartersUrl records of a JSON data file (setting: -Dstandin.data, default
 *   stubs/standin/smarters-urls.json), kept in memory; other operations get a GraphQL error.
 * - /licence: the licence server. It always refuses.
 * - used as the JVM's HTTP proxy, it answers the adapters' connectivity check with 200.
 */
package standin;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class StandInServer {

    private final Map<String, JsonObject> records = new LinkedHashMap<>();

    private StandInServer(String dataFile) throws IOException {
        JsonArray list = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)),
                StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement record : list) {
            records.put(record.getAsJsonObject().get("id").getAsString(), record.getAsJsonObject());
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("standin.port", 8923);
        StandInServer standIn = new StandInServer(System.getProperty("standin.data", "stubs/standin/smarters-urls.json"));
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.out.println("Stand-in server on http://localhost:" + port);
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> {
                try (Socket connection = socket) {
                    standIn.serve(connection);
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    /** Answers one HTTP/1.1 request. As a proxy it gets absolute URIs ("http://host" may have no path). */
    private void serve(Socket socket) throws IOException {
        InputStream in = new BufferedInputStream(socket.getInputStream());
        String[] requestLine = line(in).split(" ");
        if (requestLine.length < 2) {
            return;
        }
        int length = 0;
        for (String header = line(in); !header.isEmpty(); header = line(in)) {
            if (header.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                length = Integer.parseInt(header.substring("content-length:".length()).trim());
            }
        }
        // Only a Content-Length body is read; a chunked request body, which an HTTP/1.1 server
        // must accept, is left unread.
        byte[] body = in.readNBytes(length);
        URI uri = URI.create(requestLine[1]);
        String host = uri.getHost();
        int status = 200;
        String answer = "";
        // Any other host gets an empty 200 here, where a real proxy would forward the request to
        // that host.
        if (host != null && !host.equals("localhost") && !host.equals("127.0.0.1")) {
            answer = "";
        } else if (uri.getPath().equals("/licence")) {
            answer = "{\"status\":\"false\",\"message\":\"This device is not licensed.\"}";
        } else if (uri.getPath().equals("/graphql") && requestLine[0].equals("POST")) {
            JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            answer = new GsonBuilder().serializeNulls().create().toJson(answer(request));
        } else {
            status = 404;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: application/json"
                + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        if (!requestLine[0].equals("HEAD")) {
            out.write(bytes);
        }
        out.flush();
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private synchronized JsonObject answer(JsonObject request) {
        String operation = request.has("operationName") ? request.get("operationName").getAsString() : "";
        JsonObject variables = request.has("variables") && request.get("variables").isJsonObject()
                ? request.getAsJsonObject("variables") : new JsonObject();
        JsonObject data = new JsonObject();
        JsonObject answer = new JsonObject();
        if (operation.equals("GetSmartersUrl")) {
            data.add("getSmartersUrl", typed(records.get(variables.get("id").getAsString())));
        } else if (operation.equals("UpdateSmartersUrl")) {
            JsonObject input = variables.getAsJsonObject("input");
            JsonObject record = records.get(input.get("id").getAsString());
            if (record != null && input.has("baseUrl")) {
                record.add("baseUrl", input.get("baseUrl"));
                record.addProperty("updatedAt", Instant.now().toString());
            }
            data.add("updateSmartersUrl", typed(record));
        } else {
            JsonObject error = new JsonObject();
            error.addProperty("message", "Operation not supported by the stand-in: " + operation);
            JsonArray errors = new JsonArray();
            errors.add(error);
            answer.add("errors", errors);
            answer.add("data", JsonNull.INSTANCE);
            return answer;
        }
        answer.add("data", data);
        return answer;
    }

    private static JsonElement typed(JsonObject record) {
        if (record == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject copy = record.deepCopy();
        copy.addProperty("__typename", "SmartersUrl");
        return copy;
    }
}
