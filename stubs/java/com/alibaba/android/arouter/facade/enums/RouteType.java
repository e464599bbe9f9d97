// Stand-in for ARouter's RouteType (com.alibaba.android.arouter): what a route opens.
package com.alibaba.android.arouter.facade.enums;

public enum RouteType {
    ACTIVITY,
    FRAGMENT
}
