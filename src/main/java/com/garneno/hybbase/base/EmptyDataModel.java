package com.garneno.hybbase.base;

import com.garneno.hybbase.constants.BaseModel;

/**
 * 空数据
 */

public class EmptyDataModel extends BaseModel<Object> {
}
