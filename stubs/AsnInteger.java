import java.io.IOException;
import java.io.OutputStream;

import org.snmp4j.asn1.BER;

/**
 * Stand-in for AsnInteger of the Westhawk SNMP stack (see AsnObject): an ASN.1 INTEGER.
 */
public class AsnInteger extends AsnObject {
	private final int value;

	public AsnInteger(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public void write(OutputStream out) throws IOException {
		BER.encodeInteger(out, BER.INTEGER, value);
	}

	public String getRespTypeString() {
		return "ASN_INTEGER";
	}

	public String toString() {
		return String.valueOf(value);
	}
}
