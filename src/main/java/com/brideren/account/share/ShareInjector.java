/*
 * Sets ShareActivity's presenter and phone-caller fields; both must be set before initViews, which
 * dereferences each.
 */
package com.brideren.account.share;

import com.brideren.utils.CustomerServiceCaller;

public final class ShareInjector {
  public static void injectSharePresenter(ShareActivity activity, SharePresenter instance) {
    activity.sharePresenter = instance;
  }

  public static void injectPhoneCaller(ShareActivity activity, CustomerServiceCaller instance) {
    activity.phoneCaller = instance;
  }
}
