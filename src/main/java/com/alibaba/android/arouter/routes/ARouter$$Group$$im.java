/*
 * Registers the two chat screens of the "im" group into the caller's route map, with paths that
 * begin with "/im/".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.garneno.hyb.im.activity.IMChatActivity;
import com.garneno.hyb.im.activity.IMImageActivity;

import java.util.Map;

public class ARouter$$Group$$im implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the stored path match here because both are already lowercase. The group
    // argument is "im", the first path segment.
    atlas.put("/im/huyaobang/chat", RouteMeta.build(RouteType.ACTIVITY, IMChatActivity.class, "/im/huyaobang/chat", "im", null, -1, Integer.MIN_VALUE));
    atlas.put("/im/huyaobang/image", RouteMeta.build(RouteType.ACTIVITY, IMImageActivity.class, "/im/huyaobang/image", "im", null, -1, Integer.MIN_VALUE));
  }
}
