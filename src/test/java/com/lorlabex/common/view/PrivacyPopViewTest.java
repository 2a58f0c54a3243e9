/*
 * Exercises the privacy popups under Robolectric. Each test inits the SDK on a fresh activity,
 * builds a popup, sets its texts through show and adds it to the activity. It then idles the main
 * looper so the popup is attached and laid out. Assertions read the laid-out views through
 * KGHintView's protected fields. They read button colours by sampling pixel (1, 1) of each
 * BitmapDrawable background and compare them with the asset colours.
 */
package com.lorlabex.common.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlabex.privacy.impl.view.GlobalExitAppPopView;
import com.lorlabex.privacy.impl.view.GlobalPrivacyPopView;
import com.lorlabex.privacy.impl.view.KGLocalPrivacyPopView;
import com.lorlabex.privacy.impl.view.KR_ExitAppPopView;
import com.milavia.sdk.base.FunSdk;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The popup as a host shows it: built after FunSdk.init, texts set, then added to the activity.
 * Native graphics, so that text is measured for real.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class PrivacyPopViewTest {

    // The colours of the placeholder images in src/main/assets/sdk-privacy-policy.
    private static final int WINDOW  = 0xFF22303C;
    private static final int DISABLE = 0xFF9E9E9E;
    private static final int ENABLE  = 0xFF4CAF50;
    private static final int RED     = 0xFFEF5350;

    private Activity activity;

    @Before
    public void startSdk() {
        // setup() takes the activity through create, start and resume. init must follow it and
        // come before any popup, since KGHintView's constructor builds on FunSdk.getActivity().
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FunSdk.init(activity);
    }

    /**
     * Texts are set before attaching so that layoutViews, run from onAttachedToWindow, copies them
     * in. The generic return keeps the subclass type for its fields.
     */
    private <T extends KGHintView> T show(T pop, String firstLabel) {
        pop.setTitleText("Title").setMessage("Message").setFirstBtnText(firstLabel).setSecondBtnText("No");
        activity.addContentView(pop, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs the pending layout on the main looper, so widths, heights and positions are real
        // when asserted.
        ShadowLooper.idleMainLooper();
        return pop;
    }

    /**
     * A background that is no BitmapDrawable, such as a nine-patch, throws ClassCastException
     * here.
     */
    private static int colour(View view) {
        return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void showsTheFramedWindowWithItsTextsImagesAndFonts() {
        KGLocalPrivacyPopView pop  = show(new KGLocalPrivacyPopView(), "Agree");
        View                  main = (View) pop.tv_title.getParent();

        // Design units scale by the shorter screen side over 750: on a 1080-pixel shorter side the
        // width is round(628 × 1.44) = 904 pixels.
        assertEquals(pop.realSize(628), main.getWidth());
        assertEquals(pop.realSize(392), main.getHeight());
        // Centred: the left edge is half the width the popup leaves beside the window.
        assertEquals((pop.getWidth() - main.getWidth()) / 2, main.getLeft());
        assertEquals(WINDOW, colour(main));
        assertEquals("Title", pop.tv_title.getText().toString());
        assertEquals("Message", pop.tv_message.getText().toString());
        assertEquals("Agree", pop.tv_first.getText().toString());
        assertEquals("No", pop.tv_second.getText().toString());
        assertEquals(DISABLE, colour(pop.tv_first));
        assertEquals(ENABLE, colour(pop.tv_second));
        assertTrue(pop.scrollView.getBackground() instanceof NinePatchDrawable);
        assertNotNull(pop.iv_close.getDrawable());
        // The close image is loaded but stays invisible until a close listener is set, as the
        // listener test shows.
        assertEquals(View.INVISIBLE, pop.iv_close.getVisibility());
        assertNotNull(pop.tv_title.getTypeface());
        assertNotNull(pop.tv_message.getTypeface());
    }

    @Test
    public void aLongButtonLabelShrinksUntilItFitsItsButton() {
        String                label = "A label far too long for this button";
        KGLocalPrivacyPopView pop   = show(new KGLocalPrivacyPopView(), label);
        TextView              first = pop.tv_first;

        // The long label must end below the 22-unit size and fit the button's width less padding,
        // while the short second label keeps exactly 22 units.
        assertTrue(first.getTextSize() < pop.realSize(22));
        assertTrue(first.getPaint().measureText(label)
                <= first.getWidth() - first.getPaddingLeft() - first.getPaddingRight());
        assertEquals(pop.realSize(22), pop.tv_second.getTextSize(), 0f);
    }

    @Test
    @Config(qualifiers = "w1334dp-h750dp-land-mdpi")
    public void designUnitsFollowTheShorterSideAndLandscapeWidensTheButtonGap() {
        KGLocalPrivacyPopView pop = show(new KGLocalPrivacyPopView(), "Agree");

        assertEquals(628, ((View) pop.tv_title.getParent()).getWidth());
        // In landscape the first button's left margin is expected to be 100 pixels, written as 40
        // + 60.
        assertEquals(40 + 60, ((ViewGroup.MarginLayoutParams) pop.tv_first.getLayoutParams()).leftMargin);
    }

    @Test
    public void buttonsAndTheCloseIconReachTheHostListeners() {
        KGLocalPrivacyPopView pop  = show(new KGLocalPrivacyPopView(), "Agree");
        List<Object>          taps = new ArrayList<>();
        pop.setFirstBtnClickListener((view, v) -> { taps.add(view); taps.add(v); });
        pop.setSecondBtnClickListener((view, v) -> { taps.add(view); taps.add(v); });
        pop.setCloseBtnClickListener((view, v) -> { taps.add(view); taps.add(v); });

        // Setting the close listener is what makes the close icon visible.
        assertEquals(View.VISIBLE, pop.iv_close.getVisibility());
        pop.tv_first.performClick();
        pop.tv_second.performClick();
        pop.iv_close.performClick();
        // Each listener recorded the popup and then the tapped view, so the list holds three pairs
        // in tap order.
        assertEquals(List.of(pop, pop.tv_first, pop, pop.tv_second, pop, pop.iv_close), taps);
    }

    @Test
    public void eachSkinPaintsItsButtonsFromTheAssets() {
        // Each skin has its own pair of button images; GlobalExitAppPopView's pair is the reverse
        // of the other two.
        assertSkin(new GlobalPrivacyPopView(), RED, ENABLE);
        assertSkin(new GlobalExitAppPopView(), ENABLE, RED);
        assertSkin(new KR_ExitAppPopView(), RED, ENABLE);
    }

    private void assertSkin(KGHintView pop, int first, int second) {
        // The test expects each skin's own images to remain after these background setters run.
        show(pop, "Yes").setFirstBtnBackground("unused").setSecondBtnBackground("unused");
        assertEquals(first, colour(pop.tv_first));
        assertEquals(second, colour(pop.tv_second));
    }

    @Test
    public void theFirstButtonWorksOnlyWhileEveryClauseIsTicked() {
        KGLocalPrivacyPopView pop = new KGLocalPrivacyPopView();
        pop.setPrivacyList(new JSONArray(List.of("A", "B", "C")));
        RecyclerView rows = list(show(pop, "Agree"));

        // As the helpers below read a row, child 0 is the tap target, child 1 the tick mark and
        // child 2 the clause text.
        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("ABC".substring(i, i + 1), ((TextView) row(rows, i).getChildAt(2)).getText().toString());
            assertFalse(ticked(rows, i));
        }
        // Trace: with nothing ticked, and then with A and B ticked, the button stays disabled.
        // Ticking C enables it, and unticking B disables it again.
        assertFirstButton(pop, false, DISABLE);
        tap(rows, 0);
        tap(rows, 1);
        assertTrue(ticked(rows, 0) && ticked(rows, 1));
        assertFirstButton(pop, false, DISABLE);
        tap(rows, 2);
        assertFirstButton(pop, true, ENABLE);
        tap(rows, 1);
        assertFalse(ticked(rows, 1));
        assertFirstButton(pop, false, DISABLE);
    }

    @Test
    public void anEmptyClauseListShowsNoRowsAndGivesTheMessageThePanel() {
        KGLocalPrivacyPopView pop = new KGLocalPrivacyPopView();
        pop.setPrivacyList(new JSONArray());
        show(pop, "Agree");

        assertEquals(0, list(pop).getChildCount());
        // An empty list counts as all ticked, as checkAllAgree returns true when its loop never
        // runs. So the button works, yet it keeps the disabled image.
        assertFirstButton(pop, true, DISABLE);
        // With no rows, the message fills the scroll panel's full height.
        assertEquals(pop.scrollLp.height, pop.tv_message.getHeight());
    }

    private static RecyclerView list(KGHintView pop) {
        return (RecyclerView) ((ViewGroup) pop.tv_message.getParent()).getChildAt(1);
    }

    private static ViewGroup row(RecyclerView rows, int i) {
        return (ViewGroup) rows.getChildAt(i);
    }

    private static boolean ticked(RecyclerView rows, int i) {
        return row(rows, i).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    private static void tap(RecyclerView rows, int i) {
        // Taps child 0, then idles so that the tick and the button update run before the
        // assertions.
        row(rows, i).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void assertFirstButton(KGHintView pop, boolean works, int colour) {
        assertEquals(works, pop.tv_first.isEnabled());
        assertEquals(colour, colour(pop.tv_first));
    }
}
