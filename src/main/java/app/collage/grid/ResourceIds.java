package app.collage.grid;

import click.gtphotoeditorlab.R;

/**
 * The view ids of the app's layouts, as aapt makes them.
 */
final class ResourceIds {
    private ResourceIds() {
    }

    static final class Id {
        /** The TextView of a choice row. */
        static final int title = R.id.title;
        /** The RadioButton or CheckBox of a choice row. */
        static final int control = R.id.control;

        private Id() {
        }
    }
}
