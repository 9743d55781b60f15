/*
 * Drives the tutorial overlay on WizzardMainscreen one tap at a time. Each finger lift runs the
 * case for the screen's current step, which changes the title, shows or hides highlight layouts
 * and arrows, and raises the highlighted views above the dim overlay. The step then goes up by
 * one. WizzardMainscreen replays the last completed case from the saved step when it is recreated,
 * so the two switches must stay in step.
 */
package com.cm.safeexplorerslauncher.Wizzard;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.cm.safeexplorerslauncher.MainScreen;
import com.cm.safeexplorerslauncher.R;

class WizardTouchListener implements View.OnTouchListener {
	final WizzardMainscreen screen;
	WizardTouchListener(WizzardMainscreen base) {
		
		screen = base;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
			// Only down and up are claimed; other actions return false.
			boolean result = false;
		    switch (event.getAction()) {
		    // Claiming the down event is needed to be sent the matching up event, where the step
		    // advances.
		    case MotionEvent.ACTION_DOWN:
		    		 result = true;
		            break;
		    case MotionEvent.ACTION_UP: 
		    		 
		    		 result = true;
		    		 // Each case shows the step after the tap. For example, a first tap at step 0
		    		 // reveals the back button and the second title, then step becomes 1.
		    		 switch(screen.step){
		    		 case 0:
		    			 screen.backButton.setVisibility(View.VISIBLE);
		    			 screen.titleText.setText(screen.getResources().getString(R.string.screen_wizzard2));
		    			 // Half-dim for the intro text; later cases switch to the full dim colour
		    			 // while a highlighted region is shown.
		    			 screen.wizardLayout.setBackgroundColor(screen.getResources().getColor(R.color.black_transparent_wizzard_half));
		    			 break;
		    		 case 1: 
		    			 screen.titleText.startAnimation(screen.disappearAnimation);
		    			 screen.titleText.setVisibility(View.INVISIBLE);
		    			 screen.orangeLayout.setVisibility(View.VISIBLE);
		    			 screen.orangeArrow.setVisibility(View.VISIBLE);
		    			 screen.orangeLayout.startAnimation(screen.appearAnimation);
		    			 screen.orangeArrow.startAnimation(screen.appearAnimation);
		    			 screen.parentsSettingsLayout.startAnimation(screen.appearAnimation);
		    			 screen.wizardLayout.setBackgroundColor(screen.getResources().getColor(R.color.black_transparent_wizzard));
		    			 // Raises the settings panel above the dim overlay; requestLayout and
		    			 // invalidate make the new child order show up.
		    			 screen.mainLayout.bringChildToFront(screen.parentsSettingsLayout);//bring it to front
		    			 screen.mainLayout.requestLayout();
		    			 screen.mainLayout.invalidate();
		    			 break;
		    		 case 2:
		    			 screen.orangeLayout.startAnimation(screen.disappearAnimation);
		    			 screen.orangeArrow.startAnimation(screen.disappearAnimation);
		    			 screen.parentsSettingsLayout.startAnimation(screen.disappearAnimation);
		    			 screen.titleText.setVisibility(View.INVISIBLE);
		    			 screen.orangeLayout.setVisibility(View.INVISIBLE);
		    			 screen.orangeArrow.setVisibility(View.INVISIBLE);
		    			 screen.greenLayout.setVisibility(View.VISIBLE);
		    			 screen.greenArrow.setVisibility(View.VISIBLE);
		    			 screen.greenArrowDown.setVisibility(View.VISIBLE);
		    			 // setAnimation only attaches the animation; the startAnimation on the
		    			 // next lines runs it.
		    			 screen.greenArrow.setAnimation(screen.appearAnimation);
		    			 screen.greenLayout.startAnimation(screen.appearAnimation);
		    			 screen.greenArrow.startAnimation(screen.appearAnimation);
		    			 screen.kidsDrawerLayout.startAnimation(screen.appearAnimation);
		    			 screen.addFavoriteLayout.startAnimation(screen.appearAnimation);
		    			 // Order matters: the overlay is raised first and the highlighted views
		    			 // after it, so they end up on top.
		    			 screen.mainLayout.bringChildToFront(screen.wizardLayout);
		    			 screen.mainLayout.bringChildToFront(screen.kidsDrawerLayout);
		    			 screen.mainLayout.bringChildToFront(screen.addFavoriteLayout);
		    			 screen.mainLayout.requestLayout();
		    			 screen.mainLayout.invalidate();
		    			 break;
		    		 // Step 3 hides the green highlight and its arrows, brings the title back and
		    		 // raises the card scroller.
		    		 case 3:
		    			 screen.titleText.setText(screen.getResources().getString(R.string.screen_wizzard5));
		    			 screen.greenLayout.startAnimation(screen.disappearAnimation);
		    			 screen.greenArrowDown.startAnimation(screen.disappearAnimation);
		    			 screen.greenArrow.startAnimation(screen.disappearAnimation);
		    			 screen.greenLayout.setVisibility(View.INVISIBLE);
		    			 screen.greenArrow.setVisibility(View.INVISIBLE);
		    			 screen.greenArrowDown.setVisibility(View.INVISIBLE);
		    			 screen.titleText.setVisibility(View.VISIBLE);
		    			 screen.titleText.startAnimation(screen.appearAnimation);
		    			 screen.cardScrollView.startAnimation(screen.appearAnimation);
		    			 screen.mainLayout.bringChildToFront(screen.wizardLayout);
		    			 screen.mainLayout.bringChildToFront(screen.cardScrollView);
		    			 screen.mainLayout.requestLayout();
		    			 screen.mainLayout.invalidate();
		    			 break;
		    		 // Step 4 points the green arrow at the add-favourite area and fades out the
		    		 // card scroller.
		    		 case 4:
		    			 screen.titleText.setText(screen.getResources().getString(R.string.screen_wizzard6));
		    			 screen.greenArrow.startAnimation(screen.appearAnimation);
		    			 screen.greenArrow.setVisibility(View.VISIBLE);
		    			 screen.addFavoriteLayout.startAnimation(screen.appearAnimation);
		    			 screen.mainLayout.bringChildToFront(screen.wizardLayout);
		    			 screen.mainLayout.bringChildToFront(screen.addFavoriteLayout);
		    			 screen.mainLayout.bringChildToFront(screen.greenArrow);
		    			 screen.mainLayout.requestLayout();
		    			 screen.mainLayout.invalidate();
		    			 screen.cardScrollView.startAnimation(screen.disappearAnimation);

		    			 break;
		    		 // Step 5 moves the highlight from the add-favourite area to the kids drawer,
		    		 // using the downward arrow.
		    		 case 5:
		    			 screen.titleText.setText(screen.getResources().getString(R.string.screen_wizzard7));
		    			 screen.greenArrow.startAnimation(screen.disappearAnimation);
		    			 screen.addFavoriteLayout.startAnimation(screen.disappearAnimation);
		    			 screen.greenArrow.setVisibility(View.INVISIBLE);
		    			 screen.greenArrowDown.startAnimation(screen.appearAnimation);
		    			 screen.greenArrowDown.setVisibility(View.VISIBLE);
		    			 screen.kidsDrawerLayout.startAnimation(screen.appearAnimation);
		    			 screen.mainLayout.bringChildToFront(screen.wizardLayout);
		    			 screen.mainLayout.bringChildToFront(screen.kidsDrawerLayout);
		    			 screen.mainLayout.bringChildToFront(screen.greenArrowDown);
		    			 screen.mainLayout.requestLayout();
		    			 screen.mainLayout.invalidate();
		    			 break;
		    		 // Step 6 is the last overlay page, so the next button's label changes to
		    		 // finish.
		    		 case 6:
		    			 screen.titleText.setText(screen.getResources().getString(R.string.screen_wizzard8));
		    			 screen.gotItButton.setText(screen.getResources().getString(R.string.screen_wizzard_finish));
		    			 screen.orangeArrow.setVisibility(View.VISIBLE);
		    			 screen.orangeArrow.setAnimation(screen.appearAnimation);
		    			 screen.parentsSettingsLayout.startAnimation(screen.appearAnimation);
		    			 screen.mainLayout.bringChildToFront(screen.wizardLayout);
		    			 screen.mainLayout.bringChildToFront(screen.orangeArrow);
		    			 screen.mainLayout.bringChildToFront(screen.parentsSettingsLayout);
		    			 screen.mainLayout.requestLayout();
		    			 screen.mainLayout.invalidate();
		    			 screen.kidsDrawerLayout.startAnimation(screen.disappearAnimation);
		    			 screen.greenArrowDown.startAnimation(screen.disappearAnimation);
		    			 screen.greenArrowDown.setVisibility(View.INVISIBLE);
		    			 break;
		    		 case 7:
		    			 // Step 7 leaves the tutorial for MainScreen and finishes this activity.
		    			 Intent i = new Intent(screen.context, MainScreen.class);
		    			 screen.startActivity(i);
		    			 screen.finish();
		    			 break;
		    		 
		    		 }
		    			 
		    		 // Runs on every lift, even step 7 and beyond. Once step passes 7, no case
		    		 // matches and taps only increase the counter.
		    		 screen.step++;
		    	
		            break;
			default:
		          break;
			
		    }
		return result;
	}

}
