package app.databinding;

/**
 * Stand-in for the sign-in service's result callback (the service is not rebuilt).
 */
public interface ResultHandler {
    void onResult(ApiResult result);
}
