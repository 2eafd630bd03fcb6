/*
 * Builds a modal settings dialog with three tabs, each panel made and later filled by its own
 * component object (SysComponent, ContComponent, NetComponent). The constructor only lays out the
 * widgets; startTab must be called next, which reads the device's current values with one GET
 * request, hands them to each component and shows the dialog. TabListener checks input whenever
 * the user switches tabs, and the OK button gathers values from all three components into one SET
 * request. restore, reset, printConfig and changePassword send their own requests through
 * prtSetComm, so they can run only after startTab has created it.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MyTabbedPane extends JDialog
{
	// Main Window size
	static final int WINDOW_WIDTH = 600;
	static final int WINDOW_HEIGHT = 500;
	// TabbedPane Index
	static final int SYSTEM_PANE = 0;
	static final int CONTROL_PANE = 1;
	static final int NETWORK_PANE = 2;

	private NetComponent netComp;
	private SysComponent sysComp;
	private ContComponent contComp;
	private JButton okButton, cancelButton, helpButton;
	/**
	 * Action command strings that tie each button to its branch in BtnListener, which matches them
	 * with equals.
	 */
	private String okComm = "BrSend";
	private String cancelComm = "BrSendCancel";
	private String helpComm = "BrHelp";
	/**
	 * Index of the last tab whose input passed its check; TabListener updates it and the help
	 * button uses it to pick a help page.
	 */
	private int selectedPane = SYSTEM_PANE;
	/**
	 * Set through adminPassword and passed as the current password when changePassword takes the
	 * encrypted path; it stays null if adminPassword is never called.
	 */
	private String adminPass = null;

	TCPSelecter tcpSelecter;
	/**
	 * Assigned at the end of the constructor so BtnListener can pass the dialog as the parent of
	 * its alerts.
	 */
	MyTabbedPane me;		// pointer of myself
	BrSnmpPrinterParam currentParams;
	/**
	 * Created in startTab for the chosen device and reused by the OK handler and by the restore,
	 * reset, print and password methods.
	 */
	PrinterSettingCommunication prtSetComm; // SNMP

	public MyTabbedPane(Frame parentFrame)
	{
		super(parentFrame, MyUtility.getString("tab_title_Key"), true);
		JTabbedPane tabbedPane;

		tabbedPane = new JTabbedPane();
		sysComp = new SysComponent(this);
		Component panel1 = sysComp.makeSysPanel();
		tabbedPane.addTab(
			MyUtility.getString("tab_title_0_Key"),
			null, // icon
			panel1,
			MyUtility.getString("tab_tip_0_Key")); // tool tips
		tabbedPane.setSelectedIndex(SYSTEM_PANE);
		contComp = new ContComponent(this);
		Component panel2 = contComp.makePanel();
		tabbedPane.addTab(
			MyUtility.getString("tab_title_1_Key"),
			null,
			panel2,
			MyUtility.getString("tab_tip_1_Key"));
		netComp = new NetComponent(this);
		Component panel3 = netComp.makeNetPanel();
		tabbedPane.addTab(
			MyUtility.getString("tab_title_2_Key"),
			null,
			panel3,
			MyUtility.getString("tab_tip_2_Key"));

		BtnListener bl = new BtnListener();

		// The OK button gets no mnemonic here; startTab makes it the root pane's default button
		// instead, so Enter triggers it.
		okButton = createButton("okKey", bl, okComm);
		cancelButton = createButton("cancelKey", bl, cancelComm);
		cancelButton.setMnemonic(MyUtility.getMnemonic("cancel_mnemonic_Key"));
		helpButton = createButton("openHelp_label_Key", bl, helpComm);
		helpButton.setMnemonic(MyUtility.getMnemonic("openHelp_mnemonic_Key"));

		JPanel p1 = new JPanel();
		p1.add(okButton);
		p1.add(cancelButton);
		p1.add(helpButton);

		JPanel p2 = new JPanel();
		p2.setLayout(new BorderLayout());
		p2.add(p1, BorderLayout.EAST);

		tabbedPane.addChangeListener(new TabListener());

		JPanel globalPanel = new JPanel();
		globalPanel.setLayout(new BorderLayout());
		globalPanel.add(tabbedPane, BorderLayout.CENTER);
		globalPanel.add(p2, BorderLayout.SOUTH);
		globalPanel.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));

		// Closing the window disposes the dialog without sending anything, the same as Cancel.
		this.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});

		getContentPane().add(globalPanel, BorderLayout.CENTER);
		me=this;
	}

	private JButton createButton(String name, ActionListener bl, String comm){
		JButton button = new JButton(MyUtility.getString(name));
		button.setActionCommand(comm);
		button.addActionListener(bl);
		return button;
	}

	private int showAlert(Component parent, String title, String comm)
	{
		JOptionPane errorPane;
		errorPane = new JOptionPane(
			MyUtility.getString(comm),
			JOptionPane.WARNING_MESSAGE,
			JOptionPane.DEFAULT_OPTION);
		final JDialog errorDialog = errorPane.createDialog(
			parent, MyUtility.getString(title));
		errorDialog.show();
		errorDialog.dispose();
		// Always returns DEFAULT_OPTION, whatever the user pressed. The dialog from createDialog
		// is modal, so show blocks until the alert closes.
		return JOptionPane.DEFAULT_OPTION;
	}

	public void startTab(DevSet target, TCPSelecter tcpSelecter)
	{
		// search setting information
		// set to each component
		this.tcpSelecter = tcpSelecter;
		boolean err;
		currentParams = new BrSnmpPrinterParam();
		currentParams.setTCPIPSettingOids();
		currentParams.setAllSettingOids();
		this.prtSetComm = new PrinterSettingCommunication(target);

		// A true result means the GET got a reply, but a reply whose MAC or IP value prints as
		// "AsnNull" is still handled as a failed connection.
		err = prtSetComm.sendAndRecUniOne_GET(currentParams);
		if( err ) {
			String ipAddress_temp, brMac_temp;
			brMac_temp = currentParams.getValue(MyOID.BRMAC).toString();
			ipAddress_temp = currentParams.getValue(MyOID.IP).toString();
			if( (brMac_temp.equals("AsnNull")) || (ipAddress_temp.equals("AsnNull")) ) {
				// Each failure path disposes the dialog before showing the alert, marks the target
				// as not connected, stores that through tcpSelecter and returns without showing
				// the settings.
				dispose();
				showAlert(this, "err_title_Key", "connect_err_Key");
				target.setConnection(false); // status setted to N/C
				tcpSelecter.replaceDataInDB(target);
				return;
			}
		} else {
			dispose();
			showAlert(this, "err_title_Key", "connect_err_Key");
			target.setConnection(false); // status setted to N/C
			tcpSelecter.replaceDataInDB(target);
			return;
		}
		// The components are filled only after a good reply; netComp also receives the MAC held in
		// the target's own stored values.
		sysComp.initComponent(currentParams);
		contComp.initComponent();
		netComp.initComponent(currentParams, target.getValue(MyOID.MAC));
		
		okButton.requestFocusInWindow();
		getRootPane().setDefaultButton(okButton);
		
		Dimension sc = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the fixed-size window: on a 1920x1080 screen it is placed at x = 960 - 300 = 660
		// and y = 540 - 250 = 290.
		reshape(sc.width/2 - WINDOW_WIDTH/2, sc.height/2 - WINDOW_HEIGHT/2, WINDOW_WIDTH, WINDOW_HEIGHT);
		// The dialog is modal, so this call blocks until a button handler or the window close
		// disposes it.
		show();
	}

	public void adminPassword(String password)
	{
		adminPass = password;
	}

	/**
	 * Checks the pane being left, not the one being entered, and the control pane has no check. On
	 * failure the selection is set back to selectedPane; that raises one more change event, which
	 * checks the same pane again and then sets the index it already holds, so no further event
	 * follows.
	 */
	class TabListener implements ChangeListener{
		public void stateChanged(ChangeEvent e){
			JTabbedPane source = (JTabbedPane)e.getSource();
			int index = source.getSelectedIndex();
			int err = 0;
			switch(selectedPane) {
				case SYSTEM_PANE:{
					err = sysComp.checkInputDataAll();
					break;
				}
				case CONTROL_PANE:{
					break;
				}
				case NETWORK_PANE:{
					err = netComp.checkInputDataAll();
					break;
				}
				default:{
					break;
				}
			}
			if( err == 0 ) {
				selectedPane = index;
			} else {
				source.setSelectedIndex(selectedPane);
			}
		}
	}

	class BtnListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			String command = e.getActionCommand();
			// Values are collected in system, control, network order, and the first component that
			// returns nonzero stops the chain, so nothing is sent and the dialog stays open.
			if(command.equals(okComm)){
				int err = 0;
				BrSnmpPrinterParam setParam = new BrSnmpPrinterParam();

				if(err == 0) {
					err = sysComp.getParamsFromComponent(setParam);
				}				
				if(err == 0) {
					err = contComp.getParamsFromComponent(setParam);
				}				
				if(err == 0) {
					err = netComp.getParamsFromComponent(setParam);
				}				
				if(err == 0) {
					// set
					int errSend;
					varbind[] vbs = setParam.getVarbinds();
					if( MyUtility.debug == 3 ) {
						System.out.println("new Printer Parameter");
						System.out.println("num = "+vbs.length);
						setParam.printParams();
					}
					// With no changed values there are no varbinds, so the dialog just closes
					// without a SET.
					if( vbs.length <= 0 ) {
						dispose();
					} else {
						// The dialog closes whatever the result; a negative result is shown as a
						// connection error and a positive one as a configuration error.
						errSend = prtSetComm.sendAndRecUniAll("SET", setParam);
						dispose();
						if( errSend < 0 ) {
							showAlert(me, "err_title_Key", "connect_err_Key");
						} else if( errSend > 0 ) {
							showAlert(me, "err_title_Key", "config_err_Key");
						} else {
							// When the SET carried a new IP, the stored target is updated with it
							// so that tcpSelecter refreshes the device's status under the new
							// address.
							if( setParam.containsKey(MyOID.IP) ) {
								DevSet temp = prtSetComm.getTarget();
								AsnOctets setIP;
								setIP = (AsnOctets)setParam.getValue(MyOID.IP);
								temp.setIP(setIP.getValue());
								temp.setVarbind(MyOID.IP, setIP);
								tcpSelecter.refreshStatus(temp);
							} else {
								if( MyUtility.debug == 3 ) System.out.println("IP Address is not changed.");
							}
						}
					}
				}
			}else if(command.equals(cancelComm)){
				dispose();
			}else if(command.equals(helpComm)){
				BRAdminLightHelp hPane = new BRAdminLightHelp();
				// Opens the help page for the last tab that passed its check; any other index
				// opens nothing.
				switch(selectedPane) {
					case SYSTEM_PANE:{
						hPane.openGeneral();
						break;
					}
					case CONTROL_PANE:{
						hPane.openControl();
						break;
					}
					case NETWORK_PANE:{
						hPane.openNetwork();
						break;
					}
					default:{
						break;
					}
				}
			}
		}
	}

	// restore factory default configuration
	public void restore(){
		// Sends the restore and reset values together in one SET. A zero result is checked again
		// with getWhatErr: a device-reported error becomes 1 and is shown as a configuration
		// error, while a negative result is shown as a connection error.
		int res = -1;
		BrSnmpParam params = new BrSnmpParam();
		SimpleCommunication tr = new SimpleCommunication(prtSetComm.getTargetIP());
		params.setVarbind(MyOID.RESTORE,
			new AsnInteger(MyOID.RESTORE_VALUE));
		params.setVarbind(MyOID.RESET,
			new AsnInteger(MyOID.RESET_VALUE));
		res = tr.sendAndRecUnicast(params,"SET",2);
		
		if(res == 0){
			if(tr.getWhatErr()== 0){
				res = 0;
			}else{
				res = 1;
			}
		}
		dispose();
		if(res != 0){
			showAlert(this, "err_title_Key", (res < 0) ? "connect_err_Key" : "config_err_Key");
		}
	}

	// reset MFC
	public void reset(){
		// Handles results the same way restore does, but sends only the reset value.
		int res = -1;
		BrSnmpParam params = new BrSnmpParam();
		SimpleCommunication tr = new SimpleCommunication(prtSetComm.getTargetIP());
		params.setVarbind(MyOID.RESET,
			new AsnInteger(MyOID.RESET_VALUE));
		res = tr.sendAndRecUnicast(params,"SET",2);
		
		if(res == 0){
			if(tr.getWhatErr()== 0){
				res = 0;
			}else{
				res = 1;
			}
		}
		dispose();
		if(res != 0){
			showAlert(this, "err_title_Key", (res < 0) ? "connect_err_Key" : "config_err_Key");
		}
	}
		
	// print configulation membership
	public void printConfig(){
		// Unlike restore and reset, this leaves the dialog open after the request.
		int res = -1;
		BrSnmpParam params = new BrSnmpParam();
		SimpleCommunication tr = new SimpleCommunication(prtSetComm.getTargetIP());
		params.setVarbind(MyOID.PRINTCONFIG,
			new AsnInteger(MyOID.PRINTCONFIG_VALUE));
		res = tr.sendAndRecUnicast(params,"SET",2);
		
		if(res == 0){
			if(tr.getWhatErr()== 0){
				res = 0;
			}else{
				res = 1;
			}
		}
		if(res != 0){
			showAlert(this, "err_title_Key", (res < 0) ? "connect_err_Key" : "config_err_Key");
		}
	}

	// Password change
	public int changePassword(String newPass)
	{
		int err = -1;
		BrPassword password;
		boolean isSupport = false;
		int version;
		
		password = new BrPassword(prtSetComm.getTargetIP());
		version = password.getEncryptVersion();
		isSupport = password.doesSystemSupportEncAlgorithm();
		// The plain change is used when the device reports encryption version 0 or the local
		// system lacks the algorithm; otherwise the encrypted change needs the current password
		// set through adminPassword.
		if (version == 0) {
			err = password.changePlainPass(newPass);
			MyUtility.printDebug("changePlainPass");
		} else if (isSupport == false){
			err = password.changePlainPass(newPass);
			MyUtility.printDebug("changePlainPass");
		} else {
			err = password.changeEncryptPass(adminPass, newPass);
			MyUtility.printDebug("changeEncryptPass");
		} 
			
		if( err  < 0 ) {
			showAlert(this, "err_title_Key", "connect_err_Key");
		} else if( err > 0 ) {
			showAlert(this, "err_title_Key", "cont_pass_invalid_err_Key");
		}
		// After any alert, err is returned so the caller can tell success (0) from a connection
		// failure (negative) or a rejected password (positive).
		return err;
	}
}
