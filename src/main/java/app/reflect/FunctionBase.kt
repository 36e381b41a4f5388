package app.reflect

/**
 * A function that reports its arity.
 */
public interface FunctionBase<out R> : Function<R> {
  
  /**
   * Returns the function's arity, which is the number of its value parameters.
   */
  public val arity: Int
}
