/*
 * Drives the whole app under Robolectric, starting each test from a menu set up in a field.
 * Helpers feed a photo into the editor by faking the picker or camera result, press buttons and
 * idle the main looper so posted work runs. They save through the real button, checking the file
 * name and the data file. Looper time is advanced by hand to step through timed banner swaps, and
 * a local HTTP server on port 8080 serves version numbers to the update check.
 */
package com.nd.photoframes;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Robolectric.setupActivity;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.appbrain.AppBrainBanner;
import com.caldador.common.text.TextItem;
import com.google.gson.JsonParser;
import com.nd.photoframes.activity.BaseMenuActivity;
import com.pridano.heartframes.*;
import com.startapp.android.publish.banner.Banner;
import com.sun.net.httpserver.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HeartFramesTest {
    // The menu names the pictures folder and the data file.
    private final MenuActivity menu = setupActivity(MenuActivity.class);

    /**
     * Clicks a menu view and reports what it started: the activity class name, or the data URI for
     * a market link.
     */
    private String opened(int id) {
        menu.findViewById(id).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    /**
     * Prints the text of every TextView under a view, depth first.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    // The start: prints what the menu shows, writes the screen to target/menu.png.
    @Test
    public void startShowsTheMenu() throws IOException {
        View screen = menu.getWindow().getDecorView();
        print(screen);
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        FileOutputStream out = new FileOutputStream("target/menu.png");
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ViewGroup root = menu.findViewById(R.id.RootView);
        assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof Banner);
        assertNotNull(((ImageView) menu.findViewById(R.id.SelfAdsView)).getDrawable());
        assertTrue(menu.findViewById(R.id.BtnRemoveAds).isShown());
    }

    @Test
    public void menuButtonsOpenScreensAndMarketPages() {
        assertEquals(EditActivity.class.getName(), opened(R.id.BtnFrameWithPhoto));
        assertEquals(CameraActivity.class.getName(), opened(R.id.BtnFrameWithCamera));
        assertEquals(GalleryActivity.class.getName(), opened(R.id.BtnMenyGallery));
        assertEquals("market://details?id=com.example.heartframes", opened(R.id.BtnMenuLike));
        assertEquals("market://search?q=pub:Pridano", opened(R.id.BtnMenuMore));
        assertEquals("market://details?id=com.example.heartframespro", opened(R.id.BtnRemoveAds));
        // The self ad picks its app at random, so the test checks only that the opened package is
        // in the self_ads array.
        String selfAd = opened(R.id.SelfAdsView).replace("market://details?id=", "");
        assertTrue(Arrays.asList(menu.getResources().getStringArray(R.array.self_ads)).contains(selfAd));
    }

    @Test
    public void backClosesTheMenu() {
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void rateReminderShowsOnEveryFifthCountedCallUntilRated() {
        // The menu counted call 1; each result screen counts one more.
        for (int call = 2; call <= 4; call++) {
            setupActivity(ResultActivity.class);
        }
        // Calls 2 to 4 keep the count below 5, so no dialog exists yet.
        assertNull(getLatestAlertDialog());
        ResultActivity fifth = setupActivity(ResultActivity.class);
        AlertDialog dialog = getLatestAlertDialog();
        assertEquals(fifth.getString(R.string.rate_msg), shadowOf(dialog).getMessage());
        // Pressing rate sets the rated flag and opens this app's market page.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=com.example.heartframes", shadowOf(fifth).getNextStartedActivity().getDataString());
        for (int call = 6; call <= 10; call++) {
            setupActivity(ResultActivity.class);
        }
        // Call 10 is a multiple of 5, but the rated flag blocks it, so the latest dialog is still
        // the one from call 5.
        assertSame(dialog, getLatestAlertDialog());
    }

    @Test
    public void updateIsOfferedOnlyForAHigherServedVersion() throws Exception {
        // A served 14 must not count as newer while a served 15 must, which pins the comparison to
        // a strict greater-than.
        assertFalse(updateOffered("14"));
        assertTrue(updateOffered("15"));
    }

    private boolean updateOffered(final String version) throws Exception {
        // The context path is the package name, which checkUpdate appends to the update URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/com.example.heartframes", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(200, version.length());
                exchange.getResponseBody().write(version.getBytes());
                exchange.close();
            }
        });
        server.start();
        setupActivity(MenuActivity.class);
        // Polls for up to about two seconds, idling the main looper so that the dialog posted from
        // the background thread can appear.
        for (int wait = 0; wait < 20 && getLatestAlertDialog() == null; wait++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        server.stop(0);
        return getLatestAlertDialog() != null;
    }

    @Test
    public void cameraHidesItsBannerAndGalleryAndResultSwapBannersUntilClosed() {
        // The camera banner, the gallery strip and the result ad container are captured before any
        // looper time passes.
        View camera = ((ViewGroup) setupActivity(CameraActivity.class).findViewById(R.id.AdContainer)).getChildAt(0);
        ActivityController<GalleryActivity> gallery = buildActivity(GalleryActivity.class).setup();
        ViewGroup strip = gallery.get().findViewById(R.id.RootView);
        ViewGroup resultAds = setupActivity(ResultActivity.class).findViewById(R.id.AdContainer);
        assertTrue(camera.isShown() && strip.getChildAt(0) instanceof Banner);
        // Time adds up across steps: at 4 s the camera banner is gone; at 10 s the strip and the
        // result container hold an AppBrainBanner and the result root has 3 children; at 16 s the
        // strip is a Banner again and the container is empty; at 32 s the root has 4 children.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.GONE, camera.getVisibility());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(strip.getChildAt(0) instanceof AppBrainBanner);
        assertTrue(resultAds.getChildAt(0) instanceof AppBrainBanner);
        ViewGroup resultRoot = (ViewGroup) resultAds.getParent();
        assertEquals(3, resultRoot.getChildCount());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(strip.getChildAt(0) instanceof Banner);
        assertEquals(0, resultAds.getChildCount());
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        assertEquals(4, resultRoot.getChildCount());
        // After destroy, the strip must stay a Banner through another 10 seconds of looper time.
        gallery.destroy();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(strip.getChildAt(0) instanceof Banner);
    }

    /**
     * A plain gray 200x160 photo makes frame and text pixels easy to tell apart.
     */
    private static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        return photo;
    }

    private static EditActivity edit(int resultCode) throws Exception {
        EditActivity edit = setupActivity(EditActivity.class);
        Intent ask = shadowOf(edit).getNextStartedActivity();
        // The editor must have asked for any image through GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", ask.getAction() + " " + ask.getType());
        File file = new File(edit.getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        photo().compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The result carries a file URI to a JPEG in the cache, which readPhoto opens through the
        // content resolver.
        shadowOf(edit).receiveResult(ask, resultCode, new Intent().setData(Uri.fromFile(file)));
        return edit;
    }

    private static CameraActivity camera() {
        CameraActivity camera = setupActivity(CameraActivity.class);
        Intent ask = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ask.getAction());
        // The camera result carries the bitmap itself in the "data" extra, which is where
        // BaseCameraActivity reads it.
        shadowOf(camera).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("data", photo()));
        return camera;
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper lets dialog clicks and posted work finish before the next check.
        ShadowLooper.idleMainLooper();
    }

    private static void addText(Activity editor, String text) {
        click(editor.findViewById(R.id.BtnText));
        AlertDialog dialog = getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static String save(Activity editor) throws Exception {
        click(editor.findViewById(R.id.BtnSave));
        Intent result = shadowOf(editor).getNextStartedActivity();
        String path = result.getStringExtra("IMAGE_DATA");
        // Saved file names must start with the app name and an underscore.
        assertTrue(path, new File(path).getName().startsWith("HeartFrames_"));
        File list = new File(BaseMenuActivity.folder(editor), BaseMenuActivity.dataFileName);
        assertTrue(Files.readAllLines(list.toPath()).contains(path));
        return path;
    }

    /**
     * Two colours count as near when their summed RGB channel differences are under 90, which
     * absorbs JPEG loss; e.g. 255,0,0 against 240,20,10 differs by 45.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) < 90;
    }

    /**
     * Points are given in photo coordinates and mapped through toView, so the editor's inverse
     * mapping brings them back to the same photo point.
     */
    private static void touch(EditorView editor, int action, float x, float y) {
        float[] point = {x, y};
        editor.toView().mapPoints(point);
        editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, point[0], point[1], 0));
    }

    @Test
    public void pickedPhotoGetsTextsThatMoveAndIsSavedWithFrameAndTextsButNoSelectionBox() throws Exception {
        EditActivity edit = edit(Activity.RESULT_OK);
        EditorView editor = edit.findViewById(R.id.EditorView);
        // An empty text must add no item.
        addText(edit, "");
        assertEquals(0, editor.items.size());
        addText(edit, "Hi");
        TextItem item = editor.items.get(0);
        // A touch near the corner lands away from the new text, so the selection clears and the
        // item loses its outline.
        touch(editor, MotionEvent.ACTION_DOWN, 1, 1);
        assertFalse(item.isOutlined());
        RectF box = item.getBounds();
        touch(editor, MotionEvent.ACTION_DOWN, box.centerX(), box.centerY());
        // A move 10 photo pixels to the right of the down point must shift the item's bounds by
        // exactly 10.
        touch(editor, MotionEvent.ACTION_MOVE, box.centerX() + 10, box.centerY());
        assertTrue(item.isOutlined());
        assertEquals(box.left + 10, item.getBounds().left, 0.01);
        int size = item.getTextSize();
        click(edit.findViewById(R.id.BtnBigger));
        assertTrue(item.getTextSize() > size);
        click(edit.findViewById(R.id.BtnSmaller));
        // One 1.1 step and two 0.9 steps multiply to 0.891, so the text must end smaller than it
        // started.
        click(edit.findViewById(R.id.BtnSmaller));
        assertTrue(item.getTextSize() < size);
        box = item.getBounds();
        Bitmap saved = BitmapFactory.decodeFile(save(edit));
        assertEquals("200x160", saved.getWidth() + "x" + saved.getHeight());
        // Pixel 2,2 must show the starting frame's red, while the corner of the text box still
        // shows the gray photo.
        assertTrue(near(Color.RED, saved.getPixel(2, 2)));
        assertTrue(near(Color.GRAY, saved.getPixel((int) box.left, (int) box.top)));
        boolean text = false;
        // At least one pixel along the box's middle row must differ from gray, which shows the
        // text was drawn.
        for (int x = (int) box.left; x < box.right; x++) {
            text |= !near(Color.GRAY, saved.getPixel(x, (int) box.centerY()));
        }
        assertTrue(text);
        // Saving cleared the selection, so the text is touched again before rotate can act on it.
        touch(editor, MotionEvent.ACTION_DOWN, box.centerX(), box.centerY());
        click(edit.findViewById(R.id.BtnRotate));
        assertEquals(15, item.getAngle(), 0);
    }

    @Test
    public void cancelledPickClosesTheEditor() throws Exception {
        assertTrue(edit(Activity.RESULT_CANCELED).isFinishing());
    }

    @Test
    public void cameraPhotoIsSavedAndFrameStepsThroughTheFrames() throws Exception {
        CameraActivity camera = camera();
        // Each press advances the frame, and the saved corner pixel is checked against blue, then
        // green; the third press brings back the red of the starting frame.
        for (int border : new int[]{Color.BLUE, Color.rgb(0, 200, 0), Color.RED}) {
            click(camera.findViewById(R.id.BtnFrame));
            Bitmap saved = BitmapFactory.decodeFile(save(camera));
            assertEquals(200, saved.getWidth());
            assertTrue(near(border, saved.getPixel(2, 2)));
        }
    }

    @Test
    public void proButtonOpensTheProVersion() throws Exception {
        EditActivity edit = edit(Activity.RESULT_OK);
        click(edit.findViewById(R.id.BtnPro));
        assertEquals("market://details?id=com.example.heartframespro", shadowOf(edit).getNextStartedActivity().getDataString());
    }

    @Test
    public void galleryListsSavedPicturesNewestFirstAndResultDeletesOne() throws Exception {
        assertTrue(setupActivity(GalleryActivity.class).findViewById(R.id.EmptyView).isShown());
        CameraActivity camera = camera();
        String older = save(camera);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String newer = save(camera);
        ActivityController<GalleryActivity> gallery = buildActivity(GalleryActivity.class).setup();
        GridView grid = gallery.get().findViewById(R.id.GridView);
        // The second save is the newer one and must be listed first.
        assertEquals(Arrays.asList(newer, older), Arrays.asList(grid.getItemAtPosition(0), grid.getItemAtPosition(1)));
        // Clicking position 1 must open the older picture in the result screen.
        grid.performItemClick(null, 1, 1);
        Intent intent = shadowOf(gallery.get()).getNextStartedActivity();
        assertEquals(older, intent.getStringExtra("IMAGE_DATA"));
        ResultActivity result = buildActivity(ResultActivity.class, intent).setup().get();
        ImageView image = result.findViewById(R.id.ImageView);
        assertEquals(200, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        result.findViewById(R.id.BtnDelete).performClick();
        assertFalse(new File(older).exists());
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        assertTrue(result.isFinishing());
        // Pausing and resuming reloads the list from the data file; the deleted file's line is
        // skipped, leaving one picture.
        gallery.pause().resume();
        assertEquals(1, grid.getCount());
    }

    @Test
    public void textItemJsonGivesBackTheSameItem() {
        // Keys and number formats must match what toJson writes, because the test compares whole
        // strings.
        String json = "{\"defaultText\":\"text\",\"text\":\"Love\",\"fontFile\":\"heart.ttf\",\"borderSize\":3,"
                + "\"borderColor\":-1,\"color\":-65536,\"textSize\":24,\"x\":12.5,\"y\":40.0,\"rotationAngle\":30.0}";
        TextItem item = new TextItem();
        item.fromJson(JsonParser.parseString(json).getAsJsonObject());
        assertEquals(json, item.toJson());
    }
}
