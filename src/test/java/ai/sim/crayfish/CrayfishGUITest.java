/*
 * Drives the Swing simulation window end to end against a small two-model digraph: one atomic
 * alternates its phase every time unit, and one viewable atomic is hidden. Button presses run on
 * the event thread through click. State is read back by sleeping on the test thread and then
 * copying the right-hand panel's text out on the event thread. The shared gui field is set on the
 * event thread before any lookup or click uses it. A second test checks that the start command and
 * main end quietly on missing or bad input.
 */
package ai.sim.crayfish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ai.sim.crayfish.command.BasicCommandButton;
import ai.sim.crayfish.command.StartSimCommand;

import syleNia.modeling.atomic;
import syleNia.modeling.digraph;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.Timeout.ThreadMode;

import simView.ViewableAtomic;

class CrayfishGUITest {

	/**
	 * Tick turns between tick and tock every time unit; Quiet is hidden and passive.
	 */
	static digraph ticker() {
		digraph top = new digraph("Ticker");
		top.add(new atomic("Tick") {
			public void initialize() {
				holdIn("tick", 1);
			}

			public void deltint() {
				holdIn(phaseIs("tick") ? "tock" : "tick", 1);
			}
		});
		ViewableAtomic quiet = new ViewableAtomic("Quiet");
		quiet.setHidden(true);
		top.add(quiet);
		return top;
	}

	/**
	 * Depth-first search of the component tree for the first instance of type whose button text
	 * equals text; components of the wrong type or text are still searched for children, and null
	 * means no match anywhere. Every match is cast to AbstractButton, so type must be a button
	 * class.
	 */
	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && text.equals(((javax.swing.AbstractButton) k).getText()))
				return type.cast(k);
			if (k instanceof Container) {
				T found = find((Container) k, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	CrayfishGUI gui;

	void click(String label) throws Exception {
		SwingUtilities.invokeAndWait(() -> find(gui, BasicCommandButton.class, label).doClick());
	}

	/**
	 * The right-hand panel after the analysis has had time to show the state, and its clock.
	 */
	String panelAfter(long ms) throws Exception {
		Thread.sleep(ms);
		// A one-slot array lets the event-thread lambda hand the text back to the test thread;
		// invokeAndWait returns only after the lambda has run.
		String[] text = new String[1];
		SwingUtilities.invokeAndWait(() -> text[0] = gui.right.getText());
		return text[0];
	}

	static double clock(String panel) {
		// The panel must begin with the clock line, since only the text from the match onward is
		// replaced; for example "time of last event: 4.0\nTick: tock\n" becomes "4.0", which
		// parses to 4.0.
		return Double.parseDouble(panel.replaceAll("(?s)time of last event: ([0-9.]+)\n.*", "$1"));
	}

	/**
	 * The separate-thread timeout fails the test after 60 seconds even if the event thread or a
	 * sleep hangs.
	 */
	@Test
	@Timeout(value = 60, threadMode = ThreadMode.SEPARATE_THREAD)
	void buttonsStartPauseResumeStopAndRestart() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			gui = new CrayfishGUI(ticker());
			gui.setVisible(true);
		});
		BasicCommandButton start = find(gui, BasicCommandButton.class, "Start");
		assertTrue(start.isEnabled());
		assertEquals("Start the simulation, or run it again from time 0", start.getToolTipText());

		click("Start");
		String panel = panelAfter(700);
		assertTrue(clock(panel) >= 3, panel);
		// The panel must end with exactly one model line, for Tick, so the hidden model produces
		// no line.
		assertTrue(panel.matches("(?s).*\nTick: t(ick|ock)\n"), panel); // Quiet is hidden
		click("Pause");
		double paused = clock(panelAfter(400));
		// Two readings 500 ms apart must give the same clock, which shows that the run is paused
		// rather than slow.
		assertEquals(paused, clock(panelAfter(500)));
		click("Resume");
		assertTrue(clock(panelAfter(500)) > paused);
		JCheckBox hideTick = find(gui.choiceP, JCheckBox.class, "hide Tick");
		SwingUtilities.invokeAndWait(() -> hideTick.setSelected(true));
		assertFalse(panelAfter(400).contains("Tick:"));
		click("Stop");
		double stopped = clock(panelAfter(400));
		assertEquals(stopped, clock(panelAfter(500)));
		click("Start"); // again: the hide choices are reset and the model runs from time 0
		panel = panelAfter(300);
		assertTrue(clock(panel) < stopped, panel);
		assertTrue(panel.contains("Tick:") && !panel.contains("Quiet"), panel);
		assertTrue(clock(panelAfter(400)) > clock(panel));
		SwingUtilities.invokeAndWait(() -> gui.dispose());
	}

	@Test
	void commandWithoutMediatorAndBadClassNameDoNothing() throws Exception {
		// Neither a supplier that yields null nor a null supplier may throw.
		new StartSimCommand(() -> null).Execute();
		new StartSimCommand(null).Execute();
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			CrayfishGUI.main(new String[0]);
			CrayfishGUI.main(new String[] { "no.such.Model" });
		} finally {
			System.setOut(stdout);
		}
		// Each main call must print one usage line: one for no arguments and one for a class that
		// cannot be loaded.
		assertEquals(2, printed.toString().lines().filter(l -> l.matches("usage: .*CrayfishGUI <model class>.*")).count());
	}
}
