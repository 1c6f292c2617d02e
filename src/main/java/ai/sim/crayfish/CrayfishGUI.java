/*
 * Builds a Swing window that drives a TunableCoordinator over a coupled model, with each toolbar
 * command going through a SimMediator. The coordinator's own thread reports each step's time and
 * the end of each batch through the Listener callbacks, which only set the volatile clock and
 * completed fields. A daemon Analysis thread polls those fields, builds a text snapshot of the
 * time and the phases of atomics not hidden, and hands it to the event thread. ChoicePanel's check
 * boxes decide which phases are listed. main instantiates the model class named on the command
 * line by reflection and opens the window on the event thread.
 */
package ai.sim.crayfish;

import ai.sim.crayfish.command.BasicCommandButton;
import ai.sim.crayfish.command.ICommand;
import ai.sim.crayfish.command.PauseSimCommand;
import ai.sim.crayfish.command.ResumeSimCommand;
import ai.sim.crayfish.command.StartSimCommand;
import ai.sim.crayfish.command.StopSimCommand;

import syleNia.modeling.atomic;
import syleNia.modeling.componentIterator;
import syleNia.modeling.digraph;
import syleNia.modeling.model;
import syleNia.simulation.realTime.TunableCoordinator;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import simView.ViewableAtomic;
import util.Util;

/**
 * The run control window over a coupled model: Start, Pause, Resume and Stop buttons, a hide
 * check box per component, and on the right the time of the last event and the phase of each
 * component not hidden.
 */
public class CrayfishGUI extends JFrame implements IGUI, TunableCoordinator.Listener {
	/**
	 * Batch size handed to the mediator: a start or restart runs at most 1000 steps, and fewer if
	 * the next event time becomes infinite.
	 */
	static final int STEPS = 1000;
	/**
	 * Seconds per simulated time unit.
	 */
	static final double TIME_FACTOR = 0.1;

	protected digraph model;
	protected TunableCoordinator coordinator;
	protected SimMediator mediator;
	public ChoicePanel choiceP;
	public Analysis ana = new Analysis();
	protected JTextArea right = new JTextArea(20, 30);
	/**
	 * Written by the coordinator thread in clockChanged and read by the Analysis thread; volatile
	 * makes each write visible there without locking.
	 */
	protected volatile double clock = 0;
	/**
	 * Set when a batch ends and never cleared, so after the first batch Analysis also checks
	 * shouldIterate to tell whether a later batch is running.
	 */
	protected volatile boolean completed = false;

	public CrayfishGUI(digraph model) {
		super("Crayfish: " + model.getName());
		this.model = model;
		// TunableCoordinator turns 0.1 into 100 ms per simulated unit, so an event 5 units after
		// the last one waits 500 ms.
		coordinator = new TunableCoordinator(model, TIME_FACTOR);
		// Set before simulate() starts the coordinator thread, so that thread sees the listener
		// from its first step.
		coordinator.listener = this;
		mediator = new SimMediator(coordinator, STEPS);

		JToolBar bar = new JToolBar();
		addButton(bar, "start", new StartSimCommand(this));
		addButton(bar, "pause", new PauseSimCommand(this));
		addButton(bar, "resume", new ResumeSimCommand(this));
		addButton(bar, "stop", new StopSimCommand(this));
		choiceP = new ChoicePanel();
		right.setEditable(false);
		getContentPane().add(bar, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(choiceP), BorderLayout.WEST);
		getContentPane().add(new JScrollPane(right), BorderLayout.CENTER);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(640, 480);
		// the first run's analysis; StartSimCommand starts it again for each later run
		ana.startThread();
	}

	private void addButton(JToolBar bar, String keyBase, ICommand command) {
		BasicCommandButton button = new BasicCommandButton(keyBase);
		button.setCommand(command);
		button.setEnabled(true);
		bar.add(button);
	}

	public SimMediator getMediator() {
		return mediator;
	}

	public void clockChanged(double time) {
		clock = time;
	}

	public void iterationsCompleted() {
		completed = true;
	}

	public void resetRight() {
		right.setText("");
	}

	/**
	 * A hide check box per component of the model.
	 */
	public class ChoicePanel extends JPanel {
		/**
		 * LinkedHashMap keeps the boxes in component order, matching the GridLayout rows; isHidden
		 * needs m to be a top-level component present when the panel was built, since any other
		 * model gives a null box.
		 */
		private LinkedHashMap<model, JCheckBox> boxes = new LinkedHashMap<model, JCheckBox>();

		ChoicePanel() {
			// Zero rows with one column gives one row per box, however many components there are.
			super(new GridLayout(0, 1));
			for (componentIterator it = model.getComponents().cIterator(); it.hasNext();) {
				model m = it.next();
				JCheckBox box = new JCheckBox("hide " + m.getName());
				boxes.put(m, box);
				add(box);
			}
			// Starting state comes from each component's own flag; a component that is not a
			// ViewableAtomic starts unchecked.
			resetHider();
		}

		/**
		 * Sets each check box back to its component's own hidden flag.
		 */
		public void resetHider() {
			for (Map.Entry<model, JCheckBox> e : boxes.entrySet())
				e.getValue().setSelected(e.getKey() instanceof ViewableAtomic && ((ViewableAtomic) e.getKey()).isHidden());
		}

		boolean isHidden(model m) {
			return boxes.get(m).isSelected();
		}
	}

	/**
	 * Shows the time of the last event and the phases in the right-hand panel until the run
	 * completes.
	 */
	public class Analysis implements Runnable {
		/**
		 * The loop runs only while this field refers to the running thread, so a later startThread
		 * makes an earlier loop end at its next check rather than both writing the panel.
		 */
		private volatile Thread thread;

		public void startThread() {
			thread = new Thread(this, "ana");
			thread.setDaemon(true);
			thread.start();
		}

		public void run() {
			Thread me = Thread.currentThread();
			while (thread == me) {
				// Read before the snapshot: the coordinator sets clock before it calls
				// iterationsCompleted, so once both flags say done the text built next already
				// holds the final time.
				boolean last = completed && !coordinator.shouldIterate;
				StringBuilder text = new StringBuilder("time of last event: " + clock + "\n");
				for (componentIterator it = model.getComponents().cIterator(); it.hasNext();) {
					model m = it.next();
					// Only atomics have a phase, so nested coupled models are skipped, as are
					// components whose box is checked.
					if (m instanceof atomic && !choiceP.isHidden(m))
						text.append(m.getName() + ": " + ((atomic) m).getPhase() + "\n");
				}
				// The text is built off the event thread and only the Swing update runs on it.
				SwingUtilities.invokeLater(() -> {
					right.setText(text.toString());
					right.setCaretPosition(0);
				});
				// The final snapshot has already been queued, so the panel ends showing the
				// finished state.
				if (last)
					return;
				Util.sleep(me, 200);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		digraph model;
		try {
			// Needs a public no-argument constructor; failures other than the three caught below,
			// such as a missing constructor, leave main with the exception.
			model = (digraph) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		} catch (ArrayIndexOutOfBoundsException | ClassNotFoundException | ClassCastException e) {
			System.out.println("usage: java -cp target/classes ai.sim.crayfish.CrayfishGUI <model class>, a coupled model such as MiveNix.SensorsNet");
			return;
		}
		SwingUtilities.invokeLater(() -> new CrayfishGUI(model).setVisible(true));
	}
}
