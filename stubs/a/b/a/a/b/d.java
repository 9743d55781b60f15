// Stand-in for part of the in-app billing helper library (package a.b.a.a.b, names as its callers
// in settings/ use them). The billing library and service are not part of this project; this
// stand-in answers unpaid (no purchase) and only a test's own call to d.recordPurchase records one.
package a.b.a.a.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the billing helper that ParentalSettings holds. There is no billing service and no
 * store: setup answers success (or failure while the service is marked unavailable), an inventory
 * query lists only the purchases a test recorded, and a purchase flow never takes payment: it ends
 * as cancelled, or as "Item Already Owned" for a recorded sku. Answers arrive later on the main
 * thread, as a service's answers would.
 */
public class d
{
    private static final Set<String> recordedPurchases = new HashSet<String>();
    private static boolean serviceAvailable = true;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public d(Context context)
    {
    }

    /** Test hook: records a purchase of this sku, as if it had been bought earlier. */
    public static void recordPurchase(String sku)
    {
        recordedPurchases.add(sku);
    }

    /** Test hook: whether the next setups find a billing service. */
    public static void setServiceAvailable(boolean available)
    {
        serviceAvailable = available;
    }

    /** Test hook: no purchase recorded, service available. */
    public static void reset()
    {
        recordedPurchases.clear();
        serviceAvailable = true;
    }

    /** Sets billing up. */
    public void a(final h listener)
    {
        final boolean available = serviceAvailable;
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.a(available ? new j(0, "Setup successful.")
                        : new j(3, "Billing service unavailable on device."));
            }
        });
    }

    /** Queries the inventory. */
    public void a(final i listener)
    {
        final k inventory = new k();
        for (String sku : recordedPurchases)
            inventory.add(new l(sku));
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.a(new j(0, "Inventory refresh successful."), inventory);
            }
        });
    }

    /** Runs a purchase flow for this sku. No payment can be made here. */
    public void a(Activity activity, final String sku, int requestCode, final g listener, String payload)
    {
        final boolean owned = recordedPurchases.contains(sku);
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.a(owned ? new j(7, "Item Already Owned") : new j(1, "User cancelled."), null);
            }
        });
    }
}
