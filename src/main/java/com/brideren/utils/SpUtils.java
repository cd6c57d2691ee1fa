/*
 * Stores and reads single values in the private SharedPreferences file SAAS_SP, choosing the typed
 * accessor from a value's runtime class. putValue has setters for String, Integer, Boolean, Float
 * and Long and stores any other object as its toString text. getValue picks the getter from the
 * default value's class, so the default decides which type is read. Writes are saved through
 * EditorCompat, which uses apply when it can be found and commit otherwise.
 */
package com.brideren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 功能：SP操作工具类
 */
public class SpUtils {

    public static void putValue(Context context, String spKey, Object spValue)
    {
        SharedPreferences.Editor sp=context.getSharedPreferences("SAAS_SP", context.MODE_PRIVATE).edit();
        if(spValue instanceof String)
        {
            sp.putString(spKey,(String)spValue);
        }
        else if(spValue instanceof Integer)
        {
            sp.putInt(spKey,(Integer)spValue);
        }
        else if(spValue instanceof Boolean)
        {
            sp.putBoolean(spKey,(Boolean) spValue);
        }
        else if(spValue instanceof Float)
        {
            sp.putFloat(spKey,(Float)spValue);
        }
        else if(spValue instanceof Long)
        {
            sp.putLong(spKey,(Long)spValue);
        }
        else
        {
            // Other types are stored as text, e.g. a Double 1.5 becomes "1.5", and must be read
            // back with a String default. A null value throws NullPointerException here.
            sp.putString(spKey,spValue.toString());
        }
        EditorCompat.applyChanges(sp);
    }

    public static Object getValue(Context context,String spKey,Object defaultValue)
    {
        SharedPreferences sp=context.getSharedPreferences("SAAS_SP",context.MODE_PRIVATE);
        if(defaultValue instanceof String)
        {
            return sp.getString(spKey,(String)defaultValue);
        }
        else if(defaultValue instanceof Integer)
        {
            // If the default's type differs from the stored type, SharedPreferences throws
            // ClassCastException; e.g. an Integer stored by putValue cannot be read with a Long
            // default.
            return sp.getInt(spKey,(Integer)defaultValue);
        }
        else if(defaultValue instanceof Boolean)
        {
            return sp.getBoolean(spKey,(Boolean)defaultValue);
        }
        else if(defaultValue instanceof Float)
        {
            return sp.getFloat(spKey,(Float)defaultValue);
        }
        else if(defaultValue instanceof Long)
        {
            return sp.getLong(spKey,(Long)defaultValue);
        }
        // A null default, or one of any other type, returns null without reading.
        return null;
    }

    private static class EditorCompat{

        /**
         * Looked up by reflection once, when EditorCompat is first used; on platforms without
         * Editor.apply the lookup yields null.
         */
        private static final Method applyMethod=findApplyMethod();

        private static Method findApplyMethod()
        {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        public static void applyChanges(SharedPreferences.Editor editor)
        {
            try {
                // apply updates memory at once and writes to disk in the background. If apply is
                // absent or the reflective call throws, commit writes synchronously instead.
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException unused) {
                // fall through
            } catch (IllegalAccessException unused) {
                // fall through
            } catch (InvocationTargetException unused) {
                // fall through
            }
            editor.commit();
        }
    }
}
