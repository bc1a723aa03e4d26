/*
 * Stand-in for the two public-security servers the app reports visitors to (not served):
 *   records server (LoginTask), "records.example:38200":
 *     GET /tyh/webservice.asmx/login?sn=&uid=..&pwd=..&data=  -> <res><errcode>0</errcode><data><activecode>NEW</activecode></data></res>
 *     GET /tyh/webservice.asmx/log_people?activecode=..&cid=..&sfz=..&xm=..  -> <res><errcode>0</errcode></res> and the
 *         person is kept, when the activecode is one this server issued; otherwise errcode 1
 *   gather server (TokenTask), "gather.example:9999":
 *     GET /gather/webservice.asmx/token?uid=..&pwd=..&userstate=  -> <res><errcode>0</errcode><token>NEW</token></res>
 *     GET /gather/webservice.asmx/gather?token=..&userstate=&json=..  -> errcode 0 and the entry is kept, when the
 *         token is one this server issued; otherwise errcode 1
 * The XML is what XmlAnalyticUtil.getCode/getToken/getErrcode read. The host names resolve to
 * 127.0.0.1 through a hosts file (jdk.net.hosts.file).
 *
 * These two do not use com.sun.net.httpserver: the app puts raw JSON braces into the gather query
 * (TokenTask.buildGatherQuery), OkHttp sends them unescaped, and the JDK server refuses such a
 * request line with 400 "Bad request URI". So each reads the request line itself; it answers one
 * GET per connection and closes it.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PublicSecurityServers {
    public static final int RECORDS_PORT = 38200;
    public static final int GATHER_PORT = 9999;

    private final Set<String> activeCodes = new HashSet<String>();
    private final Set<String> tokens = new HashSet<String>();
    private final List<Map<String, String>> people = new ArrayList<Map<String, String>>();
    private final List<Map<String, String>> gathered = new ArrayList<Map<String, String>>();
    private final ServerSocket recordsSocket;
    private final ServerSocket gatherSocket;
    private final List<Thread> threads = new ArrayList<Thread>();

    /** Binds 127.0.0.1 on ports 38200 and 9999; call start() to serve. */
    public PublicSecurityServers() throws IOException {
        this(RECORDS_PORT, GATHER_PORT);
    }

    public PublicSecurityServers(int recordsPort, int gatherPort) throws IOException {
        recordsSocket = bind(recordsPort);
        try {
            gatherSocket = bind(gatherPort);
        } catch (IOException e) {
            recordsSocket.close();
            throw e;
        }
    }

    /** Reuses the address, so a restart works while closed connections are in TIME_WAIT. */
    private static ServerSocket bind(int port) throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        try {
            socket.bind(new InetSocketAddress("127.0.0.1", port), 50);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return socket;
    }

    public void start() {
        serveOn(recordsSocket, "records-server");
        serveOn(gatherSocket, "gather-server");
    }

    /** Closes both ports and waits until they are released. */
    public void stop() {
        try {
            recordsSocket.close();
        } catch (IOException ignored) {
        }
        try {
            gatherSocket.close();
        } catch (IOException ignored) {
        }
        for (Thread thread : threads) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public int getRecordsPort() {
        return recordsSocket.getLocalPort();
    }

    public int getGatherPort() {
        return gatherSocket.getLocalPort();
    }

    /** Query parameters of every log_people call that was accepted. */
    public synchronized List<Map<String, String>> getPeople() {
        return new ArrayList<Map<String, String>>(people);
    }

    /** Query parameters (token, userstate, json) of every gather call that was accepted. */
    public synchronized List<Map<String, String>> getGathered() {
        return new ArrayList<Map<String, String>>(gathered);
    }

    /** Activation codes the records server has issued. */
    public synchronized Set<String> getActiveCodes() {
        return new HashSet<String>(activeCodes);
    }

    /** Tokens the gather server has issued. */
    public synchronized Set<String> getTokens() {
        return new HashSet<String>(tokens);
    }

    /** The XML answer for a path and its parameters, or null for an unknown path. */
    synchronized String answer(String path, Map<String, String> params) {
        if ("/tyh/webservice.asmx/login".equals(path)) {
            String code = UUID.randomUUID().toString().replace("-", "");
            activeCodes.add(code);
            return "<res><errcode>0</errcode><data><activecode>" + code + "</activecode></data></res>";
        } else if ("/tyh/webservice.asmx/log_people".equals(path)) {
            if (!activeCodes.contains(params.get("activecode"))) {
                return "<res><errcode>1</errcode><errmsg>activecode invalid</errmsg></res>";
            }
            people.add(params);
            return "<res><errcode>0</errcode></res>";
        } else if ("/gather/webservice.asmx/token".equals(path)) {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            return "<res><errcode>0</errcode><token>" + token + "</token></res>";
        } else if ("/gather/webservice.asmx/gather".equals(path)) {
            if (!tokens.contains(params.get("token"))) {
                return "<res><errcode>1</errcode><errmsg>token invalid</errmsg></res>";
            }
            gathered.add(params);
            return "<res><errcode>0</errcode></res>";
        }
        return null;
    }

    private void serveOn(final ServerSocket serverSocket, String name) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try (Socket socket = serverSocket.accept()) {
                        handle(socket);
                    } catch (IOException e) {
                        // closed by stop(), or a client went away
                    }
                }
            }
        }, name);
        thread.setDaemon(true);
        thread.start();
        threads.add(thread);
    }

    private void handle(Socket socket) throws IOException {
        socket.setSoTimeout(10000);
        InputStream in = socket.getInputStream();
        String requestLine = readLine(in);
        String header;
        do {
            header = readLine(in);
        } while (header != null && !header.isEmpty());
        if (requestLine == null) {
            return;
        }
        // "GET /path?query HTTP/1.1"; the target runs up to the last space
        String target = requestLine.substring(requestLine.indexOf(' ') + 1, requestLine.lastIndexOf(' '));
        int question = target.indexOf('?');
        String path = question < 0 ? target : target.substring(0, question);
        Map<String, String> params = parseQuery(question < 0 ? "" : target.substring(question + 1));
        String xml = answer(path, params);
        int status = xml == null ? 404 : 200;
        byte[] body = (xml == null ? "<res><errcode>404</errcode></res>"
                : "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + xml).getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: text/xml; charset=utf-8\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        OutputStream out = socket.getOutputStream();
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    /** One CRLF-terminated line of the request head, or null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(percentDecode(key), percentDecode(value));
        }
        return params;
    }

    /** %XX sequences are UTF-8 bytes; '+' stays '+' (OkHttp does not turn spaces into '+'). */
    private static String percentDecode(String text) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '%' && i + 2 < text.length()) {
                bytes.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                bytes.write(c);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
