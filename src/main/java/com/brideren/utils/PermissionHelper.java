/*
 * Checks one runtime permission and asks for it when it is missing, through a shared instance
 * created on first use. The answer is true only when the permission is already held. Below Android
 * M nothing is checked or requested, and true is returned.
 */
package com.brideren.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 功能：权限操作
 */
public class PermissionHelper
{
    //存储sdCard的读写权限请求码
    private final int requestCode = 124;

    public static PermissionHelper instance;

    public PermissionHelper()
    {
        super();
    }

    /**
     * 获取实例的唯一方法
     * */
    public static synchronized PermissionHelper getInstance()
    {
        // The method is synchronized on the class, so concurrent first calls create a single
        // instance.
        if (instance == null)
        {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /**
     * 请求权限
     * @param permissionName 要请求的权限
     * @return 如果已经得到了这个权限，返回true，否则返回false
     */
    public boolean requestPermission(Activity activity,String permissionName,int requestCode)
    {
        boolean check  = false;
        int permissionCheck = PackageManager.PERMISSION_GRANTED;
        //在Android 6.0以上，检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below M, permissionCheck keeps its PERMISSION_GRANTED start value.
            permissionCheck = activity.checkSelfPermission(permissionName);
        }
        if(permissionCheck != PackageManager.PERMISSION_GRANTED)
        {
            //如果当前没有该权限，则生成请求
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                // The user's answer arrives later in the activity's onRequestPermissionsResult
                // with this requestCode; this call still returns false.
                activity.requestPermissions(new String[] { permissionName },
                        requestCode);
            }
        }
        else
        {
            check = true;
        }
        return check;
    }
}
