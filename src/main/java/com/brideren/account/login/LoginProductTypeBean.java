/*
 * Serializable response bean, extending BaseBean typed with String, that holds one id/value type
 * entry and a product-type list kept as a single String.
 */
package com.brideren.account.login;

import com.brideren.saasclient.BaseBean;

import java.io.Serializable;

public class LoginProductTypeBean extends BaseBean<String> implements Serializable{
    private LoginTypeBean beanList;
    private String productTypeList;

    public LoginTypeBean getBeanList() {
	return beanList;
    }

    public String getProductTypeList() {
	return productTypeList;
    }

    public void setBeanList(LoginTypeBean beanList) {
	this.beanList = beanList;
    }

    public void setProductTypeList(String productTypeList) {
	this.productTypeList = productTypeList;
    }

    /**
     * Public id and value pair; Serializable so it can travel inside the outer bean.
     */
    public static class LoginTypeBean implements Serializable {
        public String id;
        public String value;
    }
}
