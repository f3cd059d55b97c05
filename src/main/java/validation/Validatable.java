package validation;

/**
 * A model read from the server or from storage that can tell whether its data is usable. An
 * implementation may normalise its own fields while checking them.
 */
public interface Validatable {
    boolean isValid();
}
