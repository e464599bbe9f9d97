/*
 * Static helpers that build strings: a random UUID as 32 uppercase hex characters, Base64 text
 * decoded to a String, and a Bitmap compressed to JPEG at quality 100 and then Base64-encoded.
 */
package com.garneno.hyb.im.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 字符串格操作的相关工具方法
 */
public class IMStringUtils {

    /**
     * 生成一个大写的UUID字符串
     *
     * @return UUID字符串
     */
    public static String genUUID() {
        // A UUID string has 36 characters, and removing its four hyphens leaves 32.
        return UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
    }

    public static String b64Decode(String cipher) {
        byte[] plain = Base64.decode(cipher, Base64.DEFAULT);
        // The bytes are decoded with the platform default charset.
        return new String(plain);
    }

    /**
     * 将bitmap转换为base64字符串
     *
     * @param bitmap bitmap对象
     * @return base64字符串
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // 此处设置数值说明；
                // Compress 第一个参数是图片压缩的格式，可以是 JPG、PNG
                // 第二个参数是：压缩的质量，可以是0-100，100代表不压缩
                // 第三个参数是：压缩后写入得Stream，这里使用的是ByteArrayOutputStream
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // 刷新此缓冲区的输出流
                baos.flush();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray below still
                // returns the compressed image.
                baos.close();
                // 转为字节运数组
                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT wraps the output with line breaks.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null when bitmap is null or an IOException was caught.
        return result;
    }
}
