// Stand-in for PictureSelector 2.x's PictureMimeType (com.luck.picture.lib.config), which is not
// served in that API: the media kinds a pick asks for and the kind of a picked file's MIME type.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofAudio() {
        return 3;
    }

    /** 1 for an image MIME type (e.g. "image/jpeg"), 2 for video, 3 for audio, 0 otherwise. */
    public static int isPictureType(String pictureType) {
        if (pictureType == null) {
            return 0;
        }
        if (pictureType.startsWith("image")) {
            return 1;
        }
        if (pictureType.startsWith("video")) {
            return 2;
        }
        return pictureType.startsWith("audio") ? 3 : 0;
    }
}
