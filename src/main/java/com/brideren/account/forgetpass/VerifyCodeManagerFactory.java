/*
 * Dagger factory for VerifyCodeManager; get and createVerifyCodeManager each build a new instance,
 * so callers share no countdown state.
 */
package com.brideren.account.forgetpass;

public final class VerifyCodeManagerFactory implements dagger.internal.Factory<VerifyCodeManager> {
    private static final VerifyCodeManagerFactory INSTANCE = new VerifyCodeManagerFactory();

    public VerifyCodeManagerFactory() {
    }

    public static VerifyCodeManager createVerifyCodeManager() {
        return new VerifyCodeManager();
    }

    public VerifyCodeManager get() {
        return new VerifyCodeManager();
    }
}
