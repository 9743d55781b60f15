// Stand-in for part of the in-app billing helper library (package a.b.a.a.b, names as its callers
// in settings/ use them). The billing library and service are not part of this project; this
// stand-in answers unpaid (no purchase) and only a test's own call to d.recordPurchase records one.
package a.b.a.a.b;

/** Stand-in billing result: a response code (0 is success) and its message. */
public class j
{
    private final int response;
    private final String message;

    public j(int response, String message)
    {
        this.response = response;
        this.message = message;
    }

    /** The message. */
    public String a()
    {
        return message;
    }

    /** Success. */
    public boolean b()
    {
        return response == 0;
    }

    /** Failure. */
    public boolean c()
    {
        return !b();
    }

    @Override
    public String toString()
    {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
