// Stand-in for the AMap POI web service's data: the places the stand-in PoiSearch searches and
// AMapLocationClient takes address fields from (fictional places in Wuhan and Hangzhou).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiData {
    // id, title, address, lat, lng, province, city, citycode, district, adcode
    private static final String[][] ROWS = {
            {"WH001", "杏林大药房(汉阳店)", "汉阳区鹦鹉大道188号", "30.5462", "114.1975", "湖北省", "武汉市", "027", "汉阳区", "420105"},
            {"WH002", "月湖花园小区", "汉阳区月湖街32号", "30.5478", "114.1952", "湖北省", "武汉市", "027", "汉阳区", "420105"},
            {"WH003", "晴川国际中心", "汉阳区晴川大道66号", "30.5441", "114.1990", "湖北省", "武汉市", "027", "汉阳区", "420105"},
            {"WH004", "南岸汇商场", "汉阳区拦江路21号", "30.5502", "114.2003", "湖北省", "武汉市", "027", "汉阳区", "420105"},
            {"WH005", "鹦鹉洲社区卫生服务中心", "汉阳区洲头街8号", "30.5420", "114.1935", "湖北省", "武汉市", "027", "汉阳区", "420105"},
            {"WH006", "琴台书苑", "汉阳区琴台路15号", "30.5485", "114.2040", "湖北省", "武汉市", "027", "汉阳区", "420105"},
            {"WH007", "芳草路小学", "汉阳区芳草路3号", "30.5390", "114.1910", "湖北省", "武汉市", "027", "汉阳区", "420105"},
            {"WH008", "钟家村地铁广场", "汉阳区汉阳大道500号", "30.5560", "114.2110", "湖北省", "武汉市", "027", "汉阳区", "420105"},
            {"WH009", "东湖春晓药店", "武昌区中北路120号", "30.5450", "114.3300", "湖北省", "武汉市", "027", "武昌区", "420106"},
            {"WH010", "楚风步行街", "武昌区水果湖路77号", "30.5520", "114.3400", "湖北省", "武汉市", "027", "武昌区", "420106"},
            {"HZ001", "西溪康宁药房", "西湖区文三路210号", "30.2720", "120.1300", "浙江省", "杭州市", "0571", "西湖区", "330106"},
            {"HZ002", "湖滨云栖公寓", "西湖区曙光路45号", "30.2600", "120.1200", "浙江省", "杭州市", "0571", "西湖区", "330106"},
            {"HZ003", "保俶路健康驿站", "西湖区保俶路99号", "30.2680", "120.1450", "浙江省", "杭州市", "0571", "西湖区", "330106"},
    };

    /** A fresh copy of every place, in list order. */
    public static List<PoiItem> all() {
        List<PoiItem> items = new ArrayList<>();
        for (String[] r : ROWS) {
            items.add(new PoiItem(r[0], new LatLonPoint(Double.parseDouble(r[3]), Double.parseDouble(r[4])),
                    r[1], r[2], r[5], r[6], r[7], r[8], r[9]));
        }
        return items;
    }

    public static PoiItem nearest(double lat, double lng) {
        PoiItem best = null;
        double bestDistance = Double.MAX_VALUE;
        for (PoiItem item : all()) {
            double d = distance(lat, lng, item.getLatLonPoint());
            if (d < bestDistance) {
                bestDistance = d;
                best = item;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat, double lng, LatLonPoint p) {
        double dLat = Math.toRadians(p.getLatitude() - lat);
        double dLng = Math.toRadians(p.getLongitude() - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(p.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371009 * Math.asin(Math.sqrt(a));
    }
}
