import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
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
import javax.swing.SwingConstants;

/**
 * Modal dialog that checks an entered password against the device through BrPassword. On success
 * it keeps the password for getConfirmedPassword.
 */
public class CheckPasswd extends JDialog implements ActionListener{
    static final int WINDOW_WIDTH = 350;
    static final int WINDOW_HEIGHT = 200;


    // message body
    private JLabel expLabel;
    private JPasswordField passField;
    private String passString = "Password";

    private JButton okButton;
    private JButton cancelButton;
	private String okComm = "ok";
	private String cancelComm = "cancel";
	private Frame parentFrame;

    //targetDev is the device being configured
	DevSet targetDev;
    TCPSelecter tcpSelecter;
    /**
     * This flag is static, so it is shared by every CheckPasswd. The constructor resets it, so it
     * reflects only the most recent dialog.
     */
    static boolean resultOfPassCheck = false;

    private String adminPass = "";

    /**
     * Static, and set from the device at the end of each constructor. It decides whether
     * actionPerformed uses the plain or the encrypted check.
     */
    private static int ENCRYPT_VER = 0;

    BrPassword brPassword;

    public CheckPasswd(Frame parent, DevSet desiredDev, TCPSelecter tcpSelecter){
		super(parent, MyUtility.getString("checkpass_title_Key"), true );
		parentFrame = parent;
		this.tcpSelecter = tcpSelecter;
		this.targetDev = desiredDev;
		// targetDev must be non-null here, because its IP is read to build the BrPassword.
		brPassword = new BrPassword (targetDev.getIP());

		resultOfPassCheck = false;
		Component contentPane=makeComponent();

		// put together a panel with contentPane and a border
		JPanel j2 = new JPanel();
		j2.setLayout(new BorderLayout());
		j2.add(contentPane, BorderLayout.CENTER);
		j2.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));

		getContentPane().add(j2, BorderLayout.CENTER);

		// locate this window on the center
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// This centring uses the constant size, but pack() then sets the real size. The window is
		// therefore centred only when the packed size matches 350x200.
		setLocation( dim.width/2 - WINDOW_WIDTH/2, dim.height/2 - WINDOW_HEIGHT/2 );
		pack();

		//set where FocusOwner is
		passField.requestFocusInWindow();
		getRootPane().setDefaultButton(okButton);

		ENCRYPT_VER = brPassword.getEncryptVersion();
    }



    Component makeComponent(){
	    passField = new JPasswordField(15);
	    passField.setEchoChar('*');
	    passField.setHorizontalAlignment(SwingConstants.LEFT);

	    expLabel = new JLabel(MyUtility.getString("checkpass_exp_label_Key"));
	    expLabel.setVerticalAlignment(SwingConstants.TOP);
	    expLabel.setHorizontalAlignment(JLabel.LEFT);

	    okButton = new JButton(MyUtility.getString("okKey"));
		okButton.setMnemonic(KeyEvent.VK_ENTER);
		okButton.setActionCommand(okComm);
		okButton.addActionListener(this);

		cancelButton = new JButton(MyUtility.getString("cancelKey"));
		cancelButton.setMnemonic(MyUtility.getMnemonic("cancel_mnemonic_Key"));
		cancelButton.setActionCommand(cancelComm);
		cancelButton.addActionListener(this);

		// top part has the label at the top and okButton and cancel Button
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
	    JPanel contentPane = new JPanel();
	    GridBagLayout gbl1 = new GridBagLayout();
	    GridBagConstraints gbc1 = new GridBagConstraints();
	    contentPane.setLayout(gbl1);

	    gbc1.anchor = GridBagConstraints.WEST;
	    gbc1.fill = GridBagConstraints.BOTH;
	    gbc1.weightx = 1.0;
	    gbc1.gridwidth = GridBagConstraints.REMAINDER;
	    gbl1.setConstraints(topPanel, gbc1);

	    // password field below the top panel, not stretched
	    gbc1.fill = GridBagConstraints.NONE;
	    gbl1.setConstraints(passField, gbc1);

	    contentPane.add(topPanel);
	    contentPane.add(passField);

	    return contentPane;
    }

    private String getUserPass(){
	    // extract passwords from the password field
	    char[] c1 = passField.getPassword();
	    String s1 = new String(c1);

	    return s1;
    }

    // msgCode 1: connection error, 2: wrong password
    private int showAlert(Component parent, int msgCode){
    		String title = "err_title_Key";
	    String comm = "err_title_Key";
	    int type = JOptionPane.WARNING_MESSAGE;


	    switch(msgCode){
	    case 1:
	    		comm = "connect_err_Key";
	    		break;
	    case 2:
	    		comm = "checkpass_err_Key";
			break;
	    }

		JOptionPane pane = new JOptionPane(MyUtility.getString(comm), type, JOptionPane.DEFAULT_OPTION);
	    JDialog alert = pane.createDialog(parent, MyUtility.getString(title));
	    alert.show();
	    alert.dispose();

	    return -1;
    }

    /**
     *  It is occured When invalid Password was written
     */
    private void checkPassErr(){
    		showAlert(this, 2);
    		passField.setText("");
    		// Cursol will be prepared to push password field,
    		// therefore user can input password smoothly
    		passField.requestFocusInWindow();
    }

    /**
     *  Called when the device could not be reached
     */
    private void connectErr(){
    		// Records the device as unreachable and saves that through tcpSelecter before closing.
    		// The alert is shown after dispose, so it appears once this dialog is already closed.
    		targetDev.setConnection(false);
    		tcpSelecter.replaceDataInDB(targetDev);
    		dispose();
    		showAlert(this, 1);
    }


    /**
     * Listens for button presses in this dialog.
     * OK checks the entered password against the device, Cancel closes the dialog.
     *
     * @param event details about which button was pressed.
     */
    public void actionPerformed(ActionEvent event) {
    	// A length over the device maximum is rejected as a wrong password without contacting the
    	// device. Only a result of 0 sets the flag, stores adminPass and closes the dialog.
    	String command = event.getActionCommand();
    	/*
    	 * isConfirmed  = 0: password confirmed
    	 *              < 0: connection error
    	 *              > 0: wrong password
    	 */
    	if (command.equals(okComm)){
    			String enteredPass = this.getUserPass();
    			int isConfirmed = -1;

    			if(enteredPass == null) return;

    			// passwords longer than the device maximum are rejected
    			if(enteredPass.length() > brPassword.getPassSMax()){
		    		checkPassErr();
    			}
    			else if(ENCRYPT_VER == 0){
    				isConfirmed =  brPassword.confirmPlainPass(enteredPass);
    				if(isConfirmed < 0){
    					connectErr();
    				}else if(isConfirmed == 0){
	    				resultOfPassCheck = true;
	    				this.adminPass = enteredPass;
	    				dispose();
    				}else{
    					checkPassErr();
    				}
    				MyUtility.printDebug("confirmPlainPass");
    			}
    			else{
    				isConfirmed = brPassword.confirmEncryptPass(enteredPass);
    				if(isConfirmed < 0){
    					connectErr();
    				}else if(isConfirmed == 0){
	    				resultOfPassCheck = true;
	    				this.adminPass = enteredPass;
	    				dispose();
    				}else{
    					checkPassErr();
    				}
    				MyUtility.printDebug("confirmEncryptPass");
    			}
    	}
    	else if (command.equals(cancelComm)){
    		dispose();
    	}
    }

    /**
     *	 needPassword -- a method to notify if the password is needed.
     *  @return the value reported by BrPassword.needPassword().
     */
    public int needPassword(){
	    // The result comes straight from BrPassword, whose meaning is defined there.
	    return brPassword.needPassword();
    }


    /**
     *	 getConfirmedPassword -- a method to return Admin's password.
     *  @return the confirmed password, or an empty string if none was confirmed.
     */
    public String getConfirmedPassword(){
	    // Remains "" unless a check returned 0 in this instance.
	    return adminPass;
    }
}
