// Replacement for a showcase library: after a delay it covers the screen with a mask colour and
// shows a title, a text and a dismiss button below the target view, or above it where the box does
// not fit below. With a showcase id it shows once: the id is remembered with PrefsStore.
package app.collage.grid;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TutorialOverlay {

    public static class Builder {

        private final Activity activity;
        private View target;
        private String title, text, dismissText;
        private int maskColorRes, textColor = Color.WHITE, delay, offset;
        private String showcaseId;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String text) {
            this.text = text;
            return this;
        }

        public Builder setDismissText(String text) {
            this.dismissText = text;
            return this;
        }

        public Builder setMaskColorRes(int colorRes) {
            this.maskColorRes = colorRes;
            return this;
        }

        public Builder setContentTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setDelay(int millis) {
            this.delay = millis;
            return this;
        }

        /** Moves the text box down by px (up when negative) from its place below the target. */
        public Builder setOffset(int px) {
            this.offset = px;
            return this;
        }

        public Builder setShowcaseId(String id) {
            this.showcaseId = id;
            return this;
        }

        /** Shows the overlay after the delay, unless this showcase id was shown before. */
        public void show() {
            final PrefsStore prefs = new PrefsStore(activity);
            final String key = "showcase_" + showcaseId;
            if (showcaseId != null && prefs.readInt(key) != 0) {
                return;
            }
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (showcaseId != null) {
                        prefs.writeInt(key, 1);
                    }
                    if (target == null || target.isLaidOut()) {
                        attach();
                        return;
                    }
                    // The target has no place before its first layout: wait for it.
                    target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            attach();
                        }
                    });
                }
            }, delay);
        }

        private void attach() {
            final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            final FrameLayout overlay = new FrameLayout(activity);
            // The mask is one flat colour over the whole content area, with no hole or highlight
            // around the target, unlike a showcase library, which leaves the target showing
            // through its mask.
            overlay.setBackgroundColor(activity.getResources().getColor(maskColorRes));
            overlay.setClickable(true);
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding(32, 16, 32, 16);
            for (String line : new String[]{title, text}) {
                TextView view = new TextView(activity);
                view.setText(line);
                view.setTextColor(textColor);
                box.addView(view);
            }
            Button dismiss = new Button(activity);
            dismiss.setText(dismissText);
            dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    content.removeView(overlay);
                }
            });
            box.addView(dismiss);
            // The target's top and bottom in the content area.
            int[] at = new int[2], in = new int[2];
            int top = 0, bottom = 0;
            content.getLocationInWindow(in);
            if (target != null) {
                target.getLocationInWindow(at);
                top = at[1] - in[1];
                bottom = top + target.getHeight();
            }
            box.measure(View.MeasureSpec.makeMeasureSpec(content.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = box.getMeasuredHeight(), y = bottom + offset;
            if (y + height > content.getHeight()) {
                y = top - height + offset;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = Math.max(0, Math.min(y, content.getHeight() - height));
            overlay.addView(box, params);
            content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
