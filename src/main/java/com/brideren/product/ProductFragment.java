/*
 * Shows a paged, pull-to-refresh product list and opens a product's detail page in WebViewActivity
 * on tap. initData attaches the presenter, which sets up the XRecyclerView, and loads page 1 only
 * if a TOKEN is stored. onSuccess passes a ProductEntity to onProductsLoaded, which on page 1
 * drops the adapter and caches the response before updateList builds or appends. The page field is
 * shared by the refresh, load-more, success and error paths. On error with nothing shown, the
 * cached first page is restored.
 */
package com.brideren.product;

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
import com.brideren.view.LoadingDialog;

public class ProductFragment extends BaseFragment<MainActivity> implements ProductContract.ProductView ,ApiCallHandler.ResultCallback {

    @BindView(R.id.productRecyclerview)
    XRecyclerView mRcyView;
    View rootView3;
    @BindView(R.id.returnmain)
    ImageView mimgReturn;
    @BindView(R.id.title)
    TextView title;

    ProductPresenter presenter;

    ProductAdapter adapter;

    ProductEntity entity;

    //是否需要刷新标志
    private  boolean needsReload;

    @BindView(R.id.fragment_product_img)
    LinearLayout  mImgNoData;

    private  ProductAdapter.OnItemClickListener itemClickListener=new ProductAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, String productId) {
            ApkInstaller.startActivity(getActivity(), WebViewActivity.class,"","http://m.product-portal.example/bump/productInfo/productInfoDetail?id="+productId);
        }
    };
    /**
     * Last requested page, starting at 1. Refresh, refreshData and a cache restore reset it to 1.
     */
    private int page = 1;
    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView3 = inflater.inflate(R.layout.fragment_product, container, false);
        return rootView3;
    }

    @Override
    public void initData() {
        // A presenter is created here only when none was injected.
        if(null==presenter){
            presenter = new ProductPresenter();
        }
        mimgReturn.setVisibility(View.GONE);
        title.setText("推荐产品");
        // Must follow view binding, since attachView calls initRecyclerView on mRcyView.
        presenter.attachView(this);
        String token = (String) SpUtils.getValue(hostActivity,"TOKEN","");
        // With no stored token no request is sent, and the list stays empty until a refresh.
        if(!StringUtil.isEmpty(token)){
            presenter.loadProducts(this,hostActivity,page,true);
        }
        if(needsReload){
            refreshData();
        }
    }

    public void onProductsLoaded(ProductEntity entity) {
        this.entity=entity;
        // Page 1 means a new list: dropping the adapter makes updateList build a fresh one instead
        // of appending. The cache key is "2" followed by the stored PHONE value, the same key
        // onError reads. A failed save is printed and ignored.
        if(page==1){
            adapter=null;
            try {
                hostActivity.presenter.saveResponse(String.valueOf(2)+SpUtils.getValue(hostActivity,"PHONE",""), hostActivity.diskCache,this.entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        updateList();

    }

    @Override
    public void onSuccess(Object data) {
        // Other result types are ignored.
        if (data instanceof  ProductEntity){
            onProductsLoaded((ProductEntity) data);
        }
    }

    @Override
    public void onMessage(String msg) {
        showLoading();
    }

    @Override
    public void onError(String msg, Throwable e) {
        mRcyView.reset();
        ToastHelper.getInstance().showToast(hostActivity,msg);
        // A failed load-more goes back to the last page loaded, so the next one asks for it again.
        if (page > 1) page--;
        // The cache is read only when nothing is on screen, so a failed load-more keeps the rows
        // already shown.
        if (null==adapter||adapter.getItemCount()==0){
            //如果适配器为空，去读取缓存里的itemlist信息
            try {

                ProductEntity entityLocal = (ProductEntity) hostActivity.presenter.parseResponse(String.valueOf(2)+SpUtils.getValue(hostActivity,"PHONE",""), hostActivity.diskCache);
                // An empty or missing cached list leaves the screen as it was.
                if (entityLocal!=null && entityLocal.getQueryList()!=null && entityLocal.getQueryList().size()>0){
                    this.entity=entityLocal;
                    adapter=null;
                    page=1;
                    updateList();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Needs entity set. Example: with pageCount 3, page 1 holding ten rows keeps load-more active.
     * At page 3, or with no rows, setNoMore(true) marks the end. If both the new page and the
     * adapter are empty, the no-data view shows and the end marker is turned back off.
     */
    private void updateList() {
        if (adapter == null) {
            adapter= new ProductAdapter(entity.getQueryList(),hostActivity,itemClickListener);
            mRcyView.setAdapter(adapter);
        }else{
            adapter.addItems(entity.getQueryList());
        }
        //未到最大页数，做加载更多处理。
        if(page<this.entity.pageCount&&adapter.getItemCount()!=0){
            mRcyView.reset();
            mImgNoData.setVisibility(View.GONE);
            mRcyView.reset();
        }else{
            mRcyView.reset();
            mRcyView.setNoMore(true);//没有更多 显示已经加载全部数据
            if (entity.getQueryList().size()==0 && adapter.getItemCount()==0){
                mImgNoData.setVisibility(View.VISIBLE);
                mRcyView.setNoMore(false);
            } else {
                mImgNoData.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcyView.setLayoutManager(layoutManager);
        mRcyView.setLoadingMoreEnabled(true);
        mRcyView.setRefreshProgressStyle(22);
        mRcyView.setLoadingMoreProgressStyle(7);
        mRcyView.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRcyView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh asks for page 1 without the loading dialog, and onProductsLoaded then
                // replaces the list.
                page = 1;
                mRcyView.setNoMore(false);
                presenter.loadProducts(ProductFragment.this,hostActivity,page,false);
            }

            @Override
            public void onLoadMore() {
                // page is increased before the request, so onProductsLoaded sees a value above 1
                // and appends; onError steps it back.
                page++;
                presenter.loadProducts(ProductFragment.this,hostActivity,page,false);
            }
        });
    }
    public  void showLoading() {
        LoadingDialog.getInstance().show(hostActivity);
    }
    public  void hideLoading(){
        LoadingDialog.getInstance().dismiss();
    }

    // Reloads the first page when the application flags that the list needs refreshing
    public void refreshData() {
        // If the views are not bound yet, needsReload is set and initData does the reload. The
        // application flag is cleared only when a request is really sent.
        if(BaseApplication.getInstance().isProductRefreshNeeded()){
            page = 1;
            if(mRcyView==null){
                needsReload=true;
            }else{
                mRcyView.setNoMore(false);
                presenter.loadProducts(ProductFragment.this,hostActivity,page,false);
                BaseApplication.getInstance().setProductRefreshNeeded(false);
                needsReload=false;
            }
        }
    }

    @Override
    public void onFinish() {
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in initData. presenter itself stays set, so a later initData
        // reuses it.
        presenter.detachView();
    }

}
