/*
 * Comparator over creative types that returns 0 for equal types and 1 for certain pairs.
 */
package com.huawei.hms.ads.vast.domain.advertisement;

import java.util.Comparator;

public class CreativeTypeCompare implements Comparator<Creative.CreativeType> {

    private static final int AFTER = 1;

    @Override
    public int compare(final Creative.CreativeType csByName, final Creative.CreativeType csList) {
        if (csByName.equals(csList)) {
            return 0;
        }

        // Returns 1 when the first is LINEAR or NONLINEAR or the second is NONLINEAR or COMPANION;
        // compare(COMPANION, LINEAR) falls through to 0.
        if (csByName.equals(Creative.CreativeType.LINEAR)
                || csList.equals(Creative.CreativeType.NONLINEAR)
                || csByName.equals(Creative.CreativeType.NONLINEAR)
                || csList.equals(Creative.CreativeType.COMPANION)) {
            return AFTER;
        }
        return 0;
    }
}
