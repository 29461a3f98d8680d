/*
 * Fills a new content record with the slot and content ids. It adds the intent URI, app package,
 * duplicate-filter strategy and server parameter, each read from the creative's extension map by
 * key.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.ads.vast.domain.advertisement.CreativeExtension;
import com.huawei.hms.ads.vast.domain.utils.ExtensionUtils;

import java.util.Map;

/** Builds the content record of a parsed creative from its slot, id and creative extensions. */
public class ContentRecordFactory {
    public static ContentRecord create(String slotId, Context context, Map<String, CreativeExtension> extensions, String id) {
        ContentRecord record = new ContentRecord();
        record.slotId = slotId;
        record.contentId = id;
        record.intentUri = ExtensionUtils.getExtensionValue(extensions, "intentUri");
        record.appPackage = ExtensionUtils.getExtensionValue(extensions, "appPackage");
        String filterSwitch = ExtensionUtils.getExtensionValue(extensions, "filterDuplicateEventStrategy");
        // Only a non-empty value is set, so a missing extension leaves filterSwitch null.
        if (!TextUtils.isEmpty(filterSwitch)) {
            record.filterSwitch = filterSwitch;
        }
        String paramFromServer = ExtensionUtils.getExtensionValue(extensions, "paramfromserver");
        // Likewise, an empty server parameter leaves the extension value unset.
        if (!TextUtils.isEmpty(paramFromServer)) {
            record.setExtensionValue(paramFromServer);
        }
        return record;
    }

    /**
     * Gives the same result as create, under a second name.
     */
    public static ContentRecord createContentRecord(String slotId, Context context, Map<String, CreativeExtension> extensions, String id) {
        return create(slotId, context, extensions, id);
    }
}
