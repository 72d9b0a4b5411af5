/*
 * Empty class that SearchRenderer records as the search props input.
 */
package unnamed;

public class SearchProps {}
