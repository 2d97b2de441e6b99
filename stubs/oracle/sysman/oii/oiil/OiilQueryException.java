// Stand-in for the installer's OiilQueryException: a query that could not be performed.
package oracle.sysman.oii.oiil;

public class OiilQueryException extends Exception
{
}
