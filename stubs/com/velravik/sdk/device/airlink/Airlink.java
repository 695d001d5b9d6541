// Stands in for the smart Wi-Fi configuration sender (Airlink) of the camera device library: while
// started it sends the serialized Wi-Fi settings the platform gave as UDP datagrams, one every
// interval x 10 ms, to the address in the system property velravik.airlink.address (host:port; by
// default the local network's broadcast address, as on a phone), where a new camera listens.
package com.velravik.sdk.device.airlink;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class Airlink {
    private static final Airlink INSTANCE = new Airlink();

    private volatile boolean prepared;
    private volatile int interval = 2;
    private volatile Thread sender;

    public static Airlink getInstance() {
        return INSTANCE;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void prepare() {
        prepared = true;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public synchronized void start(final byte[] serialWifiInfo) {
        stop();
        sender = new Thread("airlink") {
            @Override
            public void run() {
                String[] address = System.getProperty("velravik.airlink.address", "255.255.255.255:7681").split(":");
                byte[] data = serialWifiInfo;
                try {
                    DatagramSocket socket = new DatagramSocket();
                    socket.setBroadcast(true);
                    while (sender == this) {
                        socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(address[0]), Integer.parseInt(address[1])));
                        Thread.sleep(interval * 10L);
                    }
                    socket.close();
                } catch (Exception e) {
                    // A closed network or an interrupt ends the sending.
                }
            }
        };
        sender.start();
    }

    public synchronized void stop() {
        sender = null;
    }
}
