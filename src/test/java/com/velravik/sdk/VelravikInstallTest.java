/*
 * Checks that starting the Robolectric application installs the SDK from the app's settings, and
 * that DnsManager resolves the platform host. The resolution succeeds against the local
 * PlatformServer and ends as DNS_FAILED for an invalid host name, for a certificate naming another
 * host, or for a server the trust store does not hold. DnsManager is a shared singleton whose
 * parse runs asynchronously, so each test polls getParseState in bounded 50 ms sleeps rather than
 * waiting on a callback. The platform address and the JSSE trust store come from system
 * properties, which the failure tests overwrite and restore in finally blocks.
 */
package com.velravik.sdk;

import com.app.owon.widget.AppManager;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.dns.host.VelravikDnsHost;
import com.velravik.sdk.platform.constant.base.ApiType;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class VelravikInstallTest {

    @BeforeClass
    public static void startPlatform() throws Exception {
        // Runs once per class, and no shown code stops the server, so every test in the class
        // talks to the same one.
        PlatformServer.start(0);
    }

    @After
    public void uninstall() {
        // Runs after every test because the next test's application start installs the SDK again.
        Velravik.get().destroy();
    }

    @Test
    public void applicationStartInstallsTheSdkWithTheManifestSettingsAndResolvesThePlatform() throws Exception {
        // The runner's application must be AppManager; the cast fails the test with
        // ClassCastException otherwise.
        AppManager app = (AppManager) RuntimeEnvironment.getApplication();
        SdkBuilder builder = Velravik.get().getBuilder();
        // assertSame requires the builder to hold this very application object, not another
        // Context.
        assertSame(app, builder.getContext());
        assertEquals("client-app01", builder.getClientId());
        assertEquals(ApiType.SMART_HOME, builder.getApiType());
        assertNotNull(Velravik.get().getDeviceSdk());

        // Up to 400 polls of 50 ms, about 20 seconds, for the parse started at install; the loop
        // leaves early on DNS_SUCCESS, and a timeout is reported by the assertion below.
        for (int i = 0; i < 400 && DnsManager.getInstance().getParseState() != DnsManager.DNS_SUCCESS; i++) {
            Thread.sleep(50);
        }
        assertEquals(DnsManager.DNS_SUCCESS, DnsManager.getInstance().getParseState());
        assertEquals("127.0.0.1", DnsManager.getInstance().getDnsResult().get("platform.example"));
    }

    @Test
    public void aDnsQueryToAnInvalidHostEndsTheParseAsFailed() throws Exception {
        // Waits out any parse still running from install, so that parse cannot finish after this
        // one and overwrite its state.
        for (int i = 0; i < 400 && DnsManager.getInstance().getParseState() == DnsManager.DNS_PARSING; i++) {
            Thread.sleep(50);
        }
        String server = VelravikDnsHost.getPlatformServer();
        // A host name containing a space is not a valid host, so the query for it must end in
        // DNS_FAILED.
        System.setProperty(VelravikDnsHost.PLATFORM_SERVER_PROPERTY, "platform server");
        try {
            DnsManager.getInstance().parse();
            // Only 100 polls here, about 5 seconds; a state still DNS_PARSING after that fails the
            // assertion below.
            for (int i = 0; i < 100 && DnsManager.getInstance().getParseState() == DnsManager.DNS_PARSING; i++) {
                Thread.sleep(50);
            }
            assertEquals(DnsManager.DNS_FAILED, DnsManager.getInstance().getParseState());
        } finally {
            // Runs even when the assertion throws, because later tests in the same JVM read this
            // property.
            System.setProperty(VelravikDnsHost.PLATFORM_SERVER_PROPERTY, server);
        }
    }

    @Test
    public void aDnsServerWhoseCertificateIsNotTrustedOrNamesAnotherHostEndsTheParseAsFailed() throws Exception {
        String server = VelravikDnsHost.getPlatformServer();
        // Both trust-store properties must be set when the test starts, because the finally block
        // passes them back to System.setProperty, which rejects null values.
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        String password = System.getProperty("javax.net.ssl.trustStorePassword");
        try {
            // the stand-in's certificate names 127.0.0.1, not localhost
            System.setProperty(VelravikDnsHost.PLATFORM_SERVER_PROPERTY, server.replace("127.0.0.1", "localhost"));
            assertEquals(DnsManager.DNS_FAILED, parseState());
            // the JDK's own CAs, which do not hold the stand-in's certificate
            System.setProperty(VelravikDnsHost.PLATFORM_SERVER_PROPERTY, server);
            // The address is already restored here, so this second parse can fail only on trust,
            // not on the host name.
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            assertEquals(DnsManager.DNS_FAILED, parseState());
        } finally {
            System.setProperty(VelravikDnsHost.PLATFORM_SERVER_PROPERTY, server);
            System.setProperty("javax.net.ssl.trustStore", trustStore);
            System.setProperty("javax.net.ssl.trustStorePassword", password);
        }
    }

    /**
     * Waits for any running parse, starts a new one, then waits up to about 20 seconds and returns
     * whatever state it reached, which may still be DNS_PARSING.
     */
    private static int parseState() throws InterruptedException {
        for (int i = 0; i < 400 && DnsManager.getInstance().getParseState() == DnsManager.DNS_PARSING; i++) {
            Thread.sleep(50);
        }
        DnsManager.getInstance().parse();
        for (int i = 0; i < 400 && DnsManager.getInstance().getParseState() == DnsManager.DNS_PARSING; i++) {
            Thread.sleep(50);
        }
        return DnsManager.getInstance().getParseState();
    }
}
