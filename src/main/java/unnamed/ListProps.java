/*
 * Empty class that ListRenderer records as the list's props input.
 */
package unnamed;

public class ListProps {}
