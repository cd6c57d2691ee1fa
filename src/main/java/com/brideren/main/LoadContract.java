/*
 * Declares the callback a view implements to be told that loading has finished.
 */
package com.brideren.main;

public
interface LoadContract {
    interface LoadView {
        void onLoaded();
    }

}
