// Stand-in for PictureSelector 2.x's pick options (com.luck.picture.lib), which are not served in
// that API: the options of one pick, sent to the system picker by forResult. Written from the app's
// callers.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class GalleryRequest {
    /** The request of the latest forResult, which PictureSelector.obtainMultipleResult completes. */
    static GalleryRequest latest;

    private Activity activity;
    final Context context;
    int maxSelectNum = 9;
    private boolean multiple = true;
    boolean compress;
    boolean gif = true;
    int minimumCompressKb = 100;
    final List<LocalMedia> selection = new ArrayList<>();

    GalleryRequest(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    /** Most items the selection may hold, the given selection included. */
    public GalleryRequest maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    /** 1 picks one item, 2 several. */
    public GalleryRequest selectionMode(int mode) {
        multiple = mode == 2;
        return this;
    }

    /** With true every new pick gets a compressed copy (LocalMedia.getCompressPath). */
    public GalleryRequest compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** Picks at most this many KB large are copied without re-encoding. */
    public GalleryRequest minimumCompressSize(int kb) {
        minimumCompressKb = kb;
        return this;
    }

    /** With false GIF picks are left out. */
    public GalleryRequest isGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    /** The current selection; the result keeps it and adds the new picks after it. */
    public GalleryRequest selectionMedia(List<LocalMedia> medias) {
        selection.clear();
        if (medias != null) {
            selection.addAll(medias);
        }
        return this;
    }

    // The options below belong to the library's own picker screen (grid, preview, camera tile,
    // crop, click sound, sync compression, minimum count); the system picker this stand-in opens
    // has none of them, so they are accepted without effect.

    public GalleryRequest minSelectNum(int min) {
        return this;
    }

    public GalleryRequest imageSpanCount(int count) {
        return this;
    }

    public GalleryRequest previewImage(boolean preview) {
        return this;
    }

    public GalleryRequest isCamera(boolean camera) {
        return this;
    }

    public GalleryRequest enableCrop(boolean crop) {
        return this;
    }

    public GalleryRequest synOrAsy(boolean sync) {
        return this;
    }

    public GalleryRequest glideOverride(int width, int height) {
        return this;
    }

    public GalleryRequest freeStyleCropEnabled(boolean enabled) {
        return this;
    }

    public GalleryRequest circleDimmedLayer(boolean circle) {
        return this;
    }

    public GalleryRequest showCropFrame(boolean show) {
        return this;
    }

    public GalleryRequest showCropGrid(boolean show) {
        return this;
    }

    public GalleryRequest openClickSound(boolean sound) {
        return this;
    }

    /** Opens the system image picker; its answer comes to onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        latest = this;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple && maxSelectNum - selection.size() > 1);
        activity.startActivityForResult(intent, requestCode);
        // latest outlives the activity, so it keeps only the application context.
        activity = null;
    }
}
