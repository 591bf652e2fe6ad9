/*
 * A touchable rectangle in screen units drawn with one of two textures. pressButton and
 * releaseButton set the state that draw reads to choose the texture, and resetButton clears it.
 */
package JalviRel.App;

import javax.microedition.khronos.opengles.GL10;

/**
 * A button of a PressButtonPanel: a rectangle in screen units with an up and a down texture. A
 * selection button stays down after its release until it is reset.
 */
public class PressButton {
	private Texture buttonUpTexture = null;
	private Texture buttonDownTexture = null;
	private float x = 0.0f;
	private float y = 0.0f;
	private float width = 0.0f;
	private float height = 0.0f;
	private boolean isSelectionButton = false;
	private boolean isPressed = false;
	private boolean isSelected = false;

	public void setButtonUpTexture(Texture texture) {
		buttonUpTexture = texture;
	}

	public void setButtonDownTexture(Texture texture) {
		buttonDownTexture = texture;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setDimensions(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void setIsSelectionButton(boolean isSelectionButton) {
		this.isSelectionButton = isSelectionButton;
	}

	public boolean isSelectionButton() {
		return isSelectionButton;
	}

	public boolean isPressed() {
		return isPressed;
	}

	public boolean isCollision(float touchX, float touchY) {
		// The left and top edges are inside and the right and bottom edges outside, so two buttons
		// sharing an edge never both match a touch on it.
		return touchX >= x && touchX < x + width && touchY >= y && touchY < y + height;
	}

	public void pressButton() {
		isPressed = true;
	}

	public void releaseButton() {
		isPressed = false;
		// A selection button stays drawn down after release; any other button returns to up.
		isSelected = isSelectionButton;
	}

	public void resetButton() {
		isPressed = false;
		isSelected = false;
	}

	public void draw(GL10 gl) {
		// Both textures must be set before the first draw, since the chosen one is dereferenced.
		Texture texture = (isPressed || isSelected) ? buttonDownTexture : buttonUpTexture;
		JalviRelRenderer.drawTexture(gl, texture.getTextureID(), x, y, width, height, 0.0f, 0.0f, 1.0f, 1.0f);
	}
}
