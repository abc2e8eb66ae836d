/*
 * Picks a random drop location, class and play hint from fixed string tables and shows each one
 * with a slide animation. onCreate loads a banner and an interstitial ad, calls fillList to fill
 * the static arrays that the random pickers read, starts the background animation and wires up
 * three buttons. The drop button passes the chosen name to drawOnImg, which turns the name into an
 * index and the index into map pixel coordinates, then draws a circle on a fresh copy of the map.
 * The hint and class buttons first show the interstitial if it has loaded.
 */
package com.welvovik.bobitroens.realmroyaledropper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

public class MainActivity extends AppCompatActivity {
    /**
     * The hint and class buttons show this interstitial, and the listener below reloads it after
     * each close so one is ready for the next click.
     */
    private InterstitialAd mInterstitialAd;

    private AdView mAdView;


    /**
     * These static tables are filled by fillList and read by the random pickers. They stay null
     * until fillList runs, so a picker called before then would throw.
     */
    public static String[] dropLocation;
    public static String[] classList;
    public static String[] playHint;
    /**
     * Holds the last class picked by the class button, so the image lookup compares against the
     * same value that the text shows.
     */
    public static String classRand;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Ads are initialized before any ad view or request is built.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");


        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener( new AdListener() {
            @Override
            public void onAdClosed() {
                // Loading the next ad on close means each interstitial is shown at most once.
                // Without this reload, isLoaded would stay false after the first show.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // This must run before any button can be clicked, because the pickers index the arrays it
        // sets.
        fillList();
        final ConstraintLayout layout = findViewById(R.id.layout);
        // The cast assumes the layout background is an animation list. Fades of 2000 ms in and
        // 4000 ms out blend each frame into the next.
        final AnimationDrawable animationDrawable = (AnimationDrawable) layout.getBackground();
        animationDrawable.setEnterFadeDuration(2000);
        animationDrawable.setExitFadeDuration(4000);
        animationDrawable.start();

        Button dropButton = findViewById(R.id.button);
        dropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView dropLoc = findViewById(R.id.locationText);
                // The same string goes to both the label and drawOnImg, so the circle marks the
                // name the user reads.
                final String location = randomLocation();
                dropLoc.setText(location);

                Animation myAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.move_it);
                dropLoc.startAnimation(myAnim);

                drawOnImg(location);


            }
        });

        Button hintB = findViewById(R.id.button3);
        hintB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If the ad isn't ready, the click still goes ahead: only a debug line is logged
                // and the hint updates as usual.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

                TextView hint = findViewById(R.id.hintText);
                hint.setText(randomHint());

                Animation myAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.move_it);
                hint.startAnimation(myAnim);

            }
        });

        Button classB = findViewById(R.id.button2);
        classB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

                TextView classText = findViewById(R.id.classText);
                ImageView classImage = findViewById(R.id.imageView3);
                classRand = randomClass();
                classText.setText(classRand);

               // Reference comparison matches here because randomClass returns one of the literal
               // constants from fillList, and equal string literals in Java share one interned
               // instance. Each name selects one drawable; a name with no branch would leave the
               // previous image in place.
               if (classRand == "ASSASSIN") {
                    classImage.setImageResource(R.drawable.assassin);
                }

                if (classRand == "WARRIOR") {
                    classImage.setImageResource(R.drawable.warrior);
                }

                if (classRand == "ENGINEER") {
                    classImage.setImageResource(R.drawable.engineer);
                }

                if (classRand == "MAGE") {
                    classImage.setImageResource(R.drawable.mage);
                }

               if (classRand == "HUNTER") {
                    classImage.setImageResource(R.drawable.hunter);
                }

                Animation myAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.move_it);
                classText.startAnimation(myAnim);
                // Text and image each get their own animation instance, so both play together.
                classImage.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.move_it));

            }
        });


    }


    public static void fillList() {


        // The order here must match the indices in drawOnImg's first switch. For example, index 1
        // is NORTHPORT, and case 1 in the second switch holds its coordinates. A new location
        // needs an entry in both switches.
        String[] location = {"GOBLIN GULCH", "NORTHPORT", "GUN TOWN",
                "CROSSING", "UNDERPASS", "ICEHAVEN", "OUTPOST", "LUMBERFALL", "COLDMIST VILLAGE",
                "VALLEY", "JAGUARS CLAWS", "FUNGAL FOREST", "FORBIDDEN SWAMP", "TRINITY HILLS",
                "JADE GARDENS", "LOST FORGE", "AUTUMN FIELDS", "SENTINEL HOLD"};

        String[] classes = {"WARRIOR", "ENGINEER", "ASSASSIN", "MAGE", "HUNTER"};

        String[] hints = {
                "Choose best abilities", "Buff up your armour", "Always Mount up", "Disenchant trash", "Use the Forge", "Look at Map",
                "Use abilities", "Listen to steps", "Land at doors", "Forge potions", "Hide as chicken", "Dont die", "Protect Team Chicken",
                "No fall damage!", "Collect shards", "Be nice!", "Chicken fit through windows", "Never stand still", "The zone does damage",
                "Look for smoke at forge", "Master the Chicken Run"};

        classList = classes;
        dropLocation = location;
        playHint = hints;

    }


    public static String randomLocation() {
        Random rand = new Random();

        // nextInt(length) returns 0 to length-1, so every entry is equally likely. An empty array
        // would make nextInt throw.
        int n = rand.nextInt(dropLocation.length);
        return dropLocation[n];
    }

    public static String randomHint() {
        Random rand = new Random();

        int n = rand.nextInt(playHint.length);
        return playHint[n];
    }

    public static String randomClass() {
        Random rand = new Random();

        int n = rand.nextInt(classList.length);
        return classList[n];
    }

    // Marks the chosen drop location with a translucent circle on the map image
    public void drawOnImg(String location) {
        int num = -1;
        float x = 0;
        float y = 0;

        // Setting inScaled to false keeps the bitmap at its resource pixel size whatever the
        // screen density, so the hard-coded coordinates below stay in the map's own pixel space.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inScaled = false;
        options.inPreferredConfig=Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.map, options);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.GREEN);
        // An alpha of 70 out of 255 leaves the green about 27% opaque, so the map stays readable
        // under the mark.
        paint.setAlpha(70);
        // The Canvas needs a mutable bitmap, so the decoded bitmap is copied as mutable ARGB_8888.
        // Because each call decodes and copies afresh, only the latest circle ever appears.
        Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        // The name is first mapped to an index and then the index to coordinates. An unknown name
        // gets -1.
        switch (location) {
            case "GOBLIN GULCH":
                num=0;
                break;
            case "NORTHPORT":
                num=1;
                break;
            case "GUN TOWN":
                num=2;
                break;
            case "CROSSING":
                num=3;
                break;
            case "UNDERPASS":
                num=4;
                break;
            case "ICEHAVEN":
                num=5;
                break;
            case "OUTPOST":
                num=6;
                break;
            case "LUMBERFALL":
                num=7;
                break;
            case "COLDMIST VILLAGE":
                num=8;
                break;
            case "VALLEY":
                num=9;
                break;
            case "JAGUARS CLAWS":
                num=10;
                break;
            case "FUNGAL FOREST":
                num=11;
                break;
            case "FORBIDDEN SWAMP":
                num=12;
                break;
            case "TRINITY HILLS":
                num=13;
                break;
            case "JADE GARDENS":
                num=14;
                break;
            case "LOST FORGE":
                num=15;
                break;
            case "AUTUMN FIELDS":
                num=16;
                break;
            case "SENTINEL HOLD":
                num=17;
                break;
            default:
                num=-1;
                break;
        }

        // Pixel coordinates of each location on the map bitmap
        switch (num) {
            case 0:
                x = 317;
                y = 197;
                break;
            case 1:
                x = 504;
                y = 179;
                break;
            case 2:
                x = 244;
                y = 275;
                break;
            case 3:
                x = 457;
                y = 298;
                break;
            case 4:
                x = 551;
                y = 340;
                break;
            case 5:
                x = 721;
                y = 336;
                break;
            case 6:
                x = 248;
                y = 409;
                break;
            case 7:
                x = 412;
                y = 453;
                break;
            case 8:
                x = 646;
                y = 440;
                break;
            case 9:
                x = 546;
                y = 446;
                break;
            case 10:
                x = 174;
                y = 475;
                break;
            case 11:
                x = 337;
                y = 568;
                break;
            case 12:
                x = 174;
                y = 594;
                break;
            case 13:
                x = 581;
                y = 598;
                break;
            case 14:
                x = 451;
                y = 639;
                break;
            case 15:
                x = 208;
                y = 692;
                break;
            case 16:
                x = 443;
                y = 751;
                break;
            case 17:
                x = 533;
                y = 766;
                break;
            // Unknown names fall through to (0, 0), so the circle is centred on the bitmap's
            // top-left corner and only a quarter of it shows.
            default:
                x = 0;
                y = 0;
                break;
        }
        Canvas canvas = new Canvas(mutableBitmap);
        // The radius is 60 pixels. For example, NORTHPORT gives index 1, so the circle is centred
        // at (504, 179) and spans x 444 to 564 and y 119 to 239.
        canvas.drawCircle(x,y,60, paint);

        ImageView img = findViewById(R.id.img);
        // Setting a new bitmap on the view replaces the previous mark rather than adding to it.
        img.setImageBitmap(mutableBitmap);


    }


}
