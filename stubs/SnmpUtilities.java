/**
 * Stand-in for SnmpUtilities of the Westhawk SNMP stack (see AsnObject).
 */
public class SnmpUtilities {
	public static String toHex(byte b) {
		return String.format("%02X", b & 0xff);
	}
}
