/*
 * Holds an error message. Equality and hashing use only errorMessage, which must be non-null for
 * both. toString prints a fixed errorCode=-1 before the message.
 */
package app.model;

public final class ErrorModel {

    public final String errorMessage;

    public ErrorModel(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ErrorModel)) return false;
        ErrorModel o = (ErrorModel) other;
        return errorMessage.equals(o.errorMessage);
    }

    @Override
    public final int hashCode() {
        // This equals the message hash minus 31; e.g. a message hashing to 97 gives 66.
        return -1 * 31 + errorMessage.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("ErrorModel(errorCode=-1, errorMessage=").append(errorMessage).append(')').toString();
    }
}
