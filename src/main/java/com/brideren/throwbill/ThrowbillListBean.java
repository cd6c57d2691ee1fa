/*
 * Holds one page of the order list as ThrowBillFragment reads it. saleOrderPage carries the paging
 * numbers and resultList, with one ResultListBean per row. The fragment uses pageIndex to restore
 * its page counter after an error, pageCount to detect the last page, and resultList to fill or
 * extend the adapter. All three classes implement Serializable, since serializing the outer object
 * requires every object it reaches to be serializable.
 */
package com.brideren.throwbill;

import com.brideren.saasclient.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取抛单结果。
 *
 */
public class ThrowbillListBean extends BaseBean<String> implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible class changes.
     * Changing the value makes older stored forms fail to load.
     */
    private static final long serialVersionUID = 724234324234233254L;
    /**
     * May be null. ThrowBillFragment checks for that only on the cached path in onError.
     */
    private SaleOrderPageBean saleOrderPage;

    public SaleOrderPageBean getSaleOrderPage() {
        return saleOrderPage;
    }

    public void setSaleOrderPage(SaleOrderPageBean saleOrderPage) {
        this.saleOrderPage = saleOrderPage;
    }

    public static class SaleOrderPageBean implements Serializable{

        private int startNum;
        private int endNum;
        private int firstResult;
        private int totalCount;
        private int pageSize;
        private int pageStartIndex;
        private int pageEndIndex;
        /**
         * The page number this reply describes. onError copies it back into the fragment's
         * pageNum.
         */
        private int pageIndex;
        /**
         * Total number of pages. Once pageNum reaches it, the list sets its no-more state.
         */
        private int pageCount;
        private int maxResult;
        /**
         * Rows of this page. The first page's list becomes the adapter's backing list, and later
         * pages are appended to it.
         */
        private List<ResultListBean> resultList;

        public int getStartNum() {
            return startNum;
        }

        public void setStartNum(int startNum) {
            this.startNum = startNum;
        }

        public int getEndNum() {
            return endNum;
        }

        public void setEndNum(int endNum) {
            this.endNum = endNum;
        }

        public int getFirstResult() {
            return firstResult;
        }

        public void setFirstResult(int firstResult) {
            this.firstResult = firstResult;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageStartIndex() {
            return pageStartIndex;
        }

        public void setPageStartIndex(int pageStartIndex) {
            this.pageStartIndex = pageStartIndex;
        }

        public int getPageEndIndex() {
            return pageEndIndex;
        }

        public void setPageEndIndex(int pageEndIndex) {
            this.pageEndIndex = pageEndIndex;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public int getMaxResult() {
            return maxResult;
        }

        public void setMaxResult(int maxResult) {
            this.maxResult = maxResult;
        }

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public void setResultList(List<ResultListBean> resultList) {
            this.resultList = resultList;
        }

        public static class ResultListBean implements Serializable{

            /**
             * title1, title2, childType and childStatus each fill one text view of the row.
             */
            public String title2;
            public String childStatus;//补充描述
            public String title1;
            public String orderNo;//订单编号
            /**
             * Shown divided by 10000 in the row.
             */
            public double loanAmount;//金额
            public String productTypeName;//标题
            public String childType;
            public String cityName;//城市
            public String field1;//甩单时间
            /**
             * The string "1" marks the order as grabbed. The fragment sets it after a successful
             * grab.
             */
            public String field2;//是否已抢单。
        }
    }
}
