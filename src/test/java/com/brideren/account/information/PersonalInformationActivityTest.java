/*
 * Checks the profile screen opened from the My tab: loaded fields and avatar, replacing the avatar
 * from the gallery or the camera, a failed upload, the offline cache, two entry links and logout.
 * Permission prompts and the picker, camera and crop apps are all played by the test through
 * Robolectric's started-for-result intents. The test asserts each request and its code, writes the
 * file that app would produce, then feeds the result back. Test images are solid 0xcc3366, so a
 * decoded avatar can be recognised by its colour.
 */
package com.brideren.account.information;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brideren.account.login.LoginActivity;
import com.brideren.account.password.UpdatePasswordActivity;
import com.brideren.main.WebViewActivity;
import com.brideren.oss.OssUtils;
import com.brideren.saasclient.R;
import com.brideren.testsupport.AppTest;
import com.brideren.testsupport.StubServer;
import com.brideren.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Native graphics, so Glide really decodes the avatars and their colour can be read back. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalInformationActivityTest extends AppTest {

    /**
     * Opens the screen from the My tab's header and waits until the profile request has filled in
     * the name.
     */
    private PersonalInformationActivity open() throws Exception {
        final PersonalInformationActivity info = openFromMyTab(R.id.user_header, PersonalInformationActivity.class);
        StubServer.await(() -> "张伟".equals(info.mTxtName.getText().toString()));
        return info;
    }

    /** Taps the header, then the sheet's item (0 camera, 1 gallery). */
    private static void sheet(PersonalInformationActivity info, int item) {
        click(info, R.id.information_header);
        // The sheet's items are the children of the first view in the dialog's content frame,
        // chosen by position.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(item).performClick();
    }

    /** Picks a gallery image and returns the crop request it leads to. */
    private static ShadowActivity.IntentForResult pickAndCrop(PersonalInformationActivity info) throws Exception {
        sheet(info, 1);
        // The gallery needs storage, requested with code 3; the pick intent follows with code 2
        // and is answered with a fresh 40 by 40 PNG.
        answer(info, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3, PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(2, pick.requestCode);
        Uri picked = Uri.fromFile(image(new File(info.getCacheDir(), "picked.png"), 40, 40, "png"));
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked image then goes straight to a crop request.
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        return crop;
    }

    private static File image(File file, int w, int h, String format) throws Exception {
        // Every pixel gets 0xcc3366, so any pixel of the decoded result can be matched against it;
        // ImageIO writes the given format.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                image.setRGB(x, y, 0xcc3366);
            }
        }
        ImageIO.write(image, format, file);
        return file;
    }

    /** Colour at the middle of the view's bitmap (0 while it shows none). */
    private static int colour(ImageView view) {
        Drawable d = view.getDrawable();
        // The mask drops alpha, so an opaque 0xffcc3366 reads as 0xcc3366; a drawable that is not
        // a bitmap reads as 0.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(
                d.getIntrinsicWidth() / 2, d.getIntrinsicHeight() / 2) & 0xffffff : 0;
    }

    /** Answers the app's pending permission request (one permission, with that code) as the user would. */
    private static void answer(Activity activity, String permission, int requestCode, int result) {
        // Robolectric presents a permission request as a started-for-result intent whose names
        // extra lists the permissions; the test checks it holds exactly this one under this code.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertArrayEquals(new String[]{permission}, names);
        // Granting in the shadow application before replying lets the app's later permission
        // checks pass; a denial only goes back in the results array.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    /** The media store of a device, for an app targeting API 28: keeps the file path of an insert. */
    public static class MediaStub extends ContentProvider {
        /**
         * Static, so the test can read it after the app's insert reaches a provider instance the
         * test never holds.
         */
        static String inserted;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values.getAsString(MediaStore.Images.Media.DATA);
            // Returns uri plus "/1", which the camera test expects as the crop's data.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Binds a free port and closes it on return, leaving a port nothing listens on; it serves as
     * the proxy port so the upload connection fails.
     */
    private static int deadPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void galleryAvatarIsCroppedUploadedAndShown() throws Exception {
        final PersonalInformationActivity info = open();
        // Name and phone each show in two places; views and expected texts pair by index.
        TextView[] views = {info.mTxtName, info.mTxtName2, info.mTxtPhone, info.mTxtPhone2, info.mTxtCity, info.mTxtComName, info.mTxtJgdm};
        String[] shown = {"张伟", "张伟", "13800000001", "13800000001", "上海市", "示例融资服务有限公司", "U10001"};
        for (int i = 0; i < views.length; i++) {
            assertEquals(shown[i], views[i].getText().toString());
        }
        // Waits for Glide to decode the server's avatar, whose colour is 0x8e24aa; the corner
        // pixel's alpha, taken from the top byte, being 0 shows the rounding.
        StubServer.await(() -> colour(info.mImgHeader) != 0);
        assertEquals(0x8e24aa, colour(info.mImgHeader));
        assertEquals(0, ((BitmapDrawable) info.mImgHeader.getDrawable()).getBitmap().getPixel(0, 0) >>> 24); // cut to a circle

        ShadowActivity.IntentForResult crop = pickAndCrop(info);
        assertEquals(3, crop.requestCode);
        assertEquals(300, crop.intent.getIntExtra("outputX", 0));
        // Plays the crop app: writes a 300 by 300 image where EXTRA_OUTPUT points, then answers
        // RESULT_OK with an empty intent.
        File cropped = image(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 300, 300, "png");
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Done once the shown avatar turns to the uploaded colour.
        StubServer.await(() -> colour(info.mImgHeader) == 0xcc3366);
        assertEquals("上传成功", lastToast());
        // The saved photo URL starts with OssUtils.URL_PREFIX; the rest is the object key, whose
        // stored bytes must equal the cropped file.
        String photo = server.photo("zhangwei");
        assertTrue(photo.startsWith(OssUtils.URL_PREFIX));
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), server.objects.get(photo.substring(OssUtils.URL_PREFIX.length())));
        assertEquals(0xcc3366, colour(info.mImgHeader));
    }

    /** Legacy graphics: the native BitmapFactory.decodeFile needs java.io opened to Robolectric on this JVM. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void cameraAsksCameraThenStorageAndTurnsThePhotoUpright() throws Exception {
        PersonalInformationActivity info = open();
        // Registers an app for ACTION_IMAGE_CAPTURE so the capture intent resolves on the shadow
        // package manager.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(info.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        // A denied camera request shows a toast; the second try grants camera (code 2) and then
        // storage (code 12), in that order.
        sheet(info, 0);
        answer(info, Manifest.permission.CAMERA, 2, PackageManager.PERMISSION_DENIED);
        assertEquals("权限被拒绝,请检查权限", lastToast());
        sheet(info, 0);
        answer(info, Manifest.permission.CAMERA, 2, PackageManager.PERMISSION_GRANTED);
        answer(info, Manifest.permission.WRITE_EXTERNAL_STORAGE, 12, PackageManager.PERMISSION_GRANTED);

        // The capture request uses code 1 and writes through the app's FileProvider authority, the
        // package name plus ".provider".
        ShadowActivity.IntentForResult capture = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(1, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(info.getPackageName() + ".provider", output.getAuthority());
        // an 80 x 40 photo taken with the phone turned: EXIF says rotate 90
        File photo = image(new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()), 80, 40, "jpg");
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // MediaStub serves the media store authority, so the photo's insert is recorded and its
        // returned URI becomes the crop's data.
        Robolectric.setupContentProvider(MediaStub.class, MediaStore.AUTHORITY);
        // The camera returns no data, since the photo is already at EXTRA_OUTPUT.
        shadowOf(info).receiveResult(capture.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(3, crop.requestCode);
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), crop.intent.getData());
        assertEquals(photo.getAbsolutePath(), MediaStub.inserted);
        // The file was rewritten upright: 80 by 40 turned 90 degrees is 40 by 80, and the asserted
        // 20 by 40 is that size halved.
        BufferedImage upright = ImageIO.read(photo);
        assertEquals(20, upright.getWidth());
        assertEquals(40, upright.getHeight());
    }

    @Test
    public void uploadFailureShowsTheReason() throws Exception {
        PersonalInformationActivity info = open();
        ShadowActivity.IntentForResult crop = pickAndCrop(info);
        image(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 300, 300, "png");
        // This is a JVM-wide property; it points the HTTP proxy port at the dead port.
        System.setProperty("http.proxyPort", String.valueOf(deadPort()));
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        StubServer.await(() -> ShadowToast.getLatestToast() != null && lastToast().startsWith("上传失败"));
        // The failure toast carries a reason after its prefix, and the server keeps its earlier
        // photo URL.
        assertTrue(lastToast().length() > "上传失败".length());
        assertEquals("http://demo-bucket.example/avatar/u10001.png", server.photo("zhangwei"));
    }

    @Test
    public void profileIsCachedForOfflineAndEntriesAndLogoutWork() throws Exception {
        PersonalInformationActivity info = open();
        // The password entry opens UpdatePasswordActivity; the phone entry opens WebViewActivity
        // with its page URL under extra "1".
        click(info, R.id.personal_algin22);
        assertEquals(UpdatePasswordActivity.class.getName(), nextStarted(info).getComponent().getClassName());
        click(info, R.id.clickupdate_phone);
        Intent phone = nextStarted(info);
        assertEquals(WebViewActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals("http://m.demo.example/user/toUpdateMobile", phone.getStringExtra("1"));

        // With no active network, a new instance still shows the name and mTxtJgdm text loaded
        // earlier, along with the offline toast.
        shadowOf(info.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        final PersonalInformationActivity offline = start(PersonalInformationActivity.class, new Intent());
        StubServer.await(() -> "张伟".equals(offline.mTxtName.getText().toString()));
        assertEquals("网络繁忙，请稍后再试", lastToast());
        assertEquals("U10001", offline.mTxtJgdm.getText().toString());

        // Logout blanks the stored token and phone, opens LoginActivity and finishes.
        click(offline, R.id.information_btn);
        assertEquals("", SpUtils.getValue(offline, "TOKEN", "x"));
        assertEquals("", SpUtils.getValue(offline, "PHONE", "x"));
        assertEquals(LoginActivity.class.getName(), nextStarted(offline).getComponent().getClassName());
        assertTrue(offline.isFinishing());
    }
}
