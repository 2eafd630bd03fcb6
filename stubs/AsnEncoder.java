import java.util.Enumeration;

/**
 * Stand-in for AsnEncoder of the Westhawk SNMP stack (see AsnObject): builds the PDU of a request.
 */
public class AsnEncoder {
	public AsnObject EncodePdu(byte type, int reqId, int errStatus, int errIndex, Enumeration varbinds) {
		AsnSequence pdu = new AsnSequence(type);
		pdu.add(new AsnInteger(reqId));
		pdu.add(new AsnInteger(errStatus));
		pdu.add(new AsnInteger(errIndex));
		AsnSequence list = (AsnSequence)pdu.add(new AsnSequence());
		while (varbinds.hasMoreElements()) {
			varbind vb = (varbind)varbinds.nextElement();
			AsnSequence pair = (AsnSequence)list.add(new AsnSequence());
			pair.add(vb.getOid());
			pair.add(vb.getValue());
		}
		return pdu;
	}
}
