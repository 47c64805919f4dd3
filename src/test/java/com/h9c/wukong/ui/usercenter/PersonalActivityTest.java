/*
 * Robolectric tests of the personal profile screen, plus static helpers that other tests reuse.
 * logIn registers a user and signs in through the real login screen. loginReply and loginCode post
 * straight to the server's login API, toastAfterClick and nextToast wait for toasts, started pops
 * and builds the next started activity, and meTab opens the third home tab. Bitmaps get real
 * pixels, so crop sizes and colours can be checked on the avatar pick, crop, upload and preview
 * path and in the centred-crop test.
 */
package com.h9c.wukong.ui.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.kevinsawicki.http.HttpRequest;
import com.h9c.wukong.R;
import com.h9c.wukong.TestServer;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.ui.LoginActivity;
import com.h9c.wukong.ui.LoginActivityTest;
import com.h9c.wukong.ui.TabMainActivity;
import com.h9c.wukong.ui.authen.AuthenInfoActivity;
import com.h9c.wukong.ui.clipimageview.ClipImageActivity;
import com.h9c.wukong.utils.EncryptUtil;
import com.h9c.wukong.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Bitmap, Canvas and image decoding work on real pixels, which the size
 * and colour assertions rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** Registers a user with the server and logs in through the login screen; returns the phone. */
    public static String logIn(String password) throws Exception {
        // The server-side registration comes from LoginActivityTest.
        String phone = LoginActivityTest.register(password);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username_text, phone);
        type(login, R.id.password_text, password);
        login.findViewById(R.id.login_btn).performClick();
        // The login screen finishing is taken as the sign of a successful login.
        TestServer.waitFor(finishing(login));
        return phone;
    }

    /** The server's reply to a login with these credentials. */
    public static String loginReply(String phone, String password) {
        // Bypasses the app entirely; the password is sent as its EncryptUtil MD5 hash.
        return HttpRequest.post("http://api.service.example/index.php?/api/K/wukong.login")
                .form("USER_NAME", phone).form("PASSWORD", EncryptUtil.encryptMD5(password)).body();
    }

    public static String loginCode(String phone, String password) {
        // Extracts the RESPCODE value; if the reply has no RESPCODE, the regex does not match and
        // the whole body comes back.
        return loginReply(phone, password).replaceAll(".*\"RESPCODE\":\"(\\w*)\".*", "$1");
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view and waits for the toast it leads to; returns its text. */
    public static String toastAfterClick(Activity activity, int id) throws Exception {
        // Reset first, so the wait below only counts toasts caused by this click.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        return nextToast();
    }

    private static String nextToast() throws Exception {
        // Waits for at least one toast since the last reset, then returns the latest one.
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() > 0;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity that from started, asserted to be a cls, set up with its intent. */
    public static <T extends Activity> T started(Activity from, Class<T> cls) {
        // Pops the intent, so a second call sees the next start. A missing start makes
        // getComponent throw here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The home screen with its tab 我的 tapped. */
    public static TabMainActivity meTab() {
        TabMainActivity home = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.tabContainer)).getChildAt(2).performClick();
        // The tab click must switch the pager to its third page.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.mainViewPager)).getCurrentItem());
        return home;
    }

    public static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    @Test
    public void profileShowsMaskedPhoneAndAuthenRowsOnlyForAuthenType2Or4() throws Exception {
        MainApplication app = MainApplication.getInstance();
        // Shown masked as the first three and last four digits: "13812345678" becomes
        // "138****5678".
        app.userName = "13812345678";
        // With authen type "1" the section with name and company stays hidden.
        app.authenType = "1";
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        assertEquals("已绑定手机138****5678", ((TextView) personal.findViewById(R.id.mobileTextView)).getText());
        assertEquals(View.GONE, personal.findViewById(R.id.secLayout).getVisibility());

        // Type "4" shows that section with the application's name and company.
        app.authenType = "4";
        app.name = "张三";
        app.company = "悟空车行";
        personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        assertEquals(View.VISIBLE, personal.findViewById(R.id.secLayout).getVisibility());
        assertEquals("张三", ((TextView) personal.findViewById(R.id.nameTextView)).getText());
        assertEquals("悟空车行", ((TextView) personal.findViewById(R.id.companyTextView)).getText());
        personal.findViewById(R.id.companyLayout).performClick();
        assertEquals(AuthenInfoActivity.class.getName(),
                shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedPictureIsCroppedUploadedSetAndPreviewed() throws Exception {
        String phone = logIn("secret1");
        final PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(personal);
        personal.findViewById(R.id.takeBtn).performClick();
        // The photo source choice sits in a popup, reached through the application's latest popup
        // window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_pick_photo).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // a gallery reply with the picture itself (Robolectric fakes every bitmap read through a MediaStore Uri)
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // The picker's reply carries the 300x200 picture itself in the "data" extra.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picture));

        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The picture then goes to the crop screen for a result.
        assertEquals(ClipImageActivity.class.getName(), crop.getComponent().getClassName());
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, crop).setup().get();
        // Idling lets the crop screen finish loading the image before OK is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        clip.findViewById(R.id.okBtn).performClick();
        assertTrue(clip.isFinishing());
        ShadowToast.reset();
        // Passing the crop back uploads it and ends in the success toast; the toast reset just
        // before makes nextToast wait for that toast.
        shadow.receiveResult(crop, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        assertEquals("修改图像成功", nextToast());

        String url = MainApplication.getInstance().userImage;
        String login = loginReply(phone, "secret1");
        // A fresh login reply must list the new picture URL, showing the server stored it.
        assertTrue(login, login.contains("\"PROFILE_PICTURE\":\"" + url + "\""));
        Bitmap uploaded = BitmapFactory.decodeStream(HttpRequest.get(url).stream());
        // The uploaded file is the 200x200 square cut from the 300x200 picture.
        assertEquals(200, uploaded.getHeight());
        assertEquals(200, uploaded.getWidth());

        personal.findViewById(R.id.userImageView).performClick();
        PhotoPreviewActivity preview = started(personal, PhotoPreviewActivity.class);
        // The preview of one's own avatar hides the save button.
        assertEquals(View.GONE, preview.findViewById(R.id.saveButton).getVisibility());
        final ViewPager pager = (ViewPager) preview.findViewById(R.id.viewPager);
        // The preview loads its image asynchronously, so the test waits until the first page has a
        // drawable.
        TestServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null;
            }
        });
        assertEquals(200, ((BitmapDrawable) ((ImageView) pager.getChildAt(0)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void pictureAfterRecreationIsDropped() throws Exception {
        logIn("secret1");
        ActivityController<PersonalActivity> personal = Robolectric.buildActivity(PersonalActivity.class).setup();
        personal.get().findViewById(R.id.takeBtn).performClick();
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // After recreation, a result with request code 2 and a picture is delivered to the new
        // instance and must start no crop screen.
        personal.recreate().get().onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertEquals(null, shadowOf(personal.get()).getNextStartedActivity());
    }

    @Test
    public void cropOfAWidePictureIsCentred() throws Exception {
        // white in the middle, red at the left edge and blue at the right (neither has green)
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // Red covers x 0 to 40 and blue covers x 260 to 300.
        canvas.drawRect(0, 0, 40, 200, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(260, 0, 300, 200, paint);
        File file = File.createTempFile("picture", ".png");
        // The picture is passed by file path, as the crop screen reads it from disk.
        picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipImageActivity.class)
                .putExtra("path", file.getPath());
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        clip.findViewById(R.id.okBtn).performClick();
        // The crop is read back from the path in the result's "crop_image" extra.
        Bitmap crop = BitmapFactory.decodeFile(shadowOf(clip).getResultIntent().getStringExtra("crop_image"));
        assertEquals(200, crop.getWidth());
        // A centred 200 px square of a 300 px-wide image spans x 50 to 250. Crop columns 0 and 199
        // therefore fall on source x 50 and 249, which are white (green above 200); red or blue
        // would give green 0.
        assertTrue(Color.green(crop.getPixel(0, 100)) > 200);
        assertTrue(Color.green(crop.getPixel(199, 100)) > 200);
    }

    @Test
    public void logOutFromMeTabClearsSessionAndHomeReturnsToFirstTab() throws Exception {
        logIn("secret1");
        TabMainActivity home = meTab();
        home.findViewById(R.id.roundImage).performClick();
        PersonalActivity personal = started(home, PersonalActivity.class);

        personal.findViewById(R.id.logOutBtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // On this dialog the negative button is the one that confirms logging out.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the queued logout work before the session checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(personal.isFinishing());
        MainApplication app = MainApplication.getInstance();
        assertFalse(app.isLogin);
        assertEquals("", app.userId);
        // The saved user name and password are cleared as well as the in-memory session.
        assertEquals("", PreferenceManager.getString("USERNAME", "USER_NAME"));
        assertEquals("", PreferenceManager.getString("USERNAME", "PWD"));
        // The home screen that opened the profile must be back on its first tab.
        assertEquals(0, ((ViewPager) home.findViewById(R.id.mainViewPager)).getCurrentItem());
    }
}
