/*
 * Empty view type that ShareActivity implements and SharePresenter.setView stores.
 */
package com.brideren.account.share;

public interface ShareContract {
    public interface ShareContractView{
    }
}
