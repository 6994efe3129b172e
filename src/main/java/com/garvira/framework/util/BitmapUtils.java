/*
 * Loads asset images into drawables, decodes image files at reduced size, and re-encodes bitmaps
 * as JPEG. compressImage chains the pieces. First decodeSampledBitmap reads only the file's
 * bounds, then calculateInSampleSize picks a power-of-two sample size so neither side exceeds 1500
 * pixels, and the file is decoded in RGB_565. Next compressToBytes lowers the JPEG quality until
 * the output fits, and the bytes go to the destination file. The asset loaders, saveJpeg,
 * compressToBytes and readExifRotation catch their own errors, print the stack trace and return
 * null, 0 or nothing rather than throwing. readExifRotation stands apart and turns a JPEG's EXIF
 * orientation tag into degrees.
 */
package com.garvira.framework.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap loading and compression helpers
 *
 */
public final class BitmapUtils {
    /**
     * Reads the asset through AppContext.context's AssetManager; an IOException, such as an
     * unknown file name, makes it return null, so callers must check the result.
     */
    public static Drawable loadAssetDrawable(String assetFileName) {
        AssetManager am = AppContext.context.getAssets();
        Drawable d = null;
        try {
            InputStream is = am.open(assetFileName);
            d = new BitmapDrawable(is);
            is.close(); // Free input stream as fast as possible
        } catch(IOException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Same as loadAssetDrawable except for the BitmapDrawable return type, which spares callers a
     * cast.
     */
    public static BitmapDrawable loadAssetBitmapDrawable(String assetFileName) {
        AssetManager am = AppContext.context.getAssets();
        BitmapDrawable d = null;
        try {
            InputStream is = am.open(assetFileName);
            d = new BitmapDrawable(is);
            is.close(); // Free input stream as fast as possible
        } catch(IOException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Differs from the two loaders above only in taking its assets from AppContext.getInstance()
     * rather than the AppContext.context field.
     */
    public static BitmapDrawable loadSecondaryAssetDrawable(String assetFileName) {
        Context remoteContext = AppContext.getInstance();
        AssetManager am = remoteContext.getAssets();
        BitmapDrawable d = null;
        try {
            InputStream is = am.open(assetFileName);
            d = new BitmapDrawable(is);
            is.close(); // Free input stream as fast as possible
        } catch(IOException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * compress bitmap and save to jpeg file
     *
     * @param bitmap the bitmap to be saved
     * @param file file name
     */
    public static void saveJpeg(Bitmap bitmap, String file) {
        ByteArrayOutputStream out = null;
        FileOutputStream fileOut = null;
        try {
            out = new ByteArrayOutputStream();

            // Encodes at full quality 100 into memory first, so the file is opened only once
            // encoding has finished.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            // A null path still encodes the bitmap but writes nothing; a path that can't be opened
            // throws here and is only printed.
            fileOut = file != null ? new FileOutputStream(file) : null;
            if (fileOut != null)
                fileOut.write(out.toByteArray());
        } catch(Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fileOut != null)
                    fileOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 压缩图片 <br/>
     * 说明：设置图片最大尺寸缩放，再保存图片字节采用JPEG格式
     *
     * @param srcFile 图片原始文件路径
     * @param destFile 保存图片路径
     */
    public static void compressImage(String srcFile, String destFile) {
        // A null result means the source couldn't be decoded, and then no destination file is
        // written. A 4000x3000 photo comes back as 1000x750, with sample size 4.
        Bitmap resized = decodeSampledBitmap(srcFile, 1500, 1500);
        if (resized == null)
            return;
        byte[] data = compressToBytes(resized);
        // Recycled right after encoding, since only its bytes are needed from here on.
        resized.recycle();
        MediaFiles.writeBytes(new File(destFile), data);
    }

    private static byte[] compressToBytes(Bitmap image) {
        // 将图片保存为JPEG格式
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();

            // 图片质量还是从0~100
            int quality = 100;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);

            // 控制实际存储空间小于某个上限
            while (baos.toByteArray().length / 1024 > 250 && quality > 0) {
                // Reset is needed because compress appends; without it each pass would add to the
                // previous JPEG and the size would only grow.
                baos.reset();
                quality -= 5;
                image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }

            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null)
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        // Reached only when encoding threw, so the caller then gets null.
        return null;
    }

    /**
     * Decodes source file into bitmap with sample size
     *
     * @param imgFile source file
     * @param reqWidth maximum pixels per-row.
     * @param reqHeight maximum pixels per-column.
     */
    public static Bitmap decodeSampledBitmap(String imgFile, int reqWidth, int reqHeight) {
        // 获得图片的宽高，并不把图片加载到内存中
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call fills outWidth and outHeight without allocating
        // pixels, and its return value is ignored.
        BitmapFactory.decodeFile(imgFile, options);

        // 计算缩放比例
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Realloc tmp buffer for decoding.
        options.inTempStorage = new byte[12 * 1024];

        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, halving memory for images
        // that need no transparency.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // 不要计算，加载图片到内存中
        options.inJustDecodeBounds = false;
        // Returns null if the file can't be decoded.
        return BitmapFactory.decodeFile(imgFile, options);
    }

    /**
     * Reads the rotation of a JPEG
     *
     * @param path the path of the JPEG
     *
     * @return rotation, in degrees
     */
    public static int readExifRotation(String path) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees; a missing tag defaults to normal, and
            // mirrored or transposed orientations also fall through to 0.
            switch(orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch(IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 获得原始图片的宽高
        final int height = options.outHeight;
        final int width = options.outWidth;
        int sampleSize = 1;

        // 不做缩放，如果原始图片的尺寸比期望的尺寸小
        // 或者更长度分别大于期望的尺寸，那么进行缩放
        while(height / sampleSize > reqHeight || width / sampleSize > reqWidth) {
            sampleSize *= 2;
        }

        return sampleSize;
    }
}
