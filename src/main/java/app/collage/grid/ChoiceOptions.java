package app.collage.grid;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import click.gtphotoeditorlab.R;

import java.util.Set;
import java.util.TreeSet;

/**
 * A dialog that lists labels with a radio button (SINGLE) or a check box (MULTI) on each row. A
 * tap selects the row; the caller reads the choice from settings.selectedIndex or selectedItems.
 * The ListView has the id android.R.id.list.
 */
public class ChoiceOptions extends Dialog {
    /** Whether one row or any number of rows can be chosen. */
    public enum SelectionMode {
        SINGLE,

        MULTI
    }

    /** What the rows show. Set the fields before show(). */
    public static class Settings {
        public CharSequence[] labels;
        /** The chosen row in SINGLE mode; -1 for none. */
        public int selectedIndex = -1;
        public int tint = Color.DKGRAY;
        public int textColor = Color.BLACK;
        /** A Typeface style such as Typeface.BOLD. */
        public int textStyle = Typeface.NORMAL;
        /** The view ids of the rows, in order; null leaves the ids alone. */
        public int[] ids;
    }

    /** Where the dialog was opened from. */
    interface Host {
        Context context();
    }

    public final Settings settings = new Settings();
    public final SelectionMode selectionMode;
    /** The chosen rows in MULTI mode. */
    public final Set<Integer> selectedItems = new TreeSet<>();
    private final Context hostContext;
    private final Alignment alignment;

    public ChoiceOptions(Context context, SelectionMode selectionMode, Alignment alignment) {
        super(context);
        this.hostContext = context;
        this.selectionMode = selectionMode;
        this.alignment = alignment;
    }

    Host host() {
        return () -> hostContext;
    }

    void applyTextStyle(TextView view, int style) {
        view.setTypeface(view.getTypeface(), style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int row = selectionMode == SelectionMode.SINGLE ? R.layout.choice_row_single : R.layout.choice_row_multi;
        ChoiceAdapter adapter = new ChoiceAdapter(this, row, alignment);
        ListView list = new ListView(getContext());
        list.setId(android.R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (selectionMode == SelectionMode.SINGLE) {
                settings.selectedIndex = position;
            } else if (!selectedItems.remove(position)) {
                selectedItems.add(position);
            }
            adapter.notifyDataSetChanged();
        });
        setContentView(list);
    }
}
