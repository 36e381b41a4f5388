package reflect.model

/** Represents a mutable property. Can get and set value of this property. */
public interface MutableProperty<V> : ReadableProperty<V>, Property<V> {
    /** Returns the setter of this mutable property. */
    public val setter: Setter<V>

    /** Represents a setter of given mutable property. Can set provided value as a new value of mutable property */
    public interface Setter<V> : WritableAccessor<V>, Function1<V, Unit>
}
