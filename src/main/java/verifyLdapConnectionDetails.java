import java.util.Hashtable;
import java.util.Vector;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.Context;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiix.OiixInstantiateString;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class verifyLdapConnectionDetails implements OiilQuery
{
    public String getDescription(Vector inputVector)
    {
        String[] subLabels = null;
        String[] subValues = null;


        String queryDesc =
                LDAPAuthenticationQueriesRes.getString("verifyLdapConnectionDetails_desc");

        // No label/value pairs are supplied for substitution.
        return OiixInstantiateString.processString(queryDesc,
                subLabels,
                subValues);
    }

    static String SSL_Str = "SSL";
    static int BIND_SUCCESS = 0;

    public static String getErrorPrefix(String hostname, String port) {
        String[] token = new String[2];
        token[0] = "%hostname%";
        token[1] = "%port%";
        String[] value = new String[2];
        value[0] = hostname;
        value[1] = port;


        String s = LDAPAuthenticationQueriesRes.getString("BindingError");
        // Pairs each token with the value at the same index, so host ldap1 and port 389 are meant
        // to give "...at ldap1:389.".
        return OiixInstantiateString.processString(s, token, value);
    }

    public Object performQuery(Vector inputVector) throws OiilQueryException
    {

        // read the query inputs
        String host = ((String) retItem(inputVector, "ldap_hostname")).trim();
        // Every input is trimmed. A missing name throws OiilQueryException in retItem, and a null
        // value fails at trim.
        String port = ((String) retItem(inputVector, "ldap_port")).trim();
        String auth_method = ((String) retItem(inputVector, "authentication_method")).trim();
        String user = ((String) retItem(inputVector, "username")).trim();
        String password = ((String) retItem(inputVector, "password")).trim();
        String wait_time_in_msec = ((String) retItem(inputVector, "wait_time_in_milli_sec")).trim();

        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, "ldap://" + host + ":" + port);
        env.put(Context.SECURITY_AUTHENTICATION, "simple");

         // The match is case-sensitive: only exactly "SSL" turns on the ssl protocol; any other
         // value binds in plain text.
         if (auth_method.equals(SSL_Str)) {
                        env.put(Context.SECURITY_PROTOCOL, "ssl");
         }
        env.put(Context.SECURITY_PRINCIPAL, user);
        env.put(Context.SECURITY_CREDENTIALS, password);

        try {
            LdapBinder lbind = LdapBinder.getLdapBinder();
            // A non-numeric wait makes Long.parseLong throw NumberFormatException, which falls
            // through to code 4. A wait of 0 makes join wait with no limit.
            lbind.attemptBind(env, Long.parseLong(wait_time_in_msec));
        } catch (CommunicationException ce) {
            return new Integer(COMMUNICATION_ERROR);
        } catch (AuthenticationException ae) {
            return new Integer(AUTHENTICATION_ERROR);
        } catch (BindAttemptBlockedException ae) {
            return new Integer(BINDING_ATTEMPT_BLOCKED_ERROR);
        } catch (Exception e) {
            return new Integer(COULD_NOT_HANDLE_EXCEPTION);
        }
        return new Integer(BIND_SUCCESS);
    }

    /**
     * These codes index the messages array in main, so their values must stay 1 to 4 in this
     * order.
     */
    static int COMMUNICATION_ERROR = 1;
    static int AUTHENTICATION_ERROR = 2;
    static int BINDING_ATTEMPT_BLOCKED_ERROR = 3;
    static int COULD_NOT_HANDLE_EXCEPTION = 4;

    private Object retItem(Vector vector, String ip_name) throws OiilQueryException
    {
        // A result of -1 means no input element carries this name.
        int i = OiixVectorOps.vectIndexOf(vector, ip_name);
        if (i == -1)
            throw new OiilQueryException();
        else
        {
            OiilActionInputElement o = (OiilActionInputElement) vector.elementAt(i);
            return o.getObject();
        }

    }

  public static void main(String args[]) throws Exception {
    String[] names = {"ldap_hostname", "ldap_port", "authentication_method", "username", "password", "wait_time_in_milli_sec"};
    Vector inputs = new Vector();
    // Expects at least six arguments in the order of names; fewer throw
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < names.length; i++)
        inputs.addElement(new OiilActionInputElement(names[i], args[i]));
    Integer ret = (Integer) new verifyLdapConnectionDetails().performQuery(inputs);
    String[] messages = {"BIND_SUCCESS", "COMMUNICATION_ERROR", "AUTHENTICATION_ERROR", "BINDING_ATTEMPT_BLOCKED_ERROR", "COULD_NOT_HANDLE_EXCEPTION"};
    System.out.println(messages[ret.intValue()]);
    }
}
