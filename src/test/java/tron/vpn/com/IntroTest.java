/*
 * Walks IntroActivity's three slides with the Next and Skip buttons, reading the title, the Skip
 * button's text and which of the three dot views is widest. Next wraps from the last slide back to
 * the first, and Skip only opens HomeActivity and finishes the intro when the third slide is
 * shown.
 */
package tron.vpn.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tron.vpn.com.Activitys.BaseActivity;
import tron.vpn.com.Activitys.HomeActivity;
import tron.vpn.com.Activitys.IntroActivity;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    private IntroActivity intro;

    private String text(int id) {
        return ((TextView) intro.findViewById(id)).getText().toString();
    }

    /** The one dot that is wider than the other two, 1 to 3, or 0. */
    private int activeDot() {
        int w1 = intro.findViewById(R.id.v_1).getLayoutParams().width;
        int w2 = intro.findViewById(R.id.v_2).getLayoutParams().width;
        int w3 = intro.findViewById(R.id.v_3).getLayoutParams().width;
        // Returns 0 unless one width is strictly the largest: widths 30, 10, 10 give 1, while 20,
        // 20, 10 give 0.
        return w1 > w2 && w1 > w3 ? 1 : w2 > w1 && w2 > w3 ? 2 : w3 > w1 && w3 > w2 ? 3 : 0;
    }

    private void tap(int id) {
        intro.findViewById(id).performClick();
        // Advances the looper's clock by three seconds, so delayed posts made by the click run
        // too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void nextGoesRoundTheSlidesAndSkipOpensHomeOnTheLast() {
        intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Merely opening the intro stores "intro" as "true".
        assertEquals("true", intro.getSharedPreferences(BaseActivity.MY_PREFS_NAME, 0).getString("intro", null));
        assertEquals("Unlimited Data", text(R.id.txt_title_intro));
        assertEquals(1, activeDot());

        tap(R.id.btn_skip_intro);
        // Skip on the first slide starts nothing.
        assertNull(shadowOf(intro).getNextStartedActivity());

        tap(R.id.btn_next_intro);
        assertEquals("Unlock All Locations", text(R.id.txt_title_intro));
        assertEquals(2, activeDot());
        tap(R.id.btn_skip_intro);
        assertNull(shadowOf(intro).getNextStartedActivity());

        tap(R.id.btn_next_intro);
        assertEquals("VPNPer", text(R.id.txt_title_intro));
        assertEquals("Skip", text(R.id.btn_skip_intro));
        assertEquals(3, activeDot());

        tap(R.id.btn_next_intro);
        assertEquals("Unlimited Data", text(R.id.txt_title_intro));
        // Back on the first slide the Skip button's text is empty again.
        assertEquals("", text(R.id.btn_skip_intro));
        assertEquals(1, activeDot());

        tap(R.id.btn_next_intro);
        tap(R.id.btn_next_intro);
        tap(R.id.btn_skip_intro);
        // After two more Next taps, on the third slide, Skip opens HomeActivity and finishes the
        // intro.
        assertEquals(HomeActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
