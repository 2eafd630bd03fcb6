import java.awt.Component;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class OpenHP extends Thread{
    
    String exefdos = "";
    String exefwin = "C:\\Program Files\\Internet Explorer\\IEXPLORE.exe ";
    String exefmac = "/usr/bin/open ";
    String http = "http://";
    String file_exef = "ifcom.txt";
    String ipAddress;
    
    private int showAlert(Component parent) {
        JOptionPane pane = new JOptionPane(MyUtility.getString("openHP_err_Key"),JOptionPane.WARNING_MESSAGE,JOptionPane.DEFAULT_OPTION);
        JDialog dialog = pane.createDialog(parent,MyUtility.getString("err_title_Key"));
        dialog.show();
        dialog.dispose();
        return -1;
    }

    public void open(String ip) {
        
        String execf = exefdos;
        String OS = System.getProperty("os.name");
		try {
            FileInputStream fis = new FileInputStream(file_exef);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            try{
                execf = br.readLine();
                br.close();
            } catch (IOException IOe){
            }
        } catch (FileNotFoundException e) {
            // Only the first three characters of os.name are compared.
            if (OS.substring(0,3).equals("Win")) { 
                execf = exefwin;
            } else if (OS.substring(0,3).equals("Mac")) {
                execf = exefmac;
            }
		}
		try {
            String openString = execf+" "+http+ip;
            MyUtility.printDebug(openString);
            StringTokenizer st = new StringTokenizer(String.valueOf(execf));
            String[] cmdarray = new String[st.countTokens() + 1];
            for (int i = 0; st.hasMoreTokens(); i++) {
                cmdarray[i] = st.nextToken();
            }
            cmdarray[cmdarray.length - 1] = http + ip;
			Runtime rt = Runtime.getRuntime();
			rt.exec(cmdarray);
		} catch (IOException IOe) {
            showAlert(new JFrame());
		}
	}
}
