package cbc;

import GenCol.entity;

import syleNia.modeling.content;
import syleNia.modeling.message;

import simView.ViewableAtomic;

/**
 * The F1 component; it sits between Select and C1 as F2 does. Input first marks it valid. After
 * selection it sends message toward C1.
 */
public class R1 extends ViewableAtomic { // message generation component
  double servingTime=20;

  public R1() {
    this ("F1");
  }


  public R1(String name) {
    super(name);
    addInport("input");
    addInport("selected");
    addOutport("message");
    addOutport("valid");
    addTestInput("input",new entity("F1 Generates message"));
  }
  

  public void initialize() {
    passivate();
  }

  public void deltext(double e, message x) {
    Continue(e);

	if (phaseIs("passive")) {
	  for (int i = 0; i < x.getLength();i++){
			  if (messageOnPort(x, "input", i)){
				  // Input moves it to "valid" rather than "active", so the next output reports
				  // validity to Select instead of sending a message.
				  holdIn("valid", servingTime);
			  }
	    }
	} else if (phaseIs("valid")){
		for (int i = 0; i < x.getLength(); i++){
			if (messageOnPort(x, "selected", i)){
				holdIn("active",servingTime);
			}
		}
	}
  }

  /**
   * deltint changes nothing in the "valid" phase.
   */
  public void deltint() {
    if(phaseIs("active"))
      passivate();
  }


  public message out() {
    message  m = new message();
    // Phases other than "valid" emit message.
    if (phaseIs("valid")){
    	content con = makeContent("valid", new entity("F1"));
    	m.add(con);
    	return m;
    }
    
    content con = makeContent("message", new entity("F1 message"));
    m.add(con);
    return m;
 }

}
