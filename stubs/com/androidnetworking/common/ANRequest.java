/*
 * Stand-in for Fast Android Networking's ANRequest (not served). It sends the request with
 * HttpURLConnection on a background thread (a POST carries its body parameters form-encoded)
 * and delivers the JSON answer, or the error, on the main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ANRequest {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "android-networking-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private final Builder builder;

    private ANRequest(Builder builder) {
        this.builder = builder;
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                JSONObject response = execute();
                main.post(() -> listener.onResponse(response));
            } catch (ANError error) {
                main.post(() -> listener.onError(error));
            }
        });
    }

    private JSONObject execute() throws ANError {
        String body;
        int code;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(builder.url).openConnection();
            connection.setRequestMethod(builder.method);
            for (Map.Entry<String, String> header : builder.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (builder.method.equals("POST")) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> param : builder.bodyParameters.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    stream.transferTo(bytes);
                }
            }
            body = bytes.toString(StandardCharsets.UTF_8);
            connection.disconnect();
        } catch (IOException | RuntimeException e) {
            throw new ANError(0, null, "connectionError", e);
        }
        if (code / 100 != 2) {
            throw new ANError(code, body, "responseFromServerError", null);
        }
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            throw new ANError(code, body, "parseError", e);
        }
    }

    public static class Builder {
        private final String method;
        private final String url;
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public Builder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        public Builder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        /**
         * The priority is dropped here, while the real library uses it to order queued requests.
         */
        public Builder setPriority(Priority priority) {
            return this;
        }

        /**
         * The tag is dropped here; the real library keeps it so requests can be cancelled by tag.
         */
        public Builder setTag(Object tag) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
