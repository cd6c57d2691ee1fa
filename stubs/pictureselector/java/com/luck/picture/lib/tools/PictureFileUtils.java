// Stand-in for PictureSelector 2.x's PictureFileUtils (com.luck.picture.lib.tools), which is not
// served in that API: the cache folder that holds the compressed copies of picked images.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    /** Folder in the app's cache dir where PictureSelector writes compressed copies. */
    public static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), "picture_cache");
    }

    /** Deletes the compressed copies. */
    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
