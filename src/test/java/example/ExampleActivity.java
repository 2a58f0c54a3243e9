/*
 * The library's example: a host activity that starts the SDK, shows the privacy popup with three
 * clauses, listens to the fold state and logs both modules' versions.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.lorlabex.privacy.impl.view.KGLocalPrivacyPopView;
import com.milavia.sdk.base.FunSdk;
import com.milavia.sdk.base.utils.FPFoldUtil;

import org.json.JSONArray;

import java.util.Arrays;

public class ExampleActivity extends Activity {

    Boolean foldOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FunSdk.init(this);

        KGLocalPrivacyPopView popup = new KGLocalPrivacyPopView();
        // Each clause is one plain string in a JSONArray, and the clauses are given in the order
        // listed.
        popup.setPrivacyList(new JSONArray(Arrays.asList(
                "I accept the Terms of Service",
                "I accept the Privacy Policy",
                "I am 14 years of age or older")));
        popup.setTitleText("Privacy Policy")
                .setMessage("Please accept each clause to play.")
                .setFirstBtnText("Agree")
                .setSecondBtnText("Decline")
                .setFirstBtnClickListener((view, v) -> {
                    // The listener receives the popup as its first argument, so removing that view
                    // from its parent takes the popup off screen while the activity keeps running.
                    Log.i("example", "all clauses accepted");
                    ((ViewGroup) view.getParent()).removeView(view);
                });
        // Declining ends the whole activity instead of just hiding the popup.
        popup.setSecondBtnClickListener((view, v) -> finish());
        // Closing removes the captured popup itself rather than the listener's view argument.
        popup.setCloseBtnClickListener((view, v) -> ((ViewGroup) popup.getParent()).removeView(popup));
        // Added on top of the existing content and filling the window in both directions.
        addContentView(popup, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Registered under the key "example"; each reported state overwrites the previous one in
        // foldOpen.
        FPFoldUtil.getInstance().registerCallback("example", open -> foldOpen = open);

        // Each print call writes one line under the tag "sdk-log-version", which VersionTest
        // checks.
        kg.sdk.privacy.Version.print();
        kg.sdk.tools.Version.print();
    }
}
