/*
 * Stand-in for the AWS AppSync client (aws-android-sdk-appsync), which no registry serves.
 * It does the client's work with no cache: it POSTs the operation's query document and its
 * marshalled variables to the AppSync ApiUrl with the ApiKey (both read from the
 * AWSConfiguration), maps the answer's "data" through the operation's responseFieldMapper()
 * and answers the callback on the main thread.
 */
package com.amazonaws.mobileconnectors.appsync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.mobile.config.AWSConfiguration;
import com.apollographql.apollo.api.Error;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ScalarType;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.fetcher.ResponseFetcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AWSAppSyncClient {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "appsync-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private final String apiUrl;
    private final String apiKey;

    private AWSAppSyncClient(Builder builder) {
        JSONObject appSync = builder.configuration.optJsonObject("AppSync");
        apiUrl = appSync.optString("ApiUrl");
        apiKey = appSync.optString("ApiKey");
    }

    public static Builder builder() {
        return new Builder();
    }

    public <D extends Operation.Data, T, V extends Operation.Variables> AppSyncQueryCall<T> query(Query<D, T, V> query) {
        return new Call<>(query);
    }

    public <D extends Operation.Data, T, V extends Operation.Variables> AppSyncMutationCall<T> mutate(Mutation<D, T, V> mutation) {
        return new Call<>(mutation);
    }

    public static class Builder {
        private AWSConfiguration configuration;

        /**
         * The context is dropped here, while the real builder keeps it for the client.
         */
        public Builder context(Context context) {
            return this;
        }

        public Builder awsConfiguration(AWSConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public AWSAppSyncClient build() {
            return new AWSAppSyncClient(this);
        }
    }

    private class Call<D extends Operation.Data, T, V extends Operation.Variables>
            implements AppSyncQueryCall<T>, AppSyncMutationCall<T> {
        private final Operation<D, T, V> operation;

        Call(Operation<D, T, V> operation) {
            this.operation = operation;
        }

        /**
         * The fetcher is ignored here and every call answers once from the network; in the real
         * client CACHE_AND_NETWORK can answer from the cache first and then call the callback
         * again with the network answer.
         */
        @Override
        public AppSyncQueryCall<T> responseFetcher(ResponseFetcher fetcher) {
            return this;
        }

        @Override
        public void enqueue(Callback<T> callback) {
            Handler main = new Handler(Looper.getMainLooper());
            EXECUTOR.execute(() -> {
                try {
                    Response<T> response = execute();
                    main.post(() -> callback.onResponse(response));
                } catch (ApolloException e) {
                    main.post(() -> callback.onFailure(e));
                }
            });
        }

        private Response<T> execute() throws ApolloException {
            try {
                JSONObject variables = new JSONObject();
                operation.variables().marshaller().marshal(new JsonFieldWriter(variables));
                JSONObject body = new JSONObject()
                        .put("query", operation.queryDocument())
                        .put("operationName", operation.name().name())
                        .put("variables", variables);
                JSONObject answer = new JSONObject(post(body.toString()));
                List<Error> errors = new ArrayList<>();
                JSONArray errorList = answer.optJSONArray("errors");
                for (int i = 0; errorList != null && i < errorList.length(); i++) {
                    errors.add(new Error(errorList.getJSONObject(i).optString("message"),
                            Collections.emptyList(), Collections.emptyMap()));
                }
                JSONObject data = answer.optJSONObject("data");
                T wrapped = data == null ? null
                        : operation.wrapData(operation.responseFieldMapper().map(new JsonResponseReader(data)));
                return Response.<T>builder(operation).data(wrapped).errors(errors).build();
            } catch (IOException | JSONException | RuntimeException e) {
                throw new ApolloException("Failed to execute " + operation.name().name(), e);
            }
        }

        private String post(String body) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(apiUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // Only the API-key header is sent here; the real client chooses its authorization from
            // the configuration's AuthMode.
            connection.setRequestProperty("x-api-key", apiKey);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return bytes.toString(StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        }
    }

    /** Writes an operation's variables into a JSON object. */
    private static class JsonFieldWriter implements InputFieldWriter {
        private final JSONObject json;

        JsonFieldWriter(JSONObject json) {
            this.json = json;
        }

        private void put(String name, Object value) throws IOException {
            try {
                json.put(name, value == null ? JSONObject.NULL : value);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }

        @Override
        public void writeString(String name, String value) throws IOException {
            put(name, value);
        }

        @Override
        public void writeInt(String name, Integer value) throws IOException {
            put(name, value);
        }

        @Override
        public void writeLong(String name, Long value) throws IOException {
            put(name, value);
        }

        @Override
        public void writeDouble(String name, Double value) throws IOException {
            put(name, value);
        }

        @Override
        public void writeBoolean(String name, Boolean value) throws IOException {
            put(name, value);
        }

        @Override
        public void writeCustom(String name, ScalarType scalarType, Object value) throws IOException {
            put(name, value);
        }

        @Override
        public void writeObject(String name, InputFieldMarshaller marshaller) throws IOException {
            if (marshaller == null) {
                put(name, null);
                return;
            }
            JSONObject child = new JSONObject();
            marshaller.marshal(new JsonFieldWriter(child));
            put(name, child);
        }

        @Override
        public void writeList(String name, ListWriter listWriter) {
            // Throws here, where the real client writes list variables.
            throw new UnsupportedOperationException("list variables are not used by these operations");
        }
    }

    /** Reads an answer's "data" for an operation's ResponseFieldMapper. */
    private static class JsonResponseReader implements ResponseReader {
        private final JSONObject json;

        JsonResponseReader(JSONObject json) {
            this.json = json;
        }

        private Object value(ResponseField field) {
            Object value = json.opt(field.responseName());
            return value == JSONObject.NULL ? null : value;
        }

        @Override
        public String readString(ResponseField field) {
            Object value = value(field);
            return value == null ? null : value.toString();
        }

        @Override
        public Integer readInt(ResponseField field) {
            Object value = value(field);
            return value == null ? null : ((Number) value).intValue();
        }

        @Override
        public Long readLong(ResponseField field) {
            Object value = value(field);
            return value == null ? null : ((Number) value).longValue();
        }

        @Override
        public Double readDouble(ResponseField field) {
            Object value = value(field);
            return value == null ? null : ((Number) value).doubleValue();
        }

        @Override
        public Boolean readBoolean(ResponseField field) {
            return (Boolean) value(field);
        }

        @Override
        public <T> T readObject(ResponseField field, ObjectReader<T> objectReader) {
            Object value = value(field);
            return value == null ? null : objectReader.read(new JsonResponseReader((JSONObject) value));
        }

        @Override
        public <T> List<T> readList(ResponseField field, ListReader<T> listReader) {
            // Throws here, where the real reader returns list fields.
            throw new UnsupportedOperationException("list fields are not used by these operations");
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T readCustomType(ResponseField.CustomTypeField field) {
            return (T) readString(field);
        }

        @Override
        public <T> T readConditional(ResponseField field, ConditionalTypeReader<T> conditionalTypeReader) {
            // Throws here, where the real reader handles fragments.
            throw new UnsupportedOperationException("fragments are not used by these operations");
        }
    }
}
