/*
 * Starts ExampleActivity under Robolectric, its host here, and prints what the popup shows.
 * Not part of the default test run: mvn test -Dtest=RunExample
 */
package example;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

// A landscape phone, 1080 pixels on its shorter side.
@Config(qualifiers = "w800dp-h360dp-land-xxhdpi")
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void run() {
        // setup() drives the activity through create, start and resume, so onCreate has attached
        // the popup before any views are read.
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Runs tasks still queued on the main looper, so posted layout or callback work finishes
        // before the view tree is walked.
        ShadowLooper.idleMainLooper();

        List<TextView>   texts = new ArrayList<>();
        List<ViewGroup>  rows  = new ArrayList<>();
        // Walks the whole window tree: text views land in texts in depth-first order, and clause
        // rows land in rows.
        collect(activity.getWindow().getDecorView(), texts, rows);
        // In the popup's order: title, message, first and second button.
        System.out.println("title:   " + texts.get(0).getText());
        System.out.println("message: " + texts.get(1).getText());
        // The enabled state is printed so the output shows whether the first button accepts taps
        // when the popup first appears.
        System.out.println("first:   " + texts.get(2).getText() + (texts.get(2).isEnabled() ? " (enabled)" : " (disabled)"));
        System.out.println("second:  " + texts.get(3).getText());
        for (ViewGroup row : rows) {
            // A clause counts as ticked only when its second child is VISIBLE, so both INVISIBLE
            // and GONE print as an empty box.
            boolean ticked = row.getChildAt(1).getVisibility() == View.VISIBLE;
            System.out.println("clause:  [" + (ticked ? "x" : " ") + "] " + ((TextView) row.getChildAt(2)).getText());
        }
        // Three outcomes: null prints "not reported", true prints "open", and false prints "not
        // folding".
        System.out.println("fold:    " + (activity.foldOpen == null ? "not reported" : activity.foldOpen ? "open" : "not folding"));
    }

    /**
     * Buttons are TextView subclasses, so they are collected as texts too, which is why indices 2
     * and 3 are the buttons. The RecyclerView check must come before the ViewGroup check because a
     * RecyclerView is also a ViewGroup. Its children are taken as whole rows without recursing,
     * which keeps clause texts out of texts. Only rows already laid out are children.
     */
    private static void collect(View view, List<TextView> texts, List<ViewGroup> rows) {
        if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) view;
            for (int i = 0; i < rv.getChildCount(); i++) {
                rows.add((ViewGroup) rv.getChildAt(i));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, rows);
            }
        }
    }
}
