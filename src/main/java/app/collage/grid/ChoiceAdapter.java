/*
 * Turns the label array in owner.settings into list rows, each a title beside a radio button or
 * check box chosen by owner.selectionMode. getView fills a row from the owner's shared settings
 * and selection, then calls mirrorLayout, which uses isRtl to decide whether the control must move
 * to the title's other side. Row count, items, ids and tags all index the same labels array, so
 * its length must not change unless the list is refreshed.
 */
package app.collage.grid;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import click.gtphotoeditorlab.R;

class ChoiceAdapter extends BaseAdapter {
    /**
     * Source of labels, tint, text color and style, selection mode and the current selection; all
     * are read again on every getView call.
     */
    private ChoiceOptions owner;
    private int itemLayout;

    /** Draws the rows of owner with the row layout itemLayout, its control placed by alignment. */
    ChoiceAdapter(ChoiceOptions owner, int itemLayout, Alignment alignment) {
        this.owner = owner;
        this.itemLayout = itemLayout;
        this.alignment = alignment;
    }

    /**
     * Sets the row's gravity from alignment and, for two-child rows, swaps control and title when
     * the requested side differs from the layout direction. END in left-to-right moves a leading
     * control to the end, and START in right-to-left moves a trailing control to the front. The
     * title's left and right padding are swapped along with it. On a recycled row already
     * rearranged, the control is no longer at the checked index, so the instanceof test fails and
     * the row and its padding stay as they are.
     */
    @TargetApi(17)
    private void mirrorLayout(ViewGroup itemView) {
        LinearLayout contentView = (LinearLayout) itemView;
        contentView.setGravity(alignment.gravity() | Gravity.CENTER_VERTICAL);

        if (itemView.getChildCount() == 2) {
            if (alignment == Alignment.END && !isRtl()) {
                if (itemView.getChildAt(0) instanceof CompoundButton) {
                    CompoundButton control = (CompoundButton) itemView.getChildAt(0);
                    itemView.removeView(control);

                    TextView title = (TextView) itemView.getChildAt(0);
                    itemView.removeView(title);

                    title.setPadding(
                            title.getPaddingRight(), title.getPaddingTop(), title.getPaddingLeft(), title.getPaddingBottom()
                    );
                    itemView.addView(title);
                    itemView.addView(control);
                }
            } else if (alignment == Alignment.START && isRtl()) {
                if (itemView.getChildAt(1) instanceof CompoundButton) {
                    CompoundButton control = (CompoundButton) itemView.getChildAt(1);
                    itemView.removeView(control);

                    TextView title = (TextView) itemView.getChildAt(0);
                    itemView.removeView(title);

                    title.setPadding(
                            title.getPaddingRight(), title.getPaddingTop(), title.getPaddingLeft(), title.getPaddingBottom()
                    );
                    itemView.addView(control);
                    itemView.addView(title);
                }
            }
        }
    }

    /**
     * Reads the layout direction from the owner's configuration; before API 17 that attribute does
     * not exist, so the result is false.
     */
    @TargetApi(17)
    private boolean isRtl() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return owner.host().context().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        } else {
            return false;
        }
    }

    @Override
    public int getCount() {
        // A null labels array gives an empty list instead of an exception.
        return owner.settings.labels != null ? owner.settings.labels.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return owner.settings.labels[position];
    }

    /**
     * The id is the position itself, which hasStableIds reports as stable.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("WrongViewCast")
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is refilled in place, and only a missing row is inflated from itemLayout.
        if (view == null) {
            view = LayoutInflater.from(owner.getContext()).inflate(itemLayout, parent, false);
        }

        TextView title = view.findViewById(R.id.title);

        switch (owner.selectionMode) {
            case SINGLE:
                RadioButton single = view.findViewById(R.id.control);
                // Only the row equal to settings.selectedIndex is checked, so an index outside
                // 0..count-1 leaves every row unchecked.
                boolean checked = owner.settings.selectedIndex == position;
                ColorTinter.tint(single, owner.settings.tint);
                single.setChecked(checked);
                break;
            case MULTI:
                CheckBox multi = view.findViewById(R.id.control);
                // Membership in owner.selectedItems decides each box, so any number of rows can be
                // checked at once.
                checked = owner.selectedItems.contains(position);
                ColorTinter.tint(multi, owner.settings.tint);
                multi.setChecked(checked);
                break;
        }

        title.setText(owner.settings.labels[position]);
        title.setTextColor(owner.settings.textColor);
        owner.applyTextStyle(title, owner.settings.textStyle);

        // Tags the row with its position and label joined by a colon, e.g. "2:Red" for a third
        // label Red.
        view.setTag(position + ":" + owner.settings.labels[position]);

        // Runs on every bind, including recycled rows; the child-index checks in mirrorLayout keep
        // a repeated call from undoing an earlier swap.
        mirrorLayout((ViewGroup) view);

        // When ids is shorter than labels, the extra rows get View.NO_ID.
        if (owner.settings.ids != null) {
            if (position < owner.settings.ids.length) {
                view.setId(owner.settings.ids[position]);
            } else {
                view.setId(View.NO_ID);
            }
        }

        // From Lollipop on, the control's background is cleared whichever side it ended up on
        // after mirroring.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup layout = (ViewGroup) view;
            if (layout.getChildCount() == 2) {
                if (layout.getChildAt(0) instanceof CompoundButton) {
                    layout.getChildAt(0).setBackground(null);
                } else if (layout.getChildAt(1) instanceof CompoundButton) {
                    layout.getChildAt(1).setBackground(null);
                }
            }
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Requested side for the control, read by mirrorLayout; only START and END lead to a swap.
     */
    private Alignment alignment;
}
