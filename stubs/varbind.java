/**
 * Stand-in for varbind of the Westhawk SNMP stack (see AsnObject): an object identifier and its
 * value, the NULL value when none is given.
 */
public class varbind {
	private final AsnObjectId oid;
	private final AsnObject value;

	public varbind(String oid) {
		this(oid, new AsnObject());
	}

	public varbind(String oid, AsnObject value) {
		this.oid = new AsnObjectId(oid);
		this.value = value;
	}

	public AsnObjectId getOid() {
		return oid;
	}

	public AsnObject getValue() {
		return value;
	}

	public String toString() {
		return oid + ": " + value;
	}
}
