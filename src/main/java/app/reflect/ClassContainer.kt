package app.reflect

/**
 * A declaration container backed by a Java class.
 */
public interface ClassContainer : y9.d_2 {
  /**
   * The Java [Class] instance behind this container.
   */
  public val jClass: Class<*>
}
