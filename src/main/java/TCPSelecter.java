/*
 * Builds a Swing window that lists the network devices found by a FindDevice, one table row per
 * device. From there the user can search again, refresh status, configure a device, open its web
 * page or send it a file. Discovered devices live in the shared fd.devs list, and getSetForTable
 * turns each one into seven display strings shown through a TableSorter over MyTableModel. The
 * text of the chosen row is kept in selectedRow and mapped back to a device by its name cell, and
 * that device decides which buttons and menu items are enabled. A java.util.Timer refreshes status
 * in the background; it and settingStart lock on fd, so a refresh waits while a configuration
 * runs. showFrame must be called after construction to show the window and fill the table.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Holds the window, its controls and the selection state; the inner menus, listeners, actions and
 * refresh timer below read and write these fields directly.
 */
public class TCPSelecter extends JPanel {
    /**
     * Preferred size in pixels of the table viewport and its scroll pane; the packed frame adds
     * the toolbar and the count row around it.
     */
    private static final int WINDOW_WIDTH = 600;

    private static final int WINDOW_HEIGHT = 400;

    private JFrame            frame;
    private JMenuBar          menuBar;
    private JPopupMenu        myPopupMenu;
    private JButton           searchButton;
    private JButton           selectButton;
    private JButton           refreshButton;
    private JButton           fsendButton;
    private JButton           openHPButton;
    private JTextField        numLabel;
    private JTextField        numLabel0;
    /**
     * myModel keeps rows in insertion order, and the table shows the sorter, so indexes taken from
     * the table are sorter indexes and go to sorter.getData rather than to myModel.
     */
    private MyTableModel      myModel;
    private TableSorter       sorter;
    final   JTable            mainDeviceTable;
    private MyListSelectionListener myListSelectionListener;

    /**
     * The order here must match the indexes written by getSetForTable and read by
     * getDataFromTableRow: 0 name, 1 IP, 2 status, 3 printer type, 4 node type, 5 location, 6
     * contact.
     */
    private final String[] columnNames = new String[] {
        MyUtility.getString("column_NodeName_Key"),
        MyUtility.getString("column_IP_Key"),
        MyUtility.getString("column_Status_Key"),
        MyUtility.getString("column_PrinterType_Key"),
        MyUtility.getString("column_NodeType_Key"),
        MyUtility.getString("column_Location_Key"),
        MyUtility.getString("column_Contact_Key"),
    };

    private JDialog            aboutBox     = null;
    private BRAdminLightHelp   brHelp       = null;
    /**
     * Action command strings set on buttons and menu items; the shown actions never read them and
     * are told apart by their class.
     */
    private String             searchComm   = "BrSearch";
    private String             selectComm   = "BrSelect";
    private String             refreshComm  = "BrRefresh";
    private String             configComm   = "BrConfigPrinter";
    private String             fsendComm    = "BrSendFile";
    private String             openHPComm   = "BrOpenPrinterHP";
    private String             prefComm     = "BrPreference";
    private String             openHelpComm = "BrOpenHelp";
    /**
     * Display strings of the last chosen row, in the form built by getSetForTable, or null when no
     * row has been chosen or addDataToTable could not find it again; actions and enablement checks
     * read this rather than the table's live selection.
     */
    private Vector             selectedRow;

    /**
     * Discovery source shared with RefreshThread; its devs list holds the DevSet objects, and the
     * object itself is the monitor locked by settingStart and by the timer task.
     */
    static FindDevice           fd;
    private RefreshThread      refresh_th;
    /**
     * Set through setSearchFlag; settingStart reads it after a configuration branch ends and, when
     * true, runs a new search and clears it.
     */
    private boolean            bShouldSearch = false;
    
    public static void main(String[] args) {
		// A first discovery runs before the window exists; showFrame later loads these results
		// into the table.
		FindDevice devs = new FindDevice();
		devs.discoverPrinter();
		new TCPSelecter(devs).showFrame();
    }

    public TCPSelecter(FindDevice devs) {
	
		// Stored in the static field before RefreshThread is created, so the timer and every
		// method here share one FindDevice object and one lock.
		fd = devs;
		frame = new JFrame("BRAdmin Light");
		// The timer is scheduled at once with its default period of 60000 ms, so the first
		// background refresh comes one minute after construction.
		refresh_th = new RefreshThread(fd);
		refresh_th.start();

		// Mac OS X
		try {
		    // If setting this key throws, the older key is tried instead; an exception from that
		    // second call is not caught here.
		    System.setProperty( "apple.laf.useScreenMenuBar", "true" );
		} catch (Exception e) {
		    System.setProperty( "com.apple.macos.useScreenMenuBar", "true" );
		}
	
		// Menu Bar
		menuBar = new MyMenuBar(this);
		
		// search button
	    searchButton = createButton("search_button_Key",
	    						    "images/search.png",
				    				"searchActive_mnemonic_Key", 
	    						    new SearchDeviceAction(),
	    						    searchComm);

	    // refresh button
	    refreshButton = createButton("refresh_button_Key", 
	    				             "images/refresh.png",
	    				             "refresh_mnemonic_Key",
	    				             new RefreshDeviceAction(),
	    				             refreshComm);

	    // Select button
	    selectButton = createButton(null,
	    						    "images/servSet.png", 
	    						    "config_mnemonic_Key",
			    				    new ConfigureAction(),
			    				    selectComm);

	    openHPButton = createButton(null,
	    						    "images/webpage.png",
	    						    "openHP_mnemonic_Key",
			    				    new OpenHTTPAction(), 
			    				    openHPComm);

	    fsendButton = createButton(null,
	    						   "images/sendfiles.png",
	    						   "fsend_mnemonic_Key",
			    				   new FileSendAction(),
			    				   fsendComm);

	    // These three need a chosen, reachable device; setEnableOfButtonAndMenu turns them on once
	    // a row is selected.
	    selectButton.setEnabled(false);
	    openHPButton.setEnabled(false);
	    fsendButton.setEnabled( false);

	    JPanel toolBar = new JPanel();
	    toolBar.setLayout(new BoxLayout(toolBar,  BoxLayout.X_AXIS));
	    toolBar.add(searchButton);
	    toolBar.add(refreshButton);
	    toolBar.add(selectButton);
	    toolBar.add(openHPButton);
	    toolBar.add(fsendButton);

	    // Table
	    myModel = new MyTableModel(columnNames, 0);
	    // Header clicks go to the sorter, which reorders the view without changing the order of
	    // rows in myModel.
	    sorter = new TableSorter(myModel);
	    mainDeviceTable = new JTable(sorter);
	    sorter.addMouseListenerToHeaderInTable(mainDeviceTable);

	    myPopupMenu = new MyPopupMenu();
	    MyMouseListenerForTable myMouseListenerForTable =
	    	new MyMouseListenerForTable(myPopupMenu, menuBar);

	    // Double-clicks start configuration and popup gestures open the context menu.
	    mainDeviceTable.addMouseListener(myMouseListenerForTable);
	    
	    ListSelectionModel rowSM = mainDeviceTable.getSelectionModel();
	    myListSelectionListener = new MyListSelectionListener();
	    // The listener records the chosen row and updates enablement; removeDataOnTable detaches
	    // it while rows are removed.
	    rowSM.addListSelectionListener(myListSelectionListener);

	    // With single selection, the listener's minimum index and the mouse handler's first
	    // selected index both name the one chosen row.
	    mainDeviceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    mainDeviceTable.setMinimumSize(new Dimension(150,100));
	    mainDeviceTable.setPreferredScrollableViewportSize(new Dimension(WINDOW_WIDTH, WINDOW_HEIGHT));
	    mainDeviceTable.setRowHeight(20);
	    mainDeviceTable.setRowMargin(4);
	    mainDeviceTable.setShowGrid(false);
	    mainDeviceTable.setShowHorizontalLines(false);
	    mainDeviceTable.setShowVerticalLines(false);

	    JScrollPane scroller = new JScrollPane(mainDeviceTable);
	    scroller.setPreferredSize(new Dimension(WINDOW_WIDTH, WINDOW_HEIGHT));
	    // Paints the empty viewport area below the last row in the table's own background colour.
	    scroller.getViewport().setBackground(mainDeviceTable.getBackground());

	    // bottom 
	    numLabel0 =  new JTextField(MyUtility.getString("numLabelKey"));
	    numLabel0.setEditable(false);
	    numLabel = new JTextField(14);
	    // The count is zero here because rows are only added later, in showFrame.
	    numLabel.setText(MyUtility.getString("numLabelKey") + sorter.getRowCount());
	    numLabel.setEditable(false);

	    JPanel lowerPanel = new JPanel();
	    lowerPanel.setLayout(new BorderLayout());

	    JPanel numPanel =  new JPanel();
	    numPanel.setLayout(new BoxLayout(numPanel, BoxLayout.X_AXIS));
	    numPanel.add(numLabel0);
	    numPanel.add(numLabel);
	    lowerPanel.add(numPanel, BorderLayout.EAST);

	    lowerPanel.add(numLabel, BorderLayout.EAST);

	    // adjust panels
	    scroller.setBorder( new EtchedBorder() );
	    
	    frame.setJMenuBar(menuBar);
	    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    Container contentPane = frame.getContentPane();
	    contentPane.add(toolBar, BorderLayout.NORTH);
	    contentPane.add(scroller, BorderLayout.CENTER);
	    contentPane.add(lowerPanel, BorderLayout.SOUTH);
    }
    
    /** Returns an ImageIcon, or null if the path was invalid. */
    protected static ImageIcon createImageIcon(String path) {
        // Resolved relative to this class's package through its class loader; a missing image
        // yields null, and JButton accepts a null icon, showing text only.
        URL imgURL = TCPSelecter.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            System.err.println("Couldn't find file: " + path);
            return null;
        }
    }

    /**
     * Builds a toolbar button: a null label gives an icon-only button, otherwise the label key is
     * looked up through MyUtility and the text is placed right of the icon, vertically centred.
     */
    private JButton createButton(String label, String icon, String mnemonic,
						    					 ActionListener listener,
						    					 String command) {
		ImageIcon ico = createImageIcon(icon);
		JButton btn;

		if (label == null)
	    	btn = new JButton(ico);
	    else
	    	btn = new JButton(MyUtility.getString(label), ico);
	    
		btn.setVerticalTextPosition(AbstractButton.CENTER);
		btn.setHorizontalTextPosition(AbstractButton.RIGHT);
		btn.setMnemonic(MyUtility.getMnemonic(mnemonic));
		btn.addActionListener(listener);
		btn.setActionCommand(command);
		
		return btn;
	}
	
    /**
     * Text-only form of the factory above, with the same mnemonic, listener and command wiring.
     */
    private JButton createButton(String label, String mnemonic,
						    					 ActionListener listener,
						    					 String command) {
	    JButton btn = new JButton(MyUtility.getString(label));
			
		btn.setMnemonic(MyUtility.getMnemonic(mnemonic));
		btn.addActionListener(listener);
		btn.setActionCommand(command);
		
		return btn;
	}
	
	public void showFrame()
	{
		// pack runs first so that the preferred size read next matches the laid-out contents.
		frame.pack();
		Dimension fDim = frame.getPreferredSize();
		Dimension sc = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the frame on screen; for a 1920 by 1080 screen and a 640 by 480 frame, x = 960 -
		// 320 = 640 and y = 540 - 240 = 300.
		int x = sc.width/2 - fDim.width/2;
		int y = sc.height/2 - fDim.height/2;
		frame.move(x, y);
		frame.setVisible(true);
		// The table is filled only once the window is visible, so rows from main's first discovery
		// appear here.
		addDataToTable();
		mainDeviceTable.requestFocusInWindow();
	}
	
	// remember the row of the given device as the selection
	void setSelectedRow(DevSet set) {
		// Builds the row from the device's current display strings, the same form convertToDevSet
		// compares against, then recomputes toolbar and menu enablement for the device found from
		// it.
		Vector row = new Vector();
		String[] data = getSetForTable(set);
		for(int i=0; i<data.length; i++) {
			row.addElement(data[i]);
		}
		selectedRow = row;
		DevSet selectedDevSet     = null;
		if (selectedRow != null)  {
			selectedDevSet = convertToDevSet(selectedRow);
		}
		setEnableOfButtonAndMenu(selectedDevSet); 
	}
	
	void removeDataOnTable() {
		ListSelectionModel rowSM = mainDeviceTable.getSelectionModel();
		// Detached so that row removals, which change the table selection, cannot reach
		// MyListSelectionListener and overwrite selectedRow; the saved row survives for
		// addDataToTable to restore.
		rowSM.removeListSelectionListener(myListSelectionListener);

		if (fd != null) {
		    // Index 0 is removed until the model is empty; with fd null the old rows are kept.
		    while (0 < myModel.getRowCount()) {
		        myModel.removeRow(0);
		    }
		}

		rowSM = mainDeviceTable.getSelectionModel();
		rowSM.addListSelectionListener(myListSelectionListener);
	}

	/**
	 * Appends one row per device in fd.devs order and does not clear first, so callers run
	 * removeDataOnTable before it to avoid duplicate rows.
	 */
	public void addDataToTable() {
		// add device data to table
		if (fd != null) {
			for(int i=0; i< fd.devs.size(); i++) {
				DevSet set = (DevSet)fd.devs.elementAt(i);
				myModel.addRow(getSetForTable(set));
			}
		}
		// set NumLabel
		numLabel.setText(MyUtility.getString("numLabelKey") + sorter.getRowCount());
		
		// sort by node name
		sorter.sortByColumn(0);

		// restore the selection
		if (selectedRow !=null) {
			// Sorting happens before the selection is restored, so the saved row is found at its
			// sorted position; if no row matches the saved text, the selection is dropped and the
			// device controls are disabled.
			boolean selected = sorter.setRowSelection(mainDeviceTable, selectedRow);
			if (selected == false) {
				selectedRow = null;
				setEnableOfButtonAndMenu(null);
			}
		}
		
		MyUtility.printDebug("actual device num   : " + fd.devs.size());
		MyUtility.printDebug("device num on table : " + myModel.getRowCount());
	}

	/**
	 * Derives the seven display cells for one device. A value whose text is AsnNull counts as
	 * absent and shows blank. A device with an unconfigured address is shown by its MAC value with
	 * a blank IP. A disconnected device gets the connection-error status, which takes precedence
	 * over the unconfigured status, and blank detail cells.
	 */
	String[] getSetForTable(DevSet set) {
		String[] str = new String[7];
		String ip = set.getIP();

		boolean isUnconfigured = false;
		// isSet returns 0 only for a valid IP address that MyUtility reports as not configured;
		// codes 1 and 2 both count as configured here.
		if (isSet(ip) == 0) {
			isUnconfigured = true;
		}

		String name = set.getValue(MyOID.SYS_NAME).toString();

		// [0] name
		if (isUnconfigured) {
			str[0] = set.getValue(MyOID.MAC).toString();
		} else if (!name.equals("AsnNull") && set.isConnected()) {
			str[0] = name;
		} else {
			str[0] = "";
		}
		
		// [1] IP addresses
		if (!ip.equals("AsnNull") && !isUnconfigured) {
			str[1] = ip;
		} else {
			str[1] = "";
		}
		
		// [2] status
		if (!set.isConnected()) {
			str[2] = MyUtility.getString("connectErr_for_table_Key");
		} else if (isUnconfigured) {
			str[2] = MyUtility.getString("unconfigured_for_table_Key");
		} else {
			// The status text is the device's display value decoded by MyUtility; the cast
			// requires that value to be an AsnOctets.
			AsnOctets printerStatus = (AsnOctets)set.getValue(MyOID.DISP);
			str[2] = MyUtility.getDecodedString(printerStatus);
		}
		
		// [3] printer type
		String printerType = set.getValue(MyOID.MODEL).toString();
		if (!printerType.equals("AsnNull") && !isUnconfigured
									                                          && set.isConnected()) {
			str[3] = printerType;		
		} else {
			str[3] = "";
		}
				
		// [4] node type
		String sysDescr = set.getValue(MyOID.NC_TYPE).toString();
		if(!sysDescr.equals("AsnNull") && !isUnconfigured && set.isConnected()) {
			// Only the text before the first comma is used: for a value "A B, c" the first part is
			// "A B", and the cell shows "B" when A equals the word tested below, otherwise "A B".
			String[] strTemp = sysDescr.split(",");
			String[] strTemp2 = strTemp[0].split(" ");
			if(strTemp2[0].equals("Brother"))  str[4] = strTemp2[1];
			else                               str[4] = strTemp[0];
		} else {
			str[4] = "";
		}
		
		// [5] location
		if (!set.getValue(MyOID.SYS_LOCATION).toString().equals("AsnNull")
							&& !isUnconfigured && set.isConnected()) {
			// Location and contact are decoded through MyUtility.getDecodedString like the status,
			// not taken from toString.
			str[5] = MyUtility.getDecodedString((AsnOctets)set.getValue(MyOID.SYS_LOCATION));
		} else {
			str[5] = "";
		}
	
		// [6] contact
		if (!set.getValue(MyOID.SYS_CONTACT).toString().equals("AsnNull")
										&& !isUnconfigured && set.isConnected()) {
			str[6] = MyUtility.getDecodedString((AsnOctets)set.getValue(MyOID.SYS_CONTACT));
		} else {
			str[6] = "";
		}
		return str;
	}

	// get data from the row
	String getDataFromTableRow(Vector data, String type) {
		// Maps a field name to its column in a row Vector: ip 1, node 0, location 5, contact 6;
		// any other name, including the status and type columns, returns null.
		String buf = null;
		if (type.equals("ip")) {
			buf = (String)data.elementAt(1);
		} else if (type.equals("node")) {
			buf = (String)data.elementAt(0);
		} else if (type.equals("location")) {
			buf = (String)data.elementAt(5);
		} else if (type.equals("contact")) {
			buf = (String)data.elementAt(6);
		}
		return buf;
	}

	/**
	 * FindDevice gets the frame as parent before searching; the table is then cleared and rebuilt
	 * from the new list, and addDataToTable reselects the saved row if its cells still exist.
	 */
	void discoverPrinter() {
		// search device
		fd.setParent(frame);
		fd.discoverPrinter();
		removeDataOnTable();
		addDataToTable();
	}
		
	/**
	 * Keeps the toolbar and the menu bar in step; the popup menu is updated separately, each time
	 * it opens.
	 */
	void setEnableOfButtonAndMenu(DevSet selectedDevSet) {
		setSelectButtonEnabled(selectedDevSet);
		((MyMenuBar)menuBar).setMenuEnabled(selectedDevSet);
	}

	/**
	 * Select is enabled for any connected device. File send also needs the saved row's IP cell to
	 * hold an IP address, and the web-page button further needs hasHTTP. Because the IP check
	 * reads selectedRow, callers must set selectedRow before passing a non-null device.
	 */
	void setSelectButtonEnabled(DevSet set) {
		if ((set != null)) {
			if (set.isConnected()) {
				selectButton.setEnabled(true);
				if (MyUtility.isIPAddress(getDataFromTableRow(selectedRow,"ip"))) {
					fsendButton.setEnabled(true);
					if (set.hasHTTP()) {
						openHPButton.setEnabled(true);
					} else {
						openHPButton.setEnabled(false);
					} 
				} else {
					fsendButton.setEnabled(false);
					openHPButton.setEnabled(false);
				}
			} else {
				selectButton.setEnabled(false);
				fsendButton.setEnabled(false);
				openHPButton.setEnabled(false);
			}
		} else {
			selectButton.setEnabled(false);
			fsendButton.setEnabled(false);
			openHPButton.setEnabled(false);
		}
	}

    /**
     * Classifies an address: 2 when MyUtility does not accept it as an IP address, 1 for an IP
     * address reported as configured, 0 for an IP address reported as not configured; settingStart
     * and getNewStatusOfDevice branch on these codes.
     */
    private int  isSet(String ip) {
	    int  isT = 2;

	    if (MyUtility.isIPAddress(ip)) {
	    	if(MyUtility.isConfiguredIP(ip)) {
	    		isT = 1;
	    	} else {
	    		isT = 0;
	    	}
	    }
	    return isT;
	}

	/**
	 * Opens the tool that fits the chosen row's device: TCP/IP setup, the password-guarded
	 * settings tabs, or a connection warning.
	 */
	void settingStart(Vector selectedData) {
		if(MyUtility.debug==1) System.out.println("settingStart : "+selectedData);
        DevSet set = convertToDevSet(selectedData);
		// set is null when the row matches no known device
		if (set == null) {
			return;
		}

		// The default 2 covers both a disconnected device, which is never classified, and an
		// address isSet does not accept.
		int isT = 2;
		boolean connectStatus = set.isConnected();
		if(connectStatus) {
			isT = isSet(set.getIP());
		}	
		
		// The fd lock is held for the whole branch, dialogs included, so CheckTask waits and the
		// background refresh cannot change fd.devs while the device is being configured.
		synchronized(fd) {
			switch (isT) {
			case 0:
				// Code 0: the device has no configured IP, so the TCP/IP setup dialog is shown
				// instead of the full settings.
				SetTCPIP dlgIP = new SetTCPIP(frame, set, this);
				dlgIP.show();
				mainDeviceTable.requestFocusInWindow();
				break;
			case 1:
			    MyTabbedPane tabbedPane = null;
			    CheckPasswd passCheck = new CheckPasswd(frame, set, this);
			    // A negative result opens nothing. A result of 0 opens the tabs directly with
			    // getConfirmedPassword. A positive result shows the password dialog first and
			    // opens the tabs only if the static CheckPasswd.resultOfPassCheck is true.
			    int needPassFlag = passCheck.needPassword();
			    if( needPassFlag>=0 ) {
			        if(needPassFlag==0)  {
				        tabbedPane = new MyTabbedPane(frame);
						tabbedPane.adminPassword(passCheck.getConfirmedPassword());
						tabbedPane.startTab(set, this);
					} else {
			    		passCheck.show();
						mainDeviceTable.requestFocusInWindow();
						if(CheckPasswd.resultOfPassCheck) {
				        	tabbedPane = new MyTabbedPane(frame);
							tabbedPane.adminPassword(passCheck.getConfirmedPassword());
							tabbedPane.startTab(set, this);
						}
					}
			    }
	            mainDeviceTable.requestFocusInWindow();
			    passCheck = null;
				break;
			case 2:                                                 // warn
				// Code 2: warns that the device cannot be reached, marks it disconnected and
				// writes it back through replaceDataInDB so its row shows the connection error.
				showAlert(frame, 1);
				mainDeviceTable.requestFocusInWindow();
				set.setConnection(false);
				replaceDataInDB(set);
				break;
			}
		}
		// Runs after the lock is released, so the new search does not hold fd; the flag is cleared
		// only after the search finishes.
		if(bShouldSearch ) {
			discoverPrinter();
			setSearchFlag(false);
		}
	}  // settingStart

    /**
     * Rebuilds the name cell of each stored device and compares it with the row's first cell; the
     * first match in fd.devs wins. Two devices showing the same name, or the same blank name,
     * therefore resolve to the earlier one, and null is returned when nothing matches.
     */
    private DevSet  convertToDevSet(Vector selectedData) {
    	DevSet  selectedDevSet = null;
    	for(int i=0; i<fd.devs.size(); i++) {
    		DevSet devset = (DevSet)fd.devs.elementAt(i);
    		if (getSetForTable(devset)[0].equals(selectedData.elementAt(0) ) ) {
    			selectedDevSet = devset;
    			break;
    		}
    	}
    	return selectedDevSet;
    }

    /**
     * Finds the first row whose IP cell equals ip and rewrites it in place without re-sorting. A
     * connected device gets all seven cells rebuilt, while a disconnected one only gets its status
     * cell replaced, keeping its other cells. An ip not in the table changes nothing but the
     * repaint.
     */
    public void refreshDataOnTable(String ip, DevSet set) {
	    int rows = myModel.getRowCount();
	    for (int i = 0; i < rows; i++) {
	    	// i is a sorter index, used both to read the row through getData and to write it
	    	// through setValueAt.
	    	if (ip.equals(getDataFromTableRow(sorter.getData(i), "ip"))) {
	    		if(set.isConnected()) {
		    		String[] data = getSetForTable(set);
		            for (int j = 0; j < data.length; j++) {
		            	sorter.setValueAt(data[j], i, j);
		            }
			    } else {
			    	sorter.setValueAt(MyUtility.getString("connectErr_for_table_Key"), i, 2);
			    }
	    		break;
	    	}
	    }
	    mainDeviceTable.repaint();
	}
	
	/**
	 * Works out a device's current state: unconfigured addresses are not probed, configured ones
	 * are probed through fd.checkPrinter with the given timeout, and the result or the old object
	 * is returned with its connection flag set.
	 */
	private DevSet getNewStatusOfDevice(DevSet set, int timeout) {
		DevSet newDevSet = null;

		// check the current informed status of devices
		String ip = set.getIP();
		// An unconfigured address is marked connected and returned as is, since there is nothing
		// to probe.
		if (isSet(ip) == 0) {
			newDevSet = set;
			set.setConnection(true);
		} else if (isSet(ip) == 1) {
			MyUtility.printDebug("Check the status "+ip);
			// try to connect to device and checking status is needed every time
			// and if there are changes, they should update on the table and DB
			newDevSet = fd.checkPrinter(ip, timeout);
			// No answer within the timeout: the old object is kept and marked disconnected.
			if (newDevSet == null) {
				set.setConnection(false);
				newDevSet = set;
			} else {
				// An answer from a device with another MAC means a different device now holds this
				// IP, so the old one is reported disconnected instead of being swapped.
				if (set.macEquals(newDevSet)) {
					newDevSet.setConnection(true);
				} else {
					set.setConnection(false);
					newDevSet = set;
				}
			}			
		}
		// For code 2, an address that is not an IP, neither branch runs and null is returned;
		// callers skip the update in that case.
		return newDevSet;
	}

	/**
	 * Looks up the first stored device with the same MAC as newDevSet, appends newDevSet to
	 * fd.devs, updates the row found by the stored device's IP and makes newDevSet the selected
	 * row; without a MAC match the list, table and selection stay unchanged.
	 */
	void replaceDataInDB(DevSet newDevSet) {
		for (int i=0; i<fd.devs.size(); i++) {
			DevSet devset = (DevSet)fd.devs.elementAt(i);
			if (devset.macEquals(newDevSet)) {
				fd.devs.addElement(newDevSet);
				// refresh status of selected device
				refreshDataOnTable(devset.getIP(), newDevSet);
				setSelectedRow(newDevSet);
				break;
			}
		}
	}

	/**
	 * Refreshes one device with the longer timeout of 1500, then rebuilds the whole table so the
	 * sort order and the selection are redone.
	 */
	void refreshStatus(DevSet newDevSet) {
		newDevSet = getNewStatusOfDevice(newDevSet, 1500);
		if(newDevSet != null) {
			replaceDataInDB(newDevSet);
		}
		removeDataOnTable();
		addDataToTable();
	}
 	
	/**
	 * Used by the Refresh button and the timer; devices are probed with the shorter timeout of 300
	 * and their rows are updated in place, without re-sorting.
	 */
	private void refreshStatus() {
		for (int i=0; i<fd.devs.size(); i++) {
			DevSet devset = (DevSet)fd.devs.elementAt(i);
			DevSet newDevSet = getNewStatusOfDevice(devset, 300);
			if (newDevSet != null) {
				fd.devs.addElement(newDevSet);
				// check the current informed status of devices
				refreshDataOnTable(devset.getIP(), newDevSet);
			}
		}
		// Enablement is derived again from selectedRow because a probe may have changed the chosen
		// device's connection state.
		DevSet selDevSet = null;
		if ((selectedRow != null)) {
			selDevSet = convertToDevSet(selectedRow);
		}
		setEnableOfButtonAndMenu(selDevSet);
	}

	public void setSearchFlag(boolean flag) {
		bShouldSearch = flag;
	}
	
	// set search time out
	void setSearchTimeOut(int sec) {
		// Passed straight to FindDevice; ignored when no discovery source is set.
		if (fd != null) {
			fd.setSearchTimeOut(sec);
		}
	}
	
	// set refresh time
	//   it means interval to check Device status
	void setRefreshTime(int sec) {
		// Restarts the refresh timer with the new period; zero or less stops periodic refresh, as
		// RefreshThread.setTimer shows.
		refresh_th.setTimer(sec);
	}

	// alert
    private int showAlert(Component parent, int type) {
	    // Type 1 is the connection error, type 2 the no-selection error, and any other value shows
	    // the title text as the message. createDialog makes a modal dialog, so show blocks until
	    // the user closes it, and dispose then releases it.
	    String keysrc = "err_title_Key";
		String message;
	    int  dialogType = JOptionPane.WARNING_MESSAGE;
	    int  response = -1;


	    switch(type) {
	    case 1:
	    	message = MyUtility.getString("connect_err_Key");
	        break;
	    case 2:
	    	message = MyUtility.getString("select_err_Key");
	    	break;
	    default:
	    	message = MyUtility.getString(keysrc);
	    	break;
	    } 
		
		JOptionPane pane = new JOptionPane(
					message,
					dialogType,
					JOptionPane.DEFAULT_OPTION);
        JDialog dialog = pane.createDialog(parent, MyUtility.getString("err_title_Key"));

		dialog.show();
		dialog.dispose();

		return response;
	}

	/**
	 * Read-only model behind the sorter; each column's class is taken from the value in row 0,
	 * which holds the Strings built by getSetForTable.
	 */
	class MyTableModel extends DefaultTableModel {
		public MyTableModel() {
			super();
		}
		
		public MyTableModel(Object[] columnNames, int rowNum) {
			super(columnNames, rowNum);
		}

		public Class getColumnClass(int column) {
			return getValueAt(0, column).getClass();
		}

		public boolean isCellEditable(int row, int column) {
			return false;
		}
	}  // class MyTableModel

    // menu
    class MyMenuBar extends JMenuBar {
        /**
         * configMenu, fsendMenu and openHTTPMenu are toggled by setMenuEnabled; the other items
         * stay enabled.
         */
        JMenuItem searchMenu;
        JMenuItem refreshMenu;
        JMenuItem configMenu;
        JMenuItem fsendMenu;
        JMenuItem openHTTPMenu;
        JMenuItem openHelp;
        /**
         * The outer instance, handed to the actions that take it in their constructors.
         */
        TCPSelecter tcpSelecter;
        
        public MyMenuBar(TCPSelecter tcps) {
            super();
            tcpSelecter = tcps;
            
            // File Menu
            JMenu menu = add(new JMenu(MyUtility.getString("file_label_Key")));
            menu.setMnemonic(MyUtility.getMnemonic("file_mnemonic_Key"));
            menu.getAccessibleContext().setAccessibleDescription(
            		MyUtility.getString("file_accessible_description_Key"));

            createMenuItem(menu, "exit_label_Key", "exit_mnemonic_Key",
			    "exit_accessible_description_Key", new ExitAction(tcpSelecter));

            // Device Menu
            menu = add(new JMenu(MyUtility.getString("device_label_Key")));
            menu.setMnemonic(MyUtility.getMnemonic("device_mnemonic_Key"));
            menu.getAccessibleContext().setAccessibleDescription(
            		MyUtility.getString("device_accessible_description_Key"));

            searchMenu = createMenuItem(menu, "searchActive_label_Key",
            					"searchActive_mnemonic_Key",
            					"searchActive_accessible_description_Key", 
            					new SearchDeviceAction(),
            					searchComm);
            refreshMenu = createMenuItem(menu, "refresh_label_Key",
				"refresh_mnemonic_Key",
				"refresh_accessible_description_Key", 
				new RefreshDeviceAction(),
				refreshComm);
            
            menu.addSeparator();

            // PreferenceAction builds its Preference dialog here, once, while the menu bar is
            // constructed.
            createMenuItem(menu, "pref_label_Key", "pref_mnemonic_Key",
					       "pref_accessible_description_Key", 
					       new PreferenceAction(tcpSelecter));

            // Control
            menu = add(new JMenu(MyUtility.getString("control_label_Key")));
            menu.setMnemonic(MyUtility.getMnemonic("control_mnemonic_Key"));
            menu.getAccessibleContext().setAccessibleDescription(
            		MyUtility.getString("control_accessible_description_Key"));
            
            configMenu = createMenuItem(menu, "config_label_Key", "config_mnemonic_Key",
											  "config_accessible_description_Key", 
											  new ConfigureAction(),
											  configComm);
			fsendMenu = createMenuItem(menu, "fsend_label_Key", "fsend_mnemonic_Key",
					   				   "fsend_accessible_description_Key", 
					   				   new FileSendAction(),
					   				   fsendComm);
			openHTTPMenu = createMenuItem(menu, "openHP_label_Key", "openHP_mnemonic_Key",
					   				   "openHP_accessible_description_Key", 
					   				   new OpenHTTPAction(),
					   				   openHPComm);
			menu = add(new JMenu(MyUtility.getString("help_label_Key")));
			menu.setMnemonic(MyUtility.getMnemonic("help_mnemonic_Key"));
			menu.getAccessibleContext().setAccessibleDescription(
							MyUtility.getString("help_accessible_description_Key"));
	    
			openHelp = createMenuItem(menu, "openHelp_label_Key", "openHelp_mnemonic_Key",
							"openHelp_accessible_description_Key", 
							new OpenHelpAction(),
							openHelpComm);
	
			createMenuItem(menu, "about_label_Key", "about_mnemonic_Key",
							"about_accessible_description_Key", 
							new AboutAction(frame));
        }

        /**
         * Adds an item with a localized label, mnemonic and accessible description; a null action
         * leaves the item disabled, and this form sets no action command.
         */
        public JMenuItem createMenuItem(JMenu menu, 
						   				String label,
						    			String mnemonic,
						    			String desc,
						    			Action act) {
            JMenuItem menuItem = menu.add(new JMenuItem(MyUtility.getString(label)));
            menuItem.setMnemonic(MyUtility.getMnemonic(mnemonic));
            menuItem.getAccessibleContext().setAccessibleDescription(MyUtility.getString(desc));
            menuItem.addActionListener(act);
            
            if(act == null) {
            	menuItem.setEnabled(false);
            }
            
            return menuItem;         
        }
	
	    /**
	     * Same as the form above, plus the action command string.
	     */
	    public JMenuItem createMenuItem(JMenu menu, 
									    String label,
									    String mnemonic,
									    String desc,
									    Action act,
									    String comm) {
	        JMenuItem menuItem = createMenuItem(menu, label, mnemonic, desc, act);
	        menuItem.setActionCommand(comm);
	        
	        return menuItem;         
	    }

	    /**
	     * Applies the same rules as setSelectButtonEnabled to the Control menu items, also reading
	     * the outer selectedRow for the IP check.
	     */
	    void setMenuEnabled(DevSet set) {
	    	if ((set != null)) {
	    		if (set.isConnected()) {
					configMenu.setEnabled(true);
					if(MyUtility.isIPAddress(getDataFromTableRow(selectedRow,"ip"))) {
						fsendMenu.setEnabled(true);
						if (set.hasHTTP()) {
							openHTTPMenu.setEnabled(true);
						} else {
							openHTTPMenu.setEnabled(false);
						} 
					} else {
						fsendMenu.setEnabled(false);
						openHTTPMenu.setEnabled(false);
					}
	    		} else {
		            configMenu.setEnabled(false);
					fsendMenu.setEnabled(false);
					openHTTPMenu.setEnabled(false);
	    		}
	    	} else {
	            configMenu.setEnabled(false);
				fsendMenu.setEnabled(false);
				openHTTPMenu.setEnabled(false);
	    	}
	    }
        
    }  // MyMenuBar
    
    // pop up menu
    class MyPopupMenu extends JPopupMenu {
        JMenuItem configPrinter;
        JMenuItem sendFile;
        JMenuItem printerHP;
        
        /**
         * Holds the three device actions; maybeShowPopup updates their enablement before every
         * show.
         */
        MyPopupMenu() {
            super();

            configPrinter = createMenuItem(this, 
            							   "config_label_Key",
            							   "config_mnemonic_Key",
            							   "config_accessible_description_Key", 
            							   new ConfigureAction(),
            							   configComm);
			sendFile = createMenuItem(this, "fsend_label_Key", "fsend_mnemonic_Key",
					   				   "fsend_accessible_description_Key", 
					   				   new FileSendAction(),
					   				   fsendComm);
			printerHP = createMenuItem(this, "openHP_label_Key", "openHP_mnemonic_Key",
					   				   "openHP_accessible_description_Key", 
					   				   new OpenHTTPAction(),
					   				   openHPComm);
        }

        /**
         * Same factory as in MyMenuBar, typed for a popup menu.
         */
        public JMenuItem createMenuItem(JPopupMenu menu, 
										   				String label,
										    			String mnemonic,
										    			String desc,
										    			Action act) {
            JMenuItem menuItem = menu.add(new JMenuItem(MyUtility.getString(label)));
            menuItem.setMnemonic(MyUtility.getMnemonic(mnemonic));
            menuItem.getAccessibleContext().setAccessibleDescription(MyUtility.getString(desc));
            menuItem.addActionListener(act);
            
            if(act == null) {
            	menuItem.setEnabled(false);
            }
            
            return menuItem;         
        }
	
	    public JMenuItem createMenuItem(JPopupMenu menu, 
									    String label,
									    String mnemonic,
									    String desc,
									    Action act,
									    String comm) {
	        JMenuItem menuItem = createMenuItem(menu, label, mnemonic, desc, act);
	        menuItem.setActionCommand(comm);
	        
	        return menuItem;         
	    }

	    /**
	     * Same enablement rules as the menu bar version, applied to the popup's three items.
	     */
	    void setMenuEnabled(DevSet set) {
	    	if ((set != null)) {
	    		if (set.isConnected()) {
					configPrinter.setEnabled(true);
					if(MyUtility.isIPAddress(getDataFromTableRow(selectedRow,"ip"))) {
						sendFile.setEnabled(true);
						if (set.hasHTTP()) {
							printerHP.setEnabled(true);
						} else {
							printerHP.setEnabled(false);
						} 
					} else {
						sendFile.setEnabled(false);
						printerHP.setEnabled(false);
					}
	    		} else {
		            configPrinter.setEnabled(false);
					sendFile.setEnabled(false);
					printerHP.setEnabled(false);
	    		}
	    	} else {
	            configPrinter.setEnabled(false);
				sendFile.setEnabled(false);
				printerHP.setEnabled(false);
	    	}
	    }
        
    }  // MyPopupMenu
    

    class MyListSelectionListener implements ListSelectionListener {
        /**
         * Events sent while the selection is still being adjusted are skipped; only the final one
         * updates state.
         */
        public void valueChanged(ListSelectionEvent e) {
            if(e.getValueIsAdjusting()) return;
            
            ListSelectionModel lsm = (ListSelectionModel)e.getSource();
            // An empty selection only logs; selectedRow keeps its previous value.
            if (lsm.isSelectionEmpty()) {
                MyUtility.printDebug("No columns are selected.");
            } else {
                // This local selectedRow is the view index and shadows the field, which is written
                // through TCPSelecter.this below.
                int selectedRow = lsm.getMinSelectionIndex();
                Vector selectedData = sorter.getData(selectedRow);
				// Asks the sorter to select the row matching these cells before the row is saved.
				sorter.setRowSelection(mainDeviceTable, selectedData);
				TCPSelecter.this.selectedRow = selectedData;
				DevSet selectedDevSet = convertToDevSet(selectedData);
				setEnableOfButtonAndMenu(selectedDevSet);
				MyUtility.printDebug("Row " + 
                                   selectedRow + " is now selected.");
                MyUtility.printDebug("selection : " + selectedData);
            }
        }  // valueChanged
    }  // MyListSelectionListener


    // mouse behavior for table
	class MyMouseListenerForTable extends MouseAdapter {
		/**
		 * trigger records whether the current press or release is the popup gesture;
		 * maybeShowPopup clears it after each of those events.
		 */
		JPopupMenu aPopup;
		JMenuBar aMenubar;
		boolean trigger = false;

		MyMouseListenerForTable(JPopupMenu popup, JMenuBar menu)  {
			aPopup = popup;
			aMenubar = menu;
		}

		/**
		 * A double-click with exactly one selected row opens configuration for that row, read
		 * through the sorter by its view index.
		 */
		public void mouseClicked(MouseEvent e)  {
			int[] selectedRow = mainDeviceTable.getSelectedRows();
			int rowCount   = mainDeviceTable.getSelectedRowCount();
			
			if( !trigger && (e.getClickCount()==2) && (rowCount==1) ) {
				Vector selectedData = sorter.getData(selectedRow[0]);
				settingStart(selectedData);
			}
		}  // mouse clicked
		
		/**
		 * The popup gesture is checked on both press and release because platforms report it on
		 * different ones.
		 */
		public void mousePressed(MouseEvent e) {
			setTrigger(e);
			maybeShowPopup(e);
		}  // mouse pressed
		
		public void mouseReleased(MouseEvent e) {
			setTrigger(e);
			maybeShowPopup(e);
		}  // mouseReleased
		
		private void setTrigger(MouseEvent e) {
			if ( e.isPopupTrigger())
				trigger = true;
		} // setTrigger
		  
		private void maybeShowPopup(MouseEvent e) {
			if (trigger) {
				// Uses the saved selection, not the row under the pointer; with nothing saved, all
				// three items are disabled.
				DevSet selectedDevSet = (selectedRow == null) ? null : convertToDevSet(selectedRow);
	
				((MyPopupMenu)aPopup).setMenuEnabled(selectedDevSet);

				aPopup.show(e.getComponent(), e.getX(), e.getY());
			}
			trigger = false;
		}  // maybeShowPopUp
	}  // MyMouseListenerForTable

    /**
     * Fixed preferred size of 350 by 130 pixels for the about dialog's contents.
     */
    class AboutPanel extends JPanel {
	    int X=350;
	    int Y=130;

        public AboutPanel() {
            super();
        }

        public Dimension getPreferredSize() {
            return new Dimension(X, Y);
        }
    }  // AboutPanel

    //------------------------------------
    //  Actions
    //------------------------------------
    class AboutAction extends AbstractAction {
	    /**
	     * Owner frame of the about dialog.
	     */
	    Frame parent;

        protected AboutAction(Frame _parent) {
            super("AboutAction");
            parent = _parent;
        }

	    /**
	     * Builds the about dialog once and caches it in aboutBox; later calls only re-pack,
	     * re-centre and show it.
	     */
	    public void actionPerformed(ActionEvent e) {
	    	if (aboutBox == null) {
		        ImageIcon bAi = createImageIcon("images/about.png");
		        JLabel bAiLabel = new JLabel(bAi);
		        JLabel jvendorLabel = createLabel("Version 1.12");
		        JLabel copyrightLabel = createLabel("Copyright (C) 2006-2007 Sample Devices Corp.");
		        JButton okBtn = new JButton(MyUtility.getString("okKey"));
		        JPanel aPanel = new AboutPanel();
		        GridBagLayout gbl = new GridBagLayout();
            	GridBagConstraints gbc = new GridBagConstraints();
		        aPanel.setLayout(gbl);
		        // GridBagLayout copies the constraints at each setConstraints call, so gbc can be
		        // changed between calls. The icon gets the defaults. The two text labels fill
		        // their cell, end the row and have 10 pixels of space below. The OK button keeps
		        // its own size.
		        gbl.setConstraints(bAiLabel, gbc);
		        gbc.fill = GridBagConstraints.BOTH;
		        gbc.gridwidth = GridBagConstraints.REMAINDER; //end row
		        gbc.anchor = GridBagConstraints.CENTER;
		        gbc.insets = new Insets(0, 0, 10, 0);
		        gbl.setConstraints(jvendorLabel, gbc);
		        gbl.setConstraints(copyrightLabel, gbc);
		        gbc.fill = GridBagConstraints.NONE;
		        gbc.insets = new Insets(0, 0, 0, 0);
		        gbl.setConstraints(okBtn, gbc);
		        aPanel.add(bAiLabel);
		        aPanel.add(jvendorLabel);
		        aPanel.add(copyrightLabel);
		        aPanel.add(okBtn);
		        aPanel.setBorder(BorderFactory.createEmptyBorder(20,20,20,20)); //top, left, bottom, right
		        
		        // The third argument false makes the dialog modeless, so the main window stays
		        // usable while it is open.
		        aboutBox = new JDialog(parent, MyUtility.getString("about_title_Key"), false);
		        aboutBox.getContentPane().add(aPanel);
		        aboutBox.getRootPane().setDefaultButton(okBtn);
		    
		        jvendorLabel.setHorizontalAlignment(SwingConstants.CENTER);
		        copyrightLabel.setHorizontalAlignment(SwingConstants.CENTER);
		    
		        // OK hides the dialog rather than disposing it, so the cached aboutBox can be
		        // shown again.
		        okBtn.addActionListener(new OkAction(aboutBox));
	    	}
		    
		    aboutBox.pack();
			Dimension sc = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension fDim = aboutBox.getPreferredSize();
			// Centred the same way as the main frame in showFrame.
			int x = sc.width/2 - fDim.width/2;
			int y = sc.height/2 - fDim.height/2;
			aboutBox.move(x, y);
			
		    aboutBox.show();
		}  // actionPerformed

		JLabel createLabel(String labelText) {
		    JLabel jl = new JLabel(labelText);
		    jl.setHorizontalAlignment(SwingConstants.CENTER);
		    jl.setVerticalAlignment(JLabel.BOTTOM);
		    return jl;
		}
	}  // AboutAction

    class OkAction extends AbstractAction {
        /**
         * Dialog to hide; shadows the outer aboutBox field, and AboutAction passes that same
         * dialog in.
         */
        JDialog aboutBox;
        
        protected OkAction(JDialog dlg) {
            super("OkAction");
            aboutBox = dlg;
        }

        public void actionPerformed(ActionEvent e) {
            aboutBox.setVisible(false);
            mainDeviceTable.requestFocusInWindow();
        }
    }  

    class OpenHelpAction extends AbstractAction {
        JDesktopPane desktop;
        
        protected OpenHelpAction() {
            super("OpenHelpAction");
        }

        public void actionPerformed(ActionEvent e) {
            // The help object is created on first use and kept for later requests.
            if( brHelp == null ) brHelp = new BRAdminLightHelp();
            brHelp.openIndex();
        }
    }  

    class PreferenceAction extends AbstractAction {
        Preference pf;

        protected PreferenceAction(TCPSelecter tcpSelecter) {
            super("PreferenceAction");
            // Created with the frame as owner when the menu bar is built; each invocation reopens
            // it through startTab.
            pf = new Preference(frame, tcpSelecter);
        }

        public void actionPerformed(ActionEvent e) {
            pf.startTab();
            mainDeviceTable.requestFocusInWindow();
        }
    }  

    class ExitAction extends AbstractAction {

        protected ExitAction(TCPSelecter tcpSelecter) {
            super("ExitAction");
        }

        public void actionPerformed(ActionEvent e) {
            // Ends the JVM with status 0; the constructor argument is not used.
            System.exit(0);
        }
    } // ExitAction
    
    class SearchDeviceAction extends AbstractAction {
        
        protected SearchDeviceAction() {
            super("SearchDeviceAction");
        }
        
        public void actionPerformed(ActionEvent e) {
            // Full rediscovery: the table is rebuilt and the saved selection restored if its row
            // still exists.
            discoverPrinter();
            mainDeviceTable.requestFocusInWindow();
        }
    } // SearchDeviceAction
    
    class RefreshDeviceAction extends AbstractAction {
        
        protected RefreshDeviceAction() {
            super("RefreshDeviceAction");
        }
        
        public void actionPerformed(ActionEvent e) {
            // Probes the known devices and updates their rows without a new search.
            refreshStatus();
            mainDeviceTable.requestFocusInWindow();
        }
    } // RefreshDeviceAction
    
    class ConfigureAction extends AbstractAction {
        protected ConfigureAction() {
            super("ConfigureAction");
        }

        public void actionPerformed(ActionEvent e) {
            // Works on the saved row; with none saved, the no-selection alert is shown instead.
            if(selectedRow != null) {
            	settingStart(selectedRow);
            } else {
				showAlert(frame, 2);
	    	}
            mainDeviceTable.requestFocusInWindow();
        }
    } // ConfigureAction

    class OpenHTTPAction extends AbstractAction {
        protected OpenHTTPAction() {
            super("OpenHTTPAction");
        }

        public void actionPerformed(ActionEvent e) {
            if(selectedRow != null) {
        		OpenHP hp = new OpenHP();
        		// Opens the device page using the IP cell of the saved row.
        		hp.open(getDataFromTableRow(selectedRow,"ip"));
            } else {
				showAlert(frame, 2);
	    	}
            mainDeviceTable.requestFocusInWindow();
        }
    } // OpenHTTPAction

    class FileSendAction extends AbstractAction {
        protected FileSendAction() {
            super("FileSendAction");
        }

        public void actionPerformed(ActionEvent e) {
            if(selectedRow != null) {
            	// SendFile gets the IP and node-name cells of the saved row, and openFile gets the
            	// frame as owner.
            	SendFile sf 
            		= new SendFile(getDataFromTableRow(selectedRow,"ip"),
		            						 getDataFromTableRow(selectedRow,"node")
            	);
            		sf.openFile(frame);
            } else {
				showAlert(frame, 2);
	    	}
            mainDeviceTable.requestFocusInWindow();
        }
    } // FileSendAction

	// -------------------------------------------
	class RefreshThread {
		/**
		 * The same object as the outer static fd, passed in by the constructor, so locking either
		 * one locks the same monitor.
		 */
		FindDevice fd;
		Timer  timer;
		TimerTask task;
		/**
		 * Period in milliseconds, used both as the first delay and as the repeat interval; start
		 * uses this default, and setTimer replaces it.
		 */
		int sleepTime = 60000;
		
		RefreshThread(FindDevice FD) {
			fd = FD;
			timer = new Timer();
			task = new CheckTask();
		}
		
		int getTimer() {
			return sleepTime;
		}
		
		/**
		 * A cancelled Timer or TimerTask cannot be scheduled again, so both are discarded and new
		 * ones are made. For sec 30, sleepTime becomes 30000, and the first run comes 30 seconds
		 * later, then every 30 seconds. For sec of zero or less, no timer is left and getTimer
		 * still returns the old period.
		 */
		void setTimer(int sec) {
			if (timer != null) {
				timer.cancel();
			} 
			if (task != null) {
				task.cancel();
			}
			timer = null;
			task = null;
			
			if (sec > 0) {
				sleepTime = sec*1000;
				timer = new Timer();
				task = new CheckTask();
				timer.schedule(task, sleepTime, sleepTime);
			}
		}
		
		/**
		 * Schedules the constructor's task; calling it a second time would schedule an already
		 * scheduled TimerTask, which throws IllegalStateException.
		 */
		void start() {
			timer.schedule(task, sleepTime, sleepTime);
		}
		
		class CheckTask extends TimerTask {
			CheckTask() {
			}
			
			public void run() {
				// Names the timer thread, which shows in debug output and thread dumps.
				Thread.currentThread().setName("statusChecker");
				MyUtility.printDebug("Thread!");
				// Waits while a device is configured or searched, as settingStart holds the lock.
				synchronized(fd) {
					refreshStatus();
				}
			}
		}  // class CheckTask
	}

}  // class TCPSelecter
