/*
 * Groups file helpers: the path of the address data file under the app's files directory, turning
 * a Uri into a File, and deep-copying a list through Java serialization.
 */
package com.garneno.hybbase.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.garneno.hybbase.ApplicationForModule;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * @description 文件工具
 */
public class FileUtils {

    /**
     * 地址数据文件的保存路径
     */
    public static String getAddrFilePath() {
        // Needs ApplicationForModule.appContext to be set; the file itself is not created here.
        return new File(ApplicationForModule.appContext.getFilesDir(), "address.txt").getAbsolutePath();
    }

    /**
     * file:// 直接取路径，content:// 复制到缓存目录
     */
    public static File uriToFile(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        // A Uri without a scheme is treated as a plain path as well.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // The millisecond timestamp gives each copy a new name in the cache directory; nothing
        // here deletes it later.
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int read;
            // Copies in 4 KB chunks until read returns -1.
            while (in != null && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any failure while reading or writing makes the method return null.
            return null;
        }
        return file;
    }

    /**
     * 通过序列化深拷贝，元素需实现Serializable
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        // The whole list is written as one object graph, so the list and every element must be
        // Serializable, or NotSerializableException is thrown.
        out.writeObject(src);
        out.close();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(byteOut.toByteArray()));
        // The returned list and its elements are new objects, so changing them leaves src
        // untouched.
        return (List<T>) in.readObject();
    }
}
