/*
 * Turns text into a black-and-white QR bitmap with ZXing and can paint a logo centred on it.
 * createQrCode encodes at the requested pixel size with error-correction level H. It copies the
 * matrix into an ARGB pixel array and hands the bitmap to overlayLogo when a logo is given. Empty
 * text, any exception or a failed overlay gives null.
 */
package com.brideren.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 功能：二维码操作类
 */
public class QrCodeUtils
{
    /**
     * 覆盖Bitmap到logo
     * @param backBitmap 被覆盖的Bitmap
     * @param frontBitmap 覆盖的Bitmap
     * @return 覆盖后的Bitmap
     */
    private static Bitmap overlayLogo(Bitmap backBitmap,Bitmap frontBitmap)
    {
        // A null background gives null. A null logo returns the background before its size is
        // checked. A zero-sized background gives null, and a zero-sized logo gives the background
        // unchanged.
        if(backBitmap!=null) {
            if(frontBitmap==null)
            {
                return backBitmap;
            }

            int backBitmapWidth = backBitmap.getWidth();
            int backBitmapHeight = backBitmap.getHeight();

            int outputBitmapWidth = backBitmapWidth;
            int outputBitmapHeight = backBitmapHeight;

            int frontBitmapWidth = frontBitmap.getWidth();
            int frontBitmapHeight = frontBitmap.getHeight();
            if(backBitmapWidth==0 || backBitmapHeight==0)
            {
                return null;
            }
            if(frontBitmapWidth==0 || frontBitmapHeight==0)
            {
                return backBitmap;
            }
            // The logo is scaled so its width becomes a fifth of the background width; a 500-wide
            // code with a 200-wide logo gives ratio 100/200 = 0.5.
            float ratioWidth = backBitmapWidth *1.0f / 5;
            float ratio = ratioWidth/frontBitmapWidth;
            // 创建一个新的和SRC长度宽度一样的位图
            Bitmap outputBitmap = Bitmap.createBitmap(outputBitmapWidth, outputBitmapHeight, Bitmap.Config.ARGB_8888);
            try {
                Canvas canvas = new Canvas(outputBitmap);
                // 在 0，0坐标开始画入src
                canvas.drawBitmap(backBitmap, 0, 0, null);
                // 以中心缩放后居中画入前景图
                canvas.scale(ratio,ratio,outputBitmapWidth/2,outputBitmapHeight/2);
                // The offsets use integer division, so odd differences round down by half a pixel.
                canvas.drawBitmap(frontBitmap, (outputBitmapWidth - frontBitmapWidth)/2, (outputBitmapHeight - frontBitmapHeight)/2, null);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
            } catch (Exception exception) {
                exception.getStackTrace();
                outputBitmap = null;
            }
            return outputBitmap;
        }
        return null;
    }

    /**
     * 生成二维码图片
     * @param text 二维码文本内容
     * @param widthPix 二维码宽度
     * @param heightPix 二维码高度
     * @param logo logo图片
     * @param FilePath 未使用
     * @return 二维码图片bitmap
     */
    public static Bitmap createQrCode(String text,int widthPix, int heightPix,Bitmap logo,String FilePath)
    {
        Bitmap bitmap = null;
        try
        {
            if (text == null || "".equals(text))
            {
                return null;
            }
            // 配置参数
            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Level H is ZXing's highest error-correction level, which leaves the most room for
            // the area the logo covers. MARGIN 1 leaves a quiet zone one module wide.
            hints.put(EncodeHintType.MARGIN, 1);

            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int width = widthPix;
            int height = heightPix;
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width; x++)
                {
                    if (matrix.get(x, y))
                    {
                        // Set modules become opaque black and unset ones opaque white. Index
                        // y*width+x lays rows end to end, e.g. (3,2) in a 100-wide code is pixel
                        // 203.
                        pixels[y * width + x] = 0xff000000;
                    }
                    else
                    {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if(logo!=null)
            {
                bitmap = overlayLogo(bitmap,logo);
            }
            // A null at this point can only come from overlayLogo.
            if(bitmap==null)
            {
                return null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

}
