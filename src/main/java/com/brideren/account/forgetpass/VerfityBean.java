/*
 * Reply type that the onSuccess handlers read as a sent code, showing its retMsg in a toast.
 */
package com.brideren.account.forgetpass;

import com.brideren.saasclient.BaseBean;

public class VerfityBean extends BaseBean<String> {
}
