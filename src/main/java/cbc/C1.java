package cbc;

import GenCol.entity;

import syleNia.modeling.content;
import syleNia.modeling.message;

import simView.ViewableAtomic;

/**
 * Says isEmpty at the start and again after each message it sends. A message on input while
 * passive is sent on sentMessage after servingTime (20).
 */
public class C1 extends ViewableAtomic { // message sending component
  double servingTime=20;
  entity msg;

  public C1() {
    this ("C1");
  }


  public C1(String name) {
    super(name);
    addInport("input");
    addOutport("isEmpty");
    addOutport("sentMessage");
    addTestInput("input",new entity("C1 sends message"));
  }
  

  public void initialize() {
    holdIn("empty", 0);
  }

  public void deltext(double e, message x) {
    Continue(e);

    // Inputs arriving while active are ignored and do not restart the hold.
    if (phaseIs("passive")) {
  	  for (int i = 0; i < x.getLength();i++){
  			  if (messageOnPort(x, "input", i)){
  				msg = x.getValOnPort("input", i);
  				holdIn("active", servingTime);
  			  }
    	}
    } 
  }

  public void deltint() {
    if(phaseIs("active"))
      holdIn("empty", 0);
    else
      passivate();
  }


  public message out() {
    message  m = new message();
    if (phaseIs("active")){
    	m.add(makeContent("sentMessage", msg));
    	return m;
    }
    content con = makeContent("isEmpty", new entity("C1"));
    m.add(con);
    return m;
 }

}
