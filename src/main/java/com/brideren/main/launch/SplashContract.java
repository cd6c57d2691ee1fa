/*
 * Marker type for the view a SplashPresenter attaches; it declares no methods.
 */
package com.brideren.main.launch;

public interface SplashContract {
    public interface SplashView {}

}
