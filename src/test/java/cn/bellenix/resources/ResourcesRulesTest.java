/*
 * Checks the library's rules without starting an application: which resource source list is
 * chosen, how ENC values are decoded, how an unreadable source fails, and how strings are tested
 * for emptiness and split. sourcesOf runs the environment post-processor over a bare environment
 * and reads back the sources it settled on. GlobalConfig is static and shared by every test in the
 * JVM, so a test that writes to it removes its key again.
 */
package cn.bellenix.resources;

import cn.bellenix.resources.config.GlobalConfig;
import cn.bellenix.resources.encrypt.ResourceEncrypt;
import cn.bellenix.resources.spring.AbstractEnvironment;
import cn.bellenix.resources.utils.ArrayUtils;
import cn.bellenix.resources.utils.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.core.env.StandardEnvironment;

import static cn.bellenix.resources.Constants.ANT_CORE_CONFIG_SOURCE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ResourcesRulesTest {

    @Test
    public void theEnvironmentsSourcesWinOverGlobalConfigsAreSplitUntrimmedAndMayBeNone() {
        // Only the global settings name sources here, so the first assertion shows they are used
        // when the environment has none.
        GlobalConfig.putAll(Collections.singletonMap(ANT_CORE_CONFIG_SOURCE, "classpath:a,classpath:b"));
        try {
            assertArrayEquals(new String[]{"classpath:a", "classpath:b"}, sourcesOf(new StandardEnvironment()));
            StandardEnvironment environment = new StandardEnvironment();
            // addFirst puts this setting ahead of every other property source, and the assertion
            // shows it wins over the global one.
            environment.getPropertySources().addFirst(new MapPropertySource("test",
                    Collections.<String, Object>singletonMap(ANT_CORE_CONFIG_SOURCE, "file:c, file:d,")));
            // "file:c, file:d," gives two parts: the space before file:d is kept and the trailing
            // comma adds no empty part.
            assertArrayEquals(new String[]{"file:c", " file:d"}, sourcesOf(environment));
        } finally {
            // Runs even when an assertion fails, so the shared global settings lose this key
            // before later tests read them.
            GlobalConfig.get().getConfig().remove(ANT_CORE_CONFIG_SOURCE);
        }
        // Set nowhere: no sources, so nothing is loaded and the start goes on.
        assertArrayEquals(new String[0], sourcesOf(new StandardEnvironment()));
    }

    @Test
    public void encValuesAreDecodedBesidePlainOnes() {
        Map<String, String> map = new HashMap<>();
        // Only a value that both starts with ENC( and ends with ) is Base64-decoded; "plain"
        // passes through unchanged.
        map.put("secret", "ENC(czNjcmV0)");
        map.put("plain", "text");
        // HashMap accepts a null value, and ResourceEncrypt.value leaves such entries out of its
        // result.
        map.put("none", null);
        Map<Object, Object> values = ResourceEncrypt.value(map);
        assertEquals("s3cret", values.get("secret"));
        assertEquals("text", values.get("plain"));
        assertFalse(values.containsKey("none"));
    }

    @Test
    public void aMissingSourceFailsWithItsName() {
        try {
            // The first source is readable, so the exception comes from the second one; it is
            // thrown before anything is put into GlobalConfig.
            GlobalConfig.readConfig(new String[]{"classpath:example/defaults.properties", "classpath:missing.properties"});
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().contains("classpath:missing.properties"));
        }
    }

    @Test
    public void onlyNullAndEmptyAreEmptyAndPartsAreNotTrimmed() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        // A blank string counts as not empty.
        assertFalse(StringUtils.isEmpty(" "));
        // An empty string splits into no parts at all, not into one empty part.
        assertArrayEquals(new String[0], ArrayUtils.toArray(""));
        assertArrayEquals(new String[]{"a", " b"}, ArrayUtils.toArray("a, b"));
    }

    /**
     * The second argument is passed as null.
     */
    private static String[] sourcesOf(ConfigurableEnvironment environment) {
        AbstractEnvironment processor = new AbstractEnvironment() {
        };
        processor.postProcessEnvironment(environment, null);
        return processor.getSource();
    }
}
