/*
 * Response of the product list request: one page of QueryListBean items plus pageCount, which
 * ProductFragment compares with its page number to decide whether more can load. It is
 * Serializable so the first page can be saved to and read back from the disk cache.
 */
package com.brideren.product;

import com.brideren.saasclient.BaseBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ProductEntity extends BaseBean<String> implements Serializable {


    private static final long serialVersionUID = 7247283728372613254L;

    private List<QueryListBean> queryList;
    public int pageCount;



    public List<QueryListBean> getQueryList() {
        return queryList;
    }

    public void setQueryList(List<QueryListBean> queryList) {
        this.queryList = queryList;
    }



    public static class QueryListBean implements Serializable {

        public String id;
        public String productTypeName;
        public String productName;
        public BigDecimal maxAmount;
        public BigDecimal minAmount;
        public BigDecimal maxTerm;
        public BigDecimal minTerm;
        public BigDecimal maxRate;
        public BigDecimal minRate;
        /**
         * productOutline 1 versus any other value picks the row layout in ProductAdapter. margin 0
         * shows "否" and any other value "是".
         */
        public int productOutline;
        public int margin;
        public int hot;


    }
}
