/*
 * Screen opened after a loan intention is submitted; it only supplies its layout and title, and
 * initViews sets nothing up.
 */
package com.brideren.account.login;

import com.brideren.saasclient.BaseActivity;
import com.brideren.saasclient.R;

public class CommitUserLoanActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_commit_user_loan;
    }



    @Override
    public void initViews() {

    }

    @Override
    public String getTitleText() {
        return "客户意向";

    }


}
