package com.cm.safeexplorerslauncher.Wizzard;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cm.safeexplorerslauncher.R;

/**
 * Summary page, the last of the three setup pages. Its button is bound in the layout
 * (android:onClick) to FirstTimeScreen.onClickSetDefaultLauncher.
 */
public class SummaryFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wizzard_frag3, container, false);
	}
}
