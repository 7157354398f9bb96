/*
 * Encrypts and decrypts byte arrays with AES using one fixed key; the static initializer builds a
 * shared encrypt Cipher and a shared decrypt Cipher once.
 */
package cn.obvifen.sdk.common.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Aes {
	public static String ENCRYPT = "en";
	public static String DECRYPT = "de";
	
	private static Cipher encrypt;
	private static Cipher decrypt;
	
	  /**
	   * Synchronized because both methods share Cipher objects; any failure, including a failed
	   * static setup, yields null instead of an exception.
	   */
	  public static synchronized byte[] Encrypt(byte[] input)
	    {
	    	byte[]out=null;
	    	try {
				out=encrypt.doFinal(input);
			} catch (Exception e) {
			}
	    	return out;
	    }
	    
	    public static synchronized byte[] Decrypt(byte[] input)
	    {
	    	byte[]out=null;
	    	try {
				out=decrypt.doFinal(input);
			} catch (Exception e) {
			}
	    	return out;
	    }
	
	private static String key = "YOUR_AES_KEY_16B";

	static {
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("ASCII"), "AES");

			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			encrypt = cipher;
			cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			decrypt = cipher;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
