package app.reflect

import kotlin.reflect.KDeclarationContainer
/**
 * A declaration container backed by a Java class.
 */
public interface ClassContainer : KDeclarationContainer {
  /**
   * The Java [Class] instance behind this container.
   */
  public val jClass: Class<*>
}
