package com.dortebex.mall;

import android.app.Activity;

import com.dortebex.mall.activity.AgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: the app under Robolectric (its host here) against the mall server stand-in,
 * from the manifest's launcher activity. Prints the shown screen and its texts, and saves a PNG of it.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost.startServer();
        Activity shown = AppHost.firstScreen();
        if (shown instanceof AgreementActivity) {
            // a first start (Robolectric starts with no saved data): the user agrees, as the README says
            print(shown);
            AppHost.click(shown.findViewById(R.id.tv_yes));
            shown = AppHost.next(shown);
        }
        // Two seconds of looper time let the home screen's network answers arrive and lay it out
        // before it is printed and drawn.
        AppHost.settle(2000);
        print(shown);
        System.out.println("screen: " + AppHost.screenshot(shown, "screen").getAbsolutePath());
    }

    private static void print(Activity shown) {
        System.out.println("shown: " + shown.getClass().getName());
        System.out.println("texts: " + AppHost.texts(shown.getWindow().getDecorView()));
    }
}
