package com.brideren.utils;

import com.brideren.saasclient.BaseBean;

/**
 * 安装包实体：app版本升级接口的返回。
 * version is the server's versionCode as text ("13"), compared with the installed versionCode;
 * wetherupdate 1 makes the update compulsory (the cancel button is hidden).
 */
public class APKEntity extends BaseBean<String> {
    private String version;
    private String name;
    private String remarks;
    private int wetherupdate;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getWetherupdate() {
        return wetherupdate;
    }

    public String getUrl() {
        return url;
    }
}
