import java.io.IOException;
import java.io.OutputStream;

import org.snmp4j.asn1.BER;

/**
 * Stand-in for AsnObject of the Westhawk SNMP stack the program was written against. That stack
 * keeps its encoder and decoder package-private, and its values built through public constructors
 * do not report their response type, so this small replacement holds only what the program calls.
 * A plain AsnObject is the ASN.1 NULL value; the subclasses hold the other types. The BER
 * encoding is done by org.snmp4j.asn1.BER.
 */
public class AsnObject {
	public void write(OutputStream out) throws IOException {
		BER.encodeHeader(out, BER.NULL, 0);
	}

	public String getRespTypeString() {
		return "ASN_NULL";
	}

	public String toString() {
		return "AsnNull";
	}
}
