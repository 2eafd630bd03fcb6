/**
 * <b>Snmp Printer Parameters</b>
 * this class have oid set for snmp printer
 *
 */
public class BrSnmpPrinterParam extends BrSnmpParam{

	void BrSnmpPrinterParam() {
	}
	void setTCPIPSettingOids() {
		//HostName
		setNullVarbind("1.3.6.1.4.1.1240.2.3.4.5.2.12.0");
		//IP Address
		setNullVarbind("1.3.6.1.4.1.1240.2.3.4.5.2.3.0");
		//Subnet Mask
		setNullVarbind("1.3.6.1.4.1.1240.2.3.4.5.2.4.0");
		//Gateway
		setNullVarbind("1.3.6.1.4.1.1240.2.3.4.5.2.5.0");
		//Boot Method
		setNullVarbind("1.3.6.1.4.1.1240.2.3.4.5.2.6.0");
	}
	void setAllSettingOids() {
		//information
		setNullVarbind("1.3.6.1.2.1.2.2.1.6.1");	//MAC
		setNullVarbind("1.3.6.1.4.1.1240.2.3.4.1.1.0");	//Model
		setNullVarbind("1.3.6.1.2.1.25.3.2.1.3.1");	//Descr
		setNullVarbind("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.5.1.0");	//Firmware Version
		setNullVarbind("1.3.6.1.4.1.1240.2.3.4.6.5.0");	//Serial
		setNullVarbind("1.3.6.1.2.1.1.6.0");		//Location
		setNullVarbind("1.3.6.1.2.1.1.4.0");	//Contact
		setNullVarbind("1.3.6.1.4.1.2435.2.4.3.2435.5.12.1.0");		//ChangePassWord
		setNullVarbind("1.3.6.1.4.1.2435.2.4.3.2435.5.12.2.0");		//CurrentPassword
	}
	/**
	 *
	 * @param value
	 */
	void initTCPIPSettingValues(AsnOctets value){
		//TCPIP Lower Menu
		setVarbind("1.3.6.1.4.1.1240.2.3.4.5.2.3.0",value);
		setVarbind("1.3.6.1.4.1.1240.2.3.4.5.2.4.0",value);
		setVarbind("1.3.6.1.4.1.1240.2.3.4.5.2.5.0",value);
	}
}
