import java.security.Security;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
 * Class to Bind to an LDAP Server
 */

public class LdapBinder implements Runnable {

    private static LdapBinder lbind;
    protected Exception expWhileBinding = null;

    protected Hashtable env = null;
    protected DirContext ctx = null;

    private String getString(Hashtable table, String key) {
    	return (String) table.get(key);
    }

    private void printEnv() {
    	System.out.println("Printing ENV");
    	System.out.println(
    			getString(env, Context.INITIAL_CONTEXT_FACTORY) + "\n" +
    			getString(env, Context.PROVIDER_URL) + "\n" +
    			getString(env, Context.SECURITY_AUTHENTICATION) + "\n" +
    			getString(env, Context.SECURITY_PRINCIPAL) + "\n" +
    			getString(env, Context.SECURITY_CREDENTIALS) + "\n" +
    			getString(env, Context.SECURITY_PROTOCOL));
    }

    public void run() {

        try {
            ctx = new InitialDirContext(env);
            ctx.close();
        } catch (Exception e) {
            expWhileBinding = e;
        }
    }

    private void setVars(Hashtable env) {
        this.env = env;
        this.ctx = null;
        this.expWhileBinding = null;

    }

    /**
     * Binds to an LDAP server on a separate thread and waits at most wait_time_in_msec for it.
     * If the thread is still running after the wait, throws BindAttemptBlockedException and
     * hands this binder out no more, so the late thread can't answer for a later bind;
     * an exception raised while binding is rethrown.
     */
    public synchronized void attemptBind(Hashtable env, long wait_time_in_msec) throws Exception {
        setVars(env);
        Thread bthread = new Thread(this);
        bthread.start();
        bthread.join(wait_time_in_msec);
        if (bthread.isAlive()) {
            lbind = null;
            throw new BindAttemptBlockedException();
        }
        if (expWhileBinding != null)
            throw expWhileBinding;
    }

    protected LdapBinder() {
        java.security.Security.addProvider(new OSFSCertValidation.OSFSProvider());
        java.security.Security.setProperty("ssl.TrustManagerFactory.algorithm", "OSFS");
    }

    public static LdapBinder getLdapBinder() {
        if (lbind == null)
            lbind = new LdapBinder();
        return lbind;
    }

    public static void returnBinder() {
    }
}
