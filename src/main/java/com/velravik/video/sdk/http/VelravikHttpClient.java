/*
 * execute checks the request, then calls send up to the retry count; it returns the first answer
 * that arrives, or null if every try throws an I/O error. send opens a new connection for each try
 * and posts the body as UTF-8 JSON when one is set. It reads the reply, taking the error stream
 * for statuses of 400 and up, and stores it as text in the request's parser. It wraps that parser
 * in a Response marked successful only for a 2xx status.
 */
package com.velravik.video.sdk.http;

import android.content.Context;

import com.velravik.video.sdk.http.exception.HttpClientException;
import com.velravik.video.sdk.http.parser.StringParser;
import com.velravik.video.sdk.http.request.Request;
import com.velravik.video.sdk.http.response.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Plain HTTP client of the video SDK: posts a request's JSON body (or fetches its url) and reads the
 * answer into the request's parser, trying up to the request's retry count.
 */
public class VelravikHttpClient {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * The context is ignored; each call returns a new client with no shared state.
     */
    public static VelravikHttpClient newApacheHttpClient(Context context) {
        return new VelravikHttpClient();
    }

    /** Null when no try reached the server. */
    public Response execute(Request request) throws HttpClientException {
        // A missing request or url is refused with a ParameterException before any network work.
        if (request == null || request.getUrl() == null) {
            throw new HttpClientException(HttpClientException.ClientException.ParameterException);
        }
        // A retry count of zero or less still makes one try. An HTTP error status is not retried,
        // since only an IOException makes the loop go on.
        for (int i = 0; i < Math.max(1, request.getRetryMaxTimes()); i++) {
            try {
                return send(request);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private Response send(Request request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        // Connecting and reading each wait up to ten seconds before an IOException, which execute
        // counts as a failed try.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (request.getHttpBody() != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write(request.getHttpBody().getContent().getBytes(UTF8));
                out.close();
            }
            int status = connection.getResponseCode();
            // Statuses of 400 and up carry their body on the error stream, which may be null,
            // hence the check below.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            // The request's own parser receives the text, so the Response shares that object; a
            // request without a parser gets a new StringParser.
            StringParser parser = request.getDataParser() == null ? new StringParser() : request.getDataParser();
            parser.setData(new String(body.toByteArray(), UTF8));
            // A 3xx, 4xx or 5xx status still returns a Response, with success set to false.
            return new Response(status >= 200 && status < 300, parser);
        } finally {
            // Disconnecting in finally releases the connection on each try, even when reading
            // fails.
            connection.disconnect();
        }
    }
}
