package example;

import org.junit.Test;
import org.norsatec.tools.xpect.XpectJackson;

public class ExampleTest {

    public record Point(int x, int y, String label) {
    }

    @Test
    public void pointMatchesItsExpectation() {
        // The first run records src/test/resources/example/ExampleTest_pointMatchesItsExpectation.json,
        // later runs compare with it.
        XpectJackson.assertJunit(new Point(3, 4, "corner"));
    }
}
