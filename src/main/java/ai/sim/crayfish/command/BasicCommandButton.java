package ai.sim.crayfish.command;

import ai.sim.crayfish.common.CommonDefine;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Button supporting command pattern.
 * <p/>
 * When the button is pressed, will execute the command attached to it.
 * 
 */
public class BasicCommandButton extends JButton implements ICommandHolder,
		ActionListener {

	protected ICommand command;
	
	public BasicCommandButton(String keyBase) {
		// init specifics to button based on resource keyBase
		super(CommonDefine.getResourceString(keyBase + CommonDefine.LabelSuffix));
		// The label comes from the keyBase label resource through super, so init only adds icon,
		// margins, colours, state and tooltip.
		init(keyBase);
		// The button listens to itself, so a press runs the command held by the source of the
		// event.
		addActionListener(this);
	}

	/**
	 * Gets attached command for this button or menu item
	 */
	public ICommand getCommand() {
		return command;
	}

	/**
	 * Attach a generic command to this button or menu item
	 */
	public void setCommand(ICommand comm) {
		command = comm;
	}

	/**
	 * Active the command associated with this button or menu item
	 */
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		// The command is read from the event source, not this field, so any ICommandHolder that
		// registers this listener runs its own command.
		if (obj instanceof ICommandHolder)
			((ICommandHolder) obj).getCommand().Execute();
	}
	
	/// helper that initializes the button from resources based on keyBase.
	private void init(String keyBase) {
		// The icon path is a resource key looked up through the class loader; when nothing is
		// found the button shows only its label.
		URL url = getClass().getClassLoader().getResource(
				CommonDefine.getResourceString(keyBase
						+ CommonDefine.ImageSuffix));

		// add an icon if there
		if (url != null)
			setIcon(new ImageIcon(url));

		setMargin(new Insets(10, 10, 10, 10));
		setRequestFocusEnabled(false);
		setActionCommand(CommonDefine.getResourceString(keyBase
				+ CommonDefine.LabelSuffix));

		// hard coded colors
		setBackground(Color.LIGHT_GRAY);
		
		// typically disabled
		setEnabled(false);
		
		// set tool tip which includes label and key accelerator if found
		String tip = CommonDefine.getResourceString(keyBase + CommonDefine.TipSuffix);
		// With no tip resource the label is used. An accelerator is appended in parentheses, e.g.
		// tip "Start" and accel "ctrl S" give "Start (ctrl S)".
		tip = (tip != null ? tip : CommonDefine.getResourceString(keyBase + CommonDefine.LabelSuffix));
		String accel = CommonDefine.getResourceString(keyBase + CommonDefine.AccelSuffix);
		accel = (accel != null ? " ("+accel+")" : "");
		setToolTipText(tip+accel);
	}

	/**
	 * for testing only
	 */
	public static void main(String[] args) {

	}

}
