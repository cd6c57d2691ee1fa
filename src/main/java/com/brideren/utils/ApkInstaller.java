/*
 * Static helpers built on Android intents and the package manager. startActivity packs positional
 * string extras into an explicit intent; getVersionCode and getVersionName share one private
 * PackageInfo lookup that yields null on failure and map that to 0 or "". install hands an apk
 * file to the system installer through a FileProvider content uri, and copyToClipboard writes
 * plain text as the primary clip.
 */
package com.brideren.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 功能：页面跳转、版本信息、安装包安装和剪贴板
 */
public class ApkInstaller {

    /**
     * Opens cls. Each string goes in as an extra named by its position: "0", "1", "2"...
     * (WebViewActivity reads "1" as the url and "2" == "1" to show its bar;
     * ForgetPasswordActivity reads "0" as the phone).
     */
    public static void startActivity(Context context, Class<?> cls, String... extras) {
        Intent intent = new Intent(context, cls);
        for (int i = 0; i < extras.length; i++) {
            intent.putExtra(String.valueOf(i), extras[i]);
        }
        // A non-Activity context, such as the application, has no task to join, so the intent
        // needs FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 ask for no extra data; only versionCode and versionName are read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 当前版本号，读取失败为0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 当前版本名，读取失败为""
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 安装apk：交给系统安装器，文件经 FileProvider（"包名.provider"）授权读取
     */
    public static void install(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Read permission lets the installer open the provider uri; NEW_TASK is needed because the
        // context may not be an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 复制文本到剪贴板
     */
    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is null; the clip holds one plain-text item.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
