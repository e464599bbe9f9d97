/*
 * Linear layout manager with auto-measure turned on, so a RecyclerView wrapping its content can
 * measure its children and grow to fit them.
 */
package com.garneno.huyaobang.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/*
 * 嵌套在ScrollView中的列表使用：测量全部子项，使RecyclerView高度随内容展开
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
