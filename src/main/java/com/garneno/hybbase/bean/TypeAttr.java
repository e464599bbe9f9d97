package com.garneno.hybbase.bean;

/**
 * 楼层数据的公共父类（BannerListBean、PopularFloorBean）
 */
public class TypeAttr {
}
