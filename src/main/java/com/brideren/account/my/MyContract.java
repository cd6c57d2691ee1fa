/*
 * Declares an empty view interface that MyFragment implements and MyPresenter holds.
 */
package com.brideren.account.my;

public interface MyContract {
    interface MyView
    {



    }
}
