/*
 * Prepares a captured photo for saving: it reads the photo's EXIF rotation, rotates it (mirroring
 * front-camera shots) and writes a JPEG. transformBitmap picks a fixed angle from the camera mode,
 * while transformBitmapWithDegree takes a caller's angle, such as one from readPictureDegree.
 */
package com.belsario.newzhxy.customcamera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns a taken photo upright: the back camera's (mode 0) by 90 degrees, the front camera's (mode 1)
 * by 270 degrees and mirrored, or by the photo's own degrees where the device records them.
 */
public class ImageProcessor {
    public static int readPictureDegree(String path) throws IOException {
        // A missing tag, a normal orientation and every flipped or transposed value all map to 0.
        switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    public static Bitmap transformBitmap(int mode, Bitmap bitmap) {
        // Any mode other than 1 is treated as the back camera and turned 90 degrees.
        return transformBitmapWithDegree(mode, bitmap, mode == 1 ? 270 : 90);
    }

    public static Bitmap transformBitmapWithDegree(int mode, Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        if (mode == 1) {
            // The mirror is applied after the rotation, so it flips left and right of the already
            // upright picture.
            matrix.postScale(-1, 1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality 90 of 100; try-with-resources closes the file even when compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
