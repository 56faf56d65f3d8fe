// Stand-in for an ad service: the request an ad load takes; it carries nothing.
package app.collage.grid;

public class AdRequest {

    public static final String TEST_DEVICE = "TEST_DEVICE";

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
