/*
 * Drives the generated GraphQL query, mutation and subscription classes in two ways. The query and
 * mutation tests send real requests through an AppSync client built from the app's configuration
 * to a local HTTP server bound to the configured API URL's port and path. The server records the
 * request body and API-key header, then replies with the JSON a test put in answer beforehand.
 * Callbacks fill two atomic slots that await polls while idling the main looper. The subscription
 * test needs no network: it marshals variables into maps with a proxy writer and maps canned data
 * through a proxy reader.
 */
package com.amazonaws.amplify.generated.graphql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.amazonaws.amplify.generated.graphql.type.ModelSubscriptionSmartersUrlFilterInput;
import com.amazonaws.amplify.generated.graphql.type.UpdateSmartersUrlInput;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.exception.ApolloException;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The generated operations, sent through the AppSync client built from the shipped configuration. */
@RunWith(RobolectricTestRunner.class)
public class GraphQLOperationsTest {

    /**
     * One record in the shape the generated selection sets read, __typename included; the query
     * and mutation tests splice it into their data objects under the operation's field name.
     */
    private static final String RECORD = "{\"__typename\":\"SmartersUrl\",\"id\":\"url-1\","
            + "\"baseUrl\":\"http://localhost/licence\",\"createdAt\":\"2026-01-01T00:00:00Z\","
            + "\"updatedAt\":\"2026-01-02T00:00:00Z\"}";

    private HttpServer server;
    private AWSAppSyncClient client;
    /**
     * Written on the server's handler thread and read on the test thread, hence atomic holders;
     * each request overwrites the previous request's values.
     */
    private final AtomicReference<JSONObject> request = new AtomicReference<>();
    private final AtomicReference<String> apiKey = new AtomicReference<>();
    /**
     * Reply body for the next request; each network test must set it before enqueuing, because the
     * handler reads it on every request.
     */
    private String answer;

    @Before
    public void startServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AWSConfiguration configuration = new AWSConfiguration(context);
        // The server takes its port and path from the same configuration the client is built with,
        // so the client's calls land here with no URL override.
        URL apiUrl = new URL(configuration.optJsonObject("AppSync").getString("ApiUrl"));
        server = HttpServer.create(new InetSocketAddress("localhost", apiUrl.getPort()), 0);
        server.createContext(apiUrl.getPath(), exchange -> {
            apiKey.set(exchange.getRequestHeaders().getFirst("x-api-key"));
            try {
                // The body is parsed as JSON so tests can check operationName and variables; a
                // parse error is rethrown from the handler.
                request.set(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // Status 200 with the UTF-8 byte count, which is what the length header needs, not the
            // string's character count.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        client = AWSAppSyncClient.builder().context(context).awsConfiguration(configuration).build();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, stopping once either callback
     * slot is filled; each pass idles the main looper so work posted there runs under Robolectric.
     * It then fails the test on any ApolloException, or on a timeout that leaves the response
     * null, and otherwise returns the response.
     */
    private static <T> Response<T> await(AtomicReference<Response<T>> response, AtomicReference<ApolloException> failure)
            throws InterruptedException {
        for (int i = 0; i < 500 && response.get() == null && failure.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(failure.get());
        assertNotNull(response.get());
        return response.get();
    }

    /**
     * Adapts the two atomic slots to the callback interface: a response or a failure is stored
     * exactly where await looks for it.
     */
    private static <T> GraphQLCall.Callback<T> callback(AtomicReference<Response<T>> response,
                                                        AtomicReference<ApolloException> failure) {
        return new GraphQLCall.Callback<T>() {
            @Override
            public void onResponse(Response<T> r) {
                response.set(r);
            }

            @Override
            public void onFailure(ApolloException e) {
                failure.set(e);
            }
        };
    }

    @Test
    public void getSmartersUrlSendsItsIdAndMapsTheBaseUrl() throws Exception {
        answer = "{\"data\":{\"getSmartersUrl\":" + RECORD + "}}";
        AtomicReference<Response<GetSmartersUrlQuery.Data>> response = new AtomicReference<>();
        AtomicReference<ApolloException> failure = new AtomicReference<>();

        // With CACHE_AND_NETWORK the call may answer from the cache and from the network; await
        // returns on the first response delivered.
        client.query(GetSmartersUrlQuery.builder().id("url-1").build())
                .responseFetcher(AppSyncResponseFetchers.CACHE_AND_NETWORK)
                .enqueue(callback(response, failure));

        GetSmartersUrlQuery.GetSmartersUrl record = await(response, failure).data().getSmartersUrl();
        // The request is checked as well as the mapping: the id travels in variables and the
        // operation carries its name.
        assertEquals("url-1", request.get().getJSONObject("variables").getString("id"));
        assertEquals("GetSmartersUrl", request.get().getString("operationName"));
        assertEquals("local-api-key", apiKey.get());
        assertEquals("http://localhost/licence", record.baseUrl());
        assertEquals("2026-01-02T00:00:00Z", record.updatedAt());
    }

    @Test
    public void unknownIdMapsToNoRecord() throws Exception {
        // A null field under data is a valid answer, not an error, so await succeeds and the
        // mapped record is null.
        answer = "{\"data\":{\"getSmartersUrl\":null}}";
        AtomicReference<Response<GetSmartersUrlQuery.Data>> response = new AtomicReference<>();
        AtomicReference<ApolloException> failure = new AtomicReference<>();

        client.query(GetSmartersUrlQuery.builder().id("missing").build()).enqueue(callback(response, failure));

        assertNull(await(response, failure).data().getSmartersUrl());
    }

    @Test
    public void updateSmartersUrlSendsItsInputAndMapsTheRecord() throws Exception {
        answer = "{\"data\":{\"updateSmartersUrl\":" + RECORD + "}}";
        AtomicReference<Response<UpdateSmartersUrlMutation.Data>> response = new AtomicReference<>();
        AtomicReference<ApolloException> failure = new AtomicReference<>();
        UpdateSmartersUrlInput input = UpdateSmartersUrlInput.builder().id("url-1").baseUrl("http://localhost/licence").build();

        client.mutate(UpdateSmartersUrlMutation.builder().input(input).build()).enqueue(callback(response, failure));

        UpdateSmartersUrlMutation.UpdateSmartersUrl record = await(response, failure).data().updateSmartersUrl();
        JSONObject variables = request.get().getJSONObject("variables");
        assertEquals("url-1", variables.getJSONObject("input").getString("id"));
        assertEquals("http://localhost/licence", variables.getJSONObject("input").getString("baseUrl"));
        // The builder set no condition, yet the marshalled variables still carry the key, with
        // JSON null as its value rather than leaving it out.
        assertEquals(JSONObject.NULL, variables.get("condition"));
        assertEquals("url-1", record.id());
        assertEquals("http://localhost/licence", record.baseUrl());
    }

    /** Records what a marshaller writes, nested objects as maps. */
    private static InputFieldWriter recorder(Map<String, Object> written) {
        // Each writer call is read as field name first and value last, whatever the method; a
        // nested marshaller value is run against a fresh recorder, so an input object becomes a
        // child map.
        return (InputFieldWriter) Proxy.newProxyInstance(InputFieldWriter.class.getClassLoader(),
                new Class<?>[]{InputFieldWriter.class}, (proxy, method, args) -> {
                    Object value = args[args.length - 1];
                    if (value instanceof InputFieldMarshaller) {
                        Map<String, Object> child = new HashMap<>();
                        ((InputFieldMarshaller) value).marshal(recorder(child));
                        value = child;
                    }
                    written.put((String) args[0], value);
                    return null;
                });
    }

    /** Answers each field from a map, nested objects as maps. */
    private static ResponseReader reader(Map<String, Object> answer) {
        // Looks each field up by its response name. readObject with a present value recurses,
        // handing the ObjectReader a reader over the child map; every other method, and readObject
        // on a missing value, returns the map's value as is, so maps must hold the Java types the
        // mapper expects.
        return (ResponseReader) Proxy.newProxyInstance(ResponseReader.class.getClassLoader(),
                new Class<?>[]{ResponseReader.class}, (proxy, method, args) -> {
                    Object value = answer.get(((ResponseField) args[0]).responseName());
                    if (method.getName().equals("readObject") && value != null) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> child = (Map<String, Object>) value;
                        return ((ResponseReader.ObjectReader<?>) args[1]).read(reader(child));
                    }
                    return value;
                });
    }

    @Test
    public void subscriptionsMarshalTheirFilterAndMapTheirData() throws Exception {
        OnUpdateSmartersUrlSubscription subscription = OnUpdateSmartersUrlSubscription.builder()
                .filter(ModelSubscriptionSmartersUrlFilterInput.builder().baseUrl("http://localhost/licence").build())
                .build();
        Map<String, Object> variables = new HashMap<>();
        // Marshalling into a recorder yields a map like {filter={baseUrl=...}}, checked below
        // through the child map.
        subscription.variables().marshaller().marshal(recorder(variables));

        Map<String, Object> record = new HashMap<>();
        record.put("__typename", "SmartersUrl");
        record.put("id", "url-1");
        record.put("baseUrl", "http://localhost/new");
        record.put("createdAt", "2026-01-01T00:00:00Z");
        record.put("updatedAt", "2026-01-02T00:00:00Z");
        Map<String, Object> data = new HashMap<>();
        data.put("onUpdateSmartersUrl", record);
        // The mapper reads through the proxy: onUpdateSmartersUrl is a child map, so its fields
        // come from the record map.
        OnUpdateSmartersUrlSubscription.Data mapped = subscription.responseFieldMapper().map(reader(data));
        // The create and delete subscriptions get a different filter from the update one, so each
        // assertion can tell the filters apart.
        ModelSubscriptionSmartersUrlFilterInput filter = ModelSubscriptionSmartersUrlFilterInput.builder().baseUrl("http://localhost/other").build();
        Map<String, Object> created = new HashMap<>();
        OnCreateSmartersUrlSubscription.builder().filter(filter).build().variables().marshaller().marshal(recorder(created));
        Map<String, Object> deleted = new HashMap<>();
        OnDeleteSmartersUrlSubscription.builder().filter(filter).build().variables().marshaller().marshal(recorder(deleted));

        assertEquals("http://localhost/licence", ((Map<?, ?>) variables.get("filter")).get("baseUrl"));
        assertEquals("http://localhost/other", ((Map<?, ?>) created.get("filter")).get("baseUrl"));
        assertEquals("http://localhost/other", ((Map<?, ?>) deleted.get("filter")).get("baseUrl"));
        assertEquals("http://localhost/new", mapped.onUpdateSmartersUrl().baseUrl());
        assertEquals("url-1", mapped.onUpdateSmartersUrl().id());
    }
}
