/*
 * Checks that calling print on both modules logs, in call order, one line each under
 * "sdk-log-version" giving the module name, sdkVersion and gcid.
 */
package kg.sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VersionTest {

    @Test
    public void eachModuleLogsItsNameVersionAndGcid() {
        kg.sdk.privacy.Version.print();
        kg.sdk.tools.Version.print();

        List<String> lines = ShadowLog.getLogsForTag("sdk-log-version").stream()
                .map(log -> log.msg).collect(Collectors.toList());
        // The comparison is on an ordered list, so an extra, missing or reordered line fails the
        // test.
        assertEquals(List.of(
                "module: sdk-privacy-policy; sdkVersion: 25.4.0; gcid: 4634fc1ec265bcf74bdac9dec92c8d95977b38e6",
                "module: sdk-tools; sdkVersion: 25.11.0; gcid: a9d31c12ce167127ffc220137d0f69fddd597808"), lines);
    }
}
