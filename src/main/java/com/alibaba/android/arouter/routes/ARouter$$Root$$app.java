package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // This root registers only the "huyaobang" group. The key must equal the group string used in
    // ARouter$$Group$$huyaobang's entries.
    routes.put("huyaobang", ARouter$$Group$$huyaobang.class);
  }
}
