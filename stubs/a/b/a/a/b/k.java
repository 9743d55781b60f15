// Stand-in for part of the in-app billing helper library (package a.b.a.a.b, names as its callers
// in settings/ use them). The billing library and service are not part of this project; this
// stand-in answers unpaid (no purchase) and only a test's own call to d.recordPurchase records one.
package a.b.a.a.b;

import java.util.HashMap;
import java.util.Map;

/** Stand-in inventory: the purchases owned, by sku. */
public class k
{
    private final Map<String, l> purchases = new HashMap<String, l>();

    void add(l purchase)
    {
        purchases.put(purchase.b(), purchase);
    }

    /** The purchase of this sku, or null when it is not owned. */
    public l a(String sku)
    {
        return purchases.get(sku);
    }
}
