package com.brideren.oss;

import android.content.Context;

import java.security.SecureRandom;

/**
 * 功能：OSS 上传的工具方法
 */
public class OssUtils {

    /**
     * Address of an uploaded object: URL_PREFIX + key.
     */
    public static final String URL_PREFIX = "http://demo-bucket.example/";

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A ready uploader bound to the application context.
     */
    public static OssUploader getUploader(Context context) {
        return new OssUploader(context.getApplicationContext());
    }

    /**
     * n random letters and digits.
     */
    public static String randomString(int n) {
        StringBuilder builder = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    /**
     * A fresh object key of n random letters and digits.
     */
    public static String generateKey(int n) {
        return randomString(n);
    }
}
