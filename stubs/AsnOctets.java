import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.snmp4j.asn1.BER;

/**
 * Stand-in for AsnOctets of the Westhawk SNMP stack (see AsnObject): an OCTET STRING, or an
 * IpAddress when made from an InetAddress. Its text is printable bytes as they are, an IpAddress
 * as the dotted address, and other bytes as "0x" and the hex bytes, such as "0x00:80:77:31:01:07".
 */
public class AsnOctets extends AsnObject {
	private final byte type;
	private final byte[] bytes;

	public AsnOctets(String text) {
		this(text.getBytes());
	}

	public AsnOctets(byte[] bytes) {
		this.type = BER.OCTETSTRING;
		this.bytes = bytes;
	}

	public AsnOctets(InetAddress address) {
		this.type = BER.IPADDRESS;
		this.bytes = address.getAddress();
	}

	public byte[] getBytes() {
		return bytes;
	}

	public String getValue() {
		if (type == BER.IPADDRESS) {
			try {
				return InetAddress.getByAddress(bytes).getHostAddress();
			} catch (UnknownHostException e) {
				// not four or sixteen bytes: shown as hex below
			}
		} else if (isPrintable()) {
			return new String(bytes);
		}
		StringBuffer hex = new StringBuffer("0x");
		for (int i = 0; i < bytes.length; i++) {
			if (i > 0) hex.append(':');
			hex.append(SnmpUtilities.toHex(bytes[i]));
		}
		return hex.toString();
	}

	private boolean isPrintable() {
		for (int i = 0; i < bytes.length; i++) {
			if ((bytes[i] < 0x20 || bytes[i] > 0x7e) && bytes[i] != '\t' && bytes[i] != '\r' && bytes[i] != '\n') {
				return false;
			}
		}
		return true;
	}

	public void write(OutputStream out) throws IOException {
		BER.encodeString(out, type, bytes);
	}

	public String getRespTypeString() {
		return "ASN_OCTET_STR";
	}

	public String toString() {
		return getValue();
	}
}
