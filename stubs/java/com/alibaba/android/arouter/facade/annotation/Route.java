// Stand-in for ARouter's @Route annotation (com.alibaba.android.arouter): marks a screen with its path.
// The route tables in com.alibaba.android.arouter.routes hold the same paths; nothing reads this at run time.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Route {
    String path();
}
