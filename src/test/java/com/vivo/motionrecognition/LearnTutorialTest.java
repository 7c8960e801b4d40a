/*
 * Runs the two learn-gesture tutorial activities against the gesture service object from
 * GestureServiceStandIn.current(). Each test feeds that service state reports and checks the
 * GuideWindow's texts, images, visibility and alpha after every report. setUp installs the
 * application before each test and then takes the current service, and that one instance is used
 * for the whole test. Every step is followed by settle(), which advances the main looper by three
 * seconds, so reports are handled strictly one at a time and in the order the tutorial's state
 * machine needs.
 */
package com.vivo.motionrecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.vivo.globalgesture.GestureServiceStandIn;
import com.vivo.motionrecognition.airgesture.view.GuideWindow;
import com.vivo.motionrecognition.airgesture.view.LearnScreenshotActivity;
import com.vivo.motionrecognition.airgesture.view.LearnScrollGesturesActivity;

import host.Host;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * L1 and L2: the learn-gesture tutorials, started as Android starts them and driven by the global
 * gesture service stand-in. Reports are (static gesture, dynamic gesture, static position); static
 * 1 is the palm (down slide, capture), 2 the back of the hand (up slide); dynamic 2 is a down
 * slide, 1 an up slide, 6 a capture; position 10 is centred, 1 left.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnTutorialTest {
    private Application app;
    private GestureServiceStandIn service;

    @Before
    public void setUp() {
        app = Host.install();
        // The service is fetched after Host.install(), so it is the one current for this
        // application start.
        service = GestureServiceStandIn.current();
    }

    /** Lets the main looper run for a while, so posted steps and their animations finish. */
    private static void settle() {
        // idleFor advances the looper's clock, so runnables delayed up to three seconds run now;
        // anything scheduled later stays pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private <T extends Activity> T open(Class<T> type) {
        // No Intent is passed, so the activity starts with the default Intent for its class.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        settle();
        return controller.get();
    }

    private void report(int staticGesture, int dynamicGesture, int position) {
        // Every report is followed by settle(), so the next assertion or report sees the screen
        // after this report and its animations.
        service.pushState(staticGesture, dynamicGesture, position);
        settle();
    }

    private static GuideWindow window(Activity activity) {
        return activity.findViewById(R.id.guide_window);
    }

    private String current(Activity activity) {
        // The current text is the line in the window that is fading in or showing now; getNextText
        // holds the line being replaced.
        return window(activity).getCurrText().getText().toString();
    }

    /**
     * Compares images by the resource id their drawable was created from, since the views expose
     * no other id.
     */
    private static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private void assertIntroduction(Activity activity, int text) {
        GuideWindow window = window(activity);
        assertEquals(View.VISIBLE, window.getIntroduction().getVisibility());
        assertEquals(app.getString(text), window.getIntroduction().getText().toString());
    }

    @Test
    public void scrollTutorialRunsDownThenUpSlideAndFinishes() {
        LearnScrollGesturesActivity activity = open(LearnScrollGesturesActivity.class);
        // Bound and registered with the gesture service, which is enabled for this app.
        assertTrue(service.hasCallback());
        assertTrue(service.isGestureEnabled());
        assertTrue(service.getCalls().contains("startGesture " + app.getPackageName()));
        assertIntroduction(activity, R.string.air_down_slide_intro);

        // The palm, centred: static detection succeeds, the front-detect text shows with the
        // down-slide animation, and the introduction hides.
        report(1, 0, 10);
        assertEquals(app.getString(R.string.learning_guide_front_static_detect), current(activity));
        assertEquals(View.VISIBLE, window(activity).getLottieAnim().getVisibility());
        assertNotNull("downslide_guide.json loaded", window(activity).getLottieAnim().getComposition());
        assertEquals(View.INVISIBLE, window(activity).getIntroduction().getVisibility());

        report(0, 2, 10);
        // Success of the down slide: the guide moves on to the up slide.
        assertFalse(activity.isFinishing());
        assertIntroduction(activity, R.string.air_up_slide_intro);

        // The back of the hand, centred, is what the up-slide step expects, so it gives the
        // back-detect text.
        report(2, 0, 10);
        assertEquals(app.getString(R.string.learning_guide_back_static_detect), current(activity));

        // An up slide completes the second gesture; the success text shows and the activity
        // finishes.
        report(0, 1, 10);
        assertEquals(app.getString(R.string.learning_guide_operation_success), current(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenshotTutorialRunsCaptureZoomsOutAndFinishes() {
        LearnScreenshotActivity activity = open(LearnScreenshotActivity.class);
        assertTrue(service.hasCallback());
        assertIntroduction(activity, R.string.air_capture_intro);

        report(1, 0, 10);
        assertEquals(app.getString(R.string.learning_guide_front_static_detect), current(activity));

        View screen = activity.findViewById(R.id.screen_background);
        assertEquals(1f, screen.getScaleX(), 0.001f);
        // A capture (dynamic 6) after the palm shows success and zooms the screen card from scale
        // 1 down to 0.27. The decor view's alpha stays 1, so the window itself is not faded out.
        report(0, 6, 10);
        assertEquals(app.getString(R.string.learning_guide_operation_success), current(activity));
        // The screen card zoomed out to 0.27 of its size, and the activity closed.
        assertEquals(0.27f, screen.getScaleX(), 0.001f);
        assertEquals(1f, activity.getWindow().getDecorView().getAlpha(), 0.001f);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void staticFailedThenPositionFailedThenRecovers() {
        LearnScrollGesturesActivity activity = open(LearnScrollGesturesActivity.class);

        // The back of the hand where the palm is expected: static detection failed.
        report(2, 0, 10);
        GuideWindow window = window(activity);
        // A static failure makes the hint view visible, and the expected-gesture text stays on the
        // palm prompt.
        assertEquals(View.VISIBLE, window.getHint().getVisibility());
        assertEquals(app.getString(R.string.learning_guide_front_static_detect), current(activity));

        // The palm, but too far left: position failed, with the move-left hint.
        report(1, 0, 1);
        assertEquals(app.getString(R.string.learning_guide_position_left), current(activity));
        assertEquals(R.drawable.guide_gesture_way_to_left, imageOf(window.getCurrImage()));
        // A position failure hides the animation and shows the arrow that goes with the hint.
        assertEquals(View.INVISIBLE, window.getLottieAnim().getVisibility());

        // The hand leaves (all zeros): the guide starts over with its introduction.
        report(0, 0, 0);
        assertIntroduction(activity, R.string.air_down_slide_intro);

        // The palm too high: the hint changes to move down... here position 4 = DOWN.
        report(1, 0, 4);
        assertEquals(app.getString(R.string.learning_guide_position_down), current(activity));

        // Centred: static detected, and the guide goes on as usual.
        report(1, 0, 10);
        assertEquals(app.getString(R.string.learning_guide_front_static_detect), current(activity));
        assertEquals(View.VISIBLE, window.getLottieAnim().getVisibility());
        report(0, 2, 10);
        // After recovery the down slide still moves the guide to the up slide, so the earlier
        // failures left no stale state behind.
        assertIntroduction(activity, R.string.air_up_slide_intro);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void positionHintOverTheIntroductionGoesWhenThePalmIsFound() {
        // Both tutorial types run in one test against the same service, each in a freshly opened
        // activity.
        for (Class<? extends Activity> type : Arrays.asList(LearnScrollGesturesActivity.class, LearnScreenshotActivity.class)) {
            Activity activity = open(type);
            // The palm at the wrong place while the introduction still shows: left, then down.
            report(1, 0, 1);
            report(1, 0, 4);
            // Position hints show while the introduction stays visible; they do not replace it.
            assertEquals(app.getString(R.string.learning_guide_position_down), current(activity));
            assertEquals(View.VISIBLE, window(activity).getIntroduction().getVisibility());

            report(1, 0, 10);
            GuideWindow window = window(activity);
            assertEquals(app.getString(R.string.learning_guide_front_static_detect), current(activity));
            assertEquals(1f, window.getCurrText().getAlpha(), 0.001f);
            // The position text and its arrow are gone.
            assertEquals(app.getString(R.string.learning_guide_position_down), window.getNextText().getText().toString());
            assertEquals(0f, window.getNextText().getAlpha(), 0.001f);
            assertEquals(R.drawable.guide_gesture_way_to_down, imageOf(window.getCurrImage()));
            assertEquals(0f, window.getCurrImage().getAlpha(), 0.001f);
        }
    }

    @Test
    public void backStopsDetectionAndQuits() {
        LearnScrollGesturesActivity activity = open(LearnScrollGesturesActivity.class);
        View back = activity.findViewById(R.id.back_btn);
        assertNotNull(back);
        // settle() lets the posted quit run, so the finishing and disabled-gesture checks see its
        // result.
        back.performClick();
        settle();
        assertTrue(activity.isFinishing());
        assertFalse(service.isGestureEnabled());
        // Reports after quitting change nothing on screen.
        String before = current(activity);
        // A palm report that would normally show the front-detect text leaves the screen as it
        // was.
        report(1, 0, 10);
        assertEquals(before, current(activity));
    }
}
