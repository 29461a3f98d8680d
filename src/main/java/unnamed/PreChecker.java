package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import java.net.URISyntaxException;

/**
 * Checks a creative's app link before the ad is shown. The checks flag is a bit set: 1 checks that
 * the intent URI parses, 2 that it targets the creative's app package. The result is 0 when the
 * link passes, 1 when there is none, 2 when it does not parse, 3 when it names another package.
 */
public class PreChecker {
    private final int checks;
    public String status;
    public String preCheckInfo;

    public PreChecker(int checks) {
        this.checks = checks;
    }

    public int preCheck(String intentUri, String appPackage) {
        int result = 0;
        if (TextUtils.isEmpty(intentUri)) {
            result = 1;
        } else if ((checks & 3) != 0) {
            try {
                Intent intent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
                String target = intent.getPackage();
                if ((checks & 2) != 0 && !TextUtils.isEmpty(appPackage) && target != null && !target.equals(appPackage)) {
                    result = 3;
                }
            } catch (URISyntaxException e) {
                if ((checks & 1) != 0) {
                    result = 2;
                }
            }
        }
        status = String.valueOf(result);
        preCheckInfo = status;
        return result;
    }
}
