package app.state;

public final class StatusException extends Exception {
    public final int code;

    /**
     * The holder argument is not stored; only the code is kept.
     */
    public StatusException(ExecutorHolder executorHolder, int i) {
        this.code = i;
    }
}
