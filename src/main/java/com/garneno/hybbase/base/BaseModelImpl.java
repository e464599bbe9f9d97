/*
 * Model side of the MVP setup, which receives its model through setModel.
 */
package com.garneno.hybbase.base;

import com.garneno.hybbase.constants.ConstantsValue;

/**
 * MVP框架设置Model接口
 */
public interface BaseModelImpl<T> extends ConstantsValue {

    void setModel(T pModel);
}
