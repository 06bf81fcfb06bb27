/*
 * Drives a GridPasswordView in a Robolectric activity by tapping it and sending digit key presses
 * to its focused EditText, while a listener records the latest text and each finished password.
 * The test checks finishing at six digits, refusal of a seventh, clearing, and a second finish.
 */
package com.ralvoria.password;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GridPasswordViewTest {

    private GridPasswordView gpv;
    /**
     * Each onInputFinish value in order; its size counts the finishes.
     */
    private final List<String> finished = new ArrayList<>();
    /**
     * Latest onTextChanged value; null before the first call.
     */
    private String lastText;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        gpv = new GridPasswordView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(gpv);
        // Runs pending main-looper work so the view is set up before the listener is attached and
        // keys arrive.
        shadowOf(Looper.getMainLooper()).idle();
        gpv.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                lastText = psw;
            }

            @Override
            public void onInputFinish(String psw) {
                finished.add(psw);
            }
        });
    }

    @Test
    public void sixDigitsFinishAndClearEmpties() {
        type("12345");
        assertEquals("12345", lastText);
        assertTrue(finished.isEmpty());
        type("6");
        assertEquals(1, finished.size());
        assertEquals("123456", finished.get(0));
        type("7"); // a seventh digit is not taken
        assertEquals(1, finished.size());
        assertEquals("123456", ((EditText) gpv.findFocus()).getText().toString());

        // The listener must get the emptied text through onTextChanged, not just see the field
        // cleared.
        gpv.clearPassword();
        assertEquals("", lastText);
        assertEquals("", ((EditText) gpv.findFocus()).getText().toString());

        type("654321");
        assertEquals(2, finished.size());
        assertEquals("654321", finished.get(1));
    }

    /**
     * Taps the view (which focuses its input) and sends each digit as a key press to the focus.
     */
    private void type(String digits) {
        gpv.performClick();
        View focus = gpv.findFocus();
        assertTrue(focus instanceof EditText);
        for (char c : digits.toCharArray()) {
            // KEYCODE_0 to KEYCODE_9 are consecutive, so '7' gives KEYCODE_0 + 7; only digit
            // characters map correctly.
            int code = KeyEvent.KEYCODE_0 + (c - '0');
            focus.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            focus.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
    }
}
