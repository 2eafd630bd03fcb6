import java.io.IOException;
import java.net.DatagramSocket;

/**
 * <b>SNMP request to one device</b>
 */
public class SimpleCommunication extends AbstractCommunication {

	public SimpleCommunication(String ip) {
		destination = ip;
	}

	public SimpleCommunication(DevSet target) {
		this(target.getIP());
	}

	/**
	 * Sends the param's varbinds up to tries times until the device answers.
	 * @return 0: answered (its error status through getWhatErr)  -1: no answer
	 */
	int sendAndRecUnicast(BrSnmpParam param, String type, int tries) {
		// The type stays set on this instance for later requests too.
		setType(type);
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			byte[] pkt = encReqPacket(param.getVarbinds());
			// With tries of 0 or less nothing is sent and -1 is returned.
			for (int i = 0; i < tries; i++) {
				send(socket, destination, pkt);
				varbind[] v = receive(socket);
				if (v != null) {
					setResponseToParam(v, param);
					return 0;
				}
				// An error status means the device did answer, so it counts as 0 and no retry
				// follows. send clears the status before each try, so it belongs to this try.
				if (getWhatErr() != 0) {
					return 0;
				}
			}
		} catch (IOException e) {
			MyUtility.printDebug("sendAndRecUnicast: " + e);
		} finally {
			if (socket != null) {
				// Closed on every path, including after an IOException.
				socket.close();
			}
		}
		return -1;
	}

	void setResponseToParam(varbind[] varbinds, BrSnmpParam param) {
		param.setVarbinds(varbinds);
	}
}
