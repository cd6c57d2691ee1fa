/*
 * Shows the order list as RecyclerView rows. Each row is inflated from one layout into a
 * ViewHolderPeoper. bindData then copies one ResultListBean into the row's text views and routes
 * two clicks, on the whole row and on its grab button, to the ItemClickListener given at
 * construction. The adapter keeps the list it was given, not a copy. addItems appends to that same
 * list and redraws every row, and a caller that changes an item through getItems must notify the
 * adapter itself.
 */
package com.brideren.throwbill;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brideren.saasclient.R;
import com.brideren.utils.StringUtil;

import java.util.List;

/**
 * 甩单列表数据
 */

public class ThrowBillAdapter extends RecyclerView.Adapter<ThrowBillAdapter.ViewHolderPeoper> {

    private List<ThrowbillListBean.SaleOrderPageBean.ResultListBean> items;
    private ItemClickListener listener;

    /**
     * items must not be null, since getItemCount reads its size as soon as the adapter is
     * attached.
     */
    ThrowBillAdapter(List<ThrowbillListBean.SaleOrderPageBean.ResultListBean> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so onCreateViewHolder receives the position as
        // viewType. inflateViewHolder ignores it and always inflates the same layout.
        return position;
    }

    @Override
    public ViewHolderPeoper onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolderPeoper holder, int position) {
        bindData(holder, position);
    }

    /**
     * Callbacks for the two clickable parts of a row. The button callback also gets the clicked
     * view and the row position.
     */
    public interface ItemClickListener {

        void onItemClick( ThrowbillListBean.SaleOrderPageBean.ResultListBean bean);

        void onItemButtonClick(View view, ThrowbillListBean.SaleOrderPageBean.ResultListBean bean, int position);

    }

    public ViewHolderPeoper inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_throwbill, parent, false);
        return new ViewHolderPeoper(view);
    }

    public List<ThrowbillListBean.SaleOrderPageBean.ResultListBean> getItems() {
        return items;
    }
    //绑定数据
   @SuppressLint("SetTextI18n")
    public void bindData(final ViewHolderPeoper holder, final int position) {

        // Held as final, together with position, so the click listeners below report this row's
        // bean and index.
        final ThrowbillListBean.SaleOrderPageBean.ResultListBean bean = items.get(position);
        holder.mTxtTitle.setText(bean.productTypeName);//标题
       holder.mTxtType.setText(bean.title1);
       holder.mTxtState.setText(bean.title2);
       holder.mTxtDate.setText(bean.childType);
       holder.mTxtRate.setText(bean.childStatus);
        holder.mTxtCity.setText(bean.cityName);//城市
        // The amount is divided by 10000 before formatting. For example, 250000.0 becomes 25.0,
        // and the string "25.0" goes to formatNumber.
        holder.mTxtNumber.setText(StringUtil.formatNumber(String.valueOf((bean.loanAmount)/10000)));//填的钱

       // When field1 is empty, the date view keeps whatever text the layout or an earlier bind
       // left in it.
       if(!StringUtil.isEmpty(bean.field1)){
            holder.mTxtDateNew.setText(bean.field1);//时间

        }
       // Only the exact string "1" shows the grabbed state. Null or any other value shows the grab
       // button.
       if ("1".equals(bean.field2)) {
           holder.mTxtmain_btn.setBackgroundResource(R.mipmap.com_totelbg);
           holder.mTxtmain_btn.setText("已抢单");
       }else {
           holder.mTxtmain_btn.setBackgroundResource(R.drawable.main_btn_selector);
           holder.mTxtmain_btn.setText("立即抢单");
       }

        holder.mTxtmain_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemButtonClick(holder.mTxtmain_btn, bean, position);

            }
        });

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick( bean);
            }
        });

    }

//动态增加数据
    void addItems(List<ThrowbillListBean.SaleOrderPageBean.ResultListBean> newItems) {
        // Appends to the adapter's own list and redraws every row, so newItems must not be null.
        items.addAll(newItems);
        notifyDataSetChanged();

    }
    //获取列表长度
    @Override
    public int getItemCount() {
        return items.size();
    }
    //绑定ViewHolder
    static class ViewHolderPeoper extends RecyclerView.ViewHolder {
        /**
         * The whole row view, used for the row click.
         */
        View rootView;
        @BindView(R.id.adapter_product_date)
        TextView mTxtDate;//商户类型
        @BindView(R.id.adapter_product_rate)
        TextView mTxtRate;
        @BindView(R.id.product_number)
        TextView mTxtNumber;//钱
        @BindView(R.id.adapter_product_sd_title)
        TextView mTxtTitle;//标题
        @BindView(R.id.throwbill_city)
        TextView mTxtCity;//城市
        @BindView(R.id.throwbill_datenew)
        TextView mTxtDateNew;//时间
        @BindView(R.id.adapter_product_date_text)
        TextView mTxtType;
        @BindView(R.id.main_btn)
        TextView mTxtmain_btn;//立即抢单
        @BindView(R.id.adapter_product_rate_text)
        TextView mTxtState;

        ViewHolderPeoper(View itemView) {
            super(itemView);
            rootView = itemView;
            // Fills the annotated fields through ButterKnife, which performs the lookups in
            // ThrowBillAdapter$ViewHolderPeoper_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }


}
