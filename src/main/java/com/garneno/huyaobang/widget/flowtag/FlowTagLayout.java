package com.garneno.huyaobang.widget.flowtag;

/**
 * 流式标签布局：标签监听接口（OnTagClickListener、OnTagSelectListener）的参数类型
 */
public class FlowTagLayout {
}
