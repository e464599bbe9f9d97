// Stand-in for ARouter's IRouteGroup (com.alibaba.android.arouter): one group's table, mapping
// paths to route entries.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
