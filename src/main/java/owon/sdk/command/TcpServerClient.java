/*
 * Opens one short-lived TCP connection on its own thread to port 11500 of the given host, with
 * both values mapped through DeviceSdk. Only when the sequence is 1198 does it send a registration
 * request built by CommandBuilder and read one reply frame. A frame is delimited by the bytes 0x02
 * and 0x03, and its JSON "sequence" is dispatched through ResponseDispatcher. Connection or read
 * failures dispatch a response whose sequence is the error code 40005. The socket is closed in
 * every case when run ends.
 */
package owon.sdk.command;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

import com.symerex.response.CommandBuilder;

import owon.sdk.core.DeviceSdk;
import owon.sdk.entity.RequestBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.ResponseDispatcher;
import owon.sdk.util.TextSlicer;

public class TcpServerClient extends Thread {

    /**
     * Holds the most recent handshake request built by sendHandshake.
     */
    private RequestBean request;
    private Socket socket;
    private Context context;

    private BufferedInputStream input;
    private DataOutputStream output;

    /**
     * Frame assembly area of 1024 bytes; readFrame throws once a frame would need more.
     */
    private byte[] buffer;

    private CommandBuilder encoder;

    private String host;
    private int port;
    private int sequence;
    private String requestText;

    /**
     * The constructor starts the thread itself, so every field is set before start() is reached.
     */
    public TcpServerClient(Context context, String host, String requestText, int sequence) {
        setHost(host);
        setPort(11500);
        setSequence(sequence);
        setRequestText(requestText);
        setContext(context);
        encoder = new CommandBuilder();
        buffer = new byte[1024];
        start();
    }

    @Override
    public void run() {
        try {
            socket = new Socket();
            // The connect timeout is 3000 ms; the host and port are passed through DeviceSdk.host
            // and DeviceSdk.port before use.
            socket.connect(new InetSocketAddress(InetAddress.getByName(DeviceSdk.host(host)), DeviceSdk.port(port)), 3000);
            // 5000 * 7 gives a 35000 ms read timeout; a blocked read then throws
            // SocketTimeoutException, which sendHandshake reports as 40005.
            socket.setSoTimeout(5000 * 7);
            input = new BufferedInputStream(socket.getInputStream());
            output = new DataOutputStream(socket.getOutputStream());
            // For any other sequence, the connection is opened and closed again without sending
            // anything.
            if (getSequence() == 1198) {
                sendHandshake();
            }
        }catch (SocketTimeoutException exception) {
            exception.printStackTrace();
            Log.e("ServerClient", "Connect Timeout");
            notifyError(40005);
        } catch (UnknownHostException exception) {
            exception.printStackTrace();
            Log.e("ServerClient", "Connect UnknownHostException");
            notifyError(40005);
        } catch (IOException exception) {
            exception.printStackTrace();
            Log.e("ServerClient", "Connect IOException");
            notifyError(40005);
        } finally {
            closeSocket();
        }
    }

    /**
     * Skips bytes until the first 0x02, stores it, then stores every byte up to and including
     * 0x03. For example, 'x', 0x02, '{', '}', 0x03 returns a four-character string that keeps both
     * markers. The method returns null at end of stream.
     */
    public String readFrame() throws IOException {
        int len = 0;
        int fetch = 0;// set once the start byte 0x02 has been seen
        clearBuffer();
        while (true) {
            if (input != null) {
                int read = input.read();
                if (read == -1) {
                    return null;
                }
                // The byte that sets fetch also falls into the next block, where the continue for
                // 2 stops it from being stored twice. Any later 0x02 inside a frame is dropped the
                // same way.
                if (fetch == 0 && read == 2) {
                    buffer[len++] = (byte) read;
                    fetch = 1;
                }
                if (fetch == 1) {
                    // Checked before storing, so a frame may fill all 1024 bytes, markers
                    // included; when len is 1023, a 0x03 is still stored.
                    if (read != 2 && len >= buffer.length) {
                        throw new IOException("Frame exceeds buffer size");
                    }
                    if (read == 3) {//结束了
                        buffer[len++] = (byte) read;
                        if (len <= 0) {
                            return null;
                        }
                        byte[] bufr = new byte[len];
                        System.arraycopy(buffer, 0, bufr, 0, len);
                        // Decoded with the platform default charset.
                        String ret = new String(bufr).toString();
                        Log.e("ServerClient", "Recv Frame:" + ret);
                        return ret;
                    }
                    if (read == 2) {
                        continue;
                    }
                    buffer[len++] = (byte) read;
                }
            }
        }
    }

    /**
     * Zeroes all 1024 bytes before each frame is read.
     */
    public void clearBuffer() {
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = 0x0;
        }
    }

    /**
     * A JSONException from building the request is only printed, so no response of any kind is
     * dispatched in that case.
     */
    public void sendHandshake() {
        try {
            request = new RequestBean();
            request.setSequence(1198);
            //获取消息
            String reg = encoder.buildGetReg(getRequestText());
            request.setRequest(reg);
            writeRequest(request);
            // The request is written and exactly one frame is read back; a null frame, meaning end
            // of stream, is reported as 40005.
            String frame = readFrame();
            if (frame != null) {
                parseResponse(frame);
            } else {
                notifyError(40005);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            notifyError(40005);
        }
    }

    /**
     * The request text is encoded with the default charset and flushed; a write failure is printed
     * and not reported to the caller.
     */
    public void writeRequest(RequestBean request) {
        try {
            if (output == null || request.getRequest() == null) {
                return;
            }
            Log.e("ServerClient", "Send:" + request.getRequest());
            output.write(request.getRequest().getBytes());
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes output, input and socket in that order, nulling each one so that a repeated call
     * skips it.
     */
    public void closeSocket() {
        Log.e("ServerClient", "closeSocket");
        try {
            if (output != null) {
                output.close();
                output = null;
            }
            if (input != null) {
                input.close();
                input = null;
            }
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getRequestText() {
        return requestText;
    }

    public void setRequestText(String request) {
        this.requestText = request;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void notifyUi(ResponseBean response) {
        Log.e("ServerClient", "Notice UI:" + response.getSequence());
        ResponseDispatcher.getInstance().dispatchResponse(response);
    }

    /**
     * The JSON is parsed from TextSlicer.innerText(text), and the sequence defaults to 0 when the
     * "sequence" field is absent or null. The full raw frame, markers included, becomes the
     * content. Any exception, including a parse error, is only printed, and nothing is dispatched.
     */
    public void parseResponse(String text) {
        ResponseBean response = new ResponseBean();
        try {
            JSONObject json = new JSONObject(TextSlicer.innerText(text));
            int sequence = 0;
            if (!json.isNull("sequence")) {
                sequence = json.getInt("sequence");
            } else if (!json.isNull("type")) {
                json.isNull("command");
            }
            response.setSequence(sequence);
            response.setContent(text);
            notifyUi(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The error code is carried as the sequence, with no content, so receivers tell errors apart
     * by values such as 40005.
     */
    public void notifyError(int error) {
        ResponseBean response = new ResponseBean();
        response.setSequence(error);
        notifyUi(response);
    }
}
