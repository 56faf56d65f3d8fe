/*
 * Names the three buttons a dialog can show: positive, neutral, negative.
 */
package app.collage.grid;

public enum DialogButton {
	POSITIVE,

	NEUTRAL,

	NEGATIVE
}
