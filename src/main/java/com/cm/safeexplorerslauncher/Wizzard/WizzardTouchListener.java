/*
 * Steps the wizard back one screen on each touch release and rebuilds that screen's overlay. All
 * state lives on the WizzardMainscreen passed in. Its step counter is decremented first and then
 * picks which views fade in or out, which texts are shown and which children are raised above the
 * tinted wizard layer. Most cases hide the highlight of the next-higher step and show the one for
 * the new step. Presses and releases are consumed and every other touch action is declined.
 */
package com.cm.safeexplorerslauncher.Wizzard;

import android.view.MotionEvent;
import android.view.View;

import com.cm.safeexplorerslauncher.R;

class WizzardTouchListener implements View.OnTouchListener
{
	/**
	 * The step counter and every view changed below are read and written through this reference,
	 * so the listener keeps no state of its own.
	 */
	final WizzardMainscreen mainscreen;
	WizzardTouchListener(WizzardMainscreen mainscreen)
	{
		this.mainscreen=mainscreen;
	}
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        switch (event.getAction())
        {
	        // Consuming the press (the break leads to the final return true) is what makes Android
	        // deliver the matching ACTION_UP to this listener; declining it here would mean the
	        // release never arrives.
	        case MotionEvent.ACTION_DOWN:
	            {
	
	            }break;
	            
	        case MotionEvent.ACTION_UP:
	            {
	            	// go back one step of the wizzard
	            	mainscreen.step--;
	            	// The counter is decremented before the switch, so each case is the step being
	            	// returned to. Example: on step 3 a release makes step 2 and runs case 2. A
	            	// value outside 0 to 7 matches no case, changes no view and still consumes the
	            	// touch.
	            	switch (mainscreen.step)
	            	{
	            		// Step 7 shows the finish label on the button and brings the orange arrow
	            		// and parents settings panel back.
	            		case 7:
	            		{
	            			mainscreen.titleText.setText(mainscreen.getResources().getString(R.string.screen_wizzard8));
	            			mainscreen.gotItButton.setText(mainscreen.getResources().getString(R.string.screen_wizzard_finish));
	            			//----ORANGE ARROW AND PARENTS SETTINGS LAYOUT APPEAR
	            			mainscreen.orangeArrow.setVisibility(View.VISIBLE);
	            			// Unlike startAnimation used in the other cases, setAnimation only
	            			// attaches the animation and does not start it at once.
	            			mainscreen.orangeArrow.setAnimation(mainscreen.appearAnimation);
	            			
	            			mainscreen.parentsSettingsLayout.startAnimation(mainscreen.appearAnimation);
	            			
	         
	            			//---BRING CHILDREN TO FRONT

	            			//BRING WIZZARD
	            			mainscreen.mainLayout.bringChildToFront(mainscreen.wizardLayout);
	            			// bringChildToFront moves a child to the end of mainLayout's child
	            			// list, so the last one raised is drawn on top. The wizard overlay
	            			// goes first, and the highlighted views are then placed above it.
	            			mainscreen.mainLayout.bringChildToFront(mainscreen.orangeArrow);
	            			mainscreen.mainLayout.bringChildToFront(mainscreen.parentsSettingsLayout);
	            			// requestLayout and invalidate follow each reordering so the new
	            			// drawing order shows; older Android versions need these calls after
	            			// bringChildToFront.
	            			mainscreen.mainLayout.requestLayout();
	            			mainscreen.mainLayout.invalidate();
	            			
	            		}break;
	            		// Step 6 swaps the orange highlight for the green down arrow and kids
	            		// drawer and sets the button back to the next label.
	            		case 6:
	            		{
	            			mainscreen.titleText.setText(mainscreen.getResources().getString(R.string.screen_wizzard7));
	            			mainscreen.gotItButton.setText(mainscreen.getResources().getString(R.string.screen_wizzard_next));
	            			//----ORANGE ARROW AND PARENTS SETTINGS LAYOUT DISAPPEAR

	            			mainscreen.orangeArrow.setAnimation(mainscreen.disappearAnimation);
	            			// The orange arrow turns invisible after its fade-out is attached. The
	            			// parents panel only gets the fade and keeps its visibility.
	            			mainscreen.orangeArrow.setVisibility(View.INVISIBLE);
	            			mainscreen.parentsSettingsLayout.startAnimation(mainscreen.disappearAnimation);
	            			
	            			
	            			mainscreen.greenArrowDown.startAnimation(mainscreen.appearAnimation);
	            			mainscreen.greenArrowDown.setVisibility(View.VISIBLE);
	            			mainscreen.kidsDrawerLayout.startAnimation(mainscreen.appearAnimation);
	            			mainscreen.kidsDrawerLayout.setVisibility(View.VISIBLE);

	            			//---BRING CHILDREN TO FRONT

	            			//BRING WIZZARD
	            			mainscreen.mainLayout.bringChildToFront(mainscreen.wizardLayout);
	            			mainscreen.mainLayout.bringChildToFront(mainscreen.kidsDrawerLayout);
	            			mainscreen.mainLayout.bringChildToFront(mainscreen.greenArrowDown);
	            			mainscreen.mainLayout.requestLayout();
	            			mainscreen.mainLayout.invalidate();	            			
	            			
	            		}break;
	            		// Step 5 replaces the down arrow and kids drawer with the green arrow and
	            		// the add-favourite panel. The button label is left as it was, since only
	            		// cases 7 and 6 set it.
	            		case 5:
	            		{
	            			mainscreen.titleText.setText(mainscreen.getResources().getString(R.string.screen_wizzard6));
	            			
	            			//----GREEN DOWN ARROW AND KIDS DRAWER DISAPPEAR
	            			mainscreen.greenArrowDown.startAnimation(mainscreen.disappearAnimation);
	            			mainscreen.greenArrowDown.setVisibility(View.INVISIBLE);
	            			mainscreen.kidsDrawerLayout.startAnimation(mainscreen.disappearAnimation);
	            			
	            			//---GREEN ARROW AND ADD FAVOURITE APPEAR IN THIS FRAME
	            			mainscreen.greenArrow.startAnimation(mainscreen.appearAnimation);
	            			mainscreen.greenArrow.setVisibility(View.VISIBLE);
	            			
	            			mainscreen.addFavoriteLayout.startAnimation(mainscreen.appearAnimation);
	            			mainscreen.addFavoriteLayout.setVisibility(View.VISIBLE);

	            			
	            			//---BRING CHILDREN TO FRONT

	            			//BRING WIZZARD
	            			mainscreen.mainLayout.bringChildToFront(mainscreen.wizardLayout);
	            			mainscreen.mainLayout.bringChildToFront(mainscreen.addFavoriteLayout);
	            			mainscreen.mainLayout.bringChildToFront(mainscreen.greenArrow);
	            			mainscreen.mainLayout.requestLayout();
	            			mainscreen.mainLayout.invalidate();
	            		}break;
	            		// Step 4 hides the green arrow and the favourite panel and brings back the
	            		// title and the card scroll view. Only the cards are raised above the
	            		// overlay.
	            		case 4:
	            		{
	            			mainscreen.titleText.setText(mainscreen.getResources().getString(R.string.screen_wizzard5));

	            			mainscreen.greenArrow.setVisibility(View.INVISIBLE);
	            			mainscreen.greenArrow.startAnimation(mainscreen.disappearAnimation);
	            			mainscreen.addFavoriteLayout.startAnimation(mainscreen.disappearAnimation);

	            			mainscreen.titleText.setVisibility(View.VISIBLE);
	            			mainscreen.titleText.startAnimation(mainscreen.appearAnimation);
	            			mainscreen.cardScrollView.startAnimation(mainscreen.appearAnimation);
	            			
	            			mainscreen.mainLayout.bringChildToFront(mainscreen.wizardLayout);
	            			
	            			mainscreen.mainLayout.bringChildToFront(mainscreen.cardScrollView);
	       
	            			mainscreen.mainLayout.requestLayout();
	            			mainscreen.mainLayout.invalidate();
	            			
		            		
	            		}break;
	            		// Step 3 hides the title and cards and shows the whole green group at
	            		// once: green layout, both arrows, kids drawer and favourite panel. Only
	            		// the last two are raised above the overlay.
	            		case 3:
	            		{
	            			
	            			mainscreen.titleText.setVisibility(View.INVISIBLE);
	            			mainscreen.titleText.startAnimation(mainscreen.disappearAnimation);
	            			mainscreen.cardScrollView.startAnimation(mainscreen.disappearAnimation);
	            			
	            			mainscreen.greenLayout.setVisibility(View.VISIBLE);
	            			mainscreen.greenArrow.setVisibility(View.VISIBLE);
	            			mainscreen.greenArrowDown.setVisibility(View.VISIBLE);
	            			mainscreen.greenLayout.startAnimation(mainscreen.appearAnimation);
	            			mainscreen.greenArrow.startAnimation(mainscreen.appearAnimation);
	            			mainscreen.greenArrowDown.startAnimation(mainscreen.appearAnimation);
	            			mainscreen.kidsDrawerLayout.startAnimation(mainscreen.appearAnimation);
	
	            			mainscreen.addFavoriteLayout.startAnimation(mainscreen.appearAnimation);
	            			
	            			mainscreen.mainLayout.bringChildToFront(mainscreen.wizardLayout);
	            			mainscreen.mainLayout.bringChildToFront(mainscreen.kidsDrawerLayout);
	            			mainscreen.mainLayout.bringChildToFront(mainscreen.addFavoriteLayout);
	            			mainscreen.mainLayout.requestLayout();
	            			mainscreen.mainLayout.invalidate();
	            		}break;
	            		// Step 2 hides the green group, shows the orange layout and arrow, and
	            		// raises only the parents settings panel above the overlay.
	            		case 2:
	            		{
	            			//hide the green arrows and green layout
	            			mainscreen.greenLayout.setVisibility(View.INVISIBLE);
	            			mainscreen.greenArrow.setVisibility(View.INVISIBLE);
	            			
	            			mainscreen.greenLayout.startAnimation(mainscreen.disappearAnimation);
	            			mainscreen.greenArrow.startAnimation(mainscreen.disappearAnimation);
	            			mainscreen.greenArrowDown.setVisibility(View.INVISIBLE);
	            			
	            			mainscreen.greenArrowDown.startAnimation(mainscreen.disappearAnimation);
	            			mainscreen.addFavoriteLayout.startAnimation(mainscreen.disappearAnimation);
	            			mainscreen.kidsDrawerLayout.startAnimation(mainscreen.disappearAnimation);
	            			
	            			
	            			//show the orange layout and arrow
	            			mainscreen.orangeLayout.setVisibility(View.VISIBLE);
	            			mainscreen.orangeArrow.setVisibility(View.VISIBLE);
	            			mainscreen.orangeLayout.startAnimation(mainscreen.appearAnimation);
	            			mainscreen.orangeArrow.startAnimation(mainscreen.appearAnimation);
	            			mainscreen.parentsSettingsLayout.startAnimation(mainscreen.appearAnimation);

	            			// The overlay gets the full wizard tint here, while case 1 switches it
	            			// to the half tint.
	            			mainscreen.wizardLayout.setBackgroundColor(mainscreen.getResources().getColor(R.color.black_transparent_wizzard));
	            			mainscreen.mainLayout.bringChildToFront(mainscreen.wizardLayout);
	            			mainscreen.mainLayout.bringChildToFront(mainscreen.parentsSettingsLayout);
	            			mainscreen.mainLayout.requestLayout();
	            			mainscreen.mainLayout.invalidate();
	            			
	            		}break;
	            		// Step 1 fades out the orange group and leaves only the title over the
	            		// half-tinted overlay.
	            		case 1:
	            		{
	            			
	            			mainscreen.titleText.setText(mainscreen.getResources().getString(R.string.screen_wizzard2));
	            			mainscreen.wizardLayout.setBackgroundColor(mainscreen.getResources().getColor(R.color.black_transparent_wizzard_half));

	            			mainscreen.orangeLayout.setVisibility(View.INVISIBLE);
	            			mainscreen.orangeArrow.setVisibility(View.INVISIBLE);
	            			mainscreen.orangeLayout.startAnimation(mainscreen.disappearAnimation);
	            			mainscreen.orangeArrow.startAnimation(mainscreen.disappearAnimation);
	            			mainscreen.parentsSettingsLayout.startAnimation(mainscreen.disappearAnimation);

	            			mainscreen.titleText.setVisibility(View.VISIBLE);
	            			mainscreen.titleText.startAnimation(mainscreen.appearAnimation);

	            			mainscreen.mainLayout.bringChildToFront(mainscreen.wizardLayout);
	            			mainscreen.mainLayout.requestLayout();
	            			mainscreen.mainLayout.invalidate();
	            			
	            		}break;
	            		// Step 0 hides the back button and restores the first title and the full
	            		// tint. No child is raised and no relayout is requested.
	            		case 0:
	            		{
	            		
	            			mainscreen.backButton.setVisibility(View.INVISIBLE);
	            		
	            			//---step 0 is the very first screen
	            			mainscreen.titleText.setText(mainscreen.getResources().getString(R.string.screen_wizzard1));
	            			mainscreen.wizardLayout.setBackgroundColor(mainscreen.getResources().getColor(R.color.black_transparent_wizzard));
	            		
	            		}break;
	            	}
	            }break;
	            
	        // Moves, cancels and any other actions return false, so the touch is left to other
	        // handlers.
	        default:            
	            return false;
        }
        
        // Reached after ACTION_DOWN or ACTION_UP, whether or not a step case matched.
        return true;
    }


}
