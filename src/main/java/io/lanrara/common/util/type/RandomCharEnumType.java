/*
 * Character sets that RandomUtil draws each random character from, picking uniformly by index;
 * CHARACTER is registered with EnumType when the class initialises.
 */
package io.lanrara.common.util.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The characters a random string is drawn from.
 */
public class RandomCharEnumType extends EnumType<RandomCharEnumType> {

    public static final RandomCharEnumType CHARACTER = new RandomCharEnumType(1, "CHARACTER", "Character",
            "abcdefghijklmnopqrstuvwxyz0123456789");

    /**
     * Must not be empty, because RandomUtil passes its length to nextInt, which throws for zero.
     */
    protected final String characters;

    public RandomCharEnumType(final int order, final String type, final String friendlyType, final String characters) {
        super(order, type, friendlyType);
        this.characters = characters;
    }

    public String getCharacters() {
        return characters;
    }
}
