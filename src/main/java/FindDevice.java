/*
 * Discovers devices by broadcasting one request and then confirming each responder with a direct
 * request. discoverPrinter shows a modal FindProgress dialog and starts a ProgressThread that is
 * handed this object and the dialog. discover sends the broadcast and gathers decoded replies into
 * devs. It then queries each device with a configured IP through checkPrinter, and marks, removes
 * or replaces its entry. discover and checkPrinter are synchronized and share the destination
 * field and isFind.
 */
import java.awt.Frame;
import java.net.DatagramSocket;
import java.net.InetAddress;

import javax.swing.JFrame;

public class FindDevice extends AbstractCommunication{
  DevSets devs = new DevSets();
  boolean isFind = true;
  Frame parent = null;
  private int searchTimeOut = 3;

  void setParent(Frame frame){
    this.parent = frame;
  }

  void setSearchTimeOut(int value){
    if(value > 0){
      this.searchTimeOut = value;
    }
  }

  void discoverPrinter(){
    Frame frame;
    if(this.parent == null){
      frame = new JFrame();
    }
    else{
      frame = this.parent;
    }
    FindProgress progress =
      new FindProgress(frame, MyUtility.getString("fd_title_Key"), true);
    progress.init();

    // 257 steps: one for the broadcast send and one for each of the 256 receive attempts.
    progress.setProgressSize(257);
    ProgressThread pT = new ProgressThread();
    pT.setFD(this, progress);
    pT.start();

    //show() has to be here.
    //When show() is called, it doesn't return until
    //the Dialog window is disposed.
    progress.show();
    // A frame created here only to own the dialog is released once show() returns.
    if(this.parent == null){
      frame.dispose();
    }

    if(pT.isAlive()){
      pT.destroy();
    }
  }

  synchronized void discover(FindProgress progress){
    DatagramSocket socket = null;
    isFind = true;
    try{
      DevSet devSet = new DevSet();
      devSet.setInit();
      byte[] pkt = encReqPacket(devSet.getVarbinds());
      socket = new DatagramSocket();
      // Sends one broadcast request to the broadcast address setting and collects any replies.
      this.destination = BROADCAST_ADDRESS;

      socket.setBroadcast(true);
      send(socket, destination, pkt);
      setTimeout(searchTimeOut);

      progress.setProgressValue(1);
      varbind[] v = null;
      // At most 256 replies are read; any exception leaves the loop for the catch, which prints
      // only when debug is 1.
      for(int c=0; c<256; c++){
        v = receive(socket);
        if(v != null) {
          DevSet dv = decodeToDevSet(v);
          if(dv != null) {
            // devs.addElement keeps one entry per MAC or IP, replacing a match in place instead of
            // appending.
            dv.setMore(true);
            devs.addElement(dv);
          }
        }
	progress.setProgressValue(1);
      }
    }
    catch(Exception ex){
      if (MyUtility.debug == 1) {
	ex.printStackTrace();
      }
    }
    finally{
      // socket is still null if new DatagramSocket failed.
      if(socket != null && !socket.isClosed()) {
        socket.close();
      }
    }

    int n = devs.size();
    progress.setStatus(MyUtility.getString("fd_check_Key"));
    // IP address is configured.
    for(int t=0; t<n; t++){
      // setProgressSize resets the bar to zero, so adding t makes the value t, e.g. 2 of 5 on the
      // third device.
      progress.setProgressSize(n);
      progress.setProgressValue(t);
      DevSet dob = (DevSet)devs.elementAt(t);
      String ipaddr = dob.getIP();
      if(MyUtility.isConfiguredIP(ipaddr)){
        dob = checkPrinter(ipaddr, 300);
        if(dob == null){
          if(this.getWhatErr() > 0){
            // Decrementing t and n after removal keeps the next device, now shifted into slot t,
            // from being skipped.
            devs.removeElementAt(t);
            --t;
            --n;
          }
          else{
	    ((DevSet)devs.elementAt(t)).setConnection(false);
          }
        }
        else {
          DevSet sub = (DevSet)devs.elementAt(t);
          if(sub.macEquals(dob)){
            dob.setConnection(true);
            // addElement finds the broadcast entry by MAC and overwrites it with this fuller
            // reply, so the list does not grow.
            devs.addElement(dob);
          }
          else {
            sub.setConnection(false);
          }
        }
      }
      else {
        // IP address is not configured.
        dob.setConnection(true);
        // dob is already in the list, so addElement matches it and writes it back into its own
        // slot.
        devs.addElement(dob);
      }
    }
    progress.dispose();
  }

  synchronized DevSet checkPrinter(String addr, int tOut){
    DevSet dob = null;
    DatagramSocket socket = null;
    isFind = false;
    try{
      DevSet devSet = new DevSet();
      devSet.setInit();
      devSet.setMore(true);
      byte[] pkt = encReqPacket(devSet.getVarbinds());
      socket = new DatagramSocket();
      this.destination = addr;
      setTimeout(tOut);
      // Up to two attempts; the loop stops on the first reply or when getWhatErr reports an error.
      for(int count=0; count<2; count++){
        send(socket, destination, pkt);
        varbind[] v = receive(socket);
        if(v != null){
          dob = decodeToDevSet(v);
          break;
        }
        else{
          if(this.getWhatErr() > 0){
            break;
          }
        }
      }
    }
    catch(Exception ex){
      if (MyUtility.debug == 1) {
	ex.printStackTrace();
      }
    }
    finally{
      if(socket != null && !socket.isClosed()) {
        socket.close();
      }
    }
    return dob;
  }

  public DevSet decodeToDevSet(varbind[] varbinds) {
    DevSet dob = null;
    // Ignore the response when its first value is null.
    if (!varbinds[0].getValue().toString().equals("AsnNull")) {
      dob = new DevSet();
      dob.set(varbinds);
      InetAddress inetAddr = getFromIP();
      // The device's IP comes from getFromIP, not from the reply's bindings.
      dob.setIP(inetAddr.getHostAddress());
      dob.setConnection(true);
    }
    return dob;
  }
}
