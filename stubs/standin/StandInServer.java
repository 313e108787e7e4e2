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
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.LinkedHashMap;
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
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", standIn::handle);
        server.start();
        System.out.println("Stand-in server on http://localhost:" + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestURI().getHost();
        String path = exchange.getRequestURI().getPath();
        if (host != null && !host.equals("localhost")) {
            send(exchange, 200, "");
        } else if (path.equals("/licence")) {
            send(exchange, 200, "{\"status\":\"false\",\"message\":\"This device is not licensed.\"}");
        } else if (path.equals("/graphql") && exchange.getRequestMethod().equals("POST")) {
            JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            send(exchange, 200, new GsonBuilder().serializeNulls().create().toJson(answer(request)));
        } else {
            send(exchange, 404, "");
        }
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

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
