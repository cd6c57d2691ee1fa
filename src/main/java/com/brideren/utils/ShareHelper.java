/*
 * Sends images to WeChat and shares links or images to QQ, with toasts reporting the QQ outcome.
 * share stores its arguments in fields and asks for external-storage write access with request
 * code 4. It shares at once only when that access is already held; otherwise the activity must
 * forward the permission result to onPermissionResult, which replays the QQ share from the stored
 * fields. A QQ share is one of three kinds: a local image file, a link with an image URL, or a
 * remote image that Glide downloads and that is then copied to external storage and shared as a
 * file. The context must be an Activity, because the QQ calls cast it.
 */
package com.brideren.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.brideren.saasclient.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShareHelper
{

    private Context context;

    //微信SDK的api操作类
    private IWXAPI wxApi;

    //logo文件在外存的保存路径
    private String logoPath;

    private String targetUrl,summary,title;

    //分享url
    private String imageUrl;

    //是否是本地图片
    private boolean localImage;

    //本地图片的路径
    private String localImagePath;

    /**
     * The WeChat API object is made once per helper. logoPath is fixed to logo2.png at the
     * external-storage root, where saveLogo writes.
     */
    public ShareHelper(Context context,String targetUrl,String title,String summary)
    {
        this.targetUrl = targetUrl;
        this.summary = summary;
        this.title = title;
        this.wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        this.context = context;
        logoPath = Environment.getExternalStorageDirectory().getPath()+"/logo2.png";
    }

    /**
     * 保存logo文件（默认的logo图片）
     */
    private void saveLogo(Bitmap bmp){
        // Each call overwrites the file and stores the bitmap as JPEG at quality 100.
        File file = new File(logoPath);
        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
        }catch (FileNotFoundException e){
            e.printStackTrace();
            return;
        }
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
        if (os != null){
            try {
                os.close();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }

    private byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle )
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect. Recycling only after compress keeps
        // the pixels readable while they are encoded.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle)
        {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try
        {
            // Closing a ByteArrayOutputStream has no effect, so the bytes taken above stay valid.
            output.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 分享图片到微信-好友，或者朋友圈
     * @param wxSceneType 场景选择 0：-好友 其他：-朋友圈
     * @param bmp 分享的图片
     */
    public void shareImageToWeChat(int wxSceneType, Bitmap bmp)
    {
        WXImageObject imageObject = new WXImageObject(bmp);
        WXMediaMessage wxMediaMessage= new WXMediaMessage();
        wxMediaMessage.mediaObject = imageObject;
        // The thumbnail is always 50×150 whatever the source's shape. It is recycled inside
        // bitmapToBytes, while bmp itself stays usable.
        Bitmap thumbnail = Bitmap.createScaledBitmap(bmp,50,150,true);
        wxMediaMessage.thumbData = bitmapToBytes(thumbnail,true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wxMediaMessage;
        // Scene 0 goes to a friend chat; any other value, such as 1 or -1, posts to the timeline.
        req.scene = wxSceneType==0? SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;

        wxApi.sendReq(req);
    }

    /**
     * 权限请求结果
     */
    public void onPermissionResult(int requestCode,int[] grantResults)
    {
        switch (requestCode)
        {
            // 4 is the request code that share passes to PermissionHelper; other codes are
            // ignored.
            case 4:
                try
                {
                    //如果请求没有被拒绝
                    if(grantResults[0]== PackageManager.PERMISSION_GRANTED)
                    {
                        try
                        {
                            //使用URL，先把图片下载到手机目录，再进行Share
                            shareToQq(this.imageUrl,2,this.localImage,this.localImagePath);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                    else
                    {
                        ToastHelper.getInstance().showToast(context,"权限被拒绝,请检查权限");
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 分享到QQ
     * @param imageUrl 分享的图片URL
     * @param saveOption 保存方式（1：直接使用URL 其他：下载后保存文件）
     */
    public void shareToQq(String imageUrl,int saveOption,boolean localImage,String localImagePath)
    {
        String defaultCacheDir = localImagePath;
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());

        Bundle params = new Bundle();
        //仅分享本地图片
        if(localImage)
        {
            // req_type 5 shares only an image file, with no link; the stored path is used as
            // given.
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl",defaultCacheDir);
            params.putString("appName", context.getString(R.string.app_name));
            mTencent.shareToQQ((Activity) context,params,new ShareListener());
        }
        else
        {
            if(saveOption==1)
            {
                // req_type 1 shares targetUrl with a title, a summary and an image, which here may
                // be a URL or a local file path.
                params.putInt("req_type", 1);
                params.putString("targetUrl", targetUrl);
                params.putString("title", title);
                params.putString("summary", summary);
                //图片地址为空时保存默认的logo
                if(StringUtil.isEmpty(imageUrl))
                {
                    Bitmap shareLogoBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                    saveLogo(shareLogoBitmap);
                    imageUrl = logoPath;
                }

                params.putString("imageUrl", imageUrl);
                params.putString("appName", context.getString(R.string.app_name));
                mTencent.shareToQQ((Activity) context,params,new ShareListener());
            }
            else
            {
                //先下载图片再分享
                new DownloadImageTask(context).execute(imageUrl);
            }
        }
    }

    /**
     * 分享URL到QQ,会把该URL下载到本机
     */
    private class DownloadImageTask extends AsyncTask<String, Void, File>
    {
        private final Context context;

        DownloadImageTask(Context context)
        {
            this.context = context;
        }

        @Override
        protected File doInBackground(String... urls)
        {
            String url = urls[0];
            // Glide downloads into its own cache and returns that file. Integer.MIN_VALUE for both
            // sizes is Glide's SIZE_ORIGINAL. get() blocks, which is allowed because
            // doInBackground runs off the main thread.
            File file = null;
            try
            {
                //按原始尺寸下载
                file = Glide.with(context).download(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            }
            catch (Exception ex)
            {
                //下载失败时返回null
            }
            return file;
        }

        protected void saveAndShare(File file)
        {
            // A null file or a failed copy ends the share with no message.
            if(file!=null)
            {
                String tempFileName = file.getPath();
                // The target name is fixed, so every share overwrites the previous
                // saasshareimg.png; the bytes are copied as downloaded, whatever their format.
                File desFile = new File(Environment.getExternalStorageDirectory().getPath()+"/saasshareimg.png");

                //copy temp file to des file
                if(!copyFile(tempFileName,desFile.getAbsolutePath()))
                {
                    return;
                }

                Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());

                Bundle params = new Bundle();
                params.putInt("req_type", 5);
                params.putString("imageLocalUrl", desFile.getAbsolutePath());
                params.putString("appName", context.getString(R.string.app_name));
                mTencent.shareToQQ((Activity) context,params,new ShareListener());
            }
        }

        /**
         * 复制文件
         * */
        boolean copyFile(String path1,String path2)
        {
            // A missing source file or a failed copy returns false; the copy uses 1 KB blocks.
            try
            {
                File fileFrom = new File(path1);
                if(fileFrom.exists())
                {
                    // try-with-resources closes both streams even when read or write throws.
                    try (InputStream in = new FileInputStream(path1); FileOutputStream out = new FileOutputStream(path2))
                    {
                        byte[] buf = new byte[1024];
                        int target;
                        while((target=in.read(buf))!=-1)
                        {
                            out.write(buf,0,target);
                        }
                    }
                    return true;
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(File file)
        {
            // onPostExecute runs on the main thread, so the QQ call and its toasts start there.
            saveAndShare(file);
        }
    }

    /**
     * 分享操作
     * @param imageUrl 分享的图片URL,或文件路径
     * @param saveOption 保存方式（1：直接使用URL 其他：下载后保存文件）
     */
    public void share(String imageUrl,int saveOption,boolean localImage,String localImagePath)
    {
        // The arguments are kept so onPermissionResult can replay the share after the permission
        // dialog.
        this.imageUrl=imageUrl;
        this.localImage=localImage;
        this.localImagePath=localImagePath;
        //获取存储卡读写权限
        if(PermissionHelper.getInstance().requestPermission((Activity) context,Manifest.permission.WRITE_EXTERNAL_STORAGE,4))
        {
            shareToQq(imageUrl,saveOption,localImage,localImagePath);
        }
        else
        {
            ToastHelper.getInstance().showToast(context,"请检查权限！");
        }
    }

    /**
     * 回调监听器
     */
    private class ShareListener implements IUiListener
    {
        /**
         * Each callback shows a toast through the shared ToastHelper, using the enclosing helper's
         * context.
         */
        @Override
        public void onCancel()
        {
            ToastHelper.getInstance().showToast(context,"取消分享");
        }

        @Override
        public void onError(UiError uiError)
        {
            ToastHelper.getInstance().showToast(context,uiError.errorCode+"  "+uiError.errorMessage+"  "+uiError.errorDetail+" ok");
        }

        @Override
        public void onComplete(Object o)
        {
            ToastHelper.getInstance().showToast(context,"分享成功");
        }
    }
}
