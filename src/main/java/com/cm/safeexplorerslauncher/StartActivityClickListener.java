/*
 * Starts the same Intent, fixed at construction, from MainScreen on every click of the bound view;
 * nothing about the target is decided at click time.
 */
package com.cm.safeexplorerslauncher;

import android.content.Intent;
import android.view.View;

    class StartActivityClickListener implements View.OnClickListener {
        final MainScreen screen;
        final Intent intent;

        StartActivityClickListener(MainScreen screen, Intent intent) {
            this.screen = screen;
            this.intent = intent;
        }

        @Override
        public void onClick(View v) {
            screen.startActivity(intent);
        }
    }
