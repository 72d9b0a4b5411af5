/*
 * Empty class recorded as the list input by ListRenderer and by both ChipRenderer methods.
 */
package unnamed;

public class ListState {}
