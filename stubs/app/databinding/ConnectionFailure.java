package app.databinding;

/**
 * Stand-in for the sign-in service's connection failure (the service is not rebuilt).
 */
public class ConnectionFailure {
    private final int errorCode;
    private final String errorMessage;

    public ConnectionFailure(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
