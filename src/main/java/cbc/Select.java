package cbc;

import GenCol.entity;

import syleNia.modeling.content;
import syleNia.modeling.message;

import simView.ViewableAtomic;

public class Select extends ViewableAtomic { // selection component
  double servingTime=20;

  public Select() {
    this ("Select");
  }


  public Select(String name) {
    super(name);
    addInport("validF1");
    addInport("emptyC1");
    addInport("validF2");
    addOutport("selectF1");
    addOutport("selectF2");
    addTestInput("validF1",new entity("Select Generates selectF1"));
  }
  

  public void initialize() {
    passivate();
  }
  
  /**
   * Set in deltext and read by out(): true routes the choice to F1, false to F2.
   */
  boolean selectF1 = false;
  /**
   * True once C1 has said it is empty, until a choice is made.
   */
  boolean emptyC1 = false;

  public void deltext(double e, message x) {
    Continue(e);

    for (int i = 0; i < x.getLength();i++)
      if (messageOnPort(x, "emptyC1", i))
        emptyC1 = true;
    if (phaseIs("passive") && emptyC1) {
  	  for (int i = 0; i < x.getLength();i++){
  			  // A choice needs a valid flag once C1's last signal said it is empty. If several
  			  // entries match, the last one in the message decides.
  			  if (messageOnPort(x, "validF1", i)|| messageOnPort(x, "validF2", i)){
  				if(messageOnPort(x, "validF1", i))
  					selectF1 = true;
  				else
  					selectF1 = false;
  				holdIn("active", servingTime);
  			  }
    	}
    	emptyC1 = !phaseIs("active");
    } 
  }

  public void deltint() {
    if(phaseIs("active"))
      passivate();
  }


  public message out() {
    message  m = new message();
    // Outside "active" an empty message is returned, so nothing is selected.
    if(phaseIs("active") && selectF1){
    	content con = makeContent("selectF1", new entity("Select F1"));
    	m.add(con);
    	return m;
    }else if(phaseIs("active") && !selectF1){
    	content con = makeContent("selectF2", new entity("Select F2"));
    	m.add(con);
    	return m;
    }else{
    
    	return m;
    }
    
    
 }

}
