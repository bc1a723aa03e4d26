/*
 * Launcher for the stand-ins of the servers the app talks to (none of them is served): the app's
 * own server (AppServer) and the public-security records and gather servers
 * (PublicSecurityServers, ports 38200 and 9999), all on 127.0.0.1.
 */
package stubserver;

import java.io.IOException;

public final class StubServers {
    private static AppServer appServer;
    private static PublicSecurityServers publicSecurityServers;

    private StubServers() {
    }

    /** Starts all three servers; the app's server on appPort (0 = any free port). Does nothing when they run. */
    public static synchronized void start(int appPort) throws IOException {
        if (appServer != null) {
            return;
        }
        PublicSecurityServers publicSecurity = new PublicSecurityServers();
        AppServer app;
        try {
            app = new AppServer(appPort);
        } catch (IOException e) {
            publicSecurity.stop();
            throw e;
        }
        app.start();
        publicSecurity.start();
        appServer = app;
        publicSecurityServers = publicSecurity;
    }

    public static synchronized void stop() {
        if (appServer == null) {
            return;
        }
        appServer.stop();
        publicSecurityServers.stop();
        appServer = null;
        publicSecurityServers = null;
    }

    /** The running app server, or null. */
    public static synchronized AppServer getAppServer() {
        return appServer;
    }

    /** The running public-security servers, or null. */
    public static synchronized PublicSecurityServers getPublicSecurityServers() {
        return publicSecurityServers;
    }

    /** Usage: StubServers [appPort]; starts the servers and runs until the process is ended. */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("app server on 127.0.0.1:" + appServer.getPort()
                + ", records server on 127.0.0.1:" + publicSecurityServers.getRecordsPort()
                + ", gather server on 127.0.0.1:" + publicSecurityServers.getGatherPort());
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                stop();
            }
        }));
        Thread.currentThread().join();
    }
}
