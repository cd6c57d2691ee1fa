/*
 * View contract for ProductPresenter, whose attachView calls initRecyclerView at once.
 */
package com.brideren.product;

public interface ProductContract {
    public interface ProductView {
        void initRecyclerView();
    }

}
