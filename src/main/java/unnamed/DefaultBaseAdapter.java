/*
 * A public subclass of p2 that adds no members or behavior.
 */
package unnamed;

public class DefaultBaseAdapter extends p2 {}
