/*
 * Drives the home screen by filling the banner carousel and title from home data and falling back
 * to a disk-cached copy. Fresh data comes back through onSuccess and updateData, is shown by
 * refreshViews, and is saved under a phone-based key that loadCachedData reads at startup and
 * after errors. Pull-to-refresh and refreshIfNeeded reissue the presenter's request, and the
 * loading dialog opens in onMessage and closes in onFinish. showGuide(), the GuideView callback,
 * starts a chain of overlay guides: two on this page, then one handed to the host activity. The
 * button handlers open web pages using URLs from the current mainBean.
 */
package com.brideren.main;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blog.www.guideview.Component;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseApplication;
import com.brideren.saasclient.BaseFragment;
import com.brideren.saasclient.R;
import com.brideren.throwbill.GrabThrowbillBean;
import com.brideren.utils.ApkInstaller;
import com.brideren.utils.SpUtils;
import com.brideren.utils.StringUtil;
import com.brideren.utils.ToastHelper;
import com.brideren.view.CarouselView;
import com.brideren.view.CustomDialog;
import com.brideren.view.LoadingDialog;
import com.brideren.view.guide.GuideMainOne;
import com.brideren.view.guide.GuideMainTwo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Home page fragment. It is the guide view for GuidePresenter and the result callback for home
 * data requests. Results arrive in onSuccess; failures go to onError, which falls back to the
 * cached copy.
 */
public class MainFragment extends BaseFragment<MainActivity> implements GuideContract.GuideView, ApiCallHandler.ResultCallback {

    /**
     * Guide currently on screen, so the component listeners can dismiss it; each call to
     * showGuide(Component, View) replaces it.
     */
    Guide guideView;
    /**
     * Stays false until the second on-page guide has been shown; onDismiss reads it to choose
     * between showing that guide and handing over to the activity.
     */
    private AtomicBoolean guideShown = new AtomicBoolean(false);
    @BindView(R.id.mainactivity_rellheaderview)
    CarouselView mCarouselView;
    @BindView(R.id.swipeLayout2)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.main_guide)
    LinearLayout mLayoutGuide1;
    @BindView(R.id.main_guide2)
    LinearLayout mLayoutGuide2;
    @BindView(R.id.mainnew_title)
    TextView mTxtTitle;
    /**
     * Current home data, null until the cache or a response supplies it; the click handlers and
     * the carousel listener check it for null before use.
     */
    MainBean mainBean;
    /**
     * Created once and kept across view recreation: attached in createView, detached in
     * onDestroyView.
     */
    GuidePresenter presenter;
    /**
     * Kept in a field so the dialog's own OK button can dismiss it.
     */
    CustomDialog dialog;

    private void initCarouselListener() {
        mCarouselView.setOnHeaderViewClickListener(new CarouselView.OnHeaderViewClickListener() {
            @Override
            public void onHeaderViewClick(int position) {
                // Guards against missing data, a null or empty banner list and a null entry, but
                // position is taken as a valid index into the list.
                if (null != mainBean && null != mainBean.getBanner() && mainBean.getBanner().size() > 0
                        && null != mainBean.getBanner().get(position)) {
                    String url = mainBean.getBanner().get(position).getUrl();
                    if (!StringUtil.isEmpty(url)) {
                        // The banner's link opens in WebViewActivity with an empty title; links
                        // that are empty are ignored.
                        ApkInstaller.startActivity(hostActivity, WebViewActivity.class, "", url, 1 + "");
                    }
                }
            }
        });
    }

    private void initSwipeRefresh() {
        // A failure while setting colours is only logged, so the size and listener below are still
        // applied.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                swipeRefreshLayout.setColorSchemeResources(R.color.about_text,
                        android.R.color.holo_blue_bright, android.R.color.holo_orange_light,
                        android.R.color.holo_red_light);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The spinner scales in and travels to 100 pixels from the top.
        swipeRefreshLayout.setProgressViewEndTarget(true, 100);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once. Progress for the request is shown through
                // onMessage and hidden in onFinish instead.
                swipeRefreshLayout.setRefreshing(false);
                LoadingDialog.getInstance().dismiss();
                presenter.requestData(MainFragment.this, hostActivity);
            }
        });
    }

    /**
     * Requires mainBean and its banner list to be non-null. For example, three banners give the
     * carousel three image URLs in list order and make it visible; zero banners reset and hide it.
     */
    private void refreshViews() {
        if (mainBean.getBanner().size() > 0) {
            List<String> data = new ArrayList<>();
            for (int i = 0; i < mainBean.getBanner().size(); i++) {
                data.add(mainBean.getBanner().get(i).getBanneUrl());
            }
            mCarouselView.reset();
            mCarouselView.setImgUrlData(data);
            mCarouselView.setVisibility(View.VISIBLE);
        } else {
            mCarouselView.reset();
            mCarouselView.setVisibility(View.GONE);
        }
        // An empty company name leaves whatever title is already shown.
        if (!StringUtil.isEmpty(mainBean.lgCompanyName)) {
            mTxtTitle.setText(mainBean.lgCompanyName);
        }
    }

    /**
     * Any exception is only logged and leaves mainBean unchanged; a null result sets mainBean to
     * null and leaves the views as they are.
     */
    private void loadCachedData() {
        try {
            // Cached home data is keyed by "1" followed by the stored phone number
            mainBean = (MainBean) hostActivity.presenter.parseResponse(1 + "" + SpUtils.getValue(hostActivity, "PHONE", ""), hostActivity.diskCache);
            if (null != mainBean) {
                refreshViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View createView(LayoutInflater inflate, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        View view = inflate.inflate(R.layout.fragment_main_new, container, false);
        // Reuses the existing presenter when the view is recreated.
        if (null == presenter) {
            presenter = new GuidePresenter();
        }
        presenter.attachView(this);
        return view;
    }

    @Override
    public void initData() {
        initCarouselListener();
        initSwipeRefresh();
        if (!StringUtil.isEmpty((String) SpUtils.getValue(hostActivity, "TOKEN", ""))) {
            presenter.requestData(this, hostActivity);
        }
        loadCachedData();
    }

    public void showGuide(Component component, View view) {
        // Builds an overlay that highlights view with rounded, padded bounds at partial opacity,
        // stores it in guideView and shows it on the host activity; its dismissal drives the next
        // step.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setFullingViewId(R.id.main_guide_grounp)
                .setAlpha(110)
                .setHighTargetCorner(20)
                .setHighTargetGraphStyle(1)
                .setHighTargetPadding(28)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // The first dismissal shows the next guide on this page, later ones hand over to the activity
                if (!guideShown.get()) {
                    // By the time this guide's onNext runs, guideView refers to this new guide,
                    // because showGuide reassigns the field before returning.
                    showGuide(new GuideMainOne(1, new GuideMainOne.GuideListener() {
                        @Override
                        public void onNext() {
                            if (null != guideView) {
                                guideView.dismiss();
                            }
                        }
                    }), mLayoutGuide1);
                    // Set only after the second guide is shown, so that guide's own dismissal
                    // takes the hand-over branch.
                    guideShown.set(true);
                } else if (null != hostActivity) {
                    hostActivity.showGuide(new GuideMainTwo(1, new GuideMainTwo.GuideCallback() {
                        @Override
                        public void onNext() {
                            hostActivity.dismissGuide();
                        }
                    }), hostActivity.mTxtCapitalBtn);
                }
            }
        });
        builder.addComponent(component);
        guideView = builder.createGuide();
        guideView.setShouldCheckLocInWindow(true);
        guideView.show(hostActivity);
    }

    /**
     * Shows the data, asks the activity's presenter for the version check until it has run, then
     * writes the data under the same phone-based key loadCachedData reads. A failed write is only
     * logged.
     */
    public void updateData(MainBean data) {
        mainBean = data;
        refreshViews();
        if (!BaseApplication.getInstance().isVersionChecked()) {
            hostActivity.presenter.requestData(hostActivity, hostActivity, false);
        }
        try {
            hostActivity.presenter.saveResponse(1 + "" + SpUtils.getValue(hostActivity, "PHONE", ""), hostActivity.diskCache, mainBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof MainBean) {
            updateData((MainBean) o);
        } else if (o instanceof GrabThrowbillBean) {
            // For a grab result, a cancelable dialog confirms success; its OK button dismisses it
            // and opens the order details page for the order number read from mainBean, not from
            // the result object.
            dialog = new CustomDialog(hostActivity, R.style.Theme_Dialog);
            dialog.setCancelable(true);
            // Inflated with a null parent because the dialog supplies the container through
            // setContentView.
            View view = LayoutInflater.from(hostActivity).inflate(R.layout.dialog_single_layout, null);
            ((TextView) view.findViewById(R.id.single_title)).setText("恭喜您，抢单成功");
            view.findViewById(R.id.single_dialog_okbtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    ApkInstaller.startActivity(hostActivity, WebViewActivity.class, "",
                            "http://m.shop.example/bump/saleOrder/details?orderNo=" + mainBean.getOrderNo());
                }
            });
            dialog.setContentView(view);
            dialog.show();
        }
    }

    @Override
    public void onMessage(String s) {
        showLoading();
    }

    @Override
    public void onError(String str, Throwable throwable) {
        ToastHelper.getInstance().showToast(hostActivity, str);
        loadCachedData();
    }

    @Override
    public void showGuide() {
        hostActivity.getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call so the guide opens only
                        // once; removeOnGlobalLayoutListener is available only from API 16, so
                        // older devices use the older method name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            hostActivity.getWindow().getDecorView().getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        } else {
                            hostActivity.getWindow().getDecorView().getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }
                        // First guide targets mLayoutGuide2; dismissing it triggers the onDismiss
                        // chain in the other showGuide method.
                        showGuide(new GuideMainOne(2, new GuideMainOne.GuideListener() {
                            @Override
                            public void onNext() {
                                if (null != guideView) {
                                    guideView.dismiss();
                                }
                            }
                        }), mLayoutGuide2);
                    }
                });
    }

    public void showLoading() {
        LoadingDialog.getInstance().show(hostActivity);
    }

    public void hideLoading() {
        LoadingDialog.getInstance().dismiss();
    }

    /**
     * Issues a request and clears the application-wide flag only when both hold; without a host
     * activity the flag stays set, so a later call can still refresh.
     */
    public void refreshIfNeeded() {
        // Before the fragment is attached (first showFragment) the flag waits for onResume.
        if (BaseApplication.getInstance().isMainRefreshNeeded() && hostActivity != null) {
            presenter.requestData(this, hostActivity);
            BaseApplication.getInstance().setMainRefreshNeeded(false);
        }
    }

    @Override
    public void onFinish() {
        hideLoading();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.checkGuide(hostActivity);
    }

    @OnClick(R.id.query)
    public void query() {
        if (null != mainBean && null != mainBean.getQueryUrl()) {
            ApkInstaller.startActivity(hostActivity, WebViewActivity.class,
                    "查询",
                    mainBean.getQueryUrl());
        }
    }

    @OnClick(R.id.main_fragment_zhz)
    public void zhz() {
        hostActivity.selectShuaiDanTab();
    }

    @OnClick(R.id.zkh)
    public void zkh() {
        if (null != mainBean && null != mainBean.getCustomerUrl()) {
            ApkInstaller.startActivity(hostActivity, WebViewActivity.class,
                    "找客户",
                    mainBean.getCustomerUrl());
        }
    }

    @OnClick(R.id.zzp)
    public void zzp() {
        if (null != mainBean && null != mainBean.getProductUrl()) {
            ApkInstaller.startActivity(hostActivity, WebViewActivity.class,
                    "找产品",
                    mainBean.getProductUrl());
        }
    }

}
