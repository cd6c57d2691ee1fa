package com.brideren.account.forgetpass;

import com.brideren.saasclient.BaseBean;

/**
 * Reply type for checkVerifyCode; onSuccess switches to the reset step when this arrives.
 */
public class CheckVerfityBean extends BaseBean<String> {
}
