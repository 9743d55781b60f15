/*
 * Moves focus from the question field to the answer field on the keyboard's action key; returning
 * false leaves the event unconsumed.
 */
package com.cm.safeexplorerslauncher.Wizzard;

import android.view.KeyEvent;
import android.widget.TextView;

class QuestionEditorActionListener implements TextView.OnEditorActionListener {
	final SecurityQuestionFragment questionFragment;
	
	QuestionEditorActionListener(SecurityQuestionFragment question) {
		
		questionFragment = question;
	}

	@Override
	public boolean onEditorAction(TextView v, int id, KeyEvent event) {
		questionFragment.answerEdit.requestFocus();
		return false;
	}

}
