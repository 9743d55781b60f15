/*
 * Plain holder of a count starting at zero and an empty SparseArray of entries.
 */
package com.cm.safeexplorerslauncher.user;

import android.util.SparseArray;

    public class UserSlotStore {
        int count = 0;
        SparseArray entries = new SparseArray<>();
    }
