package io.lanrara.common.jpa.query;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

public final class QueryHelper {

    private QueryHelper() {
    }

    /**
     * One equality predicate per search field; a dotted name follows the attribute path. No
     * fields give no predicates.
     */
    public static Collection<Predicate> addSubQueryCondition(final CriteriaBuilder builder, final Root<?> root,
            final Map<String, String> searchFields) {
        final List<Predicate> predicates = new ArrayList<>();
        if (searchFields != null) {
            searchFields.forEach((name, value) -> {
                Path<?> path = root;
                for (final String attribute : name.split("\\.")) {
                    path = path.get(attribute);
                }
                predicates.add(builder.equal(path.as(String.class), value));
            });
        }
        return predicates;
    }

    /**
     * Adds that the entity is available at the given time: availableAt not after it and
     * availableUntil after it, an unset bound leaving that side open.
     */
    public static List<Predicate> addAvailableDateTimePredicate(final CriteriaBuilder builder, final Root<?> root,
            final LocalDateTime dateTime, final List<Predicate> predicates) {
        final Path<LocalDateTime> availableAt = root.get("availableAt");
        final Path<LocalDateTime> availableUntil = root.get("availableUntil");
        predicates.add(builder.or(builder.isNull(availableAt), builder.lessThanOrEqualTo(availableAt, dateTime)));
        predicates.add(builder.or(builder.isNull(availableUntil), builder.greaterThan(availableUntil, dateTime)));
        return predicates;
    }
}
