/*
 * View contract for presenters, which supplies the Context they use.
 */
package com.garneno.hybbase.base;

import android.content.Context;

/**
 * @description View层接口
 */
public interface BaseView{

    Context getViewSelf();
}
