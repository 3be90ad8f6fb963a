package com.obvaro.almuntasebaat.data;

/**
 * The outcome of a data call: {@link Success} with its data, or {@link Error}.
 */
public class Result<T> {

    private Result() {
    }

    public static final class Success<T> extends Result<T> {
        private final T data;

        public Success(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }

    public static final class Error extends Result {
        private final Exception error;

        public Error(Exception error) {
            this.error = error;
        }
    }
}
