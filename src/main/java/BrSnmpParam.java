/*
 * Keeps a set of SNMP varbinds keyed by OID string, with a parallel Vector recording insertion
 * order so that getVarbinds returns them in the order they were set. Each add and remove updates
 * both collections together. Setting an OID that is already present drops the old entry first, so
 * each OID appears once and moves to the end of the order.
 */
import java.util.Hashtable;
import java.util.Vector;

/**
 * <b>SnmpParam</b>
 * snmp varbind database
 *
 */
public class BrSnmpParam {
	/**
	 * Container for SNMP varbind parameter list  
	 */
	private Hashtable paramVarbinds = new Hashtable(20);
	/**
	 * Must hold exactly the keys of paramVarbinds, since getVarbinds indexes it up to
	 * paramVarbinds.size().
	 */
	private Vector paramVarIndx = new Vector(20);

	BrSnmpParam() {
	}
	/**
	 *
	 * @return the number of snmp varbinds
	 */
	int size(){
		return paramVarbinds.size();
	}
	boolean containsKey(String oid){
		return paramVarbinds.containsKey(oid);
	}
	/**
	 *
	 * @param oid
	 * @return value of designated oid
	 */
	AsnObject getValue(String oid){
		varbind vb = (varbind)paramVarbinds.get(oid);
		// Callers check presence first, e.g. with containsKey; for an absent OID, vb is null and
		// this call throws NullPointerException.
		return vb.getValue();
	}
	varbind getVarbind(String oid){
		return (varbind)paramVarbinds.get(oid);
	}
	/**
	 *
	 * @return all varbinds
	 */
	varbind[] getVarbinds(){
		int size = size();
		varbind[] vb = new varbind[size];
		String oid = "";
		for (int i = 0; i < size; i++) {
			oid = (String)paramVarIndx.elementAt (i);
			vb[i] = (varbind)paramVarbinds.get(oid);
		}

		return vb;
	}
	void setVarbind(String oid, AsnObject value){
		varbind vb = new varbind(oid,value);
		if(vb != null){
			//oidが存在する場合 value値を置き換え
			if(paramVarbinds.containsKey(oid)){
				paramVarbinds.remove(oid);
				paramVarIndx.remove (oid);
			}
			try {
				paramVarbinds.put(oid,vb);
				paramVarIndx.add (oid);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	void setVarbind(varbind vb){
		AsnObjectId oid = vb.getOid();
		AsnObject value = vb.getValue();
		if(oid != null && value != null){
			// A varbind lacking an OID or a value is skipped without notice.
			setVarbind(oid.toString(), value);
		}
	}
	void setVarbinds(varbind[] vb){
		for(int i = 0; i < vb.length; i++){
			setVarbind(vb[i]);
		}
	}
	void setNullVarbind(String oid){
		varbind vb = new varbind(oid);
		if(vb != null){
			setVarbind(vb);
		}
	}
	void copyParams(BrSnmpParam p){
		setVarbinds(p.getVarbinds());
	}
	void removeParam(String oid){
		if(paramVarbinds.containsKey(oid)){
			paramVarbinds.remove(oid);
			paramVarIndx.remove (oid);
		}
	}
	void removeParams(Vector vec){

		for(int i = 0; i < vec.size(); i++){
			removeParam((String)vec.elementAt(i));
		}
	}
	void removeAllParams(){
		paramVarbinds.clear();
		paramVarIndx.clear ();
	}
	void printParams(){
		varbind[] vb = getVarbinds();
		for(int i = 0; i < vb.length; i++){
			System.out.println (vb [i].toString ());
		}
	}
}
