/*
 * Builds one shared OkHttp client and the Retrofit instances on top of it, and keeps the static
 * state the request pipeline reads: base URL, shared header and form parameter maps, and a worker
 * pool. Every request first passes ServiceCodeInterceptor. It may retarget the host by a url_name
 * header, merges shared parameters into form bodies or appends location query parameters to other
 * requests, and adds headers. BackendInterceptor may then move the request to another backend, and
 * the logging interceptor sees its final form. setBaseUrl must run before init(), and the
 * shared-map setters only work after init() has created the maps.
 */
package com.garneno.hybbase.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.BuildConfigUtils;
import com.garneno.hybbase.utils.FileUtils;
import com.garneno.hybbase.utils.PrintLog;
import com.garneno.hybbase.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {
    /**
     * Used as both the core and the maximum pool size; with an unbounded queue the pool never
     * grows past this, and extra tasks wait in the queue.
     */
    private static final int THREAD_AMOUNT = 10;

    private static ServiceCodeInterceptor sInterceptor;

    /**
     * 添加公共参数和请求头，并处理登录失效等响应码
     */
    public static
    class ServiceCodeInterceptor implements Interceptor {
        public static final int HTTP_CODE_LOGIN_FAILED = 401;//登录失败
        public static final int HTTP_CODE_NOT_FOUND = 404;//请求失败

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {

            Request request = chain.request();
            HashMap<String, String> paramsMap = new HashMap<>();
            Request.Builder requestBuilder = request.newBuilder();
            FormBody.Builder formBuilder = new FormBody.Builder();

            List<String> urlNameList = request.headers("url_name");
            if (urlNameList != null && urlNameList.size() > 0) {
                requestBuilder.removeHeader("url_name");
                HttpUrl httpUrl = request.url();
                HttpUrl newUrl = null;
                String urlName = urlNameList.get(0);
                if ("weixin".equals(urlName)){
                    newUrl = HttpUrl.parse("https://api.weixin.qq.com/");
                }else if("mock".equals(urlName)){
                    newUrl = HttpUrl.parse("http://docs.example");
                }else {
                    newUrl = httpUrl;
                }
                request = requestBuilder
                        .url(httpUrl.newBuilder()
                                .removePathSegment(0)
                                .scheme(newUrl.scheme())
                                .host(newUrl.host())
                                .port(newUrl.port())
                                .build())
                        .build();
            }

            // Form bodies get the shared parameters merged into the form; every other request, one
            // without a body included, gets location query parameters instead.
            if (request.body() instanceof FormBody) {
                FormBody formBody = (FormBody) request.body();
                // Locks on the map itself, as setHttpPublicParamsValue does, so its contents can't
                // be replaced mid-copy; addCommenParams also runs under this lock.
                synchronized (publicParamsMap) {
                    try {
                        PublicHeaderParamsUtils.addCommenParams(publicParamsMap);
                    } catch (SecurityException e) {
                        ToastUtils.showShort("请退出应用并授予电话相关权限");
                    }
                    //把原来的参数添加到新的构造器，（因为没找到直接添加，所以就new新的）
                    for (Map.Entry<String, String> entry : publicParamsMap.entrySet()) {
                        paramsMap.put(entry.getKey(), entry.getValue());
                    }
                }

                // Form fields are put after the shared ones, so on a duplicate key the request's
                // own value wins, e.g. shared token=a plus form token=b sends token=b. Passing
                // through a HashMap drops the original field order.
                for (int i = 0; i < formBody.size(); i++) {
                    paramsMap.put(formBody.name(i), formBody.value(i));
                }
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    formBuilder.add(entry.getKey(), entry.getValue());
                }

                // Keeps the request method and swaps in the merged form as the body.
                requestBuilder.method(request.method(), formBuilder.build());
            } else {
                requestBuilder = addGetQuery(request, requestBuilder);
            }

            // addHeader appends, so a shared header with the same name as one already on the
            // request is sent alongside it, not in its place.
            synchronized (headerParamsMap) {
                for (Map.Entry<String, String> entry : headerParamsMap.entrySet()) {
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
            }
            requestBuilder.addHeader("Authorization", AccountManager.getInstance()
                    .getAuthorization());

            Response response = chain.proceed(requestBuilder.build());
            // A 401 clears the stored user, but the response is still returned, so the Retrofit
            // callback still receives it. A 404 passes on unlogged, and every other code, 200
            // included, is logged at verbose level.
            switch (response.code()) {
                case HTTP_CODE_LOGIN_FAILED:
                    // 需要重新登录
                    AccountManager.getInstance().clearUser();
                    break;
                case HTTP_CODE_NOT_FOUND:
                    break;
                default:
                    PrintLog.v("httpUtils", "" + response.code());
                    break;
            }
            return response;
        }

    }

    /**
     * Location comes from the stored LatLng first, else from getAMapLocation(), else lat and lng
     * stay empty with adcode 0. Returns the same builder with the new URL set.
     */
    public static Request.Builder addGetQuery(Request request, Request.Builder requestBuilder) {
        String latitude = "";
        String longitude = "";
        String adcode = "0";
        if (AccountManager.getInstance().getLatLng() != null) {
            latitude = AccountManager.getInstance().getLatLng().latitude + "";
            longitude = AccountManager.getInstance().getLatLng().longitude + "";
            adcode = AccountManager.getInstance().getAdcode();
        } else if (AccountManager.getInstance().getAMapLocation() != null) {
            latitude = AccountManager.getInstance().getAMapLocation().getLatitude() + "";
            longitude = AccountManager.getInstance().getAMapLocation().getLongitude() + "";
            adcode = AccountManager.getInstance().getAMapLocation().getAdCode();
        }
        HttpUrl httpUrl = request.url();

        // A plain substring test on the whole URL text; only when all three of lat=, lng= and
        // adcode= appear is nothing appended, platform included.
        if (request.url().toString().contains("lat=") &&
                request.url().toString().contains("lng=") &&
                request.url().toString().contains("adcode=")) {
            //包含经纬度信息，跳过
        } else {
            httpUrl = httpUrl.newBuilder()
                    .addQueryParameter("lat", latitude)
                    .addQueryParameter("lng", longitude)
                    .addQueryParameter("adcode", adcode)
                    .addQueryParameter("platform", "2")
                    .build();
        }
        requestBuilder = requestBuilder.url(httpUrl);
        return requestBuilder;
    }

    /**
     * Sends every request to the backend named by the system property "hyb.backend" (scheme, host
     * and port), keeping its path; set where the backend runs on this machine.
     */
    static class BackendInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // A property that is unset or not a full URL parses to null, and the request goes on
            // unchanged.
            HttpUrl backend = HttpUrl.parse(System.getProperty("hyb.backend", ""));
            if (backend == null) {
                return chain.proceed(request);
            }
            // Only scheme, host and port change; path and query are kept. Since this runs after
            // ServiceCodeInterceptor, a set property also overrides a url_name retarget.
            HttpUrl url = request.url().newBuilder().scheme(backend.scheme()).host(backend.host())
                    .port(backend.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }

    private static OkHttpClient getlOkHttpClient() {
        return lOkHttpClient;
    }

    /**
     * Read once by initOkHttp for the main Retrofit, so a later setBaseUrl doesn't move an already
     * built instance.
     */
    private static  String WEB_DOMAIN;
    private static String OMRON_DOMAIN;
    /**
     * Both maps are created in initOkHttp and are null before init(); every read or replace locks
     * on the map itself.
     */
    private static HashMap<String, String> headerParamsMap;
    private static HashMap<String, String> publicParamsMap;
    private static OkHttpClient lOkHttpClient;
    private static Retrofit retrofit;
    private static Retrofit mockRetrofit;
    private static Retrofit omronRetrofit;
    private static HttpUtils sHttpUtils;
    private static ExecutorService sExecutorService;

    private HttpUtils() {

    }

    /**
     * Calling it again replaces the client, cookie jar, shared maps, Retrofit instances and pool.
     */
    public static void init() {
        sHttpUtils = new HttpUtils();
        initOkHttp();
        initExcutor();
    }

    private static void initExcutor() {
        // allowCoreThreadTimeOut lets even core threads end after 60 idle seconds, so an idle pool
        // holds no threads.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(THREAD_AMOUNT, THREAD_AMOUNT, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        sExecutorService = executor;
    }

    public static HttpUtils getInstance() {
        if (sHttpUtils == null) {
            if (sHttpUtils == null) {
                init();
            }
        }

        return sHttpUtils;
    }

    public static String getWebDomain() {
        return WEB_DOMAIN;
    }

    public static void setBaseUrl(String baseUrl) {
        WEB_DOMAIN = baseUrl;
    }

    public static String getOmronDomain() {
        return OMRON_DOMAIN;
    }

    public static void setOmronDomain(String omronDomain) {
        OMRON_DOMAIN = omronDomain;
    }

    /**
     * Replaces the whole header set under the lock ServiceCodeInterceptor also takes, so a request
     * sees either the old set or the new one.
     */
    public static void setHttpPublicHeaderValue(Map<String, String> map) {
        synchronized (headerParamsMap) {
            headerParamsMap.clear();
            headerParamsMap.putAll(map);
        }
    }

    public void setHttpPublicParamsValue(Map<String, String> map) {
        synchronized (publicParamsMap) {
            publicParamsMap.clear();
            publicParamsMap.putAll(map);
        }
    }

    @Deprecated
    public Retrofit getRetrofit() {
        return retrofit;
    }

    public ApiService getApi() {
        return retrofit.create(ApiService.class);
    }

    public ApiMockService getMockApi() {
        return mockRetrofit.create(ApiMockService.class);
    }

    public static Retrofit getOmronRetrofit() {
        return omronRetrofit;
    }

    private static void initOkHttp() {
        headerParamsMap = new HashMap<>();
        publicParamsMap = new HashMap<>();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        CookieJarImpl cookieJar = new CookieJarImpl(new MemoryCookieStore());
        sInterceptor = new ServiceCodeInterceptor();
        JZTHttpLoggingInterceptor loggingInterceptor = genInterceptor();


        // Interceptors run in the order added: shared parameters and headers, then the backend
        // move, then logging, so the log shows the final URL and body. Redirects are not followed,
        // so 3xx replies reach callers as responses.
        lOkHttpClient = builder
                .cookieJar(cookieJar)
                .addInterceptor(sInterceptor)
                .addInterceptor(new BackendInterceptor())
                .addInterceptor(loggingInterceptor)
                .followRedirects(false)
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(40, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit.Builder builder1 = new Retrofit.Builder()
                .client(getlOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // Retrofit posts callbacks to the main thread only when it finds a Dalvik VM; named
                // here so callbacks touch views on the main thread on every host.
                .callbackExecutor(command -> new android.os.Handler(android.os.Looper.getMainLooper()).post(command));
        // Retrofit rejects a base URL that is null or whose path doesn't end in '/', so setBaseUrl
        // must have been given such a value before init().
        retrofit = builder1
                .baseUrl(WEB_DOMAIN)
                .build();

        // Reuses the same builder, so the client, converter, call adapter and callback executor
        // are shared and only the base URL differs.
        mockRetrofit = builder1
                .baseUrl("http://docs.example/mock/5d23027c244c953aa1124e3f/")
                .build();
    }

    private static JZTHttpLoggingInterceptor genInterceptor() {
        JZTHttpLoggingInterceptor loggingInterceptor = new JZTHttpLoggingInterceptor(new JZTHttpLoggingInterceptor.Logger() {

            final int size = 1000;

            @Override
            public void log(String message) {
                int length = message.length();
                // Long messages are logged in 1000-character pieces; e.g. a 2500-character message
                // gives pieces ending at 1000, 2000 and 2500.
                if (length > size) {
                    // 日志过长时分段输出
                    for (int index = 0, offset = 0; offset < length; index++) {
                        int end = index * size + size;
                        end = Math.min(end, length);
                        Log.e("cgi", message.substring(offset, end));
                        offset += size;
                    }
                } else {
                    Log.e("cgi", message);
                }
            }
        });
        // Full bodies are logged only in debug builds as reported by BuildConfigUtils; otherwise
        // the interceptor logs nothing.
        if (BuildConfigUtils.getBuildConfigValue("DEBUG", false)) {
            loggingInterceptor.setLevel(JZTHttpLoggingInterceptor.Level.BODY);
        } else {
            loggingInterceptor.setLevel(JZTHttpLoggingInterceptor.Level.NONE);
        }
        return loggingInterceptor;
    }

    /**
     * Clears the stored cookies for the base URL; it relies on getCookieStore, which returns null
     * when the jar exposes no store.
     */
    public void removeOkHttpCookie() {
        HttpUrl httpUrl = HttpUrl.parse(getWebDomain() + "/");
        getCookieStore().get(httpUrl).clear();
    }

    private CookieStore getCookieStore() {
        CookieJar cookieJar = getlOkHttpClient().cookieJar();
        if (cookieJar == null) {
            CookieJarImpl.Exceptions.illegalArgument("you should invoked okHttpClientBuilder.cookieJar() to set a cookieJar.");
        }

        if (cookieJar instanceof HasCookieStore) {
            return ((HasCookieStore) cookieJar).getCookieStore();
        }
        return null;
    }

    public void setOkHttpCookie() {
    }

    public ExecutorService getExecutorService() {
        return sExecutorService;
    }


    /**
     * Streams the body to the path from FileUtils.getAddrFilePath in 4096-byte chunks, overwriting
     * any existing file. contentLength is -1 when the server sends no length, so the progress log
     * can read "of -1". Any IOException gives false, including one thrown while closing in the
     * finally block, which replaces an earlier true.
     */
    public static boolean writeResponseBodyToDisk(ResponseBody body) {
        try {
            File futureStudioIconFile = new File(FileUtils.getAddrFilePath());
            Log.d("file path", ": " + futureStudioIconFile.getAbsolutePath());

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d("file download", ": " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * verify is the current Unix seconds times 3: e.g. 5999 ms gives 5, then 15. memberId is built
     * from that same time string followed by id times a fixed factor. The combined string is
     * URL-encoded and then Base64-encoded by HttpRequest.Base64, with '=' padding written as %3D
     * for the query.
     */
    public static String getCutUrlForMemberInfo(String urlPath, long id) {
        String URLPATH = "https://admin.example/api/"+urlPath;
        long timestamp = System.currentTimeMillis() / 1000 * 3;
        String time = String.valueOf(timestamp);
        String memberId = String.valueOf(id*97341);
        StringBuffer m = new StringBuffer();
        m.append(time).append(memberId);
        String urlEncoder = "";
        try {
            urlEncoder = URLEncoder.encode(new String(m.toString().getBytes("UTF-8")), "UTF-8");
            System.out.println("utf-8 编码：" + urlEncoder);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String member = HttpRequest.Base64.encode(urlEncoder).replace("=", "%3D");
        StringBuffer url = new StringBuffer();
        url.append(URLPATH).append("?").append("memberId=").append(member).append("&verify=").append(time);
        return url.toString();
    }

}
