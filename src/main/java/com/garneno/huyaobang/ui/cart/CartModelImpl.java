/*
 * Empty model for the cart screen; setModel ignores its argument.
 */
package com.garneno.huyaobang.ui.cart;

public class CartModelImpl implements CartContract.ModelImpl {

    @Override
    public void setModel(Object model) {

    }

}
