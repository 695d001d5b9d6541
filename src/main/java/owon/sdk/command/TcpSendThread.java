/*
 * Runs a background loop that drains the shared request map in DeviceSdkImpl, sending each request
 * by TCP through the session or by UDP multicast through udpServer, and removing it afterwards.
 * The constructor prepares the map, stores the session and starts the thread at once. Producers
 * must call notify on this thread object after adding a request, because an empty map makes the
 * loop wait. udpServer is set separately after construction.
 */
package owon.sdk.command;

import android.util.Log;

import java.io.DataOutputStream;
import java.util.Map;

import owon.sdk.entity.RequestBean;

/**
 * 请求分发线程
 */

public class TcpSendThread extends Thread {
    private DataOutputStream output;

    /**
     * Null until setUdpServer is called; until then, UDP requests are taken from the map and
     * removed without being sent.
     */
    private UdpServer udpServer;
    /**
     * Supplies both the TCP send path and the current session string that requests are filtered
     * against.
     */
    private DeviceSdkImpl session;

    /**
     * Checked once per pass, so setRunning(false) ends the loop only after the current sweep, and,
     * if the map is empty, only after the next notify.
     */
    private boolean running;

    /**
     * The map is prepared and the session stored before start(), so the new thread never sees an
     * unprepared map or a null session.
     */
    public TcpSendThread(DeviceSdkImpl deviceSession) {

        initRequests();
        setSession(deviceSession);
        setRunning(true);
        start();
    }

    @Override
    public void run() {
        while (isRunning()) {
            // When no request is pending, each pass blocks until something calls notify on this
            // thread object; each pass drains the whole request map once. An interrupt is only
            // logged and also triggers a sweep.
            synchronized (this) {
                try {
                    Log.e("TCPSendThread", "Go to wait.");
                    if (DeviceSdkImpl.requests.isEmpty()) {
                        wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Log.e("TCPSendThread", "Start find to send");
            //遍历所有的请求
            for (Map.Entry<String, RequestBean> entry : DeviceSdkImpl.requests.entrySet()) {
                String k = entry.getKey();
                RequestBean msg = entry.getValue();
                if (msg == null) {
                    removeRequest(k);
                    continue;
                }
                // A request is dropped only when both it and the session carry a session string
                // and they differ ignoring case; for example, "AB" against "ab" is sent, and a
                // null on either side is sent.
                if (msg.getSession() != null && session.getSession() != null && !msg.getSession().equalsIgnoreCase(session.getSession())) {
                    removeRequest(k);
                    continue;
                }
                Log.e("TCPSendThread", "Send key:" + k);
                if (msg.isUDP()) {
                    Log.e("TCPSendThread", "UDP PG:" + k);
                    sendUdp(msg);
                } else {
                    Log.e("TCPSendThread", "TCP PG:" + k);
                    sendTcp(msg);
                }
                Log.e("TCPSendThread", "Send remove key:" + k);
                // Removal happens whether or not the send did anything, so a request is attempted
                // at most once.
                removeRequest(k);
            }
        }
        Log.e("TCPSendThread", "Close send thread");
    }

    /**
     * 发送TCP请求
     */
    public void sendTcp(RequestBean request) {
        // A null session or request is ignored silently; the caller still removes the request.
        if (session == null || request == null) {
            return;
        }
        session.sendCommand(request);
    }

    public void sendUdp(RequestBean request) {
        if (udpServer == null || request == null) {
            return;
        }
        udpServer.sendBroadcastRequest(request);
    }

    /**
     * A null key is ignored rather than passed on to DeviceSdkImpl.
     */
    public void removeRequest(String key) {
        if (key == null) {
            return;
        }
        DeviceSdkImpl.removeRequest(key);
    }

    public void initRequests() {
        DeviceSdkImpl.initRequests();
    }

    public void setOutput(DataOutputStream output) {
        this.output = output;
    }

    public void setSession(DeviceSdkImpl session) {
        this.session = session;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setUdpServer(UdpServer udpServer) {
        this.udpServer = udpServer;
    }
}
