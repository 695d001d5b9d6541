/*
 * Static HTTP helpers built on one shared AsyncHttpClient, with every URL passed through
 * DeviceSdk.url. get uses the current client as it is. getSecure replaces the shared client with a
 * new one that uses a TLS socket factory. postJson installs such a factory on the current client
 * and posts a UTF-8 JSON body to a portal base URL plus a relative path. Because the client is
 * static, the change made by getSecure affects every later call.
 */
package owon.sdk.http;

import android.content.Context;
import android.content.res.Resources;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.conn.ssl.BrowserCompatHostnameVerifier;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import owon.sdk.core.DeviceSdk;

public class PortalHttp {
    /**
     * Shared by all calls and replaced by getSecure, so later get and postJson calls use whichever
     * client was installed last.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Overwritten on each postJson call.
     */
    private static StringEntity se;

    public static void get(String url, AsyncHttpResponseHandler responseHandler) {
        client.get(DeviceSdk.url(url), responseHandler);
    }

    public static void getSecure(Context context, String url, AsyncHttpResponseHandler responseHandler) {
        client = new AsyncHttpClient();
        client.setSSLSocketFactory(createSslFactory(context));
        client.get(DeviceSdk.url(url), responseHandler);
    }

    public static void postJson(Context context, String url, String json, AsyncHttpResponseHandler responseHandler) {
        se = new StringEntity(json, "UTF-8");
        client.setSSLSocketFactory(createSslFactory(context));
        // The base URL is mapped but the relative part is appended as given; for example, "api/x"
        // becomes DeviceSdk.url(base) + "api/x".
        client.post(context, getAbsoluteUrl(url), se, "application/json", responseHandler);
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        return DeviceSdk.url("https://portal.example:443/") + relativeUrl;
    }

    /**
     * Returns null if TLS setup throws one of the caught exceptions, and that null is then handed
     * to setSSLSocketFactory.
     */
    private static SSLSocketFactory createSslFactory(Context context) {
        SSLSocketFactory factory = null;

        try {
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            // Use the platform's default trust managers
            sslcontext.init(null, null, null);
            factory = new SSLSocketFactory(sslcontext);
            // Browser-compatible hostname checking is applied to the certificate name.
            factory.setHostnameVerifier(new BrowserCompatHostnameVerifier());
            // Sets a process-wide system property, so it applies beyond this client.
            System.setProperty("jsse.enableSNIExtension", "false");
        } catch (NoSuchAlgorithmException exception) {
            exception.printStackTrace();
        } catch (Resources.NotFoundException exception) {
            exception.printStackTrace();
        } catch (KeyManagementException exception) {
            exception.printStackTrace();
        }
        return factory;
    }
}
