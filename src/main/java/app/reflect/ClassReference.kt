package app.reflect

/**
 * A [ClassContainer] for a Java class, used where Kotlin reflection is not available.
 */
internal class ClassReference(override val jClass: Class<*>, moduleName: String) : ClassContainer {
  /**
   * Equality and hash use only jClass, so references built with different module names are equal.
   */
  override fun equals(other: Any?): Boolean {
    return other is ClassReference && jClass == other.jClass
  }
  
  
  override fun hashCode(): Int {
    return jClass.hashCode()
  }
  
  override fun toString(): String {
    return jClass.toString() + " (Kotlin reflection is not available)"
  }
}
