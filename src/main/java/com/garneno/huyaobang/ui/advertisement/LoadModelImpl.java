/*
 * Loading screen model; setModel ignores its argument.
 */
package com.garneno.huyaobang.ui.advertisement;

public class LoadModelImpl implements LoadContract.Model {

    @Override
    public void setModel(Object t) {

    }
}
