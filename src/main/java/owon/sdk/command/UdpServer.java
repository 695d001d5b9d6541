/*
 * Listens on a multicast group, the address mapped by DeviceSdk.host, on port 11555 using a worker
 * thread. Each datagram framed by 0x02…0x03 becomes a ResponseBean with sequence 70000 and the
 * sender's IP. That bean is sent as an Android broadcast Intent and passed to
 * DeviceSdkImpl.dispatchResponse. Outgoing requests go out on the same socket to the group at
 * DeviceSdk.port(21555). start and stop are synchronized; stop closes the socket, and start
 * reopens it.
 */
package owon.sdk.command;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;

import owon.sdk.core.DeviceSdk;
import owon.sdk.entity.RequestBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.TextSlicer;

/**
 * UDP回应类
 */
public class UdpServer implements Runnable {
    protected MulticastSocket socket;
    protected InetAddress group;
    /**
     * Non-null while a receive thread is running; start does nothing while it is set.
     */
    private Thread worker = null;
    /**
     * A 6 KB receive buffer reused by every receive; per DatagramPacket behaviour, longer
     * datagrams are truncated to it.
     */
    private byte[] buffer;
    private Context context;
    /**
     * Volatile, so the receive thread sees a stop made from another thread.
     */
    private volatile boolean stopped = false;


    /**
     * Without a context, broadcastResponse returns before sending any Intent. On a join failure
     * the socket is closed and the exception rethrown, so no bound socket is left open.
     */
    protected UdpServer() throws IOException {
        socket = new MulticastSocket(11555);
        try {
            group = InetAddress.getByName(DeviceSdk.host("231.0.1.1"));
            if (group.isMulticastAddress()) socket.joinGroup(group);
        } catch (IOException | RuntimeException e) {
            socket.close();
            throw e;
        }
        buffer = new byte[6 * 1024];
    }

    protected UdpServer(Context context) throws IOException {
        this.context = context;
        buffer = new byte[6 * 1024];
        socket = new MulticastSocket(11555);
        try {
            group = InetAddress.getByName(DeviceSdk.host("231.0.1.1"));
            if (group.isMulticastAddress()) socket.joinGroup(group);
        } catch (IOException | RuntimeException e) {
            socket.close();
            throw e;
        }
    }

    /**
     * The socket is reopened here because stop closes it; if reopening fails, the method returns
     * without starting a worker. DeviceSdkImpl.prepareUdp runs before the worker starts.
     */
    public synchronized void start() {
        Log.e("UDPServer", "start:");
        if (worker == null) {
            Log.e("UDPServer", "start:m_Runner");
            if (socket == null || socket.isClosed()) {
                try {
                    socket = new MulticastSocket(11555);
                    if (group.isMulticastAddress()) socket.joinGroup(group);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (socket != null) socket.close();
                    return;
                }
            }
            stopped = false;
            DeviceSdkImpl.prepareUdp();
            worker = new Thread(this);
            worker.start();
        }
    }

    /**
     * Interrupting does not unblock receive on a datagram socket; closing the socket makes receive
     * throw, and the loop then exits because stopped is already true.
     */
    public synchronized void stop() {
        Log.e("UDPServer", "stop");
        stopped = true;
        if (worker != null) worker.interrupt();
        worker = null;
        if (socket != null) {
            try {
                if (group.isMulticastAddress()) socket.leaveGroup(group);
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        Log.e("UDPServer", "run");
        while (!stopped && !Thread.currentThread().isInterrupted()) {
            Log.e("UDPServer", "run:nostop");
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                // Blocks until a datagram arrives; IOExceptions are printed and the loop tries
                // again unless stopped.
                socket.receive(packet);
                handlePacket(packet);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void handlePacket(DatagramPacket packet) {
        InetAddress address = packet.getAddress();
        if (address == null) {
            return;
        }
        String ip = address.getHostAddress();
        // The packet was built over buffer at offset 0, so its first getLength() bytes are the
        // payload.
        byte[] data = new byte[packet.getLength()];
        System.arraycopy(buffer, 0, data, 0, data.length);
        // Only datagrams that start with 0x02 and end with 0x03 are kept; for example, 0x02 'a'
        // 0x03 passes, while an empty packet or one without the end marker is dropped.
        if (data.length == 0 || data[0] != 2 || data[data.length - 1] != 3) {
            return;
        }
        String dataString = TextSlicer.withDelimiters(new String(data).toString());
        Log.e("UDPServer", "ip:" + ip + "|||" + dataString);

        ResponseBean response = new ResponseBean();
        // 70000 marks responses that came from UDP rather than from a TCP sequence.
        response.setSequence(70000);
        response.setContent(dataString);
        response.setFrom(ip);
        //通知其他页面
        broadcastResponse(response);
        DeviceSdkImpl.dispatchResponse(response);
    }

    //通过广播来发送UDP数据
    public void sendBroadcastRequest(RequestBean request) {
        // Sent from the listening socket; a null mapped host sends nothing, and send errors are
        // only printed.
        String ip = DeviceSdk.host("231.0.1.1");
        if (ip == null) {
            return;
        }
        try {
            Log.e("UDPServer", "Sendudp:" + request.getRequest());
            InetAddress address = InetAddress.getByName(ip);
            byte[] buffer = request.getRequest().getBytes();
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length, address, DeviceSdk.port(21555));
            socket.send(packet);
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The Intent uses action "com.owon.message" with the response under the extra "message";
     * nothing is sent when no context was given.
     */
    public void broadcastResponse(ResponseBean response) {
        System.out.println("发送广播...");
        Intent intent = new Intent();
        intent.setAction("com.owon.message");
        intent.putExtra("message", response);
        if (context == null) {
            return;
        }
        context.sendBroadcast(intent);
    }
}
