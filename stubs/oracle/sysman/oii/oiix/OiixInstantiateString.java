// Stand-in for the installer's OiixInstantiateString: fills tokens in a string.
package oracle.sysman.oii.oiix;

public class OiixInstantiateString
{
    // The string with each token replaced by the value at the same index; with null arrays, the string as it is.
    public static String processString(String s, String[] tokens, String[] values)
    {
        if (s == null || tokens == null || values == null)
            return s;
        for (int i = 0; i < tokens.length; i++)
            s = s.replace(tokens[i], values[i]);
        return s;
    }
}
