// Stand-in for the installer's OiilQuery: the interface through which the installer runs a query.
package oracle.sysman.oii.oiil;

import java.util.Vector;

public interface OiilQuery
{
    public String getDescription(Vector inputVector);

    public Object performQuery(Vector inputVector) throws OiilQueryException;
}
