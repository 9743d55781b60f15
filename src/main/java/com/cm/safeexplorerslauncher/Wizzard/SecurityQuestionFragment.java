/*
 * Fragment for the security question page: it exposes the question and answer fields that
 * FirstTimeScreen reads. It applies any pending values when it builds its view, and wires the
 * question field's keyboard action to move focus to the answer.
 */
package com.cm.safeexplorerslauncher.Wizzard;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cm.safeexplorerslauncher.R;

import java.lang.reflect.Field;

public class SecurityQuestionFragment extends Fragment {
	Context appContext;
	public EditText questionEdit, answerEdit;
	/**
	 * Filled before the view exists, usually on restore; each is applied once in onCreateView and
	 * then reset to null.
	 */
	public String pendingQuestion, pendingAnswer;
	
	
	 public void setPendingQuestion(String question){
		 pendingQuestion = question;
	 }

	 public void setPendingAnswer(String answer){
		 pendingAnswer = answer;
	 }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.wizzard_frag2, container, false);

		appContext = getActivity().getApplicationContext();
        
		questionEdit = rootView.findViewById(R.id.editQuestion);
		answerEdit = rootView.findViewById(R.id.editAnswer);
		
		
			if(pendingAnswer!=null){
				answerEdit.setText(pendingAnswer);
				pendingAnswer=null;
			}
			
			if(pendingQuestion!=null){
				questionEdit.setText(pendingQuestion);
				pendingQuestion=null;
			}



		// Attached on every view build because the EditText objects are new each time.
		questionEdit.setOnEditorActionListener(new QuestionEditorActionListener(this));
		
		return rootView;
	}
	
	@Override
	public void onDetach(){
	    // Same reflective reset of the private child fragment manager field as the PIN page;
	    // lookup or access failures are ignored.
	    super.onDetach();

	    try {
	        Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
	        childFragmentManager.setAccessible(true);
	        childFragmentManager.set(this, null);

	    } catch (NoSuchFieldException e) {
	    } catch (IllegalAccessException e) {
	    }
	}
}
