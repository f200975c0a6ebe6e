package io.lanrara.common.enumeration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An extensible enumeration: each constant is a static instance of a subclass, registered under
 * its class and its type key, which is the value stored in columns.
 */
public abstract class EnumType<T extends EnumType<T>> implements Serializable {

    private static final Map<Class<?>, Map<String, EnumType<?>>> TYPES = new ConcurrentHashMap<>();

    protected int order;

    protected String type;

    protected String friendlyType;

    protected String description;

    protected String messageKey;

    protected EnumType(final int order, final String type, final String friendlyType, final String description, final String messageKey) {
        this.order = order;
        this.type = type;
        this.friendlyType = friendlyType;
        this.description = description;
        this.messageKey = messageKey;
        TYPES.computeIfAbsent(getClass(), key -> new LinkedHashMap<>()).putIfAbsent(type, this);
    }

    protected EnumType(final int order, final String type, final String friendlyType) {
        this(order, type, friendlyType, null, null);
    }

    protected EnumType(final String type, final String friendlyType, final String description) {
        this(0, type, friendlyType, description, null);
    }

    /**
     * The constant of the given class with the given type key, or null.
     */
    public static <E> E getInstance(final Class<E> clazz, final String type) {
        return clazz.cast(registered(clazz).get(type));
    }

    /**
     * The constants of the given class, by ascending order; equal orders keep their declaration
     * order.
     */
    public static List<EnumType> getTypes(final Class<?> clazz) {
        final List<EnumType> types = new ArrayList<>(registered(clazz).values());
        types.sort(Comparator.comparingInt(EnumType::getOrder));
        return types;
    }

    private static Map<String, EnumType<?>> registered(final Class<?> clazz) {
        try {
            // Touching a subclass's static method or class literal does not initialise it.
            Class.forName(clazz.getName(), true, clazz.getClassLoader());
        } catch (final ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        return TYPES.getOrDefault(clazz, new LinkedHashMap<>());
    }

    public int getOrder() {
        return order;
    }

    public String getType() {
        return type;
    }

    public String getFriendlyType() {
        return friendlyType;
    }

    public String getDescription() {
        return description;
    }

    public String getMessageKey() {
        return messageKey;
    }

    /**
     * The name shown to users: the friendly type, as the module bundles no messages for the keys.
     */
    public String getTranslatedType() {
        return friendlyType;
    }

    @Override
    public String toString() {
        return type;
    }
}
