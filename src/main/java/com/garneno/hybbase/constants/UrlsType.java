/*
 * Lists the selectable server environments, each with an admin base URL, a short type key and an
 * omronUrl, and derives image, goods-share and tracker hosts from Urls.WEB_DOMAIN. Of the
 * constants, the static helpers read only TEST_LOC, JK_ADMIN and JK_TEST. They match substrings of
 * the compile-time WEB_DOMAIN, so each helper returns one fixed host per build.
 */
package com.garneno.hybbase.constants;

public enum UrlsType {

    //正式环境
    ADMIN("http://admin.healthshop.example/", "admin", "http://api.healthshop.example/"),

    //和上面的包环境是对应的
    PREPARE("http://prepare.healthshop.example/", "prepare", "http://api.healthtest.example/"),
    DEV("http://dev.healthshop.example/", "dev", "http://api.healthtest.example/"),
    TEST_46("http://10.3.5.46:10529/", "46", "http://api.healthtest.example/"),
    TEST_48("http://10.3.5.48:10531/", "48", "http://api.healthtest.example/"),
    TEST_67("http://10.3.5.67:9528/", "67", "http://api.healthtest.example/"),
    TEST_45("http://admin45.healthshop.example/", "45", "http://api.healthtest.example/"),
    TEST_BACK("http://adminback.healthshop.example/", "adminback", "http://api.healthtest.example/"),
    //开发者本地配置的链接,需要手动获取ip，9999dev环境才行
    TEST_LOC("http://10.2.98.7:8010/", "loc", "http://api.healthtest.example/"),

    //动态切换环境时，可选地址
    TEST_NO_HTTPS("http://admin.healthshop.example/", "no_https", "http://api.healthtest.example/"),
    PHP_TEST("https://imprepare.healthshop.example/api", "php_test", "http://api.healthtest.example/"),
    //本地配置的链接
    TEST_ZSH("http://10.2.98.11:8080/", "zsh","http://api.healthtest.example/"),

    //php正式环境
    PHP_ADMIN("https://im.healthshop.example/api/","php_admin","http://api.healthtest.example/"),

    //欧姆龙测试环境
    JK_TEST("https://api.healthtest.example/tracker/","jk_test","http://api.healthtest.example/"),

    //欧姆龙正式环境
    JK_ADMIN("https://tracker.healthshop.example/","jk_admin","http://api.healthtest.example/");
    private String url;
    private String type;
    /**
     * Every constant uses one shared test value here except ADMIN; none of the static helpers
     * below read it.
     */
    private String omronUrl;

    UrlsType(String url, String type, String omronUrl) {
        this.url = url;
        this.type = type;
        this.omronUrl = omronUrl;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getOmronUrl() {
        return omronUrl;
    }

    /**
     * With WEB_DOMAIN on the ADMIN host plus /api/, no dev, prepare or admin45 substring matches
     * and the equality with TEST_LOC's url fails, so the final branch returns the production image
     * host.
     */
    public static String getImgUrls() {
        String img = "";
        if (Urls.WEB_DOMAIN.indexOf("://dev.healthshop.example/") != -1 || Urls.WEB_DOMAIN.equals(TEST_LOC.getUrl())) {
            img = "http://devimage.healthshop.example/";
        } else if (Urls.WEB_DOMAIN.indexOf("://prepare.healthshop.example/") != -1 || Urls.WEB_DOMAIN.indexOf("://admin45.healthshop.example/") != -1) {
            img = "http://preimage.healthshop.example/";
        } else {
            img = "http://image.healthshop.example/";
        }
        return img;
    }

    public static String getGoodsShareUrls() {
        String img = "";
        // The ADMIN host test does not match the admin45 or adminback hosts, because the character
        // after "admin" differs, so those two need their own checks.
        if (Urls.WEB_DOMAIN.indexOf("://admin.healthshop.example/") != -1 || Urls.WEB_DOMAIN.indexOf("://admin45.healthshop.example/") != -1 || Urls.WEB_DOMAIN.indexOf("://adminback.healthshop.example/") != -1) {
            img = "http://wap.healthshop.example/";
        } else {
            img = "http://yj.healthshop.example/";
        }
        return img;
    }

    /**
     * Returns JK_ADMIN's url only when WEB_DOMAIN contains the ADMIN host, and JK_TEST's
     * otherwise; omronUrl is not consulted.
     */
    public static String getTrackerUrls(){
        UrlsType urlsType;
        if (Urls.WEB_DOMAIN.indexOf("://admin.healthshop.example/") != -1) {
             urlsType = JK_ADMIN;
        } else {
             urlsType = JK_TEST;
        }
        return urlsType.getUrl();
    }

    /**
     * Prints only type and url; omronUrl is left out.
     */
    @Override
    public String toString() {
        return "UrlsType{" +
                "type='" + type + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
