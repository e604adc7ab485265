/*
 * Stand-in for the app's TCP push server (the host/port JsonBaseRequest.getLinkURL()/getLinkPort()
 * give; the host name maps to 127.0.0.1 through stubs/hosts). It speaks the packets of the app's
 * PacketCodec (one UTF-8 line per packet, ended by CRLF): a client's first line is its token and
 * logs it in (answer "0"), a heartbeat "*" is answered "#", an empty line logs the client out, and
 * push() sends {"type":"T","aps":{"alert":..,"badge":..,"sound":..}} (or a silent
 * {"content-available":"1"}) to the clients logged in. State lives in memory.
 * Start: PushServer.start(JsonBaseRequest.getLinkPort()) from a test, or
 *   java -cp CLASSPATH com.qualatra.stubs.server.PushServer [port, default 8992]
 * and type "TYPE [ALERT]" lines on stdin to push to every client logged in.
 */
package com.qualatra.stubs.server;

import com.qualatra.nitcpsdk.protocol.PacketCodec;
import com.qualatra.nitcpsdk.protocol.PacketHandler;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class PushServer extends IoHandlerAdapter {
    /** A server started by another class loader (another Robolectric sandbox) is closed through this key. */
    private static final String RUNNING = "com.qualatra.stubs.server.push";
    private static PushServer instance;
    private static final String TOKEN = "token";
    private static final String BADGE = "badge";
    private final NioSocketAcceptor acceptor = new NioSocketAcceptor();
    private final PacketHandler heartbeat = new PacketHandler();

    private final Closeable closer = this::stop;

    private PushServer(int port) throws IOException {
        acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new PacketCodec()));
        acceptor.setHandler(this);
        acceptor.setReuseAddress(true);
        acceptor.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
    }

    /** Starts the stand-in on the port once per class loader; a server on another port or of another class loader is closed first. */
    public static synchronized PushServer start(int port) throws IOException {
        if (instance != null) {
            if (instance.getPort() == port) {
                return instance;
            }
            instance.stop();
        }
        Object other = System.getProperties().get(RUNNING);
        if (other instanceof Closeable) {
            ((Closeable) other).close();
        }
        instance = new PushServer(port);
        System.getProperties().put(RUNNING, instance.closer);
        return instance;
    }

    public static synchronized PushServer running() {
        return instance;
    }

    public int getPort() {
        return acceptor.getLocalAddress().getPort();
    }

    public void stop() {
        synchronized (PushServer.class) {
            if (instance == this) {
                instance = null;
            }
            System.getProperties().remove(RUNNING, closer);
        }
        acceptor.unbind();
        acceptor.dispose(true);
    }

    @Override
    public void messageReceived(IoSession session, Object message) {
        String line = message.toString().trim();
        if (heartbeat.isRequest(session, line)) {
            session.write("#");
        } else if (line.isEmpty()) {
            session.removeAttribute(TOKEN);
        } else if (session.getAttribute(TOKEN) == null) {
            session.setAttribute(TOKEN, line);
            session.write("0");
        }
    }

    /** Whether a client is logged in with the token (any token when null). */
    public boolean isLoggedIn(String token) {
        for (IoSession s : acceptor.getManagedSessions().values()) {
            Object t = s.getAttribute(TOKEN);
            if (t != null && (token == null || token.equals(t))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pushes a message of the type to the clients logged in with the token (all when null); a null
     * alert sends a silent message. The badge counts the alerts each client has been sent.
     * Returns the number of clients reached.
     */
    public int push(String token, int type, String alert) {
        int n = 0;
        for (IoSession s : acceptor.getManagedSessions().values()) {
            Object t = s.getAttribute(TOKEN);
            if (t == null || (token != null && !token.equals(t))) {
                continue;
            }
            String aps = "{\"content-available\":\"1\"}";
            if (alert != null) {
                int badge = (Integer) s.getAttribute(BADGE, 0) + 1;
                s.setAttribute(BADGE, badge);
                aps = "{\"alert\":\"" + alert.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n")
                        + "\",\"badge\":\"" + badge + "\",\"sound\":\"default\"}";
            }
            s.write("{\"type\":\"" + type + "\",\"aps\":" + aps + "}");
            n++;
        }
        return n;
    }

    public static void main(String[] args) throws Exception {
        PushServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8992);
        System.out.println("push stand-in on 127.0.0.1:" + server.getPort());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            String[] p = line.trim().split(" ", 2);
            if (!p[0].isEmpty()) {
                System.out.println("pushed to " + server.push(null, Integer.parseInt(p[0]), p.length > 1 ? p[1] : null) + " client(s)");
            }
        }
    }
}
