// Stand-in for the salon's hair and scalp camera (a device on the salon's Wi-Fi): it serves the live stream on :8196
// (GET /videostream.asf) and sends its shutter button's signal on :15002 ("0" pressed, "1" up) to every app
// connected, at the address of the setting cyreza.device_host (default 127.0.0.1), as LiveDiagnosisActivity and
// streaming/SignalThread expect.
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DiagnosisDevice {

    public static final int STREAM_PORT = 8196;
    public static final int SIGNAL_PORT = 15002;

    private final HttpServer stream;
    private final ServerSocket signal;
    private final List<Socket> apps = new CopyOnWriteArrayList<>();
    private volatile int frames;

    private DiagnosisDevice(InetAddress host) throws IOException {
        stream = HttpServer.create(new InetSocketAddress(host, STREAM_PORT), 0);
        stream.createContext("/videostream.asf", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "video/x-ms-asf");
            byte[] frame = ("frame " + (++frames) + "\n").getBytes(StandardCharsets.US_ASCII);
            exchange.sendResponseHeaders(200, frame.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(frame);
            }
        });
        stream.start();
        signal = new ServerSocket();
        signal.setReuseAddress(true);
        signal.bind(new InetSocketAddress(host, SIGNAL_PORT));
        Thread accept = new Thread(() -> {
            while (!signal.isClosed()) {
                try {
                    apps.add(signal.accept());
                } catch (IOException e) {
                    return;
                }
            }
        }, "diagnosis-device");
        accept.setDaemon(true);
        accept.start();
    }

    /** Switches the device on at the address of the setting cyreza.device_host. */
    public static DiagnosisDevice start() {
        try {
            return new DiagnosisDevice(InetAddress.getByName(System.getProperty("cyreza.device_host", "127.0.0.1")));
        } catch (IOException e) {
            throw new IllegalStateException("the diagnosis device cannot listen", e);
        }
    }

    /** How many apps are connected to the shutter signal. */
    public int connectedApps() {
        return apps.size();
    }

    /** The stylist presses and releases the shutter button. */
    public void pressShutter() {
        send("0");
        send("1");
    }

    private void send(String code) {
        for (Socket app : apps) {
            try {
                app.getOutputStream().write(code.getBytes(StandardCharsets.US_ASCII));
                app.getOutputStream().flush();
            } catch (IOException e) {
                apps.remove(app);
            }
        }
    }

    public void stop() {
        stream.stop(0);
        try {
            signal.close();
            for (Socket app : apps) {
                app.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        apps.clear();
    }

    public static void main(String[] args) {
        start();
        System.out.println("Diagnosis device stand-in: stream on :" + STREAM_PORT + ", shutter signal on :" + SIGNAL_PORT);
    }
}
