/*
 * Response type that adds nothing to BaseBean with a String parameter.
 */
package com.brideren.account.login;

import com.brideren.saasclient.BaseBean;

public class LoginSingleCommitBean extends BaseBean<String>{
}
