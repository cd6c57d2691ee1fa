/*
 * Login reply with a user token; LoginFragment1 sets phone from the typed account.
 */
package com.brideren.account.login;

import com.brideren.saasclient.BaseBean;

public class LoginBean extends BaseBean<String> {
    public String userToken;
    public String phone;
}
