/*
 * Comparator over creative types: COMPANION, then NONLINEAR, then LINEAR.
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

        // LINEAR sorts after the other two, and NONLINEAR after COMPANION; every other pair is the
        // reverse, so swapping the two types flips the sign.
        if (csByName.equals(Creative.CreativeType.LINEAR)
                || (csByName.equals(Creative.CreativeType.NONLINEAR)
                && csList.equals(Creative.CreativeType.COMPANION))) {
            return AFTER;
        }
        return -AFTER;
    }
}
