/*
 * Shows products in a RecyclerView with one row layout per item and reports taps, with the product
 * id, to a listener. Each row shows term and amount ranges and the minimum rate. It also shows
 * either the product name or the type name plus a yes/no flag, chosen by productOutline. The
 * adapter keeps the list it was given and appends later pages into it. Taps on the whole row and
 * on the details text both send the item's id.
 */
package com.brideren.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brideren.saasclient.R;
import com.brideren.utils.StringUtil;

import java.math.BigDecimal;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public  interface OnItemClickListener {
        void onItemClick(View view, String productId);
    }
    OnItemClickListener listener;
   private Context context;
   private List<ProductEntity.QueryListBean> items;
    /**
     * Stores the caller's list itself, so addItems also grows that list. A null list fails on the
     * first getItemCount.
     */
    public ProductAdapter(List<ProductEntity.QueryListBean> items,Context context,OnItemClickListener itemClickListener) {
        this.items = items;
        this.context=context;
        this.listener=itemClickListener;
    }

    /**
     * Appends and redraws every row; ProductFragment calls it for page two and later.
     */
    void addItems(List<ProductEntity.QueryListBean> items){
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a row created for one position is never handed
        // to another.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final  ProductAdapter.ViewHolderPeoper viewHolderPeoper = (ViewHolderPeoper) holder;
        // The tag holds the id that the row-level click listener in ViewHolderPeoper reads back.
        viewHolderPeoper.itemView.setTag(items.get(position).id);
        // Terms are formatted from their string form. Amounts are first cut to two decimals with
        // ROUND_DOWN, so 1999.999 reaches formatNumber as "1999.99".
        viewHolderPeoper.mTxtDate.setText(StringUtil.formatNumber(items.get(position).minTerm+"")+"~"+StringUtil.formatNumber(items.get(position).maxTerm+""));
        viewHolderPeoper.mTxtNumber.setText(StringUtil.formatNumber(items.get(position).minAmount.setScale(2, BigDecimal.ROUND_DOWN)+"")+"~"+StringUtil.formatNumber(items.get(position).maxAmount.setScale(2, BigDecimal.ROUND_DOWN)+""));
        // productOutline 1 shows productName and the first layout. Any other value shows
        // productTypeName, the second layout and the margin flag, where 0 gives "否" and anything
        // else "是".
        if(items.get(position).productOutline==1){
            viewHolderPeoper.mTxtTitle.setText(items.get(position).productName);
            viewHolderPeoper.mVisibleLayout1.setVisibility(View.VISIBLE);
            viewHolderPeoper.mVisibleLayout2.setVisibility(View.GONE);
        }else{
            viewHolderPeoper.mTxtTitle.setText(items.get(position).productTypeName);
            viewHolderPeoper.mVisibleLayout1.setVisibility(View.GONE);
            viewHolderPeoper.mVisibleLayout2.setVisibility(View.VISIBLE);
            if(items.get(position).margin==0){
                viewHolderPeoper.mTxtBzj.setText("否");
            }else{
                viewHolderPeoper.mTxtBzj.setText("是");

            }
        }

        viewHolderPeoper.mTxtRate.setText(StringUtil.formatNumber(items.get(position).minRate+""));
        // A new listener is set on every bind, holding the position bound here.
        viewHolderPeoper.mBtnDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,items.get(position).id);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product_new, parent, false);
        return new  ProductAdapter.ViewHolderPeoper(view);
    }


    public class ViewHolderPeoper extends RecyclerView.ViewHolder {

        @BindView(R.id.adapter_product_date)
        TextView mTxtDate;

        @BindView(R.id.adapter_product_rate)
        TextView mTxtRate;


        @BindView(R.id.product_number)
        TextView mTxtNumber;

        @BindView(R.id.adapter_product_has_bzj)
        TextView mTxtBzj;

        @BindView(R.id.adapter_product_sd_title)
        TextView mTxtTitle;

        @BindView(R.id.adapter_product_date_text)
        TextView mBtnDetails;

        @BindView(R.id.adapter_product_algin1text_visiblelayout1)
        LinearLayout mVisibleLayout1;
        @BindView(R.id.adapter_product_algin1text_visiblelayout2)
        LinearLayout mVisibleLayout2;
        /**
         * ButterKnife fills the fields first. The row listener casts the tag set in
         * onBindViewHolder to String, so the tag must be a String id.
         */
        public ViewHolderPeoper(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v,(String)v.getTag());
                }
            });
        }
    }

}
