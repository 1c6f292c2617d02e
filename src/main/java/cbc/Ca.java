/*
 * Ca relays a trigger: while passive, any message on input starts an active hold of servingTime
 * (20), and that hold ends with a "Ca" entity on sentMessage and a return to passive.
 */
package cbc;

import GenCol.entity;

import syleNia.modeling.content;
import syleNia.modeling.message;

import simView.ViewableAtomic;

public class Ca extends ViewableAtomic { // message generation component
  double servingTime=20;

  public Ca() {
    this ("Ca");
  }


  public Ca(String name) {
    super(name);
    addInport("input");
    addOutport("sentMessage");
    addTestInput("input",new entity("Ca Generates alarm Message"));
  }
  

  public void initialize() {
    passivate();
  }

  /**
   * Messages that arrive while active are not examined, so a second trigger neither restarts the
   * hold nor queues another output.
   */
  public void deltext(double e, message x) {
    Continue(e);

    if (phaseIs("passive")) {
  	  for (int i = 0; i < x.getLength();i++){
  			  if (messageOnPort(x, "input", i)){
  				holdIn("active", servingTime);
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
    content con = makeContent("sentMessage", new entity("Ca"));
    m.add(con);
    return m;
 }

}
