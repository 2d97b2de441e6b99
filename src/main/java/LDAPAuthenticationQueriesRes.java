/*
 * Looks up text in the libRes bundle by key and can fill MessageFormat placeholders from an
 * argument array. A missing key returns the key itself, and so does a pattern that MessageFormat
 * rejects.
 */
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LDAPAuthenticationQueriesRes
{

    public static String  getString(String strID)
    {
        String retString = "";
        try
        {
            retString = rb.getString(strID);
        } catch (MissingResourceException mre)
        {
            retString = strID;
        }
        return retString;
    }

    public static String  getString(String strID, String[] args)
    {
        String retString = "";
        try
        {
            retString = getString(strID);
            retString = MessageFormat.format(retString, args);
        } catch (IllegalArgumentException iae)
        {
            // Returns the bare key here too, not the unformatted text.
            retString = strID;
        }
        return retString;
    }


    static ResourceBundle rb = ResourceBundle.getBundle("libRes");
}
