/*
 * Empty base type: AgentsManager stores and passes agents as AAgent, and ClusterAgent extends it.
 */
package MiveNix;


public class AAgent {
		

}
