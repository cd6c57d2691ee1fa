package com.brideren.account.forgetpass;

public interface CountDownContract {
    /**
     * onTick gets whole seconds left; onCountdownFinish marks the end of the countdown.
     */
    interface CountDownListener {
        void onTick(long seconds);

        void onCountdownFinish();
    }
}
