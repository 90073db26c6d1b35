package add.Native.com.admodule;

/**
 * Stand-in for the request module's answer listener (see AddShow): told on the main thread.
 */
public interface ErrorListner {
    void onFailed(String message);

    void onLoaded(String body);
}
