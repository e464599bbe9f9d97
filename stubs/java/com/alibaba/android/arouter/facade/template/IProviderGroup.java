// Stand-in for ARouter's IProviderGroup (com.alibaba.android.arouter): a module's table of service
// providers. The project's only one is empty and nothing asks for a provider, so none is loaded.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IProviderGroup {
    void loadInto(Map<String, RouteMeta> providers);
}
