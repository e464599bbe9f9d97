/*
 * Sums the bytes under a folder by walking it recursively, and renders a byte count as a
 * two-decimal figure in KB, MB, GB or TB.
 */
package com.garneno.huyaobang.util;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小的计算与格式化（设置页“清除缓存”使用）
 */
public class AppDataUtils {

    /**
     * 文件夹（含子目录）的总字节数
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null for a plain file or an unreadable path; a file then counts its own
        // length, and anything else counts as zero.
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * 字节数格式化为 KB/MB/GB/TB，保留两位小数，如 "0.00KB"
     */
    public static String getFormatSize(double size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024;
        int i = 0;
        // Starts in KB and divides by 1024 while the value reaches 1024, stopping at TB; e.g.
        // 5,242,880 bytes gives 5120 KB, then 5 MB, so "5.00MB", while 512 bytes gives "0.50KB".
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
