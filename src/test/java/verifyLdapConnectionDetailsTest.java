/*
 * Starts the in-memory LDAP directory with plain and LDAPS listeners on free ports, then drives
 * verifyLdapConnectionDetails as the installer would, through performQuery with a Vector of named
 * inputs. Each result code is pinned to a case: 0 for a good bind, 2 for a wrong password, and 1
 * for a closed port or an SSL host that does not match. It also expects 4 for a wait time that is
 * not a number and 3 for a listener that never answers. It also checks the description text, the
 * error prefix wording, the resource-string fallback and main's printing of result names.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import oracle.sysman.oii.oiil.OiilActionInputElement;

class verifyLdapConnectionDetailsTest
{
    /**
     * The bind DN for every query; its password in the directory is alice-secret.
     */
    static final String ALICE = "uid=alice,ou=people,dc=example,dc=com";
    static int ldapPort, ldapsPort;

    @BeforeAll
    static void startServer() throws Exception
    {
        AuthServer.main(new String[] {"0", "0", "0"});
        ldapPort = AuthServer.directory.getListenPort("LDAP");
        ldapsPort = AuthServer.directory.getListenPort("LDAPS");
    }

    // the inputs as the installer hands them to the query
    static Object query(String host, int port, String method, String password, String wait) throws Exception
    {
        // These names must match the ones performQuery looks elements up by; values pair with
        // names by index.
        String[] names = {"ldap_hostname", "ldap_port", "authentication_method", "username", "password", "wait_time_in_milli_sec"};
        String[] values = {host, String.valueOf(port), method, ALICE, password, wait};
        Vector inputs = new Vector();
        for (int i = 0; i < names.length; i++)
            inputs.addElement(new OiilActionInputElement(names[i], values[i]));
        return new verifyLdapConnectionDetails().performQuery(inputs);
    }

    @Test
    void describesTheQuery()
    {
        assertEquals(new libRes().getString("verifyLdapConnectionDetails_desc"),
                new verifyLdapConnectionDetails().getDescription(new Vector()));
    }

    @Test
    void wordsABindingError()
    {
        assertEquals("Could not bind to the LDAP server at ldap1.example.com:389.",
                verifyLdapConnectionDetails.getErrorPrefix("ldap1.example.com", "389"));
    }

    @Test
    void resourceStringsFallBackToTheirIdAndFillArguments()
    {
        assertEquals("no_such_string", LDAPAuthenticationQueriesRes.getString("no_such_string"));
        assertEquals("alice at 389", LDAPAuthenticationQueriesRes.getString("{0} at {1}", new String[] {"alice", "389"}));
    }

    @Test
    void answersEachResultCode() throws Exception
    {
        assertEquals(0, query("localhost", ldapPort, "NON-SSL", "alice-secret", "5000"));
        assertEquals(2, query("localhost", ldapPort, "NON-SSL", "wrong", "5000"));
        // Binding port 0 and closing the socket again yields a port on which nothing listens, so
        // the connection fails.
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        assertEquals(1, query("localhost", closedPort, "NON-SSL", "alice-secret", "5000"));
        // A wait time of "abc" cannot be read as a number, which gives code 4.
        assertEquals(4, query("localhost", ldapPort, "NON-SSL", "alice-secret", "abc"));
        // This socket listens on loopback but is never accepted from, so the query waits its 500
        // ms without an answer and returns 3.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            assertEquals(3, query("localhost", silent.getLocalPort(), "NON-SSL", "alice-secret", "500"));
        }
    }

    @Test
    void checksTheCertificateOverSsl() throws Exception
    {
        assertEquals(0, query("localhost", ldapsPort, "SSL", "alice-secret", "5000"));
        assertEquals(1, query("127.0.0.1", ldapsPort, "SSL", "alice-secret", "5000"));
    }

    @Test
    void mainPrintsTheResultNames() throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // main takes the six inputs positionally, in the same order as the names in query; the
            // first call must print BIND_SUCCESS.
            verifyLdapConnectionDetails.main(new String[] {"localhost", String.valueOf(ldapPort), "NON-SSL",
                    "uid=bob,ou=people,dc=example,dc=com", "bob-secret", "5000"});
            verifyLdapConnectionDetails.main(new String[] {"localhost", String.valueOf(ldapPort), "NON-SSL", ALICE, "alice-secret", "abc"});
        } finally {
            System.setOut(out);
        }
        // trim drops the final line separator, so only the separator between the two names is
        // compared.
        assertEquals("BIND_SUCCESS" + System.lineSeparator() + "COULD_NOT_HANDLE_EXCEPTION", printed.toString().trim());
    }
}
