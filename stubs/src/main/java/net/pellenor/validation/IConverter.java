// Stands in for the pellenor platform's interface of this name (see README).
package net.pellenor.validation;

public interface IConverter<T> {
    Result<T> fromString(String value);

    Result<String> asString(T value);

    String getDescription();
}
