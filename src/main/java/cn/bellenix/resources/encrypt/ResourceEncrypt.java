package cn.bellenix.resources.encrypt;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Decodes setting values written as ENC(&lt;Base64 text&gt;).
 */
public final class ResourceEncrypt {

    private static final String PREFIX = "ENC(";
    private static final String SUFFIX = ")";

    /**
     * A new map with the same keys: ENC(...) values decoded as UTF-8, other values kept as they
     * are, and null values left out.
     */
    public static Map<Object, Object> value(Map<?, ?> map) {
        Map<Object, Object> values = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String && ((String) value).startsWith(PREFIX)
                    && ((String) value).endsWith(SUFFIX)) {
                String text = (String) value;
                byte[] decoded = Base64.getDecoder()
                        .decode(text.substring(PREFIX.length(), text.length() - SUFFIX.length()));
                value = new String(decoded, StandardCharsets.UTF_8);
            }
            if (value != null) {
                values.put(entry.getKey(), value);
            }
        }
        return values;
    }
}
