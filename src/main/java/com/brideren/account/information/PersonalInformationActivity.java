/*
 * Shows the signed-in user's profile and lets them replace the head portrait. initViews wires the
 * presenter and asks for the profile, and the result comes back through onSuccess, onError,
 * onMessage and onFinish; the last good profile is kept in DiskCache as the offline fallback. A
 * header tap goes through the presenter to showPickerDialog, then to openCamera or openGallery;
 * each image then passes through startCrop, and the crop result uploads the file to OSS via
 * uploadFile. The upload callback calls updateUser with the new object key, and its OSSEntity
 * result refreshes the header. imagePath is shared state that openCamera and startCrop overwrite,
 * so each result handler reads the path set just before its activity was started.
 */
package com.brideren.account.information;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brideren.account.login.LoginActivity;
import com.brideren.account.password.UpdatePasswordActivity;
import com.brideren.main.WebViewActivity;
import com.brideren.oss.MainThreadHandler;
import com.brideren.oss.OssUploadCallback;
import com.brideren.oss.OssUploader;
import com.brideren.oss.OssUtils;
import com.brideren.oss.ProgressCallback;
import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseActivity;
import com.brideren.saasclient.BaseApplication;
import com.brideren.saasclient.R;
import com.brideren.utils.ApkInstaller;
import com.brideren.utils.CircleCropTransform;
import com.brideren.utils.DiskCache;
import com.brideren.utils.PermissionHelper;
import com.brideren.utils.SpUtils;
import com.brideren.utils.ToastHelper;
import com.brideren.view.DialogDown;
import com.brideren.view.LoadingDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Both the profile query and the updateUser call report to this activity as ResultCallback, so
 * onSuccess has to tell the two results apart by their type.
 */
public class PersonalInformationActivity extends BaseActivity implements PhotoPickerContract.PickerListener, ApiCallHandler.ResultCallback {
    @BindView(R.id.information_name)
    TextView mTxtName;
    @BindView(R.id.information_phone1)
    TextView mTxtPhone;
    @BindView(R.id.information_name_input)
    TextView mTxtName2;
    @BindView(R.id.information_phone)
    TextView mTxtPhone2;
    @BindView(R.id.information_city)
    TextView mTxtCity;
    @BindView(R.id.information_comname)
    TextView mTxtComName;
    @BindView(R.id.information_jgdm)
    TextView mTxtJgdm;
    @BindView(R.id.information_header)
    ImageView mImgHeader;
    /**
     * Last profile from the server or the disk cache; it is null until one arrives, and
     * refreshViews reads it without a check, so refreshViews is called only right after this is
     * assigned.
     */
    private PersonalInformationBean personalInfo;
    /**
     * Created fresh in each uploadFile call; the upload and progress callbacks take it in their
     * constructors, so it must be assigned before they are built.
     */
    public MainThreadHandler mainHandler;
    public DiskCache diskCache;
    /**
     * Package-visible so PersonalInformationInjector can set it; initViews needs it to be set
     * already.
     */
    PhotoPickerPresenter pickerController;
    /**
     * Path of the file the next camera or crop result is read from.
     */
    private String imagePath;
    /**
     * This first value only names the initial imagePath; uploadFile draws a new 10-character key
     * for every upload.
     */
    public String randomFileName = OssUtils.randomString(10);
    /**
     * Local path of the file last uploaded; the header shows it once the server confirms the
     * update.
     */
    private String uploadedUrl;

    /**
     * Both name views and both phone views get the same value. Glide shows the default portrait,
     * circle-cropped, when photo is null (fallback) or fails to load (error).
     */
    private void refreshViews(){
        mTxtCity.setText(personalInfo.cityName);
        mTxtComName.setText(personalInfo.companyName);
        mTxtJgdm.setText(personalInfo.unionId);
        mTxtName.setText(personalInfo.staffName);
        mTxtName2.setText(personalInfo.staffName);
        mTxtPhone.setText(personalInfo.mobile);
        mTxtPhone2.setText(personalInfo.mobile);
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .transform(new CircleCropTransform(this))
                .fallback(R.mipmap.headportrait)
                .error(R.mipmap.headportrait);
        Glide.with(this).load(personalInfo.photo).apply(options).into(mImgHeader);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_information;
    }

    @Override
    public void initViews() {
        // pickerController must already be injected by PersonalInformationInjector. The listener
        // is set first because a header tap calls showPickerDialog through it.
        pickerController.setListener(this);
        // Initial path only; openCamera and startCrop both replace it before any result reads it.
        imagePath = Environment.getExternalStorageDirectory() + "/" + randomFileName;
        // Must be set before requestData, because with no network the presenter calls onError at
        // once, and onError reads diskCache.
        diskCache = DiskCache.getInstance(this);
        // The profile arrives in onSuccess, or onError when offline or failing.
        pickerController.requestData(this,this,true);
    }

    @Override
    public String getTitleText() {
        return "个人信息";
    }


    @OnClick(R.id.information_btn)
    public void exit() {
        // Logging out stores empty strings for the token and phone; the presenter reads TOKEN with
        // an empty default, so both cases look alike to it.
        SpUtils.putValue(this, "TOKEN","");
        SpUtils.putValue(this, "PHONE","");
        ApkInstaller.startActivity(this,LoginActivity.class);
        this.finish();
    }

    @OnClick({R.id.information_header})
    public void showSelectPicture() {
        pickerController.showPicker();
    }
    @OnClick(R.id.clickupdate_phone)
    public void toUpdateActivity(){
        ApkInstaller.startActivity(this, WebViewActivity.class, "找回手机号", "http://m.demo.example/user/toUpdateMobile");
    }
    @OnClick(R.id.personal_algin22)
    public void updateTo(){
        ApkInstaller.startActivity(this,UpdatePasswordActivity.class);
    }

    DialogDown dialog;

    /**
     * Builds a new bottom sheet on every call with two items, camera and gallery; exceptions from
     * either item or from show() are only logged.
     */
    @Override
    public void showPickerDialog() {
        dialog = new DialogDown(this);
        dialog.addSheetItem("拍照", DialogDown.SheetItemColor.Blue,
                new DialogDown.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        try {
                            openCamera();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

        dialog.addSheetItem("从相册中选取", DialogDown.SheetItemColor.Blue,
                new DialogDown.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        try {
                            openGallery();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the camera output at a new random path under external storage. On API 23 and up the
     * file is shared through this app's FileProvider authority (package name plus ".provider"),
     * below that as a plain file Uri. The && stops at the first requestPermission that returns
     * false, so storage is asked for only after the camera check passes; on a grant,
     * onRequestPermissionsResult calls openCamera again, which makes a fresh path.
     */
    public void openCamera(){
        // Camera.
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intentCamera.resolveActivity(getPackageManager()) != null) {

            // Picture file name.
            imagePath =
                    Environment.getExternalStorageDirectory() + "/" + OssUtils.randomString(10);

            File fileCameraFolder = new File(imagePath);
            Uri uriCameraImage;
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion >= Build.VERSION_CODES.M) {
                uriCameraImage = FileProvider.getUriForFile(this,
                        this.getPackageName() + ".provider", fileCameraFolder);
            } else {
                uriCameraImage = Uri.fromFile(fileCameraFolder);
            }
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uriCameraImage);
            if (PermissionHelper.getInstance().requestPermission(this, Manifest.permission.CAMERA,
                    2) &&
                    PermissionHelper.getInstance().requestPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            12)) {
                startActivityForResult(intentCamera, 1);
            }
        } else {
            // No camera , send message.
            ToastHelper.getInstance().showToast(this, "mis_msg_no_camera");

        }
    }

    /**
     * Activity result code 2 here is separate from permission code 3, which
     * onRequestPermissionsResult handles by reopening the gallery on grant.
     */
    public void openGallery(){
        // Pick images from gallery.
        Intent intentGallery = new Intent(Intent.ACTION_PICK, null);
        intentGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        if (PermissionHelper.getInstance().requestPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                3)) {
            startActivityForResult(intentGallery, 2);
        }
    }

    /**
     * A profile bean is cached under the key personalinformation, for onError to reuse, and then
     * shown; an OSSEntity comes from updateUser, so it sets the application's refresh flag and
     * shows the uploaded file in the header.
     */
    @Override
    public void onSuccess(Object o) {
        if(o instanceof PersonalInformationBean){
            personalInfo=(PersonalInformationBean)o;
            try {
                // A cache write failure is only logged, so the screen still refreshes.
                diskCache.put("personalinformation", personalInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshViews();
        }else if(o instanceof OSSEntity){
            ToastHelper.getInstance().showToast(this,"上传成功");
            BaseApplication.getInstance().setMyRefreshNeeded(true);
            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .transform(new CircleCropTransform(this))
                    .fallback(R.mipmap.headportrait)
                    .error(R.mipmap.headportrait);
            Glide.with(this).load(uploadedUrl).apply(options).into(mImgHeader);
        }
    }

    @Override
    public void onMessage(String message) {
        LoadingDialog.getInstance().show(this);
    }

    @Override
    public void onError(String message, Throwable t) {
        ToastHelper.getInstance().showToast(this,message);
        try {
            Object object = diskCache.getObject("personalinformation");
            if (object != null) {
                personalInfo = (PersonalInformationBean) object;
                refreshViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        LoadingDialog.getInstance().dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2: // Pick interface
                try {
                    // A cancelled pick comes back with null data, so getData throws, and the
                    // caught NullPointerException leaves nothing started.
                    startCrop(data.getData());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case 1: // Capture interface
                if (resultCode == Activity.RESULT_OK) {
                    Bitmap bm = null;
                    File file = null;
                    try {
                        File temp = new File(imagePath);
                        int rotation = readExifRotation(temp.getAbsolutePath());
                        BitmapFactory.Options option = new BitmapFactory.Options();
                        //采样率
                        option.inSampleSize = 2;
                        bm = BitmapFactory.decodeFile(temp.getAbsolutePath(), option);
                        // Rotates by the EXIF angle so the saved pixels are upright; for 90 or
                        // 270, width and height swap.
                        bm=rotateBitmap(rotation,bm);
                        try {
                            file = new File(imagePath);
                            // Overwrites the captured file in place with the decoded, rotated
                            // image at JPEG quality 80.
                            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                            bos.flush();
                            bos.close();
                        } catch (IOException ex) {
                            file = new File(imagePath);
                            ex.printStackTrace();
                        }
                    } catch (Exception e) {
                        // If decoding, rotating or writing fails, file still points at imagePath,
                        // so cropping goes ahead with whatever is on disk.
                        file = new File(imagePath);
                        e.printStackTrace();
                    }
                    // Crop photo.
                    int sdkVersion = Build.VERSION.SDK_INT;
                    // On API 23 and up the crop gets a MediaStore content Uri from getImageUri; if
                    // that throws, a toast asks the user to grant the app's permissions in
                    // settings.
                    if (sdkVersion >= Build.VERSION_CODES.M) {
                        try{
                            startCrop(getImageUri(PersonalInformationActivity.this, file));
                        }catch (Exception e){
                            ToastHelper.getInstance().showToast(this,"请在设置界面设置该应用“权限”");
                        }
                    } else {
                        startCrop(Uri.fromFile(file));
                    }
                }
                break;

            case 3:// Clip the picture and send it to the server.
                // A cancelled crop returns null data and nothing is uploaded; otherwise the file
                // at imagePath, which startCrop set as the crop output, is sent.
                if (data != null) {
                    LoadingDialog.getInstance().show(this);
                    uploadFile(imagePath);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) { // Processing interface permission callback.
            case 2: {
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            openCamera();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastHelper.getInstance().showToast(this,"权限被拒绝,请检查权限");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 12:// Reading and writing local file permission callbacks.
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            openCamera();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastHelper.getInstance().showToast(this,"权限被拒绝,请检查权限");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:// Reading and writing local file permission callbacks.
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            openGallery();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastHelper.getInstance().showToast(this,"权限被拒绝,请检查权限");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the web page has saved a new phone, both phone views show it on every resume.
        if(BaseApplication.getInstance().isPhoneChanged()) {
            mTxtPhone2.setText(BaseApplication.getInstance().newPhone);
            mTxtPhone.setText(BaseApplication.getInstance().newPhone);
        }
    }

    /**
     * Uploads path under a new 10-character key. mainHandler is created first because the upload
     * and progress callbacks built on the next lines take it in their constructors.
     */
    public void uploadFile(String path){
        uploadedUrl=path;
        mainHandler=new MainThreadHandler(Looper.getMainLooper());
        final OssUploader ossUploader= OssUtils.getUploader(getApplicationContext());
        ossUploader.setListener(null);
        randomFileName = OssUtils.randomString(10);
        ossUploader.upload(randomFileName, path, createUploadCallback(randomFileName), new ProgressCallbackFactory().createProgressCallback());
    }

    private class ProgressCallbackFactory<T> {
        public ProgressCallback<T> createProgressCallback() {
            return new ProgressCallback<T>(mainHandler) {
                @Override
                public void onProgress(T t, long currentSize, long totalSize) {
                    // Multiplies before dividing so the whole-number percent keeps its precision:
                    // 512 of 2048 bytes gives 51200 / 2048 = 25.
                    final int percent = (int)(currentSize *100/totalSize);
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("url","进度="+String.valueOf(percent)+"%");
                        }
                    });
                    super.onProgress(t, currentSize, totalSize);
                }
            };
        }
    }

    /**
     * key is captured so the success path can send OssUtils.URL_PREFIX + key to updateUser;
     * uploadFile passes the same randomFileName it uploads under.
     */
    public OssUploadCallback<PutObjectRequest,PutObjectResult> createUploadCallback(final String key){
        return new OssUploadCallback<PutObjectRequest, PutObjectResult>(mainHandler){
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult response) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", response.getETag());
                Log.d("RequestId", response.getRequestId());
                final String objectKey = request.getObjectKey();
                final String eTag = response.getETag();
                final String requestId = response.getRequestId();
                final String callbackBody = response.getServerCallbackReturnBody();
                // The server call's outcome reaches onSuccess or onError through this activity.
                postResult(new Runnable() {
                    @Override
                    public void run() {
                        // Dismisses the dialog shown when the crop result arrived, before the
                        // updateUser call starts.
                        LoadingDialog.getInstance().dismiss();
                        Log.e("url","infos="+String.format("Bucket: %s\nObject: %s\nETag: %s\nRequestId: %s\nCallback: %s",
                                "demo-test", objectKey, eTag, requestId, callbackBody));
                        // Tell the server the new head portrait address.
                        ApiCallHandler.getInstance(PersonalInformationActivity.this).setCall(BaseApplication.getInstance().getApiService().updateUser((String) SpUtils.getValue(PersonalInformationActivity.this,"TOKEN",""), OssUtils.URL_PREFIX+key)).setLoading(true,"").setCallback(PersonalInformationActivity.this).execute();
                    }
                },null);
                super.onSuccess(request, response);
            }
            @Override
            public void onFailure(PutObjectRequest put, ClientException clientExcepion, final ServiceException serviceException) {
                // When both exceptions are present, the service exception's text is kept because
                // it is assigned second.
                String tmps = "";
                // Client exception.
                if (clientExcepion != null) {
                    // It is client exceptions , such as network exceptions.
                    clientExcepion.printStackTrace();
                    tmps =clientExcepion.toString();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    tmps =serviceException.toString();
                }
                final String errorMessage = tmps;
                // Only the failure Runnable is given; the toast appends the exception text to the
                // failure message.
                postResult(null,new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.getInstance().showToast(PersonalInformationActivity.this,"上传失败"+errorMessage);
                    }
                });
                LoadingDialog.getInstance().dismiss();
                super.onFailure(put,clientExcepion,serviceException);
            }
        };
    }

    /**
     * Asks a crop activity for a 1:1 square scaled to 300x300, written to a new random path.
     * imagePath is reassigned here so request 3 uploads the cropped file rather than the source.
     */
    public void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Set crop.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        imagePath = Environment.getExternalStorageDirectory() + "/" + OssUtils.randomString(10);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
        startActivityForResult(intent, 3);
    }
    // Read the image angle.
    public static int readExifRotation(String imagePath) {
        // Maps EXIF orientation to 90, 180 or 270 degrees; mirrored orientations, a missing tag
        // and an unreadable file all give 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int orientationAttr = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientationAttr) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    //绕中心点，旋转90或180整数倍后不需要平移到正图位置。
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        // The whole bitmap is redrawn through the matrix with filtering on, so a 2000x1500 bitmap
        // rotated by 90 becomes 1500x2000; an angle of 0 gives an identity matrix.
        Matrix matrix = new Matrix();

        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }
    /**
     * Looks up the MediaStore row whose DATA column equals the file's absolute path and returns
     * its content Uri. If no row matches but the file exists, it inserts a row and returns the new
     * Uri; if neither holds, it returns null.
     */
    public Uri getImageUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        Uri uri = null;

        if (cursor != null && cursor.moveToFirst()) {
            // The content Uri is the images collection Uri with the row id appended, so id 42
            // gives that Uri plus "/42".
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        // The cursor is closed on both branches, after any insert.
        if (cursor != null) cursor.close();
        return uri;
    }
}
