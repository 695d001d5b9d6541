// Stands in for the camera platform's push server (a server the push library keeps a connection to):
// it listens on loopback; a client logs in with one JSON line {"account_id", "account_token"} (the
// user id and password the library is given), is answered {"code":0} or the login error, and from
// then on gets one JSON line for each message of the account's devices as the platform takes it.
package standin.platform;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Started by {@link PlatformServer#start}, which points velravik.push.server at it; the messages
 * come from {@link PlatformServer#addMessage}.
 */
public class PushServer {
    private static ServerSocket server;
    /** Logged-in connections and the account each belongs to. */
    private static final List<Object[]> clients = new ArrayList<Object[]>();

    static synchronized int start() throws IOException {
        if (server == null) {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            final ServerSocket listening = server;
            Thread accept = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!listening.isClosed()) {
                        try {
                            login(listening.accept());
                        } catch (IOException e) {
                            // closed
                        }
                    }
                }
            }, "push-standin");
            accept.setDaemon(true);
            accept.start();
        }
        System.setProperty("velravik.push.server", "127.0.0.1:" + server.getLocalPort());
        return server.getLocalPort();
    }

    static synchronized void stop() {
        try {
            if (server != null) server.close();
        } catch (IOException e) {
            // already closed
        }
        server = null;
        synchronized (clients) {
            for (Object[] c : clients) close((Socket) c[0]);
            clients.clear();
        }
    }

    private static void login(Socket socket) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), Charset.forName("UTF-8")));
            JSONObject hello = new JSONObject(in.readLine());
            String account = PlatformServer.accountOf(hello.optString("account_id"), hello.optString("account_token"));
            int code = account == null ? PlatformServer.CODE_BAD_LOGIN : 0;
            synchronized (clients) {
                write(socket, new JSONObject().put("code", code));
                if (account != null) clients.add(new Object[]{socket, account});
            }
            if (account == null) close(socket);
        } catch (Exception e) {
            close(socket);
        }
    }

    /** Sends the message to every connection of the account; a broken connection is dropped. */
    static void publish(String account, JSONObject message) {
        synchronized (clients) {
            for (int i = clients.size() - 1; i >= 0; i--) {
                if (account.equals(clients.get(i)[1])) {
                    try {
                        write((Socket) clients.get(i)[0], message);
                    } catch (IOException e) {
                        close((Socket) clients.remove(i)[0]);
                    }
                }
            }
        }
    }

    private static void write(Socket socket, JSONObject line) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write((line.toString() + "\n").getBytes(Charset.forName("UTF-8")));
        out.flush();
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
