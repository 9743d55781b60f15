/*
 * Fragment for the PIN page of first-time setup: it exposes the two PIN fields that
 * FirstTimeScreen reads. It can also prefill the PIN from a value handed over before its view
 * exists.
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

public class PinFragment extends Fragment {
	
	View rootView;
	public EditText pinEdit, pinConfirmEdit;
	private Context appContext;
	/**
	 * Set by FirstTimeScreen on restore; consumed once by onCreateView and then cleared, so later
	 * view rebuilds do not overwrite edits.
	 */
	String pendingPin;
	
	
	public void setPendingPin(String pin){
		pendingPin = pin;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.wizzard_frag1, container, false);

		appContext = getActivity().getApplicationContext();
		
		pinEdit = rootView.findViewById(R.id.editPin);
		pinConfirmEdit = rootView.findViewById(R.id.editPinConfirm);

		if(pendingPin!=null){
			pinEdit.setText(pendingPin);
			pendingPin=null;
		};
		
				
		return rootView;
	}
	
	@Override
	public void onDetach(){
	    // Uses reflection to clear the base Fragment's private child fragment manager field after
	    // detaching. If the field is missing or inaccessible, the exception is ignored and nothing
	    // changes.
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
