/*
 * Checks that AESEncrypt gives back the original text with its own key and with an explicit key
 * and offset, and that the static Encrypt returns null for a key that is null or not 16 characters
 * long.
 */
package com.belsario.newzhxy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AESEncryptTest {

    @Test
    public void encryptThenDecryptGivesTheTextBack() throws Exception {
        AESEncrypt aes = AESEncrypt.getInstance();
        String secret = aes.encrypt("学号2020-pass");
        assertNotEquals("学号2020-pass", secret);
        assertEquals("学号2020-pass", aes.decrypt(secret));

        // Both strings are 16 ASCII characters, so each is 16 bytes, the AES-128 key and block
        // size.
        String withKey = AESEncrypt.Encrypt("hello", "0123456789abcdef", "fedcba9876543210");
        assertEquals("hello", aes.decrypt(withKey, "0123456789abcdef", "fedcba9876543210"));
    }

    @Test
    public void staticEncryptRefusesAKeyThatIsNotSixteenLong() throws Exception {
        assertNull(AESEncrypt.Encrypt("hello", "short-key", "fedcba9876543210"));
        assertNull(AESEncrypt.Encrypt("hello", null, "fedcba9876543210"));
    }
}
