/*
 * Holds one int shared statically across the whole process.
 */
package app.collage.grid;

public class SelectionState {
    public static int selected;
}
