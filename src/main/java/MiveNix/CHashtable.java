/*
 * Hashtable with a copy that shares its keys and values, and a "key : value; " text form used in
 * the sharing log lines.
 */
package MiveNix;

import java.util.Enumeration;
import java.util.Hashtable;


public class CHashtable extends Hashtable {
	
    public Object clone() { 
        Object obj = null; 
        CHashtable cht = new CHashtable();
        for (Enumeration en = keys();en.hasMoreElements();) { 
            obj = en.nextElement(); 
            cht.put(obj, this.get(obj)); 
        } 
        return cht; 
    }

    /**
     * Example: a single entry under "T-2" gives "T-2 : " plus the value's text plus "; "; an empty
     * table gives "".
     */
    public String toString()
    {
    	String ret = "";
    	for (Enumeration en = keys();en.hasMoreElements();) { 
            Object obj = en.nextElement(); 
            Object value = this.get(obj); 
            ret += obj.toString() + " : " + value.toString() + "; ";
        } 
    	
    	return ret;
    }

}
