/*
 * Singleton holding one encrypt Cipher and one decrypt Cipher, both built once in init from the
 * ASCII bytes of the static key; DO_ENCRYPT_BASE64 and DO_DECRYPT_BASE64 wrap them with UTF-8 text
 * and Base64. The transformation name "AES" leaves the mode and padding to the provider's default.
 * Failures are logged and turn into null from encrypt and decrypt, or "" from the Base64 helpers.
 */
package cn.obvifen.sdk.common.utils;

import android.util.Base64;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SE {
	private static SE instance = null;
	private SecretKeySpec skeySpec = null;
	private Cipher encrypt = null;
	private Cipher decrypt = null;
	private static String key = "YOUR_AES_KEY_16B";
	
	public static synchronized SE getInstance() {
		if(instance == null) {
			instance = new SE();
		}
		return instance;
	}
	
	private SE() {
		
		this.init();
	}
	

	
	/**
	 * Any failure, a null from decrypt included, ends in the catch and returns "".
	 */
	public static String DO_DECRYPT_BASE64(String input) {
		String res = "";
		if(input==null) 
			return res;
		try {
			byte[] buf = Base64.decode(input, Base64.DEFAULT);
			buf = SE.getInstance().decrypt(buf, 0, buf.length);
			res = new String(buf, "utf-8");		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;		
	}
	
	public static String DO_ENCRYPT_BASE64(String input) {
		String res = "";
		if(input==null) 
			return res;
		
		try {			
			byte[] inputBuf = input.getBytes("utf-8");
			byte[] outBuf = SE.getInstance().encrypt(inputBuf);
			res = Base64.encodeToString(outBuf, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;		
	}

	
	private void init() {
		try {
			byte[] raw;
			
			raw = key.getBytes("ASCII");			
			skeySpec = new SecretKeySpec(raw, "AES");
			
			encrypt = Cipher.getInstance("AES");
			encrypt.init(Cipher.ENCRYPT_MODE, skeySpec);
			
			decrypt = Cipher.getInstance("AES");
			decrypt.init(Cipher.DECRYPT_MODE, skeySpec);
		} catch (Exception e) {
			Log.d("init() - ", e.getLocalizedMessage());
		}
	}
	
	/**
	 * Synchronized because both Cipher objects are shared and stateful; doFinal resets them, so
	 * each call starts fresh. Null or empty input returns null.
	 */
	public synchronized byte[] encrypt(byte[] input){
		byte[] encrypted = null;
		if (input != null && input.length > 0){
			try {
				encrypted = encrypt.doFinal(input);				
			} catch (Exception e) {
				Log.d("SE.encrypt(...)", e.getLocalizedMessage());
			}
		}
		return encrypted;
		
	}
	public synchronized byte[] decrypt(byte[] data, int offset, int length){
		byte[] decrypted = null;
		if(data!=null && length > 0) {
			try {
				decrypted = decrypt.doFinal(data, offset, length);
			} catch(Exception e) {
				Log.d("SE.decrypt(...)", e.getLocalizedMessage());
			}
		}
		return decrypted;		
	}	
	
}
