/*
 * Six profile text fields shown on the personal information screen; Serializable, and stored in
 * the activity's disk cache.
 */
package com.brideren.account.information;

import com.brideren.saasclient.BaseBean;

import java.io.Serializable;

public class PersonalInformationBean extends BaseBean<String> implements Serializable {
    private static final long serialVersionUID = 721231234123122354L;
    public String cityName, companyName, mobile, photo, staffName, unionId;
}
