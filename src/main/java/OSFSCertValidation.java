/*
 * Registers a security provider whose OSFS trust manager factory hands out a trust manager that
 * passes every certificate check to the platform's default PKIX trust manager, plus a hostname
 * verifier that passes every check to the platform's default verifier. The main method installs
 * both for the whole process, opens one URL and prints the response line by line. The provider and
 * the property that selects OSFS must both be in place before the first TLS connection, because
 * the default SSL context looks up its trust manager factory by that property.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Provider;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.TrustManagerFactorySpi;
import javax.net.ssl.X509TrustManager;

public class OSFSCertValidation {
    public static void main(String[] args) throws Exception {
        java.security.Security.addProvider(new OSFSProvider());
        java.security.Security.setProperty("ssl.TrustManagerFactory.algorithm", "OSFS");
        javax.net.ssl.HttpsURLConnection.setDefaultHostnameVerifier(new OSFSHostnameVerifier());

        URL url = new URL(args.length > 0 ? args[0] : "https://auth-server.example/osfs/user");
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Decodes the response with the platform default charset.
        BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        String line;
        while ((line = br.readLine()) != null){
            System.out.println(line);
        }

    }

    public static class OSFSHostnameVerifier implements HostnameVerifier {
        /**
         * This is read once, when the class is initialized by the new expression in main, which
         * runs before setDefaultHostnameVerifier replaces the default. So it holds the platform
         * verifier rather than an instance of this class, and verify cannot call back into itself.
         */
        private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

        public boolean verify(String hostname, SSLSession session) {
            return PLATFORM_VERIFIER.verify(hostname, session);
        }
    }

    public static class OSFSProvider extends Provider {
        public OSFSProvider() {
            super("OSFSProvider", 1.0, "OSFS Provider");
            initialize();
        }
        private void initialize() {
            // Maps the OSFS algorithm to this class name, so
            // TrustManagerFactory.getInstance("OSFS") creates the factory by reflection through
            // its public no-argument constructor.
            put("TrustManagerFactory." + "OSFS", OSFSTrustManagerFactorySpi.class.getName());

        }
    }

    public static class OSFSTrustManagerFactorySpi  extends TrustManagerFactorySpi {

        /**
         * Each call builds a fresh trust manager, and each one caches its own platform manager.
         */
        protected TrustManager[] engineGetTrustManagers() {
            TrustManager[] tm = new TrustManager[1];
            tm[0] = new OSFSTrustManager();
            return tm;
        }

        /**
         * Both init forms ignore their argument, so trust always comes from the default store that
         * platformManager loads.
         */
        protected void engineInit(KeyStore keyStore) throws KeyStoreException { }

        protected void engineInit(ManagerFactoryParameters params)throws InvalidAlgorithmParameterException { }

    }

    public static  class OSFSTrustManager implements X509TrustManager {

        private X509TrustManager platformManager;

        /**
         * Builds the platform manager on first use and caches it. Synchronization keeps concurrent
         * checks from building two. If the factory fails or gives no X509TrustManager, a
         * CertificateException is thrown and the field stays null, so the next call tries again.
         */
        private synchronized X509TrustManager platformManager() throws CertificateException {
            if (platformManager == null) {
                try {
                    TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
                    tmf.init((KeyStore) null);
                    TrustManager[] managers = tmf.getTrustManagers();
                    for (int i = 0; i < managers.length; i++) {
                        if (managers[i] instanceof X509TrustManager) {
                            platformManager = (X509TrustManager) managers[i];
                            break;
                        }
                    }
                } catch (GeneralSecurityException e) {
                    throw new CertificateException(e);
                }
                if (platformManager == null) {
                    throw new CertificateException("No X509TrustManager available");
                }
            }
            return platformManager;
        }

        /**
         * Returns true only if the platform check passes. A null or empty chain gives false at
         * once, and the auth type comes from the leaf key's algorithm, for example "RSA" for an
         * RSA key.
         */
        private boolean isTrusted(X509Certificate[] certificates, boolean server) {
            try {
                if (certificates == null || certificates.length == 0) {
                    return false;
                }
                String authType = certificates[0].getPublicKey().getAlgorithm();
                if (server) {
                    platformManager().checkServerTrusted(certificates, authType);
                } else {
                    platformManager().checkClientTrusted(certificates, authType);
                }
                return true;
            } catch (CertificateException e) {
                return false;
            } catch (IllegalArgumentException e) {
                return false;
            }
        }

        public X509Certificate[] getAcceptedIssuers() {
            try {
                return platformManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }
        public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
            platformManager().checkClientTrusted(certificates, authType);
        }
        public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
            platformManager().checkServerTrusted(certificates, authType);
        }
        /**
         * Gives a boolean answer: failures become false instead of an exception.
         */
        public boolean isClientTrusted(X509Certificate[] certificates) {
            return isTrusted(certificates, false);
        }

        public boolean isServerTrusted(X509Certificate[] certificates) {
            return isTrusted(certificates, true);
        }
    }


}
