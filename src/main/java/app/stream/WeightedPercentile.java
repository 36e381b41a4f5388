/*
 * Keeps a window of weighted float samples, trimmed to maxWeight after each add, and answers
 * weighted percentile queries over it. One list serves both jobs and is re-sorted only when
 * switching between them: by insertion index to drop the oldest weight, and by value for
 * percentiles, with sortState -1 unsorted, 1 by index and 0 by value. Up to five dropped Sample
 * objects are kept for reuse.
 */
package app.stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WeightedPercentile {

  public static class Sample {
    public int index;
    public int weight;
    public float value;
  }

  public static final Comparator<Sample> BY_INDEX = (a, b) -> Integer.compare(a.index, b.index);

  public static final Comparator<Sample> BY_VALUE = (a, b) -> {
    float diff = a.value - b.value;
    return diff == 0 ? 0 : (diff < 0 ? -1 : 1);
  };

  public final int maxWeight;
  public final Sample[] recycledSamples;
  public final ArrayList<Sample> samples;

  public int totalWeight;
  public int nextIndex;
  public int sortState;
  public int recycledCount;

  public WeightedPercentile(int maxWeight) {
    this.maxWeight = maxWeight;
    this.recycledSamples = new Sample[5];
    this.samples = new ArrayList<>();
    this.sortState = -1;
  }

  public void addSample(int weight, float value) {
    // Update the sample list with the new value.
    if (this.sortState != 1) {
      Collections.sort(this.samples, BY_INDEX);
      this.sortState = 1;
    }
    Sample newSample;
    if (this.recycledCount > 0) {
      newSample = this.recycledSamples[--this.recycledCount];
    } else {
      newSample = new Sample();
    }
    newSample.index = this.nextIndex++;
    newSample.weight = weight;
    newSample.value = value;
    this.samples.add(newSample);
    this.totalWeight += weight;

    // Remove samples if we exceed maxWeight.
    while (this.totalWeight > this.maxWeight) {
      int excessWeight = this.totalWeight - this.maxWeight;
      Sample oldestSample = this.samples.get(0);
      if (oldestSample.weight <= excessWeight) {
        // Remove oldest sample
        this.totalWeight -= oldestSample.weight;
        this.samples.remove(0);
        // Recycle.
        if (this.recycledCount < 5) {
          this.recycledSamples[this.recycledCount++] = oldestSample;
        }
      } else {
        // Decrease weight of oldest sample
        oldestSample.weight -= excessWeight;
        this.totalWeight -= excessWeight;
      }
    }
  }

  public float getPercentile(float percentile) {
    // Ensure the samples are in value sort state.
    if (this.sortState != 0) {
      Collections.sort(this.samples, BY_VALUE);
      this.sortState = 0;
    }
    // Returns the first value, in ascending order, at which accumulated weight reaches percentile
    // * totalWeight: values 1, 5, 9 with weights 2, 3, 5 and percentile 0.5 need 5, reached at
    // value 5. An empty window gives NaN, and the last value covers a target above the total.
    float desiredWeight = percentile * this.totalWeight;
    int accumulatedWeight = 0;
    for (int i = 0; i < this.samples.size(); i++) {
      Sample currentSample = this.samples.get(i);
      accumulatedWeight += currentSample.weight;
      if (accumulatedWeight >= desiredWeight) {
        return currentSample.value;
      }
    }
    // Handle some edge cases.
    return this.samples.isEmpty() ? Float.NaN : this.samples.get(this.samples.size() - 1).value;
  }
}
