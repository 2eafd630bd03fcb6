import java.util.Vector;

/**
 * Device list in discovery order, with duplicates merged by MAC or IP.
 */
public class DevSets{
  Vector vDev = new Vector();

  /**
   * Besides testing membership, this replaces the stored entry in place when MAC or IP match, so a
   * true result can still change the list.
   */
  private boolean contains(DevSet devSet) {
    boolean flag = false;
    for(int i = 0; i < vDev.size(); i++) {
      DevSet devSetSub = (DevSet)vDev.elementAt(i);
      // When both sides report this shared address, the IP cannot tell devices apart, so only the
      // MAC decides and differing MACs are kept as separate entries.
      if(devSet.getIP().equals("192.0.0.192") && devSetSub.getIP().equals("192.0.0.192")) {
	// Based on the same IP address case, check the MAC address.
	if(devSetSub.macEquals(devSet)) {
	  flag = true;
	  break;
	} else {
	  devSet.printTable();
	  devSetSub.printTable();
	  flag = false;
	}
      } else if(devSetSub.macEquals(devSet) || devSetSub.ipEquals(devSet)) {
	// Based on the same MAC address case or Based on the same IP address case
	vDev.set(i, devSet);	
	flag = true;
	break;
      } else {
	flag = false;
      }
    }
    return flag;
  }
  
  /**
   * Adds only when no entry matches; with an empty list the search is skipped.
   */
  void addElement(DevSet obj) {
    if(vDev.size() == 0 || !contains(obj)) {
      vDev.addElement(obj);
    }
  }
  
  void removeElementAt(int index){
    vDev.removeElementAt(index);
  }
  
  void setElementAt(DevSet obj, int index){
    vDev.setElementAt(obj, index);
  }

  int size(){
    return vDev.size();
  }
  
  Object elementAt(int idx) {
    return vDev.elementAt(idx);
  }
}
