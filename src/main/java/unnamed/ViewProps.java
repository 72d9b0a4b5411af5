/*
 * Empty class that ViewRenderer records as the view's props input.
 */
package unnamed;

public class ViewProps {}
