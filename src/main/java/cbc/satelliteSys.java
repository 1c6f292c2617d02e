/*
 * Builds the coupled satellite model: ports F1, F2 and F3 feed the R1 instance named F1 and the F2
 * and F3 components. F1 and F2 send messages to C1 and valid signals to Select, which also hears
 * C1's isEmpty and replies on their selected ports. Ca's and C1's outputs share the out port.
 */
package cbc;

import simView.ViewableAtomic;
import simView.ViewableDigraph;

public class satelliteSys extends ViewableDigraph {

  public satelliteSys() {
    this("satelliteSys");
  }

  public satelliteSys(String nm) {
    super(nm);
    satelliteSysConstruct();
  }

  public void satelliteSysConstruct() {

    //Define the Ports
	this.addInport("F1");
	this.addInport("F2");
    this.addInport("F3");
    this.addOutport("out");

    // Define the submodels
    // add them to the system's set of components
    ViewableAtomic f1 = new R1("F1");
	ViewableAtomic f2 = new F2("F2");
    ViewableAtomic f3 = new F3("F3");
    ViewableAtomic sel = new Select("Select");
    ViewableAtomic c1 = new C1("C1");
    ViewableAtomic ca = new Ca("Ca");
    
    this.add(f1);
    this.add(f2);
    this.add(f3);
    this.add(sel);
    this.add(c1);
    this.add(ca);


    // connect it like the block diagram
    this.addCoupling(f1, "message", c1, "input");
    this.addCoupling(f1, "valid", sel, "validF1");
    this.addCoupling(this, "F1", f1, "input");
    this.addCoupling(sel, "selectF1", f1, "selected");
    this.addCoupling(f2, "regMessage", c1, "input");
    this.addCoupling(f2, "valid", sel, "validF2");
    this.addCoupling(this, "F2", f2, "input");
    this.addCoupling(sel, "selectF2", f2, "selected");
    this.addCoupling(c1, "isEmpty", sel, "emptyC1");
    this.addCoupling(c1, "sentMessage", this, "out");
    this.addCoupling(this, "F3", f3, "input");
    // The alarm path skips Select and C1, so F3 input reaches out through Ca without any
    // selection.
    this.addCoupling(f3, "alarmMessage", ca, "input");
    this.addCoupling(ca, "sentMessage", this, "out");   
  }
}
