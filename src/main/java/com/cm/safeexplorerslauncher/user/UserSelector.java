/*
 * Activity that shows the user_selector layout, then keeps a new UserSlotStore in its public state
 * field.
 */
package com.cm.safeexplorerslauncher.user;

import android.app.Activity;
import android.os.Bundle;

import com.cm.safeexplorerslauncher.R;

    public class UserSelector extends Activity {
        public UserSlotStore state;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.user_selector);
            this.state = createState();
        }

        /**
         * Called from onCreate, so each new or recreated activity starts with an empty store;
         * savedInstanceState is not used.
         */
        public UserSlotStore createState() {
            return new UserSlotStore();
        }
    }
