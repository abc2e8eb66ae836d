/*
 * Robolectric tests that build a fresh MainActivity for each test, click its buttons and then
 * check the texts, map bitmap, class picture and interstitial state it leaves behind. The helpers
 * read a private field by reflection, read TextViews and the map bitmap, and decide whether a
 * pixel is circled by comparing its colour with an unmarked reference pixel. The ad tests depend
 * on the stub InterstitialAd, which loads at once and calls the listener's onAdClosed from show.
 */
package com.welvovik.bobitroens.realmroyaledropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs the activity through create, start and resume, so its views, background and
        // ad are ready before each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private InterstitialAd interstitial() {
        // The field is looked up by name at run time, so renaming it in MainActivity fails only
        // when the tests run.
        return ReflectionHelpers.getField(activity, "mInterstitialAd");
    }

    private String textOf(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Bitmap map() {
        // Assumes the ImageView holds a BitmapDrawable; any other drawable makes this cast throw.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img)).getDrawable()).getBitmap();
    }

    private static boolean circled(Bitmap map, int x, int y) {
        int pixel = map.getPixel(x, y);
        // The reference is the middle pixel of the bottom row, which is taken to be unmarked map,
        // so a pixel counts as circled only if it is greener and less red than that plain pixel.
        int plain = map.getPixel(map.getWidth() / 2, map.getHeight() - 1);
        return Color.green(pixel) > Color.green(plain) && Color.red(pixel) < Color.red(plain);
    }

    @Test
    public void startRunsTheBackgroundAndLoadsTheInterstitial() {
        AnimationDrawable background = (AnimationDrawable) activity.findViewById(R.id.layout).getBackground();
        assertTrue(background.isRunning());
        // True straight after setup because the stub's loadAd sets the loaded flag at once.
        assertTrue(interstitial().isLoaded());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dropShowsALocationAndCirclesIt() {
        activity.findViewById(R.id.button).performClick();
        String location = textOf(R.id.locationText);
        assertTrue(Arrays.asList(MainActivity.dropLocation).contains(location));
        Bitmap shown = map();
        // Redrawing the shown location must give a pixel-identical bitmap, which shows the click
        // drew exactly what drawOnImg draws for that name.
        activity.drawOnImg(location);
        assertTrue(shown.sameAs(map()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawOnImgCirclesTheLocationOrTheCornerForAnUnknownName() {
        activity.drawOnImg("SENTINEL HOLD");
        Bitmap map = map();
        // The size check keeps the probes below, which reach x 594 and y 766, inside the bitmap.
        assertTrue(map.getWidth() >= 790 && map.getHeight() >= 830);
        assertTrue(circled(map, 533, 766));
        // Points 59 pixels right of the spot are circled and points 61 pixels right are not, so
        // the circle's edge lies between the two.
        assertTrue(circled(map, 533 + 59, 766));
        assertFalse(circled(map, 533 + 61, 766));
        assertFalse(circled(map, 0, 0));

        activity.drawOnImg("NOWHERE");
        assertTrue(circled(map(), 0, 0));
        // After the second call the first circle is gone, so each call draws on a fresh copy of
        // the map and not on the last result.
        assertFalse(circled(map(), 533, 766));
    }

    @Test
    public void hintShowsTheInterstitialAndLoadsTheNext() {
        ShadowLog.clear();
        activity.findViewById(R.id.button3).performClick();
        assertTrue(Arrays.asList(MainActivity.playHint).contains(textOf(R.id.hintText)));
        // No message under TAG means the click found the ad loaded and showed it.
        assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty());
        // The stub's show clears the flag, so the ad must have been loaded again somewhere in the
        // click path for this to hold.
        assertTrue(interstitial().isLoaded());
    }

    @Test
    public void hintWithoutALoadedInterstitialStillShowsAHint() {
        // With the listener removed, show only clears the loaded flag, which leaves the ad
        // unloaded before the click.
        interstitial().setAdListener(null);
        interstitial().show();
        ShadowLog.clear();
        activity.findViewById(R.id.button3).performClick();
        // get(0) throws if nothing was logged.
        assertEquals("The interstitial wasn't loaded yet.", ShadowLog.getLogsForTag("TAG").get(0).msg);
        assertTrue(Arrays.asList(MainActivity.playHint).contains(textOf(R.id.hintText)));
    }

    @Test
    public void classShowsAClassWithItsPicture() {
        activity.findViewById(R.id.button2).performClick();
        String picked = textOf(R.id.classText);
        // This array must stay in the same order as the names on the next line, because the index
        // of the picked name selects the picture.
        int[] pictures = {R.drawable.warrior, R.drawable.engineer, R.drawable.assassin, R.drawable.mage, R.drawable.hunter};
        int index = Arrays.asList("WARRIOR", "ENGINEER", "ASSASSIN", "MAGE", "HUNTER").indexOf(picked);
        assertNotEquals(-1, index);
        ImageView picture = activity.findViewById(R.id.imageView3);
        assertEquals(pictures[index], shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void randomPickersReachEveryEntry() {
        MainActivity.fillList();
        assertReachesAll(MainActivity.dropLocation, 18, MainActivity::randomLocation);
        assertReachesAll(MainActivity.playHint, 21, MainActivity::randomHint);
        assertReachesAll(MainActivity.classList, 5, MainActivity::randomClass);
    }

    private static void assertReachesAll(String[] list, int size, Supplier<String> picker) {
        Set<String> picked = new HashSet<>();
        // With 1000 draws, a list of 21 equally likely entries misses one only about once in 10^20
        // runs.
        for (int i = 0; i < 1000; i++) {
            picked.add(picker.get());
        }
        assertEquals(size, list.length);
        assertEquals(new HashSet<>(Arrays.asList(list)), picked);
    }
}
