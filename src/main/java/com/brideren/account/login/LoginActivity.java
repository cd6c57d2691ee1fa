/*
 * Login screen with two tabs, enterprise and personal users, each shown as a fragment in a
 * ViewPager. Tab taps move the pager through onTabSelected, and page swipes move the tabs through
 * a TabLayoutOnPageChangeListener, so the two stay in step. The back key needs two presses within
 * two seconds to close every activity and end the process.
 */
package com.brideren.account.login;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import butterknife.BindView;

import com.brideren.saasclient.BaseActivity;
import com.brideren.saasclient.R;
import com.brideren.utils.ActivityStack;
import com.brideren.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements TabLayout.OnTabSelectedListener  {


    /**
     * Tab labels. Their count is the page count, and index i labels fragments.get(i).
     */
    String[] tabTitles = new String[]{"企业用户", "个人用户"};

    /**
     * Time of the last back press that showed the exit toast; it starts at 0.
     */
    private long exitTime;

    @BindView(R.id.login_tablayout)
    TabLayout tabLayout;
    @BindView(R.id.login_viewpager)
    ViewPager viewPage;

    /**
     * Page fragments in tab order, filled by initViews and indexed by getItem.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    public void initViews() {


        LoginPagerAdapter pagerAdapter = new LoginPagerAdapter(getSupportFragmentManager());

        tabLayout.setOnTabSelectedListener(this);
        viewPage.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Tabs are created from the adapter's page titles.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        viewPage.setAdapter(pagerAdapter);

        // Added in the order of tabTitles: enterprise login first, personal second.
        fragments.add(new LoginFragment1());
        fragments.add(new LoginFragment2());

    }

    @Override
    public String getTitleText() {
        return "登陆";
    }


    /**
     * Two back presses within 2000 ms exit. For example, a press at t shows the toast and stores
     * t. Another press at t+1500 finishes all activities, kills the process and exits, while one
     * at t+2500 only shows the toast again and stores the new time. Other keys get the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if ((System.currentTimeMillis() - exitTime) > 2000) { //System.currentTimeMillis()无论何时调用，肯定大于2000
                exitTime = System.currentTimeMillis();
                ToastHelper.getInstance().showToast(this,getResources().getString(R.string.exit_text));
            } else {
                ActivityStack.getInstance(this).finishAll();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
            // Returning true consumes the key, so the default back handling never finishes this
            // activity on its own.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {


        viewPage.setCurrentItem(tab.getPosition());

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {


    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    /**
     * Pager adapter backed by the activity's tabTitles and fragments; getItem hands out the
     * instances already created instead of making new ones.
     */
    class LoginPagerAdapter extends FragmentPagerAdapter {

        public LoginPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }


    }


}
