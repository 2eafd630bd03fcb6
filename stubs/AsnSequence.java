import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import org.snmp4j.asn1.BER;

/**
 * Stand-in for AsnSequence of the Westhawk SNMP stack (see AsnObject): a SEQUENCE, or with
 * another tag a PDU, written with its items in the order they were added.
 */
public class AsnSequence extends AsnObject {
	private final byte type;
	private final Vector items = new Vector();

	public AsnSequence() {
		this(BER.SEQUENCE);
	}

	AsnSequence(byte type) {
		this.type = type;
	}

	public AsnObject add(AsnObject item) {
		items.addElement(item);
		return item;
	}

	public void write(OutputStream out) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i < items.size(); i++) {
			((AsnObject)items.elementAt(i)).write(body);
		}
		BER.encodeHeader(out, type, body.size());
		body.writeTo(out);
	}
}
