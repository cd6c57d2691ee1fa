/*
 * Dagger factory for UpdatePasswordPresenter; get, providePresenter and the static createPresenter
 * each build a new instance, so no two callers share one.
 */
package com.brideren.account.password;

public final class UpdatePasswordPresenterFactory implements dagger.internal.Factory<UpdatePasswordPresenter> {
  private static final UpdatePasswordPresenterFactory INSTANCE = new UpdatePasswordPresenterFactory();

  public static UpdatePasswordPresenter createPresenter() {
    return new UpdatePasswordPresenter();
  }

  public UpdatePasswordPresenter providePresenter() {
    return new UpdatePasswordPresenter();
  }

  @Override
  public UpdatePasswordPresenter get() {
    return providePresenter();
  }
}
