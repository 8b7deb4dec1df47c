/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS5 padding, carrying ciphertext as
 * Base64 text. Callers either use the key and IV held by the shared instance from getInstance or
 * pass their own key and IV. Both decrypt methods return null on every failure instead of
 * throwing, while the encrypt methods let cipher errors propagate. encodeBytes is a separate
 * helper that writes bytes as letters.
 */
package com.belsario.newzhxy.utils;

import android.os.Build;
import android.support.annotation.RequiresApi;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncrypt {

    private  AESEncrypt(){}

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static AESEncrypt instance;


    /**
     * Its encoded byte length must be 16, 24 or 32, or cipher setup fails.
     */
    private String sKey = "YOUR_AES_KEY_16B";
    /**
     * Used as the CBC IV, so it must encode to exactly 16 bytes, the AES block size.
     */
    private String ivParameter = "0392039203920300";

    public static AESEncrypt getInstance(){
        if(instance == null){
            instance = new AESEncrypt();
        }
        return instance;
    }


    /**
     * java.util.Base64 is available only from API 26, which is why each Base64 method carries this
     * requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public String decrypt(String sSrc) throws Exception {
        try {
            // The key is read as UTF-8 bytes here but as default-charset bytes in encrypt; for
            // ASCII keys both give the same bytes.
            byte[] raw = sKey.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            // Malformed Base64 throws here and, like a wrong key or bad padding below, ends in a
            // null result.
            byte[] encrypted1 = Base64.getDecoder().decode(sSrc);

            try {
                byte[] original = cipher.doFinal(encrypted1);
                String originalString = new String(original, "utf-8");
                return originalString;
            } catch (Exception e) {
                return null;
            }
        } catch (Exception ex) {
            return null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public String encrypt(String sSrc) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] raw = sKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());// 使用CBC模式，需要一个向量iv，可增加加密算法的强度
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
        String base64Str = Base64.getEncoder().encodeToString(encrypted);
        // Strips whitespace and asterisks from the encoded text before returning it.
        String encrypt = base64Str.replaceAll("[\\s*\\t\\r\\n]", "");
        return encrypt;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)//aes
    public static String Encrypt(String encData,String secretKey,String vector) throws Exception{

        // A null key, or one that is not exactly 16 characters, returns null instead of throwing;
        // the check counts characters, not encoded bytes.
        if(secretKey == null) {
            return null;
        }

        if(secretKey.length() != 16) {
            return null;
        }
        Cipher cipher;
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] raw = secretKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        IvParameterSpec iv = new IvParameterSpec(vector.getBytes());//使用CBC模式，需要一个向量iv，可增加加密算法的强度
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted =  cipher.doFinal(encData.getBytes("utf-8"));
        String encryptedValue = Base64.getEncoder().encodeToString(encrypted);
        return encryptedValue;
    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    public String decrypt(String sSrc, String enKey, String enVector) throws Exception {
        try {
            // Key bytes are read as ASCII, and the cipher is set up before the Base64 decode, so a
            // bad key or IV length also ends in null.
            byte[] raw = enKey.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(enVector.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);//使用CBC模式，需要一个向量iv，可增加加密算法的强度
            byte[] encrypted1 = Base64.getDecoder().decode(sSrc);//先用base64解密
            try {
                byte[] original = cipher.doFinal(encrypted1);
                String originalString = new String(original, "utf-8");
                return originalString;
            } catch (Exception e) {

                return null;
            }
        } catch (Exception ex) {

            return null;
        }
    }

    /**
     * Writes each byte as two letters from a to p, high nibble first, by adding each 4-bit value
     * to 'a'; masking with 0xF drops the sign extension of negative bytes. Example: 0x3C gives
     * "dm" and -1 (0xFF) gives "pp", so the output is always twice the input length.
     */
    public static String encodeBytes(byte[] bytes) {
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            strBuf.append((char) (((bytes[i]>>4)&0xF)+((int)'a')));
            strBuf.append((char) (((bytes[i])&0xF)+((int)'a')));
        }
        return strBuf.toString();
    }
}
