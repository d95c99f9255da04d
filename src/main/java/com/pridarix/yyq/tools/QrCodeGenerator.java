/*
 * Encodes a string as a 200 by 200 QR code with ZXing, using UTF-8. Each cell of the resulting bit
 * matrix becomes a black or white pixel in an ARGB_8888 Bitmap. Null or empty input, and a
 * WriterException, return null.
 */
package com.pridarix.yyq.tools;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeGenerator {
    public static Bitmap createQrCode(String url) {
        try {
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 初始化BitMatrix 对象
            QRCodeWriter writer = new QRCodeWriter();
            // The 200 by 200 size here has to match width and height below, because the loop reads
            // the matrix at every one of those coordinates.
            BitMatrix matrix = writer.encode(url,
                    BarcodeFormat.QR_CODE, 200, 200, hst);
            int width = 200; // 二维码的宽度
            int height = 200; // 二维码的高度
            int[] pixels = new int[width * height]; // 通过像素数组生成bitmap

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: pixel (x, y) goes to y * width + x, e.g. (3, 2) goes to
                    // 403.
                    if (matrix.get(x, y))
                        pixels[y * width + x] = Color.BLACK;
                    else
                        pixels[y * width + x] = Color.WHITE;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }
}
