package app.databinding;

/**
 * Stand-in for the sign-in service's result type (the service is not rebuilt).
 */
public interface ApiResult {
}
