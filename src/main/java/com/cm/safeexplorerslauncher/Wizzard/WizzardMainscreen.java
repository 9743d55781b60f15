/*
 * Hosts the landscape tutorial overlay that appears after first-time setup. The next and back
 * buttons get touch listeners that read and change this activity's package-visible views,
 * animations and step counter. Skip finishes the activity. On recreation, the saved step is used
 * to rebuild the view state that the last completed tap produced.
 */
package com.cm.safeexplorerslauncher.Wizzard;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.AnimatedScrollView;
import com.cm.safeexplorerslauncher.R;

public class WizzardMainscreen extends Activity {
	
	TextView titleText;
	/**
	 * Highlight boxes for the kids area and the parent settings area, shown and hidden by step.
	 */
	LinearLayout greenLayout, orangeLayout;
	Button gotItButton; //meaning "next"
	private Button skipButton;
	Button backButton;
	RelativeLayout parentsSettingsLayout, kidsDrawerLayout;
	/**
	 * mainLayout is the parent whose child order the steps change; wizardLayout is the dim overlay
	 * placed between the background and the highlighted views.
	 */
	FrameLayout addFavoriteLayout, wizardLayout, mainLayout;
	AnimatedScrollView cardScrollView;
	ImageView greenArrow, orangeArrow, greenArrowDown;
	/**
	 * One pair of animation objects is shared by every view that fades in or out.
	 */
	Animation appearAnimation, disappearAnimation;
	Context context;
	
	
	
	/**
	 * Number of taps on next so far, which is also the case the next tap will run; saved under
	 * "nextNumber".
	 */
	int step;

	 /**
	  * Built during field initialisation, before onCreate has looked up any views; the listeners
	  * read the view fields only when touched.
	  */
	 View.OnTouchListener nextTouchListener = new WizardTouchListener(this), backTouchListener = new WizzardTouchListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        //force the wizzard activity to be landscape.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        
        
        super.onCreate(savedInstanceState);
		if(savedInstanceState != null)
			step = savedInstanceState.getInt("nextNumber");
		
		setContentView(R.layout.activity_wizzard_mainscreen);
		
		context = this;
		titleText = findViewById(R.id.txt_main);
		gotItButton = findViewById(R.id.btn_gotit);
		skipButton = findViewById(R.id.btn_skip);
		backButton = findViewById(R.id.btn_back);
		
		greenLayout = findViewById(R.id.layout_green);
		orangeLayout = findViewById(R.id.layout_orange);
		kidsDrawerLayout = findViewById(R.id.rl_kids_drawer);
		parentsSettingsLayout = findViewById(R.id.rl_parents_settings);
		addFavoriteLayout = findViewById(R.id.fl_kids_addfavorite);
		wizardLayout = findViewById(R.id.fl_wizzard);
		mainLayout = findViewById(R.id.fl_main);
		
		greenArrow = findViewById(R.id.greenArrow);
		orangeArrow = findViewById(R.id.orangeArrow);
		greenArrowDown = findViewById(R.id.greenArrowDown);
		
		

				
		cardScrollView = findViewById(R.id.cardScollView);
		
		
		
		// Resets step even on recreation; Android then calls onRestoreInstanceState after
		// onCreate, which reads the saved value back.
		step = 0;
		appearAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.wizzard_appear);
		disappearAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.wizzard_disappear);
		
		// Next and back use touch listeners so the step changes when the finger lifts; skip uses a
		// plain click.
		gotItButton.setOnTouchListener(this.nextTouchListener);
		backButton.setOnTouchListener(this.backTouchListener);
		skipButton.setOnClickListener(new FinishClickListener(this));

	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    
	       if(savedInstanceState != null)
	            step = savedInstanceState.getInt("nextNumber");
	       
	       switch(step - 1){
			case 0:
				titleText.setText(this.getResources().getString(R.string.screen_wizzard2));
				// Each case shows the back button again, because only the first tap makes it
				// visible during normal use.
				backButton.setVisibility(View.VISIBLE);
				wizardLayout.setBackgroundColor(this.getResources().getColor(R.color.black_transparent_wizzard_half));
				break;
			case 1:
				wizardLayout.setBackgroundColor(this.getResources().getColor(R.color.black_transparent_wizzard));
				titleText.setVisibility(View.INVISIBLE);
				orangeLayout.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
				orangeArrow.setVisibility(View.VISIBLE);
				mainLayout.bringChildToFront(parentsSettingsLayout);
				mainLayout.requestLayout();
				mainLayout.invalidate();
				titleText.startAnimation(disappearAnimation);
				orangeLayout.startAnimation(appearAnimation);
				orangeArrow.startAnimation(appearAnimation);
				parentsSettingsLayout.startAnimation(appearAnimation);
				break;
			case 2:
				titleText.setVisibility(View.INVISIBLE);
				backButton.setVisibility(View.VISIBLE);
				mainLayout.bringChildToFront(wizardLayout);
				mainLayout.bringChildToFront(kidsDrawerLayout);
				mainLayout.bringChildToFront(addFavoriteLayout);
				greenArrowDown.setVisibility(View.VISIBLE);
				greenArrowDown.startAnimation(appearAnimation);
				orangeLayout.setVisibility(View.INVISIBLE);
				orangeArrow.setVisibility(View.INVISIBLE);
				greenLayout.setVisibility(View.VISIBLE);
				greenArrow.setVisibility(View.VISIBLE);
				mainLayout.requestLayout();
				mainLayout.invalidate();
				// Fade-outs are started on views already hidden above, so only the incoming views
				// visibly animate.
				orangeLayout.startAnimation(disappearAnimation);
				orangeArrow.startAnimation(disappearAnimation);
				parentsSettingsLayout.startAnimation(disappearAnimation);
				greenLayout.startAnimation(appearAnimation);
				greenArrow.startAnimation(appearAnimation);
				kidsDrawerLayout.startAnimation(appearAnimation);
				addFavoriteLayout.startAnimation(appearAnimation);
				break;
			case 3:
				titleText.setText(this.getResources().getString(R.string.screen_wizzard5));
				greenLayout.startAnimation(disappearAnimation);
				greenArrow.startAnimation(disappearAnimation);
				greenArrowDown.setVisibility(View.INVISIBLE);
				greenArrowDown.startAnimation(disappearAnimation);
				backButton.setVisibility(View.VISIBLE);
				greenLayout.setVisibility(View.INVISIBLE);
				greenArrow.setVisibility(View.INVISIBLE);
				titleText.setVisibility(View.VISIBLE);
				titleText.startAnimation(appearAnimation);
				cardScrollView.startAnimation(appearAnimation);
				mainLayout.bringChildToFront(wizardLayout);
				mainLayout.bringChildToFront(cardScrollView);
				mainLayout.requestLayout();
				mainLayout.invalidate();
				break;
			case 4:
				titleText.setText(this.getResources().getString(R.string.screen_wizzard6));
				cardScrollView.startAnimation(disappearAnimation);
				mainLayout.bringChildToFront(wizardLayout);
				mainLayout.bringChildToFront(addFavoriteLayout);
				mainLayout.bringChildToFront(greenArrow);
				mainLayout.requestLayout();
				mainLayout.invalidate();
				greenArrow.startAnimation(appearAnimation);
				greenArrow.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
				addFavoriteLayout.startAnimation(appearAnimation);
				break;
			case 5:
				greenArrow.startAnimation(disappearAnimation);
				greenArrow.setVisibility(View.INVISIBLE);
				backButton.setVisibility(View.VISIBLE);
				addFavoriteLayout.startAnimation(disappearAnimation);
				// Unlike the live step, this case also hides the add-favourite area and shows the
				// kids drawer explicitly, because the rebuilt layout starts from its inflated
				// state.
				addFavoriteLayout.setVisibility(View.INVISIBLE);
				titleText.setText(this.getResources().getString(R.string.screen_wizzard7));
				mainLayout.bringChildToFront(wizardLayout);
				mainLayout.bringChildToFront(kidsDrawerLayout);
				mainLayout.bringChildToFront(greenArrowDown);
				mainLayout.requestLayout();
				mainLayout.invalidate();
				greenArrowDown.startAnimation(appearAnimation);
				greenArrowDown.setVisibility(View.VISIBLE);
				kidsDrawerLayout.startAnimation(appearAnimation);
				kidsDrawerLayout.setVisibility(View.VISIBLE);
				break;
			case 6:
				greenArrowDown.startAnimation(disappearAnimation);
				greenArrowDown.setVisibility(View.INVISIBLE);
				kidsDrawerLayout.startAnimation(disappearAnimation);
				kidsDrawerLayout.setVisibility(View.INVISIBLE);
				orangeArrow.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
				titleText.setText(this.getResources().getString(R.string.screen_wizzard8));
				mainLayout.bringChildToFront(wizardLayout);
				mainLayout.bringChildToFront(parentsSettingsLayout);
				mainLayout.bringChildToFront(orangeArrow);
				mainLayout.requestLayout();
				mainLayout.invalidate();
				orangeArrow.setAnimation(appearAnimation);
				parentsSettingsLayout.startAnimation(appearAnimation);
				parentsSettingsLayout.setVisibility(View.VISIBLE);
				// The last overlay page uses the finish label, matching step 6 of the touch
				// listener.
				gotItButton.setText(this.getResources().getString(R.string.screen_wizzard_finish));
				break;
			}
	    
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// Saved under the key that onCreate and onRestoreInstanceState read back.
		outState.putInt("nextNumber", step);
		
	}

	

}
