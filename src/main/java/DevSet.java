/*
 * Holds one device's SNMP-style variable bindings in a Hashtable keyed by object-identifier
 * string, plus an IP address and a connection flag kept outside the table. setInit and setMore put
 * empty bindings for fixed identifiers so the table can be encoded as a request. set stores
 * decoded bindings from a reply under each binding's own identifier. Readers such as getMac and
 * hasHTTP look values up by identifier and need that entry to be present. macEquals compares MAC
 * values, while ipEquals compares the IP string stored by setIP.
 */
import java.util.Enumeration;
import java.util.Hashtable;

public class DevSet{
  Hashtable paramVarbinds = new Hashtable(7);
  boolean connection = false;
  String IP_Address = "";

  void set(varbind varbind) {
    try {
      // A later binding with the same identifier string replaces the earlier one; any exception,
      // such as one from a null identifier, is printed and that binding is not stored.
      paramVarbinds.put(varbind.getOid().toString(), varbind);
    } catch (Exception e) {        
      e.printStackTrace();
    }
  }

  void set(varbind[] varbinds) {
    for(int i=0; i<varbinds.length; i++)
      set(varbinds[i]);
  }

  void setInit() {
    addVarbind(MyOID.SYS_OBJID);
    //[MAC]
    addVarbind(MyOID.MAC);
    addVarbind(MyOID.DISP);
    addVarbind(MyOID.SERIAL);
  }

  /**
   * true adds fourteen placeholder bindings built from the identifier alone, overwriting any
   * decoded value already stored under those identifiers; false removes the same fourteen if
   * present.
   */
  void setMore(boolean is) {
    if(is) {
      addVarbind(MyOID.NC_TYPE);
      addVarbind(MyOID.MODEL);
      addVarbind(MyOID.HTTP);
      addVarbind(MyOID.SYS_CONTACT);
      addVarbind(MyOID.SYS_NAME);
      addVarbind(MyOID.SYS_LOCATION);
      addVarbind(MyOID.PS_MIB_MAJOR);
      addVarbind(MyOID.PS_MIB_MINOR);
      addVarbind(MyOID.HARD_TYPE);
      addVarbind(MyOID.MAIN_REVISION);
      addVarbind(MyOID.IP);
      addVarbind(MyOID.PORT_DESC);
      addVarbind(MyOID.IP_ENABLE);
      addVarbind(MyOID.PRT_STAT);
    } else {
      removeVarbind(MyOID.NC_TYPE);
      removeVarbind(MyOID.MODEL);
      removeVarbind(MyOID.HTTP);
      removeVarbind(MyOID.SYS_CONTACT);
      removeVarbind(MyOID.SYS_NAME);
      removeVarbind(MyOID.SYS_LOCATION);
      removeVarbind(MyOID.PS_MIB_MAJOR);
      removeVarbind(MyOID.PS_MIB_MINOR);
      removeVarbind(MyOID.HARD_TYPE);
      removeVarbind(MyOID.MAIN_REVISION);
      removeVarbind(MyOID.IP);
      removeVarbind(MyOID.PORT_DESC);
      removeVarbind(MyOID.IP_ENABLE);
      removeVarbind(MyOID.PRT_STAT);
    }
  }
  
  void addVarbind(String oid) {
    varbind varbind = new varbind(oid);
    try {
      paramVarbinds.put(oid,varbind);
    } catch (Exception e) {        
      e.printStackTrace();
    }
  }
  
  void removeVarbind(String oid) {
    if(paramVarbinds.containsKey(oid))
      paramVarbinds.remove(oid);
  }
  
  // Returns the value stored for the given object identifier.
  AsnObject getValue(String key) {
    // A missing key leaves v null, so the next call throws NullPointerException.
    varbind v = (varbind)paramVarbinds.get(key);
    return v.getValue();
  }
  
  varbind getVarbind(String oid){
    return((varbind)paramVarbinds.get(oid));
  }
  
  varbind[] getVarbinds(){
    int i = 0;
    // The array has exactly size() slots and is filled in Hashtable enumeration order, which need
    // not match insertion order.
    varbind[] varbinds = new varbind[paramVarbinds.size()];
    Enumeration e = paramVarbinds.elements();
    while( e.hasMoreElements() ){
      varbinds[i++] = (varbind)e.nextElement();
    }
    return varbinds;
  }
  
  void setVarbind(String oid, AsnObject asnObj) {
    varbind varbind = new varbind(oid, asnObj);
    paramVarbinds.remove(oid);
    try {
      paramVarbinds.put(oid,varbind);
    } catch (Exception e) {        
      e.printStackTrace();
    }
  }

  boolean macEquals(DevSet devSet) {
    boolean equal = false;
    if(getMac().equals(devSet.getMac())) {
      equal = true;
    }
    return equal;
  }
  
    
  boolean ipEquals(DevSet devSet) {
    boolean equal = false;
    if(getIP().equals(devSet.getIP())) {
      equal = true;
    }
    return equal;
  }

  String getMac() {
    return getValue(MyOID.MAC).toString();
  }

  String getNode() {
    return getValue(MyOID.NODE).toString();
  }

  int getSize() {
    return paramVarbinds.size();
  }

  String getIP() {
    return IP_Address;
  }

  void setIP(String ip) {
    IP_Address = ip;
  }

  void setConnection(boolean connection) {
    this.connection = connection;
  }

  boolean isConnected() {
    return connection;
  }

  boolean hasHTTP() {
    // Throws ClassCastException unless the HTTP entry holds an AsnInteger; only the value 1 counts
    // as true.
    if(((AsnInteger)this.getValue(MyOID.HTTP)).getValue() == 1)
      return true;
    return false;
  }

  void printTable() {
    varbind varbinds[] = getVarbinds();
    for(int i = 0; i < varbinds.length; i++) {
      System.out.println(varbinds[i].toString());
    }
  }
}
