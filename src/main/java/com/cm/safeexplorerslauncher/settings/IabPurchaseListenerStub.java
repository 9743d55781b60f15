/*
 * Holds a settings reference and implements a.b.a.a.b.f without declaring any methods of its own.
 */
package com.cm.safeexplorerslauncher.settings;

class IabPurchaseListenerStub implements a.b.a.a.b.f
{
    final ParentalSettings settings;

    IabPurchaseListenerStub (ParentalSettings settings)
    {
        this.settings = settings;
    }
}
