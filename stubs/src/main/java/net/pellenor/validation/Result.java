// Stands in for the pellenor platform's class of this name (see README): a value or an error message.
package net.pellenor.validation;

public class Result<T> {

    private final T value;
    private final String message;

    private Result(T value, String message) {
        this.value = value;
        this.message = message;
    }

    public static <T> Result<T> success(T value) {
        return new Result<>(value, null);
    }

    public static <T> Result<T> error(String message) {
        return new Result<>(null, message);
    }

    public boolean isError() {
        return message != null;
    }

    public T getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }
}
