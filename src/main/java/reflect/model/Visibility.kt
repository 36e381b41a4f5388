/*
 * Four visibility levels, reported through Callable.visibility.
 */
package reflect.model

public enum class Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE,
}
