/*
 * Robolectric tests of the sharing flow, run with native graphics. The example activity's menu
 * loads a picked image, keeps it for a new activity instance and shares it to an installed app.
 * ShareAppListener without a uri sends caption text only, and ShareApp.canShare depends on whether
 * the option's package is installed. Packages are installed through the shadow package manager,
 * and menu choices go through the activity's own menu callbacks.
 */
package com.android.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.sharing.example.ExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareExampleTest {

    static ExampleActivity start() {
        // setup() runs create, start and resume, and visible() then makes the activity's window
        // visible.
        return Robolectric.buildActivity(ExampleActivity.class).setup().visible().get();
    }

    /** Builds the options menu as the framework does and picks the item with the given id. */
    static void choose(Activity a, int id) {
        // A RoboMenu stands in for the framework menu, so onCreateOptionsMenu must fill it before
        // findItem can return the item for the given id.
        Menu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        a.onOptionsItemSelected(menu.findItem(id));
    }

    @Test
    public void menuLoadsAnImageKeepsItAcrossRestartsAndSharesIt() throws Exception {
        // A 60 by 40 green PNG on external storage gives a real file uri for the pick result, and
        // its width of 60 identifies it when it is shown later.
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(Color.GREEN);
        File f = new File(Environment.getExternalStorageDirectory(), "pick.png");
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Uri picked = Uri.fromFile(f);

        ExampleActivity example = start();
        // Item 3 chosen before any image is loaded must only show a toast and start no activity.
        choose(example, 3);
        assertEquals("Please load images first, use menu button!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(example).getNextStartedActivity());

        choose(example, 1);
        ShadowActivity.IntentForResult pick = shadowOf(example).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Delivering RESULT_OK with the file uri as data completes the pick, as a gallery app
        // would.
        shadowOf(example).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // A second activity instance must show the same picked image, so the choice outlives the
        // first instance.
        ExampleActivity again = start();
        ImageView shown = (ImageView) ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(60, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        // Once Instagram is installed, item 3 must send an intent aimed at its package with the
        // picked uri as EXTRA_STREAM.
        install(again, "com.instagram.android");
        choose(again, 3);
        Intent send = shadowOf(again).getNextStartedActivity();
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals(picked, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    static void install(Activity a, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(a.getPackageManager()).installPackage(info);
    }

    @Test
    public void listenerWithoutUriSharesOnlyTheCaptionText() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        install(a, "com.whatsapp");
        // With a null uri and WhatsApp installed, the click must send text/plain only: the text
        // ends with the app's own id query and there is no stream extra.
        new ShareAppListener(a, null, ShareOption.WhatsApp).onClick(null);
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + a.getPackageName()));
        assertFalse(send.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void canShareOnlyWhenTheNamedAppIsInstalledOrNoneIsNamed() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ShareApp share = new ShareApp(a);
        share.setOption(ShareOption.Twitter);
        // Twitter is not installed, so canShare is false and a dialog is left showing; after the
        // install it turns true, and Others, with a null package, is true as well.
        assertFalse(share.canShare());
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        install(a, "com.twitter.android");
        assertTrue(share.canShare());
        share.setOption(ShareOption.Others);
        assertTrue(share.canShare());
    }
}
