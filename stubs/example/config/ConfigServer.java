// Stand-in for the app's config server (config.example, not to be had here): a small HTTPS server on this machine,
// reached as the JVM's proxy (https.proxyHost/https.proxyPort), that serves the files under a folder by the request's
// path, and answers 404 for a file it lacks. Its certificate for config.example is config.example.p12 beside this file.
package example.config;

import static java.nio.charset.StandardCharsets.US_ASCII;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class ConfigServer {

    private static final char[] PASSWORD = "stand-in".toCharArray();

    // A TLS context that holds the stand-in's key and trusts its certificate.
    public static SSLContext context() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/example/config/config.example.p12")) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return context;
    }

    // Starts serving the folder on a free port of 127.0.0.1; getLocalPort() tells which, close() stops it.
    public static ServerSocket start(String folder) throws Exception {
        final Path root = Paths.get(folder);
        final SSLSocketFactory tls = context().getSocketFactory();
        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accepting = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket tunnel = server.accept();
                    new Thread(() -> serve(tunnel, tls, root)).start();
                } catch (IOException e) {
                    // closed
                }
            }
        });
        accepting.setDaemon(true);
        accepting.start();
        return server;
    }

    // Opens the tunnel that a CONNECT asks for, then answers the one request that comes through it over TLS.
    private static void serve(Socket tunnel, SSLSocketFactory tls, Path root) {
        try (tunnel) {
            readHead(tunnel.getInputStream());
            tunnel.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(US_ASCII));
            SSLSocket socket = (SSLSocket) tls.createSocket(tunnel, null, tunnel.getPort(), false);
            socket.setUseClientMode(false);
            Path file = root.resolve(readHead(socket.getInputStream()).split(" ")[1].substring(1));
            boolean found = Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            OutputStream out = socket.getOutputStream();
            out.write(((found ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found")
                    + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(US_ASCII));
            out.write(body);
            out.flush();
            socket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reads a request's head up to its blank line, and returns its first line ("METHOD TARGET VERSION").
    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        for (int c; !head.toString().endsWith("\r\n\r\n") && (c = in.read()) != -1; ) {
            head.append((char) c);
        }
        return head.substring(0, head.indexOf("\r\n"));
    }
}
