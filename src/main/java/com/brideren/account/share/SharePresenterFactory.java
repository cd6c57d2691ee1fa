/*
 * Dagger factory for SharePresenter; get, providePresenter and createPresenter each return a new
 * instance.
 */
package com.brideren.account.share;

public final class SharePresenterFactory implements dagger.internal.Factory<SharePresenter> {
  private static final SharePresenterFactory INSTANCE = new SharePresenterFactory();

  public static SharePresenter createPresenter() {
    return new SharePresenter();
  }

  public SharePresenter providePresenter() {
    return new SharePresenter();
  }

  @Override
  public SharePresenter get() {
    return providePresenter();
  }
}
