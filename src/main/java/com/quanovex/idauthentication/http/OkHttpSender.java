/*
 * Sends JSON POST or plain GET requests through one shared OkHttp client and reports the outcome
 * to a ResultCallback. Callers configure the single instance through the chained setters and then
 * call execute(), which builds the request for the chosen method and enqueues it. OkHttp answers
 * on its own thread, and results are posted to a Handler. On success, requestSuccess receives the
 * configured success code and the body text. A network failure, a non-2xx status or an error while
 * building the request all end in errorIndex(-104).
 */
package com.quanovex.idauthentication.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quanovex.idauthentication.contract.callback.ResultCallback;
import com.quanovex.idauthentication.api.request.RequestParams;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Process-wide sender that implements RequestParams: setUrl, setBody, setMethod (1=POST, 2=GET),
 * setSuccessCode and setCallback configure the request that execute() sends.
 */
public class OkHttpSender implements RequestParams {

    private final OkHttpClient client = new OkHttpClient();
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * The request being configured; enqueue takes the callback and success code with each
     * request, so a second caller configuring the singleton does not receive an earlier answer.
     */
    private int method;
    private int successCode;
    private String url;
    private Object body;
    private static OkHttpSender instance;
    private ResultCallback callback;

    /**
     * Built with no explicit Looper, so it binds to the thread that first calls getInstance. Every
     * callback from this sender runs on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent by execute() when building or enqueueing a request throws, and turned into
                // the same -104 code the network path uses.
                case -109:
                    callback.errorIndex(-104);
                    break;
            }
        }
    };

    private void enqueue(Request request) throws Exception {
        final ResultCallback callback = this.callback;
        final int successCode = this.successCode;
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.errorIndex(-104));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 2xx statuses count as success. The body is read to a string on the OkHttp
                // thread before it is posted.
                if (response.isSuccessful()) {
                    String body = response.body().string();
                    handler.post(() -> callback.requestSuccess(successCode, body));
                } else {
                    // Failed responses are closed without reading the body so the connection is
                    // released.
                    response.close();
                    handler.post(() -> callback.errorIndex(-104));
                }
            }
        });
    }

    /**
     * Lazily creates the single instance. Every caller shares it, along with its url, body, method
     * and callback fields.
     */
    public static OkHttpSender getInstance() {
        if (instance == null) {
            synchronized (OkHttpSender.class) {
                if (instance == null) {
                    instance = new OkHttpSender();
                }
            }
        }
        return instance;
    }

    private Request buildPostRequest() throws Exception {
        // The body must be a String. Any other type fails the cast and is reported through the
        // -109 message.
        RequestBody body = RequestBody.create(JSON_TYPE, (String) this.body);
        Log.e("--Main--", "postJson: " + this.body);
        return new Request.Builder()
                .addHeader("ContentType", "application/zip")
                .url(url)
                .post(body)
                .build();
    }

    private Request buildGetRequest() throws Exception {
        Request.Builder builder = new Request.Builder().url(url);
        builder.method("GET", null);
        return builder.build();
    }

    @Override
    public RequestParams setSuccessCode(int successCode) {
        this.successCode = successCode;
        return this;
    }

    @Override
    public RequestParams setMethod(int method) {
        this.method = method;
        return this;
    }

    @Override
    public RequestParams setCallback(ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public RequestParams setBody(Object value) {
        this.body = value;
        return this;
    }

    @Override
    public RequestParams setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public void execute() {
        try {
            // Method values other than 1 or 2 send nothing and call back nothing.
            switch (method) {
                case 1:
                    enqueue(buildPostRequest());
                    break;
                case 2:
                    enqueue(buildGetRequest());
                    break;
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(-109);
        }
    }
}
