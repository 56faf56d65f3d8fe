// Replacement for a second showcase library: hands on to TutorialOverlay.
package app.collage.grid;

import android.app.Activity;
import android.view.View;

public class TapGuide {

    public static class Builder {

        private final TutorialOverlay.Builder overlay;

        public Builder(Activity activity) {
            overlay = new TutorialOverlay.Builder(activity);
        }

        public Builder target(View target) {
            overlay.setTarget(target);
            return this;
        }

        /** Moves the text up (negative) or down from its place below the target, in pixels. */
        public Builder offset(int offset) {
            overlay.setOffset(offset);
            return this;
        }

        public Builder title(String title) {
            overlay.setTitleText(title);
            return this;
        }

        public Builder description(String text) {
            overlay.setContentText(text);
            return this;
        }

        public Builder positiveText(CharSequence text) {
            overlay.setDismissText(text.toString());
            return this;
        }

        /** colorRes: the colour resource of the mask over the screen. */
        public Builder tint(int colorRes) {
            overlay.setMaskColorRes(colorRes);
            return this;
        }

        public Builder textColor(int color) {
            overlay.setContentTextColor(color);
            return this;
        }

        /** Passed over: TutorialOverlay draws no highlight around the target to give a radius. */
        public Builder radius(int radius) {
            return this;
        }

        /** Shown once per id. */
        public Builder id(String id) {
            overlay.setShowcaseId(id);
            return this;
        }

        public void show() {
            overlay.show();
        }
    }
}
