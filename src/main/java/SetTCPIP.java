/*
 * Collects new TCP/IP settings for one device in a modal dialog and sends them by broadcast. The
 * constructor builds a NetComponent panel, fills it from a fresh parameter set and the device's
 * MAC value, and centres the dialog. On OK, actionPerformed reads the fields back into a second
 * parameter set and hands it to PrinterSettingCommunication. A result of 0 sets the selecter's
 * search flag and closes the dialog; any other result shows a warning and leaves the dialog open.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Modal dialog that gives an unconfigured device its TCP/IP settings. They are sent by broadcast
 * to the device's MAC address, and on success the selecter is asked for a new search.
 */
public class SetTCPIP extends JDialog implements ActionListener {
    /**
     * Action commands that actionPerformed compares with; they only need to differ from each
     * other.
     */
    private String okComm = "ok";
    private String cancelComm = "cancel";
    private NetComponent netComp;
    private DevSet target;
    private TCPSelecter tcpSelecter;

    /**
     * The final true makes the dialog modal, so the owner frame is blocked until it is disposed.
     */
    public SetTCPIP(Frame parent, DevSet set, TCPSelecter tcpSelecter) {
        super(parent, MyUtility.getString("settcpip_title_Key"), true);
        this.target = set;
        this.tcpSelecter = tcpSelecter;

        netComp = new NetComponent(this);
        Component netPanel = netComp.makeNetPanel();
        BrSnmpPrinterParam params = new BrSnmpPrinterParam();
        try {
            // The initial values are seeded from a four-byte zero address.
            // InetAddress.getByAddress throws UnknownHostException only for an address of illegal
            // length, so the empty catch cannot be reached here.
            params.initTCPIPSettingValues(new AsnOctets(InetAddress.getByAddress(new byte[4])));
        } catch (UnknownHostException e) {
            // four bytes are always an address
        }
        netComp.initComponentForIPSetting(params, set.getValue(MyOID.MAC));

        JButton okButton = new JButton(MyUtility.getString("okKey"));
        okButton.setActionCommand(okComm);
        okButton.addActionListener(this);
        JButton cancelButton = new JButton(MyUtility.getString("cancelKey"));
        cancelButton.setActionCommand(cancelComm);
        cancelButton.setMnemonic(MyUtility.getMnemonic("cancel_mnemonic_Key"));
        cancelButton.addActionListener(this);

        JPanel p1 = new JPanel();
        p1.add(okButton);
        p1.add(cancelButton);
        JPanel p2 = new JPanel();
        p2.setLayout(new BorderLayout());
        p2.add(p1, BorderLayout.EAST);

        JPanel globalPanel = new JPanel();
        globalPanel.setLayout(new BorderLayout());
        globalPanel.add(netPanel, BorderLayout.CENTER);
        globalPanel.add(p2, BorderLayout.SOUTH);
        globalPanel.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
        getContentPane().add(globalPanel, BorderLayout.CENTER);

        // pack must come first, because it fixes the preferred size that the centring uses.
        pack();
        Dimension dim = getPreferredSize();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // For example, a 1920x1080 screen and a 400x300 dialog give the location (760, 390).
        setLocation(screen.width/2 - dim.width/2, screen.height/2 - dim.height/2);
        getRootPane().setDefaultButton(okButton);
    }

    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        if (cmd.equals(okComm)) {
            BrSnmpPrinterParam setParam = new BrSnmpPrinterParam();
            // Nothing is sent unless the fields are accepted (0); otherwise the dialog stays open
            // as it is.
            if (netComp.getParamsFromComponentForIPSetting(setParam) == 0) {
                int res = new PrinterSettingCommunication(target).sendAndRecBroadAll_forSetIP("SET", setParam);
                if (res == 0) {
                    tcpSelecter.setSearchFlag(true);
                    dispose();
                } else {
                    // A negative result, such as -1, picks the connection message; a positive one
                    // picks the configuration message.
                    String message = (res < 0) ? "connect_err_Key" : "config_err_Key";
                    JOptionPane pane = new JOptionPane(MyUtility.getString(message), JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
                    JDialog alert = pane.createDialog(this, MyUtility.getString("err_title_Key"));
                    // The option pane's dialog is modal, so show returns only after the alert is
                    // closed.
                    alert.show();
                    alert.dispose();
                }
            }
        } else if (cmd.equals(cancelComm)) {
            dispose();
        }
    }
}
