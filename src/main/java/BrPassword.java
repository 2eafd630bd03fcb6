/**
 * <b>Password Manager</b>
 * 
 * This class manages plain/encrypted password.
 *
 */

public class BrPassword {
	SimpleCommunication simpleComm;
	/**
	 * This flag is static, so every new instance resets it for all instances.
	 */
	static boolean resultOfPassCheck = false;
	/**
	 * Static and overwritten by needPassword, so the last call wins across all instances.
	 */
	private static int ENCRYPT_VER = 0;
	private final static int PASS_MAX = 32;

	/**
	 *
	 * @param ip
	 */
	public BrPassword(String ip){
		simpleComm = new SimpleCommunication(ip);
		resultOfPassCheck = false;
	}
	public  int getPassSMax () {
		return PASS_MAX;
	}
	/**
	 *
	 * @return true: this system can use Java Cryptography Extension
	 */
	public boolean doesSystemSupportEncAlgorithm () {
		return BrCrypt.doesSystemSupportEncAlgorithm ();
	}
	/**
	 *
	 * @return -1:error 0:plain password 0<:encrypted password
	 */
	public int getEncryptVersion(){
		// Returns -1 only on transport failure or an agent error other than 0 or 2. A NULL,
		// non-integer or code-2 reply is taken as plain password (0).
		int iRet = -1;
		int status;
		BrSnmpParam br = new BrSnmpParam();

		br.setNullVarbind(MyOID.NEG_ENCRYPTVER);
		status = simpleComm.sendAndRecUnicast(br, "GET", 2);
		if(status == 0){
			status = simpleComm.getWhatErr();
			if(status == 0) {
				AsnObject out = br.getValue(MyOID.NEG_ENCRYPTVER);
				if(out.getRespTypeString().equals("ASN_NULL")) {
					iRet = 0;
				}
				else if(out.getRespTypeString().equals("ASN_INTEGER")) {
					iRet = ((AsnInteger)out).getValue();
				}
				else {
					iRet = 0;
				}
			}
			else if(status == 2) {
				iRet = 0;
			}
		}
		return iRet;
	}
	/**
	 *
	 * @return challenge data
	 */
	private byte[] getChallenge(){
		// Returns null unless the reply is an octet string. Callers treat null as failure.
		byte[] aibChallenge = null;
		int status;
		BrSnmpParam br = new BrSnmpParam();

		br.setNullVarbind(MyOID.NEG_GETCHALLENGE);
		status = simpleComm.sendAndRecUnicast(br, "GET", 2);

		if(status == 0){
			status = simpleComm.getWhatErr();
			if(status == 0) {
				AsnObject out = br.getValue(MyOID.NEG_GETCHALLENGE);
				if(out.getRespTypeString().equals("ASN_OCTET_STR")) {
					aibChallenge = ((AsnOctets)out).getBytes();
				}
			}
		}
		return aibChallenge;
	}
	/**
	 *
	 * @param plainPass clear text
	 * @return 0: success   1: error   -1: other error
	 */
	public int confirmPlainPass(String plainPass){
		int status = -1;

		// Length is counted in chars, not encoded bytes.
		if (plainPass.length () > getPassSMax()){
			return 1;
		}else {

			AsnOctets out = new AsnOctets(plainPass);
			varbind vb = new varbind(MyOID.PASSVERI,out);
			BrSnmpParam br = new BrSnmpParam();

			br.setVarbind(vb);

			// Error code 3 maps to 1 (password rejected). Any other non-zero code, or a transport
			// failure, leaves -1.
			int rst = simpleComm.sendAndRecUnicast(br, "SET", 2);
			if(rst == 0){
				int rst2 = simpleComm.getWhatErr();
				if(rst2 == 0) {
					status = 0;
				}
				else if(rst2 == 3) {
					// Password is imcorrect. User should type in a correct password again
					status = 1;
				}
			}
		}
		return status;
	}

	/**
	 * Change old plain password to new plain password
	 * @param newPlainPass new clear text
	 * @return 0: success   1: error
	 */
	public int changePlainPass(String newPlainPass){
		int status = -1;

		if(newPlainPass.length() < 0){
			return 1;
		}else if(newPlainPass.length() > getPassSMax()){
			return 1;
		}else {
			AsnOctets out = new AsnOctets(newPlainPass);
			varbind vb = new varbind(MyOID.PASS,out);
			BrSnmpParam br = new BrSnmpParam();

			br.setVarbind(vb);

			int rst = simpleComm.sendAndRecUnicast(br, "SET", 2);
			if(rst == 0){
				int rst2 = simpleComm.getWhatErr();
				if(rst2 == 0) {
					status = 0;
				}
				else if(rst2 == 3) {
					// Password is incorrect. User should type in a correct password again
					status = 1;
				}
			}
		}
		return status;
	}

	/**
	 * @return -1 status error
	 * 	        0 no password needed
	 *          1 need Password
	 */
	 public int needPassword(){
		int status = -1;

		// Probes with an empty password, so 0 means the empty password is accepted and no password
		// is needed.
		ENCRYPT_VER = getEncryptVersion();
		if (ENCRYPT_VER == 0) {
			status = confirmPlainPass ("");
		} else if (ENCRYPT_VER > 0) {
			status = confirmEncryptPass ("");
		}
		return status;
	 }


	/**
	 *
	 * @param aibTxt
	 * @return -1: error 0: success 1: rejected
	 */
	private int sendEncryptPass(byte[] aibTxt){
		int status = -1;
		AsnOctets out = new AsnOctets(aibTxt);
		varbind vb = new varbind(MyOID.NEG_CONFIRMPASS,out);
		BrSnmpParam br = new BrSnmpParam();

		br.setVarbind(vb);

		int rst = simpleComm.sendAndRecUnicast(br, "SET", 2);
		if(rst == 0){
			int rst2 = simpleComm.getWhatErr();
			if(rst2 == 0) {
				status = 0;
			}
			else if(rst2 == 3) {
				// Password is incorrect. User should type in a correct password again
				status = 1;
			}
		}
		return status;
	}
	/**
	 *
	 * @param strPass clear text
	 * @return  0 : password ok
	 *          1 : password wrong
	 *         -1 : other error
	 */
	public int confirmEncryptPass(String strPass){
		int status = -1;

		// These three values are fetched before the length check, so a challenge is requested even
		// for an over-long password.
		byte[] aibNewHash = BrCrypt.makeHash(strPass);
		byte[] aibChallenge = getChallenge();
		byte[] aibRandom = BrCrypt.makeRandomHash();
                
                if(strPass.length () > getPassSMax()) {
			status = 1;	
                }
                else { 
		if(aibNewHash != null && aibChallenge != null && aibRandom != null){
			// The random value goes in the challenge slot, so the digest covers random + challenge
			// + passHash, while the sent text is challenge + random + digest.
			byte[] aibPassForCond = BrCrypt.makePasswordForConfirmation(aibRandom, aibChallenge, aibNewHash);
			byte[] aibTxt = BrCrypt.combineByte3(aibChallenge, aibRandom, aibPassForCond);
			int conf_status = sendEncryptPass(aibTxt);

			if(conf_status < 0){	//error
			}else if(conf_status == 0){
				status = 0;//ok
			}else{
				status = 1;//ng
			}
		}
		}

		return  status;
	}

	/**
	 *
	 * @param aibTxt
	 * @return 0: success 1: err
	 */
	private int sendChangeEncryptPass(byte[] aibTxt){
		int status = -1;
		AsnOctets out = new AsnOctets(aibTxt);
		varbind vb = new varbind(MyOID.NEG_CHANGEPASS,out);
		BrSnmpParam br = new BrSnmpParam();

		br.setVarbind(vb);

		int rst = simpleComm.sendAndRecUnicast(br, "SET", 2);
		if(rst == 0){
			int rst2 = simpleComm.getWhatErr();
			if(rst2 == 0) {
				status = 0;
			}
			else if(rst2 == 3) {
				status = 1;
			}
		}
		return status;
	}
	/**
	 * Change old password to new password
	 * @param strOldPass old clear text
	 * @param strNewPass new clear text
	 * @return 0: success 1: error
	 */
	public int changeEncryptPass(String strOldPass, String strNewPass) {
            // Also returns -1 when hashing, the challenge, encryption or the transport fails.
            int status = -1;

        if (strOldPass.length () < 0) {
			return 1;
        } else if (strOldPass.length () > getPassSMax()) {
			return 1;
		}else if(strNewPass.length() < 0){
			return 1;
		}else if(strNewPass.length() > getPassSMax()){
			return 1;
		} else {
			byte[] aibOldHash = BrCrypt.makeHash (strOldPass);
			byte[] aibNewHash = BrCrypt.makeHash (strNewPass);
			byte[] aibChallenge = getChallenge();
			byte[] aibPlainTxt = null;
			byte[] aibEncryptedTxt = null;
			
			// Short-circuit order matters: each assignment runs only if the earlier values are
			// non-null. The challenge must be 20 bytes, or the encrypted text is all zeros.
			if( (aibOldHash != null) && (aibNewHash != null) && (aibChallenge != null) &&
				 (aibPlainTxt = BrCrypt.makePlainTxtForChange(aibChallenge, aibOldHash, aibNewHash)) != null &&
				 (aibEncryptedTxt = BrCrypt.makeEncryptedData(aibOldHash, aibPlainTxt)) != null) {
					
				int internalStatus = sendChangeEncryptPass(aibEncryptedTxt);
				if (internalStatus  < 0) { //error
				} else if (internalStatus  == 0) {
					status = 0;//ok
				} else {
					status = 1;//ng
				}
			}
		}
		return status;
	}
}
