// Stands in for the palver util class of this name (see README): an optional value that may be null.
package net.palver.util;

public class Options {

    public static <T> Option<T> some(T value) {
        return new Option<>(true, value);
    }

    public static <T> Option<T> none() {
        return new Option<>(false, null);
    }

    public static class Option<T> {
        private final boolean defined;
        private final T value;

        private Option(boolean defined, T value) {
            this.defined = defined;
            this.value = value;
        }

        public boolean isDefined() {
            return defined;
        }

        public boolean isEmpty() {
            return !defined;
        }

        public T getValue() {
            return value;
        }
    }
}
