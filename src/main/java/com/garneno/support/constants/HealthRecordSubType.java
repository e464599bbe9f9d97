/*
 * Lists health-record sub-types in four groups marked by the section comments, each constant
 * holding a display name, a numeric type code and a sort position, read only through the getters.
 */
package com.garneno.support.constants;

public enum  HealthRecordSubType {
    /**
     * 体征相关的子类
     */
    tx_bmi("BMI", 9, 1),
    tx_height("身高", 19, 3),
    tx_weight("体重", 20, 4),
    tx_ytb("腰臀比", 22, 2),
    tx_yw("腰围", 23, 5),
    tx_tw("臀围", 24, 6),

    /**
     * 血压相关的子类
     */
    xy_ssy("收缩压", 2, 1),
    xy_szy("舒张压", 3, 2),
    xy_xl("心率", 16, 3),

    /**
     * 血脂相关的子类
     */
    xz_gysz("甘油三酯", 11, 2),
    xz_zdgc("总胆固醇", 12, 1),
    xz_gmdzdb("高密度脂蛋白胆固醇", 13, 4),
    xz_dmdzdb("低密度脂蛋白胆固醇", 14, 3),

    /**
     * 尿酸相关的子类
     */
    ns_ns("尿酸", 26, 1);
    private String typeName;
    private int type;
    /**
     * Position within its own group, not across groups: each group counts from 1, so in the first
     * group tx_bmi (1) comes before tx_ytb (2) and tx_height (3).
     */
    private int sortId;

    HealthRecordSubType(String typeName, int type, int sortId) {
        this.typeName = typeName;
        this.type = type;
        this.sortId = sortId;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getType() {
        return type;
    }

    public int getSortId() {
        return sortId;
    }

}
