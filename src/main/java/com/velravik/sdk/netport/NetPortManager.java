/*
 * A single shared instance keeps, per network id, the last port that a probe connected to.
 * getUsablePort returns that port while it is still a candidate and otherwise the first candidate.
 * The candidates are 443 then 80, or only the port given in velravik.platform.server when that
 * property contains a colon. PortTask.syncExecute opens plain TCP connections to the request's
 * host on the other candidates and records the first one that succeeds.
 */
package com.velravik.sdk.netport;

import com.velravik.sdk.dns.host.VelravikDnsHost;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * Remembers, for each network, which platform port answers; a task probes the other ports when a
 * call on the remembered one fails.
 */
public class NetPortManager {
    private static final int[] PORTS = {443, 80};
    private static final int CONNECT_TIMEOUT = 3000;
    private static final NetPortManager INSTANCE = new NetPortManager();
    /**
     * A thread-safe map; a network that was never probed has no entry.
     */
    private final Map<String, Integer> usablePorts = new ConcurrentHashMap<>();

    public static NetPortManager get() {
        return INSTANCE;
    }

    private static int[] getPorts() {
        String server = VelravikDnsHost.getPlatformServer();
        if (server != null && server.contains(":")) {
            return new int[]{Integer.parseInt(server.substring(server.lastIndexOf(':') + 1))};
        }
        return PORTS;
    }

    public int getUsablePort(String netId) {
        Integer port = usablePorts.get(netId);
        int[] ports = getPorts();
        for (int candidate : ports) {
            if (port != null && candidate == port) {
                return port;
            }
        }
        // Reached when nothing is remembered or the remembered port is no longer a candidate, for
        // example 80 remembered while the property limits candidates to 8090.
        return ports[0];
    }

    public PortTask newTask(Request request, String netId) {
        return new PortTask(request.url().host(), netId);
    }

    public class PortTask {
        private String host;
        private String netId;

        PortTask(String host, String netId) {
            this.host = host;
            this.netId = netId;
        }

        /**
         * Tries the ports other than the remembered one; returns the first that accepts a
         * connection (and remembers it for the network), or -1.
         */
        public int syncExecute() {
            int current = getUsablePort(netId);
            // With a single candidate, as when the property is set, that port equals current, so
            // nothing is tried and the result is -1.
            for (int port : getPorts()) {
                if (port == current) {
                    continue;
                }
                Socket socket = new Socket();
                try {
                    // Each attempt waits at most 3000 ms, and finally closes the socket either
                    // way, so only reachability is tested.
                    socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
                    usablePorts.put(netId, port);
                    return port;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return -1;
        }
    }
}
