/*
 * F2 answers in two steps: input while passive starts a valid hold of servingTime, a selected
 * message during valid starts an active hold, and deltint passivates only from active. out picks
 * its port by phase, sending "F2" on valid while in phase valid, else a regMessage.
 */
package cbc;

import GenCol.entity;

import syleNia.modeling.content;
import syleNia.modeling.message;

import simView.ViewableAtomic;

public class F2 extends ViewableAtomic { // message generation component
  double servingTime=20;

  public F2() {
    this ("F2");
  }


  public F2(String name) {
    super(name);
    addInport("input");
    addInport("selected");
    addOutport("regMessage");
    addOutport("valid");
    addTestInput("input",new entity("F2 Generates regMessage"));
  }
  

  public void initialize() {
    passivate();
  }

  public void deltext(double e, message x) {
    Continue(e);

	if (phaseIs("passive")) {
	  for (int i = 0; i < x.getLength();i++){
			  if (messageOnPort(x, "input", i)){
				  holdIn("valid", servingTime);
			  }
	    }
	} else if (phaseIs("valid")){
		// A selected message counts only in phase valid, so a selection that reaches a passive or
		// active F2 is dropped.
		for (int i = 0; i < x.getLength(); i++){
			if (messageOnPort(x, "selected", i)){
				holdIn("active",servingTime);
			}
		}
	}
  }

  public void deltint() {
    if(phaseIs("active"))
      passivate();
  }


  public message out() {
    message  m = new message();
    if (phaseIs("valid")){
    	content con = makeContent("valid", new entity("F2"));
    	m.add(con);
    	return m;
    }
    
    content con = makeContent("regMessage", new entity("F2 regMessage"));
    m.add(con);
    return m;
 }

}
