/*
 * Copies landing-page data into a new content record; null input gives a record holding only its
 * defaults.
 */
package unnamed;

import java.util.ArrayList;

/** The content record of the ad a landing page belongs to. */
public class ContentRecordConverter {
    public static ContentRecord fromLandingPageData(AdLandingPageData data) {
        ContentRecord record = new ContentRecord();
        if (data == null) {
            return record;
        }
        record.slotId = data.slotId;
        record.requestId = data.requestId;
        record.contentId = data.id;
        record.requestType = data.requestType;
        record.landingUrl = data.clickThrough;
        record.intentUri = data.intentUri;
        record.appPackage = data.appPackage;
        if (data.clickActionList != null) {
            // Copied into a new list, so later changes to the landing-page list do not reach the
            // record.
            record.clickActionList = new ArrayList<>(data.clickActionList);
        }
        if (data.paramFromServer != null) {
            // The server parameter's value becomes the record's extension value.
            record.setExtensionValue(data.paramFromServer.value);
        }
        return record;
    }
}
