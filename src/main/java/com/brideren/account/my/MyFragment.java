/*
 * Shows the user's score total, sale-order count, phone and avatar, and opens other screens on
 * tap. initData attaches MyPresenter, sets up pull-to-refresh and loads user info when a token is
 * stored. Results arrive through the ResultCallback methods: onSuccess shows a MyBean and saves it
 * to disk, and onError shows a toast and falls back to the copy cached under the same phone-based
 * key. Other screens request a reload through the application-wide refresh flag, which
 * refreshIfNeeded honours and defers until the views are bound.
 */
package com.brideren.account.my;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brideren.account.about.AboutActivity;
import com.brideren.account.about.ContactUsActivity;
import com.brideren.account.information.PersonalInformationActivity;
import com.brideren.account.opinion.OpinionFeedbackActivity;
import com.brideren.account.share.ShareActivity;
import com.brideren.main.DataPresenter;
import com.brideren.main.MainActivity;
import com.brideren.main.WebViewActivity;
import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseApplication;
import com.brideren.saasclient.BaseFragment;
import com.brideren.saasclient.R;
import com.brideren.utils.ApkInstaller;
import com.brideren.utils.CircleCropTransform;
import com.brideren.utils.SpUtils;
import com.brideren.utils.StringUtil;
import com.brideren.utils.ToastHelper;
import com.brideren.view.LoadingDialog;

public class MyFragment extends BaseFragment<MainActivity> implements
        MyContract.MyView, ApiCallHandler.ResultCallback {
    /**
     * Last data shown, from the server or the cache; showUserInfo reads it without a null check,
     * so it must be set first.
     */
    MyBean userBean;
    @BindView(R.id.version) TextView mTxtVersion;
    @BindView(R.id.user_amountSum) TextView mTxtsaleOrderCount;
    @BindView(R.id.user_ordernumber) TextView mTxtuser_orderScoreTotal;
    @BindView(R.id.user_header) ImageView mImgHeader;
    @BindView(R.id.myphone) TextView mTxtPhone;
    @BindView(R.id.swipeLayout2) SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Injected by MyFragmentInjector, or created in initData when still null.
     */
    MyPresenter presenter;
    View rootView2;
    /**
     * Records a refresh requested before the views were bound, so initData can replay it.
     */
    private boolean needsRefresh;

    private void initSwipeRefresh() {
        // The colour call sits in its own try/catch so that a failure there still lets the
        // listener below be set.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                swipeRefreshLayout.setColorSchemeResources(R.color.about_text, android.R.color.holo_blue_bright,
                        android.R.color.holo_orange_light, android.R.color.holo_red_light);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The spinner scales in and stops 100 pixels down.
        swipeRefreshLayout.setProgressViewEndTarget(true, 100);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner and shared dialog are cleared at once; loadUserInfo runs with
                // loading off, so no indicator shows during the reload.
                swipeRefreshLayout.setRefreshing(false);
                LoadingDialog.getInstance().hide();
                presenter.loadUserInfo(MyFragment.this, hostActivity);
            }
        });
    }

    private void showUserInfo() {
        mTxtuser_orderScoreTotal.setText(String.valueOf(userBean.scoreTotal));
        mTxtsaleOrderCount.setText(String.valueOf(userBean.saleOrderCount));
        // The stored phone is shown first and replaced further down by userBean.mobile when that
        // is non-empty.
        mTxtPhone.setText((String) SpUtils.getValue(hostActivity, "PHONE", ""));
        // With no photo URL Glide is not called and the image view keeps what it already showed.
        if (!StringUtil.isEmpty(userBean.photo)) {
            RequestOptions requestOptions = new RequestOptions();
            // Center-crops, then applies CircleCropTransform, with the headportrait placeholder
            // shown while the image loads.
            requestOptions.centerCrop().placeholder(R.mipmap.headportrait).
                    transform(new CircleCropTransform(hostActivity));
            Glide.with(hostActivity).load(userBean.photo)
                    .apply(requestOptions).into(mImgHeader);
        }
        if (!StringUtil.isEmpty(userBean.mobile)) {
            mTxtPhone.setText(userBean.mobile);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
        rootView2 = inflater.inflate(R.layout.fragment_my, container, false);
        return rootView2;
    }

    @Override
    public void initData() {
        if (presenter == null) {
            presenter = new MyPresenter();
        }
        presenter.attachView(this);
        initSwipeRefresh();
        // With no stored token (empty default) no request is made and the fields keep their layout
        // text.
        if (!StringUtil.isEmpty((String) SpUtils.getValue(hostActivity, "TOKEN", ""))) {
            presenter.loadUserInfo(this, hostActivity);
        }
        // Replays a refreshIfNeeded call that came before binding; if a token is stored, this
        // starts a second load.
        if (needsRefresh) {
            refreshIfNeeded();
        }

        try {
            // If the version lookup throws, the label keeps its layout text.
            mTxtVersion.setText("V" + ApkInstaller.getVersionName(hostActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        

    }

    /**
     * The cache key is "4" plus the stored phone, so phone "123" gives "4123". onError reads the
     * same key, and the two must change together.
     */
    public void onUserBeanLoaded(MyBean result) {
        userBean = result;
        showUserInfo();
        try {
        	hostActivity.presenter.saveResponse(
        			String.valueOf(4) + SpUtils.getValue(hostActivity, "PHONE", ""),
        			hostActivity.diskCache, userBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Results of any other type are ignored.
        if (result instanceof MyBean) {
            onUserBeanLoaded((MyBean) result);
        }

    }

    @Override
    public void onMessage(String message) {
        // The dialog shown here is hidden in onFinish.
        showLoading();
    }

    @Override
    public void onError(String message, Throwable e) {
        // After the toast, the cache is read under the same "4"+phone key onUserBeanLoaded writes;
        // with no entry, the previous values stay on screen.
        ToastHelper.getInstance().showToast(hostActivity, message);
        MyBean cachedData;
        try {
            // Fall back to the cached user info
            cachedData = (MyBean) hostActivity.presenter.parseResponse(String.valueOf(4)
                            + SpUtils.getValue(hostActivity, "PHONE", ""),
                    hostActivity.diskCache);
            if (cachedData != null) {
                userBean = cachedData;
                showUserInfo();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @OnClick(R.id.qdjl) public void abouatTo() {
        ApkInstaller.startActivity(hostActivity, AboutActivity.class);

    }

    /**
     * Opens WebViewActivity with an empty first argument and a fixed page address, as do the other
     * web-page handlers below.
     */
    @OnClick(R.id.getmonkey) public void apply() {
        ApkInstaller.startActivity(hostActivity, WebViewActivity.class, "",
                "http://m.portal.example/bump/applyInfo/applyInfoList");

    }

    /**
     * LoadingDialog is a shared instance, so hideLoading also hides one shown by any other caller.
     */
    public void showLoading() {
        LoadingDialog.getInstance().show(hostActivity);
    }

    public void hideLoading() {
        LoadingDialog.getInstance().hide();
    }

    @OnClick(R.id.jcgx)
    public void checkVersionUpdate() {
        // Without a host activity the tap does nothing.
        if (hostActivity == null) {
            return;
        }
        // The host's DataPresenter is created lazily when it has none.
        if (hostActivity.presenter == null) {
            hostActivity.presenter = new DataPresenter();
        }
        try {
            hostActivity.checkingUpdate = true;
            hostActivity.presenter.requestData(hostActivity,
                    hostActivity, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.bankcard) public void customer() {
        ApkInstaller.startActivity(hostActivity, WebViewActivity.class, "",
                "http://m.portal.example/bump/customer/customerList");

    }

    /**
     * Acts only while the refresh flag is set. If the views are not bound yet, it only
     * records the request for initData. Otherwise it loads and clears the flag, so later calls do
     * nothing.
     */
    public void refreshIfNeeded() {
        if (BaseApplication.getInstance().isMyRefreshNeeded()) {
            // Views not bound yet: defer the reload until initData()
            if (mTxtuser_orderScoreTotal == null) {
                needsRefresh = true;
            } else {
                presenter.loadUserInfo(this, hostActivity);
                // The flag is cleared right after the load starts, not on success, so a failed
                // load is not retried by later calls.
                BaseApplication.getInstance().setMyRefreshNeeded(false);
                needsRefresh = false;
            }
        }
    }

    @Override
    public void onFinish() {
        // Hides the dialog shown in onMessage once the request ends.
        hideLoading();
    }

    @OnClick(R.id.yjfk) public void ideaFeedbackTo() {
        ApkInstaller.startActivity(hostActivity, OpinionFeedbackActivity.class);

    }

    @OnClick(R.id.user_header) public void informationTo() {
        ApkInstaller.startActivity(hostActivity, PersonalInformationActivity.class);
    }

    @OnClick(R.id.selfinfo) public void noobTo() {
        ApkInstaller.startActivity(hostActivity, WebViewActivity.class, "",
                "http://m.portal.example/noviceGuidance");

    }

    /**
     * When the web page has saved a new phone, the phone field shows it once and the flag is
     * cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (BaseApplication.getInstance().isPhoneChanged()) {
            // Only the label changes; the stored "PHONE" value, and the cache key built from it,
            // stay as they were.
            mTxtPhone.setText(BaseApplication.getInstance().newPhone);
            BaseApplication.getInstance().setPhoneChanged(false);
        }
    }

    @OnClick(R.id.recharge) public void recharge() {
        ApkInstaller.startActivity(hostActivity, WebViewActivity.class, "",
                "http://m.portal.example/bump/saleOrder/dumpSaleOrderList");

    }

    @OnClick(R.id.record_click) public void select() {
        ApkInstaller.startActivity(hostActivity, WebViewActivity.class, "",
                "http://m.portal.example/bump/houseHistory/list");

    }

    @OnClick(R.id.myorder) public void shareTo() {
        ApkInstaller.startActivity(hostActivity, ShareActivity.class);

    }

    @OnClick(R.id.xxzx) public void usTo() {
        ApkInstaller.startActivity(hostActivity, ContactUsActivity.class);

    }
}
