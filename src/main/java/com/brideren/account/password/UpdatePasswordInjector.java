/*
 * Stores the given presenter in the activity's package-visible field, which update later
 * dereferences.
 */
package com.brideren.account.password;

public final class UpdatePasswordInjector {
  public static void injectPresenter(UpdatePasswordActivity activity, UpdatePasswordPresenter instance) {
    activity.presenter = instance;
  }
}
