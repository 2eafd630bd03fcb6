import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.snmp4j.PDU;
import org.snmp4j.asn1.BER;
import org.snmp4j.asn1.BERInputStream;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * Stand-in printer: a plain replacement for the network printers this program finds and
 * configures, so that every job can be tried on a machine without them. Each device is read from a
 * data file (properties: password, address, then OID=type:value with type int, str, hex, ip or
 * oid). It answers SNMP v1 on UDP 161 at its own address and on 127.255.255.255, always from its
 * own address, and stores what comes to its print port, TCP 9100, in a file. It logs one line for
 * each request it answers and each value it sets.
 * Run: StandInPrinter [data file ...] (as root: port 161); with no file, the three beside this one.
 */
public class StandInPrinter {
	static final String BROADCAST = "127.255.255.255";
	static final File JOBS = new File(System.getProperty("java.io.tmpdir"), "standin-jobs");
	static final String SYS_NAME = "1.3.6.1.2.1.1.5.0";
	static final String MAC = "1.3.6.1.2.1.2.2.1.6.1";
	static final String NODE = "1.3.6.1.4.1.1240.2.3.4.1.1.0";
	static final String PASS_CHECK = "1.3.6.1.4.1.1240.2.3.4.1.6.0";
	static final String PASS_SET = "1.3.6.1.4.1.1240.2.3.4.1.7.0";
	static final String RESTORE = "1.3.6.1.4.1.1240.2.3.4.2.2.0";
	static final String RESET = "1.3.6.1.4.1.1240.2.3.4.2.3.0";
	static final String IP = "1.3.6.1.4.1.1240.2.3.4.5.2.3.0";
	static final String SET_FOR_MAC = "1.3.6.1.4.1.1240.2.3.4.5.2.12.0";
	static final String PRINT_CONFIG = "1.3.6.1.4.1.2435.2.4.3.1240.2.1.0";
	static final String ENCRYPT_VER = "1.3.6.1.4.1.2435.2.4.3.2435.5.100.1.1.0";
	static final String GET_CHALLENGE = "1.3.6.1.4.1.2435.2.4.3.2435.5.100.10.1.0";
	static final String CONFIRM_PASS = "1.3.6.1.4.1.2435.2.4.3.2435.5.100.10.2.0";
	static final String CHANGE_PASS = "1.3.6.1.4.1.2435.2.4.3.2435.5.100.10.3.0";

	private final String file;
	private Map<String, Variable> values;
	private byte[] passwordHash;
	private byte[] challenge;
	private InetAddress address;
	private InetAddress moveTo;
	private int refusal;
	private DatagramSocket unicast;
	private DatagramSocket broadcast;
	private ServerSocket printPort;
	private final List<Thread> threads = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			args = new String[] {"stubs/printer-office.properties", "stubs/printer-lab.properties",
					"stubs/printer-new.properties"};
		}
		for (String file : args) {
			start(file);
		}
	}

	static StandInPrinter start(String file) throws IOException {
		StandInPrinter printer = new StandInPrinter(file);
		Properties p = printer.load();
		printer.bind(InetAddress.getByName(p.getProperty("address")));
		printer.broadcast = new DatagramSocket(null);
		printer.broadcast.setReuseAddress(true);
		printer.broadcast.bind(new InetSocketAddress(BROADCAST, 161));
		printer.serve(printer.broadcast, true);
		return printer;
	}

	private StandInPrinter(String file) {
		this.file = file;
	}

	/** Stops answering and taking jobs; the ports are free when it returns. */
	void close() throws IOException, InterruptedException {
		synchronized (this) {
			unicast.close();
			broadcast.close();
			printPort.close();
		}
		for (Thread t : threads) {
			t.join();
		}
	}

	/** Reads the password and the values of the data file. */
	private Properties load() throws IOException {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		values = new LinkedHashMap<>();
		for (String key : p.stringPropertyNames()) {
			String v = p.getProperty(key);
			int colon = v.indexOf(':');
			if (colon < 0) continue;
			String text = v.substring(colon + 1);
			switch (v.substring(0, colon)) {
			case "int": values.put(key, new Integer32(Integer.parseInt(text))); break;
			case "str": values.put(key, new OctetString(text)); break;
			case "hex": values.put(key, OctetString.fromHexString(text)); break;
			case "ip": values.put(key, new IpAddress(text)); break;
			case "oid": values.put(key, new OID(text)); break;
			default: throw new IOException(file + ": unknown type in " + key + "=" + v);
			}
		}
		passwordHash = sha1(p.getProperty("password", "").getBytes());
		return p;
	}

	/** Opens the SNMP and print ports at a, adding a to lo when this machine lacks it. */
	private void bind(InetAddress a) throws IOException {
		try (DatagramSocket probe = new DatagramSocket(0, a)) {
			// the address is there
		} catch (BindException e) {
			try {
				new ProcessBuilder("ip", "addr", "add", a.getHostAddress() + "/32", "dev", "lo")
						.inheritIO().start().waitFor();
			} catch (InterruptedException ie) {
				throw new IOException(ie);
			}
		}
		address = a;
		unicast = new DatagramSocket(null);
		unicast.setReuseAddress(true);
		unicast.bind(new InetSocketAddress(a, 161));
		serve(unicast, false);
		printPort = new ServerSocket();
		printPort.setReuseAddress(true);
		printPort.bind(new InetSocketAddress(a, 9100));
		takeJobs(printPort);
		log("listening, data " + file);
	}

	private void serve(final DatagramSocket socket, final boolean viaBroadcast) {
		start(new Thread(() -> {
			byte[] buf = new byte[65535];
			while (!socket.isClosed()) {
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				try {
					socket.receive(packet);
					answer(packet, viaBroadcast);
				} catch (Exception e) {
					if (!socket.isClosed()) log("bad request: " + e);
				}
			}
		}, "snmp " + socket.getLocalSocketAddress()));
	}

	private void takeJobs(final ServerSocket server) {
		start(new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket s = server.accept(); InputStream in = s.getInputStream()) {
					File job = newJobFile("job");
					Files.copy(in, job.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
					log("print job " + job + " " + job.length() + " bytes");
				} catch (IOException e) {
					if (!server.isClosed()) log("print job failed: " + e);
				}
			}
		}, "print " + server.getLocalSocketAddress()));
	}

	private void start(Thread t) {
		threads.add(t);
		t.start();
	}

	private File newJobFile(String kind) throws IOException {
		JOBS.mkdirs();
		return File.createTempFile(address.getHostAddress() + "-" + kind + "-", ".prn", JOBS);
	}

	private synchronized void answer(DatagramPacket packet, boolean viaBroadcast) throws IOException {
		BERInputStream in = new BERInputStream(ByteBuffer.wrap(packet.getData(), 0, packet.getLength()));
		BER.MutableByte tag = new BER.MutableByte();
		BER.decodeHeader(in, tag);
		int version = BER.decodeInteger(in, tag);
		byte[] community = BER.decodeString(in, tag);
		PDU request = new PDU();
		request.decodeBER(in);

		PDU response = new PDU();
		response.setType(PDU.RESPONSE);
		response.setRequestID(request.getRequestID());
		String kind = (request.getType() == PDU.SET) ? "SET" : "GET";
		if (kind.equals("SET") && viaBroadcast && !forThisMac(request)) {
			return;
		}
		for (int i = 0; i < request.size() && response.getErrorStatus() == 0; i++) {
			VariableBinding vb = request.get(i);
			refusal = PDU.noSuchName;
			Variable value = kind.equals("SET") ? set(vb) : get(vb.getOid().toDottedString());
			if (value == null) {
				response.setErrorStatus(refusal);
				response.setErrorIndex(i + 1);
			} else {
				response.add(new VariableBinding(vb.getOid(), value));
			}
		}
		if (response.getErrorStatus() != 0) {
			response.setVariableBindings(request.getVariableBindings());
			moveTo = null;
		}

		ByteArrayOutputStream body = new ByteArrayOutputStream();
		BER.encodeInteger(body, BER.INTEGER, version);
		BER.encodeString(body, BER.OCTETSTRING, community);
		response.encodeBER(body);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		BER.encodeHeader(out, BER.SEQUENCE, body.size());
		body.writeTo(out);
		unicast.send(new DatagramPacket(out.toByteArray(), out.size(), packet.getSocketAddress()));
		log(kind + " of " + request.size() + " from " + packet.getSocketAddress()
				+ (viaBroadcast ? " by broadcast" : "") + ": " + response.getErrorStatusText());

		if (moveTo != null) {
			InetAddress to = moveTo;
			moveTo = null;
			unicast.close();
			printPort.close();
			log("moving to " + to.getHostAddress());
			bind(to);
		}
	}

	private boolean forThisMac(PDU request) {
		Variable mac = request.getVariable(new OID(SET_FOR_MAC));
		return mac != null && mac.equals(values.get(MAC));
	}

	private Variable get(String oid) {
		if (oid.equals(SYS_NAME)) {
			return values.get(NODE);
		} else if (oid.equals(IP)) {
			return new IpAddress(address);
		} else if (oid.equals(GET_CHALLENGE) && values.containsKey(ENCRYPT_VER)) {
			challenge = new byte[20];
			new SecureRandom().nextBytes(challenge);
			return new OctetString(challenge);
		}
		return values.get(oid);
	}

	/**
	 * Carries out one binding of a SET.
	 * @return the value to answer, null when it is refused for the reason in refusal
	 */
	private Variable set(VariableBinding vb) throws IOException {
		String oid = vb.getOid().toDottedString();
		Variable value = vb.getVariable();
		switch (oid) {
		case PASS_CHECK:
			refusal = PDU.badValue;
			return Arrays.equals(sha1(bytes(value)), passwordHash) ? value : null;
		case PASS_SET:
			passwordHash = sha1(bytes(value));
			log("set password");
			return value;
		case RESET:
			if (value.toInt() == 0x55AA) log("reset: restarting");
			return value;
		case RESTORE:
			if (value.toInt() == 0x5AA5) {
				load();
				log("factory reset: values of " + file + " back");
			}
			return value;
		case PRINT_CONFIG:
			if (value.toInt() == 1) printConfig();
			return value;
		case CONFIRM_PASS:
		case CHANGE_PASS:
			if (!values.containsKey(ENCRYPT_VER)) return null;
			refusal = PDU.badValue;
			boolean right = oid.equals(CONFIRM_PASS) ? confirms(bytes(value)) : changes(bytes(value));
			return right ? value : null;
		case IP:
			moveTo = ((IpAddress)value).getInetAddress();
			log("set " + oid + " = " + value);
			return value;
		default:
			if (!values.containsKey(oid)) return null;
			values.put(oid, value);
			log("set " + oid + " = " + value);
			return value;
		}
	}

	/** challenge | random | SHA-1(random | challenge | password hash) */
	private boolean confirms(byte[] b) {
		return b.length == 60 && challenge != null
				&& Arrays.equals(Arrays.copyOfRange(b, 0, 20), challenge)
				&& Arrays.equals(Arrays.copyOfRange(b, 40, 60),
						sha1(Arrays.copyOfRange(b, 20, 40), challenge, passwordHash));
	}

	/**
	 * 48 bytes under AES/ECB with the first 16 bytes of the old hash: challenge 0-8, new hash
	 * 0-8, challenge 8-16, new hash 8-16, challenge 16-20, old hash 16-20, new hash 16-20, old
	 * hash 16-20.
	 */
	private boolean changes(byte[] encrypted) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(passwordHash, 0, 16, "AES"));
			byte[] p = cipher.doFinal(encrypted);
			ByteArrayOutputStream ch = new ByteArrayOutputStream();
			ByteArrayOutputStream hash = new ByteArrayOutputStream();
			ch.write(p, 0, 8);
			hash.write(p, 8, 8);
			ch.write(p, 16, 8);
			hash.write(p, 24, 8);
			ch.write(p, 32, 4);
			hash.write(p, 40, 4);
			byte[] oldTail = Arrays.copyOfRange(passwordHash, 16, 20);
			if (challenge == null || !Arrays.equals(ch.toByteArray(), challenge)
					|| !Arrays.equals(Arrays.copyOfRange(p, 36, 40), oldTail)
					|| !Arrays.equals(Arrays.copyOfRange(p, 44, 48), oldTail)) {
				return false;
			}
			passwordHash = hash.toByteArray();
			log("set password (encrypted)");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private void printConfig() throws IOException {
		File page = newJobFile("config");
		try (FileWriter w = new FileWriter(page)) {
			w.write("Network configuration of " + address.getHostAddress() + "\n");
			for (Map.Entry<String, Variable> e : values.entrySet()) {
				w.write(e.getKey() + " = " + e.getValue() + "\n");
			}
		}
		log("printed configuration page " + page);
	}

	private static byte[] bytes(Variable value) {
		return (value instanceof OctetString) ? ((OctetString)value).getValue() : new byte[0];
	}

	private static byte[] sha1(byte[]... parts) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			for (byte[] part : parts) md.update(part);
			return md.digest();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void log(String message) {
		System.out.println("[printer " + address.getHostAddress() + "] " + message);
	}
}
