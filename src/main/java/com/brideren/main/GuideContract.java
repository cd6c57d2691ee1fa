/*
 * Declares the one callback a view implements to be told to show the guide.
 */
package com.brideren.main;

public interface GuideContract {
    interface GuideView {
        void showGuide();
    }

}
