// Stand-in for the servers that the project talks to, which can't be had here, as one program on localhost:
// an LDAP directory (UnboundID's in-memory server, loaded from stubs/users.ldif) over plain LDAP and LDAPS,
// and an HTTPS auth server that serves the files under stubs/www/ by their path.
// stubs/localhost.p12 (password changeit) holds the servers' key.
// Run from the project's root: AuthServer [ldapPort [ldapsPort [httpsPort]]] (default 10389 10636 8443).
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

public class AuthServer {
    static InMemoryDirectoryServer directory;
    static HttpsServer https;

    public static void main(String[] args) throws Exception {
        int[] ports = {10389, 10636, 8443};
        for (int i = 0; i < args.length && i < ports.length; i++)
            ports[i] = Integer.parseInt(args[i]);

        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/localhost.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        InetAddress loopback = InetAddress.getLoopbackAddress();

        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        config.setListenerConfigs(
                InMemoryListenerConfig.createLDAPConfig("LDAP", loopback, ports[0], null),
                InMemoryListenerConfig.createLDAPSConfig("LDAPS", loopback, ports[1], ssl.getServerSocketFactory(), null));
        directory = new InMemoryDirectoryServer(config);
        directory.importFromLDIF(true, "stubs/users.ldif");
        directory.startListening();

        https = HttpsServer.create(new InetSocketAddress(loopback, ports[2]), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File("stubs/www", exchange.getRequestURI().getPath());
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "Not found\n".getBytes();
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        https.start();
        System.out.println("LDAP on " + directory.getListenPort("LDAP") + ", LDAPS on " + directory.getListenPort("LDAPS")
                + ", HTTPS on " + https.getAddress().getPort());
    }
}
