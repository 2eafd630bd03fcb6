import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Vector;

import org.snmp4j.asn1.BER;
import org.snmp4j.asn1.BERInputStream;

/**
 * <b>SNMP v1 exchange</b>
 * Sends requests built through BrMessage to UDP port 161 and decodes the responses.
 */
public abstract class AbstractCommunication {
	/**
	 * Where broadcasts go: the system property broadcast.address, else the limited broadcast.
	 */
	static final String BROADCAST_ADDRESS = System.getProperty("broadcast.address", "255.255.255.255");
	static final int SNMP_PORT = 161;

	String destination;
	/**
	 * 0xA0 is sent until setType is called.
	 */
	private byte type = (byte)0xA0;	// get-request
	private int timeout = 1500;	// milliseconds
	private int whatErr = 0;
	private InetAddress fromIP;
	/**
	 * One buffer is shared by every receive, so one instance must not receive on two threads at
	 * once.
	 */
	private final byte[] buf = new byte[65535];	// receive buffer

	/**
	 * @param type "SET" for a set-request, anything else for a get-request
	 */
	void setType(String type) {
		// Any other string, "GET" included, gives a get-request. equals is case-sensitive, so
		// "set" also gives a get-request.
		this.type = type.equals("SET") ? (byte)0xA3 : (byte)0xA0;
	}

	void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * @return error status of the last response: 0 none, 2 noSuchName, 3 badValue ...
	 */
	int getWhatErr() {
		return whatErr;
	}

	InetAddress getFromIP() {
		return fromIP;
	}

	byte[] encReqPacket(varbind[] varbinds) {
		BrMessage message = new BrMessage();
		message.setTypeAndComm(type, message.community);
		message.addVarbind(varbinds);
		return message.makePacket();
	}

	void send(DatagramSocket socket, String address, byte[] packet) throws IOException {
		// Cleared before each send, so a timeout is not reported with the error status of an
		// earlier response.
		whatErr = 0;
		socket.send(new DatagramPacket(packet, packet.length, InetAddress.getByName(address), SNMP_PORT));
	}

	/**
	 * Waits one timeout for a response.
	 * @return its varbinds; null when none came or its error status is not 0
	 */
	varbind[] receive(DatagramSocket socket) throws IOException {
		DatagramPacket packet = new DatagramPacket(buf, buf.length);
		// The timeout applies to each receive call, not to the whole exchange.
		socket.setSoTimeout(timeout);
		try {
			socket.receive(packet);
		} catch (SocketTimeoutException e) {
			return null;
		}
		fromIP = packet.getAddress();
		BERInputStream in = new BERInputStream(ByteBuffer.wrap(buf, 0, packet.getLength()));
		BER.MutableByte tag = new BER.MutableByte();
		// These reads must follow the SNMP v1 message order exactly, since each one starts where
		// the previous one ended.
		BER.decodeHeader(in, tag);	// message
		BER.decodeInteger(in, tag);	// version
		BER.decodeString(in, tag);	// community
		BER.decodeHeader(in, tag);	// PDU
		BER.decodeInteger(in, tag);	// request id
		int status = BER.decodeInteger(in, tag);
		BER.decodeInteger(in, tag);	// error index
		BER.decodeHeader(in, tag);	// varbind list
		Vector list = new Vector();
		// Every byte left after the list header is read as varbinds.
		while (in.available() > 0) {
			BER.decodeHeader(in, tag);
			String oid = toDotted(BER.decodeOID(in, tag));
			list.addElement(new varbind(oid, decodeValue(in, tag)));
		}
		// Set only after every varbind has decoded. A decoding failure throws and leaves whatErr
		// at the 0 that send set.
		whatErr = status;
		if (status != 0) {
			return null;
		}
		varbind[] varbinds = new varbind[list.size()];
		list.copyInto(varbinds);
		return varbinds;
	}

	private static AsnObject decodeValue(BERInputStream in, BER.MutableByte tag) throws IOException {
		// Peeks at the tag, then rewinds, so the chosen decoder reads the whole tag, length and
		// value.
		in.mark(1);
		int type = in.read();
		in.reset();
		switch (type) {
		case BER.INTEGER:
			return new AsnInteger(BER.decodeInteger(in, tag));
		case BER.OCTETSTRING:
			return new AsnOctets(BER.decodeString(in, tag));
		case BER.IPADDRESS:
			return new AsnOctets(InetAddress.getByAddress(BER.decodeString(in, tag)));
		case BER.OID:
			return new AsnObjectId(toDotted(BER.decodeOID(in, tag)));
		case BER.NULL:
			BER.decodeNull(in, tag);
			return new AsnObject();
		default:
			throw new IOException("Unsupported SNMP value type " + type);
		}
	}

	private static String toDotted(int[] subIds) {
		StringBuffer oid = new StringBuffer();
		for (int i = 0; i < subIds.length; i++) {
			if (i > 0) oid.append('.');
			// Sub-identifiers are printed unsigned, so -1 prints as 4294967295.
			oid.append(subIds[i] & 0xffffffffL);
		}
		return oid.toString();
	}
}
