/**
 * Groups SNMP object identifiers, written as dotted-decimal strings, with a few integer values
 * under headings for device information, operations, network, firmware and stored information.
 * Interface fields are implicitly public static final, so any implementing class can use these
 * names unqualified. No methods are declared, so the constants carry no behavior of their own.
 */
public interface MyOID {
	//:::::::::::::::::::device-infomation:::::::::::::::::::::::::::::::::
	public static final String NC_TYPE = "1.3.6.1.2.1.1.1.0";
	public static final String SYS_OBJID = "1.3.6.1.2.1.1.2.0";
	public static final String SYS_CONTACT = "1.3.6.1.2.1.1.4.0";
	public static final String SYS_NAME = "1.3.6.1.2.1.1.5.0";
	public static final String SYS_LOCATION = "1.3.6.1.2.1.1.6.0";
	/**
	 * This is ifPhysAddress from the standard interfaces table; the final 1 fixes it to interface
	 * index 1 only.
	 */
	public static final String MAC = "1.3.6.1.2.1.2.2.1.6.1";
	/**
	 * These three are Host Resources MIB entries for device description, device status and printer
	 * status, each fixed to index 1.
	 */
	public static final String MODEL = "1.3.6.1.2.1.25.3.2.1.3.1";
	public static final String STAT = "1.3.6.1.2.1.25.3.2.1.5.1";
	public static final String PRT_STAT = "1.3.6.1.2.1.25.3.5.1.1.1";
	/**
	 * From here on, entries sit under private enterprise subtrees rather than standard MIB-II, so
	 * their meaning depends on the device's own MIB.
	 */
	public static final String DISP = "1.3.6.1.4.1.11.2.3.9.1.1.3.0";
	public static final String NODE = "1.3.6.1.4.1.1240.2.3.4.1.1.0";
	public static final String HARD_TYPE = "1.3.6.1.4.1.1240.2.3.4.1.3.0";
	public static final String MAIN_REVISION = "1.3.6.1.4.1.1240.2.3.4.1.4.0";
	public static final String BOOT = "1.3.6.1.4.1.1240.2.3.4.1.5.0";
	public static final String PASSVERI = "1.3.6.1.4.1.1240.2.3.4.1.6.0";	
	public static final String PASS = "1.3.6.1.4.1.1240.2.3.4.1.7.0";	
	public static final String PS_MIB_MAJOR = "1.3.6.1.4.1.1240.2.3.4.1.10.0";
	public static final String PS_MIB_MINOR = "1.3.6.1.4.1.1240.2.3.4.1.11.0";
	//:::::::::::::::::::operation:::::::::::::::::::::::::::::::::::
	public static final String RESTORE = "1.3.6.1.4.1.1240.2.3.4.2.2.0";	
	public static final String RESET = "1.3.6.1.4.1.1240.2.3.4.2.3.0";
	/**
	 * Unlike the scalars around it, this and HTTP end in a table column plus row index 1 instead
	 * of .0.
	 */
	public static final String PORT_DESC = "1.3.6.1.4.1.1240.2.3.4.3.2.1.8.1";

	public static final String HTTP = "1.3.6.1.4.1.1240.2.3.4.3.2.1.10.1";	
	//:::::::::::::::::::::network:::::::::::::::::::::::::::::::::::::::::::
	public static final String IP_ENABLE = "1.3.6.1.4.1.1240.2.3.4.5.2.2.0";
	public static final String IP = "1.3.6.1.4.1.1240.2.3.4.5.2.3.0";
	public static final String SUBNET = "1.3.6.1.4.1.1240.2.3.4.5.2.4.0";
	public static final String GATEWAY = "1.3.6.1.4.1.1240.2.3.4.5.2.5.0";
	public static final String TCPIPM = "1.3.6.1.4.1.1240.2.3.4.5.2.6.0";
	public static final String BRMAC = "1.3.6.1.4.1.1240.2.3.4.5.2.12.0";
	
	//:::::::::::::::::::::firmware:::::::::::::::::::::::::::::::::::::::::
	public static final String FIRM = "1.3.6.1.4.1.1240.2.3.4.6.5.0";
	
	//:::::::::::::::::::store-information:::::::::::::::::::::::::::::::::
	public static final String SERIAL = "1.3.6.1.4.1.2435.2.3.9.4.2.1.5.5.1.0";
	public static final String PRINTCONFIG = "1.3.6.1.4.1.2435.2.4.3.1240.2.1.0";
	public static final String APIPA_SUPPORT = "1.3.6.1.4.1.2435.2.4.3.2435.5.12.1.0";
	public static final String APIPA_ENABLE = "1.3.6.1.4.1.2435.2.4.3.2435.5.12.2.0";

	public static final String NEG_ENCRYPTVER = "1.3.6.1.4.1.2435.2.4.3.2435.5.100.1.1.0";		
	public static final String NEG_GETCHALLENGE = "1.3.6.1.4.1.2435.2.4.3.2435.5.100.10.1.0";		
	public static final String NEG_CONFIRMPASS = "1.3.6.1.4.1.2435.2.4.3.2435.5.100.10.2.0";		
	public static final String NEG_CHANGEPASS = "1.3.6.1.4.1.2435.2.4.3.2435.5.100.10.3.0";
	
	//:::::::::::::::::::values:::::::::::::::::::::::::::::::::::::::::::::
	public static final int RESET_VALUE = 0x55AA;
	public static final int RESTORE_VALUE = 0x5AA5;
	public static final int PRINTCONFIG_VALUE = 0x01;
	/**
	 * The TCPIPMETHOD values are not contiguous: 1, 2 and 4 have no constant.
	 */
	public static final int TCPIPMETHOD_AUTO_VALUE = 0;
	public static final int TCPIPMETHOD_DHCP_VALUE = 3;
	public static final int TCPIPMETHOD_BOOTP_VALUE = 5;
	public static final int TCPIPMETHOD_RARP_VALUE = 6;
	public static final int TCPIPMETHOD_STATIC_VALUE = 7;
}
