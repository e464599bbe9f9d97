// Stand-in for SmartRefreshLayout 1.x: the handle a refresh layout gives its header/footer when they are set up.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
