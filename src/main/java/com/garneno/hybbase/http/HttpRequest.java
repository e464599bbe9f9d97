/*
 * Holds request-encoding helpers; Base64.encode turns a String into its UTF-8 bytes and then into
 * a single Base64 line, so "ab" becomes "YWI=".
 */
package com.garneno.hybbase.http;

import java.nio.charset.Charset;

/**
 * 请求参数编码工具
 */
public class HttpRequest {

    public static class Base64 {
        /**
         * UTF-8字节的Base64编码（不换行）
         */
        public static String encode(String content) {
            return android.util.Base64.encodeToString(content.getBytes(Charset.forName("UTF-8")),
                    android.util.Base64.NO_WRAP);
        }
    }
}
