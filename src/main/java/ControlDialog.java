import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Modal OK/Cancel prompt with a caller-supplied title and message. Both buttons simply close it,
 * so the caller cannot tell which was pressed from this class.
 */
class ControlDialog extends JDialog implements ActionListener {
    // dialog dimensions
	static final int WINDOW_WIDTH = 500;
    static final int WINDOW_HEIGHT = 200;

    // dialog contents
    private JButton okButton;		// click to signify agreement
    private JButton cancelButton;		// click to signifiy refusal
    protected String okComm = "ok";
    protected String cancelComm = "cancel";
    private JLabel alertLabel;
    private String alertTxt = null;

    // launching dialog
    private Dialog parent;


    /**
     * This method creates a ControlDialog.
     *
     * @param parent the dialog that tries to launch this one.
     * @param title the title string for this dialog.
     * @param message the message string for this dialog.
     */
    public ControlDialog(Dialog parent, String title, String message) {
		// Modal, so show() blocks the caller until a button closes the dialog.
		super(parent, title, true); // modal
		this.parent = parent;
		this.alertTxt = message;

		// make the message panel
		// left justified, aligned to the top
		this.alertLabel = createLabel(this.alertTxt);
		alertLabel.setVerticalAlignment(SwingConstants.TOP);


	    // makes and adds buttons
	    okButton = new JButton(MyUtility.getString("okKey"));
	    okButton.setActionCommand(okComm);
		okButton.setMnemonic(KeyEvent.VK_ENTER);
	  	okButton.addActionListener(this);
	   	cancelButton = new JButton(MyUtility.getString("cancelKey"));
	   	cancelButton.setActionCommand(cancelComm);
		cancelButton.setMnemonic(MyUtility.getMnemonic("cancel_mnemonic_Key"));
	  	cancelButton.addActionListener(this);

	  	JPanel buttonPanel = new JPanel();
	  	buttonPanel.add(okButton);
	  	buttonPanel.add(cancelButton);

		// put the message and the buttons into a panel
		JPanel outerPanel = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		outerPanel.setLayout(gridbag);

		// span to the right edge
		// vertically stretchy
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(0, 0, 10, 0);
		// The label takes all spare width and height, which keeps the button row at its natural
		// size along the bottom.
		gridbag.setConstraints(alertLabel, c);

		c.anchor = GridBagConstraints.EAST;
	    c.fill = GridBagConstraints.NONE;
	    c.weighty = 0.0;
	    c.insets = new Insets(0, 0, 0, 0);
	    gridbag.setConstraints(buttonPanel, c);
		outerPanel.add(alertLabel);
	    outerPanel.add(buttonPanel);
	    outerPanel.setBorder(BorderFactory.createEmptyBorder(10,20,10,20));

	    // add the components
	    getContentPane().add(outerPanel, BorderLayout.CENTER);

	    // make the dialog the right size and locate it
	    // on the center of the screen
	    pack();
	    Dimension dim = this.getPreferredSize();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		move(screen.width/2 - dim.width/2, screen.height/2 - dim.height/2);

		// The OK button is the default button
		getRootPane().setDefaultButton(okButton);
	}


    /**
     * Creates a left-justified JLabel fixed to its preferred size.
     *
     * @param text the text for the label.
     *
     */
    private JLabel createLabel(String text) {
		JLabel label = new JLabel(text);
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setVerticalAlignment(SwingConstants.BOTTOM);
		// Pins the label to the size of its text, so the text is never wrapped or truncated by the
		// layout.
		label.setMinimumSize(label.getPreferredSize());
		label.setMaximumSize(label.getPreferredSize());
		return label;
	}

    /**
     * Listens for button presses; both buttons close the dialog.
     *
     * @param event details about which button was pressed.
     */
    public void actionPerformed(ActionEvent event) {
    	String command = event.getActionCommand();
		if (command.equals(okComm)) {
		    dispose();
		} else if (command.equals(cancelComm)) {
		    dispose();
		}

	}
}
