/*
 * Encodes text as a QR matrix with zxing, paints it pixel by pixel into an ARGB bitmap, and
 * optionally centres a scaled logo on top. The public overloads only choose the module colour and
 * share the private builder; null comes back when the encoder throws.
 */
package com.belsario.newzhxy.utils.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/** QR codes drawn with zxing: black (or the given colour) on white, a logo in the middle when given. */
public class CodeUtils {
    public static Bitmap createImage(String text, int width, int height, Bitmap logo) {
        return createImage(text, width, height, logo, Color.BLACK);
    }

    /** In a colour such as "#1E88E5". */
    public static Bitmap createImage(String text, int width, int height, Bitmap logo, String color) {
        return createImage(text, width, height, logo, Color.parseColor(color));
    }

    /**
     * Error correction H is zxing's highest level, so the centre covered by a logo can still be
     * recovered on scanning; margin 1 keeps a one-module quiet zone.
     */
    private static Bitmap createImage(String text, int width, int height, Bitmap logo, int color) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        // The matrix was requested at exactly width by height, so each pixel reads one matrix
        // cell; the index is row-major, e.g. (3,2) in a 100-wide image is 2*100+3 = 203.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? color : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            Canvas canvas = new Canvas(bitmap);
            // The logo is stretched to one fifth of each side, e.g. 60x60 on a 300x300 code, and
            // drawn at ((300-60)/2, (300-60)/2) = (120,120), so it stays centred and small.
            Bitmap scaled = Bitmap.createScaledBitmap(logo, width / 5, height / 5, true);
            canvas.drawBitmap(scaled, (width - scaled.getWidth()) / 2f, (height - scaled.getHeight()) / 2f, null);
        }
        return bitmap;
    }
}
