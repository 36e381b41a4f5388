/*
 * Holds two mutable, nullable values; equality and hash depend on both, so changing a field while
 * the pair is in a hash set breaks lookups.
 */
package util;

import java.util.Objects;

public class Pair<F, S> {
  public F first;
  public S second;

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Pair)) {
      return false;
    }
    Pair<?, ?> p = (Pair<?, ?>) o;
    return Objects.equals(p.first, first) && Objects.equals(p.second, second);
  }

  @Override
  public int hashCode() {
    // XOR means swapped values hash alike, and equal halves give 0.
    return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
  }

  @Override
  public String toString() {
    return "Pair{" + first + " " + second + "}";
  }
}
