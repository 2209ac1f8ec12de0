package cn.peldarel.devlib.others;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES (CBC, PKCS5 padding) of stored strings, Base64 text in and out. decrypt returns null for
 * text that does not decrypt.
 */
public class DesUtils {

    /**
     * DES takes 8 bytes of key. CBC needs an IV of exactly 8 bytes, the DES block size.
     */
    private static final byte[] KEY = "dvlb#k3y".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "dvlb@iv8".getBytes(StandardCharsets.UTF_8);

    /**
     * A fresh Cipher on every call, because a Cipher holds state and cannot be shared between
     * threads.
     */
    private static Cipher cipher(int mode) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, factory.generateSecret(new DESKeySpec(KEY)), new IvParameterSpec(IV));
        return cipher;
    }

    public static String encrypt(String text) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, a null text included, gives null.
            return null;
        }
    }

    public static String decrypt(String text) {
        try {
            // Bad Base64, bad padding or the wrong key all end in the null below.
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
