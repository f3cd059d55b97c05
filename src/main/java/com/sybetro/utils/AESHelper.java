/*
 * Encrypts and decrypts data with AES under a key derived from a string. It uses two formats: ECB
 * with padding for strings, byte arrays and hex-encoded database values, and GCM for byte arrays
 * and whole files, with a random IV stored in front of the ciphertext. Every path first turns the
 * string into a key with createKey. The GCM paths build their Cipher through getCorrectInitCipher,
 * which can fall back to the BC provider. The ECB and GCM helpers catch cipher exceptions and
 * return null, whereas encryptFile lets its exceptions propagate.
 */
package com.sybetro.utils;

import android.text.TextUtils;

import com.sybetro.core.DividerConfig;

import app.log.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {


    public AESHelper() {
    }


    /**
     * A key whose UTF-8 bytes are not a valid AES key length is cut to 16 bytes.
     */
    public static byte[] toKeyBytes(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        // Valid lengths are kept as they are, so a 24- or 32-byte key gives AES-192 or AES-256.
        // Any other length goes through Arrays.copyOf, which pads a short key with zero bytes (10
        // bytes become 16) and drops the tail of a long one.
        return (b.length == 16 || b.length == 24 || b.length == 32) ? b : Arrays.copyOf(b, 16);
    }

    /**
     * Picks the branch by the password's length in characters, not bytes. Under 16 characters it
     * uses the 16-byte MD5 digest, over 16 it keeps the first 16 characters, and exactly 16 goes
     * straight to toKeyBytes. Because the later branches count characters, 16 characters of three
     * UTF-8 bytes each give 48 bytes, which toKeyBytes cuts to 16. It returns null only when MD5
     * is unavailable.
     */
    private static SecretKeySpec createKey(String password) {
        SecretKeySpec key;
        try {
            if (password.length() < 16) {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(password.getBytes(StandardCharsets.UTF_8));
                byte[] passwordByte = messageDigest.digest();
                key = new SecretKeySpec(passwordByte, "AES");
            } else if (password.length() > 16) {
                StringBuilder sb = new StringBuilder();
                sb.append(password);
                sb.setLength(16);
                key = new SecretKeySpec(toKeyBytes(sb.toString()), "AES");
            } else {
                key = new SecretKeySpec(toKeyBytes(password), "AES");
            }
            return key;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            Logger2.i("CORE", e.toString());
            return null;
        }
    }

    /**
     * ecb 模式，无需iv
     */
    public static byte[] encrypt(String data, String key) {
        // getBytes runs before the private overload's try block, so null data throws
        // NullPointerException instead of returning null.
        return encrypt(data.getBytes(StandardCharsets.UTF_8), key);
    }

    /**
     * @param key 密钥
     * @return 加密后字节数组
     */
    private static byte[] encrypt(byte[] data, String key) {
        try {
            SecretKeySpec keySpec = createKey(key);
            Cipher cipher = Cipher.getInstance(CIPHER_MODE);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            // PKCS7 padding always adds 1 to 16 bytes, so the output is the next multiple of 16
            // above the input length: 5 bytes give 16, and 16 bytes give 32.
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * ecb 模式，无需iv
     *
     * @return 解密失败返回null
     */
    public static String decrypt(byte[] result, String key) {
        try {
            SecretKeySpec keySpec = createKey(key);
            Cipher cipher = Cipher.getInstance(CIPHER_MODE);
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] b = cipher.doFinal(result);
            return new String(b, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return 解密失败返回null
     */
    public static byte[] decryptToByteArray(byte[] result, String key) {
        try {
            SecretKeySpec keySpec = createKey(key);
            Cipher cipher = Cipher.getInstance(CIPHER_MODE);
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] b = cipher.doFinal(result);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The output is one byte holding ivLen, then the random IV, then the GCM ciphertext with its
     * 16-byte tag appended, so 10 input bytes with ivLen 12 give 1 + 12 + 26 = 39 bytes. The byte
     * cast keeps only the low eight bits, so ivLen must be 1 to 255 for decryptAes128GcmNoPadding
     * to read it back. Null src, ivLen of zero or less, an empty key or any cipher exception gives
     * null.
     */
    public static byte[] encryptAes128GcmNoPadding(byte[] src, int ivLen, String key) {
        if (src != null) {
            if (ivLen > 0) {
                if (!TextUtils.isEmpty(key)) {
                    try {
                        byte[] iv = new byte[ivLen];
                        SecureRandom secureRandom = new SecureRandom();
                        // Each call draws a fresh IV, as GCM requires that an IV is never reused
                        // with the same key.
                        secureRandom.nextBytes(iv);
                        SecretKeySpec keySpec = createKey(key);
                        if (keySpec == null) {
                            return null;
                        }
                        GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(GCM_TAG_LENGTH * 8, iv);
                        Cipher cipher = getCorrectInitCipher(keySpec, gcmParameterSpec, Cipher.ENCRYPT_MODE);
                        byte[] en = cipher.doFinal(src);
                        // 组合 <iv_length> <iv> <en>
                        if (en != null) {
                            ByteBuffer byteBuffer = ByteBuffer.allocate(1 + iv.length + en.length);
                            byte ivLenByte = (byte) ivLen;
                            byteBuffer.put(ivLenByte);
                            byteBuffer.put(iv);
                            byteBuffer.put(en, 0, en.length);
                            return byteBuffer.array();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.i("CORE", e.toString());
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reverses encryptAes128GcmNoPadding: it reads the unsigned length byte, then that many IV
     * bytes, and treats the rest as ciphertext plus tag. Input shorter than its declared IV makes
     * the array size negative or the buffer underflow. A wrong key or altered byte fails the tag
     * check in doFinal. All of these are caught and give null.
     */
    public static byte[] decryptAes128GcmNoPadding(byte[] src, String key) {
        if (src != null) {
            if (!TextUtils.isEmpty(key)) {
                try {
                    ByteBuffer byteBuffer = ByteBuffer.wrap(src);
                    int ivLen = byteBuffer.get() & 0xff;
                    byte[] iv = new byte[ivLen];
                    byteBuffer.get(iv);
                    byte[] en = new byte[src.length - 1 - ivLen];
                    byteBuffer.get(en);
                    SecretKeySpec keySpec = createKey(key);
                    if (keySpec == null) {
                        return null;
                    }
                    GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(GCM_TAG_LENGTH * 8, iv);
                    Cipher cipher = getCorrectInitCipher(keySpec, gcmParameterSpec, Cipher.DECRYPT_MODE);
                    return cipher.doFinal(en);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.i("CORE", e.toString());
                }
            }
        }
        return null;
    }

    /**
     * Serves as the GCM tag size in bytes (times 8 gives the 128-bit length GCMParameterSpec
     * expects) and as the IV length in encryptFile.
     */
    private static final int GCM_TAG_LENGTH = 16;

    /**
     * 加密文件
     */
    public static void encryptFile(String key, File originFile, File encFile) throws IOException,
            InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {

        // The encrypted file is the 16-byte IV followed by the GCM ciphertext and tag, with no
        // length prefix. Unlike the byte-array format, a reader must therefore know the IV is 16
        // bytes.
        if (!originFile.exists()) {
            throw new FileNotFoundException(originFile.getName() + " not found.");
        }

        // The output stream is opened in append mode, so an old encFile has to be removed first or
        // the new IV and ciphertext would follow its old bytes.
        if (encFile.exists()) {
            encFile.delete();
        }

        byte[] iv = new byte[GCM_TAG_LENGTH];
        new SecureRandom().nextBytes(iv);

        GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(GCM_TAG_LENGTH * 8, iv);
        SecretKeySpec keySpec = createKey(key);
        Cipher cipher = getCorrectInitCipher(keySpec, gcmParameterSpec, Cipher.ENCRYPT_MODE);


        FileInputStream inputStream = new FileInputStream(originFile);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(encFile, true);
            outputStream.write(iv);

            // Reads in 128 KiB chunks, so a large file is never held in memory whole.
            byte[] buffer = new byte[131072];

            CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);

            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                cipherOutputStream.write(buffer, 0, len);
                cipherOutputStream.flush();
            }

            // 关闭时写出最后的密文块和 GCM 认证标签，并关闭底层输出流
            cipherOutputStream.close();
        } finally {
            if (outputStream != null) {
                // This also runs when writing failed. In that case the cipher stream was never
                // closed, the tag was never written, and encFile is left incomplete.
                outputStream.close();
            }
            inputStream.close();
        }
    }

    /**
     * Tries the default provider first, and retries with the provider registered as BC only when
     * init rejects the GCM parameters. If no such provider is registered, Security.getProvider
     * returns null and the retry throws instead. Other exceptions go to the caller.
     */
    private static Cipher getCorrectInitCipher(SecretKeySpec keySpec, GCMParameterSpec gcmParameterSpec,
                                               int mode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_MODE_AES_GCM);
            cipher.init(mode, keySpec, gcmParameterSpec);
            return cipher;
        } catch (InvalidAlgorithmParameterException e) {
            Cipher cipher = Cipher.getInstance(CIPHER_MODE_AES_GCM, Security.getProvider(PROVIDER_BC));
            cipher.init(mode, keySpec, gcmParameterSpec);
            return cipher;
        }
    }

    /**
     * @deprecated db 加密
     */
    @Deprecated
    public static String dbEncrypt(String data) {
        // The key is the device id from the global config, so a value stored by dbEncrypt can be
        // read back only under the same device id. A null from encrypt would make hexlify throw
        // NullPointerException.
        String deviceId = DividerConfig.getBoostGlobalConfig().getDeviceId().invoke();
        String key = deviceId;
        byte[] b = encrypt(data, key);
        return hexlify(b);
    }

    /**
     * @deprecated db 解密
     */
    @Deprecated
    public static String dbDecrypt(String data) {
        String deviceId = DividerConfig.getBoostGlobalConfig().getDeviceId().invoke();
        String key = deviceId;
        // Returns null when decryption fails, for example after the device id has changed.
        byte[] b = unhexlify(data);
        return decrypt(b, key);
    }

    /**
     * @deprecated db 加密辅助方法
     */
    @Deprecated
    private static String hexlify(byte[] result) {
        StringBuilder sb = new StringBuilder();
        for (byte r : result) {
            // 首先转化为正整数
            int a = 0x00 + r;
            // Adding 0x00 leaves the byte sign-extended, so a byte of -1 is still -1 here; masking
            // with 0xFF gives 255, printed as "ff". A byte of 10 prints as "a" and gets the
            // leading zero below.
            int b = 0xFF & a;
            // 如果位数只有1位自动补零
            if (Integer.toHexString(b).length() == 1) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(b));
        }
        return sb.toString();
    }

    /**
     * @deprecated db 解密辅助方法
     */
    @Deprecated
    private static byte[] unhexlify(String hexstr) {
        // Expects an even-length hex string, and each pair becomes one byte with the first digit
        // shifted left four bits: "ff" gives (15 << 4) + 15 = 255, stored as -1. An odd length
        // makes the last charAt(i + 1) throw StringIndexOutOfBoundsException.
        byte bts[] = new byte[hexstr.length() / 2];
        for (int i = 0; i < hexstr.length(); i += 2) {
            bts[i / 2] = (byte) ((Character.digit(hexstr.charAt(i), 16) << 4) + Character.digit(hexstr.charAt(i + 1), 16));
        }
        return bts;
    }

    private static final String CIPHER_MODE_AES_GCM = "AES/GCM/NoPadding";
    private static final String PROVIDER_BC = "BC"; // Bouncy Castle
    /**
     * ECB with PKCS7 padding takes no IV, so the ECB methods need only the key to decrypt.
     */
    private static final String CIPHER_MODE = "AES/ECB/PKCS7Padding";
}
