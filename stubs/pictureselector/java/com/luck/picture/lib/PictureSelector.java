// Stand-in for PictureSelector 2.x's entry point (com.luck.picture.lib), which is not served in that
// API: picks images through the system picker, makes compressed copies of the picks and previews a
// pick in the system viewer. Written from the app's callers.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final String TAG = "PictureSelector";
    /** Longest side in px of a compressed copy. */
    private static final int MAX_SIDE = 1600;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Starts a pick; this stand-in picks images (the app asks for PictureMimeType.ofImage()). */
    public GalleryRequest openGallery(int mimeType) {
        return new GalleryRequest(activity);
    }

    /** Shows medias.get(position) in the system's viewer. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        LocalMedia media = medias.get(position);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(media.getPath()), media.getPictureType());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no viewer for " + media.getPath());
        }
    }

    /**
     * The selection after the latest forResult: the selection it was given, then the picks in data
     * not already in it, up to its maxSelectNum. A pick's type is read from its content. With
     * compress on, each new pick gets a copy in PictureFileUtils.getCacheDir: re-encoded as JPEG
     * when larger than minimumCompressSize KB, copied as it is otherwise.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        GalleryRequest request = GalleryRequest.latest;
        List<LocalMedia> result = new ArrayList<>();
        if (request == null) {
            return result;
        }
        result.addAll(request.selection);
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        for (Uri uri : uris) {
            if (result.size() >= request.maxSelectNum) {
                break;
            }
            String path = uri.toString();
            if (contains(result, path)) {
                continue;
            }
            try {
                byte[] bytes = read(request.context, uri);
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
                String type = bounds.outMimeType != null ? bounds.outMimeType : "image/jpeg";
                if (!request.gif && type.equals("image/gif")) {
                    continue;
                }
                String compressPath = null;
                if (request.compress) {
                    compressPath = writeCopy(request.context, bytes, bounds, request.minimumCompressKb * 1024L, result.size());
                }
                result.add(new LocalMedia(path, type, PictureMimeType.ofImage(), compressPath));
            } catch (IOException e) {
                Log.w(TAG, "could not read " + path, e);
            }
        }
        return result;
    }

    private static boolean contains(List<LocalMedia> medias, String path) {
        for (LocalMedia media : medias) {
            if (path.equals(media.getPath())) {
                return true;
            }
        }
        return false;
    }

    private static byte[] read(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toByteArray();
        } finally {
            in.close();
        }
    }

    private static String writeCopy(Context context, byte[] bytes, BitmapFactory.Options bounds, long minBytes, int index)
            throws IOException {
        File dir = PictureFileUtils.getCacheDir(context);
        dir.mkdirs();
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + ".jpg");
        Bitmap bitmap = null;
        if (bytes.length > minBytes) {
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
        OutputStream os = new FileOutputStream(out);
        try {
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                bitmap.recycle();
            } else {
                os.write(bytes);
            }
        } finally {
            os.close();
        }
        return out.getAbsolutePath();
    }
}
