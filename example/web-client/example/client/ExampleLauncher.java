package example.client;

/**
 * Stands in for the client's JNLP launcher in the example web application: the web profile compiles it into
 * WEB-INF/client-lib/example-client.jar, where ClientJarPreparationListener finds it.
 */
public class ExampleLauncher {

    public static void main(String[] args) {
        System.out.println("Example JNLP launcher");
    }
}
