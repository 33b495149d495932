/*
 * Drives the avatar flow under Robolectric. A PhotoPickPopup button starts
 * CircleImageCropActivity, which asks for a picture through startActivityForResult; the test
 * answers that request with a prepared photo and reads the crop activity's bitmap once its
 * cropHighlight appears. The gallery case checks only how the photo is turned. The camera case
 * also saves a signed-in user first, confirms the crop, and checks the broadcasts, the avatar URL
 * held by the app and by the StubServer store, and the image fetched from that URL. A receiver
 * registered before each test records the avatar-change broadcasts in arrival order.
 */
package com.netease.evvilix.util.picturecrop;

import static com.netease.evvilix.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.netease.evvilix.util.PluginLoader;
import com.netease.evvilix.view.PhotoPickPopup;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.plugin.login.service.NPMUser;
import com.netease.pluginbasiclib.common.util.ExternalStorageUtil;
import com.ylzt.app.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/**
 * A photo from the camera, turned by its EXIF tag, cropped to the square avatar and uploaded; one
 * from the gallery, turned as the gallery records.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarCropUploadTest {
    /**
     * Static, so one server instance serves every test in the class: it is started once in
     * startServer and stopped once in stopServer.
     */
    private static StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled in the order the receiver gets intents, so index 0 is the first broadcast; a
     * copy-on-write list lets the receiver append while idleUntil conditions read it.
     */
    private final List<Intent> broadcasts = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start().useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void listen() {
        // The filter takes the in-progress, success and failure actions; the camera test waits for
        // two broadcasts and then checks both actions, so a failure broadcast arriving second
        // fails that check.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.netease.ntespm.action.change_avata_ing");
        filter.addAction("com.netease.ntespm.action.change_avatar");
        filter.addAction("com.netease.ntespm.action.change_avata_fail");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
    }

    @Test
    public void aGalleryPhotoIsTurnedByTheOrientationItsProviderRecords() throws Exception {
        // The host Activity exists only for the popup's click to start from;
        // getNextStartedActivity returns the intent the popup fired, and the crop activity is
        // built from that intent with its extras.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PhotoPickPopup(host).getContentView().findViewById(R.id.btn_user_album).performClick();
        CircleImageCropActivity crop = Robolectric.buildActivity(CircleImageCropActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The crop activity asks for a picture once set up; this captures that request so the
        // result can be delivered against the same intent.
        ShadowActivity.IntentForResult gallery = shadowOf(crop).getNextStartedActivityForResult();

        // The gallery hands back a 400x300 landscape photo that it records as turned 90.
        Uri photo = Uri.parse("content://gallery.example/photos/7");
        // The JPEG bytes are written once, and the supplier wraps them in a new stream on each
        // call, so every open of the URI starts at the first byte.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        // This cursor answers queries on the photo URI: moveToFirst succeeds and getInt returns 90
        // for any column, so whichever column the activity reads for orientation gives 90.
        shadowOf(app.getContentResolver()).setCursor(photo, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getInt(int column) {
                return 90;
            }

            @Override
            public void close() {
            }
        });
        // The result carries only the photo URI as data; the activity decodes from it and turns
        // the bitmap by the recorded 90.
        shadowOf(crop).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // cropHighlight turns non-null once the bitmap is decoded and set up, so idleUntil keeps
        // running the main looper until then.
        idleUntil(() -> crop.cropHighlight != null);
        // A 90 turn swaps the sides, so 400x300 becomes 300 wide and 400 tall; an unturned bitmap
        // stays 400x300 and fails both checks.
        assertEquals(300, crop.bitmap.getWidth());
        assertEquals(400, crop.bitmap.getHeight());
    }

    @Test
    public void aCameraPhotoIsTurnedCroppedSquareUploadedAndAnsweredToTheActivityAndTheBroadcast() throws Exception {
        // The user is saved through the LoginUserService that PluginLoader returns, and the server
        // store is then read by the same login name.
        LoginUserService users = (LoginUserService) PluginLoader.getService(LoginUserService.class.getName());
        NPMUser user = new NPMUser();
        user.setLoginId("carol@example.com");
        user.setUserName("carol@example.com");
        user.setLoginToken("token-carol");
        user.setLoginStatus(true);
        users.saveUser(user);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PhotoPickPopup(host).getContentView().findViewById(R.id.btn_photograph).performClick();
        CircleImageCropActivity crop = Robolectric.buildActivity(CircleImageCropActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(crop).getNextStartedActivityForResult();
        // The photograph button must lead to a camera request with ACTION_IMAGE_CAPTURE, whose
        // EXTRA_OUTPUT names the file the camera is expected to write.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // The camera writes a 400x300 landscape photo tagged "rotate 90".
        String photo = ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The camera's answer carries no data, so the activity has to read the file it named in
        // EXTRA_OUTPUT.
        shadowOf(crop).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        idleUntil(() -> crop.cropHighlight != null);
        assertEquals(300, crop.bitmap.getWidth());
        assertEquals(400, crop.bitmap.getHeight());

        // Robolectric closes a content-resolver file stream through reflection that Java 17 refuses
        // without --add-opens java.base/java.io; a plain file stream is handed out instead.
        File avatarFile = new File(ExternalStorageUtil.getExternalStorageDir() + "circle_temp.jpg");
        shadowOf(app.getContentResolver()).registerOutputStreamSupplier(Uri.fromFile(avatarFile), () -> {
            try {
                return new FileOutputStream(avatarFile);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // Confirming crops the bitmap, writes circle_temp.jpg through the stream supplier and
        // uploads it; the expected broadcasts are the in-progress action and then the success
        // action.
        crop.findViewById(R.id.confirm).performClick();
        idleUntil(() -> broadcasts.size() == 2);
        assertEquals("com.netease.ntespm.action.change_avata_ing", broadcasts.get(0).getAction());
        assertEquals("com.netease.ntespm.action.change_avatar", broadcasts.get(1).getAction());
        // The URL stored on the local user must equal the avatarUrl the server store holds for the
        // same login name.
        String avatarUrl = users.getUser().getAvatarUrl();
        assertEquals(avatarUrl, server.store().user("carol@example.com").path("avatarUrl").asText());
        Bitmap avatar;
        // The image is fetched from the returned URL; 200 by 200 shows the upload was square,
        // though the turned source was 300x400.
        try (InputStream in = new URL(avatarUrl).openStream()) {
            avatar = BitmapFactory.decodeStream(in);
        }
        assertNotNull(avatar);
        assertEquals(200, avatar.getWidth());
        assertEquals(200, avatar.getHeight());
        // Once the upload succeeds, the crop activity finishes itself.
        assertTrue(crop.isFinishing());
    }
}
