/*
 * Hosts a four-tab bottom bar that switches four fragments inside one container, and restyles the
 * tab icons and colours to match the chosen tab. initViews attaches the presenter, shows the home
 * tab, opens login when no token is stored, builds the update popup and creates the handler.
 * onLoaded loads the tab drawables that updateTabStyles later reads. An update-check result
 * reaches onSuccess, which compares the server version code with the installed one and may show
 * the update popup; its confirm button hands work to ApkUpdater, whose progress, install and abort
 * steps are routed back through MessageHandler. Two back presses within two seconds end every
 * activity and then the process.
 */
package com.brideren.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blog.www.guideview.Component;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.brideren.account.login.LoginActivity;
import com.brideren.account.my.MyFragment;
import com.brideren.product.ProductFragment;
import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseActivity;
import com.brideren.saasclient.BaseApplication;
import com.brideren.saasclient.R;
import com.brideren.throwbill.ThrowBillFragment;
import com.brideren.utils.ActivityStack;
import com.brideren.utils.ApkInstaller;
import com.brideren.utils.ApkUpdater;
import com.brideren.utils.APKEntity;
import com.brideren.utils.DiskCache;
import com.brideren.utils.SpUtils;
import com.brideren.utils.StringUtil;
import com.brideren.utils.ToastHelper;
import com.brideren.view.LoadingDialog;
import com.brideren.view.guide.GuideMainTwo;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements LoadContract.LoadView, ApiCallHandler.ResultCallback {

    //各个Fragment
    @BindView(R.id.activity_main_maintext)
    TextView mTxtMainBtn;  //首页
    /**
     * Home tab content: slot 0 in fragmentAdded and position 0 in updateTabStyles; the capital,
     * throw-bill and my fragments below use slots 1, 2 and 3 the same way. All four must be set
     * before showFragment runs, because hideAllFragments touches every one of them.
     */
    MainFragment mainFragment;

    @BindView(R.id.activity_main_capital)
    TextView mTxtCapitalBtn; //借款
    ProductFragment productFragment;

    @BindView(R.id.activity_main_shuaidantext)
    TextView mTxtShuaiDanBtn; //甩单
    ThrowBillFragment throwBillFragment;

    @BindView(R.id.activity_main_mytext)
    TextView mTxtMyBtn; //我的
    MyFragment myFragment;

    /**
     * Each tab has a selected and a normal icon. onLoaded fills these fields and sets their
     * bounds, and updateTabStyles puts them on the tab TextViews.
     */
    private Drawable homeSelectedIcon;  //首页
    private Drawable homeNormalIcon;

    private Drawable capitalSelectedIcon;  //借款
    private Drawable capitalNormalIcon;

    private Drawable shuaiDanSelectedIcon; //甩单
    private Drawable shuaiDanNormalIcon;

    private Drawable mySelectedIcon; //我的
    private Drawable myNormalIcon;

    /**
     * Created in initViews and passed by doClick to ApkUpdater; it routes codes 100, 102 and 989
     * back to updateHelper.
     */
    private MessageHandler handler;

    /**
     * The guide most recently built by showGuide, which is the one dismissGuide closes.
     */
    Guide guideView; //通用引导蒙版

    public DiskCache diskCache;

    /**
     * Built once in initUpdateDialog around updateDialogView, then passed to showPopupWindow and
     * to ApkUpdater.checkAndUpdate.
     */
    public PopupWindow popupWindow; //自定义弹出窗口

    /**
     * When true, an up-to-date result produces a toast. onSuccess clears it after that toast, and
     * onError clears it as well.
     */
    public boolean checkingUpdate;  //是否检测更新

    /**
     * Latest update result from onSuccess, handed to ApkUpdater when the user confirms.
     */
    private APKEntity apkEntity; //安装包实体

    public DataPresenter presenter;

    /**
     * Created lazily on the first confirm click; MessageHandler calls into it, so codes 100, 102
     * and 989 only work after that click.
     */
    private ApkUpdater updateHelper; //APK更新帮助类

    private View updateDialogView;

    private TextView versionTextView; //显示版本信息

    private TextView contentTextView; //显示升级内容

    private TextView cancelButton; //取消

    /**
     * Time of the back press that showed the exit toast. It starts at 0, so the first press always
     * toasts, because now minus 0 exceeds 2000 ms.
     */
    private long lastBackPressTime;

    /**
     * Tab fragment last chosen in showFragment. onResume refreshes it, and it is null until the
     * first showFragment.
     */
    private Fragment currentFragment;

    /**
     * Keys 0 to 3 record whether each tab's fragment has been added to the container. An unset key
     * reads false, so each fragment is added only on its first show.
     */
    SparseBooleanArray fragmentAdded = new SparseBooleanArray(4);

    /**
     * Stays false until the first guide's dismissal chains the second guide; after that, a
     * dismissal stores the GUIDE_FRIST flag instead.
     */
    private AtomicBoolean guideShown = new AtomicBoolean(false);


    @Override
    protected void onDestroy() {
        // Undoes the attachView call made in initViews.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press exit. A press at t=10000 ms with the last press at 0 gives a gap of 10000 >
        // 2000, so it toasts and records 10000. A press at 11500 gives 1500 ≤ 2000, so the app
        // exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 2000) {
                lastBackPressTime = currentTime;
                ToastHelper.getInstance().showToast(this, getResources().getString(R.string.exit_text));
            } else {
                // Finishes every activity on the stack and then this one, then kills its own
                // process and exits the VM.
                ActivityStack.getInstance(this).finishAll();
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
            // Returning true consumes the back key, so the default handling, which would finish
            // the activity, never runs on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only the visible tab, with the same refresh call that showFragment makes for
        // it. Nothing happens before the first showFragment.
        if (currentFragment != null) {
            if (currentFragment instanceof MyFragment) {
                myFragment.refreshIfNeeded();
            } else if (currentFragment instanceof MainFragment) {
                mainFragment.refreshIfNeeded();
            } else if (currentFragment instanceof ProductFragment) {
                productFragment.refreshData();
            } else if (currentFragment instanceof ThrowBillFragment) {
                throwBillFragment.refreshIfLoggedIn();
            }
        }
    }

    /**
     * 更新结果
     */
    @Override
    public void onSuccess(Object o) {
        // Only APKEntity results are handled; other objects are ignored. The version string is
        // compared as an integer version code: server "12" against installed 11 shows the popup,
        // while "11" shows nothing, or a toast on a manual check. A non-numeric version throws
        // from this condition, which lies outside the try below.
        if (o instanceof APKEntity) {
            apkEntity = (APKEntity) o;
            int versionCode = ApkInstaller.getVersionCode(this);
            if (apkEntity != null
                    && !StringUtil.isEmpty(apkEntity.getVersion())
                    && Integer.parseInt(apkEntity.getVersion()) > versionCode) {
                versionTextView.setText(apkEntity.getName());
                contentTextView.setText(apkEntity.getRemarks());
                // The popup views are filled in before it is shown. An update flag of 1 hides the
                // cancel button, so the dialog can only be confirmed.
                showPopupWindow(MainActivity.this, popupWindow, updateDialogView, apkEntity.getWetherupdate());
            } else if (checkingUpdate) {
                ToastHelper.getInstance().showToast(this, "当前已是最新版本");
                checkingUpdate = false;
            }
            // Recorded whether or not an update was found.
            BaseApplication.getInstance().setVersionChecked(true);
            try {
                // While the "exit" flag is set, stores the server version code and clears the flag
                // once the installed code equals it. For example, installed 12 with server 12
                // clears the flag, while installed 11 with server 12 leaves it set.
                if ((boolean) SpUtils.getValue(MainActivity.this, "exit", false)) {
                    SpUtils.putValue(MainActivity.this, "exit_version_code", Integer.parseInt(((APKEntity) o).getVersion()));
                    if (versionCode == ((int) SpUtils.getValue(MainActivity.this, "exit_version_code", 0))) {
                        SpUtils.putValue(MainActivity.this, "exit", false);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMessage(String s) {
        // Paired with onFinish, which dismisses the same loading dialog.
        LoadingDialog.getInstance().show(MainActivity.this);
    }

    /**
     * 更新失败
     */
    @Override
    public void onError(String message, Throwable e) {
        // Clears the manual-check flag, so a later up-to-date result shows no toast unless the
        // flag is set again.
        checkingUpdate = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        //MVP
        presenter.attachView(this);
        // The presenter is attached before any fragment work, and the home tab is shown by
        // default, even when login is opened next.
        showFragment(R.id.activity_main_maintext);  //默认显示首页

        // With no stored token, login opens on top of this activity; the rest of setup here still
        // runs.
        if (StringUtil.isEmpty((String) SpUtils.getValue(MainActivity.this, "TOKEN", ""))) {
            //去登录
            ApkInstaller.startActivity(MainActivity.this, LoginActivity.class);
        }

        diskCache = DiskCache.getInstance(this);

        // onSuccess and doClick use these views and popupWindow, so this must run before an
        // update result arrives.
        initUpdateDialog();

        initHandler();
    }

    /**
     * Inflates the update dialog without a parent and wraps it in a full-screen popup. The cancel
     * button is kept so that showPopupWindow can hide it for forced updates.
     */
    private void initUpdateDialog() {
        updateDialogView = LinearLayout.inflate(this, R.layout.dialog_update, null);
        versionTextView = updateDialogView.findViewById(R.id.banben_update);
        contentTextView = updateDialogView.findViewById(R.id.content_update);
        cancelButton = updateDialogView.findViewById(R.id.bt1_quxiao);
        popupWindow = new PopupWindow(updateDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void initHandler() {
        Message message = Message.obtain();
        message.what = 1;
        // A Handler built with no Looper argument uses the creating thread's looper, so its
        // messages are handled on the thread that runs initViews.
        handler = new MessageHandler();
        handler.sendMessageDelayed(message, 500);

    }

    /**
     * For the given tab id: hides all four fragments, adds the chosen one if its slot is not yet
     * marked, shows it, restyles the tabs, records it as current and refreshes it. An id outside
     * the four cases leaves every fragment hidden and currentFragment unchanged.
     */
    public void showFragment(int buttonId) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Hiding all four first means only the chosen fragment ends up visible.
        hideAllFragments(fragmentTransaction);

        switch (buttonId) {
            case R.id.activity_main_maintext: //首页
                //避免重复添加Fragment
                if (!fragmentAdded.get(0)) {
                    fragmentTransaction.add(R.id.activity_main_fragmentlayout, mainFragment);
                    fragmentAdded.put(0, true);
                    fragmentTransaction.show(mainFragment);
                } else {
                    fragmentTransaction.show(mainFragment);
                }
                updateTabStyles(0);
                currentFragment = mainFragment;
                mainFragment.refreshIfNeeded();
                break;

            case R.id.activity_main_capital: //借款
                if (!fragmentAdded.get(1)) {
                    fragmentTransaction.add(R.id.activity_main_fragmentlayout, productFragment);
                    fragmentAdded.put(1, true);
                    fragmentTransaction.show(productFragment);
                } else {
                    fragmentTransaction.show(productFragment);
                }
                updateTabStyles(1);
                currentFragment = productFragment;
                productFragment.refreshData();
                break;

            case R.id.activity_main_shuaidantext: //甩单
                if (!fragmentAdded.get(2)) {
                    fragmentTransaction.add(R.id.activity_main_fragmentlayout, throwBillFragment);
                    fragmentAdded.put(2, true);
                    fragmentTransaction.show(throwBillFragment);
                } else {
                    fragmentTransaction.show(throwBillFragment);
                }
                updateTabStyles(2);
                currentFragment = throwBillFragment;
                throwBillFragment.refreshIfLoggedIn();
                break;

            case R.id.activity_main_mytext: //我的
                if (!fragmentAdded.get(3)) {
                    fragmentTransaction.add(R.id.activity_main_fragmentlayout, myFragment);
                    fragmentAdded.put(3, true);
                    fragmentTransaction.show(myFragment);
                } else {
                    fragmentTransaction.show(myFragment);
                }
                updateTabStyles(3);
                currentFragment = myFragment;
                myFragment.refreshIfNeeded();
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, at the cost of the change being lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.activity_main_maintext)
    public void clickMainBtn() {
        showFragment(R.id.activity_main_maintext);
    }


    /**
     * 头部标题
     */
    @Override
    public String getTitleText() {
        // An empty title; the tabs carry the navigation instead.
        return "";
    }

    @OnClick(R.id.activity_main_capital)
    public void clickCapitalBtn() {
        showFragment(R.id.activity_main_capital);
    }

    @OnClick(R.id.activity_main_shuaidantext)
    public void clickSdBtn() {
        showFragment(R.id.activity_main_shuaidantext);
    }

    @OnClick(R.id.activity_main_mytext)
    public void clickMyBtn() {
        showFragment(R.id.activity_main_mytext);
    }


    /**
     * Handles the update dialog's confirm and cancel buttons. Confirm creates the updater once and
     * passes it the popup, the update result, an anchor view and the handler; any exception is
     * only printed.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.bt2_queding: //确定
                try {
                    if (updateHelper == null) {
                        updateHelper = new ApkUpdater(this);
                    }
                    updateHelper.checkAndUpdate(popupWindow, apkEntity, mTxtMainBtn, handler);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                break;

            case R.id.bt1_quxiao: //关闭弹窗
                // Dismissing triggers the OnDismissListener set in showPopupWindow, which restores
                // full window alpha.
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * 弹出窗口
     */
    public void showPopupWindow(final Context context, PopupWindow window, View itemView, int status) {
        // A null window is replaced by a local popup only; the popupWindow field is not updated.
        if (window == null) {
            window = new PopupWindow(itemView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        //设置背景透明
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        // The alpha is read from the context's window but written to this activity's window. When
        // the context is this activity, as in onSuccess, the two are the same.
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        window.showAtLocation(itemView, Gravity.CENTER, 0, 0);

        //隐藏取消按钮
        if (status == 1) {
            // Status 1 marks a forced update.
            cancelButton.setVisibility(View.GONE);
        }
        window.update();
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                // Undoes the 0.4 dimming applied when the popup was shown.
                params.alpha = 1f;
                MainActivity.this.getWindow().setAttributes(params);

            }
        });

    }

    /**
     * 新手引导
     */
    public void showGuide(Component guide, View view) {
        // Builds an overlay that highlights the target view with the given component and blocks
        // touches outside it. Each call replaces guideView.
        GuideBuilder guideBuilder = new GuideBuilder();
        guideBuilder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(0)
                .setHighTargetPadding(-10)
                .setHighTargetGraphStyle(1)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        // On its first call, onDismiss chains a second guide on the throw-bill tab. On any later
        // call it stores GUIDE_FRIST as true.
        guideBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                if (!guideShown.get()) {
                    // The second guide highlights the throw-bill tab. Its onNext calls
                    // dismissGuide, which closes it because guideView has by then been reassigned
                    // to this second guide.
                    showGuide(new GuideMainTwo(2, new GuideMainTwo.GuideCallback() {
                        @Override
                        public void onNext() {
                            dismissGuide();
                        }
                    }), mTxtShuaiDanBtn);
                    // Set after the second guide is requested, so the next call to onDismiss takes
                    // the else branch.
                    guideShown.set(true);
                } else {
                    SpUtils.putValue(MainActivity.this, "GUIDE_FRIST", true);
                }
            }
        });
        guideBuilder.addComponent(guide);
        // 生成指引页
        guideView = guideBuilder.createGuide();
        guideView.setShouldCheckLocInWindow(false);
        guideView.show(MainActivity.this);
    }

    @Override
    public void onLoaded() {

        // setCompoundDrawables draws with the drawable's existing bounds, unlike the
        // intrinsic-bounds variant, so every icon is given its minimum size here. A null icon
        // leaves its tab without a top icon in updateTabStyles.
        homeSelectedIcon = ContextCompat.getDrawable(this, R.mipmap.shouyexuanzhong_main);
        if (homeSelectedIcon != null) {
            homeSelectedIcon.setBounds(0, 0, homeSelectedIcon.getMinimumWidth(), homeSelectedIcon.getMinimumHeight());
        }
        homeNormalIcon = ContextCompat.getDrawable(this, R.mipmap.shouyexuanzhong_main_nor);
        if (homeNormalIcon != null) {
            homeNormalIcon.setBounds(0, 0, homeNormalIcon.getMinimumWidth(), homeNormalIcon.getMinimumHeight());
        }

        capitalSelectedIcon = ContextCompat.getDrawable(this, R.mipmap.main_text_capital_sel);
        if (capitalSelectedIcon != null) {
            capitalSelectedIcon.setBounds(0, 0, capitalSelectedIcon.getMinimumWidth(), capitalSelectedIcon.getMinimumHeight());
        }
        capitalNormalIcon = ContextCompat.getDrawable(this, R.mipmap.toolbar_capital);
        if (capitalNormalIcon != null) {
            capitalNormalIcon.setBounds(0, 0, capitalNormalIcon.getMinimumWidth(), capitalNormalIcon.getMinimumHeight());
        }

        shuaiDanSelectedIcon = ContextCompat.getDrawable(this, R.mipmap.shuaidan_main_sel);
        if (shuaiDanSelectedIcon != null) {
            shuaiDanSelectedIcon.setBounds(0, 0, shuaiDanSelectedIcon.getMinimumWidth(), shuaiDanSelectedIcon.getMinimumHeight());
        }
        shuaiDanNormalIcon = ContextCompat.getDrawable(this, R.mipmap.shuaidan_main_nor);
        if (shuaiDanNormalIcon != null) {
            shuaiDanNormalIcon.setBounds(0, 0, shuaiDanNormalIcon.getMinimumWidth(), shuaiDanNormalIcon.getMinimumHeight());
        }


        mySelectedIcon = ContextCompat.getDrawable(this, R.mipmap.wo_main_sel);
        if (mySelectedIcon != null) {
            mySelectedIcon.setBounds(0, 0, mySelectedIcon.getMinimumWidth(), mySelectedIcon.getMinimumHeight());
        }
        myNormalIcon = ContextCompat.getDrawable(this, R.mipmap.wode_main_nor);
        if (myNormalIcon != null) {
            myNormalIcon.setBounds(0, 0, myNormalIcon.getMinimumWidth(), myNormalIcon.getMinimumHeight());
        }
    }

    /**
     * 更新样式
     */
    private void updateTabStyles(int position) {
        // Every case sets all four tabs: the selected tab gets its selected icon and the
        // toolbar_test colour, and the other three get their normal icon and main_727272.
        // Positions 0 to 3 match the fragmentAdded slots, and any other value changes nothing.
        switch (position) {
            case 0: //首页被选中

                //首页
                mTxtMainBtn.setCompoundDrawables(null, homeSelectedIcon, null, null);
                mTxtMainBtn.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.toolbar_test));
                //借款
                mTxtCapitalBtn.setCompoundDrawables(null, capitalNormalIcon, null, null);
                mTxtCapitalBtn.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.main_727272));
                //甩单
                mTxtShuaiDanBtn.setCompoundDrawables(null, shuaiDanNormalIcon, null, null);
                mTxtShuaiDanBtn.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.main_727272));
                //我的
                mTxtMyBtn.setCompoundDrawables(null, myNormalIcon, null, null);
                mTxtMyBtn.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.main_727272));
                break;

            case 1: //借款
                mTxtMainBtn.setCompoundDrawables(null, homeNormalIcon, null, null);
                mTxtMainBtn.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.main_727272));
                mTxtCapitalBtn.setCompoundDrawables(null, capitalSelectedIcon, null, null);
                mTxtCapitalBtn.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.toolbar_test));
                mTxtShuaiDanBtn.setCompoundDrawables(null, shuaiDanNormalIcon, null, null);
                mTxtShuaiDanBtn.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.main_727272));
                mTxtMyBtn.setCompoundDrawables(null, myNormalIcon, null, null);
                mTxtMyBtn.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.main_727272));
                break;

            case 2: //甩单
                mTxtMainBtn.setCompoundDrawables(null, homeNormalIcon, null, null);
                mTxtMainBtn.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.main_727272));
                mTxtCapitalBtn.setCompoundDrawables(null, capitalNormalIcon, null, null);
                mTxtCapitalBtn.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.main_727272));
                mTxtShuaiDanBtn.setCompoundDrawables(null, shuaiDanSelectedIcon, null, null);
                mTxtShuaiDanBtn.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.toolbar_test));
                mTxtMyBtn.setCompoundDrawables(null, myNormalIcon, null, null);
                mTxtMyBtn.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.main_727272));
                break;

            case 3: //我的
                mTxtMainBtn.setCompoundDrawables(null, homeNormalIcon, null, null);
                mTxtMainBtn.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.main_727272));
                mTxtCapitalBtn.setCompoundDrawables(null, capitalNormalIcon, null, null);
                mTxtCapitalBtn.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.main_727272));
                mTxtShuaiDanBtn.setCompoundDrawables(null, shuaiDanNormalIcon, null, null);
                mTxtShuaiDanBtn.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.main_727272));
                mTxtMyBtn.setCompoundDrawables(null, mySelectedIcon, null, null);
                mTxtMyBtn.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.toolbar_test));
                break;

        }
    }

    /**
     * Lets other code switch to the throw-bill tab exactly as tapping it would.
     */
    public void selectShuaiDanTab() {
        showFragment(R.id.activity_main_shuaidantext);
    }

    @Override
    public void onFinish() {
        // Closes the dialog that onMessage opened.
        LoadingDialog.getInstance().dismiss();
    }

    /**
     * Inner class that calls into the activity's updateHelper; codes not listed below pass through
     * the switch without effect.
     */
    private class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // updateHelper is set only in doClick, so these codes must arrive after the
                    // first confirm.
                    updateHelper.updateProgressView();
                    break;

                case 102:
                    updateHelper.installDownloadedApk();
                    break;

                case 989:
                    updateHelper.abortUpdate();
                    break;
            }
        }
    }

    /**
     * Hides all four fragments regardless of whether they have been added yet.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        transaction.hide(mainFragment);
        transaction.hide(productFragment);
        transaction.hide(throwBillFragment);
        transaction.hide(myFragment);
    }

    public void dismissGuide() {
        // guideView is null until the first showGuide, so this does nothing before then.
        if (guideView != null) {
            guideView.dismiss();
        }

    }
}
