/*
 * Shows the paged order list, lets the user grab an order, and opens order pages in a web view.
 * Requests go through ThrowBillRepository with this fragment as the callback. onSuccess passes
 * list results to setListData and updateList, which build or extend the adapter and set the
 * end-of-list and empty states; grab results show a success dialog and mark the row. pageNum is
 * shared by refresh, load-more, error recovery and the reloads in onResume and refreshIfLoggedIn.
 * The first page is saved to the host's disk cache, and onError shows it when nothing is on
 * screen.
 */
package com.brideren.throwbill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brideren.main.MainActivity;
import com.brideren.main.WebViewActivity;
import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseApplication;
import com.brideren.saasclient.BaseFragment;
import com.brideren.saasclient.R;
import com.brideren.utils.ApkInstaller;
import com.brideren.utils.SpUtils;
import com.brideren.utils.StringUtil;
import com.brideren.utils.ToastHelper;
import com.brideren.view.CustomDialog;
import com.brideren.view.LoadingDialog;

/**
 * 甩单
 */
public class ThrowBillFragment extends BaseFragment<MainActivity> implements ThrowBillContract.ThrowBillView, ApiCallHandler.ResultCallback {
    @BindView(R.id.fragment_throwbill_recyview)
    XRecyclerView mRcyView;
    View rootView4;
    @BindView(R.id.returnmain)
    ImageView mimgReturn;
    @BindView(R.id.right_title)
    TextView mTxtRighttitle;
    @BindView(R.id.title)
    TextView title;
    /**
     * The 1-based page last requested. Every full reload resets it to 1.
     */
    private int pageNum = 1;
    @BindView(R.id.fragment_throwbill_img)
    LinearLayout mImgNoData;
    CustomDialog loadingDialog;
    /**
     * Set when a grab button is clicked, and read by onSuccess when the grab result arrives.
     */
    private String selectedOrderNo;
    private int selectedPosition;
    /**
     * 服务器请求成之后的数据
     */
    ThrowbillListBean listBean;
    /**
     * Created in initData if the injector has not already set it.
     */
    ThrowBillRepository presenter;

    /**
     * 刷新 上啦加载的监听
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // Resetting to page 1 makes setListData drop the adapter and rebuild the list from the
            // reply.
            pageNum = 1;
            mRcyView.setNoMore(false);
            presenter.getSaleOrderList(ThrowBillFragment.this, hostActivity, false, pageNum);
        }

        @Override
        public void onLoadMore() {
            // Advanced before the request is sent. onError sets it back to the page shown.
            pageNum++;
            presenter.getSaleOrderList(ThrowBillFragment.this, hostActivity, false, pageNum);
        }
    };

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView4 = inflater.inflate(R.layout.fragment_throwbill, container, false);
        return rootView4;
    }

    @Override
    public void initData() {
        if (presenter == null) {
            presenter = new ThrowBillRepository();
        }
        // Paired with detachView in onDestroyView.
        presenter.attachView(this);

        mimgReturn.setVisibility(View.GONE);
        mTxtRighttitle.setVisibility(View.VISIBLE);
        title.setText("甩单");

        initRecyclerView();
        //当前是否登陆
        boolean isLogin = !StringUtil.isEmpty((String) SpUtils.getValue(hostActivity, "TOKEN", ""));
        // A non-empty value saved under TOKEN counts as logged in. Without one, no list request is
        // sent here.
        if (isLogin) {
            presenter.getSaleOrderList(ThrowBillFragment.this, hostActivity, true, pageNum);
            // The request just sent covers any refresh that was deferred before the view existed.
            pendingRefresh = false;
        }
        // Still true only if no request was sent above and refreshIfLoggedIn ran before the views
        // were bound. It then sends the request if the refresh flag is still set.
        if (pendingRefresh) {
            refreshIfLoggedIn();
        }
    }

    ThrowBillAdapter adapter;
    private ThrowBillAdapter.ItemClickListener adapterListener = new ThrowBillAdapter.ItemClickListener() {

        @Override
        public void onItemButtonClick(View view, ThrowbillListBean.SaleOrderPageBean.ResultListBean bean, int position) {
            // Remembered so onSuccess can mark this row and open its detail page after a
            // successful grab.
            selectedOrderNo = bean.orderNo;
            selectedPosition = position;
            presenter.grabOrder(ThrowBillFragment.this, hostActivity, bean.orderNo);
        }

        @Override
        public void onItemClick(ThrowbillListBean.SaleOrderPageBean.ResultListBean bean) {
            // Opens the order's detail page in WebViewActivity, keyed by its order number.
            ApkInstaller.startActivity(getActivity(), WebViewActivity.class, "", "http://m.host.example/bump/saleOrder/details?orderNo=" + bean.orderNo);
        }
    };

    public void setListData(ThrowbillListBean listBean1) {
        listBean = listBean1;

        // A first page replaces the list. Dropping the adapter makes updateList create a new one
        // instead of appending.
        if (pageNum == 1) {
            adapter = null;//清除缓存

            try {
                // The cache key is the digit 3 followed by the saved phone value, so each phone
                // value keeps its own first page. A failed save is only printed.
                hostActivity.presenter.saveResponse(String.valueOf(3) + SpUtils.getValue(hostActivity, "PHONE", ""), hostActivity.diskCache, listBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        updateList();
    }

    private void updateList() {
        if (adapter == null) {
            // The new adapter takes this reply's list object itself, so later pages are appended
            // into it.
            adapter = new ThrowBillAdapter(listBean.getSaleOrderPage().getResultList(), adapterListener);
            mRcyView.setAdapter(adapter);
        } else {
            adapter.addItems(listBean.getSaleOrderPage().getResultList());
        }

        // At or past the last page the no-more state is set. For example, pageNum 3 with pageCount
        // 3 takes this branch.
        if (pageNum >= listBean.getSaleOrderPage().getPageCount()) {
            mRcyView.reset();//释放上下拉状态
            mRcyView.setNoMore(true);
            // The no-data view appears only when both this reply and the adapter are empty. The
            // no-more state is then cleared again.
            if (listBean.getSaleOrderPage().getResultList().size() == 0 && adapter.getItemCount() == 0) {
                mImgNoData.setVisibility(View.VISIBLE);
                mRcyView.setNoMore(false);
            } else {
                mImgNoData.setVisibility(View.GONE);
            }
        } else {
            mRcyView.reset();//释放上下拉状态
            mImgNoData.setVisibility(View.GONE);
            mRcyView.reset();
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Results are told apart by their type. Any other type is ignored.
        if (result instanceof ThrowbillListBean) {
            setListData((ThrowbillListBean) result);
        } else if (result instanceof GrabThrowbillBean) {
            loadingDialog = new CustomDialog(hostActivity, R.style.Theme_Dialog);
            loadingDialog.setCancelable(true);
            View inflate = LayoutInflater.from(hostActivity).inflate(R.layout.dialog_single_layout, null);
            ((TextView) inflate.findViewById(R.id.single_title)).setText("恭喜您，抢单成功");
            inflate.findViewById(R.id.single_dialog_okbtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                    }
                    // Opens the detail page of the order remembered in selectedOrderNo when its
                    // grab button was clicked.
                    ApkInstaller.startActivity(getActivity(), WebViewActivity.class, "", "http://m.host.example/bump/saleOrder/details?orderNo=" + selectedOrderNo);
                }
            });
            loadingDialog.setContentView(inflate);
            loadingDialog.show();

            // Marks the clicked row as grabbed, so the redraw shows the grabbed button for it.
            if (adapter != null) {
                adapter.getItems().get(selectedPosition).field2 = "1";
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onMessage(String msg) {
        // onMessage and onFinish bracket a request with the shared loading dialog.
        showLoading();
    }

    @Override
    public void onFinish() {
        hideLoading();
    }

    @Override
    public void onError(String message, Throwable throwable) {
        // Ends any pull or load-more animation before handling the error.
        mRcyView.reset();
        ToastHelper.getInstance().showToast(hostActivity, message);
        // A failed page request leaves pageNum at the last page shown, so load-more asks for the next.
        if (listBean != null) pageNum = listBean.getSaleOrderPage().getPageIndex();

        // Falls back to the cached first page only when the list is empty, so a failed load-more
        // keeps the rows already shown.
        if (adapter == null || adapter.getItemCount() == 0) {
            try {
                ThrowbillListBean tlb = (ThrowbillListBean) hostActivity.presenter.parseResponse(String.valueOf(3) + SpUtils.getValue(hostActivity, "PHONE", ""), hostActivity.diskCache);
                // Only a cached page with at least one row replaces the empty list. Otherwise
                // nothing changes.
                if (null != tlb && tlb.getSaleOrderPage() != null && tlb.getSaleOrderPage().getResultList() != null && tlb.getSaleOrderPage().getResultList().size() > 0) {
                    listBean = tlb;

                    adapter = null;
                    // Treated as page 1, so updateList builds a new adapter and compares against
                    // the cached page count.
                    pageNum = 1;
                    updateList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载提示
     */
    public void showLoading() {
        LoadingDialog.getInstance().show(hostActivity);
    }

    public void hideLoading() {
        LoadingDialog.getInstance().hide();
    }

    /**
     * RecyclerView初始化
     */
    public void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(hostActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcyView.setLayoutManager(mLayoutManager);
        // Load-more is enabled once here. Afterwards, updateList and the reloads only switch the
        // no-more state.
        mRcyView.setLoadingMoreEnabled(true);
        mRcyView.setRefreshProgressStyle(22);
        mRcyView.setLoadingMoreProgressStyle(7);
        mRcyView.setArrowImageView(R.mipmap.iconfont_downgrey);
        // Connects pull-to-refresh and load-more to loadingListener, which moves pageNum.
        mRcyView.setLoadingListener(loadingListener);

    }

    @OnClick({R.id.product_fb})
    public void fb() {
        // Opens the publish page in WebViewActivity. It is bound to product_fb by
        // ThrowBillFragment_ViewBinding.
        ApkInstaller.startActivity(getActivity(), WebViewActivity.class, "", "http://m.host.example/bump/saleOrder/goPublishSaleOrder");
    }

    @OnClick({R.id.right_title})
    public void myListToWebView() {
        ApkInstaller.startActivity(getActivity(), WebViewActivity.class, "", "http://m.host.example/bump/saleOrder/dumpSaleOrderList");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Undoes the attachView call in initData. presenter itself is kept, so initData reuses it
        // when the view is created again.
        presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web page's reload request acts as a one-shot reload trigger and is cleared once
        // used.
        if (BaseApplication.getInstance().throwBillReloadRequested) {
            // Performs the same full reload as pull-to-refresh.
            pageNum = 1;
            mRcyView.setNoMore(false);
            presenter.getSaleOrderList(ThrowBillFragment.this, hostActivity, false, pageNum);
            BaseApplication.getInstance().throwBillReloadRequested = false;
        }
    }

    /**
     * Set when refreshIfLoggedIn runs before the views are bound. initData reads it after binding.
     */
    private boolean pendingRefresh;

    public void refreshIfLoggedIn() {
        // Acts only while the refresh flag is set. The flag is cleared only after the
        // request is sent, so a deferred refresh still finds it set.
        if (BaseApplication.getInstance().isThrowBillRefreshNeeded()) {
            pageNum = 1;
            // A null list view means the views are not yet bound, so the request waits for
            // initData.
            if (mRcyView == null) {
                pendingRefresh = true;
            } else {
                mRcyView.setNoMore(false);
                presenter.getSaleOrderList(ThrowBillFragment.this, hostActivity, true, pageNum);
                BaseApplication.getInstance().setThrowBillRefreshNeeded(false);
                pendingRefresh = false;
            }
        }
    }
}
