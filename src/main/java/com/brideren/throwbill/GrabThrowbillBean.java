package com.brideren.throwbill;

import com.brideren.saasclient.BaseBean;

/**
 * 抢单结果
 */

public class GrabThrowbillBean extends BaseBean {
}
