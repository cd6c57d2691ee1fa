/*
 * Turns a password into the value sent to the server by hashing it with MessageDigest and
 * hex-encoding the digest byte by byte.
 */
package com.brideren.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 功能：密码加密。登录、重置密码和修改密码都用它，所以服务器存的和登录时发的是同一个值：
 * MD5 of the UTF-8 bytes as 32 lowercase hex characters.
 */
public class EncryptUtil {

    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0-255, so -1 prints "ff" and not "ffffffff";
                // %02x pads 10 to "0a", which keeps the result at 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
