/*
 * Lets Volley send its requests through OkHttp. For each request executeRequest makes a copy of
 * the client with all timeouts set to the request's timeout, then copies the request's headers
 * merged with Volley's extra headers. setMethod maps the method, using body and bodyOrEmpty to
 * build any payload. The call runs synchronously on the calling thread, and OkHttp's status,
 * headers and body stream are repackaged into Volley's HttpResponse.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley HTTP stack that sends each request through OkHttp: the request's method, headers and
 * body go out, and the response's status, headers and body come back to Volley.
 */
public class OkHttpStack extends BaseHttpStack {

    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        final int timeoutMs = request.getTimeoutMs();
        // newBuilder yields a client that shares the original's pool and settings. All three
        // phases get the same limit, so a request with a 5000 ms timeout allows 5000 ms each for
        // connect, read and write.
        final OkHttpClient timedClient = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        final okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        // additionalHeaders are applied last, so on an identical key they replace the request's
        // own value. The copy leaves the request's map untouched.
        final Map<String, String> headers = new HashMap<>(request.getHeaders());
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        setMethod(builder, request);

        final Response response = timedClient.newCall(builder.build()).execute();
        final List<Header> responseHeaders = new ArrayList<>();
        // Walking by index keeps repeated response headers, such as several Set-Cookie lines, as
        // separate entries.
        for (int i = 0; i < response.headers().size(); i++) {
            responseHeaders.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        final ResponseBody body = response.body();
        if (body == null) {
            // Without a body Volley gets only the status and headers.
            return new HttpResponse(response.code(), responseHeaders);
        }
        // contentLength is -1 when the length is unknown, and that value is passed on as is. The
        // byte stream is handed to Volley unread.
        return new HttpResponse(response.code(), responseHeaders, (int) body.contentLength(), body.byteStream());
    }

    private static void setMethod(okhttp3.Request.Builder builder, Request<?> request) throws AuthFailureError {
        switch (request.getMethod()) {
            // POST is used only when a body exists. Otherwise the builder keeps OkHttp's default
            // method, GET.
            case Request.Method.DEPRECATED_GET_OR_POST:
                final RequestBody postBody = body(request);
                if (postBody != null) {
                    builder.post(postBody);
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                // body may be null here, and the DELETE then goes out without a payload.
                builder.delete(body(request));
                break;
            case Request.Method.POST:
                // OkHttp rejects POST, PUT and PATCH without a body, so bodyOrEmpty supplies a
                // zero-length one.
                builder.post(bodyOrEmpty(request));
                break;
            case Request.Method.PUT:
                builder.put(bodyOrEmpty(request));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(bodyOrEmpty(request));
                break;
            default:
                // Any method code not listed above ends the request with this exception.
                throw new IllegalStateException("Unknown method type: " + request.getMethod());
        }
    }

    private static RequestBody body(Request<?> request) throws AuthFailureError {
        final byte[] body = request.getBody();
        // The body's media type comes from Volley's content type string.
        return body == null ? null : RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    }

    private static RequestBody bodyOrEmpty(Request<?> request) throws AuthFailureError {
        final RequestBody body = body(request);
        // The empty fallback body carries no media type.
        return body != null ? body : RequestBody.create(null, new byte[0]);
    }
}
