// Stand-in for com.xys.libzxing (not served by any registry): makes a QR code image with
// com.google.zxing:core.
package com.xys.libzxing.zxing.c;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    /**
     * A width by height QR code of content, black on white; a logo, when given, is drawn at the
     * centre at a fifth of the width. Null for empty content or when the text cannot be encoded.
     */
    public static Bitmap a(String content, int width, int height, Bitmap logo) {
        if (content == null || content.length() == 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            int size = width / 5;
            Bitmap scaled = Bitmap.createScaledBitmap(logo, size, size, true);
            new Canvas(bitmap).drawBitmap(scaled, (width - size) / 2f, (height - size) / 2f, null);
        }
        return bitmap;
    }
}
