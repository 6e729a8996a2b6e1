/*
 * Starts ExampleApplication for each test with two resource sources, a classpath defaults file
 * followed by a temporary file the test writes, then checks start-up loading, a refresh over HTTP
 * and a refresh that fails. Each test gets its own file and context, and stop closes the context.
 * Requests go to the running server through rest, and url builds their addresses from the port the
 * server actually took.
 */
package example;

import cn.bellenix.resources.config.GlobalConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.PropertySource;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import static cn.bellenix.resources.Constants.SOURCE_NAME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ExampleApplicationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final TestRestTemplate rest = new TestRestTemplate();

    private File source;

    private ConfigurableApplicationContext context;

    @Before
    public void start() throws IOException {
        // TemporaryFolder makes a fresh file for each test and removes it afterwards.
        source = folder.newFile("settings.properties");
        write("example.greeting=Hello from the file");
        // server.port=0 lets the server take a free port. The temporary file is listed after the
        // defaults, so its keys override theirs.
        context = new SpringApplicationBuilder(ExampleApplication.class).run("--server.port=0",
                "--ant.core.config.source=classpath:example/defaults.properties,file:" + source.getPath());
    }

    @After
    public void stop() {
        context.close();
    }

    @Test
    public void loadsTheSourcesAtStart() {
        ConfigurableEnvironment environment = context.getEnvironment();
        PropertySource<?> resources = environment.getPropertySources().get(SOURCE_NAME);
        // Index size - 1 means the resources source is last, with the lowest precedence of all.
        assertEquals(environment.getPropertySources().size() - 1,
                environment.getPropertySources().precedenceOf(resources));
        assertEquals("Hello from the file", resources.getProperty("example.greeting"));
        // The defaults file sets example.owner in the resources source, but application.properties
        // ranks higher, so the environment returns its value instead.
        assertEquals("defaults.properties", resources.getProperty("example.owner"));
        assertEquals("application.properties", environment.getProperty("example.owner"));
        // The ENC value must arrive decoded in the static global settings.
        assertEquals("s3cret", GlobalConfig.get().getValue("example.password"));
        assertEquals("Hello from the file", rest.getForObject(url("/greeting"), String.class));
    }

    @Test
    public void refreshRebuildsTheAutoRefreshBeans() throws IOException {
        Greeting before = context.getBean(Greeting.class);
        write("example.greeting=Edited\nexample.added=new");
        // After the file is rewritten, a POST to the refresh endpoint must return 200 with no
        // body.
        ResponseEntity<String> response = rest.postForEntity(url("/bellenix/resources/refresh"), null, String.class);
        assertEquals(HttpStatus.OK, response.getStatusCode());
        assertNull(response.getBody());
        assertEquals("Edited", rest.getForObject(url("/greeting"), String.class));
        // A different instance proves the @AutoRefresh bean was rebuilt rather than updated in
        // place.
        assertNotSame(before, context.getBean(Greeting.class));
        // A key that exists only in the new file must reach both the environment and the global
        // settings.
        assertEquals("new", context.getEnvironment().getProperty("example.added"));
        assertEquals("new", GlobalConfig.get().getValue("example.added"));
    }

    @Test
    public void refreshWithAMissingSourceKeepsTheValues() {
        assertTrue(source.delete());
        // With the file gone, the refresh must fail with 500.
        ResponseEntity<String> response = rest.postForEntity(url("/bellenix/resources/refresh"), null, String.class);
        assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, response.getStatusCode());
        // Values loaded before the failed refresh must still be served.
        assertEquals("Hello from the file", context.getEnvironment().getProperty("example.greeting"));
        assertEquals("Hello from the file", rest.getForObject(url("/greeting"), String.class));
    }

    private void write(String text) throws IOException {
        Files.write(source.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private String url(String path) {
        // local.server.port holds the port actually chosen for server.port=0.
        return "http://localhost:" + context.getEnvironment().getProperty("local.server.port") + path;
    }
}
