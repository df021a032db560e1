/*
 * Gives the paid screens one test for whether their paid part is locked.
 */
package com.hp.pregnancy.base;

import com.hp.pregnancy.util.PregnancyAppUtils;

/**
 * Base of the screens whose content is partly paid (baby viewer, birth plan, hospital bag).
 */
public abstract class PaidContentFragment extends PregnancyFragment {

    /**
     * True when the paid part is still locked for this user, i.e. neither bought nor opened by the
     * free premium offer. The callers then show the purchase dialog (or the no-network notice)
     * instead of the paid action.
     */
    public boolean checkAndDisplayUpgradeDialog() {
        // Locked only when both checks are false. A user without the purchase but with the free
        // premium offer gets false.
        return !PregnancyAppUtils.isAppPurchased() && !PregnancyAppUtils.freePremiumEnabledOrNot();
    }
}
