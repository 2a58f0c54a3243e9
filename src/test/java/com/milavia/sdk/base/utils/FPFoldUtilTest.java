/*
 * Drives the fold tracker with fake window layouts and records what it delivers to a callback
 * registered under "k". Each test resets the singleton, starts a new activity and inits the SDK on
 * it. publish then swaps in a layout with or without a folding feature and idles the main looper.
 */
package com.milavia.sdk.base.utils;

import android.app.Activity;

import androidx.window.layout.DisplayFeature;
import androidx.window.testing.layout.DisplayFeatureTesting;
import androidx.window.testing.layout.WindowLayoutInfoPublisherRule;
import androidx.window.testing.layout.WindowLayoutInfoTesting;

import com.milavia.sdk.base.FunSdk;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FPFoldUtilTest {

    /**
     * The rule stands in for the window layout source, so overrideWindowLayoutInfo decides what
     * the tracker receives.
     */
    @Rule
    public final WindowLayoutInfoPublisherRule publisher = new WindowLayoutInfoPublisherRule();

    private final List<Boolean>          delivered = new ArrayList<>();
    private       ActivityController<Activity> controller;

    @Before
    public void startSdk() throws Exception {
        // The tracker is a process-wide singleton that binds to the first activity: each test
        // starts a new one on its own activity.
        Field instance = FPFoldUtil.class.getDeclaredField("obj");
        instance.setAccessible(true);
        instance.set(null, null);
        controller = Robolectric.buildActivity(Activity.class).setup();
        FunSdk.init(controller.get());
        FPFoldUtil.getInstance().registerCallback("k", delivered::add);
    }

    private void publish(boolean fold) {
        // A layout holding one folding feature is expected to report true, and an empty one false.
        List<DisplayFeature> features = fold
                ? List.of(DisplayFeatureTesting.createFoldingFeature(controller.get()))
                : List.of();
        publisher.overrideWindowLayoutInfo(WindowLayoutInfoTesting.createWindowLayoutInfo(features));
        // Idles the main looper so the update reaches the callback before the next step.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void reportsTheFoldStateOnlyWhenItChanges() {
        // Trace false, true, true, false: the repeated true is dropped, which leaves [false, true,
        // false].
        publish(false);
        publish(true);
        publish(true);
        publish(false);
        assertEquals(List.of(false, true, false), delivered);
    }

    @Test
    public void aLateCallbackGetsTheKnownStateAtOnce() {
        publish(true);
        List<Boolean> late = new ArrayList<>();
        // Registered after a state is known, the callback gets it at once, without a publish.
        FPFoldUtil.getInstance().registerCallback("late", late::add);
        assertEquals(List.of(true), late);
    }

    @Test
    public void anUnregisteredCallbackHearsNothingMore() {
        publish(true);
        FPFoldUtil.getInstance().unRegisterCallback("k");
        publish(false);
        assertEquals(List.of(true), delivered);
    }

    @Test
    public void stoppingTheActivityDetachesTheTrackerAndStartingReattachesIt() {
        publish(true);
        // Stopping the SDK's activity detaches the tracker, so the false published here is missed.
        // After start, the next false arrives.
        controller.pause().stop();
        publish(false);
        assertEquals(List.of(true), delivered);
        controller.start();
        publish(false);
        assertEquals(List.of(true, false), delivered);
    }

    @Test
    public void vendorFoldChecksReadTheSystemPropertyAndTheVendorClass() {
        FPFoldUtil fold = FPFoldUtil.getInstance();
        assertFalse(fold.isMiFold());
        // Overriding this property to "2" turns isMiFold true, while isOPPOFold stays false.
        ShadowSystemProperties.override("persist.sys.muiltdisplay_type", "2");
        assertTrue(fold.isMiFold());
        assertFalse(fold.isOPPOFold());
    }
}
