/*
 * Builds and drives a TCP/IP settings panel. The panel has a group of five address-method radio
 * buttons and an APIPA check box above three text fields for the IP address, subnet mask and
 * gateway. makeNetPanel creates the widgets into static fields, so it must run before any init or
 * get method. initComponent or initComponentForIPSetting then loads device values from a
 * BrSnmpPrinterParam and records them as baselines. Document and focus listeners check each edited
 * field when a field next gains focus and restore the last accepted text on error. The two get
 * methods write the chosen values back as varbinds and return 0 on success or 1 on bad input.
 */
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.InetAddress;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class NetComponent extends MyComponent {
    /**
     * Property key under which each text field's document must carry its field name (ipString,
     * subnetString or gateString). MyDocumentListener reads it to tell which field changed.
     */
    private static String             typeIP     = "typeIP";
    private static String             ipString = "IP Address";
    private static String             subnetString = "Subnet Mask";
    private static String             gateString = "Gateway";
    private static int                 columns             = 15;
    /**
     * The widgets are static, so every instance shares them, and all methods act on the ones built
     * by the latest makeNetPanel call.
     */
    private static JLabel             ipLabel;
    private static JLabel             subLabel;
    private static JLabel             gateLabel;
    private static JTextField         ipField;
    private static JTextField         subField;
    private static JTextField         gateField;
    private static JPanel             ipConfigPane;
    private static JRadioButton     ipConfigAutoBttn;
    private static JRadioButton     ipConfigStaticBttn;
    private static JRadioButton     ipConfigDHCPBttn;
    private static JRadioButton     ipConfigRARPBttn;
    private static JRadioButton     ipConfigBootpBttn;
    private static ButtonGroup         ipConfigGroup;
    /**
     * Stays null until createButtonListener runs. makeNetPanel calls that first, so the radio
     * buttons receive a real listener.
     */
    private static ItemListener     ipConfigBttnListener = null;
    private static JCheckBox         ipConfigAPIPACheckBox;
    /**
     * Action commands given to the radio buttons and mapped back to device method values in
     * getTCPIPMethodFromComponent.
     */
    private static String             ipConfigAutoComm     = "AUTO";
    private static String             ipConfigStaticComm     = "STATIC";
    private static String             ipConfigDHCPComm     = "DHCP";
    private static String             ipConfigRARPComm     = "RARP";
    private static String             ipConfigBootpComm     = "BOOTP";
    /**
     * Alert owners. showAlert uses one only when exactly one of the two is set. Both are static,
     * so creating instances with different owner kinds leaves both set.
     */
    private static Frame             parentF             = null;
    private static Dialog             parentD             = null;
    /**
     * Per-instance dirty flags. MyDocumentListener sets one when a field's text changes, and
     * MyFocusListener clears it after checking that field.
     */
    private boolean                 ipFlag                 = false;
    private boolean                 subFlag             = false;
    private boolean                 gateFlag             = false;
    /**
     * Last accepted text for IP (0), subnet (1) and gateway (2). A failed check restores the field
     * to this value, and a passed check replaces it.
     */
    private static String[]         tempOfTextField     = {"","",""};
    /**
     * Values loaded from the device. getParamsFromComponent sends an address only when its field
     * differs from these.
     */
    private static String             tempIP                 = "";
    private static String             tempSubnet             = "";
    private static String             tempGateway         = "";
    /**
     * Cached device values, kept from an earlier load when the device reports AsnNull. A zero
     * APIPA support value disables the check box.
     */
    private static int                 tempTcpipMethod      = 0;
    private static int                 isAPIPASupport         = 0;
    private static int                 isAPIPAEnabled         = 0;
    /**
     * MAC object from the last init call, which getParamsFromComponentForIPSetting sends back.
     */
    private static AsnObject         tempMacAddress     = null;

    public NetComponent(JFrame apFrame) {
        parentF = apFrame;
    }

    public NetComponent(Dialog apDialog) {
        parentD = apDialog;
    }

    /**
     * Creates all widgets and lays them out as the address-method pane stacked above the text
     * panel, then returns the outer panel. Every call replaces the static widgets.
     */
    protected Component makeNetPanel() {
        MyFocusListener fListener = new MyFocusListener();
        MyDocumentListener dListener = new MyDocumentListener();

        // The same two listener instances go to all three fields, so a change in one field is
        // checked when any of them later gains focus.
        ipField     = createTextField(columns, true, typeIP, ipString, fListener,dListener);
        subField    = createTextField(columns, true, typeIP, subnetString, fListener,dListener);
        gateField   = createTextField(columns, true, typeIP, gateString, fListener,dListener);

        // Labels are two thirds of the field's minimum width, at the field's height. For example,
        // a 150 by 20 field gives 100 by 20 labels.
        int w     = ipField.getMinimumSize().width*2/3;
        int h     = ipField.getMinimumSize().height;
        Dimension d = new Dimension(w, h);
        ipLabel     = createLabel("ip_label_Key",         d, ipField);
        subLabel     = createLabel("submask_label_Key",    d, subField);
        gateLabel     = createLabel("gate_label_Key",     d, gateField);

        // Must run before the buttons are created, otherwise they would get the null listener.
        createButtonListener();
        ipConfigAutoBttn    = createRadioButton("ipConfig_auto_label_Key", ipConfigAutoComm, ipConfigBttnListener);
        ipConfigStaticBttn     = createRadioButton("ipConfig_static_label_Key", ipConfigStaticComm, ipConfigBttnListener);
        ipConfigDHCPBttn    = createRadioButton("ipConfig_dhcp_label_Key", ipConfigDHCPComm, ipConfigBttnListener);
        ipConfigRARPBttn    = createRadioButton("ipConfig_rarp_label_Key", ipConfigRARPComm, ipConfigBttnListener);
        ipConfigBootpBttn    = createRadioButton("ipConfig_bootp_label_Key", ipConfigBootpComm, ipConfigBttnListener);

        // Grouping makes the five methods mutually exclusive. The APIPA check box stays outside
        // the group.
        ipConfigGroup = new ButtonGroup();
        ipConfigGroup.add(ipConfigAutoBttn);
        ipConfigGroup.add(ipConfigStaticBttn);
        ipConfigGroup.add(ipConfigDHCPBttn);
        ipConfigGroup.add(ipConfigRARPBttn);
        ipConfigGroup.add(ipConfigBootpBttn);

        ipConfigAPIPACheckBox = createCheckBox("ipConfig_apipa_label_Key", false);

        JPanel textPanel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textPanel.setLayout(gridbag);

        Insets valInsets = new Insets(0,  0, 10, 0);
        Insets labInsets = new Insets(0,  0, 10, 10);

        // Each row is a label with RELATIVE width, placed next to last, then its field with
        // REMAINDER, which ends the row. setConstraints stores a copy, so reusing c for later
        // components does not alter earlier ones.
        c.anchor      = GridBagConstraints.WEST;
        c.weightx    = 0.0;
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.insets     = labInsets;
        gridbag.setConstraints(ipLabel, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets     = valInsets;
        gridbag.setConstraints(ipField, c);

        c.gridwidth = GridBagConstraints.RELATIVE;
        c.insets     = labInsets;
        gridbag.setConstraints(subLabel, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets     = valInsets;
        gridbag.setConstraints(subField, c);

        c.gridwidth = GridBagConstraints.RELATIVE;
        c.insets     = labInsets;
        gridbag.setConstraints(gateLabel, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets     = valInsets;
        gridbag.setConstraints(gateField, c);

        // Components are placed in the order they are added, so each label must be added just
        // before its field.
        textPanel.add(ipLabel);
        textPanel.add(ipField);
        textPanel.add(subLabel);
        textPanel.add(subField);
        textPanel.add(gateLabel);
        textPanel.add(gateField);
        textPanel.setBorder(BorderFactory.createEmptyBorder(20,20, 20,20));

        // Right inset that widens the method pane to the label-plus-field width. For example, a
        // 150 field plus a 100 label minus an 80 button gives 170.
        int   spare =((ipField.getMinimumSize().width + ipLabel.getMinimumSize().width)
                        -ipConfigStaticBttn.getMinimumSize().width);
        ipConfigPane  = new JPanel();
        ipConfigPane.setLayout(gridbag);

        c.gridwidth = GridBagConstraints.REMAINDER; // END ROW
        c.anchor    = GridBagConstraints.WEST;
        c.insets     = new Insets(0, 0, 0, spare);

        gridbag.setConstraints(ipConfigAutoBttn, c);
        gridbag.setConstraints(ipConfigStaticBttn, c);
        gridbag.setConstraints(ipConfigDHCPBttn, c);
        gridbag.setConstraints(ipConfigRARPBttn, c);
        gridbag.setConstraints(ipConfigBootpBttn, c);
        gridbag.setConstraints(ipConfigAPIPACheckBox, c);

        ipConfigPane.add(ipConfigAutoBttn);
        ipConfigPane.add(ipConfigStaticBttn);
        ipConfigPane.add(ipConfigDHCPBttn);
        ipConfigPane.add(ipConfigRARPBttn);
        ipConfigPane.add(ipConfigBootpBttn);
        ipConfigPane.add(ipConfigAPIPACheckBox);

        ipConfigPane.setBorder(
            new CompoundBorder(
                new TitledBorder(null, MyUtility.getString("ipConfig_label_Key"),
                    TitledBorder.LEFT,TitledBorder.TOP),
                BorderFactory.createEmptyBorder(5,20, 5,20)
                )
        );

        JPanel panel = new JPanel();
        panel.setLayout(gridbag);
        // The outer panel reuses the same GridBagLayout. Insets are reset so the pane and the text
        // panel stack in one column with no gap.
        c.insets = new Insets(0, 0, 0, 0);
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.NORTH;
        gridbag.setConstraints(ipConfigPane, c);
        gridbag.setConstraints(textPanel, c);
        panel.add(ipConfigPane);
        panel.add(textPanel);

        return panel;
    }
    /**
     * Static mode (manual true) enables the three address fields. The APIPA box is always disabled
     * when unsupported, and otherwise is enabled only outside static mode.
     */
    void setComponentManuallyMode(boolean manual) {
        ipField.setEnabled(manual);
        subField.setEnabled(manual);
        gateField.setEnabled(manual);
        if (isAPIPASupport == 0) {
            ipConfigAPIPACheckBox.setEnabled(false);
        }
        else {
            ipConfigAPIPACheckBox.setEnabled(!manual);
        }
    }

    /**
     * Full settings view: loads the addresses, the method and the APIPA state.
     */
    void initComponent(BrSnmpPrinterParam params, AsnObject macAdd) {
        setParamsToTextField(params, true);
        tempMacAddress = macAdd;
    }

    /**
     * IP-setting view: loads the addresses only, preselects the auto method and hides APIPA.
     */
    void initComponentForIPSetting(BrSnmpPrinterParam params, AsnObject macAdd) {
        setParamsToTextField(params, false);
        tempMacAddress = macAdd;
    }

    /**
     * Fills the fields and stores their text both as the send baselines and as the last accepted
     * values. Focus checks therefore restore device values until the user enters a valid address.
     */
    private void setParamsToTextField(BrSnmpPrinterParam params, boolean apipa) {
        tempIP        = setTextToTxtField(ipField, MyOID.IP ,false, params);
        tempSubnet     = setTextToTxtField(subField, MyOID.SUBNET ,false, params);
        tempGateway = setTextToTxtField(gateField, MyOID.GATEWAY,false, params);

        tempOfTextField[0] = tempIP;
        tempOfTextField[1] = tempSubnet;
        tempOfTextField[2] = tempGateway;

         // Each device value is read only when it is not AsnNull; otherwise the cached value from
         // an earlier load stays.
         if (apipa) { // in case of setting
            AsnObject asnObj = params.getValue(MyOID.TCPIPM);
            if (!asnObj.toString().equals("AsnNull"))
                tempTcpipMethod = ((AsnInteger)asnObj).getValue();

            AsnObject asnObj2 = params.getValue(MyOID.APIPA_SUPPORT);
            if (!asnObj2.toString().equals("AsnNull"))
                isAPIPASupport = ((AsnInteger)asnObj2).getValue();

            AsnObject asnObj3 = params.getValue(MyOID.APIPA_ENABLE);
            if (!asnObj3.toString().equals("AsnNull"))
                isAPIPAEnabled = ((AsnInteger)asnObj3).getValue();

            ipConfigPane.setVisible(true);
            ipConfigAPIPACheckBox.setVisible(true);

            // The box is checked only when support and enable are both nonzero.
            if (isAPIPASupport == 0)
                ipConfigAPIPACheckBox.setSelected(false);
            else if (isAPIPAEnabled == 0)
                ipConfigAPIPACheckBox.setSelected(false);
            else
                ipConfigAPIPACheckBox.setSelected(true);

            // Static mode unlocks the fields. Any other method locks them and selects the matching
            // button.
            if (tempTcpipMethod == MyOID.TCPIPMETHOD_STATIC_VALUE) {
                setComponentManuallyMode(true);
                ipConfigStaticBttn.setSelected(true);
            }
            else {
                setComponentManuallyMode(false);
                if (tempTcpipMethod == MyOID.TCPIPMETHOD_AUTO_VALUE)
                    ipConfigAutoBttn.setSelected(true);
                else if (tempTcpipMethod == MyOID.TCPIPMETHOD_DHCP_VALUE)
                    ipConfigDHCPBttn.setSelected(true);
                else if (tempTcpipMethod == MyOID.TCPIPMETHOD_BOOTP_VALUE)
                    ipConfigBootpBttn.setSelected(true);
                else if (tempTcpipMethod == MyOID.TCPIPMETHOD_RARP_VALUE)
                    ipConfigRARPBttn.setSelected(true);
            }
        }
        else { // in case of ip setting
            // The explicit setComponentManuallyMode call is needed because setSelected fires no
            // item event when auto was already selected.
            ipConfigPane.setVisible(true);
            ipConfigAutoBttn.setSelected(true);
            setComponentManuallyMode(false);
            ipConfigAPIPACheckBox.setVisible(false);
        }
    }

    /**
     * Starts from the cached device method, so that value is returned if the selected command
     * matches none of the five, or if no button is selected (a device method outside the five).
     */
    int getTCPIPMethodFromComponent() {
        int tempTcpipMethod2 = tempTcpipMethod;
        String actionCommand = (ipConfigGroup.getSelection() == null) ? "" : ipConfigGroup.getSelection().getActionCommand();

        if (actionCommand.equals(ipConfigAutoComm) )
            tempTcpipMethod2 = MyOID.TCPIPMETHOD_AUTO_VALUE;
        else if (actionCommand.equals(ipConfigStaticComm) )
            tempTcpipMethod2 = MyOID.TCPIPMETHOD_STATIC_VALUE;
        else if (actionCommand.equals(ipConfigDHCPComm) )
            tempTcpipMethod2 = MyOID.TCPIPMETHOD_DHCP_VALUE;
        else if (actionCommand.equals(ipConfigRARPComm) )
            tempTcpipMethod2 = MyOID.TCPIPMETHOD_RARP_VALUE;
        else if (actionCommand.equals(ipConfigBootpComm) )
            tempTcpipMethod2 = MyOID.TCPIPMETHOD_BOOTP_VALUE;

        return tempTcpipMethod2;
    }
 
    /**
     * Writes only what changed into params and returns 0, or 1 when an address fails to check or
     * resolve. On failure, focus moves to that field. In static mode all three fields are
     * validated before anything is compared.
     */
    int getParamsFromComponent(BrSnmpPrinterParam params) {
        int returnValue = 0;
        String errwhere = MyOID.IP;
        String ip_now    = "";
        String submask_now = "";
        String gate_now = "";
        int inputTcpipMethod = getTCPIPMethodFromComponent();

        // APIPA is sent only on a supported device and only when the box differs from the device
        // state, for example checked (1) against enabled 0.
        if (isAPIPASupport != 0)
        {
            int tempAPIPA = 0;
            if (ipConfigAPIPACheckBox.isSelected() == true)
                tempAPIPA = 1;
            else
                tempAPIPA = 0;

            if (tempAPIPA != isAPIPAEnabled)
                params.setVarbind(new varbind(MyOID.APIPA_ENABLE, new AsnInteger(tempAPIPA)));
        }

        // Non-static method: the addresses are ignored, and the method is sent only if it changed.
        if (inputTcpipMethod != MyOID.TCPIPMETHOD_STATIC_VALUE) {
            if (inputTcpipMethod != tempTcpipMethod)
                params.setVarbind(new varbind(MyOID.TCPIPM, new AsnInteger(inputTcpipMethod)));
        }
        else {
            // checkInputDataAll has already shown the alert and restored the field, so its nonzero
            // result is returned as is.
            if ((returnValue = checkInputDataAll()) == 0) {
                try {
                    ip_now        = ipField.getText();
                    submask_now = subField.getText();
                    gate_now    = gateField.getText();

                    errwhere = MyOID.IP;
                    // A textual difference is sent only if the two strings resolve to different
                    // addresses, so text naming the same address is not sent.
                    if (!ip_now.equals(tempIP)) {
                        InetAddress iad1 = InetAddress.getByName(tempIP);
                        InetAddress iad2 = InetAddress.getByName(ip_now);
                        if (!iad2.equals(iad1)) {
                            AsnOctets newIpAdd = new AsnOctets(iad2);
                            params.setVarbind(new varbind(MyOID.IP, newIpAdd));
                        }
                    }
                    errwhere = MyOID.SUBNET;
                    if (!submask_now.equals(tempSubnet)) {
                        InetAddress iad1 = InetAddress.getByName(tempSubnet);
                        InetAddress iad2 = InetAddress.getByName(submask_now);
                        if (!iad2.equals(iad1)) {
                            AsnOctets newIpAdd = new AsnOctets(iad2);
                            params.setVarbind(new varbind(MyOID.SUBNET, newIpAdd));
                        }
                    }
                    errwhere = MyOID.GATEWAY;
                    if (!gate_now.equals(tempGateway)) {
                        InetAddress iad1 = InetAddress.getByName(tempGateway);
                        InetAddress iad2 = InetAddress.getByName(gate_now);
                        if (!iad2.equals(iad1)) {
                            AsnOctets newIpAdd = new AsnOctets(iad2);
                            params.setVarbind(new varbind(MyOID.GATEWAY, newIpAdd));
                        }
                    }
                    // In static mode the method is always sent, even when unchanged, along with
                    // whichever addresses differ.
                    params.setVarbind(new varbind(MyOID.TCPIPM, new AsnInteger(inputTcpipMethod)));
                } catch (Exception e) {
                    // errwhere names the field being processed when the exception arose, so focus
                    // goes to that field.
                    errFocus(errwhere);
                    returnValue = 1;
                }
            }
        }
        return returnValue;
    }

    /**
     * Unlike getParamsFromComponent, sends with no comparison against loaded values. It always
     * sends the method and the stored MAC, plus all three addresses in static mode.
     */
    int getParamsFromComponentForIPSetting(BrSnmpPrinterParam params) {
        int returnValue = 0;
        String errwhere = MyOID.IP;
        int inputTcpipMethod = getTCPIPMethodFromComponent();
        if (inputTcpipMethod != MyOID.TCPIPMETHOD_STATIC_VALUE) {
            params.setVarbind(new varbind(MyOID.TCPIPM, new AsnInteger(inputTcpipMethod)));
            params.setVarbind(new varbind(MyOID.BRMAC, tempMacAddress));
        }
        else {
            if ((returnValue = checkInputDataAll()) == 0) {
                try {
                    String ip_now        = ipField.getText();
                    String submask_now    = subField.getText();
                    String gate_now        = gateField.getText();

                    errwhere = MyOID.IP;
                    // errwhere is updated before each lookup, so a failure focuses the field that
                    // caused it.
                    InetAddress iad = InetAddress.getByName(ip_now);

                    AsnOctets newIpAdd = new AsnOctets(iad);
                    params.setVarbind(new varbind(MyOID.IP, newIpAdd));

                    errwhere = MyOID.SUBNET;
                    iad = InetAddress.getByName(submask_now);
                    newIpAdd = new AsnOctets(iad);
                    params.setVarbind(new varbind(MyOID.SUBNET, newIpAdd));

                    errwhere = MyOID.GATEWAY;
                    iad = InetAddress.getByName(gate_now);
                    newIpAdd = new AsnOctets(iad);
                    params.setVarbind(new varbind(MyOID.GATEWAY, newIpAdd));

                    params.setVarbind(new varbind(MyOID.TCPIPM, new AsnInteger(MyOID.TCPIPMETHOD_STATIC_VALUE)));
                    params.setVarbind(new varbind(MyOID.BRMAC, tempMacAddress));
                } catch (Exception e) {
                    errFocus(errwhere);
                    returnValue = 1;
                }
            }
        }
        return returnValue;
    }

    /**
     * A key matching none of the three moves no focus.
     */
    private void errFocus(String key) {
        if (key.equals(MyOID.IP))
            ipField.requestFocus();
        else if (key.equals(MyOID.SUBNET))
            subField.requestFocus();
        else if (key.equals(MyOID.GATEWAY))
            gateField.requestFocus();
    }

    /**
     * Returns 0 when the text passes both the InetAddress lookup and MyUtility.isIP. Any exception
     * from either counts as invalid: it shows the alert, focuses the field and puts tempData back
     * into it.
     */
    private int checkInputData(JTextField txt, String tempData) {
        int returnValue = 0;
        String  ip;
        try {
            ip = txt.getText();
            InetAddress.getByName(ip);
            MyUtility.isIP(ip);
        } catch (Exception e) {
            showAlert();
            txt.requestFocus();
            txt.setText(tempData);
            returnValue = 1;
        }
        return returnValue;
    }

    /**
     * Same check as above, but a pass stores the text at tempData[place], making it the value a
     * later failure restores.
     */
    private int checkInputData(JTextField txt, String[] tempData, int place) {
        int returnValue = 0;
        String  ip;
        try {
            ip = txt.getText();
            InetAddress.getByName(ip);
            MyUtility.isIP(ip);
            tempData[place] = ip;
        } catch (Exception e) {
            showAlert();
            txt.requestFocus();
            txt.setText(tempData[place]);
            returnValue = 1;
        }
        return returnValue;
    }

    /**
     * Stops at the first bad field, in the order IP, subnet, gateway, so only one alert appears.
     */
    int checkInputDataAll () {
        int returnValue = 0;
        
        returnValue = checkInputData(ipField,tempOfTextField,0);
        if (returnValue != 0)
            return returnValue;
    
        returnValue = checkInputData(subField,tempOfTextField,1);
        if (returnValue != 0)
            return returnValue;
    
        returnValue = checkInputData(gateField,tempOfTextField,2);
        return returnValue;
    }

    /**
     * Shows a blocking warning over parent and always returns -1.
     */
    private int showAlert(Component parent) {
        JOptionPane pane = new JOptionPane(MyUtility.getString("address_err_Key"),JOptionPane.WARNING_MESSAGE,JOptionPane.DEFAULT_OPTION);
        JDialog dialog = pane.createDialog(parent,MyUtility.getString("err_title_Key"));
        dialog.show();
        dialog.dispose();
        return -1;
    }
    
    /**
     * No alert is shown unless exactly one owner is recorded.
     */
    void showAlert() {
        if ((parentF != null)&&(parentD == null)) {
            showAlert(parentF);
        }
        else if ((parentD != null)&&(parentF == null)) {
            showAlert(parentD);
        }
    }

    /**
     * The listener reacts to every item change. Only the static button becoming selected enables
     * the fields. Any other event, including static being deselected, locks them.
     */
    public void createButtonListener() {
        ipConfigBttnListener = new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    JRadioButton jrb = (JRadioButton)e.getSource();
                    String actionCommand = jrb.getActionCommand();
                    if (actionCommand.equals(ipConfigStaticComm)
                        && (jrb.isSelected() == true)) {
                        setComponentManuallyMode(true);
                    }
                    else
                        setComponentManuallyMode(false);
                }
            };
    }

    /**
     * Validation runs when a field gains focus and checks every field whose text changed since the
     * last check.
     */
    class MyFocusListener implements FocusListener {
        public void focusGained(FocusEvent fEvent) {
            checkFlag(fEvent);
        }
        
        public void focusLost(FocusEvent fEvent) {
        }
        
        /**
         * Each flag is cleared after its check. This also clears the flag that the restoring
         * setText of a failed check sets again.
         */
        void checkFlag(FocusEvent e) {
            if (ipFlag == true) {
                checkInputData(ipField,tempOfTextField,0);
                ipFlag = false;
            }
            if (subFlag == true) {
                checkInputData(subField,tempOfTextField,1);
                subFlag = false;
            }
            if (gateFlag == true) {
                checkInputData(gateField,tempOfTextField,2);
                gateFlag = false;
            }
        }
    }
    
    /**
     * Marks a field dirty on inserts and removals; attribute changes are ignored.
     */
    class MyDocumentListener implements DocumentListener {
        public void insertUpdate(DocumentEvent dEvent) {
            checkFlag(dEvent);
        }
        
        public void removeUpdate(DocumentEvent dEvent) {
            checkFlag(dEvent);
        }
        
        public void changedUpdate(DocumentEvent dEvent) {
        }
        
        /**
         * Finds the field by the name stored in the document's typeIP property. equals is called
         * on that property, so every document must carry it.
         */
        private void checkFlag(DocumentEvent e) {
            Document doc = e.getDocument();
            if (doc.getProperty(typeIP).equals(ipString)) {
                ipFlag = true;
            }
            else if (doc.getProperty(typeIP).equals(subnetString)) {
                subFlag = true;
            }
            else if (doc.getProperty(typeIP).equals(gateString)) {
                gateFlag = true;
            }
        }
    }
}
