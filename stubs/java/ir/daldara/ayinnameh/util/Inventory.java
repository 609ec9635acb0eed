// Small local stand-in for the in-app billing library (not the real one): the skus the user owns.
package ir.daldara.ayinnameh.util;

import java.util.Set;

public class Inventory {
    private final Set<String> owned;

    Inventory(Set<String> owned) {
        this.owned = owned;
    }

    public boolean hasPurchase(String sku) {
        return owned.contains(sku);
    }
}
