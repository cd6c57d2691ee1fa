package com.brideren.account.information;

import com.brideren.saasclient.BaseBean;

/**
 * Result type that onSuccess treats as confirmation of a photo update.
 */
public class OSSEntity extends BaseBean<String> {

}
