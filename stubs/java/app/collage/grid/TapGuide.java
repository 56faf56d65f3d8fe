// Replacement for a second showcase library: hands on to TutorialOverlay.
package app.collage.grid;

import android.app.Activity;
import android.view.View;

public class TapGuide {

    public static class Builder {

        public Builder(Activity activity) {
        }

        public Builder target(View target) {
            return this;
        }

        public Builder offset(int offset) {
            return this;
        }

        public Builder title(String title) {
            return this;
        }

        public Builder description(String text) {
            return this;
        }

        public Builder positiveText(CharSequence text) {
            return this;
        }

        public Builder tint(int colorRes) {
            return this;
        }

        public Builder textColor(int color) {
            return this;
        }

        public Builder radius(int radius) {
            return this;
        }

        public Builder id(String id) {
            return this;
        }

        public void show() {
        }
    }
}
