// Stand-in host set-up for the app's HTTP backends (not app code): binds port 443 (TLS, with the self-signed
// certificate build/standin-hosts.sh makes for the app's hosts) and port 80, on the loopback address the
// hosts file gives those hosts (127.0.0.1 without one), once per JVM, and hands every request to HANDLER. BackendServer loads this class through the system class loader,
// so all Robolectric sandboxes share the one listener; each test's sandbox sets its own handler.
package standin.backend;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Ports {
    public static final AtomicReference<HttpHandler> HANDLER = new AtomicReference<>();
    private static boolean listening;

    private Ports() {}

    public static synchronized void listen(String keystore, String password) throws Exception {
        if (listening) return;
        HttpHandler route = exchange -> HANDLER.get().handle(exchange);
        // A Robolectric sandbox may have put Conscrypt first; the JDK's own TLS classes then fail to
        // initialise (their curve table asks the first provider), so they are initialised without it.
        Provider first = Security.getProviders()[0];
        boolean moved = !first.getName().startsWith("SUN");
        if (moved) Security.removeProvider(first.getName());
        try {
            SSLContext.getInstance("TLS", "SunJSSE").init(null, null, null);
            SSLContext.getDefault().createSSLEngine();
        } finally {
            if (moved) Security.insertProviderAt(first, 1);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password.toCharArray());
        }
        // The JDK's own TLS, whatever provider a sandbox put first.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        InetAddress address;
        try {
            address = InetAddress.getByName("ipcconfig.camvendor.example");
        } catch (UnknownHostException e) {
            address = InetAddress.getByName("127.0.0.1");
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 50);
        for (HttpServer server : new HttpServer[] {https, http}) {
            server.createContext("/", route);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        listening = true;
    }
}
