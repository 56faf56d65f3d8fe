/*
 * Orders nodes so that each node comes after every node it depends on, by a depth-first walk over
 * a map from each node to its list of dependencies. Callers register nodes with addNode, then link
 * them with addEdge, which rejects either endpoint if it has not been added yet. sort then builds
 * the ordering and throws when the links form a cycle. Dependency lists are borrowed from a small
 * pool and handed back on clear, and sort reuses one result list and one visited set across calls.
 */
package app.collage.grid;

import android.support.v4.util.Pools;
import android.support.v4.util.SimpleArrayMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Implements a graph sort.
 * 
 * @param <T> node representing type
 */
public final class DependencyGraph<T> {

	/**
	 * Keeps at most 10 spare lists; a list released while the pool is full is simply dropped.
	 */
	private final Pools.Pool<ArrayList<T>> listPool = new Pools.SimplePool<ArrayList<T>>(10);

	/**
	 * A null value means the node is registered but has no dependencies yet.
	 */
	private final SimpleArrayMap<T, ArrayList<T>> edges = new SimpleArrayMap<T, ArrayList<T>>();

	/**
	 * sort returns this same list and overwrites it on the next call, so a caller that needs to
	 * keep the result must copy it.
	 */
	private final ArrayList<T> sortedResult = new ArrayList<T>();

	/**
	 * Holds only the nodes on the current recursion path, not every node seen so far.
	 */
	private final HashSet<T> visitedSet = new HashSet<T>();

	/**
	 * Dependencies are appended before the node itself, so after addEdge(A, B) the result is [B,
	 * A]. Meeting a node that is still on the current path means the walk looped back on itself.
	 */
	private void visit(T node, ArrayList<T> sorted,
			HashSet<T> visited) {
		if (sorted.contains(node)) {
			return;
		}
		if (visited.contains(node)) {
			throw new RuntimeException("This graph contains cyclic dependencies");
		}
		visited.add(node);
		ArrayList<T> edgesList = edges.get(node);
		if (edgesList != null) {
			int count = edgesList.size();
			for (int i = 0; i < count; i++) {
				visit(edgesList.get(i), sorted, visited);
			}
		}
		// Taking the node off the path lets a node reached by two routes, such as A->B->D and
		// A->C->D, be met again without a false cycle error; the sorted check then returns early.
		visited.remove(node);
		sorted.add(node);
	}

	private void releaseList(ArrayList<T> list) {
		list.clear();
		listPool.release(list);
	}

	private ArrayList<T> obtainList() {
		ArrayList<T> result = listPool.acquire();
		return result == null ? new ArrayList<T>() : result;
	}

	public void clear() {
		final int count = edges.size();
		for (int i = 0; i < count; i++) {
			final ArrayList<T> list = edges.valueAt(i);
			if (list != null) {
				releaseList(list);
			}
		}
		edges.clear();
	}

	public void addNode(T node) {
		if (!edges.containsKey(node)) {
			edges.put(node, null);
		}
	}

	public void addEdge(T node, T dependency) {
		if (!edges.containsKey(node) || !edges.containsKey(dependency)) {
			throw new IllegalArgumentException(
					"All nodes must be present in the graph before being added as an edge");
		}
		ArrayList<T> list = edges.get(node);
		if (list == null) {
			// A list is only borrowed once the node gets its first edge. Adding the same edge
			// twice stores the dependency twice, which sort tolerates.
			list = obtainList();
			edges.put(node, list);
		}
		list.add(dependency);
	}

	public ArrayList<T> sort() {
		final int count = edges.size();
		sortedResult.clear();
		visitedSet.clear();

		// Every key starts a walk, so nodes that nothing depends on are still placed in the
		// result.
		for (int i = 0; i < count; i++) {
			visit(edges.keyAt(i), sortedResult, visitedSet);
		}
		return sortedResult;
	}

	public boolean containsNode(T node) {
		return edges.containsKey(node);
	}

	/**
	 * Returns null both for a node with no dependencies and for a node that was never added.
	 */
	public List getEdges(T node) {
		return edges.get(node);
	}

	/**
	 * Scans every node's list, so the cost grows with the total number of edges. Returns null
	 * rather than an empty list when no node depends on this one.
	 */
	public List getDependents(T node) {
		ArrayList<T> result = null;
		final int count = edges.size();
		for (int i = 0; i < count; i++) {
			final ArrayList<T> list = edges.valueAt(i);
			if (list != null && list.contains(node)) {
				if (result == null) {
					result = new ArrayList<T>();
				}
				result.add(edges.keyAt(i));
			}
		}
		return result;
	}

	public boolean hasDependents(T node) {
		final int count = edges.size();
		for (int i = 0; i < count; i++) {
			final ArrayList<T> list = edges.valueAt(i);
			if (list != null && list.contains(node)) {
				return true;
			}
		}
		return false;
	}

}
