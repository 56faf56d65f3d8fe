/*
 * Tests DependencyGraph. sort must place each node after what it depends on, and a cycle or an
 * edge to an unknown node must throw. The tests also check how dependents and edges are reported.
 * addEdge(a, b) is read as a depending on b.
 */
package app.collage.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DependencyGraphTest {

    private static DependencyGraph<String> graph(String... nodes) {
        DependencyGraph<String> g = new DependencyGraph<String>();
        for (String n : nodes) {
            g.addNode(n);
        }
        return g;
    }

    @Test
    public void sortPutsDependenciesFirstInDiamondAndChain() {
        DependencyGraph<String> diamond = graph("top", "left", "right", "base");
        // Edges point from a node to what it needs, so base, needed by both left and right, must
        // sort first.
        diamond.addEdge("top", "left");
        diamond.addEdge("top", "right");
        diamond.addEdge("left", "base");
        diamond.addEdge("right", "base");
        List<String> sorted = diamond.sort();
        assertEquals(4, sorted.size());
        // Only the ends are fixed; left and right may come in either order.
        assertEquals("base", sorted.get(0));
        assertEquals("top", sorted.get(3));
        // Here left comes before right, matching the order in which the edges to base were added.
        assertEquals(Arrays.asList("left", "right"), diamond.getDependents("base"));

        DependencyGraph<String> chain = graph("c", "b", "a");
        chain.addEdge("c", "b");
        chain.addEdge("b", "a");
        assertEquals(Arrays.asList("a", "b", "c"), chain.sort());
        // getEdges lists what a node depends on, here only a for b.
        assertEquals(Arrays.asList("a"), chain.getEdges("b"));
    }

    @Test
    public void cycleThrows() {
        DependencyGraph<String> g = graph("a", "b");
        g.addEdge("a", "b");
        g.addEdge("b", "a");
        try {
            g.sort();
            fail("a cycle must throw");
        } catch (RuntimeException expected) {
            // The thrown message must mention "cyclic".
            assertTrue(expected.getMessage().contains("cyclic"));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void edgeToUnknownNodeThrows() {
        // The node named as a dependency must already have been added.
        graph("a").addEdge("a", "missing");
    }

    @Test
    public void nodeWithoutDependentsAnswersNull() {
        DependencyGraph<String> g = graph("a", "b");
        g.addEdge("a", "b");
        // A node nobody depends on answers null, not an empty list.
        assertNull(g.getDependents("a"));
        assertTrue(g.hasDependents("b"));
    }
}
