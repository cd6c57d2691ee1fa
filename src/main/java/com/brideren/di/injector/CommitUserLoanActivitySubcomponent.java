/*
 * Declares the injector for CommitUserLoanActivity, with a builder that takes the activity as seed
 * before building.
 */
package com.brideren.di.injector;

import com.brideren.account.login.CommitUserLoanActivity;

public interface CommitUserLoanActivitySubcomponent extends dagger.android.AndroidInjector<CommitUserLoanActivity> {
    abstract class Builder extends dagger.android.AndroidInjector.Builder<CommitUserLoanActivity> {
    }
}
