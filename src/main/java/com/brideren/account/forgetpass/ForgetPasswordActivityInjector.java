/*
 * Assigns the VerifyCodeManager that the activity's initViews and request methods rely on.
 */
package com.brideren.account.forgetpass;

public final class ForgetPasswordActivityInjector {
    public static void inject(ForgetPasswordActivity instance, VerifyCodeManager fieldValue) {
        instance.verifyCodeManager = fieldValue;
    }
}
