/**
 * <b>Snmp Printer Parameters</b>
 * this class have oid set for snmp printer
 *
 */
public class BrSnmpPrinterParam extends BrSnmpParam{

	BrSnmpPrinterParam() {
	}
	/**
	 * Adds null-valued varbinds as GET placeholders. They are requested in this order.
	 */
	void setTCPIPSettingOids() {
		//MAC Address
		setNullVarbind(MyOID.BRMAC);
		//IP Address
		setNullVarbind(MyOID.IP);
		//Subnet Mask
		setNullVarbind(MyOID.SUBNET);
		//Gateway
		setNullVarbind(MyOID.GATEWAY);
		//Boot Method
		setNullVarbind(MyOID.TCPIPM);
	}
	void setAllSettingOids() {
		//information
		setNullVarbind(MyOID.MAC);
		setNullVarbind(MyOID.NODE);
		setNullVarbind(MyOID.MODEL);
		setNullVarbind(MyOID.SERIAL);
		setNullVarbind(MyOID.FIRM);
		setNullVarbind(MyOID.SYS_LOCATION);
		setNullVarbind(MyOID.SYS_CONTACT);
		setNullVarbind(MyOID.APIPA_SUPPORT);
		setNullVarbind(MyOID.APIPA_ENABLE);
	}
	/**
	 *
	 * @param value
	 */
	void initTCPIPSettingValues(AsnOctets value){
		//TCPIP Lower Menu
		setVarbind(MyOID.IP,value);
		setVarbind(MyOID.SUBNET,value);
		setVarbind(MyOID.GATEWAY,value);
	}
}
