/*
 * Shows the user's share screen. On start it requests share data, then displays the share count
 * and a QR code of the share link, and builds a poster by downloading a background image and
 * drawing the QR code onto it. The poster is cached as a file on external storage, named from the
 * share link, and reused by the WeChat and QQ buttons. Permission answers come back through
 * onRequestPermissionsResult, which resumes the step that asked. Until share data arrives, the
 * record and share buttons re-request it instead of acting.
 */
package com.brideren.account.share;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brideren.main.WebViewActivity;
import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseActivity;
import com.brideren.saasclient.R;
import com.brideren.utils.ApkInstaller;
import com.brideren.utils.CustomerServiceCaller;
import com.brideren.utils.PermissionHelper;
import com.brideren.utils.QrCodeUtils;
import com.brideren.utils.ShareHelper;
import com.brideren.utils.ToastHelper;
import com.brideren.view.LoadingDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import retrofit2.Call;

public class ShareActivity extends BaseActivity implements ShareContract.ShareContractView, ApiCallHandler.ResultCallback, CustomerServiceCaller.CallPermission {

    SharePresenter sharePresenter;
    /**
     * Set by ShareInjector; initViews passes this activity to it as its CallPermission
     * implementation.
     */
    CustomerServiceCaller phoneCaller;
    @BindView(R.id.share_number)
    TextView mTxtshare_number;
    @BindView(R.id.right_title)
    TextView mTxtRighttitle;

    ShareBean shareBean;

    private ShareHelper shareHelper;
    /**
     * Holds only the call started in initViews. onDestroy cancels it and onError then stays silent
     * for it; calls started by the buttons are not kept.
     */
    private Call request;
    /**
     * True only after composeShareImage has written the poster file in this instance; shareqq
     * checks it together with shareBitmap.
     */
    private boolean cacheSaved;

    /**
     * Created along with the activity on the main thread, so Runnables posted from the download
     * thread run on the main thread.
     */
    Handler handler=new Handler();
    @BindView(R.id.share_zxingimg)
    ImageView mImgZxing;
    private Bitmap shareBitmap;
    /**
     * Set in onSuccess from the share link. Whether it exists on disk tells the buttons if a
     * poster was built before, even in an earlier session.
     */
    private File cacheFile;
    /**
     * Built once per instance in onSuccess and reused as the overlay for every poster.
     */
    private Bitmap qrBitmap;

    /**
     * Downloads on a worker thread, then composes on the main thread through the handler. If the
     * download fails, backImg is null and composeShareImage throws. The catch then hides the
     * dialog and tells the user.
     */
    private void saveShareImage() {
        showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap backImg = downloadBitmap(shareBean.picShare);
                ShareActivity.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ShareActivity.this.composeShareImage(backImg, qrBitmap);
                            ShareActivity.this.hideProgress();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            ShareActivity.this.hideProgress();
                            ToastHelper.getInstance().showToast(ShareActivity.this, "创建缓存图片失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * When requestPermission returns true the poster is built at once. Otherwise the answer
     * arrives in onRequestPermissionsResult under code 4, which calls this method again to
     * re-check.
     */
    private void ensureStoragePermission() {
        boolean granted = PermissionHelper.getInstance().requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);
        if (granted)
            saveShareImage();
    }

    /**
     * Copies the background into a mutable ARGB_8888 bitmap so it can be drawn on. The QR code is
     * centered horizontally, with its bottom edge a quarter of the height above the bottom. For an
     * 800×1200 background and a 200×200 code, x = 400 − 100 = 300 and y = 1200 − 200 − 300 = 700,
     * so the code spans rows 700 to 900.
     */
    public void composeShareImage(Bitmap shareBack, Bitmap shareZxing) {
        Bitmap bitmap = Bitmap.createBitmap(shareBack).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int backWidth = shareBack.getWidth();
        int backHeight = shareBack.getHeight();
        int zxingWidth = shareZxing.getWidth();
        int zxingHeight = shareZxing.getHeight();
        paint.setColor(Color.GRAY);
        paint.setAlpha(0);

        canvas.drawRect(0, 0, shareBack.getWidth(), shareBack.getHeight(), paint);
        Paint zxingPaint = new Paint();
        canvas.drawBitmap(shareZxing, backWidth / 2 - zxingWidth / 2, backHeight - zxingHeight - shareBack.getHeight() / 4, zxingPaint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        // Saved as JPEG at quality 80. shareBitmap and cacheSaved are set only after a successful
        // flush, so a failed write leaves the buttons building the poster again.
        try (BufferedOutputStream bos =new BufferedOutputStream(new FileOutputStream(cacheFile.getAbsolutePath()))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            shareBitmap = bitmap;
            cacheSaved = true;
        } catch (IOException ex) {
            ex.printStackTrace();
            ToastHelper.getInstance().showToast(this, "创建缓存图片失败");
            LoadingDialog.getInstance().dismiss();
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof ShareBean) {
            shareBean = (ShareBean) data;
            cacheFile = new File(Environment.getExternalStorageDirectory().getPath() + "/saasshareimgs_" + shareBean.share.replace(":", "").replace("/", "") + ".png");
            shareHelper = new ShareHelper(this, shareBean.share, shareBean.title, shareBean.desc);
            mTxtshare_number.setText(String.valueOf(shareBean.shareCount));

            if (qrBitmap == null) {
                // The QR code is square, with both sides taken in pixels from the zxing_width
                // dimension, and the share-center logo is passed as the logo argument.
                int qrSize = getResources().getDimensionPixelSize(R.dimen.zxing_width);
                qrBitmap = QrCodeUtils.createQrCode(shareBean.share, qrSize, qrSize, BitmapFactory.decodeResource(this.getResources(), R.mipmap.logo_share_center), null);
                mImgZxing.setImageBitmap(qrBitmap);
            }
            if (!cacheFile.exists())
                ensureStoragePermission();
        }
    }

    @Override
    public void onMessage(String msg) {
        showProgress();
    }

    @Override
    public void onError(String errMsg, Throwable t) {
        if (request != null && request.isCanceled()) request = null;
        else
            ToastHelper.getInstance().showToast(this, errMsg);
    }

    @Override
    public boolean requestCallPermission() {
        return PermissionHelper.getInstance().requestPermission(this, Manifest.permission.CALL_PHONE, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    /**
     * Makes a blocking request with a new OkHttpClient, so it must run off the main thread.
     * Returns null when the request throws IOException or the stream cannot be decoded.
     */
    public Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        try {

            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            InputStream is = response.body().byteStream();
            bitmap = BitmapFactory.decodeStream(is);
            response.body().close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void initViews() {
        // The presenter's view and the caller's permission handler are set before the request
        // starts. The returned call is kept for cancellation and is null when there was no
        // network.
        sharePresenter.setView(this);
        phoneCaller.setPermission(this);
        //分享
        request = sharePresenter.requestShareData(this, this);

        mTxtRighttitle.setVisibility(View.VISIBLE);
        mTxtRighttitle.setText("分享记录");
    }

    /**
     * 联系客服
     */
    @OnClick(R.id.about_click_phone)
    public void call() {
        phoneCaller.showCallDialog(this, getResources().getString(R.string.about_phone));
    }

    @Override
    public String getTitleText() {
        return getString(R.string.share);
    }

    public void showProgress() {
        LoadingDialog.getInstance().show(this);
    }

    public void hideProgress() {
        LoadingDialog.getInstance().dismiss(); //隐藏dialog
    }

    @Override
    public void onFinish() {
        hideProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Tencent SDK with a fresh listener, which toasts the share
        // outcome. For the request and result codes checked next, the data also goes to
        // handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data,
                new ShareQqListener());
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            Tencent.handleResultData(data, new ShareQqListener());
        }
    }

    @Override
    protected void onDestroy() {
        shareHelper = null;
        shareBitmap = null;
        // A canceled request is recognized in onError and not shown to the user.
        if (request != null) request.cancel();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 4 is storage for the poster and code 1 is the phone call. Any other code is passed
        // to ShareHelper, or starts a new share-data request if none has arrived yet.
        switch (requestCode) {
            case 4:
                try {
                    // An empty grantResults throws here and the outer catch swallows it, so an
                    // interrupted request does nothing. On grant, ensureStoragePermission
                    // re-checks and goes on to build the poster.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            ensureStoragePermission();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        ToastHelper.getInstance().showToast(this, "权限被拒绝,请检查权限");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        phoneCaller.showCallDialog(this, getResources().getString(R.string.about_phone));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else
                    ToastHelper.getInstance().showToast(this, "权限被拒绝,请检查权限");
                break;
            default:
                if (shareHelper != null)
                    shareHelper.onPermissionResult(requestCode, grantResults);
                else
                    sharePresenter.requestShareData(this, this);
                break;
        }
    }

    /**
     * 分享记录
     */
    @OnClick(R.id.right_title)
    public void record() {
        // Opens the share-record link from the response in the web view, with an empty title.
        if (shareBean != null)
            ApkInstaller.startActivity(this, WebViewActivity.class, "", shareBean.shareRecord);
        else
            sharePresenter.requestShareData(this, this);
    }

    /**
     * 分享微信好友
     */
    @OnClick(R.id.share_clicklayout1)
    public void share() {
        // After a restart the poster may exist only on disk, so it is decoded into shareBitmap
        // first. If there is still none, the tap only starts building it and the user must tap
        // again to share. The only difference from sharePYQ is the 0 passed here versus 1 there.
        if (shareHelper != null) {
            if (cacheFile.exists()&&shareBitmap==null) {
                shareBitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());//共享的图文
            }
            if (shareBitmap == null) ensureStoragePermission();
            else
                shareHelper.shareImageToWeChat(0, shareBitmap);
        } else
            sharePresenter.requestShareData(this, this);
    }

    /**
     * 分享微信朋友圈
     */
    @OnClick(R.id.share_click2)
    public void sharePYQ() {
        if (shareHelper != null) {
            if (cacheFile.exists()&&shareBitmap==null) {
                shareBitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());//共享的图文
            }
            if (shareBitmap == null) ensureStoragePermission();
            else
                shareHelper.shareImageToWeChat(1, shareBitmap);
        } else
            sharePresenter.requestShareData(this, this);
    }

    /**
     * QQ分享
     */
    @OnClick(R.id.share_click3)
    public void shareqq() {
        // QQ gets the pic link and the poster's file path, not the bitmap. The path is passed when
        // the file exists, or when this instance holds a poster it recorded writing; otherwise the
        // tap only starts building it.
        if (shareHelper != null) {
            if (!cacheFile.exists()) {
                if (shareBitmap != null && cacheSaved) {
                    shareHelper.shareToQq(shareBean.pic, 2, true, cacheFile.getAbsolutePath());
                } else
                    ensureStoragePermission();
            }
            else shareHelper.shareToQq(shareBean.pic, 2, true, cacheFile.getAbsolutePath());
        } else
            sharePresenter.requestShareData(this, this);
    }

    /**
     * Turns the Tencent SDK's share outcome into a toast; an error shows its code, message and
     * detail.
     */
    private class ShareQqListener implements IUiListener {

        @Override
        public void onCancel() {
            ToastHelper.getInstance().showToast(
                    ShareActivity.this, "取消分享");
        }

        @Override
        public void onError(UiError uiError) {
            ToastHelper.getInstance().showToast(ShareActivity.this, uiError.errorCode + "  " + uiError.errorMessage + "  " + uiError.errorDetail + " ok");
        }

        @Override
        public void onComplete(Object response) {
            ToastHelper.getInstance().showToast(ShareActivity.this, "分享成功");
        }
    }
}
