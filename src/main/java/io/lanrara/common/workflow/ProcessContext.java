package io.lanrara.common.workflow;

/**
 * What the activities of one run share: the seed, which an activity may replace.
 */
public interface ProcessContext<T> {

    T getSeedData();

    void setSeedData(T seedData);
}
