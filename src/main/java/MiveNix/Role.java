/*
 * Named role whose toString returns the identifier it was built with.
 */
package MiveNix;

public class Role {
	String RID;
    
    public Role (String ID) {
    	this.RID=ID;
    }
    
	public String toString() { 
		return RID;
	}
}
