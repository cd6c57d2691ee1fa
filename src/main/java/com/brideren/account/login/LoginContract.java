/*
 * Declares an empty view interface; LoginPresenter.attachView accepts this type.
 */
package com.brideren.account.login;

public interface LoginContract {
    interface LoginView
    {



    }
}
