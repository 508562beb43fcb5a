/*
 * Static helpers for AES encryption and decryption with a fixed key, SHA-256 hex hashing, and
 * URL-safe Base64 encoding. encrypt and decrypt are inverses: encrypt turns UTF-8 bytes into
 * cipher text and then Base64, decrypt reverses both steps.
 */
package app.image;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {	
	
	private static String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private static String SECRET_KEY = "YOUR_AES_KEY_16B";
	private static String ALGORITHM = "AES";
	private static String CHARSET_NAME = "UTF-8";
	
	/**
	 * Returns null on any failure, such as input that is not valid Base64 or cipher text made with
	 * another key.
	 */
	public static String decrypt(String encry) {
		String str = null;

		try {
			Cipher c = Cipher.getInstance(TRANSFORMATION);
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SECRET_KEY.getBytes(CHARSET_NAME), ALGORITHM));
			str = new String(c.doFinal(Base64.decode(encry, Base64.URL_SAFE)), CHARSET_NAME);
		} catch (Exception e) { }

		return str;
	}
	
	public static String encrypt(String str) {
		String encry = null;
		
		try {
			Cipher c = Cipher.getInstance(TRANSFORMATION);
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(SECRET_KEY.getBytes(CHARSET_NAME), ALGORITHM));
			byte[] encryByte = c.doFinal(str.getBytes(CHARSET_NAME));
			// URL_SAFE without NO_WRAP, so long outputs may contain line breaks, unlike urlEncode.
			encry = Base64.encodeToString(encryByte, Base64.URL_SAFE);
		} catch (Exception e) { }
		
		return encry;
	}
		
	/**
	 * Hashes the platform-default-charset bytes of str and returns the 64-character lowercase hex
	 * form, or null if SHA-256 is unavailable.
	 */
	public static String encryptSHA256(String str){
		String sha = null;
		try{
			MessageDigest sh = MessageDigest.getInstance("SHA-256"); 
	        sh.update(str.getBytes()); 
	        byte byteData[] = sh.digest();
	        StringBuffer sb = new StringBuffer(); 
	        for(int i = 0 ; i < byteData.length ; i++){
	        	// Adding 0x100 forces three hex digits and substring(1) drops the leading one,
	        	// giving zero padding: byte 0x0a becomes 266, "10a", then "0a".
	        	sb.append(Integer.toString((byteData[i]&0xff) + 0x100, 16).substring(1));
	        }
	        sha = sb.toString();	        
		}catch(NoSuchAlgorithmException e){
			e.printStackTrace(); 
			sha = null;
		}
		return sha;	
	}
	
	public static String urlEncode(String str) {
		try {
			// On encoding failure the input string is returned unchanged.
			str = Base64.encodeToString(str.getBytes(CHARSET_NAME), Base64.URL_SAFE | Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

}
