/*
 * F3 works like Ca on another port: a message on input while passive starts an active hold of
 * servingTime (20), whose end emits an "F3" entity on alarmMessage and passivates.
 */
package cbc;

import GenCol.entity;

import syleNia.modeling.content;
import syleNia.modeling.message;

import simView.ViewableAtomic;

public class F3 extends ViewableAtomic { // message generation component
  double servingTime=20;

  public F3() {
    this ("F3");
  }


  public F3(String name) {
    super(name);
    addInport("input");
    addOutport("alarmMessage");
    addTestInput("input",new entity("F3 Generates alarm Message"));
  }
  

  public void initialize() {
    passivate();
  }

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


  /**
   * out never checks the phase; each call returns one alarmMessage content.
   */
  public message out() {
    message  m = new message();
    content con = makeContent("alarmMessage", new entity("F3"));
    m.add(con);
    return m;
 }

}
