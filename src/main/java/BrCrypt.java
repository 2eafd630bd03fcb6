/*
 * Static helpers for a password exchange built on SHA digests and AES. makeHash turns strings or
 * bytes into 20-byte digests, and combineByte3 and makePlainTxtForChange lay those digests out in
 * fixed byte orders. makeEncryptedData and makeDecryptedData run that data through AES with a
 * 16-byte key cut from a digest, and dividePlainTxtForChange splits the 48-byte layout back apart.
 * The hashing and cipher methods catch any provider exception, print it and return null, so
 * callers must null-check each result.
 */
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * <b>Crypt utility</b>
 * 
 * This class needs JCE (Java Cryptography Extension)
 *
 */
public class BrCrypt {
	/**
	 * Standard JCE name for SHA-1, whose 20-byte digest is why HASH_NUM is 20 and why the layout
	 * code below expects 20-byte hashes.
	 */
	private static final String ALG_HASH      = "SHA";
	private static final String ALG_SECRETKEY = "AES";
	/**
	 * With no padding, doFinal accepts only input whose length is a multiple of the 16-byte AES
	 * block, so the 48-byte change text fits as exactly three blocks; other lengths throw, and the
	 * caller gets null.
	 */
	private static final String ALG_CRYPT     = "AES/ECB/NoPadding";

	private static final int HASH_NUM = 20;//160/8

// <editor-fold defaultstate="collapsed" desc="test_method">
	public static String asHex (byte buf[]) {
		StringBuffer strbuf = new StringBuffer (buf.length * 2);
		int i;

		for (i = 0; i < buf.length; i++) {
			// Pads values below 0x10 so each byte prints as two lowercase hex digits and a space,
			// e.g. 0x0A becomes "0a ".
			if ((buf[i] & 0xff) < 0x10) strbuf.append ("0");

			strbuf.append (Long.toString (buf[i] & 0xff, 16)).append (" ");
		}

		return strbuf.toString ();
	}
	private static void showMDInfo (MessageDigest md) {
		System.out.println ("Class: "+ md.getClass ().getName ());
		System.out.println ("Provider: "+ md.getProvider ());
		System.out.println ("Algorithm: "+ md.getAlgorithm ());
		System.out.println ("DigestLength: "+ md.getDigestLength ());
	}
// </editor-fold>


	public static boolean doesSystemSupportEncAlgorithm () {
		Cipher c = null;
		boolean flag = true;

		try {
			// Only the lookup is tried: success means some provider offers this exact
			// transformation, and any exception maps to false.
			c = Cipher.getInstance (ALG_CRYPT);
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
	public static void testHash () {
		MessageDigest md = null;
		byte buf[] = new byte[]{1, 2, 3, 4, 5};
		byte buf2[] = new byte[]{6, 7, 8};
		byte digest[] = null;

		try {
			md = MessageDigest.getInstance (ALG_HASH);

			md.update (buf);
			md.update (buf2);

			digest = md.digest ();
			System.out.println ("hash: "+ asHex (digest));
			System.out.println ();
		} catch (Exception e) {
			System.out.println ("testHash(): "+ e.toString ());
		}
	}
	public static byte[] makeHash () {

		byte buf[] = null;
		MessageDigest md = null;

		try {
			md = MessageDigest.getInstance (ALG_HASH);
			// Digest over no input, since nothing is fed to update before digest.
			buf = md.digest ();
		} catch (Exception e) {
			System.out.println ("makeHash(): "+ e.toString ());
		}
		return  buf;
	}
	public static byte[] combineByte3 (byte Aib1[], byte Aib2[], byte Aib3[]) {
		int nIdx = 0;
		// Output is Aib1, then Aib2, then Aib3, back to back; e.g. three 20-byte hashes give 60
		// bytes.
		int nSize = Aib1.length + Aib2.length + Aib3.length;
		byte buf[] = new byte[nSize];

		for (int i=0; i<Aib1.length; i++)
			buf[nIdx++] = Aib1[i];

		for (int i=0; i<Aib2.length; i++)
			buf[nIdx++] = Aib2[i];

		for (int i=0; i<Aib3.length; i++)
			buf[nIdx++] = Aib3[i];

		return buf;
	}
	/**
	 *
	 * @param bytInput
	 * @return hash data
	 */
	public static byte[] makeHash (byte[] bytInput) {
		byte[] buf = null;
		MessageDigest objMessageDigest=null;
		try {
			objMessageDigest = MessageDigest.getInstance(ALG_HASH);
			objMessageDigest.update (bytInput);
			buf = objMessageDigest.digest ();
		} catch (Exception e) {
			System.out.println ("makeHash(byte[] bytInput): "+ e.toString ());
		}
		return buf;
	}
	public static byte[] makeHash (String strInput) {
		return makeHash (strInput.getBytes ());
	}
	public static byte[] makeRandomHash () {
		byte[] buf = null;
		SecureRandom rnd;
		try {
			rnd = SecureRandom.getInstance ("SHA1PRNG");
			byte[] bytInput = new byte[HASH_NUM];

			// The twenty random bytes are hashed, so the result is a 20-byte digest in the same
			// form as the password hashes.
			rnd.nextBytes (bytInput);
			buf = makeHash (bytInput);
		} catch (Exception e) {
			System.out.println ("makeRandomHash(): "+ e.toString ());
		}
		return buf;
	}
	/**
	 *
	 * @param challenge
	 * @param diffRandom
	 * @param newHash
	 * @return  hash for confirmation
	 */
	public static byte[] makePasswordForConfirmation (byte[] challenge, byte[] diffRandom, byte[] newHash) {
		// Hashes the three inputs concatenated in argument order, so swapping arguments changes
		// the result.
		return makeHash (combineByte3 (challenge, diffRandom, newHash));
	}
	/**
	 *
	 * @param challenge
	 * @param oldHash
	 * @param newHash
	 * @return plain text 48byte for writing
	 */
	public static byte[] makePlainTxtForChange (byte[] challenge, byte[] oldHash, byte[] newHash) {
		int n0 = 0;
		int n1 = 0;
		int n2 = 0;
		int k  = HASH_NUM - 1; //160/8-1
		// Layout: challenge 0-7, newHash 0-7, challenge 8-15, newHash 8-15, challenge 16-19, old
		// tail, newHash 16-19, old tail again; 8+8+8+8+4+4+4+4 = 48.
		byte[] buf = new byte[48];
		byte[] truncate = new byte[4];
//check
		if (!((challenge.length == HASH_NUM) && (oldHash.length == HASH_NUM) && (newHash.length == HASH_NUM)))
			return buf;

		// Copies oldHash[16..19] in original order: i=4 puts oldHash[19] into truncate[3], down to
		// i=1 putting oldHash[16] into truncate[0].
		for (int i=4; i>0; i--)
			truncate[i-1] = oldHash [k--];
//make plain txt
		for (int i=0; i<8; i++)
			buf[n0++] = challenge[n1++];

		for (int i=0; i<8; i++)
			buf[n0++] = newHash[n2++];

		for (int i=0; i<8; i++)
			buf[n0++] = challenge[n1++];

		for (int i=0; i<8; i++)
			buf[n0++] = newHash[n2++];

		for (int i=0; i<4; i++)
			buf[n0++] = challenge[n1++];

		for (int i=0; i<4; i++)
			buf[n0++] = truncate[i];

		for (int i=0; i<4; i++)
			buf[n0++] = newHash[n2++];

		for (int i=0; i<4; i++)
			buf[n0++] = truncate[i];

		return  buf;
	}

	/**
	 *
	 * @param plain
	 * @param challenge
	 * @param newHash
	 * @return 0:success 1:err
	 */
	 public static int dividePlainTxtForChange (byte[] plain, byte[] challenge, byte[] newHash) {
		// Fills the caller's challenge and newHash arrays in place from the layout
		// makePlainTxtForChange builds; returns 1 before touching them if plain is not 48 bytes or
		// either target is not 20.
		int n0 = 0;
		int n1 = 0;
		int n2 = 0;
//check
		if (!(plain.length == 48))
			return 1;

			if (!(challenge.length == HASH_NUM))
				return 1;

					if (!(newHash.length == HASH_NUM))
						return 1;

		for (int i = 0; i < 8; i++)
			challenge[n1++] = plain[n0++];

		for (int i = 0; i < 8; i++)
			newHash[n2++] = plain[n0++];

		for (int i = 0; i < 8; i++)
			challenge[n1++] = plain[n0++];

		for (int i = 0; i < 8; i++)
			newHash[n2++] = plain[n0++];

		for (int i = 0; i < 4; i++)
			challenge[n1++] = plain[n0++];

		// Skips the old-hash tail at offsets 36-39; the copy at 44-47 is never read, because the
		// method stops after newHash's last four bytes.
		for (int i = 0; i < 4; i++)
			n0++;

		for (int i = 0; i < 4; i++)
			newHash[n2++] = plain[n0++];

		return  0;
	 }

	public static byte[] makeEncryptedData (byte[] encKey, byte[] plain) {
		byte[] buf = null;
		try {
			// Uses only bytes 0-15 of encKey as a 128-bit AES key, so a 20-byte digest works and
			// its last four bytes are ignored; a key shorter than 16 bytes throws and yields null.
			SecretKeySpec key = new SecretKeySpec (encKey, 0, 16, ALG_SECRETKEY);
			Cipher cipher = Cipher.getInstance (ALG_CRYPT);
			cipher.init (Cipher.ENCRYPT_MODE, key);

			buf = cipher.doFinal (plain);
		} catch (Exception e) {
			System.out.println ("makeEncryptedData(): "+ e.toString ());
		}
		return  buf;
	}
	public static byte[] makeDecryptedData (byte[] decKey, byte[] encrypted) {
		byte[] buf = null;
		try {
			// Must take the same first 16 bytes used in makeEncryptedData for the round trip to
			// return the original text.
			SecretKeySpec key = new SecretKeySpec (decKey, 0, 16, ALG_SECRETKEY);
			Cipher cipher = Cipher.getInstance (ALG_CRYPT);
			cipher.init (Cipher.DECRYPT_MODE, key);

			buf = cipher.doFinal (encrypted);
		} catch (Exception e) {
			System.out.println ("makeDecryptedData(): "+ e.toString ());
		}
		return  buf;
	}



public static void cryptTest (String[] args) {
	try {
		KeyGenerator kgen = KeyGenerator.getInstance (ALG_SECRETKEY);
		kgen.init (128);

		SecretKey skey = kgen.generateKey ();
		byte[] raw = skey.getEncoded ();

		SecretKeySpec skeySpec = new SecretKeySpec (raw, ALG_SECRETKEY);

		// 暗号化します
		Cipher cipher = Cipher.getInstance (ALG_CRYPT);
		cipher.init (Cipher.ENCRYPT_MODE, skeySpec);

		String str = "";
		if (args.length == 0 ) {
			str = "This is just an example";
		} else {
			str = args[0];
		}
		byte[] encrypted =
		cipher.doFinal (str.getBytes ());
		System.out.println ("encrypted string: "+
		asHex (encrypted));

		// 復号化します
		cipher.init (Cipher.DECRYPT_MODE, skeySpec);
		byte[] original = cipher.doFinal (encrypted);
		String originalString = new String (original);
		System.out.println ("Original string: " +
		originalString + " " +
		asHex (original));

	} catch (Exception e) {
		System.out.println ("err: "+ e.toString ());
	}
 }




}
