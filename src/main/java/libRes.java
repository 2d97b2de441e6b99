/*
 * Supplies the English strings for the LDAP queries as key/value rows, which
 * ResourceBundle.getBundle("libRes") finds by class name. Keys ending in _desc hold prose
 * descriptions, while the input and exception keys map to themselves. BindingError uses %hostname%
 * and %port% tokens that getErrorPrefix replaces, not MessageFormat placeholders.
 */
import java.util.ListResourceBundle;

public class libRes extends ListResourceBundle {
    static final Object[][] contents = {
        {"Name", "LDAP Authentication Queries"},
        {"Description", "Queries to verify LDAP server and user data details"},
        {"verifyLdapConnectionDetails_desc", "Verifies if the LDAP server is up at the specified hostname:port and the username/password are valid"},
        {"ldap_hostname_desc", "Ldap server hostname"},
        {"ldap_port_desc", "Ldap server port"},
        {"username_desc", "Ldap server user"},
        {"password_desc", "Password for the specified user"},
        {"authentication_method_desc", "protocol to use for authentication. SSL or NON-SSL"},
        {"wait_time_in_milli_sec_desc", "timeout for making the LDAP connection"},
        {"domain_desc", "domain information"},

        {"ldap_hostname" , "ldap_hostname"},
        {"ldap_port" , "ldap_port"},
        {"authentication_method" , "authentication_method"},
        {"username" , "username"},
        {"password" , "password"},
        {"wait_time_in_milli_sec" , "wait_time_in_milli_sec"},
        {"domain" , "domain"},
        {"LdapBindException" , "LdapBindException"},
        {"LdapCommunicationException" , "LdapCommunicationException"},
        {"LdapAuthenticationException" , "LdapAuthenticationException"},
        {"LdapBindBlockedException" , "LdapBindBlockedException"},

        {"LdapBindException_desc", "LdapBindException"},
        {"LdapCommunicationException_desc", "LdapCommunicationException"},
        {"LdapAuthenticationException_desc", "LdapAuthenticationException"},
        {"LdapBindBlockedException_desc", "LdapBindBlockedException"},
        {"BindingError", "Could not bind to the LDAP server at %hostname%:%port%."},

    };

    /**
     * Returns the shared array itself, which ListResourceBundle reads to build its lookup table.
     */
    public Object[][] getContents() {
        return contents;
    }

}
