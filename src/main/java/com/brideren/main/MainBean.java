/*
 * Holds one main-screen record as a Serializable extension of BaseBean<String>. It carries order
 * details (number, status and status names, type names, city, loan amount, time, company name),
 * several URL strings and a list of BannerBean entries. Every accessor simply stores or returns
 * its field, with no validation, defaults or copying. BannerBean is a nested holder for a banner's
 * two string fields.
 */
package com.brideren.main;

import com.brideren.saasclient.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MainBean extends BaseBean<String> implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java serialization from computing one from the class shape,
     * so adding a field does not by itself break reading older serialized instances.
     */
    private static final long serialVersionUID = 7247714666080613254L;

    private String customerUrl;
    private String orderNo;
    private String productTypeName;
    private String status;
    private String cityName;
    private String activity;
    private String queryUrl;
    private String grabOrderUrl;
    /**
     * A boxed Double, so it can be null; callers that unbox it must check for null first.
     */
    private Double loanAmount;
    /**
     * Public, with no getter or setter, so it is read and written directly.
     */
    public String lgCompanyName;
    private String detailsUrl;
    private String typeName;
    private String time;
    private String saleOrderUrl;
    private String typeStatus;
    private String productUrl;
    private String statusName;
    /**
     * The setter stores the list reference it is given, and the field is null until that setter is
     * called.
     */
    private List<BannerBean> banner;

    public String getActivity() {
        return activity;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCustomerUrl() {
        return customerUrl;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public String getGrabOrderUrl() {
        return grabOrderUrl;
    }

    public Double getLoanAmount() {
        return loanAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public String getQueryUrl() {
        return queryUrl;
    }

    public String getSaleOrderUrl() {
        return saleOrderUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getTime() {
        return time;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeStatus() {
        return typeStatus;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCustomerUrl(String customerUrl) {
        this.customerUrl = customerUrl;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public void setGrabOrderUrl(String grabOrderUrl) {
        this.grabOrderUrl = grabOrderUrl;
    }

    public void setLoanAmount(Double loanAmount) {
        this.loanAmount = loanAmount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public void setQueryUrl(String queryUrl) {
        this.queryUrl = queryUrl;
    }

    public void setSaleOrderUrl(String saleOrderUrl) {
        this.saleOrderUrl = saleOrderUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeStatus(String typeStatus) {
        this.typeStatus = typeStatus;
    }


    /**
     * Static, so it serializes without an enclosing MainBean. It declares no serialVersionUID, so
     * Java computes one from its shape.
     */
    public static class BannerBean implements Serializable {

        /**
         * Two independent string fields, each with a plain getter and setter and no checks.
         */
        private String banneUrl;
        private String url;

        public String getBanneUrl() {
            return banneUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setBanneUrl(String banneUrl) {
            this.banneUrl = banneUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
