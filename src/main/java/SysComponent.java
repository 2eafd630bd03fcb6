import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class implements the "General" tab: the device's names and versions. Node name, location
 * and contact can be edited; the others are shown only.
 * <UL>
 * <LI> extends MyComponent class
 * </UL>
 */
public class SysComponent extends MyComponent {
    /**
     * Width in characters of every field on this tab.
     */
    private static int columns = 25;

    private JTextField nodeField;
    private JTextField typeField;
    private JTextField serialField;
    private JTextField macField;
    private JTextField firmField;
    private JTextField locationField;
    private JTextField contactField;

    // texts shown by initComponent, to find what was changed
    private String tempNode = "";
    private String tempLocation = "";
    private String tempContact = "";

    private Dialog parentD;

    public SysComponent(Dialog parent) {
        parentD = parent;
    }

    /**
     * This method creates the panel with one labelled field a value.
     *
     * @return the panel holding the fields.
     */
    protected Component makeSysPanel() {
        nodeField     = createTextField(columns, true);
        typeField     = createTextField(columns, false);
        serialField   = createTextField(columns, false);
        macField      = createTextField(columns, false);
        firmField     = createTextField(columns, false);
        locationField = createTextField(columns, true);
        contactField  = createTextField(columns, true);

        // keys and fields must stay the same length and in the same order, since label i is made
        // for field i.
        String[] keys = {"gene_node_Key", "gene_type_Key", "gene_serial_Key", "gene_mac_Key",
                         "gene_firm_Key", "gene_location_Key", "gene_contact_Key"};
        JTextField[] fields = {nodeField, typeField, serialField, macField,
                               firmField, locationField, contactField};

        JPanel textPanel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textPanel.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;

        // one label and field pair per row
        for (int i = 0; i < fields.length; i++) {
            JLabel label = createLabel(keys[i], fields[i]);
            // RELATIVE makes the label next-to-last and REMAINDER ends the row, so each pair takes
            // exactly one row.
            c.gridwidth = GridBagConstraints.RELATIVE;
            // 10 pixels below every row, and 10 between a label and its field.
            c.insets = new Insets(0, 0, 10, 10);
            gridbag.setConstraints(label, c);
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.insets = new Insets(0, 0, 10, 0);
            gridbag.setConstraints(fields[i], c);
            textPanel.add(label);
            textPanel.add(fields[i]);
        }
        textPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

        // textPanel is placed at the top of the returned panel
        JPanel borderPane = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        borderPane.setLayout(gbl);
        // weighty 1.0 with NORTH anchoring gives all spare height to the space below, so the
        // fields stay at the top instead of centred.
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.weighty = 1.0;
        gbl.setConstraints(textPanel, gbc);
        borderPane.add(textPanel);

        return borderPane;
    }

    void initComponent(BrSnmpPrinterParam params) {
        // Only the editable fields keep their shown text, since only they can be written back.
        tempNode     = setTextToTxtField(nodeField, MyOID.NODE, false, params);
        setTextToTxtField(typeField, MyOID.MODEL, false, params);
        setTextToTxtField(serialField, MyOID.SERIAL, false, params);
        // MyOID.MAC makes setTextToTxtField cut the hex prefix
        setTextToTxtField(macField, MyOID.MAC, false, params);
        setTextToTxtField(firmField, MyOID.FIRM, false, params);
        tempLocation = setTextToTxtField(locationField, MyOID.SYS_LOCATION, true, params);
        tempContact  = setTextToTxtField(contactField, MyOID.SYS_CONTACT, true, params);
    }

    /**
     * Checks the editable fields; the first invalid one gets an alert and the focus.
     *
     * @return 0: all valid  1: invalid
     */
    int checkInputDataAll() {
        // field and message are moved on before each check, so the catch alerts about and focuses
        // the check that failed. Checks run node, location, contact and stop at the first failure.
        JTextField field = nodeField;
        String message = "gene_node_err_Key";
        try {
            MyUtility.isNodeOK(nodeField.getText());
            field = locationField;
            message = "gene_location_err_Key";
            MyUtility.isLocationOK(locationField.getText());
            field = contactField;
            message = "gene_contact_err_Key";
            MyUtility.isContactOK(contactField.getText());
        } catch (MyUtility.MyException e) {
            JOptionPane pane = new JOptionPane(MyUtility.getString(message), JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
            JDialog alert = pane.createDialog(parentD, MyUtility.getString("err_title_Key"));
            alert.show();
            alert.dispose();
            field.requestFocus();
            return 1;
        }
        return 0;
    }

    /**
     * Writes the changed editable values into params.
     *
     * @return 0: success  1: invalid input
     */
    int getParamsFromComponent(BrSnmpPrinterParam params) {
        // Validation comes before any write, so invalid input leaves params untouched.
        if (checkInputDataAll() != 0) {
            return 1;
        }
        // Only changed values reach params. When nothing changed, params gets nothing from this
        // tab.
        setIfChanged(params, MyOID.NODE, nodeField, tempNode);
        setIfChanged(params, MyOID.SYS_LOCATION, locationField, tempLocation);
        setIfChanged(params, MyOID.SYS_CONTACT, contactField, tempContact);
        return 0;
    }

    private void setIfChanged(BrSnmpPrinterParam params, String oid, JTextField field, String shown) {
        // Compared with the text initComponent showed. Before initComponent that text is "", so
        // any non-empty text counts as changed.
        if (!field.getText().equals(shown)) {
            params.setVarbind(oid, new AsnOctets(MyUtility.getEncodedBytes(field.getText())));
        }
    }
}
