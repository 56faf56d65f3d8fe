/*
 * Checks the rows a ChoiceOptions dialog shows in its list, under Robolectric. It covers the
 * control type for each selection mode and how checks follow settings and taps. It also covers
 * where the control sits beside the title for each alignment and layout direction, and how ids and
 * null labels are handled. Each test builds a fresh activity and dialog, sets settings before
 * show, and idles the main looper after showing or tapping, so the list has laid out its rows.
 */
package app.collage.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import click.gtphotoeditorlab.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ChoiceAdapterTest {

    /**
     * Labels go into settings after construction and before show, so they are in place before the
     * list is first drawn.
     */
    private static ChoiceOptions dialog(ChoiceOptions.SelectionMode mode, Alignment alignment, String... labels) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChoiceOptions dialog = new ChoiceOptions(activity, mode, alignment);
        dialog.settings.labels = labels;
        return dialog;
    }

    /** Shows the dialog and lays its list out. */
    private static ListView show(ChoiceOptions dialog) {
        dialog.show();
        // Running pending main-thread work lets the list create its child rows before the test
        // looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.findViewById(android.R.id.list);
    }

    private static void tap(ListView list, int position) {
        // Passing the row, its position and the position again as id drives the list's item-click
        // handling as a tap would.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CompoundButton control(ListView list, int position) {
        return list.getChildAt(position).findViewById(R.id.control);
    }

    @Test
    public void singleChoiceChecksOnlyTheSelectedRowAndATapMovesTheCheck() {
        ChoiceOptions dialog = dialog(ChoiceOptions.SelectionMode.SINGLE, Alignment.START, "Red", "Green", "Blue");
        // Set before show, so the first checked row comes from settings and not from a tap.
        dialog.settings.selectedIndex = 1;
        ListView list = show(dialog);
        // All three rows are attached, so getChildAt indexes match list positions.
        assertEquals(3, list.getChildCount());
        assertTrue(control(list, 0) instanceof RadioButton);
        assertEquals("Green", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
        assertFalse(control(list, 0).isChecked());
        assertTrue(control(list, 1).isChecked());
        assertFalse(control(list, 2).isChecked());

        // A tap must both update selectedIndex and clear the previously checked radio button.
        tap(list, 2);
        assertEquals(2, dialog.settings.selectedIndex);
        assertFalse(control(list, 1).isChecked());
        assertTrue(control(list, 2).isChecked());
    }

    @Test
    public void multiChoiceTapsToggleRows() {
        ChoiceOptions dialog = dialog(ChoiceOptions.SelectionMode.MULTI, Alignment.END, "A", "B", "C");
        ListView list = show(dialog);
        assertTrue(control(list, 0) instanceof CheckBox);

        tap(list, 0);
        tap(list, 2);
        // Taps on 0 and 2 add those indexes; tapping 0 again below removes it.
        assertEquals("[0, 2]", dialog.selectedItems.toString());
        assertTrue(control(list, 0).isChecked());
        assertFalse(control(list, 1).isChecked());
        assertTrue(control(list, 2).isChecked());

        tap(list, 0);
        assertEquals("[2]", dialog.selectedItems.toString());
        assertFalse(control(list, 0).isChecked());
    }

    @Test
    public void endInLeftToRightPutsTheControlAfterTheTitleOnce() {
        ListView list = show(dialog(ChoiceOptions.SelectionMode.SINGLE, Alignment.END, "A", "B"));
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        TextView title = (TextView) row.getChildAt(0);
        assertTrue(row.getChildAt(1) instanceof RadioButton);
        // The layout gives the title 12dp on the left and 4dp on the right; they swap.
        int left = title.getPaddingLeft();
        int right = title.getPaddingRight();
        // At Robolectric's default density of 1 these are 4 and 12 pixels, hence the factor of 3.
        assertEquals(3 * left, right);

        // Drawing the mirrored row again leaves order and paddings as they are.
        assertSame(row, list.getAdapter().getView(0, row, list));
        assertSame(title, row.getChildAt(0));
        assertTrue(row.getChildAt(1) instanceof RadioButton);
        assertEquals(left, title.getPaddingLeft());
        assertEquals(right, title.getPaddingRight());
    }

    @Test
    @Config(qualifiers = "ar-ldrtl") // ldrtl alone is undone by the default en-US locale
    public void startInRightToLeftPutsTheControlFirstWithTheTitleSpacedFromIt() {
        ListView list = show(dialog(ChoiceOptions.SelectionMode.MULTI, Alignment.START, "A"));
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        // Under right-to-left, START puts the control first among the row's children.
        assertTrue(row.getChildAt(0) instanceof CheckBox);
        TextView title = (TextView) row.getChildAt(1);
        // The title has 12dp on the control's side and 4dp on the other.
        assertEquals(3 * title.getPaddingRight(), title.getPaddingLeft());
    }

    @Test
    public void multiChoiceInLeftToRightPutsTheCheckBoxLeftForStartAndRightForEnd() {
        for (Alignment alignment : new Alignment[] {Alignment.START, Alignment.END}) {
            View row = show(dialog(ChoiceOptions.SelectionMode.MULTI, alignment, "A")).getChildAt(0);
            View box = row.findViewById(R.id.control), title = row.findViewById(R.id.title);
            // For START the box ends at or before the title's left edge; for END the title ends at
            // or before the box's left edge. Exactly one of the two holds for each alignment.
            assertEquals(alignment == Alignment.START, box.getRight() <= title.getLeft());
            assertEquals(alignment == Alignment.END, title.getRight() <= box.getLeft());
        }
    }

    @Test
    public void idsShorterThanLabelsGiveNoIdAndNullLabelsGiveNoRows() {
        ChoiceOptions dialog = dialog(ChoiceOptions.SelectionMode.SINGLE, Alignment.START, "A", "B", "C");
        // Only the first row gets an id; rows past the array's length keep View.NO_ID.
        dialog.settings.ids = new int[] {7};
        ListView list = show(dialog);
        assertEquals(7, list.getChildAt(0).getId());
        assertEquals(View.NO_ID, list.getChildAt(1).getId());
        assertEquals(View.NO_ID, list.getChildAt(2).getId());

        // The cast passes a null array; (String) null would instead give a one-element array
        // holding null.
        ListView empty = show(dialog(ChoiceOptions.SelectionMode.MULTI, Alignment.START, (String[]) null));
        // A null label array gives an adapter count of zero, so no rows are created.
        assertEquals(0, empty.getAdapter().getCount());
        assertEquals(0, empty.getChildCount());
    }
}
