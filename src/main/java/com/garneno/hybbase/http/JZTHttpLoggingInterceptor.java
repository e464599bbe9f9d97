/*
 * An OkHttp interceptor that writes each request and response through a caller-supplied Logger,
 * with the detail set by Level. BASIC logs the start and status lines, HEADERS adds every header,
 * and BODY adds text bodies. At NONE, the default, the request passes through untouched. Bodies
 * are logged only when their media type looks textual. The response body is peeked rather than
 * read, so the caller still receives it unread.
 */
package com.garneno.hybbase.http;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * 记录请求与响应的拦截器，按Level决定输出的详细程度
 */
public class JZTHttpLoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Upper bound for peeking a response body: 1024 * 1024 = 1,048,576 bytes. A longer body is cut
     * short in the log only.
     */
    private static final long MAX_BODY = 1024 * 1024;

    public enum Level {
        /** 不输出 */
        NONE,
        /** 请求行与响应行 */
        BASIC,
        /** 另加头部 */
        HEADERS,
        /** 另加文本内容 */
        BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    /**
     * Volatile, so a level set from one thread is seen by requests running on other threads.
     */
    private volatile Level level = Level.NONE;

    public JZTHttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public JZTHttpLoggingInterceptor setLevel(Level level) {
        // Null is mapped to NONE, so intercept never has to handle a null level.
        this.level = level == null ? Level.NONE : level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read once into a local, so one request is logged at a single level even if setLevel runs
        // partway through.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logHeaders = level == Level.HEADERS || level == Level.BODY;
        boolean logBody = level == Level.BODY;

        RequestBody requestBody = request.body();
        logger.log("--> " + request.method() + ' ' + request.url());
        if (logHeaders) {
            logHeaders(request.headers());
            // The Content-Type belongs to the body and may be missing from request.headers(), so
            // it is logged separately.
            if (requestBody != null && requestBody.contentType() != null) {
                logger.log("Content-Type: " + requestBody.contentType());
            }
        }
        // Writing into a Buffer gives a readable copy for the log; binary bodies such as images
        // are skipped by isText.
        if (logBody && requestBody != null && isText(requestBody.contentType())) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            logger.log(buffer.readString(charset(requestBody.contentType())));
        }
        logger.log("--> END " + request.method());

        long start = System.nanoTime();
        Response response;
        try {
            // A transport failure is logged and then rethrown, so the caller sees the same
            // exception.
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        // The elapsed time covers only proceed, that is the rest of the chain and the network, and
        // not the logging done before it.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        logger.log("<-- " + response.code() + ' ' + response.message() + ' '
                + response.request().url() + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
        }
        ResponseBody responseBody = response.body();
        if (logBody && responseBody != null && isText(responseBody.contentType())) {
            // peekBody copies at most MAX_BODY bytes without consuming the original body, which is
            // why response can be returned as is.
            ResponseBody peek = response.peekBody(MAX_BODY);
            logger.log(peek.string());
        }
        logger.log("<-- END HTTP");
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    /**
     * "text/plain" matches by its type, and "application/json; charset=utf-8" matches because its
     * subtype contains json. "image/png" or a missing type gives false.
     */
    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("html");
    }

    private static Charset charset(MediaType type) {
        // Falls back to UTF-8 when there is no type or the type names no charset.
        Charset charset = type == null ? null : type.charset(UTF8);
        return charset == null ? UTF8 : charset;
    }
}
