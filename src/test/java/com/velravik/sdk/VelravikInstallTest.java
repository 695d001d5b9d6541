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
        PlatformServer.start(0);
    }

    @After
    public void uninstall() {
        Velravik.get().destroy();
    }

    @Test
    public void applicationStartInstallsTheSdkWithTheManifestSettingsAndResolvesThePlatform() throws Exception {
        AppManager app = (AppManager) RuntimeEnvironment.getApplication();
        SdkBuilder builder = Velravik.get().getBuilder();
        assertSame(app, builder.getContext());
        assertEquals("client-app01", builder.getClientId());
        assertEquals(ApiType.SMART_HOME, builder.getApiType());
        assertNotNull(Velravik.get().getDeviceSdk());

        for (int i = 0; i < 400 && DnsManager.getInstance().getParseState() != DnsManager.DNS_SUCCESS; i++) {
            Thread.sleep(50);
        }
        assertEquals(DnsManager.DNS_SUCCESS, DnsManager.getInstance().getParseState());
        assertEquals("127.0.0.1", DnsManager.getInstance().getDnsResult().get("platform.example"));
    }

    @Test
    public void aDnsQueryToAnInvalidHostEndsTheParseAsFailed() throws Exception {
        for (int i = 0; i < 400 && DnsManager.getInstance().getParseState() == DnsManager.DNS_PARSING; i++) {
            Thread.sleep(50);
        }
        String server = VelravikDnsHost.getPlatformServer();
        System.setProperty(VelravikDnsHost.PLATFORM_SERVER_PROPERTY, "platform server");
        try {
            DnsManager.getInstance().parse();
            for (int i = 0; i < 100 && DnsManager.getInstance().getParseState() == DnsManager.DNS_PARSING; i++) {
                Thread.sleep(50);
            }
            assertEquals(DnsManager.DNS_FAILED, DnsManager.getInstance().getParseState());
        } finally {
            System.setProperty(VelravikDnsHost.PLATFORM_SERVER_PROPERTY, server);
        }
    }
}
