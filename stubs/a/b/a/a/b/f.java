// Stand-in for part of the in-app billing helper library (package a.b.a.a.b, names as its callers
// in settings/ use them). The billing library and service are not part of this project; this
// stand-in answers unpaid (no purchase) and only a test's own call to d.recordPurchase records one.
package a.b.a.a.b;

/** Stand-in listener interface without methods. */
public interface f
{
}
