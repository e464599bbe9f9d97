// Stand-in for SmartRefreshLayout 1.x: how a header/footer moves with the pull (this stand-in always translates).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
