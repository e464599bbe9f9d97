// Stand-in for ARouter's IRouteRoot (com.alibaba.android.arouter): a module's root table, mapping
// group names to their group tables.
package com.alibaba.android.arouter.facade.template;

import java.util.Map;

public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
