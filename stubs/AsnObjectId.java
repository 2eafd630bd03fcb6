import java.io.IOException;
import java.io.OutputStream;
import java.util.StringTokenizer;

import org.snmp4j.asn1.BER;

/**
 * Stand-in for AsnObjectId of the Westhawk SNMP stack (see AsnObject): an OBJECT IDENTIFIER, kept
 * as its dotted text.
 */
public class AsnObjectId extends AsnObject {
	private final String oid;

	public AsnObjectId(String oid) {
		this.oid = oid;
	}

	public void write(OutputStream out) throws IOException {
		StringTokenizer st = new StringTokenizer(oid, ".");
		int[] subIds = new int[st.countTokens()];
		for (int i = 0; i < subIds.length; i++) {
			subIds[i] = (int)Long.parseLong(st.nextToken());
		}
		BER.encodeOID(out, BER.OID, subIds);
	}

	public String getRespTypeString() {
		return "ASN_OBJECT_ID";
	}

	public String toString() {
		return oid;
	}
}
