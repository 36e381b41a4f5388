/*
 * A property whose value is read by invoking it with a receiver.
 */
package reflect.model

public interface ReceiverProperty<T, V : Any> : Property<V>, Function1<T, V> {
    val getter: Getter<T, V>

    public interface Getter<T, V : Any> : Property.Accessor<V>, Function1<T, V>
}
