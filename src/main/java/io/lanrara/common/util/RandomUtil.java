package io.lanrara.common.util;

import io.lanrara.common.util.type.RandomCharEnumType;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class RandomUtil {

    private RandomUtil() {
    }

    /**
     * A string of the given length drawn at random from the type's characters, in upper case when
     * asked.
     */
    public static String generateRandomString(final RandomCharEnumType type, final int length, final boolean upperCase)
            throws NoSuchAlgorithmException {
        final SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
        final String characters = type.getCharacters();
        final StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(characters.charAt(random.nextInt(characters.length())));
        }
        return upperCase ? builder.toString().toUpperCase() : builder.toString();
    }
}
