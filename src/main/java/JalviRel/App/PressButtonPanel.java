/*
 * Tracks a list of PressButton objects and turns pointer press and release coordinates into button
 * states. pressButton records which button the pointer went down on. releaseButton releases the
 * button under the pointer and, unless a non-selection button was released, resets all the others,
 * so selection buttons act as one choice among several. The three index fields are shared between
 * these calls and expect each release to follow its press; selectButtonByIndex sets the same state
 * from code.
 */
package JalviRel.App;

import java.util.ArrayList;
import java.util.List;

public class PressButtonPanel {
	private List<PressButton> buttons = new ArrayList<PressButton>();
	
	private int lastButtonPressIndex = -1;
	private int currentButtonPressIndex = -1;
	private int previousLastButtonPressIndex = -1;
	
	public void addButton(PressButton button) {
		buttons.add(button);	
	}
	
	/**
	 * Every button under the point is pressed; when buttons overlap, the index kept is the highest
	 * one hit, and it is -1 when none is hit.
	 */
	public void pressButton(float x, float y) {
		currentButtonPressIndex = -1;
		for (int i = 0; i < buttons.size(); i++) {
			PressButton button = buttons.get(i);
			if (button.isCollision(x, y)) {
				button.pressButton();
				currentButtonPressIndex = i;
			}
		}
	}
	
	public void releaseButton(float x, float y) {
		if (lastButtonPressIndex != -1) {
			previousLastButtonPressIndex = lastButtonPressIndex;
		}
		
		lastButtonPressIndex = -1;
		boolean skipPrevious = false;
		boolean resetButton = true;
		
		// Only a button that is both under the point and already pressed counts, so releasing over
		// a button the pointer never went down on releases nothing.
		for (int i = 0; i < buttons.size(); i++) {
			PressButton button = buttons.get(i);
			if (button.isCollision(x, y) && button.isPressed()) {
				lastButtonPressIndex = i;
				button.releaseButton();	
				
				if (!button.isSelectionButton()) {
					resetButton = false;
				}
			}
		}
				
		// if buttons do not match skip reset
		if (currentButtonPressIndex != lastButtonPressIndex || currentButtonPressIndex == -1) {
			currentButtonPressIndex = -1;
			lastButtonPressIndex = -1;
			skipPrevious = true;
		}
						
		// Example: with button 2 selected, pressing button 0 and releasing over empty space leaves
		// both indices at -1 and skipPrevious true, so every button except 2 is reset and 2 stays
		// selected.
		if (resetButton) {
			for (int i = 0; i < buttons.size(); i++) {
				PressButton button = buttons.get(i);
				if (i != lastButtonPressIndex) {
					// if this button was the last pressed button
					// then skip the reset not finished release animation
					// can be reset when the player moves to a different button
					if (!skipPrevious || previousLastButtonPressIndex != i) {
						button.resetButton();
					}
				}
			}
		}
	}
	
	/**
	 * An out-of-range index throws IndexOutOfBoundsException; setting previousLastButtonPressIndex
	 * as well keeps this button from being reset by a later unmatched release.
	 */
	public void selectButtonByIndex(int index) {
		PressButton button = buttons.get(index);
		button.pressButton();
		button.releaseButton();

		previousLastButtonPressIndex = index;
		lastButtonPressIndex = index;
		
		for (int i = 0; i < buttons.size(); i++) {
			PressButton b = buttons.get(i);
			if (i != lastButtonPressIndex) {
				b.resetButton();			
			}
		}		
	}
	
	public int getSize() {
		return buttons.size();
	}
	
	/**
	 * Returns the panel's own list, so adding or removing through it changes the panel and can
	 * leave the stored indices pointing elsewhere.
	 */
	public List<PressButton> getButtons() {
		return buttons;
	}
	
	public PressButton getButton(int index) {
		return buttons.get(index);
	}
	
	public int getLastButtonPressIndex() {
		return lastButtonPressIndex;
	}
	
	public void resetButtons() {
		lastButtonPressIndex = -1;			
		for (PressButton button : buttons) {
			button.resetButton();
		}						
	}
}
