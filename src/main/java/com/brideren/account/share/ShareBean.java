/*
 * Share-screen response: poster background and QQ image links, share text, share link, record page
 * link and share count.
 */
package com.brideren.account.share;

import com.brideren.saasclient.BaseBean;

public class ShareBean extends BaseBean<String> {
    public String picShare;
    public String pic;
    public String desc;
    public String title;
    public String share;
    public String shareRecord;
    public int shareCount;
}
