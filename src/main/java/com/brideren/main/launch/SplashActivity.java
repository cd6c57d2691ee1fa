/*
 * Shows the launch screen, sends one launch report, and then takes one of two paths. On later runs
 * it waits two seconds and opens MainActivity. On the first run it shows a three-page image guide,
 * and tapping the last page opens MainActivity. The choice rests on a "FRIST" preference that is
 * read as a boolean and set to "true" once the guide is shown. Back-key presses are swallowed, and
 * onDestroy drops pending messages and detaches the presenter. ApiCallHandler progress callbacks
 * open and close a shared LoadingDialog.
 */
package com.brideren.main.launch;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brideren.main.MainActivity;
import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseActivity;
import com.brideren.saasclient.R;
import com.brideren.utils.ApkInstaller;
import com.brideren.utils.SpUtils;
import com.brideren.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity  implements SplashContract.SplashView,ApiCallHandler.ResultCallback{
    private RelativeLayout splashLayout;
    SplashPresenter presenter;
    /**
     * Every message, whatever its what value, opens MainActivity and closes this screen.
     * showGuideOrMain posts the delayed message, and onDestroy removes it so a closed screen does
     * not navigate.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ApkInstaller.startActivity(SplashActivity.this, MainActivity.class);
            finish();
        }
    };

    /**
     * Builds one full-size guide page. FIT_XY stretches the image to fill the pager whatever its
     * aspect ratio.
     */
    @NonNull
    private View createPageView(int res) {
        ImageView view = new ImageView(this);
        ViewPager.LayoutParams mParams = new ViewPager.LayoutParams();
        mParams.width = ViewPager.LayoutParams.MATCH_PARENT;
        mParams.height = ViewPager.LayoutParams.MATCH_PARENT;
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(mParams);
        view.setImageResource(res);
        return view;
    }

    /**
     * The list order sets the guide order. The adapter puts its finish click on index 2 and
     * onPageSelected uses the last index, and these match only while there are three pages.
     */
    @NonNull
    private List<View> createPageViews() {
        List<View> pages = new ArrayList<>();
        pages.add(createPageView(R.mipmap.sp1));
        pages.add(createPageView(R.mipmap.sp2));
        pages.add(createPageView(R.mipmap.sp3));
        return pages;
    }

    public void showGuideOrMain() {
        // A missing key yields "", which parseBoolean reads as false, so a fresh install takes the
        // guide path. Any value other than "true" (in any case) does too.
        String frist = (String) SpUtils.getValue(this,"FRIST","");
        boolean launchedBefore = Boolean.parseBoolean(frist);
        if(launchedBefore){
            handler.sendEmptyMessageDelayed(0,2000);
        }else{
            //加载第一次滑动的引导页
            initViewPager();
            // Written right after the guide is set up, so the next launch takes the timed path
            // even if the user never finishes the guide.
            SpUtils.putValue(this,"FRIST","true");
        }
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onMessage(String msg) {
        // A progress message from ApiCallHandler opens the loading dialog, and onFinish closes it.
        showLoading();
    }

    @Override
    public void onError(String msg, Throwable e) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        // presenter is set only by SplashInjector, and it must be set before this runs. Attach and
        // report happen before showGuideOrMain picks a path.
        splashLayout = (RelativeLayout) findViewById(R.id.relative);
        presenter.attachView(this);
        presenter.reportLaunch(this);
        showGuideOrMain();
    }

    @Override
    public String getTitleText() {
        return "";
    }

    /**
     * Makes the container and pager visible only on the guide path; the timed path never touches
     * them.
     */
    public void initViewPager(){
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        final List<View> pageViews = createPageViews();
        SplashPagerAdapter splashPagerAdapter = new SplashPagerAdapter();
        splashPagerAdapter.setPages(pageViews);//① 初始化Adapter，set视图列表
        splashPagerAdapter.setListener(new SplashPagerAdapter.OnSplashFinishListener() {//② 设置滑动完毕监听
            @Override
            public void onFinish() {
                ApkInstaller.startActivity(SplashActivity.this, MainActivity.class);
                finish();
            }
        });
        splashLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setAdapter(splashPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // On reaching the last page, its view gets a click listener that opens
                    // MainActivity. Selecting any other page hides spla_btns.
                    if (position==pageViews.size()-1) {
                        pageViews.get(position).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ApkInstaller.startActivity(SplashActivity.this, MainActivity.class);
                                finish();
                            }
                        });
                    } else{
                        findViewById(R.id.spla_btns).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public void showLoading() {
        LoadingDialog.getInstance().show(this);
    }

    @Override
    public void onFinish() {
        hideLoading();
    }

    public void hideLoading(){
        LoadingDialog.getInstance().dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared before nulling, so a message posted by showGuideOrMain cannot fire after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        presenter.detachView();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here, so the user leaves only through the timer or the guide.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
