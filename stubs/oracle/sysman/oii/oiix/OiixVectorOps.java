// Stand-in for the installer's OiixVectorOps: finds an input element in a query's input vector.
package oracle.sysman.oii.oiix;

import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;

public class OiixVectorOps
{
    // The index of the input element of that name, -1 where there is none.
    public static int vectIndexOf(Vector vector, String name)
    {
        for (int i = 0; i < vector.size(); i++)
        {
            Object o = vector.elementAt(i);
            if (o instanceof OiilActionInputElement && name.equals(((OiilActionInputElement) o).getName()))
                return i;
        }
        return -1;
    }
}
