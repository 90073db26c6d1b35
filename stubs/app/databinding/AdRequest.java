package app.databinding;

/**
 * Stand-in for the ad service's request (ads are not rebuilt).
 */
public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
