import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

/**
 * This class implements the panel which provides the
 * "Administration" buttons.
 * <UL>
 * <LI> extends MyComponent class
 * </UL>
 */

public class ContComponent extends MyComponent {
    /**
     * Nearly every field here is static, so all ContComponent instances share the parents, buttons
     * and pending password. A later constructor overwrites parentF or parentD for every instance.
     */
    private static String type="typeCont";

    private static String restoreComm = "restore";
    private static String passComm = "changePass";
    private static String resetComm = "reset";
    private static String printConfigComm = "config";
    private static int num = 15;

// ********* Components **************** //

    private static JLabel resetLabel;
    private static JButton passButton;
    private static JButton restoreButton;
    private static JButton resetButton;
    private static JButton printConfigButton;

    private static Frame parentF = null;
    private static Dialog parentD = null;

    private boolean passFlag = false;
    private static String newPassword = null;
    private static boolean passChanged = false;

    // reference to this component for the button listener
    ContComponent ME;


    public ContComponent(JFrame j){
	    parentF = j;

		// reference to this component for the button listener
		ME = this;
    }

    /**
     * This method creates an instance of ContComponent with a Dialog
     * parent.
     *
     * @param parent the dialog that contains the panel.
     */
    public ContComponent(Dialog parent){
		parentD = parent;

		// reference to this component for the button listener
		ME = this;
    }


    /**
     * This method creates the panel with the administration buttons.
     *
     * @return the panel holding the buttons.
     */
    protected Component makePanel(){

	    MyButtonListener comp = new MyButtonListener();

	    printConfigButton = createButton("cont_printConfig_label_Key", comp, printConfigComm);
	    restoreButton = createButton("cont_restore_label_Key", comp, restoreComm);
	    resetButton = createButton("cont_reset_label_Key", comp, resetComm);
	    passButton = createButton("cont_changePass_label_Key", comp, passComm);

	    // buttons are stacked vertically, the restore button in its own framed panel
	    JPanel topPanel = new JPanel();
	    JPanel topPanelRest = new JPanel();
	    GridBagLayout gbl = new GridBagLayout();
	    GridBagConstraints gbc = new GridBagConstraints();
	    topPanel.setLayout(gbl);

	    // gap below each button
	    Insets insets = new Insets(0, 0, 10, 0);

	    // REMAINDER puts each component on its own row, stacking the buttons vertically.
	    // HORIZONTAL makes them all as wide as the widest.
	    gbc.gridwidth = GridBagConstraints.REMAINDER;
	    gbc.insets = insets;
	    gbc.fill = GridBagConstraints.HORIZONTAL;

	    gbl.setConstraints(passButton, gbc);
	    gbl.setConstraints(printConfigButton, gbc);
	    gbl.setConstraints(resetButton, gbc);
	    gbl.setConstraints(topPanelRest, gbc);

	    topPanel.add(passButton);
	    topPanel.add(printConfigButton);
	    topPanel.add(resetButton);
	    topPanelRest.add(restoreButton);
	    topPanelRest.setBorder(new CompoundBorder(BorderFactory.createLineBorder(Color.black),
					      BorderFactory.createEmptyBorder(5,5,5,5)));
	    topPanel.add(topPanelRest);
	    topPanel.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));


	    // topPanel is placed at the top of the returned panel
	    JPanel borderPane = new JPanel();
	    GridBagLayout gbl2 = new GridBagLayout();
	    GridBagConstraints gbc2 = new GridBagConstraints();

	    borderPane.setLayout(gbl2);
	    gbc2.anchor = GridBagConstraints.NORTH;
	    // weighty pushes the extra vertical space below, so the anchored button column stays at
	    // the top of the panel.
	    gbc2.weighty = 1.0;
	    gbl2.setConstraints(topPanel, gbc2);

	    borderPane.add(topPanel);

	    return borderPane;
    }

     /**
     * Dummy initComponent is needed here.
     */
     void initComponent(){

     }


    /**
     * Passes on a password only after ChangePasswd has stored one through changePassword. parentD
     * must then be a MyTabbedPane, or the cast throws. Always returns 0.
     */
    int getParamsFromComponent(BrSnmpPrinterParam param){

    	if(passChanged) {
	    ((MyTabbedPane)parentD).changePassword(newPassword);
	    passChanged = false;
    	}

	return 0;
    }
    /**
     * Only records the password. It reaches the tabbed pane on the next getParamsFromComponent
     * call.
     */
    void changePassword(String newPass){
    	newPassword = newPass;
    	passChanged = true;
    }

    class MyButtonListener implements ActionListener {
	   public void actionPerformed(ActionEvent e){
		String comm = e.getActionCommand();

		if (comm.equals(passComm)) {
		    // parentD is used as the parent of the password dialog
			new ChangePasswd(parentD, ME).show();
		}	else if (comm.equals(restoreComm)) {
			// Restore, Reset and PrintConfig all assume parentD is a MyTabbedPane. If this object
			// was built with the JFrame constructor, parentD may still be null.
			Restore restore = new Restore(parentD);
			restore.setParentTab((MyTabbedPane) parentD);
			restore.show();

		}	else if (comm.equals(resetComm)) {
			Reset reset = new Reset(parentD);
			reset.setParentTab((MyTabbedPane) parentD);
			reset.show();

		} else if (comm.equals(printConfigComm)) {
			PrintConfig printConfig = new PrintConfig(parentD);
			printConfig.setParentTab((MyTabbedPane) parentD);
			printConfig.show();
		}
	    }
    }
}
