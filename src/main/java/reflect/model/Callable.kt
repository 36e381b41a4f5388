/*
 * Describes an invocable member through its signature metadata, and can invoke it with positional
 * or mapped arguments that return R.
 */
package reflect.model

public interface Callable<out R> : Annotated {
    public val returnType: Type
    public val parameters: List<Any?>
    public val typeParameters: List<Any?>
    public val visibility: Visibility
    public val isSuspend: Boolean

    public val isAbstract: Boolean
    public val isFinal: Boolean
    public val isOpen: Boolean

    fun call(vararg args: Any?): R
    fun callBy(args: Map<Any?, Any?>): R
}
