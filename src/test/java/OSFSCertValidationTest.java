import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OSFSCertValidationTest
{
    static int httpsPort;

    @BeforeAll
    static void startServer() throws Exception
    {
        // Port arguments of 0 let each listener bind any free port, so the HTTPS port the tests
        // use has to be read back from the started server.
        AuthServer.main(new String[] {"0", "0", "0"});
        httpsPort = AuthServer.https.getAddress().getPort();
    }

    @Test
    void printsTheAnswerLineByLine() throws Exception
    {
        // The original stream is kept so the finally block can restore it even when main throws;
        // autoflush makes sure every printed line reaches the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            OSFSCertValidation.main(new String[] {"https://localhost:" + httpsPort + "/osfs/user"});
        } finally {
            System.setOut(out);
        }
        // String.split drops trailing empty strings, so a final line separator in the output adds
        // no empty element to compare.
        assertEquals(Files.readAllLines(Paths.get("stubs/www/osfs/user")),
                Arrays.asList(printed.toString().split(System.lineSeparator())));
    }

    @Test
    void refusesAHostTheCertificateDoesNotName()
    {
        assertThrows(IOException.class,
                () -> OSFSCertValidation.main(new String[] {"https://127.0.0.1:" + httpsPort + "/osfs/user"}));
    }

    @Test
    void trustsOnlyAChainFromTheTrustStore() throws Exception
    {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/localhost.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        Certificate[] chain = keyStore.getCertificateChain("localhost");
        OSFSCertValidation.OSFSTrustManager manager = new OSFSCertValidation.OSFSTrustManager();
        // Arrays.copyOf retypes the Certificate[] chain as the X509Certificate[] that
        // isServerTrusted takes.
        assertTrue(manager.isServerTrusted(Arrays.copyOf(chain, chain.length, X509Certificate[].class)));
        assertFalse(manager.isServerTrusted(new X509Certificate[0]));
    }
}
