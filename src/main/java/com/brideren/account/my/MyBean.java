/*
 * User-center data that MyFragment displays and saves to the disk cache; Serializable with a fixed
 * serialVersionUID.
 */
package com.brideren.account.my;

import com.brideren.saasclient.BaseBean;

import java.io.Serializable;

public class MyBean extends BaseBean<String> implements Serializable{
    private static final long serialVersionUID = 724123124123214754L;
    public int scoreTotal;
    public int saleOrderCount;
    public String mobile;
    public String photo;
}
