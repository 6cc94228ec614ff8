package com.elravio.thermohygrometer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: on a phone the host starts MainActivity; here Robolectric is the host. Run by the
 * README's start command: shows each page in turn, prints its texts and any Toast, and saves its
 * screen as target/page<N>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowPages {

    static ViewPager start() throws InterruptedException {
        // setup() runs create, start and resume, so the fetch thread is already running.
        return start(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /** Idles the main looper until the started MainActivity's weather or its Toast has come (at most 10 s). */
    static ViewPager start(ActivityController<MainActivity> activity) throws InterruptedException {
        ViewPager pager = (ViewPager) activity.get().findViewById(R.id.pager);
        // Ends once the adapter has a city (weather shown) or the Toast came. At most 100 × 100 ms
        // = 10 s.
        for (int i = 0; i < 100 && ((Adapter) pager.getAdapter()).city == null
                && !ShadowToast.showedToast("无法读取天气"); i++) {
            Thread.sleep(100);
            // The UI runnable posted by the fetch thread runs only when the main looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return pager;
    }

    static View show(ViewPager pager, int page) {
        // false means no smooth scroll, so the page is current at once. The idle then lets the
        // pager build it.
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((Adapter) pager.getAdapter()).getItem(page).getView();
    }

    /** The non-empty texts of a view's TextViews, in layout order, joined by spaces. */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        String texts = "";
        // A view that is neither a TextView nor a ViewGroup gives "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // trim drops the leading space and skips empty children. For example, "北京", "" and
            // "41%" give "北京 41%".
            texts = (texts + " " + texts(((ViewGroup) view).getChildAt(i))).trim();
        }
        return texts;
    }

    @Test
    public void show() throws Exception {
        ViewPager pager = start();
        if (ShadowToast.showedToast("无法读取天气")) {
            System.out.println("Toast: 无法读取天气");
        }
        int toasts = 0;
        for (int page = 0; page < 4; page++) {
            System.out.println("page " + (page + 1) + ": " + texts(show(pager, page)));
            // Remembers the count, so each Toast is printed once, after the page where it
            // appeared.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            View screen = pager.getRootView();
            // Draws the whole window. NATIVE graphics mode makes the bitmap hold real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The target folder must already exist, or FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream("target/page" + (page + 1) + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
