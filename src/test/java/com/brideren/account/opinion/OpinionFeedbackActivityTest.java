/*
 * Exercises the feedback screen: typing under a 300-character limit, picking images that upload as
 * soon as they are chosen, removing them, and submitting. pick answers the image picker through
 * Robolectric's result delivery; the activity uploads each file to StubServer's object store and
 * records the returned URL in its private uploadedUrls list, which kept reads by reflection so
 * tests can wait for uploads to finish. Submission posts the remark, anonymity flag, account and
 * filePathN URLs, which stored maps back to the bytes the server holds. One test routes an upload
 * through a silent local proxy to show that removing the image drops the connection.
 */
package com.brideren.account.opinion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.brideren.saasclient.R;
import com.brideren.testsupport.AppTest;
import com.brideren.testsupport.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;

import javax.imageio.ImageIO;

public class OpinionFeedbackActivityTest extends AppTest {

    private OpinionFeedbackActivity open() throws Exception {
        // Opens the screen as a user would, through the account tab's yjfk entry.
        return openFromMyTab(R.id.yjfk, OpinionFeedbackActivity.class);
    }

    private static File png(String name, int rgb) throws Exception {
        // A 40x40 image with one pixel set, so files made with different colours have different
        // bytes.
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Taps the add tile and answers the picker with the given files. */
    private static void pick(OpinionFeedbackActivity activity, File... files) {
        // The add tile is the last child of the grid, after any picked images.
        activity.recyclerView.getChildAt(activity.recyclerView.getChildCount() - 1).findViewById(R.id.fiv).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The picker must be started with request code 188, since the result is delivered back
        // against that same request.
        assertEquals(188, request.requestCode);
        // The first file seeds the ClipData, so at least one file is required; the rest are
        // appended as items, like a multi-select result.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        // Idling the main looper runs the work the result posted, so the caller sees the updated
        // list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void remove(OpinionFeedbackActivity activity, int position) {
        activity.recyclerView.getChildAt(position).findViewById(R.id.ll_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static List<String> kept(OpinionFeedbackActivity activity) {
        try {
            // uploadedUrls is private, so it is read by reflection; a missing field becomes an
            // AssertionError.
            Field field = OpinionFeedbackActivity.class.getDeclaredField("uploadedUrls");
            field.setAccessible(true);
            return (List<String>) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private byte[] stored(String url) {
        // The object key is the URL with the bucket base removed.
        return server.objects.get(url.substring("http://demo-bucket.example/".length()));
    }

    @Test
    public void feedbackWithImagesIsStored() throws Exception {
        final OpinionFeedbackActivity feedback = open();
        feedback.mEt.setText("抢单页面偶尔卡顿");
        // The counter shows characters typed over the 300 limit: the 8-character remark reads
        // 8/300.
        assertEquals("8/300", feedback.mTv.getText().toString());
        File a = png("a.png", 0x3366cc);
        File b = png("b.png", 0xcc3366);
        pick(feedback, a, b);
        StubServer.await(() -> kept(feedback).size() == 2);
        // tv2 counts images over a limit of 4; with 2 picked the grid holds 3 children, the two
        // images plus the add tile.
        assertEquals("2/4", feedback.tv2.getText().toString());
        assertEquals(3, feedback.recyclerView.getChildCount());
        // A positive height shows the grid was laid out with its rows.
        assertTrue(feedback.recyclerView.getHeight() > 0);
        feedback.mCheckBox.setChecked(true);

        click(feedback, R.id.opinionfeedback_commit);
        StubServer.await(() -> !server.feedbacks.isEmpty());
        Map<String, String> stored = server.feedbacks.get(0);
        assertEquals("抢单页面偶尔卡顿", stored.get("remark"));
        // Ticking the box sends isAnonymous as "1".
        assertEquals("1", stored.get("isAnonymous"));
        assertEquals("zhangwei", stored.get("account"));
        // the URLs go in the order the uploads finish
        Set<String> sent = new HashSet<>();
        // Uploads can finish in either order, so the bytes behind filePath1 and filePath2 are
        // compared as a set against both files.
        for (String key : new String[]{"filePath1", "filePath2"}) {
            sent.add(Arrays.toString(stored(stored.get(key))));
        }
        assertEquals(new HashSet<>(Arrays.asList(Arrays.toString(Files.readAllBytes(a.toPath())),
                Arrays.toString(Files.readAllBytes(b.toPath())))), sent);
        StubServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提交成功，我们会尽快为您处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textIsCountedCutAndChecked() throws Exception {
        final OpinionFeedbackActivity feedback = open();
        // new char[300] holds 300 NUL characters, which replace turns into 300 copies of one
        // character, exactly the limit.
        String text = new String(new char[300]).replace('\0', '好');
        feedback.mEt.setText(text);
        feedback.mEt.setSelection(300);
        // A 301st character inserted at the end is dropped, leaving the text and the counter at
        // the limit.
        feedback.mEt.getText().insert(300, "多");
        assertEquals(text, feedback.mEt.getText().toString());
        assertEquals("300/300", feedback.mTv.getText().toString());

        // Text made only of spaces counts as empty, so submit shows the empty-content prompt
        // instead of sending.
        feedback.mEt.setText("  ");
        click(feedback, R.id.opinionfeedback_commit);
        assertEquals(feedback.getString(R.string.qsrfknr), lastToast());

        // a pasted text is cut at 300 too
        feedback.mEt.setSelection(2);
        feedback.mEt.getText().insert(2, text + "多出的字");
        // Two spaces plus 304 pasted characters make 306; the paste is cut to its first 298
        // characters so that the total stays at 300.
        assertEquals("  " + text.substring(2), feedback.mEt.getText().toString());
        assertEquals("300/300", feedback.mTv.getText().toString());
    }

    @Test
    public void removedImagesLoseTheirUploadAndUrl() throws Exception {
        final OpinionFeedbackActivity feedback = open();
        // the first image's upload hangs at a proxy that never answers; removing it drops the connection
        try (ServerSocket hold = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyPort", String.valueOf(hold.getLocalPort()));
            // accept waits up to 10 seconds for the upload to connect.
            hold.setSoTimeout(10000);
            pick(feedback, png("c.png", 0x00ff00));
            final Socket upload = hold.accept();
            // A 5 ms read timeout lets closed poll without blocking: a timeout means the app still
            // holds the connection open.
            upload.setSoTimeout(5);
            remove(feedback, 0);
            StubServer.await(() -> closed(upload));
            assertTrue(closed(upload));
        }
        // Points the proxy back at StubServer, so later uploads complete.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        File a = png("a.png", 0x3366cc);
        File b = png("b.png", 0xcc3366);
        // Counting objects before picking shows that each pick stores exactly one upload, even
        // after the dropped one.
        int objects = server.objects.size();
        pick(feedback, a);
        StubServer.await(() -> kept(feedback).size() == 1);
        pick(feedback, b);
        StubServer.await(() -> kept(feedback).size() == 2);
        assertEquals(objects + 2, server.objects.size());
        // Removing position 0 drops the first image and its URL, so only b's URL is submitted, as
        // filePath1.
        remove(feedback, 0);
        assertEquals("1/4", feedback.tv2.getText().toString());

        feedback.mEt.setText("只留第二张");
        click(feedback, R.id.opinionfeedback_commit);
        StubServer.await(() -> !server.feedbacks.isEmpty());
        Map<String, String> stored = server.feedbacks.get(0);
        assertArrayEquals(Files.readAllBytes(b.toPath()), stored(stored.get("filePath1")));
        assertEquals(null, stored.get("filePath2"));
    }

    /**
     * Drains the socket: end of stream or an IOException such as a reset means the app closed it,
     * and a read timeout means it is still open.
     */
    private static boolean closed(Socket socket) {
        try {
            while (socket.getInputStream().read() != -1) {
                // the request as sent
            }
            return true;
        } catch (SocketTimeoutException e) {
            return false;
        } catch (IOException e) {
            return true;
        }
    }
}
