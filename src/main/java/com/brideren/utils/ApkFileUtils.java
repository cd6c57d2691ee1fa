/*
 * Saves a bitmap as a JPEG capped near 300 KB, and keeps one APK file location in static fields
 * that other code reads. prepareApkFile picks the UpdateSaas folder on external storage when it is
 * mounted, and the given cache path otherwise. It points apkFile at path.apk there, creates the
 * file if needed and records the outcome in apkReady. findApkFile searches the same places by file
 * name. On the mounted branch it reads apkDir, which only prepareApkFile sets, so it returns null
 * until prepareApkFile has run once in the process.
 */
package com.brideren.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 功能：APK文件操作
 */
public class ApkFileUtils
{
    //Apk本地文件存放目录
    public static File apkDir = null;

    //Apk本地文件
    public static File apkFile = null;

    //Apk文件是否准备就绪
    public static boolean apkReady;

    /**
     * 保存位图到文件
     * @param bitmap  位图
     * @param filePath 保存文件路径
     * @return 保存成功返回位图，失败返回空
     * */
    public static Bitmap saveBitmap(Bitmap bitmap,String filePath)
    {
        // Encodes as JPEG from quality 100 and lowers quality by 10 until the result is at most
        // 300 KB or quality reaches 0. Returns the same bitmap on success and null if any step throws.
        try
        {
            int quality = 100;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            //如果当前位图大于默认限制大小，则进行压缩
            while(baos.toByteArray().length/1024>300 && quality > 0)
            {
                // reset empties the buffer so it holds only the newest encoding; without it each
                // attempt's bytes would pile up and the size test would never pass.
                baos.reset();
                // Quality steps 100, 90, …, 0, so there are at most ten retries; e.g. 500 KB at
                // 100, 320 KB at 90 and 250 KB at 80 stops at quality 80.
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG,quality,baos);
            }
            // try-with-resources closes the file even when write throws; that exception then
            // reaches the catch below.
            try (FileOutputStream fos = new FileOutputStream(filePath)) {
                fos.write(baos.toByteArray());
                fos.flush();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 初始化Apk目录
     */
    private static void initApkDir()
    {
        // The folder is always UpdateSaas under the external-storage root and does not depend on
        // any argument.
        apkDir = new File(Environment.getExternalStorageDirectory()+"/UpdateSaas/");
    }

    /**
     * 准备一个可用的Apk文件
     * @param path        Apk新文件名
     * @param cachePath   Apk新文件所在路径
     */
    public static void prepareApkFile(String path,String cachePath)
    {
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            // apkReady turns false only when createNewFile throws an IOException; a file that
            // already exists is reused as it is.
            apkReady = true;
            initApkDir();
            // The name is path plus .apk; e.g. path "v2" gives <external root>/UpdateSaas/v2.apk.
            apkFile = new File(apkDir+"/"+path+".apk");
            if(!apkDir.exists())
            {
                // The folder must exist before createNewFile, which fails when the parent
                // directory is absent.
                apkDir.mkdirs();
            }
            if(!apkFile.exists())
            {
                try
                {
                    apkFile.createNewFile();
                }
                catch(IOException apkIoException)
                {
                    apkReady = false;
                    apkIoException.printStackTrace();
                }
            }
        }
        else
        {
            // The cachePath folder is not created here, so createNewFile throws and apkReady ends
            // false if that folder does not exist.
            apkReady = true;
            apkFile = new File(cachePath+"/"+path+".apk");
            if(!apkFile.exists())
            {
                try
                {
                    apkFile.createNewFile();
                }
                catch(IOException apkIoException)
                {
                    apkReady = false;
                    apkIoException.printStackTrace();
                }
            }
        }
    }

    /**
     * 查找路径是否已经存在要的Apk文件
     * @param path 要查找的Apk文件名称
     * @param cacheDir 要查找的目录
     * @return 找到的Apk具体路径
     */
    public static String findApkFile(String path,String cacheDir)
    {
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            if(apkDir!=null && apkDir.exists() && apkDir.isDirectory())
            {
                File[] apkFiles = apkDir.listFiles();
                for(int i=0;i<apkFiles.length;i++)
                {
                    // Only the exact, case-sensitive file name is compared.
                    if(apkFiles[i].getName().equals(path+".apk"))
                    {
                        return apkDir+"/"+path+".apk";
                    }
                }
            }
        }
        else
        {
            File cacheDirPath = new File(cacheDir);
            if(cacheDirPath.isDirectory())
            {
                File[] apkFiles = cacheDirPath.listFiles();
                for(int i=0;i<apkFiles.length;i++)
                {
                    if(apkFiles[i].getName().equals(path+".apk"))
                    {
                        // The result is built from cacheDir exactly as it was passed in, so any
                        // trailing slash in it is kept.
                        return cacheDir+"/"+path+".apk";
                    }
                }
            }
        }
        // null means no match, also when the directory does not exist.
        return null;
    }
}
