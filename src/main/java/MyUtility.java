/*
 * Static helpers used by the dialogs: debug printing, checks on node names, locations, contacts
 * and dotted IPv4 strings, ordering of addresses, and text lookup and encoding through one
 * resource bundle that is loaded on first use. The address checks build on one another: isDotIP
 * screens the shape, addressSplitter cuts the string into four parts, and checkPartOfAddress
 * checks each part as a decimal from 0 to 255. isIPAddress, isIP, isAPIPA, isConfiguredIP and
 * ipCompare combine these three. The isNodeOK, isLocationOK and isContactOK methods report bad
 * input by throwing MyException instead of returning a value.
 */
import java.net.InetAddress;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MyUtility
{
	/**
	 * Debug level: printDebug prints at any level above 0, while printDebug2 prints only when its
	 * kind equals this level exactly; the settings dialog uses level 3.
	 */
	static int debug = 0;
	public static void printDebug(String data){
      if( debug > 0 ) {
        System.out.println(data);
      }
    }

	public static void printDebug2(String data, int kind)
	{
		if( kind == debug ) {
			System.out.println(data);
		}
    }


    public static void print_bytearray2hex(byte[] snmp_packet, int byte_size)
    {
       for (int i = 0; i < byte_size; i++)
       {
          System.out.print(SnmpUtilities.toHex( snmp_packet[i]) +" ");
          // A line break follows i = 9, 39, 69 and so on, so the first line holds 10 bytes and
          // each later line holds 30.
          if (i!=0 && i%30 == 9) System.out.println(" ");
       }
       System.out.println(" ");
    }

    public static void print_bytearray2hex(byte[] snmp_packet)
    {
		print_bytearray2hex(snmp_packet, snmp_packet.length);
    }

	static boolean isNumeric(byte tmp)
	{
		if( (0x30 <= tmp) && (tmp <= 0x39) ) { // 0-9
			return true;
		} else {
			return false;
		}
	}

	static boolean isAlphabet(byte tmp)
	{
		if( (0x41 <= tmp) && (tmp <= 0x5a) ) { // A-Z
			return true;
		} else if( (0x61 <= tmp) && (tmp <= 0x7a) ) { // a-z
			return true;
		} else {
			return false;
		}
	}

	public static void isNodeOK(String node)  throws MyException
	{
		boolean check = true;

		// Length is counted in bytes of the platform default charset and must be 1 to 32, and
		// every byte must be an ASCII letter, digit, '-', '@' or '_'. For example, "lab_printer-2"
		// passes, while "lab printer" fails on the space, as does any multibyte character.
		byte[] nodeByte = node.getBytes();
		int nodeLen = nodeByte.length;

		if( nodeLen < 1 ) {
			check = false;			
		} else if( nodeLen > 32 ) {
			check = false;
		} else {
			for( int i = 0; i < nodeByte.length; i++ ) {
				if( (isNumeric(nodeByte[i]) == false) &&
					(isAlphabet(nodeByte[i]) == false) &&
					(nodeByte[i] != '-') &&
					(nodeByte[i] != '@') &&
					(nodeByte[i] != '_') &&
					true ) {
					check = false;
					break;
				}
			}
		}
		if( !check ) {
			throw new MyException("Illegal Node Name!");
		}
	}

	public static void isLocationOK(String location) throws MyException
	{
	    boolean check =true;
	    // Only the upper bound of 256 is checked, and the length is counted in chars, not bytes.
	    int locationLen=location.length();
	
	    if( locationLen < 0 ) {
	      check=false;     
	    } else if( locationLen > 256 ) {
	      check=false;                
	    } 
	    
	    if( !check ) {
	            throw new MyException("Illegal Location!");
	    }
	}

	public static void isContactOK(String contact) throws MyException
	{
	    boolean check =true;
	    int contactLen=contact.length();
	
	    if( contactLen < 0 ) {
	      check=false;     
	    } else if( contactLen > 256 ) {
	      check=false;                
	    } 
	    
	    if( !check ) {
	      throw new MyException("Illegal Contact!");
	    }
	}

	// "xxx.xxx.xxx.xxx" style
	// retval: true=ok false=ng
	public static boolean isConfiguredIP(String ip)
	{
		// A valid dotted address counts unless it equals the literal checked by isDefaultIP. An
		// address starting with 169.254 counts only if the local host's own address also starts
		// that way, and a failed local lookup gives false.
		String hostIP = null;
		if( isIPAddress(ip) ) {
			if( isDefaultIP(ip) ) {
				return false;
			} else if( isAPIPA(ip) ) {
				boolean isHostAPIPA = false;
				try {
					hostIP = InetAddress.getLocalHost().getHostAddress();
				}
				catch( Exception e ) {
					e.printStackTrace();
					return false;
				}
				isHostAPIPA = isAPIPA(hostIP);
				if( isHostAPIPA ) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	// if IP1 > IP2 return 1
	// if IP1 < IP2 return -1
	// if IP1 == IP2 return 0
	public static int ipCompare(String ip1, String ip2)
	{
		int res = 0;
		if( isIPAddress(ip1) && isIPAddress(ip2) ) {
			String[] addr1 = addressSplitter(ip1);
			String[] addr2 = addressSplitter(ip2);
			
			for( int i = 0; i < 4; i++ ) {
				if( Integer.parseInt(addr1[i]) > Integer.parseInt(addr2[i]) ) {
					res = 1;
					break;
				} else if( Integer.parseInt(addr1[i]) < Integer.parseInt(addr2[i]) ) {
					res = -1;
					break;
				} else if( Integer.parseInt(addr1[i]) == Integer.parseInt(addr2[i]) ) {
					res = 0;
				}
			}
		} else if( isIPAddress(ip1) ) {
			res = 1;
		} else if( isIPAddress(ip2) ) {
			res = -1;
		} else {
			// ip1 < ip2 : res < 0     ip1 == ip2 : res == 0 ip1 > ip2 : res > 0
			int temp = ip1.compareTo(ip2);
			if( temp < 0 ) {
				res = -1;
			} else if( temp > 0 ) {
				res = 1;
			} else {
				res = 0;
			}
		}
		return res;
	}

	public static boolean isDefaultIP(String ip)
	{
		boolean res = false;
		if( ip.equals("192.0.0.192") ) {
			res = true;
		}
		return res;
	}

	private static boolean checkPartOfAddress(String addr)
	{
		boolean res = false;
		byte[] arr = addr.getBytes();
		
		// A part must be 1 to 3 ASCII digits. With three digits the first may be 0 or 1 with any
		// two digits after it, or 2 followed by 0-4 and any digit, or 25 followed by 0-5; so "255"
		// and "007" pass, while "256" and "300" fail.
		switch( arr.length ) {
			case 1:{
				if( (0x30 <= arr[0]) && (arr[0] <= 0x39) ) { // 0-9
					res = true;
				} else {
					res = false;
				}
				break;
			}
			case 2:{
				if( ((0x30 <= arr[0]) && (arr[0] <= 0x39)) && // 0-9
					((0x30 <= arr[1]) && (arr[1] <= 0x39)) ) {
					res = true;
				} else {
					res = false;
				}
				break;
			}
			case 3:{
				if( ((0x30 <= arr[0]) && (arr[0] <= 0x31)) ) { // 0-1
					if( ((0x30 <= arr[1]) && (arr[1] <= 0x39)) && // 0-9
						((0x30 <= arr[2]) && (arr[2] <= 0x39)) ) {
						res = true;
					} else {
						res = false;
					}
				} else if( (arr[0] == 0x32) ) { // 2
					if( ((0x30 <= arr[1]) && (arr[1] <= 0x34)) ) { // 0-4
						if( ((0x30 <= arr[2]) && (arr[2] <= 0x39)) ) { // 0-9
							res = true;
						} else {
							res = false;
						}
					} else if( ((0x35 == arr[1])) ) { // 5
						if( ((0x30 <= arr[2]) && (arr[2] <= 0x35)) ) { // 0-5
							res = true;
						} else {
							res = false;
						}
					}
				} else {
					res = false;
				}
				break;
			}
			default:{
				res = false;
				break;
			}
		}
		return res;
	}

	private static boolean checkPartOfAPIPA(String[] addr)
	{
		boolean res = false;
		byte[] arr = null;
		
		// Accepts only four parts where the first is exactly "169", the second exactly "254", and
		// the last two pass checkPartOfAddress.
		if( addr.length == 4 ) {
			res = true;
		}
		
		if( res ) {
			res = false;
			arr = addr[0].getBytes();
			switch( arr.length ) {
				case 3:{
					if( arr[0] == 0x31 ) { // 1
						if( arr[1] == 0x36 ) { // 6
							if( arr[2] == 0x39 ) { // 9
								res = true;
							}
						}
					}
					break;
				}
				default:{
					break
					;
				}
			}
		}
		if( res ) {
			res = false;
			arr = addr[1].getBytes();
			switch( arr.length ) {
				case 3:{
					if( arr[0] == 0x32 ) { // 2
						if( arr[1] == 0x35 ) { // 5
							if( arr[2] == 0x34 ) { // 4
								res = true;
							}
						}
					}
					break;
				}
				default:{
					break;
				}
			}
		}
		
		if( res ) {
			res = checkPartOfAddress(addr[2]);
		}
		if( res ) {
			res = checkPartOfAddress(addr[3]);
		}
		return res;
	}

	public static boolean isAPIPA(String addr)
	{
		boolean res = false;
		if( !isDotIP(addr) ) {
			res = false;
		} else {
			res = checkPartOfAPIPA(addressSplitter(addr));
		}
		return res;
	}

	public static String[] addressSplitter(String addr)
	{
		String[] sout = new String[4];
		byte[] arr = addr.getBytes();
		int i = 0;
		
		for( int k = 0; k < 4; k++ ) {
			int j = 0;
			// stop at the next '.' or at the end of the address
			while( ((i+j) < arr.length) && (arr[i+j] != 0x2e) ) { // .
				j++;
			}
			byte[] sarr = new byte[j];
			for( int l = 0; l < j; l++ ) {
				sarr[l] = arr[i];
				i++;
			}
			sout[k] = new String( sarr );
			i++;
		}
		return sout;
	}

	// true  : IP Address Styled
	// false : other Styled
	public static boolean isIPAddress(String addr)
	{
		boolean res = true;
		if( !isDotIP(addr) ) {
			res = false;
		} else {
			String[] addrs = addressSplitter(addr);
			for( int i = 0; i < 4; i++ ) {
				res = checkPartOfAddress(addrs[i]);
				if( !res ) {
					break;
				}
			}
		}
		return res;
	}
	
	/**
	 * Runs the same check as isIPAddress but throws MyException instead of returning false, so
	 * when it returns at all it returns true.
	 */
	public static boolean isIP(String addr) throws MyException
	{
		boolean res = true;
		if( !isDotIP(addr) ) {
			res = false;
		} else {
			String[] addrs = addressSplitter(addr);
			for( int i = 0; i < 4; i++ ) {
				res = checkPartOfAddress(addrs[i]);
				if( !res ) {
					break;
				}
			}
		}
		if( !res ) {
			throw new MyException("Illegal Address!");
		}
		return res;
	}

	static boolean isDotIP(String addr)
	{
		boolean res = false;
		byte[] ip = addr.getBytes();
		int dotNum = 0;
		int i = 0;
		
		// Counts dots only within the leading run of digits and dots, stopping at the first other
		// byte, and accepts exactly three dots; the callers then check the parts themselves.
		for( ; i < ip.length; i++ ) {
			if( ip[i] == 0x2e ) { // .
				dotNum++;
			} else if( (0x2f < ip[i]) && (ip[i] < 0x3a) ) { // 0-9
				// continue
			} else {
				break;
			}
		}
		
		if( dotNum == 3 ) {
			res = true;
		} else {
			res = false;
		}
		return res;
	}
	static class MyException extends Exception {
		public MyException(String msg){
			super(msg);
		}
	}
	/**
	 * A missing key is logged and replaced with a placeholder text that names the key, so callers
	 * never get null.
	 */
	public static String getString(String key){
		String output = null;
		try{
			output = getResourceBundle().getString(key);
		}catch(MissingResourceException ex){
			System.out.println("java.util.MissingResourceException: Couldn't find value for: " + key);
		}
		if(output == null){
			output = "Could not find resource: " + key + "  ";
		}
		return output;
	}

	static ResourceBundle myResources = null;

	public static ResourceBundle getResourceBundle(){
		// The bundle for the default locale is loaded on the first call and cached in myResources
		// for every later lookup.
		if(myResources == null){
			myResources = ResourceBundle.getBundle("MyResources");
		}
		return myResources;
	}

	public static char getMnemonic(String key){
	    // Uses the first character of the localized text as the mnemonic.
	    return MyUtility.getString(key).charAt(0);
	}
	
	public static byte[] getEncodedBytes(String txt){
		// encode java -> SNMP
		final String charSet = "SJIS"; // shift_jis
		byte[] output;

		// Shift_JIS is used only when the bundle's locale equals Locale("ja"); if that encoding
		// fails, and for every other locale, the platform default bytes are used. getDecodedString
		// follows the same rule for incoming octets.
		if( MyUtility.getResourceBundle().getLocale().equals(new Locale("ja")) ) {
			try {
				output = txt.getBytes(charSet);
			}
			catch( Exception e ) {
				output = txt.getBytes();
			}
		} else {
			output = txt.getBytes();
		}
		return output;
	}

	public static String getDecodedString( AsnOctets oct ){
		// decode : SNMP -> Java 
		final String charSet = "SJIS"; // shift_jis
		String output;
		byte[] tmpBytes;
		if( MyUtility.getResourceBundle().getLocale().equals(new Locale("ja")) ) {
			try {
				tmpBytes = oct.getBytes();
				output = new String( tmpBytes , charSet );
			}
			catch( Exception e ) {
				output = oct.getValue();
			}
		} else {
			output = oct.getValue();
		}
		return output;
	}
}
