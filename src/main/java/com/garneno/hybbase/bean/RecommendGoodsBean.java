package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

/**
 * Reply of the recommended-goods-by-category request. No screen reads its payload, so it is left
 * untyped.
 */
public class RecommendGoodsBean extends BaseModel<Object> {
}
