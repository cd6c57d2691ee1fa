/*
 * Reads a text asset through the context's AssetManager and returns its whole content as one
 * string.
 */
package com.brideren.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 功能：读取资源文件
 */
public class AssetReader
{
    public String readAsset(Context context,String fileName)
    {
        StringBuilder buf=new StringBuilder();
        try
        {
            AssetManager manager = context.getAssets();
            BufferedReader in = new BufferedReader(new InputStreamReader(manager.open(fileName)));
            String line;
            while ((line = in.readLine()) != null) {
                // readLine strips line endings and none are added back, so "a\nb" comes back as
                // "ab".
                buf.append(line);
            }
            in.close();
        }
        catch(IOException e)
        {
            // On an IOException the lines read so far are returned; a missing asset gives an empty
            // string.
            e.printStackTrace();
        }
        return buf.toString();
    }
}
