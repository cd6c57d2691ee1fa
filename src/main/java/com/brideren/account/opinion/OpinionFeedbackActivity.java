/*
 * Runs the feedback screen: a text box capped at 300 characters, an image grid of up to four
 * picks, an anonymity checkbox and a commit button. Each newly picked image starts an OSS upload
 * at once, and each successful upload appends its URL to uploadedUrls. commit sends the text, the
 * first four URLs, the checkbox flag and the stored token through the presenter. selectedMedia,
 * uploadTasks, uploadKeys and uploadedUrls are shared between the picker result, the grid's
 * removal callback and the upload callbacks. initViews must run before any upload starts, because
 * initUploader creates the mainHandler the callbacks post to.
 */
package com.brideren.account.opinion;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brideren.oss.MainThreadHandler;
import com.brideren.oss.OssUploadCallback;
import com.brideren.oss.OssUploader;
import com.brideren.oss.OssUtils;
import com.brideren.oss.ProgressCallback;
import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseActivity;
import com.brideren.saasclient.R;
import com.brideren.utils.SpUtils;
import com.brideren.utils.StringUtil;
import com.brideren.utils.ToastHelper;
import com.brideren.view.LoadingDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class OpinionFeedbackActivity extends BaseActivity implements
        ApiCallHandler.ResultCallback {

    /**
     * Counter label showing the text length against 300.
     */
    @BindView(R.id.opinion_feedback_tv)
    TextView mTv;

    @BindView(R.id.opinion_feedback_et)
    EditText mEt;

    /**
     * Label showing the picked image count against 4.
     */
    @BindView(R.id.opinion_feedback_tv2)
    TextView tv2;
    /**
     * Checked state is sent as "1" or "0" for the isAnonymous parameter.
     */
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Not created here. PresenterInjector assigns it, and commit uses it.
     */
    OpinionFeedbackPresenter presenter;
    private GridImageAdapter adapter;
    /**
     * The same list object handed to the adapter. onActivityResult replaces it with the picker's
     * result and hands the new list to the adapter again.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Caps both the picker and the adapter's add tile. The "/4" labels write the 4 out separately.
     */
    private int maxSelectCount = 4;
    /**
     * Filled by upload success callbacks in completion order, not pick order, and commit reads its
     * first four entries.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>();
    private OssUploader ossUploader;
    /**
     * The most recently started upload, which is also added to uploadTasks.
     */
    private OSSAsyncTask uploadTask;
    /**
     * Created in initUploader on the main looper and passed to every upload and progress callback.
     */
    public MainThreadHandler mainHandler;
    /**
     * One task per started upload whose uploadAsync returned non-null, appended in start order.
     * onItemRemoved indexes it by grid position.
     */
    private List<OSSAsyncTask> uploadTasks = new ArrayList<>();
    /**
     * The full URL of every started upload, in start order. onItemRemoved uses it to find the
     * matching entry in uploadedUrls.
     */
    List<String> uploadKeys = new ArrayList();


    private void initUploader() {
        // Must exist before createUploadCallback or UploadProgressCallbacks build callbacks, since
        // both take it.
        mainHandler = new MainThreadHandler(Looper.getMainLooper());
        ossUploader = OssUtils.getUploader(getApplicationContext());
        ossUploader.init(null);
    }

    /**
     * Keeps the text at 300 characters or fewer by deleting the excess just before the cursor
     * after each change.
     */
    TextWatcher textWatcher=new TextWatcher() {
        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        private final int charMaxNum = 300;//可输入的字符数

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs before afterTextChanged trims, and the trim's setText runs it again with the
            // final length.
            mTv.setText(s.length()+"/"+"300");
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mEt.getSelectionStart();
            editEnd = mEt.getSelectionEnd();
            //大于设置的最大值
            if (temp.length() > charMaxNum) {
                s.delete(editStart - (temp.length() - charMaxNum), editEnd);
                int tempSelection = editStart;
                // Setting the text runs this watcher again, now within the limit, so it refreshes
                // the counter without trimming twice.
                mEt.setText(s);
                mEt.setSelection(tempSelection);
            }
        }
    };



    @Override
    public void onSuccess(Object json) {
        // Shows the success toast and closes the screen 1000 ms later. The Handler uses the
        // calling thread's looper.
        Toast.makeText(this,"提交成功，我们会尽快为您处理",Toast.LENGTH_LONG).show();
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },1000);
    }

    @Override
    public void onMessage(String msg) {
         // Shows the loading dialog regardless of msg. onActivityResult calls it with "" before each
         // upload starts. Any upload callback's onFinish dismisses it, so the first upload to
         // finish, or to fail, closes it.
         LoadingDialog.getInstance().show(this);
    }

    @Override
    public void onError(String msg, Throwable throwable) {
        // Shows msg only. The presenter calls this with a null throwable when there is no network.
        ToastHelper.getInstance().showToast(this,msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_opinion_feedback;
    }
    /**
     * callback for upload
     */
    public OssUploadCallback<PutObjectRequest, PutObjectResult> createUploadCallback(final String key) {
        // Builds per-upload callbacks around key. Both outcomes post onFinish to dismiss the
        // loading dialog. postResult gets the success runnable first and the failure runnable
        // second, with null in the other slot.
        return new OssUploadCallback<PutObjectRequest, PutObjectResult>(mainHandler) {
            @Override
            public void onFailure(final PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                // Request Exception
                String info = "";
                if (clientException != null) {
                    clientException.printStackTrace();
                    info = clientException.toString();
                }
                // When both exceptions are present, the service exception's text replaces the
                // client one in info.
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    info = serviceException.toString();
                }
                final String finalInfo = info;
                postResult(null, new Runnable() {
                    @Override
                    public void run() {
                        onFinish();
                        Log.e("url", "infos上传oss失败=" + finalInfo);
                    }
                });
                super.onFailure(putObjectRequest, clientException, serviceException);

            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());

                // Built only for the log line below.
                final String infos = String.format("Bucket: %s\nObject: %s\nETag: %s\nRequestId: %s\nCallback: %s",
                        "demo-bucket",
                        request.getObjectKey(),
                        result.getETag(),
                        result.getRequestId(),
                        result.getServerCallbackReturnBody());
                postResult(new Runnable() {
                    @Override
                    public void run() {
                        onFinish();
                        Log.e("url", "infos=" + infos);
                        try {
                            // Same URL string that onActivityResult put in uploadKeys for this
                            // key, so a later removal can match it.
                            uploadedUrls.add("http://demo-bucket.example/" + key);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
                super.onSuccess(request, result);
            }


        };
    }
    @Override
    public void initViews() {
        mEt.addTextChangedListener(textWatcher);
        // Four columns, vertical. The full-height layout manager lets the grid grow with its
        // items.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, pictureListener);
        // The adapter shares selectedMedia by reference, so removals below show in the grid
        // without copying.
        adapter.setData(selectedMedia);
        adapter.setMaxCount(maxSelectCount);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemActionListener(new GridImageAdapter.OnItemActionListener() {
            @Override
            public void onItemRemoved(int position) {
                // Runs before the adapter notifies, which relies on the list already being
                // shorter. The grid position is also the index into uploadTasks and uploadKeys, so
                // all three lists are kept in the same order.
                selectedMedia.remove(position);
                if (uploadTasks.get(position) != null) {
                    uploadTasks.get(position).cancel();
                    uploadTasks.remove(position);
                }
                // Drops uploaded URLs containing this item's key, so commit no longer sends them.
                for (int i = 0; i < uploadedUrls.size(); i++) {
                    if (uploadedUrls.get(i).contains(uploadKeys.get(position))) {
                        uploadedUrls.remove(i);
                    }
                }
                uploadKeys.remove(position);
                tv2.setText(selectedMedia.size() + "/4");
            }

            @Override
            public void onItemClick(int position, View view) {
                if (selectedMedia.size() > 0) {
                    // Opens the picker's preview at the tapped position over the current
                    // selection.
                    PictureSelector.create(OpinionFeedbackActivity.this).externalPicturePreview(position, selectedMedia);
                }
            }
        });
        initUploader();
    }

    @OnClick(R.id.opinionfeedback_commit)
    public void commit() {
        // Unused slots stay empty strings. Example: with two finished uploads, img1 and img2 get
        // URLs and img3 and img4 stay "".
        String img1 = "";
        String img2 = "";
        String img3 = "";
        String img4 = "";
        if (uploadedUrls.size() > 0) {
            for (int i = 0; i < uploadedUrls.size(); i++) {
                switch (i) {
                    case 0:
                        img1 = uploadedUrls.get(i);
                        break;
                    case 1:
                        img2 = uploadedUrls.get(i);
                        break;
                    case 2:
                        img3 = uploadedUrls.get(i);
                        break;
                    case 3:
                        img4 = uploadedUrls.get(i);
                        break;
                    default:
                        break;
                }
            }
        }
        // The check uses trimmed text, but the untrimmed text is what gets sent. The token comes
        // from stored preferences under "TOKEN", defaulting to "".
        if (!StringUtil.isEmpty(mEt.getText().toString().trim())) {
              presenter.submit(this,this,img1, img2, img3,
                      img4, mCheckBox.isChecked()?"1":"0", mEt.getText().toString(), (String) SpUtils.getValue(OpinionFeedbackActivity.this, "TOKEN", ""));
        } else {
            ToastHelper.getInstance().showToast(this,getString(R.string.qsrfknr));
        }
    }

    @Override
    public String getTitleText() {
        return "意见反馈";
    }

    @Override
    public void onFinish() {
        // Called by each upload callback and by the API handler, so the first upload to finish
        // closes the dialog.
        LoadingDialog.getInstance().dismiss();
    }




    /**
     * 图片回调方法
     */
    private GridImageAdapter.AddClickListener pictureListener = new GridImageAdapter.AddClickListener() {
        @Override
        public void onAddClick() {
            // Passing selectedMedia makes the picker return the full selection, earlier picks
            // included. Compression is on, which is why uploads use getCompressPath. Request code
            // 188 is matched in onActivityResult.
            PictureSelector.create(OpinionFeedbackActivity.this)
                    .openGallery(PictureMimeType.ofImage())// 图片
                    .maxSelectNum(maxSelectCount)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(maxSelectCount)// 每行显示个数
                    .selectionMode(2)// 多选
                    .previewImage(true)// 是否可预览图片
                    .isCamera(true)// 是否显示拍照按钮
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)// 同步压缩
                    .glideOverride(160, 160)// glide 加载宽高
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(true)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectedMedia)// 传入已选图片
                    .minimumCompressSize(100)// 最小压缩尺寸 100kb
                    .forResult(188);//结果回调onActivityResult code
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the selection and the uploads unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> previousMedia = selectedMedia;
                    // The new list replaces the old one, and the old reference is kept only to
                    // skip items uploaded before.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);



                    for (LocalMedia media:selectedMedia) {
                        // The result repeats the earlier picks, which are uploaded already.
                        if (previousMedia.contains(media)) continue;
                        onMessage("");
                        // Each new item gets its own key. The same key names the uploaded object
                        // and builds its URL.
                        String key = OssUtils.generateKey(13);
                        uploadKeys.add("http://demo-bucket.example/" + key);
                        // Uploads the compressed file. The progress callback only logs.
                        uploadTask = ossUploader.uploadAsync(key, media.getCompressPath(), createUploadCallback(key), new UploadProgressCallbacks().createCallback());
                        if (uploadTask != null) {
                            uploadTasks.add(uploadTask);
                        }
                    }
                    tv2.setText(selectedMedia.size() + "/4");
                    // selectedMedia now refers to a new object, so the adapter must be given it
                    // again before notifyDataSetChanged rebinds every slot.
                    adapter.setData(selectedMedia);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * If any media was picked, asks for storage permission and clears the picker's cache directory
     * on grant, or toasts when refused. It then cancels every recorded upload and the last started
     * one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectedMedia.size() > 0) {
            try {
                RxPermissions permissions = new RxPermissions(this);
                permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean v) {
                                if (v) {
                                    PictureFileUtils.deleteCacheDirFile(OpinionFeedbackActivity.this);
                                } else {
                                    Toast.makeText(OpinionFeedbackActivity.this,
                                            getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (uploadTasks.size() > 0) {
            for (int i = 0; i < uploadTasks.size(); i++) {
                uploadTasks.get(i).cancel();
            }
            uploadTasks = null;
            if (uploadTask != null) {
                uploadTask.cancel();
                uploadTask = null;
            }
        }

    }

    /**
     * 上传进度回调
     *
     * @param <T>
     */
    private class UploadProgressCallbacks<T> {
        /**
         * Builds progress callbacks that post to mainHandler, so initUploader must have run first.
         */
        public ProgressCallback<T> createCallback() {
            return new ProgressCallback<T>(mainHandler) {
                @Override
                public void onProgress(T request, long currentSize, long totalSize) {
                    // The product is a long, so 100 * currentSize does not overflow int. Example:
                    // 51200 of 204800 bytes gives 25.
                    final int progress = (int) (100 * currentSize / totalSize);
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("url", "进度=" + String.valueOf(progress) + "%");
                        }
                    });
                    super.onProgress(request, currentSize, totalSize);
                }
            };
        }
    }

}
