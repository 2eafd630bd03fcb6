import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <b>snmp message builder</b>
 * 
 * This class make snmp pdu packet easily.
 * This is send snmp request pdu to remote snmp agent. 
 *
 */
public class BrMessage {
	// Member variables for Requests
	protected byte msg_type = (byte)0xA0; // get-request
	/**
	 * Stays 0 unless setAllParam is called.
	 */
	private int req_id = 0;
	protected int errstat = 0;
	protected int errind = 0;
	protected String community = "public";//default value

	/**
	 * Varbinds are encoded in insertion order. Duplicates are kept.
	 */
	private Vector reqVarbinds = new Vector(); //request varbind list

	public void setTypeAndComm(byte b, String s){
		msg_type = b;
		community = s;
	}
	public void setAllParam(byte b, int i, String s){
		msg_type = b;
		req_id = i;
		community = s;
	}
	public void addVarbind (String arg) {
		varbind vb = new varbind (arg);
		reqVarbinds.addElement (vb);
	}
	public void addVarbind(varbind vb){
		reqVarbinds.addElement (vb);
	}
	public void addVarbind(varbind[] vb){
		for (int i = 0; i < vb.length; i++) {
			reqVarbinds.addElement (vb [i]);
		}
	}
	/**
	 *
	 * @return byte array data of the request packet
	 */
	public byte[] makePacket(){
		AsnSequence topSeq = null;
		ByteArrayOutputStream out = null;
		byte[] buf = null;

		try {
			// Enumerates the live vector, so varbinds must not be added while a packet is being
			// built.
			Enumeration varbinds = reqVarbinds.elements();

			topSeq = new AsnSequence ();
			/* Make request */
			// Version
			topSeq.add (new AsnInteger(0)); // Version 1:snmpv1
			// String to know community
			topSeq.add (new AsnOctets (community));
			// Snmp PDU
			AsnEncoder pdu = new AsnEncoder ();
			topSeq.add (pdu.EncodePdu (msg_type, req_id, errstat, errind, varbinds));

			out = new ByteArrayOutputStream ();
			topSeq.write (out);
		} catch (Exception e) {
			e.printStackTrace ();
			out = null;
		}
		if (out != null) buf = out.toByteArray ();
		return buf;
	}
}
