import java.awt.BorderLayout;
import java.awt.Component;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Modal dialog that asks for a new password twice and hands it to the ContComponent given in the
 * constructor. Nothing is passed on unless both entries match and fit within PASS_MAX.
 */
class ChangePasswd extends JDialog implements ActionListener{
    // dialog dimensions and maximum password length
    static final int WINDOW_WIDTH = 500;
    static final int WINDOW_HEIGHT = 200;
    /**
     * Longest accepted password, counted in chars. A 33-char entry is rejected by checkUserPass.
     */
    static final int PASS_MAX = 32;

    // message body
    private JPasswordField passField;
    private JPasswordField confirmField;
    private JLabel passLabel;
    private JLabel confirmLabel;
    private JLabel expLabel;

    private JButton okButton;
    private JButton cancelButton;
    private String okComm;
    private String cancelComm;

    ContComponent contComp;

    /**
     * The components must be built before the focus and default-button calls below, because those
     * calls dereference passField and okButton.
     */
    public ChangePasswd(Dialog parent, ContComponent contComp){
		super(parent, MyUtility.getString("cont_pass_title_Key"), true);
		okComm = "ok";
		cancelComm = "cancel";
		
		// the new password is handed back to this component
		this.contComp = contComp;

		// makeComponent assigns the field and button members, so it must run before anything below
		// touches them.
		Component contentPane=makeComponent();

		JPanel j2 = new JPanel();
		j2.setLayout(new BorderLayout());
		j2.add(contentPane, BorderLayout.CENTER);
		j2.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));

		getContentPane().add(j2, BorderLayout.CENTER);

		// locate this window on the center
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres a fixed 500x200 window. On a 1920x1080 screen this gives x = 960-250 = 710 and y
		// = 540-100 = 440. No pack() is called here, so the size stays fixed whatever the label
		// text length.
		reshape( dim.width/2 - WINDOW_WIDTH/2, dim.height/2 - WINDOW_HEIGHT/2,
			 WINDOW_WIDTH, WINDOW_HEIGHT);
		// Gives the first field focus when the dialog opens, and Enter presses OK through the
		// default button.
		passField.requestFocusInWindow();
		getRootPane().setDefaultButton(okButton);
    }


    /**
     * Builds the dialog contents: explanation, buttons and the two password fields.
     *
     * @return the panel holding all components of the dialog.
     */
    Component makeComponent(){

	    int passW = 10; // chars wide of newPassField and confirmField
	    passField = createPasswordField(passW);
	    confirmField = createPasswordField(passW);

	    // Labels get the same height as the fields, so each label lines up with the field beside
	    // it. The width is 4/3 of the field's minimum, but createLabel uses only the height.
	    Dimension d = new Dimension(confirmField.getMinimumSize().width*4/3, confirmField.getMinimumSize().height);

	    // both newPassLabel and confirmLabel are left-justified and will be
	    // grouped together
	    passLabel = createLabel("cont_pass_label_1_Key", d, passField);
	    
	    confirmLabel = createLabel("cont_pass_label_2_Key", d, confirmField);

	    // buttons
	    okButton = createButton("okKey", this, okComm);
	    okButton.setMnemonic(KeyEvent.VK_ENTER);

	    cancelButton = createButton("cancelKey", this, cancelComm);
	    cancelButton.setMnemonic(MyUtility.getMnemonic("cancel_mnemonic_Key"));

	    // explanation at top, left-justified
	    expLabel = createLabel("cont_pass_exp_label_Key");
	    expLabel.setVerticalAlignment(SwingConstants.TOP);

	    // expLabel and okButton, cancelButton go on top in their own panel
	    JPanel topPanel = new JPanel();
	    GridBagLayout gbl0 = new GridBagLayout();
	    GridBagConstraints gbc0 = new GridBagConstraints();
	    topPanel.setLayout(gbl0);

	    // explanation spans two rows
	    gbc0.gridheight = 2;
	    gbc0.weighty = 1.0;
	    gbc0.insets = new Insets(0, 0, 5, 0);
	    gbc0.fill = GridBagConstraints.BOTH;
	    gbc0.anchor = GridBagConstraints.WEST;
	    gbc0.weightx = 1.0;
	    gbl0.setConstraints(expLabel, gbc0);

	    // both buttons on the right
	    gbc0.gridheight = 1;
	    // REMAINDER makes each button end its own row. That stacks OK above Cancel beside the
	    // two-row explanation.
	    gbc0.gridwidth = GridBagConstraints.REMAINDER;
	    gbc0.fill = GridBagConstraints.NONE;
	    gbc0.anchor = GridBagConstraints.EAST;
	    gbc0.weightx = 0.0;
	    gbl0.setConstraints(okButton, gbc0);
	    gbl0.setConstraints(cancelButton, gbc0);

	    topPanel.add(expLabel);
	    topPanel.add(okButton);
	    topPanel.add(cancelButton);

	    // contentPane will hold topPanel and get placed on the Center
	    // of the dialog
	    // top panel is at the top
	    // (gap) newPassLabel and newPassField
	    // (gap) confirmLabel and confirmField
	    JPanel contentPane = new JPanel();
	    GridBagLayout gbl1 = new GridBagLayout();
	    GridBagConstraints gbc1 = new GridBagConstraints();
	    contentPane.setLayout(gbl1);

	    // vertical and horizontal insets in various situations
	    Insets vertIn = new Insets(0, 0, 10, 0);      // lots of vertical space
	    Insets horIn = new Insets(0, 0, 10, 5);       // space between label and field

	    // top panel is at the top, spanning to the right edge
	    gbc1.anchor = GridBagConstraints.WEST;
	    gbc1.fill = GridBagConstraints.BOTH;
	    gbc1.weightx = 1.0;
	    gbc1.gridwidth = GridBagConstraints.REMAINDER;
	    gbc1.insets = vertIn;
	    gbl1.setConstraints(topPanel, gbc1);

	    // newPassLabel is not stretchy, but newPassField is to the right edge
	    gbc1.anchor = GridBagConstraints.WEST;
	    gbc1.fill = GridBagConstraints.NONE;
	    // RELATIVE makes the label the next-to-last cell in its row, so the field that follows
	    // with REMAINDER takes the rest of the row.
	    gbc1.gridwidth = GridBagConstraints.RELATIVE;
	    gbc1.insets = horIn;
	    gbl1.setConstraints(passLabel, gbc1);

	    gbc1.fill = GridBagConstraints.BOTH;
	    gbc1.gridwidth = GridBagConstraints.REMAINDER;
	    gbc1.insets = vertIn;
	    gbl1.setConstraints(passField, gbc1);

	    // confirmLabel is not stretchy, but confirmField is to the right edge
	    gbc1.fill = GridBagConstraints.NONE;
	    gbc1.gridwidth = GridBagConstraints.RELATIVE;
	    gbc1.insets = horIn;
	    gbl1.setConstraints(confirmLabel, gbc1);

	    gbc1.fill = GridBagConstraints.BOTH;
	    gbc1.gridwidth = GridBagConstraints.REMAINDER;
	    gbc1.insets = vertIn;
	    gbl1.setConstraints(confirmField, gbc1);

	    // all components must be on contentPane
	    contentPane.add(topPanel);
	    contentPane.add(passLabel);
	    contentPane.add(passField);
	    contentPane.add(confirmLabel);
	    contentPane.add(confirmField);
	    
	    return contentPane;
    }

    /**
     * Builds a masked, left-aligned field whose size is pinned to its preferred size. The column
     * count, not the typed text, then decides its width in the layout.
     */
    private JPasswordField createPasswordField(int width){
	    // fix passwordfield for echochar/align
	    JPasswordField pf = new JPasswordField(width);
	    pf.setEchoChar('*');
	    pf.setHorizontalAlignment(JTextField.LEFT);
	    // makes textfield width independent of contents
	    pf.setMinimumSize(pf.getPreferredSize());
	    pf.setMaximumSize(pf.getPreferredSize());

	    return pf;
    }

    // makes a left-justifed label
    private JLabel createLabel(String key){
	    JLabel label = new JLabel(MyUtility.getString(key));
	    label.setHorizontalAlignment(SwingConstants.LEFT);
	    label.setVerticalAlignment(SwingConstants.BOTTOM);
    	
	    return label;
    }
    // make a left-justified label associated with a text field, with the height of d
    private JLabel createLabel(String key, Dimension d, JTextField tf){
	    JLabel label = createLabel(key);

	    label.setHorizontalAlignment(JLabel.LEFT);
	    label.setVerticalAlignment(JLabel.BOTTOM);

	    Dimension prefD = label.getPreferredSize();

	    //initialize height of label
	    prefD.height = d.height;
	    label.setMinimumSize(prefD);
	    label.setMaximumSize(prefD);
	    label.setLabelFor(tf);
	    	
	    return label;
    }

    private JButton createButton(String key, ActionListener al, String comm){
	    JButton button = new JButton(MyUtility.getString(key));
	    button.setActionCommand(comm);
	    button.addActionListener(al);
	    return button;
    }

    /**
     * Shows a modal warning whose title and message are resource keys, not literal text. Always
     * returns -1, and no caller uses the value.
     */
    private int showAlert(Component parent, String title, String message){
	    JOptionPane pane = new JOptionPane(MyUtility.getString(message), JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
	    JDialog alert = pane.createDialog(parent, MyUtility.getString(title));
	    alert.show();
	    alert.dispose();

	    return -1;
    }


    /**
     * Mismatch is checked before length, so a mismatched pair reports only the match error. Two
     * empty entries count as equal and within length, so an empty password passes.
     */
    private boolean checkUserPass(){
	    // extract passwords from the fields
	    char[] c1 = passField.getPassword();
	    String s1 = new String(c1);
	    char[] c2 = confirmField.getPassword();
	    String s2 = new String(c2);

	    boolean ret = true;
	    // both entries must match and must not be too long
	    if( !s1.equals( s2 ) ) {
	    	ret = false;
	    	showAlert(this, "err_title_Key", "cont_pass_match_err_Key");
	    }
	    else if (s1.length() > PASS_MAX){
	    	ret = false;
	    	showAlert(this, "err_title_Key", "cont_pass_invalid_err_Key");
	    }
	    return ret;
    }

    /**
     * Listens for button presses in this dialog.
     * OK passes a valid new password to the ContComponent and closes the
     * dialog, otherwise the fields are cleared. Cancel closes the dialog.
     *
     * @param event details about which button was pressed.
     */
    public void actionPerformed(ActionEvent event) {
    	String command = event.getActionCommand();

    	// On success the password is read from the field again, not reused from checkUserPass. On
    	// failure both fields are cleared so the user retypes both.
    	if (command.equals(okComm)){
    		if(checkUserPass()){
    			char[] c1 = passField.getPassword();
    			String newPassword = new String(c1);
    			contComp.changePassword(newPassword);
        	dispose();
    		}else{
    			passField.setText("");
    			confirmField.setText("");
    		}
    	} else if (command.equals(cancelComm)){
    		dispose();
    	}
    }
}
