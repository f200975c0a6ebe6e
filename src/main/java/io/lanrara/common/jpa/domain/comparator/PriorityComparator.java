package io.lanrara.common.jpa.domain.comparator;

import io.lanrara.common.jpa.domain.template.Priority;

import java.util.Comparator;

/**
 * Orders by ascending priority; a missing priority comes last.
 */
public class PriorityComparator implements Comparator<Priority> {

    @Override
    public int compare(final Priority o1, final Priority o2) {
        return Comparator.nullsLast(Comparator.<Integer>naturalOrder()).compare(o1.getPriority(), o2.getPriority());
    }
}
