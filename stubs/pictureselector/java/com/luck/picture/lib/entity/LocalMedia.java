// Stand-in for PictureSelector 2.x's LocalMedia (com.luck.picture.lib.entity), which is not served
// in that API: one picked file, with its compressed copy.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String pictureType;
    private final int mimeType;
    private final String compressPath;

    /**
     * @param path         the picked file (a content:// or file:// URI string)
     * @param pictureType  its MIME type, e.g. "image/jpeg"
     * @param mimeType     its kind, as PictureMimeType.ofImage()
     * @param compressPath file path of the compressed copy, or null when there is none
     */
    public LocalMedia(String path, String pictureType, int mimeType, String compressPath) {
        this.path = path;
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public int getMimeType() {
        return mimeType;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }

    /** Path of a cropped copy: none, as the system picker this stand-in uses does not crop. */
    public String getCutPath() {
        return null;
    }

    public boolean isCut() {
        return false;
    }

    /** Play time in ms of audio or video: 0, as this stand-in picks images only. */
    public long getDuration() {
        return 0;
    }
}
