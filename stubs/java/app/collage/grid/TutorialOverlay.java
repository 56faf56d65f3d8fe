// Replacement for a showcase library: a one-time guide over a view.
package app.collage.grid;

import android.app.Activity;
import android.view.View;

public class TutorialOverlay {

    public static class Builder {

        public Builder(Activity activity) {
        }

        public Builder setTarget(View target) {
            return this;
        }

        public Builder setTitleText(String title) {
            return this;
        }

        public Builder setContentText(String text) {
            return this;
        }

        public Builder setDismissText(String text) {
            return this;
        }

        public Builder setMaskColorRes(int colorRes) {
            return this;
        }

        public Builder setContentTextColor(int color) {
            return this;
        }

        public Builder setDelay(int millis) {
            return this;
        }

        public Builder setShowcaseId(String id) {
            return this;
        }

        public void show() {
        }
    }
}
