/*
 * Empty class that SearchRenderer records as the search state input.
 */
package unnamed;

public class SearchState {}
